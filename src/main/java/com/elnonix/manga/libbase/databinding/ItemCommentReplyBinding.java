/*
 * Binds item_comment_reply, whose entire layout is one CustomTextView exposed both as the root and
 * as tvContent. inflate creates it detached and optionally adds it to parent; bind does no child
 * lookups.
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

public final class ItemCommentReplyBinding implements ViewBinding {
    @NonNull
    private final CustomTextView rootView;

    /**
     * 回复的评论
     */
    @NonNull
    public final CustomTextView tvContent;

    private ItemCommentReplyBinding(@NonNull CustomTextView rootView,
            @NonNull CustomTextView tvContent) {
        this.rootView = rootView;
        this.tvContent = tvContent;
    }

    @Override
    @NonNull
    public CustomTextView getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemCommentReplyBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemCommentReplyBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // parent only supplies layout params; with attachToParent true it must be non-null.
        View root = inflater.inflate(R.layout.item_comment_reply, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemCommentReplyBinding bind(@NonNull View rootView) {
        // Without this check a null would pass the casts unchanged and give a binding whose root
        // is null.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // Same object as rootView; throws ClassCastException if the layout root is some other view
        // type.
        CustomTextView tvContent = (CustomTextView) rootView;
        return new ItemCommentReplyBinding((CustomTextView) rootView, tvContent);
    }
}
