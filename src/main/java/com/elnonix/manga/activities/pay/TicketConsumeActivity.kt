/*
 * Shows the user's ticket orders in a pull-to-refresh list and acts as the view that
 * TicketConsumePresenter reports back to. The first page is loaded through the presenter on start,
 * on pull and after a network restore, and refreshComplete replaces the adapter's rows with it.
 * Later pages are requested straight from the load-more listener and end in readMoreComplete or
 * readMoreFailed. Pull-to-refresh is disabled while a page loads, so the two loads do not overlap.
 * When a load fails and no records are listed, a lazily inflated error view takes the list's
 * place.
 */
package com.elnonix.manga.activities.pay

import android.content.Intent
import android.view.Menu
import android.view.View
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.elnonix.manga.R
import com.elnonix.manga.libbase.BaseActivity
import com.elnonix.manga.libbase.BaseMoreAdapter
import unnamed.ActivityNavigator
import com.elnonix.manga.libbase.http.ErrorViewHelper
import app.shared.core.main.pay.TicketConsumePresenter
import app.shared.core.main.pay.TicketConsumeView
import app.shared.core.main.pay.OrderListCallback
import ma.ApiRequest
import com.elnonix.manga.model.pay.ModelOrder as CoinsRecordItem
import android.view.ViewStub
import android.widget.RelativeLayout
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.viewbinding.ViewBinding
import com.elnonix.manga.payment.RechargeHelperActivity

class TicketConsumeActivity : BaseActivity<ViewBinding>({ inflater ->
    inflater.inflate(R.layout.activity_ticket_consume, null).let { root -> ViewBinding { root } }
}), TicketConsumeView {
    // Each access looks the view up again, and the !! throws if the id is missing from the current
    // layout.
    private val srl_container get() = findViewById<SwipeRefreshLayout>(R.id.srl_container)!!
    private val rv_ticket get() = findViewById<RecyclerView>(R.id.rv_ticket)!!
    private val rl_ecpired get() = findViewById<RelativeLayout>(R.id.rl_ecpired)!!
    private val vs_error get() = findViewById<ViewStub>(R.id.vs_error)!!
    // Holds the view inflated from vs_error. A ViewStub can be inflated only once and then leaves
    // the hierarchy, so later errors reuse this reference instead of inflating again.
    private var vErrorView: View? = null

    private var mAdapter: TicketConsumeAdapter? = null

    private val mPresenter = TicketConsumePresenter(this)

    override fun supportToolBar(): Boolean {
        return true
    }

    fun layoutId(): Int {
        return R.layout.activity_ticket_consume
    }

    override fun back() {
        finish()
    }

    override fun changeUIDefault() {
        srl_container.isRefreshing = false
        vErrorView?.visibility = View.GONE
    }

    override fun changeUIEmpty(code: Int, msg: String, isNetworkError: Boolean) {
        srl_container.isRefreshing = false
        // With no records, this puts the adapter back to zero rows so that only the error view
        // shows.
        mAdapter?.loadFail()
        // The error view appears only when the adapter holds no records. Otherwise the
        // records already loaded stay in view and only the spinner stops.
        if ((mAdapter?.getDataCount() ?: 0) == 0) {
            // Tells ErrorViewHelper whether it is filling an error view that was already shown
            // rather than a freshly inflated one.
            val reused = vErrorView != null
            val vError = vErrorView ?: vs_error.inflate().also { vErrorView = it }
            ErrorViewHelper.showErrorView(this, ViewBinding { vError }, code, msg, isNetworkError, reused)
        }
    }

    override fun destroy() {
        // Clears the presenter's reference back to this activity once the activity is destroyed.
        mPresenter.viewReference.clear()
    }

    override fun doFinish() {
        finish()
    }

    override fun initCustom() {
        toolbar?.title = getString(R.string.my_ticket)
        rl_ecpired.visibility = View.GONE
        srl_container.setColorSchemeColors(
            ContextCompat.getColor(this, R.color.f5c516),
            ContextCompat.getColor(this, R.color.c3974E9)
        )
        rv_ticket.layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        // The adapter exists only from here on. setListener reaches it through ?., so if
        // setListener ran before this, the load-more listener would never be attached.
        mAdapter = TicketConsumeAdapter(this)
        rv_ticket.adapter = mAdapter
        // Shows the spinner in advance for the first load, which initData starts.
        srl_container.isRefreshing = true
    }

    override fun initData() {
        mPresenter.refresh()
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menu?.let {
            menuInflater.inflate(R.menu.menu_benefits, it)
        }
        return super.onCreateOptionsMenu(menu)
    }

    override fun readMoreComplete(resultList: MutableList<CoinsRecordItem>, hasMore: Boolean) {
        // Turns pull-to-refresh back on after onLoadMore disabled it.
        srl_container.isEnabled = true
        mAdapter?.setLoadMode(if (hasMore) 1 else 0)
        mAdapter?.addData(resultList)
    }

    override fun readMoreFailed() {
        srl_container.isEnabled = true
        mAdapter?.setLoadMode(3)
    }

    fun refresh() {
        mPresenter.refresh()
    }

    override fun refreshAfterNetworkRestore() {
        super.refreshAfterNetworkRestore()
        // This refresh does not come from a pull, so the spinner has to be switched on here.
        srl_container.isRefreshing = true
        mPresenter.refresh()
    }

    override fun refreshComplete(resultList: MutableList<CoinsRecordItem>, hasMore: Boolean) {
        srl_container.isRefreshing = false
        mAdapter?.setLoadMode(if (hasMore) 1 else 0)
        // Replaces every row, unlike addData in readMoreComplete, which appends after the last
        // record.
        mAdapter?.setData(resultList)
    }

    override fun setListener() {
        super.setListener()
        toolbar?.setOnMenuItemClickListener {
            if (it.itemId == R.id.ga_tutorial) {
                ActivityNavigator.startActivity(this@TicketConsumeActivity,
                    Intent(this@TicketConsumeActivity, RechargeHelperActivity::class.java), true)
            }
            // Every item, including ga_tutorial, returns false, so the click is reported as not
            // consumed.
            false
        }
        srl_container.setOnRefreshListener {
            refresh()
        }
        mAdapter?.setOnLoadMoreListener(object : BaseMoreAdapter.LoadMoreListener {
            override fun onLoadMore() {
                // Blocks pull-to-refresh while this page loads. readMoreComplete and
                // readMoreFailed turn it back on.
                srl_container.isEnabled = false
                // requests the next page of ticket orders after the presenter's timestamp
                val request = ApiRequest("api/new/user/order/list")
                request.setTag(getHttpTag())
                request.addParam("orderType", 8)
                request.addParam("type", 2)
                request.addParam("timestamp", mPresenter.timestamp)
                // OrderListCallback is given the presenter, so the page result goes through the
                // presenter rather than straight to this activity.
                request.callback = OrderListCallback(mPresenter)
                request.execute()
            }
        })
    }

}
