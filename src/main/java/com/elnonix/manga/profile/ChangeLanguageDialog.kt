/*
 * Screen for choosing the app language. initCustom logs entry events and shows the check mark on
 * the row that matches AppSettings.language. setListener gives the close button and five option
 * rows a LanguageOptionClickAction. restart either asks for confirmation first or switches at once
 * through applyLanguage, which updates the language through BaseApp and then finishes. The finish
 * override adds its own exit transition, so both back and applyLanguage leave through it.
 */
package com.elnonix.manga.profile

import android.view.View
import com.beldelio.eventlog.EventLog
import com.beldelio.eventlog.SideWalkLog
import com.elnonix.manga.databinding.DialogLanguageBinding
import com.elnonix.manga.libbase.BaseActivity
import com.elnonix.manga.libbase.BaseApp
import androidx.core.app.NotificationManagerCompat
import kotlinx.coroutines.Dispatchers
import unnamed.AndroidViewUtils
import unnamed.AnimRes
import unnamed.AppSettings
import unnamed.DialogBuilder
import unnamed.LanguageOptionClickAction
import unnamed.StringResourceIds
import unnamed.UiUtils

class ChangeLanguageDialog : BaseActivity<DialogLanguageBinding>(DialogLanguageBinding::inflate) {
    companion object {
        const val initialValue = 0
    }

    /**
     * When BaseApp's isStarted is true, the switch waits on a dialog whose LanguageRestartListener
     * gets the same languageType. Otherwise applyLanguage runs at once.
     */
    fun restart(languageType: Int) {
        if (BaseApp.getInstance().isStarted) {
            DialogBuilder.createDialog(
                this@ChangeLanguageDialog,
                "",
                getString(StringResourceIds.change_language_when_downloading),
                getString(StringResourceIds.label_continue),
                getString(StringResourceIds.dlg_cancel),
                LanguageRestartListener(this@ChangeLanguageDialog, languageType),
                false
            )
                .show()
        } else {
            applyLanguage(languageType)
        }
    }

    /** Switches to [languageType] at once, clears the app's notifications and closes. */
    fun applyLanguage(languageType: Int) {
        // All steps run in one coroutine on the main dispatcher, so hideProgress and finish come
        // only after updateLanguage returns. cancelAll removes every notification this app posted,
        // not just ones from this screen.
        launch(Dispatchers.Main) {
            showProgress()
            BaseApp.updateLanguage(languageType)
            NotificationManagerCompat.from(this@ChangeLanguageDialog).cancelAll()
            hideProgress()
            finish()
            // Runs after finish(), whose override has already requested anim_null and
            // anim_bottom_out, so this anim_null/anim_null request comes last.
            UiUtils.applyActivityTransition(
                this@ChangeLanguageDialog,
                AnimRes.anim_null,
                AnimRes.anim_null,
                true
            )
        }
    }

    /**
     * Closing goes through the finish override, so back also gets the bottom-out exit transition.
     */
    override fun back() {
        finish()
    }

    override fun destroy() {
    }

    override fun finish() {
        super.finish()
        UiUtils.applyActivityTransition(
            this,
            AnimRes.anim_null,
            AnimRes.anim_bottom_out,
            true
        )
    }

    override fun initCustom() {
        AndroidViewUtils.setLightStatusBarIfDark(this, true)
        intent.getBooleanExtra("is_splash", false)
        // Six events are logged on every initCustom call, and all of them carry preMdl and
        // preMdlID.
        SideWalkLog.logEvent(EventLog(4, "2.118", preMdl, preMdlID))
        SideWalkLog.logEvent(EventLog(2, "2.118.1", preMdl, preMdlID))
        SideWalkLog.logEvent(EventLog(2, "2.118.2", preMdl, preMdlID))
        SideWalkLog.logEvent(EventLog(2, "2.118.3", preMdl, preMdlID))
        SideWalkLog.logEvent(EventLog(2, "2.118.4", preMdl, preMdlID))
        SideWalkLog.logEvent(EventLog(2, "2.118.5", preMdl, preMdlID))
        // Show the check mark next to the currently selected language
        binding.run {
            // A negative language value counts as 0. Code 0 shows ivEnCheck, 1 shows ivInCheck, 5
            // shows ivFrCheck, 6 shows ivPtCheck and 7 shows ivEsCheck; any other code, such as 3,
            // leaves every mark hidden.
            ivEnCheck.visibility =
                if ((AppSettings.language.takeIf { it >= 0 } ?: 0) == 0) {
                    View.VISIBLE
                } else {
                    View.GONE
                }
            ivFrCheck.visibility =
                if ((AppSettings.language.takeIf { it >= 0 } ?: 0) == 5) {
                    View.VISIBLE
                } else {
                    View.GONE
                }
            ivPtCheck.visibility =
                if ((AppSettings.language.takeIf { it >= 0 } ?: 0) == 6) {
                    View.VISIBLE
                } else {
                    View.GONE
                }
            ivInCheck.visibility =
                if ((AppSettings.language.takeIf { it >= 0 } ?: 0) == 1) {
                    View.VISIBLE
                } else {
                    View.GONE
                }
            ivEsCheck.visibility =
                if ((AppSettings.language.takeIf { it >= 0 } ?: 0) == 7) {
                    View.VISIBLE
                } else {
                    View.GONE
                }
        }
    }

    override fun initData() {
    }

    override fun supportToolBar(): Boolean = false

    override fun setListener() {
        super.setListener()
        binding.apply {
            // Each click action gets this activity and a position from 0 (ivClose) to 5 (clEs).
            // These positions differ from the AppSettings.language codes used in initCustom; for
            // example, clFr passes 2 while ivFrCheck shows for 5.
            UiUtils.setClickCallback(ivClose, LanguageOptionClickAction(this@ChangeLanguageDialog, 0))
            UiUtils.setClickCallback(clEn, LanguageOptionClickAction(this@ChangeLanguageDialog, 1))
            UiUtils.setClickCallback(clFr, LanguageOptionClickAction(this@ChangeLanguageDialog, 2))
            UiUtils.setClickCallback(clIn, LanguageOptionClickAction(this@ChangeLanguageDialog, 3))
            UiUtils.setClickCallback(clPt, LanguageOptionClickAction(this@ChangeLanguageDialog, 4))
            UiUtils.setClickCallback(clEs, LanguageOptionClickAction(this@ChangeLanguageDialog, 5))
        }
    }
}
