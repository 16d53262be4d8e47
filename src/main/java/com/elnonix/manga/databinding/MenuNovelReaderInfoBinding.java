/*
 * Gives typed access to the menu_novel_reader_info layout: its FrameLayout root and the
 * tv_reader_detail text view inside it. Callers either inflate a fresh tree or pass an existing
 * one to bind. Both paths end in the same single lookup, and a missing view raises a
 * NullPointerException naming the id.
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

public final class MenuNovelReaderInfoBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final CustomTextView tvReaderDetail;

  private MenuNovelReaderInfoBinding(@NonNull FrameLayout rootView,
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
  public static MenuNovelReaderInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MenuNovelReaderInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater from attaching; when attachment is requested, addView below
    // does it, and that call needs a non-null parent.
    View root = inflater.inflate(R.layout.menu_novel_reader_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MenuNovelReaderInfoBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.tv_reader_detail;
      // Only descendants of rootView are searched, so the id must sit on a child, not on the root
      // view itself.
      CustomTextView tvReaderDetail = ViewBindings.findChildViewById(rootView, id);
      if (tvReaderDetail == null) {
        break missingId;
      }

      return new MenuNovelReaderInfoBinding((FrameLayout) rootView, tvReaderDetail);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
