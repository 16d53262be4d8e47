/*
 * Binds activity_ptr_recyclerview_white to typed fields under a LinearLayout root. These cover a
 * refreshable list with its error ViewStub, a subtitle text, and a floating container with its
 * image and close button. inflate builds the tree and hands it to bind. bind checks seven ids in a
 * fixed order and constructs the binding only when every one resolves. The first missing id stops
 * the checks and is reported by name in a NullPointerException, so callers either get every field
 * set or no binding at all.
 */
package com.elnonix.manga.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.drawee.view.SimpleDraweeView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.elnonix.manga.R;
import com.jalralin.libstyle.CustomTextView;

/**
 * Typed references to the views of activity_ptr_recyclerview_white. Same as the plain refresh-list
 * layout, plus a subtitle text view and the channel page's floating entry (hidden until it has one) with its close button.
 */
public final class ActivityPtrRecyclerviewWhiteBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The container for the floating image and close button. Changing its visibility has no effect
   * on the separate references held in floatingImage and ivFloatingClose.
   */
  @NonNull
  public final LinearLayout floatingLayout;

  @NonNull
  public final SimpleDraweeView floatingImage;

  @NonNull
  public final ImageView ivFloatingClose;

  @NonNull
  public final RecyclerView rvContainer;

  @NonNull
  public final SmartRefreshLayout srlContainer;

  @NonNull
  public final CustomTextView tvSubTitle;

  /**
   * After ViewStub.inflate() this stub is detached from its parent. The field then refers to a
   * view outside the tree, and a second inflate call throws.
   */
  @NonNull
  public final ViewStub vsError;

  /**
   * The constructor is private, so bind is the only path in and each argument has already been
   * checked for null.
   */
  private ActivityPtrRecyclerviewWhiteBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout floatingLayout, @NonNull SimpleDraweeView floatingImage,
      @NonNull ImageView ivFloatingClose, @NonNull RecyclerView rvContainer, @NonNull SmartRefreshLayout srlContainer,
      @NonNull CustomTextView tvSubTitle, @NonNull ViewStub vsError) {
    this.rootView = rootView;
    this.floatingLayout = floatingLayout;
    this.floatingImage = floatingImage;
    this.ivFloatingClose = ivFloatingClose;
    this.rvContainer = rvContainer;
    this.srlContainer = srlContainer;
    this.tvSubTitle = tvSubTitle;
    this.vsError = vsError;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPtrRecyclerviewWhiteBinding inflate(@NonNull LayoutInflater inflater) {
    // Builds a standalone tree with no parent; the caller attaches the root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPtrRecyclerviewWhiteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches here. A non-null parent only provides layout parameters, and
    // addView attaches when asked, so attachToParent true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.activity_ptr_recyclerview_white, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPtrRecyclerviewWhiteBinding bind(@NonNull View rootView) {
    // Looks up each required direct child; the id of the first missing one is reported.
    int id;
    // Each lookup searches every child's whole subtree, so floating_image and iv_floating_close
    // are found even when nested inside floating_layout. The floating views are checked first. If
    // floating_layout and vs_error are both absent, only floating_layout is named.
    missingId: {
      id = R.id.floating_layout;
      LinearLayout floatingLayout = ViewBindings.findChildViewById(rootView, id);
      if (floatingLayout == null) {
        break missingId;
      }

      id = R.id.floating_image;
      SimpleDraweeView floatingImage = ViewBindings.findChildViewById(rootView, id);
      if (floatingImage == null) {
        break missingId;
      }

      id = R.id.iv_floating_close;
      ImageView ivFloatingClose = ViewBindings.findChildViewById(rootView, id);
      if (ivFloatingClose == null) {
        break missingId;
      }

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

      id = R.id.tv_sub_title;
      CustomTextView tvSubTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSubTitle == null) {
        break missingId;
      }

      id = R.id.vs_error;
      ViewStub vsError = ViewBindings.findChildViewById(rootView, id);
      if (vsError == null) {
        break missingId;
      }

      // Reached only after all seven lookups succeeded. A root that is not a LinearLayout throws
      // ClassCastException here.
      return new ActivityPtrRecyclerviewWhiteBinding((LinearLayout) rootView, floatingLayout, floatingImage, ivFloatingClose, rvContainer,
          srlContainer, tvSubTitle, vsError);
    }
    // getResourceName gives the full id name, such as com.elnonix.manga:id/tv_sub_title, so the
    // message points at the view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    // The unchecked exception ends bind before any binding is created.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
