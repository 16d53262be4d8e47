/*
 * Builds the task screen's view binding by inflating the act_task layout without a parent and
 * looking up each child view by ID in a fixed order. On the first null lookup it logs the missing
 * resource name through ErrorLogger and returns null at once, so no partial binding is ever built.
 * The offer-wall section is checked inside its own subtree and wrapped in an AdContainerBinding
 * before the remaining root lookups go on. Some lookups only enforce presence; the rest are kept
 * and passed by position into the final binding, so their order must follow that binding's
 * constructor.
 */
package com.elnonix.manga.task

import android.view.LayoutInflater
import android.view.View
import android.view.ViewStub
import android.widget.ImageView
import android.widget.LinearLayout

import androidx.appcompat.widget.SwitchCompat
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import androidx.legacy.widget.Space
import androidx.recyclerview.widget.RecyclerView

import com.airbnb.lottie.LottieAnimationView
import com.jalralin.libstyle.CustomTextView
import com.elnonix.libstyle.LockableNestedScrollView
import com.elnonix.libstyle.rolling_text.RollingTextView

import unnamed.ExploreLayoutBinding as ActTaskBinding
import unnamed.AdContainerBinding
import unnamed.ErrorLogger
import unnamed.LayoutIds
import unnamed.ViewIds2
import unnamed.ViewLookup

/**
 * Inflates the task screen layout and binds its views.
 * Reports the first missing required view and returns null in that case.
 */
internal object TaskBindingInflater : (LayoutInflater) -> ActTaskBinding? {

