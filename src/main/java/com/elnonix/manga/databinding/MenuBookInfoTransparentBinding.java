/*
 * Holds the one text view of the menu_book_info_transparent layout alongside its FrameLayout root.
 * Either inflate overload builds the tree and calls bind, which throws a NullPointerException if
 * tv_reader_detail is absent. Otherwise it returns a binding whose fields never change.
 */
package com.elnonix.manga.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elnonix.manga.R;
import com.jalralin.libstyle.CustomTextView;

public final class MenuBookInfoTransparentBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final CustomTextView tvReaderDetail;

  private MenuBookInfoTransparentBinding(@NonNull FrameLayout rootView,
      @NonNull CustomTextView tvReaderDetail) {
    this.rootView = rootView;
    this.tvReaderDetail = tvReaderDetail;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MenuBookInfoTransparentBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root is not attached and gets no parent-derived layout
    // parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MenuBookInfoTransparentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.menu_book_info_transparent, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MenuBookInfoTransparentBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.tv_reader_detail;
      CustomTextView tvReaderDetail = ViewBindings.findChildViewById(rootView, id);
      if (tvReaderDetail == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a FrameLayout; any other root type throws a
      // ClassCastException here.
      return new MenuBookInfoTransparentBinding((FrameLayout) rootView, tvReaderDetail);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
