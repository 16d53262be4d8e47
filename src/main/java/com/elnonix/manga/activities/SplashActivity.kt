/*
 * Decides where the app goes at launch. It turns a Facebook deferred app link, a deferred link
 * fetched from the server with the Google advertising ID, the activity's own app link, URI data or
 * push extras into a MainActivity intent, then either opens MainActivity or runs the onboarding
 * pickers. initData starts the chain in requestFacebookAdDeepLink, and every path through it ends
 * in splash(), either directly or through requestIntent. The deferred lookups finish later on
 * other threads and only rewrite mainIntent, through parsePushContent on the UI thread. The
 * interest picker saves and uploads tags, first-time users then pick an age, and enterMainActivity
 * starts MainActivity and finishes this screen.
 */
package com.elnonix.manga.activities

import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.text.SpannableString
import android.text.Spanned
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.KeyEvent
import android.view.View
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.startup.AppInitializer
import androidx.work.BackoffPolicy
import androidx.work.Constraints
import androidx.work.ExistingWorkPolicy
import com.facebook.applinks.AppLinkData
import com.google.android.gms.ads.identifier.AdvertisingIdClient
import com.google.gson.reflect.TypeToken
import com.beldelio.eventlog.EventLog
import com.elnonix.manga.R
import com.elnonix.manga.main.MainActivity
import com.elnonix.manga.databinding.ActivitySplashBinding
import com.elnonix.manga.databinding.LayoutSplashBirthBinding
import com.elnonix.manga.databinding.LayoutSplashLikeBinding
import com.elnonix.manga.initializer.WorkManagerInitializer
import com.elnonix.manga.libbase.BaseActivity
import com.elnonix.manga.libbase.BaseApp
import com.elnonix.manga.libbase.view.CustomTextView
import com.elnonix.manga.libbase.viewmodel.MsgViewModel
import com.elnonix.manga.service.UserPropertiesWorker
import unnamed.AppContext
import ja.ClickListenerWrapper
import core.app.shared.base.OnItemClickListener
import com.elnonix.manga.libbase.constant.AppConfig
import core.app.shared.base.config.CoinConfig
import core.app.shared.base.config.FirstSquareCache
import core.app.shared.base.config.SecondSquareCache
import core.app.shared.base.config.ThirdSquareCache
import unnamed.ApiResponse
import unnamed.BaseModel
import ua.GsonHolder.gson
import core.app.shared.base.model.PushContent
import com.elnonix.manga.libbase.http.ApiClient
import ma.ApiRequest
import core.app.shared.base.util.AdIdStore
import core.app.shared.base.util.Logger
import com.elnonix.manga.libbase.util.RegionHelper
import core.app.shared.data.LikeItem
import java.util.Calendar
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import com.beldelio.eventlog.SideWalkLog

class SplashActivity : BaseActivity<ActivitySplashBinding>() {

    /**
     * Target intent built from a link or push; while it is null, enterMainActivity reuses the
     * launch intent instead, so whichever writer ran last before that call decides the
     * destination.
     */
    private var mainIntent: Intent? = null
    /**
     * Bound on the first selectBirth call and kept, so later calls and back() only toggle the
     * visibility of the one inflated view.
     */
    private var birthBinding: LayoutSplashBirthBinding? = null
    /**
     * Latest selection reported by SplashLikeAdapter; it is cleared and refilled on every
     * callback, so it always mirrors the adapter's full list rather than accumulating.
     */
    val selectItem = ArrayList<LikeItem>()
    /**
     * Value returned by SplashBirthAdapter.selectPos for the settled row; 0 or less keeps Next
     * disabled, and a positive value is subtracted from the current year when the birth date is
     * saved.
     */
    var selectYear = 0

    override fun supportToolBar(): Boolean {
        return false
    }

    override fun initData() {
        // Only entry point of the routing chain; it ends in splash(), either directly or through
        // requestIntent.
        requestFacebookAdDeepLink()
    }

    override fun initCustom() {
    }

    override fun destroy() {
    }

