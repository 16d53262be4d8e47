/*
 * Shows a hub screen of book lists, with a looping banner carousel on top and a paged list below
 * that follows one of two sort tabs. Loading starts in initData: each result from
 * BookListHubViewModel's data stream either replaces the page through refreshComplete or is
 * appended to the list, and failed refreshes go to loadDataFailed. The banner auto-advances
 * through BannerHandler, which reposts a delayed message every 3500 ms. The page-change callback
 * stops that loop while the user drags and restarts it when idle, onPause and onResume stop and
 * restart it, and destroy cancels it. The sort field is shared by the tabs, pull-to-refresh,
 * load-more and network-restore reloads, so every request uses the tab chosen last.
 */
package com.elnonix.manga.activities.booklist

import android.content.Context
import android.content.Intent
import android.os.Handler
import android.os.Message
import android.view.Menu
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.CompositePageTransformer
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.appbar.AppBarLayout
import com.elnonix.manga.R
import com.elnonix.manga.databinding.ActivityBooklistHubBinding
import com.elnonix.manga.libbase.BaseActivity
import com.elnonix.manga.libbase.BaseMoreAdapter
import com.elnonix.manga.libbase.databinding.LayoutDataEmptyBinding
import com.elnonix.manga.libbase.view.CustomTextView
import com.elnonix.manga.libbase.view.ZoomOutTransformer
import unnamed.ActivityNavigator
import ja.ClickListenerWrapper
import com.elnonix.manga.libbase.OnItemClickListener
import ab.DisplayUtils
import unnamed.ToastUtils
import unnamed.SkeletonScreen
import com.elnonix.manga.libbase.http.ErrorViewHelper
import com.elnonix.manga.model.booklist.BannerItem
import com.elnonix.manga.model.booklist.BookItem
import com.elnonix.manga.model.booklist.BookListPage
import java.lang.ref.WeakReference
import unnamed.SkeletonConfig

class BookListHubActivity : BaseActivity<ActivityBooklistHubBinding>(ActivityBooklistHubBinding::inflate) {

    private val mAdapter = BookListAdapter(0)
    private var errorBinding: LayoutDataEmptyBinding? = null
    private var skeletonScreen: SkeletonScreen? = null
    /**
     * Screen width in pixels, which stays 0 until initCustom runs; the banner margins and the
     * header height are both derived from it.
     */
    private var screenWidth = 0
    private var mBannerAdapter: BookListBannerAdapter? = null

    /**
     * Created with the activity, so its delayed messages run on the looper of the thread that
     * built it; see BannerHandler.
     */
    private val mHandler = BannerHandler(this)
    /**
     * True while an auto-advance message is scheduled; it stops restartChangeBanner from queueing
     * a second timer when idle events repeat.
     */
    private var isBannerChangeStart = false

    private var vm: BookListHubViewModel? = null

    companion object {
        private const val MSG_CHANGE_BANNER = 1

        fun start(context: Context, mdl: String, mdlID: String) {
            val intent = Intent(context, BookListHubActivity::class.java)
            ActivityNavigator.launch(context, intent, mdl = mdl, mdlID = mdlID)
        }
    }

    override fun back() {
        finish()
    }

    override fun supportToolBar(): Boolean = true

    /**
     * Drops pending ticks and clears the weak reference, so a message still delivered finds no
     * activity and returns without touching views.
     */
    override fun destroy() {
        mHandler.removeCallbacksAndMessages(null)
        mHandler.activityRef.clear()
    }

