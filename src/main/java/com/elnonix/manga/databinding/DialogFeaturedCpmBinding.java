/*
 * Gives typed access to the close image and the cover image of the dialog_featured_cpm layout,
 * whose root is a LinearLayout. Both inflate overloads end in bind. bind finds each view by id,
 * and throws if one is absent, before building the binding.
 */
package com.elnonix.manga.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.drawee.view.SimpleDraweeView;
import com.elnonix.manga.R;

public final class DialogFeaturedCpmBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final SimpleDraweeView ivCover;

  /**
   * Private, so a binding exists only after bind has found both views.
   */
  private DialogFeaturedCpmBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivClose,
      @NonNull SimpleDraweeView ivCover) {
    this.rootView = rootView;
    this.ivClose = ivClose;
    this.ivCover = ivCover;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogFeaturedCpmBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogFeaturedCpmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is never attached during inflation; the branch below attaches it, and it requires a
    // non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_featured_cpm, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogFeaturedCpmBinding bind(@NonNull View rootView) {
    int id;
    // Breaks out to the throw below at the first null lookup; id then holds the id that was
    // missing.
    missingId: {
      id = R.id.iv_close;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.iv_cover;
      // The result is assigned to SimpleDraweeView, so a view of another type under iv_cover
      // causes a ClassCastException instead of a null result.
      SimpleDraweeView ivCover = ViewBindings.findChildViewById(rootView, id);
      if (ivCover == null) {
        break missingId;
      }

      // Throws a ClassCastException if the root is not a LinearLayout.
      return new DialogFeaturedCpmBinding((LinearLayout) rootView, ivClose, ivCover);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
