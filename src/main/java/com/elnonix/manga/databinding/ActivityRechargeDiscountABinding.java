/*
 * Connects the activity_recharge_discount_a layout to typed Java references, so callers can reach
 * its widgets without repeated lookups. Callers get an instance from one of the two inflate
 * methods, which inflate the layout and pass its root to bind. They can also call bind directly on
 * a view already inflated from that layout. bind finds every required child by ID in a fixed
 * order, wraps the two included sections in their own binding objects, and hands all results to
 * the private constructor, which stores them in final fields. After that an instance holds no
 * other state and its references never change; getRoot returns the top-level ConstraintLayout that
 * goes on screen.
 */
package com.elnonix.manga.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ViewFlipper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.legacy.widget.Space;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elnonix.manga.R;
import com.elnonix.manga.view.ExtraPremiumView;
import com.jalralin.libstyle.CustomTextView;

/**
 * Instances come only from inflate or bind because the constructor is private. Every field is
 * final and marked non-null, so a constructed binding holds a reference for each listed view for
 * its whole life.
 */
public final class ActivityRechargeDiscountABinding implements ViewBinding {
    /**
     * Kept private and exposed only through getRoot; it is the same object that was passed to
     * bind, cast to ConstraintLayout.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final View bgActivity;

    @NonNull
    public final View bgLabel;

    @NonNull
    public final View bgTitle;

    /**
     * Holds a LayoutRechargeDiscountAwardBinding, not a View: bind finds the view with ID cl_award
     * and wraps it, so that section's own children are reached through this object.
     */
    @NonNull
    public final LayoutRechargeDiscountAwardBinding clAward;

    /**
     * Holds a binding object built the same way as clAward, from the view with ID cl_award_up.
     */
    @NonNull
    public final LayoutRechargeDiscountOfferUpBinding clAwardUp;

    /**
     * Typed as ConstraintLayout, so the layout's view with this ID must be of that class, or bind
     * fails with a ClassCastException instead of the missing-view error.
     */
    @NonNull
    public final ConstraintLayout clGiftContainer;

    @NonNull
    public final ImageView ivBanner;

    @NonNull
    public final ImageView ivBgGuide;

    @NonNull
    public final ImageView ivClose;

    @NonNull
    public final ImageView ivCloseLottery;

    @NonNull
    public final ImageView ivLight;

    @NonNull
    public final ImageView ivList1;

    @NonNull
    public final ImageView ivList2;

    @NonNull
    public final ImageView ivList22;

    @NonNull
    public final ImageView ivList3;

    @NonNull
    public final ImageView ivList33;

    @NonNull
    public final ImageView ivList4;

    @NonNull
    public final ImageView ivList44;

    @NonNull
    public final ImageView ivList5;

    @NonNull
    public final ImageView ivList6;

    @NonNull
    public final ImageView ivPremiumInfo;

    @NonNull
    public final ImageView ivPurchase;

    @NonNull
    public final ImageView ivStartGuide;

    @NonNull
    public final ImageView ivTitle;

    /**
     * This is androidx.legacy.widget.Space, not android.widget.Space, and the layout must declare
     * that class for the assignment in bind to succeed.
     */
    @NonNull
    public final Space spaceSub;

    @NonNull
    public final NestedScrollView svLottery;

    /**
     * Every tv field uses CustomTextView from the style library, so the layout must declare that
     * class for each of those IDs.
     */
    @NonNull
    public final CustomTextView tvContent;

    @NonNull
    public final CustomTextView tvGet;

    @NonNull
    public final CustomTextView tvLabel;

    @NonNull
    public final CustomTextView tvList;

    @NonNull
    public final CustomTextView tvListContent1;

    @NonNull
    public final CustomTextView tvListContent2;

    @NonNull
    public final CustomTextView tvListContent3;

    @NonNull
    public final CustomTextView tvListContent4;

    @NonNull
    public final CustomTextView tvListContent5;

    @NonNull
    public final CustomTextView tvListContent6;

