/*
 * Binds the three text views of the activity_server_error layout to typed fields. Inflation goes
 * through the two inflate overloads into bind. bind looks up each child by ID in turn and either
 * builds the object from all of them or throws naming the first ID it could not find.
 */
package com.elnonix.manga.libbase.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elnonix.manga.R;
import com.jalralin.libstyle.CustomTextView;

public final class ActivityServerErrorBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * All three fields are CustomTextView, so the compiler cannot catch a mix-up between confirm,
     * content and title lookups; only the IDs keep them apart.
     */
    @NonNull
    public final CustomTextView tvConfirm;

    @NonNull
    public final CustomTextView tvContent;

    @NonNull
    public final CustomTextView tvTitle;

    private ActivityServerErrorBinding(@NonNull ConstraintLayout rootView,
            @NonNull CustomTextView tvConfirm, @NonNull CustomTextView tvContent,
            @NonNull CustomTextView tvTitle) {
        this.rootView = rootView;
        this.tvConfirm = tvConfirm;
        this.tvContent = tvContent;
        this.tvTitle = tvTitle;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityServerErrorBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityServerErrorBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing the parent while not attaching gives the root correct layout parameters;
        // attaching, if requested, happens in the next step and needs a non-null parent.
        View root = inflater.inflate(R.layout.activity_server_error, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityServerErrorBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // The lookup order is confirm, content, title; if both tv_content and tv_title are
            // absent, the exception names tv_content.
            id = R.id.tv_confirm;
            CustomTextView tvConfirm = ViewBindings.findChildViewById(rootView, id);
            if (tvConfirm == null) {
                break missingId;
            }

            id = R.id.tv_content;
            CustomTextView tvContent = ViewBindings.findChildViewById(rootView, id);
            if (tvContent == null) {
                break missingId;
            }

            id = R.id.tv_title;
            CustomTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }

            // The root view must be a ConstraintLayout for this cast to succeed.
            return new ActivityServerErrorBinding((ConstraintLayout) rootView, tvConfirm, tvContent,
                    tvTitle);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
