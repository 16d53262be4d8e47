/*
 * Wraps the fragment_preview_item layout, whose FrameLayout root holds a single
 * ZoomableDraweeView. Both inflate overloads inflate the layout and pass its root to bind. bind
 * throws a NullPointerException naming image_view when that view is absent beneath the root, and
 * otherwise returns the holder.
 */
package com.elnonix.manga.libbase.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elnonix.manga.R;
import com.elnonix.manga.libbase.view.zoomable.ZoomableDraweeView;

public final class FragmentPreviewItemBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final ZoomableDraweeView imageView;

    private FragmentPreviewItemBinding(@NonNull FrameLayout rootView,
            @NonNull ZoomableDraweeView imageView) {
        this.rootView = rootView;
        this.imageView = imageView;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentPreviewItemBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, so the root element's layout params are not applied at this
        // point.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentPreviewItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot false keeps the returned view as the layout root; attaching with a null
        // parent fails at addView with a NullPointerException.
        View root = inflater.inflate(R.layout.fragment_preview_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentPreviewItemBinding bind(@NonNull View rootView) {
        // Each lookup records its id so a missing view can be reported by name.
        int id;
        missingId: {
            id = R.id.image_view;
            // The found view is cast to ZoomableDraweeView on assignment, so a view of another
            // class under image_view throws a ClassCastException instead of reaching the
            // missing-id path.
            ZoomableDraweeView imageView = ViewBindings.findChildViewById(rootView, id);
            if (imageView == null) {
                break missingId;
            }

            // The root must be a FrameLayout, or this cast throws a ClassCastException.
            return new FragmentPreviewItemBinding((FrameLayout) rootView, imageView);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
