/*
 * Binds the fragment_diagnose layout to typed fields. inflate builds the view tree from that
 * layout and hands it to bind, which looks up 21 child views by id under a ConstraintLayout root
 * and passes them to the private constructor. Twenty of them form five groups named for api
 * connectivity, cdn speed, connectivity, speed and storage, and each group holds a LinearLayout, a
 * TextView, an ImageView and a ProgressBar; the last view is statusText. Every field is final and
 * set once, and bind throws on the first id it cannot find, so a binding either holds all 21 views
 * or is never created.
 */
package lk.databoxtech.dpeducation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import lk.databoxtech.dpeducation.R;

/**
 * One object wraps one inflated or bound tree; callers reach the children through the public
 * fields and the tree itself through getRoot, which the ViewBinding interface requires.
 */
public final class FragmentDiagnoseBinding implements ViewBinding {
  /**
   * Private and exposed only through getRoot; it is typed as ConstraintLayout because bind casts
   * the given root to that type before storing it.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * First of the api connectivity group; each of the five groups below repeats the same pattern of
   * container, text, image and progress views, all found by bind beneath the root.
   */
  @NonNull
  public final LinearLayout apiConnectivityCheck;

  @NonNull
  public final TextView apiConnectivityCheckText;

  @NonNull
  public final ImageView apiConnectivityStatusImg;

  @NonNull
  public final ProgressBar apiConnectivityStatusProgress;

  @NonNull
  public final LinearLayout cdnSpeedCheck;

  @NonNull
  public final TextView cdnSpeedCheckText;

  @NonNull
  public final ImageView cdnSpeedStatusImg;

  @NonNull
  public final ProgressBar cdnSpeedStatusProgress;

  @NonNull
  public final LinearLayout connectivityCheck;

  @NonNull
  public final TextView connectivityCheckText;

  @NonNull
  public final ImageView connectivityStatusImg;

  @NonNull
  public final ProgressBar connectivityStatusProgress;

  @NonNull
  public final LinearLayout speedCheck;

  @NonNull
  public final TextView speedCheckText;

  @NonNull
  public final ImageView speedStatusImg;

  @NonNull
  public final ProgressBar speedStatusProgress;

  /**
   * The only view outside the five groups; it is declared, looked up and passed between the speed
   * and storage groups, following the lexical order of the field names.
   */
  @NonNull
  public final TextView statusText;

  @NonNull
  public final LinearLayout storageCheck;

  @NonNull
  public final TextView storageCheckText;

  @NonNull
  public final ImageView storageStatusImg;

  @NonNull
  public final ProgressBar storageStatusProgress;

