/*
 * Binds the dialog_square_preferences_b layout, whose root must be a ConstraintLayout. The layout
 * holds a close ImageView, three SimpleDraweeView covers and three CustomTextView children. Both
 * inflate methods inflate without attaching, add the root to the parent only on request, and pass
 * it to bind. bind looks up each id in a fixed order and throws a NullPointerException naming the
 * first absent one. Otherwise it calls the private constructor, so every public field of an
 * instance is non-null.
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

import com.facebook.drawee.view.SimpleDraweeView;
import com.elnonix.manga.R;
import com.elnonix.manga.libbase.view.CustomTextView;

public final class DialogSquarePreferencesBBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageView ivClose;

    /**
     * ivCover1 to ivCover3 are separate ids in the layout, and each is checked on its own, in
     * numeric order.
     */
    @NonNull
    public final SimpleDraweeView ivCover1;

    @NonNull
    public final SimpleDraweeView ivCover2;

    @NonNull
    public final SimpleDraweeView ivCover3;

    @NonNull
    public final CustomTextView tvContent;

    @NonNull
    public final CustomTextView tvNext;

    @NonNull
    public final CustomTextView tvTitle;

    /**
     * Private, so instances come only from bind, after all seven children have been found.
     */
    private DialogSquarePreferencesBBinding(@NonNull ConstraintLayout rootView,
            @NonNull ImageView ivClose, @NonNull SimpleDraweeView ivCover1,
            @NonNull SimpleDraweeView ivCover2, @NonNull SimpleDraweeView ivCover3,
            @NonNull CustomTextView tvContent, @NonNull CustomTextView tvNext,
            @NonNull CustomTextView tvTitle) {
        this.rootView = rootView;
        this.ivClose = ivClose;
        this.ivCover1 = ivCover1;
        this.ivCover2 = ivCover2;
        this.ivCover3 = ivCover3;
        this.tvContent = tvContent;
        this.tvNext = tvNext;
        this.tvTitle = tvTitle;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogSquarePreferencesBBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogSquarePreferencesBBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot stays false so the returned view is always the layout's root. A non-null
        // parent then only provides LayoutParams for it.
        View root = inflater.inflate(R.layout.dialog_square_preferences_b, parent, false);
        // A true attachToParent needs a non-null parent, or addView throws a NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogSquarePreferencesBBinding bind(@NonNull View rootView) {
        // Each id is recorded before its lookup so a missing view can be named in the exception.
        int id;
        // Any break exits this block with id set to the failing lookup. If iv_cover2 and tv_next
        // are both missing, iv_cover2 is reported because it is checked first.
        missingId: {
            id = R.id.iv_close;
            ImageView ivClose = rootView.findViewById(R.id.iv_close);
            if (ivClose == null) {
                break missingId;
            }

            id = R.id.iv_cover1;
            // Assigning to SimpleDraweeView casts implicitly. A view of another class under this
            // id throws a ClassCastException here instead of reaching the missing-view exception.
            SimpleDraweeView ivCover1 = rootView.findViewById(R.id.iv_cover1);
            if (ivCover1 == null) {
                break missingId;
            }

            id = R.id.iv_cover2;
            SimpleDraweeView ivCover2 = rootView.findViewById(R.id.iv_cover2);
            if (ivCover2 == null) {
                break missingId;
            }

            id = R.id.iv_cover3;
            SimpleDraweeView ivCover3 = rootView.findViewById(R.id.iv_cover3);
            if (ivCover3 == null) {
                break missingId;
            }

            id = R.id.tv_content;
            CustomTextView tvContent = rootView.findViewById(R.id.tv_content);
            if (tvContent == null) {
                break missingId;
            }

            id = R.id.tv_next;
            CustomTextView tvNext = rootView.findViewById(R.id.tv_next);
            if (tvNext == null) {
                break missingId;
            }

            id = R.id.tv_title;
            CustomTextView tvTitle = rootView.findViewById(R.id.tv_title);
            if (tvTitle == null) {
                break missingId;
            }

            // Only reached when every lookup succeeded. A root that is not a ConstraintLayout
            // fails at this cast, after the child checks.
            return new DialogSquarePreferencesBBinding((ConstraintLayout) rootView, ivClose,
                    ivCover1, ivCover2, ivCover3, tvContent, tvNext, tvTitle);
        }
        // getResourceName gives the id's name for the message and throws
        // Resources.NotFoundException if these resources do not know the id.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
