/*
 * Wraps the dialog_progress_waiting layout, whose FrameLayout root is exposed both as the root and
 * as dialogView, together with three image views. Both inflate overloads inflate the layout and
 * pass its root to bind. bind requires all three image ids to be present beneath the root before
 * it builds the holder. If one is absent, bind throws a NullPointerException that names it.
 */
package com.elnonix.manga.libbase.databinding;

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

public final class DialogProgressWaitingBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    /**
     * Holds the same FrameLayout instance as rootView, so changes made through dialogView or
     * getRoot affect one view.
     */
    @NonNull
    public final FrameLayout dialogView;

    @NonNull
    public final ImageView imgWaiting0;

    @NonNull
    public final ImageView imgWaiting1;

    @NonNull
    public final ImageView imgWaiting2;

    private DialogProgressWaitingBinding(@NonNull FrameLayout rootView,
            @NonNull FrameLayout dialogView, @NonNull ImageView imgWaiting0,
            @NonNull ImageView imgWaiting1, @NonNull ImageView imgWaiting2) {
        this.rootView = rootView;
        this.dialogView = dialogView;
        this.imgWaiting0 = imgWaiting0;
        this.imgWaiting1 = imgWaiting1;
        this.imgWaiting2 = imgWaiting2;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogProgressWaitingBinding inflate(@NonNull LayoutInflater inflater) {
        // Uses no parent, so layout params from the root element are not applied here.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogProgressWaitingBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot stays false so that the returned view is the layout root that bind expects;
        // a true attachToParent then requires a non-null parent for addView.
        View root = inflater.inflate(R.layout.dialog_progress_waiting, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogProgressWaitingBinding bind(@NonNull View rootView) {
        // Each lookup records its id so a missing view can be reported by name.
        int id;
        missingId: {
            // The root view itself serves as dialogView.
            id = R.id.img_waiting0;
            // The image lookups run in numeric order, so if img_waiting0 and img_waiting2 are both
            // absent, only img_waiting0 is reported.
            ImageView imgWaiting0 = ViewBindings.findChildViewById(rootView, id);
            if (imgWaiting0 == null) {
                break missingId;
            }

            id = R.id.img_waiting1;
            ImageView imgWaiting1 = ViewBindings.findChildViewById(rootView, id);
            if (imgWaiting1 == null) {
                break missingId;
            }

            id = R.id.img_waiting2;
            ImageView imgWaiting2 = ViewBindings.findChildViewById(rootView, id);
            if (imgWaiting2 == null) {
                break missingId;
            }

            // Both casts apply to the same object, so a root that is not a FrameLayout fails here
            // with a ClassCastException.
            return new DialogProgressWaitingBinding((FrameLayout) rootView, (FrameLayout) rootView,
                    imgWaiting0, imgWaiting1, imgWaiting2);
        }
        // Only reached after a break, when id names the lookup that failed.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
