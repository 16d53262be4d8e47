/*
 * Lists the user's reading tickets in a paged, pull-to-refresh list driven by MyTicketPresenter.
 * initCustom sets up the list and shows the spinner, and initData starts the first load. The
 * presenter then calls back into MyTicketView methods that replace or append rows, mark paging as
 * failed, or show and hide an error view. While a next page is loading, pull-to-refresh is
 * disabled, and either load-more callback enables it again.
 */
package com.elnonix.manga.activities.pay

import android.content.Intent
import android.view.Menu
import android.view.View
import android.view.ViewStub
import android.widget.RelativeLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import unnamed.ActivityNavigator
import ja.ClickListenerWrapper
import com.elnonix.manga.libbase.http.ErrorViewHelper
import app.manga.core.model.pay.TicketRecord
import app.manga.core.presenter.pay.MyTicketPresenter
import app.manga.core.presenter.pay.MyTicketView
import com.elnonix.manga.R
import com.elnonix.manga.libbase.BaseActivity
import com.elnonix.manga.libbase.BaseMoreAdapter
import e.g.a.b
import e.g.b.y3
import android.util.Log
import e.g.b.z3

class MyTicketActivity : BaseActivity(), MyTicketView {
    /**
     * Receives this activity as its view; every callback below is driven by it.
     */
    private val mPresenter = MyTicketPresenter(this)
    private var mAdapter: MyTicketAdapter? = null
    private var vErrorView: View? = null

    override fun back() {
        finish()
    }

    override fun layoutId(): Int = 2131492953

    override fun supportToolBar(): Boolean = true

    override fun initCustom() {
        toolbar?.title = getString(2131821312)
        val renovator = findViewById<SwipeRefreshLayout>(R.id.srl_container)
        renovator.setColorSchemeColors(ContextCompat.getColor(this, 2131100102),
            ContextCompat.getColor(this, 2131100093))
        findViewById<RecyclerView>(R.id.rv_ticket).layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        mAdapter = MyTicketAdapter(this)
        findViewById<RecyclerView>(R.id.rv_ticket).adapter = mAdapter
        // Only the spinner is started here; the load itself begins in initData.
        renovator.isRefreshing = true

        // Start the timed analytics event for this page
        if (!"page_my_readingticket".isBlank() && b.a()) {
            try {
                z3.c().b("page_my_readingticket", null, true, 0)
            } catch (e: Throwable) {
                z1.a("b", "Failed to log event: page_my_readingticket", e)
            }
        }
    }

    override fun initData() {
        // The first load, also repeated by pull-to-refresh, refresh and
        // refreshAfterNetworkRestore.
        mPresenter.loadData()
    }

    override fun readMoreFailed() {
        findViewById<SwipeRefreshLayout>(R.id.srl_container).isEnabled = true
        // Turns pull-to-refresh back on after onLoadMore turned it off, and sets load mode 3 for
        // the failed page.
        mAdapter?.setLoadMode(3)
    }

    override fun readMoreComplete(resultList: MutableList<TicketRecord>, hasMore: Boolean) {
        findViewById<SwipeRefreshLayout>(R.id.srl_container).isEnabled = true
        // Mode 1 while more pages remain, 0 otherwise, then the new page is appended.
        mAdapter?.setLoadMode(if (hasMore) 1 else 0)
        mAdapter?.addData(resultList)
    }

    override fun refreshComplete(resultList: MutableList<TicketRecord>, hasMore: Boolean) {
        findViewById<SwipeRefreshLayout>(R.id.srl_container).isRefreshing = false
        mAdapter?.setLoadMode(if (hasMore) 1 else 0)
        // Replaces all rows, unlike readMoreComplete, which appends.
        mAdapter?.setData(resultList)
    }

    override fun changeUIEmpty(errorCode: Int, msg: String, showButton: Boolean) {
        findViewById<SwipeRefreshLayout>(R.id.srl_container).isRefreshing = false
        mAdapter?.loadFail()
        // The error view appears only when the adapter has at most one item, so existing rows stay
        // visible after a failed reload.
        if ((mAdapter?.getDataCount() ?: 0) <= 1) {
            // The stub is inflated once and the view is reused. haveInflate tells showError
            // whether this is a repeat: false on the first error, true afterwards.
            val haveInflate = vErrorView != null
            if (vErrorView == null) {
                val vsError = findViewById<ViewStub>(R.id.vs_error)
                vErrorView = vsError.inflate()
            }
            ErrorViewHelper.showError(this, vErrorView!!,
                errorCode,
                msg, showAction = showButton, isRefresh = haveInflate)
        }
    }

    override fun changeUIDefault() {
        findViewById<SwipeRefreshLayout>(R.id.srl_container).isRefreshing = false
        // Does nothing until the first error has inflated the view.
        vErrorView?.visibility = View.GONE
    }

    override fun setListener() {
        super.setListener()
        toolbar?.setOnMenuItemClickListener { item ->
            if (item.itemId == R.id.menu_help) {
                ActivityNavigator.startActivity(this,
                    Intent(this, RechargeHelperActivity::class.java),
                    true)
            }
            // Returning false leaves the menu item unconsumed.
            false
        }
        findViewById<SwipeRefreshLayout>(R.id.srl_container).setOnRefreshListener {
            mPresenter.loadData()
        }
        mAdapter?.setOnLoadMoreListener(object : BaseMoreAdapter.LoadMoreListener {
            override fun onLoadMore() {
                // Blocks a pull refresh while the next page loads; either readMore callback turns
                // it back on.
                findViewById<SwipeRefreshLayout>(R.id.srl_container).isEnabled = false
                mPresenter.loadMore()
            }
        })
        findViewById<RelativeLayout>(R.id.rl_ecpired).setOnClickListener(ClickListenerWrapper {
            ActivityNavigator.startActivity(this, Intent(this, TicketConsumeActivity::class.java), true)
        })
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menu?.run { menuInflater.inflate(2131558406, this) }
        return super.onCreateOptionsMenu(menu)
    }

    override fun doFinish() {
        finish()
    }

    override fun refreshAfterNetworkRestore() {
        super.refreshAfterNetworkRestore()
        findViewById<SwipeRefreshLayout>(R.id.srl_container).isRefreshing = true
        // Shows the spinner and repeats the initial load.
        mPresenter.loadData()
    }

    override fun destroy() {
        // End the timed analytics event for this page
        if (!"page_my_readingticket".isBlank() && b.a()) {
            try {
                z3.c().e(y3("page_my_readingticket", null))
            } catch (e: Throwable) {
                z1.a("b", "Failed to signify the end of event: page_my_readingticket", e)
            }
        }
        // Empties the presenter's ticket list on destroy.
        mPresenter.dataList.clear()
    }

    fun refresh() {
        // Reloads the list without setting the spinner, unlike refreshAfterNetworkRestore.
        mPresenter.loadData()
    }
}
