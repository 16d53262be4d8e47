/*
 * Bridges a web page shown in a WebViewActivity to native features: each @JavascriptInterface
 * method here is called by page script off the main thread, and either answers at once with an Int
 * or a string, most often JSON, or hands the work to a coroutine launched on the weakly held
 * activity. Getters build small JSON objects and most return an empty string when building fails,
 * while setters parse a JSON argument with opt* defaults, so missing fields become 0 or an empty
 * string. Task state written by the page through setTaskNumber and setTaskStatus stays on this
 * object, and closeWindow turns taskFinished into the activity result. The page's storage calls
 * share one prefixed preference namespace fronted by an in-memory cache.
 */
package com.elnonix.manga.util.http

import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.webkit.JavascriptInterface

import androidx.lifecycle.ViewModelProvider

import com.facebook.login.LoginManager
import com.google.firebase.auth.FirebaseAuth
import com.beldelio.eventlog.EventLog
import com.beldelio.eventlog.SideWalkLog
import com.elnonix.manga.libbase.BaseApp
import com.elnonix.manga.libbase.BaseRewardAdActivity
import com.elnonix.manga.libbase.util.DeviceInfoUtils
import com.elnonix.manga.libbase.viewmodel.UserViewModel
import com.elnonix.manga.main.WebViewActivity
import com.elnonix.manga.libbase.ShareFragment
import com.elnonix.manga.util.JumpHelper

import java.lang.ref.WeakReference
import java.util.concurrent.CancellationException

import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

import unnamed.AppContext
import unnamed.AppPrefs
import unnamed.copy
import com.elnonix.manga.libbase.util.NetworkUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import com.elnonix.manga.R
import com.elnonix.manga.libbase.util.ScreenUtil
import unnamed.ToastUtil
import unnamed.isInstalledPackage

/**
 * userType, taskId and userClass are only echoed back to the page by getTaskInfo; the activity
 * itself is kept only through activityRef.
 */
