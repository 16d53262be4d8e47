/*
 * Wraps the item_square_tag layout so callers get its ConstraintLayout root and the tvTags text
 * view as typed fields. Both inflate overloads build the view tree and pass it to bind, which
 * looks up each child by id once. Callers that already hold an inflated view call bind directly.
 */
package com.elnonix.manga.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.elnonix.manga.R;
import com.elnonix.manga.libbase.view.CustomTextView;

public final class ItemSquareTagBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CustomTextView tvTags;

  /**
   * Private, so instances only come from bind, which has already checked that every view exists.
   */
  private ItemSquareTagBinding(@NonNull ConstraintLayout rootView,
      @NonNull CustomTextView tvTags) {
    this.rootView = rootView;
    this.tvTags = tvTags;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSquareTagBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSquareTagBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false and adding the view separately lets a non-null parent supply layout params
    // without attaching it; with attachToParent true, parent must be non-null or addView throws.
    View root = inflater.inflate(R.layout.item_square_tag, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSquareTagBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so a missing view can be named in the exception.
    int id;
    missingId: {
      id = R.id.tv_tags;
      CustomTextView tvTags = rootView.findViewById(id);
      if (tvTags == null) {
        break missingId;
      }

      // rootView must itself be a ConstraintLayout; any other root makes this cast throw
      // ClassCastException.
      return new ItemSquareTagBinding((ConstraintLayout) rootView, tvTags);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