    override fun initCustom() {
        DisplayUtils.initWindow(this)
        toolbar?.setTitle(getString(R.string.title_booklsit_hub))
        screenWidth = DisplayUtils.getScreenWidth(this)

        binding.srlContainer.setColorSchemeColors(
            ContextCompat.getColor(this, R.color.colorAccent),
            ContextCompat.getColor(this, R.color.colorGreen1dd)
        )

        binding.rvDetail.layoutManager = LinearLayoutManager(
            this, RecyclerView.VERTICAL, false
        )
        binding.rvDetail.adapter = mAdapter

        // The banner is inset equally on both sides so the centred page spans about 36% of the
        // width less 16 dp. Example: width 1080 and a dpToPx result of 48 give (1080 - 388.8 - 48)
        // / 2 = 321.6, truncated to 321 per side.
        val bannerMargin = ((screenWidth - screenWidth * 0.36 -
                DisplayUtils.dpToPx(this, 16f)) / 2).toInt()
        // When setPadding reports false, the same inset is applied as left and right margins
        // instead.
        if (!ActivityNavigator.setPadding(
                binding.vpDetail, bannerMargin, bannerMargin, 0
            )
        ) {
            (binding.vpDetail.layoutParams as ViewGroup.MarginLayoutParams).apply {
                leftMargin = bannerMargin
                rightMargin = bannerMargin
            }.run {
                binding.vpDetail.layoutParams = this
            }
        } else {
            binding.vpDetail.layoutParams = binding.vpDetail.layoutParams as ViewGroup.MarginLayoutParams
        }
        ActivityNavigator.setNestedScrollableHost(binding.vpDetail)
        val compositePageTransformer = CompositePageTransformer()
        compositePageTransformer.addTransformer(
            ZoomOutTransformer(1.31f, 0.45f)
        )
        binding.vpDetail.setPageTransformer(compositePageTransformer)
        mBannerAdapter = BookListBannerAdapter(this)
        binding.vpDetail.adapter = mBannerAdapter

        // Shows five placeholder rows in the list until refreshComplete or loadDataFailed hides
        // it.
        skeletonScreen = SkeletonScreen(SkeletonConfig(binding.rvDetail).apply {
            itemLayout = R.layout.skeleton_rv_cover_header
            adapter = mAdapter
            itemCount = 5
        })
        skeletonScreen?.show()
    }

    private var onPageChangeCallback: ViewPager2.OnPageChangeCallback? = null
    /**
     * Builds the callback once and returns the same instance on every later call.
     */
    private fun getOnPageCallback(): ViewPager2.OnPageChangeCallback {
        if (onPageChangeCallback == null) {
            onPageChangeCallback = object : ViewPager2.OnPageChangeCallback() {
                override fun onPageScrollStateChanged(state: Int) {
                    super.onPageScrollStateChanged(state)
                    binding.vpDetail.adapter ?: return
                    // Dragging pauses auto-advance, and returning to idle restarts it. After an
                    // automatic smooth scroll, the idle state changes nothing because
                    // isBannerChangeStart is still true, so the handler keeps its own 3500 ms
                    // cadence.
                    when (state) {
                        ViewPager2.SCROLL_STATE_IDLE -> {
                            onBannerFlip(false)
                        }
                        ViewPager2.SCROLL_STATE_DRAGGING -> {
                            onBannerFlip(true)
                        }
                        else -> {
                        }
                    }
                    if (state == ViewPager2.SCROLL_STATE_IDLE) {
                        //在图片与复制的最后一张之间切换
                        val currentItem = binding.vpDetail.currentItem
                        val itemCount = binding.vpDetail.adapter?.itemCount ?: 0
                        // Example with itemCount 5: resting on 0 jumps to 3, and resting on 4
                        // jumps to 1, both without animation so the wrap is not seen. With one
                        // item no jump happens.
                        val pos = if (currentItem == 0 && itemCount >= 2) {
                            itemCount - 2
                        } else if (currentItem == itemCount - 1) {
                            if (itemCount >= 2) {
                                1
                            } else {
                                currentItem
                            }
                        } else {
                            currentItem
                        }
                        if (pos != binding.vpDetail.currentItem) {
                            binding.vpDetail.setCurrentItem(pos, false)
                        }
                    }
                }
            }
        }
        return onPageChangeCallback!!
    }

    /**
     * Advances one page with animation, and from the last index goes to getFirstPos instead. With
     * fewer than two pages it does nothing, but the handler still keeps rescheduling.
     */
    private fun changeBannerNext() {
        mBannerAdapter?.let {
            if (it.itemCount < 2) {
                return
            }
            if (binding.vpDetail.currentItem < it.itemCount - 1) {
                binding.vpDetail.setCurrentItem(
                    binding.vpDetail.currentItem + 1
                )
            } else {
                binding.vpDetail.setCurrentItem(it.getFirstPos())
            }
        }
    }

    /**
     * Schedules only the first tick; each later tick is posted by BannerHandler itself.
     */
    private fun restartChangeBanner() {
        if (!isBannerChangeStart) {
            mHandler.removeMessages(MSG_CHANGE_BANNER)
            mHandler.sendEmptyMessageDelayed(
                MSG_CHANGE_BANNER,
                3500
            )
            isBannerChangeStart = true
        }
    }

