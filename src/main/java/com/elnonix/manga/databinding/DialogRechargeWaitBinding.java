/*
 * Wraps the dialog_recharge_wait layout, which has no child views with ids to bind, so the object
 * only holds the top LinearLayout. inflate creates the view tree and bind casts its root and
 * stores it.
 */
package com.elnonix.manga.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.elnonix.manga.R;

import java.util.Objects;

public final class DialogRechargeWaitBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private DialogRechargeWaitBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogRechargeWaitBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogRechargeWaitBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps the returned view the layout root instead of parent.
    View root = inflater.inflate(R.layout.dialog_recharge_wait, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogRechargeWaitBinding bind(@NonNull View rootView) {
    // With no child lookups, this check is the only validation; a null root throws with the
    // message rootView.
    Objects.requireNonNull(rootView, "rootView");

    // Throws ClassCastException if the root is not a LinearLayout.
    return new DialogRechargeWaitBinding((LinearLayout) rootView);
  }
}
