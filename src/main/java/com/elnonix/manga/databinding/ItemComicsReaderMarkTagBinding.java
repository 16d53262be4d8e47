/*
 * Binds the item_comics_reader_mark_tag layout and has the same shape as
 * ItemComicsReaderMarkTagAddBinding, but reads a different layout resource. inflate builds the
 * view tree and passes it to bind. bind checks that the tv_name child exists, then wraps the root
 * and that child together in an immutable holder.
 */
package com.elnonix.manga.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elnonix.manga.R;
import com.jalralin.libstyle.CustomTextView;

public final class ItemComicsReaderMarkTagBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CustomTextView tvName;

  private ItemComicsReaderMarkTagBinding(@NonNull ConstraintLayout rootView,
      @NonNull CustomTextView tvName) {
    this.rootView = rootView;
    this.tvName = tvName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemComicsReaderMarkTagBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the root is neither attached nor given parent-specific layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemComicsReaderMarkTagBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_comics_reader_mark_tag, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemComicsReaderMarkTagBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // If this lookup returns null, control breaks out of the block to the code that resolves
      // this ID's name and throws NullPointerException.
      id = R.id.tv_name;
      CustomTextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      // This cast throws ClassCastException when the root is any view other than a
      // ConstraintLayout.
      return new ItemComicsReaderMarkTagBinding((ConstraintLayout) rootView, tvName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
