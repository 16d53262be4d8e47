/*
 * Connects the dialog_discount_event_rules layout to typed view references. inflate builds the
 * view tree and hands its root to bind. bind finds seven named children and passes them, with the
 * root, to the private constructor. Because bind is the only caller of the constructor, an
 * instance exists only if every child was found and the root is a ConstraintLayout. Callers then
 * use the public final fields for the children and getRoot for the root.
 */
package com.elnonix.manga.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.drawee.view.SimpleDraweeView;
import com.elnonix.manga.R;
import com.jalralin.libstyle.CustomTextView;

public final class DialogDiscountEventRulesBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot. It is the same view object that bind received,
   * cast to ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final SimpleDraweeView ivContent;

  @NonNull
  public final NestedScrollView scroll;

  @NonNull
  public final CustomTextView tvContent;

  @NonNull
  public final CustomTextView tvContent2;

  @NonNull
  public final CustomTextView tvNext;

  @NonNull
  public final CustomTextView tvTitle;

  private DialogDiscountEventRulesBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivClose, @NonNull SimpleDraweeView ivContent,
      @NonNull NestedScrollView scroll, @NonNull CustomTextView tvContent,
      @NonNull CustomTextView tvContent2, @NonNull CustomTextView tvNext,
      @NonNull CustomTextView tvTitle) {
    this.rootView = rootView;
    this.ivClose = ivClose;
    this.ivContent = ivContent;
    this.scroll = scroll;
    this.tvContent = tvContent;
    this.tvContent2 = tvContent2;
    this.tvNext = tvNext;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogDiscountEventRulesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogDiscountEventRulesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated against parent but never attached here, so it still gets layout params
    // generated by that parent. Attaching is done only by the explicit addView below, which means
    // attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_discount_event_rules, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogDiscountEventRulesBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by resource name.
    int id;
    // A break out of this labeled block skips the return and lands on the throw, with id still
    // holding the ID whose lookup failed. For example, if iv_close is found but iv_content is not,
    // the message names iv_content.
    missingId: {
      id = R.id.iv_close;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.iv_content;
      SimpleDraweeView ivContent = ViewBindings.findChildViewById(rootView, id);
      if (ivContent == null) {
        break missingId;
      }

      id = R.id.scroll;
      NestedScrollView scroll = ViewBindings.findChildViewById(rootView, id);
      if (scroll == null) {
        break missingId;
      }

      id = R.id.tv_content;
      CustomTextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.tv_content2;
      CustomTextView tvContent2 = ViewBindings.findChildViewById(rootView, id);
      if (tvContent2 == null) {
        break missingId;
      }

      id = R.id.tv_next;
      CustomTextView tvNext = ViewBindings.findChildViewById(rootView, id);
      if (tvNext == null) {
        break missingId;
      }

      id = R.id.tv_title;
      CustomTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // This cast throws ClassCastException if rootView is not a ConstraintLayout, even when all
      // seven children were found.
      return new DialogDiscountEventRulesBinding((ConstraintLayout) rootView, ivClose, ivContent,
          scroll, tvContent, tvContent2, tvNext, tvTitle);
    }
    // Turns the numeric ID into its resource name so the exception message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
