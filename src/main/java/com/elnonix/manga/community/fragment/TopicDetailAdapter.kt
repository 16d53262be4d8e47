/*
 * Turns a list of posts into rows for a post feed, plus one empty-state row once data has loaded
 * and none came. updateData replaces the whole list and marks it loaded; getDataCount and
 * getContentType then choose between the empty row (type 1) and post rows (type 0), while
 * BaseMoreAdapter adds the load-more footer. Each post row fills in the author, time, text, topic
 * chip, pictures, counts and a nested reply list, and passes taps to listener. The like button
 * checks sign-in, toggles the post in place and queues the change with CommunityService.
 */
package com.elnonix.manga.community.fragment

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.elnonix.manga.R
import com.elnonix.manga.community.databinding.ItemTopicDetailContentBinding
import com.elnonix.manga.community.databinding.ItemTopicDetailEmptyBinding
import com.elnonix.manga.community.model.ModelPraise
import com.elnonix.manga.community.model.ModelTopicDetailList
import com.elnonix.manga.community.service.CommunityService
import com.elnonix.manga.libbase.BaseApp
import com.elnonix.manga.libbase.BaseMoreAdapter
import com.elnonix.manga.libbase.ViewClickHelper
import com.elnonix.manga.libbase.login.LoginActivity
import com.elnonix.manga.libbase.util.DateTimeUtils
import com.elnonix.manga.libbase.util.FormatUtils
import com.elnonix.manga.libbase.util.ImageLoader
import com.elnonix.manga.libbase.viewmodel.UserViewModel
import androidx.lifecycle.ViewModelProvider
import image.CoverUrlBuilder
import unnamed.AppContext

/**
 * Post rows of a topic page or a user's page: author, time, title, text, images, likes,
 * comments and the first replies. A loaded list with no posts shows one empty row.
 */
class TopicDetailAdapter(private val isPerson: Boolean, private val isHotOrPost: Boolean) : BaseMoreAdapter() {

    /**
     * Holds only posts; the empty row is never stored here.
     */
    val items = ArrayList<ModelTopicDetailList>()
    var listener: OnTopicDetailListener? = null
    /**
     * Stays false until the first updateData, so an unloaded, empty list shows no rows at all
     * instead of the empty row.
     */
    private var loaded = false
    private var isSelf = false

    interface OnTopicDetailListener {
        fun onRewardClick(type: Int, userId: String) {}
        fun onPostClick(postId: Long)
        fun onCommentClick(postId: Long) = onPostClick(postId)
    }

    /**
     * Passes the footer state straight to BaseMoreAdapter.setLoadMode.
     */
    fun setLoadState(state: Int) = setLoadMode(state)

    /** Replaces the rows with [list]; [isSelf] tells that the page is the signed-in user's own. */
    fun updateData(list: List<ModelTopicDetailList>?, isSelf: Boolean, isEnd: Boolean) {
        // The list is marked loaded even when list is null, which makes an empty answer show the
        // empty row.
        loaded = true
        this.isSelf = isSelf
        items.clear()
        list?.let { items.addAll(it) }
        notifyDataSetChanged()
    }

    /**
     * Before a load, an empty list gives 0 rows; after a load it gives 1 row, the empty row.
     * Otherwise there is one row per post.
     */
    override fun getDataCount(): Int = if (loaded && items.isEmpty()) 1 else items.size

    /**
     * Every position is type 1 while items is empty. Because of getDataCount, that only happens
     * once data has loaded.
     */
    override fun getContentType(position: Int): Int = if (items.isEmpty()) 1 else 0

