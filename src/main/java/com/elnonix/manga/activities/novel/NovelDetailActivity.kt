/*
 * Shows one novel's detail screen and keeps its state in step with the server, the local reading
 * history and app-wide events. start passes the novel id and source extras. initCustom reads them,
 * sizes the header and sets up the two-tab pager, and initData asks NovelDetailViewModel for the
 * detail. setData fills the header and both fragments and sets the subscribe button, or, for an
 * offline novel, clears local traces and closes the screen. Subscription and history changes
 * arrive as EventBus events and drive two width-and-colour animations on the subscribe button and
 * a fresh history query.
 */
package com.elnonix.manga.activities.novel

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ArgbEvaluator
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.util.DisplayMetrics
import android.view.View
import android.view.WindowManager
import android.view.animation.DecelerateInterpolator
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import androidx.lifecycle.ViewModelProvider
import com.elnonix.manga.libbase.util.ImageLoader
import app.main.core.NovelHistory
import app.main.core.model.event.HistoryChangedEvent
import app.main.core.model.event.NovelFavoriteEvent
import app.main.core.model.novel.NovelDetail
import unnamed.ActivityNavigator
import unnamed.AppContext
import ja.ClickListenerWrapper
import com.elnonix.manga.libbase.constant.AppConfig
import com.elnonix.manga.util.EventBusHelper
import ab.NumberFormatter
import ma.ApiRequest
import com.elnonix.manga.libbase.http.ErrorViewHelper
import com.elnonix.manga.view.DialogHelper
import unnamed.ToastUtils
import unnamed.SkeletonScreen
import app.main.core.util.view.skeleton.ViewSkeletonScreen
import com.google.android.material.appbar.AppBarLayout
import com.elnonix.manga.AppDatabase
import com.elnonix.manga.R
import com.elnonix.manga.databinding.ActivityNovelDetailBinding
import com.elnonix.manga.fragments.novel.NovelDetailChapterFragment
import com.elnonix.manga.fragments.novel.NovelDetailDescriptionFragment
import com.elnonix.manga.libbase.BaseActivity
import com.elnonix.manga.libbase.databinding.LayoutDataEmptyBinding
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import kotlin.math.abs

class NovelDetailActivity : BaseActivity<ActivityNovelDetailBinding>() {

    /**
     * Zero means no id was passed; initCustom closes the screen in that case.
     */
    private var novelId: Long = 0
    private var vm: NovelDetailViewModel? = null
    private var descriptionFm: NovelDetailDescriptionFragment? = null
    private var chapterFm: NovelDetailChapterFragment? = null
    private var subscribeAnim: AnimatorSet? = null
    private var cancelSubscribeAnim: AnimatorSet? = null
    private var skeletonScreen: SkeletonScreen? = null
    /**
     * Both widths are filled by initAnim and are 0 until it runs, so anything sizing the subscribe
     * button must run after it.
     */
    private var screenWidth: Int = 0
    private var downloadWidth: Int = 0
    /**
     * Set only by updateLastRead after its database query; until then it is null, so the subscribe
     * click sends chapter 0 and read opens chapter 1.
     */
    var history: NovelHistory? = null
    private var sourceType = 9
    private var sourceContent = ""
    private var selectChapter = false
    /**
     * Null until the first failure inflates the stub; reused on every later failure.
     */
    private var errorBinding: LayoutDataEmptyBinding? = null

    companion object {
        private val items = listOf(R.string.description, R.string.chapter)

        const val EXTRAS_SELECT_CHAPTER = "select_chapter"
        /**
         * The extra keys written here must match the ones initCustom reads back; mdl and mdlID are
         * only forwarded to ActivityNavigator.
         */
        fun start(
            context: Context,
            novelId: Long,
            sourceType: Int = 9,
            sourceContent: String = "",
            selectChapter: Boolean = false,
            mdl: String = "",
            mdlID: String = ""
        ) {
            val intent = Intent(context, NovelDetailActivity::class.java)
            intent.putExtra("novelId", novelId)
            intent.putExtra("source_type", sourceType)
            intent.putExtra("source_content", sourceContent)
            intent.putExtra(EXTRAS_SELECT_CHAPTER, selectChapter)
            ActivityNavigator.startActivity(
                context,
                intent,
                false,
                mdl,
                mdlID
            )
        }
    }

