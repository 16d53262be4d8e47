/*
 * Shows a feed of posts, with an optional header row of banners and topics above them. setPart1
 * stores the header data and raises needsRebind. The next header bind uses that flag to refill its
 * banner pager, topic strip and dot indicators, then clears it. setPart2 replaces or appends posts
 * and sets the load state. A like tap updates the row in place and queues the change with
 * CommunityService. Header holders capture the ForyouListener when they are created, while content
 * rows read it at click time.
 */
package com.elnonix.manga.community.fragment.foryou

import android.text.Spannable
import android.text.SpannableString
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import android.widget.LinearLayout
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import androidx.viewpager.widget.ViewPager
import com.facebook.drawee.view.SimpleDraweeView
import com.elnonix.manga.R
import com.elnonix.manga.community.model.ModelBanner
import com.elnonix.manga.community.model.ModelHomePart1
import com.elnonix.manga.community.model.ModelHomePart2
import com.elnonix.manga.community.model.ModelPraise
import com.elnonix.manga.community.model.ModelSub
import com.elnonix.manga.community.service.CommunityService
import unnamed.AppContext
import com.elnonix.manga.libbase.BaseApp
import com.elnonix.manga.libbase.BaseMoreAdapter
import com.elnonix.manga.libbase.ViewClickHelper
import com.elnonix.manga.libbase.login.LoginActivity
import com.elnonix.manga.libbase.util.DensityUtil
import com.elnonix.manga.libbase.util.FormatUtils
import android.text.style.ImageSpan as IconSpan
import com.elnonix.manga.libbase.util.ImageLoader
import com.elnonix.manga.libbase.util.NetworkUtils
import unnamed.ToastUtil
import com.elnonix.manga.libbase.viewmodel.UserViewModel
import image.CoverUrlBuilder

class ForyouAdapter: BaseMoreAdapter() {

    /**
     * Header data. When this is null, or both of its lists are empty, no header row is shown.
     */
    var homePart: ModelHomePart1?= null
    /**
     * Posts in display order. Each row reads the entry at its adapter position minus one when the
     * header is shown.
     */
    val parts = arrayListOf<ModelHomePart2>()

    /**
     * A single animation instance that is restarted on whichever like view is tapped.
     */
    private val praiseAnim = AnimationUtils.loadAnimation(BaseApp.getApp(), R.anim.praise_anim)

    init {
        // computed but not used
        DensityUtil.dp2px(BaseApp.getApp(), 18f)
    }

    /**
     * Decode width for each cover: screen width minus 24dp, halved for two columns. For example,
     * if 24dp converts to 72px on a 1080px screen, each cover is (1080 - 72) / 2 = 504px.
     */
    private val coverWidth =
        (DensityUtil.getScreenWidth(BaseApp.getApp()) - DensityUtil.dp2px(BaseApp.getApp(), 24f)) / 2

    /**
     * Only while this is true does a header bind refill banners, topics and dots, so plain rebinds
     * leave the pager's page alone.
     */
    var needsRebind = false

    /**
     * Header holders take this at creation, so setting it later does not reach header holders that
     * already exist.
     */
    var listener: ForyouListener? = null

    interface ForyouListener {
        fun onItemClick(id: Long)
        fun onLikeChanged(liked: Boolean)
        fun onBannerClick(banner: ModelBanner)
        fun onSubClick(sub: ModelSub)
        fun onBannerDragging(dragging: Boolean)
    }

    /**
     * Posts plus one when hasHeader holds. For example, 10 posts with banners gives 11.
     */
    override fun getDataCount(): Int {
        return parts.size + if (hasHeader()) 1 else 0
    }