    override fun onCreateHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return if (viewType == 1) EmptyHolder(ItemTopicDetailEmptyBinding.inflate(inflater, parent, false))
        else PostHolder(ItemTopicDetailContentBinding.inflate(inflater, parent, false))
    }

    /**
     * Post rows index straight into items, because the empty row only appears when items has
     * nothing in it.
     */
    override fun onBindHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is EmptyHolder -> {
                holder.binding.ivCover.setImageResource(R.drawable.ic_empty_profile)
                holder.binding.tvTips.setText(R.string.content_empty)
                // The empty row never offers the add button.
                holder.binding.ivAdd.visibility = View.GONE
            }
            is PostHolder -> bindPost(holder.binding, items[position], position)
        }
    }

    private fun bindPost(b: ItemTopicDetailContentBinding, data: ModelTopicDetailList, position: Int) {
        b.tvName.text = data.user.nickName ?: ""
        ImageLoader.load(b.ivAvatar, CoverUrlBuilder.build(data.user.cover, data.user.coverType), false)
        b.tvTime.text = DateTimeUtils.formatTime(data.timestamp)
        b.tvFollow.visibility = View.GONE
        // The title is hidden when it is null or empty. The content below is hidden when it is
        // blank, which includes text that is only whitespace.
        b.tvTitle.visibility = if (data.title.isNullOrEmpty()) View.GONE else View.VISIBLE
        b.tvTitle.text = data.title
        b.tvContent.visibility = if (data.content.isBlank()) View.GONE else View.VISIBLE
        b.tvContent.text = data.content
        // Only a topic page leaves out the topic chip: every row there is of the same topic.
        b.tvTopic.visibility = if (isPerson) View.VISIBLE else View.GONE
        b.tvTopic.text = data.sub.name
        val covers = data.covers
        val cover = covers?.firstOrNull()
        // The picture area shows only when the post has at least one picture.
        b.llCover.visibility = if (cover == null) View.GONE else View.VISIBLE
        // Two or more pictures stand side by side; a third shows with the post's picture count.
        if (covers != null && covers.size > 1) {
            b.sdvCoverSingle.visibility = View.GONE
            b.sdvCover1.visibility = View.VISIBLE
            b.sdvCover2.visibility = View.VISIBLE
            ImageLoader.load(b.sdvCover1, CoverUrlBuilder.build(covers[0].content, data.coverType), false)
            ImageLoader.load(b.sdvCover2, CoverUrlBuilder.build(covers[1].content, data.coverType), false)
            // The third image and the count share one visibility. The count shows coverCount, not
            // covers.size, so 3 listed pictures with coverCount 7 show 7.
            b.sdvMore.visibility = if (covers.size > 2) View.VISIBLE else View.GONE
            b.tvCoverCount.visibility = b.sdvMore.visibility
            b.tvCoverCount.text = data.coverCount.toString()
            if (covers.size > 2) ImageLoader.load(b.sdvMore, CoverUrlBuilder.build(covers[2].content, data.coverType), false)
        } else if (cover != null) {
            b.sdvCover1.visibility = View.GONE
            b.sdvCover2.visibility = View.GONE
            b.sdvMore.visibility = View.GONE
            b.tvCoverCount.visibility = View.GONE
            b.sdvCoverSingle.visibility = View.VISIBLE
            ImageLoader.load(b.sdvCoverSingle, CoverUrlBuilder.build(cover.content, data.coverType), false)
        }
        b.tvFavorite.text = FormatUtils.formatNumber(data.likeCount)
        b.tvFavorite.isSelected = data.isLike
        b.tvComment.text = FormatUtils.formatNumber(data.commentCount)
        // The divider is hidden under the last post only.
        b.vDivider.visibility = if (position == items.size - 1) View.GONE else View.VISIBLE
        val replies = data.replyList
        b.rvComment.visibility = if (replies.isNullOrEmpty()) View.GONE else View.VISIBLE
        if (!replies.isNullOrEmpty()) {
            // The reply adapter is created once per row view and reused on later binds; each bind
            // replaces its replies with this post's.
            val replyAdapter = b.rvComment.adapter as? TopicDetailCommentAdapter
                ?: TopicDetailCommentAdapter(b.root.context).also {
                    b.rvComment.layoutManager = LinearLayoutManager(b.root.context)
                    b.rvComment.adapter = it
                }
            // Reply taps go to the same listener, tagged with this post's id and comment count.
            replyAdapter.listener = listener
            replyAdapter.commentId = data.id
            replyAdapter.replyCount = data.commentCount
            replyAdapter.replies.clear()
            replyAdapter.replies.addAll(replies)
            replyAdapter.notifyDataSetChanged()
        }
        // All three handlers are set again on each bind, so a recycled row acts on its current
        // post.
        ViewClickHelper.bind(b.root) { listener?.onPostClick(data.id) }
        ViewClickHelper.bind(b.tvComment) { listener?.onCommentClick(data.id) }
        ViewClickHelper.bind(b.tvFavorite) {
            // The UserViewModel is looked up in the app-wide store on each tap, while holding the
            // store's lock.
            val user = synchronized(AppContext.viewModelStore) {
                ViewModelProvider(AppContext.viewModelStore,
                    ViewModelProvider.AndroidViewModelFactory.getInstance(BaseApp.getApp()))[UserViewModel::class.java]
            }
            // A signed-out user is sent to login, and the like is left unchanged.
            if (!user.isLoggedIn()) {
                LoginActivity.start(it.context)
                return@bind
            }
            // The like shows at once; the queued like reaches the server through CommunityService.
            data.isLike = !data.isLike
            // Example: 10 likes, not liked; a tap makes it liked with 11, and a second tap makes
            // it unliked with 10.
            data.likeCount += if (data.isLike) 1 else -1
            it.isSelected = data.isLike
            it.text = FormatUtils.formatNumber(data.likeCount)
            // The new like state is queued with the post id and the author's user id, after the
            // row has already been updated.
            CommunityService.enqueuePraise(ModelPraise(1, data.id, data.isLike, data.user.userId, data.id))
        }
    }

    class PostHolder(val binding: ItemTopicDetailContentBinding) : RecyclerView.ViewHolder(binding.root)

    class EmptyHolder(val binding: ItemTopicDetailEmptyBinding) : RecyclerView.ViewHolder(binding.root)
}
