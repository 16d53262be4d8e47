/*
 * Binds the daily task screen: a ConstraintLayout root holding a plain View, a
 * PinnedHeaderRecyclerView, a SmartRefreshLayout and a ViewStub. inflate creates the tree and
 * hands it to bind. bind finds the four children by id in a fixed order and either returns a
 * binding holding all of them or throws a NullPointerException naming the first one that is
 * absent.
 */
package com.elnonix.manga.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.elnonix.manga.R;
import com.elnonix.manga.libbase.view.pinnedheader.PinnedHeaderRecyclerView;

public final class ActivityDailyTaskBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed as a plain View, so only View methods are available on it without a cast.
   */
  @NonNull
  public final View bgTop;

  @NonNull
  public final PinnedHeaderRecyclerView rvContainer;

  @NonNull
  public final SmartRefreshLayout srlContainer;

  /**
   * Holds the ViewStub object itself. Once the stub is inflated, it removes itself from the
   * hierarchy and is replaced by the inflated content, so this field does not refer to that
   * content. Calling inflate on it a second time fails because the stub no longer has a parent.
   */
  @NonNull
  public final ViewStub vsError;

  private ActivityDailyTaskBinding(@NonNull ConstraintLayout rootView, @NonNull View bgTop,
      @NonNull PinnedHeaderRecyclerView rvContainer, @NonNull SmartRefreshLayout srlContainer,
      @NonNull ViewStub vsError) {
    this.rootView = rootView;
    this.bgTop = bgTop;
    this.rvContainer = rvContainer;
    this.srlContainer = srlContainer;
    this.vsError = vsError;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDailyTaskBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDailyTaskBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps the returned view the layout root. parent, if given, only provides
    // layout params until the explicit addView below, which needs parent to be non-null.
    View root = inflater.inflate(R.layout.activity_daily_task, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDailyTaskBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; a missing one breaks out with its id.
    int id;
    // Success returns from inside the labelled block, so the lines after it run only after a
    // break.
    missingId: {
      id = R.id.bg_top;
      View bgTop = ViewBindings.findChildViewById(rootView, id);
      if (bgTop == null) {
        break missingId;
      }

      id = R.id.rv_container;
      PinnedHeaderRecyclerView rvContainer = ViewBindings.findChildViewById(rootView, id);
      if (rvContainer == null) {
        break missingId;
      }

      id = R.id.srl_container;
      SmartRefreshLayout srlContainer = ViewBindings.findChildViewById(rootView, id);
      if (srlContainer == null) {
        break missingId;
      }

      id = R.id.vs_error;
      ViewStub vsError = ViewBindings.findChildViewById(rootView, id);
      if (vsError == null) {
        break missingId;
      }

      // The cast requires the layout root to be a ConstraintLayout, otherwise ClassCastException
      // is thrown even though all four children were found.
      return new ActivityDailyTaskBinding((ConstraintLayout) rootView, bgTop, rvContainer,
          srlContainer, vsError);
    }
    // Only reached through a break. For example, if srl_container and vs_error are both absent, id
    // is R.id.srl_container, because it is checked first, and only that name appears in the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
