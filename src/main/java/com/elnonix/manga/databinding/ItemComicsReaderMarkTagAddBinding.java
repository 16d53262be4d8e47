/*
 * Binds the item_comics_reader_mark_tag_add layout, whose only required child is a text view under
 * a ConstraintLayout root. Inflation hands the new tree to bind, which looks up that one child by
 * ID. bind then either wraps the root and child or throws an exception that names the absent view.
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

public final class ItemComicsReaderMarkTagAddBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CustomTextView tvName;

  private ItemComicsReaderMarkTagAddBinding(@NonNull ConstraintLayout rootView,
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
  public static ItemComicsReaderMarkTagAddBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemComicsReaderMarkTagAddBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against the parent without attaching keeps layout params suited to that parent. A
    // true attachToParent with a null parent fails at the addView call.
    View root = inflater.inflate(R.layout.item_comics_reader_mark_tag_add, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemComicsReaderMarkTagAddBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Even with a single lookup, the ID is recorded first, so the exception after the block can
      // resolve and report its name.
      id = R.id.tv_name;
      CustomTextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout. Any other view type fails this cast with
      // ClassCastException after the child lookup has succeeded.
      return new ItemComicsReaderMarkTagAddBinding((ConstraintLayout) rootView, tvName);
    }
    // Runs only when tv_name is not found. getResourceName turns the numeric ID into its
    // package:id/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