    /**
     * The header type gets the header layout and the current listener; every other type gets a
     * post row.
     */
    override fun createContentViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return if (viewType == TYPE_HEADER) {
            ForyouHeaderHolder(
                LayoutInflater.from(parent.context).inflate(
                    R.layout.item_for_you_header,
                    parent,
                    false
                ), listener
            )
        } else {
            ForyouContentHolder(
                LayoutInflater.from(parent.context).inflate(
                    R.layout.item_for_you_content,
                    parent,
                    false
                )
            )
        }
    }

    override fun getContentItemViewType(position: Int): Int {
        // 1002 marks a post row. Position 0 is the header only when hasHeader holds; otherwise it
        // is the first post.
        return if (position == 0 && hasHeader()) TYPE_HEADER else 1002
    }

    override fun bindContentViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is ForyouContentHolder) {
            // Removes the header offset. The guard leaves the holder unbound when the position
            // runs past the posts.
            val index = position - if (hasHeader()) 1 else 0
            if (index >= parts.size) {
                return
            }
            val item = parts[index]
            holder.topicView.text = item.sub?.name
            // For recommendType 2, the content is prefixed with three spaces and the first is
            // replaced by the topic icon, leaving two spaces as a gap before the text.
            holder.titleView.text = if (item.recommendType == 2) {
                val span = IconSpan(holder.itemView.context, R.drawable.ic_highlight_topic)
                val paddedContent = "   ${item.content}"
                SpannableString(paddedContent).apply {
                    setSpan(span, 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                }
            } else {
                item.content
            }
            holder.nicknameView.text = item.user?.nickName
            holder.likeView.text = FormatUtils.formatNumber(item.likeCount)
            holder.likeView.isSelected = item.isLike
            // A null cover compares 0 with 0 and gets 1:1. A cover 600 wide and 800 tall is taller
            // than wide, so it gets 0.75.
            val ratio = if ((item.cover?.h ?: 0) > (item.cover?.w ?: 0))
                THREE_TO_FOUR else ONE_TO_ONE
            holder.cover.aspectRatio = ratio
            ImageLoader.loadImage(
                holder.cover, CoverUrlBuilder.build(
                    item.cover?.content, item.coverType
                ), coverWidth, ratio
            )
            ImageLoader.load(holder.avatarView, CoverUrlBuilder.build(item.user?.cover, item.user?.coverType), false)

            // The click refers to the item captured in this bind.
            ViewClickHelper.setSingleClickListener(holder.itemView) {
                listener?.onItemClick(item.id)
            }
            ViewClickHelper.setSingleClickListener(holder.likeView) {
                // UserViewModel comes from the app-wide store at tap time. A logged-out user is
                // sent to login and a missing network shows a toast; in both cases nothing is
                // toggled.
                val userViewModel = ViewModelProvider(
                    AppContext.viewModelStore,
                    ViewModelProvider.AndroidViewModelFactory.getInstance(BaseApp.getApp())
                )[UserViewModel::class.java]
                if (!userViewModel.isLoggedIn()) {
                    LoginActivity.start(it.context)
                    return@setSingleClickListener
                }
                if (!NetworkUtils.isConnected()) {
                    ToastUtil.show(R.string.error_no_network)
                    return@setSingleClickListener
                }
                // The view, the model flag and the count flip together, so a later rebind shows
                // the same state. The queued praise carries the view's new selected flag.
                it.isSelected = !it.isSelected
                it.clearAnimation()
                it.startAnimation(praiseAnim)
                // For example, an unliked post with 41 likes becomes liked with 42.
                item.isLike = !item.isLike
                if (item.isLike)
                    item.likeCount = item.likeCount + 1
                else
                    item.likeCount = item.likeCount - 1

                CommunityService.enqueuePraise(
                    ModelPraise(
                        1,
                        item.id,
                        it.isSelected,
                        item.user?.userId ?: "",
                        item.id
                    )
                )
                it.text = (FormatUtils.formatNumber(item.likeCount))
            }
        } else if (holder is ForyouHeaderHolder) {
            // Both values are read once. The page listener below keeps this part, so it keeps
            // working from this bind's banners.
            val part = homePart
            val update = needsRebind

            // The banner and topic adapters are created once per holder and reused on later binds.
            val hasBannerAdapter = holder.pager.adapter is ForyouBannerAdapter
            if (!hasBannerAdapter) {
                holder.pager.adapter = ForyouBannerAdapter(
                    holder.itemView.context,
                    holder.listener
                )
            }
            val bannerAdapter = holder.pager.adapter as ForyouBannerAdapter

            if (holder.subList.adapter !is ForyouSubAdapter) {
                holder.subList.layoutManager = LinearLayoutManager(holder.itemView.context, RecyclerView.HORIZONTAL, false)
                holder.subList.adapter = ForyouSubAdapter(
                    holder.itemView.context,
                    holder.listener
                )
            }
            val subAdapter = holder.subList.adapter as ForyouSubAdapter

            // rebind data
            if (update) {
                // With no banners, the pager is emptied and the divider hidden.
                val banners = part?.banner
                if (banners.isNullOrEmpty()) {
                    holder.divider.visibility = View.GONE
                    bannerAdapter.items.clear()
                    bannerAdapter.notifyDataSetChanged()
                } else {
                    holder.divider.visibility = View.VISIBLE
                    // Wraps the list with copies at both ends for looping. [A, B, C] becomes [C,
                    // A, B, C, A]. A single banner is left unwrapped.
                    bannerAdapter.items.apply {
                        clear()
                        addAll(banners)
                        if (size > 1) {
                            add(0, get(size - 1))
                            add(get(1))
                        }
                    }
                    bannerAdapter.notifyDataSetChanged()
                    // Page 1 is the first real banner, after the leading copy.
                    holder.pager.setCurrentItem(1)
                    // The limit is large enough to keep every page alive, copies included.
                    holder.pager.offscreenPageLimit = banners.size + 2
                }

                val subs = part?.reSubs
                if (subs.isNullOrEmpty()) {
                    // Topics are only hidden here; the adapter keeps its previous list.
                    holder.subList.visibility = View.GONE
                } else {
                    holder.subList.visibility = View.VISIBLE
                    subAdapter.subs.apply {
                        clear()
                        addAll(subs)
                    }
                    subAdapter.notifyDataSetChanged()
                }

                // Dots are rebuilt, one per banner. The lit dot comes from the pager's current
                // page, mapped the same way as in onPageSelected. Right after setCurrentItem(1)
                // that is dot 0.
                holder.indicators.removeAllViews()
                if (holder.pager.adapter != null) {
                    val count = banners?.size ?: 0
                    val adapterCount = holder.pager.adapter?.count ?: 0
                    val dataPosition = holder.pager.currentItem
                    val position = if (count > 1) {
                        when (dataPosition) {
                            0 -> count - 1
                            adapterCount - 1 -> 0
                            else -> dataPosition - 1
                        }
                    } else {
                        dataPosition
                    }
                    for (index in 0 until count) {
                        val view = View(holder.itemView.context)
                        if (position == index) {
                            view.setBackgroundResource(R.drawable.bg_corners_dot_selected)
                        } else {
                            view.setBackgroundResource(R.drawable.bg_corners_dot_normal)
                        }
                        val layoutParam = LinearLayout.LayoutParams(
                            DensityUtil.dp2px(holder.itemView.context, 6f),
                            DensityUtil.dp2px(holder.itemView.context, 6f)
                        )
                        // Adds a 6dp gap before every dot except the first.
                        if (index !=0) {
                            layoutParam.leftMargin = DensityUtil.dp2px(holder.itemView.context, 6f)
                        }
                        holder.indicators.addView(view, layoutParam)
                    }
                }
            }

            // Clearing first leaves one listener per pager however often the header is bound.
            holder.pager.clearOnPageChangeListeners()
            holder.pager.addOnPageChangeListener(object: ViewPager.OnPageChangeListener {
                override fun onPageScrollStateChanged(state: Int) {
                }

                override fun onPageScrolled(
                    position: Int,
                    positionOffset: Float,
                    positionOffsetPixels: Int
                ) {
                }

                override fun onPageSelected(position: Int) {
                    var targetIndex = position
                    // Landing on a copy jumps to its real page without animation. In [C, A, B, C,
                    // A], page 0 jumps to page 3 (C, dot 2), page 4 jumps to page 1 (A, dot 0),
                    // and any other page p lights dot p - 1.
                    if ((part?.banner?.size ?: 0) > 1) {
                        when (position) {
                            0 -> {
                                targetIndex = (part?.banner?.size ?: 0) - 1
                                holder.pager.setCurrentItem(part?.banner?.size ?: 0, false)
                            }
                            holder.pager.adapter?.count?.minus(1) -> {
                                targetIndex = 0
                                holder.pager.setCurrentItem(1, false)
                            }
                            else -> {
                                targetIndex = position - 1
                            }
                        }
                    }
                    // Only the dot at targetIndex is marked selected.
                    val count = holder.indicators.childCount
                    for (index in 0 until count) {
                        holder.indicators.getChildAt(index).isSelected =
                            targetIndex == index
                    }
                }
            })
            // Cleared here, so the next header bind without a new setPart1 skips the refill.
            needsRebind = false
        }
    }

    /** A new header (banners and topics): the header row rebinds its pages. */
    fun setPart1(part: ModelHomePart1?) {
        homePart = part
        needsRebind = true
        notifyDataSetChanged()
    }

    /**
     * A page of posts: a refresh replaces the list, a load-more appends; the footer follows the
     * server's nextPage. A failed load-more leaves the footer waiting for a tap.
     */
    fun setPart2(result: ForyouVM.ModelLoadPart2Complete) {
        if (!result.isSuccess) {
            if (result.isLoadMore) loadMode = LOAD_MODE_FAILED
            return
        }
        if (!result.isLoadMore) parts.clear()
        parts.addAll(result.part2)
        notifyDataSetChanged()
        loadMode = getLoadMode(result.hasNextPage)
    }

    fun hasHeader(): Boolean {
        // The header is shown when either banners or topics has entries.
        return !(homePart?.banner.isNullOrEmpty() && homePart?.reSubs.isNullOrEmpty())
    }

    override fun onViewAttachedToWindow(holder: RecyclerView.ViewHolder) {
        super.onViewAttachedToWindow(holder)
        // When there is a header, the first and last positions span every column. The cast
        // requires a StaggeredGridLayoutManager.
        if ((holder.layoutPosition == 0 || holder.layoutPosition == itemCount - 1)
            && hasHeader()) {
            val param = holder.itemView.layoutParams as StaggeredGridLayoutManager.LayoutParams
            param.isFullSpan = true
        }
    }

    override fun onViewRecycled(holder: RecyclerView.ViewHolder) {
        super.onViewRecycled(holder)
        // Removes the page listener, so a recycled header keeps no listener tied to old data.
        if (holder is ForyouHeaderHolder) {
            holder.pager.clearOnPageChangeListeners()
        }
    }

    /**
     * Views are looked up once. The !! fails at creation if the layout lacks an id.
     */
    class ForyouContentHolder(itemView: View): RecyclerView.ViewHolder(itemView) {
        val cover: SimpleDraweeView = itemView.findViewById<SimpleDraweeView>(R.id.iv_cover)!!
        val topicView: TextView = itemView.findViewById<TextView>(R.id.tv_topic)!!
        val titleView: TextView = itemView.findViewById<TextView>(R.id.tv_title)!!
        val avatarView: SimpleDraweeView = itemView.findViewById<SimpleDraweeView>(R.id.iv_avatar)!!
        val nicknameView: TextView = itemView.findViewById<TextView>(R.id.tv_nickname)!!
        val likeView: TextView = itemView.findViewById<TextView>(R.id.tv_like)!!
    }

    companion object {
        const val TYPE_HEADER = 1001
        /**
         * Cover width-to-height ratios: square by default, 0.75 for covers taller than wide.
         */
        const val ONE_TO_ONE = 1f
        const val THREE_TO_FOUR = 0.75f
    }
}
