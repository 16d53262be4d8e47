/*
 * Wraps the item_cards_flipper layout, whose root is a LinearLayout holding two text views.
 * inflate creates the view tree and passes it to bind. bind looks up tvContent and then
 * tvNickname, and returns a binding only when both exist. getRoot exposes the LinearLayout for
 * adding to a container.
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

import com.elnonix.manga.R;
import com.jalralin.libstyle.CustomTextView;

public final class ItemCardsFlipperBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CustomTextView tvContent;

  @NonNull
  public final CustomTextView tvNickname;

  private ItemCardsFlipperBinding(@NonNull LinearLayout rootView,
      @NonNull CustomTextView tvContent, @NonNull CustomTextView tvNickname) {
    this.rootView = rootView;
    this.tvContent = tvContent;
    this.tvNickname = tvNickname;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCardsFlipperBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCardsFlipperBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent but not attaching it gives the root LayoutParams for that parent.
    // The addView call that follows requires parent to be non-null whenever attachToParent is
    // true.
    View root = inflater.inflate(R.layout.item_cards_flipper, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCardsFlipperBinding bind(@NonNull View rootView) {
    int id;
    // If tvContent is absent, the break leaves id at tvContent's value and tvNickname is never
    // searched.
    missingId: {
      id = R.id.tvContent;
      CustomTextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.tvNickname;
      CustomTextView tvNickname = ViewBindings.findChildViewById(rootView, id);
      if (tvNickname == null) {
        break missingId;
      }

      // The root must be a LinearLayout for this cast to succeed; otherwise ClassCastException is
      // thrown.
      return new ItemCardsFlipperBinding((LinearLayout) rootView, tvContent, tvNickname);
    }
    // Converts the failing ID to its resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
