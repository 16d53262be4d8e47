/*
 * Inflates item_wait_for_free_series and binds nine required child views to final fields next to
 * the ConstraintLayout root. bind is the single place where views are resolved. The inflate
 * overloads only inflate, optionally attach, and hand the root to bind. bind checks each id in a
 * fixed order inside a labeled block. It creates the binding only when every lookup returns a
 * view. The first miss makes it throw a NullPointerException carrying that id's resource name.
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
import com.elnonix.manga.libbase.view.event.EventConstraintLayout;
import com.jalralin.libstyle.CustomTextView;

public final class ItemWaitForFreeSeriesBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final EventConstraintLayout clNull;

  @NonNull
  public final ImageView ivBanner;

  @NonNull
  public final ImageView ivGirl;

  /**
   * Only a reference to the RecyclerView found in the layout. Nothing here sets an adapter or
   * layout manager, so callers must do that before it shows items.
   */
  @NonNull
  public final RecyclerView rlContainer;

  @NonNull
  public final CustomTextView tvFavoriteNull;

  @NonNull
  public final CustomTextView tvSubTitleEditor;

  @NonNull
  public final CustomTextView tvTitle;

  @NonNull
  public final CustomTextView tvTitleEditor;

  /**
   * Typed as plain View, so the lookup accepts any view class that carries this id.
   */
  @NonNull
  public final View vLine;

  private ItemWaitForFreeSeriesBinding(@NonNull ConstraintLayout rootView,
      @NonNull EventConstraintLayout clNull, @NonNull ImageView ivBanner,
      @NonNull ImageView ivGirl, @NonNull RecyclerView rlContainer,
      @NonNull CustomTextView tvFavoriteNull, @NonNull CustomTextView tvSubTitleEditor,
      @NonNull CustomTextView tvTitle, @NonNull CustomTextView tvTitleEditor, @NonNull View vLine) {
    this.rootView = rootView;
    this.clNull = clNull;
    this.ivBanner = ivBanner;
    this.ivGirl = ivGirl;
    this.rlContainer = rlContainer;
    this.tvFavoriteNull = tvFavoriteNull;
    this.tvSubTitleEditor = tvSubTitleEditor;
    this.tvTitle = tvTitle;
    this.tvTitleEditor = tvTitleEditor;
    this.vLine = vLine;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemWaitForFreeSeriesBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root is detached and has no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemWaitForFreeSeriesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is given only for layout params because attachToRoot is false. When attachToParent is
    // true, parent must be non-null for addView below.
    View root = inflater.inflate(R.layout.item_wait_for_free_series, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemWaitForFreeSeriesBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Lookups run from clNull through vLine. Each one sets id first, so a break leaves id at the
      // failing view. For example, a missing rlContainer leaves id equal to R.id.rlContainer, and
      // the five views after it are not checked.
      id = R.id.clNull;
      EventConstraintLayout clNull = ViewBindings.findChildViewById(rootView, id);
      if (clNull == null) {
        break missingId;
      }

      id = R.id.ivBanner;
      ImageView ivBanner = ViewBindings.findChildViewById(rootView, id);
      if (ivBanner == null) {
        break missingId;
      }

      id = R.id.ivGirl;
      ImageView ivGirl = ViewBindings.findChildViewById(rootView, id);
      if (ivGirl == null) {
        break missingId;
      }

      id = R.id.rlContainer;
      RecyclerView rlContainer = ViewBindings.findChildViewById(rootView, id);
      if (rlContainer == null) {
        break missingId;
      }

      id = R.id.tvFavoriteNull;
      CustomTextView tvFavoriteNull = ViewBindings.findChildViewById(rootView, id);
      if (tvFavoriteNull == null) {
        break missingId;
      }

      id = R.id.tvSubTitleEditor;
      CustomTextView tvSubTitleEditor = ViewBindings.findChildViewById(rootView, id);
      if (tvSubTitleEditor == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      CustomTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tvTitleEditor;
      CustomTextView tvTitleEditor = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleEditor == null) {
        break missingId;
      }

      id = R.id.vLine;
      View vLine = ViewBindings.findChildViewById(rootView, id);
      if (vLine == null) {
        break missingId;
      }

      // The root cast happens only after all nine views were found, so a non-ConstraintLayout root
      // fails here with ClassCastException.
      return new ItemWaitForFreeSeriesBinding((ConstraintLayout) rootView, clNull, ivBanner, ivGirl,
          rlContainer, tvFavoriteNull, tvSubTitleEditor, tvTitle, tvTitleEditor, vLine);
    }
    // Reached only by a break, so the resource name always belongs to a view that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
