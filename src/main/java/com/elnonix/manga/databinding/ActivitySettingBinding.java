/*
 * Holds typed references to the views of the activity_setting layout, so callers can reach them
 * without their own ID lookups. Both inflate overloads turn that layout into a view tree and pass
 * its root to bind. bind can also be called on its own, on a tree inflated elsewhere. It finds
 * each required child by ID and hands all nine to the private constructor. If any one is absent,
 * bind throws instead of building an instance, so every public field of a returned binding is
 * non-null.
 */
package com.elnonix.manga.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elnonix.manga.R;
import com.jalralin.libstyle.CustomTextView;

public final class ActivitySettingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout llCache;

  @NonNull
  public final ConstraintLayout llLanguage;

  @NonNull
  public final LinearLayout llUpdate;

  @NonNull
  public final CustomTextView tvAboutUs;

  @NonNull
  public final CustomTextView tvCacheSize;

  @NonNull
  public final CustomTextView tvLanguage;

  @NonNull
  public final CustomTextView tvLogout;

  @NonNull
  public final CustomTextView tvNotification;

  @NonNull
  public final CustomTextView tvPrivacyData;

  /**
   * Private, so instances come only from bind, after each view has been found.
   */
  private ActivitySettingBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout llCache,
      @NonNull ConstraintLayout llLanguage, @NonNull LinearLayout llUpdate,
      @NonNull CustomTextView tvAboutUs, @NonNull CustomTextView tvCacheSize,
      @NonNull CustomTextView tvLanguage, @NonNull CustomTextView tvLogout,
      @NonNull CustomTextView tvNotification, @NonNull CustomTextView tvPrivacyData) {
    this.rootView = rootView;
    this.llCache = llCache;
    this.llLanguage = llLanguage;
    this.llUpdate = llUpdate;
    this.tvAboutUs = tvAboutUs;
    this.tvCacheSize = tvCacheSize;
    this.tvLanguage = tvLanguage;
    this.tvLogout = tvLogout;
    this.tvNotification = tvNotification;
    this.tvPrivacyData = tvPrivacyData;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySettingBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the layout root has no container to build layout parameters from, and it
    // comes back detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attach set to false and adds the view by hand below. Inflating with
    // attach true would return parent instead of the layout root that bind needs. Passing parent
    // still lets it supply layout parameters.
    View root = inflater.inflate(R.layout.activity_setting, parent, false);
    // A true flag needs a non-null parent, because addView is then called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySettingBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first one missing is reported by its ID.
    int id;
    // Breaking out of this labeled block skips the return and falls through to the throw, with id
    // still holding the ID being looked up; for example, if ll_cache is found but ll_language is
    // not, id is R.id.ll_language when control leaves.
    missingId: {
      id = R.id.ll_cache;
      LinearLayout llCache = ViewBindings.findChildViewById(rootView, id);
      if (llCache == null) {
        break missingId;
      }

      id = R.id.ll_language;
      ConstraintLayout llLanguage = ViewBindings.findChildViewById(rootView, id);
      if (llLanguage == null) {
        break missingId;
      }

      id = R.id.ll_update;
      LinearLayout llUpdate = ViewBindings.findChildViewById(rootView, id);
      if (llUpdate == null) {
        break missingId;
      }

      id = R.id.tv_about_us;
      CustomTextView tvAboutUs = ViewBindings.findChildViewById(rootView, id);
      if (tvAboutUs == null) {
        break missingId;
      }

      id = R.id.tv_cache_size;
      CustomTextView tvCacheSize = ViewBindings.findChildViewById(rootView, id);
      if (tvCacheSize == null) {
        break missingId;
      }

      id = R.id.tv_language;
      CustomTextView tvLanguage = ViewBindings.findChildViewById(rootView, id);
      if (tvLanguage == null) {
        break missingId;
      }

      id = R.id.tv_logout;
      CustomTextView tvLogout = ViewBindings.findChildViewById(rootView, id);
      if (tvLogout == null) {
        break missingId;
      }

      id = R.id.tv_notification;
      CustomTextView tvNotification = ViewBindings.findChildViewById(rootView, id);
      if (tvNotification == null) {
        break missingId;
      }

      id = R.id.tv_privacy_data;
      CustomTextView tvPrivacyData = ViewBindings.findChildViewById(rootView, id);
      if (tvPrivacyData == null) {
        break missingId;
      }

      // Reached only when all nine lookups succeeded; the cast throws ClassCastException if
      // rootView is not a LinearLayout.
      return new ActivitySettingBinding((LinearLayout) rootView, llCache, llLanguage, llUpdate,
          tvAboutUs, tvCacheSize, tvLanguage, tvLogout, tvNotification, tvPrivacyData);
    }
    // getResourceName turns the numeric ID into its full resource name, so in the case above the
    // message ends in id/ll_language.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
