/*
 * Adapter for a topic list in the detail screen: it shows one empty-state row when there are no
 * topics, and otherwise shows one row per topic followed by a single bottom row. getItemViewType
 * picks the row kind from the list size and position, onCreateViewHolder inflates the matching
 * binding, and onBindViewHolder fills each row. Topic rows share the pixel widths worked out once
 * at construction, and setCover uses them to size the cover images. The favorite click changes the
 * bound TopicData in place and queues a praise request, so a later rebind shows the same state.
 */
package com.elnonix.manga.activities.detail

import android.content.Context
import android.graphics.Bitmap
import android.net.Uri
import android.text.SpannableString
import android.text.Spanned
import android.text.TextUtils
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.animation.AnimationUtils
import android.widget.FrameLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView

import com.facebook.drawee.backends.pipeline.Fresco
import com.facebook.drawee.view.SimpleDraweeView
import com.facebook.imagepipeline.common.ImageDecodeOptions
import com.facebook.imagepipeline.common.ResizeOptions
import com.facebook.imagepipeline.request.ImageRequestBuilder
import com.elnonix.manga.R
import com.elnonix.manga.community.model.ModelPraise
import com.elnonix.manga.community.service.CommunityService
import com.elnonix.manga.databinding.ItemDetailTopicBinding
import com.elnonix.manga.databinding.ItemDetailTopicBottomBinding
import com.elnonix.manga.databinding.ItemDetailTopicEmptyBinding
import com.elnonix.manga.libbase.BaseApp
import com.elnonix.manga.libbase.login.LoginActivity
import com.elnonix.manga.libbase.user.VipFrameAdapter
import com.elnonix.manga.libbase.util.NetworkUtils
import com.elnonix.manga.libbase.view.CustomTextView
import com.elnonix.manga.libbase.viewmodel.UserViewModel

import app.common.core.data.model.TopicData
import app.common.core.data.image.CoverHelper
import unnamed.AppContext
import ja.ClickListenerWrapper
import app.common.core.util.OnItemClickListener
import app.common.core.util.text.IconSpan
import ab.NumberFormatter
import unnamed.ToastUtils

