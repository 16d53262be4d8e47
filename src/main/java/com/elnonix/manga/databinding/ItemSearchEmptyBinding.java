/*
 * Inflates the item_search_empty layout, or wraps a view tree already inflated from it, and
 * exposes the ConstraintLayout root plus six child views as final fields. Both inflate overloads
 * end in bind. bind looks up each child by id in a fixed order and builds an instance only once
 * every lookup succeeds. Otherwise it throws, naming the first id it could not find. Instances are
 * fixed holders, so callers read the fields directly once bind has returned.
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

public final class ItemSearchEmptyBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivRefresh;

  @NonNull
  public final CustomTextView tvContent;

  @NonNull
  public final CustomTextView tvContentTag;

  @NonNull
  public final CustomTextView tvEmpty;

  @NonNull
  public final View vLine;

  @NonNull
  public final View vLine2;

  /**
   * Private so that every instance comes from bind, which has already checked that each view is
   * non-null.
   */
  private ItemSearchEmptyBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivRefresh,
      @NonNull CustomTextView tvContent, @NonNull CustomTextView tvContentTag,
      @NonNull CustomTextView tvEmpty, @NonNull View vLine, @NonNull View vLine2) {
    this.rootView = rootView;
    this.ivRefresh = ivRefresh;
    this.tvContent = tvContent;
    this.tvContentTag = tvContentTag;
    this.tvEmpty = tvEmpty;
    this.vLine = vLine;
    this.vLine2 = vLine2;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSearchEmptyBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the root gets no layout parameters from a container and is never
    // attached, so the caller must add it somewhere itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSearchEmptyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, even when a parent is given, so the parent only
    // supplies layout parameters and the returned view is the item root rather than the parent.
    View root = inflater.inflate(R.layout.item_search_empty, parent, false);
    // A caller passing true must also pass a non-null parent, since addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSearchEmptyBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.iv_refresh;
      // findChildViewById searches the descendants of rootView for the id. The order of these
      // lookups decides which id is reported when several are absent: if both tv_content and
      // v_line are missing, the message names tv_content.
      ImageView ivRefresh = ViewBindings.findChildViewById(rootView, id);
      if (ivRefresh == null) {
        break missingId;
      }

      id = R.id.tv_content;
      CustomTextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.tv_content_tag;
      CustomTextView tvContentTag = ViewBindings.findChildViewById(rootView, id);
      if (tvContentTag == null) {
        break missingId;
      }

      id = R.id.tv_empty;
      CustomTextView tvEmpty = ViewBindings.findChildViewById(rootView, id);
      if (tvEmpty == null) {
        break missingId;
      }

      id = R.id.v_line;
      View vLine = ViewBindings.findChildViewById(rootView, id);
      if (vLine == null) {
        break missingId;
      }

      id = R.id.v_line2;
      View vLine2 = ViewBindings.findChildViewById(rootView, id);
      if (vLine2 == null) {
        break missingId;
      }

      // The cast ties this holder to a ConstraintLayout root; a layout with another root type
      // fails here with ClassCastException rather than the missing-view error.
      return new ItemSearchEmptyBinding((ConstraintLayout) rootView, ivRefresh, tvContent,
          tvContentTag, tvEmpty, vLine, vLine2);
    }
    // id still holds the last value assigned before the break, and getResourceName turns it into a
    // full package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
