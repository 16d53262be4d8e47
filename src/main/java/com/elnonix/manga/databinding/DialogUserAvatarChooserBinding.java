/*
 * Binds the dialog_user_avatar_chooser layout to typed fields. Either inflate overload builds the
 * view tree and passes its root to bind. bind looks up the camera and gallery CustomTextViews by
 * id and only then builds the binding. Each reference is set once in the private constructor, so
 * an instance always points into one inflated tree. A failed lookup throws instead of returning a
 * partly filled object.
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

public final class DialogUserAvatarChooserBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CustomTextView ivSelectFromCamera;

  @NonNull
  public final CustomTextView ivSelectFromGallery;

  private DialogUserAvatarChooserBinding(@NonNull LinearLayout rootView,
      @NonNull CustomTextView ivSelectFromCamera, @NonNull CustomTextView ivSelectFromGallery) {
    this.rootView = rootView;
    this.ivSelectFromCamera = ivSelectFromCamera;
    this.ivSelectFromGallery = ivSelectFromGallery;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogUserAvatarChooserBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogUserAvatarChooserBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The flag is not passed to the inflater: parent only supplies layout params here, and the
    // view is added by hand below, so a true flag with a null parent fails at addView.
    View root = inflater.inflate(R.layout.dialog_user_avatar_chooser, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogUserAvatarChooserBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id kept for the error message.
    int id;
    missingId: {
      id = R.id.iv_select_from_camera;
      CustomTextView ivSelectFromCamera = ViewBindings.findChildViewById(rootView, id);
      if (ivSelectFromCamera == null) {
        break missingId;
      }

      id = R.id.iv_select_from_gallery;
      CustomTextView ivSelectFromGallery = ViewBindings.findChildViewById(rootView, id);
      if (ivSelectFromGallery == null) {
        break missingId;
      }

      return new DialogUserAvatarChooserBinding((LinearLayout) rootView, ivSelectFromCamera,
          ivSelectFromGallery);
    }
    // id still holds the last id tried, so the message names the first view not found; with only
    // the camera view present it ends in ":id/iv_select_from_gallery".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
