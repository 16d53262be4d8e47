/*
 * Binds the item_search_result_bottom_header layout, a ConstraintLayout root with three plain View
 * children and one CustomTextView. The inflate overloads create the tree and defer to bind, which
 * finds each child by id in order. bind builds the binding through the private constructor only
 * when all four are present; otherwise it throws a NullPointerException naming the first missing
 * id.
 */
package com.elnonix.manga.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elnonix.manga.R;
import com.jalralin.libstyle.CustomTextView;

public final class ItemSearchResultBottomHeaderBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The three line fields are typed as plain View, so only View methods are available on them
   * without a cast.
   */
  @NonNull
  public final View lineBottom;

  @NonNull
  public final View lineHeight;

  @NonNull
  public final View lineTop;

  @NonNull
  public final CustomTextView tvTitle;

  private ItemSearchResultBottomHeaderBinding(@NonNull ConstraintLayout rootView,
      @NonNull View lineBottom, @NonNull View lineHeight, @NonNull View lineTop,
      @NonNull CustomTextView tvTitle) {
    this.rootView = rootView;
    this.lineBottom = lineBottom;
    this.lineHeight = lineHeight;
    this.lineTop = lineTop;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSearchResultBottomHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so layout params written on the root in XML are dropped. Pass a
    // parent to the other overload to keep them.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSearchResultBottomHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_search_result_bottom_header, parent, false);
    // addView is called on parent itself, so attachToParent true needs a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSearchResultBottomHeaderBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing child view.
    int id;
    missingId: {
      id = R.id.line_bottom;
      View lineBottom = ViewBindings.findChildViewById(rootView, id);
      if (lineBottom == null) {
        break missingId;
      }

      id = R.id.line_height;
      View lineHeight = ViewBindings.findChildViewById(rootView, id);
      if (lineHeight == null) {
        break missingId;
      }

      id = R.id.line_top;
      View lineTop = ViewBindings.findChildViewById(rootView, id);
      if (lineTop == null) {
        break missingId;
      }

      id = R.id.tv_title;
      CustomTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout. A layout whose root is another type fails here with
      // a ClassCastException, after all lookups have succeeded.
      return new ItemSearchResultBottomHeaderBinding((ConstraintLayout) rootView, lineBottom,
          lineHeight, lineTop, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
