/*
 * Binds the language dialog: five row layouts, a close image and five check images, all required.
 * bind resolves them in one loop over an id array and keeps the results in a parallel View array.
 * It then casts each slot to its field type by index when calling the private constructor. The
 * inflate overloads feed their root into bind, so every path goes through the same checks.
 */
package com.elnonix.manga.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elnonix.manga.R;

/** The language picker (dialog_language): the close button and one row with a check per language. */
public final class DialogLanguageBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clEn;

  @NonNull
  public final ConstraintLayout clEs;

  @NonNull
  public final ConstraintLayout clFr;

  @NonNull
  public final ConstraintLayout clIn;

  @NonNull
  public final ConstraintLayout clPt;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final ImageView ivEnCheck;

  @NonNull
  public final ImageView ivEsCheck;

  @NonNull
  public final ImageView ivFrCheck;

  @NonNull
  public final ImageView ivInCheck;

  @NonNull
  public final ImageView ivPtCheck;

  private DialogLanguageBinding(@NonNull ConstraintLayout rootView, @NonNull ConstraintLayout clEn,
      @NonNull ConstraintLayout clEs, @NonNull ConstraintLayout clFr, @NonNull ConstraintLayout clIn,
      @NonNull ConstraintLayout clPt, @NonNull ImageView ivClose, @NonNull ImageView ivEnCheck,
      @NonNull ImageView ivEsCheck, @NonNull ImageView ivFrCheck, @NonNull ImageView ivInCheck,
      @NonNull ImageView ivPtCheck) {
    this.rootView = rootView;
    this.clEn = clEn;
    this.clEs = clEs;
    this.clFr = clFr;
    this.clIn = clIn;
    this.clPt = clPt;
    this.ivClose = ivClose;
    this.ivEnCheck = ivEnCheck;
    this.ivEsCheck = ivEsCheck;
    this.ivFrCheck = ivFrCheck;
    this.ivInCheck = ivInCheck;
    this.ivPtCheck = ivPtCheck;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogLanguageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogLanguageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only lends layout params; attachment is done by hand, so bind gets the layout
    // root.
    View root = inflater.inflate(R.layout.dialog_language, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogLanguageBinding bind(@NonNull View rootView) {
    // The id order must match the cast order below. Slots 0 to 4 are the rows, cast to
    // ConstraintLayout; slot 5 is iv_close and slots 6 to 10 are the checks, all cast to
    // ImageView. Swapping two ids would bind the wrong view or fail a cast.
    int[] ids = {R.id.cl_en, R.id.cl_es, R.id.cl_fr, R.id.cl_in, R.id.cl_pt, R.id.iv_close,
        R.id.iv_en_check, R.id.iv_es_check, R.id.iv_fr_check, R.id.iv_in_check, R.id.iv_pt_check};
    View[] views = new View[ids.length];
    for (int i = 0; i < ids.length; i++) {
      // The lookup searches rootView's descendants. The first null stops the loop and throws, so
      // with cl_fr absent (i = 2) the remaining eight ids are never searched.
      views[i] = ViewBindings.findChildViewById(rootView, ids[i]);
      if (views[i] == null) {
        String missingId = rootView.getResources().getResourceName(ids[i]);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
      }
    }
    // This is reached only after all eleven slots are non-null, and the root itself must be a
    // ConstraintLayout.
    return new DialogLanguageBinding((ConstraintLayout) rootView, (ConstraintLayout) views[0],
        (ConstraintLayout) views[1], (ConstraintLayout) views[2], (ConstraintLayout) views[3],
        (ConstraintLayout) views[4], (ImageView) views[5], (ImageView) views[6],
        (ImageView) views[7], (ImageView) views[8], (ImageView) views[9], (ImageView) views[10]);
  }
}
