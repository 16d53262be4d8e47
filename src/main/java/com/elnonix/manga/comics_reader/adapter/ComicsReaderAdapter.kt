/*
 * Drives a vertical reader list that mixes page images, chapter titles, chapter-end subscribe
 * rows, inline comments, related-title rows, an end-of-book recommendation grid, loader rows and
 * an empty/error row. The rows are ReaderItem entries in items and point back to chapterDetails
 * and commentsMap by chapterId. putChapter and removeChapter change both the rows and the maps and
 * send matching range notifications. onCreateViewHolder picks a holder class from the row type,
 * and onBindViewHolder fills it from the adapter's shared fields, such as subscription state, book
 * flags and source ids. Taps go to the ReaderActionListener.
 */
package com.elnonix.manga.comics_reader.adapter

import com.elnonix.manga.model.ModelMachineRecommend
import android.net.Uri
import android.util.SparseBooleanArray
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.RotateAnimation
import android.widget.TextView
import androidx.collection.ArrayMap
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import ab.ChannelLogBuilder
import ab.NumberFormatter
import com.facebook.imagepipeline.core.ImagePipelineFactory
import com.facebook.imagepipeline.request.ImageRequest
import com.facebook.imagepipeline.request.ImageRequestBuilder
import com.beldelio.eventlog.EventLog
import com.elnonix.manga.AppDatabase
import com.elnonix.manga.R
import com.elnonix.manga.comics_reader.ModelBookInfo
import com.elnonix.manga.comics_reader.ModelChapterDetail
import com.elnonix.manga.databinding.ItemComicsReaderBinding
import com.elnonix.manga.databinding.ItemComicsReaderCommentBinding
import com.elnonix.manga.databinding.ItemComicsReaderCommentDetailBinding
import com.elnonix.manga.databinding.ItemComicsReaderInfoBinding
import com.elnonix.manga.databinding.ItemComicsReaderLastChapterBinding
import com.elnonix.manga.databinding.ItemComicsReaderTitleBinding
import com.elnonix.manga.libbase.BaseApp
import com.elnonix.manga.libbase.click
import com.elnonix.manga.libbase.databinding.LayoutDataEmptyBinding
import com.elnonix.manga.libbase.http.ErrorViewHelper
import com.elnonix.manga.libbase.model.fromJson
import com.elnonix.manga.libbase.util.ImageLoader
import com.elnonix.manga.libbase.util.NetworkUtils
import com.elnonix.manga.libbase.view.event.EventSimpleDraweeView
import com.elnonix.manga.libbase.view.event.EventTextView
import com.elnonix.manga.model.comment.ModelComment
import com.jalralin.libstyle.CustomTextView
import kotlinx.coroutines.Dispatchers
import org.json.JSONObject
import java.util.concurrent.CancellationException
import unnamed.AppContext
import unnamed.ComicUtils
import unnamed.BaseView
import unnamed.ChangeRecommendClick
import unnamed.DensityUtils
import unnamed.DialogBuilder
import unnamed.ReaderItem
import unnamed.ToastUtils
import unnamed.ViewUtils

/**
 * Backs the seamless reader list. Position 0 is a head item (first-chapter banner or loader) and
 * the last position is a tail loader, so chapter content lives between them; chapter data is keyed
 * by chapter id in chapterDetails and commentsMap. The reader's presenter puts each loaded chapter
 * in as a run of rows (see ReaderItem for the types).
 */
class ComicsReaderAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Callbacks from the rows back to the reader screen. Holders get the listener when they are
     * created, so a holder made before listener is set keeps null and its taps do nothing.
     */
    interface ReaderActionListener {
        /** The chapter end's gift button: the gift sheet of the book. */
        fun onGiftClick(mangaId: String, chapterId: String)

        /**
         * Called by both the chapter-end subscribe button and the bottom subscribe button, with
         * the chapter whose row was tapped.
         */
        fun onChapterSubscribe(modelChapterDetail: ModelChapterDetail)

        /**
         * The adapter does not call this itself; it hands the listener to RecommendAdapter, which
         * serves the end-of-book grid.
         */
        fun onRecommendClick(item: ModelMachineRecommend, source: String, sourceId: String)
        /**
         * Like onRecommendClick, this reaches the end-of-book grid only through the listener given
         * to RecommendAdapter.
         */
        fun onRecommendItemShow(
            item: ModelMachineRecommend,
            source: String,
            sourceId: String,
            position: Int
        )

        /** The end-of-book row's Change key (ChangeRecommendClick): the next guess-you-like books. */
        fun onGuessLikeChangeClick()

        /** The comments row of a chapter whose comments are not answered yet came into view. */
        fun onChapterShown(chapter: ModelChapterDetail)
        fun onRelatedClick(related: ModelRelatedItem, source: String, sourceId: String)

        // Reader page view that hosts the empty / error state
        fun getView(): BaseView?

        /** A failed page image is tapped to load again (ImageHolder). */
        fun onReload(position: Int)

        /** A page image failed on one host; reported with the chapter's failed pictures. */
        fun onImageError(chapterIndex: Int, error: JSONObject)

        /** The chapter end's share button. */
        fun onChapterShare(chapter: ModelChapterDetail)

        /** The comments row's "all comments" and publish buttons. */
        fun onChapterComments(chapter: ModelChapterDetail)

        /**
         * A chapter-end comment's like was tapped; false when the tap is not taken (a like of that
         * comment is still under way), and the row then stays as it is.
         */
        fun onCommentLike(comment: ModelComment): Boolean
    }

    /**
     * Epoch milliseconds. The chapter-end countdown shows only while this is later than both the
     * device clock and serverTime.
     */
    var subscribeDeadline: Long = 0
    /**
     * Compared with subscribeDeadline; a deadline not past this value gives the "to be continued"
     * text instead of a countdown.
     */
    var serverTime: Long = 0
    /**
     * Sets the selected state and label of the bottom subscribe button and, together with
     * isLocked, of the chapter-end panel button.
     */
    var subscribed = false
    /**
     * Holds the bindingAdapterPosition of the chapter-end row bound most recently.
     */
    var lastBindPosition = 0
    /**
     * One entry per adapter position; getItemViewType and every bind read from it by index.
     */
    val items = ArrayList<ReaderItem>()
    /**
     * Goes into analytics, the gift callback and the recommendation grid; in related-title
     * tracking a blank value is sent as "0".
     */
    var comicsId = ""
    var bookName = ""
    /**
     * Chooses the end-of-book title text and allows the chapter-end subscribe panel for chapters
     * flagged isEnd.
     */
    var isOngoing = false
    /**
     * Used here only in the chapter-end analytics parameters.
     */
    var isPaid = false
    var bookInfo: ModelBookInfo? = null
    var hasMore = false
    /**
     * Given to ErrorViewHelper on each empty-row bind and set true after it, so only the first
     * bind passes false.
     */
    var loadRequested = false
    /**
     * Set by setBook and passed to ErrorViewHelper when the empty row binds.
     */
    var isRefresh = false
    var refreshAnimation: RotateAnimation? = null
    /**
     * Hides the bottom subscribe button outside the panel. With subscribed, it switches the panel
     * button and text to their subscribed form.
     */
    var isLocked = false
    var listener: ReaderActionListener? = null
    /**
     * Switches the end-of-book grid between guess-you-like mode, with its Change button and tip,
     * and similar-titles mode.
     */
    var isGuessLike = false
    /**
     * A chapter whose id is a key here counts as present for hasChapter and isChapterUnlocked;
     * putChapter overwrites the entry for a repeated id.
     */
    val chapterDetails = ArrayMap<String, ModelChapterDetail>()
    /**
     * Fallback for isChapterUnlocked when a chapter has no usable id: the row position stands for
     * the chapter.
     */
    val unlockedPositions = ArrayList<Int>()
    /**
     * A chapter id with no entry binds an empty comment list.
     */
    val commentsMap = ArrayMap<String, List<ModelComment>>()
    /**
     * Passed to CommentViewHolder.bind as answered and keyed by chapterIndex. A chapter whose
     * index has no key here triggers onChapterShown on every bind of its comments row.
     */
    val commentExpanded = SparseBooleanArray()
    /**
     * Filled asynchronously by init. This same list object goes to every ImageHolder, so hosts
     * that arrive later reach holders already made.
     */
    val imgHosts = ArrayList<String>()
    /**
     * Shared by the inner lists of all comment rows, so comment item views are reused across
     * chapters.
     */
    val viewPool = RecyclerView.RecycledViewPool()
    /**
     * The end-of-book grid shows only when this list is non-empty.
     */
    val recommendList = ArrayList<ModelMachineRecommend>()

    /** The guess-you-like books shown at the book's end; a tapped one is replaced in place. */
    val discoverList = ArrayList<ModelMachineRecommend>()
    /**
     * The analytics source and id put into every EventLog here and handed to the sub-adapters.
     */
    var sourceFrom = ""
    var sourceId = ""
    /**
     * Passed with the recommendation data to RecommendAdapter.setData.
     */
    val recommendTags = ArrayList<String>()
    /**
     * Entries look like "2.8.61.1.<chapterId>". An entry stops a related banner from getting a log
     * again, so its exposure is recorded once per chapter across all holders.
     */
    private val relatedLoggedIds = ArrayList<String>()
    var sourceSection = ""

    /**
     * Runs when the adapter is built, on the app's main-dispatcher scope, so imgHosts may still be
     * empty when the first pages bind.
     */
    init {
        // Load the cached image hosts; a broken cache entry is dropped
        BaseApp.getInstance().launchInScope(Dispatchers.Main) {
            // Both a read error and a JSON parse error land in onFailure.
            runCatching {
                val hostCache = AppDatabase.db.cacheDao()
                    .getByKey("img_host")
                val hostJson = hostCache?.data
                if (hostJson != null) {
                    // The cached value must be a JSON array of strings; otherwise parsing throws
                    // and the entry is deleted.
                    val hosts = fromJson<List<String>>(hostJson)
                    imgHosts.addAll(hosts)
                }
            }.onFailure {
                // A cancelled scope is rethrown rather than treated as a broken cache, so
                // cancellation does not delete the entry.
                if (it is CancellationException) throw it
                it.printStackTrace()
                // A bad entry is removed, so the next launch starts without cached hosts instead
                // of failing again.
                AppDatabase.db.cacheDao()
                    .deleteByKey("img_host")
            }
        }
    }

    /**
     * The error code and tag that the empty row shows; showEmpty resets them to -100 and "".
     */
    var retryCode = -100
    var retryTag = ""

    companion object {
        /**
         * The type of a page-image row; prefetchImage only works on rows of this type.
         */
        const val VIEW_TYPE_READER = 4
    }

    /**
     * Replaces every row with a single type-2 row, the empty/error view. The error code, tag and
     * refresh flag are saved first so its bind can read them. The whole list changes, so a full
     * data-set notification is sent.
     */
    fun setBook(errCode: Int, errTag: String, isRefresh: Boolean) {
        retryCode = errCode
        retryTag = errTag
        this.isRefresh = isRefresh
        items.clear()
        items.add(ReaderItem(2))

        notifyDataSetChanged()
    }

    /** The empty view, where the list holds nothing. */
    fun showEmpty() {
        // Does nothing while any row exists, so it never wipes loaded chapters.
        if (items.isEmpty()) setBook(-100, "", false)
    }

    /**
     * An id counts as usable unless it is blank, "0" or "-1"; then presence in chapterDetails
     * decides. Otherwise the row position is checked: chapterId "0" at position 3 is unlocked only
     * if unlockedPositions holds 3.
     */
    fun isChapterUnlocked(position: Int, chapterId: String): Boolean {
        if (!chapterId.isBlank() && chapterId != "0" && chapterId != "-1") return chapterDetails.get(
            chapterId
        ) != null
        else return unlockedPositions.contains(position)
    }

    /**
     * Returns null for ids that were never put in or were removed by removeChapter.
     */
    fun getChapterDetail(chapterId: String) = chapterDetails.get(chapterId)
    /**
     * Returns null for a position outside the list, and the view-type and bind code relies on
     * that.
     */
    fun getItem(position: Int) = items.getOrNull(position)

    /**
     * Puts a chapter's rows into the list: above the chapters already there when atTop, else below
     * them. A chapter already in the list is replaced in place (after an unlock, its pages come).
     * Returns the position of the chapter's first row.
     */
    fun putChapter(detail: ModelChapterDetail, rows: List<ReaderItem>, atTop: Boolean): Int {
        // The empty or error row goes once a chapter arrives.
        if (items.size == 1 && items[0].type == 2) {
            // The placeholder's removal is notified before any insertion, so the positions
            // reported below start from an empty list.
            items.clear()
            notifyItemRemoved(0)
        }
        // The detail is stored before the rows go in, so binds triggered by the insert already
        // find it.
        chapterDetails[detail.chapterId] = detail
        // A chapter already present is swapped in place, and its new rows start at the old first
        // position.
        val old = items.indexOfFirst { it.chapterId == detail.chapterId }
        if (old >= 0) {
            // The rows are counted before removal. The range notice treats them as one contiguous
            // block from old, so a chapter's rows must sit together.
            val count = items.count { it.chapterId == detail.chapterId }
            items.removeAll { it.chapterId == detail.chapterId }
            notifyItemRangeRemoved(old, count)
            items.addAll(old, rows)
            notifyItemRangeInserted(old, rows.size)
            return old
        }
        // Chapters stay in reading order: above the first chapter with a higher index.
        val insertAt = if (atTop) 0 else {
            // Example: rows of chapters with index 3 and 5 are present and chapter 4 arrives, so
            // it goes in before the first row whose chapterIndex is above 4, the first row of
            // chapter 5. If no row has a higher index, the rows are appended.
            val next = items.indexOfFirst { it.chapterIndex > detail.index }
            if (next < 0) items.size else next
        }
        items.addAll(insertAt, rows)
        notifyItemRangeInserted(insertAt, rows.size)
        return insertAt
    }

    /** Rebinds the comments row of the chapter (its comments came, or a like was undone). */
    fun showComments(chapterId: String?) {
        // Type 6 is the comments row; only the first such row of the chapter is rebound.
        val position = items.indexOfFirst { it.type == 6 && it.chapterId == chapterId }
        if (position >= 0) notifyItemChanged(position)
    }

    /** A chapter is in the list when its id (or, without an id, its index) is. */
    fun hasChapter(index: Int, chapterId: String): Boolean =
        if (chapterId.isNotBlank() && chapterId != "0") {
            chapterDetails.containsKey(chapterId)
        } else {
            chapterDetails.values.any { it.index == index }
        }

    /**
     * Clamps the position into 1..size-2 to skip the head and tail rows. Example: with 10 rows,
     * position 0 reads row 1 and position 9 reads row 8.
     */
    fun getCurrentChapterDetail(position: Int): ModelChapterDetail? {
        val pos = if (position <= 0) 1 else position
        return getItem(if (pos >= items.size - 1) items.size - 2 else pos)?.chapterId?.let {
            getChapterDetail(it)
        }
    }

    /**
     * Turns the head row into type 0, the first-chapter banner, and rebinds it.
     */
    fun resetFirstItem() {
        if (items.size > 0) {
            getItem(0)?.type = 0
            notifyItemChanged(0)
        }
    }

    /**
     * Compares the chapter with the one whose rows start at position 1, just below the head. The
     * first check matches when the chapter's nextChapterId is that chapter's id and more than one
     * chapter is loaded. Then plain id equality decides when both ids are usable. Otherwise it is
     * true when the index is at most that row's chapterIndex (1 if missing) and more than one
     * chapter is loaded.
     */
    fun isNextChapter(chapter: ModelChapterDetail): Boolean {
        val nextId = getItem(1)?.chapterId ?: "0"
        if (nextId != "0" && chapter.nextChapterId != "0" && nextId == chapter.nextChapterId && chapterDetails.size > 1) {
            return true
        }
        if (nextId != "0" && chapter.chapterId != "0") {
            return nextId == chapter.chapterId
        }
        return chapter.chapterIndex <= (getItem(1)?.chapterIndex ?: 1) && chapterDetails.size > 1
    }

    // Warms the bitmap cache for a remote page image
    fun prefetchImage(position: Int) {
        // Skips the head and tail rows, non-page rows, blank URLs and URLs starting with "file".
        // Only remote pages are decoded into the bitmap cache ahead of binding, using the small
        // disk cache.
        if (position > 0 && position < items.size - 1) {
            if (getItem(position)?.type == VIEW_TYPE_READER) {
                val url = getItem(position)?.page?.src
                if (url != null && !url.isBlank() && !url.startsWith("file")) {
                    val builder = ImageRequestBuilder.newBuilderWithSource(Uri.parse(url))
                        .setShouldDecodePrefetches(true)
                        .setCacheChoice(ImageRequest.CacheChoice.SMALL)
                    ImagePipelineFactory.getInstance().imagePipeline.prefetchToBitmapCache(builder.build(), null)
                }
            }
        }
    }

    /**
     * Does nothing unless isChapterUnlocked says the chapter is present, and it clears both
     * lookups before touching rows.
     */
    fun removeChapter(position: Int, chapterId: String) {
        if (isChapterUnlocked(position, chapterId)) {
            chapterDetails.remove(chapterId)
            unlockedPositions.remove(position)
            // When the chapter is the top one (row 1), its rows are removed from position 1. The
            // head then becomes loader type 1 so an earlier chapter can be loaded in its place.
            if (getItem(1)?.chapterId == chapterId) {
                // The range size is row 1's itemCount, so that value must equal the number of rows
                // removeAll takes out.
                val imageCount = getItem(1)?.itemCount ?: 0
                items.removeAll { it.chapterId == chapterId }
                notifyItemRangeRemoved(1, imageCount)
                if (getItem(0)?.type != 1) {
                    getItem(0)?.type = 1
                    notifyItemChanged(0)
                }
            } else {
                // Otherwise the chapter is treated as the bottom one. Its size comes from the row
                // just before the tail, and the range ends just before the tail. Example: 12 rows
                // and itemCount 5 give startPos 6, covering rows 6..10.
                val imageCount = getItem(items.size - 2)?.itemCount ?: 0
                val startPos = items.size - imageCount - 1
                items.removeAll { it.chapterId == chapterId }
                notifyItemRangeRemoved(startPos, imageCount)
                // The tail becomes loader type 9 so a later chapter can be loaded again.
                if (getItem(items.size - 1)?.type != 9) {
                    getItem(items.size - 1)?.type = 9
                    notifyItemChanged(items.size - 1)
                }
            }
        }
    }

    /**
     * A position with no row reports type 2, the empty view.
     */
    override fun getItemViewType(position: Int): Int {
        return getItem(position)?.type ?: 2
    }

    override fun getItemCount(): Int = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        // Types map to layouts: 0 first-chapter head, 1 and 9 loaders, 2 empty/error, 4 page, 5
        // chapter end, 6 comments, 8 related titles, 10 end of book. Any other value gets a
        // chapter-title row.
        val holder = when (viewType) {
            0 -> {
                val view = inflater.inflate(R.layout.item_comics_reader_first_chapter, parent, false)
                FirstChapterViewHolder(view)
            }

            // The head loader (1) and tail loader (9) share one layout and holder.
            1, 9 -> {
                val view = inflater.inflate(R.layout.item_load_more, parent, false)
                LoadMoreViewHolder(view)
            }

            2 -> {
                EmptyDataViewHolder(
                    LayoutDataEmptyBinding.bind(
                        inflater.inflate(
                            R.layout.layout_data_empty,
                            parent,
                            false
                        )
                    )
                )
            }

            VIEW_TYPE_READER -> {
                val view = inflater.inflate(R.layout.item_comics_reader, parent, false)
                // The holder gets the live imgHosts list and the listener as they are at creation.
                ImageHolder(
                    ItemComicsReaderBinding.bind(view),
                    imgHosts,
                    listener
                )
            }

            5 -> {
                val view = inflater.inflate(R.layout.item_comics_reader_info, parent, false)
                SubscribeViewHolder(ItemComicsReaderInfoBinding.bind(view), listener)
            }

            6 -> {
                val view = inflater.inflate(R.layout.item_comics_reader_comment, parent, false)
                // All comment rows get the same pool so their inner lists share item views.
                CommentViewHolder(ItemComicsReaderCommentBinding.bind(view), viewPool, listener)
            }

            8 -> {
                val view = inflater.inflate(R.layout.item_comics_reader_recommend, parent, false)
                // relatedLoggedIds is the adapter's own list, so its later contents are what the
                // holder sees.
                RecommendItemViewHolder(view, listener, relatedLoggedIds)
            }

            10 -> {
                val view = inflater.inflate(R.layout.item_comics_reader_last_chapter, parent, false)
                // The end-of-book row whose grid is fed from recommendList.
                RecommendViewHolder(ItemComicsReaderLastChapterBinding.bind(view))
            }

            else -> {
                // Every type not matched above, including any future one, becomes a title row.
                val view = inflater.inflate(R.layout.item_comics_reader_title, parent, false)
                TitleViewHolder(ItemComicsReaderTitleBinding.bind(view))
            }
        }
        return holder
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is TitleViewHolder -> with(holder.binding) {
                // A row without a chapter name shows an empty title.
                tvTitle.setText(getItem(position)?.chapterName ?: "")
            }

            is RecommendViewHolder -> {
                val binding = holder.binding
                val tv_continue = binding.tvTitle
                val iv_refresh = binding.progress
                val tv_change = binding.tvChange
                val tv_guess_like_tip = binding.tvSubTitle
                val tv_hint = binding.tvGuess
                val rv_content = binding.rvRecommend
                // The heading depends only on isOngoing, and it is set even when the grid below is
                // hidden.
                tv_continue.setText(
                    if (isOngoing) R.string.seamless_read_ongoing else R.string.seamless_read_completed
                )
                val data = this@ComicsReaderAdapter.recommendList
                if (data.isNotEmpty()) {
                    tv_hint.visibility = View.VISIBLE
                    rv_content.visibility = View.VISIBLE
                    if (this@ComicsReaderAdapter.isGuessLike) {
                        tv_guess_like_tip.visibility = View.VISIBLE
                        tv_hint.text = holder.itemView.context.getString(R.string.other_also_like)
                        tv_guess_like_tip.text = holder.itemView.context.getString(
                            R.string.featured_guess_like_sub_title,
                            this@ComicsReaderAdapter.bookName
                        )
                        tv_change.visibility = View.VISIBLE
                        iv_refresh.visibility = View.VISIBLE
                        // Stops any spin left on the refresh icon from an earlier Change tap
                        // before it is wired again.
                        iv_refresh.clearAnimation()
                        ViewUtils.setClick(
                            ChangeRecommendClick(8, this, holder),
                            tv_change
                        )
                    } else {
                        tv_hint.text = holder.itemView.context.getString(R.string.reader_similar_manga)
                        tv_guess_like_tip.visibility = View.GONE
                        tv_change.visibility = View.GONE
                        iv_refresh.visibility = View.GONE
                    }
                    // The grid adapter is made once per holder. The isGuessLike value given here
                    // stays with it, and later binds only refresh its data through setData.
                    if (rv_content.adapter !is RecommendAdapter) {
                        rv_content.adapter =
                            RecommendAdapter(
                                holder.itemView.context,
                                listener,
                                this@ComicsReaderAdapter.isGuessLike
                            )
                    }
                    (rv_content.adapter as RecommendAdapter).setData(
                        this@ComicsReaderAdapter.comicsId,
                        data,
                        sourceFrom,
                        sourceId,
                        this@ComicsReaderAdapter.recommendTags
                    )
                } else {
                    // With no recommendations, every part except the heading is hidden.
                    tv_hint.visibility = View.GONE
                    rv_content.visibility = View.GONE
                    tv_guess_like_tip.visibility = View.GONE
                    tv_change.visibility = View.GONE
                    iv_refresh.visibility = View.GONE
                }
            }

            is ImageHolder -> {
                val itemData = getItem(position)
                if (itemData != null) {
                    // A page row must carry a page, and a null src loads as an empty string.
                    val pageUrl = itemData.page!!.src
                    holder.loadImage(itemData, pageUrl ?: "", 0)
                }
            }

            is SubscribeViewHolder -> {
                val itemData = getItem(position)
                if (itemData != null) {
                    // Recorded before the detail lookup, so it changes even when the chapter's
                    // detail is missing.
                    lastBindPosition = holder.bindingAdapterPosition
                    val chapterDetail =
                        chapterDetails[itemData.chapterId]
                    if (chapterDetail != null) {
                        val binding = holder.binding
                        // Shared by the share, bottom subscribe and gift logs below.
                        val eventParams = ComicUtils.buildAnalyticsParams(
                            comicsId, bookName, null, null, 0L, null,
                            !isOngoing,
                            isPaid, 0x3c
                        )
                        // The panel shows only for an ongoing book's chapter flagged isEnd; the
                        // bottom subscribe button is hidden while the panel is up.
                        if (isOngoing && chapterDetail.isEnd) {
                            val tvSubTitle = binding.tvSubTitle
                            val tvSubContent = binding.tvSubContent
                            val tvSubscribe = binding.btnSubscribe
                            binding.tvSubscribe.visibility = View.GONE
                            binding.clSubscribe.visibility = View.VISIBLE
                            // The panel button shows as subscribed only when the chapter is locked
                            // and the book is subscribed; the same pair picks the panel text
                            // below.
                            tvSubscribe.isSelected = isLocked && subscribed
                            if (tvSubscribe.isSelected) {
                                tvSubscribe.setText(R.string.subscribe_success)
                            } else {
                                tvSubscribe.setText(R.string.subscribe)
                            }
                            if (isLocked && subscribed) {
                                tvSubContent.text =
                                    AppContext.get().getString(R.string.reader_content2)
                            } else {
                                tvSubContent.text =
                                    AppContext.get().getString(R.string.reader_content1)
                            }
                            if (subscribeDeadline > System.currentTimeMillis()
                                && subscribeDeadline > serverTime
                            ) {
                                // The remaining time is measured against the device clock, not
                                // serverTime.
                                val remaining = subscribeDeadline - System.currentTimeMillis()
                                val remainingTime = DialogBuilder.splitDuration(remaining)
                                // Partial units round up. Reading days as the whole days in
                                // remaining, 2 days and 3 hours gives days 2, and the leftover
                                // adds 1, so 3 days shows. The hours branch works the same way,
                                // and under one hour shows 1 hour.
                                val tvTime = if (remainingTime.days > 0) {
                                    val value =
                                        remainingTime.days + if (remaining > remainingTime.days * 86400000L) 1 else 0
                                    AppContext.get().resources.getQuantityString(
                                        R.plurals.new_in_day,
                                        value,
                                        value
                                    )
                                } else if (remainingTime.hours > 0) {
                                    val value =
                                        remainingTime.hours + if (remaining > remainingTime.hours * 3600000L) 1 else 0
                                    AppContext.get().resources.getQuantityString(
                                        R.plurals.new_in_hour,
                                        value,
                                        value
                                    )
                                } else {
                                    AppContext.get().resources.getQuantityString(
                                        R.plurals.new_in_hour,
                                        1,
                                        1
                                    )
                                }
                                tvSubTitle.text = AppContext.get()
                                    .getString(R.string.reader_next_chapter_in, tvTime)
                            } else {
                                tvSubTitle.setText(R.string.reader_to_be_continued)
                            }
                            // Adds the panel button's subscribed state to the book id and name for
                            // its click log.
                            val eventExtra = "p14=$comicsId|||p16=$bookName" +
                                "|||p577=" + (if (tvSubscribe.isSelected) "subscribed" else "not-subscribed")
                            tvSubscribe.log =
                                EventLog(2, "2.8.82", sourceFrom, sourceId, et = eventExtra)
                            ViewUtils.setClick(
                                { holder.listener?.onChapterSubscribe(chapterDetail) },
                                tvSubscribe
                            )
                        } else {
                            // Without the panel, the bottom subscribe button shows only for
                            // unlocked chapters.
                            if (isLocked) {
                                binding.tvSubscribe.visibility = View.GONE
                            } else {
                                binding.tvSubscribe.visibility = View.VISIBLE
                            }
                            binding.clSubscribe.visibility = View.GONE
                        }
                        // The bottom subscribe button shows whether the book is on the shelf.
                        binding.tvSubscribe.isSelected = subscribed
                        binding.tvSubscribe.setText(if (subscribed) R.string.subscribed else R.string.subscribe)
                        val tvShare = binding.tvShare
                        val tvGift = binding.tvGift
                        val tvBottomSubscribe = binding.tvSubscribe
                        // Each button gets its own log code but shares eventParams; the clicks go
                        // to the listener the holder was built with.
                        tvShare.log =
                            EventLog(3, "2.8.71", sourceFrom, sourceId, et = eventParams)
                        ViewUtils.setClick(
                            { holder.listener?.onChapterShare(chapterDetail) },
                            binding.tvShare
                        )
                        tvBottomSubscribe.log =
                            EventLog(3, "2.8.72", sourceFrom, sourceId, et = eventParams)
                        ViewUtils.setClick(
                            { holder.listener?.onChapterSubscribe(chapterDetail) },
                            tvBottomSubscribe
                        )
                        tvGift.log =
                            EventLog(3, "2.8.73", sourceFrom, sourceId, et = eventParams)
                        // The gift callback passes the book id from comicsId and the row's chapter
                        // id.
                        ViewUtils.setClick(
                            { holder.listener?.onGiftClick(comicsId, chapterDetail.chapterId) },
                            tvGift
                        )
                    }
                }
            }

            is CommentViewHolder -> {
                val itemData = getItem(position)
                if (itemData != null) {
                    val chapter =
                        chapterDetails[itemData.chapterId]
                    if (chapter != null) {
                        // The list taken from commentsMap is the one the inner adapter holds, so a
                        // like changes the same comment objects.
                        val comments =
                            commentsMap[itemData.chapterId] ?: ArrayList()
                        // The last argument is true when the next row is the end-of-book row (type
                        // 10).
                        holder.bind(
                            chapter, comments, commentExpanded,
                            (getItem(position + 1)?.type == 10)
                        )
                    }
                }
            }

            is RecommendItemViewHolder -> {
                val itemData = getItem(position)
                if (itemData != null) {
                    // The related block comes from the chapter's detail; a missing detail or
                    // related entry leaves the holder as it was.
                    val chapter = itemData.chapterId
                    val chapterDetail =
                        chapterDetails[chapter]
                    if (chapterDetail != null) {
                        val relatedComic = chapterDetail.related
                        if (relatedComic != null) {
                            val ivContent = holder.ivCover
                            val index = comicsId
                            // The chapter name goes into tracking as p419, with "0" when it is
                            // missing.
                            val num = itemData.chapterName ?: "0"
                            val source = this@ComicsReaderAdapter.sourceFrom
                            val sourceId = this@ComicsReaderAdapter.sourceId
                            val loggedIds = holder.loggedIds
                            val vTitle = holder.vTitle
                            val rv_content = holder.rvRelated
                            // Any type other than 1 shows only the first related entry as a
                            // banner; type 1 shows the whole list.
                            if (relatedComic.type != 1) {
                                // A blank book id goes into tracking as "0".
                                val comicsIdTrack = if (index.isBlank()) "0" else index
                                val redirectType = relatedComic.list?.get(0)?.type
                                    ?: 0
                                val linkType = relatedComic.list?.get(0)?.name ?: ""
                                val link = relatedComic.list?.get(0)?.linkContent ?: ""
                                val eventParams = "${
                                    ChannelLogBuilder.build(
                                        redirectType,
                                        linkType,
                                        link, null
                                    )
                                }|||p372=$comicsIdTrack|||p417=$chapter|||p419=$num"
                                vTitle.visibility = View.GONE
                                rv_content.visibility = View.GONE
                                ivContent.visibility = View.VISIBLE
                                // The banner image is requested at the screen width less 32dp.
                                ImageLoader.loadImage(
                                    ivContent,
                                    relatedComic.list?.get(0)?.cover,
                                    DensityUtils.getScreenWidth(
                                        ivContent.context
                                    )
                                            - DensityUtils.dp2px(
                                        ivContent.context,
                                        32f
                                    ),
                                    3f
                                )
                                ViewUtils.setClick({
                                    relatedComic.list?.get(0)?.let { holder.listener?.onRelatedClick(it, "2.8.61.1", eventParams) }
                                }, ivContent)
                                // Once the banner's exposure is logged, its key is recorded. A
                                // later bind of the same chapter then sets no log, so the exposure
                                // counts once.
                                ivContent.setEventLoged { loggedIds.add("2.8.61.1.$chapter") }
                                if (loggedIds.contains("2.8.61.1.$chapter")) {
                                    ivContent.setLog(null)
                                } else {
                                    ivContent.setLog(
                                        EventLog(3, "2.8.61.1", source, sourceId, et = eventParams)
                                    )
                                }
                            } else {
                                vTitle.visibility = View.VISIBLE
                                rv_content.visibility = View.VISIBLE
                                ivContent.visibility = View.GONE
                                // The related-list adapter is made once per holder and refreshed
                                // with setData on each bind.
                                if (rv_content.adapter !is ComicsRelatedAdapter) {
                                    rv_content.adapter =
                                        ComicsRelatedAdapter(
                                            rv_content.context,
                                            holder.listener
                                        )
                                }
                                val relatedData = relatedComic.list
                                if (relatedData != null) {
                                    (rv_content.adapter as ComicsRelatedAdapter).setData(
                                        index, chapter, num, relatedData, source, sourceId, loggedIds
                                    )
                                } else {
                                    (rv_content.adapter as ComicsRelatedAdapter).apply {
                                        clear()
                                    }
                                }
                            }
                        }
                    }
                }
            }

            is LoadMoreViewHolder -> {
                // The loader text reflects the network state at bind time only.
                if (NetworkUtils.isNetworkAvailable()) {
                    holder.tvName.setText(R.string.loading)
                } else {
                    holder.tvName.setText(R.string.error_no_network)
                }
            }

            is EmptyDataViewHolder -> {
                // Nothing is drawn when the listener or its view is missing, but loadRequested is
                // still set.
                listener?.getView()?.let {
                    ErrorViewHelper.showErrorView(
                        it.activity,
                        holder.binding,
                        retryCode,
                        retryTag,
                        isRefresh,
                        loadRequested
                    )
                }
                // Every later empty-row bind passes true to ErrorViewHelper.
                loadRequested = true
            }
        }
    }

    class TitleViewHolder(val binding: ItemComicsReaderTitleBinding) :
        RecyclerView.ViewHolder(binding.root)

    /** The head row of the first chapter (type 0). */
    class FirstChapterViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    /** A chapter's end: subscribe, share and gift (type 5). */
    class SubscribeViewHolder(val binding: ItemComicsReaderInfoBinding, val listener: ReaderActionListener?) :
        RecyclerView.ViewHolder(binding.root)

    /** Related titles under a chapter (type 8): one banner, or a list for type 1. */
    class RecommendItemViewHolder(view: View, val listener: ReaderActionListener?, val loggedIds: MutableList<String>) :
        RecyclerView.ViewHolder(view) {
        val ivCover: EventSimpleDraweeView = view.findViewById(R.id.iv_recommend_banner)!!
        val vTitle: View = view.findViewById(R.id.v_recommend_book)!!
        /**
         * The inner list of related titles scrolls vertically.
         */
        val rvRelated: RecyclerView = view.findViewById<RecyclerView>(R.id.rv_comments)!!.apply {
            layoutManager = LinearLayoutManager(view.context)
        }
    }

    /**
     * A chapter's comments at its end (type 6): the count, the comments with their like buttons,
     * and the buttons to all comments. The rows share one view pool.
     */
    class CommentViewHolder(
        val binding: ItemComicsReaderCommentBinding,
        viewPool: RecyclerView.RecycledViewPool,
        val listener: ReaderActionListener?
    ) : RecyclerView.ViewHolder(binding.root) {
        /**
         * The shared pool means inner comment views move between chapters' lists.
         */
        init {
            binding.rvComments.layoutManager = LinearLayoutManager(binding.root.context)
            binding.rvComments.setRecycledViewPool(viewPool)
        }

        /** The comments are asked for (onChapterShown) until the chapter's answer is in [answered]. */
        fun bind(chapter: ModelChapterDetail, comments: List<ModelComment>, answered: SparseBooleanArray, beforeBookEnd: Boolean) {
            // A missing count shows as 0 and hides the bottom link.
            val count = chapter.commentCount ?: 0L
            binding.tvTitle.text = AppContext.get().getString(R.string.comments_count, count.toString())
            // The comments show inline, so only the bottom link remains, and only when there is more to open.
            binding.tvAllCommentLeft.visibility = View.GONE
            binding.tvAllCommentBottom.visibility = if (count > 0) View.VISIBLE else View.GONE
            // All three buttons open the same chapter comments, including the left link that was
            // hidden above.
            binding.tvAllCommentBottom.click { listener?.onChapterComments(chapter) }
            binding.tvAllCommentLeft.click { listener?.onChapterComments(chapter) }
            binding.tvPublish.click { listener?.onChapterComments(chapter) }
            // The check is by chapterIndex, so the request repeats on each bind until that index
            // is a key in answered.
            if (answered.indexOfKey(chapter.chapterIndex) < 0) listener?.onChapterShown(chapter)
            // A new inner adapter is set on every bind, so the list is rebuilt from the given
            // comments each time.
            binding.rvComments.adapter = ChapterCommentsAdapter(comments, listener)
        }
    }

    /** A chapter's comments at its end: who wrote what, and the like button with the count. */
    class ChapterCommentsAdapter(
        private val comments: List<ModelComment>,
        private val listener: ReaderActionListener?
    ) : RecyclerView.Adapter<ChapterCommentsAdapter.Holder>() {

        class Holder(val binding: ItemComicsReaderCommentDetailBinding) : RecyclerView.ViewHolder(binding.root)

        /**
         * An empty list shows no rows; the heading and buttons stay.
         */
        override fun getItemCount(): Int = comments.size

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
            Holder(ItemComicsReaderCommentDetailBinding.inflate(LayoutInflater.from(parent.context), parent, false))

        override fun onBindViewHolder(holder: Holder, position: Int) {
            val comment = comments[position]
            val binding = holder.binding
            // A missing avatar URL loads as an empty string.
            ImageLoader.loadImage(binding.ivAvatar, comment.userCover ?: "")
            binding.tvName.text = comment.userNickName
            binding.tvComment.text = comment.content
            binding.tvPraise.isSelected = comment.isLike
            binding.tvPraise.text = NumberFormatter.formatCount(comment.hotCount)
            // Each bind sets the click again, so the handler always works on the comment now shown
            // in this row.
            binding.tvPraise.click {
                // Offline taps only toast; the like state and count change once the tap is taken.
                if (!NetworkUtils.isNetworkAvailable()) {
                    ToastUtils.show(R.string.error_no_network)
                } else if (listener?.onCommentLike(comment) == true) {
                    // The model is changed only after the listener takes the tap. Example:
                    // hotCount 10, not liked, becomes liked with 11; a second accepted tap brings
                    // it back to 10.
                    comment.isLike = !comment.isLike
                    comment.hotCount += if (comment.isLike) 1 else -1
                    binding.tvPraise.isSelected = comment.isLike
                    binding.tvPraise.text = NumberFormatter.formatCount(comment.hotCount)
                }
            }
        }
    }

    class LoadMoreViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * The text of both loader rows, set on each bind from the network state.
         */
        val tvName: TextView = itemView.findViewById(R.id.tv_name)!!
    }

    class RecommendViewHolder(val binding: ItemComicsReaderLastChapterBinding) :
        RecyclerView.ViewHolder(binding.root) {
        init {
            // The end-of-book recommendations are laid out in three columns.
            binding.rvRecommend.layoutManager =
                GridLayoutManager(itemView.context, 3)
        }
    }

    /**
     * The layout is filled by ErrorViewHelper with the saved retry code and tag.
     */
    class EmptyDataViewHolder(val binding: LayoutDataEmptyBinding) :
        RecyclerView.ViewHolder(binding.root)

}
