package com.elnonix.manga.explore.premium

import android.view.View
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.beldelio.eventlog.EventLog
import com.elnonix.manga.AppDatabase
import com.elnonix.manga.databinding.FragmentPremiumBinding
import com.elnonix.manga.libbase.BaseApp
import com.elnonix.manga.libbase.BaseFragment
import com.elnonix.manga.libbase.viewmodel.UserViewModel
import com.elnonix.manga.libbase.wallet.WalletViewModel
import com.elnonix.manga.libbase.databinding.LayoutDataEmptyBinding
import com.elnonix.manga.model.pay.ModelPremiumFreeComicsReceive
import java.util.concurrent.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import unnamed.AndroidViewUtils
import com.elnonix.manga.libbase.AppViewModelStore
import unnamed.DownloadEventBus
import unnamed.ObserverWrapper
import unnamed.PremiumPageAdapter
import unnamed.PremiumPageHelper
import unnamed.ReaderLauncher
import com.elnonix.manga.explore.premium.test.UserViewModelInitializer

class PremiumPageFragment : BaseFragment<FragmentPremiumBinding>(FragmentPremiumBinding::inflate) {

    private var currentPage = 0
    val pageViewModel by viewModels<PremiumPageViewModel>()
    val receiveViewModel by viewModels<PremiumBookshelfViewModel>()
    val userViewModel: UserViewModel by lazy(UserViewModelInitializer)
    val adapter = PremiumPageAdapter()
    var pendingLoad = false
    var pendingRefresh = false

    /**
     * The category of the explore-free row's selected tab; the premium bookshelf opens on it.
     */
    var bookId: String? = null
    var errorView: LayoutDataEmptyBinding? = null

    /**
     * The list's scroll since it was made; the header image moves up with it until it is gone.
     */
    var scrollOffset = 0

    override fun afterInit() {
        DownloadEventBus.register(this)
        userViewModel.loggedIn.observe(
            this,
            ObserverWrapper(PremiumPageHelper(this, 2), 1)
        )
        userViewModel.userInfo.observe(
            this,
            ObserverWrapper(PremiumPageHelper(this, 3), 1)
        )
        userViewModel.coinInfo.observe(
            this,
            ObserverWrapper(PremiumPageHelper(this, 4), 1)
        )
        pageViewModel.pageData.observe(
            this,
            ObserverWrapper(PremiumPageHelper(this, 5), 1)
        )
        pageViewModel.listData.observe(
            this,
            ObserverWrapper(PremiumPageHelper(this, 6), 1)
        )
        receiveViewModel.freeBooks.observe(
            this,
            ObserverWrapper(PremiumPageHelper(this, 7), 1)
        )
        receiveViewModel.newBooks.observe(
            this,
            ObserverWrapper(PremiumPageHelper(this, 8), 1)
        )
        pageViewModel.receiveRecordData.observe(
            this,
            ObserverWrapper(PremiumPageHelper(this, 9), 1)
        )
        // This view model comes from AppViewModelStore.store, not from this fragment's own store.
        ViewModelProvider(
            AppViewModelStore.store,
            ViewModelProvider.AndroidViewModelFactory.getInstance(BaseApp.instance)
        ).get(WalletViewModel::class.java).experienceCardChanged.observe(
            this,
            ObserverWrapper(PremiumPageHelper(this, 0), 1)
        )
    }

