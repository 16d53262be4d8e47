/*
 * Shows a ranking screen with a bar of rank categories and the ranked entries for the selected
 * category, backed by RankingViewModel. initCustom wires both lists and a skeleton placeholder,
 * and initData observes the view model's clearData, rankTypes, data and pic streams before
 * triggering the first load with the typeId from the intent. After that, the selected category in
 * mSortAdapter.currentType supplies the typeId for refresh, load-more, network-restore and
 * category-click loads. setListener also fades the toolbar title in as the app bar collapses and
 * switches the back icon and status bar style. Item clicks log an event and open the comic.
 */
package com.elnonix.manga.activities.ranking

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.util.DisplayMetrics
import android.view.View
import android.view.WindowManager
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import unnamed.ActivityNavigator
import app.shared.core.util.OnItemClickListener
import com.elnonix.manga.libbase.http.ErrorViewHelper
import ab.DisplayUtils
import app.manga.common.base.util.Logger
import unnamed.ToastUtils
import unnamed.SkeletonScreen
import app.manga.common.model.ranking.RankingEntry
import app.manga.common.model.ranking.RankingFilter
import com.elnonix.manga.util.JumpHelper as ContentNavigator
import com.elnonix.manga.libbase.util.ImageLoader
import com.google.android.material.appbar.AppBarLayout
import com.beldelio.eventlog.EventLog
import com.elnonix.manga.R
import com.elnonix.manga.databinding.ActivityRankingBinding
import com.elnonix.manga.libbase.BaseActivity
import com.elnonix.manga.libbase.BaseMoreAdapter
import com.elnonix.manga.libbase.databinding.LayoutDataEmptyBinding
import kotlin.math.abs
import com.beldelio.eventlog.SideWalkLog
import unnamed.SkeletonConfig

class RankingActivity : BaseActivity<ActivityRankingBinding>() {
    private var errorBinding: LayoutDataEmptyBinding? = null
    private var skeletonScreen: SkeletonScreen? = null
    private var type = 0
    private var vm: RankingViewModel? = null
    private val mSortAdapter = RankingSortAdapter()
    private val mAdapter = RankingAdapter()
    private var typeId = ""

    /**
     * Extras are added only when they differ from the defaults, and initCustom falls back to 0 and
     * "", so omitting an argument behaves the same as passing its default.
     */
    companion object {
        fun start(
            context: Context,
            type: Int = 0,
            mdl: String = "",
            mdlID: String = "",
            typeId: String = ""
        ) {
            val intent = Intent(context, RankingActivity::class.java)
            if (type != 0) {
                intent.putExtra("type", type)
            }
            if (!typeId.isBlank()) {
                intent.putExtra("typeId", typeId)
            }
            ActivityNavigator.startActivity(context, intent, false, mdl, mdlID)
        }
    }

    override fun supportToolBar(): Boolean {
        return true
    }

    override fun destroy() {
        binding.rvRanking.clearOnScrollListeners()
    }

    override fun initCustom() {
        binding.srlRanking.setColorSchemeColors(
            ContextCompat.getColor(this, R.color.colorPrimary),
            ContextCompat.getColor(this, R.color.color_070022)
        )
        // type is passed unchanged to every view model load. typeId is used only for the first
        // load and as the initial selection hint in updateRankType.
        type = intent.getIntExtra("type", 0)
        typeId = intent.getStringExtra("typeId") ?: ""
        toolbar?.setTitle(R.string.choice_ranking)

        binding.rvRankingSort.layoutManager =
            LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        binding.rvRankingSort.adapter = mSortAdapter
        binding.rvRanking.layoutManager = LinearLayoutManager(this)
        binding.rvRanking.adapter = mAdapter
        // The skeleton overlays the ranking list. clearData shows it, setUIRefreshComplete hides
        // it, and isLoading treats a visible skeleton as an ongoing load.
        val skeletonBuilder = SkeletonConfig(binding.rvRanking)
        skeletonBuilder.adapter = mAdapter
        skeletonBuilder.layoutRes = R.layout.activity_ranking_skeleton
        skeletonScreen = SkeletonScreen(skeletonBuilder)
    }

