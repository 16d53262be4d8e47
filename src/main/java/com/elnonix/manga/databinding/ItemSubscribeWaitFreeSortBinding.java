/*
 * Binds the item_subscribe_wait_free_sort layout, a ConstraintLayout that holds a sort label, a
 * menu icon and a RadioGroup with three radio buttons, all exposed as typed fields. inflate builds
 * the tree and delegates to bind. bind checks each required id in turn and throws
 * NullPointerException naming the first one absent. The binding keeps only the view references it
 * captured at construction.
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

import com.elnonix.manga.R;
import com.elnonix.manga.libbase.view.CustomTextView;

public final class ItemSubscribeWaitFreeSortBinding implements ViewBinding {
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
   * The radio buttons are found by searching rootView, not rgSort, so their lookup does not depend
   * on how deeply they are nested under the group.
   */
  @NonNull
  public final RadioGroup rgSort;

  @NonNull
  public final CustomTextView tvSort;

  /**
   * Private, so a binding exists only after bind has found all six views.
   */
  private ItemSubscribeWaitFreeSortBinding(@NonNull ConstraintLayout rootView,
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
  public static ItemSubscribeWaitFreeSortBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root's own layout_ attributes are dropped until it is added
    // to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSubscribeWaitFreeSortBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done by hand after inflating, so a non-null parent only contributes layout
    // params; attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.item_subscribe_wait_free_sort, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSubscribeWaitFreeSortBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so a missing view can be named in the exception.
    int id;
    missingId: {
      // Order matters only for the error: with both iv_menu_sort and rg_sort missing, the message
      // names iv_menu_sort.
      id = R.id.iv_menu_sort;
      ImageView ivMenuSort = rootView.findViewById(id);
      if (ivMenuSort == null) {
        break missingId;
      }

      id = R.id.rb_all;
      AppCompatRadioButton rbAll = rootView.findViewById(id);
      if (rbAll == null) {
        break missingId;
      }

      id = R.id.rb_update_only;
      AppCompatRadioButton rbUpdateOnly = rootView.findViewById(id);
      if (rbUpdateOnly == null) {
        break missingId;
      }

      id = R.id.rb_wait_free;
      AppCompatRadioButton rbWaitFree = rootView.findViewById(id);
      if (rbWaitFree == null) {
        break missingId;
      }

      id = R.id.rg_sort;
      RadioGroup rgSort = rootView.findViewById(id);
      if (rgSort == null) {
        break missingId;
      }

      id = R.id.tv_sort;
      CustomTextView tvSort = rootView.findViewById(id);
      if (tvSort == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, or this cast throws ClassCastException.
      return new ItemSubscribeWaitFreeSortBinding((ConstraintLayout) rootView, ivMenuSort, rbAll,
          rbUpdateOnly, rbWaitFree, rgSort, tvSort);
    }
    // id holds the id of whichever lookup broke out of the block, so the message names exactly one
    // missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
