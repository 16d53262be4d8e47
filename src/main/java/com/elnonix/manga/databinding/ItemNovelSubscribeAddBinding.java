/*
 * Wraps the item_novel_subscribe_add layout: a RelativeLayout root holding one SimpleDraweeView,
 * ivAdd. inflate builds the view tree and hands its root to bind, while bind alone serves a tree
 * that already exists, such as a reused item view. Either path throws a NullPointerException
 * naming the id when ivAdd is absent.
 */
package com.elnonix.manga.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.facebook.drawee.view.SimpleDraweeView;
import com.elnonix.manga.R;

public final class ItemNovelSubscribeAddBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final SimpleDraweeView ivAdd;

  private ItemNovelSubscribeAddBinding(@NonNull RelativeLayout rootView,
      @NonNull SimpleDraweeView ivAdd) {
    this.rootView = rootView;
    this.ivAdd = ivAdd;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemNovelSubscribeAddBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemNovelSubscribeAddBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false, inflate returns the inflated root itself, which bind needs;
    // attaching happens afterwards through addView, so a true flag requires a non-null parent.
    View root = inflater.inflate(R.layout.item_novel_subscribe_add, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemNovelSubscribeAddBinding bind(@NonNull View rootView) {
    // Looks up each required view; the first missing one breaks out with its id.
    int id;
    missingId: {
      id = R.id.ivAdd;
      SimpleDraweeView ivAdd = rootView.findViewById(id);
      if (ivAdd == null) {
        break missingId;
      }

      // The cast assumes the view passed in is the layout's RelativeLayout root; any other root
      // type throws ClassCastException.
      return new ItemNovelSubscribeAddBinding((RelativeLayout) rootView, ivAdd);
    }
    // Only ivAdd is checked, so the message always names that id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
