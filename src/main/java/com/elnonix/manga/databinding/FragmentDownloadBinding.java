/*
 * Binds the fragment_download layout, whose LinearLayout root holds a RecyclerView and a
 * SmartRefreshLayout; inflate creates the layout and bind looks both children up by id before
 * building the binding.
 */
package com.elnonix.manga.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.elnonix.manga.R;

public final class FragmentDownloadBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView rvDownload;

  @NonNull
  public final SmartRefreshLayout srlDownload;

  private FragmentDownloadBinding(@NonNull LinearLayout rootView, @NonNull RecyclerView rvDownload,
      @NonNull SmartRefreshLayout srlDownload) {
    this.rootView = rootView;
    this.rvDownload = rvDownload;
    this.srlDownload = srlDownload;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDownloadBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDownloadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent is given only so LayoutInflater can create the root's LayoutParams; attachment is
    // done below, and only when attachToParent is true, which then needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_download, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDownloadBinding bind(@NonNull View rootView) {
    // Views are looked up in order; the first missing one leaves its id for the exception.
    int id;
    missingId: {
      // rv_download is checked first, so if both ids are missing the exception names rv_download.
      id = R.id.rv_download;
      RecyclerView rvDownload = ViewBindings.findChildViewById(rootView, id);
      if (rvDownload == null) {
        break missingId;
      }

      id = R.id.srl_download;
      SmartRefreshLayout srlDownload = ViewBindings.findChildViewById(rootView, id);
      if (srlDownload == null) {
        break missingId;
      }

      // Casting requires the layout root to be a LinearLayout; any other type throws
      // ClassCastException.
      return new FragmentDownloadBinding((LinearLayout) rootView, rvDownload, srlDownload);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
