/*
 * Presenter for the main screen: it turns incoming intents and EventBus events into tab switches
 * on the view, and shows at most one popup at a time. The popups are the server popup, then the
 * gift popup, then the CPM dialog. It claims reward tasks and gifts through ApiRequest and credits
 * the results to the app-scoped UserViewModel. It also runs an upgrade flow that opens a store
 * page or downloads an APK through DownloadManager, then installs it when the completion broadcast
 * arrives. State is shared through fields: currentTab steers ad visibility and popup choice,
 * popupDialog keeps popups one at a time, and downloadId with isReceiverRegistered ties the
 * download to its receiver. Call startOnlineTimer first, because it registers the EventBus
 * subscribers; release later undoes that registration and the receiver registration.
 */
package com.elnonix.manga.activities.main

import android.app.Dialog
import android.app.DownloadManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.database.Cursor
import android.graphics.Typeface
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.text.format.DateUtils
import android.util.DisplayMetrics
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.Toast

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider
import androidx.lifecycle.ViewModelProvider

import com.facebook.drawee.backends.pipeline.Fresco
import com.facebook.drawee.view.SimpleDraweeView
import com.facebook.imagepipeline.request.ImageRequestBuilder
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability
import com.google.firebase.dynamiclinks.FirebaseDynamicLinks
import com.google.gson.reflect.TypeToken
import com.beldelio.eventlog.EventLog
import com.elnonix.manga.BuildConfig
import com.elnonix.manga.R
import com.elnonix.manga.main.WebViewActivity
import com.elnonix.manga.activities.pay.DiscountGiftActivity
import com.elnonix.manga.activities.setting.GetFreeCardSuccessActivity
import com.elnonix.manga.download.DownLoadService
import com.elnonix.manga.explore.ExploreFragment
import com.elnonix.manga.fragments.setting.SettingFragment
import unnamed.ActivityNavigator
import com.elnonix.manga.libbase.BaseApp
import com.elnonix.manga.libbase.BasePresenter
import com.elnonix.manga.libbase.BlockClickListener
import com.elnonix.manga.libbase.BuildConfig as LibBaseBuildConfig
import com.elnonix.manga.libbase.appViewModelStore
import com.elnonix.manga.libbase.getAppContext
import com.elnonix.manga.libbase.config.AccountSettings
import com.elnonix.manga.libbase.config.AccountSettings1
import com.elnonix.manga.libbase.config.AccountSettings2
import com.elnonix.manga.libbase.config.AccountSettings3
import com.elnonix.manga.libbase.constant.AppConfig
import com.elnonix.manga.libbase.config.FileStorage
import com.elnonix.manga.util.EventBusHelper
import lib.manga.app.base.model.GiftItem
import ma.ApiRequest
import com.elnonix.manga.libbase.http.HttpHandler
import com.elnonix.manga.libbase.login.EmailVerifyActivity
import com.elnonix.manga.libbase.login.LoginActivity
import ua.GsonHolder
import com.elnonix.manga.wallet.cards.freeread.ModelFreeCard
import com.elnonix.manga.libbase.model.cpm.CPMData
import com.elnonix.manga.libbase.new_device.NewDeviceViewModel
import com.elnonix.manga.libbase.popup.PopupInfo
import unnamed.ToastUtils
import app.shared.core.base.util.CountFormatter
import com.elnonix.manga.libbase.util.ImageUtils
import com.elnonix.manga.libbase.util.Logger
import com.elnonix.manga.libbase.util.RegionHelper
import com.elnonix.manga.libbase.view.CustomTextView
import com.elnonix.manga.libbase.viewmodel.UserViewModel
import model.DailyTask
import com.elnonix.manga.model.event.EventBindDownloadService
import com.elnonix.manga.model.event.EventChangeTab2Category
import com.elnonix.manga.model.event.EventCheckInSuccess
import com.elnonix.manga.model.event.EventLanguageChanged
import lib.manga.app.data.reward.DataResult
import com.elnonix.manga.util.ApkDownloader
import com.elnonix.manga.util.CoinTaskToast
import com.elnonix.manga.util.JumpHelper as ContentNavigator
import com.elnonix.manga.util.NotificationHelper
import unnamed.AspectRatioControllerListener
import com.elnonix.manga.view.DialogHelper
import com.elnonix.manga.main.MainViewModel
import com.elnonix.manga.viewmodel.OnLineTimeViewModel

import java.io.File

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.json.JSONArray
import org.json.JSONObject
import com.beldelio.eventlog.SideWalkLog

/**
 * Talks to the screen only through v from BasePresenter, which may be null. Every view call
 * therefore uses ?. and turns into a no-op once release has cleared viewRef.
 */
class MainPresenterImpl(vMain: MainView) : BasePresenter<MainView>(vMain) {

    /**
     * Stays -1 until the first switchTab. switchTab passes the previous value to attachFragment
     * before overwriting it, and the ad and popup rules read the new value.
     */
    var currentTab: Int = -1

    /**
     * languageChanged compares this with RegionHelper.getAppLanguage(). While they differ, a
     * language event restarts the view and stores the new value, so a second identical event does
     * nothing.
     */
    var language: Int = -1

    var hasPendingTask: Boolean = false

    /**
     * Set when an upgrade download starts so a second startUpgradeDownload call returns early.
     * Only downloadReceiver clears it, once a successful download has been seen.
     */
    var isDownloading: Boolean = false

    /**
     * Tracks whether downloadReceiver is registered, so release and the receiver itself unregister
     * at most once. Unregistering a receiver that is not registered throws
     * IllegalArgumentException.
     */
    var isReceiverRegistered: Boolean = false

    /**
     * The dialog this presenter shows last. isPopupShowing checks it, so showPopups and
     * showGiftPopup never stack a second dialog over a visible one.
     */
    var popupDialog: Dialog? = null

    /**
     * Gifts shown by showGiftPopup. Entries with isReceived set are skipped both when drawing and
     * when claiming.
     */
    var giftList: List<GiftItem>? = null
    /**
     * Shown once by the CPM branch of showPopups, which sets it back to null after showing or when
     * a deferred deep link is active.
     */
    var cpmData: CPMData? = null
    /**
     * Number of gift claim requests still in flight. Each request adds one and each callback
     * subtracts one, and progress is hidden only when the count falls to zero or below.
     */
    var receivedCount: Int = 0

