/*
 * Drives a RecyclerView feed of followed posts, and falls back to a recommended-users block or an
 * empty view when there are no posts. setData and addData fill the post list, and the item count
 * and view types are derived from that list, the recommendation list and the isInit flag. Each
 * post row is bound in initHolder, which lays out text, covers and comments and wires clicks to a
 * FollowingListener. Follow state from outside is kept in followMap through addFollowStatus and
 * applied by refreshFollowStatus, which rebinds rows with a "follow_change" payload. Like taps
 * update the model optimistically and queue the request through CommunityService.
 */
package com.elnonix.manga.community.fragment.following

import android.text.Spannable
import android.text.SpannableString
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import android.widget.ImageView
import android.widget.TextView
import androidx.collection.ArrayMap
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.facebook.drawee.view.SimpleDraweeView
import com.elnonix.manga.R
import com.elnonix.manga.community.model.ModelFollowingDetail
import com.elnonix.manga.community.model.ModelPraise
import com.elnonix.manga.community.service.CommunityService
import com.elnonix.manga.libbase.BaseApp
import com.elnonix.manga.libbase.BaseMoreAdapter
import com.elnonix.manga.libbase.ViewClickHelper
import com.elnonix.manga.libbase.login.LoginActivity
import com.elnonix.manga.libbase.model.ModelUser
import com.elnonix.manga.libbase.util.DateTimeUtils
import com.elnonix.manga.libbase.util.DensityUtil
import com.elnonix.manga.libbase.util.FormatUtils
import com.elnonix.manga.libbase.util.NetworkUtils
import com.elnonix.manga.libbase.viewmodel.UserViewModel
import android.text.style.ImageSpan as TagSpan
import com.elnonix.manga.libbase.util.ImageLoader
import image.CoverUrlBuilder
import unnamed.AppContext
import unnamed.ToastUtil

/**
 * The list holds only post data; BaseMoreAdapter supplies the footer row, which is counted by the
 * extra 1 in getItemCount.
 */
class FollowingAdapter : BaseMoreAdapter() {

    /**
     * Follow-state overrides keyed by userId. They are written by addFollowStatus, copied into
     * data.user.isLike on every bind, and cleared by setData so a fresh page starts from the
     * server values.
     */
    private val followMap = ArrayMap<String, Boolean>()
    private val followingDatas = arrayListOf<ModelFollowingDetail>()
    private val recommendUser = arrayListOf<ModelUser>()
    /**
     * Stays true until the first setData. While it is true and there are no posts, getItemCount
     * returns 0, so neither the empty view nor the recommendations flash before loading ends.
     */
    private var isInit = true
    private var listener: FollowingListener? = null

    /**
     * One Animation instance is shared by every like button. The click handler clears it before
     * starting, so a repeated tap restarts it.
     */
    private val praiseAnim =
        AnimationUtils.loadAnimation(BaseApp.getApp(), R.anim.praise_anim)
    private val normalWidth: Int
    private val verWidth: Int
    private val horWidth: Int

    /**
     * Cover widths come from the screen width minus 32dp of side padding. For example, at 1080px
     * wide and 3px per dp: width = 1080 - 96 = 984, normalWidth = (984 - 24) / 3 = 320, verWidth =
     * 492 and horWidth = 320 * 2 + 12 = 652. A single landscape cover is therefore as wide as two
     * grid cells plus their gap.
     */
    init {
        val width = BaseApp.getApp().resources.displayMetrics.widthPixels -
                DensityUtil.dp2px(BaseApp.getApp(), 32f)
        normalWidth = (width - DensityUtil.dp2px(BaseApp.getApp(), 8f)) / 3
        verWidth = width / 2
        horWidth = normalWidth * 2 + DensityUtil.dp2px(BaseApp.getApp(), 4f)
    }

    override fun getDataCount(): Int {
        return followingDatas.size
    }

