/*
 * Holds typed references to the views of the fragment_novel_subscribe layout, whose root is a
 * FrameLayout: a RecyclerView, a SmartRefreshLayout and a ViewStub. inflate builds the tree and
 * passes its root to bind. bind finds the three children by id and throws naming the first one
 * missing.
 */
package com.elnonix.manga.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.elnonix.manga.R;

public final class FragmentNovelSubscribeBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RecyclerView rvSubscribe;

  @NonNull
  public final SmartRefreshLayout srlSubscribe;

  /**
   * bind must run before this stub is inflated. An inflated ViewStub removes itself from its
   * parent, so a later lookup of vs_error on the same tree finds nothing and bind throws.
   */
  @NonNull
  public final ViewStub vsError;

  private FragmentNovelSubscribeBinding(@NonNull FrameLayout rootView,
      @NonNull RecyclerView rvSubscribe, @NonNull SmartRefreshLayout srlSubscribe,
      @NonNull ViewStub vsError) {
    this.rootView = rootView;
    this.rvSubscribe = rvSubscribe;
    this.srlSubscribe = srlSubscribe;
    this.vsError = vsError;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentNovelSubscribeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentNovelSubscribeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflated detached so that bind receives the FrameLayout root. A true attachToParent
    // needs a non-null parent for the addView below.
    View root = inflater.inflate(R.layout.fragment_novel_subscribe, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentNovelSubscribeBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.rv_subscribe;
      RecyclerView rvSubscribe = ViewBindings.findChildViewById(rootView, id);
      if (rvSubscribe == null) {
        break missingId;
      }

      id = R.id.srl_subscribe;
      SmartRefreshLayout srlSubscribe = ViewBindings.findChildViewById(rootView, id);
      if (srlSubscribe == null) {
        break missingId;
      }

      id = R.id.vs_error;
      ViewStub vsError = ViewBindings.findChildViewById(rootView, id);
      if (vsError == null) {
        break missingId;
      }

      // The cast requires the root to be a FrameLayout.
      return new FragmentNovelSubscribeBinding((FrameLayout) rootView, rvSubscribe, srlSubscribe,
          vsError);
    }
    // For example, a tree lacking srl_subscribe stops after rv_subscribe is found and reports a
    // name ending in id/srl_subscribe.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
