/*
 * Binds the reward gift item layout, whose root is a LinearLayout, to three typed children: an
 * image view, an inner LinearLayout and a score text. inflate creates the tree and passes it to
 * bind. bind returns a binding only when all three children are found and otherwise throws with
 * the missing id.
 */
package com.elnonix.manga.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.drawee.view.SimpleDraweeView;
import com.elnonix.manga.R;
import com.jalralin.libstyle.CustomTextView;

public final class ItemRewardGiftBinding implements ViewBinding {
  /**
   * Typed as LinearLayout, so getRoot also returns LinearLayout and bind casts the root to that
   * type.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final SimpleDraweeView ivCover;

  /**
   * A LinearLayout below the root, found by ll_gift; it is a separate view from rootView even
   * though both share the type.
   */
  @NonNull
  public final LinearLayout llGift;

  @NonNull
  public final CustomTextView tvScore;

  private ItemRewardGiftBinding(@NonNull LinearLayout rootView, @NonNull SimpleDraweeView ivCover,
      @NonNull LinearLayout llGift, @NonNull CustomTextView tvScore) {
    this.rootView = rootView;
    this.ivCover = ivCover;
    this.llGift = llGift;
    this.tvScore = tvScore;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemRewardGiftBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemRewardGiftBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // inflate returns the root rather than the parent because of false; a true attachToParent then
    // adds it by hand and needs a non-null parent.
    View root = inflater.inflate(R.layout.item_reward_gift, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemRewardGiftBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Lookups run iv_cover, ll_gift, tv_score, and id keeps the failing one, so if ll_gift and
    // tv_score are both absent the error names ll_gift.
    missingId: {
      id = R.id.iv_cover;
      SimpleDraweeView ivCover = ViewBindings.findChildViewById(rootView, id);
      if (ivCover == null) {
        break missingId;
      }

      id = R.id.ll_gift;
      LinearLayout llGift = ViewBindings.findChildViewById(rootView, id);
      if (llGift == null) {
        break missingId;
      }

      id = R.id.tv_score;
      CustomTextView tvScore = ViewBindings.findChildViewById(rootView, id);
      if (tvScore == null) {
        break missingId;
      }

      // The root cast happens after the lookups, so a root other than LinearLayout throws
      // ClassCastException once all three children have been found.
      return new ItemRewardGiftBinding((LinearLayout) rootView, ivCover, llGift, tvScore);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
