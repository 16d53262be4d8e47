/*
 * Gathers the root ConstraintLayout and five children of one layout into a single immutable
 * holder. A caller gets it from inflate, which creates the view tree and delegates to bind, or
 * from bind alone when the tree already exists. bind either finds every child or fails with the
 * missing id.
 */
package com.elnonix.manga.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.elnonix.manga.R;
import com.elnonix.manga.libbase.view.CustomTextView;

public final class ActivityBooklistPostBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final RelativeLayout rlTips;

  @NonNull
  public final RecyclerView rvContainer;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final CustomTextView tvAdd;

  private ActivityBooklistPostBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivClose, @NonNull RelativeLayout rlTips, @NonNull RecyclerView rvContainer,
      @NonNull Toolbar toolbar, @NonNull CustomTextView tvAdd) {
    this.rootView = rootView;
    this.ivClose = ivClose;
    this.rlTips = rlTips;
    this.rvContainer = rvContainer;
    this.toolbar = toolbar;
    this.tvAdd = tvAdd;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityBooklistPostBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBooklistPostBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false, then calling addView only when asked, keeps the
    // parent's layout params in both cases. A true flag with a null parent fails at addView.
    View root = inflater.inflate(2131492899, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBooklistPostBinding bind(@NonNull View rootView) {
    int id;
    // The labelled block lets each failed lookup jump straight to the error path, carrying the
    // current id. For example, if rl_tips is missing, id holds rl_tips and the remaining three
    // lookups never run.
    missingId: {
      id = R.id.iv_close;
      ImageView ivClose = rootView.findViewById(id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.rl_tips;
      RelativeLayout rlTips = rootView.findViewById(id);
      if (rlTips == null) {
        break missingId;
      }

      id = R.id.rv_container;
      RecyclerView rvContainer = rootView.findViewById(id);
      if (rvContainer == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tv_add;
      CustomTextView tvAdd = rootView.findViewById(id);
      if (tvAdd == null) {
        break missingId;
      }

      // All five views exist at this point. The root must itself be a ConstraintLayout, or the
      // cast throws.
      return new ActivityBooklistPostBinding((ConstraintLayout) rootView, ivClose, rlTips,
          rvContainer, toolbar, tvAdd);
    }
    // Converts the id that failed into its resource name so the NullPointerException message
    // identifies the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
