/*
 * Binds the item_theme_detail_banner layout: a ConstraintLayout root with one SimpleDraweeView and
 * two CustomTextView descendants. inflate inflates the layout, attaches it to a parent only on
 * request, and delegates to bind. bind resolves the three ids in order and returns the binding
 * only when all three are found; otherwise it throws with the failing id's name.
 */
package com.elnonix.manga.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.drawee.view.SimpleDraweeView;
import com.elnonix.manga.R;
import com.jalralin.libstyle.CustomTextView;

public final class ItemThemeDetailBannerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * ItemThemeDetailInfoBinding also binds ids named ivCover and tvDescription, but each bind
   * searches only inside its own root, so two bindings never share a view.
   */
  @NonNull
  public final SimpleDraweeView ivCover;

  @NonNull
  public final CustomTextView tvDescription;

  @NonNull
  public final CustomTextView tvTotal;

  private ItemThemeDetailBannerBinding(@NonNull ConstraintLayout rootView,
      @NonNull SimpleDraweeView ivCover, @NonNull CustomTextView tvDescription,
      @NonNull CustomTextView tvTotal) {
    this.rootView = rootView;
    this.ivCover = ivCover;
    this.tvDescription = tvDescription;
    this.tvTotal = tvTotal;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemThemeDetailBannerBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent given, the root is built without layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemThemeDetailBannerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets the parent only to build layout params; attaching is done separately below
    // and requires parent to be non-null.
    View root = inflater.inflate(R.layout.item_theme_detail_banner, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemThemeDetailBannerBinding bind(@NonNull View rootView) {
    // Tracks the id being looked up so a missing view can be named in the exception.
    int id;
    // Each lookup searches the root's children and their descendants; if the root is not a
    // ViewGroup, every lookup returns null and the first one, ivCover, is the id reported.
    missingId: {
      id = R.id.ivCover;
      SimpleDraweeView ivCover = ViewBindings.findChildViewById(rootView, id);
      if (ivCover == null) {
        break missingId;
      }

      id = R.id.tvDescription;
      CustomTextView tvDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvDescription == null) {
        break missingId;
      }

      id = R.id.tvTotal;
      CustomTextView tvTotal = ViewBindings.findChildViewById(rootView, id);
      if (tvTotal == null) {
        break missingId;
      }

      // Reached only after all three lookups succeed; the cast throws ClassCastException if the
      // root is not a ConstraintLayout.
      return new ItemThemeDetailBannerBinding((ConstraintLayout) rootView, ivCover, tvDescription,
          tvTotal);
    }
    // For example, if tvTotal is absent, id still equals R.id.tvTotal and its resource name ends
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
