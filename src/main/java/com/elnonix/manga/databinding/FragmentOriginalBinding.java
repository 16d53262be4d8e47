/*
 * Binds the fragment_original layout to typed view references under a ConstraintLayout root.
 * inflate builds the view tree and hands its root to bind. bind looks up five required children by
 * id and either returns one object holding them with the root, or throws naming the first id it
 * could not find. Every field is final, so a binding object refers to one view tree for its whole
 * life.
 */
package com.elnonix.manga.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.elnonix.manga.R;
import com.jalralin.libstyle.CustomTextView;

public final class FragmentOriginalBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivSearch;

  @NonNull
  public final CustomTextView tabCategory;

  @NonNull
  public final View tabLine;

  @NonNull
  public final CustomTextView tabOriginal;

  @NonNull
  public final ViewPager2 vpContainer;

  /**
   * Private, so instances come only from bind, after each of the five lookups has returned a
   * non-null view.
   */
  private FragmentOriginalBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivSearch,
      @NonNull CustomTextView tabCategory, @NonNull View tabLine,
      @NonNull CustomTextView tabOriginal, @NonNull ViewPager2 vpContainer) {
    this.rootView = rootView;
    this.ivSearch = ivSearch;
    this.tabCategory = tabCategory;
    this.tabLine = tabLine;
    this.tabOriginal = tabOriginal;
    this.vpContainer = vpContainer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentOriginalBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent means the root gets no layout params from a container, and it stays detached until
    // the caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentOriginalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach even when the caller asks to. With true it would return
    // the parent instead of the new root, and bind would then search the wrong view. The parent is
    // used only to build matching layout params.
    View root = inflater.inflate(R.layout.fragment_original, parent, false);
    // Callers that pass true must also pass a non-null parent, because it is dereferenced here.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentOriginalBinding bind(@NonNull View rootView) {
    // id keeps the last looked-up view id so a missing view can be named.
    int id;
    // Each failed lookup breaks out of this block with id still set to the view that was missing,
    // and the return is reached only when all five are found. For example, if tab_line is absent,
    // the first two lookups succeed, id is left at R.id.tab_line, and the exception below names
    // that entry.
    missingId: {
      id = R.id.iv_search;
      ImageView ivSearch = ViewBindings.findChildViewById(rootView, id);
      if (ivSearch == null) {
        break missingId;
      }

      id = R.id.tab_category;
      CustomTextView tabCategory = ViewBindings.findChildViewById(rootView, id);
      if (tabCategory == null) {
        break missingId;
      }

      id = R.id.tab_line;
      View tabLine = ViewBindings.findChildViewById(rootView, id);
      if (tabLine == null) {
        break missingId;
      }

      id = R.id.tab_original;
      CustomTextView tabOriginal = ViewBindings.findChildViewById(rootView, id);
      if (tabOriginal == null) {
        break missingId;
      }

      id = R.id.vp_container;
      ViewPager2 vpContainer = ViewBindings.findChildViewById(rootView, id);
      if (vpContainer == null) {
        break missingId;
      }

      // A root that is not a ConstraintLayout fails here with ClassCastException rather than the
      // missing-view error.
      return new FragmentOriginalBinding((ConstraintLayout) rootView, ivSearch, tabCategory,
          tabLine, tabOriginal, vpContainer);
    }
    // getResourceName turns the numeric id into its package:type/entry form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
