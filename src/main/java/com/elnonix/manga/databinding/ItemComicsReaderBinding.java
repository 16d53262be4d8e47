/*
 * Binds the item_comics_reader layout, a ConstraintLayout root with four views below it:
 * ivContent, tvReload, vFailed and vLine. inflate creates the view tree and hands it to bind. bind
 * looks up the four views in a fixed order and either returns a binding with all of them set or
 * throws, naming the first id it could not find. Callers then reach each view through the public
 * final fields and the root through getRoot.
 */
package com.elnonix.manga.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elnonix.manga.R;
import com.elnonix.manga.libbase.view.CustomSimpleDraweeView;
import com.jalralin.libstyle.CustomTextView;

public final class ItemComicsReaderBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CustomSimpleDraweeView ivContent;

  @NonNull
  public final CustomTextView tvReload;

  @NonNull
  public final LinearLayout vFailed;

  @NonNull
  public final View vLine;

  private ItemComicsReaderBinding(@NonNull ConstraintLayout rootView,
      @NonNull CustomSimpleDraweeView ivContent, @NonNull CustomTextView tvReload,
      @NonNull LinearLayout vFailed, @NonNull View vLine) {
    this.rootView = rootView;
    this.ivContent = ivContent;
    this.tvReload = tvReload;
    this.vFailed = vFailed;
    this.vLine = vLine;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemComicsReaderBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_* attributes are not turned into layout params. Use the
    // three-argument overload when a container is known.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemComicsReaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while attachToRoot is false lets the inflater build layout params without
    // adding the view, so the returned view is the item root rather than parent. A true
    // attachToParent then needs a non-null parent.
    View root = inflater.inflate(R.layout.item_comics_reader, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemComicsReaderBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup sets id before searching, so on a break the code below reports exactly the id
    // that failed. The lookups stop at the first miss, so ids after it are not checked.
    missingId: {
      id = R.id.iv_content;
      CustomSimpleDraweeView ivContent = ViewBindings.findChildViewById(rootView, id);
      if (ivContent == null) {
        break missingId;
      }

      id = R.id.tv_reload;
      CustomTextView tvReload = ViewBindings.findChildViewById(rootView, id);
      if (tvReload == null) {
        break missingId;
      }

      id = R.id.v_failed;
      LinearLayout vFailed = ViewBindings.findChildViewById(rootView, id);
      if (vFailed == null) {
        break missingId;
      }

      id = R.id.v_line;
      View vLine = ViewBindings.findChildViewById(rootView, id);
      if (vLine == null) {
        break missingId;
      }

      return new ItemComicsReaderBinding((ConstraintLayout) rootView, ivContent, tvReload, vFailed,
          vLine);
    }
    // getResourceName turns the numeric id into its resource name, so a missing v_failed is
    // reported by name rather than by an integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
