/*
 * Feeds a RecyclerView with a list of community topics followed by one trailing title row, or with
 * a single load-more row when the list is empty. The init block measures the screen once to get
 * the widths used to size a lone topic image. onBindViewHolder fills each topic row from its
 * ModelTopicDetailList: author info and role tag, title and content with an optional role badge, a
 * one-to-three image grid, counts and click handlers. Every click goes to TopicAdapterListener
 * except the like button, which checks login and network, flips the like state on the model in
 * place and queues a praise request through CommunityService.
 */
package com.elnonix.manga.detail

import android.text.Spannable
import android.text.SpannableString
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.datastore.preferences.protobuf.h_2
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import com.jalralin.libstyle.CustomTextView
import com.elnonix.manga.community.model.ModelPraise
import com.elnonix.manga.community.model.ModelTopicDetailList
import com.elnonix.manga.community.service.CommunityService
import com.elnonix.manga.libbase.AppScope
import com.elnonix.manga.libbase.BaseApp
import okhttp3.Callback
import com.elnonix.manga.libbase.ViewClickHelper
import com.elnonix.manga.libbase.login.LoginActivity
import com.elnonix.manga.libbase.user.UserLevel
import com.elnonix.manga.libbase.util.DensityUtil
import com.elnonix.manga.libbase.util.FormatUtils
import com.elnonix.manga.libbase.util.IconSpan
import com.elnonix.manga.libbase.util.ImageLoader
import com.elnonix.manga.libbase.util.NetworkUtils
import unnamed.ToastUtil
import com.elnonix.manga.libbase.viewmodel.UserViewModel
import com.elnonix.manga.databinding.ItemDetailTopicBinding
import databinding.ItemDetailTopicLoadMoreBinding
import databinding.ItemDetailTopicTitleBinding
import image.CoverUrlBuilder

/**
 * The list is never resized here, but the like handler mutates its elements' isLike and likeCount,
 * so a later rebind of the same row shows the new state.
 */