    /**
     * 解析PushContent
     * @param pushContent 推送Pojo
     */
    fun parsePushContent(pushContent: PushContent, isDefer: Boolean = false) {
        // Overwrites any intent set earlier, so a deferred link arriving after requestIntent
        // replaces that choice as long as enterMainActivity has not yet run; isDefer marks the
        // deferred-link case for MainActivity.
        mainIntent = Intent(this@SplashActivity, MainActivity::class.java).apply {
            putExtra("skip_type", 16)
            putExtra("push_language", pushContent.appType)
            putExtra("is_deferred_deep_link", isDefer)
            putExtra("type", pushContent.type)
            putExtra("values", pushContent.values)
            putExtra("source_type", pushContent.sourceType)
        }
    }

    /**
     * Returns true when the caller may route immediately through splash(); a false return makes
     * requestIntent fall through to its final splash() with mainIntent untouched.
     */
    private fun requestFCMIntent(pushContent: PushContent): Boolean {
        val type = pushContent.type
        val appType = pushContent.appType
        // Type 7 only records a message and returns false before parsePushContent, so MainActivity
        // is opened from the plain launch intent.
        if (type == 7) {
            // The view model comes from AppContext's store rather than this activity's, so the
            // counters it updates outlive this screen; each branch fetches the same instance.
            val msgViewModel = ViewModelProvider(
                AppContext.viewModelStore,
                ViewModelProvider.AndroidViewModelFactory.getInstance(BaseApp.instance)
            ).get(MsgViewModel::class.java)
            msgViewModel.addMsg(appType)
            return false
        } else if (type == 6) {
            val msgViewModel = ViewModelProvider(
                AppContext.viewModelStore,
                ViewModelProvider.AndroidViewModelFactory.getInstance(BaseApp.instance)
            ).get(MsgViewModel::class.java)
            msgViewModel.addReply(appType)
        } else if (type == 8) {
            val msgViewModel = ViewModelProvider(
                AppContext.viewModelStore,
                ViewModelProvider.AndroidViewModelFactory.getInstance(BaseApp.instance)
            ).get(MsgViewModel::class.java)
            msgViewModel.addMsg(appType)
        } else if (type == 10) {
            val msgViewModel = ViewModelProvider(
                AppContext.viewModelStore,
                ViewModelProvider.AndroidViewModelFactory.getInstance(BaseApp.instance)
            ).get(MsgViewModel::class.java)
            msgViewModel.addFeedback(appType)
        }
        // Every type other than 7 reaches here, including types with no counter update, and is
        // re-tagged with push type 14 before building the intent.
        pushContent.setPushType(14)
        parsePushContent(pushContent)
        return true
    }

