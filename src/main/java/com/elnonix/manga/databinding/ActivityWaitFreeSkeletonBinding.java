/*
 * Inflates or binds the activity_wait_free_skeleton layout and holds typed references to its root
 * ConstraintLayout and 21 child views found by resource id. Both inflate overloads funnel into
 * bind, which looks up every required id in a fixed order and builds the binding only when all of
 * them are present. If any lookup fails, bind reports the first missing id by resource name and
 * throws instead of returning a partial binding. Fields are final and set once in the private
 * constructor, so a binding never changes after construction.
 */
package com.elnonix.manga.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elnonix.manga.R;

/**
 * Instances come only from bind, directly or through inflate, because the constructor is private;
 * callers read the public fields and getRoot.
 */
public final class ActivityWaitFreeSkeletonBinding implements ViewBinding {
    /**
     * Kept private and exposed through getRoot to satisfy the ViewBinding contract.
     */
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * Each child field is typed as plain View, so callers that need a subclass API must cast it
     * themselves.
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
    public final View ivCover9;

    /**
     * The numbered fields are declared in the same order bind looks them up, which places 10 and
     * 11 before 2 through 9.
     */
    @NonNull
    public final View tvLabe10;

    @NonNull
    public final View tvLabe11;

    @NonNull
    public final View tvLabe2;

    @NonNull
    public final View tvLabe3;

    @NonNull
    public final View tvLabe4;

    @NonNull
    public final View tvLabe5;

    @NonNull
    public final View tvLabe6;

    @NonNull
    public final View tvLabe7;

    @NonNull
    public final View tvLabe8;

    @NonNull
    public final View tvLabe9;

    /**
     * tvLabel is a separate id, tv_label, and not part of the numbered tv_labe series.
     */
    @NonNull
    public final View tvLabel;

    @NonNull
    public final View vBanner;

    /**
     * Receives already resolved views; bind is the only caller and guarantees that none is null.
     */
    private ActivityWaitFreeSkeletonBinding(@NonNull ConstraintLayout rootView,
            @NonNull View ivCover1, @NonNull View ivCover2, @NonNull View ivCover3,
            @NonNull View ivCover4, @NonNull View ivCover5, @NonNull View ivCover6,
            @NonNull View ivCover7, @NonNull View ivCover8, @NonNull View ivCover9,
            @NonNull View tvLabe10, @NonNull View tvLabe11, @NonNull View tvLabe2,
            @NonNull View tvLabe3, @NonNull View tvLabe4, @NonNull View tvLabe5,
            @NonNull View tvLabe6, @NonNull View tvLabe7, @NonNull View tvLabe8,
            @NonNull View tvLabe9, @NonNull View tvLabel, @NonNull View vBanner) {
        this.rootView = rootView;
        this.ivCover1 = ivCover1;
        this.ivCover2 = ivCover2;
        this.ivCover3 = ivCover3;
        this.ivCover4 = ivCover4;
        this.ivCover5 = ivCover5;
        this.ivCover6 = ivCover6;
        this.ivCover7 = ivCover7;
        this.ivCover8 = ivCover8;
        this.ivCover9 = ivCover9;
        this.tvLabe10 = tvLabe10;
        this.tvLabe11 = tvLabe11;
        this.tvLabe2 = tvLabe2;
        this.tvLabe3 = tvLabe3;
        this.tvLabe4 = tvLabe4;
        this.tvLabe5 = tvLabe5;
        this.tvLabe6 = tvLabe6;
        this.tvLabe7 = tvLabe7;
        this.tvLabe8 = tvLabe8;
        this.tvLabe9 = tvLabe9;
        this.tvLabel = tvLabel;
        this.vBanner = vBanner;
    }

