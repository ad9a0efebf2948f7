/*
 * Binds the fragment_pick_lang layout, whose root is a LinearLayout, to four Buttons: btnCancel,
 * btnEnglish, btnSinhala and btnTamil. inflate builds the tree and passes it to bind, which finds
 * each button by id and either returns a full binding or throws, naming the first id it could not
 * find.
 */
package lk.databoxtech.dpeducation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import lk.databoxtech.dpeducation.R;

public final class FragmentPickLangBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnCancel;

  @NonNull
  public final Button btnEnglish;

  @NonNull
  public final Button btnSinhala;

  @NonNull
  public final Button btnTamil;

  /**
   * Private; bind is the only caller and has already rejected nulls.
   */
  private FragmentPickLangBinding(@NonNull LinearLayout rootView, @NonNull Button btnCancel,
      @NonNull Button btnEnglish, @NonNull Button btnSinhala, @NonNull Button btnTamil) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnEnglish = btnEnglish;
    this.btnSinhala = btnSinhala;
    this.btnTamil = btnTamil;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPickLangBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Requires a non-null parent when attachToParent is true; attachToRoot stays false so the
   * layout's own root reaches bind.
   */
  @NonNull
  public static FragmentPickLangBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_pick_lang, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPickLangBinding bind(@NonNull View rootView) {
        // Leaves the block at the first missing view; id then names that view.
        int id;
        missingId: {
            // btn_cancel is looked up first, so a tree missing several buttons reports btn_cancel.
            id = R.id.btn_cancel;
            Button btnCancel = rootView.findViewById(id);
            if (btnCancel == null) {
                break missingId;
            }

            id = R.id.btn_english;
            Button btnEnglish = rootView.findViewById(id);
            if (btnEnglish == null) {
                break missingId;
            }

            id = R.id.btn_sinhala;
            Button btnSinhala = rootView.findViewById(id);
            if (btnSinhala == null) {
                break missingId;
            }

            id = R.id.btn_tamil;
            Button btnTamil = rootView.findViewById(id);
            if (btnTamil == null) {
                break missingId;
            }

            // The cast throws ClassCastException if the given root is not a LinearLayout, even
            // when all four buttons were found.
            return new FragmentPickLangBinding((LinearLayout) rootView, btnCancel, btnEnglish, btnSinhala,
                    btnTamil);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
