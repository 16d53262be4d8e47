package com.elnonix.manga.comics_reader.adapter

import com.elnonix.manga.libbase.databinding.LayoutDataEmptyBinding
import android.net.Uri
import android.util.SparseBooleanArray
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.RotateAnimation
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.collection.ArrayMap
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.facebook.imagepipeline.core.ImagePipelineFactory
import com.facebook.imagepipeline.request.ImageRequest
import com.facebook.imagepipeline.request.ImageRequestBuilder
import com.beldelio.eventlog.EventLog
import com.jalralin.libstyle.CustomTextView
import com.elnonix.manga.AppDatabase
import com.elnonix.manga.R
import com.elnonix.manga.comics_reader.ModelBookInfo
import com.elnonix.manga.model.novel.ModelChapterDetail
import unnamed.AppContext
import com.elnonix.manga.libbase.BaseApp
import com.elnonix.manga.libbase.http.ErrorViewHelper
import com.elnonix.manga.libbase.model.fromJson
import com.elnonix.manga.libbase.util.NetworkUtils
import com.elnonix.manga.libbase.view.CustomSimpleDraweeView
import com.elnonix.manga.view.ExpandableTextView
import com.elnonix.manga.libbase.view.event.EventTextView
import com.elnonix.manga.model.ModelMachineRecommend
import com.elnonix.manga.model.comment.ModelComment
import org.json.JSONObject
import java.util.concurrent.CancellationException
import unnamed.BottomSubscribeClick
import unnamed.ChangeRecommendClick
import unnamed.ChapterItemFilter
import unnamed.ComicsReaderView
import unnamed.DateUtils2
import unnamed.DensityUtils
import unnamed.DialogCodeSuccessBinding
import unnamed.EventParamsBuilder
import unnamed.FirstChapterViewHolder
import unnamed.HolderItemClick
import com.elnonix.manga.libbase.util.ImageLoader
import com.elnonix.manga.databinding.ItemComicsReaderCommentBinding
import com.elnonix.manga.databinding.ItemComicsReaderInfoBinding
import unnamed.ReaderItem
import unnamed.ReceiveGoodsBinding
import unnamed.RelatedCoverLogged
import unnamed.TicketGuideItemBinding
import unnamed.UpdateSubscribeClick
import unnamed.ViewUtils
import unnamed.k00
import unnamed.od0
import unnamed.zc4

/**
 * Backs the seamless reader list. Position 0 is a head item (first-chapter banner or loader) and
 * the last position is a tail loader, so chapter content lives between them; chapter data is keyed
 * by chapter id in chapterDetails and commentsMap.
 */
class ComicsReaderAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    interface ReaderActionListener {
        fun onChapterUnlock(position: Int, chapterId: String)
        fun onGiftClick(fansCount: String, chapterId: String)
        fun onChapterClick(
            targetChapterId: String,
            toNext: Boolean,
            unlock: Boolean,
            coinCount: String,
            adFlag: Int,
            sourceType: String
        )

        fun onChapterSubscribe(modelChapterDetail: ModelChapterDetail)
        fun onPositionChanged(position: Int)

        fun onRecommendClick(item: ModelMachineRecommend, source: String, sourceId: String)
        fun onRecommendItemShow(
            item: ModelMachineRecommend,
            source: String,
            sourceId: String,
            position: Int
        )

        fun onLogEvent(eventId: Int, extra: JSONObject?)
        fun onChapterShown(chapter: ModelChapterDetail)
        fun onChapterEnd(chapter: ModelChapterDetail)
        fun onChapterLike(commentId: Int, like: String)
        fun onChapterDownload(position: Int, chapterId: String)
        fun onLoadMore()
        fun onCommentReply(comment: ModelComment)
        fun isCommentLiked(comment: ModelComment): Boolean
        fun onRelatedClick(related: ModelRelatedItem, source: String, sourceId: String)

