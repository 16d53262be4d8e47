/*
 * Wraps the views of the dialog_read_goods_gift layout in typed fields. Both inflate methods load
 * the layout and pass its root to bind. bind looks up four child views by id and stops at the
 * first one that is absent; otherwise it builds a binding whose fields never change. getRoot
 * returns the ConstraintLayout root, which the caller shows as the dialog content.
 */
package com.elnonix.manga.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elnonix.manga.R;
import com.jalralin.libstyle.CustomTextView;

public final class DialogReadGoodsGiftBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout group;

  @NonNull
  public final ImageView ivTitle;

  @NonNull
  public final RecyclerView rvContainer;

  @NonNull
  public final CustomTextView tvOk;

  private DialogReadGoodsGiftBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout group, @NonNull ImageView ivTitle,
      @NonNull RecyclerView rvContainer, @NonNull CustomTextView tvOk) {
    this.rootView = rootView;
    this.group = group;
    this.ivTitle = ivTitle;
    this.rvContainer = rvContainer;
    this.tvOk = tvOk;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogReadGoodsGiftBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's XML layout parameters are not resolved against any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogReadGoodsGiftBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false makes the call return the layout root, not the parent. If
    // attachToParent is true, parent must not be null, or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.dialog_read_goods_gift, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogReadGoodsGiftBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks to the shared error path below. id is set before each lookup, so
    // the message names the id that came back null.
    missingId: {
      id = R.id.group;
      ConstraintLayout group = ViewBindings.findChildViewById(rootView, R.id.group);
      if (group == null) {
        break missingId;
      }

      id = R.id.iv_title;
      ImageView ivTitle = ViewBindings.findChildViewById(rootView, R.id.iv_title);
      if (ivTitle == null) {
        break missingId;
      }

      id = R.id.rv_container;
      RecyclerView rvContainer = ViewBindings.findChildViewById(rootView, R.id.rv_container);
      if (rvContainer == null) {
        break missingId;
      }

      id = R.id.tv_ok;
      CustomTextView tvOk = ViewBindings.findChildViewById(rootView, R.id.tv_ok);
      if (tvOk == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout's root is not a ConstraintLayout.
      return new DialogReadGoodsGiftBinding((ConstraintLayout) rootView, group, ivTitle,
          rvContainer, tvOk);
    }
    // getResourceName turns the numeric id into its package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
