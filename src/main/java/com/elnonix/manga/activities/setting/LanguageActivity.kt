/*
 * Lists the selectable languages, marks the one matching RegionHelper.region() and switches the
 * app to another on tap. A switch goes through changeLanguage: when BaseApp.instance.isStarted is
 * set, the user must first confirm in a dialog, and confirming clears downloads and stops
 * DownLoadService. restart then saves the new language, relaunches this activity and cancels the
 * app's notifications. Leaving by back, whether through the toolbar or the hardware key, always
 * posts EventSettingLanguageChanged, whether or not anything changed.
 */
package com.elnonix.manga.activities.setting

import android.content.Intent
import android.view.KeyEvent
import androidx.lifecycle.ViewModelProvider
import com.elnonix.manga.R
import com.elnonix.manga.databinding.ActivityLanguageBinding
import com.elnonix.manga.download.DownLoadService
import com.elnonix.manga.libbase.BaseActivity
import com.elnonix.manga.libbase.BaseApp
import com.elnonix.manga.libbase.viewmodel.MsgViewModel
import unnamed.ActivityNavigator
import android.view.View
import androidx.core.app.NotificationManagerCompat
import unnamed.AppContext
import ja.ClickListenerWrapper
import com.elnonix.manga.view.DialogHelper
import com.elnonix.manga.util.EventBusHelper
import unnamed.DownloadEventBus
import kotlinx.coroutines.Dispatchers
import com.elnonix.manga.libbase.util.LogUtil
import com.elnonix.manga.libbase.util.RegionHelper
import com.elnonix.manga.libbase.util.StatusBarUtil
import unnamed.ClearDownloadEvent
import repackaged.comic.app.module.events.EventSettingLanguageChanged

class LanguageActivity : BaseActivity<ActivityLanguageBinding>(ActivityLanguageBinding::inflate) {
    override fun supportToolBar() = true

    /**
     * Fires even when no language was changed, so listeners must tolerate an unchanged setting.
     */
    override fun back() {
        EventBusHelper.post(EventSettingLanguageChanged())
        finish()
    }

    override fun destroy() {

    }

    /**
     * Only the key-down of BACK is handled and consumed, so the default back handling does not
     * also run and the event is posted exactly once per press.
     */
    override fun dispatchKeyEvent(event: KeyEvent): Boolean {
        if (event.action == KeyEvent.ACTION_DOWN) {
            if (event.keyCode == KeyEvent.KEYCODE_BACK) {
                back()
                return true
            }
        }
        return super.dispatchKeyEvent(event)
    }

    override fun initData() {

    }

    override fun initCustom() {
        StatusBarUtil.init(this)
        toolbar?.setTitle(R.string.text_language)

        // The region codes map to rows as 1 Indonesian, 2 Chinese, 3 Thai, and anything else
        // English; each branch clears the end drawable on every row except the selected one.
        when (RegionHelper.region()) {
            1 -> {
                binding.tvEnglish.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
                binding.tvIndonesia.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_settings_card_radio_selected, 0)
                binding.tvThailand.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
                binding.tvChinese.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
            }
            2 -> {
                binding.tvEnglish.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
                binding.tvIndonesia.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
                binding.tvThailand.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
                binding.tvChinese.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_settings_card_radio_selected, 0)
            }
            3 -> {
                binding.tvEnglish.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
                binding.tvIndonesia.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
                binding.tvThailand.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_settings_card_radio_selected, 0)
                binding.tvChinese.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
            }
            else -> {
                binding.tvEnglish.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_settings_card_radio_selected, 0)
                binding.tvIndonesia.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
                binding.tvThailand.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
                binding.tvChinese.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
            }
        }
    }

    override fun setListener() {
        super.setListener()
        binding.tvEnglish.setOnClickListener(ClickListenerWrapper<View>{
            // Tapping the language already in use does nothing; the codes here must stay in step
            // with the mapping in initCustom.
            if (RegionHelper.region() != 0) {
                changeLanguage(0)
            }
        })
        binding.tvIndonesia.setOnClickListener(ClickListenerWrapper<View>{
            if (RegionHelper.region() != 1) {
                changeLanguage(1)
            }
        })
        binding.tvThailand.setOnClickListener(ClickListenerWrapper<View>{
            if (RegionHelper.region() != 3) {
                changeLanguage(3)
            }
        })
        binding.tvChinese.setOnClickListener(ClickListenerWrapper<View>{
            if (RegionHelper.region() != 2) {
                changeLanguage(2)
            }
        })
    }

    private fun changeLanguage(language: Int) {
        // When isStarted is set, switching needs confirmation because it clears pending download
        // tasks; Cancel leaves the language unchanged.
        if (BaseApp.instance.isStarted) {
            val downLoadDialog = DialogHelper.createDialog(
                this, "", getString(
                    R.string.uncompleted_task_hint
                ), getString(R.string.global_confirm), getString(R.string.global_cancel), object :
                    DialogHelper.DialogCallback {
                    override fun confirm() {
                        // Downloads are cleared and the service stopped before restart, so no task
                        // continues under the old setting.
                        DownloadEventBus.post(ClearDownloadEvent())
                        stopService(Intent(this@LanguageActivity, DownLoadService::class.java))
                        restart(language)
                    }

                    override fun cancel() {

                    }

                },
                false
            )
            downLoadDialog.show()
        } else {
            restart(language)
        }
    }

    /**
     * Runs on a background dispatcher started from restart: MsgViewModel's counts start over in
     * the new language.
     */
    private fun refreshLanguage() {
        // The app-wide ViewModelStore reaches the same MsgViewModel the rest of the app uses, even
        // though this activity has already finished.
        val viewModel = ViewModelProvider(
            AppContext.appViewModelStore,
            ViewModelProvider.AndroidViewModelFactory.getInstance(
                BaseApp.instance
            )
        )
        viewModel.get(MsgViewModel::class.java).changeLanguage()
    }

    /**
     * Order matters: the new language is saved (with the event log switched to it) before this
     * activity is finished and relaunched with its own intent.
     */
    private fun restart(language: Int) = launch(Dispatchers.Main) {
        // Runs on Main because finishing and starting activities and setting transitions must
        // happen on the UI thread.
        LogUtil.d("Language", "change language to $language in LanguageActivity")

        BaseApp.updateLanguage(language)
        finish()
        // Relaunches with the intent that started this activity, so the new instance is rebuilt
        // under the new language.
        ActivityNavigator.startActivity(this@LanguageActivity, intent)
        overridePendingTransition(R.anim.slide_up_out_short, R.anim.slide_up_out_short)
        // Removes every notification currently shown by the app.
        NotificationManagerCompat.from(this@LanguageActivity).cancelAll()
        // The message refresh is started last and off the main thread, after the relaunch has been
        // requested.
        launch(Dispatchers.IO) { refreshLanguage() }
    }
}
