/*
 * Gives typed access to the views of the activity_coins layout. Callers either inflate the layout
 * through one of the inflate overloads, both of which end in bind, or pass an already inflated
 * root straight to bind. bind looks up twelve views by id in a fixed order and builds the object
 * only when every one is found. Otherwise it throws an exception that names the first missing id.
 * The fields are final and set once in the private constructor, so each binding stays tied to the
 * single view tree it was built from.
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

public final class ActivityCoinsBinding implements ViewBinding {
    /**
     * Exposed only through getRoot; its type is fixed to ConstraintLayout because bind casts the
     * root to that class.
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
    public final CustomTextView tvCoins;

    @NonNull
    public final CustomTextView tvCoinsTip;

    @NonNull
    public final CustomTextView tvEcpired;

    @NonNull
    public final CustomTextView tvGetMore;

    @NonNull
    public final View vLine;

    @NonNull
    public final ViewStub vsError;

    /**
     * Private, so instances come only from bind, which passes a non-null value for every argument.
     */
    private ActivityCoinsBinding(@NonNull ConstraintLayout rootView, @NonNull AppBarLayout appBar,
            @NonNull CollapsingToolbarLayout layoutCollapsingToolbar,
            @NonNull RelativeLayout rlEcpired, @NonNull RecyclerView rvContainer,
            @NonNull SmartRefreshLayout srlContainer, @NonNull Toolbar toolbar,
            @NonNull CustomTextView tvCoins, @NonNull CustomTextView tvCoinsTip,
            @NonNull CustomTextView tvEcpired, @NonNull CustomTextView tvGetMore, @NonNull View vLine,
            @NonNull ViewStub vsError) {
        this.rootView = rootView;
        this.appBar = appBar;
        this.layoutCollapsingToolbar = layoutCollapsingToolbar;
        this.rlEcpired = rlEcpired;
        this.rvContainer = rvContainer;
        this.srlContainer = srlContainer;
        this.toolbar = toolbar;
        this.tvCoins = tvCoins;
        this.tvCoinsTip = tvCoinsTip;
        this.tvEcpired = tvEcpired;
        this.tvGetMore = tvGetMore;
        this.vLine = vLine;
        this.vsError = vsError;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityCoinsBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent is given, so the root gets no layout params from a parent and is not attached
        // to anything; the caller must attach getRoot() itself.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityCoinsBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is passed with false so the inflater can build layout params from it, while
        // attaching happens separately just below. When attachToParent is true, parent must be
        // non-null, because addView is called on it.
        View root = inflater.inflate(R.layout.activity_coins, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityCoinsBinding bind(@NonNull View rootView) {
        // Each lookup records its id first so a missing view can be reported by name.
        int id;
        // Any break leaves this block and goes to the error path after it, with id still holding
        // the lookup that failed; the block can only end normally through its return.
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

            id = R.id.tv_coins;
            CustomTextView tvCoins = ViewBindings.findChildViewById(rootView, id);
            if (tvCoins == null) {
                break missingId;
            }

            id = R.id.tv_coins_tip;
            CustomTextView tvCoinsTip = ViewBindings.findChildViewById(rootView, id);
            if (tvCoinsTip == null) {
                break missingId;
            }

            id = R.id.tv_ecpired;
            CustomTextView tvEcpired = ViewBindings.findChildViewById(rootView, id);
            if (tvEcpired == null) {
                break missingId;
            }

            id = R.id.tv_get_more;
            CustomTextView tvGetMore = ViewBindings.findChildViewById(rootView, id);
            if (tvGetMore == null) {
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

            // The cast requires the layout root to be a ConstraintLayout; any other root type
            // throws ClassCastException here, after all twelve lookups have already succeeded.
            return new ActivityCoinsBinding((ConstraintLayout) rootView, appBar,
                    layoutCollapsingToolbar, rlEcpired, rvContainer, srlContainer, toolbar, tvCoins,
                    tvCoinsTip, tvEcpired, tvGetMore, vLine, vsError);
        }
        // Example: if app_bar through toolbar are found but tv_coins is not, the break leaves id
        // equal to R.id.tv_coins. getResourceName then turns it into its full package:id/tv_coins
        // form for the message. Only the first missing view is ever named, since the lookups stop
        // at the first null.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