    override fun init() {
        context?.let { ctx ->
            binding?.apply {
                rvContainer.layoutManager = LinearLayoutManager(ctx, LinearLayoutManager.VERTICAL, false)
                rvContainer.adapter = adapter
            }
        }
        adapter.pageCallback = PremiumPageHelper(this, 19)
        adapter.callback = PremiumPageHelper(this, 1)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onReceiveSuccess(event: ModelPremiumFreeComicsReceive) {
        if (userViewModel.isPremium()) {
            // The receive record is only requested for premium users.
            pageViewModel.loadReceiveRecord()
        }
    }

    override fun setListener() {
        binding?.rvContainer?.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                // Offset keeps accumulating even when the binding is gone, so it tracks the total
                // scroll since creation. Past the header height the translation stops updating:
                // header 200 px, offset 150 gives translationY -150; at offset 230 the header stays
                // where it was last set.
                scrollOffset += dy
                val header = binding?.headerView ?: return
                if (Math.abs(scrollOffset) > header.measuredHeight) {
                    return
                }
                header.translationY = -scrollOffset.toFloat()
            }
        })
    }

    override fun destroy() {
        // Listeners and the bus registration made during setup are released here, so no callbacks
        // reach this fragment afterwards.
        binding?.rvContainer?.clearOnScrollListeners()
        DownloadEventBus.unregister(this)
    }

    fun loadData() {
        showProgress()
        pageViewModel.loadData()
        if (userViewModel.isPremium()) {
            pageViewModel.loadReceiveRecord()
        }
        // The explore-free row's categories; the first one's books follow (PremiumPageHelper 7).
        receiveViewModel.loadCategories()
    }

    fun toComicsReader(event: EventLog, bookId: String) {
        // Without an attached activity the reader cannot be started, so nothing is launched.
        val ctx = activity ?: return
        // The history lookup runs on IO, while the reader is started back on the main thread.
        launch(Dispatchers.Main) {
            var index = 1
            // Falls back to chapter id "0" and index 1 when there is no history row. If a row
            // exists but its chapterId is null, its chapterIndex is still used while the id stays
            // "0".
            // The history row keeps the index of the chapter last read as readSpeed.
            val chapterId = withContext(Dispatchers.IO) {
                AppDatabase.historyDao().findByMangaId(bookId)?.let {
                    index = it.readSpeed
                    it.chapterId.let {
                        return@withContext it
                    }
                }
                return@withContext "0"
            }
            ReaderLauncher.start(
                ctx,
                bookId,
                index,
                chapterId,
                0,
                null,
                4,
                0,
                0,
                0L,
                event.mdl,
                event.et,
                false
            )
        }
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (hidden.not()) {
            // A refresh deferred while hidden runs once on the next show. It needs a live view,
            // and the flag is cleared first so a reentrant call cannot load twice.
            if (view != null && pendingRefresh) {
                pendingRefresh = false
                loadData()
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // A queued load runs at most once per resume, and the billing client is reconnected
        // alongside it.
        if (pendingLoad) {
            showProgress()
            loadData()
            pageViewModel.connectBillingClient()
            pendingLoad = false
        }
    }

    override fun onVisibleLoad() {
        // Before init completes the list may not be set up yet, so there is nothing to scroll.
        if (!isInitDone) {
            return
        }
        try {
            binding?.rvContainer?.scrollToPosition(0)
        } catch (e: Throwable) {
            // Cancellation is rethrown so an enclosing coroutine still sees it. Any other failure
            // from the scroll is only printed.
            if (e is CancellationException) {
                throw e
            }
            e.printStackTrace()
        }
    }

    override fun onActivityResultOk() {
        errorView?.root?.visibility = View.GONE
        showProgress()
        loadData()
    }

    companion object {
        fun scrollToSection(fragment: PremiumPageFragment, type: Int) {
            val adapter = fragment.adapter
            val binding = fragment.binding

            val pos = adapter.findPositionByType(type)
            // A negative position means no section of that type exists, so nothing scrolls.
            if (pos >= 0) {
                binding?.rvContainer?.apply {
                    var y = -1
                    val lm = layoutManager
                    (lm as? LinearLayoutManager)?.let {
                        val view = it.findViewByPosition(pos)
                        y = view?.top ?: -1
                    }
                    // A top of -1 means the target row is not currently attached. Otherwise scroll
                    // by its top minus the status bar height; a top of 500 with a 60 px bar
                    // scrolls 440 px.
                    if (y != -1) {
                        smoothScrollBy(0, y - AndroidViewUtils.getStatusBarHeight(this))
                    } else {
                        // Target not laid out yet: scroll to it first, then adjust after a short delay
                        smoothScrollToPosition(pos)
                        postDelayed({
                            // The row is laid out by now: scroll so its top ends up just below the
                            // status bar; a row still not laid out (or a non-linear manager) stays.
                            val row = (layoutManager as? LinearLayoutManager)?.findViewByPosition(pos)
                            val top = row?.top ?: -1
                            if (top != -1) {
                                smoothScrollBy(0, top - AndroidViewUtils.getStatusBarHeight(this))
                            }
                        }, 100)
                    }
                }

            }
        }
    }
}