class DetailTopicAdapter(private val data: MutableList<TopicData>, val listener: Listener) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * 32dp converted to pixels and rounded to the nearest pixel; at density 3 this is (96 +
     * 0.5).toInt() = 96. It is used both as the avatar decode size and as the horizontal margin
     * taken off the screen width.
     */
    private val dp32 = (AppContext.context().resources.displayMetrics.density * 32F + 0.5F).toInt()
    /**
     * One Animation instance is shared by every row; the click handler clears it before starting
     * it again on the tapped view.
     */
    private val praiseAnim = AnimationUtils.loadAnimation(AppContext.context(), R.anim.praise)
    /**
     * Usable content width is the screen width minus 32dp; for a 1080px screen at density 3 this
     * is 1080 - 96 = 984.
     */
    private val width = (AppContext.context().getSystemService(Context.WINDOW_SERVICE) as WindowManager).let {
        val metrics = DisplayMetrics()
        it.defaultDisplay.getMetrics(metrics)
        metrics.widthPixels - dp32
    }

    /**
     * Width of one cell in the three-cover grid, with 8dp taken off for the gaps: (984 - 24) / 3 =
     * 320 in the example above.
     */
    private val normalWidth = (width - (AppContext.context().resources.displayMetrics.density * 8F + 0.5F).toInt()) / 3
    /**
     * Half the content width (492 in the example); used by setCover when the single cover is wider
     * than it is tall.
     */
    private val verWidth = width / 2
    /**
     * Two grid cells plus a 4dp gap (320 * 2 + 12 = 652 in the example); used by setCover when the
     * single cover is square or taller than it is wide.
     */
    private val horWidth = normalWidth * 2 + (AppContext.context().resources.displayMetrics.density * 4F + 0.5F).toInt()

    /**
     * The extra row is the bottom row when topics exist, or the empty-state row when there are
     * none. For example, 3 topics give 4 rows.
     */
    override fun getItemCount(): Int = if (data.isNotEmpty()) {
        data.size + 1
    } else {
        1
    }

    /**
     * 0 = empty state, 1 = bottom row (always the last position), 2 = topic. With 3 topics,
     * positions 0 to 2 are type 2 and position 3 is type 1.
     */
    override fun getItemViewType(position: Int): Int = if (data.isEmpty()) {
        0
    } else if (position == itemCount - 1) {
        1
    } else {
        2
    }

    /**
     * Text styles 3 and 2 prepend three spaces and place an IconSpan over the first character only
     * (range 0 to 1), so the badge drawable sits in front of the text. Any other style shows the
     * plain text.
     */
    private fun setContent(view: TextView, content: String, type: Int) {
        when (type) {
            3 -> {
                IconSpan(view.context, R.drawable.bg_top_label).let {
                    SpannableString("   $content").apply {
                        setSpan(it, 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                    }
                }.let {
                    view.text = it
                }
            }
            2 -> {
                IconSpan(view.context, R.drawable.bg_block_best).let {
                    SpannableString("   $content").apply {
                        setSpan(it, 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                    }
                }.let {
                    view.text = it
                }
            }
            else -> {
                view.text = content
            }
        }
    }

    /**
     * Two or more covers use the grid cells; the third cell and the count label appear only when
     * there are more than two covers. The caller hides the whole cover block when the list is
     * empty, so the single-cover branch receives either a null list or exactly one cover.
     */
    private fun setCover(binding: ItemDetailTopicBinding, topic: TopicData) {
        val covers = topic.covers
        val count = covers?.size ?: 0
        if (count > 1) {
            binding.sdvCoverSingle.visibility = View.GONE
            binding.sdvCover1.visibility = View.VISIBLE
            binding.sdvCover2.visibility = View.VISIBLE

            CoverHelper.loadCover(binding.sdvCover1, CoverHelper.coverUrl(covers?.get(0)?.url, topic.coverHost), covers?.get(0)?.height ?: 0, normalWidth, 1F, true)
            CoverHelper.loadCover(binding.sdvCover2, CoverHelper.coverUrl(covers?.get(1)?.url, topic.coverHost), covers?.get(1)?.height ?: 0, normalWidth, 1F, true)

            if (count > 2) {
                binding.tvCoverCount.visibility = View.VISIBLE
                binding.sdvMore.visibility = View.VISIBLE

                // The label shows topic.coverCount, which is a separate field from the length of
                // the covers list.
                binding.tvCoverCount.text = topic.coverCount.toString()
                CoverHelper.loadCover(binding.sdvMore, CoverHelper.coverUrl(covers?.get(2)?.url, topic.coverHost), covers?.get(2)?.height ?: 0, normalWidth, 1F, true)
            } else {
                binding.sdvMore.visibility = View.GONE
                binding.tvCoverCount.visibility = View.GONE
            }
        } else {
            // Every grid view is hidden explicitly because a recycled row may still show the grid
            // from an earlier topic.
            binding.sdvCoverSingle.visibility = View.VISIBLE
            binding.sdvCover1.visibility = View.GONE
            binding.sdvCover2.visibility = View.GONE
            binding.sdvMore.visibility = View.GONE
            binding.tvCoverCount.visibility = View.GONE

            binding.sdvCoverSingle.run {
                // For a null cover list, info is null, so both sizes fall back to 0. This matches
                // the equal-size case, which uses horWidth with ratio 1.
                val info = covers?.get(0)
                // The layout params are replaced on every bind, so a recycled view never keeps a
                // width from a cover of a different shape.
                if ((info?.width ?: 0) > (info?.height ?: 0)) {
                    layoutParams = ConstraintLayout.LayoutParams(verWidth, ViewGroup.LayoutParams.WRAP_CONTENT)
                    CoverHelper.setRatio(this, 0.75F)
                    CoverHelper.loadCover(this, CoverHelper.coverUrl(info?.url, topic.coverHost), info?.height ?: 0, verWidth, 0.75F, true)
                } else if ((info?.width ?: 0) == (info?.height ?: 0)) {
                    layoutParams = ConstraintLayout.LayoutParams(horWidth, ViewGroup.LayoutParams.WRAP_CONTENT)
                    CoverHelper.setRatio(this, 1F)
                    CoverHelper.loadCover(this, CoverHelper.coverUrl(info?.url, topic.coverHost), info?.height ?: 0, horWidth, 1F, true)
                } else {
                    layoutParams = ConstraintLayout.LayoutParams(horWidth, ViewGroup.LayoutParams.WRAP_CONTENT)
                    CoverHelper.setRatio(this, 1.33F)
                    CoverHelper.loadCover(this, CoverHelper.coverUrl(info?.url, topic.coverHost), info?.height ?: 0, horWidth, 1.33F, true)
                }
            }
        }
    }

    /**
     * User type 3 shows the author label and type 2 shows the official label, each with its own
     * background. Any other type hides the view, which resets rows reused from a labelled user.
     */
    private fun setUserType(view: TextView, topic: TopicData) {
        when (topic.user.type) {
            3 -> {
                view.visibility = View.VISIBLE
                view.setBackgroundResource(R.drawable.bg_dailytask)
                view.setText(R.string.me_label_autor)
            }
            2 -> {
                view.visibility = View.VISIBLE
                view.setBackgroundResource(R.drawable.bg_writing_for)
                view.setText(R.string.community_label_official)
            }
            else -> {
                view.visibility = View.GONE
            }
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is TopicViewHolder -> {
                val topic = data[position]
                holder.binding.run {
                    // The divider is hidden only under the last topic, which sits directly above
                    // the bottom row.
                    if (position == data.size - 1) {
                        line.visibility = View.GONE
                    } else {
                        line.visibility = View.VISIBLE
                    }
                    tvName.text = topic.user.name
                    // The VIP drawable goes in the end slot. A resource id of 0 clears it for
                    // non-VIP users on recycled rows.
                    tvName.setCompoundDrawablesWithIntrinsicBounds(0, 0, if (topic.user.isVip) {
                        R.drawable.ic_vip_level
                    } else {
                        0
                    }, 0)
                    setUserType(tvUserLogo, topic)
                    ivVipFrame.setImageResource(VipFrameAdapter.frameRes(topic.user.vipFrame))
                    ivAvatar.apply {
                        // A null avatar is parsed as an empty string rather than skipped.
                        ImageRequestBuilder.newBuilderWithSource(Uri.parse(topic.user.avatar ?: ""))
                            .apply {
                                // The avatar is decoded at dp32 x dp32 in RGB_565, so the
                                // full-size image is never held for a small view.
                                if (dp32 > 0) {
                                    setResizeOptions(ResizeOptions(dp32, (dp32 * 1F + 0.5F).toInt()))
                                }
                                setImageDecodeOptions(ImageDecodeOptions.newBuilder().setDecodePreviewFrame(true).setBitmapConfig(Bitmap.Config.RGB_565).build())
                                setProgressiveRenderingEnabled(true)
                            }.let {
                                controller = Fresco.newDraweeControllerBuilder().apply {
                                    // Passing the current controller lets Fresco reuse it when the
                                    // row is rebound, instead of building a fresh hierarchy.
                                    setOldController(controller)
                                    setImageRequest(it.build())
                                }.build()
                            }
                    }
                    tvTime.text = NumberFormatter.formatTime(topic.time)
                    // The style badge goes on the title when there is a title. Otherwise the
                    // content carries it, so the badge appears exactly once.
                    topic.title.let {
                        if (it.isNullOrEmpty()) {
                            tvTitle.visibility = View.GONE
                        } else {
                            tvTitle.visibility = View.VISIBLE
                            setContent(tvTitle, it, topic.textStyle)
                        }
                    }
                    topic.content.let {
                        if (it.isBlank()) {
                            tvContent.visibility = View.GONE
                        } else {
                            tvContent.visibility = View.VISIBLE
                            // This is true when the title is null or empty, which is the case
                            // where the title view was hidden above.
                            if (topic.title?.isEmpty() != false) {
                                setContent(tvContent, it, topic.textStyle)
                            } else {
                                tvContent.text = it
                            }
                        }
                    }
                    // When there are no covers, the text may use up to five lines; next to covers
                    // it is limited to two. A null covers list is not empty here, so the cover
                    // block stays visible and setCover uses its single-cover branch.
                    if (topic.covers?.isEmpty() == true) {
                        clCover.visibility = View.GONE
                        tvContent.maxLines = 5
                        tvContent.ellipsize = TextUtils.TruncateAt.END
                    } else {
                        clCover.visibility = View.VISIBLE
                        tvContent.maxLines = 2
                        tvContent.ellipsize = TextUtils.TruncateAt.END
                        setCover(this, topic)
                    }
                    tvFavorite.text = NumberFormatter.formatCount(topic.favoriteCount)
                    tvFavorite.isSelected = topic.isFavorited
                    tvComment.text = NumberFormatter.formatCount(topic.commentCount)
                    tvTopic.text = topic.topicInfo.name

                    // Listeners are set on every bind so that each lambda captures the topic now
                    // shown in the row, not the one from before recycling.
                    tvTopic.setOnClickListener(ClickListenerWrapper<CustomTextView> {
                        listener.onTopicClick(topic.topicInfo.id)
                    })
                    tvFavorite.setOnClickListener(ClickListenerWrapper<CustomTextView> {
                        // The login state comes from the app-wide ViewModelStore, so every row
                        // reads the same UserViewModel. A guest is sent to LoginActivity, and
                        // there is no network check in that case.
                        val userModel = ViewModelProvider(AppContext.appViewModelStore, ViewModelProvider.AndroidViewModelFactory.getInstance(BaseApp.instance)).get(UserViewModel::class.java)
                        if (userModel.isLogin()) {
                            if (NetworkUtils.isConnected()) {
                                it.also {
                                    // The view's selection is flipped before ModelPraise is built,
                                    // so the request carries the new state. Example: an unliked
                                    // topic with 10 likes becomes selected and favorited, with a
                                    // count of 11.
                                    it.isSelected = !it.isSelected
                                    it.clearAnimation()
                                    it.startAnimation(praiseAnim)
                                }
                                // The bound TopicData is changed in place so that scrolling away
                                // and rebinding shows the updated flag and count without a reload.
                                topic.apply {
                                    isFavorited = !isFavorited
                                    if (isFavorited) {
                                        ++favoriteCount
                                    } else {
                                        --favoriteCount
                                    }
                                }

                                CommunityService.enqueuePraise(it.context, ModelPraise(1, topic.id, it.isSelected, topic.user.userId, topic.id))
                                it.text = NumberFormatter.formatCount(topic.favoriteCount)
                            } else {
                                // Offline taps change neither the view nor the model.
                                ToastUtils.show(R.string.error_network)
                            }
                        } else {
                            LoginActivity.start(it.context)
                        }
                    })
                    holder.itemView.setOnClickListener(ClickListenerWrapper<View> {
                        listener.onItemClick(topic)
                    })
                    ivAvatar.setOnClickListener(ClickListenerWrapper<SimpleDraweeView> {
                        listener.onUserClick(topic.user.userId, topic.user.type)
                    })
                    tvName.setOnClickListener(ClickListenerWrapper<CustomTextView> {
                        listener.onUserClick(topic.user.userId, topic.user.type)
                    })
                }
            }
            is EmptyViewHolder -> {
                // The empty-state row only forwards taps on its post area to the listener.
                holder.binding.flPost.setOnClickListener(ClickListenerWrapper<FrameLayout> {
                    listener.onPostClick()
                })
            }
            is BottomViewHolder -> {
                // The bottom row only forwards taps on its title to the listener.
                holder.binding.tvTitle.setOnClickListener(ClickListenerWrapper<CustomTextView> {
                    listener.onTitleClick()
                })
            }
        }
    }

    /**
     * The view types match getItemViewType: 0 inflates the empty layout, 1 the bottom layout, and
     * any other value the topic layout.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder = when (viewType) {
        0 -> {
            EmptyViewHolder(ItemDetailTopicEmptyBinding.bind(LayoutInflater.from(parent.context).inflate(R.layout.item_detail_topic_empty, parent, false)))
        }
        1 -> {
            BottomViewHolder(ItemDetailTopicBottomBinding.bind(LayoutInflater.from(parent.context).inflate(R.layout.item_detail_topic_bottom, parent, false)))
        }
        else -> {
            TopicViewHolder(ItemDetailTopicBinding.bind(LayoutInflater.from(parent.context).inflate(R.layout.item_detail_topic, parent, false)))
        }
    }

    class TopicViewHolder(val binding: ItemDetailTopicBinding) : RecyclerView.ViewHolder(binding.root)

    class EmptyViewHolder(val binding: ItemDetailTopicEmptyBinding) : RecyclerView.ViewHolder(binding.root)

    class BottomViewHolder(val binding: ItemDetailTopicBottomBinding) : RecyclerView.ViewHolder(binding.root)

    /**
     * Adds user, topic, bottom-title and post callbacks to the item click that it inherits.
     * onUserClick passes the user's type alongside the id, which may be null.
     */
    interface Listener : OnItemClickListener<TopicData> {
        fun onUserClick(uid: String?, type: Int)
        fun onTopicClick(id: Long)
        fun onTitleClick()
        fun onPostClick()
    }
}
