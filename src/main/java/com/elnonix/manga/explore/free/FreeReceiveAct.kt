package com.elnonix.manga.explore.free

import android.view.View
import androidx.activity.viewModels
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import com.beldelio.eventlog.EventLog
import com.beldelio.eventlog.SideWalkLog
import com.elnonix.manga.AppDatabase
import com.elnonix.manga.libbase.BaseActivity
import com.elnonix.manga.libbase.BaseApp
import com.elnonix.manga.libbase.viewmodel.UserViewModel
import com.elnonix.manga.databinding.ActivityPtrRecyclerviewWhiteBinding
import unnamed.AndroidViewUtils
import kotlinx.coroutines.Dispatchers
import unnamed.AppViewModelStoreHolder
import unnamed.ColorIds
import unnamed.LayoutIds
import unnamed.LiveDataObserver
import unnamed.ReaderLauncher
import unnamed.ReceiveCallback
import unnamed.SkeletonConfig
import unnamed.SkeletonScreen
import unnamed.ViewEmptyLayoutBinding
import unnamed.ViewModelFactoryUtils
import kotlinx.coroutines.withContext

class FreeReceiveAct : BaseActivity<ActivityPtrRecyclerviewWhiteBinding>(ActivityPtrRecyclerviewWhiteBinding::inflate) {
    companion object {
        const val defaultStatus = 0
    }

    private var skeleton: SkeletonScreen? = null
    private var emptyLayout: ViewEmptyLayoutBinding? = null
    private val viewModel: FreeReceiveVM by viewModels()
    private val adapter = FreeReceiveAdapter()

    override fun initCustom() {
        AndroidViewUtils.setLightStatusBarIfDark(this, darkColor = true)

        // toolbar
        toolbar?.title = "Claim History"

        // recyclerView
        binding.rvContent.run {
            setBackgroundResource(ColorIds.black_a04)
            layoutManager = LinearLayoutManager(this@FreeReceiveAct)
            adapter = this@FreeReceiveAct.adapter
        }
        //缺讲上个页面传递的差时戳传给adapter使用
        this.adapter.timeOffset = intent.getLongExtra("diffTime", 0L)
        val skeletonConfig = SkeletonConfig(binding.rvContent)
        skeletonConfig.adapter = adapter
        skeletonConfig.layoutId = LayoutIds.item_free_receive_skeleton
        // The skeleton is shown straight away while the first load is still running.
        skeleton = SkeletonScreen(skeletonConfig).apply { show() }
    }

    override fun initData() {
        viewModel.dataLiveData.observe(this, LiveDataObserver(ReceiveCallback(this, 0), 10))
        // The login observer is registered before the first load, so a login during loading is not
        // missed.
        showLoginBack()
        viewModel.loadData()
    }

    override fun setListener() {
        super.setListener()
        binding.mRefresh.setOnRefreshListener {
            viewModel.loadData()
        }
        adapter.loadListener = {
            viewModel.loadData()
        }
        adapter.listener = { mdl, p, it ->
            launch {
                // The event is built before the history lookup, and its mdl and et are passed to
                // the reader as referrers.
                val elBuilder = EventLog(1, mdl, pre = preMdl, preEt = preMdlID, etps = p)
                SideWalkLog.logEvent(elBuilder)
                // With no reading history, the reader opens at index 1 with chapter id "0".
                var index = 1
                // The history query runs on the IO dispatcher to keep database access off the main
                // thread.
                val chapterId = withContext(AppDispatchers.IO) {
                    // 查询历史记录
                    AppDatabase.instance.comicHistoryDao().getChapterId(it.mangaId)?.let { history ->
                        index = history.chapterIndex
                        return@let history.chapterId
                    } ?: "0"
                }
                ReaderLauncher.startComicsReader(
                    this@FreeReceiveAct,
                    it.mangaId,
                    index,
                    chapterId,
                    extraReferrer = elBuilder.mdl,
                    extraReferrer2 = elBuilder.et
                )
            }
        }
    }

    private fun showLoginBack() {
        // The UserViewModel comes from an app-wide store, so login state is shared with other
        // screens.
        val userViewModel = ViewModelProvider(
            AppViewModelStoreHolder.store,
            ViewModelFactoryUtils.androidFactory(BaseApp.application())
        ).get(UserViewModel::class.java)
        userViewModel.login.observe(this) {
            // Only a true login value recreates this screen, and false values are ignored.
            if (it) {
                recreate()
            }
        }
    }

    override fun supportToolBar(): Boolean = true

    override fun back() {
        finish()
    }

    override fun refreshAfterNetworkRestore() {
        super.refreshAfterNetworkRestore()
        // After the network comes back, the empty view is hidden and the skeleton is shown again
        // before reloading.
        emptyLayout?.root?.visibility = View.GONE
        skeleton?.show()
        viewModel.loadData()
    }

    override fun destroy() {

    }
}
