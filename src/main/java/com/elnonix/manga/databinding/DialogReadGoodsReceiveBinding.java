/*
 * Wraps the ten child views of the dialog_read_goods_receive layout in typed fields. Both inflate
 * methods load the layout and hand its root to bind. bind finds each child by id in a fixed order,
 * fails on the first one that is absent, and otherwise returns a binding whose fields never
 * change. getRoot returns the ConstraintLayout root for display.
 */
package com.elnonix.manga.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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

public final class DialogReadGoodsReceiveBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivClose;

  /**
   * One of two separate RecyclerViews; rvTomorrow is the other, and each needs its own adapter.
   */
  @NonNull
  public final RecyclerView rvContainer;

  @NonNull
  public final RecyclerView rvTomorrow;

  @NonNull
  public final Space space;

  @NonNull
  public final CustomTextView tvCheckMore;

  @NonNull
  public final CustomTextView tvContent;

  @NonNull
  public final CustomTextView tvTitle;

  @NonNull
  public final CustomTextView tvTomorrow;

  /**
   * Both vBack and vLine are typed as plain View, so only View methods are available without a
   * cast.
   */
  @NonNull
  public final View vBack;

  @NonNull
  public final View vLine;

  private DialogReadGoodsReceiveBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivClose, @NonNull RecyclerView rvContainer,
      @NonNull RecyclerView rvTomorrow, @NonNull Space space, @NonNull CustomTextView tvCheckMore,
      @NonNull CustomTextView tvContent, @NonNull CustomTextView tvTitle,
      @NonNull CustomTextView tvTomorrow, @NonNull View vBack, @NonNull View vLine) {
    this.rootView = rootView;
    this.ivClose = ivClose;
    this.rvContainer = rvContainer;
    this.rvTomorrow = rvTomorrow;
    this.space = space;
    this.tvCheckMore = tvCheckMore;
    this.tvContent = tvContent;
    this.tvTitle = tvTitle;
    this.tvTomorrow = tvTomorrow;
    this.vBack = vBack;
    this.vLine = vLine;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogReadGoodsReceiveBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's XML layout parameters are not resolved against any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogReadGoodsReceiveBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching returns the layout root. Attaching is then done by hand, which
    // requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_read_goods_receive, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogReadGoodsReceiveBinding bind(@NonNull View rootView) {
    int id;
    // id always holds the id of the lookup in progress, so a break reports that exact view. If
    // both space and v_line are missing, space is reported because it is checked earlier.
    missingId: {
      id = R.id.iv_close;
      // ViewBindings.findChildViewById searches only the children of rootView and their
      // descendants, not rootView itself.
      ImageView ivClose = ViewBindings.findChildViewById(rootView, R.id.iv_close);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.rv_container;
      RecyclerView rvContainer = ViewBindings.findChildViewById(rootView, R.id.rv_container);
      if (rvContainer == null) {
        break missingId;
      }

      id = R.id.rv_tomorrow;
      RecyclerView rvTomorrow = ViewBindings.findChildViewById(rootView, R.id.rv_tomorrow);
      if (rvTomorrow == null) {
        break missingId;
      }

      id = R.id.space;
      Space space = ViewBindings.findChildViewById(rootView, R.id.space);
      if (space == null) {
        break missingId;
      }

      id = R.id.tv_check_more;
      CustomTextView tvCheckMore = ViewBindings.findChildViewById(rootView, R.id.tv_check_more);
      if (tvCheckMore == null) {
        break missingId;
      }

      id = R.id.tv_content;
      CustomTextView tvContent = ViewBindings.findChildViewById(rootView, R.id.tv_content);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.tv_title;
      CustomTextView tvTitle = ViewBindings.findChildViewById(rootView, R.id.tv_title);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tv_tomorrow;
      CustomTextView tvTomorrow = ViewBindings.findChildViewById(rootView, R.id.tv_tomorrow);
      if (tvTomorrow == null) {
        break missingId;
      }

      id = R.id.v_back;
      View vBack = ViewBindings.findChildViewById(rootView, R.id.v_back);
      if (vBack == null) {
        break missingId;
      }

      id = R.id.v_line;
      View vLine = ViewBindings.findChildViewById(rootView, R.id.v_line);
      if (vLine == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout's root is not a ConstraintLayout.
      return new DialogReadGoodsReceiveBinding((ConstraintLayout) rootView, ivClose, rvContainer,
          rvTomorrow, space, tvCheckMore, tvContent, tvTitle, tvTomorrow, vBack, vLine);
    }
    // getResourceName converts the failing id into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
