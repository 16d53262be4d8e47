/*
 * Binds the item_discount_gift layout, a ConstraintLayout root holding eighteen required views:
 * four ConstraintLayouts, a Fresco SimpleDraweeView, four ImageViews, eight CustomTextViews and an
 * EventTextView. The inflate overloads create the tree and delegate to bind. bind resolves every
 * view by id in one fixed sequence and stops at the first absent one. The private constructor is
 * reached only from bind, so every public field of a constructed binding refers to a view that was
 * found under the same root.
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

import com.facebook.drawee.view.SimpleDraweeView;
import com.elnonix.manga.R;
import com.elnonix.manga.libbase.view.event.EventTextView;
import com.jalralin.libstyle.CustomTextView;

public final class ItemDiscountGiftBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The numbered fields form three parallel sets (box, icon, count and hour, with suffixes 1 to
   * 3), and bind resolves each one from its own id.
   */
  @NonNull
  public final ConstraintLayout clBox1;

  @NonNull
  public final ConstraintLayout clBox2;

  @NonNull
  public final ConstraintLayout clBox3;

  @NonNull
  public final ConstraintLayout clMain;

  @NonNull
  public final SimpleDraweeView ivCover;

  @NonNull
  public final ImageView ivIcon1;

  @NonNull
  public final ImageView ivIcon2;

  @NonNull
  public final ImageView ivIcon3;

  @NonNull
  public final ImageView ivInfo;

  @NonNull
  public final CustomTextView tvCount1;

  @NonNull
  public final CustomTextView tvCount2;

  @NonNull
  public final CustomTextView tvCount3;

  @NonNull
  public final CustomTextView tvHour1;

  @NonNull
  public final CustomTextView tvHour2;

  @NonNull
  public final CustomTextView tvHour3;

  @NonNull
  public final CustomTextView tvInfo;

  @NonNull
  public final CustomTextView tvPrice;

  /**
   * tvTitle is typed as EventTextView from the app's base library rather than CustomTextView, so
   * the layout must declare that class at tv_title.
   */
  @NonNull
  public final EventTextView tvTitle;

  /**
   * Takes the views only after bind has checked each of them for null. Keeping the constructor
   * private prevents a binding from being created with views that were never checked.
   */
  private ItemDiscountGiftBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clBox1, @NonNull ConstraintLayout clBox2,
      @NonNull ConstraintLayout clBox3, @NonNull ConstraintLayout clMain,
      @NonNull SimpleDraweeView ivCover, @NonNull ImageView ivIcon1, @NonNull ImageView ivIcon2,
      @NonNull ImageView ivIcon3, @NonNull ImageView ivInfo, @NonNull CustomTextView tvCount1,
      @NonNull CustomTextView tvCount2, @NonNull CustomTextView tvCount3,
      @NonNull CustomTextView tvHour1, @NonNull CustomTextView tvHour2,
      @NonNull CustomTextView tvHour3, @NonNull CustomTextView tvInfo,
      @NonNull CustomTextView tvPrice, @NonNull EventTextView tvTitle) {
    this.rootView = rootView;
    this.clBox1 = clBox1;
    this.clBox2 = clBox2;
    this.clBox3 = clBox3;
    this.clMain = clMain;
    this.ivCover = ivCover;
    this.ivIcon1 = ivIcon1;
    this.ivIcon2 = ivIcon2;
    this.ivIcon3 = ivIcon3;
    this.ivInfo = ivInfo;
    this.tvCount1 = tvCount1;
    this.tvCount2 = tvCount2;
    this.tvCount3 = tvCount3;
    this.tvHour1 = tvHour1;
    this.tvHour2 = tvHour2;
    this.tvHour3 = tvHour3;
    this.tvInfo = tvInfo;
    this.tvPrice = tvPrice;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDiscountGiftBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the inflater has no container to generate layout parameters from for the
    // root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDiscountGiftBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches the view itself. Attaching happens in the next step only, so a true
    // attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.item_discount_gift, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDiscountGiftBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup below assigns id before searching. A break therefore leaves id naming the view
    // that was missing, and the message after the block reports that view.
    missingId: {
      id = R.id.cl_box1;
      ConstraintLayout clBox1 = ViewBindings.findChildViewById(rootView, id);
      if (clBox1 == null) {
        break missingId;
      }

      id = R.id.cl_box2;
      ConstraintLayout clBox2 = ViewBindings.findChildViewById(rootView, id);
      if (clBox2 == null) {
        break missingId;
      }

      id = R.id.cl_box3;
      ConstraintLayout clBox3 = ViewBindings.findChildViewById(rootView, id);
      if (clBox3 == null) {
        break missingId;
      }

      id = R.id.cl_main;
      ConstraintLayout clMain = ViewBindings.findChildViewById(rootView, id);
      if (clMain == null) {
        break missingId;
      }

      // findChildViewById is generic, so the assignment casts the found view. If the layout
      // declared iv_cover as a plain ImageView, this line would fail with ClassCastException
      // rather than a missing-view error.
      id = R.id.iv_cover;
      SimpleDraweeView ivCover = ViewBindings.findChildViewById(rootView, id);
      if (ivCover == null) {
        break missingId;
      }

      id = R.id.iv_icon1;
      ImageView ivIcon1 = ViewBindings.findChildViewById(rootView, id);
      if (ivIcon1 == null) {
        break missingId;
      }

      id = R.id.iv_icon2;
      ImageView ivIcon2 = ViewBindings.findChildViewById(rootView, id);
      if (ivIcon2 == null) {
        break missingId;
      }

      id = R.id.iv_icon3;
      ImageView ivIcon3 = ViewBindings.findChildViewById(rootView, id);
      if (ivIcon3 == null) {
        break missingId;
      }

      id = R.id.iv_info;
      ImageView ivInfo = ViewBindings.findChildViewById(rootView, id);
      if (ivInfo == null) {
        break missingId;
      }

      id = R.id.tv_count1;
      CustomTextView tvCount1 = ViewBindings.findChildViewById(rootView, id);
      if (tvCount1 == null) {
        break missingId;
      }

      id = R.id.tv_count2;
      CustomTextView tvCount2 = ViewBindings.findChildViewById(rootView, id);
      if (tvCount2 == null) {
        break missingId;
      }

      id = R.id.tv_count3;
      CustomTextView tvCount3 = ViewBindings.findChildViewById(rootView, id);
      if (tvCount3 == null) {
        break missingId;
      }

      id = R.id.tv_hour1;
      CustomTextView tvHour1 = ViewBindings.findChildViewById(rootView, id);
      if (tvHour1 == null) {
        break missingId;
      }

      id = R.id.tv_hour2;
      CustomTextView tvHour2 = ViewBindings.findChildViewById(rootView, id);
      if (tvHour2 == null) {
        break missingId;
      }

      id = R.id.tv_hour3;
      CustomTextView tvHour3 = ViewBindings.findChildViewById(rootView, id);
      if (tvHour3 == null) {
        break missingId;
      }

      id = R.id.tv_info;
      CustomTextView tvInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvInfo == null) {
        break missingId;
      }

      id = R.id.tv_price;
      CustomTextView tvPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvPrice == null) {
        break missingId;
      }

      // tv_title is checked last. When several views are missing, the earlier ids in this sequence
      // are reported first, so cl_box1 would be reported before tv_title.
      id = R.id.tv_title;
      EventTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Casting rootView requires the layout's root element to be a ConstraintLayout. The root
      // itself is not looked up by id.
      return new ItemDiscountGiftBinding((ConstraintLayout) rootView, clBox1, clBox2, clBox3,
          clMain, ivCover, ivIcon1, ivIcon2, ivIcon3, ivInfo, tvCount1, tvCount2, tvCount3, tvHour1,
          tvHour2, tvHour3, tvInfo, tvPrice, tvTitle);
    }
    // getResourceName turns the failing id back into its qualified name, for example
    // "com.elnonix.manga:id/tv_price".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
