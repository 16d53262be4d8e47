/*
 * Binds the item_post_content_text layout, whose RelativeLayout root wraps a single
 * KeyEventEditText. With one child there is no labeled block: bind checks it directly and throws a
 * NullPointerException naming edt_content_text when it is absent.
 */
package com.elnonix.manga.community.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elnonix.manga.R;
import com.elnonix.manga.community.view.KeyEventEditText;

public final class ItemPostContentTextBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final KeyEventEditText edtContentText;

  private ItemPostContentTextBinding(@NonNull RelativeLayout rootView,
      @NonNull KeyEventEditText edtContentText) {
    this.rootView = rootView;
    this.edtContentText = edtContentText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPostContentTextBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPostContentTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches here; the addView below does it when asked, so parent has to be
    // non-null in that case.
    View root = inflater.inflate(R.layout.item_post_content_text, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPostContentTextBinding bind(@NonNull View rootView) {
    // ItemPostContentHeaderBinding uses the same id name for a plain EditText; here the found view
    // is assigned as a KeyEventEditText, so a view of another class under this id fails with
    // ClassCastException.
    int id = R.id.edt_content_text;
    KeyEventEditText edtContentText = ViewBindings.findChildViewById(rootView, id);
    if (edtContentText == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }

    // The root has to be a RelativeLayout for this cast to succeed.
    return new ItemPostContentTextBinding((RelativeLayout) rootView, edtContentText);
  }
}
