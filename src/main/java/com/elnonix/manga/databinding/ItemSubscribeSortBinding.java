/*
 * Binds the item_subscribe_sort layout: a sort label, a menu icon, a RadioGroup and three radio
 * buttons for all, update-only and wait-free, under a ConstraintLayout root. inflate builds the
 * tree and hands it to bind. bind looks up six children by id in order and builds the binding only
 * when all six are found. The group and each button are held as separate fields, so a caller can
 * reach the group and any single button directly.
 */
package com.elnonix.manga.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elnonix.manga.R;
import com.jalralin.libstyle.CustomTextView;

public final class ItemSubscribeSortBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivMenuSort;

  @NonNull
  public final AppCompatRadioButton rbAll;

  @NonNull
  public final AppCompatRadioButton rbUpdateOnly;

  @NonNull
  public final AppCompatRadioButton rbWaitFree;

  /**
   * Looked up separately from the buttons, so the group and each of the three buttons need their
   * own id in the layout.
   */
  @NonNull
  public final RadioGroup rgSort;

  @NonNull
  public final CustomTextView tvSort;

  /**
   * Private; bind calls it only after all six lookups succeed, passing them in the same order as
   * the fields.
   */
  private ItemSubscribeSortBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivMenuSort, @NonNull AppCompatRadioButton rbAll,
      @NonNull AppCompatRadioButton rbUpdateOnly, @NonNull AppCompatRadioButton rbWaitFree,
      @NonNull RadioGroup rgSort, @NonNull CustomTextView tvSort) {
    this.rootView = rootView;
    this.ivMenuSort = ivMenuSort;
    this.rbAll = rbAll;
    this.rbUpdateOnly = rbUpdateOnly;
    this.rbWaitFree = rbWaitFree;
    this.rgSort = rgSort;
    this.tvSort = tvSort;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSubscribeSortBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSubscribeSortBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only; the addView below attaches the root when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.item_subscribe_sort, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSubscribeSortBinding bind(@NonNull View rootView) {
    int id;
    // The checks stop at the first null. For example, if rb_update_only is absent, rb_wait_free,
    // rg_sort and tv_sort are never searched, and id still holds R.id.rb_update_only.
    missingId: {
      id = R.id.iv_menu_sort;
      ImageView ivMenuSort = ViewBindings.findChildViewById(rootView, id);
      if (ivMenuSort == null) {
        break missingId;
      }

      id = R.id.rb_all;
      AppCompatRadioButton rbAll = ViewBindings.findChildViewById(rootView, id);
      if (rbAll == null) {
        break missingId;
      }

      id = R.id.rb_update_only;
      AppCompatRadioButton rbUpdateOnly = ViewBindings.findChildViewById(rootView, id);
      if (rbUpdateOnly == null) {
        break missingId;
      }

      id = R.id.rb_wait_free;
      AppCompatRadioButton rbWaitFree = ViewBindings.findChildViewById(rootView, id);
      if (rbWaitFree == null) {
        break missingId;
      }

      id = R.id.rg_sort;
      RadioGroup rgSort = ViewBindings.findChildViewById(rootView, id);
      if (rgSort == null) {
        break missingId;
      }

      id = R.id.tv_sort;
      CustomTextView tvSort = ViewBindings.findChildViewById(rootView, id);
      if (tvSort == null) {
        break missingId;
      }

      // The cast requires a ConstraintLayout root; another root type fails here with a
      // ClassCastException after all lookups have passed.
      return new ItemSubscribeSortBinding((ConstraintLayout) rootView, ivMenuSort, rbAll,
          rbUpdateOnly, rbWaitFree, rgSort, tvSort);
    }
    // Reports only one missing view per call: the id that was set just before the break, turned
    // into its resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
