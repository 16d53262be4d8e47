/*
 * Shows the limited-free title list in a three-column grid under a collapsing header whose texts
 * and colors follow a countdown shared through the app-wide MsgViewModel. initCustom builds the
 * adapter, the highlighted search hint and the skeleton. initData wires the observers and starts
 * the first load, and the LimitFreeViewModel's result then drives the skeleton, the error stub or
 * the list. On a first receive it plays a one-time guide inflated from a ViewStub, whose Lottie
 * JSON is read off the main thread and localized per region before playing. The guide's hide
 * sequence is chained through GuideHideListener and ReceiveFreeFadeListener, which share
 * guideBinding with this class.
 */
package com.elnonix.manga.activities.free

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.drawable.Drawable
import android.text.Spannable
import android.text.SpannableString
import android.text.Spanned
import android.text.style.AbsoluteSizeSpan
import android.text.style.ForegroundColorSpan
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import android.view.animation.LinearInterpolator
import android.widget.ImageView
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import androidx.startup.AppInitializer
import androidx.work.BackoffPolicy
import androidx.work.Constraints
import androidx.work.ExistingWorkPolicy
import androidx.work.OneTimeWorkRequestBuilder
import app.client.core.data.free.LimitFreeItem
import unnamed.ActivityNavigator
import unnamed.AppContext
import ja.ClickListenerWrapper
import com.elnonix.manga.libbase.http.ErrorViewHelper
import ab.DisplayUtils
import repackaged.comic.app.base.util.Logger
import com.elnonix.manga.libbase.util.RegionHelper
import unnamed.TimeDuration
import span.CustomTypefaceSpan
import unnamed.FontHelper
import unnamed.SkeletonScreen
import unnamed.SkeletonConfig
import com.google.android.material.appbar.AppBarLayout
import com.beldelio.eventlog.EventLog
import com.elnonix.manga.R
import com.elnonix.manga.detail.DetailActivity
import com.elnonix.manga.main.MainActivity
import com.elnonix.manga.databinding.ActivityLimitFreeBinding
import com.elnonix.manga.databinding.ViewGuideLimitFreeBinding
import com.elnonix.manga.initializer.WorkManagerInitializer
import com.elnonix.manga.libbase.BaseActivity
import com.elnonix.manga.libbase.BaseApp
import com.elnonix.manga.libbase.databinding.LayoutDataEmptyBinding
import com.elnonix.manga.libbase.view.CustomTextView
import com.elnonix.manga.libbase.viewmodel.MsgViewModel
import com.elnonix.manga.libbase.viewmodel.UserViewModel
import com.elnonix.manga.service.UserPropertiesWorker
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import java.io.BufferedReader
import java.io.InputStreamReader
import java.util.concurrent.TimeUnit
import com.beldelio.eventlog.SideWalkLog

class LimitFreeActivity : BaseActivity<ActivityLimitFreeBinding>(ActivityLimitFreeBinding::inflate) {
    companion object {
        /**
         * Opens this screen, handing mdl and mdlID to ActivityNavigator.startWithSource along with
         * the intent; the bottom-in transition is applied only when context is an Activity,
         * because overridePendingTransition exists only there.
         */
        fun start2(context: Context, mdl: String, mdlID: String) {
            val intent = Intent(context, LimitFreeActivity::class.java)
            ActivityNavigator.startWithSource(context, intent, false, mdl, mdlID)
            if (context is Activity) {
                context.overridePendingTransition(R.anim.anim_bottom_in, R.anim.anim_none)
            }
        }
    }

    private var mAdapter: LimitFreeAdapter? = null
    private var vm: LimitFreeViewModel? = null
    private var skeletonScreen: SkeletonScreen? = null
    /**
     * Records which side of the collapse threshold the header was last on, so the toolbar logo
     * changes only when the threshold is crossed, not on every offset event.
     */
    private var isBlackStatusBar = false

    private var errorBinding: LayoutDataEmptyBinding? = null
    /**
     * Non-null only while the guide is showing: it is set in startAnim and cleared by
     * GuideHideListener, so hideGuide and destroy skip guide work once the guide is gone.
     */
    var guideBinding: ViewGuideLimitFreeBinding? = null
    /**
     * Infinite rotation of the guide background; it never ends by itself and must be cancelled
     * explicitly, which hideGuide and destroy both do.
     */
    var bgRotationAnim: ObjectAnimator? = null

