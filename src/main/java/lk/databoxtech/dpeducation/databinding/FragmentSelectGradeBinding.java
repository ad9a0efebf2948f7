/*
 * Binds the fragment_select_grade layout, whose root is a ScrollView. inflate creates the tree,
 * and bind finds 18 child views by id and passes them to the private constructor. The views are
 * the buttons LinearLayout, twelve grade Buttons (grade3 to grade13 and gradeFnd), a
 * MaterialCardView header, an ImageButton kids and three TextViews: selectGrade, tag and title.
 * bind throws on the first id it cannot find, so each binding holds every view.
 */
package lk.databoxtech.dpeducation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.card.MaterialCardView;

import lk.databoxtech.dpeducation.R;

/**
 * Differs from FragmentPickGradeBinding in its ScrollView root, its MaterialCardView header and
 * its extra tag and title text views.
 */
public final class FragmentSelectGradeBinding implements ViewBinding {
  /**
   * Typed as ScrollView, which is also the type bind casts the root to.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final LinearLayout buttons;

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

  /**
   * header is a MaterialCardView here; if a layout's header view has another class, bind throws
   * ClassCastException at that lookup.
   */
  @NonNull
  public final MaterialCardView header;

  @NonNull
  public final ImageButton kids;

  @NonNull
  public final TextView selectGrade;

  @NonNull
  public final TextView tag;

  @NonNull
  public final TextView title;

  /**
   * Private; bind passes the arguments in declaration order after checking each one for null.
   */
  private FragmentSelectGradeBinding(@NonNull ScrollView rootView, @NonNull LinearLayout buttons,
      @NonNull Button grade10, @NonNull Button grade11, @NonNull Button grade12,
      @NonNull Button grade13, @NonNull Button grade3, @NonNull Button grade4,
      @NonNull Button grade5, @NonNull Button grade6, @NonNull Button grade7,
      @NonNull Button grade8, @NonNull Button grade9, @NonNull Button gradeFnd,
      @NonNull MaterialCardView header, @NonNull ImageButton kids, @NonNull TextView selectGrade,
      @NonNull TextView tag, @NonNull TextView title) {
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
    this.tag = tag;
    this.title = title;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSelectGradeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null, because parent.addView is called on it
   * without a check.
   */
  @NonNull
  public static FragmentSelectGradeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the inflater returns the ScrollView root itself, not parent, and
    // bind can cast it.
    View root = inflater.inflate(R.layout.fragment_select_grade, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The root must be a ScrollView for the final cast; the lookups cover the root and all its
   * descendants.
   */
  @NonNull
  public static FragmentSelectGradeBinding bind(@NonNull View rootView) {
        // Leaves the block at the first missing view; id then names that view.
        int id;
        missingId: {
            // Lookups follow field order: buttons, grade10 to grade13, grade3 to grade9, gradeFnd,
            // then header, kids, select_grade, tag and title. The first missing view in this order
            // is the one reported.
            id = R.id.buttons;
            LinearLayout buttons = rootView.findViewById(id);
            if (buttons == null) {
                break missingId;
            }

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
            MaterialCardView header = rootView.findViewById(id);
            if (header == null) {
                break missingId;
            }

            id = R.id.kids;
            ImageButton kids = rootView.findViewById(id);
            if (kids == null) {
                break missingId;
            }

            // Here the id is select_grade, while the field is still named selectGrade.
            id = R.id.select_grade;
            TextView selectGrade = rootView.findViewById(id);
            if (selectGrade == null) {
                break missingId;
            }

            id = R.id.tag;
            TextView tag = rootView.findViewById(id);
            if (tag == null) {
                break missingId;
            }

            id = R.id.title;
            TextView title = rootView.findViewById(id);
            if (title == null) {
                break missingId;
            }

            // Reached only after all 18 lookups succeed; a root of any class other than ScrollView
            // throws here.
            return new FragmentSelectGradeBinding((ScrollView) rootView, buttons, grade10, grade11,
                    grade12, grade13, grade3, grade4, grade5, grade6, grade7, grade8, grade9, gradeFnd, header,
                    kids, selectGrade, tag, title);
        }
        // Turns the failing id into its full resource name so the message names the view; an
        // unknown id throws Resources.NotFoundException instead.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
