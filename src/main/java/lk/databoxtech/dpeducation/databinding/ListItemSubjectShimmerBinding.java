/*
 * Wraps the placeholder row used while subjects load: a LinearLayout root with no child views
 * referenced by ID. inflate inflates list_item_subject_shimmer and bind only checks and casts the
 * root.
 */
package lk.databoxtech.dpeducation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import lk.databoxtech.dpeducation.R;

public final class ListItemSubjectShimmerBinding implements ViewBinding {
  /**
   * Returned by getRoot as a LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  private ListItemSubjectShimmerBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemSubjectShimmerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemSubjectShimmerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is attached below rather than by the inflater, so parent layout params still apply.
    View root = inflater.inflate(R.layout.list_item_subject_shimmer, parent, false);
    // A true flag needs a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemSubjectShimmerBinding bind(@NonNull View rootView) {
    // With no findViewById call to fail first, this explicit check stops a null root from passing
    // through the cast, since casting null does not throw.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The root must be a LinearLayout or this cast throws ClassCastException.
    return new ListItemSubjectShimmerBinding((LinearLayout) rootView);
  }
}
