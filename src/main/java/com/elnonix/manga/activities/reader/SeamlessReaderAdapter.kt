/*
 * Feeds a RecyclerView with a continuous reading list in which the rows of several chapters sit
 * between a first row and a last row, and each row's viewType chooses its holder class. Chapters
 * are added before the last row or at the top as they load and are kept in loadedChapters by
 * chapterIndex. Every bind looks its chapter up there, so the chapter's Chapter object sets how
 * its rows draw. Comment previews, the recommendation list, a countdown value and one native ad
 * are held here and reach holders through full binds or string payloads. On a load failure the
 * list collapses to a single viewType 2 row.
 */
package com.elnonix.manga.activities.reader

import android.content.Context
import android.net.Uri
import android.util.SparseArray
import android.util.SparseBooleanArray
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.TextView
import androidx.collection.ArrayMap
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.manga.common.ads.nativead.AdapterHelper
import unnamed.AppSettings
import ua.GsonHolder
import app.lib.core.base.util.AdLog
import app.lib.core.data.db.BookmarkStore
import app.manga.common.image.loader.ImageLoaderProvider
import app.manga.common.model.RecommendManga
import com.elnonix.manga.model.comment.ModelComment as Comment
import app.manga.common.model.reader.Chapter
import app.manga.common.model.reader.ReaderCommentInfo
import app.manga.common.model.reader.ReaderItem
import app.manga.common.model.reader.TopicModel
import com.facebook.drawee.backends.pipeline.Fresco
import com.facebook.imagepipeline.request.ImageRequest
import com.facebook.imagepipeline.request.ImageRequestBuilder
import com.flurry.android.FlurryAgent
import com.mopub.nativeads.NativeAd
import com.tapjoy.android.R
import com.elnonix.manga.libbase.util.NetworkUtils
import com.elnonix.manga.libbase.view.EmptyViewHolder
import org.json.JSONObject

