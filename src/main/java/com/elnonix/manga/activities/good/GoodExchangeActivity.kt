/*
 * Shows goods in a two-column grid with pull-to-refresh, paged loading and an error view that can
 * retry, and lets the user open a good's details or, from the menu, the transaction records.
 * ShareGridAdapter, created in initData, loads pages and reports back through the GoodExchangeView
 * methods, which update the SwipeRefreshLayout, the ShareContentAdapter footer and the data.
 * Whether pull-to-refresh is enabled doubles as the flag for a page append in progress: onAction
 * turns it off, and the result callbacks turn it back on. Listeners are attached through adapter?.
 * in onViewsReady, so the adapter must already exist from initViews or they are skipped.
 */
package com.elnonix.manga.activities.good

import android.content.Intent
import android.view.Menu
import android.view.View
import android.view.ViewStub
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.elnonix.manga.R
import com.elnonix.manga.Navigator
import com.elnonix.manga.libbase.BaseMoreAdapter
import com.elnonix.manga.activities.BaseActivity
import com.elnonix.manga.libbase.login.LoginActivity
import com.elnonix.manga.account.UserSession
import com.elnonix.manga.model.good.GoodItem
import com.elnonix.manga.util.EventTracker
import com.elnonix.manga.util.DisplayUtil as FeedbackUtil
import com.elnonix.manga.view.DividerDecoration