    override fun initData() {
        vm = ViewModelProvider(
            this,
            ViewModelProvider.NewInstanceFactory()
        ).get(RankingViewModel::class.java)

        // Runs before a new category's data arrives: it empties the list, hides any earlier error
        // view and shows the skeleton until the data observer calls setUIRefreshComplete.
        vm?.clearData?.observe(this) {
            mAdapter.clear()
            errorBinding?.root?.visibility = View.GONE
            skeletonScreen?.show()
        }

        vm?.rankTypes?.observe(this) {
            updateRankType(it)
        }

        // A first page either replaces the adapter contents or shows the error view and a toast. A
        // later page is appended only on success, and a failed later page changes nothing but
        // loadMode. loadMode is copied on every response so the adapter's load-more state follows
        // the latest result.
        vm?.data?.observe(this) {
            setUIRefreshComplete()
            if (it.isFirstPage) {
                if (it.isSuccess()) {
                    SideWalkLog.logEvent(EventLog(2, "2.48", pre = preMdl, preid = preMdlID))
                    errorBinding?.root?.visibility = View.GONE
                    mAdapter.setData(it.data, mSortAdapter.currentType, preMdl, preMdlID)
                } else {
                    loadDataError(it.errorCode, it.errorMsg, it.isNetError)
                    ToastUtils.show(it.errorMsg)
                }
            } else {
                if (it.isSuccess()) {
                    mAdapter.addData(it.data)
                }
            }
            mAdapter.loadMode = it.loadMode
        }

        // The banner is loaded at the full display width in pixels. The rank title is taken from
        // whichever category is selected when the picture arrives.
        vm?.pic?.observe(this) {
            val ivBanner = binding.ivBanner
            val mWindowManager = getSystemService(WINDOW_SERVICE) as WindowManager
            val dm = DisplayMetrics()
            mWindowManager.defaultDisplay.getMetrics(dm)
            ImageLoader.loadImage(ivBanner, it, dm.widthPixels, 1.96f, true)
            binding.tvRankTitle.text = mSortAdapter.currentType?.name
        }

        vm?.loadData(typeId, type, httpTag)
    }

    override fun refreshAfterNetworkRestore() {
        super.refreshAfterNetworkRestore()
        errorBinding?.root?.visibility = View.GONE
        // Reloads the selected category rather than the intent's typeId, so a retry shows what the
        // user was viewing. It uses "" if nothing is selected.
        vm?.loadData(mSortAdapter.currentType?.typeId ?: "", type, httpTag)
    }

