/*
 * Wraps one layout with a ConstraintLayout root, exposing seven child views found by id. inflate
 * builds the view tree and passes its root to bind. bind looks up each child in a fixed order and
 * constructs the binding only when every one is present, otherwise it throws with the first
 * missing id.
 */
package com.elnonix.manga.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.elnonix.manga.R;
import com.elnonix.manga.libbase.view.CustomTextView;

public final class ActivityBooklistSearchBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final EditText etSearch;

  @NonNull
  public final ImageView ivClear;

  @NonNull
  public final RecyclerView rvBooklist;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final CustomTextView tvFavoriteTitle;

  @NonNull
  public final View vLine;

  /**
   * Keeps the stub found at bind time. Because an inflated ViewStub is removed from its parent,
   * bind must run before the stub is inflated, or this lookup fails.
   */
  @NonNull
  public final ViewStub vsError;

  private ActivityBooklistSearchBinding(@NonNull ConstraintLayout rootView,
      @NonNull EditText etSearch, @NonNull ImageView ivClear, @NonNull RecyclerView rvBooklist,
      @NonNull Toolbar toolbar, @NonNull CustomTextView tvFavoriteTitle, @NonNull View vLine,
      @NonNull ViewStub vsError) {
    this.rootView = rootView;
    this.etSearch = etSearch;
    this.ivClear = ivClear;
    this.rvBooklist = rvBooklist;
    this.toolbar = toolbar;
    this.tvFavoriteTitle = tvFavoriteTitle;
    this.vLine = vLine;
    this.vsError = vsError;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityBooklistSearchBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent, which gives the root no parent layout params and leaves it
    // unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBooklistSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is left to addView below rather than to inflate, so the parent only shapes the
    // layout params during inflation. The parent must be non-null if attachToParent is true.
    View root = inflater.inflate(2131492900, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBooklistSearchBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup records its id first, so the break carries the id of the first absent view.
    // Order is et_search, iv_clear, rv_booklist, toolbar, tv_favorite_title, v_line, vs_error.
    missingId: {
      id = R.id.et_search;
      EditText etSearch = rootView.findViewById(id);
      if (etSearch == null) {
        break missingId;
      }

      id = R.id.iv_clear;
      ImageView ivClear = rootView.findViewById(id);
      if (ivClear == null) {
        break missingId;
      }

      id = R.id.rv_booklist;
      RecyclerView rvBooklist = rootView.findViewById(id);
      if (rvBooklist == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tv_favorite_title;
      CustomTextView tvFavoriteTitle = rootView.findViewById(id);
      if (tvFavoriteTitle == null) {
        break missingId;
      }

      id = R.id.v_line;
      View vLine = rootView.findViewById(id);
      if (vLine == null) {
        break missingId;
      }

      id = R.id.vs_error;
      ViewStub vsError = rootView.findViewById(id);
      if (vsError == null) {
        break missingId;
      }

      // Runs only after all seven lookups succeed. The root cast throws ClassCastException for a
      // root that is not a ConstraintLayout.
      return new ActivityBooklistSearchBinding((ConstraintLayout) rootView, etSearch, ivClear,
          rvBooklist, toolbar, tvFavoriteTitle, vLine, vsError);
    }
    // Turns the failed numeric id into its resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
