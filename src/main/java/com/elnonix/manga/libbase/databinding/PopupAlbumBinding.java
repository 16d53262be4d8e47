/*
 * Binds an album popup with a ConstraintLayout root that holds a RecyclerView list and a plain
 * View, v_out. Both inflate paths end in bind, which finds the list first and then v_out. It
 * reports the first absent ID through a NullPointerException, so a caller gets either a fully
 * populated binding or nothing.
 */
package com.elnonix.manga.libbase.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elnonix.manga.R;

public final class PopupAlbumBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final RecyclerView rvContainer;

    /**
     * Declared as a plain View, so any view type with the v_out ID satisfies the lookup.
     */
    @NonNull
    public final View vOut;

    private PopupAlbumBinding(@NonNull ConstraintLayout rootView,
            @NonNull RecyclerView rvContainer, @NonNull View vOut) {
        this.rootView = rootView;
        this.rvContainer = rvContainer;
        this.vOut = vOut;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static PopupAlbumBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PopupAlbumBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent only shapes the layout params; a true attachToParent requires a non-null
        // parent for addView.
        View root = inflater.inflate(R.layout.popup_album, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PopupAlbumBinding bind(@NonNull View rootView) {
        int id;
        // id tracks the lookup in progress. If rv_container is present but v_out is not, id equals
        // R.id.v_out when the break happens, and that name goes into the message.
        missingId: {
            id = R.id.rv_container;
            RecyclerView rvContainer = ViewBindings.findChildViewById(rootView, id);
            if (rvContainer == null) {
                break missingId;
            }

            id = R.id.v_out;
            View vOut = ViewBindings.findChildViewById(rootView, id);
            if (vOut == null) {
                break missingId;
            }

            // Both children are non-null at this point. The root has to be a ConstraintLayout or
            // the cast throws ClassCastException.
            return new PopupAlbumBinding((ConstraintLayout) rootView, rvContainer, vOut);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
