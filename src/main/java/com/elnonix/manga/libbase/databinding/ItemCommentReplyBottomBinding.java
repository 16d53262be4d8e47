/*
 * Binds item_comment_reply_bottom, a layout made of a single CustomTextView that serves both as
 * root and as tvCount. inflate creates it detached and optionally adds it to parent; bind performs
 * no id lookups.
 */
package com.elnonix.manga.libbase.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.elnonix.manga.R;
import com.jalralin.libstyle.CustomTextView;

public final class ItemCommentReplyBottomBinding implements ViewBinding {
    @NonNull
    private final CustomTextView rootView;

    /**
     * 回复数量
     */
    @NonNull
    public final CustomTextView tvCount;

    private ItemCommentReplyBottomBinding(@NonNull CustomTextView rootView,
            @NonNull CustomTextView tvCount) {
        this.rootView = rootView;
        this.tvCount = tvCount;
    }

    @Override
    @NonNull
    public CustomTextView getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemCommentReplyBottomBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemCommentReplyBottomBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated detached; a non-null parent is required when attachToParent is true.
        View root = inflater.inflate(R.layout.item_comment_reply_bottom, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemCommentReplyBottomBinding bind(@NonNull View rootView) {
        // Without this check a null would pass the casts unchanged and give a binding whose root
        // is null.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // tvCount and getRoot() return the same object; a root that is not a CustomTextView throws
        // ClassCastException.
        CustomTextView tvCount = (CustomTextView) rootView;
        return new ItemCommentReplyBottomBinding((CustomTextView) rootView, tvCount);
    }
}
