/*
 * Holds typed references to the twelve required child views of one dialog layout whose root is a
 * ConstraintLayout, among them a RecyclerView, six CustomTextView labels and four fields typed
 * only as View. Both inflate overloads end in bind, and a caller that already has the inflated
 * root can call bind directly. bind resolves every child id in a fixed order and only then calls
 * the private constructor, so a returned instance never holds a null field. If any child is
 * absent, binding stops with a NullPointerException naming that id.
 */
package com.elnonix.manga.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elnonix.manga.R;
import com.jalralin.libstyle.CustomTextView;

public final class DialogGetFreeCardSuccessBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot, so callers reach the root with its
   * ConstraintLayout type and cannot replace it.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final ImageView ivFreeCard;

  /**
   * Declared as a plain View even though the other iv fields are ImageView, so bind accepts any
   * view type under this id, and ImageView calls on it need a cast.
   */
  @NonNull
  public final View ivFreeCardTime;

  @NonNull
  public final RecyclerView rvContainer;

  @NonNull
  public final CustomTextView tvFreeCard;

  @NonNull
  public final CustomTextView tvFreeCardLabel;

  @NonNull
  public final CustomTextView tvFreeCardTime;

  @NonNull
  public final CustomTextView tvRecommend;

  @NonNull
  public final CustomTextView tvTitle;

  @NonNull
  public final View vBg;

  @NonNull
  public final View vLeftLine;

  @NonNull
  public final View vRightLine;

  /**
   * Only bind calls this, and only after all twelve lookups have succeeded, which is what makes
   * every public field safe to dereference.
   */
  private DialogGetFreeCardSuccessBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivClose, @NonNull ImageView ivFreeCard, @NonNull View ivFreeCardTime,
      @NonNull RecyclerView rvContainer, @NonNull CustomTextView tvFreeCard,
      @NonNull CustomTextView tvFreeCardLabel, @NonNull CustomTextView tvFreeCardTime,
      @NonNull CustomTextView tvRecommend, @NonNull CustomTextView tvTitle, @NonNull View vBg,
      @NonNull View vLeftLine, @NonNull View vRightLine) {
    this.rootView = rootView;
    this.ivClose = ivClose;
    this.ivFreeCard = ivFreeCard;
    this.ivFreeCardTime = ivFreeCardTime;
    this.rvContainer = rvContainer;
    this.tvFreeCard = tvFreeCard;
    this.tvFreeCardLabel = tvFreeCardLabel;
    this.tvFreeCardTime = tvFreeCardTime;
    this.tvRecommend = tvRecommend;
    this.tvTitle = tvTitle;
    this.vBg = vBg;
    this.vLeftLine = vLeftLine;
    this.vRightLine = vRightLine;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogGetFreeCardSuccessBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the root is built without a parent's layout params and stays detached
    // until the caller adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogGetFreeCardSuccessBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false even when attaching is wanted: the parent still supplies
    // layout params for the root, and inflate returns the root itself rather than the parent,
    // which bind needs; the root is then added by hand.
    View root = inflater.inflate(2131493038, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogGetFreeCardSuccessBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing child view.
    int id;
    // Lookups run in field order, so when tvTitle and vBg are both absent the exception names
    // tvTitle, the one checked first.
    missingId: {
      id = R.id.ivClose;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.ivFreeCard;
      ImageView ivFreeCard = ViewBindings.findChildViewById(rootView, id);
      if (ivFreeCard == null) {
        break missingId;
      }

      id = R.id.ivFreeCardTime;
      View ivFreeCardTime = ViewBindings.findChildViewById(rootView, id);
      if (ivFreeCardTime == null) {
        break missingId;
      }

      id = R.id.rvContainer;
      RecyclerView rvContainer = ViewBindings.findChildViewById(rootView, id);
      if (rvContainer == null) {
        break missingId;
      }

      id = R.id.tvFreeCard;
      CustomTextView tvFreeCard = ViewBindings.findChildViewById(rootView, id);
      if (tvFreeCard == null) {
        break missingId;
      }

      id = R.id.tvFreeCardLabel;
      CustomTextView tvFreeCardLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvFreeCardLabel == null) {
        break missingId;
      }

      id = R.id.tvFreeCardTime;
      CustomTextView tvFreeCardTime = ViewBindings.findChildViewById(rootView, id);
      if (tvFreeCardTime == null) {
        break missingId;
      }

      id = R.id.tvRecommend;
      CustomTextView tvRecommend = ViewBindings.findChildViewById(rootView, id);
      if (tvRecommend == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      CustomTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.vBg;
      View vBg = ViewBindings.findChildViewById(rootView, id);
      if (vBg == null) {
        break missingId;
      }

      id = R.id.vLeftLine;
      View vLeftLine = ViewBindings.findChildViewById(rootView, id);
      if (vLeftLine == null) {
        break missingId;
      }

      id = R.id.vRightLine;
      View vRightLine = ViewBindings.findChildViewById(rootView, id);
      if (vRightLine == null) {
        break missingId;
      }

      // The cast requires the root to be a ConstraintLayout; any other root type fails here with
      // ClassCastException even though every child was found.
      return new DialogGetFreeCardSuccessBinding((ConstraintLayout) rootView, ivClose, ivFreeCard,
          ivFreeCardTime, rvContainer, tvFreeCard, tvFreeCardLabel, tvFreeCardTime, tvRecommend,
          tvTitle, vBg, vLeftLine, vRightLine);
    }
    // Reached only through a break, so id still holds the last id tried, which is the missing one;
    // getResourceName turns it into its package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
