/*
 * Binds the dialog_square_preferences_a layout, whose root must be a ConstraintLayout. The layout
 * holds a close ImageView, a RecyclerView and five CustomTextView children. The inflate methods
 * produce the root and pass it to bind. bind looks up each id in a fixed order and either throws a
 * NullPointerException naming the first absent one or returns an instance with every field set.
 * The binding only stores the views; it configures none of them, so adapters and listeners are
 * left to the caller.
 */
package com.elnonix.manga.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.elnonix.manga.R;
import com.elnonix.manga.libbase.view.CustomTextView;

public final class DialogSquarePreferencesABinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageView ivClose;

    /**
     * Only found and stored here. No adapter or layout manager is set by this class, so the caller
     * must supply them before the list shows anything.
     */
    @NonNull
    public final RecyclerView rvContainer;

    @NonNull
    public final CustomTextView tvDescription;

    @NonNull
    public final CustomTextView tvNext;

    @NonNull
    public final CustomTextView tvPick;

    @NonNull
    public final CustomTextView tvReset;

    @NonNull
    public final CustomTextView tvTitle;

    /**
     * Private, so bind is the only source of instances, and bind calls it only after every lookup
     * has succeeded.
     */
    private DialogSquarePreferencesABinding(@NonNull ConstraintLayout rootView,
            @NonNull ImageView ivClose, @NonNull RecyclerView rvContainer,
            @NonNull CustomTextView tvDescription, @NonNull CustomTextView tvNext,
            @NonNull CustomTextView tvPick, @NonNull CustomTextView tvReset,
            @NonNull CustomTextView tvTitle) {
        this.rootView = rootView;
        this.ivClose = ivClose;
        this.rvContainer = rvContainer;
        this.tvDescription = tvDescription;
        this.tvNext = tvNext;
        this.tvPick = tvPick;
        this.tvReset = tvReset;
        this.tvTitle = tvTitle;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogSquarePreferencesABinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogSquarePreferencesABinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The layout is inflated with attachToRoot false so that bind always gets the layout's
        // root. With a non-null parent, the root still receives LayoutParams from it.
        View root = inflater.inflate(R.layout.dialog_square_preferences_a, parent, false);
        // Requires a non-null parent when true; with a null parent, addView throws a
        // NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogSquarePreferencesABinding bind(@NonNull View rootView) {
        // Each id is recorded before its lookup so a missing view can be named in the exception.
        int id;
        // Leaving the block through any break skips the return, and id then names the lookup that
        // failed. Because the order is fixed, iv_close is reported ahead of tv_title when both are
        // missing.
        missingId: {
            id = R.id.iv_close;
            ImageView ivClose = rootView.findViewById(R.id.iv_close);
            if (ivClose == null) {
                break missingId;
            }

            id = R.id.rv_container;
            // The result is assigned to RecyclerView, which casts implicitly. A view of another
            // class under rv_container fails with a ClassCastException, not with the missing-view
            // exception.
            RecyclerView rvContainer = rootView.findViewById(R.id.rv_container);
            if (rvContainer == null) {
                break missingId;
            }

            id = R.id.tv_description;
            CustomTextView tvDescription = rootView.findViewById(R.id.tv_description);
            if (tvDescription == null) {
                break missingId;
            }

            id = R.id.tv_next;
            CustomTextView tvNext = rootView.findViewById(R.id.tv_next);
            if (tvNext == null) {
                break missingId;
            }

            id = R.id.tv_pick;
            CustomTextView tvPick = rootView.findViewById(R.id.tv_pick);
            if (tvPick == null) {
                break missingId;
            }

            id = R.id.tv_reset;
            CustomTextView tvReset = rootView.findViewById(R.id.tv_reset);
            if (tvReset == null) {
                break missingId;
            }

            id = R.id.tv_title;
            CustomTextView tvTitle = rootView.findViewById(R.id.tv_title);
            if (tvTitle == null) {
                break missingId;
            }

            // Reached only if all seven children were found. The cast is where a root that is not
            // a ConstraintLayout fails.
            return new DialogSquarePreferencesABinding((ConstraintLayout) rootView, ivClose,
                    rvContainer, tvDescription, tvNext, tvPick, tvReset, tvTitle);
        }
        // The id's resource name, rather than its integer value, makes the message identify the
        // view the layout lacks.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
