/*
 * Binds the item_premium_gift layout to typed references, so callers reach its seven views without
 * their own lookups. Either inflate overload builds the view tree and hands its root to bind. bind
 * finds each required child by id in a fixed order and passes them all to the private constructor.
 * A missing child makes bind throw a NullPointerException naming that id, so every returned
 * binding holds all seven views. The fields are final and set once, so a binding refers to the
 * same views for its whole life.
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

public final class ItemPremiumGiftBinding implements ViewBinding {
  /**
   * Private and reached only through getRoot; it is the very view given to bind, cast to
   * ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Each public view is found beneath the root by bind and is non-null in any binding built,
   * because bind throws before construction when one is absent.
   */
  @NonNull
  public final ConstraintLayout clContent;

  @NonNull
  public final ImageView ivIcon;

  @NonNull
  public final CustomTextView tvGet;

  @NonNull
  public final CustomTextView tvGift;

  @NonNull
  public final CustomTextView tvLabel;

  @NonNull
  public final CustomTextView tvMarker;

  @NonNull
  public final CustomTextView tvTime;

  private ItemPremiumGiftBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clContent, @NonNull ImageView ivIcon, @NonNull CustomTextView tvGet,
      @NonNull CustomTextView tvGift, @NonNull CustomTextView tvLabel,
      @NonNull CustomTextView tvMarker, @NonNull CustomTextView tvTime) {
    this.rootView = rootView;
    this.clContent = clContent;
    this.ivIcon = ivIcon;
    this.tvGet = tvGet;
    this.tvGift = tvGift;
    this.tvLabel = tvLabel;
    this.tvMarker = tvMarker;
    this.tvTime = tvTime;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPremiumGiftBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root gets no parent-made layout params and is attached nowhere;
    // the caller must add it to a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPremiumGiftBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // False is passed so LayoutInflater returns the layout's own root rather than parent, which
    // still supplies layout params. With attachToParent true, parent must be non-null, since
    // addView is called on it.
    View root = inflater.inflate(R.layout.item_premium_gift, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPremiumGiftBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be reported by name.
    int id;
    // Any break skips the return and falls to the throw, with id still holding the lookup that
    // failed. For example, if ivIcon and tvTime are both absent, lookups stop at ivIcon and the
    // message names only ivIcon.
    missingId: {
      id = R.id.clContent;
      ConstraintLayout clContent = ViewBindings.findChildViewById(rootView, id);
      if (clContent == null) {
        break missingId;
      }

      id = R.id.ivIcon;
      ImageView ivIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivIcon == null) {
        break missingId;
      }

      id = R.id.tvGet;
      // A view found under this id but of another class makes the typed assignment throw
      // ClassCastException instead of the named exception.
      CustomTextView tvGet = ViewBindings.findChildViewById(rootView, id);
      if (tvGet == null) {
        break missingId;
      }

      id = R.id.tvGift;
      CustomTextView tvGift = ViewBindings.findChildViewById(rootView, id);
      if (tvGift == null) {
        break missingId;
      }

      id = R.id.tvLabel;
      CustomTextView tvLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvLabel == null) {
        break missingId;
      }

      id = R.id.tvMarker;
      CustomTextView tvMarker = ViewBindings.findChildViewById(rootView, id);
      if (tvMarker == null) {
        break missingId;
      }

      id = R.id.tvTime;
      CustomTextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      // The layout's root must itself be a ConstraintLayout, or this cast throws
      // ClassCastException even after all seven children were found.
      return new ItemPremiumGiftBinding((ConstraintLayout) rootView, clContent, ivIcon, tvGet,
          tvGift, tvLabel, tvMarker, tvTime);
    }
    // getResourceName yields the full package:id/name form, so the message shows the exact id that
    // failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
