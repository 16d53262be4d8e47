/*
 * Binds the item_following_recommend2 layout: a LinearLayout root holding a RecyclerView and a
 * text view. Instances come only from bind, reached directly or through inflate, and bind makes
 * sure both children were found before the private constructor runs.
 */
package com.elnonix.manga.community.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elnonix.manga.R;
import com.jalralin.libstyle.CustomTextView;

public final class ItemFollowingRecommend2Binding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView rvUser;

  @NonNull
  public final CustomTextView tvGet;

  /**
   * Private so that only bind, after its null checks, can create an instance.
   */
  private ItemFollowingRecommend2Binding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView rvUser, @NonNull CustomTextView tvGet) {
    this.rootView = rootView;
    this.rvUser = rvUser;
    this.tvGet = tvGet;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemFollowingRecommend2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemFollowingRecommend2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is always inflated unattached. When attachToParent is true the root is added to
    // parent afterwards, so parent must then be non-null.
    View root = inflater.inflate(R.layout.item_following_recommend2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemFollowingRecommend2Binding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.rv_user;
      RecyclerView rvUser = ViewBindings.findChildViewById(rootView, id);
      if (rvUser == null) {
        break missingId;
      }

      id = R.id.tv_get;
      CustomTextView tvGet = ViewBindings.findChildViewById(rootView, id);
      if (tvGet == null) {
        break missingId;
      }

      return new ItemFollowingRecommend2Binding((LinearLayout) rootView, rvUser, tvGet);
    }
    // getResourceName turns the numeric ID into its full resource name, for example one ending in
    // id/tv_get, so the failure says which view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
