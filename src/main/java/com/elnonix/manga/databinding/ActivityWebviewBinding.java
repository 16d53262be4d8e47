/*
 * Binds R.layout.activity_webview, whose root must be a LinearLayout, to three required children:
 * a FrameLayout container, a ProgressBar and a ViewStub for an error view. inflate defers to bind,
 * which checks the three ids in order and throws on the first one missing.
 */
package com.elnonix.manga.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elnonix.manga.R;

public final class ActivityWebviewBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final FrameLayout flContainer;

    @NonNull
    public final ProgressBar progressBar;

    /**
     * Holds the unexpanded stub. Once inflated, a ViewStub takes itself out of the tree, so bind
     * must run before that or this lookup returns null.
     */
    @NonNull
    public final ViewStub vsError;

    private ActivityWebviewBinding(@NonNull LinearLayout rootView,
            @NonNull FrameLayout flContainer, @NonNull ProgressBar progressBar,
            @NonNull ViewStub vsError) {
        this.rootView = rootView;
        this.flContainer = flContainer;
        this.progressBar = progressBar;
        this.vsError = vsError;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityWebviewBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityWebviewBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot stays false so the returned view is the layout root, not parent. Attaching
        // with a null parent throws when addView is called.
        View root = inflater.inflate(R.layout.activity_webview, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityWebviewBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first required view that is missing.
        int id;
        missingId: {
            id = R.id.flContainer;
            FrameLayout flContainer = ViewBindings.findChildViewById(rootView, id);
            if (flContainer == null) {
                break missingId;
            }

            id = R.id.progressBar;
            ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
            if (progressBar == null) {
                break missingId;
            }

            id = R.id.vsError;
            ViewStub vsError = ViewBindings.findChildViewById(rootView, id);
            if (vsError == null) {
                break missingId;
            }

            // Reached after all three lookups succeed. The root is cast, so a layout whose top
            // element is not a LinearLayout throws ClassCastException.
            return new ActivityWebviewBinding((LinearLayout) rootView, flContainer, progressBar,
                    vsError);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
