/*
 * Binds the item_album_media layout: a RelativeLayout with a selection checkbox, a cover image and
 * a position text view. Both inflate paths end in bind, which resolves the three children in the
 * order checkbox, cover, position. The first null result stops the search and is reported by
 * resource name in a NullPointerException, so no partly filled instance is ever returned.
 */
package com.elnonix.manga.libbase.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.drawee.view.SimpleDraweeView;
import com.elnonix.manga.R;
import com.jalralin.libstyle.CustomTextView;

public final class ItemAlbumMediaBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final AppCompatCheckBox cbSelect;

    @NonNull
    public final SimpleDraweeView ivCover;

    @NonNull
    public final CustomTextView tvPosition;

    private ItemAlbumMediaBinding(@NonNull RelativeLayout rootView,
            @NonNull AppCompatCheckBox cbSelect, @NonNull SimpleDraweeView ivCover,
            @NonNull CustomTextView tvPosition) {
        this.rootView = rootView;
        this.cbSelect = cbSelect;
        this.ivCover = ivCover;
        this.tvPosition = tvPosition;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemAlbumMediaBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemAlbumMediaBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated detached; when attachToParent is true, parent must be non-null, because addView
        // is called on it.
        View root = inflater.inflate(R.layout.item_album_media, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemAlbumMediaBinding bind(@NonNull View rootView) {
        int id;
        // id is reassigned before each lookup, so the error path below reads the id of the view
        // that failed.
        missingId: {
            id = R.id.cb_select;
            AppCompatCheckBox cbSelect = ViewBindings.findChildViewById(rootView, id);
            if (cbSelect == null) {
                break missingId;
            }

            id = R.id.iv_cover;
            SimpleDraweeView ivCover = ViewBindings.findChildViewById(rootView, id);
            if (ivCover == null) {
                break missingId;
            }

            id = R.id.tv_position;
            CustomTextView tvPosition = ViewBindings.findChildViewById(rootView, id);
            if (tvPosition == null) {
                break missingId;
            }

            // Throws ClassCastException if the layout root is not a RelativeLayout.
            return new ItemAlbumMediaBinding((RelativeLayout) rootView, cbSelect, ivCover,
                    tvPosition);
        }
        // getResourceName gives the full package:type/entry name, for example one ending in
        // id/tv_position when only the position view is absent.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