        // Reader page view that hosts the empty / error state
        fun getView(): ComicsReaderView?
    }

    var subscribeDeadline: Long = 0
    var serverTime: Long = 0
    var subscribed = false
    var lastBindPosition = 0
    val items = ArrayList<ReaderItem>()
    var comicsId = ""
    var bookName = ""
    var isOngoing = false
    var isPaid = false
    var bookInfo: ModelBookInfo? = null
    var hasMore = false
    var loadRequested = false
    var isRefresh = false
    var refreshAnimation: RotateAnimation? = null
    var isLocked = false
    var listener: ReaderActionListener? = null
    var isGuessLike = false
    val chapterDetails = ArrayMap<String, ModelChapterDetail>()
    val unlockedPositions = ArrayList<Int>()
    val commentsMap = ArrayMap<String, List<ModelComment>>()
    val commentExpanded = SparseBooleanArray()
    val imgHosts = ArrayList<String>()
    val viewPool = RecyclerView.RecycledViewPool()
    val recommendList = ArrayList<ModelMachineRecommend>()
    var sourceFrom = ""
    var sourceId = ""
    val recommendTags = ArrayList<String>()
    var sourceSection = ""

    /**
     * imgHosts is filled asynchronously after construction, so holders created before the lookup
     * finishes can see it empty.
     */
    init {
        // Load the cached image hosts; a broken cache entry is dropped
        BaseApp.getInstance().launchInScope(od0.a) {
            runCatching {
                val hostCache = AppDatabase.database.cacheDao()
                    .findByKey("img_host")
                val hostJson = hostCache?.content
                if (hostJson != null) {
                    val hosts = fromJson<List<String>>(hostJson)
                    imgHosts.addAll(hosts)
                }
            }.onFailure {
                // A cancelled coroutine must keep propagating; only real read or parse failures
                // reach the cleanup below.
                if (it is CancellationException) throw it
                it.printStackTrace()
                // A cache entry that fails to parse is deleted so later launches do not hit the
                // same failure.
                AppDatabase.database.cacheDao()
                    .deleteByKey("img_host")
            }
        }
    }

    /**
     * -100 is the starting value, kept until setBook records a real error code.
     */
    var retryCode = -100
    var retryTag = ""

    companion object {
        const val VIEW_TYPE_READER = 4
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
        items.add(ReaderItem(2))

        notifyDataSetChanged()
    }

    /**
     * A usable id is one that is not blank, "0" or "-1". Such a chapter counts as unlocked when
     * its detail is cached. Any other id falls back to the recorded adapter positions.
     */
    fun isChapterUnlocked(position: Int, chapterId: String): Boolean {
        if (!chapterId.isBlank() && chapterId != "0" && chapterId != "-1") return chapterDetails.get(
            chapterId
        ) != null
        else return unlockedPositions.contains(position)
    }

    fun getChapterDetail(chapterId: String) = chapterDetails.get(chapterId)
    fun getItem(position: Int) = items.getOrNull(position)

    /**
     * Clamps into the content range [1, items.size - 2] so the head and tail items are never used.
     * Example: with 10 items, position 0 reads item 1 and position 9 reads item 8. An index the
     * list does not hold gives null.
     */
    fun getCurrentChapterDetail(position: Int): ModelChapterDetail? {
        val pos = if (position <= 0) 1 else position
        return getItem(if (pos >= items.size - 1) items.size - 2 else pos)?.chapterId?.let {
            getChapterDetail(it)
        }
    }

    /**
     * Type 0 makes the head the first-chapter banner.
     */
    fun resetFirstItem() {
        if (items.size > 0) {
            getItem(0)?.type = 0
            notifyItemChanged(0)
        }
    }

    /**
     * Decides whether the chapter belongs before the current top chapter, i.e. item 1. It first
     * matches next-chapter ids when more than one chapter is cached. Next it compares ids
     * directly. It falls back to chapter indexes only when an id is "0".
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
        if (position > 0 && position < items.size - 1) {
            if (getItem(position)?.type == VIEW_TYPE_READER) {
                val url = getItem(position)?.page?.url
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
     * Does nothing unless isChapterUnlocked says the chapter is present. The chapter at item 1 is
     * taken off the top. Any other chapter is assumed to be the last one and is taken off the
     * bottom.
     */
    fun removeChapter(position: Int, chapterId: String) {
        if (isChapterUnlocked(position, chapterId)) {
            chapterDetails.remove(chapterId)
            unlockedPositions.remove(position)
            if (getItem(1)?.chapterId == chapterId) {
                // The item count is read before removal, because removal shifts the items this
                // index points at.
                val imageCount = getItem(1)?.itemCount ?: 0
                items.removeAll(ChapterItemFilter(chapterId, 6))
                notifyItemRangeRemoved(1, imageCount)
                // With the top chapter gone, the head becomes a type-1 loader so an earlier
                // chapter can be loaded.
                if (getItem(0)?.type != 1) {
                    getItem(0)?.type = 1
                    notifyItemChanged(0)
                }
            } else {
                // The tail range is derived from the last content item. Example: 20 items with
                // itemCount 5 gives startPos 20 - 5 - 1 = 14, so positions 14 to 18 are reported
                // removed.
                val imageCount = getItem(items.size - 2)?.itemCount ?: 0
                val startPos = items.size - imageCount - 1
                items.removeAll(ChapterItemFilter(chapterId, 7))
                notifyItemRangeRemoved(startPos, imageCount)
                // The new last item becomes a type-9 loader so the list can load further.
                if (getItem(items.size - 1)?.type != 9) {
                    getItem(items.size - 1)?.type = 9
                    notifyItemChanged(items.size - 1)
                }
            }
        }
    }

    /**
     * A position with no item reports type 2, the empty view.
     */
    override fun getItemViewType(position: Int): Int {
        return getItem(position)?.type ?: 2
    }

    override fun getItemCount(): Int = items.size

    /**
     * View types: 0 first-chapter banner, 1 and 9 head/tail loaders, 2 empty view, 4 reader page,
     * 5 subscribe block, 6 comments, 8 related item, 10 end-of-book recommendations; anything else
     * gets a chapter title.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val holder = when (viewType) {
            0 -> {
                val view = inflater.inflate(R.layout.item_comics_reader_first_chapter, parent, false)
                FirstChapterViewHolder(view)
            }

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
                // missingId always holds the id being looked up, so the exception below names the
                // first view the layout lacks.
                var missingId = R.id.iv_content
                val ivContent = zc4.a(missingId, view) as CustomSimpleDraweeView?
                if (ivContent != null) {
                    missingId = R.id.tv_reload
                    val tvReload = zc4.a(missingId, view) as CustomTextView?
                    if (tvReload != null) {
                        missingId = R.id.v_failed
                        val vFailed = zc4.a(missingId, view) as LinearLayout?
                        if (vFailed != null) {
                            missingId = R.id.v_line
                            val vLine = zc4.a(missingId, view) as View?
                            if (vLine != null) {
                                val binding = TicketGuideItemBinding(
                                    view as ConstraintLayout,
                                    ivContent,
                                    tvReload,
                                    vFailed,
                                    vLine,
                                    2
                                )
                                return ReaderPageViewHolder(
                                    binding,
                                    k00.a,
                                    imgHosts,
                                    listener
                                )
                            }
                        }
                    }
                }
                // Reached only when a required view is missing from the inflated layout.
                throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
            }

            5 -> {
                val view = inflater.inflate(R.layout.item_comics_reader_info, parent, false)
                var missingId = R.id.btn_subscribe
                val btnSubscribe = zc4.a(missingId, view) as EventTextView?
                if (btnSubscribe != null) {
                    missingId = R.id.cl_subscribe
                    val clSubscribe = zc4.a(missingId, view) as ConstraintLayout?
                    if (clSubscribe != null) {
                        missingId = R.id.tv_gift
                        val tvGift = zc4.a(missingId, view) as EventTextView?
                        if (tvGift != null) {
                            missingId = R.id.tv_share
                            val tvShare = zc4.a(missingId, view) as EventTextView?
                            if (tvShare != null) {
                                missingId = R.id.tv_sub_content
                                val tvSubContent = zc4.a(missingId, view) as CustomTextView?
                                if (tvSubContent != null) {
                                    missingId = R.id.tv_sub_title
                                    val tvSubTitle = zc4.a(missingId, view) as CustomTextView?
                                    if (tvSubTitle != null) {
                                        missingId = R.id.tv_subscribe
                                        val tvSubscribe = zc4.a(missingId, view) as EventTextView?
                                        if (tvSubscribe != null) {
                                            missingId = R.id.v_line
                                            val vLine = zc4.a(missingId, view) as View?
                                            if (vLine != null) {
                                                val binding = ItemComicsReaderInfoBinding(
                                                    view as ConstraintLayout,
                                                    btnSubscribe,
                                                    clSubscribe,
                                                    tvGift,
                                                    tvShare,
                                                    tvSubContent,
                                                    tvSubTitle,
                                                    tvSubscribe,
                                                    vLine
                                                )
                                                return SubscribeViewHolder(binding, listener)
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
                throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
            }

            6 -> {
                val view = inflater.inflate(R.layout.item_comics_reader_comment, parent, false)
                var missingId = R.id.line1
                // line1, line2 and tv_title are required to exist but are not passed to the
                // binding.
                if (zc4.a(missingId, view) as View? != null) {
                    missingId = R.id.line2
                    if (zc4.a(missingId, view) as View? != null) {
                        missingId = R.id.rv_comments
                        val rvComments = zc4.a(missingId, view) as RecyclerView?
                        if (rvComments != null) {
                            missingId = R.id.tv_all_comment_bottom
                            val tvAllCommentBottom = zc4.a(missingId, view) as CustomTextView?
                            if (tvAllCommentBottom != null) {
                                missingId = R.id.tv_all_comment_left
                                val tvAllCommentLeft = zc4.a(missingId, view) as CustomTextView?
                                if (tvAllCommentLeft != null) {
                                    missingId = R.id.tv_publish
                                    val tvPublish = zc4.a(missingId, view) as CustomTextView?
                                    if (tvPublish != null) {
                                        missingId = R.id.tv_title
                                        if (zc4.a(missingId, view) as CustomTextView? != null) {
                                            val binding = ItemComicsReaderCommentBinding(
                                                view as ConstraintLayout,
                                                rvComments,
                                                tvAllCommentBottom,
                                                tvAllCommentLeft,
                                                tvPublish,
                                                1
                                            )
                                            return CommentViewHolder(binding, viewPool, listener)
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
                throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
            }

            8 -> {
                val view = inflater.inflate(R.layout.item_comics_reader_recommend, parent, false)
                // recommendTags is the adapter's own list, so its later contents are what the
                // holder sees.
                RecommendItemViewHolder(view, listener, recommendTags)
            }

            10 -> {
                val view = inflater.inflate(R.layout.item_comics_reader_last_chapter, parent, false)
                var missingId = R.id.progress
                val progress = zc4.a(missingId, view) as ImageView?
                if (progress != null) {
                    missingId = R.id.rv_recommend
                    val rvRecommend = zc4.a(missingId, view) as RecyclerView?
                    if (rvRecommend != null) {
                        missingId = R.id.tv_change
                        val tvChange = zc4.a(missingId, view) as CustomTextView?
                        if (tvChange != null) {
                            missingId = R.id.tv_guess
                            val tvGuess = zc4.a(missingId, view) as CustomTextView?
                            if (tvGuess != null) {
                                missingId = R.id.tv_sub_title
                                val tvSubTitle = zc4.a(missingId, view) as CustomTextView?
                                if (tvSubTitle != null) {
                                    missingId = R.id.tv_title
                                    val tvTitle = zc4.a(missingId, view) as CustomTextView?
                                    if (tvTitle != null) {
                                        val binding = ReceiveGoodsBinding(
                                            view as LinearLayout,
                                            progress,
                                            rvRecommend,
                                            tvChange,
                                            tvGuess,
                                            tvSubTitle,
                                            tvTitle
                                        )
                                        return RecommendViewHolder(binding)
                                    }
                                }
                            }
                        }
                    }
                }
                throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
            }

            else -> {
                val view = inflater.inflate(R.layout.item_comics_reader_title, parent, false)
                var missingId = R.id.group_detail
                val groupDetail = zc4.a(missingId, view) as Group?
                if (groupDetail != null) {
                    missingId = R.id.tv_category
                    val tvCategory = zc4.a(missingId, view) as CustomTextView?
                    if (tvCategory != null) {
                        missingId = R.id.tv_category2
                        val tvCategory2 = zc4.a(missingId, view) as CustomTextView?
                        if (tvCategory2 != null) {
                            missingId = R.id.tv_description
                            val tvDescription = zc4.a(missingId, view) as ExpandableTextView?
                            if (tvDescription != null) {
                                missingId = R.id.tv_name
                                val tvName = zc4.a(missingId, view) as CustomTextView?
                                if (tvName != null) {
                                    missingId = R.id.tv_title
                                    val tvTitle = zc4.a(missingId, view) as CustomTextView?
                                    if (tvTitle != null) {
                                        missingId = R.id.v_line
                                        if (zc4.a(missingId, view) as View? != null) {
                                            missingId = R.id.v_line1
                                            val vLine1 = zc4.a(missingId, view) as View?
                                            if (vLine1 != null) {
                                                val binding = DialogCodeSuccessBinding(
                                                    view as ConstraintLayout,
                                                    groupDetail,
                                                    tvCategory,
                                                    tvCategory2,
                                                    tvDescription,
                                                    tvName,
                                                    tvTitle,
                                                    vLine1
                                                )
                                                return TitleViewHolder(binding)
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
                throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
            }
        }
        return holder
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is TitleViewHolder -> with(holder.binding) {
                val bookInfo = getItem(position)
                if (bookInfo != null) {
                    // Book details are shown only above chapter index 1 and only once bookInfo has
                    // loaded. Other titles hide the detail group, description and divider.
                    if (bookInfo.chapterIndex == 1 && this@ComicsReaderAdapter.bookInfo != null) {
                        groupDetail.visibility = View.VISIBLE
                        (tvName as CustomTextView).setText(this@ComicsReaderAdapter.bookInfo?.name)
                        // Missing categories show as empty text instead of failing.
                        tvCategory.text = this@ComicsReaderAdapter.bookInfo?.category?.getOrElse(0) { "" }
                        tvCategory2.text = this@ComicsReaderAdapter.bookInfo?.category?.getOrElse(1) { "" }
                        // The divider between the two categories shows only when there are at
                        // least two.
                        vLine1.visibility =
                            if ((this@ComicsReaderAdapter.bookInfo?.category?.size
                                    ?: 0) > 1
                            ) View.VISIBLE else View.GONE
                        (tvDescription as ExpandableTextView).setText(
                            "${this@ComicsReaderAdapter.bookInfo?.author ?: ""}\n${this@ComicsReaderAdapter.bookInfo?.description ?: ""}"
                        )
                    } else {
                        groupDetail.visibility = View.GONE
                        tvDescription.visibility = View.GONE
                        vLine1.visibility = View.GONE
                    }
                }
                (tvTitle as CustomTextView).setText(getItem(position)?.chapterName ?: "")
            }

            is RecommendViewHolder -> {
                val binding = holder.binding
                val tv_continue = binding.tvTitle as CustomTextView
                val iv_refresh = binding.progress
                val tv_change = binding.tvChange
                val tv_guess_like_tip = binding.tvSubTitle as CustomTextView
                val tv_hint = binding.tvGuess as CustomTextView
                val rv_content = binding.rvRecommend as RecyclerView
                tv_continue.setText(
                    if (isOngoing) R.string.seamless_read_ongoing else R.string.seamless_read_completed
                )
                val data = this@ComicsReaderAdapter.recommendList
                // With no recommendations, the hint, list, tip and change controls are all hidden.
                if (data.isNotEmpty()) {
                    tv_hint.visibility = View.VISIBLE
                    rv_content.visibility = View.VISIBLE
                    // The guess-like mode adds a subtitle and a change button; its refresh icon is
                    // reset here so a reused view does not keep spinning.
                    if (this@ComicsReaderAdapter.isGuessLike) {
                        tv_guess_like_tip.visibility = View.VISIBLE
                        tv_hint.text = holder.itemView.context.getString(R.string.other_also_like)
                        tv_guess_like_tip.text = holder.itemView.context.getString(
                            R.string.featured_guess_like_sub_title,
                            this@ComicsReaderAdapter.bookName
                        )
                        tv_change.visibility = View.VISIBLE
                        iv_refresh.visibility = View.VISIBLE
                        iv_refresh.clearAnimation()
                        ViewUtils.setClick(
                            ChangeRecommendClick(8, this, holder),
                            tv_change
                        )
                    } else {
                        tv_hint.text = holder.itemView.context.getString(R.string.reader_similar_manga)
                    }
                    // The inner adapter is created once per view and then reused. The isGuessLike
                    // value passed here stays with it even if the flag later changes.
                    if (rv_content.adapter !is RecommendListAdapter) {
                        rv_content.adapter =
                            RecommendListAdapter(
                                holder.itemView.context,
                                listener,
                                this@ComicsReaderAdapter.isGuessLike
                            )
                    }
                    (rv_content.adapter as RecommendListAdapter).setData(
                        this@ComicsReaderAdapter.comicsId,
                        data,
                        sourceFrom,
                        sourceId,
                        this@ComicsReaderAdapter.recommendTags
                    )
                } else {
                    tv_hint.visibility = View.GONE
                    rv_content.visibility = View.GONE
                    tv_guess_like_tip.visibility = View.GONE
                    tv_change.visibility = View.GONE
                    iv_refresh.visibility = View.GONE
                }
            }

            is ReaderPageViewHolder -> {
                val itemData = getItem(position)
                if (itemData != null) {
                    // A page whose chapter detail is missing binds with a page count of 0.
                    val chapterDetail = chapterDetails[itemData.chapterId]
                    val pageUrl = itemData.page!!.url
                    holder.bind(
                        itemData, position, chapterDetail?.pageCount ?: 0, 0, pageUrl ?: ""
                    )
                }
            }

            is SubscribeViewHolder -> {
                val itemData = getItem(position)
                if (itemData != null) {
                    // Records the latest bound position of the subscribe block.
                    lastBindPosition = holder.bindingAdapterPosition
                    val chapterDetail =
                        chapterDetails[itemData.chapterId]
                    // Nothing is bound until this chapter's detail is cached.
                    if (chapterDetail != null) {
                        val binding = holder.binding
                        val source = sourceSection
                        val eventParams = EventParamsBuilder.getBookExtra(
                            comicsId,
                            bookName,
                            isCompleted = !isOngoing,
                            isPaid = isPaid
                        )
                        // For an ongoing book at its last chapter, the large subscribe block
                        // replaces the bottom subscribe button.
                        if (isOngoing && chapterDetail.isLastChapter) {
                            val tvSubTitle = binding.tvSubTitle as CustomTextView
                            val tvSubContent = binding.tvSubContent
                            val tvSubscribe = binding.btnSubscribe as EventTextView
                            binding.vLine.visibility = View.INVISIBLE
                            (binding.tvSubscribe as EventTextView).visibility = View.GONE
                            (binding.clSubscribe as ConstraintLayout).visibility = View.VISIBLE
                            // The selected state shows subscribed only while the book is locked
                            // and subscribed; the button text and content text follow the same
                            // condition.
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
                            // A release countdown shows only while the deadline is ahead of both
                            // the device clock and serverTime. Otherwise the text reads
                            // to-be-continued.
                            if (subscribeDeadline > System.currentTimeMillis()
                                && subscribeDeadline > serverTime
                            ) {
                                // The countdown uses the device clock, not serverTime.
                                val remaining = subscribeDeadline - System.currentTimeMillis()
                                val remainingTime = DateUtils2.splitDuration(remaining)
                                val tvTime = if (remainingTime.days > 0) {
                                    // A partial day counts as one more, as long as days is the
                                    // whole-day part of the duration. Example: remaining 36 h with
                                    // days = 1 exceeds 86,400,000 ms, so it shows 2 days.
                                    val value =
                                        remainingTime.days + if (remaining > remainingTime.days * 86400000L) 1 else 0
                                    AppContext.get().resources.getQuantityString(
                                        R.plurals.new_in_day,
                                        value,
                                        value
                                    )
                                } else if (remainingTime.hours > 0) {
                                    // Hours round up the same way. Example: remaining 2.5 h with
                                    // hours = 2 shows 3 hours.
                                    val value =
                                        remainingTime.hours + if (remaining > remainingTime.hours * 3600000L) 1 else 0
                                    AppContext.get().resources.getQuantityString(
                                        R.plurals.new_in_hour,
                                        value,
                                        value
                                    )
                                } else {
                                    // Under one hour still shows one hour, so the text never reads
                                    // zero.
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
                            // The log records whether the button showed subscribed when it was
                            // bound.
                            val eventExtra = EventParamsBuilder.getBookBaseExtra(
                                comicsId,
                                bookName
                            ) + "|||p577=" + (if (tvSubscribe.isSelected) "subscribed" else "not-subscribed")
                            tvSubscribe.setLog(
                                EventLog(2, "2.8.82", sourceFrom, sourceId, et = eventExtra)
                            )
                            ViewUtils.setClick(
                                UpdateSubscribeClick(
                                    sourceFrom,
                                    sourceId,
                                    comicsId,
                                    bookName,
                                    binding,
                                    holder,
                                    isLocked,
                                    subscribed,
                                    source,
                                    chapterDetail,
                                    eventParams
                                ),
                                tvSubscribe
                            )
                        } else {
                            // Elsewhere the bottom subscribe button and divider show only when the
                            // book is not locked.
                            if (isLocked) {
                                (binding.tvSubscribe as EventTextView).visibility = View.GONE
                                binding.vLine.visibility = View.INVISIBLE
                            } else {
                                (binding.tvSubscribe as EventTextView).visibility = View.VISIBLE
                                binding.vLine.visibility = View.VISIBLE
                            }
                            (binding.clSubscribe as ConstraintLayout).visibility = View.GONE
                        }
                        // Share, bottom subscribe and gift get their logs and clicks on every
                        // bind, so a reused holder never keeps another chapter's data.
                        val tvShare = binding.tvShare as EventTextView
                        val tvGift = binding.tvGift as EventTextView
                        val tvBottomSubscribe = binding.tvSubscribe as EventTextView
                        tvShare.setLog(
                            EventLog(3, "2.8.71", sourceFrom, sourceId, et = eventParams)
                        )
                        ViewUtils.setClick(
                            HolderItemClick(
                                holder,
                                14,
                                comicsId,
                                eventParams
                            ),
                            binding.tvShare as EventTextView
                        )
                        tvBottomSubscribe.setLog(
                            EventLog(3, "2.8.72", sourceFrom, sourceId, et = eventParams)
                        )
                        ViewUtils.setClick(
                            BottomSubscribeClick(
                                binding,
                                holder,
                                chapterDetail,
                                eventParams
                            ),
                            tvBottomSubscribe
                        )
                        tvGift.setLog(
                            EventLog(3, "2.8.73", sourceFrom, sourceId, et = eventParams)
                        )
                        ViewUtils.setClick(
                            HolderItemClick(
                                holder,
                                15,
                                chapterDetail,
                                eventParams
                            ),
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
                        val comments =
                            commentsMap[itemData.chapterId] ?: ArrayList()
                        // The last flag is true when the next item is the end-of-book
                        // recommendation block.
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
                    val chapter = itemData.chapterId
                    val chapterDetail =
                        chapterDetails[chapter]
                    if (chapterDetail != null) {
                        val relatedComic = chapterDetail.related
                        if (relatedComic != null) {
                            val ivContent = holder.ivCover
                            val index = comicsId
                            val num = itemData.chapterName ?: "0"
                            val source = this@ComicsReaderAdapter.sourceFrom
                            val sourceId = this@ComicsReaderAdapter.sourceId
                            val loggedIds = holder.loggedIds
                            val vTitle = holder.vTitle
                            val rv_content = holder.rvRelated
                            // Type 1 shows a list of related titles. Any other type shows only the
                            // first item's cover as a single banner.
                            if (relatedComic.type != 1) {
                                // A blank comic id is tracked as "0".
                                val comicsIdTrack = if (index.isBlank()) "0" else index
                                val redirectType = relatedComic.items?.get(0)?.type
                                    ?: 0
                                val linkType = relatedComic.items?.get(0)?.name ?: ""
                                val link = relatedComic.items?.get(0)?.linkContent ?: ""
                                val eventParams = "${
                                    EventParamsBuilder.getLinkExtra(
                                        redirectType,
                                        linkType,
                                        link
                                    )
                                }|||p372=$comicsIdTrack|||p417=$chapter|||p419=$num"
                                vTitle.visibility = View.GONE
                                rv_content.visibility = View.GONE
                                ivContent.visibility = View.VISIBLE
                                // The cover spans the screen width minus 32 dp.
                                ImageLoader.loadImage(
                                    ivContent,
                                    relatedComic.items?.get(0)?.cover,
                                    DensityUtils.getScreenWidth(
                                        ivContent.context
                                    )
                                            - DensityUtils.dp2px(
                                        ivContent.context,
                                        32f
                                    ),
                                    3f
                                )
                                ViewUtils.setClick(HolderItemClick(holder, 4, relatedComic, eventParams), ivContent)
                                // The cover exposure is logged once per chapter: once loggedIds
                                // contains "2.8.61.1.<chapter>", the log is cleared on rebind.
                                ivContent.setEventLoged(RelatedCoverLogged(6, holder, chapter))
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
                                // The related adapter is created once per view and refilled on
                                // each bind.
                                if (rv_content.adapter !is RelatedListAdapter) {
                                    rv_content.adapter =
                                        RelatedListAdapter(
                                            rv_content.context,
                                            holder.listener
                                        )
                                }
                                val relatedData = relatedComic.items
                                if (relatedData != null) {
                                    (rv_content.adapter as RelatedListAdapter).apply {
                                        items.clear()
                                        items.addAll(relatedData)
                                        this.sourceFrom = source
                                        this.sourceId = sourceId
                                        // A blank comic id leaves the inner adapter's previous
                                        // comicsId in place.
                                        if (!index.isBlank()) {
                                            this.comicsId = index
                                        }
                                        this.chapterId = chapter
                                        this.chapterName = num
                                        this.loggedIds = loggedIds
                                        notifyDataSetChanged()
                                    }
                                } else {
                                    (rv_content.adapter as RelatedListAdapter).apply {
                                        items.clear()
                                        notifyDataSetChanged()
                                    }
                                }
                            }
                        }
                    }
                }
            }

            is LoadMoreViewHolder -> {
                // The loader text reflects connectivity at bind time only.
                if (NetworkUtils.isNetworkAvailable()) {
                    holder.tvName.setText(R.string.loading)
                } else {
                    holder.tvName.setText(R.string.error_no_network)
                }
            }

            is EmptyDataViewHolder -> {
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
                // Set after the first bind, so the first showErrorView call sees loadRequested as
                // false and later ones see true.
                loadRequested = true
            }
        }
    }

    class TitleViewHolder(val binding: DialogCodeSuccessBinding) :
        RecyclerView.ViewHolder(binding.root)

    class LoadMoreViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val tvName: TextView = itemView.findViewById(R.id.tv_name)
    }

    class RecommendViewHolder(val binding: ReceiveGoodsBinding) :
        RecyclerView.ViewHolder(binding.root) {
        /**
         * The recommendation grid has three columns and is set once per holder.
         */
        init {
            (binding.rvRecommend as RecyclerView).layoutManager =
                GridLayoutManager(itemView.context, 3)
        }
    }

    class EmptyDataViewHolder(val binding: LayoutDataEmptyBinding) :
        RecyclerView.ViewHolder(binding.root)

}
