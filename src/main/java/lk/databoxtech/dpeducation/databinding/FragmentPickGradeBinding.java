/*
 * Binds the fragment_pick_grade layout. inflate creates the tree and bind finds 16 child views by
 * id under a ConstraintLayout root, then hands them to the private constructor. The views are a
 * LinearLayout named buttons, twelve Buttons (grade3 through grade13 plus gradeFnd), a FrameLayout
 * header, an ImageButton kids and a TextView selectGrade. bind throws on the first id it cannot
 * find, so a binding always holds all of them.
 */
package lk.databoxtech.dpeducation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import lk.databoxtech.dpeducation.R;

/**
 * Has the same grade fields as FragmentSelectGradeBinding, but with a ConstraintLayout root, a
 * FrameLayout header and no tag or title views.
 */
public final class FragmentPickGradeBinding implements ViewBinding {
  /**
   * Private root returned by getRoot; its type matches the cast at the end of bind.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout buttons;

  /**
   * Grade fields are declared in lexical name order, so grade10 to grade13 come before grade3, and
   * bind looks them up in that same order.
   */
  @NonNull
  public final Button grade10;

  @NonNull
  public final Button grade11;

  @NonNull
  public final Button grade12;

  @NonNull
  public final Button grade13;

  @NonNull
  public final Button grade3;

  @NonNull
  public final Button grade4;

  @NonNull
  public final Button grade5;

  @NonNull
  public final Button grade6;

  @NonNull
  public final Button grade7;

  @NonNull
  public final Button grade8;

  @NonNull
  public final Button grade9;

  @NonNull
  public final Button gradeFnd;

  @NonNull
  public final FrameLayout header;

  @NonNull
  public final ImageButton kids;

  @NonNull
  public final TextView selectGrade;

  /**
   * Private; bind is the only caller, and it has already found every argument.
   */
  private FragmentPickGradeBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout buttons, @NonNull Button grade10, @NonNull Button grade11,
      @NonNull Button grade12, @NonNull Button grade13, @NonNull Button grade3,
      @NonNull Button grade4, @NonNull Button grade5, @NonNull Button grade6,
      @NonNull Button grade7, @NonNull Button grade8, @NonNull Button grade9,
      @NonNull Button gradeFnd, @NonNull FrameLayout header, @NonNull ImageButton kids,
      @NonNull TextView selectGrade) {
    this.rootView = rootView;
    this.buttons = buttons;
    this.grade10 = grade10;
    this.grade11 = grade11;
    this.grade12 = grade12;
    this.grade13 = grade13;
    this.grade3 = grade3;
    this.grade4 = grade4;
    this.grade5 = grade5;
    this.grade6 = grade6;
    this.grade7 = grade7;
    this.grade8 = grade8;
    this.grade9 = grade9;
    this.gradeFnd = gradeFnd;
    this.header = header;
    this.kids = kids;
    this.selectGrade = selectGrade;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attachment; the caller adds getRoot() to a container.
   */
  @NonNull
  public static FragmentPickGradeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * If attachToParent is true and parent is null, the call reaches parent.addView and throws
   * NullPointerException.
   */
  @NonNull
  public static FragmentPickGradeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the return value is the layout's root rather than parent; a
    // non-null parent only supplies layout params here.
    View root = inflater.inflate(R.layout.fragment_pick_grade, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attach, so a missing view throws with the root already inside parent.
    return bind(root);
  }

  /**
   * Works on any tree that contains these ids, but the root itself must be a ConstraintLayout for
   * the final cast.
   */
  @NonNull
  public static FragmentPickGradeBinding bind(@NonNull View rootView) {
        // Leaves the block at the first missing view; id then names that view.
        int id;
        missingId: {
            id = R.id.buttons;
            LinearLayout buttons = rootView.findViewById(id);
            if (buttons == null) {
                break missingId;
            }

            // grade10 is checked before grade3, so if both are missing the exception names
            // grade10.
            id = R.id.grade10;
            Button grade10 = rootView.findViewById(id);
            if (grade10 == null) {
                break missingId;
            }

            id = R.id.grade11;
            Button grade11 = rootView.findViewById(id);
            if (grade11 == null) {
                break missingId;
            }

            id = R.id.grade12;
            Button grade12 = rootView.findViewById(id);
            if (grade12 == null) {
                break missingId;
            }

            id = R.id.grade13;
            Button grade13 = rootView.findViewById(id);
            if (grade13 == null) {
                break missingId;
            }

            id = R.id.grade3;
            Button grade3 = rootView.findViewById(id);
            if (grade3 == null) {
                break missingId;
            }

            id = R.id.grade4;
            Button grade4 = rootView.findViewById(id);
            if (grade4 == null) {
                break missingId;
            }

            id = R.id.grade5;
            Button grade5 = rootView.findViewById(id);
            if (grade5 == null) {
                break missingId;
            }

            id = R.id.grade6;
            Button grade6 = rootView.findViewById(id);
            if (grade6 == null) {
                break missingId;
            }

            id = R.id.grade7;
            Button grade7 = rootView.findViewById(id);
            if (grade7 == null) {
                break missingId;
            }

            id = R.id.grade8;
            Button grade8 = rootView.findViewById(id);
            if (grade8 == null) {
                break missingId;
            }

            id = R.id.grade9;
            Button grade9 = rootView.findViewById(id);
            if (grade9 == null) {
                break missingId;
            }

            id = R.id.gradeFnd;
            Button gradeFnd = rootView.findViewById(id);
            if (gradeFnd == null) {
                break missingId;
            }

            id = R.id.header;
            FrameLayout header = rootView.findViewById(id);
            if (header == null) {
                break missingId;
            }

            id = R.id.kids;
            ImageButton kids = rootView.findViewById(id);
            if (kids == null) {
                break missingId;
            }

            // The id here is spelled selectGrade, unlike select_grade in
            // FragmentSelectGradeBinding, so a tree built from either layout fails the other
            // class's lookup for this view.
            id = R.id.selectGrade;
            TextView selectGrade = rootView.findViewById(id);
            if (selectGrade == null) {
                break missingId;
            }

            return new FragmentPickGradeBinding((ConstraintLayout) rootView, buttons, grade10, grade11,
                    grade12, grade13, grade3, grade4, grade5, grade6, grade7, grade8, grade9, gradeFnd, header,
                    kids, selectGrade);
        }
        // Turns the failing id into its full resource name for the message; an id unknown to these
        // resources throws Resources.NotFoundException instead.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
