/*
 * Binds the fragment_premium_free_comics_more layout: a RecyclerView, a SmartRefreshLayout, a
 * CustomTextView and a ViewStub under a ConstraintLayout root. inflate creates the tree and passes
 * its root to bind. bind checks the four ids in a fixed order and builds the binding only when all
 * of them resolve. Otherwise it throws an exception naming the first id that was absent.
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

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.elnonix.manga.R;
import com.jalralin.libstyle.CustomTextView;

public final class FragmentPremiumFreeComicsMoreBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView rvContainer;

  @NonNull
  public final SmartRefreshLayout srlContainer;

  @NonNull
  public final CustomTextView tvNextTime;

  /**
   * Holds the ViewStub as found at bind time. Inflating a ViewStub swaps it out of the hierarchy
   * for its inflated layout, so after that this reference no longer points at a displayed view.
   */
  @NonNull
  public final ViewStub vsError;

  /**
   * Private, so only bind creates instances, once every argument has been checked against null.
   */
  private FragmentPremiumFreeComicsMoreBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView rvContainer, @NonNull SmartRefreshLayout srlContainer,
      @NonNull CustomTextView tvNextTime, @NonNull ViewStub vsError) {
    this.rootView = rootView;
    this.rvContainer = rvContainer;
    this.srlContainer = srlContainer;
    this.tvNextTime = tvNextTime;
    this.vsError = vsError;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPremiumFreeComicsMoreBinding inflate(@NonNull LayoutInflater inflater) {
    // Produces a detached root without parent layout params. The caller must add it to a container
    // itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPremiumFreeComicsMoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is never delegated to the inflater, because with true it would return the parent
    // and bind would then search the parent instead of the new root.
    View root = inflater.inflate(R.layout.fragment_premium_free_comics_more, parent, false);
    // A true flag with a null parent fails here with NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPremiumFreeComicsMoreBinding bind(@NonNull View rootView) {
    // id keeps the last looked-up view id so a missing view can be named.
    int id;
    // The lookups run in field order, and the first null one breaks out with id still holding its
    // identifier. If rv_container and vs_error are both missing, only rv_container is reported,
    // because the block is left at the first failure.
    missingId: {
      id = R.id.rv_container;
      RecyclerView rvContainer = ViewBindings.findChildViewById(rootView, id);
      if (rvContainer == null) {
        break missingId;
      }

      id = R.id.srl_container;
      SmartRefreshLayout srlContainer = ViewBindings.findChildViewById(rootView, id);
      if (srlContainer == null) {
        break missingId;
      }

      id = R.id.tv_next_time;
      CustomTextView tvNextTime = ViewBindings.findChildViewById(rootView, id);
      if (tvNextTime == null) {
        break missingId;
      }

      id = R.id.vs_error;
      ViewStub vsError = ViewBindings.findChildViewById(rootView, id);
      if (vsError == null) {
        break missingId;
      }

      // The root itself is cast, not looked up. A root of another type throws ClassCastException
      // here.
      return new FragmentPremiumFreeComicsMoreBinding((ConstraintLayout) rootView, rvContainer,
          srlContainer, tvNextTime, vsError);
    }
    // Converts the last tried id into its resource name, so the exception text names the layout
    // entry instead of a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
