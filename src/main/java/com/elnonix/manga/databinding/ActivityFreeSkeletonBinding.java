/*
 * Binds the view tree of the activity_free_skeleton layout to typed references, so callers reach
 * its 32 child views without repeating id lookups. Callers enter through either inflate overload,
 * which builds the tree and hands it to bind, or call bind directly on a tree they already hold.
 * bind looks up every required id in a fixed order and constructs the object only when all of them
 * are found; otherwise it throws, naming the first missing id. Apart from the final references set
 * once in the private constructor, an instance holds no state, and getRoot returns the top
 * ConstraintLayout.
 */
package com.elnonix.manga.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elnonix.manga.R;

/**
 * Instances come only from bind, because the constructor is private, so every public field is set
 * exactly once and is non-null by the time a caller sees it.
 */
public final class ActivityFreeSkeletonBinding implements ViewBinding {
    /**
     * Holds the view passed to bind, cast to ConstraintLayout; bind throws ClassCastException
     * before construction if the layout's top view is of another type.
     */
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * Only imgMore2 and imgMore3 are typed as ImageView; every other child below is kept as a
     * plain View, so callers must cast those themselves before using anything beyond the View API.
     */
    @NonNull
    public final ImageView imgMore2;

    @NonNull
    public final ImageView imgMore3;

    /**
     * The eight ivCover, eight tvName and eight tvDescription fields are numbered 1 to 8 and each
     * maps to its own id, so code that walks them in a loop has to build its own array from these
     * fields.
     */
    @NonNull
    public final View ivCover1;

    @NonNull
    public final View ivCover2;

    @NonNull
    public final View ivCover3;

    @NonNull
    public final View ivCover4;

    @NonNull
    public final View ivCover5;

    @NonNull
    public final View ivCover6;

    @NonNull
    public final View ivCover7;

    @NonNull
    public final View ivCover8;

    @NonNull
    public final View tvDescription1;

    @NonNull
    public final View tvDescription2;

    @NonNull
    public final View tvDescription3;

    @NonNull
    public final View tvDescription4;

    @NonNull
    public final View tvDescription5;

    @NonNull
    public final View tvDescription6;

    @NonNull
    public final View tvDescription7;

    @NonNull
    public final View tvDescription8;

    @NonNull
    public final View tvFree1;

    @NonNull
    public final View tvFree2;

    @NonNull
    public final View tvName1;

    @NonNull
    public final View tvName2;

    @NonNull
    public final View tvName3;

    @NonNull
    public final View tvName4;

    @NonNull
    public final View tvName5;

    @NonNull
    public final View tvName6;

    @NonNull
    public final View tvName7;

    @NonNull
    public final View tvName8;

    @NonNull
    public final View tvTitle1;

    @NonNull
    public final View tvTitle2;

    @NonNull
    public final View tvTitle3;

    @NonNull
    public final View vLine;

