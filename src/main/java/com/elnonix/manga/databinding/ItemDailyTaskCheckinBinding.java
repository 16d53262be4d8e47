/*
 * Gives typed access to fourteen named views inside an item_daily_task_checkin layout: three
 * ConstraintLayout groups, an ImageView, a RecyclerView, a Space, a plain View and seven text
 * views. inflate builds the tree and always ends in bind. bind looks up each id in a fixed order,
 * stops at the first one missing and reports it by resource name. Only when all fourteen are found
 * does bind call the private constructor, so a binding object never exists with a null field. The
 * fields are public and final; callers read and change the views through them directly.
 */
package com.elnonix.manga.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Space;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elnonix.manga.R;
import com.jalralin.libstyle.CustomTextView;

public final class ItemDailyTaskCheckinBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * clCoins, clGems and clTicket are nested containers found beneath the root, so they are
   * separate objects from the one getRoot returns.
   */
  @NonNull
  public final ConstraintLayout clCoins;

  @NonNull
  public final ConstraintLayout clGems;

  @NonNull
  public final ConstraintLayout clTicket;

  /**
   * idSpace is typed as plain View, so the lookup accepts any widget class under id_space;
   * spaceCenter, by contrast, must be an android.widget.Space.
   */
  @NonNull
  public final View idSpace;

  @NonNull
  public final ImageView ivFreeCard;

  /**
   * This class sets no adapter or layout manager on the RecyclerView; whoever uses the binding
   * must supply them before it can show items.
   */
  @NonNull
  public final RecyclerView rvContainer;

  @NonNull
  public final Space spaceCenter;

  @NonNull
  public final CustomTextView tvCoins;

  @NonNull
  public final CustomTextView tvCoinsLabel;

  @NonNull
  public final CustomTextView tvFreeCard;

  @NonNull
  public final CustomTextView tvGems;

  @NonNull
  public final CustomTextView tvGemsLabel;

  @NonNull
  public final CustomTextView tvTicket;

  @NonNull
  public final CustomTextView tvTicketLabel;

  private ItemDailyTaskCheckinBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clCoins, @NonNull ConstraintLayout clGems,
      @NonNull ConstraintLayout clTicket, @NonNull View idSpace, @NonNull ImageView ivFreeCard,
      @NonNull RecyclerView rvContainer, @NonNull Space spaceCenter, @NonNull CustomTextView tvCoins,
      @NonNull CustomTextView tvCoinsLabel, @NonNull CustomTextView tvFreeCard,
      @NonNull CustomTextView tvGems, @NonNull CustomTextView tvGemsLabel,
      @NonNull CustomTextView tvTicket, @NonNull CustomTextView tvTicketLabel) {
    this.rootView = rootView;
    this.clCoins = clCoins;
    this.clGems = clGems;
    this.clTicket = clTicket;
    this.idSpace = idSpace;
    this.ivFreeCard = ivFreeCard;
    this.rvContainer = rvContainer;
    this.spaceCenter = spaceCenter;
    this.tvCoins = tvCoins;
    this.tvCoinsLabel = tvCoinsLabel;
    this.tvFreeCard = tvFreeCard;
    this.tvGems = tvGems;
    this.tvGemsLabel = tvGemsLabel;
    this.tvTicket = tvTicket;
    this.tvTicketLabel = tvTicketLabel;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDailyTaskCheckinBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent, so the root's layout_* attributes from the XML are not turned
    // into layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDailyTaskCheckinBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps attachment under this method's control; the parent, if any, only shapes
    // the root's layout params, and attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.item_daily_task_checkin, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDailyTaskCheckinBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first child view that is missing.
    int id;
    missingId: {
      // Lookups run in the order below, so the exception always names the earliest absent id; for
      // example, if cl_gems and tv_ticket are both missing, only cl_gems is reported.
      id = R.id.cl_coins;
      ConstraintLayout clCoins = ViewBindings.findChildViewById(rootView, id);
      if (clCoins == null) {
        break missingId;
      }

      id = R.id.cl_gems;
      ConstraintLayout clGems = ViewBindings.findChildViewById(rootView, id);
      if (clGems == null) {
        break missingId;
      }

      id = R.id.cl_ticket;
      ConstraintLayout clTicket = ViewBindings.findChildViewById(rootView, id);
      if (clTicket == null) {
        break missingId;
      }

      id = R.id.id_space;
      View idSpace = ViewBindings.findChildViewById(rootView, id);
      if (idSpace == null) {
        break missingId;
      }

      id = R.id.iv_free_card;
      ImageView ivFreeCard = ViewBindings.findChildViewById(rootView, id);
      if (ivFreeCard == null) {
        break missingId;
      }

      id = R.id.rv_container;
      RecyclerView rvContainer = ViewBindings.findChildViewById(rootView, id);
      if (rvContainer == null) {
        break missingId;
      }

      id = R.id.space_center;
      Space spaceCenter = ViewBindings.findChildViewById(rootView, id);
      if (spaceCenter == null) {
        break missingId;
      }

      id = R.id.tv_coins;
      CustomTextView tvCoins = ViewBindings.findChildViewById(rootView, id);
      if (tvCoins == null) {
        break missingId;
      }

      id = R.id.tv_coins_label;
      CustomTextView tvCoinsLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvCoinsLabel == null) {
        break missingId;
      }

      id = R.id.tv_free_card;
      CustomTextView tvFreeCard = ViewBindings.findChildViewById(rootView, id);
      if (tvFreeCard == null) {
        break missingId;
      }

      id = R.id.tv_gems;
      CustomTextView tvGems = ViewBindings.findChildViewById(rootView, id);
      if (tvGems == null) {
        break missingId;
      }

      id = R.id.tv_gems_label;
      CustomTextView tvGemsLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvGemsLabel == null) {
        break missingId;
      }

      id = R.id.tv_ticket;
      CustomTextView tvTicket = ViewBindings.findChildViewById(rootView, id);
      if (tvTicket == null) {
        break missingId;
      }

      id = R.id.tv_ticket_label;
      CustomTextView tvTicketLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvTicketLabel == null) {
        break missingId;
      }

      // All fourteen views are known to be non-null at this point; the cast of rootView is the
      // last check and throws ClassCastException for a root that is not a ConstraintLayout.
      return new ItemDailyTaskCheckinBinding((ConstraintLayout) rootView, clCoins, clGems, clTicket,
          idSpace, ivFreeCard, rvContainer, spaceCenter, tvCoins, tvCoinsLabel, tvFreeCard, tvGems,
          tvGemsLabel, tvTicket, tvTicketLabel);
    }
    // getResourceName turns the int id into its package:type/entry form and throws
    // Resources.NotFoundException if the id is not a known resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