    override fun supportToolBar() = true

    override fun back() {
        finish()
    }

    /**
     * A stub can be inflated only once, so the first failure inflates it and caches the binding,
     * and later failures pass the cached binding with the last flag set to true instead of false.
     */
    private fun loadFailed(code: Int, msg: String, showRetry: Boolean) {
        binding?.clContainer?.visibility = View.GONE
        val currentErrorBinding = errorBinding
        if (currentErrorBinding != null) {
            ErrorViewHelper.showError(this, currentErrorBinding, code, msg, showRetry, true)
        } else {
            errorBinding = LayoutDataEmptyBinding.bind(binding.vsError.inflate())
            // The white background is set once, right after inflation, so later calls keep it.
            errorBinding?.root?.setBackgroundResource(R.color.white)
            ErrorViewHelper.showError(this, errorBinding, code, msg, showRetry, false)
        }
    }

    override fun initCustom() {
        novelId = intent.getLongExtra("novelId", 0L)
        if (novelId == 0L) {
            finish()
            return
        }
        // The default read back here is 0, not the 9 used by start and the field, so a launch
        // without this extra gets source type 0.
        sourceType = intent.getIntExtra("source_type", 0)
        sourceContent = intent.getStringExtra("source_content") ?: ""
        selectChapter = intent.getBooleanExtra(EXTRAS_SELECT_CHAPTER, false)

        (binding?.layoutCollapsingToolbar?.layoutParams as AppBarLayout.LayoutParams).let {
            val manager = getSystemService(Context.WINDOW_SERVICE) as WindowManager
            val dm = DisplayMetrics()
            manager.defaultDisplay.getMetrics(dm)
            it.height = (dm.widthPixels / 1.5f).toInt()
            binding?.layoutCollapsingToolbar?.layoutParams = it
        }
        // Must come before the subscribe button sizing below, because that reads screenWidth,
        // which initAnim sets.
        initAnim()
        binding?.apply {
            tlDetailTab.setupWithViewPager(vpDetailContainer)
            tlDetailTab.setUnboundedRipple(true)
            // Long-press is switched off on every tab; with no tabs the loop is skipped.
            val tabStrip = tlDetailTab.getTabCount()
            if (tabStrip > 0) {
                var i = 0
                while (true) {
                    tlDetailTab.getTabAt(i)?.view?.isLongClickable = false
                    tlDetailTab.getTabAt(i)?.view?.setOnLongClickListener { true }
                    i++
                    if (i >= tabStrip) break
                }
            }
            // Runs before the adapter is built so the adapter gets fragments the manager already
            // holds after a recreation, not fresh unattached copies.
            restoreFragment()
            // With a limit of 2 both pages stay alive, so the chapter fragment keeps receiving
            // setData while the description tab shows.
            vpDetailContainer.offscreenPageLimit = 2
            vpDetailContainer.adapter = NovelDetailAdapter(
                supportFragmentManager,
                descriptionFm,
                chapterFm
            )
            // Weight is cleared so the fixed width, a third of the screen, takes effect; this is
            // the unsubscribed size that the animations start from or return to.
            val lp = llDetailSubscribe.layoutParams as LinearLayout.LayoutParams
            lp.weight = 0f
            lp.width = screenWidth / 3
            llDetailSubscribe.layoutParams = lp

            val skeletonBuilder = ViewSkeletonScreen.Builder(root)
            skeletonBuilder.layoutRes = 2131492942
            skeletonScreen = ViewSkeletonScreen(skeletonBuilder)
            // The skeleton stays up until the first result from the view model, success or
            // failure.
            skeletonScreen?.show()
        }
    }

