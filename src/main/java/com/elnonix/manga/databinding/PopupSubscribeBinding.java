/*
 * Gives typed access to the popup_subscribe layout: its root LinearLayout, a nested LinearLayout
 * and two CustomTextViews. The inflate overloads produce the view tree and bind resolves the three
 * children by ID, returning a binding only when every lookup succeeds.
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

public final class PopupSubscribeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout llMore;

  @NonNull
  public final CustomTextView tvSubscribe;

  @NonNull
  public final CustomTextView tvTop;

  private PopupSubscribeBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout llMore,
      @NonNull CustomTextView tvSubscribe, @NonNull CustomTextView tvTop) {
    this.rootView = rootView;
    this.llMore = llMore;
    this.tvSubscribe = tvSubscribe;
    this.tvTop = tvTop;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopupSubscribeBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and false, so no container is consulted for layout params and
    // the returned root is unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopupSubscribeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.popup_subscribe, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopupSubscribeBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Each failed lookup jumps out of the labeled block with id still naming that view, so the
      // code after the block can report it.
      id = R.id.ll_more;
      LinearLayout llMore = ViewBindings.findChildViewById(rootView, id);
      if (llMore == null) {
        break missingId;
      }

      id = R.id.tv_subscribe;
      CustomTextView tvSubscribe = ViewBindings.findChildViewById(rootView, id);
      if (tvSubscribe == null) {
        break missingId;
      }

      id = R.id.tv_top;
      CustomTextView tvTop = ViewBindings.findChildViewById(rootView, id);
      if (tvTop == null) {
        break missingId;
      }

      return new PopupSubscribeBinding((LinearLayout) rootView, llMore, tvSubscribe, tvTop);
    }
    // Resolves the numeric ID to its resource name for the message; reaching here means one of
    // ll_more, tv_subscribe or tv_top was missing, checked in that order.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
