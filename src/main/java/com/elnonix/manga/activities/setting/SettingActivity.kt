/*
 * Settings screen: its rows open sub-screens, clear caches, check for a Play update and log out.
 * initCustom registers on the event bus and records the current language, and destroy unregisters
 * it. initData fills the language label, the logout row, the update marker and the cache size,
 * which it measures on a background pool. Logout goes through a confirm dialog and an ApiRequest
 * whose LogoutCallback calls back into firebaseLogout, uploadLogoutEvent and back. back() is also
 * where the back key leads: it notifies listeners and refreshes shared view models before
 * finishing. A language-change event restarts the screen.
 */
package com.elnonix.manga.activities.setting

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.content.pm.ApplicationInfo
import android.content.pm.PackageManager
import android.view.KeyEvent
import android.view.View

import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.ViewModelProvider

import com.facebook.login.LoginManager
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.firebase.auth.FirebaseAuth
import com.linecorp.linesdk.api.LineApiClientBuilder
import com.elnonix.manga.R
import com.elnonix.manga.databinding.ActivitySettingBinding
import com.elnonix.manga.libbase.BaseActivity
import com.elnonix.manga.libbase.BaseApp
import com.elnonix.manga.libbase.UpdateVersionViewModel
import com.elnonix.manga.libbase.new_device.NewDeviceViewModel
import com.elnonix.manga.libbase.util.NetworkUtils
import com.elnonix.manga.libbase.viewmodel.UserViewModel
import com.elnonix.manga.profile.ChangeLanguageDialog
import com.elnonix.manga.profile.setting.AboutActivity
import com.elnonix.manga.profile.setting.NotificationActivity
import com.elnonix.manga.profile.setting.PrivacyDataActivity
import com.elnonix.manga.profile.setting.SystemMessageActivity

import com.elnonix.manga.libbase.constant.AppConstants
import unnamed.ActivityNavigator
import unnamed.SettingClickHandler
import unnamed.AppContext
import ja.ClickListenerWrapper
import com.elnonix.manga.libbase.config.AccountSettings
import com.elnonix.manga.libbase.constant.AppConfig
import repackaged.comic.app.base.config.CachePaths
import com.elnonix.manga.util.EventBusHelper
import ma.ApiRequest
import com.elnonix.manga.libbase.model.APIModel
import com.elnonix.manga.view.DialogHelper
import unnamed.ToastUtils
import unnamed.ActivityHelper
import repackaged.comic.app.base.util.FileUtil
import repackaged.comic.app.base.util.Logger
import com.elnonix.manga.libbase.util.RegionHelper
import repackaged.comic.app.base.util.SizeFormatter
import repackaged.comic.app.base.util.ThreadPool
import repackaged.comic.app.feature.cache.CacheCleanTask
import repackaged.comic.app.module.events.EventSettingExit
import repackaged.comic.app.module.events.EventSettingLanguageChanged
import repackaged.comic.app.module.events.EventSettingUpdate
import androidx.core.content.ContextCompat
import com.beldelio.eventlog.EventLog
import com.beldelio.eventlog.SideWalkLog
import com.facebook.drawee.backends.pipeline.Fresco
import com.google.android.play.core.appupdate.AppUpdateManagerFactory
import com.google.android.play.core.appupdate.AppUpdateOptions
import com.twitter.sdk.android.core.SessionManager
import com.twitter.sdk.android.core.Twitter
import com.twitter.sdk.android.core.TwitterCore

import java.util.UUID

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.json.JSONArray
import org.json.JSONObject

class SettingActivity : BaseActivity<ActivitySettingBinding>(ActivitySettingBinding::inflate) {

