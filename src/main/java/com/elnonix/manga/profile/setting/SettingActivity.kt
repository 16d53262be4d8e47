package com.elnonix.manga.profile.setting

import android.app.Dialog
import android.content.Intent
import android.text.format.Formatter
import android.view.View
import android.webkit.CookieManager
import android.webkit.WebStorage
import android.webkit.WebView
import com.beldelio.eventlog.EventLog
import com.beldelio.eventlog.SideWalkLog
import com.facebook.drawee.backends.pipeline.Fresco
import com.facebook.login.LoginManager
import com.google.firebase.auth.FirebaseAuth
import com.elnonix.manga.R
import com.elnonix.manga.databinding.ActivitySettingBinding
import com.elnonix.manga.libbase.BaseActivity
import com.elnonix.manga.libbase.http.APIBuilder
import com.elnonix.manga.libbase.view.CustomDialog
import com.elnonix.manga.libbase.viewmodel.UserViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import unnamed.AppContext
import unnamed.AppSettings
import unnamed.DialogBuilder
import unnamed.ToastUtils
import unnamed.UiUtils
import unnamed.setClickCallback
import java.util.concurrent.CancellationException

/**
 * The settings list that the profile tab opens: language, notifications, cache, privacy and data,
 * about, and log out (api/new/user/logout, answered in [LogoutCallback]).
 */
class SettingActivity : BaseActivity<ActivitySettingBinding>(ActivitySettingBinding::inflate) {

    /** The logout response: the guest ids the server hands back; missing keys stay null. */
    data class ModelLogOUt(val userId: String?, val acId: String?)

    /** The logout and clear-cache confirmations, each built on first use and reused after. */
    @JvmField
    var updateLauncher: Dialog? = null

    @JvmField
    var cacheLauncher: Dialog? = null

    override fun supportToolBar(): Boolean = true

    override fun initCustom() {
        toolbar?.setTitle(R.string.settings)
    }

    /** Logout is offered only to a logged-in user. */
    override fun initData() {
        binding.tvLanguage.setText(
            when (AppSettings.language.takeIf { it >= 0 } ?: 0) {
                5 -> R.string.language_fr
                6 -> R.string.language_pt
                1 -> R.string.language_in_id
                7 -> R.string.language_es
                else -> R.string.language_en
            }
        )
        binding.tvLogout.visibility =
            if (AppContext.viewModel(UserViewModel::class.java).isLogin()) View.VISIBLE else View.GONE
        initCacheSize()
    }

    override fun setListener() {
        super.setListener()
        binding.tvNotification.setClickCallback { open(NOTIFICATION) }
        binding.llCache.setClickCallback { showClearCache() }
        binding.tvPrivacyData.setClickCallback {
            UiUtils.startActivityWithDefaults(this, Intent(this, PrivacyDataActivity::class.java), null, null, 14)
        }
        binding.tvAboutUs.setClickCallback { open(ABOUT) }
        binding.tvLogout.setClickCallback { logout() }
        binding.llLanguage.setClickCallback {
            // The event is logged first; its mdl and et go along to the language screen.
            val event = EventLog(1, "2.84.6")
            SideWalkLog.logEvent(event)
            val intent = Intent().setClassName(this, CHANGE_LANGUAGE)
            intent.putExtra("is_splash", false)
            UiUtils.startContextWithDefaults(this, intent, event.mdl, event.et, 2)
            // The bottom-in and bottom-out animations go with this launch.
            overridePendingTransition(R.anim.anim_bottom_in, R.anim.anim_bottom_out)
        }
    }

    private fun open(className: String) {
        UiUtils.startActivityWithDefaults(this, Intent().setClassName(this, className), null, null, 14)
    }

    private fun logout() {
        if (updateLauncher == null) {
            updateLauncher = DialogBuilder.createConfirmDialog(
                this, "", getString(R.string.account_logout_warn), getString(R.string.dlg_confirm),
                getString(R.string.dlg_cancel),
                object : CustomDialog.DialogListener {
                    override fun onConfirm() {
                        // The progress stays up until LogoutCallback answers.
                        showProgress()
                        launch(Dispatchers.IO) {
                            val request = APIBuilder("api/new/user/logout")
                            request.callback = LogoutCallback(this@SettingActivity)
                            request.post()
                        }
                    }

                    override fun cancel() {}
                },
                true
            )
        }
        updateLauncher?.let { UiUtils.showDialog(it) }
    }

    private fun showClearCache() {
        if (cacheLauncher == null) {
            cacheLauncher = DialogBuilder.createConfirmDialog(
                this, null, getString(R.string.account_clear_cache_content),
                getString(R.string.account_clear_cache_confirm), getString(R.string.dlg_cancel),
                object : CustomDialog.DialogListener {
                    override fun onConfirm() {
                        // Image caches are cleared at once so the label and toast show right
                        // away; the files go on IO.
                        if (Fresco.hasBeenInitialized()) Fresco.getImagePipeline().clearCaches()
                        updateCacheSizeText("0 KB", false)
                        ToastUtils.show(R.string.succeeded)
                        launch(Dispatchers.IO) { cacheDir.listFiles()?.forEach { it.deleteRecursively() } }
                        // A temporary WebView exists only to clear the WebView disk cache.
                        val helpWebView = WebView(this@SettingActivity)
                        helpWebView.clearCache(true)
                        helpWebView.destroy()
                        WebStorage.getInstance().deleteAllData()
                        CookieManager.getInstance().removeAllCookies(null)
                        CookieManager.getInstance().flush()
                    }

                    override fun cancel() {}
                },
                true
            )
        }
        cacheLauncher?.let { UiUtils.showDialog(it) }
    }

    /** Sizing touches disk, so it runs on IO; more than 300 MB gets the clean marker. */
    private fun initCacheSize() {
        launch(Dispatchers.IO) {
            val size = cacheDir.walkTopDown().filter { it.isFile }.sumOf { it.length() }
            val text = if (size > 0) Formatter.formatShortFileSize(this@SettingActivity, size) else "0 KB"
            withContext(Dispatchers.Main) { updateCacheSizeText(text, size > 1024L * 1024 * 300) }
        }
    }

    fun updateCacheSizeText(size: String, needClean: Boolean) {
        binding.tvCacheSize.text = size
        binding.tvCacheSize.isSelected = needClean
    }

    fun showFailure(message: String) {
        hideProgress()
        ToastUtils.show(message)
    }

    fun showLoginInvalid() {
        hideProgress()
    }

    /** The user is now the guest the server handed back: the screen closes. */
    fun showLogoutDone() {
        hideProgress()
        binding.tvLogout.visibility = View.GONE
        ToastUtils.show(R.string.succeeded)
        back()
    }

    /** Sends the exit-account event (code 1009). */
    fun uploadLogoutEvent() {
        SideWalkLog.logEvent(EventLog.Builder(1, "1009").addParam("name", "exit_app_account").build())
    }

    /** Signs out of Facebook and Firebase; a failing provider never stops the logout. */
    fun firebaseLogout() {
        try {
            LoginManager.getInstance().logOut()
        } catch (e: Throwable) {
            if (e is CancellationException) throw e
            e.printStackTrace()
        }
        FirebaseAuth.getInstance().signOut()
    }

    override fun back() {
        finish()
    }

    override fun destroy() {
    }

    companion object {
        const val NOTIFICATION = "com.elnonix.manga.profile.setting.NotificationActivity"
        const val ABOUT = "com.elnonix.manga.profile.setting.AboutActivity"
        const val CHANGE_LANGUAGE = "com.elnonix.manga.profile.ChangeLanguageDialog"
    }
}
