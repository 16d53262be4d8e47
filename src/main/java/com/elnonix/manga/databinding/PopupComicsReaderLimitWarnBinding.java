/*
 * Holds references to the six required views of the popup_comics_reader_limit_warn layout, whose
 * root must be a RelativeLayout. Callers inflate the layout or pass an already inflated tree to
 * bind. bind checks the ids from iv_limit_icon through tv_wrong_age in order and throws for the
 * first one absent, so a returned binding has every field set. One view is the project's
 * DisableLongClickTextView rather than CustomTextView, and its lookup is typed to match.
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

public final class PopupComicsReaderLimitWarnBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivLimitIcon;

  @NonNull
  public final ImageView ivLimitWarnClose;

  @NonNull
  public final CustomTextView tvLimitInfo;

  /**
   * Typed as DisableLongClickTextView, so the view with id tv_limit_policy must be that class or a
   * subclass in the layout; otherwise the assignment in bind fails with a ClassCastException.
   */
  @NonNull
  public final DisableLongClickTextView tvLimitPolicy;

  @NonNull
  public final CustomTextView tvLimitWarnContinue;

  @NonNull
  public final CustomTextView tvWrongAge;

  private PopupComicsReaderLimitWarnBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView ivLimitIcon, @NonNull ImageView ivLimitWarnClose,
      @NonNull CustomTextView tvLimitInfo, @NonNull DisableLongClickTextView tvLimitPolicy,
      @NonNull CustomTextView tvLimitWarnContinue, @NonNull CustomTextView tvWrongAge) {
    this.rootView = rootView;
    this.ivLimitIcon = ivLimitIcon;
    this.ivLimitWarnClose = ivLimitWarnClose;
    this.tvLimitInfo = tvLimitInfo;
    this.tvLimitPolicy = tvLimitPolicy;
    this.tvLimitWarnContinue = tvLimitWarnContinue;
    this.tvWrongAge = tvWrongAge;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopupComicsReaderLimitWarnBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attachment, leaving the caller to add the returned root to a
    // hierarchy.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopupComicsReaderLimitWarnBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.popup_comics_reader_limit_warn, parent, false);
    // A true attachToParent with a null parent throws a NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopupComicsReaderLimitWarnBinding bind(@NonNull View rootView) {
    // Records the id being looked up so that, after a break, the exception names the missing view;
    // for example, if only tv_limit_info is absent, the first two lookups pass and the message
    // names tv_limit_info.
    int id;
    missingId: {
      id = R.id.iv_limit_icon;
      ImageView ivLimitIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivLimitIcon == null) {
        break missingId;
      }

      id = R.id.iv_limit_warn_close;
      ImageView ivLimitWarnClose = ViewBindings.findChildViewById(rootView, id);
      if (ivLimitWarnClose == null) {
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

      id = R.id.tv_limit_warn_continue;
      CustomTextView tvLimitWarnContinue = ViewBindings.findChildViewById(rootView, id);
      if (tvLimitWarnContinue == null) {
        break missingId;
      }

      id = R.id.tv_wrong_age;
      CustomTextView tvWrongAge = ViewBindings.findChildViewById(rootView, id);
      if (tvWrongAge == null) {
        break missingId;
      }

      return new PopupComicsReaderLimitWarnBinding((RelativeLayout) rootView, ivLimitIcon,
          ivLimitWarnClose, tvLimitInfo, tvLimitPolicy, tvLimitWarnContinue, tvWrongAge);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
