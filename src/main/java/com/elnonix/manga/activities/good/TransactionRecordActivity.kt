/*
 * Shows a paged list of transaction records with pull-to-refresh and load-more, handing all
 * fetching to TransactionRecordPresenter and getting results back through the
 * TransactionRecordView callbacks. initData creates the presenter and starts the first refresh,
 * and onViewsReady wires the toolbar, swipe, load-more and item listeners to it. A load-more
 * request disables swipe refresh until a success, no-more or error callback turns it back on.
 * Tapping exchange on a row shows a loading dialog and asks the presenter for EMS info, which
 * showEmsInfo puts into one dialog that is built once and then reused.
 */
package com.elnonix.manga.activities.good

import android.app.Dialog
import android.content.Intent
import android.view.Menu
import android.view.View
import android.view.ViewStub
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.elnonix.manga.Navigator
import com.elnonix.manga.Navigator.setOnClick
import com.elnonix.manga.R
import com.elnonix.manga.activities.BaseActivity
import com.elnonix.manga.profile.feedback.FeedbackImActivity
import com.elnonix.manga.libbase.BaseMoreAdapter.ActionListener
import com.elnonix.manga.model.good.EmsInfo
import com.elnonix.manga.model.good.TransactionRecord
import com.elnonix.manga.util.DisplayUtil
import com.elnonix.manga.util.EventTracker
import com.elnonix.manga.libbase.util.ScreenUtils
import com.elnonix.manga.view.DialogHelper
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

class TransactionRecordActivity : BaseActivity(), TransactionRecordView {
    /**
     * Both getters call findViewById on every access, and the !! throws if the layout lacks the
     * id.
     */
    private val srlContainer get() = findViewById<SwipeRefreshLayout>(R.id.srl_container)!!
    private val rvContainer get() = findViewById<RecyclerView>(R.id.rv_container)!!

    private var adapter: TransactionRecordAdapter? = null
    private var presenter: TransactionRecordPresenter? = null
    private var errorView: View? = null
    private var feedbackView: View? = null
    private var loadingDialog: Dialog? = null
    private var emsDialog: Dialog? = null
    private var contactView: TextView? = null
    private var emsAdapter: EmsInfoAdapter? = null

    override fun getLayoutId(): Int {
        return R.layout.activity_good_ptr_recyclerview
    }

    override fun useToolbar(): Boolean {
        return true
    }

    override fun onHomeClicked() {
        finishPage()
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menu?.let {
            menuInflater.inflate(R.menu.menu_text, it)
            // The menu entry is retitled to the feedback string, and its clicks are handled by the
            // toolbar listener set in onViewsReady.
            menu.findItem(R.id.menu_text)?.setTitle(R.string.account_feedback)
        }
        return super.onCreateOptionsMenu(menu)
    }

    override fun initViews() {
        toolbar?.setTitle(R.string.transaction_history)
        srlContainer.setColorSchemeColors(
            ContextCompat.getColor(this, R.color.orange_red_fc7e),
            ContextCompat.getColor(this, R.color.orange_red_df4b)
        )

        adapter = TransactionRecordAdapter(this)
        val layoutManager = LinearLayoutManager(this)
        layoutManager.orientation = LinearLayoutManager.VERTICAL
        rvContainer.layoutManager = layoutManager
        rvContainer.adapter = adapter
    }

    override fun initData() {
        presenter = TransactionRecordPresenter(this)
        // Setting isRefreshing in code does not fire the OnRefreshListener, so the spinner is
        // turned on here and refresh is called explicitly.
        srlContainer.isRefreshing = true
        presenter?.refresh()
    }

    override fun onViewsReady() {
        super.onViewsReady()
        toolbar?.setOnMenuItemClickListener(androidx.appcompat.widget.Toolbar.OnMenuItemClickListener {
            if (it.itemId == R.id.menu_text) {
                Navigator.startActivity(
                    this@TransactionRecordActivity,
                    Intent(this@TransactionRecordActivity, FeedbackImActivity::class.java)
                )
            }
            // Returning false reports the menu item as not consumed, even after starting the
            // feedback screen.
            return@OnMenuItemClickListener false
        })
        srlContainer.setOnRefreshListener {
            presenter?.refresh()
        }
        adapter?.setActionListener(object : ActionListener {
            override fun onAction() {
                // Swipe refresh is disabled so a pull cannot start a refresh while a page is
                // loading; onLoadMoreSuccess, onNoMoreData and onLoadError turn it back on.
                srlContainer.isEnabled = false
                presenter?.loadMore()
            }
        })
        adapter?.onItemActionListener = object : TransactionRecordAdapter.OnItemActionListener {
            override fun onExchange(index: Int, item: TransactionRecord) {
                // The dialog stays up until hideLoading dismisses it.
                showLoadingDialog()
                presenter?.requestEmsInfo(index, item)
            }

            override fun onProductClick(productId: String) {
                val intent = Intent(
                    this@TransactionRecordActivity, GoodDetailActivity::class.java
                )
                intent.putExtra("product_id", productId)
                // The product id and source type are passed as extras to GoodDetailActivity.
                intent.putExtra("source_type", 2)
                Navigator.startActivity(this@TransactionRecordActivity, intent)
            }

        }
    }

    override fun releaseResources() {
        loadingDialog?.dismiss()
        // Both dialogs are dismissed here so neither outlives the activity's window, and then the
        // presenter is released.
        emsDialog?.dismiss()
        presenter?.release()
    }

