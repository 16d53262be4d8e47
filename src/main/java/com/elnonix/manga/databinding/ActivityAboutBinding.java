/*
 * Binds the views of the activity_about layout to typed fields, so callers reach them without
 * their own id lookups. An instance comes from inflate, which inflates the layout and hands its
 * root to bind, or from bind on a view already inflated. bind resolves every child by id and
 * either returns a binding with all fields set or throws, so no field is ever null.
 */
package com.elnonix.manga.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elnonix.manga.R;
import com.jalralin.libstyle.CustomTextView;

/**
 * The constructor is private and every field is final, so bind and the inflate overloads are the
 * only ways to get an instance, and all its references point into one view tree.
 */
public final class ActivityAboutBinding implements ViewBinding {
  /**
   * Exposed through getRoot, whose LinearLayout return type narrows the View that ViewBinding
   * declares; bind casts the passed view to LinearLayout, so the layout's top element must be one.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatButton btnOk;

  @NonNull
  public final EditText codeInput;

  @NonNull
  public final LinearLayout developerEntry;

  @NonNull
  public final ImageView ivAbout;

  @NonNull
  public final CustomTextView tvFacebook;

  @NonNull
  public final CustomTextView tvInstagram;

  @NonNull
  public final CustomTextView tvPrivacyPolicy;

  @NonNull
  public final CustomTextView tvTermOfService;

  @NonNull
  public final CustomTextView tvTwitter;

  @NonNull
  public final CustomTextView tvVersion;

  @NonNull
  public final CustomTextView tvYoutube;

  private ActivityAboutBinding(@NonNull LinearLayout rootView, @NonNull AppCompatButton btnOk,
      @NonNull EditText codeInput, @NonNull LinearLayout developerEntry, @NonNull ImageView ivAbout,
      @NonNull CustomTextView tvFacebook, @NonNull CustomTextView tvInstagram,
      @NonNull CustomTextView tvPrivacyPolicy, @NonNull CustomTextView tvTermOfService,
      @NonNull CustomTextView tvTwitter, @NonNull CustomTextView tvVersion,
      @NonNull CustomTextView tvYoutube) {
    this.rootView = rootView;
    this.btnOk = btnOk;
    this.codeInput = codeInput;
    this.developerEntry = developerEntry;
    this.ivAbout = ivAbout;
    this.tvFacebook = tvFacebook;
    this.tvInstagram = tvInstagram;
    this.tvPrivacyPolicy = tvPrivacyPolicy;
    this.tvTermOfService = tvTermOfService;
    this.tvTwitter = tvTwitter;
    this.tvVersion = tvVersion;
    this.tvYoutube = tvYoutube;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAboutBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the root gets no layout parameters from a container; use the
    // three-argument overload when the view will sit in a known ViewGroup.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAboutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, so parent only supplies layout parameters;
    // attaching by hand below lets bind receive the inflated root rather than the parent, which
    // inflate returns when it attaches.
    View root = inflater.inflate(R.layout.activity_about, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must be non-null, since addView is called on it
      // directly.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAboutBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // The first lookup that returns null breaks out of this block with id still holding that
    // view's id; views are checked in this fixed order, so if btn_ok and tv_version were both
    // absent the message would name btn_ok.
    missingId: {
      id = R.id.btn_ok;
      AppCompatButton btnOk = ViewBindings.findChildViewById(rootView, id);
      if (btnOk == null) {
        break missingId;
      }

      id = R.id.code_input;
      EditText codeInput = ViewBindings.findChildViewById(rootView, id);
      if (codeInput == null) {
        break missingId;
      }

      id = R.id.developer_entry;
      LinearLayout developerEntry = ViewBindings.findChildViewById(rootView, id);
      if (developerEntry == null) {
        break missingId;
      }

      id = R.id.iv_about;
      ImageView ivAbout = ViewBindings.findChildViewById(rootView, id);
      if (ivAbout == null) {
        break missingId;
      }

      id = R.id.tv_facebook;
      CustomTextView tvFacebook = ViewBindings.findChildViewById(rootView, id);
      if (tvFacebook == null) {
        break missingId;
      }

      id = R.id.tv_instagram;
      CustomTextView tvInstagram = ViewBindings.findChildViewById(rootView, id);
      if (tvInstagram == null) {
        break missingId;
      }

      id = R.id.tv_privacy_policy;
      CustomTextView tvPrivacyPolicy = ViewBindings.findChildViewById(rootView, id);
      if (tvPrivacyPolicy == null) {
        break missingId;
      }

      id = R.id.tv_term_of_service;
      CustomTextView tvTermOfService = ViewBindings.findChildViewById(rootView, id);
      if (tvTermOfService == null) {
        break missingId;
      }

      id = R.id.tv_twitter;
      CustomTextView tvTwitter = ViewBindings.findChildViewById(rootView, id);
      if (tvTwitter == null) {
        break missingId;
      }

      id = R.id.tv_version;
      CustomTextView tvVersion = ViewBindings.findChildViewById(rootView, id);
      if (tvVersion == null) {
        break missingId;
      }

      id = R.id.tv_youtube;
      CustomTextView tvYoutube = ViewBindings.findChildViewById(rootView, id);
      if (tvYoutube == null) {
        break missingId;
      }

      // Reached only after all eleven lookups succeed; a root that is not a LinearLayout fails
      // here with ClassCastException instead of the missing-view error.
      return new ActivityAboutBinding((LinearLayout) rootView, btnOk, codeInput, developerEntry, ivAbout, tvFacebook, tvInstagram,
          tvPrivacyPolicy, tvTermOfService, tvTwitter, tvVersion, tvYoutube);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
