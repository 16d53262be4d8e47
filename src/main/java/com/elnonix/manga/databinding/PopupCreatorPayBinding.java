/*
 * Binds the popup_creator_pay layout, whose root is a ConstraintLayout, to fifteen typed fields: a
 * card, close and cover images, a progress bar, an inner content layout, six CustomTextViews and
 * three plain Views. Both inflate overloads inflate the layout and call bind, which looks up every
 * child once. rlRoot is not looked up but is the root itself, so rlRoot and getRoot return the
 * same object. After construction the fields are fixed references.
 */
package com.elnonix.manga.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.drawee.view.SimpleDraweeView;
import com.elnonix.manga.R;
import com.jalralin.libstyle.CustomTextView;

public final class PopupCreatorPayBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CardView cardView;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final SimpleDraweeView ivCover;

  @NonNull
  public final ProgressBar progress;

  @NonNull
  public final ConstraintLayout rlContent;

  /**
   * Same object as rootView, because bind casts the root instead of searching for a child.
   */
  @NonNull
  public final ConstraintLayout rlRoot;

  @NonNull
  public final CustomTextView tvAd;

  @NonNull
  public final CustomTextView tvAuthorName;

  @NonNull
  public final CustomTextView tvContent;

  @NonNull
  public final CustomTextView tvGems;

  @NonNull
  public final CustomTextView tvGift;

  @NonNull
  public final CustomTextView tvPay;

  @NonNull
  public final View vBack;

  @NonNull
  public final View vLine;

  @NonNull
  public final View vPay;

  private PopupCreatorPayBinding(@NonNull ConstraintLayout rootView, @NonNull CardView cardView,
      @NonNull ImageView ivClose, @NonNull SimpleDraweeView ivCover, @NonNull ProgressBar progress,
      @NonNull ConstraintLayout rlContent, @NonNull ConstraintLayout rlRoot,
      @NonNull CustomTextView tvAd, @NonNull CustomTextView tvAuthorName,
      @NonNull CustomTextView tvContent, @NonNull CustomTextView tvGems,
      @NonNull CustomTextView tvGift, @NonNull CustomTextView tvPay, @NonNull View vBack,
      @NonNull View vLine, @NonNull View vPay) {
    this.rootView = rootView;
    this.cardView = cardView;
    this.ivClose = ivClose;
    this.ivCover = ivCover;
    this.progress = progress;
    this.rlContent = rlContent;
    this.rlRoot = rlRoot;
    this.tvAd = tvAd;
    this.tvAuthorName = tvAuthorName;
    this.tvContent = tvContent;
    this.tvGems = tvGems;
    this.tvGift = tvGift;
    this.tvPay = tvPay;
    this.vBack = vBack;
    this.vLine = vLine;
    this.vPay = vPay;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Checks fourteen ids in declaration order. The first absent view ends the search and its
   * resource name goes into the NullPointerException, so the ids after it are never checked. Only
   * a complete set yields an instance; nothing partial is returned.
   */
  @NonNull
  public static PopupCreatorPayBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id for the error message.
    int id;
    missingId: {
      id = R.id.card_view;
      CardView cardView = ViewBindings.findChildViewById(rootView, id);
      if (cardView == null) {
        break missingId;
      }

      id = R.id.iv_close;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.iv_cover;
      SimpleDraweeView ivCover = ViewBindings.findChildViewById(rootView, id);
      if (ivCover == null) {
        break missingId;
      }

      id = R.id.progress;
      ProgressBar progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.rl_content;
      ConstraintLayout rlContent = ViewBindings.findChildViewById(rootView, id);
      if (rlContent == null) {
        break missingId;
      }

      // The root itself fills rlRoot, so no lookup is done for it. This cast sits between the
      // lookups: if the first five children exist but the root is not a ConstraintLayout, a
      // ClassCastException is thrown here before tv_ad and the later ids are checked.
      ConstraintLayout rlRoot = (ConstraintLayout) rootView;

      id = R.id.tv_ad;
      CustomTextView tvAd = ViewBindings.findChildViewById(rootView, id);
      if (tvAd == null) {
        break missingId;
      }

      id = R.id.tv_author_name;
      CustomTextView tvAuthorName = ViewBindings.findChildViewById(rootView, id);
      if (tvAuthorName == null) {
        break missingId;
      }

      id = R.id.tv_content;
      CustomTextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.tv_gems;
      CustomTextView tvGems = ViewBindings.findChildViewById(rootView, id);
      if (tvGems == null) {
        break missingId;
      }

      id = R.id.tv_gift;
      CustomTextView tvGift = ViewBindings.findChildViewById(rootView, id);
      if (tvGift == null) {
        break missingId;
      }

      id = R.id.tv_pay;
      CustomTextView tvPay = ViewBindings.findChildViewById(rootView, id);
      if (tvPay == null) {
        break missingId;
      }

      // vBack, vLine and vPay are typed only as View, so any view class with these ids passes.
      id = R.id.v_back;
      View vBack = ViewBindings.findChildViewById(rootView, id);
      if (vBack == null) {
        break missingId;
      }

      id = R.id.v_line;
      View vLine = ViewBindings.findChildViewById(rootView, id);
      if (vLine == null) {
        break missingId;
      }

      id = R.id.v_pay;
      View vPay = ViewBindings.findChildViewById(rootView, id);
      if (vPay == null) {
        break missingId;
      }

      // The root is in effect passed twice, as rootView and as rlRoot, and both are cast to
      // ConstraintLayout.
      return new PopupCreatorPayBinding((ConstraintLayout) rootView, cardView, ivClose, ivCover,
          progress, rlContent, rlRoot, tvAd, tvAuthorName, tvContent, tvGems, tvGift, tvPay, vBack,
          vLine, vPay);
    }
    // getResourceName turns the int id into its package:type/name form for the message. It throws
    // Resources.NotFoundException itself if the id is unknown.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static PopupCreatorPayBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attaching, so the root keeps no parent-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopupCreatorPayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater from attaching while still letting the parent build layout
    // params. Attaching then goes through addView, which needs a non-null parent.
    View root = inflater.inflate(R.layout.popup_creator_pay, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
