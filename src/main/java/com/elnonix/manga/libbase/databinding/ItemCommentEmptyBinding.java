/*
 * Binds the item_comment_empty layout, which is a single LinearLayout; bind needs no id lookups
 * and cannot fail on a missing child.
 */
package com.elnonix.manga.libbase.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.elnonix.manga.R;

public final class ItemCommentEmptyBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    /**
     * 无评论
     */
    @NonNull
    public final LinearLayout root;

    /**
     * Both arguments are the same view object.
     */
    private ItemCommentEmptyBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout root) {
        this.rootView = rootView;
        this.root = root;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemCommentEmptyBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemCommentEmptyBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated detached; addView below needs a non-null parent whenever attachToParent is
        // true.
        View root = inflater.inflate(R.layout.item_comment_empty, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemCommentEmptyBinding bind(@NonNull View rootView) {
        // Without this check a null would pass both casts unchanged and give a binding whose root
        // is null.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // root is the same object as rootView; throws ClassCastException if the layout root is not
        // a LinearLayout.
        LinearLayout root = (LinearLayout) rootView;
        return new ItemCommentEmptyBinding((LinearLayout) rootView, root);
    }
}
