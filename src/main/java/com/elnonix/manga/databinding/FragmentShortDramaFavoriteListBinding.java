/*
 * Gives typed access to fragment_short_drama_favorite_list: a RecyclerView, a SmartRefreshLayout
 * and a ViewStub, under a ConstraintLayout root. inflate produces the tree and passes its root to
 * bind. bind searches rv_download, srl_download and vs_empty in that order and builds the binding
 * only if all three are found; otherwise it throws a NullPointerException naming the first id that
 * was missing. The fields are set once in the private constructor and never change.
 */
package com.elnonix.manga.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.elnonix.manga.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

/**
 * Holds the views of R.layout.fragment_short_drama_favorite_list: the grid of favourite or watched dramas and the stub of its empty view.
 */
public final class FragmentShortDramaFavoriteListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView rvDownload;

  @NonNull
  public final SmartRefreshLayout srlDownload;

  /**
   * After ViewStub.inflate the stub removes itself from the tree and its inflated view replaces
   * it, so this field then refers to a detached stub; keep the view that inflate returns.
   */
  @NonNull
  public final ViewStub vsEmpty;

  private FragmentShortDramaFavoriteListBinding(@NonNull ConstraintLayout rootView, @NonNull RecyclerView rvDownload, @NonNull SmartRefreshLayout srlDownload, @NonNull ViewStub vsEmpty) {
    this.rootView = rootView;
    this.rvDownload = rvDownload;
    this.srlDownload = srlDownload;
    this.vsEmpty = vsEmpty;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentShortDramaFavoriteListBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent the root gets no layout params from its layout_ attributes; the caller must
    // add it to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentShortDramaFavoriteListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so that inflate returns the layout's root, which bind casts, and
    // not parent.
    View root = inflater.inflate(R.layout.fragment_short_drama_favorite_list, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must be non-null or this throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentShortDramaFavoriteListBinding bind(@NonNull View rootView) {
    // id always holds the view being looked up, so a failure names the first one missing.
    int id;
    missingId: {
      id = R.id.rv_download;
      // Searches descendants only, so the root view itself can never be matched as rv_download.
      RecyclerView rvDownload = ViewBindings.findChildViewById(rootView, id);
      if (rvDownload == null) {
        break missingId;
      }

      id = R.id.srl_download;
      // Each view is looked up from the root independently; bind does not check how the
      // RecyclerView and the SmartRefreshLayout are nested.
      SmartRefreshLayout srlDownload = ViewBindings.findChildViewById(rootView, id);
      if (srlDownload == null) {
        break missingId;
      }

      id = R.id.vs_empty;
      ViewStub vsEmpty = ViewBindings.findChildViewById(rootView, id);
      if (vsEmpty == null) {
        break missingId;
      }

      // The cast throws ClassCastException if rootView is not a ConstraintLayout.
      return new FragmentShortDramaFavoriteListBinding((ConstraintLayout) rootView, rvDownload, srlDownload, vsEmpty);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