    /**
     * When receiveTask succeeds while the activity is paused, the reward is kept in these four
     * fields instead of being shown as a CoinTaskToast; when it is not paused they are reset.
     */
    var rewardProgress: Float = 0f
    var rewardType: Int = 1
    var rewardText: String = ""
    var taskCount: Int = 0

    /**
     * Upgrade description read by startUpgradeDownload, which sets it to null after starting, so a
     * later call returns early until it is set again.
     */
    var downloadInfo: DailyTask? = null

    /**
     * The reward task to claim. If it is null or blank, receiveTask does nothing and the reward ad
     * entry stays hidden.
     */
    var taskId: String? = null

    /**
     * Id of the DownloadManager job. It stays -1 when the upgrade went to a store page, and the
     * receiver ignores broadcasts while it is negative.
     */
    var downloadId: Long = -1L

    /**
     * Taken from the launch intent in handleIntent. While true, showPopups drops pending CPM data
     * instead of showing it.
     */
    var isDeferredDeepLink = false

    /**
     * The isDestroy != false test returns both when the view is null and when it is destroyed; the
     * call goes through only when isDestroy is false.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun bindDownloadService(event: EventBindDownloadService) {
        if (v?.isDestroy != false) {
            return
        }
        v?.bindDownloadService(event.force)
    }

    /**
     * The sticky event is removed before acting, so it is handled once rather than delivered again
     * on every later register. It always switches to tab 1 with sub -1 and passes on the event's
     * source.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun changeTab2Category(event: EventChangeTab2Category) {
        EventBusHelper.removeStickyEvent(event)
        switchTab(1, -1, event.source)
    }

    /**
     * Marks check-in as used on the activity-scoped MainViewModel and posts the same object back,
     * so observers see canCheckIn turn false. It does nothing when there is no activity or no
     * check-in value yet.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun checkInSuccess(event: EventCheckInSuccess) {
        EventBusHelper.removeStickyEvent(event)
        v?.activity?.let {
            val viewModel = ViewModelProvider(it, ViewModelProvider.NewInstanceFactory()).get(MainViewModel::class.java)
            val checkInInfo = viewModel.checkIn.value
            if (checkInInfo != null) {
                checkInInfo.canCheckIn = false
                viewModel.checkIn.postValue(checkInInfo)
            }
        }
    }

    /**
     * The order matters: attachFragment receives the old currentTab before it is replaced. The ad
     * and popup checks then run against the new tab; showPopups shows a popup only on tab 0, or on
     * tab 4 for a settings-page popup.
     */
    fun switchTab(targetTab: Int, sub: Int, source: String = "") {
        v?.changeTabUI(targetTab)
        v?.attachFragment(currentTab, targetTab, sub, source)
        currentTab = targetTab
        updateRewardAdVisibility()
        showPopups()
    }

    /**
     * The entry is visible only when every condition passes: ads enabled, a non-blank taskId, the
     * tab not 4 or 1, no reward ad time stamped today, and a loaded ad reported by the view. For
     * example, on tab 0 with all set but rewardAdTime today, it is hidden. A null view makes both
     * calls no-ops.
     */
    fun updateRewardAdVisibility() {
        if (!BaseApp.instance.adEnabled || taskId.isNullOrBlank() || currentTab == 4 || currentTab == 1 || DateUtils.isToday(AppConfig.rewardAdTime) || v?.hasLoadedAd() != true) {
            v?.setRewardAdVisible(false)
        } else {
            v?.setRewardAdVisible(true)
        }
    }

    /**
     * Unregisters EventBus and, if it is still registered, the download receiver; it must do both
     * while viewRef still holds the activity. Clearing viewRef last turns all later view calls
     * into no-ops.
     */
    override fun release() {
        EventBusHelper.unregister(this)
        if (isReceiverRegistered) {
            isReceiverRegistered = false
            v?.activity?.unregisterReceiver(downloadReceiver)
        }
        viewRef.clear()
    }

    /**
     * DOWNLOAD_COMPLETE arrives for every download in the system, so this looks up only downloadId
     * and treats any query error as not finished. On STATUS_SUCCESSFUL it unregisters itself,
     * clears isDownloading and calls installApk; a failed download leaves the receiver registered.
     */
    val downloadReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            if (downloadId < 0) return
            var isFinished = false
            val query = DownloadManager.Query()
            query.setFilterById(downloadId)
            val dm = context.getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager
            var cursor: Cursor? = null
            try {
                cursor = dm.query(query)
                if (cursor != null && cursor.moveToFirst()) {
                    val columnIndex = cursor.getColumnIndex(DownloadManager.COLUMN_STATUS)
                    val status = cursor.getInt(columnIndex)
                    if (status == DownloadManager.STATUS_SUCCESSFUL) {
                        isFinished = true
                    }
                }
            } catch (e: Exception) {
            } finally {
                try {
                    cursor?.close()
                } catch (e: Exception) {
                }
            }

