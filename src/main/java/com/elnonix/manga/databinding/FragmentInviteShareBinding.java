/*
 * Binds the fragment_invite_share layout: it inflates or accepts a root, takes the root itself as
 * one field and finds ten further required child views by id, keeping them in final fields. The
 * inflate overloads end in bind, which checks each lookup in a fixed order and throws on the first
 * one that returns null, so a binding exists only when all eleven references are set. The root is
 * exposed twice, through getRoot and through clInvite.
 */
package com.elnonix.manga.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Placeholder;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.elnonix.manga.R;

public final class FragmentInviteShareBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * Same object as rootView: bind fills it by casting the root, not by an id lookup, so it can
     * never be the missing view.
     */
    @NonNull
    public final ConstraintLayout clInvite;

    @NonNull
    public final LinearLayout llCopy;

    @NonNull
    public final LinearLayout llInviteMore;

    @NonNull
    public final LinearLayout llMore;

    @NonNull
    public final LinearLayout llTop;

    @NonNull
    public final Placeholder pHolder1;

    @NonNull
    public final Placeholder pHolder2;

    @NonNull
    public final RecyclerView rvShare;

    @NonNull
    public final ConstraintLayout vBottom;

    @NonNull
    public final View vSplit;

    @NonNull
    public final View vTopLine;

    /**
     * Private; only bind creates instances, once every lookup is non-null.
     */
    private FragmentInviteShareBinding(@NonNull ConstraintLayout rootView,
            @NonNull ConstraintLayout clInvite, @NonNull LinearLayout llCopy,
            @NonNull LinearLayout llInviteMore, @NonNull LinearLayout llMore,
            @NonNull LinearLayout llTop, @NonNull Placeholder pHolder1,
            @NonNull Placeholder pHolder2, @NonNull RecyclerView rvShare,
            @NonNull ConstraintLayout vBottom, @NonNull View vSplit, @NonNull View vTopLine) {
        this.rootView = rootView;
        this.clInvite = clInvite;
        this.llCopy = llCopy;
        this.llInviteMore = llInviteMore;
        this.llMore = llMore;
        this.llTop = llTop;
        this.pHolder1 = pHolder1;
        this.pHolder2 = pHolder2;
        this.rvShare = rvShare;
        this.vBottom = vBottom;
        this.vSplit = vSplit;
        this.vTopLine = vTopLine;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentInviteShareBinding inflate(@NonNull LayoutInflater inflater) {
        // Builds the root without a parent, so it gets no parent-generated layout params and stays
        // detached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentInviteShareBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent only supplies layout params here; attaching is left to the addView below,
        // which needs a non-null parent whenever attachToParent is true.
        View root = inflater.inflate(R.layout.fragment_invite_share, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentInviteShareBinding bind(@NonNull View rootView) {
        // Each lookup records its id first, so a missing view can be named in the error.
        int id;
        missingId: {
            // The root is taken as clInvite directly; a root that is not a ConstraintLayout throws
            // ClassCastException before any lookup.
            ConstraintLayout clInvite = (ConstraintLayout) rootView;

            id = R.id.ll_copy;
            // findViewById casts generically, so a view with this id but another type fails with
            // ClassCastException rather than the missing-view error.
            LinearLayout llCopy = rootView.findViewById(id);
            if (llCopy == null) {
                break missingId;
            }

            id = R.id.ll_invite_more;
            LinearLayout llInviteMore = rootView.findViewById(id);
            if (llInviteMore == null) {
                break missingId;
            }

            id = R.id.ll_more;
            LinearLayout llMore = rootView.findViewById(id);
            if (llMore == null) {
                break missingId;
            }

            id = R.id.ll_top;
            LinearLayout llTop = rootView.findViewById(id);
            if (llTop == null) {
                break missingId;
            }

            id = R.id.p_holder1;
            Placeholder pHolder1 = rootView.findViewById(id);
            if (pHolder1 == null) {
                break missingId;
            }

            id = R.id.p_holder2;
            Placeholder pHolder2 = rootView.findViewById(id);
            if (pHolder2 == null) {
                break missingId;
            }

            id = R.id.rv_share;
            RecyclerView rvShare = rootView.findViewById(id);
            if (rvShare == null) {
                break missingId;
            }

            id = R.id.v_bottom;
            ConstraintLayout vBottom = rootView.findViewById(id);
            if (vBottom == null) {
                break missingId;
            }

            id = R.id.v_split;
            View vSplit = rootView.findViewById(id);
            if (vSplit == null) {
                break missingId;
            }

            id = R.id.v_top_line;
            View vTopLine = rootView.findViewById(id);
            if (vTopLine == null) {
                break missingId;
            }

            // Reached only when all ten lookups found a view; the first argument repeats the cast
            // already made for clInvite.
            return new FragmentInviteShareBinding((ConstraintLayout) rootView, clInvite, llCopy,
                    llInviteMore, llMore, llTop, pHolder1, pHolder2, rvShare, vBottom, vSplit,
                    vTopLine);
        }
        // Only the break statements lead here, and each sets id before its lookup, so a missing
        // ll_more yields an error naming ll_more even though ll_copy and ll_invite_more were
        // found.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