    /**
     * Type 1002 and any unknown type fall to the else branch and get the empty-state layout. 1001
     * is the type that getItemType returns for every post row.
     */
    override fun onCreateHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when(viewType) {
            1001 -> FollowingHolder(LayoutInflater.from(parent.context)
                .inflate(R.layout.item_topic_detail_content, parent, false))
            1003 -> RecommendHolder(LayoutInflater.from(parent.context)
                .inflate(R.layout.item_following_recommend, parent, false))
            1004 -> RecommendListHolder(LayoutInflater.from(parent.context)
                .inflate(R.layout.item_following_recommend2, parent, false))
            else -> EmptyHolder(LayoutInflater.from(parent.context)
                .inflate(R.layout.item_topic_detail_empty, parent, false))
        }
    }

    override fun getItemViewType(position: Int): Int {
        // The special types apply only after the first setData and only while there are no posts.
        // Otherwise the base adapter decides the type, including the footer. With recommendations,
        // getItemCount is 2, so position 0 is the header and position 1 is the user list.
        if (!isInit && getDataCount() == 0) {
            // 1003: recommend header, 1004: recommend user list, 1002: empty view
            return if (recommendUser.isNotEmpty() && position == 0) {
                1003
            } else if (recommendUser.isEmpty()) {
                1002
            } else {
                1004
            }
        } else {
            return super.getItemViewType(position)
        }
    }

    /**
     * RecommendHolder (type 1003) has no views of its own, so its layout is shown as inflated and
     * is not matched here.
     */
    override fun onBindHolder(holder: RecyclerView.ViewHolder, position: Int) {
        with(holder) {
            when (this) {
                is FollowingHolder -> {
                    initHolder(position, this)
                }
                is EmptyHolder -> {
                    cover.setImageResource(R.drawable.ic_empty_profile)
                    tips.setText(R.string.content_empty)
                    addButton.visibility = View.GONE
                }
                is RecommendListHolder -> {
                    initRecommend(this)
                }
            }
        }
    }

    /**
     * Partial rebinds avoid redrawing the whole post. "praise" touches only the like button, and
     * "follow_change" touches only the follow button. Any other payload, or a holder of another
     * type, goes to the full bind path in the base class.
     */
    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int,
        payloads: MutableList<Any>
    ) {
        if (payloads.isNotEmpty()) {
            val payload = payloads[0].toString()
            if (holder is FollowingHolder && payload == "praise") {
                val data = followingDatas[position]
                holder.favoriteText.isSelected = data.isLike
                holder.favoriteText.text = FormatUtils.formatNumber(data.likeCount)
                return
            }
            // This is the same follow-button logic as in initHolder. The button is hidden on the
            // logged-in user's own posts, and a followMap entry replaces the model's isLike before
            // the text is chosen.
            if (payload == "follow_change" && holder is FollowingHolder){
                val data = followingDatas[position]
                if (data.user
                        .userId == ViewModelProvider(
                        AppContext.viewModelStore,
                        ViewModelProvider.AndroidViewModelFactory.getInstance(BaseApp.getApp())
                    )[UserViewModel::class.java].getUserIdIfLoggedIn()
                ) {
                    holder.followButton.visibility = View.GONE
                } else {
                    holder.followButton.visibility = View.VISIBLE
                    // The override is written back into the model so that a later follow tap sends
                    // the state that is on screen.
                    data.user.isLike =
                        followMap[data.user.userId] ?: data.user.isLike
                    if (data.user.isLike) {
                        holder.followButton.isSelected = false
                        holder.followButton.text =
                            holder.itemView.context.getString(R.string.personal_bt_following)
                    } else {
                        holder.followButton.isSelected = true
                        holder.followButton.text =
                            holder.itemView.context.getString(R.string.personal_bt_follow)
                    }
                }
                return
            }
        }
        super.onBindViewHolder(holder, position, payloads)
    }

    /**
     * Runs on every full bind of a reused holder, so each view property set in one branch is reset
     * in the other branch. Otherwise a recycled row would keep stale visibility, text limits or
     * drawables.
     */
    private fun initHolder(position: Int, holder: FollowingHolder) {
        val data = followingDatas[position]
        holder.nameText.text = data.user.nickName ?: ""
        setUserType(holder, data)
        ImageLoader.load(holder.avatar, CoverUrlBuilder.build(data.user.cover, data.user.coverType), false)
        holder.timeText.text = DateTimeUtils.formatTime(data.timestamp)
        if (data.user.userId == ViewModelProvider(
                AppContext.viewModelStore,
                ViewModelProvider.AndroidViewModelFactory.getInstance(BaseApp.getApp())
            )[UserViewModel::class.java].getUserIdIfLoggedIn()) {
            holder.followButton.visibility = View.GONE
        } else {
            holder.followButton.visibility = View.VISIBLE
            data.user.isLike =
                followMap[data.user.userId] ?: data.user.isLike
            if (data.user.isLike) {
                holder.followButton.isSelected = false
                holder.followButton.text =
                    holder.itemView.context.getString(R.string.personal_bt_following)
            } else {
                holder.followButton.isSelected = true
                holder.followButton.text =
                    holder.itemView.context.getString(R.string.personal_bt_follow)
            }
        }
        // Only one of title and content gets the topic tag from setContent. The title gets it when
        // there is a title; otherwise the content gets it.
        if (data.title.isNullOrEmpty()) {
            holder.titleText.visibility = View.GONE
        } else {
            holder.titleText.visibility = View.VISIBLE
            setContent(holder.titleText, data.title, data.recommendType)
        }
        if (data.content.isBlank()) {
            holder.contentText.visibility = View.GONE
        } else {
            holder.contentText.visibility = View.VISIBLE
            if (data.title.isNullOrEmpty()) {
                setContent(holder.contentText, data.content, data.recommendType)
            } else {
                holder.contentText.text = data.content
            }
        }
        // A null or empty cover list hides the cover area.
        if (!data.covers.isNullOrEmpty()) {
            holder.coverLayout.visibility = View.VISIBLE
            holder.contentText.maxLines = 2
            holder.contentText.ellipsize = TextUtils.TruncateAt.END
            setCover(holder, data)
        } else {
            holder.coverLayout.visibility = View.GONE
            holder.contentText.maxLines = 6
            holder.contentText.ellipsize = TextUtils.TruncateAt.END
        }
        // The divider is hidden under the last post only. The footer row follows it.
        if (followingDatas.size - 1 == position) {
            holder.divider.visibility = View.GONE
        } else {
            holder.divider.visibility = View.VISIBLE
        }
        holder.favoriteText.text = FormatUtils.formatNumber(data.likeCount)
        holder.favoriteText.isSelected = data.isLike
        holder.commentText.text = FormatUtils.formatNumber(data.commentCount)
        holder.topicText.text = data.sub.name
        // A positive count with an empty comment list still hides the list. Both must be present
        // for it to show.
        if (data.commentCount > 0 && !data.commentList.isNullOrEmpty()) {
            holder.commentList.visibility = View.VISIBLE
            // An existing comment adapter is reused and refilled. A new one captures the listener
            // current at creation time; a later setOnItemClickListener does not reach adapters
            // that already exist.
            if (holder.commentList.adapter is FollowingCommentAdapter) {
                (holder.commentList.adapter as FollowingCommentAdapter).setData(
                    data.commentList,
                    data.commentCount,
                    data.id
                )
            } else {
                holder.commentList.adapter =
                    FollowingCommentAdapter(
                        data.commentList,
                        data.commentCount,
                        data.id
                    ).also { it.listener = listener }
                holder.commentList.layoutManager =
                    LinearLayoutManager(holder.itemView.context)
            }
        } else {
            holder.commentList.visibility = View.GONE
        }
        run {
            // The adapter does not change the button here. It passes 0 when the user is already
            // followed and 1 otherwise. The button changes only after addFollowStatus records the
            // result and refreshFollowStatus rebinds the rows.
            ViewClickHelper.bind(holder.followButton) {
                if (ViewModelProvider(
                        AppContext.viewModelStore,
                        ViewModelProvider.AndroidViewModelFactory.getInstance(BaseApp.getApp())
                    )[UserViewModel::class.java].isLoggedIn()
                ) {
                    listener?.onFollowClick(data.user.userId, if (data.user.isLike) 0 else 1)
                } else {
                    LoginActivity.start(it.context)
                }
            }
            ViewClickHelper.bind(holder.topicText) {
                listener?.onTopicClick(data.sub.id)
            }
            ViewClickHelper.bind(holder.reportIcon) {
                // The position handed to the listener is the one captured at this bind. It is the
                // value a caller would pass back to delete.
                listener?.onCoverClick(it, data, position)
            }
            ViewClickHelper.bind(holder.commentText) {
                listener?.onCommentClick(data.id)
            }
            // A logged-out tap opens login, and a tap with no network shows a toast; neither
            // changes state. A logged-in tap flips the selection, the model flag and the count at
            // once. For example, a count of 10 that is not liked becomes liked with 11, and a
            // second tap returns it to 10. The new selected state is then queued through
            // CommunityService.
            ViewClickHelper.bind(holder.favoriteText) {
                if (ViewModelProvider(
                        AppContext.viewModelStore,
                        ViewModelProvider.AndroidViewModelFactory.getInstance(BaseApp.getApp())
                    )[UserViewModel::class.java].isLoggedIn()
                ) {
                    if (NetworkUtils.isConnected()) {
                        it.isSelected = !it.isSelected
                        it.clearAnimation()
                        it.startAnimation(praiseAnim)
                        data.isLike = !data.isLike
                        if (data.isLike) {
                            data.likeCount = data.likeCount + 1
                        } else {
                            data.likeCount = data.likeCount - 1
                        }
                        CommunityService.enqueuePraise(
                            ModelPraise(
                                1,
                                data.id,
                                it.isSelected, data.user.userId, data.id
                            )
                        )
                        it.text = FormatUtils.formatNumber(data.likeCount)
                    } else {
                        ToastUtil.show(R.string.error_no_network)
                    }
                } else {
                    LoginActivity.start(it.context)
                }
            }
            ViewClickHelper.bind(holder.itemView) {
                listener?.onItemClick(data.id)
            }
            ViewClickHelper.bind(holder.avatar) {
                // Tapping the avatar on one's own post does nothing. The name text has no such
                // check and always reports the user.
                if (data.user.userId != ViewModelProvider(
                        AppContext.viewModelStore,
                        ViewModelProvider.AndroidViewModelFactory.getInstance(BaseApp.getApp())
                    )[UserViewModel::class.java].getUserIdIfLoggedIn()) {
                    listener?.onUserClick(data.user.userId, data.user.type)
                }
            }
            ViewClickHelper.bind(holder.nameText) {
                listener?.onUserClick(data.user.userId, data.user.type)
            }
        }
    }

    /**
     * When a user adapter is already attached, its list is replaced and fully refreshed. Otherwise
     * a new adapter is created with the current listener and filled.
     */
    private fun initRecommend(holder: RecommendListHolder) {
        if (holder.userList.adapter is FollowingUserAdapter) {
            (holder.userList.adapter as FollowingUserAdapter).users.apply { clear(); addAll(recommendUser) }
            holder.userList.adapter?.notifyDataSetChanged()
        } else {
            val followingAdapter = FollowingUserAdapter(listener)
            holder.userList.adapter = followingAdapter
            followingAdapter.users.addAll(recommendUser)
        }
        ViewClickHelper.bind(holder.getButton) {
            // The listener receives the adapter's own mutable recommendUser list, not a copy made
            // here.
            listener?.onMoreRecommendClick(recommendUser)
        }
    }

    /**
     * The tag drawable goes on the end of the name. Type 2 uses the author tags and type 3 uses
     * the editor tags, and isVip picks the plus variant of either. Every other type shows the
     * crown only for VIP users.
     */
    private fun setUserType(
        holder: FollowingHolder,
        data: ModelFollowingDetail
    ) {
        when (data.user.type) {
            2 -> {
                if (data.user.isVip) {
                    holder.nameText.setCompoundDrawablesWithIntrinsicBounds(
                        0,
                        0,
                        R.drawable.tag_author_plus,
                        0
                    )
                } else {
                    holder.nameText.setCompoundDrawablesWithIntrinsicBounds(
                        0,
                        0,
                        R.drawable.ic_author_tag,
                        0
                    )
                }
            }

            3 -> {
                if (data.user.isVip) {
                    holder.nameText.setCompoundDrawablesWithIntrinsicBounds(
                        0,
                        0,
                        R.drawable.tag_editor_plus,
                        0
                    )
                } else {
                    holder.nameText.setCompoundDrawablesWithIntrinsicBounds(
                        0,
                        0,
                        R.drawable.ic_editor_tag,
                        0
                    )
                }
            }

            else -> {
                if (data.user.isVip) {
                    holder.nameText.setCompoundDrawablesWithIntrinsicBounds(
                        0,
                        0,
                        R.drawable.ic_crown_profile_header,
                        0
                    )
                } else {
                    // Clearing all drawables is needed because holders are recycled. Without it, a
                    // non-VIP name would keep the tag from a previous row.
                    holder.nameText.setCompoundDrawablesWithIntrinsicBounds(
                        0,
                        0,
                        0,
                        0
                    )
                }
            }
        }
    }

    /**
     * This is called only when covers is non-null and non-empty, so index 0 always exists. With
     * two or more covers a grid of square cells at normalWidth is shown. With one cover, the
     * single view is sized by its orientation.
     */
    private fun setCover(holder: FollowingHolder, data: ModelFollowingDetail) {
        val cover = data.covers
        val coverCount = cover?.size ?: 0
        if (coverCount > 1) {
            holder.coverSingle.visibility = View.GONE
            holder.cover1.visibility = View.VISIBLE
            holder.cover2.visibility = View.VISIBLE
            ImageLoader.loadResizedImage(
                holder.cover1,
                CoverUrlBuilder.build(cover?.get(0)?.content, data.coverType),
                cover?.get(0)?.w ?: 0,
                normalWidth,
                1f
            )
            ImageLoader.loadResizedImage(
                holder.cover2,
                CoverUrlBuilder.build(cover?.get(1)?.content, data.coverType),
                cover?.get(1)?.w ?: 0,
                normalWidth,
                1f
            )
            // The third cell is shown once there are more than two covers. The count badge shows
            // data.coverCount, which is set apart from the size of the covers list.
            if ((cover?.size ?: 0) > 2) {
                holder.coverCount.visibility = View.VISIBLE
                holder.coverMore.visibility = View.VISIBLE
                holder.coverCount.text = data.coverCount.toString()
                ImageLoader.loadResizedImage(
                    holder.coverMore,
                    CoverUrlBuilder.build(cover?.get(2)?.content, data.coverType),
                    cover?.get(2)?.w ?: 0,
                    normalWidth,
                    1f
                )
            } else {
                holder.coverMore.visibility = View.GONE
                holder.coverCount.visibility = View.GONE
            }
        } else {
            holder.coverSingle.visibility = View.VISIBLE
            holder.cover1.visibility = View.GONE
            holder.cover2.visibility = View.GONE
            holder.coverMore.visibility = View.GONE
            holder.coverCount.visibility = View.GONE
            // Missing dimensions default to 0. A cover with neither h nor w is therefore treated
            // as square and takes the horWidth, 1:1 branch.
            val coverData = cover?.get(0)
            // A portrait image, for example h = 1200 and w = 800, gets half the width at a 0.75
            // ratio. A landscape image such as 800 by 1200 reaches the final branch at horWidth
            // and 1.33.
            if ((coverData?.h ?: 0) > (coverData?.w ?: 0)) {
                // Layout params are replaced on every bind because the same recycled view may have
                // held a cover of another orientation.
                holder.coverSingle.layoutParams = ConstraintLayout.LayoutParams(verWidth, ViewGroup.LayoutParams.WRAP_CONTENT)
                holder.coverSingle.aspectRatio = 0.75f
                ImageLoader.loadResizedImage(
                    holder.coverSingle,
                    CoverUrlBuilder.build(coverData?.content, data.coverType),
                    coverData?.w ?: 0,
                    verWidth,
                    0.75f
                )
            } else if ((coverData?.h ?: 0) == (coverData?.w ?: 0)) {
                holder.coverSingle.layoutParams = ConstraintLayout.LayoutParams(horWidth, ViewGroup.LayoutParams.WRAP_CONTENT)
                holder.coverSingle.aspectRatio = 1f
                ImageLoader.loadResizedImage(
                    holder.coverSingle,
                    CoverUrlBuilder.build(coverData?.content, data.coverType),
                    coverData?.w ?: 0,
                    horWidth,
                    1f
                )
            } else {
                holder.coverSingle.layoutParams = ConstraintLayout.LayoutParams(horWidth, ViewGroup.LayoutParams.WRAP_CONTENT)
                holder.coverSingle.aspectRatio = 1.33f
                ImageLoader.loadResizedImage(
                    holder.coverSingle,
                    CoverUrlBuilder.build(coverData?.content, data.coverType),
                    coverData?.w ?: 0,
                    horWidth,
                    1.33f
                )
            }
        }
    }

    /**
     * Recommend types 2 and 3 put a highlight or sticky image in front of the text. Any other type
     * shows the plain text.
     */
    private fun setContent(textView: TextView, content: String?, contentType: Int) {
        if (contentType == 2 || contentType == 3) {
            val topic = TagSpan(
                textView.context, if (contentType == 2) {
                    R.drawable.ic_highlight_topic
                } else {
                    R.drawable.ic_sticky_topic
                }
            )
            // The image span covers only the first of the three added spaces. The other two act as
            // a gap between the icon and the text.
            val extraStr = "   $content"
            val spannableString = SpannableString(extraStr)
            spannableString.setSpan(
                topic,
                0,
                1,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            textView.text = spannableString
        } else {
            textView.text = content
        }
    }

    /**
     * Every data row gets the same type, 1001, which maps to FollowingHolder in onCreateHolder.
     */
    override fun getItemType(position: Int): Int {
        return 1001
    }

    /**
     * The footer captures the post count at the moment it is created, and bindValue reads that
     * snapshot rather than the current count.
     */
    override fun bottomViewHolder(parent: ViewGroup): BottomViewHolder {
        return BottomHolder(
            LayoutInflater.from(
                parent.context
            ).inflate(R.layout.item_bottom, parent, false), getDataCount()
        )
    }

    /**
     * Examples: no posts before loading gives 0 rows. No posts with recommendations gives 2 rows
     * (header and user list). No posts and no recommendations gives 1 empty row. Five posts give 6
     * rows, the last being the footer.
     */
    override fun getItemCount(): Int {
        return if (getDataCount() == 0) {
            if (isInit) {
                0
            } else if (recommendUser.isNotEmpty()){
                2
            } else {
                1
            }
        } else {
            getDataCount() + 1
        }
    }

    /**
     * The range covers all rows, including the footer. Rows that are not posts fall through to the
     * base class in onBindViewHolder.
     */
    fun refreshFollowStatus() {
        notifyItemRangeChanged(0, itemCount, "follow_change")
    }

    /**
     * Replaces everything and clears isInit, so even a null or empty result switches the list to
     * the recommendation or empty layout.
     */
    fun setData(list: List<ModelFollowingDetail>?, recommend: List<ModelUser>?) {
        isInit = false
        followingDatas.clear()
        recommendUser.clear()
        followMap.clear()
        if (!list.isNullOrEmpty()) {
            followingDatas.addAll(list)
        }
        if (!recommend.isNullOrEmpty()) {
            recommendUser.addAll(recommend)
        }
        notifyDataSetChanged()
    }

    /**
     * New posts are inserted after the old ones, starting at the previous size, which is also
     * where the footer sat. Null or empty input changes nothing and sends no notification.
     */
    fun addData(list: List<ModelFollowingDetail>?) {
        val cur = getDataCount()
        if (!list.isNullOrEmpty()) {
            followingDatas.addAll(list)
            notifyItemRangeInserted(cur, list.size)
        }
    }

    fun addFollowStatus(userId: String, isLike: Boolean) {
        followMap[userId] = isLike
    }

    /**
     * Removal goes by equality on the model, while the notification uses the given position. The
     * caller has to pass the position that matches data.
     */
    fun delete(data: ModelFollowingDetail, position: Int) {
        followingDatas.remove(data)
        notifyItemRemoved(position)
    }

    /**
     * Each view is looked up once per holder. The !! means the item layout must contain every id,
     * or inflation fails when the holder is created.
     */
    class FollowingHolder(view: View) : RecyclerView.ViewHolder(view) {
        val avatar: SimpleDraweeView = view.findViewById<SimpleDraweeView>(R.id.iv_avatar)!!
        val nameText: TextView = view.findViewById<TextView>(R.id.tv_name)!!
        val followButton: TextView = view.findViewById<TextView>(R.id.tv_follow)!!
        val timeText: TextView = view.findViewById<TextView>(R.id.tv_time)!!
        val reportIcon: ImageView = view.findViewById<ImageView>(R.id.iv_report)!!
        val titleText: TextView = view.findViewById<TextView>(R.id.tv_title)!!
        val contentText: TextView = view.findViewById<TextView>(R.id.tv_content)!!
        val coverSingle: SimpleDraweeView = view.findViewById<SimpleDraweeView>(R.id.sdv_cover_single)!!
        val cover1: SimpleDraweeView = view.findViewById<SimpleDraweeView>(R.id.sdv_cover1)!!
        val cover2: SimpleDraweeView = view.findViewById<SimpleDraweeView>(R.id.sdv_cover2)!!
        val coverMore: SimpleDraweeView = view.findViewById<SimpleDraweeView>(R.id.sdv_more)!!
        val coverLayout: ConstraintLayout = view.findViewById<ConstraintLayout>(R.id.ll_cover)!!
        val coverCount: TextView = view.findViewById<TextView>(R.id.tv_cover_count)!!
        val commentText: TextView = view.findViewById<TextView>(R.id.tv_comment)!!
        val favoriteText: TextView = view.findViewById<TextView>(R.id.tv_favorite)!!
        val topicText: TextView = view.findViewById<TextView>(R.id.tv_topic)!!
        val commentList: RecyclerView = view.findViewById<RecyclerView>(R.id.rv_comment)!!
        val divider: View = view.findViewById<View>(R.id.v_divider)!!
    }

    class RecommendHolder(view: View) : RecyclerView.ViewHolder(view)

    class RecommendListHolder(view: View) : RecyclerView.ViewHolder(view) {
        val userList: RecyclerView = view.findViewById<RecyclerView>(R.id.rv_user)!!
        val getButton: TextView = view.findViewById<TextView>(R.id.tv_get)!!

        /**
         * The recommended users scroll horizontally. The layout manager is set once here, so
         * initRecommend never has to set it.
         */
        init {
            userList.layoutManager = LinearLayoutManager(view.context).apply {
                orientation = LinearLayoutManager.HORIZONTAL
            }
        }
    }

    class BottomHolder(view: View, val dataCount: Int) :
        BottomViewHolder(view) {

        val endText: TextView = view.findViewById<TextView>(R.id.tv_end)!!

        /**
         * The end text is hidden when the snapshot count is zero, that is, when the footer was
         * created with no posts loaded.
         */
        override fun bindValue() {
            if (dataCount == 0) {
                endText.visibility = View.GONE
            } else {
                endText.visibility = View.VISIBLE
            }
        }
    }

    class EmptyHolder(view: View) : RecyclerView.ViewHolder(view) {
        val cover: ImageView = view.findViewById<ImageView>(R.id.iv_cover)!!
        val tips: TextView = view.findViewById<TextView>(R.id.tv_tips)!!
        val addButton: ImageView = view.findViewById<ImageView>(R.id.iv_add)!!
    }

    interface FollowingListener {
        fun onItemClick(postId: Long)
        /**
         * isRec defaults to false, and this adapter's follow button always relies on that default.
         */
        fun onFollowClick(userId: String, isLike: Int, isRec: Boolean = false)
        fun onUserClick(userId: String, unionType: Int)
        fun onTopicClick(topicId: Long)
        fun onCommentClick(postId: Long)
        fun onMoreRecommendClick(list: MutableList<ModelUser>)
        fun onCoverClick(v: View, data: ModelFollowingDetail, position: Int)
    }

    /**
     * Set this before the rows are bound. Click lambdas read the field at click time, but comment
     * and user adapters keep the listener they were built with.
     */
    fun setOnItemClickListener(listener: FollowingListener) {
        this.listener = listener
    }
}