    /**
     * Cancels the pending tick and clears the flag, so the next idle state or resume can schedule
     * again.
     */
    private fun stopChangeBanner() {
        mHandler.removeMessages(MSG_CHANGE_BANNER)
        isBannerChangeStart = false
    }

    private fun onBannerFlip(isScroll: Boolean) {
        if (isScroll) {
            stopChangeBanner()
        } else {
            restartChangeBanner()
        }
    }

    /**
     * Pauses auto-advance while the screen is hidden; onResume then schedules a fresh 3500 ms
     * delay.
     */
    override fun onPause() {
        stopChangeBanner()
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        restartChangeBanner()
    }

    override fun initData() {
        vm = ViewModelProvider(
            this,
            ViewModelProvider.NewInstanceFactory()
        ).get(BookListHubViewModel::class.java)
        // Only code 1000 counts as success. Failures of non-refresh (load-more) requests show no
        // error or toast, yet the adapter's loadMode is updated from every result.
        vm?.data?.observe(this) {
            when (it.code) {
                // 1000: request succeeded
                1000 -> if (it.isRefresh) {
                    refreshComplete(it.data)
                } else {
                    it.data?.books?.let { list ->
                        mAdapter.addData(list)
                    }
                }
                else -> {
                    if (it.isRefresh) {
                        loadDataFailed(it.code, it.message, it.isNetworkError)
                        ToastUtils.show(it.message)
                    }
                }
            }
            mAdapter.loadMode = it.loadMode
        }
        // The screen always opens on the favorite tab, whatever tab was chosen before.
        sort = 1
        binding.tvFavorite.isSelected = true
        binding.tvUpdate.isSelected = false
        vm?.loadData(sort, getHttpTag())
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menu?.run {
            menuInflater.inflate(R.menu.menu_booklist_hub, this)
            findItem(R.id.menu_book_list_my)?.run {
                setTitle(R.string.title_my_booklist)
            }
        }
        return super.onCreateOptionsMenu(menu)
    }

    override fun refreshAfterNetworkRestore() {
        super.refreshAfterNetworkRestore()
        errorBinding?.root?.visibility = View.GONE
        // Rows already present get the refresh spinner; an empty list gets the skeleton again.
        if (mAdapter.getDataCount() > 0) {
            binding.srlContainer.setRefreshing(true)
        } else {
            skeletonScreen?.show()
        }
        vm?.loadData(sort, getHttpTag())
    }

    // 1: favorite tab, 2: update tab
    private var sort = 1

    override fun setListener() {
        super.setListener()
        toolbar?.setOnMenuItemClickListener {
            if (it.itemId == R.id.menu_book_list_my) {
                ActivityNavigator.startActivity(this, Intent(this, MyBookListActivity::class.java))
            }
            // Returning false leaves the menu event unconsumed.
            return@setOnMenuItemClickListener false
        }
        // Switching tabs reloads with the new sort. Existing rows stay visible under the refresh
        // spinner until the reply replaces them through refreshComplete.
        binding.tvFavorite.setOnClickListener(ClickListenerWrapper { _: CustomTextView ->
            binding.tvFavorite.isSelected = true
            binding.tvUpdate.isSelected = false
            sort = 1
            vm?.loadData(sort, getHttpTag())
            if (mAdapter.getDataCount() > 0) {
                binding.srlContainer.setRefreshing(true)
            } else {
                skeletonScreen?.show()
            }
        })
        binding.tvUpdate.setOnClickListener(ClickListenerWrapper { _: CustomTextView ->
            binding.tvFavorite.isSelected = false
            binding.tvUpdate.isSelected = true
            sort = 2
            vm?.loadData(sort, getHttpTag())
            if (mAdapter.getDataCount() > 0) {
                binding.srlContainer.setRefreshing(true)
            } else {
                skeletonScreen?.show()
            }
        })
        // Pull-to-refresh repeats the request for the current sort, and its reply takes the
        // refresh branch in initData.
        binding.srlContainer.setOnRefreshListener {
            vm?.loadData(sort, getHttpTag())
        }

        // Load-more uses the current sort, and its results reach the non-refresh branch in
        // initData, where they are appended.
        mAdapter.setOnLoadMoreListener(object : BaseMoreAdapter.OnLoadMoreListener {
            override fun loadMore() {
                vm?.readMore(sort, getHttpTag())
            }
        })
        mAdapter.setOnItemClickListener(
            object : OnItemClickListener<BookItem> {
                override fun onItemClick(item: BookItem) {
                    BookListDetailActivity.launch(this@BookListHubActivity, item.id)
                }
            }
        )
        mBannerAdapter?.setOnItemClickListener(
            object : OnItemClickListener<BannerItem> {
                override fun onItemClick(item: BannerItem) {
                    BookListDetailActivity.launch(this@BookListHubActivity, item.id)
                }
            }
        )
        // Registered once here; the same callback object from getOnPageCallback drives both
        // auto-advance control and the wrap-around jump.
        binding.vpDetail.registerOnPageChangeCallback(getOnPageCallback())
    }

