package com.elnonix.manga.detail

import android.content.Context
import android.content.Intent
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.beldelio.eventlog.EventLog
import com.beldelio.eventlog.SideWalkLog
import com.elnonix.base.common.data.TagInfo
import com.elnonix.manga.R
import com.elnonix.manga.databinding.ActivityDetailBinding
import com.elnonix.manga.libbase.ActivityLauncher
import com.elnonix.manga.libbase.BaseActivity
import com.elnonix.manga.libbase.databinding.LayoutDataEmptyBinding
import com.elnonix.manga.libbase.http.ErrorViewHelper
import ab.NumberFormatter
import common.ListSelectListener
import com.elnonix.manga.libbase.ItemClickListener
import android.net.Uri
import unnamed.AppPrefs
import unnamed.AppSettings
import unnamed.SettingsDismissListener
import com.elnonix.manga.model.ModelMachineRecommend
import com.elnonix.manga.model.detail.ModelChapter
import com.elnonix.manga.model.detail.ModelDetail
import com.elnonix.manga.model.favorite.ModelFavoriteResult
import com.elnonix.manga.view.CustomHintRewardDialog
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import unnamed.ChapterWindow
import unnamed.CountdownTimerTask
import unnamed.DetailState
import unnamed.ResultInfo
import unnamed.ToastUtils
import unnamed.DetailClickHandler
import unnamed.UiUtils

/**
 * The detail page of one comic: its covers, name, author, categories, counts, status, tags and
 * description; a preview of the chapters from the one last read (the whole list in the chapter
 * sheet); the free-reading state (wait for free, reading tickets); other readers' picks; the
 * comments entry; start or continue reading; add to or remove from the shelf; share; the rate
 * reward. The comic comes in "manga_id", the source of the visit in "source_type" and
 * "source_content", and "select_chapter" opens the chapter sheet as soon as the chapters are in
 * (the reader's way back to pick another chapter: the page closes once one is picked).
 */
class DetailActivity : BaseActivity<ActivityDetailBinding>(ActivityDetailBinding::inflate) {

    @JvmField
    var mangaId: String = ""
    var sourceType: Int = 9
        private set
    var sourceContent: String = ""
        private set
    var selectChapter: Boolean = false
        private set

    /** Whether the app bar was last seen collapsed (the bar tints change only when this flips). */
    @JvmField
    var toolbarCollapsed: Boolean = false

    /** The loaded detail, null until the detail answer arrives. */
    var detail: ModelDetail? = null
        private set

    val viewModel: DetailViewModel by lazy { ViewModelProvider(this)[DetailViewModel::class.java] }

    /** The job that turns the cover pager while it is idle; see [BannerPageChangeListener]. */
    var bannerJob: Job? = null

    private val tagAdapter = DetailTagAdapter()
    @JvmField
    val chapterAdapter = DetailChapterPreviewAdapter()

    /** The spin of the refresh icon while other picks load; see [unnamed.DetailClickHandler]. */
    @JvmField
    var rotateAnim: android.view.animation.Animation? = null

    /** The accelerate-card dialog, made on its first tap and kept for the countdown ticks. */
    @JvmField
    var payListener: com.elnonix.manga.comics_reader.pay.WaitAccelerateCardUseDialog? = null

    @JvmField
    var sharePopup: android.widget.PopupWindow? = null

    /** The wait-for-free time left that a CountdownTimerTask (type 1) last ticked. */
    @JvmField
    var countdownDuration = 0L

    /** That timer, started from the wait-free answer ([refreshWaitFreeTime]). */
    private val waitFreeTimer = CountdownTimerTask(this, 1, 0L)

    /** The chapter last read, "0" before any. */
    val chapterId: String? get() = viewModel.currentReadChapter?.value?.chapterId
    private var guessLikeAdapter: DetailGuessLikeAdapter? = null
    private var errorBinding: LayoutDataEmptyBinding? = null
    private var failedBefore = false
    private var chapterSheetShown = false
    private var rewardDialog: CustomHintRewardDialog? = null
    private var rateRewardPending = false

