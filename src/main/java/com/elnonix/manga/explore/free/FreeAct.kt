package com.elnonix.manga.explore.free

import android.app.Activity
import android.content.Intent
import android.view.LayoutInflater
import android.view.Menu
import android.view.View
import android.widget.TextView
import androidx.activity.viewModels
import androidx.core.os.bundleOf
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.updatePadding
import androidx.recyclerview.widget.LinearLayoutManager
import com.beldelio.eventlog.EventLog
import com.beldelio.eventlog.SideWalkLog
import com.elnonix.manga.R
import com.elnonix.manga.databinding.ActFreeBinding
import com.elnonix.manga.explore.featured.ModelFloating
import com.elnonix.manga.libbase.BaseActivity
import com.elnonix.manga.libbase.CustomRuleDialog
import com.elnonix.manga.libbase.ViewClickHelper
import com.elnonix.manga.libbase.databinding.LayoutContentEmptyBinding
import com.elnonix.manga.libbase.databinding.LayoutDataEmptyBinding
import com.elnonix.manga.libbase.http.ErrorViewHelper
import com.elnonix.manga.libbase.util.ImageLoader
import com.elnonix.manga.util.JumpHelper
import com.google.android.material.tabs.TabLayoutMediator
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import unnamed.AndroidViewUtils
import unnamed.FormatUtil
import unnamed.OffsetChangeHandler
import unnamed.ResultInfo
import unnamed.SkeletonScreen
import unnamed.UiUtils
import unnamed.ViewInsetsHelper
import unnamed.startActivityWithAnim

class FreeAct : BaseActivity<ActFreeBinding>(ActFreeBinding::inflate) {

    companion object {
        const val DEFAULT_POSITION = 0

        /** Opens the free page (CommUtil's content type 23 and the Discover entries). */
        fun openFree(activity: Activity, preMdl: String = "", preMdlId: String = "") =
            activity.startActivityWithAnim(Intent(activity, FreeAct::class.java), preMdl = preMdl, preMdlID = preMdlId)
    }

    // View
    val listenerHolder = FreeRecommendAdapter()
    var adapter: LayoutContentEmptyBinding? = null
    var subscription: TabLayoutMediator? = null
    var skeletonScreen: SkeletonScreen? = null
    var placeholderView: LayoutDataEmptyBinding? = null

    // Data
    val viewModelDelegate = viewModels<FreeVm>()
    val viewModel get() = viewModelDelegate.value
    var hasLoaded = false

    override fun initCustom() {
        AndroidViewUtils.setStatusBarAppearance(this, false)
        toolbar?.setTitle(R.string.free_title)

        // 骨架屏
        val builder = SkeletonScreen(binding.root)
        builder.layoutRes = R.layout.act_free_skeleton
        skeletonScreen = SkeletonScreen(builder)

        // The page is drawn edge to edge: the status bar's height pads its top, the navigation
        // bar's its bottom.
        ViewCompat.setOnApplyWindowInsetsListener(binding.root) { view, insets ->
            val bars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            view.updatePadding(top = bars.top, bottom = bars.bottom)
            insets
        }
        // Insets are requested only after the listener is attached, so the listener receives the
        // current window insets.
        ViewInsetsHelper.requestInsets(binding.root)
    }

    override fun initData() {
        // 监听数据变化
        viewModel.banners.observe(this) { onPage(it) }
        // Every LiveData observer is registered before the first load, so results from the first
        // load reach this screen.
        viewModel.category.observe(this) { onCountdown(it) }
        viewModel.recommends.observe(this) { onFloating(it) }
        viewModel.freeResult.observe(this) { FreeResultHandler(this, 1).invoke(it) }

        // The first load reuses the reconnect path, so the first start and a restored network both
        // hide the error view, show the skeleton and reload.
        refreshAfterNetworkRestore()
    }

    // 网络从断开->连接
    override fun refreshAfterNetworkRestore() {
        super.refreshAfterNetworkRestore()

        // The error view from a failed load is hidden before reloading; it is null until one has
        // been shown.
        placeholderView?.root?.visibility = View.GONE
        skeletonScreen?.show()

        viewModel.loadData()
    }

