/*
 * Shows the user's coin consumption records as a paged list with pull-to-refresh and load-more,
 * driving a CoinsRecordPresenter and taking its results back through the RecordView callbacks.
 * initCustom builds the list and starts the first refresh, and setListener connects the swipe
 * gesture to refresh(true) and the adapter's load-more to readMore(true). The presenter answers
 * through refreshComplete, readMoreComplete, readMoreFailed or changeUIEmpty, which stop the
 * spinner, set the adapter's load mode and then replace or append records. The swipe layout is
 * disabled while a load-more runs and is re-enabled in readMoreComplete and readMoreFailed.
 */
package com.elnonix.manga.activities.pay

import android.content.Intent
import android.view.Menu
import android.view.View
import android.view.ViewStub
import androidx.appcompat.widget.Toolbar
import androidx.collection.ArrayMap
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.elnonix.manga.R
import com.elnonix.manga.libbase.BaseActivity
import com.elnonix.manga.libbase.BaseMoreAdapter
import unnamed.ActivityNavigator
import com.elnonix.manga.libbase.http.ErrorViewHelper
import com.elnonix.manga.libbase.util.StatusBarUtil
import com.elnonix.manga.wallet.coins.CoinsRecordPresenter
import e.a.a.c.b.RecordView
import com.elnonix.manga.model.pay.ModelOrder as CoinsRecordItem
import e.g.a.b
import android.util.Log
import e.g.b.z3

class CoinsConsumeRecordActivity : BaseActivity(), RecordView {

    //coin adapter
    private var mCoinConsumeRecordAdapter: CoinsConsumeRecordAdapter? = null
    /**
     * The presenter is handed this activity as its RecordView, so every load result comes back
     * through the override methods below.
     */
    private var mCoinsRecordPresenter = CoinsRecordPresenter(this)

    /**
     * Stays null until the first empty or failed load inflates it from the ViewStub; later
     * failures reuse the same view.
     */
    private var vErrorView: View? = null

    override fun layoutId(): Int {
        return 2131492939
    }

    override fun supportToolBar(): Boolean {
        return true
    }

    override fun initData() {
    }

    override fun destroy() {
        // The presenter's disposables are cleared once the activity is destroyed.
        mCoinsRecordPresenter.disposables.clear()
    }

    override fun back() {
        finish()
    }

    override fun refreshAfterNetworkRestore() {
        super.refreshAfterNetworkRestore()
        // Setting isRefreshing in code does not fire the OnRefreshListener, so the spinner is
        // shown by hand and the first page is requested directly.
        findViewById<SwipeRefreshLayout>(R.id.srl_container).isRefreshing = true
        mCoinsRecordPresenter.refresh(true)
    }

    override fun doFinish() {
        finish()
    }

    override fun initCustom() {
        StatusBarUtil.setupStatusBar(this)

        toolbar?.title = getString(2131820940)
        findViewById<SwipeRefreshLayout>(R.id.srl_container).setColorSchemeColors(
            ContextCompat.getColor(this, 2131100102),
            ContextCompat.getColor(this, 2131100093)
        )
        mCoinConsumeRecordAdapter = CoinsConsumeRecordAdapter(this)
        findViewById<RecyclerView>(R.id.rv_container).layoutManager = LinearLayoutManager(this).apply {
            orientation = RecyclerView.VERTICAL
        }
        findViewById<RecyclerView>(R.id.rv_container).adapter = mCoinConsumeRecordAdapter

        // The first load starts only after the adapter is attached, so refreshComplete always has
        // an adapter to fill.
        findViewById<SwipeRefreshLayout>(R.id.srl_container).isRefreshing = true
        mCoinsRecordPresenter.refresh(true)
    }

