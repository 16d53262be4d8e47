package com.elnonix.manga.libbase.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elnonix.manga.R;

/** Binding for R.layout.layout_pinned_header_recyclerview: a list ([headerListView]) in its frame. */
public final class LayoutPinnedHeaderRecyclerviewBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final FrameLayout listView;

    @NonNull
    public final RecyclerView headerListView;

    private LayoutPinnedHeaderRecyclerviewBinding(@NonNull FrameLayout rootView, @NonNull RecyclerView headerListView) {
        this.rootView = rootView;
        this.listView = rootView;
        this.headerListView = headerListView;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutPinnedHeaderRecyclerviewBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutPinnedHeaderRecyclerviewBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.layout_pinned_header_recyclerview, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutPinnedHeaderRecyclerviewBinding bind(@NonNull View rootView) {
        int id = R.id.header_list_view;
        RecyclerView headerListView = ViewBindings.findChildViewById(rootView, id);
        if (headerListView == null) {
            String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
        return new LayoutPinnedHeaderRecyclerviewBinding((FrameLayout) rootView, headerListView);
    }
}
