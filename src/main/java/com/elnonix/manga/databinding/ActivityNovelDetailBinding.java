/*
 * Binds the activity_novel_detail layout, whose ConstraintLayout root holds an app bar with a
 * collapsing toolbar, two SimpleDraweeView images, a favourite button, a chapter RecyclerView,
 * several CustomTextView labels, two plain views and an error ViewStub. inflate builds the tree
 * and passes the root to bind. bind resolves fifteen IDs in declaration order before constructing
 * the binding. The binding only stores references: no adapter, image or text is set here, so the
 * screen code fills them after binding. Because every field is final, a fresh binding is needed
 * for any newly inflated tree.
 */
package com.elnonix.manga.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.elnonix.manga.R;
import com.jalralin.libstyle.CustomTextView;

public final class ActivityNovelDetailBinding implements ViewBinding {
  /**
   * Narrowed to ConstraintLayout for getRoot, matching the cast at the end of bind.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppBarLayout appBar;

  /**
   * bgBottom and titleLine are typed as plain View, so any view class under those IDs is accepted
   * and only their presence is checked.
   */
  @NonNull
  public final View bgBottom;

  @NonNull
  public final SimpleDraweeView bgCover;

  @NonNull
  public final AppCompatImageButton ibFavorite;

  @NonNull
  public final SimpleDraweeView ivCover;

  @NonNull
  public final CollapsingToolbarLayout layoutCollapsingToolbar;

  @NonNull
  public final RecyclerView rvChapters;

  @NonNull
  public final View titleLine;

  @NonNull
  public final CustomTextView tvAuthor;

  @NonNull
  public final CustomTextView tvDetailCategory;

  @NonNull
  public final CustomTextView tvHotCount;

  @NonNull
  public final CustomTextView tvLikeCount;

  @NonNull
  public final CustomTextView tvRead;

  @NonNull
  public final CustomTextView tvTitle;

  /**
   * References the stub, not the layout it inflates. ViewStub.inflate replaces the stub in the
   * hierarchy, so this field stays usable only up to the first inflate, and a second inflate
   * throws.
   */
  @NonNull
  public final ViewStub vsError;

  private ActivityNovelDetailBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppBarLayout appBar, @NonNull View bgBottom, @NonNull SimpleDraweeView bgCover,
      @NonNull AppCompatImageButton ibFavorite, @NonNull SimpleDraweeView ivCover,
      @NonNull CollapsingToolbarLayout layoutCollapsingToolbar, @NonNull RecyclerView rvChapters,
      @NonNull View titleLine, @NonNull CustomTextView tvAuthor,
      @NonNull CustomTextView tvDetailCategory, @NonNull CustomTextView tvHotCount,
      @NonNull CustomTextView tvLikeCount, @NonNull CustomTextView tvRead,
      @NonNull CustomTextView tvTitle, @NonNull ViewStub vsError) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.bgBottom = bgBottom;
    this.bgCover = bgCover;
    this.ibFavorite = ibFavorite;
    this.ivCover = ivCover;
    this.layoutCollapsingToolbar = layoutCollapsingToolbar;
    this.rvChapters = rvChapters;
    this.titleLine = titleLine;
    this.tvAuthor = tvAuthor;
    this.tvDetailCategory = tvDetailCategory;
    this.tvHotCount = tvHotCount;
    this.tvLikeCount = tvLikeCount;
    this.tvRead = tvRead;
    this.tvTitle = tvTitle;
    this.vsError = vsError;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Gives a detached root with no parent layout params, to be attached by the caller, for example
   * with setContentView.
   */
  @NonNull
  public static ActivityNovelDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Only addView attaches, because the inflater always receives false. A non-null parent therefore
   * just shapes the layout params, and attachToParent true with a null parent throws at addView.
   */
  @NonNull
  public static ActivityNovelDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_novel_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * bind must see the tree before vsError is inflated. After inflation the stub leaves the
   * hierarchy, its lookup returns null, and bind reports vsError as missing.
   */
  @NonNull
  public static ActivityNovelDetailBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first one missing is reported by its resource name.
    int id;
    // Fifteen lookups run in order, and the first null breaks out with id naming it. For example,
    // if only rvChapters and vsError are absent, the six earlier lookups succeed and the message
    // names rvChapters alone.
    missingId: {
      id = R.id.appBar;
      AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      id = R.id.bgBottom;
      View bgBottom = ViewBindings.findChildViewById(rootView, id);
      if (bgBottom == null) {
        break missingId;
      }

      id = R.id.bgCover;
      SimpleDraweeView bgCover = ViewBindings.findChildViewById(rootView, id);
      if (bgCover == null) {
        break missingId;
      }

      id = R.id.ibFavorite;
      AppCompatImageButton ibFavorite = ViewBindings.findChildViewById(rootView, id);
      if (ibFavorite == null) {
        break missingId;
      }

      id = R.id.ivCover;
      SimpleDraweeView ivCover = ViewBindings.findChildViewById(rootView, id);
      if (ivCover == null) {
        break missingId;
      }

      id = R.id.layoutCollapsingToolbar;
      CollapsingToolbarLayout layoutCollapsingToolbar = ViewBindings.findChildViewById(rootView, id);
      if (layoutCollapsingToolbar == null) {
        break missingId;
      }

      id = R.id.rvChapters;
      RecyclerView rvChapters = ViewBindings.findChildViewById(rootView, id);
      if (rvChapters == null) {
        break missingId;
      }

      id = R.id.titleLine;
      View titleLine = ViewBindings.findChildViewById(rootView, id);
      if (titleLine == null) {
        break missingId;
      }

      id = R.id.tvAuthor;
      CustomTextView tvAuthor = ViewBindings.findChildViewById(rootView, id);
      if (tvAuthor == null) {
        break missingId;
      }

      id = R.id.tvDetailCategory;
      CustomTextView tvDetailCategory = ViewBindings.findChildViewById(rootView, id);
      if (tvDetailCategory == null) {
        break missingId;
      }

      id = R.id.tvHotCount;
      CustomTextView tvHotCount = ViewBindings.findChildViewById(rootView, id);
      if (tvHotCount == null) {
        break missingId;
      }

      id = R.id.tvLikeCount;
      CustomTextView tvLikeCount = ViewBindings.findChildViewById(rootView, id);
      if (tvLikeCount == null) {
        break missingId;
      }

      id = R.id.tvRead;
      CustomTextView tvRead = ViewBindings.findChildViewById(rootView, id);
      if (tvRead == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      CustomTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.vsError;
      ViewStub vsError = ViewBindings.findChildViewById(rootView, id);
      if (vsError == null) {
        break missingId;
      }

      // Reached only after every lookup returned non-null. A root that is not a ConstraintLayout
      // still fails here with ClassCastException.
      return new ActivityNovelDetailBinding((ConstraintLayout) rootView, appBar, bgBottom, bgCover,
          ibFavorite, ivCover, layoutCollapsingToolbar, rvChapters, titleLine, tvAuthor,
          tvDetailCategory, tvHotCount, tvLikeCount, tvRead, tvTitle, vsError);
    }
    // The failed ID is turned into its full resource name so the exception points at the layout
    // entry, for example one ending in id/vsError.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