    override fun setListener() {
        super.setListener()
        findViewById<SwipeRefreshLayout>(R.id.srl_container).setOnRefreshListener {
            mCoinsRecordPresenter.refresh(true)
        }
        // Because of the ?. call, the load-more listener is attached only if initCustom has
        // already created the adapter.
        mCoinConsumeRecordAdapter?.setOnLoadMoreListener(object :
            BaseMoreAdapter.LoadMoreListener {
            override fun loadMore() {
                // Pull-to-refresh is blocked while a page is being appended, so a refresh cannot
                // replace the list mid-append.
                findViewById<SwipeRefreshLayout>(R.id.srl_container).isEnabled = false
                mCoinsRecordPresenter.readMore(true)
            }
        })

        toolbar?.setOnMenuItemClickListener {
            if (it.itemId == R.id.record_help) {
                // log the help page visit
                if (!"help_page_personal".isBlank() && !"gift".isBlank()) {
                    // The event carries a single parameter, type set to gift.
                    val map = ArrayMap<String, String>(1)
                    map["type"] = "gift"
                    // Logging runs only when b.a() is true, and any Throwable it raises is caught,
                    // so the help page still opens.
                    if (b.a()) {
                        try {
                            z3.c().b("help_page_personal", map, false, 0)
                        } catch (throwable: Throwable) {
                            z1.a("b", "Failed to log event: " + "help_page_personal", throwable)
                        }
                    }
                }
                ActivityNavigator.startActivity(
                    this@CoinsConsumeRecordActivity,
                    Intent(
                        this@CoinsConsumeRecordActivity,
                        RechargeHelperActivity::class.java
                    ),
                    true
                )
            }
            // Returns false for every item, the help item included, so the click is never reported
            // as consumed.
            false
        }
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menu?.let {
            menuInflater.inflate(2131558406, it)
        }
        return super.onCreateOptionsMenu(menu)
    }

    override fun changeUIEmpty(code: Int, msg: String, showRetry: Boolean) {
        findViewById<SwipeRefreshLayout>(R.id.srl_container).isRefreshing = false
        // loadFail resets the adapter to its initial state only when it holds no records, so any
        // records already loaded stay visible.
        mCoinConsumeRecordAdapter?.loadFail()
        // getDataCount counts records only, so the error view covers the list when 0 or 1 record
        // is loaded.
        if ((mCoinConsumeRecordAdapter?.getDataCount() ?: 0) <= 1) {
            var hadErrorView = false
            if (vErrorView == null) {
                vErrorView = findViewById<ViewStub>(R.id.vs_error).inflate()
                vErrorView?.setBackgroundResource(R.color.white)
            } else {
                // Tells ErrorViewHelper whether it is reusing a view that was already shown rather
                // than one just inflated.
                hadErrorView = true
            }
            ErrorViewHelper.showErrorView(
                this@CoinsConsumeRecordActivity,
                vErrorView,
                code,
                msg,
                showRetry,
                hadErrorView
            )
        }
    }

    override fun changeUIDefault() {
        findViewById<SwipeRefreshLayout>(R.id.srl_container).isRefreshing = false
        vErrorView?.visibility = View.GONE
    }

    override fun refreshComplete(resultList: MutableList<CoinsRecordItem>, hasMore: Boolean) {
        findViewById<SwipeRefreshLayout>(R.id.srl_container).isRefreshing = false
        // Load mode is 1 when the presenter reports more pages and 0 when it does not;
        // readMoreFailed uses 3.
        mCoinConsumeRecordAdapter?.setLoadMode(if (hasMore) 1 else 0)
        mCoinConsumeRecordAdapter?.setData(resultList)
    }

    override fun readMoreComplete(resultList: MutableList<CoinsRecordItem>, hasMore: Boolean) {
        findViewById<SwipeRefreshLayout>(R.id.srl_container).isEnabled = true
        mCoinConsumeRecordAdapter?.setLoadMode(if (hasMore) 1 else 0)
        mCoinConsumeRecordAdapter?.addData(resultList)
    }

    override fun readMoreFailed() {
        findViewById<SwipeRefreshLayout>(R.id.srl_container).isEnabled = true
        mCoinConsumeRecordAdapter?.setLoadMode(3)
    }
}
