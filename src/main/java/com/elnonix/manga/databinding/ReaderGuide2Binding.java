/*
 * Looks up the three views of the reader_guide2 layout by ID and keeps them, with the root
 * FrameLayout, as final fields, so callers use them without further lookups. inflate builds the
 * layout and passes its root to bind. bind checks each child in a fixed order and either returns
 * the filled binding or throws naming the first view it could not find.
 */
package com.elnonix.manga.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elnonix.manga.R;
import com.jalralin.libstyle.CustomTextView;

/** Binds R.layout.reader_guide2, the second step of the novel reader's first-read guide. */
public final class ReaderGuide2Binding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;
    @NonNull
    public final ImageView hintImage;
    @NonNull
    public final CustomTextView okText;
    @NonNull
    public final View scaleView;

    private ReaderGuide2Binding(@NonNull FrameLayout rootView, @NonNull ImageView hintImage,
            @NonNull CustomTextView okText, @NonNull View scaleView) {
        this.rootView = rootView;
        this.hintImage = hintImage;
        this.okText = okText;
        this.scaleView = scaleView;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ReaderGuide2Binding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is passed only for its layout params and the view is never attached here; it
        // is added by hand below only when attachToParent asks for it.
        View root = inflater.inflate(R.layout.reader_guide2, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ReaderGuide2Binding bind(@NonNull View rootView) {
        // id always holds the ID tried last, so a failed lookup is named exactly: a missing
        // ok_text leaves id at R.id.ok_text for the message.
        int id = R.id.hint_image;
        ImageView hintImage = ViewBindings.findChildViewById(rootView, id);
        if (hintImage != null) {
            id = R.id.ok_text;
            CustomTextView okText = ViewBindings.findChildViewById(rootView, id);
            if (okText != null) {
                id = R.id.scale_view;
                View scaleView = ViewBindings.findChildViewById(rootView, id);
                if (scaleView != null) {
                    // The cast expects the layout's root to be a FrameLayout; a root of another
                    // type throws ClassCastException instead of the missing-view exception.
                    return new ReaderGuide2Binding((FrameLayout) rootView, hintImage, okText, scaleView);
                }
            }
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
