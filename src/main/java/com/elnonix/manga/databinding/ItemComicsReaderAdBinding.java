/*
 * Binds item_comics_reader_ad, a ConstraintLayout root with a FrameLayout fl_banner and two
 * CustomTextViews, tv_ad_label and tv_excitation. bind looks up those three children in order and
 * builds the binding only when all exist, so every field is non-null once a binding is returned;
 * the inflate methods create the tree and then call bind.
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

public final class ItemComicsReaderAdBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout flBanner;

  @NonNull
  public final CustomTextView tvAdLabel;

  @NonNull
  public final CustomTextView tvExcitation;

  private ItemComicsReaderAdBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout flBanner, @NonNull CustomTextView tvAdLabel,
      @NonNull CustomTextView tvExcitation) {
    this.rootView = rootView;
    this.flBanner = flBanner;
    this.tvAdLabel = tvAdLabel;
    this.tvExcitation = tvExcitation;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemComicsReaderAdBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root is left detached and its XML layout params are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemComicsReaderAdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing attachToRoot false keeps the return value the ad item's own root for bind;
    // attachment is done by addView after, which needs a non-null parent.
    View root = inflater.inflate(R.layout.item_comics_reader_ad, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemComicsReaderAdBinding bind(@NonNull View rootView) {
    // On the first missing view, leaves the block and reports its id.
    int id;
    missingId: {
      id = R.id.fl_banner;
      // A child with id fl_banner that is not a FrameLayout throws ClassCastException on this
      // assignment rather than breaking out.
      FrameLayout flBanner = ViewBindings.findChildViewById(rootView, id);
      if (flBanner == null) {
        break missingId;
      }

      id = R.id.tv_ad_label;
      CustomTextView tvAdLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvAdLabel == null) {
        break missingId;
      }

      id = R.id.tv_excitation;
      CustomTextView tvExcitation = ViewBindings.findChildViewById(rootView, id);
      if (tvExcitation == null) {
        break missingId;
      }

      return new ItemComicsReaderAdBinding((ConstraintLayout) rootView, flBanner, tvAdLabel,
          tvExcitation);
    }
    // id is whichever lookup failed, e.g. R.id.tv_excitation when the banner and label were found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
