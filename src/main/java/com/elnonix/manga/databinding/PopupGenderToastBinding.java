/*
 * Holds typed references to the FrameLayout root and the two RelativeLayout children under
 * v_female and v_male of the popup_gender_toast layout. Callers either inflate the layout through
 * an inflate overload or pass an already inflated view to bind. Both paths end in bind, which
 * looks up each child by id and builds the holder only when every lookup succeeds.
 */
package com.elnonix.manga.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elnonix.manga.R;

public final class PopupGenderToastBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RelativeLayout vFemale;

  @NonNull
  public final RelativeLayout vMale;

  private PopupGenderToastBinding(@NonNull FrameLayout rootView, @NonNull RelativeLayout vFemale,
      @NonNull RelativeLayout vMale) {
    this.rootView = rootView;
    this.vFemale = vFemale;
    this.vMale = vMale;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopupGenderToastBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopupGenderToastBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached, so parent only supplies LayoutParams; attaching is done by addView below,
    // which means attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.popup_gender_toast, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopupGenderToastBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.v_female;
      RelativeLayout vFemale = ViewBindings.findChildViewById(rootView, id);
      if (vFemale == null) {
        break missingId;
      }

      id = R.id.v_male;
      RelativeLayout vMale = ViewBindings.findChildViewById(rootView, id);
      if (vMale == null) {
        break missingId;
      }

      // The FrameLayout cast needs the inflated root itself to be a FrameLayout; any other root
      // type throws ClassCastException here, after both lookups have passed.
      return new PopupGenderToastBinding((FrameLayout) rootView, vFemale, vMale);
    }
    // Reached only through a break, so id holds the failed lookup; if both children are absent,
    // the name reported is that of v_female, since it is checked first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
