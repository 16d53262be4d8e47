/*
 * Binds the fragment_fast_reader layout, whose RelativeLayout root is exposed both through getRoot
 * and as the vRoot field. inflate creates the layout and passes the root to bind, which looks up
 * the six child views by id, derives vRoot from the root itself, and builds the binding or throws
 * naming the first child it could not find.
 */
package com.elnonix.manga.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elnonix.manga.R;
import com.elnonix.manga.libbase.view.OverScrollLayout;
import com.jalralin.libstyle.CustomTextView;

public final class FragmentFastReaderBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout llReaderTitle;

  @NonNull
  public final OverScrollLayout overScrollLayout;

  @NonNull
  public final RecyclerView rvContent;

  @NonNull
  public final CustomTextView tvFavorite;

  @NonNull
  public final CustomTextView tvNextChapter;

  @NonNull
  public final View vBottom;

  /**
   * The same object as rootView, not a separate child; it is public so callers can reach the root
   * as a field as well as through getRoot.
   */
  @NonNull
  public final RelativeLayout vRoot;

  private FragmentFastReaderBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout llReaderTitle, @NonNull OverScrollLayout overScrollLayout,
      @NonNull RecyclerView rvContent, @NonNull CustomTextView tvFavorite,
      @NonNull CustomTextView tvNextChapter, @NonNull View vBottom,
      @NonNull RelativeLayout vRoot) {
    this.rootView = rootView;
    this.llReaderTitle = llReaderTitle;
    this.overScrollLayout = overScrollLayout;
    this.rvContent = rvContent;
    this.tvFavorite = tvFavorite;
    this.tvNextChapter = tvNextChapter;
    this.vBottom = vBottom;
    this.vRoot = vRoot;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentFastReaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFastReaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the returned view is the layout's root that bind needs; a true
    // attachToParent then adds it and needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_fast_reader, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentFastReaderBinding bind(@NonNull View rootView) {
    // Views are looked up in order; the first missing one leaves its id for the exception.
    int id;
    missingId: {
      id = R.id.ll_reader_title;
      LinearLayout llReaderTitle = ViewBindings.findChildViewById(rootView, id);
      if (llReaderTitle == null) {
        break missingId;
      }

      id = R.id.over_scroll_layout;
      OverScrollLayout overScrollLayout = ViewBindings.findChildViewById(rootView, id);
      if (overScrollLayout == null) {
        break missingId;
      }

      id = R.id.rv_content;
      RecyclerView rvContent = ViewBindings.findChildViewById(rootView, id);
      if (rvContent == null) {
        break missingId;
      }

      id = R.id.tv_favorite;
      CustomTextView tvFavorite = ViewBindings.findChildViewById(rootView, id);
      if (tvFavorite == null) {
        break missingId;
      }

      id = R.id.tv_next_chapter;
      CustomTextView tvNextChapter = ViewBindings.findChildViewById(rootView, id);
      if (tvNextChapter == null) {
        break missingId;
      }

      id = R.id.v_bottom;
      // Looked up as a plain View, so a view of any class with the v_bottom id passes.
      View vBottom = ViewBindings.findChildViewById(rootView, id);
      if (vBottom == null) {
        break missingId;
      }

      // findChildViewById searches only the root's descendants, so the root is taken by a cast
      // rather than a lookup; a root that is not a RelativeLayout throws ClassCastException here,
      // before the binding is built.
      RelativeLayout vRoot = (RelativeLayout) rootView;

      return new FragmentFastReaderBinding((RelativeLayout) rootView, llReaderTitle,
          overScrollLayout, rvContent, tvFavorite, tvNextChapter, vBottom, vRoot);
    }
    // Only a break reaches this line, so id is one of the six child ids; the root is never the
    // cause, since it is cast, not looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
