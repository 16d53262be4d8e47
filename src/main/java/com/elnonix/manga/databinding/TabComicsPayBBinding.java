/*
 * Gives typed access to the tab_comics_pay_b layout: a LinearLayout root and one required
 * CustomTextView, tv_tab. Both inflate overloads end in bind, which fails fast when that view is
 * absent.
 */
package com.elnonix.manga.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.elnonix.manga.R;
import com.elnonix.manga.libbase.view.CustomTextView;

public final class TabComicsPayBBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CustomTextView tvTab;

  private TabComicsPayBBinding(@NonNull LinearLayout rootView, @NonNull CustomTextView tvTab) {
    this.rootView = rootView;
    this.tvTab = tvTab;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TabComicsPayBBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TabComicsPayBBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only for layout params and adding is done separately. A null parent
    // with attachToParent true throws NullPointerException at addView.
    View root = inflater.inflate(R.layout.tab_comics_pay_b, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TabComicsPayBBinding bind(@NonNull View rootView) {
    // With a single required view, one direct check replaces the labeled-block pattern used for
    // layouts with several children.
    int id = R.id.tv_tab;
    CustomTextView tvTab = rootView.findViewById(id);
    if (tvTab == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    // The cast requires the inflated root to be a LinearLayout; otherwise ClassCastException is
    // thrown after the lookup has succeeded.
    return new TabComicsPayBBinding((LinearLayout) rootView, tvTab);
  }
}