    /** The page's answer: banner, recommended books, the activity tabs or the empty note. */
    private fun onPage(result: ResultInfo) {
        // The skeleton is hidden on both success and error.
        skeletonScreen?.hide()
        if (!result.isDefaultCode) {
            // The error view is inflated once and then reused.
            val failedBefore = placeholderView != null
            val error = placeholderView ?: LayoutDataEmptyBinding.bind(binding.vsError.inflate())
            placeholderView = error
            ErrorViewHelper.show(this, error, result.code, result.message, result.retryable, failedBefore)
            return
        }
        // A success without a payload leaves the screen unchanged.
        val page = result.payload as? FreeVm.ModelFree ?: return
        SideWalkLog.logEvent(EventLog(2, "2.90", preMdl, preMdlID))
        hasLoaded = true
        // With no books the banner is wide, with books slightly taller than wide.
        binding.ivBanner.aspectRatio = if (page.bookList.isEmpty()) 2.0833f else 0.9375f
        binding.ivBanner.setImageURI(page.brand.orEmpty())
        binding.rvRecommend.layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        listenerHolder.lastRefreshTime = viewModel.lastRefreshTime
        binding.rvRecommend.adapter = listenerHolder
        // The list is replaced in place; keys recorded for the old list do not carry over.
        listenerHolder.recommendations.clear()
        listenerHolder.recommendations.addAll(page.bookList)
        listenerHolder.loggedKeys.clear()
        listenerHolder.notifyDataSetChanged()

        val activities = page.list
        // A new adapter is built for each result, with the page's clock offset.
        val pagerAdapter = FreeActivityAdapter(this, activities, viewModel.lastRefreshTime)
        binding.vpActivity.adapter = pagerAdapter
        if (pagerAdapter.activities.isNotEmpty()) {
            binding.tabLayout.visibility = View.VISIBLE
            binding.vpActivity.visibility = View.VISIBLE
            binding.appBar.isEnabled = true
            adapter?.root?.visibility = View.GONE
            // Count down to the first activity's start when none has started yet.
            if (activities.none { it.startTime <= System.currentTimeMillis() }) {
                viewModel.startCountdown(activities[0].startTime - System.currentTimeMillis())
            }
            // Any earlier mediator is detached and the tabs cleared before a new mediator links
            // tabs to the pager, so repeated results do not stack mediators.
            subscription?.detach()
            subscription = null
            binding.tabLayout.removeAllTabs()
            binding.tabLayout.clearOnTabSelectedListeners()
            subscription = TabLayoutMediator(binding.tabLayout, binding.vpActivity) { tab, position ->
                val activity = activities[position]
                val view = LayoutInflater.from(this).inflate(R.layout.tab_free_activity, null)
                view.findViewById<TextView>(R.id.tv_time)!!.text =
                    SimpleDateFormat("HH:mm", Locale.getDefault()).format(Date(activity.startTime))
                view.findViewById<TextView>(R.id.tv_state)!!.setText(
                    if (activity.startTime <= System.currentTimeMillis()) R.string.free_on_sale else R.string.free_upcoming
                )
                tab.customView = view
            }.also { it.attach() }
            binding.tabLayout.addOnTabSelectedListener(FreeTabListener(pagerAdapter, this))
        } else {
            binding.tabLayout.visibility = View.GONE
            binding.vpActivity.visibility = View.GONE
            // A ViewStub can be inflated only once: the kept binding is shown after that.
            binding.appBar.isEnabled = false
            val empty = adapter ?: LayoutContentEmptyBinding.bind(binding.vsEmpty.inflate())
            adapter = empty
            empty.root.visibility = View.VISIBLE
            empty.tvContent.setText(R.string.free_activity_empty_content)
        }
    }

    /** The time left before the first activity starts, on its tab; at zero the page reloads. */
    private fun onCountdown(left: Long) {
        if (left <= 0) {
            refreshAfterNetworkRestore()
            return
        }
        val tab = binding.tabLayout.getTabAt(0) ?: return
        tab.customView?.findViewById<TextView>(R.id.tv_state)?.text = FormatUtil.formatCountdown(left)
    }

