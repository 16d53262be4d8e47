/*
 * Gives typed access to fragment_short_drama_list: a SmartRefreshLayout, a RecyclerView, an error
 * ViewStub and a nested ConstraintLayout wrapped in LayoutBinding3. inflate creates the tree and
 * passes its root to bind. bind checks layout_floating_history, refresh_layout, rv_list and
 * vs_error in that order and throws a NullPointerException naming the first id it cannot find. The
 * nested container is required, but the two views read from inside it are passed on without a
 * check.
 */
package com.elnonix.manga.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ImageView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.elnonix.manga.R;
import com.elnonix.manga.libbase.view.event.EventSimpleDraweeView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import unnamed.LayoutBinding3;

/**
 * Holds the views of R.layout.fragment_short_drama_list: the channel list under pull-to-refresh, the floating continue-watching card (LayoutBinding3: root, close button in views, cover in view) and the stub of the error view.
 */
public final class FragmentShortDramaListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Built in bind from the ConstraintLayout found at layout_floating_history and two views read
   * from inside that container.
   */
  @NonNull
  public final LayoutBinding3 layoutFloatingHistory;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final RecyclerView rvList;

  @NonNull
  public final ViewStub errorStub;

  private FragmentShortDramaListBinding(@NonNull ConstraintLayout rootView, @NonNull LayoutBinding3 layoutFloatingHistory, @NonNull SmartRefreshLayout refreshLayout, @NonNull RecyclerView rvList, @NonNull ViewStub errorStub) {
    this.rootView = rootView;
    this.layoutFloatingHistory = layoutFloatingHistory;
    this.refreshLayout = refreshLayout;
    this.rvList = rvList;
    this.errorStub = errorStub;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentShortDramaListBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent gives the root no layout params from its layout_ attributes; the caller adds
    // it to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentShortDramaListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so that inflate returns the layout's root for bind, not parent.
    View root = inflater.inflate(R.layout.fragment_short_drama_list, parent, false);
    if (attachToParent) {
      // Throws NullPointerException if attachToParent is true and parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentShortDramaListBinding bind(@NonNull View rootView) {
    // id always holds the view being looked up, so a failure names the first one missing.
    int id;
    missingId: {
      id = R.id.layout_floating_history;
      // Only this container is required at this level; the lookup searches rootView's descendants,
      // not rootView itself.
      ConstraintLayout v_layoutFloatingHistory = ViewBindings.findChildViewById(rootView, id);
      if (v_layoutFloatingHistory == null) {
        break missingId;
      }
      // iv_close and iv_cover are found with findViewById on the container and are not
      // null-checked: if either is absent, null goes into LayoutBinding3 and bind can still
      // succeed. The wrapper is built before the later lookups, so if one of those fails it is
      // simply discarded.
      LayoutBinding3 layoutFloatingHistory = new LayoutBinding3(v_layoutFloatingHistory, (Object) v_layoutFloatingHistory.findViewById(R.id.iv_close), v_layoutFloatingHistory.findViewById(R.id.iv_cover), 3);

      id = R.id.refresh_layout;
      SmartRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.rv_list;
      RecyclerView rvList = ViewBindings.findChildViewById(rootView, id);
      if (rvList == null) {
        break missingId;
      }

      // The id searched is vs_error although the field is errorStub, so a failure here names
      // vs_error.
      id = R.id.vs_error;
      ViewStub errorStub = ViewBindings.findChildViewById(rootView, id);
      if (errorStub == null) {
        break missingId;
      }

      // The cast throws ClassCastException if rootView is not a ConstraintLayout.
      return new FragmentShortDramaListBinding((ConstraintLayout) rootView, layoutFloatingHistory, refreshLayout, rvList, errorStub);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
