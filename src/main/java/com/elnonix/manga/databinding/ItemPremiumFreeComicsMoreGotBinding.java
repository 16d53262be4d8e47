/*
 * Binds the item_premium_free_comics_more_got layout: a ConstraintLayout root holding a
 * SimpleDraweeView and two CustomTextView children. Both inflate overloads create the tree and
 * pass its root to bind, which looks up iv_cover, tv_expire_time and tv_name in order. The binding
 * is built only when every lookup succeeds; otherwise a NullPointerException names the first ID
 * not found.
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

import com.facebook.drawee.view.SimpleDraweeView;
import com.elnonix.manga.R;
import com.jalralin.libstyle.CustomTextView;

public final class ItemPremiumFreeComicsMoreGotBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final SimpleDraweeView ivCover;

    @NonNull
    public final CustomTextView tvExpireTime;

    @NonNull
    public final CustomTextView tvName;

    private ItemPremiumFreeComicsMoreGotBinding(@NonNull ConstraintLayout rootView,
            @NonNull SimpleDraweeView ivCover, @NonNull CustomTextView tvExpireTime,
            @NonNull CustomTextView tvName) {
        this.rootView = rootView;
        this.ivCover = ivCover;
        this.tvExpireTime = tvExpireTime;
        this.tvName = tvName;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemPremiumFreeComicsMoreGotBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemPremiumFreeComicsMoreGotBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with parent but without attaching gives the root layout params from parent and
        // returns the root, not parent. addView then attaches it when requested, which needs a
        // non-null parent.
        View root = inflater.inflate(R.layout.item_premium_free_comics_more_got, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemPremiumFreeComicsMoreGotBinding bind(@NonNull View rootView) {
        // Stops at the first missing child view and reports its ID.
        int id;
        missingId: {
            id = R.id.iv_cover;
            SimpleDraweeView ivCover = ViewBindings.findChildViewById(rootView, id);
            if (ivCover == null) {
                break missingId;
            }

            // If iv_cover exists but tv_expire_time does not, the break leaves id at
            // R.id.tv_expire_time and tv_name is never looked up.
            id = R.id.tv_expire_time;
            CustomTextView tvExpireTime = ViewBindings.findChildViewById(rootView, id);
            if (tvExpireTime == null) {
                break missingId;
            }

            id = R.id.tv_name;
            CustomTextView tvName = ViewBindings.findChildViewById(rootView, id);
            if (tvName == null) {
                break missingId;
            }

            return new ItemPremiumFreeComicsMoreGotBinding((ConstraintLayout) rootView, ivCover,
                    tvExpireTime, tvName);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
