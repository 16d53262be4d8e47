/*
 * Gives typed access to two LinearLayout containers and two EventTextView labels in the
 * item_featured_bottom layout, whose root is a LinearLayout. Each inflate overload ends in bind,
 * which looks up the four children by id in order and throws a NullPointerException on the first
 * missing one. A returned binding therefore holds all four.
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
import com.elnonix.manga.libbase.view.event.EventTextView;

public final class ItemFeaturedBottomBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout rlAllcomic;

  @NonNull
  public final LinearLayout rlSubmission;

  @NonNull
  public final EventTextView tvAllComics;

  @NonNull
  public final EventTextView tvCreator;

  /**
   * Private, so the only way to get an instance is through bind's successful path.
   */
  private ItemFeaturedBottomBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout rlAllcomic, @NonNull LinearLayout rlSubmission,
      @NonNull EventTextView tvAllComics, @NonNull EventTextView tvCreator) {
    this.rootView = rootView;
    this.rlAllcomic = rlAllcomic;
    this.rlSubmission = rlSubmission;
    this.tvAllComics = tvAllComics;
    this.tvCreator = tvCreator;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemFeaturedBottomBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemFeaturedBottomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params. Attaching is done by addView below so that bind
    // receives the inflated root rather than the parent.
    View root = inflater.inflate(R.layout.item_featured_bottom, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemFeaturedBottomBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.rl_allcomic;
      // The result is typed as LinearLayout, so the view with this id must be a LinearLayout or
      // the assignment throws ClassCastException.
      LinearLayout rlAllcomic = ViewBindings.findChildViewById(rootView, id);
      if (rlAllcomic == null) {
        break missingId;
      }

      id = R.id.rl_submission;
      LinearLayout rlSubmission = ViewBindings.findChildViewById(rootView, id);
      if (rlSubmission == null) {
        break missingId;
      }

      id = R.id.tv_all_comics;
      EventTextView tvAllComics = ViewBindings.findChildViewById(rootView, id);
      if (tvAllComics == null) {
        break missingId;
      }

      id = R.id.tv_creator;
      EventTextView tvCreator = ViewBindings.findChildViewById(rootView, id);
      if (tvCreator == null) {
        break missingId;
      }

      // The root must itself be a LinearLayout, matching getRoot's return type.
      return new ItemFeaturedBottomBinding((LinearLayout) rootView, rlAllcomic, rlSubmission,
          tvAllComics, tvCreator);
    }
    // Only reached by a break, and names the id of the lookup that failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
