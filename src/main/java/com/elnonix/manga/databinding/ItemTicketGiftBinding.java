/*
 * Binds the ticket gift item layout. The inflate methods inflate it and pass the root to bind,
 * which looks up seven children and builds the binding with them and the ConstraintLayout root.
 * The seven are a background view, an EventSimpleDraweeView cover, a split ImageView and four
 * CustomTextView labels. Every field is final and set once in the private constructor, which only
 * bind calls, so a binding always holds all seven views.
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
import com.elnonix.manga.libbase.view.event.EventSimpleDraweeView;
import com.jalralin.libstyle.CustomTextView;

public final class ItemTicketGiftBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * bg is declared as a plain View, so bind accepts any view type under that id.
   */
  @NonNull
  public final View bg;

  @NonNull
  public final EventSimpleDraweeView ivCover;

  @NonNull
  public final ImageView ivSplit;

  @NonNull
  public final CustomTextView tvCategory;

  @NonNull
  public final CustomTextView tvName;

  @NonNull
  public final CustomTextView tvReceive;

  @NonNull
  public final CustomTextView tvState;

  private ItemTicketGiftBinding(@NonNull ConstraintLayout rootView, @NonNull View bg,
      @NonNull EventSimpleDraweeView ivCover, @NonNull ImageView ivSplit,
      @NonNull CustomTextView tvCategory, @NonNull CustomTextView tvName,
      @NonNull CustomTextView tvReceive, @NonNull CustomTextView tvState) {
    this.rootView = rootView;
    this.bg = bg;
    this.ivCover = ivCover;
    this.ivSplit = ivSplit;
    this.tvCategory = tvCategory;
    this.tvName = tvName;
    this.tvReceive = tvReceive;
    this.tvState = tvState;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTicketGiftBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater builds no layout params for the root, so its layout_
    // attributes take effect only once a container supplies params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTicketGiftBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so inflate returns the item root rather than the parent. When
    // attachToParent is true, the parent must be non-null or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.item_ticket_gift, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTicketGiftBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    // Setting id before every lookup lets the code after the block report exactly which view was
    // missing. The order is bg, iv_cover, iv_split, tv_category, tv_name, tv_receive, tv_state,
    // and the first missing one is reported.
    missingId: {
      id = R.id.bg;
      View bg = ViewBindings.findChildViewById(rootView, id);
      if (bg == null) {
        break missingId;
      }

      id = R.id.iv_cover;
      // The result is assigned straight to EventSimpleDraweeView, so a different view type under
      // iv_cover throws ClassCastException rather than the missing-view error.
      EventSimpleDraweeView ivCover = ViewBindings.findChildViewById(rootView, id);
      if (ivCover == null) {
        break missingId;
      }

      id = R.id.iv_split;
      ImageView ivSplit = ViewBindings.findChildViewById(rootView, id);
      if (ivSplit == null) {
        break missingId;
      }

      id = R.id.tv_category;
      CustomTextView tvCategory = ViewBindings.findChildViewById(rootView, id);
      if (tvCategory == null) {
        break missingId;
      }

      id = R.id.tv_name;
      CustomTextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tv_receive;
      CustomTextView tvReceive = ViewBindings.findChildViewById(rootView, id);
      if (tvReceive == null) {
        break missingId;
      }

      id = R.id.tv_state;
      CustomTextView tvState = ViewBindings.findChildViewById(rootView, id);
      if (tvState == null) {
        break missingId;
      }

      return new ItemTicketGiftBinding((ConstraintLayout) rootView, bg, ivCover, ivSplit,
          tvCategory, tvName, tvReceive, tvState);
    }
    // Only reached through a break. The name lookup itself throws Resources.NotFoundException if
    // the id is not in these resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