class SeamlessReaderAdapter(
    context: Context
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    private val layoutInflater: LayoutInflater = LayoutInflater.from(context)
    /**
     * Rows in display order. Position 0 and the last position are the top and bottom rows, and
     * each chapter's rows lie between them; getChapter, preload and the insert and remove methods
     * rely on this layout.
     */
    private val data = ArrayList<ReaderItem>()

    private var mangaId = ""
    private var isSubscribe = false
    /**
     * Chooses between the two title strings on the last-chapter row; clear(true) resets it.
     */
    private var state = false
    private var topicModel: TopicModel? = null
    /**
     * Set in setBookInfo and pushed to the comment row by the updateTopicUnread payload;
     * clearTopicUnread zeroes it without redrawing.
     */
    var topicUnReadCount = 0L
    /**
     * Chapters keyed by chapterIndex; contains, isPrevious, isNext and isInit only test for a key
     * being present here.
     */
    private val loadedChapters = SparseArray<Chapter>()
    /**
     * At most two preview comments per chapterIndex, kept that way by addNewComment.
     */
    private val loadedComments = SparseArray<MutableList<Comment>>()
    /**
     * Per-chapter load outcome, handed whole to every comment row; removeCommentLoadState deletes
     * one key.
     */
    private val commentLoadResult = SparseBooleanArray()
    /**
     * Holders receive this value when they are created, so setOnChapterClickListener must run
     * before the first rows are created for those holders to get it.
     */
    private var onChapterClickListener: OnChapterClickListener? = null
    /**
     * Filled once in init and given as the same list instance to every ImageHolder.
     */
    private val imgHostList = arrayListOf<String>()
    /**
     * One pool passed to every SeamlessCommentHolder, so they share the same recycled views.
     */
    private val sharePool = RecyclerView.RecycledViewPool()
    private val recommendList =
        ArrayList<RecommendManga>()
    /**
     * hasShareTaskShowed is set when the share_task payload reaches an info row, and
     * hasShareTaskClicked is set by shareClicked. Both flags go to InfoHolder on full binds.
     */
    var hasShareTaskShowed = false
    var hasShareTaskClicked = false

    /**
     * errorCode and errorMsg are overwritten by loadFailed and handed to onInitFailed when the
     * failure row binds.
     */
    private var errorCode = -100
    private var errorMsg: String = ""
    /**
     * False on the first bind of a failure row and true on every later bind, because that bind
     * sets it after calling onInitFailed.
     */
    var isFailedOneMore = false
    var shouldCheckNetwork = false

    /**
     * Read once at construction, so changing the setting later does not affect this adapter.
     */
    private val isAdShow = AppSettings.isReaderAdShow
    /**
     * The single ad that all ad rows share; its showCount limits how many binds it gets.
     */
    private var loadedAd: AdItem? = null
    val adapterHelper = AdapterHelper(p.a.a.a.a.a.c.r0())
    /**
     * In-memory copy: updateNextShowReaderAdTime changes only this field, and shouldLoadAd
     * compares it with the current clock.
     */
    private var nextShowReaderAdTime = AppSettings.nextShowReaderAdTime

    init {
        try {
            // Parses the img_host config as a JSON list of strings. If parsing throws, nothing has
            // been added yet, so imgHostList stays empty and the stored config is reset through
            // BookmarkStore.
            BookmarkStore.findConfig("img_host")?.value?.let {
                imgHostList.addAll(GsonHolder.gson.fromJson<List<String>>(it, StringListTypeToken().type))
            }
        } catch (e: Exception) {
            e.printStackTrace()
            BookmarkStore.resetConfig("img_host", true)
        }
    }

    /**
     * Drops the first row and reports the removal; addPreviousChapter then inserts its new rows at
     * position 0.
     */
    private fun removeTop() {
        data.removeAt(0)
        notifyItemRemoved(0)
    }

    /**
     * Latest countdown from taskTimerTick. It is stored only and reaches info rows on attach, on a
     * full bind or through the online_task payload.
     */
    private var taskMillisUntilFinished = 0L

    /**
     * Positions outside the list fall back to viewType 2, the failure row.
     */
    override fun getItemViewType(position: Int): Int {
        return if (getItem(position) != null) {
            getItem(position)!!.viewType
        } else 2
    }

    /**
     * Types 1 and 8 inflate the same layout, but only 8 becomes a BottomHolder, whose label is set
     * on bind. Any type not listed, such as 3, gets a TitleHolder.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            0 -> EmptyViewHolder(
                layoutInflater.inflate(
                    2131493231,
                    parent,
                    false
                )
            )
            1 -> EmptyViewHolder(
                layoutInflater.inflate(
                    2131493164,
                    parent,
                    false
                )
            )
            4 -> ImageHolder(
                layoutInflater.inflate(2131493224, parent, false),
                ImageLoaderProvider.readerImageLoader,
                imgHostList,
                onChapterClickListener
            )
            5 -> ReaderRelatedHolder(
                layoutInflater.inflate(
                2131493234,
                parent,
                false
            ), onChapterClickListener
            )
            6 -> InfoHolder(
                layoutInflater.inflate(
                2131493232,
                parent,
                false
            ), onChapterClickListener
            )
            7 -> SeamlessCommentHolder(
                layoutInflater.inflate(
                2131493228,
                parent,
                false
            ), sharePool, onChapterClickListener
            )
            8 -> BottomHolder(layoutInflater.inflate(2131493164, parent, false))
            9 -> LastChapterHolder(
                layoutInflater.inflate(
                2131493233,
                parent,
                false
            )
            )
            2 -> InitFailedHolder(layoutInflater.inflate(2131493293, parent, false), onChapterClickListener)
            10 -> ReaderAdHolder(
                layoutInflater.inflate(
                    2131493222,
                    parent,
                    false
                ), onChapterClickListener, adapterHelper
            )
            else -> TitleHolder(
                layoutInflater.inflate(
                    2131493235,
                    parent,
                    false
                )
            )
        }
    }

    override fun onViewDetachedFromWindow(holder: RecyclerView.ViewHolder) {
        // A detached info row gets updateOnlineTask(1) instead of the countdown;
        // onViewAttachedToWindow passes the current value back.
        if (holder is InfoHolder) {
            holder.updateOnlineTask(1)
        }
        super.onViewDetachedFromWindow(holder)
    }

    override fun onViewRecycled(holder: RecyclerView.ViewHolder) {
        // Ad rows give up their ad when recycled; a later bind may attach the shared ad again.
        if (holder is ReaderAdHolder) {
            holder.releaseAd()
        }
        super.onViewRecycled(holder)
    }

    override fun onViewAttachedToWindow(holder: RecyclerView.ViewHolder) {
        super.onViewAttachedToWindow(holder)
        if (holder is InfoHolder) {
            holder.updateOnlineTask(taskMillisUntilFinished)
        }
    }

    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int,
        payloads: MutableList<Any>
    ) {
        // Only the first payload is read. Each known token updates one holder type in place and
        // returns. A different holder type or an unknown token goes to super, which falls back to
        // the full bind.
        if (payloads.isNotEmpty()) {
            val info = payloads[0].toString()
            when (info) {
                "online_task" -> {
                    if (holder is InfoHolder) {
                        holder.updateOnlineTask(taskMillisUntilFinished)
                    } else {
                        super.onBindViewHolder(holder, position, payloads)
                    }
                    return
                }
                "share_task" -> {
                    if (holder is InfoHolder) {
                        // Recorded here, so later full binds also pass hasShareTaskShowed as true.
                        hasShareTaskShowed = true
                        holder.updateShareTask(!hasShareTaskClicked, true)
                    } else {
                        super.onBindViewHolder(holder, position, payloads)
                    }
                    return
                }
                "updateTopicUnread" -> {
                    if (holder is SeamlessCommentHolder) {
                        holder.updateTopicUnreadCount(topicUnReadCount)
                    } else {
                        super.onBindViewHolder(holder, position, payloads)
                    }
                    return
                }
            }
        }
        super.onBindViewHolder(holder, position, payloads)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is TitleHolder -> {
                holder.tvTitle.text = getItem(position)?.title ?: ""
            }
            is LastChapterHolder -> {
                // state picks between the two title strings.
                holder.tvTitle.setText(if (state) 2131821541 else 2131821540)
                if (recommendList.isEmpty()) {
                    holder.tvRecommendTitle.visibility = View.GONE
                    holder.rvRecommend.visibility = View.GONE
                } else {
                    holder.tvRecommendTitle.visibility = View.VISIBLE
                    holder.rvRecommend.visibility = View.VISIBLE
                    // The inner adapter is created once per holder; later binds only give it new
                    // data.
                    if (holder.rvRecommend.adapter !is SeamlessRecommendAdapter) {
                        holder.rvRecommend.adapter =
                            SeamlessRecommendAdapter(holder.itemView.context, onChapterClickListener)
                    }
                    (holder.rvRecommend.adapter as SeamlessRecommendAdapter).setData(
                        recommendList
                    )
                }
            }
            is ImageHolder -> {
                getItem(position)?.let {
                    val type = loadedChapters[it.chapterIndex].type
                    holder.bindValue(it, position, type, 0, it.imageSource!!.src ?: "")
                }
            }
            is InfoHolder -> {
                getItem(position)?.let {
                    holder.bindValue(
                        mangaId,
                        isSubscribe,
                        loadedChapters[it.chapterIndex],
                        getItem(position + 2)?.viewType == 9,
                        taskMillisUntilFinished,
                        hasShareTaskShowed,
                        hasShareTaskClicked
                    )
                }
            }
            is SeamlessCommentHolder -> {
                getItem(position)?.let {
                    holder.bindValue(
                        mangaId,
                        loadedChapters[it.chapterIndex],
                        loadedComments[it.chapterIndex] ?: ArrayList(),
                        commentLoadResult,
                        getItem(position + 1)?.viewType == 9,
                        topicModel,
                        topicUnReadCount
                    )
                }
            }
            is ReaderRelatedHolder -> {
                getItem(position)?.let {
                    loadedChapters[it.chapterIndex]?.related?.let { relate ->
                        holder.bindValue(relate)
                    }
                }
            }
            is ReaderAdHolder -> {
                val item = getItem(position)
                // Binds only when the item is not hidden, the ad has been bound at most once and
                // shouldLoadAd passes. Each bind raises showCount (0 to 1, then 1 to 2), so one ad
                // fills at most two binds. With no ad loaded, the elvis gives 2 and the row
                // releases instead.
                if (item != null && !item.adHidden
                    && (loadedAd?.showCount ?: 2) <= 1 && shouldLoadAd(loadedChapters[item.chapterIndex])
                ) {
                    loadedAd?.let {
                        it.showCount++
                    }
                    holder.bindView(loadedAd, item)
                } else if (item != null) {
                    holder.releaseAd()
                }
            }
            is BottomHolder -> {
                // The label reflects connectivity only at bind time.
                if (NetworkUtils.isConnected()) {
                    holder.tvName.setText(R.string.loading)
                } else {
                    holder.tvName.setText(2131820896)
                }
            }
            is InitFailedHolder -> {
                // Runs on every bind of the failure row; the flag is set afterwards, so only the
                // first call passes false.
                onChapterClickListener?.onInitFailed(holder.itemView, errorCode, errorMsg, shouldCheckNetwork, isFailedOneMore)
                isFailedOneMore = true
            }
        }
    }

    override fun getItemCount(): Int {
        return data.size
    }

    fun getItem(position: Int): ReaderItem? {
        // Returns null outside the list rather than throwing.
        return if (position in 0 until itemCount) {
            data[position]
        } else null
    }

    /**
     * An already loaded chapter is treated as the tail chapter just above the bottom row, whose
     * row count comes from the row at itemCount-2. Example: 12 rows, tail chapter 5 rows at 6..10,
     * new data 8 rows. removeStart is 12-5-1=6, the new rows go in at 6, rows 6..10 are reported
     * changed and 3 rows at 11 inserted. Otherwise the new rows are inserted before the bottom
     * row.
     */
    fun addNextChapter(newData: List<ReaderItem>, chapter: Chapter) {
        if (contains(chapter.chapterIndex)) {
            val replaceCount = getItem(itemCount - 2)?.itemCount ?: 0
            val removeStart = itemCount - replaceCount - 1
            this.data.removeAll { it.chapterIndex == chapter.chapterIndex }
            this.data.addAll(this.data.size - 1, newData)
            notifyItemRangeInserted(removeStart + replaceCount, newData.size - replaceCount)
            notifyItemRangeChanged(removeStart, replaceCount)
            loadedChapters.put(chapter.chapterIndex, chapter)
        } else {
            val insertStart = itemCount - 1
            this.data.addAll(insertStart, newData)
            notifyItemRangeInserted(insertStart, newData.size)
            loadedChapters.put(chapter.chapterIndex, chapter)
        }
    }

    fun addPreviousChapter(newData: List<ReaderItem>, chapter: Chapter) {
        // The old top row is removed and reported first; newData then starts at position 0.
        removeTop()
        if (contains(chapter.chapterIndex)) {
            // After removeTop, row 1 holds the row count of the head chapter being replaced. With
            // 5 old rows and 8 new ones, 3 rows at 0 are reported inserted and rows 3..7 changed.
            val replaceCount = getItem(1)?.itemCount ?: 0
            this.data.removeAll { it.chapterIndex == chapter.chapterIndex }
            this.data.addAll(0, newData)
            notifyItemRangeInserted(0, newData.size - replaceCount)
            notifyItemRangeChanged(newData.size - replaceCount, replaceCount)
            loadedChapters.put(chapter.chapterIndex, chapter)
        } else {
            this.data.addAll(0, newData)
            notifyItemRangeInserted(0, newData.size)
            loadedChapters.put(chapter.chapterIndex, chapter)
        }
    }

    /**
     * True until any chapter is registered, and again after clear.
     */
    fun isInit() = loadedChapters.size() == 0

    /**
     * False when no ad is loaded, because the elvis yields 2.
     */
    fun isAdEnough() = (loadedAd?.showCount ?: 2) < 2

    fun shouldPay(chapterIndex: Int) = loadedChapters[chapterIndex]?.isPayRequired() ?: false

    fun shouldShowPlusBeforeHand(chapterIndex: Int) = loadedChapters[chapterIndex]?.isPlusBeforeHand() ?: false

    /**
     * Marks the first row as viewType 0 and redraws it; it returns nothing.
     */
    fun isFirstChapter() {
        if (itemCount > 0) {
            getItem(0)?.viewType = 0
            notifyItemChanged(0)
        }
    }

    /**
     * Marks the last row as viewType 9 and refreshes the last three rows. This makes the info and
     * comment rows, which look at position+2 and position+1 for viewType 9, bind again.
     */
    fun isLastChapter() {
        getItem(itemCount - 1)?.viewType = 9
        notifyItemRangeChanged(itemCount - 3, 3)
    }

    /**
     * True when the chapter before this index is not loaded yet; isNext does the same for the
     * chapter after.
     */
    fun isPrevious(chapterIndex: Int) = !contains(chapterIndex - 1)

    fun isNext(chapterIndex: Int) = !contains(chapterIndex + 1)

    fun addComment(chapterIndex: Int, comments: MutableList<Comment>) {
        loadedComments.put(chapterIndex, comments)
    }

    fun addNewComment(chapterIndex: Int, comments: MutableList<Comment>) {
        // The chapter's comment count grows by every new comment, even those kept out of the
        // two-item preview.
        loadedChapters[chapterIndex]?.commentCount =
            (loadedChapters[chapterIndex]?.commentCount ?: 0) + comments.size
        if (loadedComments[chapterIndex] == null) {
            // With no preview yet, only the first two are kept: five new comments store two.
            if (comments.size > 2) {
                addComment(chapterIndex, comments.subList(0, 2))
            } else {
                addComment(chapterIndex, comments)
            }
        } else {
            // Free preview slots: 1 when one comment is cached, 0 when two are.
            val count = 2 - loadedComments[chapterIndex].size
            // 新增评论超过预览条数
            if (comments.size > 1) {
                loadedComments[chapterIndex].apply {
                    clear()
                    addAll(0, comments.subList(0, 2))
                }
            } else if (count > 0) {
                // 新增评论列表有空余
                if (comments.size > count) {
                    // One cached [a] plus new [c] leaves the list as [c, a].
                    loadedComments[chapterIndex].addAll(0, comments.subList(0, count))
                } else {
                    loadedComments[chapterIndex].addAll(0, comments)
                }
            } else {
                // 新增评论列表已满
                loadedComments[chapterIndex].run {
                    // The last, oldest preview is dropped before the new one goes first: [a, b]
                    // plus [c] gives [c, a].
                    remove(get(size - 1))
                    addAll(0, comments)
                }
            }
        }
    }

    fun commentResult(chapterIndex: Int, result: Boolean) {
        commentLoadResult.put(chapterIndex, result)
    }

    fun removeCommentLoadState(chapterIndex: Int) {
        commentLoadResult.delete(chapterIndex)
    }

    fun removeChapter(chapterIndex: Int) {
        // The chapter is unregistered before its rows go, so contains is false afterwards.
        if (!contains(chapterIndex)) {
            return
        }
        loadedChapters.remove(chapterIndex)
        // A chapter that owns row 1 is removed from the head. Otherwise it is treated as the tail
        // chapter above the bottom row, counted from the row at itemCount-2 as in addNextChapter.
        if (getItem(1)?.chapterIndex == chapterIndex) {
            val removeCount = getItem(1)?.itemCount ?: 0
            this.data.removeAll { it.chapterIndex == chapterIndex }
            notifyItemRangeRemoved(1, removeCount)
        } else {
            val removeCount = getItem(itemCount - 2)?.itemCount ?: 0
            val removeStart = itemCount - removeCount - 1
            this.data.removeAll { it.chapterIndex == chapterIndex }
            notifyItemRangeRemoved(removeStart, removeCount)
        }
    }

    fun contains(chapterIndex: Int) = loadedChapters[chapterIndex] != null

    /**
     * With clearId false, mangaId, subscription and state are kept. topicModel and
     * topicUnReadCount are left as they are either way.
     */
    fun clear(clearId: Boolean = true) {
        data.clear()
        loadedChapters.clear()
        commentLoadResult.clear()
        loadedComments.clear()
        recommendList.clear()
        if (clearId) {
            mangaId = ""
            isSubscribe = false
            state = false
        }
        notifyDataSetChanged()
    }

    fun clearTopicUnread() {
        // Only zeroes the value; the comment row updates on a later updateTopicUnread payload or
        // full bind.
        if (topicUnReadCount <= 0) return
        topicUnReadCount = 0
    }

    fun getChapterByIndex(chapterIndex: Int) = loadedChapters[chapterIndex]

    /**
     * Clamps the position to the rows between the top and bottom rows. With 10 rows, position 0
     * reads row 1 and position 9 reads row 8.
     */
    fun getChapter(position: Int): Chapter? {
        val temp = if (position <= 0) 1 else position
        val index = if (temp >= itemCount - 1) itemCount - 2 else temp
        return getItem(index)?.run {
            getChapterByIndex(chapterIndex)
        }
    }

    /**
     * Returns the adapter's own SparseArray, so changes made through it affect this adapter.
     */
    internal fun getLoadedChapters() = loadedChapters

    fun loadedChapterSize() = loadedChapters.size()

    fun setBookInfo(
        mangaId: String,
        isSubscribe: Boolean,
        state: Boolean,
        topicModel: TopicModel?
    ) {
        this.mangaId = mangaId
        this.isSubscribe = isSubscribe
        this.state = state
        this.topicModel = topicModel
        val readCount = BookmarkStore.getReadPostCount(mangaId)
        // Unread equals posts minus read posts, floored at 0: 10 posts with 4 read gives 6, with
        // 12 read gives 0. Without topicModel the result is 0.
        topicUnReadCount = (topicModel?.postCount ?: readCount) - readCount
        if (topicUnReadCount < 0) topicUnReadCount = 0
    }

    /**
     * Replaces every row and registers the chapter. Chapters already in loadedChapters stay
     * registered.
     */
    fun setData(data: List<ReaderItem>, chapter: Chapter) {
        this.data.clear()
        this.data.addAll(data)
        notifyDataSetChanged()
        loadedChapters.put(chapter.chapterIndex, chapter)
    }

    fun setOnChapterClickListener(listener: OnChapterClickListener) {
        onChapterClickListener = listener
    }

    fun setRecommendList(recommendList: List<RecommendManga>) {
        this.recommendList.clear()
        this.recommendList.addAll(recommendList)
        // Redraws only the last row, where the last-chapter row sits once isLastChapter has run.
        notifyItemChanged(itemCount - 1)
    }

    fun loadFailed(code: Int, msg: String, checkNetwork: Boolean) {
        errorCode = code
        errorMsg = msg
        shouldCheckNetwork = checkNetwork
        // Logs the failure as a part_page_data_error event with type read.
        if (!"part_page_data_error".isBlank() && !"read".isBlank()) {
            val map = ArrayMap<String, String>(1)
            map["type"] = "read"
            FlurryAgent.logEvent("part_page_data_error", map)
        }
        // The only row left is the failure row, bound by InitFailedHolder.
        data.clear()
        data.add(
            ReaderItem(
                viewType = 2
            )
        )
        notifyDataSetChanged()
    }

    fun taskTimerTick(millisUntilFinished: Long) {
        // Stored only; send the online_task payload for visible info rows to show it.
        taskMillisUntilFinished = millisUntilFinished
    }

    fun shareClicked() {
        // Stored only. InfoHolder receives it on its next full bind, or negated through the
        // share_task payload.
        hasShareTaskClicked = true
    }

    fun preload(position: Int) {
        // Only rows between the top and bottom rows are considered, and only image rows with a
        // non-blank URL not starting with "file". The request asks for the small disk cache.
        if (position > 0 && position < itemCount - 1) {
            getItem(position)?.let {
                if (it.viewType == 4) {
                    getItem(position)?.imageSource?.src?.let { url ->
                        // local files need no prefetch
                        if (url.isNotBlank() && !url.startsWith("file")) {
                            val request = ImageRequestBuilder.newBuilderWithSource(Uri.parse(url))
                                .setCacheChoice(ImageRequest.CacheChoice.SMALL)
                                .build()
                            Fresco.getImagePipeline().d(request, this)
                        }
                    }
                }
            }
        }
    }

    fun shouldLoadAd(chapter: Chapter?): Boolean {
        // All conditions must hold: ads enabled, a known chapter with isPayRequired false,
        // goodsType at most 0, payType not 2, isLimit false, and the current time at or past
        // nextShowReaderAdTime.
        return this.isAdShow && chapter != null && !chapter.isPayRequired()
                && chapter.goodsType <= 0 && chapter.payType != 2
                && System.currentTimeMillis() >= nextShowReaderAdTime
                && !chapter.isLimit
    }

    fun updateNextShowReaderAdTime(time: Long) {
        // Affects only this adapter's copy, not AppSettings.
        nextShowReaderAdTime = time
    }

    fun addAd(nativeAd: NativeAd) {
        // The previous ad is destroyed only if it was never bound (showCount 0). With no previous
        // ad the elvis gives 1, so nothing is destroyed. Ads already shown are not destroyed here.
        if ((loadedAd?.showCount ?: 1) < 1) {
            loadedAd?.nativeAd?.destroy()
        }
        loadedAd = AdItem(nativeAd)
    }

    /**
     * Clears the helper's ad cache, then for each bound ad clears its view before destroying the
     * ad. Entries are removed through the iterator so the map can shrink while it is walked.
     * Finally the binder and the held ad are dropped.
     */
    fun releaseAd() {
        adapterHelper.cachedAds.clear()
        adapterHelper.adViewBinder?.let { binder ->
            val iterator = binder.adViews.entries.iterator()
            while (iterator.hasNext()) {
                val entry = iterator.next()
                val view = entry.value
                if (view != null) {
                    binder.clearView(entry.key, view)
                    AdLog.d("AdConstant", "clear view before destroy nativeAd")
                }
                entry.key.destroy()
                AdLog.d("AdConstant", "destroy nativeAd")
                iterator.remove()
            }
        }
        adapterHelper.adViewBinder = null
        loadedAd?.nativeAd?.destroy()
        loadedAd = null
    }

    fun updateSubscribe(isSubscribe: Boolean) {
        // Stored only; info rows pick it up on their next full bind.
        this.isSubscribe = isSubscribe
    }

    class BottomHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val tvName: TextView = itemView.findViewById(R.id.tv_name)
        val pgProgress: ProgressBar = itemView.findViewById(R.id.pg_progress)
    }

    class LastChapterHolder(view: View) : RecyclerView.ViewHolder(view) {
        val tvTitle: TextView = view.findViewById(R.id.tv_title)
        val tvRecommendTitle: TextView = view.findViewById(R.id.tv_guess)
        val rvRecommend: RecyclerView = view.findViewById(R.id.rv_recommend)

        init {
            // Recommendations are laid out three per row.
            rvRecommend.layoutManager = GridLayoutManager(view.context, 3)
        }
    }

    class TitleHolder(view: View) : RecyclerView.ViewHolder(view) {
        val tvTitle: TextView = view.findViewById(R.id.tv_title)
    }

    /**
     * Callbacks raised by the holders and by this adapter; the adapter calls only onInitFailed
     * directly and passes the listener on to the holders and to SeamlessRecommendAdapter.
     */
    interface OnChapterClickListener {

        fun onCommentInfoClick(info: ReaderCommentInfo)

        fun onCommentMore(comment: Comment)

        fun onCommentClick(position: Int)

        fun onRecommendClick(mangaId: String, lang: String)

        fun onChapterDownload(chapter: Chapter)

        fun onChapterSubscribe(chapter: Chapter)

        fun onChapterReport(chapter: Chapter)

        fun onLoginStateChanged(isLogin: Boolean)

        fun onCommentLike(comment: Comment): Boolean

        fun onInitFailed(view: View ,errorCode: Int, errorMsg: String, shouldCheckNetwork: Boolean, isFailedOneMore: Boolean)

        fun onShareTaskCheck(isChecked: Boolean): Boolean

        fun onTextClick(lang: String)

        fun onPayClick()

        fun onPageClick(position: Int)

        fun onTopicClick(mangaId: String, topicUnReadCount: Int)

        fun onLogEvent(position: Int, json: JSONObject)

        fun onSubscribeChanged(position: Int, subscribe: Boolean)
    }

    class InitFailedHolder(view: View, listener: OnChapterClickListener?) : RecyclerView.ViewHolder(view)

    /**
     * showCount counts binds of this ad and drives the bind check, isAdEnough and addAd.
     */
    data class AdItem(
        var nativeAd: NativeAd?,
        var showCount: Int = 0,
        var recycleCount: Int = 0
    )
}
