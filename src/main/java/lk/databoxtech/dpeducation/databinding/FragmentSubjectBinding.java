/*
 * Holds typed references to the views of the subject screen: a ConstraintLayout root with an
 * empty-state LinearLayout, a heading TextView, a ScrollView, a shimmer placeholder container, a
 * RecyclerView of subjects and a PowerSpinnerView. Callers get an instance from either inflate
 * overload, which inflates fragment_subject and then hands the result to bind, or by calling bind
 * on a view that is already inflated. bind looks up each child by ID once, so later code reads the
 * public fields instead of calling findViewById again. The constructor is private and only bind
 * calls it, after its null checks, so every field of a returned binding is non-null.
 */
package lk.databoxtech.dpeducation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.skydoves.powerspinner.PowerSpinnerView;

import lk.databoxtech.dpeducation.R;

public final class FragmentSubjectBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout empty;

  @NonNull
  public final TextView headingText;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final ShimmerFrameLayout shimmerViewContainer;

  @NonNull
  public final RecyclerView subjectList;

  @NonNull
  public final PowerSpinnerView subjectSpinner;

  private FragmentSubjectBinding(@NonNull ConstraintLayout rootView, @NonNull LinearLayout empty,
      @NonNull TextView headingText, @NonNull ScrollView scrollView,
      @NonNull ShimmerFrameLayout shimmerViewContainer, @NonNull RecyclerView subjectList,
      @NonNull PowerSpinnerView subjectSpinner) {
    this.rootView = rootView;
    this.empty = empty;
    this.headingText = headingText;
    this.scrollView = scrollView;
    this.shimmerViewContainer = shimmerViewContainer;
    this.subjectList = subjectList;
    this.subjectSpinner = subjectSpinner;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSubjectBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent with false leaves the inflated view detached and without layout params from
    // any parent; the caller must add it to a hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSubjectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false here so the parent still supplies layout params, then attaches by hand
    // below, which keeps bind working on a single root in both cases.
    View root = inflater.inflate(R.layout.fragment_subject, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSubjectBinding bind(@NonNull View rootView) {
    // Look up each required child; the first missing one breaks out and is reported by ID.
    int id;
    missingId: {
      id = R.id.empty;
      LinearLayout empty = rootView.findViewById(id);
      if (empty == null) {
        break missingId;
      }

      id = R.id.heading_text;
      TextView headingText = rootView.findViewById(id);
      if (headingText == null) {
        break missingId;
      }

      id = R.id.scroll_view;
      ScrollView scrollView = rootView.findViewById(id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.shimmer_view_container;
      ShimmerFrameLayout shimmerViewContainer = rootView.findViewById(id);
      if (shimmerViewContainer == null) {
        break missingId;
      }

      id = R.id.subject_list;
      RecyclerView subjectList = rootView.findViewById(id);
      if (subjectList == null) {
        break missingId;
      }

      id = R.id.subject_spinner;
      PowerSpinnerView subjectSpinner = rootView.findViewById(id);
      if (subjectSpinner == null) {
        break missingId;
      }

      // The cast requires the given root to be a ConstraintLayout; any other type throws
      // ClassCastException, and it does so only after all six children were found.
      return new FragmentSubjectBinding((ConstraintLayout) rootView, empty, headingText, scrollView,
          shimmerViewContainer, subjectList, subjectSpinner);
    }
    // id still holds the lookup that failed. For example, if subject_list is absent, the first
    // four checks pass and id equals R.id.subject_list, so the exception names that resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
