/*
 * Binds the item_search_recommend_more layout, a ConstraintLayout root with a single EventTextView
 * child under tv_more. Both inflate overloads end in bind, which finds that child by id. bind is
 * the only caller of the private constructor, so a returned binding always holds a non-null
 * tvMore.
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
import com.elnonix.manga.libbase.view.event.EventTextView;

public final class ItemSearchRecommendMoreBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final EventTextView tvMore;

  private ItemSearchRecommendMoreBinding(@NonNull ConstraintLayout rootView,
      @NonNull EventTextView tvMore) {
    this.rootView = rootView;
    this.tvMore = tvMore;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSearchRecommendMoreBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSearchRecommendMoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays false so the layout root, not the parent, is returned for bind. Attaching is
    // done afterward with addView.
    View root = inflater.inflate(R.layout.item_search_recommend_more, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSearchRecommendMoreBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so that the throw below can still read the failing id.
    int id;
    // Left by break when tv_more is absent, which skips the constructor and falls through to the
    // throw.
    missingId: {
      id = R.id.tv_more;
      EventTextView tvMore = ViewBindings.findChildViewById(rootView, id);
      if (tvMore == null) {
        break missingId;
      }

      return new ItemSearchRecommendMoreBinding((ConstraintLayout) rootView, tvMore);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
