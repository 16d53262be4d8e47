/*
 * Holds references into the item_search2_skeleton layout: one root and seven children. Every child
 * is typed only as View, so any widget class placed at those ids is accepted without a cast
 * failure. Both inflate overloads inflate the layout and then call bind on its root. bind checks
 * the children in a fixed order, from iv_cover to tv_update. It builds the holder only when all
 * seven are present and otherwise throws, naming the first id that was absent.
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

public final class ItemSearch2SkeletonBinding implements ViewBinding {
    /**
     * Root of this layout, returned by getRoot. bind requires it to be a ConstraintLayout.
     */
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * These child fields are plain View, unlike the typed fields in other bindings of this
     * package. A caller needing widget-specific methods must cast them.
     */
    @NonNull
    public final View ivCover;

    @NonNull
    public final View llCategory;

    @NonNull
    public final View llCategory2;

    @NonNull
    public final View tvAuthor;

    @NonNull
    public final View tvAuthorDesc;

    @NonNull
    public final View tvName;

    @NonNull
    public final View tvUpdate;

    private ItemSearch2SkeletonBinding(@NonNull ConstraintLayout rootView, @NonNull View ivCover,
            @NonNull View llCategory, @NonNull View llCategory2, @NonNull View tvAuthor,
            @NonNull View tvAuthorDesc, @NonNull View tvName, @NonNull View tvUpdate) {
        this.rootView = rootView;
        this.ivCover = ivCover;
        this.llCategory = llCategory;
        this.llCategory2 = llCategory2;
        this.tvAuthor = tvAuthor;
        this.tvAuthorDesc = tvAuthorDesc;
        this.tvName = tvName;
        this.tvUpdate = tvUpdate;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemSearch2SkeletonBinding inflate(@NonNull LayoutInflater inflater) {
        // Same as calling the three-argument inflate with a null parent and no attachment.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemSearch2SkeletonBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent, if any, only supplies layout params here; because attachToRoot is false, the
        // returned view is the layout's root.
        View root = inflater.inflate(R.layout.item_search2_skeleton, parent, false);
        // When attachToParent is true, parent must be non-null, since addView is called on it
        // directly.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemSearch2SkeletonBinding bind(@NonNull View rootView) {
        int id;
        // The labeled block lets any failed lookup jump straight to the error path below. id is
        // always set just before each search, so it names the view that broke out.
        missingId: {
            id = R.id.iv_cover;
            // Typed as View, this assignment cannot fail on class, only on absence (a null
            // result).
            View ivCover = ViewBindings.findChildViewById(rootView, id);
            if (ivCover == null) {
                break missingId;
            }

            id = R.id.ll_category;
            View llCategory = ViewBindings.findChildViewById(rootView, id);
            if (llCategory == null) {
                break missingId;
            }

            id = R.id.ll_category2;
            View llCategory2 = ViewBindings.findChildViewById(rootView, id);
            if (llCategory2 == null) {
                break missingId;
            }

            id = R.id.tv_author;
            View tvAuthor = ViewBindings.findChildViewById(rootView, id);
            if (tvAuthor == null) {
                break missingId;
            }

            id = R.id.tv_author_desc;
            View tvAuthorDesc = ViewBindings.findChildViewById(rootView, id);
            if (tvAuthorDesc == null) {
                break missingId;
            }

            id = R.id.tv_name;
            View tvName = ViewBindings.findChildViewById(rootView, id);
            if (tvName == null) {
                break missingId;
            }

            id = R.id.tv_update;
            View tvUpdate = ViewBindings.findChildViewById(rootView, id);
            if (tvUpdate == null) {
                break missingId;
            }

            // Runs only after all seven lookups returned non-null. The root cast fails with
            // ClassCastException if the layout's top view is not a ConstraintLayout.
            return new ItemSearch2SkeletonBinding((ConstraintLayout) rootView, ivCover, llCategory,
                    llCategory2, tvAuthor, tvAuthorDesc, tvName, tvUpdate);
        }
        // getResourceName turns the numeric id into its resource name for the message. Example:
        // with ll_category2 missing, the four lookups from tv_author onward are skipped, and
        // ll_category2 is named.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
