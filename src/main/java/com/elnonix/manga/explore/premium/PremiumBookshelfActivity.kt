/*
 * Lists free premium books by category: the category list loads first, one category is selected,
 * then that category's books load page by page into a three-column grid. Both category lists share
 * one adapter, so its data and selected position decide every later book load, pull-to-refresh and
 * network-restore reload. initCustom builds the adapters that the observers in initData and the
 * bus handler then use, so it must run first. A claim goes through membership, the receive record
 * and the remaining quota before the reader or a popup opens.
 */
package com.elnonix.manga.explore.premium

import android.view.View
import androidx.activity.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.flexbox.FlexboxLayoutManager
import com.beldelio.eventlog.EventLog
import com.elnonix.manga.AppDatabase
import unnamed.OffsetChangeHandler
import unnamed.ReaderLauncher
import com.elnonix.manga.databinding.ActivityPremiumBookshelfBinding
import com.elnonix.manga.libbase.BaseActivity
import com.elnonix.manga.libbase.viewmodel.UserViewModel
import com.elnonix.manga.payment.premium.model.ModelPremiumFreeComicsReceive
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import com.beldelio.eventlog.SideWalkLog
import com.elnonix.manga.R
import unnamed.PremiumFreeCountPopup
import unnamed.PremiumFreeReceivePopup
import com.elnonix.manga.libbase.BaseMoreAdapter
import com.elnonix.manga.libbase.DialogUtils
import com.elnonix.manga.libbase.databinding.LayoutDataEmptyBinding as ErrorViewBinding
import com.elnonix.manga.libbase.http.ErrorViewHelper
import com.elnonix.manga.payment.PaymentRoutes
import android.view.Gravity
import unnamed.AppContext
import unnamed.BaseListModel
import unnamed.DownloadEventBus
import unnamed.ItemCollectionHolder
import unnamed.PremiumBookAdapter
import unnamed.PremiumBookshelfHandler
import unnamed.ObserverWrapper as LiveDataObserver
import unnamed.ResultInfo
import unnamed.setOnSingleClickListener as setClickCallback
import unnamed.setLightStatusBarIfDark

