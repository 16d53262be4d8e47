/*
 * Decides where the app goes at launch and starts that screen exactly once. On a first launch it
 * first waits for both Facebook's deferred app link and the Play install referrer. requestIntent
 * then reads the launch intent's URI (website, short link or query action), then its push extras,
 * and every branch ends in splash(). parsePushContent records a route on the main thread in
 * pendingType and, through buildMainIntent, in mainIntent. splash() lets only its first caller
 * reach enterMainActivity, which may first detour through the new-user check; a sticky
 * DeepLinkEvent and viewModel.resultData feed the same path.
 */
package com.elnonix.manga.main

import android.content.Intent
import com.elnonix.manga.main.newuser5.NewUserRec5Act
import android.net.Uri
import android.view.View
import androidx.activity.viewModels
import androidx.core.widget.NestedScrollView
import androidx.lifecycle.ViewModelProvider
import com.android.installreferrer.api.InstallReferrerClient
import com.android.installreferrer.api.InstallReferrerStateListener
import com.elnonix.manga.libbase.BaseActivity
import com.elnonix.manga.libbase.BaseApp
import com.elnonix.manga.libbase.model.ModelPushContent
import java.net.URLDecoder
import java.util.regex.Pattern
import kotlin.coroutines.resume
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import com.facebook.FacebookSdk
import com.facebook.applinks.AppLinkData
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import com.elnonix.manga.databinding.ActivitySplashBinding
import json.JsonHelper
import unnamed.AndroidViewUtils
import unnamed.AnimRes
import unnamed.AppPrefs
import unnamed.AppViewModels
import unnamed.DeepLinkEvent
import unnamed.DiscountViewModel
import unnamed.DownloadEventBus
import unnamed.InstallTracker
import unnamed.SplashBubbleBinding
import unnamed.SplashFinishEvent
import unnamed.UiUtils

/**
 * Launch page which help link build.
 * */
class SplashActivity : BaseActivity<ActivitySplashBinding>(ActivitySplashBinding::inflate) {

    /**
     * The MainActivity intent routed by the launch content (buildMainIntent); null for a plain
     * launch.
     */
    internal var mainIntent: Intent? = null

    // 重复交互标志
    internal var deepLinkHandled: Boolean = false

    // Referrer
    private var referrerClient: InstallReferrerClient? = null

    /**
     * Route kind from the last parsed content (its type) or from a query link: 1 carries a
     * reset-password id in pendingPath, 2 an invite code in pendingQuery. Any nonzero value skips
     * the new-user check and is passed to enterMainActivity as isLink.
     */
    private var pendingType = 0
    private var bubbleBinding: SplashBubbleBinding? = null
    /**
     * Reset-password id, set only together with pendingType 1.
     */
    private var pendingPath = ""
    /**
     * Invite code, set only together with pendingType 2.
     */
    private var pendingQuery = ""

    internal val viewModel: SplashViewModel by viewModels()

    /** Waits for Facebook's deferred app link on the first launch (requestFacebookAdDeepLink). */
    private var facebookAnswer: CancellableContinuation<Unit>? = null

    override fun supportToolBar(): Boolean {
        return false
    }

    override fun initCustom() {
        AndroidViewUtils.setStatusBarAppearance(this, true)
    }

    /**
     * The event bus is registered before requestDeepLink starts, and both observers are attached
     * before it too. A sticky DeepLinkEvent can therefore reach afDeepLink, and any route found
     * later is picked up by the same flow.
     */
    override fun initData() {
        if (!AppPrefs.isFirst) {
            BaseApp.isMainProcess = false
        }

        DownloadEventBus.register(this)

        // A null result still calls splash(), so a lookup that finds nothing falls back to a plain
        // launch. A non-null result is parsed as an external action first.
        viewModel.resultData.observe(this) { content ->
            launch {
                if (content != null) {
                    parsePushContent(content, true, true)
                }
                splash()
            }
        }

        requestDeepLink()
    }

