/*
 * Binds the item_premium_free_comics_record layout: a ConstraintLayout root with four
 * CustomTextView children and nothing else. Either inflate overload builds the tree and hands its
 * root to bind, which resolves tv_expire_time, tv_name, tv_notes and tv_time in that order. The
 * binding is constructed only once all four are found. The first missing child stops the lookups
 * and is named in a thrown NullPointerException.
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

public final class ItemPremiumFreeComicsRecordBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final CustomTextView tvExpireTime;

    @NonNull
    public final CustomTextView tvName;

    @NonNull
    public final CustomTextView tvNotes;

    @NonNull
    public final CustomTextView tvTime;

    private ItemPremiumFreeComicsRecordBinding(@NonNull ConstraintLayout rootView,
            @NonNull CustomTextView tvExpireTime, @NonNull CustomTextView tvName,
            @NonNull CustomTextView tvNotes, @NonNull CustomTextView tvTime) {
        this.rootView = rootView;
        this.tvExpireTime = tvExpireTime;
        this.tvName = tvName;
        this.tvNotes = tvNotes;
        this.tvTime = tvTime;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemPremiumFreeComicsRecordBinding inflate(@NonNull LayoutInflater inflater) {
        // Shortcut with a null parent and no attach: the root gets no parent-derived layout
        // params, and addView is never reached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemPremiumFreeComicsRecordBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // parent is passed only for layout params. Attach stays false so the inflater returns the
        // layout root, and attaching, when asked for, happens through addView on a non-null
        // parent.
        View root = inflater.inflate(R.layout.item_premium_free_comics_record, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemPremiumFreeComicsRecordBinding bind(@NonNull View rootView) {
        // Stops at the first missing child view and reports its ID.
        int id;
        missingId: {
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

            id = R.id.tv_notes;
            CustomTextView tvNotes = ViewBindings.findChildViewById(rootView, id);
            if (tvNotes == null) {
                break missingId;
            }

            id = R.id.tv_time;
            CustomTextView tvTime = ViewBindings.findChildViewById(rootView, id);
            if (tvTime == null) {
                break missingId;
            }

            return new ItemPremiumFreeComicsRecordBinding((ConstraintLayout) rootView, tvExpireTime,
                    tvName, tvNotes, tvTime);
        }
        // Reached only after a break. id then names the first of the four lookups that returned
        // null, for example R.id.tv_notes when tv_expire_time and tv_name exist but tv_notes does
        // not.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
