/*
 * Wraps the dialog_backup_email layout, whose root is itself a single CustomTextView, so bind has
 * no child lookups that can fail; inflate builds the view, optionally attaches it, and hands it to
 * bind.
 */
package com.elnonix.manga.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.elnonix.manga.R;
import com.jalralin.libstyle.CustomTextView;

public final class DialogBackupEmailBinding implements ViewBinding {
  @NonNull
  private final CustomTextView rootView;

  @NonNull
  public final CustomTextView tvEmail;

  private DialogBackupEmailBinding(@NonNull CustomTextView rootView,
      @NonNull CustomTextView tvEmail) {
    this.rootView = rootView;
    this.tvEmail = tvEmail;
  }

  @Override
  @NonNull
  public CustomTextView getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogBackupEmailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogBackupEmailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_backup_email, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogBackupEmailBinding bind(@NonNull View rootView) {
    // The only failure bind reports by itself is a null argument, thrown as a NullPointerException
    // carrying the parameter name.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // tvEmail and rootView are the same object; the cast throws ClassCastException if the layout's
    // root is not a CustomTextView.
    CustomTextView tvEmail = (CustomTextView) rootView;

    return new DialogBackupEmailBinding((CustomTextView) rootView, tvEmail);
  }
}
