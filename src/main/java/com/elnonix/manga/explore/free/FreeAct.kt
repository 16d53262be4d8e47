package com.elnonix.manga.explore.free

import android.app.Activity
import unnamed.OffsetChangeHandler
import unnamed.startActivityWithAnim
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.activity.viewModels
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.beldelio.eventlog.EventLog
import com.beldelio.eventlog.SideWalkLog
import com.elnonix.manga.R
import com.elnonix.manga.databinding.ActFreeBinding
import com.elnonix.manga.explore.featured.ModelFloating
import com.elnonix.manga.libbase.BaseActivity
import com.elnonix.manga.libbase.ViewClickHelper
import com.elnonix.manga.libbase.databinding.LayoutContentEmptyBinding
import com.elnonix.manga.libbase.databinding.LayoutDataEmptyBinding
import com.elnonix.manga.libbase.http.ErrorViewHelper
import com.elnonix.manga.libbase.util.ImageLoader
import com.elnonix.manga.libbase.view.event.EventSimpleDraweeView
import com.elnonix.manga.util.JumpHelper
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import unnamed.AndroidViewUtils
import unnamed.FormatUtil
import unnamed.ResultInfo
import unnamed.ToastUtils

/**
 * The limited-time free page: the brand banner, the recommended free books, a tab and a page
 * (FreeFragment) for each of up to three activities by start time, with the time left before the
 * first one starts; an empty note when no activity runs; the error layout when the page fails;
 * the floating entry. The toolbar's records button opens the claimed books (FreeReceiveAct).
 */
class FreeAct : BaseActivity<ActFreeBinding>(ActFreeBinding::inflate) {

    companion object {
        const val DEFAULT_POSITION = 0
        const val RECEIVE_ACT = "com.elnonix.manga.explore.free.FreeReceiveAct"

        /** Opens the free page. */
        fun openFree(activity: Activity, preMdl: String = "", preMdlId: String = "") =
            activity.startActivityWithAnim(Intent(activity, FreeAct::class.java), preMdl = preMdl, preMdlID = preMdlId)
    }

    // View
    val listenerHolder = RecommendAdapter()
    var emptyView: LayoutContentEmptyBinding? = null
    var subscription: TabLayoutMediator? = null
    var placeholderView: LayoutDataEmptyBinding? = null
    var activityAdapter: ActivityPagerAdapter? = null

    // Data
    val viewModelDelegate = viewModels<FreeVm>()
    val viewModel get() = viewModelDelegate.value
    var hasLoaded = false

    override fun initCustom() {
        AndroidViewUtils.setStatusBarAppearance(this, false)
        toolbar?.setTitle(R.string.free_title)
        binding.rvRecommend.layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        binding.rvRecommend.adapter = listenerHolder
    }

    override fun initData() {
        // Every LiveData observer is registered before the first load, so results from the first
        // load reach this screen.
        viewModel.banners.observe(this) { onPage(it) }
        viewModel.category.observe(this) { onCountdown(it) }
        viewModel.recommends.observe(this) { onFloating(it) }
        viewModel.freeResult.observe(this) { onRecommendReceived(it) }

        // The first load reuses the reconnect path, so the first start and a restored network both
        // hide the error view and reload.
        refreshAfterNetworkRestore()
    }

    // 网络从断开->连接
    override fun refreshAfterNetworkRestore() {
        super.refreshAfterNetworkRestore()

        // The error view from a failed load is hidden before reloading; it is null until one has
        // been shown.
        placeholderView?.root?.visibility = View.GONE
        showProgress()
        viewModel.loadData()
    }

