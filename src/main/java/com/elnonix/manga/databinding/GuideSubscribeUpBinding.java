/*
 * Binds a ConstraintLayout root to one ImageView and two CustomTextViews. bind resolves all three
 * by id in order and throws on the first that is absent. The inflate overloads are shortcuts that
 * inflate the layout and then call bind, so every route checks the same views.
 */
package com.elnonix.manga.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elnonix.manga.R;
import com.jalralin.libstyle.CustomTextView;

/**
 * Use the {@link #inflate} method to create an instance of this binding.
 */
public final class GuideSubscribeUpBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivGuide;

  @NonNull
  public final CustomTextView tvContent;

  @NonNull
  public final CustomTextView tvOk;

  /**
   * Private, so instances exist only after bind has found all three children.
   */
  private GuideSubscribeUpBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivGuide,
      @NonNull CustomTextView tvContent, @NonNull CustomTextView tvOk) {
    this.rootView = rootView;
    this.ivGuide = ivGuide;
    this.tvContent = tvContent;
    this.tvOk = tvOk;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GuideSubscribeUpBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates without a parent; the root stays detached and has no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GuideSubscribeUpBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the returned view is the inflated root, not the parent. Attaching
    // is then done by hand on the next step.
    View root = inflater.inflate(R.layout.guide_subscribe_up, parent, false);
    // Only valid with a non-null parent; addView is called on parent without a check.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GuideSubscribeUpBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first missing id is reported.
    int id;
    missingId: {
      id = R.id.iv_guide;
      ImageView ivGuide = ViewBindings.findChildViewById(rootView, id);
      if (ivGuide == null) {
        break missingId;
      }

      id = R.id.tv_content;
      CustomTextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      // Checked last, so it is reported only when iv_guide and tv_content were both found.
      id = R.id.tv_ok;
      CustomTextView tvOk = ViewBindings.findChildViewById(rootView, id);
      if (tvOk == null) {
        break missingId;
      }

      // The cast assumes the layout root is a ConstraintLayout and throws otherwise.
      return new GuideSubscribeUpBinding((ConstraintLayout) rootView, ivGuide, tvContent, tvOk);
    }
    // id holds the failed lookup. For example, a missing tv_content gives R.id.tv_content here,
    // shown in its "package:type/name" form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
