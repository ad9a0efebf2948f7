/*
 * Wraps an inflated activity_lessons layout in typed references to its lesson list, subject-name
 * text and YouTube player. inflate builds the layout with no parent and hands it to bind, which
 * looks each child up by ID and returns a binding only when all three are found. When one is
 * missing, bind throws with that ID's resource name.
 */
package lk.databoxtech.dpeducation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.google.android.youtube.player.YouTubePlayerView;

import lk.databoxtech.dpeducation.R;

/**
 * Typed handles to R.layout.activity_lessons: the player, the subject's name and its lesson list.
 */
public final class ActivityLessonsBinding implements ViewBinding {
  /**
   * The layout's root, returned by getRoot; bind casts the given view to LinearLayout, so the root
   * must be one.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView lessonList;

  @NonNull
  public final TextView subjectName;

  @NonNull
  public final YouTubePlayerView youtubePlayerView;

  private ActivityLessonsBinding(@NonNull LinearLayout rootView, @NonNull RecyclerView lessonList,
      @NonNull TextView subjectName, @NonNull YouTubePlayerView youtubePlayerView) {
    this.rootView = rootView;
    this.lessonList = lessonList;
    this.subjectName = subjectName;
    this.youtubePlayerView = youtubePlayerView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLessonsBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching, so the caller places getRoot() in its own
    // window or container.
    return bind(inflater.inflate(R.layout.activity_lessons, null, false));
  }

  @NonNull
  public static ActivityLessonsBinding bind(@NonNull View rootView) {
    // Look up each required child; the first missing one breaks out and is reported by ID.
    int id;
    missingId: {
      // id lives outside the block, so after a break it still holds the ID whose lookup failed.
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

      id = R.id.youtube_player_view;
      YouTubePlayerView youtubePlayerView = rootView.findViewById(id);
      if (youtubePlayerView == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the view passed to bind is not a LinearLayout.
      return new ActivityLessonsBinding((LinearLayout) rootView, lessonList, subjectName,
          youtubePlayerView);
    }
    // getResourceName gives the full name, e.g. lk.databoxtech.dpeducation:id/lesson_list, which
    // is clearer in the error than the raw int.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
