/*
 * Binds the item_subscription_footer layout. inflate creates the view tree and passes its root to
 * bind, which finds two required text views by id and wraps them with the root in a new instance.
 * If either view is absent, bind throws instead of returning, so callers never see a null field.
 */
package com.elnonix.manga.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elnonix.manga.R;
import com.jalralin.libstyle.CustomTextView;

public final class ItemSubscriptionFooterBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CustomTextView tvNote;

  @NonNull
  public final CustomTextView tvSubscription;

  private ItemSubscriptionFooterBinding(@NonNull RelativeLayout rootView,
      @NonNull CustomTextView tvNote, @NonNull CustomTextView tvSubscription) {
    this.rootView = rootView;
    this.tvNote = tvNote;
    this.tvSubscription = tvSubscription;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSubscriptionFooterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSubscriptionFooterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets parent only for layout params, and attaching is done by hand below. That
    // needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.item_subscription_footer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSubscriptionFooterBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // tv_note is checked first, so if both views are absent the exception names tv_note and
    // tv_subscription is never looked up.
    missingId: {
      id = R.id.tv_note;
      CustomTextView tvNote = ViewBindings.findChildViewById(rootView, id);
      if (tvNote == null) {
        break missingId;
      }

      id = R.id.tv_subscription;
      CustomTextView tvSubscription = ViewBindings.findChildViewById(rootView, id);
      if (tvSubscription == null) {
        break missingId;
      }

      // Needs a RelativeLayout root, and any other root type fails this cast with
      // ClassCastException.
      return new ItemSubscriptionFooterBinding((RelativeLayout) rootView, tvNote, tvSubscription);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