class CustomJavaScriptInterface constructor(
    activity: WebViewActivity,
    val userClass: Int,
    val userType: Int,
    val taskId: String,
    var loadListener: ShareFragment.OnShareCallback?
) {
    /**
     * Held weakly so the bridge does not keep the activity alive; each method that needs it calls
     * get() and does nothing once the activity has been collected.
     */
    val activityRef = WeakReference<BaseRewardAdActivity<*>>(activity)
    /**
     * Set by downloadImage before its task is launched, so it holds the last URL the page asked to
     * download.
     */
    var imageUrl = ""
    /**
     * Becomes true only through setTaskStatus and is never reset here; closeWindow maps it to
     * RESULT_OK.
     */
    var taskFinished = false
    /**
     * Progress reported by setTaskNumber; a field missing from its JSON sets 0.
     */
    var taskCurrent = 0
    var taskTarget = 0

    /** The page's own key-value storage (h5_ keys in the app's settings), read through once. */
    private val valueCache = HashMap<String, String>()

    @JavascriptInterface
    fun share(body: String) {
        // Sharing runs on Dispatchers.IO, and shareLink receives this bridge along with the raw
        // body.
        activityRef.get()?.let { activity ->
            activity.launch(Dispatchers.IO) { shareLink(body, activity, this@CustomJavaScriptInterface) }
        }
    }

    @JavascriptInterface
    fun login() {
        activityRef.get()?.let { activity ->
            activity.launch(Dispatchers.Main) { loginTask(activity) }
        }
    }

    @JavascriptInterface
    fun toast(body: String) {
        activityRef.get()?.launch(Dispatchers.Main) { showToast(body) }
    }

    @JavascriptInterface
    fun trackEvent(body: String) {
        // Fully qualified so the package-level trackEvent is called rather than this member, which
        // would call itself again.
        activityRef.get()?.launch { com.elnonix.manga.util.http.trackEvent(body) }
    }

    @JavascriptInterface
    fun openTask() {
        activityRef.get()?.let { activity ->
            activity.launch(Dispatchers.Main) { openTaskTask(activity) }
        }
    }

    @JavascriptInterface
    fun getOSVersion(): Int {
        return Build.VERSION.SDK_INT
    }

    @JavascriptInterface
    @Throws(JSONException::class)
    fun getNetworkType(): String {
        return runCatching {
            val response = JSONObject()
            response.put(
                "networkState", when (NetworkUtils.networkType) {
                    0 -> 2
                    1 -> 4
                    2 -> 3
                    else -> 1
                }
            )
            response.toString()
        }.onFailure {
            // runCatching also catches cancellation, so it is rethrown rather than logged; other
            // failures are printed and the page gets an empty string.
            if (it is CancellationException) throw it
            it.printStackTrace()
        }.getOrNull() ?: ""
    }

    @JavascriptInterface
    @Throws(JSONException::class)
    fun getTaskInfo(): String {
        return runCatching {
            JSONObject().apply {
                put("userType", userType)
                put("taskId", taskId)
                put("userClass", userClass)
            }.toString()
        }.onFailure {
            if (it is CancellationException) throw it
            it.printStackTrace()
        }.getOrNull() ?: ""
    }

    @JavascriptInterface
    @Throws(JSONException::class)
    fun getAccountInfo(): String {
        return runCatching {
            JSONObject().apply {
                AppPrefs.getUserToken().also {
                    put("token", it)
                    // nickName prefers the shared UserViewModel from the app-wide store and falls
                    // back to the saved nickname when userInfo or its nickName is null.
                    put(
                        "nickName",
                        ViewModelProvider(AppContext.viewModelStore, ViewModelProvider.AndroidViewModelFactory.getInstance(BaseApp.get()))
                            .get(UserViewModel::class.java)
                            .userInfo.value?.nickName ?: AppPrefs.getUserNickName()
                    )
                    // loginState depends on the token alone: a blank token reports false even if a
                    // nickname is present.
                    put("loginState", it.isNotBlank())
                }
            }.toString()
        }.onFailure {
            if (it is CancellationException) throw it
            it.printStackTrace()
        }.getOrNull() ?: ""
    }

    @JavascriptInterface
    @Throws(JSONException::class)
    fun getSafeAreaInsets(): String {
        return JSONObject().apply {
            put(
                "top", activityRef.get()?.let {
                    ScreenUtil.px2dp(
                        it.window.decorView.context,
                        ScreenUtil.getStatusBarHeight(it).toFloat()
                    )
                } ?: 0
            )
            put("bottom", 0)
            put("left", 0)
            put("right", 0)
        }.toString()
    }

    @JavascriptInterface
    @Throws(JSONException::class)
    fun openWindow(json: String) {
        runCatching {
            JSONObject(json).also {
                // Missing fields default to 0 or an empty string; invalid JSON is caught below and
                // nothing opens.
                val type = it.optInt("type")
                val value = it.optString("val")
                val module = it.optString("mdl")
                val page = it.optString("p")

                activityRef.get()?.let { activity ->
                    var eventToken = ""
                    // An event is logged only when mdl is set, and its et becomes the token passed
                    // to jump; otherwise jump gets an empty et.
                    if (module.isNotBlank()) {
                        EventLog(
                            1,
                            module,
                            et = page
                        ).run {
                            eventToken = et
                            SideWalkLog.logEvent(this)
                        }
                    }
                    // Called directly on the bridge's calling thread, unlike openBookDetail and
                    // openBookReader, which launch on Dispatchers.Main.
                    JumpHelper.jump(
                        activity,
                        type,
                        value,
                        sourceType = 19,
                        mdl = module,
                        et = eventToken
                    )
                }
            }
        }.onFailure {
            if (it is CancellationException) throw it
            it.printStackTrace()
        }
    }

    @JavascriptInterface
    @Throws(JSONException::class)
    fun setTaskNumber(json: String) {
        runCatching {
            JSONObject(json).also {
                taskCurrent = it.optInt("current")
                taskTarget = it.optInt("target")
            }
        }.onFailure {
            if (it is CancellationException) throw it
            it.printStackTrace()
        }
    }

    @JavascriptInterface
    fun setTaskStatus() {
        // Only sets the flag; the result is applied when closeWindow runs.
        taskFinished = true
    }

    @JavascriptInterface
    fun playRewardVideo() {
        activityRef.get()?.let { activity ->
            activity.launch(Dispatchers.Main) { playRewardVideoTask(activity) }
        }
    }

    @JavascriptInterface
    @Throws(JSONException::class)
    fun setStorage(json: String) {
        runCatching {
            JSONObject(json).also {
                val value = it.optString("value")
                val key = it.optString("key")
                // Page keys are namespaced, so key "score" is stored as "h5_score"; getStorage and
                // removeStorage apply the same prefix.
                val storeKey = "h5_$key"
                AppPrefs.editor.putString(storeKey, value).apply()
                // The cache must be updated too, otherwise a value getStorage cached earlier would
                // keep being returned.
                valueCache[storeKey] = value
            }
        }.onFailure {
            if (it is CancellationException) throw it
            it.printStackTrace()
        }
    }

    @JavascriptInterface
    fun getStorage(key: String): String {
        val storeKey = "h5_$key"
        // Read-through: a miss loads from preferences and caches the result, an absent key as an
        // empty string, so later reads skip preferences until setStorage or removeStorage changes
        // the entry.
        if (!valueCache.containsKey(storeKey)) {
            valueCache[storeKey] = AppPrefs.getPreferences().getString(storeKey, "") ?: ""
        }
        return valueCache[storeKey] ?: ""
    }

    @JavascriptInterface
    fun removeStorage(key: String) {
        val storeKey = "h5_$key"
        AppPrefs.editor.remove(storeKey).apply()
        // Dropping the cache entry makes the next getStorage read preferences again, which then
        // yield an empty string.
        valueCache.remove(storeKey)
    }

    @JavascriptInterface
    fun closeWindow() {
        activityRef.get()?.let { activity ->
            activity.launch(Dispatchers.Main) {
                // RESULT_OK only if the page called setTaskStatus before closing; otherwise the
                // caller sees RESULT_CANCELED.
                if (taskFinished) {
                    activity.setResult(Activity.RESULT_OK)
                } else {
                    activity.setResult(Activity.RESULT_CANCELED)
                }
                activity.finish()
            }
        }
    }

    @JavascriptInterface
    fun copy(value: String) {
        // Copies on the calling thread; only the confirmation is moved to the main thread.
        value.copy()
        activityRef.get()?.launch(Dispatchers.Main) { showCopySuccess() }
    }

    @JavascriptInterface
    fun addFavorite(id: String) {
        activityRef.get()?.launch(Dispatchers.IO) { addFavoriteItems(id) }
    }

    @JavascriptInterface
    fun authorization() {
        runCatching {
            // The launched work is not awaited, so it may run alongside the sign-outs below; a
            // failure in any of these three calls is printed and the login step still runs.
            activityRef.get()?.launch { authorizeSilently() }
            LoginManager.getInstance().logOut()
            FirebaseAuth.getInstance().signOut()
        }.onFailure {
            if (it is CancellationException) throw it
            it.printStackTrace()
        }
        activityRef.get()?.let { activity ->
            if (!NetworkUtils.isConnected()) {
                ToastUtil.show(R.string.error_no_network)
            } else {
                LoginManager.getInstance().logInWithReadPermissions(activity, listOf("public_profile"))
            }
        }
    }

    @JavascriptInterface
    fun openBookDetail(book: String) {
        activityRef.get()?.let { activity ->
            activity.launch(Dispatchers.Main) { openBookDetailTask(book, activity) }
        }
    }

    @JavascriptInterface
    fun openBookReader(book: String) {
        activityRef.get()?.let { activity ->
            activity.launch(Dispatchers.Main) { openBookReaderTask(book, activity) }
        }
    }

    @JavascriptInterface
    fun openAccountEdit() {
        // Login state comes from the same app-wide UserViewModel as getAccountInfo; when logged
        // out the call does nothing.
        val isLogin = ViewModelProvider(AppContext.viewModelStore, ViewModelProvider.AndroidViewModelFactory.getInstance(BaseApp.get()))
            .get(UserViewModel::class.java).isLogin()
        if (isLogin) {
            activityRef.get()?.let { activity ->
                activity.launch(Dispatchers.Main) { openAccountEditTask(activity) }
            }
        }
    }

    @JavascriptInterface
    fun downloadImage(url: String) {
        imageUrl = url
        activityRef.get()?.let { activity ->
            activity.launch(Dispatchers.Main) { downloadImageTask(activity, url) }
        }
    }

    @JavascriptInterface
    fun getShareChannels(): String {
        JSONArray().let { array ->
            //messenger
            if (!addShareChannel("com.facebook.orca", array, 1)) {
                addShareChannel("com.facebook.mlite", array, 1)
            }
            //whatsapp
            addShareChannel("com.whatsapp", array, 2)
            //line
            addShareChannel("jp.naver.line.android", array, 3)
            //instagram
            addShareChannel("com.instagram.android", array, 4)
            //sms
            Intent(Intent.ACTION_SENDTO).apply {
                // SMS counts when any activity resolves a smsto: SENDTO intent, not a specific
                // package.
                data = Uri.parse("smsto:")
                putExtra("sms_body", "")
            }.let {
                if (AppContext.get().packageManager?.resolveActivity(it, PackageManager.MATCH_DEFAULT_ONLY) != null) {
                    array.put(5)
                }
            }
            //email
            Intent(Intent.ACTION_SENDTO).apply {
                // Email is checked the same way with a mailto: SENDTO intent.
                data = Uri.parse("mailto:")
                putExtra(Intent.EXTRA_TEXT, "")
            }.let {
                if (AppContext.get().packageManager?.resolveActivity(it, PackageManager.MATCH_DEFAULT_ONLY) != null) {
                    array.put(6)
                }
            }
            //facebook
            if (!addShareChannel("com.facebook.katana", array, 10)) {
                // Same fallback as id 1: the second package is tried only when the first fails, so
                // id 10 appears at most once.
                addShareChannel("com.facebook.lite", array, 10)
            }
            //twitter
            addShareChannel("com.twitter.android", array, 11)
            //channels offered on every device
            array.put(12)
            array.put(13)
            // The order of checks fixes the order of ids: if only the id-2 package qualifies and
            // SMS resolves but email does not, the page gets [2,5,12,13].
            return array.toString()
        }
    }

    @JavascriptInterface
    fun sendEmail(subject: String) {
        activityRef.get()?.let { activity ->
            activity.launch(Dispatchers.Main) { sendEmailTask(subject, activity) }
        }
    }

    @JavascriptInterface
    fun getStatusBarHeight(): Int {
        // Same value that getSafeAreaInsets passes through px2dp, returned here unconverted; 0
        // once the activity is gone.
        return activityRef.get()?.let {
            ScreenUtil.getStatusBarHeight(it)
        } ?: 0
    }

    @JavascriptInterface
    fun ready(): String {
        return runCatching {
            // Any failure building the device info returns an empty string instead of reaching the
            // page as an exception.
            DeviceInfoUtils.getDeviceInfoJson(AppContext.get(), true)
        }.onFailure {
            if (it is CancellationException) throw it
            it.printStackTrace()
        }.getOrNull() ?: ""
    }

    companion object {
        @JvmStatic
        suspend fun showShareFragment(
            cjsi: CustomJavaScriptInterface,
            title: String,
            text: String,
            flags: Int,
        ) {
            // Switches to the main thread for presentShare and suspends until it returns, so
            // callers on any dispatcher can use it.
            withContext(Dispatchers.Main) {
                presentShare(cjsi, title, text, flags)
            }
        }

        /**
         * Adds [id] to [array] when [pkg] is installed and can receive a plain text share.
         */
        @JvmStatic
        fun addShareChannel(pkg: String, array: JSONArray, id: Int): Boolean {
            // Both checks must pass: the package is installed, and an ACTION_SEND text/plain
            // intent bound to it resolves; a null packageManager counts as not resolving.
            if (pkg.isInstalledPackage()) {
                Intent(Intent.ACTION_SEND).apply {
                    type = "text/plain"
                    setPackage(pkg)
                }.takeIf {
                    AppContext.get().packageManager?.resolveActivity(it, PackageManager.MATCH_DEFAULT_ONLY) != null
                }?.run {
                    // return inside run exits addShareChannel itself, so true is returned only
                    // after the id has been appended.
                    array.put(id)
                    return true
                }
            }
            return false
        }
    }
}
