/*
 * Binds the item_free_card_record layout: a ConstraintLayout root with a container, a state
 * ImageView, two plain views and six CustomTextViews, each kept in a final public field. Callers
 * either inflate through one of the inflate overloads, which pass the new tree to bind, or call
 * bind on an existing tree. bind checks ten ids in order and throws NullPointerException with the
 * name of the first missing id, so a returned binding has every field set. The object never
 * changes and holds only view references.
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
import com.jalralin.libstyle.CustomTextView;

public final class ItemFreeCardRecordBinding implements ViewBinding {
  /**
   * getRoot() returns this; bind passes in the view it was given after casting it to
   * ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clContainer;

  @NonNull
  public final ImageView ivState;

  @NonNull
  public final View line;

  @NonNull
  public final CustomTextView tvClaimTime;

  @NonNull
  public final CustomTextView tvCount;

  @NonNull
  public final CustomTextView tvExpireTime;

  @NonNull
  public final CustomTextView tvLabel;

  @NonNull
  public final CustomTextView tvTitle;

  @NonNull
  public final CustomTextView tvUnit;

  @NonNull
  public final View vBg;

  /**
   * Arguments arrive in the order bind looks them up, which is also the order of the fields.
   */
  private ItemFreeCardRecordBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clContainer, @NonNull ImageView ivState, @NonNull View line,
      @NonNull CustomTextView tvClaimTime, @NonNull CustomTextView tvCount,
      @NonNull CustomTextView tvExpireTime, @NonNull CustomTextView tvLabel,
      @NonNull CustomTextView tvTitle, @NonNull CustomTextView tvUnit, @NonNull View vBg) {
    this.rootView = rootView;
    this.clContainer = clContainer;
    this.ivState = ivState;
    this.line = line;
    this.tvClaimTime = tvClaimTime;
    this.tvCount = tvCount;
    this.tvExpireTime = tvExpireTime;
    this.tvLabel = tvLabel;
    this.tvTitle = tvTitle;
    this.tvUnit = tvUnit;
    this.vBg = vBg;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemFreeCardRecordBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to passing no parent and no attach, so the caller must add getRoot() to a view
    // hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemFreeCardRecordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches, so inflate returns the layout root itself rather than parent,
    // which bind requires. Attaching is done separately with addView when requested, and parent
    // must then be non-null.
    View root = inflater.inflate(R.layout.item_free_card_record, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemFreeCardRecordBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // A null from any lookup jumps past the return to the throw. Because there are ten lookups, a
    // tree lacking only v_bg still runs nine successful searches before it fails.
    missingId: {
      id = R.id.cl_container;
      ConstraintLayout clContainer = ViewBindings.findChildViewById(rootView, id);
      if (clContainer == null) {
        break missingId;
      }

      id = R.id.iv_state;
      ImageView ivState = ViewBindings.findChildViewById(rootView, id);
      if (ivState == null) {
        break missingId;
      }

      id = R.id.line;
      View line = ViewBindings.findChildViewById(rootView, id);
      if (line == null) {
        break missingId;
      }

      id = R.id.tv_claim_time;
      CustomTextView tvClaimTime = ViewBindings.findChildViewById(rootView, id);
      if (tvClaimTime == null) {
        break missingId;
      }

      id = R.id.tv_count;
      CustomTextView tvCount = ViewBindings.findChildViewById(rootView, id);
      if (tvCount == null) {
        break missingId;
      }

      id = R.id.tv_expire_time;
      CustomTextView tvExpireTime = ViewBindings.findChildViewById(rootView, id);
      if (tvExpireTime == null) {
        break missingId;
      }

      id = R.id.tv_label;
      CustomTextView tvLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvLabel == null) {
        break missingId;
      }

      id = R.id.tv_title;
      CustomTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tv_unit;
      CustomTextView tvUnit = ViewBindings.findChildViewById(rootView, id);
      if (tvUnit == null) {
        break missingId;
      }

      id = R.id.v_bg;
      View vBg = ViewBindings.findChildViewById(rootView, id);
      if (vBg == null) {
        break missingId;
      }

      // Reached only when all ten lookups succeed; a root that is not a ConstraintLayout still
      // fails here with ClassCastException.
      return new ItemFreeCardRecordBinding((ConstraintLayout) rootView, clContainer, ivState, line,
          tvClaimTime, tvCount, tvExpireTime, tvLabel, tvTitle, tvUnit, vBg);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
