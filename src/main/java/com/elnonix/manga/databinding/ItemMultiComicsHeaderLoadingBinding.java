/*
 * Wraps the ConstraintLayout root of the item_multi_comics_header_loading layout and its two
 * required children, a ProgressBar and a CustomTextView. Both inflate overloads hand the inflated
 * root to bind. bind finds pgProgress, then tvName, and throws a NullPointerException naming the
 * first one that is absent.
 */
package com.elnonix.manga.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elnonix.manga.R;
import com.jalralin.libstyle.CustomTextView;

public final class ItemMultiComicsHeaderLoadingBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ProgressBar pgProgress;

  @NonNull
  public final CustomTextView tvName;

  private ItemMultiComicsHeaderLoadingBinding(@NonNull ConstraintLayout rootView,
      @NonNull ProgressBar pgProgress, @NonNull CustomTextView tvName) {
    this.rootView = rootView;
    this.pgProgress = pgProgress;
    this.tvName = tvName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMultiComicsHeaderLoadingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMultiComicsHeaderLoadingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only supplies layout params here; attaching happens below and
    // requires a non-null parent.
    View root = inflater.inflate(R.layout.item_multi_comics_header_loading, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMultiComicsHeaderLoadingBinding bind(@NonNull View rootView) {
    // Look up each required child; the first missing one is reported by its resource name.
    int id;
    // A break leaves this block with id set to the lookup that failed; the return is reached only
    // when both children were found.
    missingId: {
      id = R.id.pg_progress;
      ProgressBar pgProgress = ViewBindings.findChildViewById(rootView, id);
      if (pgProgress == null) {
        break missingId;
      }

      id = R.id.tv_name;
      CustomTextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      // The cast requires a ConstraintLayout root.
      return new ItemMultiComicsHeaderLoadingBinding((ConstraintLayout) rootView, pgProgress,
          tvName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
