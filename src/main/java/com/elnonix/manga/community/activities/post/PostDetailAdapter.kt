/*
 * Backs the post detail screen with one RecyclerView list: a title row at position 0, one row per
 * post content block (text or image), a header row with counters, topics, likers and comment sort
 * tabs, then one row per comment. Row kinds come from position arithmetic over the contents and
 * comments lists, and a footer override turns the last row into a loading, failed or empty state
 * while no comments are present. User actions go out through ActionListener. Several of them (post
 * and comment likes, sorting, blocking) first change local state and notify the list, then call
 * the listener. The header can be refreshed in part through named payloads.
 */
package com.elnonix.manga.community.activities.post

import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.PopupWindow
import android.widget.TextView
import androidx.core.view.updateLayoutParams
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.facebook.drawee.backends.pipeline.Fresco
import com.facebook.drawee.view.SimpleDraweeView
import com.facebook.imagepipeline.request.ImageRequestBuilder
import com.elnonix.manga.R
import com.elnonix.manga.community.model.comment.ModelComment
import com.elnonix.manga.community.model.post.ModelPostContent
import com.elnonix.manga.community.model.post.ModelPostTopic
import com.elnonix.manga.community.view.UserLabelUtils
import com.elnonix.manga.libbase.AppViewModelStore
import com.elnonix.manga.libbase.BaseApp
import com.elnonix.manga.libbase.BaseMoreAdapter
import com.elnonix.manga.libbase.ViewClickHelper as ViewExtensions
import com.elnonix.manga.libbase.model.ModelUser
import com.elnonix.manga.libbase.login.LoginActivity
import com.elnonix.manga.libbase.util.FormatUtils
import com.elnonix.manga.libbase.util.DensityUtil
import com.elnonix.manga.libbase.util.ImageLoader
import com.elnonix.manga.libbase.util.NetworkUtils
import unnamed.AndroidViewUtils
import unnamed.ToastUtil
import com.elnonix.manga.libbase.viewmodel.UserViewModel
import databinding.PopupUgcReportBinding
import image.CoverUrlBuilder
import kotlin.math.floor

class PostDetailAdapter : BaseMoreAdapter() {

    companion object {
        /**
         * Matches the view type returned for position 0 by getContentItemViewType.
         */
        const val TYPE_TITLE = 0
    }

    /**
     * One pool shared by every comment row's nested reply RecyclerView, so reply item views
     * recycle across comments instead of each list keeping its own.
     */
    val recycledViewPool = RecyclerView.RecycledViewPool()
    /**
     * Screen width minus 16dp on each side; image rows size themselves against this.
     */
    val contentWidth: Int
    /**
     * Derived once at construction from screen width and 8dp/40dp item metrics.
     */
    val spanCount: Int

    var title: String? = null
    val contents = arrayListOf<ModelPostContent>()
    val comments = arrayListOf<ModelComment>()
    val topics = arrayListOf<ModelPostTopic>()
    val likes = arrayListOf<ModelUser>()
    var hotCount = 0L
    var commentCount = 0L
    var praiseCount = 0L
    var isPraised = false
    /**
     * Passed to CoverUrlBuilder when building the URL an image row displays; imageParam is used
     * instead for the URL handed to onImageClick.
     */
    var imageVersion = "v6"
    var imageParam = ""
    var listener: ActionListener? = null

    /**
     * Decides the footer type when comments is empty: loading (5) while true, otherwise failed (6)
     * or empty (7) depending on isLoadFailed.
     */
    var isLoading = true
    var isLoadFailed = false
    /**
     * Read by clearComments as the adapter position of the first comment row; it must be kept in
     * step with the list before that call, because nothing here computes it.
     */
    var firstCommentPosition = 0
    /**
     * 2 selects the hottest tab and 1 the latest tab in the header row; the tab handlers set it
     * before asking the listener to reload.
     */
    var sortType = 2
    /**
     * Created lazily on the first report tap and reused for every comment afterwards, together
     * with its binding; only its click handlers are rebound per tap.
     */
    var reportPopup: PopupWindow? = null
    var reportPopupBinding: PopupUgcReportBinding? = null
    val hasInitialComments = comments.isNotEmpty()

