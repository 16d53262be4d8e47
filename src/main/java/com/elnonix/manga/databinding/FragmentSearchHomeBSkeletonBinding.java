/*
 * Binds the fragment_search_home_b_skeleton layout, exposing its ConstraintLayout root and
 * twenty-one required child views as final fields. inflate builds the view tree and passes it to
 * bind; bind resolves each id in the order the fields are declared, stops at the first null and
 * throws, and otherwise hands all references to the private constructor. Most entries are typed
 * only as View, so callers get no text or image API on them without a cast; the four rank images
 * are ImageView.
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

import com.elnonix.manga.R;

public final class FragmentSearchHomeBSkeletonBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * The four ImageView fields are looked up first; a view with one of these ids that is not an
     * ImageView throws ClassCastException during bind.
     */
    @NonNull
    public final ImageView ivRank1;

    @NonNull
    public final ImageView ivRank2;

    @NonNull
    public final ImageView ivRankBg1;

    @NonNull
    public final ImageView ivRankBg2;

    @NonNull
    public final View tvContent2Title1;

    @NonNull
    public final View tvContent2Title2;

    @NonNull
    public final View tvContent2Title3;

    @NonNull
    public final View tvContent2Title4;

    @NonNull
    public final View tvContent2Title5;

    @NonNull
    public final View tvContent2Title6;

    @NonNull
    public final View tvContent2Title7;

    @NonNull
    public final View tvContent2Title8;

    @NonNull
    public final View tvContent2Title9;

    /**
     * The tv_content4_item ids run 1 to 4 while the content2 titles run 1 to 9; each is a separate
     * required lookup, so adding or removing one in the layout means changing the field,
     * constructor and bind together.
     */
    @NonNull
    public final View tvContent4Item1;

    @NonNull
    public final View tvContent4Item2;

    @NonNull
    public final View tvContent4Item3;

    @NonNull
    public final View tvContent4Item4;

    /**
     * Only titles 2 and 4 exist as fields; bind requires no tv_title1 or tv_title3.
     */
    @NonNull
    public final View tvTitle2;

    @NonNull
    public final View tvTitle4;

    @NonNull
    public final View vRankBg1;

    @NonNull
    public final View vRankBg2;

    /**
     * Private so only bind calls it; parameters follow the field order, and bind passes them in
     * that order.
     */
    private FragmentSearchHomeBSkeletonBinding(@NonNull ConstraintLayout rootView,
            @NonNull ImageView ivRank1, @NonNull ImageView ivRank2, @NonNull ImageView ivRankBg1,
            @NonNull ImageView ivRankBg2, @NonNull View tvContent2Title1,
            @NonNull View tvContent2Title2, @NonNull View tvContent2Title3,
            @NonNull View tvContent2Title4, @NonNull View tvContent2Title5,
            @NonNull View tvContent2Title6, @NonNull View tvContent2Title7,
            @NonNull View tvContent2Title8, @NonNull View tvContent2Title9,
            @NonNull View tvContent4Item1, @NonNull View tvContent4Item2,
            @NonNull View tvContent4Item3, @NonNull View tvContent4Item4, @NonNull View tvTitle2,
            @NonNull View tvTitle4, @NonNull View vRankBg1, @NonNull View vRankBg2) {
        this.rootView = rootView;
        this.ivRank1 = ivRank1;
        this.ivRank2 = ivRank2;
        this.ivRankBg1 = ivRankBg1;
        this.ivRankBg2 = ivRankBg2;
        this.tvContent2Title1 = tvContent2Title1;
        this.tvContent2Title2 = tvContent2Title2;
        this.tvContent2Title3 = tvContent2Title3;
        this.tvContent2Title4 = tvContent2Title4;
        this.tvContent2Title5 = tvContent2Title5;
        this.tvContent2Title6 = tvContent2Title6;
        this.tvContent2Title7 = tvContent2Title7;
        this.tvContent2Title8 = tvContent2Title8;
        this.tvContent2Title9 = tvContent2Title9;
        this.tvContent4Item1 = tvContent4Item1;
        this.tvContent4Item2 = tvContent4Item2;
        this.tvContent4Item3 = tvContent4Item3;
        this.tvContent4Item4 = tvContent4Item4;
        this.tvTitle2 = tvTitle2;
        this.tvTitle4 = tvTitle4;
        this.vRankBg1 = vRankBg1;
        this.vRankBg2 = vRankBg2;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        // Returns the same ConstraintLayout passed to bind, not a copy.
        return rootView;
    }

    @NonNull
    public static FragmentSearchHomeBSkeletonBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates without a parent, so the root gets no parent-generated layout params and is not
        // attached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentSearchHomeBSkeletonBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // parent lends layout params only; attachment waits for addView below, which throws on a
        // null parent when attachToParent is true.
        View root = inflater.inflate(R.layout.fragment_search_home_b_skeleton, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Works on any already inflated tree, including one not made by inflate here; it creates no
     * views and only searches the given root and its descendants.
     */
    @NonNull
    public static FragmentSearchHomeBSkeletonBinding bind(@NonNull View rootView) {
        // Each lookup records its id first, so a missing view can be named in the error.
        int id;
        // The labeled block lets every failed lookup jump straight to the shared error path after
        // it, instead of repeating the throw twenty-one times.
        missingId: {
            // Lookups run top to bottom, so when several views are missing only the first in this
            // sequence is reported; later ones show up one per run as each is fixed.
            id = R.id.iv_rank1;
            ImageView ivRank1 = rootView.findViewById(id);
            if (ivRank1 == null) {
                break missingId;
            }

            id = R.id.iv_rank2;
            ImageView ivRank2 = rootView.findViewById(id);
            if (ivRank2 == null) {
                break missingId;
            }

            id = R.id.iv_rank_bg1;
            ImageView ivRankBg1 = rootView.findViewById(id);
            if (ivRankBg1 == null) {
                break missingId;
            }

            id = R.id.iv_rank_bg2;
            ImageView ivRankBg2 = rootView.findViewById(id);
            if (ivRankBg2 == null) {
                break missingId;
            }

            // Declared as View, so the lookup cannot fail on type for this and the remaining View
            // fields; only absence triggers the error.
            id = R.id.tv_content2_title1;
            View tvContent2Title1 = rootView.findViewById(id);
            if (tvContent2Title1 == null) {
                break missingId;
            }

            id = R.id.tv_content2_title2;
            View tvContent2Title2 = rootView.findViewById(id);
            if (tvContent2Title2 == null) {
                break missingId;
            }

            id = R.id.tv_content2_title3;
            View tvContent2Title3 = rootView.findViewById(id);
            if (tvContent2Title3 == null) {
                break missingId;
            }

            id = R.id.tv_content2_title4;
            View tvContent2Title4 = rootView.findViewById(id);
            if (tvContent2Title4 == null) {
                break missingId;
            }

            id = R.id.tv_content2_title5;
            View tvContent2Title5 = rootView.findViewById(id);
            if (tvContent2Title5 == null) {
                break missingId;
            }

            id = R.id.tv_content2_title6;
            View tvContent2Title6 = rootView.findViewById(id);
            if (tvContent2Title6 == null) {
                break missingId;
            }

            id = R.id.tv_content2_title7;
            View tvContent2Title7 = rootView.findViewById(id);
            if (tvContent2Title7 == null) {
                break missingId;
            }

            id = R.id.tv_content2_title8;
            View tvContent2Title8 = rootView.findViewById(id);
            if (tvContent2Title8 == null) {
                break missingId;
            }

            id = R.id.tv_content2_title9;
            View tvContent2Title9 = rootView.findViewById(id);
            if (tvContent2Title9 == null) {
                break missingId;
            }

            id = R.id.tv_content4_item1;
            View tvContent4Item1 = rootView.findViewById(id);
            if (tvContent4Item1 == null) {
                break missingId;
            }

            id = R.id.tv_content4_item2;
            View tvContent4Item2 = rootView.findViewById(id);
            if (tvContent4Item2 == null) {
                break missingId;
            }

            id = R.id.tv_content4_item3;
            View tvContent4Item3 = rootView.findViewById(id);
            if (tvContent4Item3 == null) {
                break missingId;
            }

            id = R.id.tv_content4_item4;
            View tvContent4Item4 = rootView.findViewById(id);
            if (tvContent4Item4 == null) {
                break missingId;
            }

            id = R.id.tv_title2;
            View tvTitle2 = rootView.findViewById(id);
            if (tvTitle2 == null) {
                break missingId;
            }

            id = R.id.tv_title4;
            View tvTitle4 = rootView.findViewById(id);
            if (tvTitle4 == null) {
                break missingId;
            }

            // The rank background pairs are split by type: iv_rank_bg1 and iv_rank_bg2 must be
            // ImageView while v_rank_bg1 and v_rank_bg2 may be any View.
            id = R.id.v_rank_bg1;
            View vRankBg1 = rootView.findViewById(id);
            if (vRankBg1 == null) {
                break missingId;
            }

            id = R.id.v_rank_bg2;
            View vRankBg2 = rootView.findViewById(id);
            if (vRankBg2 == null) {
                break missingId;
            }

            // Reached only when all twenty-one lookups succeeded; the root cast means a layout
            // whose root is not a ConstraintLayout throws ClassCastException here, after every
            // child was already found.
            return new FragmentSearchHomeBSkeletonBinding((ConstraintLayout) rootView, ivRank1,
                    ivRank2, ivRankBg1, ivRankBg2, tvContent2Title1, tvContent2Title2,
                    tvContent2Title3, tvContent2Title4, tvContent2Title5, tvContent2Title6,
                    tvContent2Title7, tvContent2Title8, tvContent2Title9, tvContent4Item1,
                    tvContent4Item2, tvContent4Item3, tvContent4Item4, tvTitle2, tvTitle4,
                    vRankBg1, vRankBg2);
        }
        // getResourceName gives the full package:type/entry form, for example
        // "com.elnonix.manga:id/tv_title2" when tv_title2 was the first view not found.
        String missingId = rootView.getResources().getResourceName(id);
        // Thrown as NullPointerException, so a caller catching by type must catch that rather than
        // a view-specific exception.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
