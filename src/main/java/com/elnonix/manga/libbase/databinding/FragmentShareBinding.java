/*
 * Holds typed references to the views of the fragment_share layout: a ConstraintLayout root with a
 * close icon, copy and more rows, two Placeholders, a RecyclerView, a bottom ConstraintLayout and
 * a split view. An instance comes from inflate, which builds the tree from the layout and hands it
 * to bind, or from bind called directly on a tree that already exists. bind resolves each child by
 * id and stops at the first one it cannot find, so any instance it returns has all eight
 * references set.
 */
package com.elnonix.manga.libbase.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Placeholder;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elnonix.manga.R;

public final class FragmentShareBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageView ivClose;

    @NonNull
    public final LinearLayout llCopy;

    @NonNull
    public final LinearLayout llMore;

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

    /**
     * Private, so instances come only from bind, after every lookup has succeeded.
     */
    private FragmentShareBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivClose,
            @NonNull LinearLayout llCopy, @NonNull LinearLayout llMore, @NonNull Placeholder pHolder1,
            @NonNull Placeholder pHolder2, @NonNull RecyclerView rvShare,
            @NonNull ConstraintLayout vBottom, @NonNull View vSplit) {
        this.rootView = rootView;
        this.ivClose = ivClose;
        this.llCopy = llCopy;
        this.llMore = llMore;
        this.pHolder1 = pHolder1;
        this.pHolder2 = pHolder2;
        this.rvShare = rvShare;
        this.vBottom = vBottom;
        this.vSplit = vSplit;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentShareBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentShareBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent lets the inflater build layout params from it, while false keeps the view
        // detached; attaching is done by hand below, so bind always gets the layout root and not
        // the parent.
        View root = inflater.inflate(R.layout.fragment_share, parent, false);
        // parent must be non-null when attachToParent is true, otherwise addView throws
        // NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentShareBinding bind(@NonNull View rootView) {
        int id;
        // Labeled block: each step stores its id in id before searching, so a break leaves id
        // holding the first view not found, in the order listed here; if both iv_close and v_split
        // are absent, only iv_close is reported.
        missingId: {
            id = R.id.iv_close;
            ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
            if (ivClose == null) {
                break missingId;
            }

            id = R.id.ll_copy;
            LinearLayout llCopy = ViewBindings.findChildViewById(rootView, id);
            if (llCopy == null) {
                break missingId;
            }

            id = R.id.ll_more;
            LinearLayout llMore = ViewBindings.findChildViewById(rootView, id);
            if (llMore == null) {
                break missingId;
            }

            id = R.id.p_holder1;
            Placeholder pHolder1 = ViewBindings.findChildViewById(rootView, id);
            if (pHolder1 == null) {
                break missingId;
            }

            id = R.id.p_holder2;
            Placeholder pHolder2 = ViewBindings.findChildViewById(rootView, id);
            if (pHolder2 == null) {
                break missingId;
            }

            id = R.id.rv_share;
            RecyclerView rvShare = ViewBindings.findChildViewById(rootView, id);
            if (rvShare == null) {
                break missingId;
            }

            id = R.id.v_bottom;
            ConstraintLayout vBottom = ViewBindings.findChildViewById(rootView, id);
            if (vBottom == null) {
                break missingId;
            }

            id = R.id.v_split;
            View vSplit = ViewBindings.findChildViewById(rootView, id);
            if (vSplit == null) {
                break missingId;
            }

            // Throws ClassCastException if the layout root is not a ConstraintLayout.
            return new FragmentShareBinding((ConstraintLayout) rootView, ivClose, llCopy, llMore,
                    pHolder1, pHolder2, rvShare, vBottom, vSplit);
        }
        // Reached only through a break; getResourceName turns the failing id into a full name of
        // the form package:id/entry, for example one ending in id/rv_share when only the list is
        // absent.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
