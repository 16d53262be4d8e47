/*
 * Binds the dislike popup's two required text views, reached through inflate or directly through
 * bind on an inflated root. bind checks tv_dislike, then tv_has_read, and either builds the
 * binding or throws with the first missing id.
 */
package com.elnonix.manga.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.elnonix.manga.R;
import com.elnonix.manga.libbase.view.CustomTextView;

/**
 * Holds the views of R.layout.dialog_square_dislike, the square row's dislike popup: a LinearLayout
 * root with the CustomTextViews tv_dislike and tv_has_read.
 */
public final class DialogSquareDislikeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CustomTextView tvDislike;

  @NonNull
  public final CustomTextView tvHasRead;

  private DialogSquareDislikeBinding(@NonNull LinearLayout rootView,
      @NonNull CustomTextView tvDislike, @NonNull CustomTextView tvHasRead) {
    this.rootView = rootView;
    this.tvDislike = tvDislike;
    this.tvHasRead = tvHasRead;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogSquareDislikeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogSquareDislikeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Nothing is attached during inflation, so the returned view is the layout root. With
    // attachToParent true, parent must be non-null for the addView below.
    View root = inflater.inflate(R.layout.dialog_square_dislike, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogSquareDislikeBinding bind(@NonNull View rootView) {
    int id;
    // id tracks the current lookup, so the shared throw reports which one failed.
    missingId: {
      id = R.id.tv_dislike;
      // View.findViewById includes rootView in its search, so each id can match on the root or on
      // any descendant.
      CustomTextView tvDislike = rootView.findViewById(id);
      if (tvDislike == null) {
        break missingId;
      }

      id = R.id.tv_has_read;
      CustomTextView tvHasRead = rootView.findViewById(id);
      if (tvHasRead == null) {
        break missingId;
      }

      // Both lookups have succeeded here. The root must be a LinearLayout, or the cast throws.
      return new DialogSquareDislikeBinding((LinearLayout) rootView, tvDislike, tvHasRead);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
