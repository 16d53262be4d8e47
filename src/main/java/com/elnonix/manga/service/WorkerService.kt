/*
 * Runs the app's background jobs on IntentService's single worker thread, one queued Intent at a
 * time, and picks each job from the integer "work_type" extra that enqueue writes. The init job
 * posts an empty JSON body and stores the parsed InitInfo across ConfigStore, AppPreferences and
 * the per-language InitMySPUtils stores. When the stored version differs from the server's, the
 * init job calls fetchInitConfig synchronously. Invitation codes come either from an extra or from
 * the clipboard: checkClipboardInvite extracts a code and passes it to verifyInviteCode. The
 * default job runs background init once, guarded by BaseApp's initBg flag, then does first-launch
 * shortcut setup or next-day retention logging.
 */
package com.elnonix.manga.service

import android.app.IntentService
import android.content.ClipData
import android.content.ClipboardManager
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.database.Cursor
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.text.format.DateUtils
import androidx.collection.ArrayMap
import app.comic.reader.HotWordRecord
import app.comic.reader.base.event.data.DataUtil
import app.comic.reader.base.http.NetManager
import com.elnonix.manga.libbase.model.GsonUtil
import app.comic.reader.base.net.model.InitConfig
import app.comic.reader.base.net.model.InitInfo
import app.comic.reader.base.net.model.InviteVerifyResult
import unnamed.AppPreferences
import app.comic.reader.base.prefs.ArInitMySPUtils
import app.comic.reader.base.prefs.EnInitMySPUtils
import app.comic.reader.base.prefs.ExceptionPreferences
import app.comic.reader.base.prefs.IdInitMySPUtils
import app.comic.reader.base.prefs.InitManager
import app.comic.reader.base.prefs.TrInitMySPUtils
import app.comic.reader.base.util.CommonUtils
import app.comic.reader.base.util.LanguageUtil
import com.elnonix.manga.libbase.util.LogUtil
import app.comic.reader.data.BookRepository
import app.comic.reader.data.HomeBookRecord
import app.comic.reader.helper.Shortcuts
import app.comic.reader.helper.cache.SessionCache
import app.comic.reader.helper.db.ConfigStore
import app.comic.reader.task.model.TaskListResult
import app.comic.reader.worker.CpmCoverCallback
import app.comic.reader.worker.DeferredAppLinkHandler
import com.facebook.applinks.AppLinkData
import com.flurry.android.FlurryAgent
import com.google.firebase.analytics.FirebaseAnalytics
import com.elnonix.manga.R
import com.elnonix.manga.main.SplashActivity
import com.elnonix.manga.libbase.BaseApp
import com.elnonix.manga.libbase.getAppContext
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody
import java.util.ArrayList
import java.util.regex.Pattern

/**
 *  work_type:
 * 257 init bg action (default)
 * 258 init action
 * 259 check invitation code
 * 260 paste board
 * 261 pull gift list
 */
