/*
 * Shows the user's gift-coin balance and a paged, pull-to-refresh list of coin records backed by
 * CoinsRecordPresenter. initCustom builds the list and starts the first load, and the presenter
 * then reports back through the RecordView callbacks: refreshComplete replaces the rows,
 * readMoreComplete appends a page, readMoreFailed marks paging as failed, and changeUIEmpty or
 * changeUIDefault shows or hides an error view. Pull-to-refresh is switched off while a next page
 * loads and switched back on when that page succeeds or fails, so the two loads do not overlap.
 * The balance is set once at start and then kept current by CoinsChangedEvent, whose subscription
 * lasts from initData to destroy.
 */
package com.elnonix.manga.activities.pay

import android.content.Intent
import android.view.Menu
import android.view.View
import android.view.ViewStub
import android.widget.RelativeLayout
import androidx.collection.ArrayMap
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import unnamed.ActivityNavigator
import ja.ClickListenerWrapper
import app.manga.core.base.event.CoinsChangedEvent
import app.manga.core.base.event.EventBusManager
import com.elnonix.manga.libbase.http.ErrorViewHelper
import app.manga.core.base.prefs.Balance
import app.shared.core.base.util.CountFormatter
import com.elnonix.manga.libbase.util.StatusBarUtil
import com.elnonix.manga.model.pay.ModelOrder as CoinsRecordItem
import com.elnonix.manga.wallet.coins.CoinsRecordPresenter
import app.manga.core.presenter.pay.RecordView
import com.elnonix.manga.R
import com.elnonix.manga.activities.task.DailyTaskActivity
import com.elnonix.manga.libbase.BaseActivity
import com.elnonix.manga.libbase.BaseMoreAdapter
import com.elnonix.manga.libbase.view.CustomTextView
import e.g.a.b
import e.g.b.y3
import android.util.Log
import e.g.b.z3
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class GiftCoinActivity : BaseActivity(), RecordView {
    private var mTaskRecordAdapter: TaskRecordAdapter? = null
    private var vErrorView: View? = null
    /**
     * Built with this activity as its view, so every load result comes back through the callbacks
     * below.
     */
    private var mCoinsRecordPresenter = CoinsRecordPresenter(this)

    override fun back() {
        finish()
    }

    override fun layoutId(): Int {
        return 2131492914
    }

    override fun supportToolBar(): Boolean {
        return true
    }

    override fun initCustom() {
        StatusBarUtil.setupStatusBar(this)
        toolbar?.setTitle(2131821303)
        val renovator = findViewById<SwipeRefreshLayout>(R.id.srl_container)
        renovator.setColorSchemeColors(
            ContextCompat.getColor(this, 2131100102),
            ContextCompat.getColor(this, 2131100093)
        )

        mTaskRecordAdapter = TaskRecordAdapter(this)
        val gridLayoutManager = LinearLayoutManager(this)
        gridLayoutManager.orientation = RecyclerView.VERTICAL
        findViewById<RecyclerView>(R.id.rv_container).layoutManager = gridLayoutManager
        findViewById<RecyclerView>(R.id.rv_container).adapter = mTaskRecordAdapter
        // Shows the spinner before the first load; refreshComplete or changeUIEmpty clears it.
        renovator.isRefreshing = true
        mCoinsRecordPresenter.loadData(false)
        // Only the starting value; later balance changes come through coinsChanged.
        findViewById<CustomTextView>(R.id.tv_coins).text = CountFormatter.formatNumber(Balance.coins.toLong(), true)

        // Start the timed analytics event for this page
        if (!"page_my_coins_record".isBlank() && b.a()) {
            try {
                z3.c().b("page_my_coins_record", null, true, 0)
            } catch (e: Throwable) {
                z1.a("b", "Failed to log event: page_my_coins_record", e)
            }
        }
    }

    override fun initData() {
        // Needed for coinsChanged to receive events; destroy undoes it.
        EventBusManager.register(this)
    }

    override fun readMoreFailed() {
        // Turns pull-to-refresh back on after onLoadMore turned it off, and sets load mode 3 for
        // the failed page.
        findViewById<SwipeRefreshLayout>(R.id.srl_container).isEnabled = true
        mTaskRecordAdapter?.setLoadMode(3)
    }

    override fun readMoreComplete(resultList: MutableList<CoinsRecordItem>, hasMore: Boolean) {
        findViewById<SwipeRefreshLayout>(R.id.srl_container).isEnabled = true
        // Mode 1 when the presenter reports more pages, 0 when the list is complete.
        mTaskRecordAdapter?.setLoadMode(if (hasMore) 1 else 0)
        mTaskRecordAdapter?.addData(resultList)
    }

    override fun refreshComplete(resultList: MutableList<CoinsRecordItem>, hasMore: Boolean) {
        findViewById<SwipeRefreshLayout>(R.id.srl_container).isRefreshing = false
        mTaskRecordAdapter?.setLoadMode(if (hasMore) 1 else 0)
        // setData replaces the whole list, while readMoreComplete uses addData to append.
        mTaskRecordAdapter?.setData(resultList)
    }

    override fun changeUIEmpty(errorCode: Int, msg: String, showButton: Boolean) {
        findViewById<SwipeRefreshLayout>(R.id.srl_container).isRefreshing = false
        mTaskRecordAdapter?.loadFail()
        // The error view appears only if the adapter holds at most one item (a null adapter counts
        // as 0), so a failure on a filled list keeps its rows visible.
        if ((mTaskRecordAdapter?.getDataCount() ?: 0) <= 1) {
            // A ViewStub can be inflated only once, so the inflated view is kept. haveInflate is
            // passed as isRefresh: false on the first error, which inflates the stub, and true on
            // every later one.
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
                if (!"help_page_personal".isBlank()
                        && !"gift".isBlank()) {
                    // Capacity 1 fits the single type entry sent with the help event.
                    val p = ArrayMap<String, String>(1)
                    p["type"] = "gift"
                    if (b.a()) {
                        try {
                            z3.c().b("help_page_personal", p, false, 0)
                        } catch (e: Throwable) {
                            z1.a("b", "Failed to log event: help_page_personal", e)
                        }
                    }
                }
                ActivityNavigator.startActivity(this,
                        Intent(this, RechargeHelperActivity::class.java),
                        true)
            }
            // Returning false leaves the menu item unconsumed, so the default handling still runs.
            false
        }
        findViewById<CustomTextView>(R.id.tv_get_more).setOnClickListener(ClickListenerWrapper {
            ActivityNavigator.startActivity(
                    this,
                    DailyTaskActivity.createIntent(this),
                    true
            )
        })
        findViewById<SwipeRefreshLayout>(R.id.srl_container).setOnRefreshListener {
            mCoinsRecordPresenter.loadData(false)
        }
        mTaskRecordAdapter?.setOnLoadMoreListener(object : BaseMoreAdapter.LoadMoreListener {
            override fun onLoadMore() {
                // Blocks a pull refresh while the next page loads; readMoreComplete or
                // readMoreFailed turns it back on.
                findViewById<SwipeRefreshLayout>(R.id.srl_container).isEnabled = false
                mCoinsRecordPresenter.loadMore(false)
            }
        })
        findViewById<RelativeLayout>(R.id.rl_ecpired).setOnClickListener(ClickListenerWrapper {
            ActivityNavigator.startActivity(this, Intent(this, CoinsConsumeRecordActivity::class.java), true)
        })
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menu?.run { menuInflater.inflate(2131558406, this) }
        return super.onCreateOptionsMenu(menu)
    }

    override fun refreshAfterNetworkRestore() {
        super.refreshAfterNetworkRestore()
        // Shows the spinner again and repeats the same load that a pull refresh starts.
        findViewById<SwipeRefreshLayout>(R.id.srl_container).isRefreshing = true
        mCoinsRecordPresenter.loadData(false)
    }

    override fun doFinish() {
        finish()
    }

    override fun destroy() {
        // End the timed analytics event for this page
        if (!"page_my_coins_record".isBlank() && b.a()) {
            try {
                z3.c().e(y3("page_my_coins_record", null))
            } catch (e: Throwable) {
                z1.a("b", "Failed to signify the end of event: page_my_coins_record", e)
            }
        }
        // Stops balance events once the page is gone.
        EventBusManager.unregister(this)
        // Empties the presenter's record list when the page is destroyed.
        mCoinsRecordPresenter.dataList.clear()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun coinsChanged(coins: CoinsChangedEvent) {
        // The event can be delivered after the activity is destroyed; this return skips the view
        // update.
        if (isDestroy()) return
        findViewById<CustomTextView>(R.id.tv_coins).text = CountFormatter.formatNumber(coins.balance, true)
    }

    /**
     * Reloads the records without showing the spinner, unlike refreshAfterNetworkRestore.
     */
    fun refresh() {
        mCoinsRecordPresenter.loadData(false)
    }
}