    private fun requestFacebookAdDeepLink() {
        // Enabled: starts two asynchronous deferred-link lookups and still continues to
        // requestIntent at the end without waiting. Disabled: reads the link carried by this
        // activity's intent synchronously.
        if (AppConfig.isDeferredLinkEnabled) {
            // The callback runs off the UI thread; a null result or a link without a target URI
            // does nothing.
            AppLinkData.fetchDeferredAppLinkData(AppContext.context()) {
                it?.let { data ->
                    data.targetUri?.let { uri ->
                        val action = uri.getQueryParameter("action")
                        val bookId = uri.getQueryParameter("mangaId")
                        // Defaults: chapterIndex "1" and appType "0", so mangaId=123 with no
                        // chapterIndex gives values "123,1".
                        val chapterIndex = uri.getQueryParameter("chapterIndex") ?: "1"
                        val appType = uri.getQueryParameter("appType") ?: "0"
                        val sourceType = uri.getQueryParameter("media_source") ?: ""
                        val campaignId = uri.getQueryParameter("campaign_id") ?: ""
                        // Source and campaign are written to both the preference editor and the
                        // in-memory AppConfig fields, empty strings included when the parameters
                        // are absent.
                        AppConfig.editor.putString("media_source", sourceType)
                        AppConfig.mediaSource = sourceType
                        AppConfig.editor.putString("deeplink_campaign_id", campaignId)
                        AppConfig.campaignId = campaignId
                        BaseApp.instance.reset()
                        // Linear backoff retries the user-properties upload 30 s apart; REPLACE
                        // under the unique name "userProperties" drops any pending run of the same
                        // work.
                        val work = androidx.work.OneTimeWorkRequestBuilder<UserPropertiesWorker>()
                            .setConstraints(Constraints.Builder().build())
                            .setBackoffCriteria(BackoffPolicy.LINEAR, 30, TimeUnit.SECONDS)
                        // Initialises WorkManager through androidx.startup on demand before
                        // enqueueing the work.
                        AppInitializer.getInstance(AppContext.context())
                            .initializeComponent(WorkManagerInitializer::class.java)
                            .enqueueUniqueWork("userProperties", ExistingWorkPolicy.REPLACE, work.build())
                        var pushContent: PushContent? = null
                        // "reader" and "detail" need a non-blank mangaId; any other non-blank
                        // action is parsed as a PushContent JSON object.
                        if (action == "reader" && !bookId.isNullOrBlank()) {
                            // appType.toInt() throws on a non-numeric value; the exception is
                            // caught and pushContent stays null, so the link is ignored.
                            try {
                                pushContent = PushContent(
                                    1,
                                    "$bookId,$chapterIndex",
                                    appType.toInt(),
                                    46
                                )
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }
                        } else if (action == "detail" && !bookId.isNullOrBlank()) {
                            try {
                                pushContent = PushContent(
                                    3,
                                    bookId,
                                    appType.toInt(),
                                    46
                                )
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }
                        } else if (!action.isNullOrBlank()) {
                            try {
                                val type = object : com.google.gson.reflect.TypeToken<PushContent>() {}.type
                                pushContent = gson.fromJson(action, type)
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }
                        }
                        // Switching to the UI thread keeps mainIntent writes on the same thread
                        // that later reads them in enterMainActivity.
                        pushContent?.let { fbEnterContent ->
                            postOnUiThread {
                                parsePushContent(fbEnterContent, true)
                                // Picks the landing label for the event from the content type: 1,
                                // 2 and 3 get their own label, any other type logs "other".
                                val p288 = when (fbEnterContent.type) {
                                    1 -> "阅读器"
                                    2 -> "H5"
                                    3 -> "书籍描述页"
                                    else -> "other"
                                }
                                SideWalkLog.logEvent(
                                    EventLog(
                                        2,
                                        "2.68.14",
                                        params = "p288=facebook|||p290=$p288"
                                    )
                                )
                            }
                        }
                    }
                }
            }
            // Started regardless of the Facebook result; both lookups can complete and the later
            // one wins mainIntent.
            requestGoogleDDL()
        } else {
            // reset() runs here at once; in the enabled branch it runs only once a Facebook link
            // with a target URI arrives.
            BaseApp.instance.reset()
            AppLinkData.createFromActivity(this)?.let { data ->
                data.targetUri?.let { uri ->
                    val action = uri.getQueryParameter("action")
                    val bookId = uri.getQueryParameter("mangaId")
                    val chapterIndex = uri.getQueryParameter("chapterIndex") ?: "1"
                    val appType = uri.getQueryParameter("appType") ?: "0"
                    val campaignId = uri.getQueryParameter("campaign_id") ?: ""
                    // Unlike the deferred branch, a blank campaign id keeps the previously stored
                    // one.
                    if (campaignId.isNotBlank()) {
                        AppConfig.editor.putString("deeplink_campaign_id", campaignId)
                        AppConfig.campaignId = campaignId
                    }
                    var pushContent: PushContent? = null
                    if (action == "reader" && !bookId.isNullOrBlank()) {
                        try {
                            pushContent = PushContent(
                                1,
                                "$bookId,$chapterIndex",
                                appType.toInt(),
                                9
                            )
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    } else if (action == "detail" && !bookId.isNullOrBlank()) {
                        try {
                            pushContent = PushContent(
                                3,
                                bookId,
                                appType.toInt(),
                                9
                            )
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    } else if (!action.isNullOrBlank()) {
                        try {
                            val type = object : com.google.gson.reflect.TypeToken<PushContent>() {}.type
                            pushContent = gson.fromJson(action, type)
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                    // A usable app link routes at once and returns, so requestIntent and its URI
                    // and push handling are skipped.
                    pushContent?.let {
                        parsePushContent(it)
                        splash()
                        return
                    }
                }
            }
        }
        // Reached in the deferred branch and whenever the direct app link yields no PushContent.
        requestIntent()
    }

    /**
     * Google 深度链接
     */
    private fun requestGoogleDDL() {
        (this@SplashActivity).launch(Dispatchers.IO) {
            var isLimited = "0"
            // Any failure (for example Play services missing) is logged and leaves lat at "0", and
            // the request is still sent without a stored ad id update.
            try {
                AdvertisingIdClient.getAdvertisingIdInfo(applicationContext).apply {
                    if (isLimitAdTrackingEnabled) isLimited = "1"
                    // A null id is stored as an empty string.
                    AdIdStore.saveAdId(this.id ?: "")
                }
            } catch (e: Exception) {
                Logger.error("HttpRequest", e)
            }

            ApiRequest("api/new/adwords/pagead").apply {
                addParam("lat", isLimited)
                addParam("idType", "advertisingid")
                httpCallback = object : ApiClient.ApiCallback() {
                    override fun onSuccess(response: String) {
                        val ddlInfo = gson.fromJson<GoogleDDL>(
                            response,
                            object : TypeToken<GoogleDDL>() {}.type
                        )
                        // The media source is stored before the action check, so a link without an
                        // action still updates it.
                        val uri = Uri.parse(ddlInfo.deepLink)
                        val action = uri.getQueryParameter("action")
                        val mediaSource = uri.getQueryParameter("media_source") ?: ""
                        AppConfig.editor.putString("media_source", mediaSource)
                        AppConfig.mediaSource = mediaSource
                        if (action.isNullOrBlank()) {
                            return
                        }
                        // The action must be a PushContent JSON object; a parse failure is caught
                        // and nothing is routed.
                        try {
                            val pushContent = gson.fromJson<PushContent>(
                                action,
                                object : TypeToken<PushContent>() {}.type
                            )
                            postOnUiThread {
                                parsePushContent(pushContent, true)
                                val p288 = when (pushContent.type) {
                                    1 -> "阅读器"
                                    2 -> "H5"
                                    3 -> "书籍描述页"
                                    else -> "other"
                                }
                                SideWalkLog.logEvent(
                                    EventLog(
                                        2,
                                        "2.68.14",
                                        params = "p288=google|||p290=$p288"
                                    )
                                )
                            }
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }

                    // Failures are ignored, so launch proceeds with whatever mainIntent the other
                    // paths set.
                    override fun onFailure(code: Int, msg: String, isCache: Boolean) {
                    }

                }
                // Sends the request from the coroutine started above.
                execute()
            }
        }
    }

    /**
     * 隐式跳转、Push跳转请求
     */
    private fun requestIntent() {
        // URI actions take priority over push extras; a known action missing its parameter falls
        // through to the extras check.
        intent?.data?.let { data ->
            when (data.getQueryParameter("action")) {
                "resetPassword" -> {
                    val idStr = data.getQueryParameter("id")
                    if (!idStr.isNullOrBlank()) {
                        mainIntent = Intent(this, MainActivity::class.java)
                        mainIntent?.putExtra("skip_type", 20)
                        mainIntent?.putExtra("id_string", idStr)
                        splash()
                        return
                    }
                }
                "invite" -> {
                    val codeStr = data.getQueryParameter("inviteCode")
                    if (!codeStr.isNullOrBlank()) {
                        mainIntent = Intent(this, MainActivity::class.java)
                        mainIntent?.putExtra("skip_type", 23)
                        mainIntent?.putExtra("invite_code", codeStr)
                        splash()
                        return
                    }
                }
            }
        }

        // Push extras arrive as bundle values: action and mangaId as strings, chapterIndex and
        // appType as ints.
        if (intent?.extras?.containsKey("action") == true) {
            intent?.extras?.get("action")?.let {
                val action = intent?.extras?.getString("action") ?: ""
                val bookId = intent?.extras?.getString("mangaId") ?: ""
                // Bundle.getInt returns the default when the key is missing or holds another type,
                // so a string chapterIndex becomes 1.
                val chapterIndex = intent?.extras?.getInt("chapterIndex", 1) ?: 1
                val appType = intent?.extras?.getInt("appType", 0) ?: 0
                if (action == "reader" && !bookId.isNullOrBlank()) {
                    if (requestFCMIntent(
                            PushContent(
                                1,
                                "$bookId,$chapterIndex",
                                appType,
                                46
                            )
                        )
                    ) {
                        splash()
                        return
                    }
                } else if (action == "detail" && !bookId.isNullOrBlank()) {
                    if (requestFCMIntent(
                            PushContent(
                                3,
                                bookId,
                                appType,
                                46
                            )
                        )
                    ) {
                        splash()
                        return
                    }
                } else if (!action.isNullOrBlank()) {
                    try {
                        val type = object : com.google.gson.reflect.TypeToken<PushContent>() {}.type
                        val pushContent = gson.fromJson<PushContent>(action, type)
                        // Logs the parsed push content under the PushService tag.
                        Logger.debug("PushService", "controllerPush===>$pushContent")

                        // Invalid JSON throws into the catch and falls through to the final
                        // splash() with no target intent.
                        if (requestFCMIntent(pushContent)) {
                            splash()
                            return
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }

            }
        }

        // Fallback for no data, no extras, or content requestFCMIntent did not route.
        splash()
    }

    /**
     * 选择生日类型
     */
    fun selectBirth() {
        // Logs the screen view with the inherited preMdl and preMdlID, which selectLikeDone sets
        // just before calling here.
        SideWalkLog.logEvent(
            EventLog(
                2, "2.52",
                preMdl,
                preMdlID
            )
        )
        // Reopening after the top button hid the layer keeps the earlier scroll position and
        // selectYear.
        if (birthBinding != null) {
            birthBinding?.root?.visibility = View.VISIBLE
            return
        }
        // ViewStub.inflate works only once, which is why the binding is cached above.
        binding.llSplashBirth.inflate().let {
            val binding = LayoutSplashBirthBinding.bind(it)
            birthBinding = binding
            // Stays disabled until a row with a positive selectYear settles under the indicator.
            binding.tvNext.isEnabled = false
            binding.tvTop.setOnClickListener(ClickListenerWrapper<CustomTextView> {
                birthBinding?.root?.visibility = View.GONE
            })
            binding.tvNext.setOnClickListener(ClickListenerWrapper<CustomTextView> {
                val log = EventLog(
                    1,
                    "2.52.2",
                    preMdl,
                    preMdlID
                )
                AppConfig.editor.putBoolean("select_birthday", true)
                AppConfig.birthSelected = true
                // Keeps only the year: current year minus selectYear, first month, first day. With
                // selectYear 20 the stored time is the first of January twenty years before the
                // current year, at the current time of day.
                val calendar = Calendar.getInstance()
                calendar.set(
                    Calendar.YEAR,
                    calendar.get(Calendar.YEAR) - selectYear
                )
                calendar.set(Calendar.MONTH, 0)
                calendar.set(Calendar.DAY_OF_MONTH, 1)
                AppConfig.editor.putLong("userBirth", calendar.timeInMillis)
                AppConfig.userBirth = calendar.timeInMillis
                // Log fields are read before enterMainActivity finishes the activity; the event is
                // sent afterwards.
                enterMainActivity(log.mdl, log.et)
                SideWalkLog.logEvent(log)
            })
            val layoutManager =
                LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
            binding.rvContainer.layoutManager = layoutManager
            val adapter = SplashBirthAdapter()
            binding.rvContainer.adapter = adapter
            val images = listOf(
                R.drawable.ic_select_birth_1,
                R.drawable.ic_select_birth_2,
                R.drawable.ic_select_birth_3,
                R.drawable.ic_select_birth_4,
                R.drawable.ic_select_birth_5
            )
            // Snaps the list to the nearest row once scrolling stops and treats that row as the
            // selection.
            binding.rvContainer.addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                    super.onScrollStateChanged(recyclerView, newState)
                    if (newState != RecyclerView.SCROLL_STATE_IDLE) {
                        return
                    }
                    // Example: first visible row 2 with top −60 and height 100; −60 < −50, so more
                    // than half is hidden and row 3 is chosen.
                    var estimatePosition = layoutManager.findFirstVisibleItemPosition()
                    layoutManager.findViewByPosition(estimatePosition)?.let { firstVisibleChild ->
                        if (firstVisibleChild.top < -firstVisibleChild.measuredHeight / 2) {
                            estimatePosition++
                        }
                        recyclerView.smoothScrollToPosition(estimatePosition)
                        selectYear = adapter.selectPos(estimatePosition)
                        // The picture list has five entries, indexed by the same settled position.
                        binding.ivSelectAge.setImageResource(images[estimatePosition])
                        if (selectYear > 0) {
                            binding.topLine.setBackgroundResource(R.color.color_indicator)
                            binding.bottomLine.setBackgroundResource(R.color.color_indicator)
                            binding.tvNext.isEnabled = true
                            binding.tvNext.text = getString(R.string.next)
                            SideWalkLog.logEvent(
                                EventLog(
                                    1,
                                    "2.52.1.$estimatePosition",
                                    preMdl,
                                    preMdlID
                                )
                            )
                        } else {
                            binding.topLine.setBackgroundResource(R.color.color_dbdbdb)
                            binding.bottomLine.setBackgroundResource(R.color.color_dbdbdb)
                            binding.tvNext.isEnabled = false
                            binding.tvNext.text = getString(R.string.select_age)
                        }
                    }
                }
            })
            // Tapping a row only scrolls to it; the selection is applied when the scroll goes idle
            // in the listener above.
            adapter.setOnItemClickListener(object : OnItemClickListener<Int> {
                override fun onItemClick(item: Int, mdl: String, p: String) {
                    binding.rvContainer.smoothScrollToPosition(item)
                }
            })
            // Builds the policy line by appending a terms link, a joining word, a privacy link and
            // a closing phrase to the view's existing text.
            val servicesPolicySpannable =
                SpannableString(getString(R.string.term_service))
            servicesPolicySpannable.setSpan(object : ClickableSpan() {
                override fun onClick(widget: View) {
                    // Region 1, 2 or 3 picks a regional terms page; any other value gets the
                    // default page.
                    val url = when (RegionHelper.getRegion()) {
                        1 -> "https://h5.portal.example/public/app/disclaimer/server_in.html"
                        2 -> "https://h5.portal.example/public/app/disclaimer/server_cn.html"
                        3 -> "https://h5.portal.example/public/app/disclaimer/server_tl.html"
                        else -> "https://h5.portal.example/public/app/disclaimer/server.html"
                    }
                    WebViewActivity.start(
                        this@SplashActivity,
                        url,
                        getString(R.string.term_service)
                    )
                }

                override fun updateDrawState(ds: TextPaint) {
                    super.updateDrawState(ds)
                    // Overrides the default link colour while keeping the underline.
                    ds.color = ContextCompat.getColor(this@SplashActivity, R.color.blue_link)
                    ds.isAntiAlias = true
                    ds.isUnderlineText = true
                }
            }, 0, servicesPolicySpannable.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)

            binding.tvSplashPolicy.append(servicesPolicySpannable)
            binding.tvSplashPolicy.append(getString(R.string.and))

            val policySpannable =
                SpannableString(getString(R.string.account_service))
            policySpannable.setSpan(object : ClickableSpan() {
                override fun onClick(widget: View) {
                    // Same region switch as the terms link, choosing the privacy page.
                    val url = when (RegionHelper.getRegion()) {
                        1 -> "https://h5.portal.example/public/app/disclaimer/privacy_in.html"
                        2 -> "https://h5.portal.example/public/app/disclaimer/privacy_cn.html"
                        3 -> "https://h5.portal.example/public/app/disclaimer/privacy_tl.html"
                        else -> "https://h5.portal.example/public/app/disclaimer/privacy.html"
                    }
                    WebViewActivity.start(
                        this@SplashActivity,
                        url,
                        getString(R.string.account_service)
                    )
                }

                override fun updateDrawState(ds: TextPaint) {
                    super.updateDrawState(ds)
                    ds.color = ContextCompat.getColor(this@SplashActivity, R.color.blue_link)
                    ds.isAntiAlias = true
                    ds.isUnderlineText = true
                }
            }, 0, policySpannable.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)

            binding.tvSplashPolicy.append(policySpannable)
            binding.tvSplashPolicy.append(getString(R.string.with_when_use))

            // Hides the highlight shown while a span is pressed.
            binding.tvSplashPolicy.highlightColor = Color.TRANSPARENT
            // Without LinkMovementMethod the TextView would not deliver taps to the
            // ClickableSpans.
            binding.tvSplashPolicy.movementMethod = LinkMovementMethod.getInstance()
        }
    }

    private fun selectLike() {
        // First time means no birth year chosen yet and isFirstTimeLike still set; it controls the
        // skip label, the button text and whether the age picker follows.
        val isFirstTime = AppConfig.birthSelected.not() && AppConfig.isFirstTimeLike
        SideWalkLog.logEvent(
            EventLog(
                2,
                "2.51"
            )
        )
        // Inflates the like stub; each launch path reaches splash(), and so this method, once.
        LayoutSplashLikeBinding.bind(binding.llSplashLike.inflate()).apply {
            tvTop.text = if (isFirstTime) getString(R.string.skip) else ""
            tvNext.isEnabled = false
            val adapter = SplashLikeAdapter(this@SplashActivity)
            adapter.setListener(object : OnItemClickListener<List<LikeItem>> {
                override fun onItemClick(item: List<LikeItem>, mdl: String, p: String) {
                    // An empty selection disables the button and shows the done text.
                    tvNext.isEnabled = item.isNotEmpty()
                    tvNext.text = if (item.isNotEmpty()) {
                        if (isFirstTime) getString(R.string.start) else getString(R.string.next)
                    } else getString(R.string.done)
                    selectItem.clear()
                    selectItem.addAll(item)
                }
            })
            rvContainer.adapter = adapter
            // Three columns per row.
            val layoutManager = GridLayoutManager(this@SplashActivity, 3)
            rvContainer.layoutManager = layoutManager
            tvNext.setOnClickListener(ClickListenerWrapper<CustomTextView> {
                selectLikeDone(isFirstTime)
            })
        }
    }

    private fun selectLikeDone(isFirstTime: Boolean) {
        // Runs on IO for the JSON building and storage writes; UI work is posted back to Main
        // below.
        this@SplashActivity.launch(Dispatchers.IO) {
            // Nothing selected saves nothing, uploads nothing and does not leave the screen.
            if (selectItem.isEmpty()) return@launch
            val arr = JSONArray()
            var m = 0
            var f = 0
            selectItem.forEach {
                // Counts the sex of each tag; values other than 1 and 2 count toward neither.
                when (it.sex) {
                    1 -> m++
                    2 -> f++
                }
                // A JSONException skips only that tag; the rest are still saved and uploaded.
                try {
                    val obj = JSONObject()
                    obj.put("tagId", it.tagId)
                    obj.put("sex", it.sex)
                    obj.put("name", it.name)
                    obj.put("type", it.type)
                    arr.put(obj)
                } catch (e: JSONException) {
                }
            }
            // 保存选择标签结果
            AppConfig.saveTags(arr.toString())
            // Only at step 3 is a type derived from the counts: more 1s gives 1, otherwise 2, so a
            // tie of two and two gives 2.
            val select = AppConfig.selectLikeStep
            if (select == 3) {
                AppConfig.setSelectType(if (m > f) 1 else 2)
            }
            AppConfig.save()
            // Upload runs asynchronously; its result only sets the uploaded flag and does not
            // block navigation.
            uploadTagsSetting(arr)
            val log = EventLog(
                1,
                "2.51.2"
            )
            // Stored so the age picker's events name this step as their source.
            preMdl = log.mdl
            preMdlID = log.et
            SideWalkLog.logEvent(log)
            launch(Dispatchers.Main) {
                if (isFirstTime) {
                    selectBirth()
                } else {
                    // Returning users skip the age picker and the stored birth value is copied to
                    // its edit copy.
                    val userBirth  = AppConfig.userBirth
                    AppConfig.editor.putLong("userBirthEdit", userBirth)
                    AppConfig.userBirthEdit = userBirth
                    enterMainActivity(log.mdl, log.et)
                }
                // Saves the region after either branch has started.
                AppConfig.setRegion(RegionHelper.getRegion())
            }
        }
    }

    /**
     * 进入启动页
     */
    private fun splash() {
        // With all four caches empty, the interest picker always shows, even for users who
        // finished onboarding.
        if (!(CoinConfig.value.isEmpty() && FirstSquareCache.value.isEmpty()
                    && SecondSquareCache.value.isEmpty() && ThirdSquareCache.value.isEmpty())
        ) {
            // Otherwise MainActivity opens directly once a birth year was chosen or
            // isFirstTimeLike is false.
            if (AppConfig.birthSelected || AppConfig.isFirstTimeLike.not()) {
                enterMainActivity()
                return
            }
        }
        selectLike()
    }

    /**
     * 进入首页
     * @param mdl 来源
     */
    fun enterMainActivity(mdl: String = "", et: String = "") {
        // Priority: routed intent, then the launch intent retargeted to MainActivity with its data
        // and extras kept, then a fresh intent.
        val intent = mainIntent
            ?: intent?.setClass(this, MainActivity::class.java)
            ?: Intent(this, MainActivity::class.java)
        // Assigning flags replaces any flags already on the reused intent with
        // FLAG_ACTIVITY_CLEAR_TOP alone.
        intent.addCategory(Intent.CATEGORY_LAUNCHER)
            .setAction(Intent.ACTION_MAIN).flags =
            Intent.FLAG_ACTIVITY_CLEAR_TOP
        // A failed start is swallowed and the activity still finishes below.
        try {
            intent.putExtra("extras_mdl", mdl)
            intent.putExtra("extras_mdl_id", et)
            startActivity(intent)
        } catch (e: Exception) {
        }
        overridePendingTransition(R.anim.anim_no_anim, R.anim.anim_no_anim)
        finish()
    }

    /**
     * 上传用户类型设置
     * @param array 标签设置
     */
    private fun uploadTagsSetting(array: JSONArray) {
        ApiRequest("api/new/base/tags/setting").apply {
            // Sent with reset set to 0 and the full selected tag array as contents.
            addParam("reset", 0)
            httpCallback = object : ApiClient.ApiCallback() {
                override fun onSuccess(response: String) {
                    val obj = gson.fromJson<ApiResponse>(
                        response,
                        object : TypeToken<ApiResponse>() {}.type
                    )
                    // Only code 1000 marks the tags as uploaded; any other code or a failure
                    // leaves the flag unchanged.
                    if (obj.code == 1000) {
                        AppConfig.setTagsUploaded(true)
                    }
                }

                override fun onFailure(code: Int, msg: String, isCache: Boolean) {
                }

            }
            addArrayParam("contents", array)
            execute()
        }
    }

    override fun back() {
        // Back first closes the age picker layer; otherwise it clears saved tags and logs out
        // through BaseApp.
        if (birthBinding?.root?.visibility == View.VISIBLE) {
            birthBinding?.root?.visibility = View.GONE
        } else {
            AppConfig.saveTags("")
            AppConfig.save()
            BaseApp.instance.logout(true)
        }
    }

    /**
     * Consumes the back key on ACTION_DOWN so the default back handling never runs; the matching
     * up event and all other keys go to super.
     */
    override fun dispatchKeyEvent(event: KeyEvent?): Boolean {
        event?.let {
            if (it.action == KeyEvent.ACTION_DOWN) {
                if (it.keyCode == KeyEvent.KEYCODE_BACK) {
                    back()
                    return true
                }
            }
        }
        return super.dispatchKeyEvent(event)
    }

    override fun finish() {
        super.finish()
        // Applied to every finish, including the one in enterMainActivity, so this screen closes
        // with no exit animation.
        overridePendingTransition(R.anim.anim_no_anim, R.anim.anim_no_anim)
    }

    /**
     * Gson model of the ad-words response; only deepLink is read, as a URI whose action parameter
     * holds PushContent JSON.
     */
    data class GoogleDDL(val deepLink: String) : BaseModel()
}