    private fun initAnim() {
        val manager = getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val dm = DisplayMetrics()
        manager.defaultDisplay.getMetrics(dm)
        screenWidth = dm.widthPixels
        // 52 dp rounded to pixels, for example density 3 gives (52 * 3 + 0.5) = 156 px; this is
        // the collapsed button width when subscribed.
        downloadWidth = (52f * resources.displayMetrics.density + 0.5f).toInt()

        // subscribeAnim shrinks the button from a third of the screen to downloadWidth while
        // fading its dark fill to transparent; cancelSubscribeAnim does the reverse. Both run for
        // 500 ms with a decelerating curve.
        subscribeAnim = AnimatorSet().apply {
            interpolator = DecelerateInterpolator(1f)
        }
        subscribeAnim?.duration = 500
        subscribeAnim?.addListener(object : Animator.AnimatorListener {
            override fun onAnimationRepeat(p0: Animator) {}
            override fun onAnimationEnd(p0: Animator) {
                // Listeners can fire after the activity is torn down, so each checks isDestroy
                // before touching views.
                if (isDestroy) return
                // At the end the animated colour is replaced by the rounded drawable that setData
                // uses for a subscribed novel.
                binding?.llDetailSubscribe?.setBackgroundResource(R.drawable.bg_black_conner_20)
            }

            override fun onAnimationCancel(p0: Animator) {}
            override fun onAnimationStart(p0: Animator) {
                if (isDestroy) return
                binding?.tvDetailSubscribe?.visibility = View.GONE
                binding?.ivDetailSubscribe?.setImageResource(R.drawable.ic_collected_white)
            }
        })
        val subscribeWidthAnimator = ValueAnimator.ofInt(screenWidth / 3, downloadWidth)
            .apply {
                addUpdateListener { valueAnimator ->
                    if (isDestroy) return@addUpdateListener

                    // Each frame writes the animated int into the layout width, so the row re-lays
                    // out as the button shrinks.
                    val params = binding?.llDetailSubscribe?.layoutParams as LinearLayout.LayoutParams
                    params.width = valueAnimator.animatedValue as Int
                    binding?.llDetailSubscribe?.layoutParams = params
                }
            }
        val subscribeBgColorAnimator =
            ObjectAnimator.ofObject(
                binding?.llDetailSubscribe, "backgroundColor",
                ArgbEvaluator(),
                ContextCompat.getColor(this, R.color.black_252a34),
                Color.TRANSPARENT
            )

        // play with with runs width and colour together, so both finish at the same moment.
        subscribeAnim?.play(subscribeWidthAnimator)?.with(subscribeBgColorAnimator)
        cancelSubscribeAnim = AnimatorSet().apply {
            interpolator = DecelerateInterpolator(1f)
        }
        cancelSubscribeAnim?.duration = 500
        cancelSubscribeAnim?.addListener(object : Animator.AnimatorListener {
            override fun onAnimationRepeat(p0: Animator) {}
            override fun onAnimationEnd(p0: Animator) {
                if (isDestroy) return
                // Restores the rounded drawable that setData uses for an unsubscribed novel once
                // the widening ends.
                binding?.llDetailSubscribe?.setBackgroundResource(R.drawable.bg_main_conner_20)
            }

            override fun onAnimationCancel(p0: Animator) {}
            override fun onAnimationStart(p0: Animator) {
                if (isDestroy) return
                binding?.ivDetailSubscribe?.setImageResource(R.drawable.ic_uncollected_white)
                binding?.tvDetailSubscribe?.visibility = View.VISIBLE
            }
        })
        val cancelSubscribeWidthAnimator = ValueAnimator.ofInt(downloadWidth, screenWidth / 3)
            .apply {
                addUpdateListener { valueAnimator ->
                    if (isDestroy) return@addUpdateListener
                    val params = binding?.llDetailSubscribe?.layoutParams as LinearLayout.LayoutParams
                    params.width = valueAnimator.animatedValue as Int
                    binding?.llDetailSubscribe?.layoutParams = params
                }
            }
        val cancelSubscribeBgColorAnimator =
            ObjectAnimator.ofObject(
                binding?.llDetailSubscribe, "backgroundColor",
                ArgbEvaluator(),
                Color.TRANSPARENT,
                ContextCompat.getColor(this, R.color.black_252a34)
            )
        cancelSubscribeAnim?.play(cancelSubscribeWidthAnimator)?.with(cancelSubscribeBgColorAnimator)
    }