class GoodExchangeActivity : BaseActivity(), GoodExchangeView {
    private var adapter: ShareContentAdapter? = null
    /**
     * Stays null until initData, and every call goes through ?., so refresh or load-more requests
     * made earlier do nothing.
     */
    private var presenter: ShareGridAdapter? = null
    /**
     * Stays "up_more" for any source_type extra other than 0 or 1.
     */
    private var sourceType = "up_more"
    /**
     * Inflated from the ViewStub on the first error and then reused.
     */
    private var errorView: View? = null
    private var feedbackView: View? = null

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        if (menu != null) {
            menuInflater.inflate(R.menu.menu_good_exchange, menu)
            // With a blank session token the action view opens login for a result with request
            // code 4105; otherwise it opens the transaction records directly.
            menu.findItem(R.id.menu_good_exchange)?.actionView?.let { actionView ->
                Navigator.doClick(actionView) {
                    if (UserSession.token.isBlank()) {
                        val intent = Intent(this@GoodExchangeActivity, LoginActivity::class.java).apply {
                            putExtra("source_type", 6)
                        }
                        Navigator.startActivityForResult(this@GoodExchangeActivity, intent, 4105)
                    } else {
                        val intent = Intent(this@GoodExchangeActivity, TransactionRecordActivity::class.java)
                        Navigator.startActivity(this@GoodExchangeActivity, intent)
                    }
                }
            }
        }
        return super.onCreateOptionsMenu(menu)
    }

    override fun initViews() {
        toolbar?.setTitle(R.string.good_title)

        val ptr = findViewById<SwipeRefreshLayout>(R.id.srl_container)!!
        ptr.setColorSchemeColors(
            ContextCompat.getColor(this, R.color.orange_red_fc7e),
            ContextCompat.getColor(this, R.color.orange_red_df4b)
        )
        // This local shadows the field, so the branches must assign through this.
        val sourceType = intent.getIntExtra("source_type", 0)
        when (sourceType) {
            0 -> this.sourceType = "up_more"
            1 -> this.sourceType = "right_more"
        }

        adapter = ShareContentAdapter(this)
        val layoutManager = GridLayoutManager(this, 2)
        // Goods take one column each; every other row spans the full width
        layoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            // Only view type 1001 takes one of the two columns; every other type, and the case
            // where the adapter is null, takes the full width.
            override fun getSpanSize(position: Int): Int {
                return when (adapter?.getItemViewType(position)) {
                    1001 -> 1
                    else -> 2
                }
            }
        }
        findViewById<RecyclerView>(R.id.rv_container)!!.layoutManager = layoutManager
        findViewById<RecyclerView>(R.id.rv_container)!!.adapter = adapter
        findViewById<RecyclerView>(R.id.rv_container)!!.addItemDecoration(
            DividerDecoration(
                this,
                RecyclerView.VERTICAL,
                ContextCompat.getColor(this, R.color.gray_f6f6)
            )
        )
    }

    override fun initData() {
        presenter = ShareGridAdapter(this)
        // The spinner is turned on before the first load; showRefreshData or showLoadError turns
        // it off.
        findViewById<SwipeRefreshLayout>(R.id.srl_container)!!.isRefreshing = true
        presenter?.loadData()
    }

    override fun onHomeClicked() {
        finish()
    }

    override fun onViewsReady() {
        super.onViewsReady()
        findViewById<SwipeRefreshLayout>(R.id.srl_container)!!.setOnRefreshListener {
            presenter?.loadData()
        }
        adapter?.setActionListener(object : BaseMoreAdapter.ActionListener {
            override fun onAction() {
                // Pull-to-refresh stays off until showMoreData, showNoMoreData or showLoadError
                // turns it back on, so a refresh cannot start while a page is being appended.
                findViewById<SwipeRefreshLayout>(R.id.srl_container)!!.isEnabled = false
                presenter?.loadMore()
            }
        })
        adapter?.setItemClickListener(object : ShareContentAdapter.OnItemClickListener {
            override fun onItemClick(item: GoodItem) {
                val intent = Intent(this@GoodExchangeActivity, GoodDetailActivity::class.java).apply {
                    // The detail screen gets the item's id and source_type 1, whatever this
                    // screen's own sourceType is.
                    putExtra("product_id", item.id)
                    putExtra("source_type", 1)
                }
                Navigator.startActivity(this@GoodExchangeActivity, intent)
            }
        })
    }

    override fun showRefreshData(resultList: List<GoodItem>, hasMore: Boolean) {
        findViewById<SwipeRefreshLayout>(R.id.srl_container)!!.isRefreshing = false
        errorView?.visibility = View.GONE
        // hasMore true sets footer state 1 and false sets 0, before the new list replaces the old
        // data.
        adapter?.setFooterState(if (hasMore) 1 else 0)
        adapter?.setData(resultList)
    }

    override fun showMoreData(resultList: List<GoodItem>, hasMore: Boolean) {
        findViewById<SwipeRefreshLayout>(R.id.srl_container)!!.isEnabled = true
        adapter?.setFooterState(if (hasMore) 1 else 0)
        // Unlike showRefreshData, this adds to the loaded items instead of replacing them.
        adapter?.appendData(resultList)
    }

    override fun showLoadError() {
        findViewById<SwipeRefreshLayout>(R.id.srl_container)!!.isRefreshing = false
        // A failed page append turns pull-to-refresh back on and leaves the footer's loading
        // state for the failed one, whose tap loads the page again.
        if (!findViewById<SwipeRefreshLayout>(R.id.srl_container)!!.isEnabled) {
            findViewById<SwipeRefreshLayout>(R.id.srl_container)!!.isEnabled = true
            adapter?.setFooterState(3)
        }
        // A null adapter counts as 1, so the error view is skipped; with an adapter holding 0
        // items, for example after a failed first load, it is shown.
        if ((adapter?.getDataCount() ?: 1) <= 0) {
            showErrorView()
        }
    }

    private fun showErrorView() {
        // The event is logged on every call, including when the view already exists.
        EventTracker.logEvent("all_page_data_error")
        // After inflation the stub is no longer in the layout, so the lookup below only runs once.
        if (errorView == null) {
            val stub = findViewById<ViewStub>(R.id.vs_error)!!
            errorView = stub.inflate()
            errorView?.findViewById<View>(R.id.tv_empty_refresh)?.let { refreshView ->
                Navigator.doClick(refreshView) {
                    // A retry hides the error view, shows the spinner and reloads the first page,
                    // whose result comes back through showRefreshData or showLoadError.
                    errorView?.visibility = View.GONE
                    feedbackView?.visibility = View.VISIBLE
                    findViewById<SwipeRefreshLayout>(R.id.srl_container)!!.isRefreshing = true
                    presenter?.loadData()
                }
            }
            feedbackView = errorView?.findViewById(R.id.ll_feedback)
            feedbackView?.let { view ->
                Navigator.doClick(view) {
                    FeedbackUtil.openFeedback(this@GoodExchangeActivity)
                }
            }
        }
        errorView?.visibility = View.VISIBLE
    }

    override fun showNoMoreData() {
        // Re-enables pull-to-refresh after a load-more that returned nothing further, setting
        // footer state 3.
        findViewById<SwipeRefreshLayout>(R.id.srl_container)!!.isEnabled = true
        adapter?.setFooterState(3)
    }

    override fun releaseResources() {
        // Cleanup only reaches the presenter if initData has created it.
        presenter?.release()
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_good_ptr_recyclerview
    }

    override fun useToolbar(): Boolean {
        return true
    }
}
