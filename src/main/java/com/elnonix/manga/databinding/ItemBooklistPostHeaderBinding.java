/*
 * Gives typed access to the item_booklist_post_header layout: an EditText for the title, a cover
 * image and two CustomTextViews under a ConstraintLayout root. Inflation through either overload
 * ends in bind, which looks up the four ids in order, returning a binding only when all are found
 * and otherwise throwing with the first missing id's resource name.
 */
package com.elnonix.manga.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.facebook.drawee.view.SimpleDraweeView;
import com.elnonix.manga.R;
import com.elnonix.manga.libbase.view.CustomTextView;

public final class ItemBooklistPostHeaderBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final EditText etTitle;

  @NonNull
  public final SimpleDraweeView ivCover;

  @NonNull
  public final CustomTextView tvCover;

  @NonNull
  public final CustomTextView tvTitle;

  /**
   * Called only from bind, once all four lookups have returned non-null views.
   */
  private ItemBooklistPostHeaderBinding(@NonNull ConstraintLayout rootView,
      @NonNull EditText etTitle, @NonNull SimpleDraweeView ivCover, @NonNull CustomTextView tvCover,
      @NonNull CustomTextView tvTitle) {
    this.rootView = rootView;
    this.etTitle = etTitle;
    this.ivCover = ivCover;
    this.tvCover = tvCover;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemBooklistPostHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemBooklistPostHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Returns the layout root rather than parent because attachToRoot is false; attaching, if
    // asked for, happens in the following addView, which needs a non-null parent.
    View root = inflater.inflate(R.layout.item_booklist_post_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemBooklistPostHeaderBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so the first missing view can be named in the exception.
    int id;
    missingId: {
      // etTitle is bound as EditText, so a view with this id that is not an EditText fails with
      // ClassCastException at this assignment.
      id = R.id.et_title;
      EditText etTitle = rootView.findViewById(id);
      if (etTitle == null) {
        break missingId;
      }

      id = R.id.iv_cover;
      SimpleDraweeView ivCover = rootView.findViewById(id);
      if (ivCover == null) {
        break missingId;
      }

      id = R.id.tv_cover;
      CustomTextView tvCover = rootView.findViewById(id);
      if (tvCover == null) {
        break missingId;
      }

      id = R.id.tv_title;
      CustomTextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      return new ItemBooklistPostHeaderBinding((ConstraintLayout) rootView, etTitle, ivCover,
          tvCover, tvTitle);
    }
    // For example, if tv_cover is absent, id still holds R.id.tv_cover when the block exits.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
