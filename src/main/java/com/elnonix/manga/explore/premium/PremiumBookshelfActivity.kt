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
import com.elnonix.manga.comics_reader.ComicsReaderActivity
import com.elnonix.manga.databinding.ActivityPremiumBookshelfBinding
import com.elnonix.manga.libbase.BaseActivity
import com.elnonix.manga.libbase.viewmodel.UserViewModel
import com.elnonix.manga.payment.premium.model.ModelPremiumFreeComicsReceive
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import unnamed.CategoriesCallback
import unnamed.ClickDispatcher
import unnamed.ColorIds
import unnamed.ErrorViewBinding
import unnamed.EventBusUtils
import unnamed.ItemCollectionHolder
import unnamed.LiveDataObserver
import unnamed.LoadMoreListener
import unnamed.OffsetChangeHandler
import unnamed.PremiumBookAdapter
import unnamed.PremiumBookshelfHandler
import unnamed.SpanSizeLookupHandler
import unnamed.SwitchCallback
import unnamed.setClickCallback
import unnamed.setLightStatusBarIfDark
import unnamed.showError

class PremiumBookshelfActivity :
    BaseActivity<ActivityPremiumBookshelfBinding>(ActivityPremiumBookshelfBinding::inflate) {

    lateinit var categoryAdapter: ItemCollectionHolder
    lateinit var bookAdapter: PremiumBookAdapter
    private var errorBinding: ErrorViewBinding? = null

    fun showErrorView(code: Int, msg: String, isResumed: Boolean) {
        val current = errorBinding
        if (current != null) {
            // Reuses the view inflated earlier; the last argument tells showError the view already
            // exists.
            showError(this, current, code, msg, isResumed, true)
            return
        }
        // A ViewStub can be inflated only once, so the binding is cached and reused on later calls
        // instead of inflating again.
        val inflated = ErrorViewBinding.bind(binding.vsError.inflate())
        errorBinding = inflated
        inflated.rootView?.setBackgroundResource(ColorIds.white_dark_1212)
        showError(this, inflated, code, msg, isResumed, false)
    }

    override fun back() {
        finish()
    }

    private val viewModel: PremiumBookshelfViewModel by viewModels()

    private val userViewModel: UserViewModel by lazy {
        UserViewModel()
    }

    override fun destroy() {
        EventBusUtils.unregister(this)
    }

    override fun initCustom() {
        // Paired with the unregister in destroy(); without it, a destroyed activity would still
        // get onReceiveSuccess events.
        EventBusUtils.register(this)
        setLightStatusBarIfDark(true)
        categoryAdapter = ItemCollectionHolder(
            preMdl,
            preMdlID,
            PremiumBookshelfHandler(this, 1)
        )
        binding.rvCategories.layoutManager = FlexboxLayoutManager(this)
        binding.rvCategories.adapter = categoryAdapter
        binding.rvCategoriesHorizontal.layoutManager = LinearLayoutManager(this, RecyclerView.HORIZONTAL, false)
        // Both category lists share one adapter, so they always show the same data and the same
        // selection.
        binding.rvCategoriesHorizontal.adapter = categoryAdapter
        bookAdapter = PremiumBookAdapter(
            preMdl,
            preMdlID,
            PremiumBookClickHandler(this, 0),
            PremiumBookClickHandler(this, 1)
        )
        // Three spans per row; the span lookup lets some items take more than one column.
        val flm = GridLayoutManager(this, 3)
        flm.spanSizeLookup = SpanSizeLookupHandler(this, 7)
        binding.rvBooks.layoutManager = flm
        binding.rvBooks.adapter = bookAdapter
        bookAdapter.loadMoreListener = LoadMoreListener(this, 17)
        binding.toolbar.setNavigationOnClickListener(ClickDispatcher(this, 10))
        binding.tvRecord.setClickCallback(PremiumBookshelfHandler(this, 2))
        binding.appbar.a(
            OffsetChangeHandler(
                this,
                6
            )
        )
        binding.srlContainer.setOnRefreshListener(SwitchCallback(this, 2))
    }

    override fun initData() {
        val category = intent.getStringExtra("extras_default_category")
        viewModel.freeBooks.observe(this, LiveDataObserver(CategoriesCallback(16, this, category), 29))
        viewModel.newBooks.observe(this, LiveDataObserver(PremiumBookshelfHandler(this, 3), 29))
        viewModel.categoryBooks.observe(this, LiveDataObserver(PremiumBookshelfHandler(this, 0), 29))
        // The receive record is loaded only for premium users, both here and after a receive
        // event.
        if (userViewModel.isPremium()) {
            viewModel.loadReceiveRecord()
        }
        viewModel.loadCategories()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onReceiveSuccess(receive: ModelPremiumFreeComicsReceive) {
        if (userViewModel.isPremium()) {
            viewModel.loadReceiveRecord()
            val receiveId = receive.id
            bookAdapter.run {
                // Only the first book with the received id is marked, and only that row is
                // redrawn; if none matches, the list is left as it is.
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

    override fun refreshAfterNetworkRestore() {
        super.refreshAfterNetworkRestore()
        categoryAdapter.run {
            // If the selected category still has data, only the book list needs reloading;
            // otherwise the categories are fetched again.
            if (data.getOrNull(selectedPosition) != null) {
                errorBinding?.rootView?.visibility = View.GONE
                binding.srlContainer.autoRefresh()
                return
            }
        }
        viewModel.loadCategories()
    }

    override fun supportToolBar(): Boolean {
        return false
    }

    // Opens the reader at the last read chapter if a history record exists, otherwise at the first one.
    fun toComicsReader(bookId: String, eventLog: EventLog) {
        lifecycleScope.launch {
            // With no history the reader opens at index 1 with chapter id "0". The database is
            // read on the IO dispatcher, and the reader is started back on the main thread.
            var index = 1
            val chapterId = withContext(Dispatchers.IO) {
                AppDatabase.instance.historyDao().findHistory(bookId)?.let {
                    index = it.chapterIndex
                    it.chapterId
                } ?: "0"
            }
            ComicsReaderActivity.start(
                this@PremiumBookshelfActivity,
                bookId,
                index,
                chapterId,
                sourceType = 4,
                preMdl = eventLog.mdl,
                preMdlID = eventLog.et
            )
        }
    }
}