    /**
     * Returns the same ConstraintLayout that was passed to bind, which is the root of the inflated
     * layout.
     */
    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Creates a detached hierarchy with no parent; the caller must attach the returned root, for
     * example through setContentView.
     */
    @NonNull
    public static ActivityWaitFreeSkeletonBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * When attachToParent is true, parent must be non-null because addView is called on it.
     */
    @NonNull
    public static ActivityWaitFreeSkeletonBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Always inflates with attachToParent false so the root is not added twice, while the
        // parent still supplies layout parameters for the root when it is given.
        View root = inflater.inflate(R.layout.activity_wait_free_skeleton, parent, false);
        if (attachToParent) {
            // The root is added only after inflation succeeds, so a failed lookup in bind cannot
            // leave a half-bound view attached.
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * rootView must be a ConstraintLayout, or the cast at construction throws ClassCastException
     * after every lookup has succeeded.
     */
    @NonNull
    public static ActivityWaitFreeSkeletonBinding bind(@NonNull View rootView) {
        // id is written before each lookup, so after an early exit it still holds the id that
        // failed.
        int id;
        // Any break out of this labeled block skips the constructor call and falls through to the
        // error path below.
        missingId: {
            id = R.id.iv_cover_1;
            // The first null result ends the search, so later ids are never looked up.
            View ivCover1 = ViewBindings.findChildViewById(rootView, id);
            if (ivCover1 == null) {
                break missingId;
            }

            id = R.id.iv_cover_2;
            View ivCover2 = ViewBindings.findChildViewById(rootView, id);
            if (ivCover2 == null) {
                break missingId;
            }

            id = R.id.iv_cover_3;
            View ivCover3 = ViewBindings.findChildViewById(rootView, id);
            if (ivCover3 == null) {
                break missingId;
            }

            id = R.id.iv_cover_4;
            View ivCover4 = ViewBindings.findChildViewById(rootView, id);
            if (ivCover4 == null) {
                break missingId;
            }

            id = R.id.iv_cover_5;
            View ivCover5 = ViewBindings.findChildViewById(rootView, id);
            if (ivCover5 == null) {
                break missingId;
            }

            id = R.id.iv_cover_6;
            View ivCover6 = ViewBindings.findChildViewById(rootView, id);
            if (ivCover6 == null) {
                break missingId;
            }

            id = R.id.iv_cover_7;
            View ivCover7 = ViewBindings.findChildViewById(rootView, id);
            if (ivCover7 == null) {
                break missingId;
            }

            id = R.id.iv_cover_8;
            View ivCover8 = ViewBindings.findChildViewById(rootView, id);
            if (ivCover8 == null) {
                break missingId;
            }

            id = R.id.iv_cover_9;
            View ivCover9 = ViewBindings.findChildViewById(rootView, id);
            if (ivCover9 == null) {
                break missingId;
            }

            // The tv_labe ids run 10, 11, then 2 through 9; if both tv_labe_2 and tv_labe_10 are
            // missing, the error names tv_labe_10 because it is checked first.
            id = R.id.tv_labe_10;
            View tvLabe10 = ViewBindings.findChildViewById(rootView, id);
            if (tvLabe10 == null) {
                break missingId;
            }

            id = R.id.tv_labe_11;
            View tvLabe11 = ViewBindings.findChildViewById(rootView, id);
            if (tvLabe11 == null) {
                break missingId;
            }

            id = R.id.tv_labe_2;
            View tvLabe2 = ViewBindings.findChildViewById(rootView, id);
            if (tvLabe2 == null) {
                break missingId;
            }

            id = R.id.tv_labe_3;
            View tvLabe3 = ViewBindings.findChildViewById(rootView, id);
            if (tvLabe3 == null) {
                break missingId;
            }

            id = R.id.tv_labe_4;
            View tvLabe4 = ViewBindings.findChildViewById(rootView, id);
            if (tvLabe4 == null) {
                break missingId;
            }

            id = R.id.tv_labe_5;
            View tvLabe5 = ViewBindings.findChildViewById(rootView, id);
            if (tvLabe5 == null) {
                break missingId;
            }

            id = R.id.tv_labe_6;
            View tvLabe6 = ViewBindings.findChildViewById(rootView, id);
            if (tvLabe6 == null) {
                break missingId;
            }

            id = R.id.tv_labe_7;
            View tvLabe7 = ViewBindings.findChildViewById(rootView, id);
            if (tvLabe7 == null) {
                break missingId;
            }

            id = R.id.tv_labe_8;
            View tvLabe8 = ViewBindings.findChildViewById(rootView, id);
            if (tvLabe8 == null) {
                break missingId;
            }

            id = R.id.tv_labe_9;
            View tvLabe9 = ViewBindings.findChildViewById(rootView, id);
            if (tvLabe9 == null) {
                break missingId;
            }

            id = R.id.tv_label;
            View tvLabel = ViewBindings.findChildViewById(rootView, id);
            if (tvLabel == null) {
                break missingId;
            }

            id = R.id.v_banner;
            View vBanner = ViewBindings.findChildViewById(rootView, id);
            if (vBanner == null) {
                break missingId;
            }

            // Reached only when all 21 lookups returned non-null views, which keeps the NonNull
            // guarantee on every field.
            return new ActivityWaitFreeSkeletonBinding((ConstraintLayout) rootView, ivCover1,
                    ivCover2, ivCover3, ivCover4, ivCover5, ivCover6, ivCover7, ivCover8, ivCover9,
                    tvLabe10, tvLabe11, tvLabe2, tvLabe3, tvLabe4, tvLabe5, tvLabe6, tvLabe7,
                    tvLabe8, tvLabe9, tvLabel, vBanner);
        }
        // For example, if iv_cover_1 through iv_cover_4 resolve but iv_cover_5 does not, id equals
        // R.id.iv_cover_5 here and its full resource name is used in the message.
        String missingId = rootView.getResources().getResourceName(id);
        // Failing here signals that the inflated layout and the expected ids disagree, rather than
        // handing back a binding with null fields.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
