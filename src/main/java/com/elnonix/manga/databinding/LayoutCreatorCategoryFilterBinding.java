/*
 * Inflates layout_creator_category_filter and binds three required children plus a clRoot field
 * that refers to the ConstraintLayout root itself. The inflate overloads delegate to bind. bind
 * resolves chipGroup, tvSelect and vLine by id in that order. It takes clRoot straight from its
 * argument and throws a NullPointerException naming the first id that is not found.
 */
package com.elnonix.manga.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elnonix.manga.R;
import com.jalralin.libstyle.CustomTextView;

public final class LayoutCreatorCategoryFilterBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView chipGroup;

  /**
   * Same object as the root, because bind assigns the cast rootView here. clRoot and getRoot()
   * therefore always return one instance.
   */
  @NonNull
  public final ConstraintLayout clRoot;

  @NonNull
  public final CustomTextView tvSelect;

  @NonNull
  public final View vLine;

  private LayoutCreatorCategoryFilterBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView chipGroup, @NonNull ConstraintLayout clRoot,
      @NonNull CustomTextView tvSelect, @NonNull View vLine) {
    this.rootView = rootView;
    this.chipGroup = chipGroup;
    this.clRoot = clRoot;
    this.tvSelect = tvSelect;
    this.vLine = vLine;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutCreatorCategoryFilterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutCreatorCategoryFilterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_creator_category_filter, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutCreatorCategoryFilterBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.chipGroup;
      RecyclerView chipGroup = ViewBindings.findChildViewById(rootView, id);
      if (chipGroup == null) {
        break missingId;
      }

      // The root is taken directly instead of looked up, because findChildViewById searches only
      // among rootView's children. This step needs no null check and leaves id unchanged.
      ConstraintLayout clRoot = (ConstraintLayout) rootView;

      id = R.id.tvSelect;
      CustomTextView tvSelect = ViewBindings.findChildViewById(rootView, id);
      if (tvSelect == null) {
        break missingId;
      }

      id = R.id.vLine;
      View vLine = ViewBindings.findChildViewById(rootView, id);
      if (vLine == null) {
        break missingId;
      }

      return new LayoutCreatorCategoryFilterBinding((ConstraintLayout) rootView, chipGroup, clRoot,
          tvSelect, vLine);
    }
    // id still holds the failing lookup's id. For example, when vLine is missing, it equals
    // R.id.vLine, and the name of that id is put into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
