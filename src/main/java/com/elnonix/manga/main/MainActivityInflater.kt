/*
 * Inflates the main activity layout and looks up each view the binding needs in a fixed order,
 * stopping at the first one that is not found. The id variable is set just before every lookup, so
 * after an early exit it names the missing view for the error message. Each lookup casts to the
 * expected widget type, so a view that exists but has another type throws ClassCastException
 * instead of being reported as missing.
 */
package com.elnonix.manga.main

import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import androidx.fragment.app.FragmentContainerView

import com.jalralin.libstyle.CustomTextView

import com.elnonix.manga.databinding.ActivityMainBinding
import unnamed.BindingViews
import unnamed.ErrorUtils
import unnamed.Ids
import unnamed.Layouts

// Inflates activity_main and binds its views; the first missing view is reported by its resource name.
internal object MainActivityInflater : (LayoutInflater) -> ActivityMainBinding? {
    override fun invoke(inflater: LayoutInflater): ActivityMainBinding? {
        // No parent is given, so the root's layout params are not applied here; the caller
        // attaches the returned root.
        val view = inflater.inflate(Layouts.activity_main, null, false)
        // This starts at the first view looked up, so the report is correct even if that first
        // lookup fails.
        var id = Ids.bg_bottom
        // return@run leaves only this block and falls through to the error report. The return at
        // the end of the block is a non-local return from invoke, since run is inline.
        run {
            val bgBottom: View = BindingViews.findView(id, view) ?: return@run
            id = Ids.group_tab
            val groupTab = BindingViews.findView(id, view) as Group? ?: return@run
            id = Ids.iv_category
            val ivCategory = BindingViews.findView(id, view) as ImageView? ?: return@run
            id = Ids.iv_explore
            val ivExplore = BindingViews.findView(id, view) as ImageView? ?: return@run
            id = Ids.iv_mine
            val ivMine = BindingViews.findView(id, view) as ImageView? ?: return@run
            id = Ids.iv_mine_new
            BindingViews.findView(id, view) as ImageView? ?: return@run
            id = Ids.iv_premium
            val ivPremium = BindingViews.findView(id, view) as ImageView? ?: return@run
            id = Ids.iv_premium_guide
            val ivPremiumGuide = BindingViews.findView(id, view) as ImageView? ?: return@run
            id = Ids.iv_profile
            val ivProfile = BindingViews.findView(id, view) as ImageView? ?: return@run
            id = Ids.iv_profile_new
            val ivProfileNew = BindingViews.findView(id, view) as ImageView? ?: return@run
            id = Ids.ll_download_manage
            val llDownloadManage = BindingViews.findView(id, view) as ConstraintLayout? ?: return@run
            id = Ids.rl_main_container
            val rlMainContainer = BindingViews.findView(id, view) as FragmentContainerView? ?: return@run
            id = Ids.tv_category
            val tvCategory = BindingViews.findView(id, view) as CustomTextView? ?: return@run
            id = Ids.tv_download_all_toggle
            val tvDownloadAllToggle = BindingViews.findView(id, view) as CustomTextView? ?: return@run
            id = Ids.tv_download_delete
            val tvDownloadDelete = BindingViews.findView(id, view) as CustomTextView? ?: return@run
            id = Ids.tv_explore
            val tvExplore = BindingViews.findView(id, view) as CustomTextView? ?: return@run
            id = Ids.tv_mine
            val tvMine = BindingViews.findView(id, view) as CustomTextView? ?: return@run
            id = Ids.tv_premium
            val tvPremium = BindingViews.findView(id, view) as CustomTextView? ?: return@run
            id = Ids.tv_profile
            val tvProfile = BindingViews.findView(id, view) as CustomTextView? ?: return@run
            id = Ids.v_category
            val vCategory: View = BindingViews.findView(id, view) ?: return@run
            id = Ids.v_divider_manage
            val vDividerManage: View = BindingViews.findView(id, view) ?: return@run
            id = Ids.v_explore
            val vExplore: View = BindingViews.findView(id, view) ?: return@run
            id = Ids.v_line
            val vLine: View = BindingViews.findView(id, view) ?: return@run
            id = Ids.v_mine
            val vMine: View = BindingViews.findView(id, view) ?: return@run
            id = Ids.v_mine_guide
            BindingViews.findView(id, view) ?: return@run
            id = Ids.v_premium
            val vPremium: View = BindingViews.findView(id, view) ?: return@run
            id = Ids.v_premium_guide
            val vPremiumGuide: View = BindingViews.findView(id, view) ?: return@run
            id = Ids.v_profile
            val vProfile: View = BindingViews.findView(id, view) ?: return@run
            // The layout root must itself be a ConstraintLayout, or this cast throws.
            return ActivityMainBinding(
                view as ConstraintLayout, bgBottom,
                groupTab, ivCategory, ivExplore, ivMine, ivPremium,
                ivPremiumGuide, ivProfile, ivProfileNew, llDownloadManage, rlMainContainer,
                tvCategory, tvDownloadAllToggle, tvDownloadDelete, tvExplore, tvMine,
                tvPremium, tvProfile, vCategory, vDividerManage, vExplore,
                vLine, vMine, vPremium, vPremiumGuide, vProfile
            )
        }
        // This is reached only after an early exit. getResourceName turns the last id into its
        // package:type/entry name, for example a name ending in id/tv_mine when that view is
        // absent. null is returned only if the call above does not throw.
        ErrorUtils.throwNullPointer("Missing required view with ID: " + view.resources.getResourceName(id))
        return null
    }
}