  /**
   * Private, so a binding can only come from bind, which has already checked every argument for
   * null; the constructor itself stores them without any checks.
   */
  private FragmentDiagnoseBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout apiConnectivityCheck, @NonNull TextView apiConnectivityCheckText,
      @NonNull ImageView apiConnectivityStatusImg,
      @NonNull ProgressBar apiConnectivityStatusProgress, @NonNull LinearLayout cdnSpeedCheck,
      @NonNull TextView cdnSpeedCheckText, @NonNull ImageView cdnSpeedStatusImg,
      @NonNull ProgressBar cdnSpeedStatusProgress, @NonNull LinearLayout connectivityCheck,
      @NonNull TextView connectivityCheckText, @NonNull ImageView connectivityStatusImg,
      @NonNull ProgressBar connectivityStatusProgress, @NonNull LinearLayout speedCheck,
      @NonNull TextView speedCheckText, @NonNull ImageView speedStatusImg,
      @NonNull ProgressBar speedStatusProgress, @NonNull TextView statusText,
      @NonNull LinearLayout storageCheck, @NonNull TextView storageCheckText,
      @NonNull ImageView storageStatusImg, @NonNull ProgressBar storageStatusProgress) {
    this.rootView = rootView;
    this.apiConnectivityCheck = apiConnectivityCheck;
    this.apiConnectivityCheckText = apiConnectivityCheckText;
    this.apiConnectivityStatusImg = apiConnectivityStatusImg;
    this.apiConnectivityStatusProgress = apiConnectivityStatusProgress;
    this.cdnSpeedCheck = cdnSpeedCheck;
    this.cdnSpeedCheckText = cdnSpeedCheckText;
    this.cdnSpeedStatusImg = cdnSpeedStatusImg;
    this.cdnSpeedStatusProgress = cdnSpeedStatusProgress;
    this.connectivityCheck = connectivityCheck;
    this.connectivityCheckText = connectivityCheckText;
    this.connectivityStatusImg = connectivityStatusImg;
    this.connectivityStatusProgress = connectivityStatusProgress;
    this.speedCheck = speedCheck;
    this.speedCheckText = speedCheckText;
    this.speedStatusImg = speedStatusImg;
    this.speedStatusProgress = speedStatusProgress;
    this.statusText = statusText;
    this.storageCheck = storageCheck;
    this.storageCheckText = storageCheckText;
    this.storageStatusImg = storageStatusImg;
    this.storageStatusProgress = storageStatusProgress;
  }

  /**
   * Returns the same root view that bind received, so adding it to a container or reading its
   * children acts on the live tree.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and without attaching, so the root's layout_ attributes get no parent
   * to build layout params from, and the caller must place getRoot() into a container itself.
   */
  @NonNull
  public static FragmentDiagnoseBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Precondition: when attachToParent is true, parent must be non-null, since parent.addView is
   * called on it directly and a null parent throws NullPointerException.
   */
  @NonNull
  public static FragmentDiagnoseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed only so the inflater can build layout params for the root; attachToRoot
    // stays false so the call returns the layout's own root rather than parent, which is the view
    // bind needs.
    View root = inflater.inflate(R.layout.fragment_diagnose, parent, false);
    if (attachToParent) {
      // The root is added after inflation, at the end of parent's children; bind runs only
      // afterwards, so a failed lookup leaves the root already attached.
      parent.addView(root);
    }
    // Any missing child makes bind throw, so this method never returns a partly filled binding.
    return bind(root);
  }

  /**
   * Accepts a tree inflated elsewhere; rootView must itself be a ConstraintLayout or the cast at
   * the end throws ClassCastException even after every lookup succeeds.
   */
  @NonNull
  public static FragmentDiagnoseBinding bind(@NonNull View rootView) {
        // Leaves the block at the first missing view; id then names that view.
        int id;
        // findViewById searches rootView and its descendants, and if two views share an id, the
        // one it finds first is bound. A view of the wrong class under an id throws
        // ClassCastException at the assignment instead of breaking out to the missing-view error.
        missingId: {
            // Lookups run in field order, so when several views are missing only the first in this
            // order is named; api_connectivity_check is always checked first.
            id = R.id.api_connectivity_check;
            LinearLayout apiConnectivityCheck = rootView.findViewById(id);
            if (apiConnectivityCheck == null) {
                break missingId;
            }

            id = R.id.api_connectivity_check_text;
            TextView apiConnectivityCheckText = rootView.findViewById(id);
            if (apiConnectivityCheckText == null) {
                break missingId;
            }

            id = R.id.api_connectivity_status_img;
            ImageView apiConnectivityStatusImg = rootView.findViewById(id);
            if (apiConnectivityStatusImg == null) {
                break missingId;
            }

            id = R.id.api_connectivity_status_progress;
            ProgressBar apiConnectivityStatusProgress = rootView.findViewById(id);
            if (apiConnectivityStatusProgress == null) {
                break missingId;
            }

            id = R.id.cdn_speed_check;
            LinearLayout cdnSpeedCheck = rootView.findViewById(id);
            if (cdnSpeedCheck == null) {
                break missingId;
            }

            id = R.id.cdn_speed_check_text;
            TextView cdnSpeedCheckText = rootView.findViewById(id);
            if (cdnSpeedCheckText == null) {
                break missingId;
            }

            id = R.id.cdn_speed_status_img;
            ImageView cdnSpeedStatusImg = rootView.findViewById(id);
            if (cdnSpeedStatusImg == null) {
                break missingId;
            }

            id = R.id.cdn_speed_status_progress;
            ProgressBar cdnSpeedStatusProgress = rootView.findViewById(id);
            if (cdnSpeedStatusProgress == null) {
                break missingId;
            }

            id = R.id.connectivity_check;
            LinearLayout connectivityCheck = rootView.findViewById(id);
            if (connectivityCheck == null) {
                break missingId;
            }

            id = R.id.connectivity_check_text;
            TextView connectivityCheckText = rootView.findViewById(id);
            if (connectivityCheckText == null) {
                break missingId;
            }

            id = R.id.connectivity_status_img;
            ImageView connectivityStatusImg = rootView.findViewById(id);
            if (connectivityStatusImg == null) {
                break missingId;
            }

            id = R.id.connectivity_status_progress;
            ProgressBar connectivityStatusProgress = rootView.findViewById(id);
            if (connectivityStatusProgress == null) {
                break missingId;
            }

            id = R.id.speed_check;
            LinearLayout speedCheck = rootView.findViewById(id);
            if (speedCheck == null) {
                break missingId;
            }

            id = R.id.speed_check_text;
            TextView speedCheckText = rootView.findViewById(id);
            if (speedCheckText == null) {
                break missingId;
            }

            id = R.id.speed_status_img;
            ImageView speedStatusImg = rootView.findViewById(id);
            if (speedStatusImg == null) {
                break missingId;
            }

            id = R.id.speed_status_progress;
            ProgressBar speedStatusProgress = rootView.findViewById(id);
            if (speedStatusProgress == null) {
                break missingId;
            }

            // Because status_text is looked up between the speed and storage groups, a layout
            // lacking both status_text and storage_check reports status_text.
            id = R.id.status_text;
            TextView statusText = rootView.findViewById(id);
            if (statusText == null) {
                break missingId;
            }

            id = R.id.storage_check;
            LinearLayout storageCheck = rootView.findViewById(id);
            if (storageCheck == null) {
                break missingId;
            }

            id = R.id.storage_check_text;
            TextView storageCheckText = rootView.findViewById(id);
            if (storageCheckText == null) {
                break missingId;
            }

            id = R.id.storage_status_img;
            ImageView storageStatusImg = rootView.findViewById(id);
            if (storageStatusImg == null) {
                break missingId;
            }

            id = R.id.storage_status_progress;
            ProgressBar storageStatusProgress = rootView.findViewById(id);
            if (storageStatusProgress == null) {
                break missingId;
            }

            // Reached only when all 21 lookups succeeded; this cast is the one check bind makes on
            // the root's own type.
            return new FragmentDiagnoseBinding((ConstraintLayout) rootView, apiConnectivityCheck,
                    apiConnectivityCheckText, apiConnectivityStatusImg, apiConnectivityStatusProgress,
                    cdnSpeedCheck, cdnSpeedCheckText, cdnSpeedStatusImg, cdnSpeedStatusProgress,
                    connectivityCheck, connectivityCheckText, connectivityStatusImg, connectivityStatusProgress,
                    speedCheck, speedCheckText, speedStatusImg, speedStatusProgress, statusText, storageCheck,
                    storageCheckText, storageStatusImg, storageStatusProgress);
        }
        // Converts the numeric id into its full resource name in package:type/entry form, so the
        // message names the view instead of an integer; getResourceName throws
        // Resources.NotFoundException if these resources do not know the id.
        String missingId = rootView.getResources().getResourceName(id);
        // Throwing here means callers never hold a binding with absent views; the message is the
        // fixed prefix followed by that resource name.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