    override fun supportToolBar() = false

    override fun back() {
        finish()
    }

    /**
     * Stops the animations that could outlive the screen: the rotation repeats forever, and the
     * guide views may still have delayed fades pending.
     */
    override fun destroy() {
        bgRotationAnim?.cancel()
        bgRotationAnim = null

        guideBinding?.apply {
            ivCard.animate().cancel()
            ivBg.animate().cancel()
            vBg.animate().cancel()
            lavReceiveFree.animate().cancel()
            tvReceiveFree.animate().cancel()
        }
    }

    /**
     * The exit transition is set after super.finish so it pairs with the bottom-in entry used by
     * start2; back() and onFindClick both end up here.
     */
    override fun finish() {
        super.finish()
        overridePendingTransition(R.anim.anim_none, R.anim.anim_bottom_out)
    }

    override fun initCustom() {
        setSupportActionBar(binding.toolbar)
        supportActionBar?.setDisplayShowTitleEnabled(false)
        supportActionBar?.setDisplayHomeAsUpEnabled(false)
        DisplayUtils.setupStatusBar(this)
        mAdapter = LimitFreeAdapter()
        binding.rvContainer.adapter = mAdapter
        // Each row has three spans: items of view type 1 take one span, three per row, while every
        // other type, and any position while mAdapter is null, fills the whole row.
        binding.rvContainer.layoutManager =
            GridLayoutManager(this@LimitFreeActivity, 3).apply {
                spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                    override fun getSpanSize(position: Int): Int {
                        return if (mAdapter?.getItemViewType(position) == 1) {
                            1
                        } else {
                            3
                        }
                    }
                }
            }

        // Only the first '3' in the localized hint gets the purple color and a 20 dp size; both
        // spans cover that one character, from i to i + 1.
        val sp = SpannableString(getString(R.string.limit_free_search))
        val i = sp.indexOf("3")
        sp.setSpan(
            ForegroundColorSpan(ContextCompat.getColor(this@LimitFreeActivity, R.color.purple_673AB7)),
            i,
            i + 1,
            Spannable.SPAN_INCLUSIVE_INCLUSIVE
        )
        sp.setSpan(
            AbsoluteSizeSpan(20, true),
            i,
            i + 1,
            Spannable.SPAN_INCLUSIVE_INCLUSIVE
        )
        binding.tvContent.text = sp

