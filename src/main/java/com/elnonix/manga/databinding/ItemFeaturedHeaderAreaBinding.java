/*
 * Gives typed access to the item_featured_header_area layout, whose root is an
 * EventConstraintLayout, and to a Placeholder, a SimpleDraweeView, an ImageView and two text views
 * inside it. Both inflate overloads inflate the layout detached and pass it to bind. bind takes
 * the root itself as eclRoot, then finds the other five children by id. It throws a
 * NullPointerException naming the first missing id, so a returned binding never has a null field.
 */
package com.elnonix.manga.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Placeholder;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.drawee.view.SimpleDraweeView;
import com.elnonix.manga.R;
import com.elnonix.manga.libbase.view.event.EventConstraintLayout;
import com.jalralin.libstyle.CustomTextView;

public final class ItemFeaturedHeaderAreaBinding implements ViewBinding {
  @NonNull
  private final EventConstraintLayout rootView;

  /**
   * Refers to the same view as rootView, so getRoot and eclRoot return one object.
   */
  @NonNull
  public final EventConstraintLayout eclRoot;

  @NonNull
  public final Placeholder holderHeaderArea;

  @NonNull
  public final SimpleDraweeView ivHeaderArea;

  @NonNull
  public final ImageView ivHeaderAreaGet;

  @NonNull
  public final CustomTextView tvHeaderArea;

  @NonNull
  public final CustomTextView tvHeaderAreaGet;

  private ItemFeaturedHeaderAreaBinding(@NonNull EventConstraintLayout rootView,
      @NonNull EventConstraintLayout eclRoot, @NonNull Placeholder holderHeaderArea,
      @NonNull SimpleDraweeView ivHeaderArea, @NonNull ImageView ivHeaderAreaGet,
      @NonNull CustomTextView tvHeaderArea, @NonNull CustomTextView tvHeaderAreaGet) {
    this.rootView = rootView;
    this.eclRoot = eclRoot;
    this.holderHeaderArea = holderHeaderArea;
    this.ivHeaderArea = ivHeaderArea;
    this.ivHeaderAreaGet = ivHeaderAreaGet;
    this.tvHeaderArea = tvHeaderArea;
    this.tvHeaderAreaGet = tvHeaderAreaGet;
  }

  @Override
  @NonNull
  public EventConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemFeaturedHeaderAreaBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the returned view is not attached and has no parent-derived layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemFeaturedHeaderAreaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_featured_header_area, parent, false);
    // attachToParent true needs a non-null parent. The view is added after inflation so that bind
    // gets the root and not the parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemFeaturedHeaderAreaBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id so a missing view can be reported by name.
    int id;
    missingId: {
      // Taken by cast rather than lookup, since findChildViewById searches only descendants. This
      // step cannot break out of the block, but a root of another type throws ClassCastException
      // before any lookup runs.
      EventConstraintLayout eclRoot = (EventConstraintLayout) rootView;

      // id is first assigned here, so every break below leaves it holding a real lookup id.
      id = R.id.holder_header_area;
      Placeholder holderHeaderArea = ViewBindings.findChildViewById(rootView, id);
      if (holderHeaderArea == null) {
        break missingId;
      }

      id = R.id.iv_header_area;
      SimpleDraweeView ivHeaderArea = ViewBindings.findChildViewById(rootView, id);
      if (ivHeaderArea == null) {
        break missingId;
      }

      id = R.id.iv_header_area_get;
      ImageView ivHeaderAreaGet = ViewBindings.findChildViewById(rootView, id);
      if (ivHeaderAreaGet == null) {
        break missingId;
      }

      id = R.id.tv_header_area;
      CustomTextView tvHeaderArea = ViewBindings.findChildViewById(rootView, id);
      if (tvHeaderArea == null) {
        break missingId;
      }

      id = R.id.tv_header_area_get;
      CustomTextView tvHeaderAreaGet = ViewBindings.findChildViewById(rootView, id);
      if (tvHeaderAreaGet == null) {
        break missingId;
      }

      // This cast repeats the one above on the same object, so it cannot fail once eclRoot was
      // assigned.
      return new ItemFeaturedHeaderAreaBinding((EventConstraintLayout) rootView, eclRoot,
          holderHeaderArea, ivHeaderArea, ivHeaderAreaGet, tvHeaderArea, tvHeaderAreaGet);
    }
    // getResourceName maps the failed id to package:type/entry form, for example
    // com.elnonix.manga:id/tv_header_area_get.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