            if (isFinished) {
                if (isReceiverRegistered) {
                    isReceiverRegistered = false
                    v?.activity?.unregisterReceiver(this)
                }
                isDownloading = false
                installApk()
            }
        }
    }

    /**
     * Type 1 downloads the APK directly. Any other type tries the store app intent, then the web
     * store page, and downloads directly only when neither resolves. downloadId is therefore a
     * real id only when ApkDownloader ran.
     */
    fun startUpgradeDownload() {
        val activity = v?.activity ?: return
        val info = downloadInfo ?: return

        if (isDownloading) return
        isDownloading = true

        val upgrade = info.upgrade
        // Without an upgrade block the URL is empty and the package falls back to this app's own
        // package name.
        val targetUrl = upgrade?.url ?: ""
        val pkgName = upgrade?.pkgName ?: getAppContext().packageName
        val type = upgrade?.type ?: 0

        downloadId = if (type == 1) {
            ApkDownloader.download(activity, targetUrl)
        } else {
            val intent = Intent(Intent.ACTION_VIEW).apply {
                `package` = "com.android.vending"
                data = Uri.parse("market://details?id=$pkgName")
            }
            // This local shadows the field and keeps -1 when a store page handles the upgrade; the
            // value of the if-expression becomes the field.
            var downloadId: Long = -1L
            if (intent.resolveActivity(activity.packageManager) != null) {
                ActivityNavigator.startActivity(activity, intent)
            } else {
                val intentWeb = Intent(Intent.ACTION_VIEW).apply {
                    data = Uri.parse("https://play.google.com/store/apps/details?id=$pkgName")
                }
                if (intentWeb.resolveActivity(activity.packageManager) != null) {
                    ActivityNavigator.startActivity(activity, intentWeb)
                } else {
                    downloadId = ApkDownloader.download(activity, targetUrl)
                }
            }
            downloadId
        }

        // Registered whether or not a download was queued. With downloadId at -1, the receiver
        // returns at once for every broadcast.
        if (!isReceiverRegistered) {
            isReceiverRegistered = true
            activity.registerReceiver(downloadReceiver, IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE))
        }

        // Consumes the upgrade info so the same offer cannot start twice.
        downloadInfo = null
    }

    /**
     * On Android O and later without the install-unknown-apps permission, it asks the view to
     * request it and returns. Nothing in this method retries the install afterwards.
     */
    fun installApk() {
        val activity = v?.activity ?: return
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            if (!activity.packageManager.canRequestPackageInstalls()) {
                v?.requestInstallPermission()
                return
            }
        }

        // Before Android Q the folder is the public Downloads folder plus the app name. From Q on
        // it is the app-specific Downloads folder, or FileStorage's root path when that is
        // unavailable. Missing folders are created.
        val fileFolderPath: File = if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            val path = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS)
            File(path, getAppContext().getString(R.string.app_name))
        } else {
            getAppContext().getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS) ?: File(FileStorage.getRootPath())
        }
        if (!fileFolderPath.exists()) {
            fileFolderPath.mkdirs()
        }

        // The installer always receives this fixed file name in the chosen folder; the downloaded
        // APK must be there under this name.
        val apkFile = File(fileFolderPath, "ElnoNix.apk")
        val intent = Intent(Intent.ACTION_VIEW).apply {
            flags = Intent.FLAG_ACTIVITY_NEW_TASK
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            val contentUri = FileProvider.getUriForFile(activity, "com.elnonix.manga.fileprovider", apkFile)
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            intent.setDataAndType(contentUri, "application/vnd.android.package-archive")
        } else {
            intent.setDataAndType(Uri.fromFile(apkFile), "application/vnd.android.package-archive")
        }

        ActivityNavigator.startActivity(activity, intent)
    }

    /**
     * A showing splash counts as a popup, so no dialog opens over it.
     */
    fun isPopupShowing(): Boolean {
        if (popupDialog?.isShowing == true || v?.isSplashShow() == true) {
            return true
        }
        return false
    }

    fun startOnlineTimer() {
        val onLineTime = ViewModelProvider(appViewModelStore,
                ViewModelProvider.AndroidViewModelFactory.getInstance(
                        BaseApp.instance)).get(OnLineTimeViewModel::class.java)
        if (!onLineTime.isStarted()) {
            onLineTime.start(AccountSettings.onlineTime)
        }
        EventBusHelper.register(this)
    }

    /**
     * Progress is shown first. The callbacks switch back to the UI thread with runOnUiThread
     * before touching the view. Reward types 1 (coins) and 3 (gems) are credited to UserViewModel;
     * other types change no balance.
     */
    fun receiveTask() {
        if (taskId.isNullOrBlank()) {
            return
        }
        runOnUiThread({
            v?.showProgress()
        })
        val request = ApiRequest("api/excitationsys/task/receive")
        request.setTag(v?.httpTag)
        request.addParam("taskId", taskId)
        request.addParam("isDouble", false)
        request.listener = object : HttpHandler.ApiCallback() {
            override fun failure(code: Int, msg: String, shouldCheckCode: Boolean) {
                runOnUiThread({
                    v?.hideProgress()
                    ToastUtils.show(msg)
                    v?.receiveAdTaskError()
                })
            }

            override fun success(response: String) {
                val result = GsonHolder.gson.fromJson<DataResult>(response,
                        object : TypeToken<DataResult>() {}.type)
                // has received
                if (result.code == 1102) {
                    val countViewModel = ViewModelProvider(appViewModelStore,
                            ViewModelProvider.AndroidViewModelFactory.getInstance(
                                    BaseApp.instance)).get(UserViewModel::class.java)
                    when (result.type) {
                        1 -> {
                            countViewModel.updateCoins(result.count)
                        }
                        3 -> {
                            countViewModel.updateGems(result.count)
                        }
                    }
                    runOnUiThread({
                        v?.hideProgress()
                        ToastUtils.showResource(R.string.has_received_not)
                    })
                    return
                }
                // Any other code above 1000 goes through failure, with msg or a fallback string.
                // For example, 1101 hides progress, shows a toast and calls receiveAdTaskError,
                // just like a network failure.
                if (result.code > 1000) {
                    failure(result.code, result.msg
                            ?: getAppContext().getString(R.string.loading_data_error), false)
                    return
                }
                val countViewModel = ViewModelProvider(appViewModelStore,
                        ViewModelProvider.AndroidViewModelFactory.getInstance(
                                BaseApp.instance)).get(UserViewModel::class.java)
                when (result.type) {
                    1 -> {
                        countViewModel.addCoins(result.count)
                    }
                    3 -> {
                        countViewModel.addGems(result.count)
                    }
                }

                runOnUiThread({
                    v?.hideProgress()
                    // When paused, the reward is kept in the fields instead of shown. Otherwise
                    // the fields are reset and CoinTaskToast shows title, count, type and
                    // taskCount at once.
                    if (v?.activity?.isOnPause == true) {
                        rewardProgress = result.count
                        rewardText = result.title ?: ""
                        rewardType = result.type
                        taskCount = result.taskCount
                    } else {
                        rewardProgress = 0f
                        rewardText = ""
                        CoinTaskToast.show(result.title ?: "", result.count, result.type, result.taskCount)
                    }
                })
            }
        }
        request.execute()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun languageChanged(msg: EventLanguageChanged) {
        Logger.d("Language", "MainActivity received EventLanguageChanged")

        // Returns when the view is null or destroyed, so a restart is never requested on a dead
        // activity.
        if (v?.isDestroy != false) {
            return
        }

        Logger.d("Language", "MainActivity received EventLanguageChanged, current language: $language")
        if (language != RegionHelper.getAppLanguage()) {
            language = RegionHelper.getAppLanguage()
            v?.restart(currentTab)
        }
    }

    /**
     * The dynamic link fetch runs only when Play services report SUCCESS, and its result is not
     * used here. Every path that keeps an activity and does not change language ends in
     * switchTab(targetTab, subTab, source); targetTab defaults to 0 and subTab to -1.
     */
    fun handleIntent(intent: Intent) {
        if (GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(getAppContext())
                == ConnectionResult.SUCCESS) {
            FirebaseDynamicLinks.getInstance()
                    .getDynamicLink(intent)
                    .addOnCompleteListener { }
        }
        var subTab = -1
        val skipType = intent.getIntExtra("skip_type", -1)
        val pushLanguage = intent.getIntExtra("push_language", -1)
        var targetTab = 0
        isDeferredDeepLink = intent.getBooleanExtra("is_deferred_deep_link", false)
        val isComics = intent.getBooleanExtra("isComicsMode", true)
        // The source is empty for comics mode, which is the default when the extra is missing, and
        // "novel" otherwise; it is passed on to attachFragment.
        val source = if (isComics) {
            ""
        } else {
            "novel"
        }
        // Without an activity it returns before any tab switch, even though isDeferredDeepLink has
        // already been updated.
        val context = v?.activity ?: return
        // A push in another language switches the app language. It unbinds and stops the download
        // service, restarts the view with this intent, clears notifications and toasts the
        // language name taken from a string array by index. It returns without switching tabs,
        // because the restarted view receives the intent again.
        if (pushLanguage >= 0 && pushLanguage != RegionHelper.getAppLanguage()) {
            Logger.d("Language", "MainActivity requestIntent changeLanguage to $pushLanguage")
            AppConfig.changeLanguage(pushLanguage)
            v?.bindDownloadService(false)
            context.stopService(Intent(context, DownLoadService::class.java))
            v?.restart(intent)
            NotificationHelper.getInstance().notificationManager.cancelAll()

            val langArrays = context.resources.getStringArray(2130903042)
            val language = langArrays[pushLanguage]
            if (language.isNotBlank()) {
                ToastUtils.makeToast(language, Toast.LENGTH_LONG)?.let { toast ->
                    try {
                        toast.show()
                    } catch (e: Exception) {
                    }
                }
            }
            return
        }
        // For skip_type 16, type 5 or a missing values extra does nothing. Types 6, 8, 10, 11, 12
        // and 17 navigate and then land on tab 4. Type 24 lands on tab 3 sub 0, and type 49 on tab
        // 3 sub 1. Any other type navigates and stays on tab 0. For example, skip_type 16 with
        // type 49 ends in switchTab(3, 1, source).
        when (skipType) {
            16 -> {
                val type = intent.getIntExtra("type", 0)
                val values = intent.getStringExtra("values")
                val sourceType = intent.getIntExtra("source_type", 57)
                if (values != null && type != 5) {
                    when (type) {
                        6, 8, 17, 10, 11, 12 -> {
                            ContentNavigator.navigate(context, type, values, sourceType)
                            targetTab = 4
                        }
                        24 -> {
                            subTab = 0
                            targetTab = 3
                        }
                        49 -> {
                            subTab = 1
                            targetTab = 3
                        }
                        else -> {
                            ContentNavigator.navigate(context, type, values, sourceType)
                        }
                    }
                }
                // A source_type of 14 also logs an event carrying the id_string extra as p280, or
                // "0" when it is missing.
                if (sourceType == 14) {
                    val topicId = intent.getStringExtra("id_string") ?: "0"
                    SideWalkLog.logEvent(EventLog(1, "2.68.13", pageInfo = "p280=${topicId}"))
                }
            }
            17 -> {
                subTab = 2
                targetTab = 3
            }
            19 -> {
                targetTab = 2
            }
            20 -> {
                // Starts email verification only when id_string is present; the tab still falls to
                // 0.
                intent.getStringExtra("id_string")?.let { token ->
                    EmailVerifyActivity.start(context, "", token)
                }
            }
            21 -> {
                // The trailing switchTab after the when also runs, so this tab is switched twice:
                // first with sub 1, then with targetTab 0 and subTab -1.
                switchTab(0, 1, "")
            }
            22 -> {
                switchTab(0, 2, "")
            }
            23 -> {
                // The invite code is checked through the activity-scoped MainViewModel only when
                // both the code and the activity exist.
                val code = intent.getStringExtra("invite_code")
                val activity = v?.activity
                if (code != null && activity != null) {
                    val viewModel = ViewModelProvider(activity, ViewModelProvider.NewInstanceFactory()).get(MainViewModel::class.java)
                    viewModel.verifyInviteCode(code)
                }
            }
            1025 -> {
                // A generic jump: the tab comes straight from tab_position, defaulting to 0.
                targetTab = intent.getIntExtra("tab_position", 0)
            }
        }
        switchTab(targetTab, subTab, source)
    }

    /**
     * Tries the popup sources in a fixed order: the server popup from NewDeviceViewModel, then the
     * gift list, then CPM data. It stops after the first dialog it shows. It returns at once when
     * the view is null or paused or when a popup or the splash is showing. Each cancel calls this
     * again, which chains the next popup.
     */
    fun showPopups() {
        if (v?.isOnPause != false || isPopupShowing()) {
            return
        }
        val activity = v?.activity ?: return
        val newDeviceVM = ViewModelProvider(appViewModelStore,
                ViewModelProvider.AndroidViewModelFactory.getInstance(BaseApp.instance))
                .get(NewDeviceViewModel::class.java)
        val popupInfo = newDeviceVM.popups.value
        // The server popup shows on tab 0, or on tab 4 only when its pageName is SettingFragment's
        // class name; on other tabs the value stays pending for a later call.
        if (popupInfo != null && popupInfo.isShow
                && (currentTab == 0
                        || (currentTab == 4 && popupInfo.pageName == SettingFragment::class.java.name))) {
            // Once a type 3 popup has been cancelled, the app version is stored. For the same or
            // an older version code it is not shown again: only its explore picture is posted, and
            // the popup is replaced with an empty PopupInfo. For example, with APP_VERSION_CODE
            // 120 and a stored 120, the dialog is suppressed.
            if (popupInfo.type == 3 && BuildConfig.APP_VERSION_CODE.toInt() <= AppConfig.discountGiftDialogVersion) {
                newDeviceVM.exploreDiscountPic.postValue(popupInfo.explorePic ?: "")
                newDeviceVM.popups.postValue(PopupInfo())
                return
            }
            // Only types 1, 3 and 4 get a dialog; any other type falls through to the gift and CPM
            // checks.
            if (popupInfo.type == 1 || popupInfo.type == 3 || popupInfo.type == 4) {
                popupDialog = DialogHelper.showPopupDialog(activity, popupInfo.cover ?: "", popupInfo.width,
                        popupInfo.height, object : DialogHelper.PopupListener {
                    override fun onConfirm(value: String) {
                        when (popupInfo.type) {
                            // A guest is sent to login with receiveCard set. A logged-in user
                            // claims the card, and a missing code counts as 1000, the success
                            // value. The returned list and expireTime open the success screen; any
                            // other code routes into failure with msg or a network error string.
                            1 -> {
                                val userViewModel = ViewModelProvider(appViewModelStore,
                                        ViewModelProvider.AndroidViewModelFactory.getInstance(BaseApp.instance))
                                        .get(UserViewModel::class.java)
                                if (!userViewModel.isLogin()) {
                                    val name = (if (currentTab == 4) SettingFragment::class.java else ExploreFragment::class.java).name
                                    LoginActivity.start(activity, receiveCard = true, sourceName = name)
                                } else {
                                    v?.showProgress()
                                    val request = ApiRequest("api/new/discountcard/receive")
                                    request.addParam("id", popupInfo.id)
                                    request.listener = object : HttpHandler.ApiCallback() {
                                        override fun failure(code: Int, msg: String, shouldCheckCode: Boolean) {
                                            runOnUiThread({
                                                v?.hideProgress()
                                                ToastUtils.show(msg)
                                            })
                                        }

                                        override fun success(response: String) {
                                            val result = JSONObject(response)
                                            val code = result.optInt("code", 1000)
                                            if (code == 1000) {
                                                val expireTime = result.optLong("expireTime", 0L)
                                                val list = GsonHolder.gson.fromJson<List<ModelFreeCard>>(result.optString("list"),
                                                        object : TypeToken<List<ModelFreeCard>>() {}.type)
                                                runOnUiThread({
                                                    v?.hideProgress()
                                                    GetFreeCardSuccessActivity.start(activity, expireTime, list)
                                                })
                                            } else {
                                                failure(code, result.optString("msg",
                                                        activity.getString(R.string.error_load_data_network)), false)
                                            }
                                        }
                                    }
                                    request.execute()
                                }
                            }
                            // A guest is sent to login with receiveGift set; a logged-in user
                            // opens the discount gift screen directly.
                            3 -> {
                                val userViewModel = ViewModelProvider(appViewModelStore,
                                        ViewModelProvider.AndroidViewModelFactory.getInstance(BaseApp.instance))
                                        .get(UserViewModel::class.java)
                                if (!userViewModel.isLogin()) {
                                    val name = (if (currentTab == 4) SettingFragment::class.java else ExploreFragment::class.java).name
                                    LoginActivity.start(activity, receiveGift = true, sourceName = name)
                                } else {
                                    DiscountGiftActivity.start(activity)
                                }
                            }
                            4 -> {
                                // The host is chosen by whether BUILD_CONFIG is above 0. The page
                                // is chosen by app language: 1, 2 and 3 each get their own page,
                                // every other value gets the default, and all of them hide
                                // navigation.
                                val host = if (LibBaseBuildConfig.BUILD_CONFIG.toInt() > 0) {
                                    "https://api.mangareader.example/"
                                } else {
                                    "https://h5.mangareader.example/"
                                }
                                val path = when (RegionHelper.getAppLanguage()) {
                                    1 -> "growth/index_in.html?hide_nav=1"
                                    2 -> "growth/index_cn.html?hide_nav=1"
                                    3 -> "growth/index_tl.html?hide_nav=1"
                                    else -> "growth/index.html?hide_nav=1"
                                }
                                WebViewActivity.start(activity, host + path)
                            }
                        }
                    }

                    override fun cancel() {
                        if (popupInfo.type == 3) {
                            val versionCode = BuildConfig.APP_VERSION_CODE.toInt()
                            AppConfig.editor.putInt("discount_gift_dialog_version", versionCode)
                            AppConfig.discountGiftDialogVersion = versionCode
                        }
                        if (popupInfo.type == 3 && !popupInfo.explorePic.isNullOrBlank()) {
                            newDeviceVM.exploreDiscountPic.postValue(popupInfo.explorePic ?: "")
                        }
                        showPopups()
                    }
                }, popupInfo.type != 1)
                // The view is told which popup closed, whatever way the dialog was dismissed.
                popupDialog?.setOnDismissListener {
                    v?.onPopupDismiss(popupInfo)
                }
                Logger.e("MainPresenter", "showMainPopup")
                // The return inside run leaves showPopups even if show threw, so gift and CPM
                // popups wait for the next call. Only a null result from showPopupDialog falls
                // through to them.
                popupDialog?.run {
                    try {
                        if (!isShowing) {
                            show()
                        }
                    } catch (e: Exception) {
                    }
                    return
                }
            }
        }

        // The gift popup takes priority over CPM data; showGiftPopup itself returns without a
        // dialog when every gift is already received.
        if (!giftList.isNullOrEmpty()) {
            Logger.e("MainPresenter", "showPremiumDialog")
            showGiftPopup()
            return
        }

        // With a deferred deep link, the CPM data is dropped and showPopups is called again. On
        // any tab other than 0, the data is kept for a later call.
        cpmData?.run {
            if (isDeferredDeepLink) {
                cpmData = null
                showPopups()
                return
            }
            if (currentTab == 0) {
                // onConfirm is empty; only the close button calls cancel, which asks the view to
                // show its limited-free content.
                val cancelListener = object : DialogHelper.ConfirmListener {
                    override fun onConfirm() {
                    }

                    override fun cancel() {
                        v?.showLimitFree()
                    }
                }
                // Builds the pageInfo string of p-keys joined by "|||" that goes with both the
                // show event and the click. A missing id or cover becomes "0", and only p14 and
                // the p172 label change with type. For example, type 3 with linkContent "88"
                // starts with "p14=88".
                val builder = StringBuilder()
                when (type) {
                    1 -> {
                        // first entry of the comma-separated list, trailing empty entries dropped
                        val bookId = try {
                            linkContent?.split(",")
                                    ?.dropLastWhile {
                                        it.isEmpty()
                                    }?.toTypedArray()
                                    ?.takeIf {
                                        it.isNotEmpty()
                                    }?.get(0) ?: "0"
                        } catch (e: Exception) {
                            "0"
                        }
                        builder.append("p14=${bookId}|||p16=0|||p18=comics|||p20=0|||p22=0|||p28=")
                                .append(cover ?: "0")
                                .append("|||p56=0|||p58=0|||p172=阅读器")
                    }
                    2 -> {
                        builder.append("p14=0|||p16=0|||p18=comics|||p20=0|||p22=0|||p28=")
                                .append(cover ?: "0")
                                .append("|||p56=0|||p58=0|||p172=H5链接")
                    }
                    3 -> {
                        builder.append("p14=")
                                .append(linkContent ?: "0")
                                .append("|||p16=0|||p18=comics|||p20=0|||p22=0|||p28=")
                                .append(cover ?: "0")
                                .append("|||p56=0|||p58=0|||p172=书籍详情页")
                    }
                    45 -> {
                        // Same extraction as type 1: the first comma-separated entry, or "0" when
                        // linkContent is null or empty.
                        val bookId = try {
                            linkContent?.split(",")
                                ?.dropLastWhile {
                                    it.isEmpty()
                                }?.toTypedArray()
                                ?.takeIf {
                                    it.isNotEmpty()
                                }?.get(0) ?: "0"
                        } catch (e: Exception) {
                            "0"
                        }
                        builder.append("p14=${bookId}|||p16=0|||p18=comics|||p20=0|||p22=0|||p28=")
                            .append(cover ?: "0")
                            .append("|||p56=0|||p58=0|||p172=快速阅读")
                    }
                    else -> {
                        builder.append("p14=0|||p16=0|||p18=comics|||p20=0|||p22=0|||p28=")
                                .append(cover ?: "0")
                                .append("|||p56=0|||p58=0|||p172=其他")
                    }
                }
                val screen = builder.toString()

                // remember the shown item in the settings of the current app language
                val itemEnd = id ?: ""
                when (RegionHelper.getAppLanguage()) {
                    1 -> {
                        AccountSettings1.editor.putString("show_cpm", itemEnd)
                        AccountSettings1.showCpm = itemEnd
                    }
                    2 -> {
                        AccountSettings2.editor.putString("show_cpm", itemEnd)
                        AccountSettings2.showCpm = itemEnd
                    }
                    3 -> {
                        AccountSettings3.editor.putString("show_cpm", itemEnd)
                        AccountSettings3.showCpm = itemEnd
                    }
                    else -> {
                        AccountSettings.editor.putString("show_cpm", itemEnd)
                        AccountSettings.showCpm = itemEnd
                    }
                }
                val view = View.inflate(activity, R.layout.dialog_cpm_layout, null)
                val img = view.findViewById<SimpleDraweeView>(R.id.iv_cover)
                val outMetrics = DisplayMetrics()
                val wm = activity.getSystemService(Context.WINDOW_SERVICE) as WindowManager
                wm.defaultDisplay.getMetrics(outMetrics)
                // The dialog is 75% of the screen width: a 1080-pixel-wide display gives (1080 *
                // 0.75).toInt() = 810. Height wraps the content.
                val width = (outMetrics.widthPixels * 0.75).toInt()

                // The cover loads with progressive rendering, and the controller reuses the image
                // view's old controller; an empty URI is used when cover is null.
                val imageRequest = ImageRequestBuilder.newBuilderWithSource(ImageUtils.parseUri(cover ?: ""))
                        .setProgressiveRenderingEnabled(true)
                        .build()
                val controller = Fresco.newDraweeControllerBuilder()
                        .setOldController(img.controller)
                        .setImageRequest(imageRequest)
                        .setControllerListener(AspectRatioControllerListener(img))
                        .build()
                img.controller = controller
                // The dialog cannot be cancelled by back or by an outside touch, so it closes only
                // through the image or close clicks below.
                val dialog = Dialog(activity, R.style.ElnoNixDialog)
                dialog.setCancelable(false)
                dialog.setCanceledOnTouchOutside(false)
                dialog.setContentView(view, LinearLayout.LayoutParams(width, LinearLayout.LayoutParams.WRAP_CONTENT))
                // A click opens the CPM target with the same pageInfo string as the show event,
                // then dismisses the dialog. The dismiss call is guarded, because it can throw if
                // the window is already gone.
                img.setOnClickListener(BlockClickListener {
                    ContentNavigator.openCpm(activity, this@run, "2.47.20", screen)
                    try {
                        if (dialog.isShowing) {
                            dialog.dismiss()
                        }
                    } catch (e: Exception) {
                    }
                })
                val close = view.findViewById<View>(R.id.close)
                // Close dismisses the dialog and then calls cancelListener.cancel, so the view
                // shows limited-free content only after an explicit close, not after an image
                // click.
                close.setOnClickListener(BlockClickListener {
                    try {
                        if (dialog.isShowing) {
                            dialog.dismiss()
                        }
                    } catch (e: Exception) {
                    }
                    cancelListener.cancel()
                })

                // The show event is logged with type 2 only when the dialog really appears, not
                // when show() throws.
                dialog.setOnShowListener {
                    SideWalkLog.logEvent(EventLog(2, "2.47.20", pageInfo = screen))
                }
                popupDialog = dialog
                dialog.setOnDismissListener {
                    updateRewardAdVisibility()
                }
                Logger.e("MainPresenter", "showCpmDialog")
                popupDialog?.run {
                    try {
                        if (!isShowing) {
                            show()
                        }
                    } catch (e: Exception) {
                    }
                }
                // Cleared after one attempt to show, so the same CPM data is never shown twice,
                // even if show() failed.
                cpmData = null
            }
        }
    }

    /**
     * Builds one horizontal, packed ConstraintLayout chain of gift icons with a separator icon
     * between each pair, and puts a count label under each icon. Nothing is shown when every gift
     * is received. It keeps the same paused-or-already-showing checks as showPopups.
     */
    fun showGiftPopup() {
        if (v?.isOnPause != false || isPopupShowing()) {
            return
        }
        val activity = v?.activity ?: return
        var hasGift = false
        val view = View.inflate(activity, R.layout.homepage_layout, null)
        val layout = view.findViewById<ConstraintLayout>(R.id.ll_gift)
        // Converts 4dp to pixels with rounding: at density 2.75 that is 11.0 + 0.5 = 11.5,
        // truncated to 11. It is used as the separator's side padding, and half of it as the gap
        // above each label.
        val padding = (4 * activity.resources.displayMetrics.density + 0.5f).toInt()
        val constraintSet = ConstraintSet()
        constraintSet.clone(layout)
        // startId is the first gift icon, which later views align to vertically. headId is the
        // last view added to the chain, and the next view is linked after it.
        var startId = 0
        var headId = 0
        giftList?.forEach {
            if (it.isReceived) {
                return@forEach
            }
            hasGift = true
            // a separator between two gifts
            if (headId != 0) {
                val img = ImageView(activity).apply {
                    id = View.generateViewId()
                    setPadding(padding, 0, padding, 0)
                    setImageResource(R.drawable.pop_icon_paascode)
                }
                layout.addView(img)
                constraintSet.constrainWidth(img.id, ConstraintSet.WRAP_CONTENT)
                constraintSet.constrainHeight(img.id, ConstraintSet.WRAP_CONTENT)
                if (startId > 0) {
                    constraintSet.connect(img.id, ConstraintSet.TOP, startId, ConstraintSet.TOP)
                    constraintSet.connect(img.id, ConstraintSet.BOTTOM, startId, ConstraintSet.BOTTOM)
                } else {
                    constraintSet.connect(img.id, ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP)
                }
                if (headId != 0) {
                    constraintSet.connect(img.id, ConstraintSet.LEFT, headId, ConstraintSet.RIGHT)
                    constraintSet.connect(headId, ConstraintSet.RIGHT, img.id, ConstraintSet.LEFT)
                }
                if (headId == 0) {
                    constraintSet.connect(img.id, ConstraintSet.LEFT, ConstraintSet.PARENT_ID, ConstraintSet.LEFT)
                }
                constraintSet.setHorizontalChainStyle(img.id, ConstraintSet.CHAIN_PACKED)
                headId = img.id
            }
            // The drawable depends on type and, for types 1 and 3, on whether giftType is 1; types
            // 4 and 5 have their own drawables, and any other type uses the card drawable.
            val resId = when (it.type) {
                1 -> {
                    if (it.giftType == 1) {
                        R.drawable.popup_bg_light_coins
                    } else {
                        R.drawable.popup_bg_coins
                    }
                }
                3 -> {
                    if (it.giftType == 1) {
                        R.drawable.popup_bg_card
                    } else {
                        R.drawable.popup_bg_gems
                    }
                }
                4 -> {
                    R.drawable.popup_bg_vip
                }
                5 -> {
                    R.drawable.popup_bg_coupons
                }
                else -> {
                    R.drawable.popup_bg_card
                }
            }
            val img = ImageView(activity).apply {
                id = View.generateViewId()
                setImageResource(resId)
            }
            layout.addView(img)
            constraintSet.constrainWidth(img.id, ConstraintSet.WRAP_CONTENT)
            constraintSet.constrainHeight(img.id, ConstraintSet.WRAP_CONTENT)
            // The first gift icon becomes startId and is pinned to the parent's top; later icons
            // copy its top and bottom, so they share its vertical centre.
            if (startId > 0) {
                constraintSet.connect(img.id, ConstraintSet.TOP, startId, ConstraintSet.TOP)
                constraintSet.connect(img.id, ConstraintSet.BOTTOM, startId, ConstraintSet.BOTTOM)
            } else {
                startId = img.id
                constraintSet.connect(img.id, ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP)
            }
            // Linking both ways, this view's left to the previous view's right and back, is what
            // makes the views one chain; the first view is linked to the parent's left instead.
            if (headId != 0) {
                constraintSet.connect(img.id, ConstraintSet.LEFT, headId, ConstraintSet.RIGHT)
                constraintSet.connect(headId, ConstraintSet.RIGHT, img.id, ConstraintSet.LEFT)
            }
            if (headId == 0) {
                constraintSet.connect(img.id, ConstraintSet.LEFT, ConstraintSet.PARENT_ID, ConstraintSet.LEFT)
            }
            constraintSet.setHorizontalChainStyle(img.id, ConstraintSet.CHAIN_PACKED)
            headId = img.id

            val number = CustomTextView(activity).apply {
                gravity = Gravity.CENTER
                setTextColor(ContextCompat.getColor(activity, R.color.text_black_1A1523))
                textSize = 12f
                setTextStyle(Typeface.BOLD)
                id = View.generateViewId()
            }
            // Gems (type 3) are formatted with false as the second CountFormatter argument and all
            // other types with true. The claim-by-task hint is added on a new line only when
            // giftType is above 1 and taskName is not blank.
            val content = StringBuilder(if (it.type == 3) {
                CountFormatter.format(it.count, false)
            } else {
                CountFormatter.format(it.count, true)
            })
            if (it.giftType > 1 && !it.taskName.isNullOrBlank()) {
                content.append("\n")
                        .append(activity.getString(R.string.complete_task_claim))
            }
            number.text = content
            layout.addView(number)
            constraintSet.constrainWidth(number.id, ConstraintSet.WRAP_CONTENT)
            constraintSet.constrainHeight(number.id, ConstraintSet.WRAP_CONTENT)
            // Each label sits under its icon, padding / 2 pixels below it, with left and right
            // tied to the icon so it stays centred under it.
            constraintSet.connect(number.id, ConstraintSet.TOP, img.id, ConstraintSet.BOTTOM, padding / 2)
            constraintSet.connect(number.id, ConstraintSet.LEFT, img.id, ConstraintSet.LEFT)
            constraintSet.connect(number.id, ConstraintSet.RIGHT, img.id, ConstraintSet.RIGHT)
        }
        if (!hasGift) {
            return
        }
        // Closes the chain on the parent's right; the chain needs both ends attached for
        // CHAIN_PACKED to centre the row.
        constraintSet.connect(headId, ConstraintSet.RIGHT, ConstraintSet.PARENT_ID, ConstraintSet.RIGHT)
        constraintSet.applyTo(layout)
        popupDialog = Dialog(activity, R.style.ElnoNixDialog)
        val outMetrics = DisplayMetrics()
        val wm = activity.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        wm.defaultDisplay.getMetrics(outMetrics)
        // The width is the screen width minus 32dp: at 1080 pixels and density 2.75, 1080 - 88 =
        // 992.
        val width = outMetrics.widthPixels - (32 * activity.resources.displayMetrics.density + 0.5f).toInt()
        popupDialog?.setContentView(view, ViewGroup.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT))
        popupDialog?.setCancelable(false)
        popupDialog?.setCanceledOnTouchOutside(false)
        val close = view.findViewById<View>(R.id.close)
        close.setOnClickListener(BlockClickListener {
            popupDialog?.run {
                try {
                    if (isShowing) {
                        dismiss()
                    }
                } catch (e: Exception) {
                }
            }
        })
        val receive = view.findViewById<View>(R.id.receive)
        // Sends one request per unreceived gift. giftType above 1 goes to the premium endpoint
        // with giftType, type and groupIds; any other gift goes to the task endpoint, and a gift
        // without taskId is skipped. Each request adds one to receivedCount, and the dialog closes
        // right away without waiting for the replies.
        receive.setOnClickListener(BlockClickListener {
            v?.showProgress()
            giftList?.forEach {
                if (it.isReceived) {
                    return@forEach
                }
                if (it.giftType > 1) {
                    val price = it.giftType
                    val cardType = it.type
                    val shopId = it.count
                    receivedCount++
                    val groupIds = JSONArray()
                    groupIds.put(BaseApp.instance.groupId.toString())
                    val request = ApiRequest("api/excitationsys/premium/gift/receive")
                    request.setTag(v?.httpTag)
                    request.addParam("giftType", price)
                    request.addParam("type", cardType)
                    request.listener = object : HttpHandler.ApiCallback() {
                        override fun failure(code: Int, msg: String, shouldCheckCode: Boolean) {
                            receivedCount--
                            runOnUiThread({
                                if (receivedCount <= 0) {
                                    v?.hideProgress()
                                }
                                ToastUtils.show(msg)
                            })
                        }

                        // The premium reply body is not read: a success credits count as coins for
                        // type 1 or gems for type 3, then hides progress if this was the last open
                        // request.
                        override fun success(response: String) {
                            receivedCount--
                            val userViewModel = ViewModelProvider(appViewModelStore,
                                    ViewModelProvider.AndroidViewModelFactory.getInstance(BaseApp.instance))
                                    .get(UserViewModel::class.java)
                            when (cardType) {
                                1 -> userViewModel.addCoins(shopId)
                                3 -> userViewModel.addGems(shopId)
                            }
                            runOnUiThread({
                                if (receivedCount <= 0) {
                                    v?.hideProgress()
                                }
                            })
                        }
                    }
                    request.addArrayParam("groupIds", groupIds)
                    request.execute()
                } else {
                    val taskId = it.taskId ?: return@forEach
                    val price = it.giftType
                    val cardType = it.type
                    val shopId = it.count
                    receivedCount++
                    val request = ApiRequest("api/excitationsys/task/receive")
                    request.setTag(v?.httpTag)
                    request.addParam("taskId", taskId)
                    request.addParam("isDouble", false)
                    request.listener = object : HttpHandler.ApiCallback() {
                        override fun failure(code: Int, msg: String, shouldCheckCode: Boolean) {
                            receivedCount--
                            runOnUiThread({
                                if (receivedCount <= 0) {
                                    v?.hideProgress()
                                }
                                ToastUtils.show(msg)
                            })
                        }

                        // Coins or gems are credited only when giftType is at most 1. Progress is
                        // hidden once receivedCount falls to zero or below.
                        override fun success(response: String) {
                            receivedCount--
                            val userViewModel = ViewModelProvider(appViewModelStore,
                                    ViewModelProvider.AndroidViewModelFactory.getInstance(BaseApp.instance))
                                    .get(UserViewModel::class.java)
                            if (price <= 1) {
                                when (cardType) {
                                    1 -> userViewModel.addCoins(shopId)
                                    3 -> userViewModel.addGems(shopId)
                                }
                            }
                            runOnUiThread({
                                if (receivedCount <= 0) {
                                    v?.hideProgress()
                                }
                            })
                        }
                    }
                    request.execute()
                }
            }
            popupDialog?.run {
                try {
                    if (isShowing) {
                        dismiss()
                    }
                } catch (e: Exception) {
                }
            }
        })
        // Refreshes the reward ad entry after the gift dialog closes, by any path.
        popupDialog?.setOnDismissListener {
            updateRewardAdVisibility()
        }
        popupDialog?.run {
            try {
                if (!isShowing) {
                    show()
                }
            } catch (e: Exception) {
            }
        }
    }

}
