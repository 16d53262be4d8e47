/*
 * Binds the menu_mall_coins layout to typed view fields. inflate builds the view tree, optionally
 * adds it to a parent, and passes it to bind. bind looks up both text views by id and wraps them
 * together with the root. If either child is absent, bind throws instead of returning, so a caller
 * never gets a binding with empty fields.
 */
package com.dalvano.api.mall.databinding;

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

public final class MenuMallCoinsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CustomTextView tvCoins;

  @NonNull
  public final CustomTextView tvGems;

  private MenuMallCoinsBinding(@NonNull ConstraintLayout rootView, @NonNull CustomTextView tvCoins,
      @NonNull CustomTextView tvGems) {
    this.rootView = rootView;
    this.tvCoins = tvCoins;
    this.tvGems = tvGems;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MenuMallCoinsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MenuMallCoinsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated detached and added by hand, so the returned root is always the
    // inflated view rather than the parent. Passing attachToParent true with a null parent fails
    // at addView.
    View root = inflater.inflate(R.layout.menu_mall_coins, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MenuMallCoinsBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so that a missing view can be reported by name.
    int id;
    // Any failed lookup breaks out of this labeled block while id still holds the missing view's
    // id. Only full success returns from inside.
    missingId: {
      id = R.id.tv_coins;
      CustomTextView tvCoins = ViewBindings.findChildViewById(rootView, id);
      if (tvCoins == null) {
        break missingId;
      }

      id = R.id.tv_gems;
      CustomTextView tvGems = ViewBindings.findChildViewById(rootView, id);
      if (tvGems == null) {
        break missingId;
      }

      // The cast needs the layout root to be a ConstraintLayout; any other root type throws
      // ClassCastException.
      return new MenuMallCoinsBinding((ConstraintLayout) rootView, tvCoins, tvGems);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
