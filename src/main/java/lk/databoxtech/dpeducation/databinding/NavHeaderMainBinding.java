/*
 * Wraps the navigation header layout, whose root FrameLayout is also exposed as navHeader. inflate
 * inflates nav_header_main and bind checks and casts that root, with no child lookups.
 */
package lk.databoxtech.dpeducation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import lk.databoxtech.dpeducation.R;

public final class NavHeaderMainBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Refers to the same FrameLayout as rootView, because bind sets both from the root.
   */
  @NonNull
  public final FrameLayout navHeader;

  private NavHeaderMainBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout navHeader) {
    this.rootView = rootView;
    this.navHeader = navHeader;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NavHeaderMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NavHeaderMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so the parent's layout params apply; attachment happens next if
    // requested.
    View root = inflater.inflate(R.layout.nav_header_main, parent, false);
    // attachToParent true requires a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NavHeaderMainBinding bind(@NonNull View rootView) {
    // No child lookup would fail on a null root here, so this check stops a null from being cast
    // and stored.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Taken from the root itself instead of a lookup, so it can only fail if the root is not a
    // FrameLayout.
    FrameLayout navHeader = (FrameLayout) rootView;

    return new NavHeaderMainBinding((FrameLayout) rootView, navHeader);
  }
}
