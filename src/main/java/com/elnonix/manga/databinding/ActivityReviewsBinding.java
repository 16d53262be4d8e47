/*
 * Binds the activity_reviews layout, whose root is a LinearLayout and whose only required child is
 * the et_reviews_input EditText. inflate builds the tree, bind looks the field up and throws if it
 * is absent, and the private constructor stores both references.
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

public final class ActivityReviewsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText etReviewsInput;

  private ActivityReviewsBinding(@NonNull LinearLayout rootView,
      @NonNull EditText etReviewsInput) {
    this.rootView = rootView;
    this.etReviewsInput = etReviewsInput;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityReviewsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityReviewsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_reviews, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityReviewsBinding bind(@NonNull View rootView) {
    int id;
    // With a single lookup there is one break. If et_reviews_input is missing, id still holds its
    // value and the message after the block names it.
    missingId: {
      id = R.id.et_reviews_input;
      EditText etReviewsInput = ViewBindings.findChildViewById(rootView, id);
      if (etReviewsInput == null) {
        break missingId;
      }

      // The cast requires the root to be a LinearLayout; otherwise ClassCastException is thrown
      // here instead of the missing-id message.
      return new ActivityReviewsBinding((LinearLayout) rootView, etReviewsInput);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