    override fun initData() {
        vm = ViewModelProvider(this, ViewModelProvider.NewInstanceFactory())
            .get(NovelDetailViewModel::class.java)
        // The skeleton is hidden on any result; success shows the content, failure swaps in the
        // error view and also toasts the message.
        vm?.data?.observe(this) {
            skeletonScreen?.hide()
            if (it.isSuccess()) {
                binding?.clContainer?.visibility = View.VISIBLE
                it.data?.let { data ->
                    setData(data)
                }
            } else {
                loadFailed(it.code, it.message, it.showRetry)
                ToastUtils.show(it.message)
            }
        }
        // Only hides the progress shown by the subscribe click and toasts the result; the button's
        // look changes only in subscribeChanged.
        vm?.subscribeResult?.observe(this) {
            hideProgress()
            ToastUtils.show(it)
        }
        vm?.loadData(novelId, sourceType, sourceContent, httpTag)
        // Registered after the first load is requested and unregistered in destroy.
        EventBusHelper.register(this)
    }

    /**
     * Looks up each page fragment by a name built from the pager id and its position (0
     * description, 1 chapter), and creates a new one only when none is found or it has the wrong
     * type.
     */
    private fun restoreFragment() {
        descriptionFm =
            supportFragmentManager.findFragmentByTag(
                NumberFormatter.makeFragmentName(
                    binding.vpDetailContainer.id,
                    0
                )
            ) as? NovelDetailDescriptionFragment ?: NovelDetailDescriptionFragment()

        chapterFm =
            supportFragmentManager.findFragmentByTag(
                NumberFormatter.makeFragmentName(
                    binding.vpDetailContainer.id,
                    1
                )
            ) as? NovelDetailChapterFragment ?: NovelDetailChapterFragment()
        // Runs on both found and new chapter fragments, so a restored fragment also gets this
        // launch's selection flag and source.
        chapterFm?.setInitData(selectChapter, sourceType, sourceContent)
    }

    private fun setData(data: NovelDetail) {
        // An offline novel gets none of the header or fragment data; it only leads to the removal
        // dialog.
        if (data.isOnline) {
            toolbar?.title = data.title
            binding?.tvHot?.text = NumberFormatter.formatNumber(data.hot)
            binding?.tvSubscribe?.text = NumberFormatter.formatNumber(data.subscribeCount)
            binding?.tvTitle?.text = data.title
            // Cover width is 100 dp in pixels; the 0.75f passed with it goes to ImageLoader.
            val width = (100f * resources.displayMetrics.density + 0.5f).toInt()
            binding?.ivCover?.let {
                ImageLoader.loadImage(
                    it,
                    "${AppConfig.imageBaseUrl}${data.cover}",
                    width,
                    0.75f,
                    true
                )
            }
            val categories = data.categories
            val categoryStr = StringBuffer()
            // At most three categories are shown, joined by " / ", for example [a, b, c, d] gives
            // "a / b / c"; null or empty gives an empty label.
            val categoryLength = if ((categories?.size ?: 0) > 3) {
                3
            } else {
                categories?.size ?: 0
            }
            if (categoryLength > 0) {
                for (i in 0 until categoryLength) {
                    categoryStr.append(categories?.get(i) ?: "")
                    if (i != categoryLength - 1) {
                        categoryStr.append(" / ")
                    }
                }
            }
            binding?.tvDetailCategory?.text = categoryStr
            descriptionFm?.setData(data)
            chapterFm?.setData(data)

            // Sets the final subscribed or unsubscribed look directly, without animation, to the
            // same widths and drawables the animations end on.
            val lp = binding?.llDetailSubscribe?.layoutParams as LinearLayout.LayoutParams
            if (data.isSubscribed) {
                binding?.ivDetailSubscribe?.setImageResource(R.drawable.ic_collected_white)
                binding?.tvDetailSubscribe?.visibility = View.GONE
                lp.width = downloadWidth
                binding?.llDetailSubscribe?.layoutParams = lp
                binding?.llDetailSubscribe?.setBackgroundResource(R.drawable.bg_black_conner_20)
            } else {
                binding?.ivDetailSubscribe?.setImageResource(R.drawable.ic_uncollected_white)
                binding?.tvDetailSubscribe?.visibility = View.VISIBLE
                lp.width = screenWidth / 3
                binding?.llDetailSubscribe?.layoutParams = lp
                binding?.llDetailSubscribe?.setBackgroundResource(R.drawable.bg_main_conner_20)
            }
            // The history lookup runs only after a successful online load, so history stays null
            // on failure.
            updateLastRead()
        } else {
            showUnderCarriageDialog()
        }
    }

