/*
 * Binds the item_post_content_header layout, whose FrameLayout root also serves as flTitle, and
 * holds three looked-up children: an EditText, a plain View and a CustomTextView. Either inflate
 * overload ends in bind, which throws a NullPointerException naming the first of those three ids
 * it cannot find.
 */
package com.elnonix.manga.community.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elnonix.manga.R;
import com.jalralin.libstyle.CustomTextView;

public final class ItemPostContentHeaderBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final EditText edtContentText;

  /**
   * Same object as the root: bind assigns it from rootView itself rather than by an id lookup.
   */
  @NonNull
  public final FrameLayout flTitle;

  @NonNull
  public final View hintView;

  @NonNull
  public final CustomTextView tvTitleNum;

  private ItemPostContentHeaderBinding(@NonNull FrameLayout rootView,
      @NonNull EditText edtContentText, @NonNull FrameLayout flTitle, @NonNull View hintView,
      @NonNull CustomTextView tvTitleNum) {
    this.rootView = rootView;
    this.edtContentText = edtContentText;
    this.flTitle = flTitle;
    this.hintView = hintView;
    this.tvTitleNum = tvTitleNum;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPostContentHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPostContentHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is applied by the addView below rather than by the inflater, so parent only
    // supplies layout params here and has to be non-null when attaching.
    View root = inflater.inflate(R.layout.item_post_content_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPostContentHeaderBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.edt_content_text;
      EditText edtContentText = ViewBindings.findChildViewById(rootView, id);
      if (edtContentText == null) {
        break missingId;
      }

      // No lookup or null check here: flTitle is rootView cast to FrameLayout, so it cannot be
      // missing, and a root of another type throws ClassCastException.
      FrameLayout flTitle = (FrameLayout) rootView;

      id = R.id.hint_view;
      View hintView = ViewBindings.findChildViewById(rootView, id);
      if (hintView == null) {
        break missingId;
      }

      id = R.id.tv_title_num;
      CustomTextView tvTitleNum = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleNum == null) {
        break missingId;
      }

      return new ItemPostContentHeaderBinding((FrameLayout) rootView, edtContentText, flTitle,
          hintView, tvTitleNum);
    }
    // id holds whichever of edt_content_text, hint_view or tv_title_num failed first, in that
    // check order.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