    init {
        // Worked example at density 3 on a 1080px screen: margin 48, so contentWidth = 1080 - 96 =
        // 984; itemSpace 24 and itemSize 120 give floor((984 - 24) / 120) - 1 = 8 - 1 = 7 for
        // spanCount.
        val screenWidth = DensityUtil.getScreenWidth(BaseApp.getInstance())
        val marginHorizontal = DensityUtil.dp2px(BaseApp.getInstance(), 16f)
        DensityUtil.dp2px(BaseApp.getInstance(), 36f)
        val itemSpace = DensityUtil.dp2px(BaseApp.getInstance(), 8f)
        val itemSize = DensityUtil.dp2px(BaseApp.getInstance(), 40f)
        contentWidth = screenWidth - marginHorizontal * 2
        spanCount =
            floor((contentWidth - itemSpace) * 1.0 / itemSize).toInt() - 1
        isLoading = true
    }

    /**
     * Position 0 is the title and positions 1..contents.size map to contents[position - 1], where
     * content type 1 gives a text row (1) and anything else an image row (2). contents.size + 1 is
     * the header (3), and every later position is a comment (4). With 3 contents: 0 title, 1–3
     * content, 4 header, 5 onward comments.
     */
    override fun getContentItemViewType(position: Int): Int {
        if (position == 0) {
            return 0
        } else if (position <= contents.size) {
            return if (contents[position - 1].type == 1) {
                1
            } else {
                2
            }
        } else if (position == contents.size + 1) {
            return 3
        } else {
            return 4
        }
    }

    /**
     * With no contents the list shows nothing at all, not even a title or header. Otherwise it
     * counts the title, the contents, the header and the comments.
     */
    override fun getDataCount(): Int {
        return if (contents.isEmpty()) {
            return 0
        } else {
            contents.size + 1 + 1 + comments.size
        }
    }

