/*
 * Binds the item_read_goods_receive layout: a ConstraintLayout root holding a cover image, content
 * and tag texts, and a title that uses the project's EventTextView type. The inflate overloads
 * feed the inflated root to bind, which looks up all four children and only then calls the private
 * constructor. A binding therefore either has every field set or is never created.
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
import com.elnonix.manga.libbase.view.event.EventTextView;
import com.jalralin.libstyle.CustomTextView;

public final class ItemReadGoodsReceiveBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivCover;

  @NonNull
  public final CustomTextView tvContent;

  @NonNull
  public final CustomTextView tvTag;

  @NonNull
  public final EventTextView tvTitle;

  private ItemReadGoodsReceiveBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivCover, @NonNull CustomTextView tvContent, @NonNull CustomTextView tvTag,
      @NonNull EventTextView tvTitle) {
    this.rootView = rootView;
    this.ivCover = ivCover;
    this.tvContent = tvContent;
    this.tvTag = tvTag;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemReadGoodsReceiveBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemReadGoodsReceiveBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is always inflated detached so that the result is its own root. Attaching, when
    // asked, is a separate addView call.
    View root = inflater.inflate(R.layout.item_read_goods_receive, parent, false);
    // With attachToParent true, parent must not be null, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemReadGoodsReceiveBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // Lookups run in the order ivCover, tvContent, tvTag, tvTitle, and the first null one breaks
    // out. If only tvTag is missing, the message names tvTag.
    missingId: {
      id = R.id.ivCover;
      ImageView ivCover = ViewBindings.findChildViewById(rootView, id);
      if (ivCover == null) {
        break missingId;
      }

      id = R.id.tvContent;
      CustomTextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.tvTag;
      CustomTextView tvTag = ViewBindings.findChildViewById(rootView, id);
      if (tvTag == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      // The lookup is cast to EventTextView on assignment, so the view with this id in the layout
      // must be of that class or a subclass.
      EventTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, or this cast throws ClassCastException.
      return new ItemReadGoodsReceiveBinding((ConstraintLayout) rootView, ivCover, tvContent, tvTag,
          tvTitle);
    }
    // Runs only after a break, and turns the failing id into its resource name for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