class WorkerService : IntentService("init") {
    /**
     * Callers queue work through enqueue rather than building the Intent themselves, so the extra
     * key and the default type stay in one place.
     */
    companion object WorkerStarter {
        fun enqueue(context: Context, workType: Int = 257, bundle: Bundle? = null) {
            try {
                val intent = Intent(context, WorkerService::class.java)
                // A caller's Bundle is reused and its own "work_type" entry, if any, is
                // overwritten. Any exception from startService is caught and only printed, so the
                // job is silently dropped.
                val data = bundle ?: Bundle()
                data.putInt("work_type", workType)
                intent.putExtras(data)
                context.startService(intent)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Runs on the service's worker thread, so the NetManager requests below block until they
     * finish. A null intent gives a null workType, and a missing key gives 257; both land in the
     * else branch.
     */
    public override fun onHandleIntent(intent: Intent?) {
        var cursor: Cursor? = null
        val extra = intent?.extras
        val workType = extra?.getInt("work_type", 257)
        LogUtil.info("WorkerService", "onHandleIntent: $workType")
        when (workType) {
            259 -> {
                // workType can only be 259 when extra was non-null, which lets extra be used
                // directly. A missing invite_code makes this job a no-op.
                val inviteCode = extra.getString("invite_code")
                if (inviteCode != null) {
                    verifyInviteCode(inviteCode)
                }
            }
            260 -> {
                checkClipboardInvite()
            }
            258 -> {
                // Below 89, both featured caches are dropped and the version is raised to 147, so
                // the cleanup does not repeat on later inits. Each preference write here goes into
                // the editor and is also mirrored into the in-memory field.
                if (AppPreferences.fv < 89) {
                    ConfigStore.delete("featured_part_new_list", true)
                    ConfigStore.delete("featured_recommend_list", true)
                    AppPreferences.editor.putInt("feature_version", 147)
                    AppPreferences.fv = 147
                }

                SessionCache.clear()

                AppPreferences.editor.putInt("reader_brightness", -1)
                AppPreferences.rBrightness = -1

                ExceptionPreferences.editor.putBoolean("serviceExceptionShowed", false)
                ExceptionPreferences.serviceExceptionShowed = false

                // init
                try {
                    // The language is read before the request and compared after it. If it changed
                    // while the call was in flight, the response is dropped rather than stored
                    // under the wrong language.
                    val lang = LanguageUtil.getLanguage()
                    val params = ArrayMap<String, Any>()
                    // The empty ArrayMap serializes to an empty JSON object, so the request
                    // carries no parameters.
                    val body = RequestBody.create(
                        "application/json; charset=utf-8".toMediaTypeOrNull(),
                        GsonUtil.toJson(params)
                    )
                    val initResponse = NetManager.getClient().request(
                        0, true, "https://api.reader.example/api/new/base/init", null, body, "", false
                    )
                    // Only responses with code 1000 are parsed. Any exception in the request or
                    // parsing is swallowed by the catch below, and whatever was saved before the
                    // failure stays saved.
                    if (lang == LanguageUtil.getLanguage() && initResponse.code == 1000) {
                        val json = initResponse.msg ?: ""
                        val initData = GsonUtil.fromJson<InitInfo>(json)
                        initData.imgHost?.let {
                            ConfigStore.saveByLanguage(GsonUtil.toJson(it), "img_host", true, lang)
                        }

                        initData.novelHost?.let {
                            val img = it.img
                            // Only a non-blank image host overwrites novel_img_host; a blank or
                            // null value leaves the previous one in place.
                            if (img != null && img.isNotBlank()) {
                                val value = it.img ?: "https://img.novel.reader.example/"
                                AppPreferences.editor.putString("novel_img_host", value)
                                AppPreferences.novelImgHost = value
                            }

                            if (!it.txt.isNullOrEmpty()) {
                                ConfigStore.save(GsonUtil.toJson(it.txt), "novel_host", false)
                            }
                        }

                        InitManager.saveStartPageInfo(initData)

                        // Without a beginPage, the current language's init store is wiped instead.
                        // For example, language 2 clears TrInitMySPUtils and any unlisted value
                        // clears EnInitMySPUtils.
                        val beginPage = initData.beginPage
                        if (beginPage != null) {
                            InitManager.saveBeginPage(beginPage)
                        } else {
                            when (LanguageUtil.getLanguage()) {
                                1 -> ArInitMySPUtils.clear()
                                2 -> TrInitMySPUtils.clear()
                                3 -> IdInitMySPUtils.clear()
                                else -> EnInitMySPUtils.clear()
                            }
                        }

                        // Reads the version kept in the current language's store. Any inequality
                        // with initData.version triggers fetchInitConfig on this same thread
                        // before the CPM and notice steps run.
                        val isNeedReFetch = when (LanguageUtil.getLanguage()) {
                            1 -> ArInitMySPUtils.initVersion
                            2 -> TrInitMySPUtils.initVersion
                            3 -> IdInitMySPUtils.initVersion
                            else -> EnInitMySPUtils.initVersion
                        }

                        if (isNeedReFetch != (initData.version)) {
                            fetchInitConfig()
                        }

                        // The cover is downloaded only when the state is on, the id is non-empty
                        // and the id differs from the stored displayAdServiceId. For example,
                        // stored "a1" and server "a2" downloads; stored "a2" skips.
                        // CpmCoverCallback gets the whole showCPM object.
                        initData.showCPM?.let {
                            if (it.state && !it.id.isNullOrEmpty()) {
                                if (it.id != when (LanguageUtil.getLanguage()) {
                                        1 -> ArInitMySPUtils.displayAdServiceId
                                        2 -> TrInitMySPUtils.displayAdServiceId
                                        3 -> IdInitMySPUtils.displayAdServiceId
                                        else -> EnInitMySPUtils.displayAdServiceId
                                    }
                                ) {
                                    val url = it.cover ?: ""
                                    CommonUtils.downloadImage(Uri.parse(url), CpmCoverCallback(it))
                                }
                            }
                        }

                        DataUtil.modifyNotice(initData)
                    }
                } catch (e: Exception) {
                }

                // "checkClip" defaults to true, so the clipboard is scanned after every init
                // whether or not the request succeeded, unless a caller passes false.
                if (extra != null && extra.getBoolean("checkClip", true)) {
                    checkClipboardInvite()
                }
            }
            261, 262 -> {
                if (workType == 261) {
                    try {
                        val params = ArrayMap<String, Any>()
                        // Requests the task list with type 3.
                        params["type"] = 3
                        val body = RequestBody.create(
                            "application/json; charset=utf-8".toMediaTypeOrNull(),
                            GsonUtil.toJson(params)
                        )
                        val taskListResponse = NetManager.getClient().request(
                            0, true, "api/excitationsys/task/list", null, body, "", false
                        )
                        if (taskListResponse.code == 1000) {
                            val json = taskListResponse.msg ?: ""
                            val taskListData = GsonUtil.fromJson<TaskListResult>(json)
                            // The response is applied only when isAutoReceived is present. Missing
                            // account amounts are written as 0f rather than skipped.
                            if (taskListData.isAutoReceived != null) {
                                AppPreferences.updateGoods(
                                    taskListData.account?.goods ?: 0f,
                                    taskListData.account?.giftGoods ?: 0f,
                                    taskListData.account?.ticketGoods ?: 0f
                                )

                                val luckDraw = taskListData.luckDraw
                                // A luck-draw notice is posted only while progress is short of the
                                // target. For example, 3 of 5 posts a notice; 5 of 5 does not.
                                if (luckDraw != null && luckDraw.current < luckDraw.target) {
                                    DataUtil.modifyNotice(luckDraw)
                                }

                                // The auto-receive notice needs both the showAutoReceive
                                // preference and a true state from the server.
                                if (AppPreferences.showAutoReceive) {
                                    val isAutoReceived = taskListData.isAutoReceived
                                    if (isAutoReceived != null && isAutoReceived.state) {
                                        DataUtil.modifyNotice(isAutoReceived)
                                    }
                                }
                            }
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            }
            else -> {
                // The flag is checked and set on this single worker thread. Once it is set, later
                // default jobs return from onHandleIntent at once and also skip the first-launch
                // and retention steps below.
                with(BaseApp.getInstance()) {
                    if (isInitBg()) return
                    setInitBg(true)
                    initInBackGround()
                }

                if (AppPreferences.isFirst) {
                    // Asks the Facebook SDK for deferred app-link data; DeferredAppLinkHandler
                    // receives the result asynchronously.
                    AppLinkData.fetchDeferredAppLinkData(getAppContext(), DeferredAppLinkHandler)

                    val context = getAppContext()
                    var hasShortcut = true
                    // Below API 21 no shortcut is looked for or installed, but the first-launch
                    // flag is still cleared below.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        try {
                            val cr = context.contentResolver
                            // The authority is resolved in steps. First comes the cached
                            // Shortcuts.authority, then the provider guarded by the launcher
                            // READ_SETTINGS permission, then the package-specific READ_SETTINGS
                            // permission. A blank result falls back to the launcher3 settings
                            // authority.
                            if (Shortcuts.authority.isNullOrBlank()) {
                                Shortcuts.authority =
                                    Shortcuts.getAuthorityFromPermission(
                                        context,
                                        "com.android.launcher.permission.READ_SETTINGS"
                                    )
                            }

                            var authority = Shortcuts.authority
                            if (authority == null || authority.trim { it <= ' ' } == "") {
                                authority = Shortcuts.getAuthorityFromPermission(
                                    context,
                                    Shortcuts.getPackageName(context) + ".permission.READ_SETTINGS"
                                )
                            }
                            val uriStr = StringBuilder()
                            uriStr.append("content://")
                            uriStr.append(if (authority.isBlank()) "com.android.launcher3.settings" else authority)
                            uriStr.append("/favorites?notify=true")
                            try {
                                // Looks in the launcher's favorites for rows titled with the
                                // trimmed app name. A null cursor, zero rows or any exception all
                                // count as having no shortcut, so errors lead to an install
                                // attempt.
                                cursor = cr.query(
                                    Uri.parse(uriStr.toString()), arrayOf("title", "intent"),
                                    "title=?",
                                    arrayOf(context.resources.getString(R.string.app_name).trim { it <= ' ' }),
                                    null
                                )
                                if (cursor == null || cursor.count <= 0) {
                                    hasShortcut = false
                                }
                            } catch (e: Exception) {
                                e.printStackTrace()
                                hasShortcut = false
                            }
                        } catch (e: Exception) {
                            e.printStackTrace()
                            hasShortcut = false
                        }
                        try {
                            // The cursor is closed in its own try, so a failure while closing
                            // cannot stop the install decision below.
                            cursor?.close()
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }

                        LogUtil.debug("CommUtil", "hasShortcut = $hasShortcut")
                        if (!hasShortcut) {
                            LogUtil.debug("CommUtil", "addShortcut")
                            // Uses the INSTALL_SHORTCUT broadcast. "duplicate" set to false asks
                            // the launcher not to add a second copy, and the shortcut opens
                            // SplashActivity with MAIN and LAUNCHER.
                            val shortcut =
                                Intent("com.android.launcher.action.INSTALL_SHORTCUT")
                            LogUtil.debug("CommUtil", "shortcut = $shortcut")

                            // name
                            shortcut.putExtra(
                                Intent.EXTRA_SHORTCUT_NAME,
                                context.resources.getString(R.string.app_name)
                            )

                            shortcut.putExtra("duplicate", false)

                            val componentName = ComponentName(
                                context.packageName,
                                SplashActivity::class.java.name
                            )
                            shortcut.putExtra(
                                Intent.EXTRA_SHORTCUT_INTENT,
                                Intent(Intent.ACTION_MAIN).setComponent(componentName)
                                    .addCategory(Intent.CATEGORY_LAUNCHER)
                            )

                            // icon
                            val iconRes = Intent.ShortcutIconResource.fromContext(
                                context,
                                R.mipmap.ic_new_launcher_round
                            )
                            shortcut.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE, iconRes)

                            // Launchers that do not handle this broadcast ignore it, and nothing
                            // here checks whether a shortcut was created.
                            context.sendBroadcast(shortcut)
                        }
                    }

                    // The first-launch state is cleared only after the app-link and shortcut work,
                    // and the first-open time is recorded for the retention check below.
                    AppPreferences.editor.putBoolean("isFirst", false)
                    AppPreferences.updateFirstOpenTime(System.currentTimeMillis())
                    AppPreferences.isFirst = false
                } else {
                    // A firstOpenTime of 0 means none was recorded. The current time is stored and
                    // used in its place.
                    val firstTime = if (AppPreferences.firstOpenTime != 0L) {
                        AppPreferences.firstOpenTime
                    } else {
                        val time = System.currentTimeMillis()
                        AppPreferences.updateFirstOpenTime(time)
                        time
                    }
                    // Adding one day and testing isToday is true only on the calendar day after
                    // first open. For example, a first open Monday 23:00 becomes Tuesday 23:00 and
                    // logs on Tuesday. A time just recorded above can never pass this check.
                    if (DateUtils.isToday(firstTime + DateUtils.DAY_IN_MILLIS)) {
                        FirebaseAnalytics.getInstance(getAppContext())
                            .logEvent("retention_morrow", null)
                    }
                }
            }
        }
    }

    /**
     * Fetches the second-stage config and stores it. The same language guard and code-1000 check
     * apply as in the init job, and every exception is swallowed.
     */
    fun fetchInitConfig() {
        try {
            val lang = LanguageUtil.getLanguage()
            val params = ArrayMap<String, Any>()
            val body = RequestBody.create(
                "application/json; charset=utf-8".toMediaTypeOrNull(),
                GsonUtil.toJson(params)
            )
            val response = NetManager.getClient().request(
                0, true, "https://api.reader.example/api/base/v2/init", null, body, "", false
            )
            if (lang == LanguageUtil.getLanguage() && response.code == 1000) {
                val json = response.msg ?: ""
                val initConfig = GsonUtil.fromJson<InitConfig>(json)
                // The country list is saved under one fixed key, not per language.
                initConfig.countryList?.let {
                    GsonUtil.toJson(it).let { string ->
                        ConfigStore.save(string, "en_country", false)
                    }
                }
                InitManager.saveInitConfig(initConfig)
                initConfig.notice?.codes?.let {
                    GsonUtil.toJson(it).let { result ->
                        ConfigStore.save(result, "services_exception_code", false)
                    }
                }
                // Hot words without a name are dropped. Each kept record is tagged with the
                // language captured before the request, and the list is handed to ConfigStore in
                // one call.
                initConfig.allHotWord?.let { list ->
                    val result = ArrayList<HotWordRecord>()
                    list.forEach {
                        val name = it.name
                        if (name != null) {
                            val record = HotWordRecord()
                            record.name = name
                            record.linkContent = it.linkContent
                            record.language = lang
                            record.sex = it.sex
                            result.add(record)
                        }
                    }
                    ConfigStore.saveHotWords(result)
                }
                DataUtil.modifyNotice(initConfig)
                // Each issue id becomes a HomeBookRecord tagged with the captured language. An
                // empty list saves nothing, so previously stored issue books stay.
                initConfig.issue?.let {
                    if (it.isNotEmpty()) {
                        val homeBooks = ArrayList<HomeBookRecord>()
                        for (book in (initConfig.issue ?: emptyList())) {
                            val homeBookRecord = HomeBookRecord()
                            homeBookRecord.bookId = book
                            homeBookRecord.language = lang
                            homeBooks.add(homeBookRecord)
                        }
                        BookRepository.saveIssueBooks(homeBooks)
                    }
                }
            }
        } catch (e: Exception) {
        }
    }

    /**
     * Scans the clipboard for an invitation code and, when it finds one, clears the clipboard,
     * logs a Flurry event and verifies the code.
     */
    fun checkClipboardInvite() {
        val manager = getSystemService(Context.CLIPBOARD_SERVICE) as? ClipboardManager
        var clipData: ClipData? = null
        // Reading the primary clip is wrapped because it can throw. A failure here ends the scan,
        // and a null manager or clip simply finds nothing.
        try {
            clipData = manager?.primaryClip
        } catch (e: Exception) {
            return
        }

        if ((clipData?.itemCount ?: 0) > 0) {
            val text: CharSequence = clipData?.getItemAt(0)?.text ?: ""
            // Matches exactly six ASCII letters or digits enclosed in carets; the lookarounds keep
            // the carets out of the match. For example, "xx^Ab12Cd^yy" yields "Ab12Cd", while
            // "^Ab12Cd7^" gives no match. Only the first clip item is examined.
            val pattern = Pattern.compile("(?<=\\^)([a-zA-Z0-9]{6})(?=\\^)")
            val matcher = pattern.matcher(text)
            if (matcher.find()) {
                val inviteCode = matcher.group()
                // The clipboard is cleared before verification so later scans do not pick up the
                // same code, even if verification fails.
                CommonUtils.copyToClipboard("")
                val eventName = "\u9886\u53d6\u5f39\u7a97_\u9080\u8bf7\u7801\u9886\u53d6"
                val eventType = "\u526a\u8d34\u677f"
                // Both names are fixed non-blank literals, so this event is logged each time a
                // code is found.
                if (!eventName.isBlank() && !eventType.isBlank()) {
                    val eventParams = ArrayMap<String, String>(1)
                    eventParams["type"] = eventType
                    FlurryAgent.logEvent(eventName, eventParams)
                }
                verifyInviteCode(inviteCode)
            }
        }
    }

    /**
     * Posts the code for verification. When the server reports inviteReceive as false, the stored
     * clipboard invite for this code is cleared. A true value or a non-1000 code changes nothing
     * locally, and exceptions are only printed.
     */
    fun verifyInviteCode(inviteCode: String) {
        try {
            val request = ArrayMap<String, Any>()
            request["inviteCode"] = inviteCode
            val body = RequestBody.create(
                "application/json; charset=utf-8".toMediaTypeOrNull(),
                GsonUtil.toJson(request)
            )
            val response = NetManager.getClient().request(
                0, true, "api/excitationsys/invitecode/verify", null, body, "", false
            )
            if (response.code == 1000) {
                val json = response.msg ?: ""
                val resData = GsonUtil.fromJson<InviteVerifyResult>(json)
                if (!resData.inviteReceive) {
                    AppPreferences.clearClipInvite(inviteCode)
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