    @NonNull
    public final CustomTextView tvListTitle1;

    @NonNull
    public final CustomTextView tvListTitle2;

    @NonNull
    public final CustomTextView tvListTitle3;

    @NonNull
    public final CustomTextView tvListTitle4;

    @NonNull
    public final CustomTextView tvListTitle5;

    @NonNull
    public final CustomTextView tvListTitle6;

    @NonNull
    public final CustomTextView tvPurchaseResult;

    @NonNull
    public final CustomTextView tvPurchaseTitle;

    @NonNull
    public final CustomTextView tvRules;

    @NonNull
    public final CustomTextView tvTime;

    @NonNull
    public final CustomTextView tvTimer;

    @NonNull
    public final CustomTextView tvTitle;

    /**
     * Uses the app's own ExtraPremiumView class, and the same exact-type requirement applies to
     * the view with ID v_extra.
     */
    @NonNull
    public final ExtraPremiumView vExtra;

    @NonNull
    public final ViewFlipper vFlipper;

    @NonNull
    public final View vHolder;

    @NonNull
    public final View vLine;

    private ActivityRechargeDiscountABinding(@NonNull ConstraintLayout rootView, @NonNull View bgActivity,
            @NonNull View bgLabel, @NonNull View bgTitle,
            @NonNull LayoutRechargeDiscountAwardBinding clAward,
            @NonNull LayoutRechargeDiscountOfferUpBinding clAwardUp,
            @NonNull ConstraintLayout clGiftContainer, @NonNull ImageView ivBanner,
            @NonNull ImageView ivBgGuide, @NonNull ImageView ivClose,
            @NonNull ImageView ivCloseLottery, @NonNull ImageView ivLight,
            @NonNull ImageView ivList1, @NonNull ImageView ivList2, @NonNull ImageView ivList22,
            @NonNull ImageView ivList3, @NonNull ImageView ivList33, @NonNull ImageView ivList4,
            @NonNull ImageView ivList44, @NonNull ImageView ivList5, @NonNull ImageView ivList6,
            @NonNull ImageView ivPremiumInfo, @NonNull ImageView ivPurchase,
            @NonNull ImageView ivStartGuide, @NonNull ImageView ivTitle, @NonNull Space spaceSub,
            @NonNull NestedScrollView svLottery, @NonNull CustomTextView tvContent,
            @NonNull CustomTextView tvGet, @NonNull CustomTextView tvLabel,
            @NonNull CustomTextView tvList, @NonNull CustomTextView tvListContent1,
            @NonNull CustomTextView tvListContent2, @NonNull CustomTextView tvListContent3,
            @NonNull CustomTextView tvListContent4, @NonNull CustomTextView tvListContent5,
            @NonNull CustomTextView tvListContent6, @NonNull CustomTextView tvListTitle1,
            @NonNull CustomTextView tvListTitle2, @NonNull CustomTextView tvListTitle3,
            @NonNull CustomTextView tvListTitle4, @NonNull CustomTextView tvListTitle5,
            @NonNull CustomTextView tvListTitle6, @NonNull CustomTextView tvPurchaseResult,
            @NonNull CustomTextView tvPurchaseTitle, @NonNull CustomTextView tvRules,
            @NonNull CustomTextView tvTime, @NonNull CustomTextView tvTimer,
            @NonNull CustomTextView tvTitle, @NonNull ExtraPremiumView vExtra,
            @NonNull ViewFlipper vFlipper, @NonNull View vHolder, @NonNull View vLine) {
        // References are stored as given, so each field is the live view in the hierarchy and
        // changes made through it show on screen.
        this.rootView = rootView;
        this.bgActivity = bgActivity;
        this.bgLabel = bgLabel;
        this.bgTitle = bgTitle;
        this.clAward = clAward;
        this.clAwardUp = clAwardUp;
        this.clGiftContainer = clGiftContainer;
        this.ivBanner = ivBanner;
        this.ivBgGuide = ivBgGuide;
        this.ivClose = ivClose;
        this.ivCloseLottery = ivCloseLottery;
        this.ivLight = ivLight;
        this.ivList1 = ivList1;
        this.ivList2 = ivList2;
        this.ivList22 = ivList22;
        this.ivList3 = ivList3;
        this.ivList33 = ivList33;
        this.ivList4 = ivList4;
        this.ivList44 = ivList44;
        this.ivList5 = ivList5;
        this.ivList6 = ivList6;
        this.ivPremiumInfo = ivPremiumInfo;
        this.ivPurchase = ivPurchase;
        this.ivStartGuide = ivStartGuide;
        this.ivTitle = ivTitle;
        this.spaceSub = spaceSub;
        this.svLottery = svLottery;
        this.tvContent = tvContent;
        this.tvGet = tvGet;
        this.tvLabel = tvLabel;
        this.tvList = tvList;
        this.tvListContent1 = tvListContent1;
        this.tvListContent2 = tvListContent2;
        this.tvListContent3 = tvListContent3;
        this.tvListContent4 = tvListContent4;
        this.tvListContent5 = tvListContent5;
        this.tvListContent6 = tvListContent6;
        this.tvListTitle1 = tvListTitle1;
        this.tvListTitle2 = tvListTitle2;
        this.tvListTitle3 = tvListTitle3;
        this.tvListTitle4 = tvListTitle4;
        this.tvListTitle5 = tvListTitle5;
        this.tvListTitle6 = tvListTitle6;
        this.tvPurchaseResult = tvPurchaseResult;
        this.tvPurchaseTitle = tvPurchaseTitle;
        this.tvRules = tvRules;
        this.tvTime = tvTime;
        this.tvTimer = tvTimer;
        this.tvTitle = tvTitle;
        this.vExtra = vExtra;
        this.vFlipper = vFlipper;
        this.vHolder = vHolder;
        this.vLine = vLine;
    }

