/*
 * Shows a paged list of saving-card unlock records fetched from the wallet unlockRecord endpoint.
 * A refresh or network restore calls loadData, which cancels pending requests, resets
 * lastTimestamp to 0 and posts on the IO dispatcher. loadMore sends the current lastTimestamp
 * instead. Responses arrive through callbacks in onLoadResult, onLoadMoreResult and the two
 * failure methods, which replace or append adapter items and set the adapter's load mode. The
 * error view is inflated on the first failure that needs one and reused after that.
 */
package com.elnonix.manga.wallet.cards.save

import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.elnonix.manga.libbase.BaseActivity
import androidx.lifecycle.lifecycleScope
import com.elnonix.manga.libbase.http.APIBuilder
import com.elnonix.manga.libbase.viewmodel.BaseListViewModel
import com.elnonix.manga.databinding.ActivityPtrRecyclerviewWhiteBinding
import unnamed.AndroidViewUtils
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import unnamed.ColorIds
import com.elnonix.manga.libbase.databinding.LayoutDataEmptyBinding as ErrorViewBinding
import kotlinx.coroutines.Dispatchers
import unnamed.StringResourceIds
import unnamed.RecordListAdapter
import com.elnonix.manga.libbase.http.ErrorViewHelper

class SaveCardRecordUnlockActivity : BaseActivity<ActivityPtrRecyclerviewWhiteBinding>(ActivityPtrRecyclerviewWhiteBinding::inflate) {

    private val adapter = RecordListAdapter(3)
    /**
     * Sent as the timestamp parameter of every request; loadData sets it to 0, while loadMore
     * sends whatever value it holds.
     */
    var lastTimestamp: Long = 0
    /**
     * Held so that loadData can cancel a refresh or page request still in flight before starting a
     * new one.
     */
    private var loadJob: Job? = null
    private var moreJob: Job? = null

    private var emptyView: ErrorViewBinding? = null

    override fun supportToolBar() = true

    override fun initCustom() {
        AndroidViewUtils.setLightStatusBarIfDark(this, true)
        toolbar?.setTitle(StringResourceIds.save_card_record)
        binding.rvContainer.layoutManager = LinearLayoutManager(this)
        binding.rvContainer.adapter = adapter
    }

    override fun setListener() {
        super.setListener()
        binding.srlContainer.setOnRefreshListener { loadData() }
        adapter.loadMoreListener = SaveCardLaunchTask(this, 2)
    }

    fun loadData() {
        // Both jobs are cancelled so that a stale page cannot be appended to the list this refresh
        // replaces.
        loadJob?.cancel()
        moreJob?.cancel()
        lastTimestamp = 0
        loadJob = lifecycleScope.launch(Dispatchers.IO) {
            val builder = APIBuilder("api/new/wallet/moneySavingCard/unlockRecord")
            builder.params["timestamp"] = lastTimestamp
            builder.callback = SaveCardRecordUnlockCallback(this@SaveCardRecordUnlockActivity)
            builder.post()
        }
    }

    fun loadMore() {
        // This request is kept in moreJob, so a later loadData cancels it.
        moreJob = lifecycleScope.launch(Dispatchers.IO) {
            val builder = APIBuilder("api/new/wallet/moneySavingCard/unlockRecord")
            builder.params["timestamp"] = lastTimestamp
            builder.callback = RecordUnlockLoadMoreCallback(this@SaveCardRecordUnlockActivity)
            builder.post()
        }
    }

    override fun initData() {
        // This call only starts the refresh animation; the request itself comes from the loadData
        // call that follows.
        binding.srlContainer.autoRefreshAnimationOnly()
        loadData()
    }

    override fun refreshAfterNetworkRestore() {
        super.refreshAfterNetworkRestore()
        // Hides an error view left over from an earlier failure before reloading.
        emptyView?.root?.visibility = View.GONE
        binding.srlContainer.autoRefreshAnimationOnly()
        loadData()
    }

    fun onLoadFailed(code: Int, msg: String, checkNetwork: Boolean) {
        binding.srlContainer.finishRefresh()
        binding.rvContainer.scrollToPosition(0)
        // The error view appears only when the list is empty; if items are already shown they
        // stay, and only the refresh indicator stops.
        if (adapter.items.isEmpty()) {
            showFailure(this, code, msg, checkNetwork)
        }
    }

    fun onLoadMoreFailed() {
        // 3 is the load state used when a page fails to load
        adapter.setLoadMode(3)
    }

    fun onLoadResult(data: BaseListViewModel.ModelBaseList<ModelSaveCardRecord>) {
        // Only code 1000 counts as success, and the first page replaces all items. A true nextPage
        // sets load mode 1, and false sets 0.
        if (data.code == 1000) {
            val list = data.list
            val nextPage = if (data.nextPage) 1 else 0
            adapter.hidden = false
            adapter.items.clear()
            adapter.items.addAll(list)
            adapter.notifyDataSetChanged()
            adapter.setLoadMode(nextPage)
            emptyView?.root?.visibility = View.GONE
        } else {
            // The failure view is shown only when there is at most one item; a null message is
            // passed as an empty string.
            if (adapter.items.size <= 1)
                showFailure(this, data.code, data.msg ?: "", false)
        }
        binding.srlContainer.finishRefresh()
        binding.rvContainer.scrollToPosition(0)
    }

    fun onLoadMoreResult(moreData: BaseListViewModel.ModelBaseList<ModelSaveCardRecord>) {
        if (moreData.code == 1000) {
            val list = moreData.list
            val nextPage = if (moreData.nextPage) 1 else 0
            // Appended items start at the old size: with 20 items and 10 new ones, positions 20 to
            // 29 are reported as inserted.
            val offset = adapter.items.size
            adapter.items.addAll(list)
            adapter.notifyItemRangeInserted(offset, list.size)
            adapter.setLoadMode(nextPage)
        } else {
            adapter.setLoadMode(3)
        }
    }

    private fun showFailure(activity: BaseActivity<*>, code: Int, msg: String, checkNetwork: Boolean) {
        val errorView = emptyView
        if (errorView != null) {
            ErrorViewHelper.showError(
                activity,
                errorView,
                code,
                msg,
                checkNetwork,
                true
            )
            return
        }

        // Inflate the error view on first failure
        val newView = ErrorViewBinding.bind(binding.vsError.inflate())
        // Keeping the binding sends later failures through the branch above instead of inflating
        // again.
        emptyView = newView

        newView.root.setBackgroundResource(ColorIds.white_dark_1212)
        ErrorViewHelper.showError(
            activity,
            newView,
            code,
            msg,
            checkNetwork,
            false
        )
    }

    override fun back() {
        finish()
    }

    override fun destroy() {

    }

}