    private fun showUnderCarriageDialog() {
        // The local history row is deleted on the IO dispatcher while the rest of this method goes
        // on at once on the calling thread.
        launch(Dispatchers.IO) {
            val dbDao = AppDatabase.db.novelHistoryDao()
            dbDao.deleteByNovelId(novelId)
        }
        //删除
        val list = JSONArray()
        try {
            val temp = JSONObject()
            temp.put("novelId", novelId)
            list.put(temp)
        } catch (e: JSONException) {
        }
        ApiRequest("api/novel/user/unLikeNovels").addArrayParam("list", list).execute()

        val dialog = DialogHelper.createDialog(
            this, getString(R.string.gone_prompt),
            getString(R.string.novel),
            getString(R.string.confirm), "", null, true
        )
        // Dismissing the dialog in any way closes the activity, so the user cannot stay on a
        // detail screen for an offline novel.
        dialog.setOnDismissListener {
            finish()
        }
        try {
            if (!dialog.isShowing) dialog.show()
        } catch (e: Exception) {
        }
    }

    /**
     * Cancelling the opposite animation first keeps the two sets from fighting over the button
     * width; the count is changed in place on the live view model data.
     */
    private fun cancelSubscribeSuccess() {
        hideProgress()
        subscribeAnim?.cancel()
        cancelSubscribeAnim?.start()

        vm?.data?.value?.data?.let {
            it.subscribeCount -= 1
            binding?.tvSubscribe?.text = NumberFormatter.formatNumber(it.subscribeCount)
        }
    }

    /**
     * Mirror of cancelSubscribeSuccess: stops the widening, starts the shrinking and adds one to
     * the shown count.
     */
    private fun subscribeSuccess() {
        hideProgress()
        cancelSubscribeAnim?.cancel()
        subscribeAnim?.start()
        vm?.data?.value?.data?.let {
            it.subscribeCount += 1
            binding?.tvSubscribe?.text = NumberFormatter.formatNumber(it.subscribeCount)
        }
    }

    override fun setListener() {
        super.setListener()
        // Fades the toolbar title in once the header is more than half collapsed
        binding?.appBar?.addOnOffsetChangedListener(AppBarLayout.OnOffsetChangedListener { appBar, verticalOffset ->
            val ratio = (abs(verticalOffset) - appBar.totalScrollRange / 2) * 1.0f /
                    (appBar.totalScrollRange / 2)
            if (abs(verticalOffset) > appBar.totalScrollRange / 2) {
                // Clamped to 0..255 so Color.argb always gets a valid alpha.
                val alpha = (ratio * 255).toInt().coerceAtLeast(0).coerceAtMost(255)
                val color = Color.argb(alpha, Color.red(Color.WHITE),
                    Color.green(Color.WHITE), Color.blue(Color.WHITE))
                toolbar?.setTitleTextColor(color)
                binding?.tvTitle?.setTextColor(Color.TRANSPARENT)
            } else {
                // Until half collapsed only the large in-header title shows, and the toolbar title
                // is hidden.
                toolbar?.setTitleTextColor(Color.TRANSPARENT)
                binding?.tvTitle?.setTextColor(Color.WHITE)
            }
        })

        binding?.llDetailRead?.setOnClickListener(ClickListenerWrapper<LinearLayout> {
            read()
        })

        binding?.llDetailSubscribe?.setOnClickListener(ClickListenerWrapper<LinearLayout> {
            // Progress stays until subscribeResult fires; the call passes the current history
            // chapter, or 0 with no history.
            showProgress()
            vm?.subscribe(
                novelId,
                history?.chapterIndex ?: 0,
                sourceType,
                sourceContent
            )
        })
    }