class DetailTopicAdapter(
    private val items: List<ModelTopicDetailList>,
    private val listener: TopicAdapterListener
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * One animation instance is shared by every like button; each click clears the view's
     * animation before starting it, so a quick second tap restarts it.
     */
    private val itemAnimation = AnimationUtils.loadAnimation(
        BaseApp.getAppContext(), R.anim.bt_like
    )
    /**
     * Width for a portrait single image: half of the content width.
     */
    private val halfWidth: Int
    /**
     * Width for a square or landscape single image: two grid cells plus 4dp.
     */
    private val imageWidth: Int

    /**
     * TYPE_LOAD_MORE is used only when items is empty, TYPE_TITLE only for the last position
     * otherwise, and TYPE_TOPIC for every other position.
     */
    companion object {
        private const val TYPE_LOAD_MORE = 0
        private const val TYPE_TITLE = 1
        private const val TYPE_TOPIC = 2

        // The leading spaces leave room for the badge icon drawn over the first character
        fun setTextWithBadge(likeNum: CustomTextView, content: String, type: Int) {
            // Type 2 gets the editor label icon and type 3 the admin label icon; any other type
            // sets the plain content with no prefix. The span covers only index 0, so the other
            // two added spaces stay as a gap; for example "Hi" becomes "   Hi" with the icon at
            // index 0.
            when (type) {
                2 -> {
                    val drawable = IconSpan(
                        likeNum.context,
                        R.drawable.ic_community_label_editor
                    )
                    val str = "   $content"
                    val spannable = SpannableString(str)
                    spannable.setSpan(drawable, 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                    likeNum.text = spannable
                }

                3 -> {
                    val drawable = IconSpan(
                        likeNum.context,
                        R.drawable.ic_community_label_admin
                    )
                    val str = "   $content"
                    val spannable = SpannableString(str)
                    spannable.setSpan(drawable, 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                    likeNum.text = spannable
                }

                else -> likeNum.text = content
            }
        }
    }

    /**
     * Content width is the screen width less padding, and a grid cell is a third of what remains
     * after subtracting 8dp. For example, with a content width of 1080px at density 3 (8dp = 24px,
     * 4dp = 12px), itemWidth = (1080 - 24) / 3 = 352, halfWidth = 540 and imageWidth = 352 * 2 +
     * 12 = 716.
     */
    init {
        val padding =
            h_2.d(BaseApp, DensityUtil, 32f)
        val contentWidth = DensityUtil.getScreenWidth(
            BaseApp.getAppContext()
        ) - padding
        val itemWidth = (contentWidth - DensityUtil.dp2px(
            BaseApp.getAppContext(), 8f
        )) / 3
        halfWidth = contentWidth / 2
        imageWidth = itemWidth * 2 + DensityUtil.dp2px(
            BaseApp.getAppContext(),
            4f
        )
    }

    /**
     * One extra row beyond the topics holds the title; an empty list still yields one row, the
     * load-more row.
     */
    override fun getItemCount(): Int {
        return if (items.isNotEmpty()) {
            items.size + 1
        } else {
            1
        }
    }

    /**
     * With n topics, positions 0 to n-1 are topics and position n is the title. For example, 3
     * topics give a count of 4, and position 3 is TYPE_TITLE.
     */
    override fun getItemViewType(position: Int): Int {
        return if (items.isEmpty()) {
            TYPE_LOAD_MORE
        } else if (position == itemCount - 1) {
            TYPE_TITLE
        } else {
            TYPE_TOPIC
        }
    }

    /**
     * Any view type other than title or load-more inflates the topic layout.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        when (viewType) {
            TYPE_TITLE -> {
                val binding = ItemDetailTopicTitleBinding.inflate(
                    LayoutInflater.from(parent.context), parent, false
                )
                return TitleViewHolder(binding)
            }

            TYPE_LOAD_MORE -> {
                val binding = ItemDetailTopicLoadMoreBinding.inflate(
                    LayoutInflater.from(parent.context), parent, false
                )
                return LoadMoreViewHolder(binding)
            }

            else -> {
                val binding = ItemDetailTopicBinding.inflate(
                    LayoutInflater.from(parent.context), parent, false
                )
                return TopicViewHolder(binding)
            }
        }
    }

    /**
     * The holder's class, not the position, picks the branch, so it relies on onCreateViewHolder
     * having built the holder for getItemViewType's type at this position.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is LoadMoreViewHolder) {
            // The load-more and title rows carry no data; binding them only attaches a click
            // handler.
            ViewClickHelper.click(holder.binding.flLoadMore) {
                listener.onLoadMoreClick()
            }
        } else if (holder is TitleViewHolder) {
            ViewClickHelper.click(holder.binding.tvTitle) {
                listener.onTitleClick()
            }
        } else if (holder is TopicViewHolder) {
            // Index of the last topic; only that row hides its divider line.
            val total = items.size - 1
            // Position is below items.size here because getItemViewType returns TYPE_TOPIC only
            // for those positions.
            val topic = items[position]
            holder.binding.run {
                if (position == total) {
                    line.visibility = View.GONE
                } else {
                    line.visibility = View.VISIBLE
                }
                tvUserName.text = topic.user.nickName
                // The VIP badge sits at the end; passing 0 clears it, which matters because rows
                // are recycled.
                tvUserName.setCompoundDrawablesRelativeWithIntrinsicBounds(
                    0, 0, if (topic.user.isVip) {
                        R.drawable.ic_user_badge_g
                    } else {
                        0
                    }, 0
                )

                // Both known role types set visibility, background and text; other types hide the
                // tag, so a recycled row keeps no stale tag.
                when (topic.user.type) {
                    2 -> {
                        tvUserLogo.visibility = View.VISIBLE
                        tvUserLogo.setBackgroundResource(R.drawable.bg_tag_community_editor)
                        tvUserLogo.setText(R.string.comm_editor)
                    }

                    3 -> {
                        tvUserLogo.visibility = View.VISIBLE
                        tvUserLogo.setBackgroundResource(R.drawable.bg_tag_community_admin)
                        tvUserLogo.setText(R.string.super_admin)
                    }

                    else -> {
                        tvUserLogo.visibility = View.GONE
                    }
                }

                ivLevel.setImageResource(UserLevel.getLevelIcon(topic.user.level))
                // A null cover is passed on as an empty string.
                ImageLoader.loadUrl(ivAvatar, topic.user.cover ?: "", false)

                tvTime.text = FormatUtils.formatTime(topic.createTime)

                // The badge for topic.userType goes on the title when one exists and otherwise on
                // the content, so it appears at most once per row.
                if (topic.title
                        .isNullOrEmpty()
                ) {
                    tvTitle.visibility = View.GONE
                } else {
                    tvTitle.visibility = View.VISIBLE
                    setTextWithBadge(tvTitle, topic.title!!, topic.userType)
                }

                // Content that is empty or only whitespace hides the view, while the title check
                // above uses isNullOrEmpty, so a whitespace title is still shown.
                if (topic.content.isBlank()) {
                    tvContent.visibility = View.GONE
                } else {
                    tvContent.visibility = View.VISIBLE
                    if (topic.title
                            .isNullOrEmpty()
                    ) {
                        setTextWithBadge(tvContent, topic.content, topic.userType)
                    } else {
                        tvContent.text = topic.content
                    }
                }

                // An empty picture list hides the image area and lets the content run to five
                // lines; otherwise the content is cut to two lines with an ellipsis.
                if (topic.pictures?.isEmpty() == true) {
                    rlPic.visibility = View.GONE
                    tvContent.maxLines = 5
                    tvContent.ellipsize = TextUtils.TruncateAt.END
                } else {
                    rlPic.visibility = View.VISIBLE
                    tvContent.maxLines = 2
                    tvContent.ellipsize = TextUtils.TruncateAt.END
                    val pictures = topic.pictures
                    // Two or more pictures use the grid. The first two cells are always filled,
                    // and the third cell and the count label appear only when there are more than
                    // two. tvCount shows topic.picCount from the model, not the list size.
                    if (pictures != null && pictures.size > 1) {
                        ivTopicSingle.visibility = View.GONE
                        ivTopicOne.visibility = View.VISIBLE
                        ivTopicTwo.visibility = View.VISIBLE
                        var url =
                            CoverUrlBuilder.build(pictures[0]?.url, topic.imageDomain)
                        ImageLoader.loadUrl(ivTopicOne, url, false)
                        url =
                            CoverUrlBuilder.build(pictures[1]?.url, topic.imageDomain)
                        ImageLoader.loadUrl(ivTopicTwo, url, false)
                        if (pictures.size > 2) {
                            tvCount.visibility = View.VISIBLE
                            ivTopicThree.visibility = View.VISIBLE
                            tvCount.text = topic.picCount.toString()
                            url = CoverUrlBuilder.build(
                                pictures[2]?.url,
                                topic.imageDomain
                            )
                            ImageLoader.loadUrl(ivTopicThree, url, false)
                        } else {
                            ivTopicThree.visibility = View.GONE
                            tvCount.visibility = View.GONE
                        }
                    } else {
                        ivTopicSingle.visibility = View.VISIBLE
                        ivTopicOne.visibility = View.GONE
                        ivTopicTwo.visibility = View.GONE
                        ivTopicThree.visibility = View.GONE
                        tvCount.visibility = View.GONE
                        // With one picture, its height and width choose the shape; a missing item
                        // gives 0 and 0, which takes the square branch.
                        val item = pictures?.get(0)
                        val height = item?.height ?: 0
                        val width = item?.width ?: 0
                        // Portrait uses halfWidth with ratio 0.75, square uses imageWidth with 1,
                        // and landscape uses imageWidth with 1.33. For example, a picture 600 wide
                        // and 800 high takes the first branch.
                        if (height > width) {
                            ivTopicSingle.layoutParams =
                                ConstraintLayout.LayoutParams(
                                    halfWidth,
                                    ViewGroup.LayoutParams.WRAP_CONTENT
                                )
                            ivTopicSingle.setAspectRatio(0.75f)
                            val url = CoverUrlBuilder.build(
                                item?.url,
                                topic.imageDomain
                            )
                            ImageLoader.loadUrl(ivTopicSingle, url, false)
                        } else if (height == width) {
                            ivTopicSingle.layoutParams =
                                ConstraintLayout.LayoutParams(
                                    imageWidth,
                                    ViewGroup.LayoutParams.WRAP_CONTENT
                                )
                            ivTopicSingle.setAspectRatio(1f)
                            val url = CoverUrlBuilder.build(
                                item?.url,
                                topic.imageDomain
                            )
                            ImageLoader.loadUrl(ivTopicSingle, url, false)
                        } else {
                            ivTopicSingle.layoutParams =
                                ConstraintLayout.LayoutParams(
                                    imageWidth,
                                    ViewGroup.LayoutParams.WRAP_CONTENT
                                )
                            ivTopicSingle.setAspectRatio(1.33f)
                            val url = CoverUrlBuilder.build(
                                item?.url,
                                topic.imageDomain
                            )
                            ImageLoader.loadUrl(ivTopicSingle, url, false)
                        }
                    }
                }

                // tvLike's selected state is set from topic.isLike on every bind, so a recycled
                // row does not keep another topic's like state.
                val likeCount = FormatUtils.formatCount(topic.likeCount)
                tvLike.text = likeCount
                tvLike.isSelected = topic.isLike

                val commentCount = FormatUtils.formatCount(topic.commentCount)
                tvComment.text = commentCount

                // A click on the category name passes the category id to onUserClick.
                tvName.text = topic.category.name
                ViewClickHelper.click(tvName) {
                    listener.onUserClick(topic.category.id)
                }

                // Without a login this opens LoginActivity, and without network it shows a toast;
                // in both cases it returns before anything changes. Otherwise the view and model
                // are toggled together, the praise is queued with the new selected state, and the
                // label is redrawn from the updated count.
                ViewClickHelper.click(tvLike) {
                    val factory = h_2.e(BaseApp, ViewModelProvider.AndroidViewModelFactory)
                    if (!ViewModelProvider(AppScope.appViewModelStore, factory)[UserViewModel::class].isLogin()) {
                        LoginActivity.start(it.context)
                        return@click
                    }
                    if (!NetworkUtils.isNetworkAvailable()) {
                        ToastUtil.show(2131952187)
                        return@click
                    }
                    // The view's selected state and topic.isLike are flipped separately, and
                    // ModelPraise reads it.isSelected, so both must start out equal, as the bind
                    // above ensures. For example, an unliked topic with likeCount 9 becomes liked
                    // with 10.
                    it.isSelected = !it.isSelected
                    it.clearAnimation()
                    it.startAnimation(itemAnimation)
                    topic.isLike = !topic.isLike
                    if (topic.isLike) {
                        topic.likeCount = topic.likeCount + 1
                    } else {
                        topic.likeCount = topic.likeCount - 1
                    }
                    CommunityService.enqueuePraise(
                        ModelPraise(
                            1, topic.id, it.isSelected, topic.user.userId, topic.id
                        )
                    )
                    it.text = FormatUtils.formatCount(topic.likeCount)
                }

                // A click on the whole row reports the topic, while the avatar and the user name
                // both report the author's type and userId through onAvatarClick.
                ViewClickHelper.click(holder.itemView) {
                    listener.onItemClick(topic)
                }

                ViewClickHelper.click(ivAvatar) {
                    listener.onAvatarClick(
                        topic.user.type,
                        topic.user.userId
                    )
                }
                ViewClickHelper.click(tvUserName) {
                    listener.onAvatarClick(
                        topic.user.type,
                        topic.user.userId
                    )
                }
            }
        }
    }

    /**
     * Each holder only keeps its binding so that onBindViewHolder can reach the row's views.
     */
    class TopicViewHolder(val binding: ItemDetailTopicBinding) :
        RecyclerView.ViewHolder(binding.root)

    class LoadMoreViewHolder(val binding: ItemDetailTopicLoadMoreBinding) :
        RecyclerView.ViewHolder(binding.root)

    class TitleViewHolder(val binding: ItemDetailTopicTitleBinding) :
        RecyclerView.ViewHolder(binding.root)

    /**
     * The host implements these callbacks; the adapter itself navigates nowhere except to login
     * from the like button.
     */
    interface TopicAdapterListener {
        fun onItemClick(topic: ModelTopicDetailList)
        fun onAvatarClick(type: Int, avatar: String)
        fun onUserClick(userId: Long)
        fun onTitleClick()
        fun onLoadMoreClick()
    }
}
