/*
 * Gives typed access to the item_banner_ad layout: a FrameLayout container, two text views and a
 * bottom view. inflate builds the view tree, optionally adds it to a parent, and hands it to bind.
 * bind requires all four children to exist under the root and throws otherwise. getRoot returns
 * the ConstraintLayout that holds them.
 */
package com.elnonix.manga.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elnonix.manga.R;
import com.jalralin.libstyle.CustomTextView;

public final class ItemBannerAdBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout flBanner;

  @NonNull
  public final CustomTextView tvCloseAd;

  @NonNull
  public final CustomTextView tvLabel;

  @NonNull
  public final View vBottom;

  private ItemBannerAdBinding(@NonNull ConstraintLayout rootView, @NonNull FrameLayout flBanner,
      @NonNull CustomTextView tvCloseAd, @NonNull CustomTextView tvLabel, @NonNull View vBottom) {
    this.rootView = rootView;
    this.flBanner = flBanner;
    this.tvCloseAd = tvCloseAd;
    this.tvLabel = tvLabel;
    this.vBottom = vBottom;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemBannerAdBinding inflate(@NonNull LayoutInflater inflater) {
    // Since no parent is given, the root keeps whatever LayoutParams the inflater assigns without
    // a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemBannerAdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only to generate matching LayoutParams. Attaching is done by hand below,
    // so attachToParent true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.item_banner_ad, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemBannerAdBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets each failed lookup jump straight to the error path. id is reassigned
    // before every lookup; for example, if flBanner and tvCloseAd are found but tvLabel is not,
    // the exception names tvLabel.
    missingId: {
      id = R.id.flBanner;
      FrameLayout flBanner = ViewBindings.findChildViewById(rootView, id);
      if (flBanner == null) {
        break missingId;
      }

      id = R.id.tvCloseAd;
      CustomTextView tvCloseAd = ViewBindings.findChildViewById(rootView, id);
      if (tvCloseAd == null) {
        break missingId;
      }

      id = R.id.tvLabel;
      CustomTextView tvLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvLabel == null) {
        break missingId;
      }

      id = R.id.vBottom;
      // vBottom is looked up as a plain View, so any view type carrying that ID in the layout
      // satisfies it.
      View vBottom = ViewBindings.findChildViewById(rootView, id);
      if (vBottom == null) {
        break missingId;
      }

      // Casting rootView assumes the inflated layout's root element is a ConstraintLayout; a
      // different root throws ClassCastException.
      return new ItemBannerAdBinding((ConstraintLayout) rootView, flBanner, tvCloseAd, tvLabel,
          vBottom);
    }
    // id still holds the value that failed, and its resource name is appended to the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
