/*
 * Shows a progress indicator for 1.5 seconds, then decides whether to show the tag selection panel
 * or go straight to the main screen. A missing result, missing data or any skip condition sends
 * the user on with the caller's log.mdl and log.et. Otherwise the panel binding is built once and
 * cached in dialogHelper, then filled with fourteen tags in an order chosen by Settings.gender2.
 * Both buttons launch enterMainActivity: tvTop passes true and tvGo passes false.
 */
package com.elnonix.manga.main

import android.view.View
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import com.beldelio.eventlog.EventLog
import com.beldelio.eventlog.SideWalkLog
import com.elnonix.manga.R
import com.elnonix.manga.libbase.BaseApp
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import unnamed.ItemListAdapter
import unnamed.ResultInfo
import android.provider.Settings
import unnamed.SplashBinding
import unnamed.WaitForFreeDetailBinding
import unnamed.clickWithFlag

// 冷启流程的偏好标签选择环节：
// 读取冷启返回的用户初始化信息（ModelNewUserInit）判断是否需要展示选择面板，
// 满足条件时懒初始化 SplashBinding 的 birthStub ViewStub 构建 RecyclerView 标签列表，
// 否则直接跳转主界面。
internal suspend fun SplashActivity.showBirthSelection(log: EventLog) {
    showProgress()
    // Suspends without blocking the main thread, so the progress indicator stays up for 1.5
    // seconds before the result is read.
    delay(1500)
    hideProgress()
    val modelJson = (viewModel.userInitResult.value as ResultInfo<*>?)
    if (modelJson == null) {
        enterMainActivity(log.mdl, log.et, true)
        return
    }

    val model = modelJson.data as ModelNewUserInit?
    if (model == null) {
        enterMainActivity(log.mdl, log.et, true)
        return
    }
    // Any one of these skips the panel: the guide is not requested, it is already done, it was
    // already shown by this view model, the app is in debug mode, or Settings.language2 is above
    // zero.
    if (!model.showGuide
        || model.isGuided
        || viewModel.isGuideShown
        || (BaseApp.inst.isDebugMode)
        || Settings.language2 > 0
    ) {
        enterMainActivity(log.mdl, log.et, true)
        return
    }

    SideWalkLog.logEvent(EventLog(2, "2.103", pageName, pageSource))
    // shows the genre tag selection view
    val binding = dialogHelper?.also {
        it.root.visibility = View.VISIBLE
    } ?: {
        val tempBinding = (this.binding as SplashBinding).birthStub.inflate()
        WaitForFreeDetailBinding.bind(tempBinding)
    }().also {
        dialogHelper = it
    }
    with(binding) {
        // Posting waits until tvTop is laid out, then extends the list's bottom padding by the
        // navigation bar height.
        tvTop.post {
            rvContainer.setPadding(
                rvContainer.paddingLeft,
                rvContainer.paddingTop,
                rvContainer.paddingRight,
                rvContainer.paddingBottom + getNavigationBarHeight()
            )
        }
        val itemsAdapter = ItemListAdapter(pageName, pageSource)
        val selection = itemsAdapter.selectedTags
        rvContainer.layoutManager = GridLayoutManager(this@showBirthSelection, 2)
        rvContainer.adapter = itemsAdapter
        itemsAdapter.items.run {
            clear()
            // The tags and the adapter's selection are both cleared, so a reused panel starts with
            // no choices.
            selection.clear()
            // Both branches add the same fourteen tags. A value of 1 puts the action genres first,
            // and any other value leads with the romance genres.
            if (Settings.gender2 == 1) {
                addAll(
                    listOf(
                        "Action Fantasy",
                        "Urban Action",
                        "Isekai",
                        "Eastern Fantasy",
                        "Counterattack",
                        "Levelup",
                        "Horror",
                        "Modern Love",
                        "Romance Fantasy",
                        "BL & GL",
                        "Billionaire",
                        "Eastern Romance",
                        "Drama",
                        "Strong Female Lead"
                    )
                )
            } else {
                addAll(
                    listOf(
                        "Billionaire",
                        "Romance Fantasy",
                        "BL & GL",
                        "Modern Love",
                        "Drama",
                        "Eastern Romance",
                        "Strong Female Lead",
                        "Action Fantasy",
                        "Urban Action",
                        "Isekai",
                        "Eastern Fantasy",
                        "Counterattack",
                        "Levelup",
                        "Horror"
                    )
                )
            }
        }
        // The whole list was replaced, so a full refresh is needed.
        itemsAdapter.notifyDataSetChanged()
        tvGo.run {
            // The selection was just cleared, so the button starts disabled and shows
            // choose_least.
            isEnabled = selection.isNotEmpty()
            text =
                if (selection.isNotEmpty()) {
                    getString(R.string.done)
                } else {
                    getString(R.string.choose_least)
                }
        }
        // Each adapter callback re-evaluates the selection and enables tvGo with the done text
        // once at least one tag is picked.
        itemsAdapter.setCallback { _, _, _ ->
            tvGo.run {
                isEnabled = selection.isNotEmpty()
                text =
                    if (selection.isNotEmpty()) {
                        getString(R.string.done)
                    } else {
                        getString(R.string.choose_least)
                    }
            }
        }

        tvTop.run {
            clickWithFlag {
                lifecycleScope.launch {
                    enterMainActivity(pageName, pageSource, true)
                }
            }
        }

        tvGo.clickWithFlag {
            // Hides the panel before leaving. tvTop leaves the panel visible and passes true
            // instead of false.
            root.visibility = View.GONE
            lifecycleScope.launch {
                enterMainActivity(pageName, pageSource, false)
            }
        }
    }
}
