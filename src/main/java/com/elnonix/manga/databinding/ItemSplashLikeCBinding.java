/*
 * Gives typed access to the item_splash_like_c layout: a cover image, a name text, a selection
 * image and a selection line under a ConstraintLayout root. inflate builds the view tree and hands
 * it to bind. bind resolves the four children by id in the order they are declared and constructs
 * the binding only when every one is found.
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

import com.facebook.drawee.view.SimpleDraweeView;
import com.elnonix.manga.R;
import com.jalralin.libstyle.CustomTextView;

public final class ItemSplashLikeCBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final SimpleDraweeView ivCover;

  @NonNull
  public final CustomTextView tvName;

  @NonNull
  public final ImageView vSelectImg;

  @NonNull
  public final View vSelectLine;

  private ItemSplashLikeCBinding(@NonNull ConstraintLayout rootView,
      @NonNull SimpleDraweeView ivCover, @NonNull CustomTextView tvName,
      @NonNull ImageView vSelectImg, @NonNull View vSelectLine) {
    this.rootView = rootView;
    this.ivCover = ivCover;
    this.tvName = tvName;
    this.vSelectImg = vSelectImg;
    this.vSelectLine = vSelectLine;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSplashLikeCBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSplashLikeCBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToParent false, so the parent only supplies layout params; the addView
    // below does the attaching when the caller asks for it.
    View root = inflater.inflate(R.layout.item_splash_like_c, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSplashLikeCBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets any failed lookup skip the constructor. id keeps the last id tried,
    // so if the other three are found and vSelectLine is not, vSelectLine is the one reported.
    missingId: {
      id = R.id.iv_cover;
      SimpleDraweeView ivCover = ViewBindings.findChildViewById(rootView, id);
      if (ivCover == null) {
        break missingId;
      }

      id = R.id.tv_name;
      CustomTextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.vSelectImg;
      ImageView vSelectImg = ViewBindings.findChildViewById(rootView, id);
      if (vSelectImg == null) {
        break missingId;
      }

      id = R.id.vSelectLine;
      View vSelectLine = ViewBindings.findChildViewById(rootView, id);
      if (vSelectLine == null) {
        break missingId;
      }

      // The cast requires a ConstraintLayout root; another root type that still holds all four ids
      // passes the lookups and then fails here.
      return new ItemSplashLikeCBinding((ConstraintLayout) rootView, ivCover, tvName, vSelectImg,
          vSelectLine);
    }
    // The missing id is turned into its resource name for the message. A missing child is reported
    // as a NullPointerException, not as a cast error.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