    private fun requestDeepLink() {
        // The install referrer is only read on the first launch
        if (AppPrefs.isFirst) {
            // Both lookups run concurrently, and awaitAll holds requestIntent back until each has
            // resumed. A route they record is therefore in place before the intent is read, and
            // the intent's own content then overwrites it.
            launch(Dispatchers.Default) {
                // Facebook's deferred app link and the referrer both finish before the launch
                // intent is resolved.
                awaitAll(async { requestFacebookAdDeepLink() }, async { getInstallReferrer() })
                requestIntent()
            }
        } else {
            launch(Dispatchers.Default) {
                requestIntent()
            }
        }
    }

    /**
     * Asks Facebook for this install's deferred app link (an ad's target) and returns once its
     * answer is handled (DeepLinkHandler -> onFacebookAdDeepLink); at once when the Facebook SDK
     * is not started.
     */
    private suspend fun requestFacebookAdDeepLink() {
        // Returns at once, so the first launch never waits on an SDK that has not started.
        if (!FacebookSdk.isInitialized()) return
        // The continuation is kept in facebookAnswer so onFacebookAdDeepLink can resume it once
        // the answer is handled.
        suspendCancellableCoroutine<Unit> { continuation ->
            facebookAnswer = continuation
            AppLinkData.fetchDeferredAppLinkData(this, DeepLinkHandler(this))
        }
    }

