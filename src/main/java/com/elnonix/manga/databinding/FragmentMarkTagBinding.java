/*
 * Binds the fragment_mark_tag layout to 17 required child views of several types: ConstraintLayout
 * containers, a Space, an EditText, ImageViews, a RecyclerView, CustomTextViews and a plain View.
 * inflate builds the tree without letting the inflater attach it, adds it to the parent on
 * request, then calls bind. bind looks up each id in field order and stops at the first one that
 * is absent, throwing a NullPointerException that names it. When all are present, it builds the
 * binding with the root cast to ConstraintLayout.
 */
package com.elnonix.manga.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.legacy.widget.Space;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elnonix.manga.R;
import com.jalralin.libstyle.CustomTextView;

/**
 * Created only through bind, as the constructor is private; every field is final and non-null once
 * built.
 */
public final class FragmentMarkTagBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The three ConstraintLayout fields are children found under the root, not the root itself,
   * which stays in the private rootView.
   */
  @NonNull
  public final ConstraintLayout clBottom;

  @NonNull
  public final ConstraintLayout clContent;

  @NonNull
  public final ConstraintLayout clInput;

  /**
   * Space here is the androidx.legacy class, so the view with id close_space must be of that
   * class.
   */
  @NonNull
  public final Space closeSpace;

  @NonNull
  public final EditText etInput;

  @NonNull
  public final ImageView ivAIcon2;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final ImageView ivGemsLimit;

  @NonNull
  public final ImageView ivIcon1;

  @NonNull
  public final ImageView ivInputAdd;

  @NonNull
  public final RecyclerView rvTags;

  @NonNull
  public final CustomTextView tvAContentTitle;

  @NonNull
  public final CustomTextView tvGemsLimit;

  @NonNull
  public final CustomTextView tvInputProgress;

  @NonNull
  public final CustomTextView tvSubmit;

  @NonNull
  public final CustomTextView tvTitle;

  @NonNull
  public final View vBg;

  /**
   * bind passes these positionally, and several share a type, such as the five ImageViews and the
   * five CustomTextViews, so a swapped argument would go unnoticed by the compiler.
   */
  private FragmentMarkTagBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clBottom, @NonNull ConstraintLayout clContent,
      @NonNull ConstraintLayout clInput, @NonNull Space closeSpace, @NonNull EditText etInput,
      @NonNull ImageView ivAIcon2, @NonNull ImageView ivClose, @NonNull ImageView ivGemsLimit,
      @NonNull ImageView ivIcon1, @NonNull ImageView ivInputAdd, @NonNull RecyclerView rvTags,
      @NonNull CustomTextView tvAContentTitle, @NonNull CustomTextView tvGemsLimit,
      @NonNull CustomTextView tvInputProgress, @NonNull CustomTextView tvSubmit,
      @NonNull CustomTextView tvTitle, @NonNull View vBg) {
    this.rootView = rootView;
    this.clBottom = clBottom;
    this.clContent = clContent;
    this.clInput = clInput;
    this.closeSpace = closeSpace;
    this.etInput = etInput;
    this.ivAIcon2 = ivAIcon2;
    this.ivClose = ivClose;
    this.ivGemsLimit = ivGemsLimit;
    this.ivIcon1 = ivIcon1;
    this.ivInputAdd = ivInputAdd;
    this.rvTags = rvTags;
    this.tvAContentTitle = tvAContentTitle;
    this.tvGemsLimit = tvGemsLimit;
    this.tvInputProgress = tvInputProgress;
    this.tvSubmit = tvSubmit;
    this.tvTitle = tvTitle;
    this.vBg = vBg;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMarkTagBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must not be null, since addView is called on it.
   */
  @NonNull
  public static FragmentMarkTagBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater from attaching; a non-null parent still supplies fitting
    // layout params to the root.
    View root = inflater.inflate(R.layout.fragment_mark_tag, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMarkTagBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.cl_bottom;
      // findChildViewById returns its result as the declared type, so a view with this id but of
      // another class throws ClassCastException here instead of taking the missing-id path.
      ConstraintLayout clBottom = ViewBindings.findChildViewById(rootView, id);
      if (clBottom == null) {
        break missingId;
      }

      id = R.id.cl_content;
      ConstraintLayout clContent = ViewBindings.findChildViewById(rootView, id);
      if (clContent == null) {
        break missingId;
      }

      id = R.id.cl_input;
      ConstraintLayout clInput = ViewBindings.findChildViewById(rootView, id);
      if (clInput == null) {
        break missingId;
      }

      id = R.id.close_space;
      Space closeSpace = ViewBindings.findChildViewById(rootView, id);
      if (closeSpace == null) {
        break missingId;
      }

      id = R.id.et_input;
      EditText etInput = ViewBindings.findChildViewById(rootView, id);
      if (etInput == null) {
        break missingId;
      }

      id = R.id.iv_a_icon2;
      ImageView ivAIcon2 = ViewBindings.findChildViewById(rootView, id);
      if (ivAIcon2 == null) {
        break missingId;
      }

      id = R.id.iv_close;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.iv_gems_limit;
      ImageView ivGemsLimit = ViewBindings.findChildViewById(rootView, id);
      if (ivGemsLimit == null) {
        break missingId;
      }

      id = R.id.iv_icon1;
      ImageView ivIcon1 = ViewBindings.findChildViewById(rootView, id);
      if (ivIcon1 == null) {
        break missingId;
      }

      id = R.id.iv_input_add;
      ImageView ivInputAdd = ViewBindings.findChildViewById(rootView, id);
      if (ivInputAdd == null) {
        break missingId;
      }

      id = R.id.rv_tags;
      RecyclerView rvTags = ViewBindings.findChildViewById(rootView, id);
      if (rvTags == null) {
        break missingId;
      }

      // Looked up under the exact id tvA_content_title, with its mixed case; a layout id spelled
      // any other way ends in the missing-view exception.
      id = R.id.tvA_content_title;
      CustomTextView tvAContentTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvAContentTitle == null) {
        break missingId;
      }

      id = R.id.tv_gems_limit;
      CustomTextView tvGemsLimit = ViewBindings.findChildViewById(rootView, id);
      if (tvGemsLimit == null) {
        break missingId;
      }

      id = R.id.tv_input_progress;
      CustomTextView tvInputProgress = ViewBindings.findChildViewById(rootView, id);
      if (tvInputProgress == null) {
        break missingId;
      }

      id = R.id.tv_submit;
      CustomTextView tvSubmit = ViewBindings.findChildViewById(rootView, id);
      if (tvSubmit == null) {
        break missingId;
      }

      id = R.id.tv_title;
      CustomTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.v_bg;
      View vBg = ViewBindings.findChildViewById(rootView, id);
      // v_bg is the last id checked, so it is reported only when all 16 earlier views were found.
      if (vBg == null) {
        break missingId;
      }

      // Reached with all 17 children non-null; the root cast throws ClassCastException unless the
      // layout's top view is a ConstraintLayout.
      return new FragmentMarkTagBinding((ConstraintLayout) rootView, clBottom, clContent, clInput,
          closeSpace, etInput, ivAIcon2, ivClose, ivGemsLimit, ivIcon1, ivInputAdd, rvTags,
          tvAContentTitle, tvGemsLimit, tvInputProgress, tvSubmit, tvTitle, vBg);
    }
    // id still holds the id that failed, so getResourceName turns it into a readable name, for
    // example one ending in et_input if only the EditText is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
