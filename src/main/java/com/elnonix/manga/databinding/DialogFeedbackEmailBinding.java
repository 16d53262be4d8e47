/*
 * Gives typed access to the single email field of the dialog_feedback_email layout, whose root is
 * a LinearLayout. inflate inflates the layout without attaching it during inflation, attaches it
 * if asked, then passes it to bind. bind throws if et_email is not found below the root.
 */
package com.elnonix.manga.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elnonix.manga.R;

public final class DialogFeedbackEmailBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText etEmail;

  /**
   * Private, so etEmail is non-null in any instance built through bind.
   */
  private DialogFeedbackEmailBinding(@NonNull LinearLayout rootView, @NonNull EditText etEmail) {
    this.rootView = rootView;
    this.etEmail = etEmail;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogFeedbackEmailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogFeedbackEmailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching happens only in the branch below, and it needs a non-null parent when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_feedback_email, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogFeedbackEmailBinding bind(@NonNull View rootView) {
    int id;
    // The only lookup; when it fails, the break leads to the exception below with id still set to
    // et_email.
    missingId: {
      id = R.id.et_email;
      EditText etEmail = ViewBindings.findChildViewById(rootView, id);
      if (etEmail == null) {
        break missingId;
      }

      return new DialogFeedbackEmailBinding((LinearLayout) rootView, etEmail);
    }
    // Reached only when et_email is absent below the root, so the message always names that id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
