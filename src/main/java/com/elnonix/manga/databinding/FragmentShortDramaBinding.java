/*
 * Gives the fragment_short_drama view tree typed references to a FrameLayout page container and
 * two CustomTextView switches, under a ConstraintLayout root. Both inflate overloads inflate the
 * layout and hand its root to bind. bind searches the three ids in a fixed order and either
 * constructs the binding or throws a NullPointerException naming the first id it did not find. No
 * lookup happens after construction; the fields keep the views found in that single pass.
 */
package com.elnonix.manga.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.elnonix.manga.R;
import com.jalralin.libstyle.CustomTextView;

/**
 * Holds the views of R.layout.fragment_short_drama: the two switches of the short-drama tab (anime, favourites) over the container of their pages.
 */
public final class FragmentShortDramaBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout flContainer;

  @NonNull
  public final CustomTextView tvAnime;

  @NonNull
  public final CustomTextView tvFavorite;

  private FragmentShortDramaBinding(@NonNull ConstraintLayout rootView, @NonNull FrameLayout flContainer, @NonNull CustomTextView tvAnime, @NonNull CustomTextView tvFavorite) {
    this.rootView = rootView;
    this.flContainer = flContainer;
    this.tvAnime = tvAnime;
    this.tvFavorite = tvFavorite;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentShortDramaBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so the root is inflated standalone and gets no layout params
    // from its layout_ attributes until the caller adds it to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentShortDramaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is fixed to false so that inflate returns the inflated root, which bind needs,
    // rather than parent; attaching is done by addView below.
    View root = inflater.inflate(R.layout.fragment_short_drama, parent, false);
    if (attachToParent) {
      // Throws NullPointerException when attachToParent is true but parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentShortDramaBinding bind(@NonNull View rootView) {
    // id always holds the view being looked up, so a failure names the first one missing.
    int id;
    missingId: {
      id = R.id.fl_container;
      // ViewBindings.findChildViewById searches only the root's descendants and skips the root
      // view itself.
      FrameLayout flContainer = ViewBindings.findChildViewById(rootView, id);
      if (flContainer == null) {
        break missingId;
      }

      // The lookup order decides the message: if tv_anime and tv_favorite are both absent, the
      // throw names tv_anime.
      id = R.id.tv_anime;
      CustomTextView tvAnime = ViewBindings.findChildViewById(rootView, id);
      if (tvAnime == null) {
        break missingId;
      }

      id = R.id.tv_favorite;
      CustomTextView tvFavorite = ViewBindings.findChildViewById(rootView, id);
      if (tvFavorite == null) {
        break missingId;
      }

      // The cast throws ClassCastException when bind is given a root that is not a
      // ConstraintLayout.
      return new FragmentShortDramaBinding((ConstraintLayout) rootView, flContainer, tvAnime, tvFavorite);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