class PremiumBookshelfActivity :
    BaseActivity<ActivityPremiumBookshelfBinding>(ActivityPremiumBookshelfBinding::inflate) {

    /**
     * One adapter drives both the flexbox and the horizontal list, so a selection made in either
     * is the same selection.
     */
    lateinit var categoryAdapter: ItemCollectionHolder
    lateinit var bookAdapter: PremiumBookAdapter
    /**
     * Stays null until the first error, when the ViewStub is inflated; later errors reuse this
     * binding.
     */
    var errorBinding: ErrorViewBinding? = null

    /**
     * The first call inflates and styles the error view and passes false as the last argument to
     * ErrorViewHelper; every later call passes true with the cached binding.
     */
    fun showErrorView(code: Int, msg: String, isResumed: Boolean) {
        val current = errorBinding
        if (current != null) {
            ErrorViewHelper.showError(this, current, code, msg, isResumed, true)
            return
        }
        // A ViewStub inflates only once, which is why the result is cached in errorBinding.
        val inflated = ErrorViewBinding.bind(binding.vsError.inflate())
        errorBinding = inflated
        inflated.root.setBackgroundResource(R.color.white_dark_1212)
        ErrorViewHelper.showError(this, inflated, code, msg, isResumed, false)
    }

    override fun back() {
        finish()
    }

    val viewModel: PremiumBookshelfViewModel by viewModels()

    val userViewModel: UserViewModel by lazy {
        AppContext.viewModel(UserViewModel::class.java)
    }

    /**
     * Pairs with the register call in initCustom so bus events stop reaching a finished activity.
     */
    override fun destroy() {
        DownloadEventBus.unregister(this)
    }

    override fun initCustom() {
        // Registration lets onReceiveSuccess receive claim events.
        DownloadEventBus.register(this)
        setLightStatusBarIfDark(true)
        categoryAdapter = ItemCollectionHolder(
            preMdl,
            preMdlID,
            PremiumBookshelfHandler(this, 1)
        )
        binding.rvCategories.layoutManager = FlexboxLayoutManager(this)
        binding.rvCategories.adapter = categoryAdapter
        binding.rvCategoriesHorizontal.layoutManager = LinearLayoutManager(this, RecyclerView.HORIZONTAL, false)
        binding.rvCategoriesHorizontal.adapter = categoryAdapter
        bookAdapter = PremiumBookAdapter(
            preMdl,
            preMdlID,
            { book, mdl, p -> openBook(book, mdl, p) },
            { book, mdl, p -> claimBook(book, mdl, p) }
        )
        // With 10 books, positions 0–9 take one column each and position 10, the load-more row,
        // takes all 3.
        val flm = GridLayoutManager(this, 3)
        flm.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            // The load-more row under the books takes the whole row.
            override fun getSpanSize(position: Int) = if (position < bookAdapter.getDataCount()) 1 else 3
        }
        binding.rvBooks.layoutManager = flm
        binding.rvBooks.adapter = bookAdapter
        // Paging passes false here, whereas pull-to-refresh passes true for the same category.
        bookAdapter.setOnLoadMoreListener(object : BaseMoreAdapter.LoadMoreListener {
            override fun onLoadMore() = viewModel.loadBooks(selectedCategory(), false)
        })
        binding.toolbar.setNavigationOnClickListener { back() }
        binding.tvRecord.setClickCallback(PremiumBookshelfHandler(this, 2))
        binding.appbar.addOnOffsetChangedListener(OffsetChangeHandler(this, 6))
        // With a selected category its books reload; with none, the categories themselves never
        // loaded, so they load again.
        binding.srlContainer.setOnRefreshListener {
            val category = categoryAdapter.data.getOrNull(categoryAdapter.selectedPosition)
            if (category != null) viewModel.loadBooks(category, true) else viewModel.loadCategories()
        }
    }

    override fun initData() {
        // May be null; indexOf in showCategories then yields -1.
        val category = intent.getStringExtra("extras_default_category")
        // freeBooks carries the category names, not books.
        viewModel.freeBooks.observe(this) { showCategories(it, category) }
        viewModel.newBooks.observe(this, LiveDataObserver(PremiumBookshelfHandler(this, 3), 29))
        viewModel.categoryBooks.observe(this, LiveDataObserver(PremiumBookshelfHandler(this, 0), 29))
        // Only members have a receive record to load.
        if (userViewModel.isPremium()) {
            viewModel.loadReceiveRecord()
        }
        viewModel.loadCategories()
    }

    /**
     * Runs on the main thread, so the adapter can be changed directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onReceiveSuccess(receive: ModelPremiumFreeComicsReceive) {
        if (userViewModel.isPremium()) {
            viewModel.loadReceiveRecord()
            val receiveId = receive.id
            bookAdapter.run {
                // Matches the claimed id against mangaId; only the first match is marked, and -1
                // (book not loaded) changes nothing.
                books.indexOfFirst {
                    it.mangaId == receiveId
                }.takeIf {
                    it != -1
                }?.let {
                    books[it].isReceive = true
                    notifyItemChanged(it)
                }
            }
        }
    }

    /**
     * autoRefresh fires the refresh listener, which reloads the selected category's books; without
     * a selection the categories are requested again.
     */
    override fun refreshAfterNetworkRestore() {
        super.refreshAfterNetworkRestore()
        categoryAdapter.run {
            if (data.getOrNull(selectedPosition) != null) {
                errorBinding?.root?.visibility = View.GONE
                binding.srlContainer.autoRefresh()
                return
            }
        }
        viewModel.loadCategories()
    }

    override fun supportToolBar(): Boolean {
        return false
    }

    /**
     * Null when there are no categories or the selected position is out of range.
     */
    private fun selectedCategory(): String? = categoryAdapter.data.getOrNull(categoryAdapter.selectedPosition)

    /** The categories: the one the opener named (or the first) is chosen and its books load. */
    private fun showCategories(result: BaseListModel<String>, defaultCategory: String?) {
        // A failed request shows its own code and message; a missing message becomes an empty
        // string.
        if (!result.isSuccessCode) {
            showErrorView(result.code, result.errorMsg ?: "", result.shouldCheckNetWork)
            return
        }
        if (result.list.isEmpty()) {
            // An empty but successful list still shows the error view, with the content-empty
            // text.
            showErrorView(-1000, getString(R.string.content_empty), false)
            return
        }
        errorBinding?.root?.visibility = View.GONE
        categoryAdapter.setData(result.list, result.list.indexOf(defaultCategory))
        // The books of whichever category setData selected are loaded next.
        viewModel.loadBooks(selectedCategory())
    }

    /** A tap on a book opens the reader. */
    private fun openBook(book: ModelPremiumFreeBook, mdl: String, p: String) {
        // The same event is logged and its mdl and et are handed on to the reader.
        val event = EventLog(1, mdl, preMdl, preMdlID, p = p)
        SideWalkLog.logEvent(event)
        toComicsReader(book.mangaId, event)
    }

    /**
     * The claim button: a non-member goes to the Premium page; a book claimed and not yet expired
     * opens; otherwise the claim popup while claims are left, or the countdown to the next one.
     */
    private fun claimBook(book: ModelPremiumFreeBook, mdl: String, p: String) {
        val event = EventLog(1, mdl, preMdl, preMdlID, p = p)
        SideWalkLog.logEvent(event)
        if (!userViewModel.isPremium()) {
            DialogUtils.startActivity(this, PaymentRoutes.intent(this, PaymentRoutes.PREMIUM_PAY), event.mdl, event.et)
            return
        }
        // The record comes from categoryBooks' payload; if the payload is another type the record
        // is null, left becomes 0 and the countdown popup shows with nextTime 0.
        val record = viewModel.categoryBooks.value?.payload as? ModelPremiumReceiveRecord
        val now = System.currentTimeMillis()
        // expireTime is compared to the current time in milliseconds, so an expired claim falls
        // through to the quota check.
        if (record?.list?.any { it.mangaId == book.mangaId && it.expireTime > now } == true) {
            toComicsReader(book.mangaId, event)
            return
        }
        val cfg = record?.premiumBookCfg
        // With limitNum 3 and receivedNum 1, left is 2 and the receive popup shows 2 with
        // cfg.days, or 7 when no config exists.
        val left = (cfg?.limitNum ?: 0) - (cfg?.receivedNum ?: 0)
        if (left > 0) {
            PremiumFreeReceivePopup(this, book.mangaId, book.name, 2, event.mdl, event.et).apply {
                updateCounts(left, cfg?.days ?: 7)
                showAtLocation(window.decorView, Gravity.CENTER, 0, 0)
            }
        } else {
            // The countdown runs until the quota renews.
            PremiumFreeCountPopup(this, book.mangaId, book.name, 2, event.mdl, event.et).apply {
                updateCountdown(cfg?.nextTime ?: 0L)
                showAtLocation(window.decorView, Gravity.CENTER, 0, 0)
            }
        }
    }

    // Opens the reader at the last read chapter if a history record exists, otherwise at the first one.
    fun toComicsReader(bookId: String, eventLog: EventLog) {
        // lifecycleScope cancels the lookup if the activity is destroyed; the history query runs
        // on the IO dispatcher.
        lifecycleScope.launch {
            // Without a history record the reader gets index 1 and chapter id "0".
            var index = 1
            val chapterId = withContext(Dispatchers.IO) {
                AppDatabase.historyDao().findByMangaId(bookId)?.let {
                    index = it.chapterIndex
                    it.chapterId
                } ?: "0"
            }
            // Back on the main thread after withContext, so the reader can be started from here.
            ReaderLauncher.start(this@PremiumBookshelfActivity, bookId, index, chapterId, 4, eventLog.mdl, eventLog.et)
        }
    }
}
