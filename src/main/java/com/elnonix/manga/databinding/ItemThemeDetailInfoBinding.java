/*
 * Binds the item_theme_detail_info layout, keeping its ConstraintLayout root plus an image view
 * and two text views found beneath it. Callers either inflate the layout here, optionally
 * attaching it to a parent, or pass an existing view to bind. Every path ends in bind, which
 * either returns a fully populated binding or throws a NullPointerException that names the first
 * id it could not resolve.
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

public final class ItemThemeDetailInfoBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final SimpleDraweeView ivCover;

  @NonNull
  public final CustomTextView tvDescription;

  /**
   * tvName is specific to this layout; the other two ids also appear in
   * ItemThemeDetailBannerBinding, but each binding resolves them within its own root.
   */
  @NonNull
  public final CustomTextView tvName;

  private ItemThemeDetailInfoBinding(@NonNull ConstraintLayout rootView,
      @NonNull SimpleDraweeView ivCover, @NonNull CustomTextView tvDescription,
      @NonNull CustomTextView tvName) {
    this.rootView = rootView;
    this.ivCover = ivCover;
    this.tvDescription = tvDescription;
    this.tvName = tvName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemThemeDetailInfoBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience form; the result is detached and has no parent-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemThemeDetailInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false, then calling addView, gives the same result as attaching
    // in the inflater; a null parent with attachToParent true fails at addView.
    View root = inflater.inflate(R.layout.item_theme_detail_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemThemeDetailInfoBinding bind(@NonNull View rootView) {
    // Tracks the id being looked up so a missing view can be named in the exception.
    int id;
    // The order here decides the error: if both tvDescription and tvName are missing, only
    // tvDescription is reported, because the block exits at the first miss.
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

      id = R.id.tvName;
      CustomTextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      // The cast requires the root to be a ConstraintLayout and throws ClassCastException
      // otherwise.
      return new ItemThemeDetailInfoBinding((ConstraintLayout) rootView, ivCover, tvDescription,
          tvName);
    }
    // getResourceName returns a package:type/entry string, so a missing tvName gives a message
    // ending in something like package:id/tvName.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
