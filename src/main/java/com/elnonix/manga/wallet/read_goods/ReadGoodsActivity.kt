package com.elnonix.manga.wallet.read_goods

import android.content.Intent
import android.view.Menu
import android.view.View
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import com.applovin.impl.adview.x_2
import com.beldelio.eventlog.EventLog
import com.beldelio.eventlog.SideWalkLog
import com.elnonix.manga.R
import com.elnonix.manga.databinding.ActivityReadGoodsBinding
import com.elnonix.manga.libbase.BaseActivity
import com.elnonix.manga.libbase.BaseApp
import com.elnonix.manga.libbase.BaseMoreAdapter
import com.elnonix.manga.libbase.viewmodel.UserViewModel
import ja.ClickListenerWrapper
import goods.GoodsAdapter
import com.elnonix.manga.wallet.read_goods.ReadGoodsViewModel
import unnamed.ActivityHelper
import loading.ListLoader
import navigation.NavigationHelper
import observer.GoodsObserver
import observer.UserObserver
import refresh.RefreshListener
import databinding.EmptyStateBinding
import unnamed.AppContext

/**
 * Lists the user's read goods. The toolbar check-in item opens the check-in page, and the record
 * row opens the consume records.
 */
class ReadGoodsActivity :
    BaseActivity<ActivityReadGoodsBinding>(ActivityReadGoodsBinding::inflate) {

    private val goodsAdapter = GoodsAdapter()
    private var emptyBinding: EmptyStateBinding? = null
    private var stateLayout: ListLoader? = null
    private var viewModel: ReadGoodsViewModel? = null

    override fun initView() {
        ActivityHelper.setup(this)
        toolbar?.title = getString(R.string.read_goods_title)

        val rvManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        rvManager.w1(1)
        binding.rvContainer.layoutManager = rvManager
        binding.rvContainer.adapter = goodsAdapter

        // placeholder rows shown while the list is loading
        val config = x_2.b(binding.rvContainer, "binding.rvContainer", binding.rvContainer)
        config.layoutRes = R.layout.layout_listview_empty
        config.adapter = goodsAdapter
        // Five placeholder rows from layout_listview_empty are drawn over goodsAdapter while the
        // list loads. stateLayout is shown at once so the list is never blank before the first
        // result.
        config.itemCount = 5
        stateLayout = ListLoader(config).also {
            it.show()
        }
    }

    override fun observeData() {
        // UserViewModel comes from the app-wide store, so this screen observes the same user info
        // as other screens instead of its own copy.
        val userViewModel = ViewModelProvider(
            AppContext.appViewModelStore,
            ViewModelProvider.AndroidViewModelFactory.getInstance(BaseApp.inst())
        ).get(UserViewModel::class.java)
        userViewModel.userInfo.observe(
            this,
            UserObserver(this)
        )

        // This view model is scoped to the activity. The observer is attached before loadData so
        // the first result is delivered to GoodsObserver.
        viewModel = ViewModelProvider(
            this,
            ViewModelProvider.NewInstanceFactory()
        ).get(ReadGoodsViewModel::class.java).also {
            it.data?.observe(
                this,
                GoodsObserver(this)
            )
            it.loadData(false)
        }
    }

    override fun onDataLoaded() {
        emptyBinding?.emptyView?.visibility = View.GONE
        // With items already listed, only the refresh layout is updated. With none, the
        // placeholder loader is shown again.
        if (goodsAdapter.getDataCount() > 0) {
            binding.refreshLayout.i()
        } else {
            stateLayout?.show()
        }
        viewModel?.loadData(false)
    }


    override fun onRefreshRequested() {

    }


    override fun bindListeners() {
        toolbar?.setOnMenuItemClickListener {
            if (it.itemId == R.id.check_in) {
                val eventLog = EventLog(
                    1,
                    "2.86.2",
                    preMdl,
                    preMdlId
                )
                // The same eventLog supplies mdl and et to the started page and is then tracked,
                // so both refer to one event.
                NavigationHelper.startActivity(
                    this,
                    Intent(this, ReadGoodsCheckInActivity::class.java),
                    eventLog.mdl,
                    eventLog.et,
                    1
                )
                SideWalkLog.track(eventLog)
            }
            // Returning true marks every menu click as handled, not only check_in.
            true
        }
        // pull-to-refresh listener
        binding.refreshLayout.J0 = RefreshListener(this)
        goodsAdapter.loadMoreListener = object : BaseMoreAdapter.OnLoadMoreListener {
            override fun loadMore() {
                viewModel?.loadMore(false)
            }
        }
        binding.rlRecord.setOnClickListener(ClickListenerWrapper({ _ ->
            val builder = android.support.v4.media.c_2.b("p352=")
            val eventLog = EventLog(
                1,
                "2.82.1",
                preMdl,
                preMdlId,
                extend3 = com.google.android.gms.measurement.internal.a_2.b(BaseApp, builder)
            )
            NavigationHelper.startActivity(
                this,
                Intent(this, ReadGoodsConsumeRecordActivity::class.java),
                eventLog.mdl,
                eventLog.et,
                2
            )
            SideWalkLog.track(eventLog)
        }, binding.rlRecord))
    }

    companion object

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menu?.let {
            menuInflater.inflate(R.menu.menu_read_goods, it)
        }
        // The menu is inflated before super so the check_in item exists for the toolbar listener.
        return super.onCreateOptionsMenu(menu)
    }

    override fun isToolbarVisible() = true

    override fun closePage() {
        finish()
    }
}
