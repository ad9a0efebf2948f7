/*
 * Binds the fragment_select_lang layout, whose root is a FrameLayout, to three MaterialButtons
 * named btnEnglish, btnSinhala and btnTamil. inflate builds the tree and passes it to bind, which
 * finds each button by id and either returns a complete binding or throws, naming the first id it
 * could not find.
 */
package lk.databoxtech.dpeducation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.button.MaterialButton;

import lk.databoxtech.dpeducation.R;

/**
 * Unlike FragmentPickLangBinding, it has no cancel button, and it holds MaterialButton fields
 * under a FrameLayout root.
 */
public final class FragmentSelectLangBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final MaterialButton btnEnglish;

  @NonNull
  public final MaterialButton btnSinhala;

  @NonNull
  public final MaterialButton btnTamil;

  private FragmentSelectLangBinding(@NonNull FrameLayout rootView,
      @NonNull MaterialButton btnEnglish, @NonNull MaterialButton btnSinhala,
      @NonNull MaterialButton btnTamil) {
    this.rootView = rootView;
    this.btnEnglish = btnEnglish;
    this.btnSinhala = btnSinhala;
    this.btnTamil = btnTamil;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSelectLangBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * A null parent with attachToParent true throws NullPointerException at parent.addView;
   * attachToRoot stays false so bind receives the FrameLayout root.
   */
  @NonNull
  public static FragmentSelectLangBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_select_lang, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSelectLangBinding bind(@NonNull View rootView) {
        // Leaves the block at the first missing view; id then names that view.
        int id;
        missingId: {
            // A view under btn_english that is not a MaterialButton throws ClassCastException
            // here, rather than breaking out to the missing-view error.
            id = R.id.btn_english;
            MaterialButton btnEnglish = rootView.findViewById(id);
            if (btnEnglish == null) {
                break missingId;
            }

            id = R.id.btn_sinhala;
            MaterialButton btnSinhala = rootView.findViewById(id);
            if (btnSinhala == null) {
                break missingId;
            }

            id = R.id.btn_tamil;
            MaterialButton btnTamil = rootView.findViewById(id);
            if (btnTamil == null) {
                break missingId;
            }

            // The root must be a FrameLayout; a LinearLayout root like fragment_pick_lang's would
            // fail this cast.
            return new FragmentSelectLangBinding((FrameLayout) rootView, btnEnglish, btnSinhala, btnTamil);
        }
        // Resolves the failing id to its full resource name for the exception message; an id these
        // resources do not know throws Resources.NotFoundException instead.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
