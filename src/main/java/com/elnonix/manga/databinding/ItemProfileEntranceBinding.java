/*
 * Binds the item_profile_entrance layout to typed fields for fourteen required child views: three
 * ConstraintLayouts, three Space views, six CustomTextViews and two plain Views. Either inflate
 * overload builds the tree and passes its root to bind. bind looks up each child beneath the root
 * in a fixed order and, only when all fourteen are found, builds the binding through the private
 * constructor. The first missing child stops bind with a NullPointerException naming that id, so
 * every returned binding holds all fourteen views. The fields are final and assigned once, so
 * their references never change.
 */
package com.elnonix.manga.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.legacy.widget.Space;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elnonix.manga.R;
import com.jalralin.libstyle.CustomTextView;

public final class ItemProfileEntranceBinding implements ViewBinding {
  /**
   * Private and reached only through getRoot; it is the same view passed to bind, cast to
   * ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Each public view below is non-null in every binding, since bind throws before construction
   * when any lookup fails.
   */
  @NonNull
  public final ConstraintLayout llMall;

  @NonNull
  public final ConstraintLayout llTask;

  @NonNull
  public final ConstraintLayout llWallet;

  /**
   * Typed as androidx.legacy.widget.Space, so the layout must use that class under these ids.
   */
  @NonNull
  public final Space spaceMall;

  @NonNull
  public final Space spaceTask;

  @NonNull
  public final Space spaceWallet;

  @NonNull
  public final CustomTextView tvMall;

  @NonNull
  public final CustomTextView tvMallNew;

  @NonNull
  public final CustomTextView tvTask;

  @NonNull
  public final CustomTextView tvTaskNew;

  @NonNull
  public final CustomTextView tvWallet;

  @NonNull
  public final CustomTextView tvWalletNew;

  /**
   * vLine2 and vLine3 are plain View fields, so only generic View methods apply without a cast.
   */
  @NonNull
  public final View vLine2;

  @NonNull
  public final View vLine3;

  private ItemProfileEntranceBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout llMall, @NonNull ConstraintLayout llTask,
      @NonNull ConstraintLayout llWallet, @NonNull Space spaceMall, @NonNull Space spaceTask,
      @NonNull Space spaceWallet, @NonNull CustomTextView tvMall, @NonNull CustomTextView tvMallNew,
      @NonNull CustomTextView tvTask, @NonNull CustomTextView tvTaskNew,
      @NonNull CustomTextView tvWallet, @NonNull CustomTextView tvWalletNew, @NonNull View vLine2,
      @NonNull View vLine3) {
    this.rootView = rootView;
    this.llMall = llMall;
    this.llTask = llTask;
    this.llWallet = llWallet;
    this.spaceMall = spaceMall;
    this.spaceTask = spaceTask;
    this.spaceWallet = spaceWallet;
    this.tvMall = tvMall;
    this.tvMallNew = tvMallNew;
    this.tvTask = tvTask;
    this.tvTaskNew = tvTaskNew;
    this.tvWallet = tvWallet;
    this.tvWalletNew = tvWalletNew;
    this.vLine2 = vLine2;
    this.vLine3 = vLine3;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemProfileEntranceBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root gets no parent-made layout params and is not attached; the
    // caller must add it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemProfileEntranceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // False makes LayoutInflater return the layout's own root rather than parent, which bind
    // needs; parent still supplies layout params. With attachToParent true, parent must be
    // non-null, because addView is called on it.
    View root = inflater.inflate(R.layout.item_profile_entrance, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemProfileEntranceBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be reported by name.
    int id;
    // A break skips the return and falls to the throw, with id holding the lookup that failed. For
    // example, if tvTaskNew and vLine3 are both missing, the first nine lookups succeed, the tenth
    // fails, and the message names only tvTaskNew.
    missingId: {
      id = R.id.llMall;
      ConstraintLayout llMall = ViewBindings.findChildViewById(rootView, id);
      if (llMall == null) {
        break missingId;
      }

      id = R.id.llTask;
      ConstraintLayout llTask = ViewBindings.findChildViewById(rootView, id);
      if (llTask == null) {
        break missingId;
      }

      id = R.id.llWallet;
      ConstraintLayout llWallet = ViewBindings.findChildViewById(rootView, id);
      if (llWallet == null) {
        break missingId;
      }

      id = R.id.spaceMall;
      // A view under this id that is not an androidx.legacy.widget.Space makes this typed
      // assignment throw ClassCastException instead of the named exception; the same holds for
      // every other typed lookup here.
      Space spaceMall = ViewBindings.findChildViewById(rootView, id);
      if (spaceMall == null) {
        break missingId;
      }

      id = R.id.spaceTask;
      Space spaceTask = ViewBindings.findChildViewById(rootView, id);
      if (spaceTask == null) {
        break missingId;
      }

      id = R.id.spaceWallet;
      Space spaceWallet = ViewBindings.findChildViewById(rootView, id);
      if (spaceWallet == null) {
        break missingId;
      }

      id = R.id.tvMall;
      CustomTextView tvMall = ViewBindings.findChildViewById(rootView, id);
      if (tvMall == null) {
        break missingId;
      }

      id = R.id.tvMallNew;
      CustomTextView tvMallNew = ViewBindings.findChildViewById(rootView, id);
      if (tvMallNew == null) {
        break missingId;
      }

      id = R.id.tvTask;
      CustomTextView tvTask = ViewBindings.findChildViewById(rootView, id);
      if (tvTask == null) {
        break missingId;
      }

      id = R.id.tvTaskNew;
      CustomTextView tvTaskNew = ViewBindings.findChildViewById(rootView, id);
      if (tvTaskNew == null) {
        break missingId;
      }

      id = R.id.tvWallet;
      CustomTextView tvWallet = ViewBindings.findChildViewById(rootView, id);
      if (tvWallet == null) {
        break missingId;
      }

      id = R.id.tvWalletNew;
      CustomTextView tvWalletNew = ViewBindings.findChildViewById(rootView, id);
      if (tvWalletNew == null) {
        break missingId;
      }

      id = R.id.vLine2;
      View vLine2 = ViewBindings.findChildViewById(rootView, id);
      if (vLine2 == null) {
        break missingId;
      }

      id = R.id.vLine3;
      View vLine3 = ViewBindings.findChildViewById(rootView, id);
      if (vLine3 == null) {
        break missingId;
      }

      // The layout's root must be a ConstraintLayout, or this cast throws ClassCastException even
      // after all fourteen children were found.
      return new ItemProfileEntranceBinding((ConstraintLayout) rootView, llMall, llTask, llWallet,
          spaceMall, spaceTask, spaceWallet, tvMall, tvMallNew, tvTask, tvTaskNew, tvWallet,
          tvWalletNew, vLine2, vLine3);
    }
    // getResourceName returns the failed id in full package:id/name form, so the message names the
    // exact view that is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
