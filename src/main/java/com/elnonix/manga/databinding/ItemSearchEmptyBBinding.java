/*
 * Binds the item_search_empty_b layout: a ConstraintLayout root holding a CustomTextView tvEmpty
 * and a plain View vLine. The inflate overloads build the tree and pass it to bind, which looks
 * both children up in order and builds the instance only when both are present.
 */
package com.elnonix.manga.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.elnonix.manga.R;
import com.elnonix.manga.libbase.view.CustomTextView;

public final class ItemSearchEmptyBBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CustomTextView tvEmpty;

  @NonNull
  public final View vLine;

  private ItemSearchEmptyBBinding(@NonNull ConstraintLayout rootView,
      @NonNull CustomTextView tvEmpty, @NonNull View vLine) {
    this.rootView = rootView;
    this.tvEmpty = tvEmpty;
    this.vLine = vLine;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSearchEmptyBBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSearchEmptyBBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done manually below; with attachToParent true the parent must be non-null or
    // addView throws NullPointerException.
    View root = inflater.inflate(R.layout.item_search_empty_b, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSearchEmptyBBinding bind(@NonNull View rootView) {
    int id;
    // tv_empty is checked before v_line, so if both are absent the message names tv_empty.
    missingId: {
      id = R.id.tv_empty;
      CustomTextView tvEmpty = rootView.findViewById(id);
      if (tvEmpty == null) {
        break missingId;
      }

      id = R.id.v_line;
      View vLine = rootView.findViewById(id);
      if (vLine == null) {
        break missingId;
      }

      // Throws ClassCastException when the root is not a ConstraintLayout.
      return new ItemSearchEmptyBBinding((ConstraintLayout) rootView, tvEmpty, vLine);
    }
    // Resolves the numeric ID held in id to its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
