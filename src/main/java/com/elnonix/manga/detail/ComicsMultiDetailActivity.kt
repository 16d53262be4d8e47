/*
 * Drives a paged feed of comic covers in which the page in the middle decides which book's detail
 * is loaded and shown below it. initCustom reads the intent extras. initData then hooks LiveData
 * of MultiDetailViewModel and of NewDeviceViewModel to the onBookList, onDetail, onSubscribe,
 * onShare and updateFreeCard handlers and asks for the first list page, while setListener wires
 * the pager, load more and the buttons. A page change calls selectBook, which asks for that book's
 * detail, and onDetail drops answers for any book no longer selected. initData and setListener
 * return early when no comic ID came in, because initCustom has already called finish.
 */
package com.elnonix.manga.detail

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Handler
import android.os.Looper
import android.view.Menu
import android.view.MenuItem
import android.view.View
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import ab.NumberFormatter
import com.beldelio.eventlog.EventLog
import com.beldelio.eventlog.SideWalkLog
import com.elnonix.base.common.data.TagInfo
import com.elnonix.manga.R
import com.elnonix.manga.databinding.ActivityComicsMultiDetailBinding
import com.elnonix.manga.libbase.ActivityLauncher
import com.elnonix.manga.libbase.BaseActivity
import com.elnonix.manga.libbase.BaseMoreAdapter
import com.elnonix.manga.libbase.ItemClickListener
import com.elnonix.manga.libbase.databinding.LayoutDataEmptyBinding
import com.elnonix.manga.libbase.http.ErrorViewHelper
import com.elnonix.manga.libbase.http.HttpApiBuilder
import com.elnonix.manga.libbase.new_device.ModelBookFloatFrame
import com.elnonix.manga.libbase.new_device.NewDeviceViewModel
import com.elnonix.manga.libbase.viewmodel.BaseListViewModel
import com.elnonix.manga.libbase.viewmodel.UserViewModel
import com.elnonix.manga.model.detail.ModelChapter
import com.elnonix.manga.model.detail.ModelDetail
import com.elnonix.manga.model.favorite.ModelFavoriteResult
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import unnamed.ActivityNavigator
import unnamed.AppContext
import unnamed.ResultInfo
import unnamed.ToastUtils

/**
 * Several comics in one feed: a pager of covers (the books the server pages from
 * api/new/book/details around the comic the user opened), with the detail of the cover in the
 * middle below it: name, categories, author, counts, status, description, tags, chapters, similar
 * books, add to shelf and read. At the end of the feed "more" closes the page with an OK result.
 * While the app offers a free-reading card (the user status' book frame) the frame shows; taking
 * it (signed in) receives the card and opens the card's success page with its expiry and books.
 */
