/*
 * Binds the layout_email_view layout, whose LinearLayout root also serves as llEmail, so getRoot()
 * and llEmail return the same object. inflate inflates the layout without attaching it, adds it to
 * parent on request, and passes it to bind, which requires one text view under the root.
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

public final class LayoutEmailViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout llEmail;

  @NonNull
  public final CustomTextView tvMail;

  private LayoutEmailViewBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout llEmail,
      @NonNull CustomTextView tvMail) {
    this.rootView = rootView;
    this.llEmail = llEmail;
    this.tvMail = tvMail;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutEmailViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutEmailViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is attached by addView rather than by the inflater. With attachToParent true, a
    // null parent throws NullPointerException.
    View root = inflater.inflate(R.layout.layout_email_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutEmailViewBinding bind(@NonNull View rootView) {
    // The root view itself is llEmail.
    LinearLayout llEmail = (LinearLayout) rootView;

    int id;
    missingId: {
      id = R.id.tv_mail;
      CustomTextView tvMail = ViewBindings.findChildViewById(rootView, id);
      if (tvMail == null) {
        break missingId;
      }

      return new LayoutEmailViewBinding((LinearLayout) rootView, llEmail, tvMail);
    }
    // Reached only when tv_mail is absent. The message carries the resource's full
    // package:id/name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
