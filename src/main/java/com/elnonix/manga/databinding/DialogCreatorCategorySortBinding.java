/*
 * Ties the dialog_creator_category_sort layout to typed view references. Either inflate method
 * builds the view tree and passes it to bind, which looks up seven child views by id. Only when
 * every one is found does bind store them, with the ConstraintLayout root, as final fields.
 * Nothing changes after construction, so an instance stays usable for as long as its view tree
 * lives.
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
import com.jalralin.libstyle.CustomTextView;

public final class DialogCreatorCategorySortBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final CustomTextView tvCancel;

    @NonNull
    public final CustomTextView tvHot;

    @NonNull
    public final CustomTextView tvLike;

    @NonNull
    public final CustomTextView tvUpdate;

    /**
     * Typed as plain View, so the layout may use any view class at v_line_hot; the same holds for
     * the other two line fields.
     */
    @NonNull
    public final View vLineHot;

    @NonNull
    public final View vLineLike;

    @NonNull
    public final View vLineUpdate;

    private DialogCreatorCategorySortBinding(@NonNull ConstraintLayout rootView,
            @NonNull CustomTextView tvCancel, @NonNull CustomTextView tvHot,
            @NonNull CustomTextView tvLike, @NonNull CustomTextView tvUpdate,
            @NonNull View vLineHot, @NonNull View vLineLike, @NonNull View vLineUpdate) {
        this.rootView = rootView;
        this.tvCancel = tvCancel;
        this.tvHot = tvHot;
        this.tvLike = tvLike;
        this.tvUpdate = tvUpdate;
        this.vLineHot = vLineHot;
        this.vLineLike = vLineLike;
        this.vLineUpdate = vLineUpdate;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogCreatorCategorySortBinding inflate(@NonNull LayoutInflater inflater) {
        // With a null parent, the root's layout_* attributes from the XML get no layout params to
        // apply to; use the three-argument form when the parent is known.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogCreatorCategorySortBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater is always told not to attach, so a non-null parent only supplies layout
        // params and attaching is done by hand below. Passing attachToParent true with a null
        // parent fails at addView with a NullPointerException.
        View root = inflater.inflate(R.layout.dialog_creator_category_sort, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogCreatorCategorySortBinding bind(@NonNull View rootView) {
        // Stops at the first missing view and reports its resource name.
        int id;
        // Each step sets id before its lookup, so after a break, id still holds the view that was
        // not found. Example: if tv_cancel exists but tv_hot does not, id is R.id.tv_hot and the
        // message ends in the full resource name of tv_hot.
        missingId: {
            id = R.id.tv_cancel;
            CustomTextView tvCancel = ViewBindings.findChildViewById(rootView, id);
            if (tvCancel == null) {
                break missingId;
            }

            id = R.id.tv_hot;
            CustomTextView tvHot = ViewBindings.findChildViewById(rootView, id);
            if (tvHot == null) {
                break missingId;
            }

            id = R.id.tv_like;
            CustomTextView tvLike = ViewBindings.findChildViewById(rootView, id);
            if (tvLike == null) {
                break missingId;
            }

            id = R.id.tv_update;
            CustomTextView tvUpdate = ViewBindings.findChildViewById(rootView, id);
            if (tvUpdate == null) {
                break missingId;
            }

            id = R.id.v_line_hot;
            View vLineHot = ViewBindings.findChildViewById(rootView, id);
            if (vLineHot == null) {
                break missingId;
            }

            id = R.id.v_line_like;
            View vLineLike = ViewBindings.findChildViewById(rootView, id);
            if (vLineLike == null) {
                break missingId;
            }

            id = R.id.v_line_update;
            View vLineUpdate = ViewBindings.findChildViewById(rootView, id);
            if (vLineUpdate == null) {
                break missingId;
            }

            // The cast requires the root to be a ConstraintLayout; any other root type throws
            // ClassCastException here, even though all seven lookups succeeded.
            return new DialogCreatorCategorySortBinding((ConstraintLayout) rootView, tvCancel,
                    tvHot, tvLike, tvUpdate, vLineHot, vLineLike, vLineUpdate);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
