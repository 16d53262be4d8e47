/*
 * Binds the item_album_list layout, a RelativeLayout holding an album cover image and an album
 * name text view. inflate builds the tree without attaching it, attaches it to parent only on
 * request, then passes it to bind. bind looks up the cover first and the name second, and throws
 * on the first one missing.
 */
package com.elnonix.manga.libbase.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.drawee.view.SimpleDraweeView;
import com.elnonix.manga.R;
import com.jalralin.libstyle.CustomTextView;

public final class ItemAlbumListBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final SimpleDraweeView albumCover;

    @NonNull
    public final CustomTextView albumName;

    private ItemAlbumListBinding(@NonNull RelativeLayout rootView,
            @NonNull SimpleDraweeView albumCover, @NonNull CustomTextView albumName) {
        this.rootView = rootView;
        this.albumCover = albumCover;
        this.albumName = albumName;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemAlbumListBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemAlbumListBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Always inflates detached; parent only supplies layout params, and with attachToParent
        // true it must be non-null for addView.
        View root = inflater.inflate(R.layout.item_album_list, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemAlbumListBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // Lookup order decides which id the error reports: if both views are absent, only
            // album_cover is named.
            id = R.id.album_cover;
            SimpleDraweeView albumCover = ViewBindings.findChildViewById(rootView, id);
            if (albumCover == null) {
                break missingId;
            }

            id = R.id.album_name;
            CustomTextView albumName = ViewBindings.findChildViewById(rootView, id);
            if (albumName == null) {
                break missingId;
            }

            // Throws ClassCastException if the root is not a RelativeLayout.
            return new ItemAlbumListBinding((RelativeLayout) rootView, albumCover, albumName);
        }
        // The message carries the resource name of the id left in id by the last assignment before
        // the break.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