    companion object {

        /**
         * Any exception from building or starting the intent is caught, and the launch then does
         * nothing. When intercept is false, the click timer is neither checked nor updated.
         */
        fun launch(context: Context, intercept: Boolean, mdl: String, mdlId: String) {
            val intent = Intent(context, SettingActivity::class.java)
            if (intercept) {
                // a second launch within 500 ms of the last one is ignored
                val currentTime = System.currentTimeMillis()
                val interval = currentTime - ActivityNavigator.lastClickTime
                // The range starts at 1, so an interval of 0 (same millisecond) or a negative one
                // (clock moved back) still launches. For example, last 1000 and now 1300 gives
                // 300, which is ignored.
                if (interval in 1L..500L) return
                ActivityNavigator.lastClickTime = currentTime
            }
            try {
                intent.putExtra("extras_mdl", mdl)
                intent.putExtra("extras_mdl_id", mdlId)
                context.startActivity(intent)
            } catch (e: Exception) {
            }
        }
    }

    /**
     * Filled by Gson from the logout response. It exposes only getters, and equality and hashing
     * cover just the two ids.
     */
    class LogoutModel() : APIModel() {
        private var userId: String? = null
        private var acId: String? = null

        fun getUserId(): String? {
            return userId
        }

        fun getAcId(): String? {
            return acId
        }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is LogoutModel) return false
            if (userId != other.userId) return false
            if (acId != other.acId) return false
            return true
        }

        override fun hashCode(): Int {
            var result = userId?.hashCode() ?: 0
            // The usual 31-multiplier combination with null counted as 0. Two models with both ids
            // null hash to 0 and are equal.
            result = 31 * result + (acId?.hashCode() ?: 0)
            return result
        }

        override fun toString(): String {
            return "ModelLogOUt(userId=$userId, acId=$acId)"
        }
    }

    /**
     * Stays -1 until initCustom stores the real language. languageChanged compares against it.
     */
    private var currentLanguage = -1
    /**
     * Both dialogs are built on first use and then reused, so their callbacks keep referring to
     * this activity.
     */
    private var dlgLogoutWarn: Dialog? = null
    private var dlgClearCache: AlertDialog? = null

    override fun supportToolBar(): Boolean {
        return true
    }

    override fun setListener() {
        super.setListener()
        binding.llLanguage.setOnClickListener(ClickListenerWrapper<View> {
            ActivityNavigator.startActivity(
                this,
                Intent(this, ChangeLanguageDialog::class.java)
            )
        })
        binding.tvNotification.setOnClickListener(ClickListenerWrapper<View> {
            ActivityNavigator.startActivity(
                this,
                Intent(this, NotificationActivity::class.java)
            )
        })
        binding.llCache.setOnClickListener(ClickListenerWrapper<View> {
            showClearCache()
        })
        binding.tvPrivacyData.setOnClickListener(ClickListenerWrapper<View> {
            ActivityNavigator.startActivity(
                this,
                Intent(this, PrivacyDataActivity::class.java)
            )
        })
        binding.llUpdate.setOnClickListener(ClickListenerWrapper<View> {
            checkUpdate()
        })
        binding.tvAboutUs.setOnClickListener(ClickListenerWrapper<View> {
            ActivityNavigator.startActivity(
                this,
                Intent(this, AboutActivity::class.java)
            )
        })
        binding.tvLogout.setOnClickListener(ClickListenerWrapper<View> {
            logout()
        })
        // The dark-mode row opens its screen through the settings rows' handler.
        findViewById<View>(R.id.ll_dark_mode)?.setOnClickListener(ClickListenerWrapper<View> {
            SettingClickHandler(this, 6).invoke(it)
        })
        // The system messages (api/new/message/list), with the event of the profile's message entry.
        findViewById<View>(R.id.tv_system_message)?.setOnClickListener(ClickListenerWrapper<View> {
            val log = EventLog(1, "2.4.7")
            SystemMessageActivity.start(this, log.mdl, log.et)
            SideWalkLog.logEvent(log)
        })
    }

    /**
     * Returns early while a download is in progress. Both Play Core listeners run on the main
     * executor, so hideProgress and the toasts touch views on the UI thread.
     */
    private fun checkUpdate() {
        val updateViewModel = ViewModelProvider(
            AppContext.appViewModelStore,
            ViewModelProvider.AndroidViewModelFactory.getInstance(BaseApp.instance)
        ).get(UpdateVersionViewModel::class.java)
        if (updateViewModel.isDownloading()) {
            ToastUtils.show(R.string.downloading)
            return
        }
        showProgress()
        val appUpdateManager = AppUpdateManagerFactory.create(applicationContext)
        val checkTask = appUpdateManager.appUpdateInfo
        val that = this
        checkTask.addOnSuccessListener(
            ContextCompat.getMainExecutor(this),
            { info ->
                that.hideProgress()
                // availability 2: an update is available
                if (info.updateAvailability() == 2 && info.isUpdateTypeAllowed(AppUpdateOptions.defaultOptions(0))) appUpdateManager.startUpdateFlowForResult(
                    info, 0, that, 0
                ) else ToastUtils.show(R.string.up_to_date)
            }
        )
        checkTask.addOnFailureListener(ContextCompat.getMainExecutor(this)) { e ->
            that.hideProgress()
            // A failed lookup shows the exception's text as the toast.
            ToastUtils.showText(e.toString())
        }
    }

    /**
     * The confirm action shows progress and sends the logout request, tagged with this activity's
     * HTTP tag. Cancel only closes the dialog. The outcome arrives in LogoutCallback.
     */
    fun logout() {
        if (dlgLogoutWarn == null) {
            dlgLogoutWarn = DialogHelper.createDialog(
                this,
                "",
                getString(R.string.home_logout),
                getString(R.string.logout),
                getString(R.string.cancel),
                object : DialogHelper.DialogCallback {
                    override fun cancel() {
                    }

                    override fun confirm() {
                        showProgress()
                        val request = ApiRequest("api/new/user/logout")
                        request.setTag(getHttpTag())
                        request.callback = LogoutCallback(this@SettingActivity)
                        request.execute()
                    }
                },
                true
            )
        }
        dlgLogoutWarn?.let {
            try {
                // Skips show() when the dialog is already visible. Any exception from show() is
                // caught so that a tap never crashes the screen.
                if (!it.isShowing) it.show()
            } catch (e: Exception) {
            }
        }
    }

    fun showClearCache() {
        if (dlgClearCache == null) {
            dlgClearCache = DialogHelper.createDialog(
                this,
                null,
                getString(R.string.about_tip),
                getString(R.string.about_item_size),
                getString(R.string.cancel),
                object : DialogHelper.DialogCallback {
                    override fun cancel() {
                    }

                    // The label is set to "0 KB" at once, while CacheCleanTask still runs on the
                    // pool. The displayed size therefore does not wait for the file deletion to
                    // finish.
                    override fun confirm() {
                        val controller = Fresco.getImagePipeline()
                        controller.clearMemoryCaches()
                        controller.clearDiskCaches()
                        updateImageCacheSize("0 KB", false)
                        ToastUtils.show(R.string.clear_success)
                        ThreadPool.execute(CacheCleanTask)
                    }
                },
                true
            )
        }
        dlgClearCache?.let {
            try {
                if (!it.isShowing) it.show()
            } catch (e: Exception) {
            }
        }
    }

    /**
     * needClean puts the marker dot at the start of the size text. false removes all four compound
     * drawables.
     */
    private fun updateImageCacheSize(size: String, needClean: Boolean) {
        binding.tvCacheSize.text = size
        if (needClean) {
            binding.tvCacheSize.setCompoundDrawablesWithIntrinsicBounds(
                R.mipmap.ic_setting_cached_clean_dot,
                0,
                0,
                0
            )
        } else {
            binding.tvCacheSize.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
        }
    }

    /**
     * Sums, on a background thread, Fresco's main disk cache (0 if Fresco is not initialized) and
     * the sizes of five cache directories. The label is then updated on the UI thread.
     */
    private fun initImageCacheSize() {
        val that = this
        ThreadPool.execute {
            val imgCache =
                if (Fresco.hasBeenInitialized()) {
                    Fresco.getImagePipelineFactory().diskCachesStoreSupplier.get().mainFileCache.size.coerceAtLeast(0L) // -1 while unknown
                } else 0L
            val size = imgCache + FileUtil.getSize(CachePaths.imageCachePath, null) + FileUtil.getSize(
                CachePaths.chapterCachePath, null
            ) + FileUtil.getSize(CachePaths.tempCachePath, null) + FileUtil.getSize(
                CachePaths.webCachePath, null
            ) + FileUtil.getSize(CachePaths.getCompressCachePath(), null)
            var cacheSize = "0 KB"
            var needClean = false
            // more than 300 MB gets the clean marker
            if (size > 1024 * 1024 * 300) {
                needClean = true
            }
            // A total of 0 keeps "0 KB". Otherwise the first two elements of SizeFormatter's
            // result are joined without a separator.
            if (size > 0) {
                val array = SizeFormatter.format(size)
                cacheSize = array[0] + array[1]
            }
            val title = cacheSize
            val flag = needClean
            that.runOnUiThread {
                updateImageCacheSize(title, flag)
            }
        }
    }

    private fun initUpdate() {
        // The update marker shows only when the built version code is below
        // AppConfig.mUpdateVersion. For example, 120 < 125 makes it visible, and equal values hide
        // it.
        if (AppConstants.APP_VERSION_CODE.toInt() < AppConfig.mUpdateVersion) {
            binding.llUpdate.findViewById<View>(R.id.tv_update)!!.visibility = View.VISIBLE
        } else {
            binding.llUpdate.findViewById<View>(R.id.tv_update)!!.visibility = View.GONE
        }
    }

    /**
     * Signs out of Google, Facebook, Twitter and LINE in order, all inside one try. An exception
     * at any step skips the steps after it in that block, but the Firebase sign-out below it still
     * runs.
     */
    fun firebaseLogout() {
        try {
            val ai: ApplicationInfo = packageManager.getApplicationInfo(
                packageName,
                PackageManager.GET_META_DATA
            )
            // The ClientId meta-data must be present. If it is null, !! throws and the catch skips
            // the remaining provider sign-outs.
            val myKey = ai.metaData.getString("com.google.android.gms.ClientId")
            val gOptions = GoogleSignInOptions.Builder(
                GoogleSignInOptions.DEFAULT_SIGN_IN
            )
            val gSignInClient = GoogleSignIn.getClient(
                this,
                gOptions.requestIdToken(myKey!!).requestEmail().build()
            )
            gSignInClient.signOut()

            val loginManager = LoginManager.getInstance()
            loginManager.logOut()

            // Twitter must be initialized before TwitterCore's session manager is read.
            Twitter.initialize(AppContext.getInstance())
            (TwitterCore.getInstance().sessionManager as SessionManager).clearActiveSession()

            val lineAuthManager = LineApiClientBuilder(
                AppContext.getInstance(),
                getString(R.string.line_channel_id)
            ).build()
            lineAuthManager.logout()

        } catch (ex: Exception) {
            ex.printStackTrace()
        }

        // Outside the try, so Firebase is signed out even when a provider step failed.
        val firebaseAuth = FirebaseAuth.getInstance()
        firebaseAuth.signOut()
    }

    /**
     * Language codes 1, 2 and 3 map to their labels, and any other value shows "auto". The logout
     * row is visible only while UserViewModel reports a login.
     */
    override fun initData() {
        binding.tvLanguage.setText(
            when (RegionHelper.getLanguage()) {
                1 -> R.string.indonesia
                2 -> R.string.language_en
                3 -> R.string.thai
                else -> R.string.auto
            }
        )
        val userViewModel = ViewModelProvider(
            AppContext.appViewModelStore,
            ViewModelProvider.AndroidViewModelFactory.getInstance(BaseApp.instance)
        ).get(UserViewModel::class.java)
        if (!userViewModel.isLogin()) {
            binding.tvLogout.visibility = View.GONE
        } else {
            binding.tvLogout.visibility = View.VISIBLE
        }
        initUpdate()
        initImageCacheSize()
    }

    override fun initCustom() {
        ActivityHelper.init(this)
        currentLanguage = RegionHelper.getLanguage()
        // Paired with unregister in destroy; without it languageChanged would never be delivered.
        EventBusHelper.register(this)
        toolbar?.setTitle(R.string.settings)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun languageChanged(event: EventSettingLanguageChanged) {
        Logger.d(
            "Language",
            "SettingActivity received EventSettingLanguageChanged, current language: $currentLanguage"
        )
        // currentLanguage is updated before relaunching, so a repeated event for the same language
        // does nothing. The relaunch passes intercept false, so the click timer cannot block it.
        // It reuses the module extras this screen was opened with.
        if (currentLanguage != RegionHelper.getLanguage()) {
            currentLanguage = RegionHelper.getLanguage()
            finish()
            launch(this, false, preMdl, preMdlID)
            overridePendingTransition(R.anim.activity_sliding_not, R.anim.activity_sliding_not)
        }
    }

    /**
     * Reached from the back key and from the logout callback. It posts the exit and update events
     * and marks the shared user state as loading. It then re-initializes NewDeviceViewModel's user
     * status before finishing.
     */
    override fun back() {
        EventBusHelper.post(EventSettingExit())
        EventBusHelper.post(EventSettingUpdate(true))

        val userViewModel = ViewModelProvider(
            AppContext.appViewModelStore,
            ViewModelProvider.AndroidViewModelFactory.getInstance(BaseApp.instance)
        ).get(UserViewModel::class.java)
        userViewModel.loading.postValue(true)
        ViewModelProvider(
            AppContext.appViewModelStore,
            ViewModelProvider.AndroidViewModelFactory.getInstance(BaseApp.instance)
        ).get(NewDeviceViewModel::class.java)
            .initUserStatus()
        finish()
    }

    override fun destroy() {
        EventBusHelper.unregister(this)
    }

    override fun dispatchKeyEvent(event: KeyEvent): Boolean {
        // Only the back key's down event is consumed and routed to back(). Every other event,
        // including the back key's up event, goes to the default dispatch.
        return if (event.action == KeyEvent.ACTION_DOWN && event.keyCode == KeyEvent.KEYCODE_BACK) {
            back()
            true
        } else {
            super.dispatchKeyEvent(event)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // 1 is treated as failure. Other codes, including RESULT_CANCELED, show nothing.
        if (requestCode == 0) {
            when (resultCode) {
                Activity.RESULT_OK -> ToastUtils.show(R.string.update_start)
                1 -> ToastUtils.show(R.string.update_failed)
            }
        }
    }

    fun uploadLogoutEvent() {
        try {
            // The time is the local clock plus AccountSettings.timeOffset. clickId is a random
            // UUID, a hyphen and that timestamp, so it is unique per logout.
            val timeStamp = System.currentTimeMillis() + AccountSettings.timeOffset
            val data = JSONArray()
            val event = JSONObject()
            event.put("name", "exit_app_account")
            event.put("code", "1009")
            event.put("clickId", "${UUID.randomUUID()}-$timeStamp")
            event.put("time", timeStamp)
            event.put("isNetwork", NetworkUtils.isConnected())
            event.put("clickVal", 1)
            event.put("info", JSONObject())
            data.put(event)

            // Each event goes to the event log (the app's uploader).
            for (i in 0 until data.length()) data.getJSONObject(i).let {
                SideWalkLog.logEvent(EventLog.Builder(1, it.getString("code")).addParam("name", it.getString("name"))
                    .addParam("clickId", it.getString("clickId")).build())
            }
        } catch (e: Exception) {
            // A JSON or logging failure is printed and swallowed, so the logout flow in
            // LogoutCallback continues.
            e.printStackTrace()
        }
    }
}
