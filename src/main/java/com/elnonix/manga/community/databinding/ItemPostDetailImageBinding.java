/*
 * Wraps the item_post_detail_image layout, a FrameLayout holding one required Fresco
 * SimpleDraweeView. inflate builds the view tree and passes its root to bind. bind finds the image
 * view by id and returns the binding, or throws with the id's name when the view is absent.
 */
package com.elnonix.manga.community.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.drawee.view.SimpleDraweeView;
import com.elnonix.manga.R;

public final class ItemPostDetailImageBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final SimpleDraweeView ivContent;

  private ItemPostDetailImageBinding(@NonNull FrameLayout rootView,
      @NonNull SimpleDraweeView ivContent) {
    this.rootView = rootView;
    this.ivContent = ivContent;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPostDetailImageBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.iv_content;
      // The found view is cast to SimpleDraweeView on assignment, so a view of another type under
      // iv_content throws ClassCastException instead of reaching the error path.
      SimpleDraweeView ivContent = ViewBindings.findChildViewById(rootView, id);
      if (ivContent == null) {
        break missingId;
      }

      return new ItemPostDetailImageBinding((FrameLayout) rootView, ivContent);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static ItemPostDetailImageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPostDetailImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent always false lets a non-null parent supply layout params
    // without adding the view. The view is added by hand below only when asked, so passing true
    // requires a non-null parent.
    View root = inflater.inflate(R.layout.item_post_detail_image, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
