package com.elnonix.manga.wallet.cards.save

import android.content.Context
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.elnonix.manga.libbase.BaseActivity
import com.elnonix.manga.libbase.http.APIBuilder
import com.elnonix.manga.libbase.model.fromJson
import com.elnonix.manga.libbase.viewmodel.BaseListViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import com.elnonix.manga.databinding.ActivityPtrRecyclerviewWhiteBinding
import unnamed.AndroidViewUtils
import unnamed.ColorIds
import unnamed.CoroutineJob
import unnamed.ErrorViewBinding
import unnamed.SaveCardAdapter
import unnamed.StringResourceIds
import unnamed.ViewUtils

class SaveCardPrivilegeActivity : BaseActivity<ActivityPtrRecyclerviewWhiteBinding>(
    ActivityPtrRecyclerviewWhiteBinding::inflate
) {
    private val adapter = SaveCardAdapter(3)
    private var loadJob: CoroutineJob? = null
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
        binding.srlContainer.refreshListener = {
            loadData()
        }

        adapter.loadMoreListener = { loadMore() }
        adapter.payload = { mangaId, state ->
            changePrivilege(mangaId, state)
        }
    }

    override fun supportToolBar(): Boolean = true

    override fun refreshAfterNetworkRestore() {
        super.refreshAfterNetworkRestore()
        // The error view is hidden before reloading, and showError makes it visible again if the
        // reload fails on an empty list.
        emptyBinding?.rootView?.visibility = View.GONE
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
        loadJob?.cancel(null)

        // The job is kept so the next refresh cancels this one, and an older response cannot
        // overwrite a newer list.
        loadJob = launch(AppDispatchers.io) {
            APIBuilder("api/new/wallet/moneySavingCard/rights").apply {
                params["timestamp"] = initialPage
                callback = object : APIBuilder.HttpCallback {
                    override suspend fun success(response: String) {
                        val result = fromJson<BaseListViewModel.ModelBaseList<ModelSaveCardPrivilege>>(response)
                        // Callbacks run on the IO dispatcher, and adapter and view updates must
                        // switch to the main thread.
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

    private fun loadMore() {
        // Not stored in loadJob, so loadData does not cancel a running load-more.
        launch(AppDispatchers.io) {
            APIBuilder("api/new/wallet/moneySavingCard/rights").apply {
                params["timestamp"] = initialPage
                callback = object : APIBuilder.HttpCallback {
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

    private fun changePrivilege(mangaId: String?, state: Int) {
        launch(AppDispatchers.io) {
            APIBuilder("api/new/wallet/moneySavingCard/rights/manage").apply {
                // mangaId is sent only when non-null, and state is always sent.
                mangaId?.let {
                    params["mangaId"] = it
                }
                params.put("state", state)
            }.post()
        }
    }

    private fun loadDataSuccess(result: BaseListViewModel.ModelBaseList<ModelSaveCardPrivilege>) {
        // Only code 1000 replaces the list. Other codes leave existing items in place and show the
        // error view only when the list is empty.
        if (result.code == 1000) {
            val list = result.list
            adapter.setLoadMode(if (result.nextPage) 1 else 0)
            adapter.isLoading = false
            adapter.dataList.clear()
            adapter.dataList.addAll(list)
            adapter.notifyDataSetChanged()
            emptyBinding?.rootView?.visibility = View.GONE
        } else if (adapter.dataList.size == 0) {
            showError(this, result.code, result.msg ?: "", false)
        }

        // The refresh indicator stops and the list scrolls to the top whatever the result code
        // was.
        binding.srlContainer.finishRefresh()
        binding.rvContainer.scrollToPosition(0)
    }

    private fun loadDataFailure(statusCode: Int, msg: String, shouldCheckNetwork: Boolean) {
        binding.srlContainer.finishRefresh()
        binding.rvContainer.scrollToPosition(0)
        // Existing items stay visible on failure, and the error view only covers an empty list.
        if (adapter.dataList.size == 0) {
            showError(this, statusCode, msg, shouldCheckNetwork)
        }
    }

    private fun loadMoreSuccess(result: BaseListViewModel.ModelBaseList<ModelSaveCardPrivilege>) {
        if (result.code == 1000) {
            val list = result.list
            adapter.setLoadMode(if (result.nextPage) 1 else 0)
            // Size is read before addAll so the inserted range starts at the old end. With 20
            // items and 10 new, this notifies (20, 10).
            val size = adapter.dataList.size
            adapter.dataList.addAll(list)
            adapter.notifyItemRangeInserted(size, list.size)
        } else {
            // Mode 3 is set on every load-more failure, whether it comes from a result code or the
            // request.
            adapter.setLoadMode(3)
        }
    }

    private fun loadMoreFailure() {
        adapter.setLoadMode(3)
    }

    private fun showError(context: Context, statusCode: Int, description: String, shouldCheckNetwork: Boolean) {
        binding.vsError.let {
            if (emptyBinding == null) {
                // A ViewStub can be inflated only once, so the binding is cached and later errors
                // reuse it, passing true instead of false as the last argument.
                emptyBinding = ErrorViewBinding.bind(it.inflate())
                emptyBinding?.rootView?.setBackgroundResource(ColorIds.white_dark_1212)
                ViewUtils.showErrorView(context, emptyBinding, statusCode, description, shouldCheckNetwork, false)
            } else {
                ViewUtils.showErrorView(context, emptyBinding, statusCode, description, shouldCheckNetwork, true)
            }
        }
    }

    companion object {
        private const val initialPage: Long = 0
    }
}
