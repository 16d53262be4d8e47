/*
 * Shows a paged, pull-to-refresh list of saving-card rights and posts an on/off change for a book
 * when its row is clicked. loadData fetches the first page and replaces the adapter's rows, while
 * loadMore fetches the following pages using the timestamp cursor that the last successful
 * response stored. Both requests run on the IO dispatcher and switch to Main before calling the
 * success and failure handlers, which update the adapter's load mode and end the refresh
 * animation. The error view appears only while the list has no rows; it is inflated once from a
 * ViewStub and cached in emptyBinding.
 */
package com.elnonix.manga.wallet.cards.save

import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.elnonix.manga.databinding.ActivityPtrRecyclerviewWhiteBinding
import com.elnonix.manga.libbase.BaseActivity
import com.elnonix.manga.libbase.BaseMoreAdapter
import com.elnonix.manga.libbase.ItemClickListener
import com.elnonix.manga.libbase.http.APIBuilder
import com.elnonix.manga.libbase.http.ErrorViewHelper
import com.elnonix.manga.libbase.model.fromJson
import com.elnonix.manga.libbase.viewmodel.BaseListViewModel
import com.elnonix.manga.libbase.databinding.LayoutDataEmptyBinding as ErrorViewBinding
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.withContext
import unnamed.AndroidViewUtils
import unnamed.ApiResultCode
import unnamed.StringResourceIds

/**
 * The books the saving card applies to (api/new/wallet/moneySavingCard/rights), each with a
 * switch that turns the card on or off for that book (rights/manage).
 */