    private fun loadDataFailed(
        code: Int,
        message: String?,
        isNetworkError: Boolean
    ) {
        binding.srlContainer.setRefreshing(false)
        skeletonScreen?.hide()
        // An error page is shown only when the list is empty. With rows present, the stale list
        // stays and any earlier error view is hidden.
        if (mAdapter.getDataCount() == 0) {
            if (errorBinding != null) {
                ErrorViewHelper.showError(
                    this,
                    errorBinding,
                    code,
                    message,
                    isNetworkError,
                    true
                )
            } else {
                // A ViewStub can be inflated only once, so the binding is kept and reused for
                // later failures.
                errorBinding = LayoutDataEmptyBinding.bind(binding.vsError.inflate() as View)
                errorBinding?.root?.setBackgroundResource(R.color.white)
                ErrorViewHelper.showError(
                    this,
                    errorBinding,
                    code,
                    message,
                    isNetworkError,
                    false
                )
            }
        } else {
            errorBinding?.root?.visibility = View.GONE
        }
    }

    private fun refreshComplete(bookList: BookListPage?) {
        binding.srlContainer.setRefreshing(false)
        skeletonScreen?.hide()
        bookList?.let {
            // No banners collapses the header to height 0. Otherwise the height is 96 dp rounded
            // to pixels plus 37% of the screen width: at density 3 and width 1080, that is 288 +
            // 399 = 687 px.
            if (it.banners.isNullOrEmpty()) {
                binding.layoutCollapsingToolbar.layoutParams =
                    AppBarLayout.LayoutParams(
                        AppBarLayout.LayoutParams.MATCH_PARENT,
                        0
                    )
            } else {
                it.banners?.let { banner ->
                    binding.layoutCollapsingToolbar.layoutParams =
                        AppBarLayout.LayoutParams(
                            AppBarLayout.LayoutParams.MATCH_PARENT,
                            (96f * resources.displayMetrics.density + 0.5f).toInt() +
                                    (screenWidth * 0.37).toInt()
                        )
                    // The data is set before jumping to getFirstPos without animation, so the
                    // carousel opens on the adapter's starting page.
                    mBannerAdapter?.setData(banner)
                    binding.vpDetail.setCurrentItem(
                        mBannerAdapter?.getFirstPos() ?: 0,
                        false
                    )
                    binding.vpDetail.offscreenPageLimit = 1
                }
            }
            // Replaces the list instead of appending to it, and a null books value empties it.
            // When bookList itself is null, only the indicators are hidden.
            mAdapter.setData(it.books ?: emptyList())
            errorBinding?.root?.visibility = View.GONE
        }
    }

    /**
     * Posts itself a tick every 3500 ms: each tick advances the banner and reschedules, so the
     * loop runs until stopChangeBanner or destroy removes the message. The activity is held weakly
     * so that queued messages do not keep a finished activity alive.
     */
    class BannerHandler(activity: BookListHubActivity) : Handler() {
        val activityRef: WeakReference<BookListHubActivity> = WeakReference(activity)
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            if (activityRef.get() == null) {
                return
            }
            when (msg.what) {
                MSG_CHANGE_BANNER -> {
                    activityRef.get()?.changeBannerNext()
                    // Removing first ensures only one tick is queued at a time, even if another
                    // was scheduled meanwhile.
                    removeMessages(MSG_CHANGE_BANNER)
                    sendEmptyMessageDelayed(
                        MSG_CHANGE_BANNER,
                        3500
                    )
                }
            }
        }
    }
}
