/*
 * Holds typed references to one row of the downloads list: a FrameLayout root with a delete
 * ImageView and two TextViews for class and lesson details. inflate inflates list_item_download
 * and passes the result to bind, which resolves the three children by ID. A binding is only
 * returned once all three are found, so none of its fields is null.
 */
package lk.databoxtech.dpeducation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import lk.databoxtech.dpeducation.R;

public final class ListItemDownloadBinding implements ViewBinding {
  /**
   * Returned by getRoot as the concrete FrameLayout type.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView btnLessonDelete;

  @NonNull
  public final TextView classInfo;

  @NonNull
  public final TextView lessonInfo;

  private ListItemDownloadBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView btnLessonDelete, @NonNull TextView classInfo, @NonNull TextView lessonInfo) {
    this.rootView = rootView;
    this.btnLessonDelete = btnLessonDelete;
    this.classInfo = classInfo;
    this.lessonInfo = lessonInfo;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemDownloadBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the row's root layout params from the XML are not applied; adapters
    // usually call the three-argument overload with their RecyclerView instead.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemDownloadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates against parent without attaching, so the row gets the parent's layout params but
    // attachment stays under the caller's control.
    View root = inflater.inflate(R.layout.list_item_download, parent, false);
    // Attaching requires a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemDownloadBinding bind(@NonNull View rootView) {
    // Look up each required child; the first missing one breaks out and is reported by ID.
    int id;
    missingId: {
      id = R.id.btn_lesson_delete;
      ImageView btnLessonDelete = rootView.findViewById(id);
      if (btnLessonDelete == null) {
        break missingId;
      }

      id = R.id.class_info;
      TextView classInfo = rootView.findViewById(id);
      if (classInfo == null) {
        break missingId;
      }

      id = R.id.lesson_info;
      TextView lessonInfo = rootView.findViewById(id);
      if (lessonInfo == null) {
        break missingId;
      }

      // Casts the root to FrameLayout; a root of another type throws ClassCastException even when
      // every child was found.
      return new ListItemDownloadBinding((FrameLayout) rootView, btnLessonDelete, classInfo,
          lessonInfo);
    }
    // If, for instance, class_info is missing, id equals R.id.class_info and its resource name is
    // appended to the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