    /** The page's answer: banner, recommended books, the activity tabs or the empty note. */
    private fun onPage(result: ResultInfo) {
        dismissProgress()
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
        listenerHolder.lastRefreshTime = viewModel.lastRefreshTime
        listenerHolder.setData(page.bookList)
        binding.rvRecommend.visibility = if (page.bookList.isEmpty()) View.GONE else View.VISIBLE

        val activities = page.list
        // A new adapter is built for each result, with the page's clock offset.
        val adapter = ActivityPagerAdapter(this, activities, viewModel.lastRefreshTime)
        activityAdapter = adapter
        binding.vpActivity.adapter = adapter
        // Any earlier mediator is detached and the tabs cleared before a new mediator links tabs
        // to the pager, so repeated results do not stack mediators.
        subscription?.detach()
        subscription = null
        binding.tabLayout.removeAllTabs()
        binding.tabLayout.clearOnTabSelectedListeners()
        if (activities.isNotEmpty()) {
            binding.tabLayout.visibility = View.VISIBLE
            binding.vpActivity.visibility = View.VISIBLE
            emptyView?.root?.visibility = View.GONE
            // Count down to the first activity's start when none has started yet.
            if (activities.none { it.startTime <= System.currentTimeMillis() }) {
                viewModel.startCountdown(activities[0].startTime - System.currentTimeMillis())
            }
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
            binding.tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
                override fun onTabSelected(tab: TabLayout.Tab) {
                    val activity = activities.getOrNull(tab.position) ?: return
                    // The countdown uses the server's time; the state the device clock.
                    val countdown = FormatUtil.formatCountdown(activity.startTime - viewModel.serverTime)
                    val state = if (activity.startTime <= System.currentTimeMillis()) "on sale now" else "upcoming"
                    SideWalkLog.logEvent(
                        EventLog(1, "2.90.1.${tab.position + 1}", preMdl, preMdlID, p = "p608=$countdown|||p610=$state")
                    )
                }

                override fun onTabUnselected(tab: TabLayout.Tab) {}
                override fun onTabReselected(tab: TabLayout.Tab) {}
            })
        } else {
            binding.tabLayout.visibility = View.GONE
            binding.vpActivity.visibility = View.GONE
            // A ViewStub can be inflated only once: the kept binding is shown after that.
            val empty = emptyView ?: LayoutContentEmptyBinding.bind(binding.vsEmpty.inflate())
            emptyView = empty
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
            binding.clFloating.visibility = View.VISIBLE
            ImageLoader.loadImage(binding.ivFloatWindow, floating.cover, AndroidViewUtils.dpToPx(this, 80f), 1f, true)
        } else {
            binding.clFloating.visibility = View.GONE
        }
    }

    /**
     * A recommended book's claim: 1000 logs it and marks the row; 1101 and 1105 reload the page;
     * 1109 marks the book gone; any other code shows the server's message.
     */
    private fun onRecommendReceived(result: ResultInfo) {
        dismissProgress()
        val bundle = result.payload as? FreeVm.ModelRecommendResult
        when (result.code) {
            1000 -> {
                if (bundle != null) {
                    SideWalkLog.logEvent(
                        EventLog(1, bundle.receiveRecommendMdl, preMdl, preMdlID, p = "p108=true|||${bundle.receiveRecommendP}")
                    )
                    listenerHolder.updateItem(bundle.item)
                }
            }
            1101, 1105 -> refreshAfterNetworkRestore()
            1109 -> {
                bundle?.let { listenerHolder.updateItem(it.item) }
                ToastUtils.show(R.string.free_all_gone)
            }
            else -> ToastUtils.show(result.message)
        }
        if (!result.isDefaultCode && bundle != null) {
            SideWalkLog.logEvent(
                EventLog(1, bundle.receiveRecommendMdl, preMdl, preMdlID, p = "p108=false|||${bundle.receiveRecommendP}")
            )
        }
    }

    override fun setListener() {
        super.setListener()

        binding.appBar.addOnOffsetChangedListener(OffsetChangeHandler(this, 3))

        // 点击recommend的列表: a book not yet claimed is claimed, a claimed one opens its detail.
        listenerHolder.listener = { item, position ->
            val mdl = "2.90.10.${position + 1}"
            val p = "p14=${item.bookId}|||p16=${item.name.orEmpty()}"
            if (item.isReceived) {
                val log = EventLog(1, mdl, preMdl, preMdlID, p = p)
                SideWalkLog.logEvent(log)
                JumpHelper.jump(this, 3, item.bookId, 0, log.mdl, log.et)
            } else {
                showProgress()
                viewModel.receiveRecommend(item, mdl, p)
            }
        }

        // 点击浮窗区: opens what the floating entry links to.
        ViewClickHelper.click(binding.ivFloatWindow) {
            val floating = viewModel.recommends.value ?: return@click
            val log = EventLog(1, "2.90.8", preMdl, preMdlID, p = "p751=${floating.id}")
            SideWalkLog.logEvent(log)
            JumpHelper.jump(this, floating.type, floating.linkVal, 0, log.mdl, log.et)
        }

        // 点击关闭浮窗
        ViewClickHelper.click(binding.ivCloseFloatWindow) {
            viewModel.recommends.value?.let {
                SideWalkLog.logEvent(EventLog(1, "2.90.9", preMdl, preMdlID, p = "p751=${it.id}"))
            }
            binding.clFloating.visibility = View.GONE
        }
    }

    // 支持自定义toolbar
    override fun supportToolBar(): Boolean {
        return true
    }

    // 自定义menu: the claimed books.
    override fun onCreateOptionsMenu(menu: android.view.Menu?): Boolean {
        menu?.add(0, R.id.menu_records, 0, R.string.free_records)
            ?.setShowAsAction(android.view.MenuItem.SHOW_AS_ACTION_ALWAYS)
        return super.onCreateOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: android.view.MenuItem): Boolean {
        if (item.itemId == R.id.menu_records) {
            val log = EventLog(1, "2.90.7", preMdl, preMdlID)
            SideWalkLog.logEvent(log)
            // The page's clock offset goes along as diffTime.
            startActivity(
                Intent().setClassName(this, RECEIVE_ACT)
                    .putExtra("diffTime", viewModel.lastRefreshTime)
                    .putExtra("extras_mdl", log.mdl)
                    .putExtra("extras_mdl_id", log.et)
            )
            return true
        }
        if (item.itemId == android.R.id.home) {
            back()
            return true
        }
        return super.onOptionsItemSelected(item)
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

    /**
     * One FreeFragment per activity; each page gets its activity id, whether it is on sale, its
     * start on the server's clock and the clock offset through its arguments.
     */
    class ActivityPagerAdapter(
        activity: FragmentActivity,
        val activities: List<FreeVm.ModelFreeActivity>,
        val diffTime: Long
    ) : FragmentStateAdapter(activity) {
        override fun getItemCount() = activities.size

        override fun createFragment(position: Int): Fragment {
            val activity = activities[position]
            return FreeFragment().apply {
                arguments = android.os.Bundle().apply {
                    putLong("activity_id", activity.activityId)
                    // The device clock is compared strictly: a start equal to now is not ongoing.
                    putBoolean("is_ongoing", System.currentTimeMillis() > activity.startTime)
                    putLong("activity_server_time", activity.startTime - diffTime)
                    putLong("diff_time", diffTime)
                    putInt("activity_size", activities.size)
                }
            }
        }
    }

    /**
     * The recommended free books (the row of FreeRecommendAdapter): cover, name or, once claimed,
     * the time it stays free, and the claim / read button; each row reports its exposure once.
     */
    class RecommendAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        val recommendations = ArrayList<FreeVm.ModelFreeRecommend>()
        val loggedKeys = ArrayList<String>()
        var lastRefreshTime = 0L
        var listener: ((FreeVm.ModelFreeRecommend, Int) -> Unit)? = null

        fun setData(list: List<FreeVm.ModelFreeRecommend>) {
            // The list is replaced in place; keys recorded for the old list do not carry over.
            recommendations.clear()
            recommendations.addAll(list)
            loggedKeys.clear()
            notifyDataSetChanged()
        }

        fun updateItem(item: FreeVm.ModelFreeRecommend) {
            val index = recommendations.indexOfFirst { it.id == item.id }
            if (index >= 0) notifyItemChanged(index) else notifyDataSetChanged()
        }

        override fun getItemCount() = recommendations.size

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
            object : RecyclerView.ViewHolder(
                LayoutInflater.from(parent.context).inflate(R.layout.item_free_recommend, parent, false)
            ) {}

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val item = recommendations[position]
            val view = holder.itemView
            val cover = view.findViewById<EventSimpleDraweeView>(R.id.iv_cover)!!
            val name = view.findViewById<TextView>(R.id.tv_name)!!
            val get = view.findViewById<TextView>(R.id.tv_get)!!
            ImageLoader.loadImage(cover, item.cover, AndroidViewUtils.dpToPx(view.context, 96f), 0.75f, true)
            when {
                item.isReceived -> {
                    get.setText(R.string.read_now)
                    // freeTimestamp is on the server's clock; the offset gives the local end.
                    val end = item.freeTimestamp + lastRefreshTime
                    name.text = if (end > System.currentTimeMillis()) {
                        view.context.getString(R.string.free_timestamp,
                            SimpleDateFormat("HH:mm", Locale.getDefault()).format(Date(end)))
                    } else {
                        view.context.getString(R.string.free_expired)
                    }
                }
                item.salesVolume >= item.stocks -> {
                    get.setText(R.string.none_left)
                    name.text = item.name
                }
                else -> {
                    get.setText(R.string.free_get)
                    name.text = item.name
                }
            }
            val key = "2.90.10.${position + 1}"
            cover.eventLoged = { if (!loggedKeys.contains(key)) loggedKeys.add(key) }
            cover.log = if (loggedKeys.contains(key)) null else EventLog(3, key, p = "p14=${item.bookId}")
            ViewClickHelper.click(view) {
                // A book that is gone cannot be claimed.
                if (!item.isReceived && item.salesVolume >= item.stocks) return@click
                listener?.invoke(item, holder.bindingAdapterPosition)
            }
        }
    }
}