    /**
     * Types 0–4 come from getContentItemViewType; 5, 6 and the fallback (7) only come from the
     * footer branch of getItemViewType.
     */
    override fun createContentViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        when (viewType) {
            0 -> {
                val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_post_detail_title, parent, false)
                return TitleViewHolder(view)
            }
            1 -> {
                val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_post_detail_text, parent, false)
                return TextViewHolder(view)
            }
            2 -> {
                val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_post_detail_image, parent, false)
                return ImageViewHolder(view)
            }
            3 -> {
                val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_post_detail_center, parent, false)
                return TopicHeaderViewHolder(view)
            }
            4 -> {
                val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_post_detail_comment, parent, false)
                return CommentViewHolder(view, recycledViewPool)
            }
            5 -> {
                val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_comment_loading, parent, false)
                // The loading footer has no bound data, so a bare anonymous holder is enough.
                return object : RecyclerView.ViewHolder(view) {}
            }
            6 -> {
                return LoadFailedViewHolder(
                    LayoutInflater.from(parent.context)
                        .inflate(R.layout.item_comment_load_failed, parent, false)
                )
            }
            else -> {
                return EmptyViewHolder(
                    LayoutInflater.from(parent.context)
                        .inflate(R.layout.item_comment_empty, parent, false)
                )
            }
        }
    }

    override fun bindContentViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is TitleViewHolder) {
            // A blank or null title collapses the row to zero height instead of removing it, so
            // position 0 stays the title and every other index offset stays valid.
            if (title.isNullOrBlank()) {
                holder.tvTitle.updateLayoutParams {
                    height = 0
                }
            } else {
                holder.tvTitle.updateLayoutParams {
                    height = ViewGroup.LayoutParams.WRAP_CONTENT
                }
                holder.tvTitle.text = title
            }
        } else if (holder is TextViewHolder) {
            val content = contents[position - 1]
            holder.tvContent.text = content.content
        } else if (holder is ImageViewHolder) {
            val content = contents[position - 1]
            // The aspect ratio is set only when both dimensions are positive, so a zero height
            // never causes a division.
            if (content.w > 0 && content.h > 0) {
                val ratio = content.w * 1.0f / content.h
                holder.contentImage.setAspectRatio(ratio)
            }
            // Width rule, with contentWidth 984 (two thirds = 656): w = 300 is raised to 656, w =
            // 800 stays 800, and w = 2000 is capped at 984. A negative or zero w also lands in the
            // first branch and gets 656.
            holder.contentImage.updateLayoutParams {
                width = if (content.w <= contentWidth
                    || content.w < 0
                ) {
                    if (content.w < contentWidth * 2 / 3) {
                        contentWidth * 2 / 3
                    } else {
                        content.w
                    }
                } else {
                    contentWidth
                }
            }
            // A null content URL falls back to Uri.EMPTY so a request is still built and the
            // previous image is replaced.
            val uri = content.content?.run {
                Uri.parse(CoverUrlBuilder.build(this, imageVersion))
            } ?: Uri.EMPTY
            val request = ImageRequestBuilder.newBuilderWithSource(
                uri
            )
                .setProgressiveRenderingEnabled(true)
                .build()
            // Passing the old controller lets Fresco reuse it when the holder is recycled for
            // another image.
            val controller = Fresco.newDraweeControllerBuilder()
                .setOldController(holder.contentImage.controller)
                .setImageRequest(request)
                .build()
            holder.contentImage.controller = controller
            // The click URL is built with imageParam, so it can differ from the displayed URL
            // built with imageVersion.
            ViewExtensions.bindClick(holder.contentImage) {
                listener?.onImageClick(
                    CoverUrlBuilder.build(
                        content.content,
                        imageParam
                    )
                )
            }
        } else if (holder is TopicHeaderViewHolder) {
            holder.tvHotCount.text = FormatUtils.formatCount(hotCount)
            holder.tvCommentCount.text = FormatUtils.formatCount(commentCount)
            with(holder.tvPraiseCount) {
                text = FormatUtils.formatCount(praiseCount)
                isSelected = isPraised
                ViewExtensions.bindClick(this) {
                    // Every interactive action in this adapter first checks login through the
                    // app-wide UserViewModel and opens LoginActivity instead of acting when the
                    // user is not logged in.
                    if (!ViewModelProvider(
                            AppViewModelStore.store,
                            ViewModelProvider.AndroidViewModelFactory.getInstance(BaseApp.getInstance())
                        )[UserViewModel::class].isLogin()
                    ) {
                        LoginActivity.start(
                            it.context
                        )
                        return@bindClick
                    }
                    if (!NetworkUtils.isConnected()) {
                        ToastUtil.show(
                            R.string.error_no_network
                        )
                    } else {
                        // The like is applied locally and shown before the listener is told. On
                        // unlike the count is kept from going below zero, so 0 stays 0.
                        isPraised = !isPraised
                        if (isPraised) {
                            praiseCount++
                        } else {
                            if (praiseCount > 0) {
                                praiseCount--
                            }
                        }
                        text = FormatUtils.formatCount(praiseCount)
                        isSelected = isPraised
                        listener?.onPostLike(it, isPraised)
                    }
                }
            }
            // Tab selection is restored from sortType on each bind, so a recycled header shows the
            // current sort.
            holder.tvCommentHottest.isSelected = sortType == 2
            holder.tvCommentLatest.isSelected = sortType == 1
            ViewExtensions.bindClick(holder.tvCommentHottest) {
                holder.tvCommentHottest.isSelected = true
                holder.tvCommentLatest.isSelected = false
                // clearComments sets isLoading and shows the loading footer before sortType
                // changes and the listener reloads, so the old comments never appear under the new
                // tab.
                clearComments()
                sortType = 2
                listener?.onLoadComments()
                listener?.onClick()
            }
            ViewExtensions.bindClick(holder.tvCommentLatest) {
                holder.tvCommentHottest.isSelected = false
                holder.tvCommentLatest.isSelected = true
                clearComments()
                sortType = 1
                listener?.onLoadComments()
                listener?.onClick()
            }
            with(holder.rvTopic) {
                // The topic adapter is created once per holder with the adapter's own topics list.
                // Later binds keep the existing adapter, so changes to topics need their own
                // notification on it.
                if (adapter !is PostDetailTopicAdapter) {
                    adapter =
                        PostDetailTopicAdapter(holder.itemView.context, topics).apply {
                            setOnTopicClickListener(object : PostDetailTopicAdapter.OnTopicClickListener {
                                override fun onTopicClick(
                                    topic: ModelPostTopic
                                ) {
                                    this@PostDetailAdapter.listener?.onTopicClick(topic)
                                    this@PostDetailAdapter.listener?.onClick()
                                }
                            })
                        }
                }
            }
            with(holder.rvLikes) {
                // The likers adapter is created once per holder in the same way, over the likes
                // list.
                if (adapter !is PostDetailLikeUserAdapter) {
                    adapter =
                        PostDetailLikeUserAdapter(
                            holder.itemView.context,
                            likes
                        ).apply {
                            setOnUserClickListener(
                                object :
                                    PostDetailLikeUserAdapter.OnUserClickListener {
                                    override fun onUserClick() {
                                        this@PostDetailAdapter.listener?.onLikesClick()
                                        this@PostDetailAdapter.listener?.onClick()
                                    }
                                })
                        }
                }
            }
        } else if (holder is LoadFailedViewHolder) {
            // Marks loading again and rebinds this row; getItemViewType then returns 5, so the
            // failed footer becomes the loading footer before the listener reloads. position is
            // the one captured at bind time.
            ViewExtensions.bindClick(holder.refreshButton) {
                isLoading = true
                isLoadFailed = false
                notifyItemChanged(position)
                listener?.onLoadComments()
                listener?.onClick()
            }
        } else if (holder is CommentViewHolder) {
            // Comments start two rows after the last content item (after the title offset and the
            // header). With 3 contents, position 5 maps to comments[0].
            val comment = comments[position - contents.size - 2]
            ImageLoader.loadImage(holder.avatarImage, CoverUrlBuilder.build(comment.user.cover, comment.user.coverType), true)
            holder.tvName.text = comment.user.nickName
            UserLabelUtils.setUserLabel(comment.user.type, holder.tvName, comment.user.isVip)
            ViewExtensions.bindClick(holder.avatarImage) {
                if (!ViewModelProvider(
                        AppViewModelStore.store,
                        ViewModelProvider.AndroidViewModelFactory.getInstance(BaseApp.getInstance())
                    )[UserViewModel::class].isLogin()
                ) {
                    LoginActivity.start(
                        it.context
                    )
                    return@bindClick
                }
                listener?.onUserClick(comment.user.type, comment.user.userId)
                listener?.onClick()
            }
            ViewExtensions.bindClick(holder.tvName) {
                if (!ViewModelProvider(
                        AppViewModelStore.store,
                        ViewModelProvider.AndroidViewModelFactory.getInstance(BaseApp.getInstance())
                    )[UserViewModel::class].isLogin()
                ) {
                    LoginActivity.start(
                        it.context
                    )
                    return@bindClick
                }
                listener?.onUserClick(comment.user.type, comment.user.userId)
                listener?.onClick()
            }
            holder.tvTime.text = FormatUtils.formatTime(comment.timestamp)
            holder.tvPraise.isSelected = comment.isLike
            holder.tvPraise.text = FormatUtils.formatCount(comment.likeCount)
            ViewExtensions.bindClick(holder.tvPraise) {
                if (!ViewModelProvider(
                        AppViewModelStore.store,
                        ViewModelProvider.AndroidViewModelFactory.getInstance(BaseApp.getInstance())
                    )[UserViewModel::class].isLogin()
                ) {
                    LoginActivity.start(
                        it.context
                    )
                    return@bindClick
                }
                if (!NetworkUtils.isConnected()) {
                    ToastUtil.show(
                        R.string.error_no_network
                    )
                } else {
                    // Like state and count are changed on the shared comment object itself, so a
                    // rebind of this row shows the new values before the listener reports the
                    // change.
                    comment.isLike = !comment.isLike
                    if (comment.isLike) {
                        comment.likeCount = comment.likeCount + 1
                    } else {
                        comment.likeCount = comment.likeCount - 1
                    }
                    holder.tvPraise.isSelected = comment.isLike
                    holder.tvPraise.text =
                        FormatUtils.formatCount(comment.likeCount)
                    listener?.onCommentLike(
                        holder.tvPraise,
                        comment.id,
                        comment.isLike,
                        comment.user.userId
                    )
                    listener?.onClick()
                }
            }
            ViewExtensions.bindClick(holder.ivReport) {
                if (!ViewModelProvider(
                        AppViewModelStore.store,
                        ViewModelProvider.AndroidViewModelFactory.getInstance(BaseApp.getInstance())
                    )[UserViewModel::class].isLogin()
                ) {
                    LoginActivity.start(
                        it.context
                    )
                    return@bindClick
                }
                // Read at tap time rather than using the bound position, so removals made after
                // binding still point at the right row when a block option is chosen.
                val adapterPosition = holder.adapterPosition
                if (reportPopup == null) {
                    val context = holder.ivReport.context
                    val view = View.inflate(
                        context,
                        R.layout.popup_ugc_report,
                        null
                    )
                    reportPopupBinding = PopupUgcReportBinding.bind(view)
                    val width = DensityUtil.dp2px(
                        context,
                        224f
                    )
                    // The fourth argument makes the window focusable. A non-null background
                    // drawable that draws nothing is set alongside isOutsideTouchable.
                    reportPopup = PopupWindow(
                        view,
                        width,
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        true
                    ).apply {
                        isTouchable = true
                        isOutsideTouchable = true
                        setBackgroundDrawable(
                            BitmapDrawable(
                                context.resources,
                                null as Bitmap?
                            )
                        )
                        setOnDismissListener { }
                    }
                }
                reportPopupBinding?.apply {
                    // The popup shows only the delete option when the comment's user id equals the
                    // logged-in user's id. For any other comment it shows the report and block
                    // options and hides delete.
                    val isOwnComment = comment.user.userId == ViewModelProvider(
                        AppViewModelStore.store,
                        ViewModelProvider.AndroidViewModelFactory.getInstance(BaseApp.getInstance())
                    )[UserViewModel::class].getUserId()
                    if (isOwnComment) {
                        tvReportReply.visibility = View.GONE
                        tvReportReplyDelete.visibility = View.GONE
                        tvReportPost.visibility = View
                            .GONE
                        tvReportUser.visibility = View.GONE
                        tvReportCancel.visibility = View.GONE
                        tvReportComment.visibility = View.GONE
                        tvReportTitle.visibility = View.GONE
                        tvDeleteComment.visibility = View.VISIBLE
                        // Deletion is left to the listener; unlike the block options, the comment
                        // is not removed from the list here.
                        ViewExtensions.bindClick(tvDeleteComment) {
                            reportPopup?.let { popup -> ViewExtensions.dismissPopup(popup) }
                            listener?.onDeleteComment(comment)
                        }
                    } else {
                        tvReportReply.visibility = View.VISIBLE
                        tvReportReplyDelete.visibility = View.VISIBLE
                        tvReportPost.visibility = View
                            .VISIBLE
                        tvReportUser.visibility = View.VISIBLE
                        tvReportCancel.visibility = View.VISIBLE
                        tvReportComment.visibility = View.VISIBLE
                        tvReportTitle.visibility = View.VISIBLE
                        tvDeleteComment.visibility = View.GONE
                        // Blocking the user is forwarded only for a non-blank user id, but the
                        // comment row is removed locally in either case, using the position
                        // captured when the popup was opened.
                        ViewExtensions.bindClick(tvReportReplyDelete) {
                            if (comment.user.userId.isNotBlank()) {
                                listener?.onBlockUser(comment.user.userId)
                            }
                            reportPopup?.let { popup -> ViewExtensions.dismissPopup(popup) }
                            comments.removeAt(
                                adapterPosition - contents.size - 2
                            )
                            notifyItemRemoved(adapterPosition)
                        }
                        // The comment id is sent as a string and only when positive; the row is
                        // removed locally regardless.
                        ViewExtensions.bindClick(tvReportPost) {
                            if (comment.id > 0) {
                                listener?.onBlockComment(
                                    comment.id.toString()
                                )
                            }
                            reportPopup?.let { popup -> ViewExtensions.dismissPopup(popup) }
                            comments.removeAt(
                                adapterPosition - contents.size - 2
                            )
                            notifyItemRemoved(adapterPosition)
                        }
                        // Both report entries dismiss the popup and send the same id, user id and
                        // nickname to onReport.
                        ViewExtensions.bindClick(tvReportUser) {
                            reportPopup?.let { popup -> ViewExtensions.dismissPopup(popup) }
                            listener?.onReport(
                                comment.id,
                                comment.user.userId,
                                comment.user.nickName
                            )
                        }
                        ViewExtensions.bindClick(tvReportReply) {
                            reportPopup?.let { popup -> ViewExtensions.dismissPopup(popup) }
                            listener?.onReport(
                                comment.id,
                                comment.user.userId,
                                comment.user.nickName
                            )
                        }
                    }
                }
                reportPopup?.let { popup -> AndroidViewUtils.showPopupAligned(holder.ivReport, popup) }
                listener?.onClick()
            }
            holder.tvComment.text = comment.content
            // An existing reply adapter is reused and fed the new replies with addItems; a new one
            // is created only the first time this holder shows replies.
            if (comment.replyList.isNotEmpty()) {
                holder.rvReply.visibility = View.VISIBLE
                if (holder.rvReply.adapter is PostCommentReplyAdapter) {
                    (holder.rvReply.adapter as PostCommentReplyAdapter)
                        .addItems(comment.replyList, comment.replyCount)
                } else {
                    holder.rvReply.adapter = PostCommentReplyAdapter(
                        comment.replyCount, holder.itemView.context,
                        comment.replyList
                    )
                }
                with((holder.rvReply.adapter as PostCommentReplyAdapter)) {
                    // The reply click listener is replaced on every bind so it captures the
                    // comment currently bound to this holder, not one from an earlier binding.
                    listener = object : PostCommentReplyAdapter.ClickListener {
                        override fun onClick() {
                            this@PostDetailAdapter.listener?.onCommentClick(comment)
                            this@PostDetailAdapter.listener?.onClick()
                        }
                    }
                }
            } else {
                holder.rvReply.visibility = View.GONE
            }
            // Tapping anywhere on the comment row opens the same comment callback as tapping a
            // reply.
            ViewExtensions.bindClick(holder.itemView) {
                listener?.onCommentClick(comment)
                listener?.onClick()
            }
        }
    }

    // Footer row without comments: 5 loading, 6 load failed, 7 empty
    override fun getItemViewType(position: Int): Int {
        // Only applies to the last adapter row (itemCount comes from the base class) while
        // comments is empty. Every other position goes through the base class and, from there,
        // getContentItemViewType.
        return if (position == itemCount - 1 && comments.isEmpty()) {
            if (isLoading) {
                5
            } else {
                if (isLoadFailed) 6 else 7
            }
        } else {
            super.getItemViewType(position)
        }
    }

    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int,
        payloads: MutableList<Any>
    ) {
        // Only the first payload is looked at, and only header holders handle the two named
        // payloads. Any other payload or holder falls through to a full bind in the base class.
        if (payloads.isNotEmpty()) {
            if (payloads[0] == "updateCommentCount"
                && holder is TopicHeaderViewHolder
            ) {
                // Updates only the count text, leaving the header's nested lists and click
                // handlers as they are.
                holder.tvCommentCount.text = FormatUtils.formatCount(commentCount)
                return
            } else if (payloads[0] == "updatePraise"
                && holder is TopicHeaderViewHolder
            ) {
                with(holder.tvPraiseCount) {
                    text = FormatUtils.formatCount(praiseCount)
                    isSelected = isPraised
                }
                return
            }
        }
        super.onBindViewHolder(holder, position, payloads)
    }

    /**
     * Sets isLoading first, so the rebound last row is the loading footer. When comments exist,
     * their range is reported removed from firstCommentPosition before the last row is refreshed.
     * setLoadMode(0) is a base class call applied in both cases.
     */
    fun clearComments() {
        isLoading = true
        if (comments.isEmpty()) {
            notifyItemChanged(itemCount - 1)
        } else {
            val count = comments.size
            comments.clear()
            notifyItemRangeRemoved(firstCommentPosition, count)
            notifyItemChanged(itemCount - 1)
        }
        setLoadMode(0)
    }

    /**
     * The count never goes below zero, and only the header row at contents.size + 1 is refreshed,
     * through the "updateCommentCount" payload.
     */
    fun changeCommentCount(add: Boolean) {
        if (add) {
            commentCount++
        } else {
            if (commentCount > 0) {
                commentCount--
            }
        }
        notifyItemChanged(contents.size + 1, "updateCommentCount")
    }

    class TitleViewHolder(view: View) :
        RecyclerView.ViewHolder(view) {
        /**
         * The non-null assertion throws at holder creation if the inflated layout lacks this id;
         * the other holders follow the same rule.
         */
        val tvTitle: TextView = view.findViewById<TextView>(R.id.tv_title)!!
    }

    class TextViewHolder(view: View) :
        RecyclerView.ViewHolder(view) {
        val tvContent: TextView = view.findViewById<TextView>(R.id.tv_content)!!
    }

    class ImageViewHolder(view: View) :
        RecyclerView.ViewHolder(view) {
        val contentImage: SimpleDraweeView = view.findViewById<SimpleDraweeView>(R.id.iv_content)!!
    }

    class TopicHeaderViewHolder(view: View) :
        RecyclerView.ViewHolder(view) {
        val rvTopic: RecyclerView = view.findViewById<RecyclerView>(R.id.rv_topic)!!
        val tvHotCount: TextView = view.findViewById<TextView>(R.id.tv_hot_count)!!
        val tvCommentCount: TextView = view.findViewById<TextView>(R.id.tv_comment_count)!!
        val tvPraiseCount: TextView = view.findViewById<TextView>(R.id.tv_praise_count)!!
        val rvLikes: RecyclerView = view.findViewById<RecyclerView>(R.id.rv_likes)!!
        val tvCommentHottest: TextView = view.findViewById<TextView>(R.id.tv_comment_hottest)!!
        val tvCommentLatest: TextView = view.findViewById<TextView>(R.id.tv_comment_latest)!!

        init {
            // Both nested lists are laid out horizontally and cannot take focus, so they do not
            // pull focus or scroll position from the outer list.
            with(rvTopic) {
                isFocusable = false
                isFocusableInTouchMode = false
                layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
            }
            with(rvLikes) {
                isFocusable = false
                isFocusableInTouchMode = false
                layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
            }
        }
    }

    class EmptyViewHolder(view: View) :
        RecyclerView.ViewHolder(view) {
        init {
            // The layout params are present because the view was inflated against the parent. The
            // footer wraps its content with 48dp padding above and below.
            view.layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
            val padding = DensityUtil.dp2px(
                view.context,
                48f
            )
            view.setPaddingRelative(0, padding, 0, padding)
        }
    }

    class LoadFailedViewHolder(view: View) :
        RecyclerView.ViewHolder(view) {
        val refreshButton: View = itemView.findViewById<View>(R.id.tv_empty_refresh)!!
    }

    class CommentViewHolder(
        view: View,
        sharePool: RecyclerView.RecycledViewPool
    ) :
        RecyclerView.ViewHolder(view) {
        val avatarImage: SimpleDraweeView = view.findViewById<SimpleDraweeView>(R.id.iv_avatar)!!
        val tvName: TextView = view.findViewById<TextView>(R.id.tv_name)!!
        val tvTime: TextView = view.findViewById<TextView>(R.id.tv_time)!!
        val tvPraise: TextView = view.findViewById<TextView>(R.id.tv_praise)!!
        val ivReport: ImageView = view.findViewById<ImageView>(R.id.iv_report)!!
        val tvComment: TextView = view.findViewById<TextView>(R.id.tv_comment)!!
        val rvReply: RecyclerView = view.findViewById<RecyclerView>(R.id.rv_reply)!!

        init {
            // Reply rows stack vertically, draw from the shared pool passed in by the adapter, and
            // cannot take focus.
            with(rvReply) {
                isFocusable = false
                isFocusableInTouchMode = false
                this.layoutManager =
                    LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
                setRecycledViewPool(sharePool)
            }
        }
    }

    /**
     * Callbacks the hosting screen implements to perform network and navigation work. onClick is a
     * general follow-up hook that runs after many of the other calls from this adapter.
     */
    interface ActionListener {
        fun onUserClick(type: Int, uid: String)
        fun onBlockUser(uid: String)
        fun onBlockComment(id: String)
        fun onCommentLike(view: View, id: Long, isLike: Boolean, uid: String)
        fun onLoadComments()
        fun onReport(id: Long, uid: String, name: String?)
        fun onTopicClick(topic: ModelPostTopic)
        fun onPostLike(view: View, isLike: Boolean)
        fun onLikesClick()
        fun onImageClick(uri: String)
        fun onDeleteComment(comment: ModelComment)
        fun onCommentClick(comment: ModelComment)
        fun onClick()
    }
}
