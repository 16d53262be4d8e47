/*
 * Finds the four required child views of activity_booklist_detail and stores them beside the
 * LinearLayout root. inflate creates the layout without attaching it, adds the root to the parent
 * on request and calls bind. bind checks rv_container, srl_container, toolbar and vs_error in that
 * order, and throws NullPointerException naming the first id it cannot find.
 */
package com.elnonix.manga.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;

import com.elnonix.manga.R;

/**
 * Binds the views of R.layout.activity_booklist_detail (the book-list page): the toolbar, the
 * pull-to-refresh list and the error view's stub.
 */
public final class ActivityBooklistDetailBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView rvContainer;

  @NonNull
  public final SwipeRefreshLayout srlContainer;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Holds the ViewStub itself; once inflated, the stub is detached and this field no longer points
   * into the shown hierarchy.
   */
  @NonNull
  public final ViewStub vsError;

  private ActivityBooklistDetailBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView rvContainer, @NonNull SwipeRefreshLayout srlContainer,
      @NonNull Toolbar toolbar, @NonNull ViewStub vsError) {
    this.rootView = rootView;
    this.rvContainer = rvContainer;
    this.srlContainer = srlContainer;
    this.toolbar = toolbar;
    this.vsError = vsError;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityBooklistDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBooklistDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only provides LayoutParams for the root here; adding it is done separately so
    // bind gets the root.
    View root = inflater.inflate(R.layout.activity_booklist_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBooklistDetailBinding bind(@NonNull View rootView) {
    int id;
    // View.findViewById also checks the root itself before its descendants, so an id carried by
    // the root counts as found. Each id is stored before its lookup, so a break reports the right
    // one.
    missingId: {
      id = R.id.rv_container;
      RecyclerView rvContainer = rootView.findViewById(id);
      if (rvContainer == null) {
        break missingId;
      }

      id = R.id.srl_container;
      SwipeRefreshLayout srlContainer = rootView.findViewById(id);
      if (srlContainer == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.vs_error;
      ViewStub vsError = rootView.findViewById(id);
      if (vsError == null) {
        break missingId;
      }

      // All four views were found. The root is cast to LinearLayout only now, so a root of another
      // type fails with ClassCastException.
      return new ActivityBooklistDetailBinding((LinearLayout) rootView, rvContainer, srlContainer,
          toolbar, vsError);
    }
    // Example: with rv_container and srl_container present but toolbar absent, id holds
    // R.id.toolbar, vs_error is never searched, and the message ends in id/toolbar.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