    /**
     * Stores the already-verified views as they are; null checks happen in bind, not here, so any
     * new caller of this constructor must supply non-null views itself.
     */
    private ActivityFreeSkeletonBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView imgMore2,
            @NonNull ImageView imgMore3, @NonNull View ivCover1, @NonNull View ivCover2,
            @NonNull View ivCover3, @NonNull View ivCover4, @NonNull View ivCover5,
            @NonNull View ivCover6, @NonNull View ivCover7, @NonNull View ivCover8,
            @NonNull View tvDescription1, @NonNull View tvDescription2, @NonNull View tvDescription3,
            @NonNull View tvDescription4, @NonNull View tvDescription5, @NonNull View tvDescription6,
            @NonNull View tvDescription7, @NonNull View tvDescription8, @NonNull View tvFree1,
            @NonNull View tvFree2, @NonNull View tvName1, @NonNull View tvName2,
            @NonNull View tvName3, @NonNull View tvName4, @NonNull View tvName5,
            @NonNull View tvName6, @NonNull View tvName7, @NonNull View tvName8,
            @NonNull View tvTitle1, @NonNull View tvTitle2, @NonNull View tvTitle3,
            @NonNull View vLine) {
        this.rootView = rootView;
        this.imgMore2 = imgMore2;
        this.imgMore3 = imgMore3;
        this.ivCover1 = ivCover1;
        this.ivCover2 = ivCover2;
        this.ivCover3 = ivCover3;
        this.ivCover4 = ivCover4;
        this.ivCover5 = ivCover5;
        this.ivCover6 = ivCover6;
        this.ivCover7 = ivCover7;
        this.ivCover8 = ivCover8;
        this.tvDescription1 = tvDescription1;
        this.tvDescription2 = tvDescription2;
        this.tvDescription3 = tvDescription3;
        this.tvDescription4 = tvDescription4;
        this.tvDescription5 = tvDescription5;
        this.tvDescription6 = tvDescription6;
        this.tvDescription7 = tvDescription7;
        this.tvDescription8 = tvDescription8;
        this.tvFree1 = tvFree1;
        this.tvFree2 = tvFree2;
        this.tvName1 = tvName1;
        this.tvName2 = tvName2;
        this.tvName3 = tvName3;
        this.tvName4 = tvName4;
        this.tvName5 = tvName5;
        this.tvName6 = tvName6;
        this.tvName7 = tvName7;
        this.tvName8 = tvName8;
        this.tvTitle1 = tvTitle1;
        this.tvTitle2 = tvTitle2;
        this.tvTitle3 = tvTitle3;
        this.vLine = vLine;
    }

    /**
     * Returns the same ConstraintLayout on every call, which is the view an activity would pass to
     * setContentView.
     */
    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent and no attachment, so the root gets no layout params from a
     * container.
     */
    @NonNull
    public static ActivityFreeSkeletonBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * When attachToParent is true, parent must be non-null, because the attach step calls
     * parent.addView directly.
     */
    @NonNull
    public static ActivityFreeSkeletonBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is passed only so the inflater can build matching layout params; attachToRoot
        // is always false here, so attachment happens explicitly on the next lines instead.
        View root = inflater.inflate(R.layout.activity_free_skeleton, parent, false);
        if (attachToParent) {
            // Adding the root before bind runs means that, if bind then throws over a missing id,
            // the partly bound root stays attached to parent.
            parent.addView(root);
        }
        // bind verifies the tree after inflation, so a layout edited without updating this class
        // fails here rather than later at first use.
        return bind(root);
    }

    /**
     * Accepts any root view, not only one from inflate, which lets a caller bind a tree inflated
     * elsewhere; the root itself must be a ConstraintLayout for the final cast to succeed.
     */
    @NonNull
    public static ActivityFreeSkeletonBinding bind(@NonNull View rootView) {
        // id is declared outside the labelled block so that, after a break, it still holds the
        // resource id whose lookup just failed.
        int id;
        // Each lookup breaks out of this block on a null result, skipping the constructor call and
        // falling through to the throw; only a run in which all 32 lookups succeed reaches the
        // return.
        missingId: {
            id = R.id.img_more2;
            // ViewBindings.findChildViewById searches the views under rootView for the id, and the
            // generic return type is inferred from the variable, so a view of another class under
            // this id fails with ClassCastException rather than returning null.
            ImageView imgMore2 = ViewBindings.findChildViewById(rootView, id);
            if (imgMore2 == null) {
                break missingId;
            }

            id = R.id.img_more3;
            ImageView imgMore3 = ViewBindings.findChildViewById(rootView, id);
            if (imgMore3 == null) {
                break missingId;
            }

            id = R.id.iv_cover1;
            View ivCover1 = ViewBindings.findChildViewById(rootView, id);
            if (ivCover1 == null) {
                break missingId;
            }

            id = R.id.iv_cover2;
            View ivCover2 = ViewBindings.findChildViewById(rootView, id);
            if (ivCover2 == null) {
                break missingId;
            }

            id = R.id.iv_cover3;
            View ivCover3 = ViewBindings.findChildViewById(rootView, id);
            if (ivCover3 == null) {
                break missingId;
            }

            id = R.id.iv_cover4;
            View ivCover4 = ViewBindings.findChildViewById(rootView, id);
            if (ivCover4 == null) {
                break missingId;
            }

            id = R.id.iv_cover5;
            View ivCover5 = ViewBindings.findChildViewById(rootView, id);
            if (ivCover5 == null) {
                break missingId;
            }

            id = R.id.iv_cover6;
            View ivCover6 = ViewBindings.findChildViewById(rootView, id);
            if (ivCover6 == null) {
                break missingId;
            }

            id = R.id.iv_cover7;
            View ivCover7 = ViewBindings.findChildViewById(rootView, id);
            if (ivCover7 == null) {
                break missingId;
            }

            id = R.id.iv_cover8;
            View ivCover8 = ViewBindings.findChildViewById(rootView, id);
            if (ivCover8 == null) {
                break missingId;
            }

            id = R.id.tv_description1;
            View tvDescription1 = ViewBindings.findChildViewById(rootView, id);
            if (tvDescription1 == null) {
                break missingId;
            }

            id = R.id.tv_description2;
            View tvDescription2 = ViewBindings.findChildViewById(rootView, id);
            if (tvDescription2 == null) {
                break missingId;
            }

            id = R.id.tv_description3;
            View tvDescription3 = ViewBindings.findChildViewById(rootView, id);
            if (tvDescription3 == null) {
                break missingId;
            }

            id = R.id.tv_description4;
            View tvDescription4 = ViewBindings.findChildViewById(rootView, id);
            if (tvDescription4 == null) {
                break missingId;
            }

            id = R.id.tv_description5;
            View tvDescription5 = ViewBindings.findChildViewById(rootView, id);
            if (tvDescription5 == null) {
                break missingId;
            }

            id = R.id.tv_description6;
            View tvDescription6 = ViewBindings.findChildViewById(rootView, id);
            if (tvDescription6 == null) {
                break missingId;
            }

            id = R.id.tv_description7;
            View tvDescription7 = ViewBindings.findChildViewById(rootView, id);
            if (tvDescription7 == null) {
                break missingId;
            }

            id = R.id.tv_description8;
            View tvDescription8 = ViewBindings.findChildViewById(rootView, id);
            if (tvDescription8 == null) {
                break missingId;
            }

            id = R.id.tv_free1;
            View tvFree1 = ViewBindings.findChildViewById(rootView, id);
            if (tvFree1 == null) {
                break missingId;
            }

            id = R.id.tv_free2;
            View tvFree2 = ViewBindings.findChildViewById(rootView, id);
            if (tvFree2 == null) {
                break missingId;
            }

            id = R.id.tv_name1;
            View tvName1 = ViewBindings.findChildViewById(rootView, id);
            if (tvName1 == null) {
                break missingId;
            }

            id = R.id.tv_name2;
            View tvName2 = ViewBindings.findChildViewById(rootView, id);
            if (tvName2 == null) {
                break missingId;
            }

            id = R.id.tv_name3;
            View tvName3 = ViewBindings.findChildViewById(rootView, id);
            if (tvName3 == null) {
                break missingId;
            }

            id = R.id.tv_name4;
            View tvName4 = ViewBindings.findChildViewById(rootView, id);
            if (tvName4 == null) {
                break missingId;
            }

            id = R.id.tv_name5;
            View tvName5 = ViewBindings.findChildViewById(rootView, id);
            if (tvName5 == null) {
                break missingId;
            }

            id = R.id.tv_name6;
            View tvName6 = ViewBindings.findChildViewById(rootView, id);
            if (tvName6 == null) {
                break missingId;
            }

            id = R.id.tv_name7;
            View tvName7 = ViewBindings.findChildViewById(rootView, id);
            if (tvName7 == null) {
                break missingId;
            }

            id = R.id.tv_name8;
            View tvName8 = ViewBindings.findChildViewById(rootView, id);
            if (tvName8 == null) {
                break missingId;
            }

            id = R.id.tv_title1;
            View tvTitle1 = ViewBindings.findChildViewById(rootView, id);
            if (tvTitle1 == null) {
                break missingId;
            }

            id = R.id.tv_title2;
            View tvTitle2 = ViewBindings.findChildViewById(rootView, id);
            if (tvTitle2 == null) {
                break missingId;
            }

            id = R.id.tv_title3;
            View tvTitle3 = ViewBindings.findChildViewById(rootView, id);
            if (tvTitle3 == null) {
                break missingId;
            }

            id = R.id.v_line;
            View vLine = ViewBindings.findChildViewById(rootView, id);
            if (vLine == null) {
                break missingId;
            }

            // Argument order must match the constructor's parameter order exactly; since most
            // parameters share the type View, swapping two of them still compiles but binds the
            // wrong views.
            return new ActivityFreeSkeletonBinding((ConstraintLayout) rootView, imgMore2, imgMore3,
                    ivCover1, ivCover2, ivCover3, ivCover4, ivCover5, ivCover6, ivCover7, ivCover8,
                    tvDescription1, tvDescription2, tvDescription3, tvDescription4, tvDescription5,
                    tvDescription6, tvDescription7, tvDescription8, tvFree1, tvFree2, tvName1,
                    tvName2, tvName3, tvName4, tvName5, tvName6, tvName7, tvName8, tvTitle1,
                    tvTitle2, tvTitle3, vLine);
        }
        // Example: if img_more2 and img_more3 resolve but iv_cover1 is missing, id still equals
        // R.id.iv_cover1 here, and getResourceName turns it into the package:id/iv_cover1 form
        // used in the message.
        String missingId = rootView.getResources().getResourceName(id);
        // The local named missingId does not clash with the label of the same name, because Java
        // keeps labels and variables in separate namespaces.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
