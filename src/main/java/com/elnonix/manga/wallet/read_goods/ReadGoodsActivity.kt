/*
 * Shows a vertical, paged list of reading-goods records along with the shared reading-goods
 * balance. initCustom wires the RecyclerView and shows the skeleton; initData attaches
 * GoodsObserver to ReadGoodsViewModel.listData and UserObserver to the app-wide UserViewModel
 * balance, then starts the first load. setListener connects pull-to-refresh and toolbar clicks to
 * the view model, and passes adapter load-more to readMore. After network recovery, the screen
 * reloads with either a refresh animation or the skeleton, depending on whether rows already
 * exist.
 */
package com.elnonix.manga.wallet.read_goods

import android.content.Intent
import android.view.Menu
import android.view.View
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import com.beldelio.eventlog.EventLog
import com.beldelio.eventlog.SideWalkLog
import com.elnonix.manga.R
import com.elnonix.manga.databinding.ActivityReadGoodsBinding
import com.elnonix.manga.libbase.BaseActivity
import com.elnonix.manga.libbase.BaseApp
import com.elnonix.manga.libbase.BaseMoreAdapter
import com.elnonix.manga.libbase.viewmodel.UserViewModel
import ja.ClickListenerWrapper
import com.elnonix.manga.wallet.read_goods.ReadGoodsRecordAdapter as GoodsAdapter
import unnamed.ActivityHelper
import unnamed.SkeletonConfig
import unnamed.SkeletonScreen as ListLoader
import unnamed.UiUtils
import observer.GoodsObserver
import observer.UserObserver
import com.elnonix.manga.libbase.databinding.LayoutDataEmptyBinding
import unnamed.AppContext

class ReadGoodsActivity :
    BaseActivity<ActivityReadGoodsBinding>(ActivityReadGoodsBinding::inflate) {

    /**
     * The same adapter instance is given to both the RecyclerView and the skeleton config, so the
     * placeholders and the real rows share one list.
     */
    val goodsAdapter = GoodsAdapter()
    /**
     * Stays null unless it is assigned elsewhere; the safe calls in refreshAfterNetworkRestore
     * then simply skip hiding the empty view.
     */
    var emptyBinding: LayoutDataEmptyBinding? = null
    var stateLayout: ListLoader? = null
    /**
     * Null until initData runs, so refresh and load-more callbacks that fire earlier do nothing
     * because of the safe calls.
     */
    private var viewModel: ReadGoodsViewModel? = null

    override fun initCustom() {
        ActivityHelper.setup(this)
        toolbar?.title = getString(R.string.read_goods_title)

        val rvManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        binding.rvContainer.layoutManager = rvManager
        binding.rvContainer.adapter = goodsAdapter

        // placeholder rows shown while the list is loading
        val config = SkeletonConfig(binding.rvContainer)
        config.layoutRes = R.layout.item_task_record_detail_skeleton
        config.adapter = goodsAdapter
        // Five placeholder record rows are drawn over goodsAdapter while the
        // list loads. stateLayout is shown at once so the list is never blank before the first
        // result.
        config.count = 5
        stateLayout = ListLoader(config).also {
            it.show()
        }
    }

    override fun initData() {
        // UserViewModel comes from the app-wide store, so this screen shows the same reading-goods
        // balance as the other reading-goods pages instead of its own copy.
        val userViewModel = ViewModelProvider(
            AppContext.store,
            ViewModelProvider.AndroidViewModelFactory.getInstance(BaseApp.instance)
        ).get(UserViewModel::class.java)
        userViewModel.balance.observe(
            this,
            UserObserver(this)
        )

        // NewInstanceFactory with this activity as owner means the view model is built through its
        // no-argument constructor and scoped to this screen, unlike the shared UserViewModel.
        viewModel = ViewModelProvider(
            this,
            ViewModelProvider.NewInstanceFactory()
        ).get(ReadGoodsViewModel::class.java).also {
            it.listData.observe(
                this,
                GoodsObserver(this)
            )
            // The first load passes false, the same flag used by pull-to-refresh and
            // network-restore reloads.
            it.loadData(false)
        }
    }

    override fun refreshAfterNetworkRestore() {
        emptyBinding?.root?.visibility = View.GONE
        // If rows are already shown, only the refresh header animates, so the existing items stay
        // visible. If the list is empty (count 0), the skeleton placeholders return instead.
        if (goodsAdapter.getDataCount() > 0) {
            binding.srlContainer.autoRefreshAnimationOnly()
        } else {
            stateLayout?.show()
        }
        viewModel?.loadData(false)
    }


    fun onRefreshRequested() {

    }


    override fun setListener() {
        toolbar?.setOnMenuItemClickListener {
            // Only the check_in item opens a screen, but the lambda returns true for every item,
            // so all toolbar menu clicks are consumed here.
            if (it.itemId == R.id.check_in) {
                val eventLog = EventLog(
                    1,
                    "2.86.2",
                    preMdl,
                    preMdlID
                )
                // The event's mdl and et are passed along to the started check-in screen, and the
                // event is logged only after the start call.
                UiUtils.startActivityWithDefaults(
                    this,
                    Intent(this, ReadGoodsCheckInActivity::class.java),
                    eventLog.mdl,
                    eventLog.et,
                    1
                )
                SideWalkLog.logEvent(eventLog)
            }
            true
        }
        // pull-to-refresh listener
        binding.srlContainer.setOnRefreshListener { viewModel?.loadData(false) }
        // Reaching the end of the list calls readMore rather than loadData, keeping paging
        // separate from full reloads.
        goodsAdapter.loadMoreListener = object : BaseMoreAdapter.OnLoadMoreListener {
            override fun loadMore() {
                viewModel?.readMore(false)
            }
        }
        binding.rlEcpired.setOnClickListener(ClickListenerWrapper({ _ ->
            val eventLog = EventLog(
                1,
                "2.82.1",
                preMdl,
                preMdlID
            )
            // This opens the consume-record screen, passing the event's mdl and et, and logs the
            // event afterwards.
            UiUtils.startActivityWithDefaults(
                this,
                Intent(this, ReadGoodsConsumeRecordActivity::class.java),
                eventLog.mdl,
                eventLog.et,
                2
            )
            SideWalkLog.logEvent(eventLog)
        }, binding.rlEcpired))
    }

    companion object {}

    /**
     * The menu is inflated only for a non-null menu, and the return value is left to the
     * superclass.
     */
    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menu?.let {
            menuInflater.inflate(R.menu.menu_read_goods, it)
        }
        return super.onCreateOptionsMenu(menu)
    }

    override fun supportToolBar() = true

    override fun back() {
        finish()
    }

    override fun destroy() {
    }
}