    override fun setListener() {
        super.setListener()
        binding.appBar.addOnOffsetChangedListener(AppBarLayout.OnOffsetChangedListener { appBarLayout, verticalOffset ->
            val f =
                (abs(verticalOffset) - appBarLayout.totalScrollRange / 2) * 1.0f / (appBarLayout.totalScrollRange / 2)
            val t = abs(verticalOffset) > appBarLayout.totalScrollRange / 2
            if (t) {
                var a = (f * 255).toInt()
                if (a < 0) {
                    a = 0
                }
                // Alpha is clamped to 0..255. The divider line is only shown when the computed
                // value reached 255.
                if (a >= 0xff) {
                    binding.vLine.visibility = View.VISIBLE
                    a = 0xff
                } else {
                    binding.vLine.visibility = View.GONE
                }
                // Red, green and blue of opaque black are all 0, so the title is black with only
                // the computed alpha varying.
                val r = Color.red(0xff000000.toInt())
                val g = Color.green(0xff000000.toInt())
                val b = Color.blue(0xff000000.toInt())
                val color = Color.argb(a, r, g, b)
                toolbar?.setTitleTextColor(color)
                toolbar?.setNavigationIcon(R.drawable.ic_back)
                DisplayUtils.setStatusBarLight(this)
            } else {
                toolbar?.setTitleTextColor(Color.TRANSPARENT)
                toolbar?.setNavigationIcon(R.drawable.ic_back_white)
                DisplayUtils.setStatusBarDark(this)
            }
        })

        binding.srlRanking.setOnRefreshListener {
            // Refreshes whichever category is currently selected, not the typeId from the intent.
            vm?.refresh(mSortAdapter.currentType?.typeId ?: "", type, httpTag)

        }

        mSortAdapter.setOnItemClickListener(object : RankingSortAdapter.OnItemClickListener {
            override fun onItemClick(typeId: RankingFilter, pos: Int) {
                // Clicks are ignored while the skeleton is showing, a pull-to-refresh is running
                // or the list is loading more. This keeps a category switch from starting while
                // another load is in progress.
                val isLoading = isLoading()
                Logger.e("RankingActivity", "isLoading = $isLoading")
                if (isLoading) {
                    return
                }

                // The selection is updated before loadData, so refresh and load-more calls made
                // later read the new category.
                mSortAdapter.selectPos(pos)
                toolbar?.title = mSortAdapter.currentType?.name
                binding.rvRankingSort.scrollToPosition(pos)
                SideWalkLog.logEvent(
                    EventLog(
                        1,
                        "2.48.1.${1 + pos}",
                        pre = preMdl,
                        preid = preMdlID,
                        ps = "p34=${typeId.id}|||p36=${typeId.name ?: "0"}"
                    )
                )
                vm?.loadData(typeId.typeId, type, httpTag)
            }
        })

        mAdapter.setOnLoadMoreListener(object : BaseMoreAdapter.OnLoadMoreListener {
            override fun loadMore() {
                // Next page for the selected category; the view model's data observer appends it
                // because it is not a first page.
                vm?.loadMore(mSortAdapter.currentType?.typeId ?: "", type, httpTag)
            }
        })

        mAdapter.setOnItemClickListener(object : OnItemClickListener<RankingEntry> {
            override fun onItemClick(item: RankingEntry, mdl: String, p: String) {
                // The event is built first so its mdl and et values can be passed to openComics.
                // It is logged after navigation starts.
                val eventLog = EventLog(
                    1,
                    mdl,
                    pre = preMdl,
                    preid = preMdlID,
                    ps = "p34=${mSortAdapter.currentType?.id ?: 0}|||p36=${
                        mSortAdapter.currentType?.name
                            ?: 0
                    }|||p14=${item.mangaId}|||p16=${item.name}|||p18=comics|||p20=0|||p22=0|||p56=0|||p58=0|||p100=0"
                )
                ContentNavigator.openComics(
                    this@RankingActivity,
                    1,
                    item.mangaId,
                    6,
                    item.lang,
                    eventLog.getMdl(),
                    eventLog.getEt()
                )
                SideWalkLog.logEvent(eventLog)
            }
        })
    }

    override fun back() {
        finish()
    }

    /**
     * 网络错误重试视图
     *
     * @param code     错误码
     * @param msg      错误信息
     * @param netError 是否为网络错误
     */
    private fun loadDataError(code: Int, msg: String, netError: Boolean) {
        // The error layout is inflated from the ViewStub on the first error, given a white
        // background and cached in errorBinding, and later errors reuse it. The final flag passed
        // to ErrorViewHelper is true when reusing the layout and false on the first inflate.
        val errorView = errorBinding
        if (errorView != null) {
            ErrorViewHelper.show(
                this,
                errorView,
                code,
                msg,
                netError,
                true
            )
        } else {
            val bind =
                LayoutDataEmptyBinding.bind((binding.vsError.inflate()))
            this.errorBinding = bind
            bind.root.setBackgroundResource(R.color.white)
            ErrorViewHelper.show(this, this.errorBinding, code, msg, netError, false)
        }
    }

    /**
     * 是否处于加载中的状态
     */
    private fun isLoading(): Boolean {
        // Loading means the skeleton is visible, a pull-to-refresh is active, or the ranking
        // adapter is loading more.
        return if (skeletonScreen?.isLoading() == true) {
            true
        } else {
            val adapter = binding.rvRanking.adapter
            if (adapter != null && adapter is RankingAdapter) {
                // load mode 2: loading more
                binding.srlRanking.isRefreshing || adapter.loadMode == 2
            } else {
                binding.srlRanking.isRefreshing
            }
        }
    }

    /**
     * 更新UI为刷新完成状态
     *
     */
    private fun setUIRefreshComplete() {
        binding.srlRanking.isRefreshing = false
        skeletonScreen?.hide()
    }

    private fun updateRankType(types: MutableList<RankingFilter>) {
        // With no categories, no data load follows, so the bar is hidden, the entries are cleared
        // and the refresh indicator and skeleton are stopped here.
        if (types.isEmpty()) {
            binding.rvRankingSort.visibility = View.GONE
            mAdapter.clear()
            setUIRefreshComplete()
            return
        } else if (types.size == 1) {
            binding.rvRankingSort.visibility = View.GONE
        } else {
            binding.rvRankingSort.visibility = View.VISIBLE
        }
        // The intent's typeId is passed along with the list, and the toolbar title then reflects
        // whatever currentType the sort adapter settles on.
        mSortAdapter.setData(types, typeId)
        toolbar?.title = mSortAdapter.currentType?.name
    }
}