    /**
     * Returns the layout's top view. After the one-argument inflate it has no parent yet, so the
     * caller must still place it in a window or container.
     */
    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Delegates with a null parent and attachToParent false, so the root is created detached and
     * gets no layout parameters from a parent.
     */
    @NonNull
    public static ActivityRechargeDiscountABinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * When attachToParent is true, parent must be non-null, because it is used directly for
     * addView. When it is false, parent may be null or may be passed only so the inflater can
     * build fitting layout parameters for the root.
     */
    @NonNull
    public static ActivityRechargeDiscountABinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is always false here. With true, LayoutInflater returns the parent rather
        // than the layout's own top view, and bind needs the latter as its root.
        View root = inflater.inflate(R.layout.activity_recharge_discount_a, parent, false);
        // The attach is done by hand after inflation so that root keeps pointing at the layout's
        // top view whatever the flag says.
        if (attachToParent) {
            parent.addView(root);
        }
        // bind does all the lookups. If a required view is missing, its exception passes out of
        // inflate; with attachToParent true, root has already been added to parent by that point.
        return bind(root);
    }

    /**
     * Requires rootView to be the top view of a hierarchy that contains every ID below and is
     * itself a ConstraintLayout. Returns a full binding or throws a NullPointerException naming
     * the first ID that could not be found.
     */
    @NonNull
    public static ActivityRechargeDiscountABinding bind(@NonNull View rootView) {
        // Declared outside the labeled block so that after a break it still holds the ID whose
        // lookup just failed, which the error message below uses.
        int id;
        // A break from this label skips the return and lands on the throw. The String variable
        // declared later with the same name does not clash, because Java keeps labels and local
        // variables in separate namespaces.
        missingId: {
            // Each step sets id before its lookup, and that order makes the error name the right
            // view. For example, if iv_close is absent, id holds R.id.iv_close when the break
            // runs, so the message reports that resource's name.
            id = R.id.bg_activity;
            // ViewBindings.findChildViewById searches below rootView for the ID and returns null
            // when nothing matches. That null is the only thing that triggers the missing-view
            // path.
            View bgActivity = ViewBindings.findChildViewById(rootView, id);
            if (bgActivity == null) {
                break missingId;
            }

            id = R.id.bg_label;
            View bgLabel = ViewBindings.findChildViewById(rootView, id);
            if (bgLabel == null) {
                break missingId;
            }

            id = R.id.bg_title;
            View bgTitle = ViewBindings.findChildViewById(rootView, id);
            if (bgTitle == null) {
                break missingId;
            }

            // The included section is first found as a plain View, whatever its class, and then
            // wrapped in its own binding.
            id = R.id.cl_award;
            View clAward = ViewBindings.findChildViewById(rootView, id);
            if (clAward == null) {
                break missingId;
            }
            // The nested bind runs at once, so any failure it raises surfaces here, before
            // cl_award_up or any later ID is checked.
            LayoutRechargeDiscountAwardBinding bindingClAward = LayoutRechargeDiscountAwardBinding.bind(clAward);

            id = R.id.cl_award_up;
            View clAwardUp = ViewBindings.findChildViewById(rootView, id);
            if (clAwardUp == null) {
                break missingId;
            }
            // Same pattern as cl_award: the found view is wrapped straight away and the wrapper,
            // not the view, goes to the constructor.
            LayoutRechargeDiscountOfferUpBinding bindingClAwardUp = LayoutRechargeDiscountOfferUpBinding.bind(clAwardUp);

            id = R.id.cl_gift_container;
            // The generic lookup's result type is inferred from this local, so a view with this ID
            // but another class fails with a ClassCastException at this assignment rather than
            // producing null.
            ConstraintLayout clGiftContainer = ViewBindings.findChildViewById(rootView, id);
            if (clGiftContainer == null) {
                break missingId;
            }

            id = R.id.iv_banner;
            ImageView ivBanner = ViewBindings.findChildViewById(rootView, id);
            if (ivBanner == null) {
                break missingId;
            }

            id = R.id.iv_bg_guide;
            ImageView ivBgGuide = ViewBindings.findChildViewById(rootView, id);
            if (ivBgGuide == null) {
                break missingId;
            }

            id = R.id.iv_close;
            ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
            if (ivClose == null) {
                break missingId;
            }

            id = R.id.iv_close_lottery;
            ImageView ivCloseLottery = ViewBindings.findChildViewById(rootView, id);
            if (ivCloseLottery == null) {
                break missingId;
            }

            id = R.id.iv_light;
            ImageView ivLight = ViewBindings.findChildViewById(rootView, id);
            if (ivLight == null) {
                break missingId;
            }

            // Lookups run in declaration order, not by list number pairs, so iv_list_2_2 is
            // checked between iv_list_2 and iv_list_3. Only the first gap is reported: if both
            // iv_list_3 and tv_title are absent, the message names iv_list_3 because its check
            // comes first.
            id = R.id.iv_list_1;
            ImageView ivList1 = ViewBindings.findChildViewById(rootView, id);
            if (ivList1 == null) {
                break missingId;
            }

            id = R.id.iv_list_2;
            ImageView ivList2 = ViewBindings.findChildViewById(rootView, id);
            if (ivList2 == null) {
                break missingId;
            }

            id = R.id.iv_list_2_2;
            ImageView ivList22 = ViewBindings.findChildViewById(rootView, id);
            if (ivList22 == null) {
                break missingId;
            }

            id = R.id.iv_list_3;
            ImageView ivList3 = ViewBindings.findChildViewById(rootView, id);
            if (ivList3 == null) {
                break missingId;
            }

            id = R.id.iv_list_3_3;
            ImageView ivList33 = ViewBindings.findChildViewById(rootView, id);
            if (ivList33 == null) {
                break missingId;
            }

            id = R.id.iv_list_4;
            ImageView ivList4 = ViewBindings.findChildViewById(rootView, id);
            if (ivList4 == null) {
                break missingId;
            }

            id = R.id.iv_list_4_4;
            ImageView ivList44 = ViewBindings.findChildViewById(rootView, id);
            if (ivList44 == null) {
                break missingId;
            }

            id = R.id.iv_list_5;
            ImageView ivList5 = ViewBindings.findChildViewById(rootView, id);
            if (ivList5 == null) {
                break missingId;
            }

            id = R.id.iv_list_6;
            ImageView ivList6 = ViewBindings.findChildViewById(rootView, id);
            if (ivList6 == null) {
                break missingId;
            }

            id = R.id.iv_premium_info;
            ImageView ivPremiumInfo = ViewBindings.findChildViewById(rootView, id);
            if (ivPremiumInfo == null) {
                break missingId;
            }

            id = R.id.iv_purchase;
            ImageView ivPurchase = ViewBindings.findChildViewById(rootView, id);
            if (ivPurchase == null) {
                break missingId;
            }

            id = R.id.iv_start_guide;
            ImageView ivStartGuide = ViewBindings.findChildViewById(rootView, id);
            if (ivStartGuide == null) {
                break missingId;
            }

            id = R.id.iv_title;
            ImageView ivTitle = ViewBindings.findChildViewById(rootView, id);
            if (ivTitle == null) {
                break missingId;
            }

            // The exact-type rule applies here as well: the view must be the androidx legacy Space
            // that the field declares.
            id = R.id.space_sub;
            Space spaceSub = ViewBindings.findChildViewById(rootView, id);
            if (spaceSub == null) {
                break missingId;
            }

            id = R.id.sv_lottery;
            NestedScrollView svLottery = ViewBindings.findChildViewById(rootView, id);
            if (svLottery == null) {
                break missingId;
            }

            id = R.id.tv_content;
            CustomTextView tvContent = ViewBindings.findChildViewById(rootView, id);
            if (tvContent == null) {
                break missingId;
            }

            id = R.id.tv_get;
            CustomTextView tvGet = ViewBindings.findChildViewById(rootView, id);
            if (tvGet == null) {
                break missingId;
            }

            id = R.id.tv_label;
            CustomTextView tvLabel = ViewBindings.findChildViewById(rootView, id);
            if (tvLabel == null) {
                break missingId;
            }

            id = R.id.tv_list;
            CustomTextView tvList = ViewBindings.findChildViewById(rootView, id);
            if (tvList == null) {
                break missingId;
            }

            // The six content views and six title views are checked as two separate runs, all
            // contents first, then all titles, which decides which one is reported when several
            // are absent.
            id = R.id.tv_list_content_1;
            CustomTextView tvListContent1 = ViewBindings.findChildViewById(rootView, id);
            if (tvListContent1 == null) {
                break missingId;
            }

            id = R.id.tv_list_content_2;
            CustomTextView tvListContent2 = ViewBindings.findChildViewById(rootView, id);
            if (tvListContent2 == null) {
                break missingId;
            }

            id = R.id.tv_list_content_3;
            CustomTextView tvListContent3 = ViewBindings.findChildViewById(rootView, id);
            if (tvListContent3 == null) {
                break missingId;
            }

            id = R.id.tv_list_content_4;
            CustomTextView tvListContent4 = ViewBindings.findChildViewById(rootView, id);
            if (tvListContent4 == null) {
                break missingId;
            }

            id = R.id.tv_list_content_5;
            CustomTextView tvListContent5 = ViewBindings.findChildViewById(rootView, id);
            if (tvListContent5 == null) {
                break missingId;
            }

            id = R.id.tv_list_content_6;
            CustomTextView tvListContent6 = ViewBindings.findChildViewById(rootView, id);
            if (tvListContent6 == null) {
                break missingId;
            }

            id = R.id.tv_list_title_1;
            CustomTextView tvListTitle1 = ViewBindings.findChildViewById(rootView, id);
            if (tvListTitle1 == null) {
                break missingId;
            }

            id = R.id.tv_list_title_2;
            CustomTextView tvListTitle2 = ViewBindings.findChildViewById(rootView, id);
            if (tvListTitle2 == null) {
                break missingId;
            }

            id = R.id.tv_list_title_3;
            CustomTextView tvListTitle3 = ViewBindings.findChildViewById(rootView, id);
            if (tvListTitle3 == null) {
                break missingId;
            }

            id = R.id.tv_list_title_4;
            CustomTextView tvListTitle4 = ViewBindings.findChildViewById(rootView, id);
            if (tvListTitle4 == null) {
                break missingId;
            }

            id = R.id.tv_list_title_5;
            CustomTextView tvListTitle5 = ViewBindings.findChildViewById(rootView, id);
            if (tvListTitle5 == null) {
                break missingId;
            }

            id = R.id.tv_list_title_6;
            CustomTextView tvListTitle6 = ViewBindings.findChildViewById(rootView, id);
            if (tvListTitle6 == null) {
                break missingId;
            }

            id = R.id.tv_purchase_result;
            CustomTextView tvPurchaseResult = ViewBindings.findChildViewById(rootView, id);
            if (tvPurchaseResult == null) {
                break missingId;
            }

            id = R.id.tv_purchase_title;
            CustomTextView tvPurchaseTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvPurchaseTitle == null) {
                break missingId;
            }

            id = R.id.tv_rules;
            CustomTextView tvRules = ViewBindings.findChildViewById(rootView, id);
            if (tvRules == null) {
                break missingId;
            }

            id = R.id.tv_time;
            CustomTextView tvTime = ViewBindings.findChildViewById(rootView, id);
            if (tvTime == null) {
                break missingId;
            }

            id = R.id.tv_timer;
            CustomTextView tvTimer = ViewBindings.findChildViewById(rootView, id);
            if (tvTimer == null) {
                break missingId;
            }

            id = R.id.tv_title;
            CustomTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }

            // A view with ID v_extra of any class other than ExtraPremiumView or a subclass fails
            // the implicit cast at this line.
            id = R.id.v_extra;
            ExtraPremiumView vExtra = ViewBindings.findChildViewById(rootView, id);
            if (vExtra == null) {
                break missingId;
            }

            id = R.id.v_flipper;
            ViewFlipper vFlipper = ViewBindings.findChildViewById(rootView, id);
            if (vFlipper == null) {
                break missingId;
            }

            id = R.id.v_holder;
            View vHolder = ViewBindings.findChildViewById(rootView, id);
            if (vHolder == null) {
                break missingId;
            }

            // Last required lookup; getting past it means every ID above was found under rootView.
            id = R.id.v_line;
            View vLine = ViewBindings.findChildViewById(rootView, id);
            if (vLine == null) {
                break missingId;
            }

            // rootView is declared as View, so a root of another class throws a ClassCastException
            // here, after all the child lookups have already succeeded. The argument order mirrors
            // the constructor's parameters one for one.
            return new ActivityRechargeDiscountABinding((ConstraintLayout) rootView, bgActivity,
                    bgLabel, bgTitle, bindingClAward, bindingClAwardUp, clGiftContainer, ivBanner,
                    ivBgGuide, ivClose, ivCloseLottery, ivLight, ivList1, ivList2, ivList22,
                    ivList3, ivList33, ivList4, ivList44, ivList5, ivList6, ivPremiumInfo,
                    ivPurchase, ivStartGuide, ivTitle, spaceSub, svLottery, tvContent, tvGet, tvLabel,
                    tvList, tvListContent1, tvListContent2, tvListContent3, tvListContent4,
                    tvListContent5, tvListContent6, tvListTitle1, tvListTitle2, tvListTitle3,
                    tvListTitle4, tvListTitle5, tvListTitle6, tvPurchaseResult, tvPurchaseTitle,
                    tvRules, tvTime, tvTimer, tvTitle, vExtra, vFlipper, vHolder, vLine);
        }
        // Reached only through a break, with id still holding the failed lookup. getResourceName
        // turns that number into a readable name of the form package:id/entry.
        String missingId = rootView.getResources().getResourceName(id);
        // The missing view is reported as a NullPointerException, so callers that want to handle
        // an incomplete layout must catch that type; the message ends with the resource name found
        // above.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
