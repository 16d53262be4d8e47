/*
 * Shows the notification settings screen and edits four settings. Update and comment notifications
 * are integer levels: they are shown as labels and changed through a three-item dialog whose
 * choice is handled by the listener classes. The editor switch sends its new state to the server
 * through ApiClient. The download switch writes only to local preferences and AppConfig. Tapping a
 * row flips its switch, so the switch's change listener handles both row taps and direct switch
 * taps.
 */
package com.elnonix.manga.activities.setting

import androidx.appcompat.app.AlertDialog

import com.elnonix.manga.R
import com.elnonix.manga.databinding.ActivityNotificationBinding
import com.elnonix.manga.libbase.BaseActivity

import ja.ClickListenerWrapper
import ab.DisplayUtils
import com.elnonix.manga.libbase.constant.AppConfig
import com.elnonix.manga.libbase.http.ApiClient
import app.common.base.feature.setting.CommentsNotificationListener
import app.common.base.feature.setting.UpdateNotificationListener

/**
 * 设置->消息通知Activity
 */
class NotificationActivity : BaseActivity<ActivityNotificationBinding>() {

    override fun back() {
        finish()
    }

    override fun supportToolBar(): Boolean {
        return true
    }

    override fun destroy() {

    }

    override fun initCustom() {
        DisplayUtils.setup(this)
        toolbar?.setTitle(R.string.notification)
    }

    override fun initData() {
        binding.tvUpdate.setText(
            when(AppConfig.updateNotification) {
                1 -> R.string.off
                in 2..5 -> R.string.on
                else -> R.string.app_name
            }
        )
        binding.tvComments.setText(
            when(AppConfig.commentsNotification) {
                1 -> R.string.off
                in 2..5 -> R.string.on
                else -> R.string.app_name
            }
        )
        binding.swbEditor.isChecked = AppConfig.editorNotification
        binding.swbDownload.isChecked = AppConfig.downloadNotification
    }

    override fun setListener() {
        super.setListener()

        binding.llUpdateNotification.setOnClickListener(ClickListenerWrapper {
            val builder = AlertDialog.Builder(this, R.style.Theme_AlertDialog)
            builder.setCancelable(true)
            val items = arrayOf<CharSequence>(
                getString(R.string.off), getString(R.string.on),
                getString(R.string.app_name)
            )
            // The dialog items are ordered off, on, app_name, so the listener receives index 0, 1
            // or 2 in that order.
            builder.setItems(items, UpdateNotificationListener(this))
            builder.create().show()
        })

        binding.llCommentsNotification.setOnClickListener(ClickListenerWrapper {
            val builder = AlertDialog.Builder(this, R.style.Theme_AlertDialog)
            builder.setCancelable(true)
            val items = arrayOf<CharSequence>(
                getString(R.string.off), getString(R.string.on),
                getString(R.string.app_name)
            )
            builder.setItems(items, CommentsNotificationListener(this))
            builder.create().show()
        })

        // Sends 1 or 0 with a final argument of 3; unlike the download switch, it does not write
        // AppConfig.editorNotification here.
        binding.swbEditor.setOnCheckedChangeListener { _, isChecked ->
            ApiClient.updateNotificationSettings(
                ApiClient.getInstance(),
                0, 0, if (isChecked) 1 else 0, 3
            )
        }

        binding.swbDownload.setOnCheckedChangeListener { _, isChecked ->
            AppConfig.prefs.putBoolean("download_notification", isChecked)
            AppConfig.downloadNotification = isChecked
        }

        binding.llEditorNotification.setOnClickListener(ClickListenerWrapper {
            // Changing isChecked fires the switch's change listener, so a row tap takes the same
            // path as tapping the switch itself.
            binding.swbEditor.isChecked = !binding.swbEditor.isChecked
        })

        binding.llDownloadNotification.setOnClickListener(ClickListenerWrapper {
            binding.swbDownload.isChecked = !binding.swbDownload.isChecked
        })
    }
}