    /** The floating entry: shown with its cover, or hidden. */
    private fun onFloating(floating: ModelFloating?) {
        if (floating?.show == true) {
            SideWalkLog.logEvent(EventLog(3, "2.90.8", preMdl, preMdlID, p = "p751=${floating.id}"))
            SideWalkLog.logEvent(EventLog(3, "2.90.9", preMdl, preMdlID, p = "p751=${floating.id}"))
            binding.clFloating.visibility = View.VISIBLE
            ImageLoader.loadImage(binding.ivFloatWindow, floating.cover, AndroidViewUtils.dpToPx(this, 80f), 1f, true)
        } else {
            binding.clFloating.visibility = View.GONE
        }
    }

    /** A claimed (or sold-out) recommended book: the tap is logged and the reader opens it. */
    fun toReadNow(mdl: String, p: String, item: FreeVm.ModelFreeRecommend) {
        val log = EventLog(1, mdl, preMdl, preMdlID, p = p)
        SideWalkLog.logEvent(log)
        JumpHelper.jump(this, 1, item.bookId, 0, log.mdl, log.et)
    }

    override fun setListener() {
        super.setListener()

        binding.appBar.addOnOffsetChangedListener(OffsetChangeHandler(this, 3))

        // 点击recommend的列表
        listenerHolder.listener = FreeRecommendClickListener(this)

        // 点击浮窗区: opens what the floating entry links to.
        ViewClickHelper.click(binding.ivFloatWindow) {
            val floating = viewModel.recommends.value ?: return@click
            val log = EventLog(1, "2.90.8", preMdl, preMdlID, p = "p751=${floating.id}")
            JumpHelper.jump(this, floating.type, floating.linkVal, 0, log.mdl, log.et)
            SideWalkLog.logEvent(log)
        }

        // 点击关闭浮窗
        ViewClickHelper.click(binding.ivCloseFloatWindow) { FreeResultHandler(this, 0).invoke(it) }
    }

    // 支持自定义toolbar
    override fun supportToolBar(): Boolean {
        return true
    }

    // 自定义menu
    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        // With a null menu nothing is inflated and only the base result is returned.
        if (menu != null) {
            menuInflater.inflate(R.menu.menu_free_act, menu)

            // The claimed books; the page's clock offset goes along as diffTime.
            val itemRecord = menu.findItem(R.id.menu_records)
            itemRecord.actionView?.let {
                ViewClickHelper.click(it) {
                    val log = EventLog(1, "2.90.7", preMdl, preMdlID)
                    SideWalkLog.logEvent(log)
                    val intent = Intent(this@FreeAct, FreeReceiveAct::class.java)
                    intent.putExtra("diffTime", viewModel.lastRefreshTime)
                    UiUtils.startContextWithDefaults(this@FreeAct, intent, log.mdl, log.et, 2)
                }
            }

            // The rules dialog; one already shown under the same tag is removed first, so
            // repeated taps leave only one.
            val itemInfo = menu.findItem(R.id.menu_info)
            itemInfo.actionView?.let {
                ViewClickHelper.click(it) {
                    SideWalkLog.logEvent(EventLog(1, "2.90.6", preMdl, preMdlID))
                    val transaction = supportFragmentManager.beginTransaction()
                    supportFragmentManager.findFragmentByTag("free_event_rules_dialog")?.let { old -> transaction.remove(old) }
                    transaction.addToBackStack(null)
                    CustomRuleDialog().apply {
                        arguments = bundleOf(
                            "title" to this@FreeAct.getString(R.string.free_event_rules_title),
                            "content" to this@FreeAct.getString(R.string.free_event_rules)
                        )
                    }.show(transaction, "free_event_rules_dialog")
                }
            }

            // Both action views start unselected whenever the menu is built.
            itemRecord.actionView?.isSelected = false
            itemInfo.actionView?.isSelected = false
        }
        return super.onCreateOptionsMenu(menu)
    }

    // home按键
    override fun back() {
        // Home finishes this activity.
        finish()
    }

    // 销毁
    override fun destroy() {
        subscription?.detach()
    }
}