class SaveCardPrivilegeActivity : BaseActivity<ActivityPtrRecyclerviewWhiteBinding>(
    ActivityPtrRecyclerviewWhiteBinding::inflate
) {
    private val adapter = SaveCardPrivilegeAdapter()
    /**
     * Holds the first-page request so that a new refresh can cancel it.
     */
    private var loadJob: Job? = null
    private var loadMoreJob: Job? = null
    /**
     * Paging cursor: it starts at initialPage and every successful first-page or load-more
     * response overwrites it with its own timestamp.
     */
    private var timestamp = initialPage
    /**
     * Stays null until the first error is shown, and refreshAfterNetworkRestore uses it to hide
     * that view again.
     */
    private var emptyBinding: ErrorViewBinding? = null

    override fun initCustom() {
        AndroidViewUtils.setLightStatusBarIfDark(this, true)
        toolbar?.title = getString(StringResourceIds.save_card_privilege)

        binding.rvContainer.apply {
            layoutManager = LinearLayoutManager(this@SaveCardPrivilegeActivity)
            adapter = this@SaveCardPrivilegeActivity.adapter
        }
    }

    override fun setListener() {
        super.setListener()
        binding.srlContainer.setOnRefreshListener {
            loadData()
        }

        adapter.loadMoreListener = object : BaseMoreAdapter.LoadMoreListener {
            override fun loadMore() = this@SaveCardPrivilegeActivity.loadMore()
        }
        adapter.listener = object : ItemClickListener<ModelSaveCardPrivilege> {
            override fun onItemClick(item: ModelSaveCardPrivilege, mdl: String, p: String) {
                // The item's current state field is sent as it is, and the mdl and p arguments are
                // not used here.
                changePrivilege(item.mangaId, item.state)
            }
        }
    }

    override fun supportToolBar(): Boolean = true

    override fun refreshAfterNetworkRestore() {
        super.refreshAfterNetworkRestore()
        // Hides any earlier error view so that it does not cover the list while the reload runs.
        emptyBinding?.root?.visibility = View.GONE
        binding.srlContainer.autoRefresh()
        loadData()
    }

    override fun destroy() {}

    override fun back() {
        finish()
    }

    override fun initData() {
        binding.srlContainer.autoRefresh()
        loadData()
    }

    private fun loadData() {
        // cancel pre
        loadJob?.cancel()
        // Cancelling the load-more job as well keeps an older next page from being appended after
        // the list has been reset to page one.
        loadMoreJob?.cancel()

        loadJob = launch(Dispatchers.IO) {
            APIBuilder("api/new/wallet/moneySavingCard/rights").apply {
                // Always sends initialPage rather than timestamp, so a refresh starts again from
                // the first page.
                params["timestamp"] = initialPage
                callback = object : ApiResultCode() {
                    override suspend fun success(response: String) {
                        val result = fromJson<BaseListViewModel.ModelBaseList<ModelSaveCardPrivilege>>(response)
                        withContext(Dispatchers.Main) {
                            loadDataSuccess(result)
                        }
                    }

                    override suspend fun failure(code: Int, msg: String, shouldCheckNetwork: Boolean) {
                        withContext(Dispatchers.Main) {
                            loadDataFailure(code, msg, shouldCheckNetwork)
                        }
                    }
                }
            }.post()
        }
    }

    fun loadMore() {
        // Stored in loadMoreJob, so loadData cancels a running load-more.
        loadMoreJob = launch(Dispatchers.IO) {
            APIBuilder("api/new/wallet/moneySavingCard/rights").apply {
                // The cursor the last page left.
                params["timestamp"] = timestamp
                callback = object : ApiResultCode() {
                    override suspend fun success(response: String) {
                        val result = fromJson<BaseListViewModel.ModelBaseList<ModelSaveCardPrivilege>>(response)
                        withContext(Dispatchers.Main) {
                            loadMoreSuccess(result)
                        }
                    }

                    override suspend fun failure(code: Int, msg: String, shouldCheckNetwork: Boolean) {
                        withContext(Dispatchers.Main) {
                            loadMoreFailure()
                        }
                    }
                }
            }.post()
        }
    }

    fun changePrivilege(mangaId: String?, state: Int) {
        // The job is not stored, so loadData does not cancel it, and with no callback set the
        // response is not read and the list is not reloaded after the change.
        launch(Dispatchers.IO) {
            APIBuilder("api/new/wallet/moneySavingCard/rights/manage").apply {
                // When mangaId is null the parameter is left out, but state is still sent.
                mangaId?.let {
                    params["mangaId"] = it
                }
                params.put("state", state)
            }.post()
        }
    }

    internal fun loadDataSuccess(result: BaseListViewModel.ModelBaseList<ModelSaveCardPrivilege>) {
        // Only a result code of 1000 counts as success; with any other code the rows already shown
        // stay in place, and the error view appears only when there are none.
        if (result.code == 1000) {
            val list = result.list
            timestamp = result.timestamp
            adapter.setData(list)
            // Load mode becomes 1 when the response reports a next page and 0 when it does not.
            adapter.setLoadMode(if (result.nextPage) 1 else 0)
            emptyBinding?.root?.visibility = View.GONE
        } else if (adapter.getDataCount() == 0) {
            showError(result.code, result.msg ?: "", false)
        }

        // Runs on both branches, so the refresh spinner always stops once a response is handled.
        binding.srlContainer.finishRefresh()
        binding.rvContainer.scrollToPosition(0)
    }

    internal fun loadDataFailure(statusCode: Int, msg: String, shouldCheckNetwork: Boolean) {
        binding.srlContainer.finishRefresh()
        binding.rvContainer.scrollToPosition(0)
        // A failed refresh keeps any rows already shown instead of replacing them with the error
        // view.
        if (adapter.getDataCount() == 0) {
            showError(statusCode, msg, shouldCheckNetwork)
        }
    }

    internal fun loadMoreSuccess(result: BaseListViewModel.ModelBaseList<ModelSaveCardPrivilege>) {
        if (result.code == 1000) {
            val list = result.list
            timestamp = result.timestamp
            // Appends the page rather than replacing the list as setData does in loadDataSuccess.
            adapter.addData(list)
            adapter.setLoadMode(if (result.nextPage) 1 else 0)
        } else {
            // A non-1000 code is handled the same way as a network failure, with load mode 3.
            adapter.setLoadMode(3)
        }
    }

    internal fun loadMoreFailure() {
        adapter.setLoadMode(3)
    }

    private fun showError(statusCode: Int, description: String, shouldCheckNetwork: Boolean) {
        // A ViewStub can be inflated only once, so the binding is cached and later errors reuse
        // it.
        val failedBefore = emptyBinding != null
        val view = emptyBinding ?: ErrorViewBinding.bind(binding.vsError.inflate()).also { emptyBinding = it }
        // failedBefore tells the helper whether this error view has been shown before.
        ErrorViewHelper.showError(this, view, statusCode, description, shouldCheckNetwork, failedBefore)
    }

    companion object {
        /**
         * Cursor value sent for the first page, for example 0 on the first call and on every
         * refresh.
         */
        private const val initialPage: Long = 0
    }
}
