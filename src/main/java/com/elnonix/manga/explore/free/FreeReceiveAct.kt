package com.elnonix.manga.explore.free

import android.view.View
import androidx.activity.viewModels
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import com.beldelio.eventlog.EventLog
import com.beldelio.eventlog.SideWalkLog
import com.elnonix.manga.R
import com.elnonix.manga.databinding.ActivityPtrRecyclerviewWhiteBinding
import com.elnonix.manga.libbase.BaseActivity
import com.elnonix.manga.libbase.BaseApp
import com.elnonix.manga.libbase.databinding.LayoutDataEmptyBinding
import com.elnonix.manga.libbase.http.ErrorViewHelper
import com.elnonix.manga.libbase.viewmodel.UserViewModel
import com.elnonix.manga.util.JumpHelper
import unnamed.AppContext
import unnamed.SkeletonConfig
import unnamed.SkeletonScreen
import unnamed.ViewUtils

/**
 * The claimed free books, newest first, paged; a book opens the reader at its saved progress. The
 * free page passes its clock offset (diffTime) for the claim and expiry times.
 */
class FreeReceiveAct : BaseActivity<ActivityPtrRecyclerviewWhiteBinding>(ActivityPtrRecyclerviewWhiteBinding::inflate) {
    companion object {
        const val defaultStatus = 0
    }

    private var skeleton: SkeletonScreen? = null
    private var emptyLayout: LayoutDataEmptyBinding? = null
    val viewModel: FreeReceiveVM by viewModels()
    private val adapter = FreeReceiveAdapter()

    override fun initCustom() {
        ViewUtils.setLightStatusBarIfDark(this, true)

        // toolbar
        toolbar?.setTitle(R.string.free_records)

        // recyclerView
        binding.rvContainer.run {
            setBackgroundColor(0x0A000000)
            layoutManager = LinearLayoutManager(this@FreeReceiveAct)
            adapter = this@FreeReceiveAct.adapter
        }
        // The previous page's clock offset, for the adapter's times.
        this.adapter.timeOffset = intent.getLongExtra("diffTime", 0L)
        this.adapter.sourcePage = preMdl
        this.adapter.sourceId = preMdlID
        val skeletonConfig = SkeletonConfig(binding.rvContainer)
        skeletonConfig.adapter = adapter
        skeletonConfig.layoutId = R.layout.item_rank_page_skeleton
        // The skeleton is shown straight away while the first load is still running.
        skeleton = SkeletonScreen(skeletonConfig).apply { show() }
    }

    override fun initData() {
        viewModel.dataLiveData.observe(this) { page ->
            skeleton?.hide()
            binding.srlContainer.finishRefresh()
            if (page.isSuccessCode) {
                emptyLayout?.root?.visibility = View.GONE
                adapter.setData(page.list, page.firstPage)
                adapter.loadMode = page.loadMoreStatus
            } else if (page.firstPage) {
                val failedBefore = emptyLayout != null
                val error = emptyLayout ?: LayoutDataEmptyBinding.bind(binding.vsError.inflate())
                emptyLayout = error
                ErrorViewHelper.show(this, error, page.code, page.errorMsg, page.shouldCheckNetWork, failedBefore)
            } else {
                adapter.loadMode = page.loadMoreStatus
            }
        }
        // The login observer is registered before the first load, so a login during loading is not
        // missed.
        showLoginBack()
        viewModel.loadData()
    }

    override fun setListener() {
        super.setListener()
        binding.srlContainer.setOnRefreshListener {
            viewModel.loadData()
        }
        adapter.loadListener = {
            viewModel.loadMore()
        }
        adapter.listener = { mdl, p, it ->
            // The event's mdl and et go to the reader as referrers; the reader opens at the saved
            // progress (content type 1 looks it up), else at the first chapter.
            val log = EventLog(1, mdl, preMdl, preMdlID, p = p)
            SideWalkLog.logEvent(log)
            JumpHelper.jump(this, 1, it.mangaId, 0, log.mdl, log.et)
        }
    }

    private fun showLoginBack() {
        // The UserViewModel comes from an app-wide store, so login state is shared with other
        // screens.
        val userViewModel = ViewModelProvider(
            AppContext.viewModelStore,
            ViewModelProvider.AndroidViewModelFactory.getInstance(BaseApp.instance)
        )[UserViewModel::class.java]
        // Only a sign-in while the screen is open recreates it; the state it opens with and
        // sign-outs are ignored.
        var signedIn = userViewModel.loggedIn.value == true
        userViewModel.loggedIn.observe(this) {
            if (it == true && !signedIn) {
                recreate()
            }
            signedIn = it == true
        }
    }

    override fun supportToolBar(): Boolean = true

    override fun back() {
        finish()
    }

    override fun refreshAfterNetworkRestore() {
        super.refreshAfterNetworkRestore()
        // After the network comes back, the error view is hidden and the skeleton is shown again
        // before reloading.
        emptyLayout?.root?.visibility = View.GONE
        skeleton?.show()
        viewModel.loadData()
    }

    override fun destroy() {

    }
}
