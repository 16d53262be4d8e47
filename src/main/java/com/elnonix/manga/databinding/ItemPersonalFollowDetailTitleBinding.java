/*
 * Binds the item_personal_follow_detail_title layout, holding its RelativeLayout root and the
 * single title text view. Callers inflate through either inflate overload or wrap an existing root
 * with bind. Both paths end in bind, which throws naming tv_title if that id is missing, so a
 * returned binding always has tvTitle set.
 */
package com.elnonix.manga.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elnonix.manga.R;
import com.jalralin.libstyle.CustomTextView;

public final class ItemPersonalFollowDetailTitleBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CustomTextView tvTitle;

  private ItemPersonalFollowDetailTitleBinding(@NonNull RelativeLayout rootView,
      @NonNull CustomTextView tvTitle) {
    this.rootView = rootView;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPersonalFollowDetailTitleBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is supplied, so layout params from the root's XML attributes are not applied and
    // the view is left detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPersonalFollowDetailTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching gives correct layout params. The manual addView
    // that follows needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.item_personal_follow_detail_title, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPersonalFollowDetailTitleBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // There is only one lookup, so on a miss id is always R.id.tv_title when control reaches the
    // message below.
    missingId: {
      id = R.id.tv_title;
      CustomTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The root must itself be a RelativeLayout; otherwise the cast throws even though tv_title
      // was found.
      return new ItemPersonalFollowDetailTitleBinding((RelativeLayout) rootView, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