    /**
     * Undoes loadFailed's hiding and runs the same load as initData with the skeleton shown again.
     */
    override fun refreshAfterNetworkRestore() {
        super.refreshAfterNetworkRestore()
        errorBinding?.root?.visibility = View.GONE
        binding?.clContainer?.visibility = View.VISIBLE
        skeletonScreen?.show()
        vm?.loadData(novelId, sourceType, sourceContent, httpTag)
    }

    /**
     * The history field is written on the IO thread and read on the UI thread in the posted block;
     * the labels show either continue reading with the stored chapter index or start reading.
     */
    private fun updateLastRead() {
        launch(Dispatchers.IO) {
            val dbDao = AppDatabase.db.novelHistoryDao()
            history = dbDao.getByNovelId(novelId)
            postOnUiThread({
                if (history != null) {
                    binding?.tvDetailRead?.text = getString(
                        R.string.continue_reading, history?.chapterIndex.toString()
                    )

                    binding?.ivDetailRead?.setImageResource(R.drawable.ic_reading_white)
                    binding?.llDetailRead?.setBackgroundResource(R.drawable.bg_main_conner_20)
                } else {
                    binding?.tvDetailRead?.text = getString(R.string.start_reading)
                    binding?.ivDetailRead?.setImageResource(R.drawable.ic_read_white)
                    binding?.llDetailRead?.setBackgroundResource(R.drawable.bg_black_conner_20)
                }
            })
        }
    }

    /**
     * Gets both fragments from the activity; a null slot gives an empty Fragment, so the pager
     * never gets null.
     */
    class NovelDetailAdapter(
        fm: FragmentManager,
        private val firstFragment: Fragment?,
        private val secondFragment: Fragment?
    ) :
        FragmentPagerAdapter(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

        /**
         * Two pages, one per title in items.
         */
        override fun getCount(): Int {
            return items.size
        }

        override fun getPageTitle(position: Int): CharSequence? {
            // Titles come from the application context, so the adapter holds no reference to the
            // activity.
            return AppContext.getContext().getString(items[position])
        }

        override fun getItem(position: Int): Fragment {
            return (if (position == 0) firstFragment else secondFragment) ?: Fragment()
        }
    }

    /**
     * Acts only on an actual state change for this novel: a repeated event with the same state, or
     * one arriving before the detail loads, does nothing.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun subscribeChanged(subscribe: NovelFavoriteEvent) {
        if (novelId == subscribe.novelId) {
            val item = vm?.data?.value?.data
            if (item != null && !item.isSubscribed && subscribe.isSubscribed) {
                item.isSubscribed = true
                subscribeSuccess()
            }
            if (item != null && item.isSubscribed && !subscribe.isSubscribed) {
                item.isSubscribed = false
                cancelSubscribeSuccess()
            }
        }
    }

    /**
     * Any history change for this novel triggers a new database read, so the read button reflects
     * reading done elsewhere.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun read(history: HistoryChangedEvent) {
        if (novelId != 0L && history.novelId == novelId) {
            updateLastRead()
        }
    }

    /**
     * Without loaded data nothing happens; with no chapters only a toast is shown. With no history
     * the reader opens at chapter index 1.
     */
    private fun read() {
        val data = vm?.data?.value?.data ?: return
        val chapters = data.chapters
        if (chapters.isNullOrEmpty()) {
            ToastUtils.show(R.string.no_chapter)
            return
        }
        val ci = history?.chapterIndex ?: 1
        NovelReaderActivity.start(
            this,
            data.id,
            ci,
            sourceType,
            sourceContent
        )
        // When opened for chapter selection this screen closes once the reader has started.
        if (selectChapter) finish()
    }

    /**
     * Removes the EventBus registration made in initData.
     */
    override fun destroy() {
        EventBusHelper.unregister(this)
    }
}
