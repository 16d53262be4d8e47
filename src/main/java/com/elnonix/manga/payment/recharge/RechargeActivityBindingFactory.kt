/*
 * Inflates the recharge screen layout and builds an ActivityRechargeBinding by looking up each
 * child view by ID in a fixed order. The lookups run inside a run block. The first absent view
 * leaves the block, and its ID, still held in id, is reported through ErrorLogger before null is
 * returned. When every lookup succeeds, the binding is returned straight from invoke, so the
 * report is skipped.
 */
package com.elnonix.manga.payment.recharge

import android.view.LayoutInflater
import android.view.ViewStub
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import androidx.legacy.widget.Space
import androidx.recyclerview.widget.RecyclerView
import com.facebook.drawee.view.SimpleDraweeView
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.jalralin.libstyle.CustomTextView
import com.elnonix.manga.databinding.ActivityRechargeBinding
import com.elnonix.manga.view.DisableLongClickTextView
import unnamed.ErrorLogger
import unnamed.LayoutRes
import androidx.viewbinding.ViewBindings
import unnamed.ViewIds

/**
 * Being a function object, it can be passed wherever a (LayoutInflater) ->
 * ActivityRechargeBinding? is expected; callers must handle the null result.
 */
object RechargeActivityBindingFactory : (LayoutInflater) -> ActivityRechargeBinding? {

    override fun invoke(inflater: LayoutInflater): ActivityRechargeBinding? {
        // Inflated with no parent and attachToRoot false, so the returned root is not attached
        // anywhere until the caller attaches it.
        val rootView = inflater.inflate(LayoutRes.activity_recharge, null, false)
        // id is updated before each lookup, so after a failed lookup it still names the view that
        // was missing, as used in the report below.
        var id = ViewIds.cl_banner_btn
        run {
            // The ?: only covers a view that is absent; a view of another type makes the as cast
            // throw ClassCastException instead of reaching the report.
            val clBannerBtn = ViewBindings.findChildViewById(rootView, id) as ConstraintLayout? ?: return@run
            id = ViewIds.cl_layout
            // This view, iv_banner_free, iv_banner_gems and space_icon must exist, but their
            // results are dropped and never passed to the binding.
            ViewBindings.findChildViewById(rootView, id) as ConstraintLayout? ?: return@run
            id = ViewIds.group_banner
            val groupBanner = ViewBindings.findChildViewById(rootView, id) as Group? ?: return@run
            id = ViewIds.iv_banner
            val ivBanner = ViewBindings.findChildViewById(rootView, id) as SimpleDraweeView? ?: return@run
            id = ViewIds.iv_banner_early
            val ivBannerEarly = ViewBindings.findChildViewById(rootView, id) as ImageView? ?: return@run
            id = ViewIds.iv_banner_free
            ViewBindings.findChildViewById(rootView, id) as ImageView? ?: return@run
            id = ViewIds.iv_banner_gems
            ViewBindings.findChildViewById(rootView, id) as ImageView? ?: return@run
            id = ViewIds.iv_banner_plus_1
            val ivBannerPlus1 = ViewBindings.findChildViewById(rootView, id) as ImageView? ?: return@run
            id = ViewIds.iv_banner_plus_2
            val ivBannerPlus2 = ViewBindings.findChildViewById(rootView, id) as ImageView? ?: return@run
            id = ViewIds.iv_close_discount
            val ivCloseDiscount = ViewBindings.findChildViewById(rootView, id) as ImageView? ?: return@run
            id = ViewIds.iv_discount
            val ivDiscount = ViewBindings.findChildViewById(rootView, id) as ImageView? ?: return@run
            id = ViewIds.rv_container
            val rvContainer = ViewBindings.findChildViewById(rootView, id) as RecyclerView? ?: return@run
            id = ViewIds.space_icon
            ViewBindings.findChildViewById(rootView, id) as Space? ?: return@run
            id = ViewIds.srl_container
            val srlContainer = ViewBindings.findChildViewById(rootView, id) as SmartRefreshLayout? ?: return@run
            id = ViewIds.tv_banner_btn
            val tvBannerBtn = ViewBindings.findChildViewById(rootView, id) as CustomTextView? ?: return@run
            id = ViewIds.tv_banner_early
            val tvBannerEarly = ViewBindings.findChildViewById(rootView, id) as CustomTextView? ?: return@run
            id = ViewIds.tv_banner_free
            val tvBannerFree = ViewBindings.findChildViewById(rootView, id) as CustomTextView? ?: return@run
            id = ViewIds.tv_banner_gems
            val tvBannerGems = ViewBindings.findChildViewById(rootView, id) as CustomTextView? ?: return@run
            id = ViewIds.tv_description
            val tvDescription = ViewBindings.findChildViewById(rootView, id) as CustomTextView? ?: return@run
            id = ViewIds.tv_expire
            val tvExpire = ViewBindings.findChildViewById(rootView, id) as CustomTextView? ?: return@run
            id = ViewIds.tv_help
            val tvHelp = ViewBindings.findChildViewById(rootView, id) as DisableLongClickTextView? ?: return@run
            id = ViewIds.tv_recharge_tips
            val tvRechargeTips = ViewBindings.findChildViewById(rootView, id) as CustomTextView? ?: return@run
            id = ViewIds.tv_time
            val tvTime = ViewBindings.findChildViewById(rootView, id) as CustomTextView? ?: return@run
            id = ViewIds.vs_error
            val vsError = ViewBindings.findChildViewById(rootView, id) as ViewStub? ?: return@run
            // This return leaves invoke itself, not just the run block; the root must be a
            // ConstraintLayout or this cast throws.
            return ActivityRechargeBinding(
                rootView as ConstraintLayout,
                clBannerBtn,
                groupBanner,
                ivBanner,
                ivBannerEarly,
                ivBannerPlus1,
                ivBannerPlus2,
                ivCloseDiscount,
                ivDiscount,
                rvContainer,
                srlContainer,
                tvBannerBtn,
                tvBannerEarly,
                tvBannerFree,
                tvBannerGems,
                tvDescription,
                tvExpire,
                tvHelp,
                tvRechargeTips,
                tvTime,
                vsError
            )
        }
        // Reached only through a return@run, so getResourceName resolves the ID of the first
        // missing view.
        ErrorLogger.report("Missing required view with ID: " + rootView.resources.getResourceName(id))
        return null
    }
}
