/*
 * Wraps the view tree of R.layout.activity_read_goods in typed, final references to eleven
 * required child views. Creation follows one path: inflate builds the tree, bind resolves each id
 * in the same order the fields are declared, and the private constructor stores the results. A
 * missing id stops the chain with an exception instead of yielding a partly filled binding.
 * getRoot exposes the top-level ConstraintLayout.
 */
package com.elnonix.manga.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.elnonix.manga.R;
import com.jalralin.libstyle.CustomTextView;

public final class ActivityReadGoodsBinding implements ViewBinding {
    /**
     * Private so the root is reached only through getRoot; its ConstraintLayout type comes from
     * the cast in bind.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final AppBarLayout appBar;

    @NonNull
    public final CollapsingToolbarLayout layoutCollapsingToolbar;

    @NonNull
    public final RelativeLayout rlEcpired;

    @NonNull
    public final RecyclerView rvContainer;

    @NonNull
    public final SmartRefreshLayout srlContainer;

    @NonNull
    public final Toolbar toolbar;

    @NonNull
    public final CustomTextView tvEcpired;

    @NonNull
    public final CustomTextView tvReadGoods;

    @NonNull
    public final CustomTextView tvReadGoodsTip;

    @NonNull
    public final View vLine;

    /**
     * Refers to the stub placeholder itself; once the stub is inflated it removes itself from the
     * tree, so this reference then points at a detached view.
     */
    @NonNull
    public final ViewStub vsError;

    private ActivityReadGoodsBinding(@NonNull ConstraintLayout rootView,
            @NonNull AppBarLayout appBar, @NonNull CollapsingToolbarLayout layoutCollapsingToolbar,
            @NonNull RelativeLayout rlEcpired, @NonNull RecyclerView rvContainer,
            @NonNull SmartRefreshLayout srlContainer, @NonNull Toolbar toolbar,
            @NonNull CustomTextView tvEcpired, @NonNull CustomTextView tvReadGoods,
            @NonNull CustomTextView tvReadGoodsTip, @NonNull View vLine, @NonNull ViewStub vsError) {
        this.rootView = rootView;
        this.appBar = appBar;
        this.layoutCollapsingToolbar = layoutCollapsingToolbar;
        this.rlEcpired = rlEcpired;
        this.rvContainer = rvContainer;
        this.srlContainer = srlContainer;
        this.toolbar = toolbar;
        this.tvEcpired = tvEcpired;
        this.tvReadGoods = tvReadGoods;
        this.tvReadGoodsTip = tvReadGoodsTip;
        this.vLine = vLine;
        this.vsError = vsError;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent, so the root gets no layout params from a container and nothing is
     * attached.
     */
    @NonNull
    public static ActivityReadGoodsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityReadGoodsBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent, when given, only supplies layout params here; inflating with attachment
        // would return the parent rather than the layout's root, and bind needs the root, so
        // attaching is left to the step below.
        View root = inflater.inflate(R.layout.activity_read_goods, parent, false);
        // A null parent with attachToParent set to true fails on this addView call, so the two
        // arguments must agree.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Accepts a root inflated elsewhere too, provided it is a ConstraintLayout holding all eleven
     * ids; otherwise the final cast throws ClassCastException.
     */
    @NonNull
    public static ActivityReadGoodsBinding bind(@NonNull View rootView) {
        // Each lookup records its id so the first missing view can be reported.
        int id;
        // Breaking out of the label skips the return inside it, which makes the statements after
        // the block the single failure path; id is declared outside so its last value survives the
        // break.
        missingId: {
            id = R.id.app_bar;
            AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
            if (appBar == null) {
                break missingId;
            }

            id = R.id.layout_collapsing_toolbar;
            CollapsingToolbarLayout layoutCollapsingToolbar = ViewBindings.findChildViewById(rootView, id);
            if (layoutCollapsingToolbar == null) {
                break missingId;
            }

            id = R.id.rl_ecpired;
            RelativeLayout rlEcpired = ViewBindings.findChildViewById(rootView, id);
            if (rlEcpired == null) {
                break missingId;
            }

            id = R.id.rv_container;
            RecyclerView rvContainer = ViewBindings.findChildViewById(rootView, id);
            if (rvContainer == null) {
                break missingId;
            }

            id = R.id.srl_container;
            SmartRefreshLayout srlContainer = ViewBindings.findChildViewById(rootView, id);
            if (srlContainer == null) {
                break missingId;
            }

            id = R.id.toolbar;
            Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }

            id = R.id.tv_ecpired;
            CustomTextView tvEcpired = ViewBindings.findChildViewById(rootView, id);
            if (tvEcpired == null) {
                break missingId;
            }

            id = R.id.tv_read_goods;
            CustomTextView tvReadGoods = ViewBindings.findChildViewById(rootView, id);
            if (tvReadGoods == null) {
                break missingId;
            }

            id = R.id.tv_read_goods_tip;
            CustomTextView tvReadGoodsTip = ViewBindings.findChildViewById(rootView, id);
            if (tvReadGoodsTip == null) {
                break missingId;
            }

            id = R.id.v_line;
            View vLine = ViewBindings.findChildViewById(rootView, id);
            if (vLine == null) {
                break missingId;
            }

            id = R.id.vs_error;
            ViewStub vsError = ViewBindings.findChildViewById(rootView, id);
            if (vsError == null) {
                break missingId;
            }

            // Runs only when all eleven lookups returned views; the arguments follow the
            // constructor's parameter order.
            return new ActivityReadGoodsBinding((ConstraintLayout) rootView, appBar,
                    layoutCollapsingToolbar, rlEcpired, rvContainer, srlContainer, toolbar,
                    tvEcpired, tvReadGoods, tvReadGoodsTip, vLine, vsError);
        }
        // Turns the recorded id into its full resource name, such as
        // "com.elnonix.manga:id/toolbar", so the error names the view.
        String missingId = rootView.getResources().getResourceName(id);
        // If the first lookup fails, for instance, the message ends with the resource name of
        // app_bar, and the later views are never looked up.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
