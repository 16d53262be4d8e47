/*
 * Binds the menu_book_info layout, whose FrameLayout root must contain a view with id
 * tv_reader_detail, and exposes that view as a field. Inflation builds the tree and passes it to
 * bind, which performs the single lookup and either builds the binding or throws.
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

public final class MenuBookInfoBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final CustomTextView tvReaderDetail;

  private MenuBookInfoBinding(@NonNull FrameLayout rootView,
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
  public static MenuBookInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MenuBookInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is left to addView below, so the parent only contributes layout parameters; a
    // true attachToParent with a null parent throws there.
    View root = inflater.inflate(R.layout.menu_book_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MenuBookInfoBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.tv_reader_detail;
      CustomTextView tvReaderDetail = ViewBindings.findChildViewById(rootView, id);
      if (tvReaderDetail == null) {
        break missingId;
      }

      return new MenuBookInfoBinding((FrameLayout) rootView, tvReaderDetail);
    }
    // Reached only when the lookup returned null; the message carries the full resource name of
    // the missing id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
