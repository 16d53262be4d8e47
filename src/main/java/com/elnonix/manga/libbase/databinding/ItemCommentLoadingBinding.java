/*
 * Binds item_comment_loading, a LinearLayout holding an icon and a JumpingLoadingTextView. inflate
 * builds the tree detached, optionally adds it to parent, then calls bind. bind resolves both
 * children by id, icon first, and either returns a full binding or throws a NullPointerException
 * with the resource name of the missing id.
 */
package com.elnonix.manga.libbase.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elnonix.manga.R;
import com.elnonix.manga.libbase.view.jumping.JumpingLoadingTextView;

public final class ItemCommentLoadingBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    /**
     * 加载
     */
    @NonNull
    public final ImageView ivComment;

    @NonNull
    public final JumpingLoadingTextView tvLoading;

    private ItemCommentLoadingBinding(@NonNull LinearLayout rootView,
            @NonNull ImageView ivComment, @NonNull JumpingLoadingTextView tvLoading) {
        this.rootView = rootView;
        this.ivComment = ivComment;
        this.tvLoading = tvLoading;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemCommentLoadingBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemCommentLoadingBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Always inflated detached; attachToParent true requires a non-null parent.
        View root = inflater.inflate(R.layout.item_comment_loading, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemCommentLoadingBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // If both views are absent, only iv_comment is reported, since the block exits at the
            // first null.
            id = R.id.iv_comment;
            ImageView ivComment = ViewBindings.findChildViewById(rootView, id);
            if (ivComment == null) {
                break missingId;
            }

            id = R.id.tv_loading;
            // findChildViewById is generic, so the declared type must match the view in the
            // layout; a mismatch surfaces as ClassCastException on this assignment.
            JumpingLoadingTextView tvLoading = ViewBindings.findChildViewById(rootView, id);
            if (tvLoading == null) {
                break missingId;
            }

            // Throws ClassCastException if the layout root is not a LinearLayout.
            return new ItemCommentLoadingBinding((LinearLayout) rootView, ivComment, tvLoading);
        }
        // id still holds the id whose lookup returned null.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
