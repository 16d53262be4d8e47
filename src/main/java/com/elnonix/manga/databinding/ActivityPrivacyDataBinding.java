/*
 * Binds the three text views of activity_privacy_data to typed final fields under a LinearLayout
 * root. inflate builds the tree and calls bind. bind looks up each id in turn and constructs the
 * binding only when all three are found; otherwise it throws, naming the missing id.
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

public final class ActivityPrivacyDataBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CustomTextView tvDataCollection;

  @NonNull
  public final CustomTextView tvDeleteAuth;

  @NonNull
  public final CustomTextView tvPersonBackup;

  private ActivityPrivacyDataBinding(@NonNull LinearLayout rootView,
      @NonNull CustomTextView tvDataCollection, @NonNull CustomTextView tvDeleteAuth,
      @NonNull CustomTextView tvPersonBackup) {
    this.rootView = rootView;
    this.tvDataCollection = tvDataCollection;
    this.tvDeleteAuth = tvDeleteAuth;
    this.tvPersonBackup = tvPersonBackup;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPrivacyDataBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPrivacyDataBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only for layout parameters, and addView does the attaching. That call
    // needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.activity_privacy_data, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPrivacyDataBinding bind(@NonNull View rootView) {
    // Looks up each required direct child; the id of the first missing one is reported.
    int id;
    // A failed lookup breaks past the constructor, leaving id set to the view that was not found.
    // tv_data_collection is checked first, so it is the one named when several are absent.
    missingId: {
      id = R.id.tv_data_collection;
      CustomTextView tvDataCollection = ViewBindings.findChildViewById(rootView, id);
      if (tvDataCollection == null) {
        break missingId;
      }

      id = R.id.tv_delete_auth;
      CustomTextView tvDeleteAuth = ViewBindings.findChildViewById(rootView, id);
      if (tvDeleteAuth == null) {
        break missingId;
      }

      id = R.id.tv_person_backup;
      CustomTextView tvPersonBackup = ViewBindings.findChildViewById(rootView, id);
      if (tvPersonBackup == null) {
        break missingId;
      }

      // The cast needs the inflated root to be a LinearLayout. Any other root type throws
      // ClassCastException here, after all three lookups have passed.
      return new ActivityPrivacyDataBinding((LinearLayout) rootView, tvDataCollection, tvDeleteAuth,
          tvPersonBackup);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The id is reported by its full resource name, such as com.elnonix.manga:id/tv_delete_auth,
    // rather than by its number.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