    /**
     * As the object's invoke operator, this lets the inflater be called like a function,
     * TaskBindingInflater(inflater), or passed wherever a (LayoutInflater) -> binding factory is
     * expected. The result is either a binding with every required view present or null.
     */
    override operator fun invoke(inflater: LayoutInflater): ActTaskBinding? {
        // A null parent with attachToRoot false returns the inflated tree unattached, and the root
        // element's layout_ attributes have no parent to resolve against; the caller decides where
        // the root goes.
        val root = inflater.inflate(LayoutIds.act_task, null, false)
        // The ID is held in a local so the lookup and the error message share it; the later blocks
        // read the same constant twice instead, with the same effect.
        val id: Int = ViewIds2.bg_balance
        // On a null result, run reports and yields null, and return makes that the result of
        // invoke, so no later view is checked. The message ends in the resource name from
        // Resources.getResourceName, in the form package:id/bg_balance.
        val bgBalance = ViewLookup.findChildViewById<View>(id, root) ?: return run {
            ErrorLogger.report("Missing required view with ID: " + root.resources.getResourceName(id))
            null
        }
        // Checked for presence only: bg_top must exist or the method returns null, but the view
        // itself does not go into the binding. The same holds for every lookup below whose result
        // is not assigned.
        ViewLookup.findChildViewById<ImageView>(
            ViewIds2.bg_top,
            root) ?: return run {
                val i = ViewIds2.bg_top
                ErrorLogger.report("Missing required view with ID: " + root.resources.getResourceName(i))
                null
            }

        // Kept values go to the binding by position; btnCheckIn becomes the third argument, after
        // the root and bgBalance.
        val btnCheckIn = ViewLookup.findChildViewById<ConstraintLayout>(
            ViewIds2.btn_check_in,
            root) ?: return run {
                val i = ViewIds2.btn_check_in
                ErrorLogger.report("Missing required view with ID: " + root.resources.getResourceName(i))
                null
            }


        // Because checking stops at the first failure, order decides what gets reported: if both
        // cl_check_in and cl_main were missing, only cl_check_in would be logged, as it comes
        // first.
        val clCheckIn = ViewLookup.findChildViewById<ConstraintLayout>(
            ViewIds2.cl_check_in,
            root) ?: return run {
            val i = ViewIds2.cl_check_in
            ErrorLogger.report("Missing required view with ID: " + root.resources.getResourceName(i))
            null
        }
        // clCheckInLabelNewUser pairs with tvCheckInLabelNewUser further down; each is required on
        // its own, and they sit fifth and twenty-third among the binding's arguments.
        val clCheckInLabelNewUser = ViewLookup.findChildViewById<ConstraintLayout>(
            ViewIds2.cl_check_in_label_new_user,
            root) ?: return run {
            val i = ViewIds2.cl_check_in_label_new_user
            ErrorLogger.report("Missing required view with ID: " + root.resources.getResourceName(i))
            null
        }
        // clHeader goes in sixth; removing a kept lookup like this one also means removing its
        // argument at the return, or every later position shifts.
        val clHeader = ViewLookup.findChildViewById<ConstraintLayout>(
            ViewIds2.cl_header,
            root) ?: return run {
            val i = ViewIds2.cl_header
            ErrorLogger.report("Missing required view with ID: " + root.resources.getResourceName(i))
            null
        }
        // cl_main is required but not kept, so its absence from the layout still makes the whole
        // call return null even though no binding field refers to it.
        ViewLookup.findChildViewById<ConstraintLayout>(
            ViewIds2.cl_main,
            root) ?: return run {
            val i = ViewIds2.cl_main
            ErrorLogger.report("Missing required view with ID: " + root.resources.getResourceName(i))
            null
        }
        // clTask is the seventh argument; every check up to here runs before any sub-layout is
        // inspected.
        val clTask = ViewLookup.findChildViewById<ConstraintLayout>(
            ViewIds2.cl_task,
            root) ?: return run {
            val i = ViewIds2.cl_task
            ErrorLogger.report("Missing required view with ID: " + root.resources.getResourceName(i))
            null
        }
        // The ConstraintLayout Group is looked up like any other view and kept as the eighth
        // argument.
        val groupCheckInStepTip = ViewLookup.findChildViewById<Group>(
            ViewIds2.group_check_in_step_tip,
            root) ?: return run {
            val i = ViewIds2.group_check_in_step_tip
            ErrorLogger.report("Missing required view with ID: " + root.resources.getResourceName(i))
            null
        }
        // ivCheckInStepTip, ninth, and tvCheckInStepTip further down are separate lookups; each
        // must exist for a binding to be returned.
        val ivCheckInStepTip = ViewLookup.findChildViewById<ImageView>(
            ViewIds2.iv_check_in_step_tip,
            root) ?: return run {
            val i = ViewIds2.iv_check_in_step_tip
            ErrorLogger.report("Missing required view with ID: " + root.resources.getResourceName(i))
            null
        }
        val ivHand = ViewLookup.findChildViewById<ImageView>(
            ViewIds2.iv_hand,
            root) ?: return run {
            val i = ViewIds2.iv_hand
            ErrorLogger.report("Missing required view with ID: " + root.resources.getResourceName(i))
            null
        }
        // The two limit-box images and lvLimitBox, the Lottie view found later, are three distinct
        // required IDs; they take positions eleven, twelve and seventeen.
        val ivLimitBox = ViewLookup.findChildViewById<ImageView>(
            ViewIds2.iv_limit_box,
            root) ?: return run {
            val i = ViewIds2.iv_limit_box
            ErrorLogger.report("Missing required view with ID: " + root.resources.getResourceName(i))
            null
        }
        val ivLimitBoxTomorrow = ViewLookup.findChildViewById<ImageView>(
            ViewIds2.iv_limit_box_tomorrow,
            root) ?: return run {
            val i = ViewIds2.iv_limit_box_tomorrow
            ErrorLogger.report("Missing required view with ID: " + root.resources.getResourceName(i))
            null
        }
        // The three Lottie views found here take positions thirteen to fifteen, right before
        // offerWallBinding at sixteen.
        val lavExchangeTokens = ViewLookup.findChildViewById<LottieAnimationView>(
            ViewIds2.lav_exchange_tokens,
            root) ?: return run {
            val i = ViewIds2.lav_exchange_tokens
            ErrorLogger.report("Missing required view with ID: " + root.resources.getResourceName(i))
            null
        }
        val lavExchangeTokensSuccess = ViewLookup.findChildViewById<LottieAnimationView>(
            ViewIds2.lav_exchange_tokens_success,
            root) ?: return run {
            val i = ViewIds2.lav_exchange_tokens_success
            ErrorLogger.report("Missing required view with ID: " + root.resources.getResourceName(i))
            null
        }
        val lavTokensCollected = ViewLookup.findChildViewById<LottieAnimationView>(
            ViewIds2.lav_tokens_collected,
            root) ?: return run {
            val i = ViewIds2.lav_tokens_collected
            ErrorLogger.report("Missing required view with ID: " + root.resources.getResourceName(i))
            null
        }

        // layout_offer_wall is fetched as a plain View; its children are checked next, and the
        // view itself must be a ConstraintLayout for the cast at the end of the block.
        val layoutOfferWall = ViewLookup.findChildViewById<View>(
            ViewIds2.layout_offer_wall,
            root) ?: return run {
            val i = ViewIds2.layout_offer_wall
            ErrorLogger.report("Missing required view with ID: " + root.resources.getResourceName(i))
            null
        }
        // let is inline, so each return inside this block leaves invoke itself rather than only
        // the lambda: a missing offer-wall child makes the whole method return null, not a binding
        // with an empty section.
        val offerWallBinding = layoutOfferWall.let { rootView ->
            val idClTapjoy = ViewIds2.cl_tapjoy
            // Lookups in this block search from rootView, the offer-wall view, and resolve names
            // through rootView.resources.
            val clTapjoy = ViewLookup.findChildViewById<ConstraintLayout>(idClTapjoy, rootView) ?: return run {
                ErrorLogger.report("Missing required view with ID: " + rootView.resources.getResourceName(idClTapjoy))
                null
            }

            val idIvTapjoyIcon = ViewIds2.iv_tapjoy_icon
            // The icon, the button row and the three text views are presence checks only;
            // AdContainerBinding receives just the offer-wall view and clTapjoy.
            ViewLookup.findChildViewById<ImageView>(idIvTapjoyIcon, rootView) ?: return run {
                ErrorLogger.report("Missing required view with ID: " + rootView.resources.getResourceName(idIvTapjoyIcon))
                null
            }

            val idLlTapjoyBtn = ViewIds2.ll_tapjoy_btn
            ViewLookup.findChildViewById<LinearLayout>(idLlTapjoyBtn, rootView) ?: return run {
                ErrorLogger.report("Missing required view with ID: " + rootView.resources.getResourceName(idLlTapjoyBtn))
                null
            }

            val idTvOfferWallTitle = ViewIds2.tv_offer_wall_title
            ViewLookup.findChildViewById<CustomTextView>(idTvOfferWallTitle, rootView) ?: return run {
                ErrorLogger.report("Missing required view with ID: " + rootView.resources.getResourceName(idTvOfferWallTitle))
                null
            }

            val idTvTapjoySubtitle = ViewIds2.tv_tapjoy_subtitle
            ViewLookup.findChildViewById<CustomTextView>(idTvTapjoySubtitle, rootView) ?: return run {
                ErrorLogger.report("Missing required view with ID: " + rootView.resources.getResourceName(idTvTapjoySubtitle))
                null
            }

            val idTvTapjoyTitle = ViewIds2.tv_tapjoy_title
            ViewLookup.findChildViewById<CustomTextView>(idTvTapjoyTitle, rootView) ?: return run {
                ErrorLogger.report("Missing required view with ID: " + rootView.resources.getResourceName(idTvTapjoyTitle))
                null
            }

            // The cast throws ClassCastException instead of returning null if layout_offer_wall is
            // some other view type; the third argument is passed to AdContainerBinding as it
            // stands.
            AdContainerBinding(rootView as ConstraintLayout, clTapjoy, 9)
        }


        // Root lookups resume after the offer-wall section; line_balance is a presence check only.
        ViewLookup.findChildViewById<View>(
            ViewIds2.line_balance,
            root) ?: return run {
            val i = ViewIds2.line_balance
            ErrorLogger.report("Missing required view with ID: " + root.resources.getResourceName(i))
            null
        }
        val lvLimitBox = ViewLookup.findChildViewById<LottieAnimationView>(
            ViewIds2.lv_limit_box,
            root) ?: return run {
            val i = ViewIds2.lv_limit_box
            ErrorLogger.report("Missing required view with ID: " + root.resources.getResourceName(i))
            null
        }
        // The two check-in step lists are stored bottom first, so rvCheckInStepBottom is the
        // eighteenth argument and rvCheckInStepTop the nineteenth; swapping them at the return
        // would still compile, since both are RecyclerView.
        val rvCheckInStepBottom = ViewLookup.findChildViewById<RecyclerView>(
            ViewIds2.rv_check_in_step_bottom,
            root) ?: return run {
            val i = ViewIds2.rv_check_in_step_bottom
            ErrorLogger.report("Missing required view with ID: " + root.resources.getResourceName(i))
            null
        }
        val rvCheckInStepTop = ViewLookup.findChildViewById<RecyclerView>(
            ViewIds2.rv_check_in_step_top,
            root) ?: return run {
            val i = ViewIds2.rv_check_in_step_top
            ErrorLogger.report("Missing required view with ID: " + root.resources.getResourceName(i))
            null
        }
        // rvContainer, twentieth, is passed through as found, with no adapter or layout manager
        // set here.
        val rvContainer = ViewLookup.findChildViewById<RecyclerView>(
            ViewIds2.rv_container,
            root) ?: return run {
            val i = ViewIds2.rv_container
            ErrorLogger.report("Missing required view with ID: " + root.resources.getResourceName(i))
            null
        }
        // space_gems and space_tokens are androidx.legacy Space views checked for presence only.
        ViewLookup.findChildViewById<Space>(
            ViewIds2.space_gems,
            root) ?: return run {
            val i = ViewIds2.space_gems
            ErrorLogger.report("Missing required view with ID: " + root.resources.getResourceName(i))
            null
        }
        ViewLookup.findChildViewById<Space>(
            ViewIds2.space_tokens,
            root) ?: return run {
            val i = ViewIds2.space_tokens
            ErrorLogger.report("Missing required view with ID: " + root.resources.getResourceName(i))
            null
        }
        // svRoot uses the LockableNestedScrollView type and is the twenty-first argument, followed
        // by swbPush.
        val svRoot = ViewLookup.findChildViewById<LockableNestedScrollView>(
            ViewIds2.sv_root,
            root) ?: return run {
            val i = ViewIds2.sv_root
            ErrorLogger.report("Missing required view with ID: " + root.resources.getResourceName(i))
            null
        }
        // swbPush is a SwitchCompat kept as the twenty-second argument; its checked state is not
        // touched here.
        val swbPush = ViewLookup.findChildViewById<SwitchCompat>(
            ViewIds2.swb_push,
            root) ?: return run {
            val i = ViewIds2.swb_push
            ErrorLogger.report("Missing required view with ID: " + root.resources.getResourceName(i))
            null
        }
        // tv_balance_tip and the next lookup, tv_check_in, are presence checks; a missing one
        // returns null just as a missing kept view would.
        ViewLookup.findChildViewById<CustomTextView>(
            ViewIds2.tv_balance_tip,
            root) ?: return run {
            val i = ViewIds2.tv_balance_tip
            ErrorLogger.report("Missing required view with ID: " + root.resources.getResourceName(i))
            null
        }
        ViewLookup.findChildViewById<CustomTextView>(
            ViewIds2.tv_check_in,
            root) ?: return run {
            val i = ViewIds2.tv_check_in
            ErrorLogger.report("Missing required view with ID: " + root.resources.getResourceName(i))
            null
        }
        // tvCheckInLabelNewUser is kept, twenty-third, whereas its sub-title and the notify label
        // that follow are presence checks only.
        val tvCheckInLabelNewUser = ViewLookup.findChildViewById<CustomTextView>(
            ViewIds2.tv_check_in_label_new_user,
            root) ?: return run {
            val i = ViewIds2.tv_check_in_label_new_user
            ErrorLogger.report("Missing required view with ID: " + root.resources.getResourceName(i))
            null
        }
        ViewLookup.findChildViewById<CustomTextView>(
            ViewIds2.tv_check_in_label_new_user_sub_title,
            root) ?: return run {
            val i = ViewIds2.tv_check_in_label_new_user_sub_title
            ErrorLogger.report("Missing required view with ID: " + root.resources.getResourceName(i))
            null
        }
        ViewLookup.findChildViewById<CustomTextView>(
            ViewIds2.tv_check_in_notify_label,
            root) ?: return run {
            val i = ViewIds2.tv_check_in_notify_label
            ErrorLogger.report("Missing required view with ID: " + root.resources.getResourceName(i))
            null
        }
        // From here the kept text views fill positions twenty-four onward in lookup order:
        // tvCheckInStepTip, tvCheckInTitle, tvExchange, tvGems.
        val tvCheckInStepTip = ViewLookup.findChildViewById<CustomTextView>(
            ViewIds2.tv_check_in_step_tip,
            root) ?: return run {
            val i = ViewIds2.tv_check_in_step_tip
            ErrorLogger.report("Missing required view with ID: " + root.resources.getResourceName(i))
            null
        }
        val tvCheckInTitle = ViewLookup.findChildViewById<CustomTextView>(
            ViewIds2.tv_check_in_title,
            root) ?: return run {
            val i = ViewIds2.tv_check_in_title
            ErrorLogger.report("Missing required view with ID: " + root.resources.getResourceName(i))
            null
        }
        val tvExchange = ViewLookup.findChildViewById<CustomTextView>(
            ViewIds2.tv_exchange,
            root) ?: return run {
            val i = ViewIds2.tv_exchange
            ErrorLogger.report("Missing required view with ID: " + root.resources.getResourceName(i))
            null
        }
        val tvGems = ViewLookup.findChildViewById<CustomTextView>(
            ViewIds2.tv_gems,
            root) ?: return run {
            val i = ViewIds2.tv_gems
            ErrorLogger.report("Missing required view with ID: " + root.resources.getResourceName(i))
            null
        }
        // tvGemsCount and tvTokensCount are RollingTextView rather than CustomTextView; each
        // directly follows its label, tvGems and tvTokens, in the argument list, at twenty-eight
        // and thirty-one.
        val tvGemsCount = ViewLookup.findChildViewById<RollingTextView>(
            ViewIds2.tv_gems_count,
            root) ?: return run {
            val i = ViewIds2.tv_gems_count
            ErrorLogger.report("Missing required view with ID: " + root.resources.getResourceName(i))
            null
        }
        val tvLimitBox = ViewLookup.findChildViewById<CustomTextView>(
            ViewIds2.tv_limit_box,
            root) ?: return run {
            val i = ViewIds2.tv_limit_box
            ErrorLogger.report("Missing required view with ID: " + root.resources.getResourceName(i))
            null
        }
        // tv_rules and tv_task_title are presence checks; tvLimitBox, found just before, is kept
        // at twenty-nine.
        ViewLookup.findChildViewById<CustomTextView>(
            ViewIds2.tv_rules,
            root) ?: return run {
            val i = ViewIds2.tv_rules
            ErrorLogger.report("Missing required view with ID: " + root.resources.getResourceName(i))
            null
        }
        ViewLookup.findChildViewById<CustomTextView>(
            ViewIds2.tv_task_title,
            root) ?: return run {
            val i = ViewIds2.tv_task_title
            ErrorLogger.report("Missing required view with ID: " + root.resources.getResourceName(i))
            null
        }
        val tvTokens = ViewLookup.findChildViewById<CustomTextView>(
            ViewIds2.tv_tokens,
            root) ?: return run {
            val i = ViewIds2.tv_tokens
            ErrorLogger.report("Missing required view with ID: " + root.resources.getResourceName(i))
            null
        }
        val tvTokensCount = ViewLookup.findChildViewById<RollingTextView>(
            ViewIds2.tv_tokens_count,
            root) ?: return run {
            val i = ViewIds2.tv_tokens_count
            ErrorLogger.report("Missing required view with ID: " + root.resources.getResourceName(i))
            null
        }
        // vCheckInStepVertical is a plain View kept as the thirty-second argument.
        val vCheckInStepVertical = ViewLookup.findChildViewById<View>(
            ViewIds2.v_check_in_step_vertical,
            root) ?: return run {
            val i = ViewIds2.v_check_in_step_vertical
            ErrorLogger.report("Missing required view with ID: " + root.resources.getResourceName(i))
            null
        }
        // A ViewStub is replaced in its parent once inflated, so this lookup succeeds only on a
        // tree whose stub has not been inflated yet, as is the case right after the inflate above;
        // vsError is the last argument.
        val vsError = ViewLookup.findChildViewById<ViewStub>(
            ViewIds2.vs_error,
            root) ?: return run {
            val i = ViewIds2.vs_error
            ErrorLogger.report("Missing required view with ID: " + root.resources.getResourceName(i))
            null
        }
        // Reached only when every lookup succeeded. Arguments are positional, so their order must
        // match the constructor's parameters: the cast root first, then thirty-two values with
        // offerWallBinding at position sixteen, ending with vsError. The root cast throws
        // ClassCastException if the act_task root is not a ConstraintLayout.
        return ActTaskBinding(
            root as ConstraintLayout,
            bgBalance,
            btnCheckIn,
            clCheckIn,
            clCheckInLabelNewUser,
            clHeader,
            clTask,
            groupCheckInStepTip,
            ivCheckInStepTip,
            ivHand,
            ivLimitBox,
            ivLimitBoxTomorrow,
            lavExchangeTokens,
            lavExchangeTokensSuccess,
            lavTokensCollected,
            offerWallBinding,
            lvLimitBox,
            rvCheckInStepBottom,
            rvCheckInStepTop,
            rvContainer,
            svRoot,
            swbPush,
            tvCheckInLabelNewUser,
            tvCheckInStepTip,
            tvCheckInTitle,
            tvExchange,
            tvGems,
            tvGemsCount,
            tvLimitBox,
            tvTokens,
            tvTokensCount,
            vCheckInStepVertical,
            vsError
        )
    }
}