    override fun supportToolBar() = true

    override fun back() {
        finish()
    }

    override fun initCustom() {
        val id = intent.getStringExtra(EXTRA_MANGA_ID)
        if (id.isNullOrBlank()) {
            // A page without a comic has nothing to show.
            finish()
            return
        }
        mangaId = id
        sourceType = intent.getIntExtra(EXTRA_SOURCE_TYPE, 9)
        sourceContent = intent.getStringExtra(EXTRA_SOURCE_CONTENT) ?: ""
        selectChapter = intent.getBooleanExtra(EXTRA_SELECT_CHAPTER, false)

        binding.rvTags.layoutManager = LinearLayoutManager(this, RecyclerView.HORIZONTAL, false)
        binding.rvTags.adapter = tagAdapter
        binding.rvChapters.layoutManager = LinearLayoutManager(this, RecyclerView.HORIZONTAL, false)
        binding.rvChapters.adapter = chapterAdapter
        binding.rvSuggestComics.layoutManager = GridLayoutManager(this, 4)
        binding.vpDetailCover.registerOnPageChangeCallback(BannerPageChangeListener(this))
    }

    override fun initData() {
        if (mangaId.isBlank()) return
        viewModel.initData(mangaId)
        viewModel.detailLive.observe(this) { onDetail(it) }
        viewModel.detailStateLive?.observe(this) { onDetailState(it) }
        viewModel.chapterWindowLive?.observe(this) { onChapterWindow(it) }
        viewModel.chapterData?.observe(this) { onChapters(it) }
        viewModel.currentReadChapter?.observe(this) { updateReadButton() }
        viewModel.waitFreeLeftTime.observe(this, DetailClickHandler(this, 15)::invoke)
        viewModel.accelerateCardLive.observe(this) {
            binding.ivWaitAccelerateCard.visibility = if (it.show) View.VISIBLE else View.GONE
            binding.tvWaitAccelerateCardTips.visibility = binding.ivWaitAccelerateCard.visibility
        }
        viewModel.guessLikeLive.observe(this) { showGuessLike(it) }
        viewModel.suggestComicsLive?.observe(this) { showSuggestComics(it) }
        viewModel.subscribeLive?.observe(this) { onSubscribe(it) }
        viewModel.shareLive.observe(this) { onShare(it) }
        viewModel.rewardLive.observe(this) { onRateReward(it) }
        viewModel.loadData(mangaId, sourceType, sourceContent)
    }

    override fun setListener() {
        if (mangaId.isBlank()) return
        binding.tvRead.setOnClickListener { startReading() }
        binding.ibFavorite.setOnClickListener { toggleFavorite() }
        binding.tvViewAll.setOnClickListener { showChapterSheet() }
        // The tree's click dispatcher of this page (DetailClickHandler) takes the taps its cases name.
        UiUtils.setClickCallback(binding.tvAuthorName, DetailClickHandler(this, 1))
        UiUtils.setClickCallback(binding.tvPremium, DetailClickHandler(this, 2))
        UiUtils.setClickCallback(binding.ivWaitFreeInfo, DetailClickHandler(this, 5))
        UiUtils.setClickCallback(binding.clWaitFree, DetailClickHandler(this, 14))
        UiUtils.setClickCallback(binding.ivTicketInfo, DetailClickHandler(this, 18))
        UiUtils.setClickCallback(binding.ivWaitAccelerateCard, DetailClickHandler(this, 19))
        UiUtils.setClickCallback(binding.tvTicketStatus, DetailClickHandler(this, 20))
        binding.tvTopicName.setOnClickListener { openComments() }
        binding.tvTopicCount.setOnClickListener { openComments() }
        // The gift ranking block opens the book's fans ranking (source 0, the detail page).
        UiUtils.setClickCallback(binding.llGift, DetailClickHandler(this, 0))
        chapterAdapter.listener = object : DetailChapterPreviewAdapter.ChapterPreviewListener {
            override fun onMoreClick() {
                showChapterSheet()
            }

            override fun onItemClick(item: ModelChapter, mdl: String) {
                val log = EventLog(1, mdl, preMdl, preMdlID, p = bookParams())
                openReader(item.index, item.chapterId ?: "0", log.mdl, log.et)
                SideWalkLog.logEvent(log)
            }
        }
        tagAdapter.setOnItemClickListener(object : ItemClickListener<TagInfo> {
            override fun onItemClick(item: TagInfo, mdl: String, p: String) {
                val log = EventLog(1, mdl, preMdl, preMdlID, p = "p14=$mangaId|||p56=${item.name}")
                TagDetailActivity.start(this@DetailActivity, item.id, item.name, log.mdl, log.et)
                SideWalkLog.logEvent(log)
            }
        })
    }

