package com.elnonix.manga.profile.setting

import android.view.KeyEvent

import androidx.lifecycle.ViewModelProvider

import com.beldelio.eventlog.SideWalkLog
import com.elnonix.manga.R
import com.elnonix.manga.databinding.ActivityLanguageBinding
import com.elnonix.manga.libbase.BaseActivity
import com.elnonix.manga.libbase.BaseApp
import com.elnonix.manga.libbase.view.CustomDialog
import com.elnonix.manga.libbase.viewmodel.MsgViewModel
import com.elnonix.manga.util.NotificationHelper

import di.o0_2

import dialog.ChangeLanguageListener

import common.AppViewModelOwner
import common.UIHelper

import event.LanguageSettingClosedEvent

import util.LanguageManager
import com.elnonix.manga.libbase.util.LogUtil
import com.elnonix.manga.libbase.util.StatusBarUtil

import config.GuideHelper
import config.MsgManager

import event.AppEventBus

class LanguageActivity : BaseActivity<ActivityLanguageBinding>(ActivityLanguageBinding::inflate) {

    override fun showToolbar(): Boolean = true

    override fun dispatchKeyEvent(event: KeyEvent?): Boolean {
        // Back is caught on key-down and consumed, so it posts the same closed event as the
        // toolbar back() before finishing.
        if (event?.action == KeyEvent.ACTION_DOWN) {
            when (event.keyCode) {
                KeyEvent.KEYCODE_BACK -> {
                    AppEventBus.post(LanguageSettingClosedEvent())
                    finish()
                    return true
                }
            }
        }
        return super.dispatchKeyEvent(event)
    }

    // Stores the new language and relaunches this screen so it takes effect
    fun restart(lan: Int) {
        BaseApp.inst().clear()
        SideWalkLog.reset()
        LogUtil.d("Language", "change language to $lan in LanguageActivity")
        GuideHelper.saveLanguage(lan)

        // The screen is finished and restarted from the same intent, so a fresh instance is built
        // after the new language has been stored.
        finish()
        val baseIntent = intent
        UIHelper.startActivity(this, baseIntent)
        overridePendingTransition(R.anim.fade, R.anim.fade)

        // This removes every notification the app has posted, not only ones tied to this screen.
        NotificationHelper.getInstance().notificationManager.cancelAll()

        // Runs after this screen has been relaunched. The view model comes from the app-wide
        // store, so the unread counts pushed here reach every observer of it, not only this
        // screen.
        BaseApp.inst().launch(o0_2.b) {
            GuideHelper.reload()
            ViewModelProvider(
                AppViewModelOwner.viewModelStore,
                ViewModelProvider.AndroidViewModelFactory.getInstance(BaseApp.inst())
            ).get(MsgViewModel::class.java).apply {
                unreadMsgCount.j(MsgManager.getUnreadMsgCount())
                unreadReplyCount.j(MsgManager.getUnreadReplyCount())
                unreadLikeCount.j(MsgManager.getUnreadLikeCount())
                unreadNoticeCount.j(MsgManager.getUnreadNoticeCount())
            }
        }
    }

    override fun initView() {
        StatusBarUtil.init(this)
        toolbar?.setTitle(R.string.language)
        // Only the row matching the stored language is selected. An unknown value selects none.
        binding.tvLanguage0.isSelected = LanguageManager.getLanguage() == 0
        binding.tvLanguage1.isSelected = LanguageManager.getLanguage() == 1
        binding.tvLanguage3.isSelected = LanguageManager.getLanguage() == 3
        binding.tvLanguage2.isSelected = LanguageManager.getLanguage() == 2
    }

    override fun initData() {

    }

    override fun setListeners() {
        with(UIHelper) {
            binding.tvLanguage0.setOnDebouncedClick {
                // Tapping the language already in use does nothing, with no dialog and no restart.
                if (LanguageManager.getLanguage() == 0) return@setOnDebouncedClick
                confirmLanguageChange(this@LanguageActivity, 0)
            }
            binding.tvLanguage1.setOnDebouncedClick {
                if (LanguageManager.getLanguage() == 1) return@setOnDebouncedClick
                confirmLanguageChange(this@LanguageActivity, 1)
            }
            binding.tvLanguage3.setOnDebouncedClick {
                if (LanguageManager.getLanguage() == 3) return@setOnDebouncedClick
                confirmLanguageChange(this@LanguageActivity, 3)
            }
            binding.tvLanguage2.setOnDebouncedClick {
                if (LanguageManager.getLanguage() == 2) return@setOnDebouncedClick
                confirmLanguageChange(this@LanguageActivity, 2)
            }
        }
    }

    override fun back() {
        AppEventBus.post(LanguageSettingClosedEvent())
        finish()
    }

    override fun initObserver() {

    }

    companion object {
        @JvmStatic
        fun confirmLanguageChange(activity: LanguageActivity, lan: Int) {
            // A logged-in user must confirm in a dialog, handled by ChangeLanguageListener, before
            // anything changes. A logged-out user switches at once.
            if (BaseApp.inst().isLogin) {
                val dialog = CustomDialog.create(
                    activity,
                    "",
                    activity.getString(R.string.tips_exit_account),
                    activity.getString(R.string.ok),
                    activity.getString(R.string.cancel),
                    ChangeLanguageListener(activity, lan),
                    false
                )
                dialog.show()
            } else {
                activity.restart(lan)
            }
        }
    }
}
