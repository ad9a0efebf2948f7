/*
 * Holds typed references to the subject-view layout: a ConstraintLayout root containing a lesson
 * RecyclerView, a subject-name TextView and a FrameLayout host for a player. Both inflate
 * overloads inflate fragment_subjet_view and delegate to bind, which can also be called directly
 * on an existing view. bind requires all three children, so a returned binding never has a null
 * field.
 */
package lk.databoxtech.dpeducation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import lk.databoxtech.dpeducation.R;

public final class FragmentSubjetViewBinding implements ViewBinding {
  /**
   * Exposed only through getRoot, which returns it as a ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView lessonList;

  @NonNull
  public final TextView subjectName;

  @NonNull
  public final FrameLayout youtubePlayerFragment;

  private FragmentSubjetViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView lessonList, @NonNull TextView subjectName,
      @NonNull FrameLayout youtubePlayerFragment) {
    this.rootView = rootView;
    this.lessonList = lessonList;
    this.subjectName = subjectName;
    this.youtubePlayerFragment = youtubePlayerFragment;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSubjetViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Produces a detached view with no parent layout params; the caller is responsible for adding
    // it to the hierarchy.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSubjetViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches on its own; attachment happens below so that the parent's layout
    // params still apply to the root.
    View root = inflater.inflate(R.layout.fragment_subjet_view, parent, false);
    // A true flag requires a non-null parent, since addView is then called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSubjetViewBinding bind(@NonNull View rootView) {
    // Look up each required child; the first missing one breaks out and is reported by ID.
    int id;
    missingId: {
      id = R.id.lesson_list;
      RecyclerView lessonList = rootView.findViewById(id);
      if (lessonList == null) {
        break missingId;
      }

      id = R.id.subject_name;
      TextView subjectName = rootView.findViewById(id);
      if (subjectName == null) {
        break missingId;
      }

      id = R.id.youtube_player_fragment;
      FrameLayout youtubePlayerFragment = rootView.findViewById(id);
      if (youtubePlayerFragment == null) {
        break missingId;
      }

      // The given root must be a ConstraintLayout or this cast throws ClassCastException.
      return new FragmentSubjetViewBinding((ConstraintLayout) rootView, lessonList, subjectName,
          youtubePlayerFragment);
    }
    // For example, if lesson_list is present but subject_name is absent, id equals
    // R.id.subject_name and the message carries that resource's name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
