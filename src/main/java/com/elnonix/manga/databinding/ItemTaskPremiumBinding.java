/*
 * Binds the item_task_premium layout, made of an image held in ivCover plus four text views stored
 * as tvBenifits1 to tvBenifits4. inflate builds the tree and passes the root to bind, which
 * resolves the five children in order and returns an instance only if all are present. Otherwise
 * it throws a NullPointerException naming the first absent id.
 */
package com.elnonix.manga.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.drawee.view.SimpleDraweeView;
import com.elnonix.manga.R;
import com.jalralin.libstyle.CustomTextView;

public final class ItemTaskPremiumBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed as the Fresco SimpleDraweeView, unlike the EventSimpleDraweeView that
   * ItemTagDetailBinding uses for the same ivCover id.
   */
  @NonNull
  public final SimpleDraweeView ivCover;

  @NonNull
  public final CustomTextView tvBenifits1;

  @NonNull
  public final CustomTextView tvBenifits2;

  @NonNull
  public final CustomTextView tvBenifits3;

  @NonNull
  public final CustomTextView tvBenifits4;

  private ItemTaskPremiumBinding(@NonNull ConstraintLayout rootView,
      @NonNull SimpleDraweeView ivCover, @NonNull CustomTextView tvBenifits1,
      @NonNull CustomTextView tvBenifits2, @NonNull CustomTextView tvBenifits3,
      @NonNull CustomTextView tvBenifits4) {
    this.rootView = rootView;
    this.ivCover = ivCover;
    this.tvBenifits1 = tvBenifits1;
    this.tvBenifits2 = tvBenifits2;
    this.tvBenifits3 = tvBenifits3;
    this.tvBenifits4 = tvBenifits4;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTaskPremiumBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTaskPremiumBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, so parent only supplies layout params. addView below attaches
    // when asked and needs a non-null parent.
    View root = inflater.inflate(R.layout.item_task_premium, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTaskPremiumBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // The text views are checked in numeric order, so if tv_benifits_2 and tv_benifits_4 are both
    // absent, the message names tv_benifits_2.
    missingId: {
      id = R.id.ivCover;
      SimpleDraweeView ivCover = ViewBindings.findChildViewById(rootView, id);
      if (ivCover == null) {
        break missingId;
      }

      id = R.id.tv_benifits_1;
      CustomTextView tvBenifits1 = ViewBindings.findChildViewById(rootView, id);
      if (tvBenifits1 == null) {
        break missingId;
      }

      id = R.id.tv_benifits_2;
      CustomTextView tvBenifits2 = ViewBindings.findChildViewById(rootView, id);
      if (tvBenifits2 == null) {
        break missingId;
      }

      id = R.id.tv_benifits_3;
      CustomTextView tvBenifits3 = ViewBindings.findChildViewById(rootView, id);
      if (tvBenifits3 == null) {
        break missingId;
      }

      id = R.id.tv_benifits_4;
      CustomTextView tvBenifits4 = ViewBindings.findChildViewById(rootView, id);
      if (tvBenifits4 == null) {
        break missingId;
      }

      // Reached only when all five lookups succeed. The root must be a ConstraintLayout or the
      // cast throws.
      return new ItemTaskPremiumBinding((ConstraintLayout) rootView, ivCover, tvBenifits1,
          tvBenifits2, tvBenifits3, tvBenifits4);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
