/*
 * Shows a pull-to-refresh, paged list of order records fetched by CoinsRecordPresenter, which
 * reports back through the RecordView callbacks implemented here. init builds the adapter and
 * starts the first refresh, and setListener connects swipe refresh and load-more to the presenter.
 * Refresh results replace the adapter data, while load-more results are appended. Swipe refresh
 * stays disabled during a load-more until the success or failure callback re-enables it, and a
 * failure on a nearly empty list shows an error view inflated once from a ViewStub.
 */
package com.elnonix.manga.fragments.task

import android.view.View

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager

import com.elnonix.manga.R
import com.elnonix.manga.activities.pay.TaskRecordAdapter
import com.elnonix.manga.libbase.BaseFragment
import com.elnonix.manga.libbase.BaseMoreAdapter

import com.elnonix.manga.libbase.http.ErrorViewHelper
import com.elnonix.manga.wallet.coins.CoinsRecordPresenter
import core.app.manga.presenter.record.RecordView
import com.elnonix.manga.model.pay.ModelOrder as CoinsRecordItem

import kotlinx.android.synthetic.main.fragment_task_record.*

class TaskRecordFragment() : BaseFragment(), RecordView {
    // Created in init and null until then, so every use goes through a safe call.
    var mTaskRecordAdapter: TaskRecordAdapter? = null
    var vErrorView: View? = null
    // Built when the fragment is constructed, with this fragment as its RecordView, so its
    // callbacks can arrive whenever a request finishes.
    var mCoinsRecordPresenter: CoinsRecordPresenter = CoinsRecordPresenter(this)

    override fun setLayoutId(): Int {
        return R.layout.fragment_task_record
    }

    override fun changeUIDefault() {
        srl_container.isRefreshing = false
        vErrorView?.visibility = View.GONE
    }

    override fun changeUIEmpty(i: Int, msg: String, z: Boolean) {
        srl_container.isRefreshing = false
        mTaskRecordAdapter?.loadFail()
        // The error view appears only when the adapter holds at most one item or no adapter
        // exists; a fuller list keeps its content.
        if ((mTaskRecordAdapter?.dataCount ?: 0) <= 1) {
            // Read before inflating: true means an earlier failure already inflated the view and
            // it is being reused.
            val create = vErrorView != null
            // A ViewStub can be inflated only once, so the inflated view is kept in vErrorView and
            // reused.
            vErrorView = vErrorView ?: vs_error.inflate()
            ErrorViewHelper.showErrorView(this, vErrorView!!, i, msg, z, create)
        }
    }

    override fun destroy() {

    }

    override fun doFinish() {
        activity?.finish()
    }

    override fun init() {
        context?.run {
            srl_container.setColorSchemeColors(
                ContextCompat.getColor(this, R.color.colorAccent),
                ContextCompat.getColor(this, R.color.colorPrimary)
            )
            mTaskRecordAdapter = TaskRecordAdapter(this)
            val layoutManager = LinearLayoutManager(this).apply {
                orientation = LinearLayoutManager.VERTICAL
            }
            rv_container.layoutManager = layoutManager
            rv_container.adapter = mTaskRecordAdapter

            // Shows the spinner for the first load, because no swipe gesture started it.
            srl_container.isRefreshing = true
            mCoinsRecordPresenter.refresh(false)
        }
    }

    override fun readMoreComplete(resultList: MutableList<CoinsRecordItem>, z: Boolean) {
        srl_container.isEnabled = true
        // z set to true selects load mode 1, and false selects mode 0.
        mTaskRecordAdapter?.setLoadMode(if (z) 1 else 0)
        mTaskRecordAdapter?.addData(resultList)
    }

    override fun readMoreFailed() {
        srl_container.isEnabled = true
        // load mode 3 marks the load-more footer as failed
        mTaskRecordAdapter?.setLoadMode(3)
    }

    fun refresh() {
        // Presenter callbacks write to the layout's views, so no load starts before they exist.
        if (!isViewCreated) return

        mCoinsRecordPresenter.refresh(false)
    }

    override fun refreshAfterNetworkRestore() {
        super.refreshAfterNetworkRestore()

        srl_container.isRefreshing = true
        mCoinsRecordPresenter.refresh(false)
    }

    override fun refreshComplete(resultList: MutableList<CoinsRecordItem>, z: Boolean) {
        srl_container.isRefreshing = false
        mTaskRecordAdapter?.setLoadMode(if (z) 1 else 0)
        // setData replaces the whole list, unlike addData in readMoreComplete, which appends a
        // page.
        mTaskRecordAdapter?.setData(resultList)
    }

    override fun setListener() {
        super.setListener()
        srl_container.setOnRefreshListener {
            mCoinsRecordPresenter.refresh(false)
        }
        // Safe call: if init has not yet built the adapter, no load-more listener is attached.
        mTaskRecordAdapter?.setOnLoadMoreListener(object : BaseMoreAdapter.OnLoadMoreListener {
            override fun onLoadMore() {
                // Disabled so a pull-to-refresh cannot overlap the page load; readMoreComplete or
                // readMoreFailed turns it back on.
                srl_container.isEnabled = false
                mCoinsRecordPresenter.readMore(false)
            }
        })
    }
}
