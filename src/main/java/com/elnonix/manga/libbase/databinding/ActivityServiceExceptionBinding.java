/*
 * Exposes the two images and two text views of the activity_service_exception layout through final
 * typed fields. Both inflate overloads build the tree and feed it to bind. bind resolves each
 * child by ID, in declaration order, and constructs the object only once all four are found. A
 * failed lookup ends in an exception carrying that view's resource name.
 */
package com.elnonix.manga.libbase.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elnonix.manga.R;
import com.jalralin.libstyle.CustomTextView;

public final class ActivityServiceExceptionBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    /**
     * ivClose and ivRemind are both ImageView, so their IDs alone determine which view each field
     * receives.
     */
    @NonNull
    public final ImageView ivClose;

    @NonNull
    public final ImageView ivRemind;

    @NonNull
    public final CustomTextView tvContent;

    @NonNull
    public final CustomTextView tvTitle;

    private ActivityServiceExceptionBinding(@NonNull RelativeLayout rootView,
            @NonNull ImageView ivClose, @NonNull ImageView ivRemind,
            @NonNull CustomTextView tvContent, @NonNull CustomTextView tvTitle) {
        this.rootView = rootView;
        this.ivClose = ivClose;
        this.ivRemind = ivRemind;
        this.tvContent = tvContent;
        this.tvTitle = tvTitle;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityServiceExceptionBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityServiceExceptionBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflation never attaches by itself; the explicit addView handles that and assumes a
        // non-null parent whenever attachToParent is true.
        View root = inflater.inflate(R.layout.activity_service_exception, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityServiceExceptionBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // The id variable is overwritten before each lookup, so after a break it still names
            // the view that failed.
            id = R.id.iv_close;
            ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
            if (ivClose == null) {
                break missingId;
            }

            id = R.id.iv_remind;
            ImageView ivRemind = ViewBindings.findChildViewById(rootView, id);
            if (ivRemind == null) {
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

            // Unlike most of these layouts, the root here must be a RelativeLayout; a different
            // root type fails at this cast.
            return new ActivityServiceExceptionBinding((RelativeLayout) rootView, ivClose, ivRemind,
                    tvContent, tvTitle);
        }
        // The resource name is looked up only on failure, so a successful bind does no string
        // work.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
