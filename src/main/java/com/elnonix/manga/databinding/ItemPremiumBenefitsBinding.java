/*
 * Binds the item_premium_benefits layout: a cover image, a content text and a title text under a
 * ConstraintLayout root. The inflate overloads create the view tree and delegate to bind, which
 * locates each of the three ids in order. The first id that cannot be found ends the process with
 * an exception naming it, so every returned binding has all three fields set.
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

public final class ItemPremiumBenefitsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final SimpleDraweeView ivCover;

  @NonNull
  public final CustomTextView tvContent;

  @NonNull
  public final CustomTextView tvTitle;

  private ItemPremiumBenefitsBinding(@NonNull ConstraintLayout rootView,
      @NonNull SimpleDraweeView ivCover, @NonNull CustomTextView tvContent,
      @NonNull CustomTextView tvTitle) {
    this.rootView = rootView;
    this.ivCover = ivCover;
    this.tvContent = tvContent;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPremiumBenefitsBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing no parent means the root gets no layout params from its XML attributes and stays
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPremiumBenefitsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params while attachment is deferred to the manual addView, which
    // needs parent to be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.item_premium_benefits, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPremiumBenefitsBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // If iv_cover exists but tv_content does not, id is R.id.tv_content when the block exits.
    // tv_title is then never checked, so at most one missing id is reported per call.
    missingId: {
      id = R.id.iv_cover;
      SimpleDraweeView ivCover = ViewBindings.findChildViewById(rootView, id);
      if (ivCover == null) {
        break missingId;
      }

      id = R.id.tv_content;
      CustomTextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.tv_title;
      CustomTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The cast to ConstraintLayout requires that to be the layout's top-level type.
      return new ItemPremiumBenefitsBinding((ConstraintLayout) rootView, ivCover, tvContent, tvTitle);
    }
    // getResourceName turns the numeric id into its "package:id/entry" name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
