package lk.databoxtech.dpeducation.databinding;

import android.view.LayoutInflater;

import androidx.annotation.NonNull;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewbinding.ViewBinding;

import lk.databoxtech.dpeducation.R;

/**
 * Binding for R.layout.activity_main. drawerLayout and the root are the same DrawerLayout.
 */
public final class ActivityMainBinding implements ViewBinding {
  @NonNull
  private final DrawerLayout rootView;

  @NonNull
  public final DrawerLayout drawerLayout;

  private ActivityMainBinding(@NonNull DrawerLayout rootView, @NonNull DrawerLayout drawerLayout) {
    this.rootView = rootView;
    this.drawerLayout = drawerLayout;
  }

  @Override
  @NonNull
  public DrawerLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    // The cast throws if the layout root is not a DrawerLayout.
    DrawerLayout root = (DrawerLayout) inflater.inflate(R.layout.activity_main, null, false);
    return new ActivityMainBinding(root, root);
  }
}
