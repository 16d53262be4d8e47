package com.elnonix.manga.comics_reader.adapter

import android.net.Uri
import android.util.SparseBooleanArray
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.collection.ArrayMap
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.beldelio.eventlog.EventLog
import com.elnonix.manga.R
import com.elnonix.manga.comics_reader.ModelBookInfo
import com.elnonix.manga.comics_reader.ModelChapterDetail
import com.elnonix.manga.databinding.ItemComicsReaderBinding
import com.elnonix.manga.databinding.ItemComicsReaderCommentBinding
import com.elnonix.manga.databinding.ItemComicsReaderCommentDetailBinding
import com.elnonix.manga.model.comment.ModelComment
import androidx.recyclerview.widget.LinearLayoutManager
import ab.NumberFormatter
import com.elnonix.manga.databinding.ItemComicsReaderInfoBinding
import com.elnonix.manga.databinding.ItemComicsReaderRecommendBinding
import com.elnonix.manga.databinding.ItemComicsReaderTitleBinding
import com.elnonix.manga.libbase.click
import com.elnonix.manga.libbase.databinding.LayoutDataEmptyBinding
import com.elnonix.manga.libbase.http.ErrorViewHelper
import com.elnonix.manga.libbase.util.ImageLoader
import com.elnonix.manga.libbase.util.NetworkUtils
import com.elnonix.manga.libbase.util.ScreenUtils
import com.elnonix.manga.reward_gift.RewardGiftFragment
import com.facebook.imagepipeline.core.ImagePipelineFactory
import com.facebook.imagepipeline.request.ImageRequest
import com.facebook.imagepipeline.request.ImageRequestBuilder
import org.json.JSONObject
import unnamed.AppContext
import unnamed.ReaderItem
import unnamed.ToastUtils

/**
 * Backs the seamless reader list: each loaded chapter is a run of rows (title, pages, related
 * titles, chapter end, comments; see ReaderItem for the types), chapters in reading order. Chapter
 * data is keyed by chapter id in chapterDetails. An empty list shows one type-2 row, the empty or
 * error view built from retryCode and retryTag.
 */
class ComicsReaderAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /** What the rows ask of the reader. */
    interface ReaderActionListener {
        /** A failed page image is tapped to load again. */
        fun onReload(position: Int)

        /** A page image failed on one host; reported with the chapter's failed pictures. */
        fun onImageError(chapterIndex: Int, error: JSONObject)

        /** The chapter end's subscribe button. */
        fun onChapterSubscribe(chapter: ModelChapterDetail)

        /** The chapter end's share button. */
        fun onChapterShare(chapter: ModelChapterDetail)

        /** The comments row's "all comments". */
        fun onChapterComments(chapter: ModelChapterDetail)

        /** The comments row of a chapter whose comments are not loaded yet came into view. */
        fun onChapterCommentsShown(chapter: ModelChapterDetail)

        /**
         * A chapter-end comment's like was tapped; false when the tap is not taken (a like of that
         * comment is still under way), and the row then stays as it is.
         */
        fun onCommentLike(comment: ModelComment): Boolean
    }

    var lastBindPosition = 0
    val items = ArrayList<ReaderItem>()
    var comicsId = ""
    var bookName = ""
    var isOngoing = false
    var isPaid = false
    var bookInfo: ModelBookInfo? = null

    /** The book is on the user's shelf; the chapter end shows it as subscribed. */
    var isSubscribed = false
    var hasMore = false
    var loadRequested = false
    var isRefresh = false
    var listener: ReaderActionListener? = null
    val chapterDetails = ArrayMap<String, ModelChapterDetail>()
    val unlockedPositions = ArrayList<Int>()
    val commentsMap = ArrayMap<String, List<Any>>()
    val commentExpanded = SparseBooleanArray()

    /** Other image hosts a failed page is tried on, in order. */
    val imgHosts = ArrayList<String>()
    val recommendList = ArrayList<Any>()
    var sourceFrom = ""
    var sourceId = ""

    /**
     * -100 is the starting value, kept until setBook records a real error code.
     */
    var retryCode = -100
    var retryTag = ""

    companion object {
        const val VIEW_TYPE_EMPTY = 2
        const val VIEW_TYPE_TITLE = 3
        const val VIEW_TYPE_READER = 4
        const val VIEW_TYPE_CHAPTER_END = 5
        const val VIEW_TYPE_COMMENTS = 6
        const val VIEW_TYPE_RELATED = 8
    }

    /**
     * Replaces all content with a single type-2 item, so the list shows only the empty or error
     * view built from retryCode and retryTag.
     */
    fun setBook(errCode: Int, errTag: String, isRefresh: Boolean) {
        retryCode = errCode
        retryTag = errTag
        this.isRefresh = isRefresh
        items.clear()
        chapterDetails.clear()
        items.add(ReaderItem(VIEW_TYPE_EMPTY, 0, ""))
        notifyDataSetChanged()
    }

    /** The list shows its empty view (no chapter to read). */
    fun showEmpty() = setBook(-100, "", false)

    /** The list shows the load error of code with msg, with a retry. */
    fun showError(code: Int, msg: String) = setBook(code, msg, true)

    /**
     * Puts a chapter's rows into the list: above the chapters already there when atTop, else below
     * them. A chapter already in the list is replaced in place (after an unlock, its pages come).
     * Returns the position of the chapter's first row.
     */
    fun putChapter(detail: ModelChapterDetail, rows: List<ReaderItem>, atTop: Boolean): Int {
        // The empty or error row goes once a chapter arrives.
        if (items.size == 1 && items[0].type == VIEW_TYPE_EMPTY) {
            items.clear()
            notifyItemRemoved(0)
        }
        chapterDetails[detail.chapterId] = detail
        val old = items.indexOfFirst { it.chapterId == detail.chapterId }
        if (old >= 0) {
            val count = items.count { it.chapterId == detail.chapterId }
            items.removeAll { it.chapterId == detail.chapterId }
            notifyItemRangeRemoved(old, count)
            items.addAll(old, rows)
            notifyItemRangeInserted(old, rows.size)
            return old
        }
        // Chapters stay in reading order: above the first chapter with a higher index.
        val insertAt = if (atTop) 0 else {
            val next = items.indexOfFirst { it.chapterIndex > detail.index }
            if (next < 0) items.size else next
        }
        items.addAll(insertAt, rows)
        notifyItemRangeInserted(insertAt, rows.size)
        return insertAt
    }

    fun getItem(position: Int): ReaderItem? = items.getOrNull(position)

    /** Rebinds the comments row of the chapter (its comments came, or a like was undone). */
    fun showComments(chapterId: String?) {
        val position = items.indexOfFirst { it.type == VIEW_TYPE_COMMENTS && it.chapterId == chapterId }
        if (position >= 0) notifyItemChanged(position)
    }

    /** The chapter a row belongs to. */
    fun getChapter(position: Int): ModelChapterDetail? =
        getItem(position)?.chapterId?.let { chapterDetails[it] }

    fun getChapter(chapterId: String): ModelChapterDetail? = chapterDetails[chapterId]

    /** A chapter is in the list when its id (or, without an id, its index) is. */
    fun hasChapter(index: Int, chapterId: String): Boolean =
        if (chapterId.isNotBlank() && chapterId != "0") {
            chapterDetails.containsKey(chapterId)
        } else {
            chapterDetails.values.any { it.index == index }
        }

    // Warms the bitmap cache for a remote page image
    fun prefetchImage(position: Int) {
        val item = getItem(position) ?: return
        if (item.type == VIEW_TYPE_READER) {
            val url = item.page?.onlineUrl?.takeIf { it.isNotBlank() } ?: item.page?.src
            if (url != null && url.isNotBlank() && !url.startsWith("file")) {
                val builder = ImageRequestBuilder.newBuilderWithSource(Uri.parse(url))
                    .setCacheChoice(ImageRequest.CacheChoice.SMALL)
                ImagePipelineFactory.getInstance().imagePipeline.prefetchToBitmapCache(builder.build(), null)
            }
        }
    }

    /**
     * A position with no item reports type 2, the empty view.
     */
    override fun getItemViewType(position: Int): Int {
        return getItem(position)?.type ?: VIEW_TYPE_EMPTY
    }

    override fun getItemCount(): Int = items.size

    /**
     * View types: 1 and 9 loaders, 2 empty view, 3 chapter title, 4 reader page, 5 chapter end
     * (subscribe block), 6 comments, 8 related titles; anything else gets a chapter title.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return when (viewType) {
            1, 9 -> LoadMoreViewHolder(inflater.inflate(R.layout.item_load_more, parent, false))
            VIEW_TYPE_EMPTY -> EmptyDataViewHolder(LayoutDataEmptyBinding.inflate(inflater, parent, false))
            VIEW_TYPE_READER -> ImageHolder(
                ItemComicsReaderBinding.inflate(inflater, parent, false),
                imgHosts,
                listener
            )
            VIEW_TYPE_CHAPTER_END -> SubscribeViewHolder(ItemComicsReaderInfoBinding.inflate(inflater, parent, false))
            VIEW_TYPE_COMMENTS -> CommentViewHolder(ItemComicsReaderCommentBinding.inflate(inflater, parent, false))
            VIEW_TYPE_RELATED -> RelatedViewHolder(ItemComicsReaderRecommendBinding.inflate(inflater, parent, false))
            else -> TitleViewHolder(ItemComicsReaderTitleBinding.inflate(inflater, parent, false))
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = getItem(position) ?: return
        when (holder) {
            is TitleViewHolder -> {
                // The first chapter's title carries the book's name above it, once the book info
                // has loaded.
                val info = bookInfo
                holder.binding.tvTitle.text = if (item.chapterIndex == 1 && info != null && info.name.isNotBlank()) {
                    "${info.name}\n${item.chapterName ?: ""}"
                } else {
                    item.chapterName ?: ""
                }
            }

            is ImageHolder -> {
                val page = item.page ?: return
                val url = page.onlineUrl?.takeIf { it.isNotBlank() } ?: page.src ?: ""
                holder.loadImage(item, url, 0)
            }

            is SubscribeViewHolder -> {
                lastBindPosition = holder.bindingAdapterPosition
                // Nothing is bound until this chapter's detail is cached.
                val chapter = chapterDetails[item.chapterId] ?: return
                val binding = holder.binding
                val eventParams = "p14=$comicsId|||p16=$bookName|||p18=comics"
                // For an ongoing book at its last chapter, the large subscribe block replaces the
                // bottom subscribe button.
                if (isOngoing && chapter.isEnd) {
                    binding.tvSubscribe.visibility = View.GONE
                    binding.clSubscribe.visibility = View.VISIBLE
                    binding.btnSubscribe.isSelected = isSubscribed
                    binding.btnSubscribe.setText(if (isSubscribed) R.string.subscribe_success else R.string.subscribe)
                    binding.tvSubContent.text = AppContext.get().getString(
                        if (isSubscribed) R.string.reader_content2 else R.string.reader_content1
                    )
                    binding.tvSubTitle.setText(R.string.reader_to_be_continued)
                    binding.btnSubscribe.log = EventLog(2, "2.8.82", sourceFrom, sourceId, et = eventParams)
                    binding.btnSubscribe.click { listener?.onChapterSubscribe(chapter) }
                } else {
                    binding.tvSubscribe.visibility = View.VISIBLE
                    binding.clSubscribe.visibility = View.GONE
                }
                binding.tvSubscribe.isSelected = isSubscribed
                binding.tvSubscribe.setText(if (isSubscribed) R.string.subscribed else R.string.subscribe)
                // Share, bottom subscribe and gift get their logs and clicks on every bind, so a
                // reused holder never keeps another chapter's data.
                binding.tvShare.log = EventLog(3, "2.8.71", sourceFrom, sourceId, et = eventParams)
                binding.tvShare.click { listener?.onChapterShare(chapter) }
                binding.tvSubscribe.log = EventLog(3, "2.8.72", sourceFrom, sourceId, et = eventParams)
                binding.tvSubscribe.click { listener?.onChapterSubscribe(chapter) }
                binding.tvGift.log = EventLog(3, "2.8.73", sourceFrom, sourceId, et = eventParams)
                // The gift button opens the gift sheet for this book (source 0, the reader); it
                // needs the network.
                binding.tvGift.click {
                    if (!NetworkUtils.isNetworkAvailable()) {
                        ToastUtils.show(R.string.error_no_network)
                    } else {
                        (it.context as? FragmentActivity)?.let { activity ->
                            RewardGiftFragment.show(activity.supportFragmentManager, comicsId, 0, sourceFrom, sourceId)
                        }
                    }
                }
            }

            is CommentViewHolder -> {
                val chapter = chapterDetails[item.chapterId] ?: return
                val binding = holder.binding
                val count = chapter.commentCount ?: 0L
                binding.tvTitle.text = AppContext.get().getString(R.string.comments_count, count.toString())
                binding.tvAllCommentBottom.click { listener?.onChapterComments(chapter) }
                binding.tvAllCommentLeft.click { listener?.onChapterComments(chapter) }
                binding.tvPublish.click { listener?.onChapterComments(chapter) }
                // The chapter's comments (api/v6/comment/list) are asked for when the row first
                // shows; they fill in the row once they come.
                val comments = commentsMap[chapter.chapterId]
                if (comments == null) listener?.onChapterCommentsShown(chapter)
                if (binding.rvComments.layoutManager == null) {
                    binding.rvComments.layoutManager = LinearLayoutManager(binding.root.context)
                }
                binding.rvComments.adapter = ChapterCommentsAdapter(comments.orEmpty().filterIsInstance<ModelComment>(), listener)
            }

            is RelatedViewHolder -> {
                val related = chapterDetails[item.chapterId]?.related ?: return
                val first = related.list?.firstOrNull() ?: return
                val cover = holder.binding.ivRecommendBanner
                // The cover spans the screen width minus 32 dp.
                ImageLoader.loadImage(
                    cover,
                    first.cover ?: "",
                    ScreenUtils.getScreenWidth(cover.context) - ScreenUtils.dp2px(cover.context, 32f),
                    3f
                )
            }

            is LoadMoreViewHolder -> {
                // The loader text reflects connectivity at bind time only.
                holder.tvName.setText(
                    if (NetworkUtils.isNetworkAvailable()) R.string.loading else R.string.error_no_network
                )
            }

            is EmptyDataViewHolder -> {
                val activity = holder.itemView.context as? com.elnonix.manga.libbase.BaseActivity<*>
                if (activity != null) {
                    ErrorViewHelper.showError(activity, holder.binding, retryCode, retryTag, isRefresh, loadRequested)
                }
                // Set after the first bind, so the first showError call sees loadRequested as
                // false and later ones see true.
                loadRequested = true
            }
        }
    }

    class TitleViewHolder(val binding: ItemComicsReaderTitleBinding) : RecyclerView.ViewHolder(binding.root)

    class SubscribeViewHolder(val binding: ItemComicsReaderInfoBinding) : RecyclerView.ViewHolder(binding.root)

    class CommentViewHolder(val binding: ItemComicsReaderCommentBinding) : RecyclerView.ViewHolder(binding.root)

    /** A chapter's comments at its end: who wrote what, and the like button with the count. */
    class ChapterCommentsAdapter(
        private val comments: List<ModelComment>,
        private val listener: ReaderActionListener?
    ) : RecyclerView.Adapter<ChapterCommentsAdapter.Holder>() {

        class Holder(val binding: ItemComicsReaderCommentDetailBinding) : RecyclerView.ViewHolder(binding.root)

        override fun getItemCount(): Int = comments.size

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
            Holder(ItemComicsReaderCommentDetailBinding.inflate(LayoutInflater.from(parent.context), parent, false))

        override fun onBindViewHolder(holder: Holder, position: Int) {
            val comment = comments[position]
            val binding = holder.binding
            ImageLoader.loadImage(binding.ivAvatar, comment.userCover ?: "")
            binding.tvName.text = comment.userNickName
            binding.tvComment.text = comment.content
            binding.tvPraise.isSelected = comment.isLike
            binding.tvPraise.text = NumberFormatter.formatCount(comment.hotCount)
            binding.tvPraise.click {
                // Offline taps only toast; the like state and count change once the tap is taken.
                if (!NetworkUtils.isNetworkAvailable()) {
                    ToastUtils.show(R.string.error_no_network)
                } else if (listener?.onCommentLike(comment) == true) {
                    comment.isLike = !comment.isLike
                    comment.hotCount += if (comment.isLike) 1 else -1
                    binding.tvPraise.isSelected = comment.isLike
                    binding.tvPraise.text = NumberFormatter.formatCount(comment.hotCount)
                }
            }
        }
    }

    class RelatedViewHolder(val binding: ItemComicsReaderRecommendBinding) : RecyclerView.ViewHolder(binding.root)

    class LoadMoreViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val tvName: TextView = itemView.findViewById<TextView>(R.id.tv_name)!!
    }

    class EmptyDataViewHolder(val binding: LayoutDataEmptyBinding) : RecyclerView.ViewHolder(binding.root)
}
