/*
 * Wraps a ConstraintLayout root and seven children found by id: a nested ConstraintLayout, an
 * ImageView, a RecyclerView, two CustomTextViews and two plain Views. Each instance comes from
 * bind, either directly or through the inflate overloads. bind tries the ids in declaration order
 * and gives up at the first that is absent, so it never builds a binding from some of the
 * children. The nested ConstraintLayout is only one of the children; getRoot returns the outer
 * layout, not it.
 */
package com.elnonix.manga.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elnonix.manga.R;
import com.jalralin.libstyle.CustomTextView;

/**
 * Use the {@link #inflate} method to create an instance of this binding.
 */
public final class FragmentSubscribeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clNotification;

  @NonNull
  public final ImageView ivNotificationClose;

  @NonNull
  public final RecyclerView rvSubscribe;

  @NonNull
  public final CustomTextView tvContent;

  @NonNull
  public final CustomTextView tvGo;

  @NonNull
  public final View vGuideUp;

  @NonNull
  public final View vGuideWait;

  /**
   * Private. Its argument order matches the lookup order in bind, and every argument has already
   * been checked for null there.
   */
  private FragmentSubscribeBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clNotification, @NonNull ImageView ivNotificationClose,
      @NonNull RecyclerView rvSubscribe, @NonNull CustomTextView tvContent,
      @NonNull CustomTextView tvGo, @NonNull View vGuideUp, @NonNull View vGuideWait) {
    this.rootView = rootView;
    this.clNotification = clNotification;
    this.ivNotificationClose = ivNotificationClose;
    this.rvSubscribe = rvSubscribe;
    this.tvContent = tvContent;
    this.tvGo = tvGo;
    this.vGuideUp = vGuideUp;
    this.vGuideWait = vGuideWait;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSubscribeBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is left detached and without container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSubscribeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false here so the returned view is the layout root, not the parent.
    // Attaching, if asked for, happens on the next step.
    View root = inflater.inflate(R.layout.fragment_subscribe, parent, false);
    // Requires a non-null parent when true, since addView is called on parent without a check.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSubscribeBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first missing id is reported.
    int id;
    missingId: {
      // The id variable is overwritten before every lookup, so after a break it names the view
      // that failed.
      id = R.id.cl_notification;
      // findChildViewById returns null, rather than throwing, when no child has this id; the null
      // check below relies on that.
      ConstraintLayout clNotification = ViewBindings.findChildViewById(rootView, id);
      if (clNotification == null) {
        break missingId;
      }

      id = R.id.iv_notification_close;
      ImageView ivNotificationClose = ViewBindings.findChildViewById(rootView, id);
      if (ivNotificationClose == null) {
        break missingId;
      }

      id = R.id.rv_subscribe;
      RecyclerView rvSubscribe = ViewBindings.findChildViewById(rootView, id);
      if (rvSubscribe == null) {
        break missingId;
      }

      id = R.id.tv_content;
      CustomTextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.tv_go;
      CustomTextView tvGo = ViewBindings.findChildViewById(rootView, id);
      if (tvGo == null) {
        break missingId;
      }

      id = R.id.v_guide_up;
      // The two plain Views are typed only as View, so callers cannot use subclass methods on them
      // without casting.
      View vGuideUp = ViewBindings.findChildViewById(rootView, id);
      if (vGuideUp == null) {
        break missingId;
      }

      id = R.id.v_guide_wait;
      View vGuideWait = ViewBindings.findChildViewById(rootView, id);
      if (vGuideWait == null) {
        break missingId;
      }

      // Reached only when all seven lookups succeeded. The cast requires the layout's root element
      // to be a ConstraintLayout.
      return new FragmentSubscribeBinding((ConstraintLayout) rootView, clNotification,
          ivNotificationClose, rvSubscribe, tvContent, tvGo, vGuideUp, vGuideWait);
    }
    // For example, if tv_go and v_guide_wait are both missing, the message names only tv_go,
    // because the lookups stop at it first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