class ComicsMultiDetailActivity :
    BaseActivity<ActivityComicsMultiDetailBinding>(ActivityComicsMultiDetailBinding::inflate) {

    /**
     * Empty until initCustom reads a non-blank ID; initData and setListener check it so they skip
     * their work on a page that is closing.
     */
    private var initComicsID: String = ""
    /**
     * The source of the visit, 9 when the intent has none; it is passed on to each detail load,
     * favorite request and reader launch.
     */
    var sourceType: Int = 9
        private set
    var sourceContent: String = ""
        private set

    /**
     * Lazy, so the provider is asked only once the activity exists; the one instance serves every
     * observer and loader here.
     */
    val detailViewModel: MultiDetailViewModel by lazy {
        ViewModelProvider(this)[MultiDetailViewModel::class.java]
    }

    private val headerAdapter = MultiComicsAdapter()
    private val tagsAdapter = DetailTagAdapter()
    private val chapterAdapter = DetailChapterPreviewAdapter()
    /**
     * Inflated from vsError on the first error and reused for every later one.
     */
    private var errorBinding: LayoutDataEmptyBinding? = null
    /**
     * Passed to ErrorViewHelper so it can tell a first failure from a repeat; it is set after each
     * shown error and never reset.
     */
    private var failedBefore = false
    /**
     * The main-looper handler behind sendToPostMessage; destroy clears everything queued on it.
     */
    private val handler = Handler(Looper.getMainLooper())

    /** The book whose cover is in the middle of the pager. */
    var currentSelectBook: MultiDetailViewModel.ModelBook? = null
        private set

    /** The detail of [currentSelectBook] once it is in. */
    var currentDetail: ModelDetail? = null
        private set

    /** The free-reading card frame on offer, null while none is. */
    private var freeCard: ModelBookFloatFrame? = null

    /** The detail whose favorite state was last asked to change. */
    private var favoriteDetail: ModelDetail? = null

    override fun supportToolBar() = true

    override fun back() {
        finish()
    }

    /**
     * A blank or absent manga ID closes the page before any adapter is attached.
     */
    override fun initCustom() {
        val comicsID = intent.getStringExtra(DetailActivity.EXTRA_MANGA_ID)
        if (comicsID.isNullOrBlank()) {
            finish()
            return
        }
        initComicsID = comicsID
        sourceType = intent.getIntExtra(DetailActivity.EXTRA_SOURCE_TYPE, 9)
        sourceContent = intent.getStringExtra(DetailActivity.EXTRA_SOURCE_CONTENT) ?: ""
        // Keeps one page on each side built, so the neighbouring covers are already laid out while
        // the user swipes.
        binding.vpDetail.offscreenPageLimit = 1
        binding.vpDetail.adapter = headerAdapter
        binding.rvChapters.layoutManager = LinearLayoutManager(this, RecyclerView.HORIZONTAL, false)
        binding.rvChapters.adapter = chapterAdapter
        binding.rvTags.layoutManager = LinearLayoutManager(this, RecyclerView.HORIZONTAL, false)
        binding.rvTags.adapter = tagsAdapter
        // Suggestions show four to a row; their adapter is replaced each time a suggestion list
        // arrives in initData.
        binding.rvSuggestComics.layoutManager = GridLayoutManager(this, 4)
    }

    override fun initData() {
        if (initComicsID.isBlank()) return
        // The nullable LiveData below are observed with ?., so one that is still null after this
        // call gets no observer and its values never reach the page.
        detailViewModel.initData(initComicsID)
        detailViewModel.bookList.observe(this) { onBookList(it) }
        detailViewModel.detailLive.observe(this) { onDetail(it) }
        // Each window replaces the whole chapter preview and marks the selected chapter;
        // notifyDataSetChanged redraws every row.
        detailViewModel.chapterWindowLive?.observe(this) {
            chapterAdapter.selectedChapterId = it.chapterId
            chapterAdapter.chapters.clear()
            chapterAdapter.chapters.addAll(it.chapters)
            chapterAdapter.notifyDataSetChanged()
        }
        detailViewModel.chapterData?.observe(this) {
            binding.tvChapterCount.text = getString(R.string.reade_speed_chapter_short, it.size)
        }
        detailViewModel.suggestComicsLive?.observe(this) { list ->
            binding.tvSuggestComics.visibility = if (list.isEmpty()) View.GONE else View.VISIBLE
            // A new adapter is built for each list and keyed by the current detail's ID, which is
            // empty while no detail is in; an empty list hides only the title.
            binding.rvSuggestComics.adapter =
                DetailSuggestComicsAdapter(currentDetail?.mangaId ?: "", list, true, preMdl, preMdlID)
        }
        detailViewModel.subscribeLive?.observe(this) { onSubscribe(it) }
        detailViewModel.shareLive.observe(this) { onShare(it) }
        // The frame's state comes from NewDeviceViewModel rather than this page's view model; each
        // value replaces freeCard in updateFreeCard.
        AppContext.viewModel(NewDeviceViewModel::class.java).bookFloatFrame.observe(this) { updateFreeCard(it) }
        // The same call serves load more and network restore; onBookList tells a first page from
        // later ones by state.isRefresh.
        detailViewModel.loadComicsList(initComicsID)
    }

    override fun setListener() {
        if (initComicsID.isBlank()) return
        binding.vpDetail.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                // The load-more row at the end is not a book: the pager steps back to the last one.
                if (position == headerAdapter.getDataCount() && position > 0) {
                    // For example, with 5 books the load row is position 5 and the pager goes back
                    // to 4. The position > 0 check keeps an empty feed from stepping to -1.
                    binding.vpDetail.currentItem = headerAdapter.getDataCount() - 1
                    return
                }
                // A position with no book leaves the selection as it was.
                selectBook(headerAdapter.getItem(position) ?: return)
            }
        })
        headerAdapter.setOnLoadMoreListener(object : BaseMoreAdapter.OnLoadMoreListener {
            override fun loadMore() {
                // Load more repeats the first-page call with the opened comic's ID.
                detailViewModel.loadComicsList(initComicsID)
            }
        })
        binding.tvMore.setOnClickListener {
            // RESULT_OK tells the caller that the user asked for more at the feed's end.
            setResult(Activity.RESULT_OK)
            back()
        }
        binding.ibFavorite.setOnClickListener { toggleFavorite() }
        binding.tvRead.setOnClickListener { startReading() }
        binding.tvGetFreeCard.setOnClickListener { receiveFreeCard() }
        // Closing only hides the frame; freeCard stays set, and the next frame value with show set
        // makes it visible again.
        binding.ivCloseFrame.setOnClickListener { binding.vFrame.visibility = View.GONE }
        chapterAdapter.listener = object : DetailChapterPreviewAdapter.ChapterPreviewListener {
            override fun onMoreClick() {
                // The chapter sheet opens only once a detail is in.
                if (currentDetail != null) DetailChapterFragment.showChaptersDialog(supportFragmentManager)
            }

            override fun onItemClick(item: ModelChapter, mdl: String) {
                val detail = currentDetail ?: return
                // The log is built first so that its mdl and et travel with the reader intent; it
                // is sent after the launch.
                val log = EventLog(1, mdl, preMdl, preMdlID, p = bookParams(detail))
                // A detail without a manga ID opens nothing and logs nothing; a chapter without an
                // ID is passed as "0".
                openReader(detail.mangaId ?: return, item.index, item.chapterId ?: "0", log.mdl, log.et)
                SideWalkLog.logEvent(log)
            }
        }
        tagsAdapter.setOnItemClickListener(object : ItemClickListener<TagInfo> {
            override fun onItemClick(item: TagInfo, mdl: String, p: String) {
                // p56 carries the tag name in the event parameters.
                val log = EventLog(1, mdl, preMdl, preMdlID, p = "p56=${item.name}")
                TagDetailActivity.start(this@ComicsMultiDetailActivity, item.id, item.name, log.mdl, log.et)
                SideWalkLog.logEvent(log)
            }
        })
    }

    override fun destroy() {
        // Drops every action still queued by sendToPostMessage.
        handler.removeCallbacksAndMessages(null)
    }

    override fun refreshAfterNetworkRestore() {
        // Hides the error view, reloads the feed only when it holds no books, and then reloads the
        // selected book's detail.
        errorBinding?.root?.visibility = View.GONE
        if (headerAdapter.getDataCount() == 0) {
            detailViewModel.loadComicsList(initComicsID)
        }
        currentSelectBook?.let { detailViewModel.loadData(it.mangaId, sourceType, sourceContent) }
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_detail, menu)
        // The shared detail menu is reused with download hidden, which leaves share.
        menu.findItem(R.id.menu_download)?.isVisible = false
        return super.onCreateOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.menu_share) {
            // With no detail in yet, share is consumed and does nothing.
            val detail = currentDetail ?: return true
            // The progress shown here is hidden in onShare when the share answer arrives.
            showProgress()
            detailViewModel.getShortUrl(detail.mangaId ?: return true, detail.name ?: "")
            SideWalkLog.logEvent(EventLog(1, "2.61.2", preMdl, preMdlID, p = bookParams(detail)))
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    /** Runs [action] on the main thread after [delay] ms, unless the page is gone by then. */
    fun sendToPostMessage(action: () -> Unit, delay: Long) {
        // isDestroy is checked when the action runs rather than when it is posted, so an action
        // that outlives the page is dropped.
        handler.postDelayed({ if (!isDestroy) action() }, delay)
    }

    private fun onBookList(state: BaseListViewModel.ListState<*>) {
        // Items that are not ModelBook are filtered out, so the pager only ever holds books.
        val books = state.data.filterIsInstance<MultiDetailViewModel.ModelBook>()
        if (state.isSuccess) {
            if (state.isRefresh) {
                binding.clHeader.visibility = View.VISIBLE
                // A refresh replaces the pager's data; a later page is appended with the load mode
                // that the state carries.
                headerAdapter.setData(books)
                // The book opened stands second when the server puts one before it.
                if (books.size > 1) {
                    // Moving from item 0 to item 1 fires onPageSelected, which selects that book.
                    // A single book causes no page change, so selectBook is called directly
                    // instead.
                    binding.vpDetail.setCurrentItem(1, false)
                } else if (books.isNotEmpty()) {
                    selectBook(books[0])
                }
                // Logged once per first page, not per appended page.
                SideWalkLog.logEvent(EventLog(2, "2.61", preMdl, preMdlID))
            } else {
                headerAdapter.addData(books, state.loadMode)
            }
        } else if (state.isRefresh) {
            // Only a failed first page shows the error layout; a failed later page only sets the
            // load mode below.
            showError(state.code, state.msg, state.shouldCheckNetwork)
        }
        // Set on success and on failure alike, so the load-more row always reflects the last
        // state.
        headerAdapter.loadMode = state.loadMode
    }

    private fun selectBook(book: MultiDetailViewModel.ModelBook) {
        // The same book again, matched by mangaId, is ignored, so repeated page callbacks do not
        // reload its detail.
        if (currentSelectBook?.mangaId == book.mangaId) return
        currentSelectBook = book
        binding.tvName.text = book.name ?: ""
        // At most two categories, joined with " / ".
        binding.tvCategory.text = book.category.orEmpty().take(2).joinToString(" / ") { it ?: "" }
        // The name and categories come from the list item at once; the rest waits for onDetail.
        detailViewModel.loadData(book.mangaId, sourceType, sourceContent)
    }

    private fun onDetail(result: ResultInfo) {
        // A payload that is not a ModelDetail is handled as an error below.
        val detail = result.payload as? ModelDetail
        // An answer for a book no longer in the middle is stale.
        if (detail != null && detail.mangaId != currentSelectBook?.mangaId) return
        // A non-default code, or an answer with no detail, shows the error layout and toasts the
        // message.
        if (!result.isDefaultCode || detail == null) {
            showError(result.code, result.message, result.retryable)
            ToastUtils.showToast(result.message)
            return
        }
        errorBinding?.root?.visibility = View.GONE
        // currentDetail is set only after the stale check, so clicks always act on the book in the
        // middle.
        currentDetail = detail
        binding.clData.visibility = View.VISIBLE
        binding.tvAuthorName.text = getString(R.string.author_name, detail.author?.name ?: "")
        binding.tvHotCount.text = NumberFormatter.format(detail.hotCount)
        binding.tvFavoriteCount.text = NumberFormatter.format(detail.likeCount)
        binding.tvComicsStatus.text = detail.state ?: ""
        binding.tvDescription.setText(DetailActivity.descriptionText(detail))
        binding.ibFavorite.isSelected = detail.favorites
        binding.tvPremium.visibility = if (detail.isPlusCp) View.VISIBLE else View.GONE
        // The text ignores reading history; startReading always opens the first chapter.
        binding.tvRead.text = getString(R.string.read_now)
        tagsAdapter.setData(detail.bookTags?.map { TagInfo(it.id, it.name ?: "") } ?: emptyList())
        // Suggestions are asked for each new detail; their answer replaces the grid adapter in
        // initData.
        detailViewModel.loadSuggestComics(detail.mangaId ?: "")
        SideWalkLog.logEvent(EventLog(2, "2.61.1", preMdl, preMdlID, p = bookParams(detail)))
    }

    private fun showError(code: Int, msg: String?, checkNetwork: Boolean) {
        binding.clData.visibility = View.INVISIBLE
        // The error view is inflated only the first time and kept in errorBinding for reuse.
        val error = errorBinding ?: LayoutDataEmptyBinding.bind(binding.vsError.inflate()).also { errorBinding = it }
        ErrorViewHelper.showError(this, error, code, msg, checkNetwork, failedBefore)
        // From now on, later errors are shown as repeats.
        failedBefore = true
    }

    private fun toggleFavorite() {
        val detail = currentDetail ?: return
        // The event code depends on the state before the toggle: 2.61.6 when the book is already a
        // favorite, otherwise 2.61.5.
        val log = EventLog(1, if (detail.favorites) "2.61.6" else "2.61.5", preMdl, preMdlID, p = bookParams(detail))
        // Remembering the detail lets onSubscribe update the right book even after the pager has
        // moved on.
        favoriteDetail = detail
        showProgress()
        detailViewModel.subscribe(
            detail, detail.mangaId ?: return, detail.name ?: "", 0, sourceType, sourceContent,
            detail.isPlusCp, !detail.isStateOngoing(), log.mdl, log.et
        )
        SideWalkLog.logEvent(log)
    }

    private fun onSubscribe(result: ModelFavoriteResult) {
        hideProgress()
        // An answer with no remembered detail only hides the progress.
        val detail = favoriteDetail ?: return
        if (!result.isSuccess) {
            ToastUtils.showToast(result.msg ?: getString(R.string.error_load_data_network))
            return
        }
        detail.favorites = result.favorite
        // The count moves by one with the new state and never below zero: 12 with a favorite
        // becomes 13, and 0 with an unfavorite stays 0.
        detail.likeCount = (detail.likeCount + if (result.favorite) 1 else -1).coerceAtLeast(0)
        // The model is updated even when its book is no longer selected, but the views change only
        // for the book on screen.
        if (detail !== currentDetail) return
        binding.ibFavorite.isSelected = detail.favorites
        binding.tvFavoriteCount.text = NumberFormatter.format(detail.likeCount)
    }

    private fun startReading() {
        val detail = currentDetail ?: return
        // The first chapter is taken from the loaded chapter list, else from the detail; with
        // neither, the reader opens at index 1 with chapter "0".
        val first = detailViewModel.chapterData?.value?.firstOrNull() ?: detail.chapters?.firstOrNull()
        val log = EventLog(1, "2.61.7", preMdl, preMdlID, p = bookParams(detail))
        openReader(detail.mangaId ?: return, first?.index ?: 1, first?.chapterId ?: "0", log.mdl, log.et)
        SideWalkLog.logEvent(log)
    }

    /** Opens the reader (reader part) at a chapter of [mangaId]. */
    fun openReader(mangaId: String, chapterIndex: Int, chapterId: String, mdl: String, et: String) {
        // The reader is addressed by class-name string. The chapter_index and chapter_id keys are
        // plain strings, and the source extras repeat this visit's values.
        val intent = Intent().setClassName(this, DetailActivity.READER)
            .putExtra(DetailActivity.EXTRA_MANGA_ID, mangaId)
            .putExtra("chapter_index", chapterIndex)
            .putExtra("chapter_id", chapterId)
            .putExtra(DetailActivity.EXTRA_SOURCE_TYPE, sourceType)
            .putExtra(DetailActivity.EXTRA_SOURCE_CONTENT, sourceContent)
        ActivityLauncher.startActivity(this, intent, mdl, et)
    }

    private fun onShare(result: ResultInfo) {
        hideProgress()
        // No share payload counts as a failure, and the server message becomes the toast.
        val share = result.payload as? DetailViewModel.ComicsShare
        if (share == null) {
            ToastUtils.showToast(result.message)
            return
        }
        val send = Intent(Intent.ACTION_SEND).setType("text/plain")
            .putExtra(Intent.EXTRA_TEXT, share.shareText.ifBlank { share.content + " " + share.url })
        startActivity(Intent.createChooser(send, currentDetail?.name ?: ""))
    }

    /**
     * The free-reading card frame: type 2 is a card already held (its time left counts down),
     * other types offer one to take.
     */
    private fun updateFreeCard(data: ModelBookFloatFrame?) {
        // Kept even while the frame is hidden, so receiveFreeCard acts on the last value; null
        // ends any offer.
        freeCard = data
        if (data == null || !data.show) {
            binding.vFrame.visibility = View.GONE
            return
        }
        binding.vFrame.visibility = View.VISIBLE
        binding.tvFrameName.text = data.name ?: ""
        binding.tvFrameLabel.text = data.notes ?: ""
        if (data.type == 2) {
            binding.ivCloseFrame.visibility = View.GONE
            binding.tvGetFreeCard.visibility = View.GONE
            // The expiry is compared with the device clock in milliseconds. updateFreeCardTime
            // runs only from here, so the shown time changes only when a new frame value arrives.
            val left = data.expireTime - System.currentTimeMillis()
            if (left > 0) {
                binding.llExpireTime.visibility = View.VISIBLE
                updateFreeCardTime(left)
            } else {
                binding.vFrame.visibility = View.GONE
            }
        } else {
            binding.ivCloseFrame.visibility = View.VISIBLE
            binding.llExpireTime.visibility = View.GONE
            binding.tvGetFreeCard.text = data.button ?: ""
            binding.tvGetFreeCard.visibility = View.VISIBLE
        }
    }

    /** hh mm ss of the card's time left. */
    private fun updateFreeCardTime(leftTime: Long) {
        // Integer division throughout. For example, 3,725,000 ms gives 3725 s, 62 min and 1 h,
        // shown as 01 02 05. Hours do not wrap, so 100 hours shows 100.
        val seconds = leftTime / 1000
        val min = seconds / 60
        val hour = min / 60
        binding.tvExpireTimeHour.text = String.format("%02d", hour)
        binding.tvExpireTimeMin.text = String.format("%02d", min % 60)
        binding.tvExpireTimeSec.text = String.format("%02d", seconds % 60)
    }

    /** Takes the card on offer; a guest is asked to sign in first. */
    private fun receiveFreeCard() {
        val card = freeCard ?: return
        // A guest goes to sign-in with the popup flag set; no card is requested and nothing is
        // logged.
        if (!AppContext.viewModel(UserViewModel::class.java).isLogin()) {
            val intent = Intent().setClassName(this, LOGIN).putExtra("is_receive_free_card_from_popup", true)
            ActivityLauncher.startActivity(this, intent, preMdl, preMdlID)
            return
        }
        showProgress()
        // A card without goodsId is requested with an empty ID.
        requestFreeCard(card.goodsId ?: "")
        SideWalkLog.logEvent(EventLog(1, "2.61.15", preMdl, preMdlID))
    }

    private fun requestFreeCard(cardId: String) {
        // The request is built and posted on the IO dispatcher; its answer goes to
        // FreeCardCallback, which holds this activity.
        launch(Dispatchers.IO) {
            val request = HttpApiBuilder("api/new/discountcard/receive")
            request.params["id"] = cardId
            request.listener = FreeCardCallback(this@ComicsMultiDetailActivity)
            request.post()
        }
    }

    /**
     * Parameters are joined by "|||"; a missing name or state is logged as "0".
     */
    private fun bookParams(detail: ModelDetail): String =
        "p14=${detail.mangaId}|||p16=${detail.name ?: "0"}|||p18=comics|||p20=${detail.isPlusCp}|||p100=${detail.state ?: "0"}"

    companion object {
        /** The sign-in screen (account part). */
        const val LOGIN = "com.elnonix.manga.libbase.login.LoginActivity"

        @JvmStatic
        fun newIntent(context: Context, mangaId: String, sourceType: Int, sourceContent: String?): Intent =
            Intent(context, ComicsMultiDetailActivity::class.java)
                .putExtra(DetailActivity.EXTRA_MANGA_ID, mangaId)
                .putExtra(DetailActivity.EXTRA_SOURCE_TYPE, sourceType)
                .putExtra(DetailActivity.EXTRA_SOURCE_CONTENT, sourceContent)

        /** Opened from a list for a result: OK when the user asked for more at the feed's end. */
        @JvmStatic
        fun start(
            fragment: Fragment,
            mangaId: String,
            requestId: Int,
            sourceType: Int,
            sourceContent: String?,
            mdl: String,
            mdlId: String
        ) {
            // A fragment with no context opens nothing.
            val context = fragment.context ?: return
            ActivityNavigator.startActivityForResult(
                fragment, newIntent(context, mangaId, sourceType, sourceContent), requestId, mdl, mdlId
            )
        }

        /** The same for the tag page, which is a fragment in a pager. */
        @JvmStatic
        fun startForResult(
            fragment: Fragment,
            mangaId: String,
            requestId: Int,
            sourceType: Int,
            sourceContent: String?,
            mdl: String,
            mdlId: String
        ) = start(fragment, mangaId, requestId, sourceType, sourceContent, mdl, mdlId)
    }
}
