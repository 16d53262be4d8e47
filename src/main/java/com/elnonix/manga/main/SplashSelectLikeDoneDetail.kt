/*
 * For a new user, logs an event and shows the likeStub panel. The panel's list callback continues
 * into showBirthSelection with the event it receives, and tvTop skips straight to the main screen.
 * Other users have userBirth copied from userBirth2 and enter the main screen with the given
 * preMdl and preMdlID.
 */
package com.elnonix.manga.main

import android.view.View
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.beldelio.eventlog.EventLog
import com.beldelio.eventlog.SideWalkLog
import kotlinx.coroutines.launch
import unnamed.GiftSuccessAdapter
import unnamed.LayoutSelectAgeBinding
import unnamed.Settings
import unnamed.SplashBinding
import unnamed.clickWithFlag

// 冷启「选择喜欢的标签/偏好」完成之后：
// 新用户时上报曝光事件并懒初始化 SplashBinding 的 likeStub ViewStub 展示下一步选择面板；
// 否则记录用户生日后直接跳转主界面。
internal suspend fun SplashActivity.selectLikeDoneDetail(isNew: Boolean, preMdl: String, preMdlID: String) {
    if (isNew) {
        SideWalkLog.logEvent(EventLog(2, "2.52", pageName, pageSource))
        // Uses the same inflate-once pattern as the birth panel, with the binding cached in
        // overlayBinding.
        val binding = overlayBinding?.also {
            it.root.visibility = View.VISIBLE
        } ?: {
            val tempBinding = (this.binding as SplashBinding).likeStub.inflate()
            LayoutSelectAgeBinding.bind(tempBinding)
        }().also {
            overlayBinding = it
        }
        with(binding) {
            tvTop.run {
                post {
                    // Offsets the panel using tvTop's width. At a width of 670 px and density 3,
                    // 120 minus 21.99 truncates to 98.
                    root.y = (width * 12f / 67 - 7.33f * resources.displayMetrics.density).toInt().toFloat()
                }
                clickWithFlag {
                    lifecycleScope.launch {
                        enterMainActivity(pageName, pageSource, true)
                    }
                }
            }
            with (rvContainer) {
                layoutManager =
                    LinearLayoutManager(this@selectLikeDoneDetail, LinearLayoutManager.VERTICAL, false)
                val itemsAdapter = GiftSuccessAdapter(4)
                adapter = itemsAdapter
                // Each callback from the list adapter launches showBirthSelection in
                // lifecycleScope.
                itemsAdapter.setCallback { event ->
                    lifecycleScope.launch {
                        showBirthSelection(event)
                    }
                }
            }
        }
    } else {
        val userBirth2 = Settings.userBirth2
        Settings.userBirth = userBirth2
        enterMainActivity(preMdl, preMdlID, false)
    }
}
