/*
 * Keeps direct references to the LinearLayout root and eight required children of the
 * item_msg_text layout: a CardView, one SimpleDraweeView, five CustomTextView text views and a
 * plain View named vSpiltLine. The fields match ItemMsgPicBinding except that a CustomTextView,
 * tvContent, takes the place of the picture view. Both inflate overloads lead to bind, which can
 * also be used directly on a root inflated elsewhere. bind either returns a binding with every
 * field set or throws.
 */
package com.elnonix.manga.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.drawee.view.SimpleDraweeView;
import com.elnonix.manga.R;
import com.jalralin.libstyle.CustomTextView;

public final class ItemMsgTextBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CardView cardView;

  @NonNull
  public final SimpleDraweeView ivIcon;

  @NonNull
  public final CustomTextView tvContact;

  @NonNull
  public final CustomTextView tvContent;

  @NonNull
  public final CustomTextView tvTime;

  @NonNull
  public final CustomTextView tvTitle;

  @NonNull
  public final CustomTextView tvView;

  @NonNull
  public final View vSpiltLine;

  private ItemMsgTextBinding(@NonNull LinearLayout rootView, @NonNull CardView cardView,
      @NonNull SimpleDraweeView ivIcon, @NonNull CustomTextView tvContact,
      @NonNull CustomTextView tvContent, @NonNull CustomTextView tvTime,
      @NonNull CustomTextView tvTitle, @NonNull CustomTextView tvView,
      @NonNull View vSpiltLine) {
    this.rootView = rootView;
    this.cardView = cardView;
    this.ivIcon = ivIcon;
    this.tvContact = tvContact;
    this.tvContent = tvContent;
    this.tvTime = tvTime;
    this.tvTitle = tvTitle;
    this.tvView = tvView;
    this.vSpiltLine = vSpiltLine;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMsgTextBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflating with no parent and no attach, so the returned root has no layout
    // params until it is added somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMsgTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is never forwarded to the inflater; the root is attached afterwards with
    // addView, which needs parent to be non-null.
    View root = inflater.inflate(R.layout.item_msg_text, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMsgTextBinding bind(@NonNull View rootView) {
    // Look up each required child; the first missing one is reported by its resource name.
    int id;
    // Lookups run in a fixed order, cardView first, so when several children are missing, only the
    // earliest in this order is named.
    missingId: {
      id = R.id.cardView;
      CardView cardView = ViewBindings.findChildViewById(rootView, id);
      if (cardView == null) {
        break missingId;
      }

      id = R.id.iv_icon;
      SimpleDraweeView ivIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivIcon == null) {
        break missingId;
      }

      id = R.id.tv_contact;
      CustomTextView tvContact = ViewBindings.findChildViewById(rootView, id);
      if (tvContact == null) {
        break missingId;
      }

      id = R.id.tv_content;
      // tvContent is typed as CustomTextView, so a tv_content view of another type would fail with
      // ClassCastException at this assignment.
      CustomTextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.tv_time;
      CustomTextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      id = R.id.tv_title;
      CustomTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tv_view;
      CustomTextView tvView = ViewBindings.findChildViewById(rootView, id);
      if (tvView == null) {
        break missingId;
      }

      id = R.id.vSpiltLine;
      View vSpiltLine = ViewBindings.findChildViewById(rootView, id);
      if (vSpiltLine == null) {
        break missingId;
      }

      return new ItemMsgTextBinding((LinearLayout) rootView, cardView, ivIcon, tvContact, tvContent,
          tvTime, tvTitle, tvView, vSpiltLine);
    }
    // id still names the view whose lookup failed; getResourceName turns it into a
    // package:type/entry string for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
