/*
 * Gives typed access to the two ViewStub placeholders of the activity_splash layout, whose root is
 * a RelativeLayout. inflate builds the layout and passes its root to bind. bind looks up both
 * stubs by ID and throws, naming the first that is absent, rather than return a binding with a
 * null field.
 */
package com.elnonix.manga.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elnonix.manga.R;

public final class ActivitySplashBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Holds the ViewStub itself, not the layout it stands in for; the field keeps pointing at the
   * stub whatever is done to it later.
   */
  @NonNull
  public final ViewStub llSplashBirth;

  @NonNull
  public final ViewStub llSplashLike;

  private ActivitySplashBinding(@NonNull RelativeLayout rootView, @NonNull ViewStub llSplashBirth,
      @NonNull ViewStub llSplashLike) {
    this.rootView = rootView;
    this.llSplashBirth = llSplashBirth;
    this.llSplashLike = llSplashLike;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySplashBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySplashBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached and added by hand, so that root is always the layout root and never
    // parent.
    View root = inflater.inflate(R.layout.activity_splash, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySplashBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first one missing is reported by its ID.
    int id;
    // If ll_splash_birth is present but ll_splash_like is not, id is R.id.ll_splash_like when the
    // break reaches the throw.
    missingId: {
      id = R.id.ll_splash_birth;
      ViewStub llSplashBirth = ViewBindings.findChildViewById(rootView, id);
      if (llSplashBirth == null) {
        break missingId;
      }

      id = R.id.ll_splash_like;
      ViewStub llSplashLike = ViewBindings.findChildViewById(rootView, id);
      if (llSplashLike == null) {
        break missingId;
      }

      // The cast requires rootView to be a RelativeLayout; any other root type throws
      // ClassCastException.
      return new ActivitySplashBinding((RelativeLayout) rootView, llSplashBirth, llSplashLike);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
