/*
 * Wraps the activity_recyclerview_community layout, a LinearLayout root holding a RecyclerView and
 * a ViewStub, in a typed holder. Either inflate overload parses the layout and hands the root to
 * bind. bind looks up both children by id and builds the holder only when each one is found, so
 * every field is set once and is never null afterwards.
 */
package com.elnonix.manga.community.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elnonix.manga.R;

public final class ActivityRecyclerviewCommunityBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView rvContainer;

  @NonNull
  public final ViewStub vsError;

  private ActivityRecyclerviewCommunityBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView rvContainer, @NonNull ViewStub vsError) {
    this.rootView = rootView;
    this.rvContainer = rvContainer;
    this.vsError = vsError;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityRecyclerviewCommunityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRecyclerviewCommunityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root gets matching layout params. Attaching is left to the
    // check below, and a true flag with a null parent fails there with a NullPointerException.
    View root = inflater.inflate(R.layout.activity_recyclerview_community, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityRecyclerviewCommunityBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup sets id before searching, so after a break id holds the first absent view. The
    // order here decides which view the message names.
    missingId: {
      id = R.id.rv_container;
      RecyclerView rvContainer = ViewBindings.findChildViewById(rootView, id);
      if (rvContainer == null) {
        break missingId;
      }

      id = R.id.vs_error;
      ViewStub vsError = ViewBindings.findChildViewById(rootView, id);
      if (vsError == null) {
        break missingId;
      }

      return new ActivityRecyclerviewCommunityBinding((LinearLayout) rootView, rvContainer,
          vsError);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
