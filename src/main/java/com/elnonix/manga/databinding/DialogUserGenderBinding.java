/*
 * Binds the dialog_user_gender layout, a ConstraintLayout root holding three ImageViews for
 * female, male and secret. The inflate overloads create the tree and call bind. bind resolves each
 * child by id and constructs the binding only once all three are found. The fields are final and
 * public, so callers reach the views directly and cannot swap them after binding.
 */
package com.elnonix.manga.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elnonix.manga.R;

public final class DialogUserGenderBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView vFemale;

  @NonNull
  public final ImageView vMale;

  @NonNull
  public final ImageView vSecret;

  private DialogUserGenderBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView vFemale,
      @NonNull ImageView vMale, @NonNull ImageView vSecret) {
    this.rootView = rootView;
    this.vFemale = vFemale;
    this.vMale = vMale;
    this.vSecret = vSecret;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogUserGenderBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater has no parent to resolve the root's XML layout params
    // against, and nothing is attached; the caller places getRoot() itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogUserGenderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_user_gender, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogUserGenderBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id kept for the error message.
    int id;
    missingId: {
      id = R.id.v_female;
      // findChildViewById searches the children of rootView, not rootView itself, so an id set on
      // the root never satisfies these checks.
      ImageView vFemale = ViewBindings.findChildViewById(rootView, id);
      if (vFemale == null) {
        break missingId;
      }

      id = R.id.v_male;
      ImageView vMale = ViewBindings.findChildViewById(rootView, id);
      if (vMale == null) {
        break missingId;
      }

      id = R.id.v_secret;
      ImageView vSecret = ViewBindings.findChildViewById(rootView, id);
      if (vSecret == null) {
        break missingId;
      }

      // Reached only when all three lookups returned non-null views; the cast needs rootView to be
      // a ConstraintLayout.
      return new DialogUserGenderBinding((ConstraintLayout) rootView, vFemale, vMale, vSecret);
    }
    // If vFemale is present but vMale is absent, id is R.id.v_male here, and the message reports
    // that name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
