/*
 * Holds a typed reference to a grade row: a FrameLayout root with a single TextView. inflate
 * inflates list_item_grade and passes it to bind, which finds tvGrade or throws.
 */
package lk.databoxtech.dpeducation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import lk.databoxtech.dpeducation.R;

public final class ListItemGradeBinding implements ViewBinding {
  /**
   * getRoot returns this as a FrameLayout.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView tvGrade;

  private ListItemGradeBinding(@NonNull FrameLayout rootView, @NonNull TextView tvGrade) {
    this.rootView = rootView;
    this.tvGrade = tvGrade;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemGradeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemGradeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is not passed to the inflater; the view is added below instead, so parent
    // layout params still apply.
    View root = inflater.inflate(R.layout.list_item_grade, parent, false);
    // A true flag needs a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemGradeBinding bind(@NonNull View rootView) {
    // Look up the required child; if it is missing, break out and report its ID.
    int id;
    missingId: {
      id = R.id.tvGrade;
      TextView tvGrade = rootView.findViewById(id);
      if (tvGrade == null) {
        break missingId;
      }

      // The root must be a FrameLayout for this cast to succeed.
      return new ListItemGradeBinding((FrameLayout) rootView, tvGrade);
    }
    // Only one lookup exists here, so id can only be R.id.tvGrade when this line is reached.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
