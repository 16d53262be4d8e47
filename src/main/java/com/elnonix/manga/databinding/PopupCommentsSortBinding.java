/*
 * Binds the popup_comments_sort layout, a LinearLayout root with three CustomTextViews and a
 * divider View, to final fields. Either inflate overload inflates the layout and delegates to
 * bind, which resolves each child once. The returned object then only exposes those references and
 * the root.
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
import com.jalralin.libstyle.CustomTextView;

public final class PopupCommentsSortBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CustomTextView tvChapter;

  @NonNull
  public final CustomTextView tvHottest;

  @NonNull
  public final CustomTextView tvUpdated;

  /**
   * Held as a plain View, so bind accepts any view type under v_spilt_line.
   */
  @NonNull
  public final View vSpiltLine;

  private PopupCommentsSortBinding(@NonNull LinearLayout rootView,
      @NonNull CustomTextView tvChapter, @NonNull CustomTextView tvHottest,
      @NonNull CustomTextView tvUpdated, @NonNull View vSpiltLine) {
    this.rootView = rootView;
    this.tvChapter = tvChapter;
    this.tvHottest = tvHottest;
    this.tvUpdated = tvUpdated;
    this.vSpiltLine = vSpiltLine;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Resolves chapter, hottest, updated, then the divider, in that order. If tv_hottest and
   * v_spilt_line were both absent, only tv_hottest's resource name would appear in the exception,
   * because the first miss ends the checks.
   */
  @NonNull
  public static PopupCommentsSortBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id for the error message.
    int id;
    missingId: {
      id = R.id.tv_chapter;
      CustomTextView tvChapter = ViewBindings.findChildViewById(rootView, id);
      if (tvChapter == null) {
        break missingId;
      }

      id = R.id.tv_hottest;
      CustomTextView tvHottest = ViewBindings.findChildViewById(rootView, id);
      if (tvHottest == null) {
        break missingId;
      }

      id = R.id.tv_updated;
      CustomTextView tvUpdated = ViewBindings.findChildViewById(rootView, id);
      if (tvUpdated == null) {
        break missingId;
      }

      id = R.id.v_spilt_line;
      View vSpiltLine = ViewBindings.findChildViewById(rootView, id);
      if (vSpiltLine == null) {
        break missingId;
      }

      return new PopupCommentsSortBinding((LinearLayout) rootView, tvChapter, tvHottest, tvUpdated,
          vSpiltLine);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static PopupCommentsSortBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form, with no parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopupCommentsSortBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params here. When attachToParent is true, attaching
    // follows through addView, which then requires a non-null parent.
    View root = inflater.inflate(R.layout.popup_comments_sort, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
