/*
 * Holds typed references to one lesson row: a LinearLayout root holding delete, download and
 * indicator ImageViews, a lesson icon, a name TextView and a CircularProgressBar. inflate inflates
 * list_item_lesson and passes it to bind, which resolves each child by ID. itemBg is not looked up
 * as a child: bind sets it to the root view itself, so itemBg and getRoot refer to the same
 * object. A binding is only returned when all six looked-up children exist.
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

import com.mikhaellopez.circularprogressbar.CircularProgressBar;

import lk.databoxtech.dpeducation.R;

public final class ListItemLessonBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView btnLessonDelete;

  @NonNull
  public final ImageView btnLessonDownload;

  @NonNull
  public final ImageView btnLessonIndicator;

  /**
   * Same object as rootView, so changes made through itemBg, such as a background, apply to the
   * whole row.
   */
  @NonNull
  public final LinearLayout itemBg;

  @NonNull
  public final ImageView lessonIcon;

  @NonNull
  public final TextView lessonName;

  @NonNull
  public final CircularProgressBar progressBar;

  private ListItemLessonBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView btnLessonDelete, @NonNull ImageView btnLessonDownload,
      @NonNull ImageView btnLessonIndicator, @NonNull LinearLayout itemBg,
      @NonNull ImageView lessonIcon, @NonNull TextView lessonName,
      @NonNull CircularProgressBar progressBar) {
    this.rootView = rootView;
    this.btnLessonDelete = btnLessonDelete;
    this.btnLessonDownload = btnLessonDownload;
    this.btnLessonIndicator = btnLessonIndicator;
    this.itemBg = itemBg;
    this.lessonIcon = lessonIcon;
    this.lessonName = lessonName;
    this.progressBar = progressBar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemLessonBinding inflate(@NonNull LayoutInflater inflater) {
    // Creates the row detached and without parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemLessonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so the parent's layout params apply; attachment, if requested,
    // happens next.
    View root = inflater.inflate(R.layout.list_item_lesson, parent, false);
    // attachToParent true requires a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemLessonBinding bind(@NonNull View rootView) {
    // Look up each required child; the first missing one breaks out and is reported by ID.
    int id;
    missingId: {
      id = R.id.btn_lesson_delete;
      ImageView btnLessonDelete = rootView.findViewById(id);
      if (btnLessonDelete == null) {
        break missingId;
      }

      id = R.id.btn_lesson_download;
      ImageView btnLessonDownload = rootView.findViewById(id);
      if (btnLessonDownload == null) {
        break missingId;
      }

      id = R.id.btn_lesson_indicator;
      ImageView btnLessonIndicator = rootView.findViewById(id);
      if (btnLessonIndicator == null) {
        break missingId;
      }

      // Taken from the root itself, not from findViewById, so this step cannot fail and does not
      // change id; the cast requires the root to be a LinearLayout.
      LinearLayout itemBg = (LinearLayout) rootView;

      id = R.id.lesson_icon;
      ImageView lessonIcon = rootView.findViewById(id);
      if (lessonIcon == null) {
        break missingId;
      }

      id = R.id.lesson_name;
      TextView lessonName = rootView.findViewById(id);
      if (lessonName == null) {
        break missingId;
      }

      // For example, if progress_bar is missing, the five earlier lookups succeed and id is left
      // as R.id.progress_bar for the message below.
      id = R.id.progress_bar;
      CircularProgressBar progressBar = rootView.findViewById(id);
      if (progressBar == null) {
        break missingId;
      }

      // rootView is passed twice in effect: as the root and, through itemBg, as the row
      // background.
      return new ListItemLessonBinding((LinearLayout) rootView, btnLessonDelete, btnLessonDownload,
          btnLessonIndicator, itemBg, lessonIcon, lessonName, progressBar);
    }
    // The reported name is that of the first missing child in the order checked above.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
