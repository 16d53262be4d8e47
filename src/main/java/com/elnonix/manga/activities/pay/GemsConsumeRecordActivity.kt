/*
 * Shows the gem consumption history as a paged list, acting as the RecordView that a
 * RecordPresenter fills. Loading, paging, error and refresh callbacks follow the same path as the
 * recharge list in GemsActivity. Every loadData and loadMore call here passes true instead of
 * false. There is no balance display, event bus subscription or timed page event, so destroy only
 * clears the presenter's list.
 */
package com.elnonix.manga.activities.pay

import android.content.Intent
import android.view.Menu
import android.view.View
import android.view.ViewStub
import androidx.collection.ArrayMap
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.elnonix.manga.R
import com.elnonix.manga.libbase.BaseActivity
import com.elnonix.manga.libbase.BaseMoreAdapter
import lib.analytics.agent.AnalyticsSwitch
import lib.analytics.core.AnalyticsTracker
import lib.analytics.core.Logger
import unnamed.ActivityNavigator
import com.elnonix.manga.libbase.util.StatusBarUtil
import com.elnonix.manga.libbase.http.ErrorViewHelper
import com.elnonix.manga.model.pay.ModelOrder as CoinsRecordItem
import lib.app.core.pay.record.RecordPresenter
import lib.app.core.pay.record.RecordView

class GemsConsumeRecordActivity : BaseActivity(), RecordView {

    private var mAdapter: GemsConsumeRecordAdapter? = null
    private var vErrorView: View? = null
    /**
     * Built with this activity as its view; all presenter results arrive through the RecordView
     * overrides below.
     */
    private var mGemsRecordPresenter: RecordPresenter = RecordPresenter(this)

    override fun layoutId(): Int {
        return 2131492939
    }

    override fun supportToolBar(): Boolean {
        return true
    }

    override fun back() {
        this.finish()
    }

    override fun doFinish() {
        finish()
    }

    override fun initCustom() {
        StatusBarUtil.setTransparent(this)
        val toolbar = this.getToolbar()
        toolbar?.title = getString(2131820941)
        findViewById<SwipeRefreshLayout>(R.id.srl_container).setColorSchemeColors(
            ContextCompat.getColor(
                this,
                2131100102
            ), ContextCompat.getColor(this, 2131100093)
        )
        mAdapter = GemsConsumeRecordAdapter(this)
        val mLayoutManager = LinearLayoutManager(this)
        mLayoutManager.orientation = LinearLayoutManager.VERTICAL
        findViewById<RecyclerView>(R.id.rv_container).layoutManager = mLayoutManager
        findViewById<RecyclerView>(R.id.rv_container).adapter = mAdapter
        // The spinner is turned on before the first loadData(true); refreshComplete or either
        // changeUI callback turns it off.
        findViewById<SwipeRefreshLayout>(R.id.srl_container).isRefreshing = true
        mGemsRecordPresenter.loadData(true)
    }

    override fun initData() {
    }

    override fun setListener() {
        super.setListener()
        // Pull-to-refresh restarts from the first page with the same true flag.
        findViewById<SwipeRefreshLayout>(R.id.srl_container).setOnRefreshListener { mGemsRecordPresenter.loadData(true) }
        mAdapter?.onLoadMoreListener = object : BaseMoreAdapter.LoadMoreListener {
            override fun onLoadMore() {
                // The swipe layout stays disabled while a page is being appended; readMoreComplete
                // and readMoreFailed enable it again.
                findViewById<SwipeRefreshLayout>(R.id.srl_container).isEnabled = false
                mGemsRecordPresenter.loadMore(true)
            }
        }
        val toolbar = getToolbar()
        toolbar?.setOnMenuItemClickListener { item ->
            when (item.itemId) {
                R.id.help -> {
                    // When analytics is enabled, logs help_page_personal with type my_gems, then
                    // opens RechargeHelperActivity either way.
                    if (!"help_page_personal".isBlank() && !"my_gems".isBlank()) {
                        val map = ArrayMap<String, String>(1).apply { put("type", "my_gems") }
                        if (AnalyticsSwitch.isEnabled()) {
                            try {
                                AnalyticsTracker.getInstance().logEvent("help_page_personal", map, false, 0)
                            } catch (e: Throwable) {
                                Logger.error("b", "Failed to log event: " + "help_page_personal", e)
                            }
                        }
                    }
                    ActivityNavigator.startActivity(
                        this,
                        Intent(this, RechargeHelperActivity::class.java),
                        true
                    )
                }
            }
            // Returning false reports the item as not handled.
            false
        }
    }

    override fun changeUIDefault() {
        findViewById<SwipeRefreshLayout>(R.id.srl_container).isRefreshing = false
        vErrorView?.visibility = View.GONE
    }

    override fun changeUIEmpty(errorTypeMode: Int, msg: String, showError: Boolean) {
        findViewById<SwipeRefreshLayout>(R.id.srl_container).isRefreshing = false
        // When rows are already shown the error view is left alone; only an empty list gets it.
        if ((mAdapter?.getDataCount() ?: 0) == 0) {
            // Read before the inflation below so the helper knows whether the view is new; the
            // stub is inflated at most once.
            val hadListErrorView = vErrorView != null
            if (vErrorView == null) {
                vErrorView = findViewById<ViewStub>(R.id.vs_error).inflate()
                vErrorView?.setBackgroundResource(R.color.white)
            }
            ErrorViewHelper.showErrorView(
                this,
                vErrorView,
                errorTypeMode,
                msg,
                showError,
                hadListErrorView
            )
        }
    }

    override fun refreshComplete(resultList: MutableList<CoinsRecordItem>, hasMoreMode: Boolean) {
        findViewById<SwipeRefreshLayout>(R.id.srl_container).isRefreshing = false
        // When hasMoreMode is true the adapter gets load mode 1, otherwise 0; setData replaces the
        // rows.
        mAdapter?.setLoadMode(if (hasMoreMode) 1 else 0)
        mAdapter?.setData(resultList)
    }

    override fun readMoreComplete(resultList: MutableList<CoinsRecordItem>, hasMoreMode: Boolean) {
        findViewById<SwipeRefreshLayout>(R.id.srl_container).isEnabled = true
        mAdapter?.setLoadMode(if (hasMoreMode) 1 else 0)
        // addData appends to the rows already shown instead of replacing them.
        mAdapter?.addData(resultList)
    }

    override fun readMoreFailed() {
        findViewById<SwipeRefreshLayout>(R.id.srl_container).isEnabled = true
        // A failed page sets mode 3, and pull-to-refresh becomes usable again.
        mAdapter?.setLoadMode(3)
    }

    override fun refreshAfterNetworkRestore() {
        super.refreshAfterNetworkRestore()
        findViewById<SwipeRefreshLayout>(R.id.srl_container).isRefreshing = true
        mGemsRecordPresenter.loadData(true)
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        if (menu != null) {
            menuInflater.inflate(2131558406, menu)
        }
        return super.onCreateOptionsMenu(menu)
    }

    override fun destroy() {
        // Clears the presenter's stored records when the screen is destroyed.
        mGemsRecordPresenter.dataList.clear()
    }

    fun refresh() {
        // Reloads from the first page without turning on the spinner.
        mGemsRecordPresenter.loadData(true)
    }

}