        // The skeleton overlays clMain using its own layout; initData shows it before the first
        // load, and the data observer hides it on every result, success or failure.
        val builder = SkeletonConfig(binding.clMain)
        builder.layoutReference = R.layout.activity_limit_free_skeleton
        skeletonScreen = SkeletonScreen(builder)
    }

    override fun initData() {
        // Taken from the app-wide store, so this MsgViewModel instance is the one any screen using
        // the same store gets, and its countdown outlives this activity.
        val activityBaseViewModel = ViewModelProvider(
            AppContext.appViewModelStore,
            ViewModelProvider.AndroidViewModelFactory.getInstance(BaseApp.instance)
        )[MsgViewModel::class.java]
        activityBaseViewModel.limitFreeTime.observe(this) { limitFreeTime ->
            if (limitFreeTime.time() == 0L) {
                binding.tvTime.text = getString(R.string.limit_free_finish)
                binding.tvTime.setTextStyle(2)
                binding.ivTime.setBackgroundResource(R.drawable.bg_time_ic_red)
                binding.ivIcon.setImageResource(R.drawable.ic_limit_free_header_text)
                binding.clMain.setBackgroundResource(R.color.bg_limit_free_finish)
                binding.tvToolbarSubTitle.visibility = View.GONE
                binding.tvToolbarTitle.setTextColor(ContextCompat.getColor(this, R.color.colorPrimary))
                binding.tvToolbarTitle.text = getString(R.string.limit_free_finish)
                // reload when the free count no longer matches the loaded data
                if (limitFreeTime.count() != (vm?.data?.value?.data?.count ?: 0)) {
                    // With no list loaded the comparison uses 0, so any non-zero count triggers a
                    // reload; a count equal to the loaded one, say 5 and 5, does nothing.
                    vm?.loadData()
                }
            } else {
                binding.clMain.setBackgroundResource(R.color.bg_main)
                setTime(limitFreeTime.time())
            }
        }
        val userViewModel = ViewModelProvider(
            AppContext.appViewModelStore,
            ViewModelProvider.AndroidViewModelFactory.getInstance(BaseApp.instance)
        )[UserViewModel::class.java]
        // A login change reloads only when the adapter already holds more than one item; otherwise
        // the load started at the end of initData is left to run alone.
        userViewModel.loggedIn.observe(this) {
            if ((mAdapter?.itemCount ?: 0) > 1) {
                vm?.loadData()
            }
        }
        // Scoped to this activity; NewInstanceFactory builds LimitFreeViewModel through its
        // no-argument constructor.
        vm = ViewModelProvider(this, ViewModelProvider.NewInstanceFactory())[LimitFreeViewModel::class.java]
        vm?.data?.observe(this) {
            skeletonScreen?.hide()
            if (it.isSuccess) {
                SideWalkLog.logEvent(EventLog(2, "2.70"))
                val data = it.data
                if (data != null) {
                    // isFirstReceive starts the guide and schedules UserPropertiesWorker; for
                    // later results only the list is updated.
                    if (data.isFirstReceive) {
                        startAnim()
                        // No constraints are set, and a failed run is retried with linear backoff
                        // starting at 30 seconds.
                        val builder = OneTimeWorkRequestBuilder<UserPropertiesWorker>()
                            .setConstraints(Constraints.Builder().build())
                            .setBackoffCriteria(BackoffPolicy.LINEAR, 30, TimeUnit.SECONDS)
                        // initializeComponent runs WorkManagerInitializer at most once through
                        // AppInitializer and returns its result; the unique name with REPLACE
                        // cancels any pending or running userProperties work before enqueuing this
                        // one.
                        AppInitializer.getInstance(AppContext.getAppContext())
                            .initializeComponent(WorkManagerInitializer::class.java)
                            .enqueueUniqueWork(
                                "userProperties",
                                ExistingWorkPolicy.REPLACE,
                                builder.build()
                            )
                        SideWalkLog.logEvent(EventLog(3, "2.70.1"))
                    }
                    // A null list is replaced by an empty one, clearing the adapter; a successful
                    // result with null data leaves the list as it was.
                    mAdapter?.setData(data.list ?: arrayListOf())
                }
            } else {
                // The network-error flag goes in as loadFail's third argument.
                loadFail(it.code, it.msg, it.isNetError)
            }
        }

        skeletonScreen?.show()
        vm?.loadData()
    }

    private fun startAnim() {
        try {
            // ViewStub.inflate works only once, because the stub removes itself from its parent; a
            // second call throws, and the outer catch then drops the guide.
            guideBinding = ViewGuideLimitFreeBinding.bind(binding.vsGuide.inflate())
            guideBinding?.tvReceiveFree?.setOnClickListener(ClickListenerWrapper { _: CustomTextView -> hideGuide() })

            // The asset is read on the IO dispatcher in the activity's coroutine scope; views are
            // touched only in the nested Main launch.
            launch(Dispatchers.IO) {
                var file = ""
                var reader: BufferedReader? = null
                try {
                    val sb = StringBuilder()
                    reader = BufferedReader(
                        InputStreamReader(
                            assets.open(
                                "limit_free/limit_free_lottie.json"
                            )
                        )
                    )
                    // readLine drops line breaks, so the JSON is joined into one line; it stays
                    // valid because JSON strings cannot contain raw line breaks.
                    var mLine: String? = reader.readLine()
                    while (mLine != null) {
                        sb.append(mLine)
                        mLine = reader.readLine()
                    }
                    file = sb.toString()
                    // swap in the localized images: 1 Indonesian, 2 Chinese, 3 Thai
                    when (RegionHelper.getCurrentRegion()) {
                        2 -> {
                            file = file.replace("hz.png", "hz_zh.png")
                            file = file.replace(
                                "Limited_time_3_days.png",
                                "Limited_time_3_days_zh.png"
                            )
                            file = file.replace("xmk.png", "xmk_zh.png")
                        }
                        1 -> {
                            file = file.replace("hz.png", "hz_id.png")
                            file = file.replace(
                                "Limited_time_3_days.png",
                                "Limited_time_3_days_id.png"
                            )
                            file = file.replace("xmk.png", "xmk_id.png")
                        }
                        3 -> {
                            file = file.replace("hz.png", "hz_th.png")
                            file = file.replace(
                                "Limited_time_3_days.png",
                                "Limited_time_3_days_th.png"
                            )
                            file = file.replace("xmk.png", "xmk_th.png")
                        }
                    }
                    Logger.d("lottie", file)
                } catch (e: Exception) {
                    e.printStackTrace()
                } finally {
                    reader?.close()
                }

                // On a read failure file stays empty, so the whole Main block, rotation included,
                // is skipped while the inflated guide stays in place.
                if (file.isNotBlank()) {
                    launch(Dispatchers.Main) {
                        // guideBinding is read again on Main, so a guide that was hidden while the
                        // asset was loading is not restarted.
                        guideBinding?.apply {
                            // The cache key carries the region, e.g. limit_free2 for region 2, so
                            // each localized variant is cached under its own key.
                            lavReceiveFree.setAnimationFromJson(file, "limit_free${RegionHelper.getCurrentRegion()}")
                            // When the Lottie animation ends, ReceiveFreeFadeListener fades the
                            // receive button in.
                            lavReceiveFree.addAnimatorListener(ReceiveFreeFadeListener(this))
                            lavReceiveFree.playAnimation()

                            // If the drawable fails to load, 961 x 959 is used for the pivot; the
                            // pivot comes from the drawable's intrinsic size rather than ivBg's
                            // measured size, which may not be laid out yet.
                            var bgDr: Drawable? = null
                            try {
                                bgDr = ContextCompat.getDrawable(this@LimitFreeActivity, R.drawable.bg_rotation)
                            } catch (_: Exception) {
                                bgDr = null
                            }
                            val bgW = bgDr?.intrinsicWidth ?: 961
                            val bgH = bgDr?.intrinsicHeight ?: 959
                            ivBg.pivotX = bgW / 2f
                            ivBg.pivotY = bgH / 2f
                            // One full turn every 4865 ms at constant speed, repeating forever;
                            // the 2200 ms start delay matches the delay of ivBg's fade-in below,
                            // so rotation and fade-in begin together.
                            bgRotationAnim = ObjectAnimator.ofFloat(ivBg, View.ROTATION, 0f, 360f).apply {
                                repeatCount = ObjectAnimator.INFINITE
                                repeatMode = ObjectAnimator.RESTART
                                duration = 4865
                                interpolator = LinearInterpolator()
                                startDelay = 2200
                            }
                            bgRotationAnim?.start()
                            ivBg.animate()
                                .alpha(1f)
                                .setDuration(600)
                                .setStartDelay(2200)
                                .start()
                        }
                    }
                }
            }
        } catch (e: Exception) {
            // the guide is skipped when it cannot be shown
        }
    }

    /**
     * Runs when the receive button is clicked and plays the exit in two stages: the guide layers
     * fade out, and only when lavReceiveFree's fade ends does ivCard slide away; the null check
     * makes clicks after the guide is gone do nothing.
     */
    private fun hideGuide() {
        val g = guideBinding ?: return

        // Scaling around the button's center gives a 200 ms press bounce, from 1 to 0.9 and back.
        g.tvReceiveFree.pivotX = g.tvReceiveFree.width / 2f
        g.tvReceiveFree.pivotY = g.tvReceiveFree.height / 2f
        val scaleX = ObjectAnimator.ofFloat(g.tvReceiveFree, View.SCALE_X, 1f, 0.9f, 1f)
        val scaleY = ObjectAnimator.ofFloat(g.tvReceiveFree, View.SCALE_Y, 1f, 0.9f, 1f)
        AnimatorSet().apply {
            interpolator = AccelerateDecelerateInterpolator()
            duration = 200
            playTogether(scaleX, scaleY)
            start()
        }

        // ivCard becomes visible here so the final slide has a card to move.
        g.ivCard.visibility = View.VISIBLE
        // Cancelling drops pending fades, including ivBg's delayed fade-in from startAnim if it
        // has not begun yet.
        g.ivBg.animate().cancel()
        g.vBg.animate().cancel()
        g.lavReceiveFree.animate().cancel()
        g.tvReceiveFree.animate().cancel()
        // The listener is set before the fade below starts, so its end callback fires when that
        // fade ends: 200 ms delay plus 600 ms, about 800 ms after the click.
        g.lavReceiveFree.animate().setListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {}
            override fun onAnimationEnd(animation: Animator) {
                // Rotation stops before the slide; ivCard then moves down by the guide root's
                // height while fading over 800 ms, so the whole exit takes about 1600 ms before
                // GuideHideListener hides the root.
                bgRotationAnim?.cancel()
                bgRotationAnim = null
                g.ivCard.animate().cancel()
                g.ivCard.animate().setListener(GuideHideListener(g, this@LimitFreeActivity))
                g.ivCard.animate()
                    .translationY(g.root.height.toFloat())
                    .alpha(0f)
                    .setDuration(800)
                    .start()
            }

            override fun onAnimationCancel(animation: Animator) {}
            override fun onAnimationRepeat(animation: Animator) {}
        })

        // All four fades start after 200 ms, once the press bounce has finished.
        g.ivBg.animate()
            .alpha(0f)
            .setDuration(600)
            .setStartDelay(200)
            .start()
        g.vBg.animate()
            .alpha(0f)
            .setDuration(600)
            .setStartDelay(200)
            .start()
        g.lavReceiveFree.animate()
            .alpha(0f)
            .setDuration(600)
            .setStartDelay(200)
            .start()
        g.tvReceiveFree.animate()
            .alpha(0f)
            .setDuration(600)
            .setStartDelay(200)
            .start()
    }

    /**
     * Inflates the error stub only on the first failure, gives it a white background, and reuses
     * it afterward; the existing-binding check runs before creation, so each failure makes one
     * showErrorView call, with true as the last argument on reuse and false on first show.
     */
    private fun loadFail(code: Int, errorMsg: String, isRefresh: Boolean) {
        errorBinding?.let {
            ErrorViewHelper.showErrorView(this, it, code, errorMsg, isRefresh, true)
        }
        if (errorBinding == null) {
            errorBinding = LayoutDataEmptyBinding.bind(binding.vsError.inflate()).apply {
                root.setBackgroundResource(R.color.white)
            }
            ErrorViewHelper.showErrorView(this, errorBinding, code, errorMsg, isRefresh, false)
        }
    }

    /**
     * countDown is in milliseconds. Example: 90,061,000 ms is 90,061 s, which gives 1 day, 1 hour,
     * 1 minute and 1 second, so the days branch runs.
     */
    private fun setTime(countDown: Long) {
        val diffTime = countDown / 1000
        val second = diffTime % 60
        val minute = diffTime / 60 % 60
        val hour = diffTime / 60 / 60 % 24
        val day = diffTime / 60 / 60 / 24
        val time = TimeDuration(day.toInt(), hour.toInt(), minute.toInt(), second.toInt())

        val title: CharSequence
        val content: CharSequence
        // Only days and hours reach the text; under one hour, e.g. 45 minutes, both strings are
        // formatted with 1.
        if (time.days > 0) {
            title = getString(R.string.limit_free_day, time.days, time.hours)
            content = getString(R.string.limit_free_time1, time.days, time.hours)
        } else if (time.hours > 0) {
            title = getString(R.string.limit4free_time, time.hours)
            content = getString(R.string.limit_free_hm2, time.hours)
        } else {
            title = getString(R.string.limit4free_time, 1)
            content = getString(R.string.limit_free_hm2, 1)
        }

        // The 14 dp size and the font from FontHelper cover only the appended countdown part, not
        // the label set just before it.
        val countdownText = SpannableString(content)
        countdownText.setSpan(
            AbsoluteSizeSpan(14, true),
            0,
            countdownText.length,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        val typeface = FontHelper.getTypeface(2)
        countdownText.setSpan(
            CustomTypefaceSpan(typeface),
            0,
            countdownText.length,
            Spanned.SPAN_INCLUSIVE_INCLUSIVE
        )
        binding.tvTime.text = ""
        binding.tvTime.text = getString(R.string.limit_free_time)
        binding.tvTime.setTextStyle(0)
        binding.tvTime.append(countdownText)
        binding.tvToolbarTitle.text = title
    }

    /**
     * Hides the error view and reloads; the skeleton comes back only when the adapter reports
     * exactly one item, and the data observer hides it again on the result.
     */
    override fun refreshAfterNetworkRestore() {
        super.refreshAfterNetworkRestore()
        errorBinding?.root?.visibility = View.GONE
        if (mAdapter?.itemCount == 1) skeletonScreen?.show()
        vm?.loadData()
    }

    override fun setListener() {
        super.setListener()
        binding.ivClose.setOnClickListener(ClickListenerWrapper { _: ImageView -> back() })
        // verticalOffset is 0 when the header is fully expanded and grows negative as it
        // collapses. Example: a 600 px collapsing layout with a 300 px scrim trigger and offset
        // -350 leaves 250 px visible, under the trigger, so the collapsed title bar is shown.
        binding.appBar.addOnOffsetChangedListener(AppBarLayout.OnOffsetChangedListener { appBarLayout, verticalOffset ->
            val method = binding.layoutCollapsingToolbar.height + verticalOffset <
                    binding.layoutCollapsingToolbar.scrimVisibleHeightTrigger
            if (method) {
                binding.titleLine.alpha = 1f
                binding.layoutCollapsingToolbar.setScrimsShown(true)
                binding.clTitle.visibility = View.VISIBLE
                binding.clMain.setBackgroundResource(R.color.white)
            } else {
                binding.titleLine.alpha = 0f
                binding.layoutCollapsingToolbar.setScrimsShown(false)
                binding.clTitle.visibility = View.GONE
                // The expanded background follows the shared countdown's current value: 0 gives
                // the finished color, and any other value, or no value yet, gives bg_main.
                val activityBaseViewModel = ViewModelProvider(
                    AppContext.appViewModelStore,
                    ViewModelProvider.AndroidViewModelFactory.getInstance(BaseApp.instance)
                )[MsgViewModel::class.java]
                if (activityBaseViewModel.limitFreeTime.value?.time() == 0L) {
                    binding.clMain.setBackgroundResource(R.color.bg_limit_free_finish)
                } else {
                    binding.clMain.setBackgroundResource(R.color.bg_main)
                }
            }
            // The logo changes only when the threshold is crossed; on expand the color filter is
            // cleared, and the logo set on collapse stays.
            if (!isBlackStatusBar && method) {
                isBlackStatusBar = true
                toolbar?.logo = ContextCompat.getDrawable(this, R.drawable.ic_free_header_text)
            } else if (isBlackStatusBar && !method) {
                isBlackStatusBar = false
                toolbar?.logo?.clearColorFilter()
            }
        })
        // Registration needs mAdapter, which initCustom creates; while it is null the ?. call
        // skips it.
        mAdapter?.setListener(object : LimitFreeAdapter.LimitFreeListener {
            override fun onItemClick(item: LimitFreeItem, pos: Int, mdl: String, et: String) {
                // The event carries mdl and et from the adapter; a null mangaId is passed on as an
                // empty string, and the event is logged after the detail screen is started.
                val eventLog = EventLog(1, mdl, et = et)
                DetailActivity.start(
                    this@LimitFreeActivity,
                    item.mangaId ?: "",
                    eventLog.mdl,
                    eventLog.et,
                    9,
                    ""
                )
                SideWalkLog.logEvent(eventLog)
            }

            override fun onFindClick(mdl: String) {
                val eventLog = EventLog(1, mdl)
                // setFlags replaces any flags with FLAG_ACTIVITY_CLEAR_TOP; after MainActivity is
                // started, this screen finishes through back() with its slide-out transition.
                ActivityNavigator.startActivity(
                    this@LimitFreeActivity,
                    Intent(this@LimitFreeActivity, MainActivity::class.java)
                        .addCategory(Intent.CATEGORY_LAUNCHER)
                        .setAction(Intent.ACTION_MAIN)
                        .setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP).apply {
                            putExtra("skip_type", 18)
                        }
                )
                SideWalkLog.logEvent(eventLog)
                back()
            }
        })
    }
}
