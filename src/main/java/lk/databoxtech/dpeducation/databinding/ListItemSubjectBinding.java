/*
 * Holds typed references to a subject row: a LinearLayout root with a MaterialCardView, an
 * ImageView and a name TextView. inflate inflates list_item_subject and passes it to bind, which
 * finds the three children by ID and throws on the first one missing. A returned binding therefore
 * has every field set.
 */
package lk.databoxtech.dpeducation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.card.MaterialCardView;

import lk.databoxtech.dpeducation.R;

public final class ListItemSubjectBinding implements ViewBinding {
  /**
   * Returned by getRoot as its concrete LinearLayout type.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialCardView card;

  @NonNull
  public final ImageView subjectImage;

  @NonNull
  public final TextView subjectName;

  private ListItemSubjectBinding(@NonNull LinearLayout rootView, @NonNull MaterialCardView card,
      @NonNull ImageView subjectImage, @NonNull TextView subjectName) {
    this.rootView = rootView;
    this.card = card;
    this.subjectImage = subjectImage;
    this.subjectName = subjectName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemSubjectBinding inflate(@NonNull LayoutInflater inflater) {
    // Creates the row without a parent, so its XML root layout params are not applied until it is
    // added somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemSubjectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so the parent supplies layout params; the optional attach
    // follows.
    View root = inflater.inflate(R.layout.list_item_subject, parent, false);
    // Requires a non-null parent when attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemSubjectBinding bind(@NonNull View rootView) {
    // Look up each required child; the first missing one breaks out and is reported by ID.
    int id;
    missingId: {
      id = R.id.card;
      MaterialCardView card = rootView.findViewById(id);
      if (card == null) {
        break missingId;
      }

      id = R.id.subject_image;
      ImageView subjectImage = rootView.findViewById(id);
      if (subjectImage == null) {
        break missingId;
      }

      id = R.id.subject_name;
      TextView subjectName = rootView.findViewById(id);
      if (subjectName == null) {
        break missingId;
      }

      // Casts the root to LinearLayout; a root of another type throws ClassCastException.
      return new ListItemSubjectBinding((LinearLayout) rootView, card, subjectImage, subjectName);
    }
    // For example, if card and subject_image exist but subject_name does not, id equals
    // R.id.subject_name and its name appears in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
