/*
 * Gives typed access to the four child views of the splash layout: slogan image, cover image, skip
 * container and countdown text. inflate builds the tree from R.layout.layout_splash_normal and
 * passes its root to bind, which looks each child up once by id. The private constructor sets
 * every field together, so a binding either holds all four views or is never created.
 */
package com.elnonix.manga.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elnonix.manga.R;
import com.jalralin.libstyle.CustomTextView;

public final class LayoutSplashNormalBinding implements ViewBinding {
    /**
     * Same view as the top of the inflated tree, exposed only through getRoot.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageView ivSlogan;

    @NonNull
    public final ImageView ivSplashCover;

    @NonNull
    public final LinearLayout llSplashSkip;

    @NonNull
    public final CustomTextView tvSplashTime;

    private LayoutSplashNormalBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivSlogan,
            @NonNull ImageView ivSplashCover, @NonNull LinearLayout llSplashSkip,
            @NonNull CustomTextView tvSplashTime) {
        this.rootView = rootView;
        this.ivSlogan = ivSlogan;
        this.ivSplashCover = ivSplashCover;
        this.llSplashSkip = llSplashSkip;
        this.tvSplashTime = tvSplashTime;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutSplashNormalBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * parent must be non-null when attachToParent is true, or addView throws. Passing false to the
     * inflater lets parent supply layout params while the returned root stays the inflated view,
     * which is what bind needs.
     */
    @NonNull
    public static LayoutSplashNormalBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.layout_splash_normal, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutSplashNormalBinding bind(@NonNull View rootView) {
        // Stops at the first missing child view and reports its id.
        int id;
        missingId: {
            id = R.id.iv_slogan;
            ImageView ivSlogan = ViewBindings.findChildViewById(rootView, id);
            if (ivSlogan == null) {
                break missingId;
            }

            id = R.id.iv_splash_cover;
            ImageView ivSplashCover = ViewBindings.findChildViewById(rootView, id);
            if (ivSplashCover == null) {
                break missingId;
            }

            id = R.id.ll_splash_skip;
            LinearLayout llSplashSkip = ViewBindings.findChildViewById(rootView, id);
            if (llSplashSkip == null) {
                break missingId;
            }

            id = R.id.tv_splash_time;
            CustomTextView tvSplashTime = ViewBindings.findChildViewById(rootView, id);
            if (tvSplashTime == null) {
                break missingId;
            }

            // Throws ClassCastException unless rootView is this layout's ConstraintLayout top
            // view.
            return new LayoutSplashNormalBinding((ConstraintLayout) rootView, ivSlogan,
                    ivSplashCover, llSplashSkip, tvSplashTime);
        }
        // Reached only through a break, with id naming the failed lookup. For example, if
        // iv_splash_cover and tv_splash_time are both absent, the message names iv_splash_cover
        // because it is checked first.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