    override fun onRefreshSuccess(resultList: List<TransactionRecord>, hasMore: Boolean) {
        srlContainer.isRefreshing = false
        // hasMore maps to load state 1, otherwise 0; onNoMoreData uses state 3 instead.
        adapter?.setLoadState(if (hasMore) 1 else 0)
        adapter?.setData(resultList)
    }

    override fun onLoadMoreSuccess(resultList: List<TransactionRecord>, hasMore: Boolean) {
        srlContainer.isEnabled = true
        adapter?.setLoadState(if (hasMore) 1 else 0)
        adapter?.addData(resultList)
    }

    override fun onNoMoreData() {
        srlContainer.isEnabled = true
        adapter?.setLoadState(3)
    }

    /**
     * Both refresh and load-more can end here, so the spinner is cleared and swipe is re-enabled
     * for either case.
     */
    override fun onLoadError() {
        srlContainer.isRefreshing = false
        srlContainer.isEnabled = true
        adapter?.loadFailed()
        // The full error view appears only when no rows are loaded; with rows present, only the
        // adapter's loadFailed state shows.
        if (adapter == null || adapter!!.getDataCount() <= 0) {
            showErrorView()
        }
    }

    override fun showContent() {
        srlContainer.isRefreshing = false
        errorView?.visibility = View.GONE
        srlContainer.visibility = View.VISIBLE
    }

    private fun showErrorView() {
        EventTracker.track("all_page_data_error")
        // A ViewStub can be inflated only once, so the inflated view is cached in errorView and
        // later calls just make it visible again.
        if (errorView == null) {
            errorView = findViewById<ViewStub>(R.id.vs_error)!!.inflate()
            // The retry button hides the error view, shows the list again and restarts a refresh
            // with the spinner on.
            errorView?.findViewById<View>(R.id.tv_empty_refresh)?.setOnClick {
                errorView?.visibility = View.GONE
                feedbackView?.visibility = View.VISIBLE
                showContent()
                srlContainer.isRefreshing = true
                presenter?.refresh()
            }
            feedbackView = errorView?.findViewById(R.id.ll_feedback)
            feedbackView?.setOnClick {
                DisplayUtil.openFeedback(this)
            }
        }
        errorView?.visibility = View.VISIBLE
    }

    override fun finishPage() {
        finish()
    }

    private fun showLoadingDialog() {
        if (loadingDialog == null) {
            loadingDialog = DialogHelper.LoadingDialog.create(this)
        }
        loadingDialog?.show()
    }

    override fun hideLoading() {
        // Dismisses only a dialog that is showing, and always clears the refresh spinner, since
        // hideLoading may follow either an exchange request or a refresh.
        if (loadingDialog?.isShowing == true) {
            loadingDialog?.dismiss()
        }
        srlContainer.isRefreshing = false
    }

    private var selectedItem: TransactionRecord? = null

    override fun showEmsInfo(
        position: Int, item: TransactionRecord, emsInfoList: List<EmsInfo>
    ) {
        // The list row at position is redrawn only when the record reports isEms.
        if (item.isEms()) {
            adapter?.updateItem(position)
        }
        selectedItem = item
        // The dialog and its views are built only on the first call; later calls reuse them and
        // only change the contact visibility and the list data.
        if (emsDialog == null) {
            val dialogView = View.inflate(this, R.layout.dialog_transaction_ems_info, null)
            dialogView.findViewById<RecyclerView>(R.id.rv_info)!!.apply {
                layoutManager = LinearLayoutManager(this@TransactionRecordActivity)
                emsAdapter = EmsInfoAdapter(this@TransactionRecordActivity)
                adapter = emsAdapter
            }

            contactView = dialogView.findViewById(R.id.tv_contact)
            contactView?.setOnClick {
                Navigator.startActivity(
                    this@TransactionRecordActivity,
                    Intent(this@TransactionRecordActivity, FeedbackImActivity::class.java)
                )
            }
            dialogView.findViewById<View>(R.id.iv_cancel)!!.setOnClick {
                emsDialog?.dismiss()
            }
            emsDialog = Dialog(this, R.style.dlg_transparent)
            emsDialog?.let {
                it.setCancelable(false)
                it.setCanceledOnTouchOutside(false)
                // The size is the screen minus fixed margins: for example, a 1080 px wide screen
                // at density 3 gives 1080 - 96 = 984 px wide, and the height loses 128 dp the same
                // way.
                val width = ScreenUtils.getScreenWidth(this) - DisplayUtil.dp2px(this, 32F)
                val height = ScreenUtils.getScreenHeight(this) - DisplayUtil.dp2px(this, 128F)
                it.setContentView(
                    dialogView,
                    LinearLayout.LayoutParams(
                        width,
                        height
                    )
                )
            }
        }
        // The contact entry is hidden until five days have passed since the record's time
        contactView?.visibility =
            if (System.currentTimeMillis() - item.getTime() < 5 * 24 * 3600 * 1000L)
                // 5 * 24 * 3600 gives 432000 seconds, and multiplying by 1000L widens it to the
                // Long 432,000,000 ms. A record 4 days old gives a smaller difference, so the
                // contact entry stays GONE.
                View.GONE
            else
                View.VISIBLE

        // Each call replaces the dialog's list with this record's EMS entries before showing it.
        emsAdapter?.setData(emsInfoList)
        emsDialog?.show()
    }
}
