/*
 * Binds the item_bottom layout, whose LinearLayout root is itself exposed as llEnd and which
 * contains one text view, tvEnd. inflate creates the tree detached, optionally adds it to parent,
 * then calls bind, which only has to search for tvEnd, since the root needs no lookup.
 */
package com.elnonix.manga.libbase.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elnonix.manga.R;
import com.jalralin.libstyle.CustomTextView;

public final class ItemBottomBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final LinearLayout llEnd;

    @NonNull
    public final CustomTextView tvEnd;

    private ItemBottomBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout llEnd,
            @NonNull CustomTextView tvEnd) {
        this.rootView = rootView;
        this.llEnd = llEnd;
        this.tvEnd = tvEnd;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemBottomBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemBottomBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // parent only supplies layout params here; with attachToParent true it must be non-null.
        View root = inflater.inflate(R.layout.item_bottom, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemBottomBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // llEnd is the root view itself, so llEnd and getRoot() return the same object; a root
            // of any other type throws ClassCastException here, before any lookup.
            LinearLayout llEnd = (LinearLayout) rootView;

            // tv_end is the only id that can appear in the missing-view message.
            id = R.id.tv_end;
            CustomTextView tvEnd = ViewBindings.findChildViewById(rootView, id);
            if (tvEnd == null) {
                break missingId;
            }

            return new ItemBottomBinding((LinearLayout) rootView, llEnd, tvEnd);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
