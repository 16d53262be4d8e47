/*
 * Binds the item_discount_gift_footer layout, a LinearLayout root holding one
 * DisableLongClickTextView from the app's own view package. inflate builds the tree and optionally
 * adds it to a parent. bind then looks up the text view by id and throws an exception naming
 * tv_help when it is absent.
 */
package com.elnonix.manga.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elnonix.manga.R;
import com.elnonix.manga.view.DisableLongClickTextView;

public final class ItemDiscountGiftFooterBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final DisableLongClickTextView tvHelp;

  private ItemDiscountGiftFooterBinding(@NonNull LinearLayout rootView,
      @NonNull DisableLongClickTextView tvHelp) {
    this.rootView = rootView;
    this.tvHelp = tvHelp;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDiscountGiftFooterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDiscountGiftFooterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false and adding the view later means a true attachToParent
    // with a null parent fails at addView.
    View root = inflater.inflate(R.layout.item_discount_gift_footer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDiscountGiftFooterBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.tv_help;
      // The generic lookup casts the found view, so tv_help must be declared as
      // DisableLongClickTextView in the layout.
      DisableLongClickTextView tvHelp = ViewBindings.findChildViewById(rootView, id);
      if (tvHelp == null) {
        break missingId;
      }

      // Unlike most bindings here, the root must be a LinearLayout for this cast to succeed.
      return new ItemDiscountGiftFooterBinding((LinearLayout) rootView, tvHelp);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