    override fun destroy() {
        bannerJob?.cancel()
        bannerJob = null
        waitFreeTimer.cancel()
        rewardDialog?.dismiss()
    }

    override fun refreshAfterNetworkRestore() {
        errorBinding?.root?.visibility = View.GONE
        viewModel.loadData(mangaId, sourceType, sourceContent)
    }

    override fun onResume() {
        super.onResume()
        // Coming back from the reader: the last chapter read and the read marks may have changed.
        if (detail != null) {
            viewModel.loadReadHistory(mangaId)
        }
        claimRateReward()
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_detail, menu)
        return super.onCreateOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.menu_download || item.itemId == R.id.menu_share) {
            DetailMenuItemListener(this).onMenuItemClick(item)
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    /** The detail answer: fills the page, or shows the error layout with the server's message. */
    private fun onDetail(result: ResultInfo) {
        val model = result.payload as? ModelDetail
        if (!result.isDefaultCode || model == null) {
            binding.clData.visibility = View.INVISIBLE
            val error = errorBinding ?: LayoutDataEmptyBinding.bind(binding.vsError.inflate()).also { errorBinding = it }
            ErrorViewHelper.showError(this, error, result.code, result.message, result.retryable, failedBefore)
            failedBefore = true
            ToastUtils.showToast(result.message)
            return
        }
        errorBinding?.root?.visibility = View.GONE
        detail = model
        binding.clData.visibility = View.VISIBLE
        val name = model.name ?: ""
        binding.tvTitle.text = name
        toolbar?.title = name
        binding.tvSubTitle.text = model.updateDetail ?: ""
        binding.tvAuthorName.text = getString(R.string.author_name, model.author?.name ?: "")
        binding.tvDetailCategory.text = categoryText(model.category)
        binding.tvHotCount.text = NumberFormatter.format(model.hotCount)
        binding.tvFavoriteCount.text = NumberFormatter.format(model.likeCount)
        binding.tvComicsStatus.text = model.state ?: ""
        binding.tvDescription.setText(descriptionText(model))
        binding.ibFavorite.isSelected = model.favorites
        binding.tvPremium.visibility = if (model.isPlusCp) View.VISIBLE else View.GONE
        // The book's place in the gift ranking: counts above 999, and none yet, show "999+".
        val rewards = model.rewards
        binding.llGift.visibility = if (rewards != null) View.VISIBLE else View.INVISIBLE
        if (rewards != null) {
            binding.tvGiftRank.text = getString(R.string.number_string,
                if (rewards.sortIndex in 1L..999L) rewards.sortIndex.toString() else "999+")
        }
        tagAdapter.setData(model.bookTags?.map { TagInfo(it.id, it.name ?: "") } ?: emptyList())
        showCovers(model.pics?.takeIf { it.isNotEmpty() } ?: listOfNotNull(model.cover.takeIf { it.isNotBlank() }))
        updateReadButton()
        // The main book of a series gets "guess you like"; others their similar books.
        if (model.isMainBook) {
            viewModel.getGuessLike(4, 0, mangaId)
        } else {
            viewModel.loadSuggestComics(mangaId)
        }
        SideWalkLog.logEvent(EventLog(2, "2.5", preMdl, preMdlID, p = bookParams()))
    }

    private fun showCovers(pics: List<String>) {
        val adapter = DetailCoverAdapter(this, pics)
        binding.vpDetailCover.adapter = adapter
        binding.llIndicator.removeAllViews()
        // One dot a cover when there is more than one; the shown cover's dot is opaque.
        if (pics.size > 1) {
            val size = (resources.displayMetrics.density * 6 + 0.5f).toInt()
            for (i in pics.indices) {
                val dot = View(this)
                dot.setBackgroundResource(R.drawable.circle_white)
                dot.alpha = if (i == 0) 1f else 0.42f
                val params = LinearLayout.LayoutParams(size, size)
                if (i != 0) params.leftMargin = size * 2 / 3
                binding.llIndicator.addView(dot, params)
            }
            binding.vpDetailCover.setCurrentItem(adapter.getFirstPos(), false)
        }
    }

    /**
     * Turns the cover pager one page every three seconds while the page is shown; started when the
     * pager comes to rest and cancelled while the user drags it.
     */
    suspend fun startChangeBanner(activity: DetailActivity) {
        while (true) {
            delay(BANNER_INTERVAL)
            val pager = activity.binding.vpDetailCover
            val count = pager.adapter?.itemCount ?: 0
            if (count > 1) {
                pager.setCurrentItem(pager.currentItem + 1, true)
            }
        }
    }

    /** Wait-for-free, reading tickets and the free-read exchange code of the book. */
    private fun onDetailState(state: DetailState) {
        val waitFree = state.waitFree
        if (waitFree != null && (waitFree.state || waitFree.time > 0)) {
            binding.groupWaitFree.visibility = View.VISIBLE
            binding.clWaitFree.visibility = View.VISIBLE
            binding.tvWaitFreeStatus.text = waitFree.title ?: ""
            binding.tvWaitFreeChapter.text = waitFree.cpInfo ?: ""
            if (waitFree.time > 0) refreshWaitFreeTime(waitFree.time)
        } else {
            binding.groupWaitFree.visibility = View.GONE
            binding.clWaitFree.visibility = View.GONE
        }
        val ticket = state.borrowTicket
        if (ticket != null && ticket.state && ticket.payCps > 0) {
            binding.groupTicket.visibility = View.VISIBLE
            binding.tvTicketStatus.text =
                resources.getQuantityString(R.plurals.ticket_detail, ticket.payCps, ticket.payCps)
            binding.tvTicketTime.text = TicketDetailDialog.formatTime(ticket.time)
        } else {
            binding.groupTicket.visibility = View.GONE
        }
    }

    /** Counts the wait down from [leftTime] (ms) anew: each tick reaches the page and the card dialog. */
    fun refreshWaitFreeTime(leftTime: Long) {
        viewModel.waitFreeLeftTime.value = leftTime
        waitFreeTimer.start(leftTime)
    }

    private fun onChapterWindow(window: ChapterWindow) {
        chapterAdapter.selectedChapterId = window.chapterId
        chapterAdapter.hasHeader = window.index >= 0
        chapterAdapter.chapters.clear()
        chapterAdapter.chapters.addAll(window.chapters)
        chapterAdapter.notifyDataSetChanged()
    }

    private fun onChapters(chapters: List<ModelChapter>) {
        binding.tvViewAll.text = getString(R.string.reade_speed_chapter_short, chapters.size)
        updateReadButton()
        if (selectChapter && !chapterSheetShown && chapters.isNotEmpty()) {
            chapterSheetShown = true
            showChapterSheet()
        }
    }

    /** "Read" for a new reader, "Continue Ch. x" once the comic was opened. */
    private fun updateReadButton() {
        val history = viewModel.currentReadChapter?.value
        binding.tvRead.text = if (history != null && history.chapterId != "0") {
            getString(R.string.read_speed_info, history.lastReadChapter.ifBlank { history.lastReadChapterInfo })
        } else {
            getString(R.string.read_now)
        }
    }

    private fun showGuessLike(list: List<ModelMachineRecommend>) {
        if (list.isEmpty()) return
        val adapter = guessLikeAdapter ?: DetailGuessLikeAdapter(preMdl, preMdlID,
            object : ListSelectListener<ModelMachineRecommend> {
                override fun onItemSelected(item: ModelMachineRecommend, position: Int, mdl: String, et: String) {
                    val log = EventLog(1, mdl, preMdl, preMdlID, p = et)
                    start(this@DetailActivity, item.mangaId, log.mdl, log.et, 47)
                    SideWalkLog.logEvent(log)
                }
            }).also {
            guessLikeAdapter = it
            binding.rvSuggestComics.adapter = it
        }
        binding.tvSuggestComics.visibility = View.VISIBLE
        binding.rvSuggestComics.visibility = View.VISIBLE
        adapter.setData(mangaId, list)
    }

    private fun showSuggestComics(list: List<ModelMachineRecommend>) {
        if (list.isEmpty()) return
        binding.tvSuggestComics.visibility = View.VISIBLE
        binding.rvSuggestComics.visibility = View.VISIBLE
        binding.rvSuggestComics.adapter = DetailSuggestComicsAdapter(mangaId, list, false, preMdl, preMdlID)
    }

    private fun startReading() {
        val model = detail ?: return
        val history = viewModel.currentReadChapter?.value
        val log = EventLog(1, "2.5.3", preMdl, preMdlID, p = bookParams())
        if (history != null && history.chapterId != "0") {
            openReader(history.readSpeed, history.chapterId, log.mdl, log.et)
        } else {
            // A new reader starts at the first chapter of the list.
            val first = viewModel.chapterData?.value?.firstOrNull() ?: model.chapters?.firstOrNull()
            openReader(first?.index ?: 1, first?.chapterId ?: "0", log.mdl, log.et)
        }
        SideWalkLog.logEvent(log)
    }

    /**
     * Opens the reader at a chapter; when the page was opened only to pick a chapter it closes.
     */
    fun openReader(chapterIndex: Int, chapterId: String, mdl: String, et: String) {
        val intent = Intent().setClassName(this, READER)
            .putExtra(EXTRA_MANGA_ID, mangaId)
            .putExtra("chapter_index", chapterIndex)
            .putExtra("chapter_id", chapterId)
            .putExtra(EXTRA_SOURCE_TYPE, sourceType)
            .putExtra(EXTRA_SOURCE_CONTENT, sourceContent)
        ActivityLauncher.startActivity(this, intent, mdl, et)
        if (selectChapter) {
            finish()
        }
    }

    private fun openComments() {
        val model = detail ?: return
        val log = EventLog(1, "2.5.6", preMdl, preMdlID, p = bookParams())
        val intent = Intent().setClassName(this, COMMENTS)
            .putExtra(EXTRA_MANGA_ID, mangaId)
            .putExtra("manga_name", model.name)
            .putExtra("manga_cover", model.cover)
            .putExtra("manga_pic", model.pic)
            .putExtra("author", model.author?.name)
        ActivityLauncher.startActivity(this, intent, log.mdl, log.et)
        SideWalkLog.logEvent(log)
    }

    private fun showChapterSheet() {
        if (detail == null) return
        DetailChapterFragment.showChaptersDialog(supportFragmentManager)
        SideWalkLog.logEvent(EventLog(1, "2.5.14", preMdl, preMdlID, p = bookParams()))
    }

    /** Adds the comic to the shelf, or takes it off when it is on it. */
    private fun toggleFavorite() {
        val model = detail ?: return
        val history = viewModel.currentReadChapter?.value
        val log = EventLog(1, if (model.favorites) "2.5.10" else "2.5.9", preMdl, preMdlID, p = bookParams())
        showProgress()
        viewModel.subscribe(
            model, mangaId, model.name ?: "", history?.readSpeed ?: 0, sourceType, sourceContent,
            model.isPlusCp, !model.isStateOngoing(), log.mdl, log.et
        )
        SideWalkLog.logEvent(log)
    }

    private fun onSubscribe(result: ModelFavoriteResult) {
        hideProgress()
        val model = detail ?: return
        if (!result.isSuccess) {
            ToastUtils.showToast(result.msg ?: getString(R.string.error_load_data_network))
            return
        }
        model.favorites = result.favorite
        // The count moves with the button, so the page agrees with the shelf at once.
        model.likeCount = (model.likeCount + if (result.favorite) 1 else -1).coerceAtLeast(0)
        binding.ibFavorite.isSelected = model.favorites
        binding.tvFavoriteCount.text = NumberFormatter.format(model.likeCount)
        ToastUtils.showToast(getString(if (result.favorite) R.string.subscribe_success else R.string.cancel_subscribe_success))
        // A comic just added is the moment to ask for a rating, once a version, while a reward is
        // offered for it.
        if (result.favorite && AppPrefs.rateGems > 0 && AppSettings.gpRateVersion < RATE_VERSION) {
            showRateDialog()
        }
    }

    /** The share texts are in: the system share sheet opens with the text and its short link. */
    private fun onShare(result: ResultInfo) {
        hideProgress()
        val share = result.payload as? DetailViewModel.ComicsShare
        if (share == null) {
            ToastUtils.showToast(result.message.ifBlank { getString(R.string.error_load_data_network) })
            return
        }
        val text = share.shareText.ifBlank { share.content + " " + share.url }
        val send = Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, text)
        startActivity(Intent.createChooser(send, detail?.name ?: ""))
    }

    /**
     * Asks for a rating of the app (the reward in gems on it). A rating opens the store listing;
     * back on this page the reward is claimed ([claimRateReward] on resume), and the answer
     * ([onRateReward]) says what was given. Closing the prompt marks it shown for this version.
     */
    fun showRateDialog() {
        if (rewardDialog?.isShowing == true) return
        val dialog = CustomHintRewardDialog(this, R.style.CustomDialog)
        dialog.ratingListener = object : CustomHintRewardDialog.RatingListener {
            override fun onRatingChanged(rating: Float) {
                SideWalkLog.logEvent(EventLog(1, "2.5.40", preMdl, preMdlID, p = "p60=$rating"))
                openMarketRating()
            }
        }
        dialog.setOnDismissListener(SettingsDismissListener(0))
        rewardDialog = dialog
        dialog.show()
    }

    /** The app's store listing; the rate reward is claimed when the user comes back. */
    private fun openMarketRating() {
        rateRewardPending = true
        val market = Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=$packageName"))
            .setPackage("com.android.vending")
        try {
            startActivity(market)
        } catch (e: RuntimeException) {
            // Without the store app the web listing opens.
            try {
                startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=$packageName")))
            } catch (webError: RuntimeException) {
                webError.printStackTrace()
            }
        }
    }

    private fun claimRateReward() {
        if (rateRewardPending) {
            rateRewardPending = false
            viewModel.getRateReward()
        }
    }

    private fun onRateReward(reward: DetailViewModel.ModelRateReward) {
        if (reward.code == 1000 && reward.goods > 0) {
            ToastUtils.showToast(getString(R.string.you_received, NumberFormatter.format(reward.goods)))
        }
    }

    /** The event parameters that name this comic. */
    private fun bookParams(): String {
        val model = detail
        return "p14=$mangaId|||p16=${model?.name ?: "0"}|||p18=comics|||p20=${model?.isPlusCp ?: false}" +
            "|||p100=${model?.state ?: "0"}"
    }

    companion object {
        /** The one default index the tree's handlers read through the companion. */
        @JvmField
        val defaultIndex = 0

        const val EXTRA_MANGA_ID = "manga_id"
        const val EXTRA_SOURCE_TYPE = "source_type"
        const val EXTRA_SOURCE_CONTENT = "source_content"
        const val EXTRA_SELECT_CHAPTER = "select_chapter"
        const val EXTRA_COVER = "manga_cover"

        /** The comics reader (reader part), which reads the comic, chapter and source. */
        const val READER = "com.elnonix.manga.comics_reader.ComicsReaderActivity"

        /** The comments of a comic (comments part). */
        const val COMMENTS = "com.elnonix.manga.comment.CommentsActivity"

        private const val BANNER_INTERVAL = 3000L

        /** The app version the rating prompt was last shown for (kept by SettingsDismissListener). */
        const val RATE_VERSION = 3970

        /** The default index SettingsDismissListener reads through the companion. */
        @JvmField
        val DIALOG_DEMAND_SHOWN = 0

        /** At most three categories, joined with " / ". */
        @JvmStatic
        fun categoryText(categories: List<String?>?): String =
            categories.orEmpty().take(3).joinToString(" / ") { it ?: "" }

        /**
         * The traits (one a line), then the description, and the copyright in grey; a limited
         * book adds the limit notice (in grey too).
         */
        @JvmStatic
        fun descriptionText(model: ModelDetail): CharSequence {
            val traits = model.traitInfo.orEmpty().joinToString("\n")
            val content = StringBuilder(model.description ?: "").append("\n").append(model.copyright ?: "")
            if (content.isBlank() && !model.isLimit) return traits
            if (model.isLimit) {
                content.append(com.elnonix.manga.libbase.getAppContext().getString(R.string.detail_limit))
            }
            val text = if (traits.isBlank()) content.toString() else traits + "\n" + content
            val spannable = SpannableString(text)
            // The grey starts at the copyright, after the description and its line break.
            val start = text.length - content.length + (model.description ?: "").length + 1
            spannable.setSpan(
                ForegroundColorSpan(ContextCompat.getColor(com.elnonix.manga.libbase.getAppContext(), R.color.text_color_aeae)),
                start, text.length, Spanned.SPAN_EXCLUSIVE_INCLUSIVE
            )
            return spannable
        }

        @JvmStatic
        fun newIntent(
            context: Context,
            mangaId: String,
            sourceType: Int = 9,
            sourceContent: String = "",
            selectChapter: Boolean = false,
            cover: String = ""
        ): Intent = Intent(context, DetailActivity::class.java)
            .putExtra(EXTRA_MANGA_ID, mangaId)
            .putExtra(EXTRA_SOURCE_TYPE, sourceType)
            .putExtra(EXTRA_SOURCE_CONTENT, sourceContent)
            .putExtra(EXTRA_SELECT_CHAPTER, selectChapter)
            .putExtra(EXTRA_COVER, cover)

        /** Opens the detail page of [mangaId]; [mdl] and [et] name the click that opened it. */
        @JvmStatic
        @JvmOverloads
        fun start(
            context: Context,
            mangaId: String,
            mdl: String = "",
            et: String = "",
            sourceType: Int = 9,
            sourceContent: String = "",
            cover: String = "",
            selectChapter: Boolean = false
        ) {
            ActivityLauncher.startActivity(
                context, newIntent(context, mangaId, sourceType, sourceContent, selectChapter, cover), mdl, et
            )
        }

        /** A theme or channel page: [sourcePageType] is the source of the visit. */
        @JvmStatic
        fun start(context: Context, mangaId: String, cover: String, sourcePageType: Int) =
            start(context, mangaId, sourceType = sourcePageType, cover = cover)

        /** [needCheckChapter] opens the chapter sheet as soon as the chapters are in. */
        @JvmStatic
        fun start(activity: Context, mangaId: String, localMdl: String, localMdlIl: String, needCheckChapter: Boolean) =
            start(activity, mangaId, localMdl, localMdlIl, selectChapter = needCheckChapter)

        @JvmStatic
        fun launch(context: Context, mangaId: String, mdl: String, et: String) = start(context, mangaId, mdl, et)

        @JvmStatic
        fun startActivity(context: Context, mangaId: String, mdl: String, et: String) = start(context, mangaId, mdl, et)

        /** A link's way in: [from] is the source type; [preMdlType] is the old calls' default mask. */
        @JvmStatic
        fun startDetailActivity(
            from: Int,
            context: Context,
            comicsId: String,
            preMdlType: Int,
            preMdl: String,
            preMdlID: String,
            preContent: String
        ) = start(context, comicsId, preMdl, preMdlID, from, preContent)
    }
}
