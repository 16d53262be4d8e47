/*
 * Binds the popup_novel_reader_limit_warn layout into final typed fields: a RelativeLayout root
 * with a close ImageView, four CustomTextViews and one DisableLongClickTextView. The inflate
 * overloads inflate the layout and delegate to bind, which resolves the five ids in order and
 * throws on the first missing one, so a built instance holds only non-null views.
 */
package com.elnonix.manga.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elnonix.manga.R;
import com.elnonix.manga.view.DisableLongClickTextView;
import com.jalralin.libstyle.CustomTextView;

public final class PopupNovelReaderLimitWarnBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final CustomTextView tvClose;

  @NonNull
  public final CustomTextView tvLimitInfo;

  /**
   * The only field typed as DisableLongClickTextView; a view of another class under
   * tv_limit_policy makes the assignment in bind throw ClassCastException.
   */
  @NonNull
  public final DisableLongClickTextView tvLimitPolicy;

  @NonNull
  public final CustomTextView tvWrongAge;

  private PopupNovelReaderLimitWarnBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView ivClose, @NonNull CustomTextView tvClose,
      @NonNull CustomTextView tvLimitInfo, @NonNull DisableLongClickTextView tvLimitPolicy,
      @NonNull CustomTextView tvWrongAge) {
    this.rootView = rootView;
    this.ivClose = ivClose;
    this.tvClose = tvClose;
    this.tvLimitInfo = tvLimitInfo;
    this.tvLimitPolicy = tvLimitPolicy;
    this.tvWrongAge = tvWrongAge;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopupNovelReaderLimitWarnBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopupNovelReaderLimitWarnBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached and attaches by hand, so attachToParent true needs a non-null parent; bind
    // still runs after addView.
    View root = inflater.inflate(R.layout.popup_novel_reader_limit_warn, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopupNovelReaderLimitWarnBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Lookup order decides the reported id: if iv_close and tv_wrong_age are both absent, the
    // message names iv_close.
    missingId: {
      id = R.id.iv_close;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.tv_close;
      CustomTextView tvClose = ViewBindings.findChildViewById(rootView, id);
      if (tvClose == null) {
        break missingId;
      }

      id = R.id.tv_limit_info;
      CustomTextView tvLimitInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvLimitInfo == null) {
        break missingId;
      }

      id = R.id.tv_limit_policy;
      DisableLongClickTextView tvLimitPolicy = ViewBindings.findChildViewById(rootView, id);
      if (tvLimitPolicy == null) {
        break missingId;
      }

      id = R.id.tv_wrong_age;
      CustomTextView tvWrongAge = ViewBindings.findChildViewById(rootView, id);
      if (tvWrongAge == null) {
        break missingId;
      }

      // The cast needs the inflated root itself to be a RelativeLayout; a different root type
      // throws ClassCastException after all five lookups pass.
      return new PopupNovelReaderLimitWarnBinding((RelativeLayout) rootView, ivClose, tvClose,
          tvLimitInfo, tvLimitPolicy, tvWrongAge);
    }
    // Converts the failed int id into its resource name, so the message names the absent view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
