/*
 * Wraps the popup_subscribe_guide layout: a RelativeLayout root holding one CustomTextView,
 * tvSubscribe. inflate builds the view tree and hands its root to bind; calling bind directly
 * covers a tree built elsewhere. If tvSubscribe is absent, bind throws a NullPointerException that
 * names the id.
 */
package com.elnonix.manga.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.elnonix.manga.R;
import com.elnonix.manga.libbase.view.CustomTextView;

public final class PopupSubscribeGuideBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CustomTextView tvSubscribe;

  private PopupSubscribeGuideBinding(@NonNull RelativeLayout rootView,
      @NonNull CustomTextView tvSubscribe) {
    this.rootView = rootView;
    this.tvSubscribe = tvSubscribe;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopupSubscribeGuideBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopupSubscribeGuideBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false returns the inflated root instead of the parent, which bind relies on;
    // attaching happens next through addView, so attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.popup_subscribe_guide, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopupSubscribeGuideBinding bind(@NonNull View rootView) {
    // Looks up each required view; the first missing one breaks out with its id.
    int id;
    missingId: {
      id = R.id.tvSubscribe;
      CustomTextView tvSubscribe = rootView.findViewById(id);
      if (tvSubscribe == null) {
        break missingId;
      }

      // The cast requires the view given to bind to be the layout's RelativeLayout root; any other
      // type throws ClassCastException.
      return new PopupSubscribeGuideBinding((RelativeLayout) rootView, tvSubscribe);
    }
    // Since tvSubscribe is the only lookup, this message always names that id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