    /** Facebook's answer (null without a link): handled on the default dispatcher. */
    fun onFacebookAdDeepLink(data: AppLinkData?) {
        launch(Dispatchers.Default) {
            handleFacebookAdDeepLink(data)
            // Resumed only after handling, so requestIntent sees whatever the link recorded. The
            // isActive check stops a second resume or a resume after cancellation.
            facebookAnswer?.let { if (it.isActive) it.resume(Unit) }
        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }

    /**
     * A first back press only hides a visible bubble. Only a later press, or one with no bubble
     * showing, finishes the activity.
     */
    override fun back() {
        // hide the bubble first if it is showing
        bubbleBinding?.root?.let {
            if (it.visibility == View.VISIBLE) {
                bubbleBinding?.root?.visibility = View.GONE
                return
            }
        }
        finish()
    }

    override fun destroy() {
        // Eventbus
        DownloadEventBus.unregister(this)

        // endConnection is called only on a ready client. Errors are printed rather than thrown,
        // except CancellationException, which is rethrown so cancellation still propagates.
        try {
            if (referrerClient?.isReady == true) {
                referrerClient?.endConnection()
            }
        } catch (e: Throwable) {
            if (e is CancellationException) {
                throw e
            }
            e.printStackTrace()
        }
    }

    override fun finish() {
        super.finish()
        UiUtils.applyActivityTransition(this, AnimRes.anim_null, AnimRes.anim_null, true)
    }

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    fun afDeepLink(event: DeepLinkEvent) {
        // Once the hand-over has begun, the link is left for the tab host, which opens it itself
        // (MainPresenterImpl.afDeepLink).
        if (splashStarted) {
            return
        }
        // The event is removed before the deepLinkHandled check, so a duplicate is consumed even
        // when it is then dropped.
        DownloadEventBus.removeStickyEvent(event)

        // Only the first external link counts. Any earlier external parsePushContent (URI,
        // referrer) also sets this flag, so a later event is dropped.
        if (deepLinkHandled) {
            return
        }

        launch {
            deepLinkHandled = true
            parsePushContent(JsonHelper.fromJson<ModelPushContent>(event.action), true, true)
            splash()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun splashFinish(event: SplashFinishEvent) {
        finish()
    }

    /**
     * Makes sure the new-user query runs at most once. When the observer calls enterMainActivity
     * again, the first check fails and the main screen starts.
     */
    private var newUserChecked = false

    // Set on the first splash call so the main screen is only started once.
    private var splashStarted = false

    private suspend fun enterMainActivity(
        path: String,
        query: String,
        isLink: Boolean
    ) {
        withContext(Dispatchers.Main) {
            // A plain first launch asks the server whether this is a new device; a new device that
            // has not received its starter book goes through the new-user recommendations first.
            if (mainIntent == null && pendingType == 0 && AppPrefs.isFirst && !newUserChecked) {
                newUserChecked = true
                viewModel.newUserInit.observe(this@SplashActivity) { init ->
                    if (init != null && init.isNewDevice && !init.isReceived) {
                        startActivity(Intent(this@SplashActivity, NewUserRec5Act::class.java).putExtra("isReceive", init.isReceive))
                        finish()
                    } else {
                        launch { enterMainActivity(path, query, isLink) }
                    }
                }
                viewModel.initNewUserReader()
                return@withContext
            }
            // A routed intent comes first. Without one MainActivity opens plain, carrying a
            // reset-password id (skip_type 20) or an invite code (skip_type 23) when a link gave
            // one.
            val target = mainIntent ?: Intent().setClassName(this@SplashActivity, MAIN_ACTIVITY).apply {
                // This branch is reached only when buildMainIntent produced no intent. Other
                // pendingType values add no extras.
                when (pendingType) {
                    1 -> {
                        putExtra("skip_type", 20)
                        putExtra("id_string", path)
                    }
                    2 -> {
                        putExtra("skip_type", 23)
                        putExtra("invite_code", query)
                    }
                }
            }
            startActivity(target)
            finish()
        }
    }

    /**
     * The pending state is written on the main thread. A later call replaces pendingType and hands
     * the new content to buildMainIntent, so the last parsed route wins. Only external content
     * marks the link as handled.
     */
    internal suspend fun parsePushContent(
        content: ModelPushContent,
        isExternal: Boolean,
        isAction: Boolean
    ) {
        withContext(Dispatchers.Main) {
            if (isExternal) {
                deepLinkHandled = true
            }
            pendingType = content.type
            buildMainIntent(content, isAction, isExternal)
        }
    }

    /**
     * Type 6 stores num as a discount id and type 10 as a coupon id; a missing num becomes -1. The
     * ViewModel is taken from AppViewModels.store, not from this activity's store. The content is
     * then parsed as internal and non-action, so deepLinkHandled is left unchanged. The method
     * returns true on every path that does not throw.
     */
    private suspend fun requestFCMIntent(content: ModelPushContent): Boolean {
        val type = content.type
        val num = content.num ?: -1
        if (type == 6) {
            ViewModelProvider(
                AppViewModels.store,
                ViewModelProvider.AndroidViewModelFactory.getInstance(BaseApp.getApp())
            )[DiscountViewModel::class.java].setDiscountId(num)
        } else if (type == 10) {
            ViewModelProvider(
                AppViewModels.store,
                ViewModelProvider.AndroidViewModelFactory.getInstance(BaseApp.getApp())
            )[DiscountViewModel::class.java].setCouponId(num)
        }

        content.sourceType = 14
        parsePushContent(
            content,
            false,
            false
        )
        return true
    }

    private suspend fun getInstallReferrer() {
        // Every listener path resumes the continuation: after fetching details on OK, at once on
        // any other response code, and on disconnect. isActive guards against resuming twice when
        // a disconnect follows. Cancellation closes the connection.
        suspendCancellableCoroutine<Unit> { continuation ->
            referrerClient = InstallReferrerClient.newBuilder(this).build()
            referrerClient?.startConnection(object : InstallReferrerStateListener {
                override fun onInstallReferrerSetupFinished(responseCode: Int) {
                    val client = referrerClient
                    if (responseCode == InstallReferrerClient.InstallReferrerResponse.OK && client != null) {
                        launch(Dispatchers.Default) {
                            fetchReferrerDetails(client)
                            if (continuation.isActive) {
                                continuation.resume(Unit)
                            }
                        }
                    } else if (continuation.isActive) {
                        continuation.resume(Unit)
                    }
                }

                override fun onInstallReferrerServiceDisconnected() {
                    if (continuation.isActive) {
                        continuation.resume(Unit)
                    }
                }
            })
            continuation.invokeOnCancellation { referrerClient?.endConnection() }
        }
    }

    private suspend fun fetchReferrerDetails(client: InstallReferrerClient) {
        try {
            // The referrer is a bare query string; it is appended after the '?' of a fixed URL so
            // Uri can split out its utm_ parameters.
            val details = client.installReferrer
            val referrer = details.installReferrer
            val installBeginTimestampSeconds = details.installBeginTimestampSeconds
            val uri = Uri.parse("https://referrer.example?$referrer")
            val medium = uri.getQueryParameter("utm_medium") ?: ""
            val campaignId = parseCampaignId(uri.getQueryParameter("utm_campaign"))
            val utmContent = uri.getQueryParameter("utm_content") ?: ""
            // only links installed within the last day are opened
            if (!utmContent.isBlank() && utmContent.contains("api.site.example/main?action", false)
                && System.currentTimeMillis() - 1000L * installBeginTimestampSeconds < 86400000L
            ) {
                // A matching utm_content without an action parameter returns silently, with no
                // tracking.
                val action = Uri.parse(utmContent).getQueryParameter("action") ?: return
                // The action is URL-decoded before being read as JSON. isTargetType is true only
                // for content types 0 and 5.
                val json = URLDecoder.decode(action, "UTF-8")
                val content = JsonHelper.fromJson<ModelPushContent>(json)
                val isTargetType = content.type == 0 || content.type == 5
                parsePushContent(content, true, false)
                InstallTracker.track(1, medium, campaignId)
                viewModel.checkAdSource(medium, isTargetType)
            }
        } catch (e: Throwable) {
            if (e is CancellationException) {
                throw e
            }
            e.printStackTrace()
        }
    }

    /**
     * Example: null gives 0, "12345" gives 12345, and "abc" prints the NumberFormatException and
     * gives 0.
     */
    private fun parseCampaignId(value: String?): Long {
        return try {
            value?.toLong() ?: 0L
        } catch (e: Throwable) {
            if (e is CancellationException) {
                throw e
            }
            e.printStackTrace()
            0L
        }
    }

    /**
     * Sources are tried in order: URI data, then push extras, then a plain launch. Every path ends
     * in splash() except the short-code lookup, which returns and leaves the launch to the
     * viewModel.resultData observer.
     */
    private suspend fun requestIntent() {
        val data = intent?.data
        if (data != null) {
            // Example: /fr/comic/<id> sets language 5 and offset 1, so the id is read at segment
            // 2. If that segment is not 24 lowercase hex characters, the next segment is tried, as
            // in /comic/<slug>/<id>.
            if (data.host == "www.site.example" || data.host == "www.site.example") {
                InstallTracker.track(2, "brand_website")
                // comic ids are 24 hex characters
                val pattern = Pattern.compile("^[a-f0-9]+$")
                var language = -1
                val segments = data.pathSegments
                if (segments.isNotEmpty()) {
                    val comicId = try {
                        var offset = 0
                        // an optional language prefix comes before the path
                        if (listOf("en", "id", "fr", "pt", "es").contains(data.pathSegments[0])) {
                            language = when (data.pathSegments[0]) {
                                "en" -> 0
                                "id" -> 1
                                "fr" -> 5
                                "pt" -> 6
                                "es" -> 7
                                else -> -1
                            }
                            offset = 1
                        }
                        if (data.pathSegments.getOrNull(offset) == "comic" && data.pathSegments.size >= offset + 2) {
                            val comicSegments = data.pathSegments
                            var id = comicSegments[offset + 1]
                            if (id.trim().length != 24 || !pattern.matcher(id).matches()) {
                                if (comicSegments.size >= offset + 3) {
                                    id = comicSegments[offset + 2]
                                }
                            }
                            id
                        } else if (data.pathSegments?.getOrNull(offset) == "view" && data.pathSegments.size >= offset + 2) {
                            getViewComicId(data.pathSegments, offset, pattern)
                        } else {
                            ""
                        }
                    } catch (e: Throwable) {
                        if (e is CancellationException) {
                            throw e
                        }
                        e.printStackTrace()
                        // Any failure while reading segments yields "", which fails the id check.
                        null
                    } ?: ""
                    // Only a valid id opens the comic as type 3 content with the parsed language.
                    // Otherwise the URI falls through to the query-action checks below.
                    if (comicId.trim().length == 24 && pattern.matcher(comicId).matches()) {
                        parsePushContent(ModelPushContent(3, comicId, language, 0), true, false)
                        splash()
                        return
                    }
                }
            } else if (data.host == "link.example") {
                // A first segment that starts with "link" carries the route in its action query.
                // Any other non-blank segment is a short code resolved by getCodeLinkInfo.
                val code = data.pathSegments?.getOrNull(0) ?: ""
                if (code.startsWith("link")) {
                    val action = data.getQueryParameter("action") ?: ""
                    val mediaSource = data.getQueryParameter("media_source") ?: ""
                    val campaignId = parseCampaignId(data.getQueryParameter("campaign_id"))
                    if (!action.isBlank()) {
                        try {
                            val content = JsonHelper.fromJson<ModelPushContent>(action)
                            // A JSON parse failure is only printed. Tracking and splash still run,
                            // with whatever route was already recorded.
                            parsePushContent(content, true, true)
                        } catch (e: Throwable) {
                            if (e is CancellationException) {
                                throw e
                            }
                            e.printStackTrace()
                        }
                        InstallTracker.track(2, mediaSource, campaignId)
                        splash()
                        return
                    }
                } else if (!code.isBlank()) {
                    viewModel.getCodeLinkInfo(code)
                    return
                }
            }

            val action = data.getQueryParameter("action")
            // A resetPassword action needs a non-blank id and an invite action a non-blank
            // inviteCode. Without them the action is tried as JSON below.
            val resetId = if ("resetPassword" == action) data.getQueryParameter("id") else null
            if (resetId != null && !resetId.isBlank()) {
                withContext(Dispatchers.Main) {
                    pendingType = 1
                    pendingPath = resetId
                }
                splash()
                return
            }
            if ("invite" == action) {
                val inviteCode = data.getQueryParameter("inviteCode")
                if (inviteCode != null && !inviteCode.isBlank()) {
                    withContext(Dispatchers.Main) {
                        pendingType = 2
                        pendingQuery = inviteCode
                    }
                    splash()
                    return
                }
            }
            if (action != null && !action.isBlank()) {
                val mediaSource = data.getQueryParameter("media_source") ?: ""
                val campaignId = parseCampaignId(data.getQueryParameter("campaign_id"))
                try {
                    val content = JsonHelper.fromJson<ModelPushContent>(action)
                    parsePushContent(content, true, true)
                } catch (e: Throwable) {
                    if (e is CancellationException) {
                        throw e
                    }
                    e.printStackTrace()
                }
                // Event kind 1 is tracked on the first launch and 2 on later ones.
                InstallTracker.track(if (AppPrefs.isFirst) 1 else 2, mediaSource, campaignId)
                splash()
                return
            }
        }

        // push notification extras
        val extras = intent?.extras
        if (extras != null && extras.containsKey("action") && extras.getString("action") != null) {
            val action = extras.getString("action", "") ?: ""
            val mangaId = extras.getString("mangaId", "") ?: ""
            // Example: action "reader", mangaId "m1" and no chapterIndex give type 1 content
            // "m1,1". An appType that is absent defaults to 0.
            val chapterIndex = extras.getInt("chapterIndex", 1)
            val appType = extras.getInt("appType", 0)
            if (action == "reader" && !mangaId.isBlank()) {
                if (requestFCMIntent(ModelPushContent(1, "$mangaId,$chapterIndex", appType, 46))) {
                    splash()
                    return
                }
            } else if (action == "detail" && !mangaId.isBlank()) {
                if (requestFCMIntent(ModelPushContent(3, mangaId, appType, 46))) {
                    splash()
                    return
                }
            } else if (!action.isBlank()) {
                try {
                    val content = JsonHelper.fromJson<ModelPushContent>(action)
                    if (requestFCMIntent(content)) {
                        splash()
                        return
                    }
                } catch (e: Throwable) {
                    if (e is CancellationException) {
                        throw e
                    }
                    // A payload that fails to parse falls through to a plain launch.
                    e.printStackTrace()
                }
            }
        }
        splash()
    }

    /**
     * Example: /view/<id> returns the id when it is valid, or when fewer than offset + 4 segments
     * exist. For /view/a/b/<id>-title it returns the text before the first '-' of segment offset +
     * 3; requestIntent still checks the result.
     */
    private fun getViewComicId(segments: List<String>, offset: Int, pattern: Pattern): String {
        val id = segments[offset + 1]
        if (id.trim().length == 24 && pattern.matcher(id).matches() || segments.size < offset + 4) {
            return id
        }
        return segments[offset + 3].split("-")[0]
    }

    private suspend fun splash() {
        withContext(Dispatchers.Main) {
            // The first caller wins. Later routes, such as an observer result after afDeepLink,
            // return here without starting another screen.
            if (splashStarted) {
                return@withContext
            }
            splashStarted = true
            enterMainActivity(pendingPath, pendingQuery, pendingType != 0)
        }
    }
}
