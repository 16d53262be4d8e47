/*
 * Binds the item_featured_template4_child layout, whose root view is itself the RecyclerView. So
 * bind does no child lookups: it only checks for null and casts. rootView and rvContainer are the
 * same object.
 */
package com.elnonix.manga.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.elnonix.manga.R;

import java.util.Objects;

public final class ItemFeaturedTemplate4ChildBinding implements ViewBinding {
  @NonNull
  private final RecyclerView rootView;

  @NonNull
  public final RecyclerView rvContainer;

  /**
   * Receives the same view twice, once as root and once as the container field.
   */
  private ItemFeaturedTemplate4ChildBinding(@NonNull RecyclerView rootView,
      @NonNull RecyclerView rvContainer) {
    this.rootView = rootView;
    this.rvContainer = rvContainer;
  }

  @Override
  @NonNull
  public RecyclerView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemFeaturedTemplate4ChildBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemFeaturedTemplate4ChildBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflated detached so root is the RecyclerView itself and not the parent; attaching
    // follows and needs a non-null parent.
    View root = inflater.inflate(R.layout.item_featured_template4_child, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemFeaturedTemplate4ChildBinding bind(@NonNull View rootView) {
    // Throws a NullPointerException with the message rootView when given null, before any cast.
    Objects.requireNonNull(rootView, "rootView");

    // A root of another class fails here with a ClassCastException, because no id search takes
    // place.
    RecyclerView rvContainer = (RecyclerView) rootView;

    return new ItemFeaturedTemplate4ChildBinding((RecyclerView) rootView, rvContainer);
  }
}
