/*
 * Binds the item_square_b layout to typed views. bind finds eight children by ID under an
 * EventConstraintLayout root and keeps them, with the root, in final fields that callers use
 * directly. The inflate overloads inflate the layout, optionally attach it to a parent, and always
 * finish through bind. The children keep concrete types such as SimpleDraweeView, RecyclerView and
 * ViewPager2. findViewById's generic result is cast on assignment, so a view of the wrong type
 * under an expected ID fails with ClassCastException rather than the missing-view message.
 */
package com.elnonix.manga.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.facebook.drawee.view.SimpleDraweeView;
import com.elnonix.manga.R;
import com.elnonix.manga.libbase.view.CornersRelativeLayout;
import com.elnonix.manga.libbase.view.CustomTextView;
import com.elnonix.manga.libbase.view.event.EventConstraintLayout;

public final class ItemSquareBBinding implements ViewBinding {
  @NonNull
  private final EventConstraintLayout rootView;

  @NonNull
  public final CornersRelativeLayout clVp;

  @NonNull
  public final EventConstraintLayout eclMain;

  @NonNull
  public final SimpleDraweeView ivCover;

  @NonNull
  public final ImageView ivDelete;

  @NonNull
  public final LinearLayout llIndicator;

  @NonNull
  public final RecyclerView rvTag;

  @NonNull
  public final CustomTextView tvContent;

  @NonNull
  public final CustomTextView tvTitle;

  @NonNull
  public final ViewPager2 vpContainer;

  private ItemSquareBBinding(@NonNull EventConstraintLayout rootView,
      @NonNull CornersRelativeLayout clVp, @NonNull EventConstraintLayout eclMain,
      @NonNull SimpleDraweeView ivCover, @NonNull ImageView ivDelete,
      @NonNull LinearLayout llIndicator, @NonNull RecyclerView rvTag,
      @NonNull CustomTextView tvContent, @NonNull CustomTextView tvTitle,
      @NonNull ViewPager2 vpContainer) {
    this.rootView = rootView;
    this.clVp = clVp;
    this.eclMain = eclMain;
    this.ivCover = ivCover;
    this.ivDelete = ivDelete;
    this.llIndicator = llIndicator;
    this.rvTag = rvTag;
    this.tvContent = tvContent;
    this.tvTitle = tvTitle;
    this.vpContainer = vpContainer;
  }

  @Override
  @NonNull
  public EventConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSquareBBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSquareBBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can create matching layout params; attachToRoot
    // stays false and the add is done by hand. A true attachToParent with a null parent throws at
    // addView.
    View root = inflater.inflate(R.layout.item_square_b, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSquareBBinding bind(@NonNull View rootView) {
    int id;
    // id is reassigned before every lookup, so when a break exits this block it holds the ID of
    // the first view that came back null.
    missingId: {
      id = R.id.cl_vp;
      CornersRelativeLayout clVp = rootView.findViewById(id);
      if (clVp == null) {
        break missingId;
      }

      // eclMain is the root cast, not a child lookup, so no ID is checked for it.
      EventConstraintLayout eclMain = (EventConstraintLayout) rootView;

      id = R.id.iv_cover;
      SimpleDraweeView ivCover = rootView.findViewById(id);
      if (ivCover == null) {
        break missingId;
      }

      id = R.id.iv_delete;
      ImageView ivDelete = rootView.findViewById(id);
      if (ivDelete == null) {
        break missingId;
      }

      id = R.id.ll_indicator;
      LinearLayout llIndicator = rootView.findViewById(id);
      if (llIndicator == null) {
        break missingId;
      }

      id = R.id.rv_tag;
      RecyclerView rvTag = rootView.findViewById(id);
      if (rvTag == null) {
        break missingId;
      }

      id = R.id.tv_content;
      CustomTextView tvContent = rootView.findViewById(id);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.tv_title;
      CustomTextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.vp_container;
      // Last lookup: reaching the constructor below means all eight IDs resolved under this root.
      ViewPager2 vpContainer = rootView.findViewById(id);
      if (vpContainer == null) {
        break missingId;
      }

      return new ItemSquareBBinding((EventConstraintLayout) rootView, clVp, eclMain, ivCover,
          ivDelete, llIndicator, rvTag, tvContent, tvTitle, vpContainer);
    }
    // getResourceName turns the int ID into its full resource name, so the message names the
    // missing view rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
