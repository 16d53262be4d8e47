/*
 * Shows a premium page from one ModelPremiumPage in a RecyclerView, with one row for each entry in
 * page.items and the row kind taken from that item's type code. onCreateViewHolder maps each type
 * code to a binding and holder and gives any nested list its layout manager. onBindViewHolder then
 * fills the row from page and from the flags isLogin, showDetail and showCardBlock, which callers
 * set before refreshing. Rows with nested lists create a child adapter once per holder and reuse
 * it on later binds, handing it the listener and the logged codes. logedList is shared state:
 * eventLoged callbacks append codes to it, and a view gets an EventLog only while its code is not
 * yet in the list.
 */
package com.elnonix.manga.explore.premium

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.beldelio.eventlog.EventLog
import com.elnonix.manga.libbase.ViewClickHelper
import com.elnonix.manga.libbase.util.DateTimeUtils
import com.elnonix.manga.libbase.util.DensityUtil
import com.elnonix.manga.libbase.util.ImageLoader
import databinding.FooterBinding
import databinding.GiftBagBinding
import databinding.GridSectionBinding
import databinding.ImageBinding
import unnamed.ItemBinding
import databinding.ListSectionBinding
import databinding.UserBinding

class PremiumPageAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Source for every row; while null, getItemCount returns 0 and nothing is bound.
     */
    var page: ModelPremiumPage? = null
    /**
     * Read on each bind to choose between the nickname and a fixed string, and to decide whether
     * tapping the header asks for login.
     */
    var isLogin = false
    /**
     * For members with level above 0 other than 2, true shows fixed status text and false shows
     * the expiry date and, for level 1 only, the next-level link.
     */
    var showDetail = true
    /**
     * The image row shows its picture only when this is true and the user's level is 0 or below.
     */
    var showCardBlock = false
    /**
     * Codes already logged; bound views append to this same list through their eventLoged
     * callbacks, so it outlives individual binds and recycled holders.
     */
    val logedList = arrayListOf<String>()
    /**
     * May be null, in which case every click handler here does nothing.
     */
    var listener: PremiumPageListener? = null

    override fun getItemCount(): Int {
        // Null page or null items gives 0 rows.
        return page?.items?.size ?: 0
    }

    override fun getItemViewType(position: Int): Int {
        // A null item falls back to 0, which maps to the user header row.
        return page?.items?.get(position)?.type ?: 0
    }

    /**
     * Type codes map as 0 user header, 1 item with a 2-column grid, 2 grid section and 3 benefit
     * section with 3 columns each, 99 gift bags with 3 columns, 101 image, and any other code the
     * footer.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val holder = when (viewType) {
            0 -> {
                val binding = UserBinding.inflate(inflater, parent, false)
                UserHolder(binding.root).apply {
                    apply { this@apply.binding = binding }
                    // Gift bags in the header scroll sideways in a single row.
                    binding.rvGiftBag.layoutManager =
                        LinearLayoutManager(itemView.context, RecyclerView.HORIZONTAL, false)
                }
            }
            1 -> {
                val binding = ItemBinding.inflate(inflater, parent, false)
                ItemHolder(binding.root).apply {
                    apply { this@apply.binding = binding }
                    binding.rv.layoutManager = GridLayoutManager(itemView.context, 2)
                }
            }
            2 -> {
                val binding = GridSectionBinding.inflate(inflater, parent, false)
                GridSectionHolder(binding.root).apply {
                    apply { this@apply.binding = binding }
                    binding.rv.layoutManager = GridLayoutManager(itemView.context, 3)
                }
            }
            3 -> {
                val binding = ListSectionBinding.inflate(inflater, parent, false)
                BenefitSectionHolder(binding.root).apply {
                    apply { this@apply.binding = binding }
                    binding.rv.layoutManager = GridLayoutManager(itemView.context, 3)
                }
            }
            99 -> {
                val binding = GiftBagBinding.inflate(inflater, parent, false)
                GiftBagHolder(binding.root).apply {
                    apply { this@apply.binding = binding }
                    binding.rv.layoutManager = GridLayoutManager(itemView.context, 3)
                }
            }
            101 -> {
                val binding = ImageBinding.inflate(inflater, parent, false)
                ImageHolder(binding.root).apply {
                    apply { this@apply.binding = binding }
                }
            }
            else -> {
                val binding = FooterBinding.inflate(inflater, parent, false)
                FooterHolder(binding.root).apply {
                    apply { this@apply.binding = binding }
                }
            }
        }
        return holder
    }

    /**
     * Dispatches on the holder class rather than the view type, and every branch rereads page, so
     * binds reflect the current page and flags. log is the same list object as logedList, so
     * callbacks that add to it change the adapter's field.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val log = logedList
        when (holder) {
            is UserHolder -> {
                val b = holder.binding
                // Keeps the header title below the status bar
                b.tvTitle.apply {
                    setPaddingRelative(0, DensityUtil.getStatusBarHeight(context), 0, 0)
                }

                // A logged-in user with a null nickname gets null text rather than the fixed
                // string.
                b.tvName.text = if (isLogin) {
                    page?.user?.nickName
                } else {
                    (b.tvName.context).getString(2131953052)
                }
                // An empty string stands in for a missing cover before loading the avatar.
                val avatar = page?.user?.cover ?: ""
                DensityUtil.dp2px(b.ivAvatar.context, 40f)
                ImageLoader.loadImage(b.ivAvatar, avatar, true)

                val mdl = "2.99.1"
                // After the event is logged the code is recorded, so the next bind of this row
                // sets log to null and the event is not logged again.
                b.tvSubscribe.eventLoged = {
                    log.add(mdl)
                }
                b.tvSubscribe.log = if (!log.contains(mdl) && mdl.isNotBlank()) {
                    EventLog(2, mdl)
                } else {
                    null
                }

                // The bonus strip shows only when the experience card count is above 0 and the
                // level is 0 or below, with null counted as 0. For example, count 3 and level 0
                // shows it, and count 3 and level 1 hides it. Its text and logging are set only in
                // the visible case.
                b.clBonus.visibility = if ((page?.experienceCardActivity?.count ?: 0) > 0 &&
                    (page?.user?.level ?: 0) <= 0
                ) {
                    b.tvBonus.text = (b.tvBonus.context).getString(
                        2131953057,
                        page?.experienceCardActivity?.count
                    )
                    val cardMdl = "2.99.13"
                    b.clBonus.eventLoged = {
                        log.add(cardMdl)
                    }
                    b.clBonus.log = if (!log.contains(cardMdl) && cardMdl.isNotBlank()) {
                        EventLog(3, cardMdl)
                    } else {
                        null
                    }
                    View.VISIBLE
                } else {
                    View.GONE
                }

                // Reset on every bind because holders are recycled; the level-2 branch below
                // replaces it.
                b.ivHeader.setBackgroundResource(2131231291)
                // Four cases in order: level exactly 2, any other level above 0, no positive level
                // but an experience card with an expire time above 0, and everything else. Each
                // case sets every view it changes, so a recycled holder does not keep another
                // case's state.
                if (page?.user?.level == 2) {
                    b.space.visibility = View.GONE
                    b.rvGiftBag.visibility = View.GONE
                    b.tvSubscribe.visibility = View.GONE
                    b.tvLevelNext.visibility = View.GONE
                    b.ivLevel.visibility = View.VISIBLE
                    b.ivLevel.isSelected = true
                    b.tvStatus.setText(2131953039)
                    b.ivHeader.setBackgroundResource(2131231290)
                } else if ((page?.user?.level ?: 0) > 0) {
                    b.space.visibility = View.GONE
                    b.rvGiftBag.visibility = View.VISIBLE
                    b.tvSubscribe.visibility = View.GONE
                    b.ivLevel.visibility = View.VISIBLE
                    b.ivLevel.isSelected = true
                    // The showDetail flag picks fixed status text over the dated text; a null
                    // expireTime is formatted as 0.
                    if (showDetail) {
                        b.tvLevelNext.visibility = View.GONE
                        b.tvStatus.setText(2131953746)
                    } else {
                        // This branch already excludes level 2, so the link appears only for
                        // level 1. For example, level 1 shows it and level 3 hides it.
                        b.tvLevelNext.visibility = if ((page?.user?.level ?: 0) == 1) {
                            View.VISIBLE
                        } else {
                            View.GONE
                        }
                        b.tvStatus.text = (b.tvStatus.context).getString(
                            2131953040,
                            DateTimeUtils.formatDate(page?.user?.expireTime ?: 0L)
                        )
                    }
                } else if ((page?.experienceCardActivity?.expireTime ?: 0L) > 0L) {
                    b.space.visibility = View.VISIBLE
                    b.rvGiftBag.visibility = View.VISIBLE
                    b.tvSubscribe.visibility = View.VISIBLE
                    b.ivLevel.visibility = View.VISIBLE
                    b.ivLevel.isSelected = true
                    b.tvLevelNext.visibility = View.GONE
                    b.tvStatus.text = (b.tvStatus.context).getString(
                        2131953055,
                        DateTimeUtils.formatDate(page?.experienceCardActivity?.expireTime ?: 0L)
                    )
                } else {
                    b.space.visibility = View.VISIBLE
                    b.rvGiftBag.visibility = View.VISIBLE
                    b.tvSubscribe.visibility = View.VISIBLE
                    b.tvLevelNext.visibility = View.GONE
                    b.ivLevel.visibility = View.GONE
                    if (isLogin) {
                        b.tvStatus.setText(2131953061)
                    } else {
                        b.tvStatus.setText(2131953038)
                    }
                }
                // Header taps ask for login only when not logged in; otherwise they do nothing.
                ViewClickHelper.click(b.ivHeader) {
                    if (!isLogin) listener?.onLoginClick()
                }
                ViewClickHelper.click(b.tvSubscribe) { listener?.onSubscribeClick() }
                ViewClickHelper.click(b.tvLevelNext) { listener?.onNextLevelClick() }
                ViewClickHelper.click(b.clBonus) { listener?.onExperienceCardClick() }
                val dataList = page?.giftBags
                // Runs after the status cases and overrides their rvGiftBag visibility, hiding the
                // list when there are no gift bags or the level is 2.
                if (dataList.isNullOrEmpty() || page?.user?.level == 2) {
                    b.rvGiftBag.visibility = View.GONE
                } else {
                    b.rvGiftBag.visibility = View.VISIBLE
                    // Creates the child adapter only when the list has none of this class, passing
                    // the listener current at that time; later binds reuse it and do not hand it a
                    // newer listener.
                    val adapter =
                        if (b.rvGiftBag.adapter == null || b.rvGiftBag.adapter !is PremiumPageBenefitsAdapter) {
                            PremiumPageBenefitsAdapter(listener).apply {
                                b.rvGiftBag.adapter = this
                            }
                        } else {
                            b.rvGiftBag.adapter as PremiumPageBenefitsAdapter
                        }
                    val list = page?.giftBags ?: arrayListOf()
                    // Copies the current codes into the child's own list rather than sharing this
                    // one.
                    adapter.logedList.apply {
                        clear()
                        addAll(log)
                    }
                    adapter.list.apply {
                        clear()
                        addAll(list)
                    }
                    // The whole child list is replaced each bind, so a full refresh is used.
                    adapter.notifyDataSetChanged()
                }
            }
            is ImageHolder -> {
                val b = holder.binding
                // The image shows only when showCardBlock is true and the level is 0 or below. For
                // example, showCardBlock true with level 0 shows it, while level 1 or
                // showCardBlock false hides it.
                b.ivImage.visibility = if (!showCardBlock || (page?.user?.level ?: 0) > 0) {
                    View.GONE
                } else {
                    val mdl = "2.99.9"
                    b.ivImage.eventLoged = {
                        log.add(mdl)
                    }
                    b.ivImage.log = if (!log.contains(mdl) && mdl.isNotBlank()) {
                        EventLog(3, mdl)
                    } else {
                        null
                    }
                    View.VISIBLE
                }
                // The click handler is attached even while the image is hidden.
                ViewClickHelper.click(b.ivImage) { listener?.onImageClick() }
            }
            is ItemHolder -> {
                // Title and description views hide when their text is null or blank, so a section
                // can show just its list.
                val data = page?.items?.get(position)
                val b = holder.binding
                b.tvName.text = data?.title ?: ""
                b.tvName.visibility = if (data?.title.isNullOrBlank()) {
                    View.GONE
                } else {
                    View.VISIBLE
                }
                b.tvTime.text = data?.description ?: ""
                b.tvTime.visibility = if (data?.description.isNullOrBlank()) {
                    View.GONE
                } else {
                    View.VISIBLE
                }
                // With a null or empty list the purchases area and its image are hidden and the
                // child adapter is left untouched.
                if (data?.list.isNullOrEmpty()) {
                    b.clPurchases.visibility = View.GONE
                    b.ivPurchases.visibility = View.GONE
                } else {
                    b.clPurchases.visibility = View.VISIBLE
                    b.ivPurchases.visibility = View.VISIBLE
                    // Reuses the grid's adapter when it is already of this class, otherwise
                    // creates and attaches one with the listener.
                    val adapter =
                        if (b.rv.adapter == null || b.rv.adapter !is PremiumPageHotPicksAdapter) {
                            PremiumPageHotPicksAdapter(listener).apply {
                                b.rv.adapter = this
                            }
                        } else {
                            b.rv.adapter as PremiumPageHotPicksAdapter
                        }
                    val list = data?.list ?: arrayListOf()
                    adapter.logedList.apply {
                        clear()
                        addAll(log)
                    }
                    adapter.list.apply {
                        clear()
                        addAll(list)
                    }
                    adapter.notifyDataSetChanged()
                }
            }
            is GridSectionHolder -> {
                val data = page?.items?.get(position)
                val b = holder.binding
                b.tvName.text = data?.title ?: ""
                b.tvName.visibility = if (data?.title.isNullOrBlank()) {
                    View.GONE
                } else {
                    View.VISIBLE
                }
                b.tvDescribe.text = data?.description ?: ""
                b.tvDescribe.visibility = if (data?.description.isNullOrBlank()) {
                    View.GONE
                } else {
                    View.VISIBLE
                }
                if (data?.list.isNullOrEmpty()) {
                    b.clRv.visibility = View.GONE
                } else {
                    b.clRv.visibility = View.VISIBLE
                    val adapter =
                        if (b.rv.adapter == null || b.rv.adapter !is PremiumPageCommonAdapter) {
                            // The second argument is this row's view type code, 2.
                            PremiumPageCommonAdapter(listener, 2).apply {
                                b.rv.adapter = this
                            }
                        } else {
                            b.rv.adapter as PremiumPageCommonAdapter
                        }
                    // Gives the child the items and the shared log list in one call.
                    adapter.setData(data?.list ?: arrayListOf(), log)
                    // The "all stories" link logs its code once and passes the same code to the
                    // listener on click.
                    val mdlMore = "2.99.6"
                    b.tvAllStories.eventLoged = {
                        log.add(mdlMore)
                    }
                    b.tvAllStories.log = if (!log.contains(mdlMore)) {
                        EventLog(2, mdlMore)
                    } else {
                        null
                    }
                    ViewClickHelper.click(b.tvAllStories) { listener?.onMoreStoriesClick(mdlMore) }
                }
            }
            is BenefitSectionHolder -> {
                val data = page?.items?.get(position)
                val b = holder.binding
                b.tvName.text = data?.title ?: ""
                b.tvName.visibility = if (data?.title.isNullOrBlank()) {
                    View.GONE
                } else {
                    View.VISIBLE
                }
                b.tvTitle.text = data?.description ?: ""
                b.tvTitle.visibility = if (data?.description.isNullOrBlank()) {
                    View.GONE
                } else {
                    View.VISIBLE
                }
                if (data?.list.isNullOrEmpty()) {
                    b.clRv.visibility = View.GONE
                } else {
                    b.clRv.visibility = View.VISIBLE
                    val adapter =
                        if (b.rv.adapter == null || b.rv.adapter !is PremiumPageCommonAdapter) {
                            // The title is passed only when the adapter is created; a recycled
                            // holder showing another benefit section keeps the adapter made with
                            // the earlier title.
                            PremiumPageCommonAdapter(listener, 3, data?.title).apply {
                                b.rv.adapter = this
                            }
                        } else {
                            b.rv.adapter as PremiumPageCommonAdapter
                        }
                    adapter.setData(data?.list ?: arrayListOf(), log)
                }
            }
            is GiftBagHolder -> {
                // This row takes its items from page.bottomList, not from its own entry in
                // page.items; a null list is treated as empty and hides the row's content.
                val dataList = page?.bottomList ?: arrayListOf()
                val b = holder.binding
                if (dataList.isNotEmpty()) {
                    b.clRv.visibility = View.VISIBLE
                    val adapter =
                        if (b.rv.adapter == null || b.rv.adapter !is PremiumPageCommonAdapter) {
                            // The second argument is this row's view type code, 99.
                            PremiumPageCommonAdapter(listener, 99).apply {
                                b.rv.adapter = this
                            }
                        } else {
                            b.rv.adapter as PremiumPageCommonAdapter
                        }
                    adapter.setData(dataList, log)
                    // The "all gift bags" link logs its code once and passes the same code to the
                    // listener on click.
                    val mdlMore = "2.99.7"
                    b.tvAllGiftbags.eventLoged = {
                        log.add(mdlMore)
                    }
                    b.tvAllGiftbags.log = if (!log.contains(mdlMore)) {
                        EventLog(2, mdlMore)
                    } else {
                        null
                    }
                    ViewClickHelper.click(b.tvAllGiftbags) {
                        listener?.onMoreGiftBagsClick(mdlMore)
                    }
                } else {
                    b.clRv.visibility = View.GONE
                }
            }
            is FooterHolder -> {
                val b = holder.binding
                // The footer always binds its click and logging, with no data from page.
                val mdl = "2.99.8"
                b.clMore.eventLoged = { log.add(mdl) }
                b.clMore.log =
                    if (!log.contains(mdl)) {
                        EventLog(2, mdl)
                    } else {
                        null
                    }
                ViewClickHelper.click(b.clMore) { listener?.onFooterClick(mdl) }
            }
        }
    }

    /**
     * Callbacks for taps on the page. Within this adapter only the login, subscribe, next-level,
     * experience card, image, more-stories, more-gift-bags and footer callbacks are called; the
     * listener is also passed to each child adapter.
     */
    interface PremiumPageListener {
        fun onMoreGiftBagsClick(mdl: String)
        fun onMoreStoriesClick(mdl: String)
        fun onLoginClick()
        fun onInfoClick(info: ModelPremiumPageInfo, mdl: String, mdlMore: String)
        fun onGiftBagClick(giftBag: ModelPremiumPageGiftBag, mdl: String, mdlMore: String)
        fun onFooterClick(mdl: String)
        fun onInfoItemClick(info: ModelPremiumPageInfo, mdl: String, mdlMore: String)
        fun onImageClick()
        fun onExperienceCardClick()
        fun onSubscribeClick()
        fun onNextLevelClick()
        fun onInfoCoverClick(info: ModelPremiumPageInfo, mdl: String, mdlMore: String)
        fun onInfoButtonClick(info: ModelPremiumPageInfo, mdl: String, mdlMore: String)
    }

    /**
     * Each holder's binding is assigned right after construction in onCreateViewHolder, before any
     * bind reads it; reading it earlier throws.
     */
    class UserHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        lateinit var binding: UserBinding
    }

    class ImageHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        lateinit var binding: ImageBinding
    }

    class ItemHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        lateinit var binding: ItemBinding
    }

    class GridSectionHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        lateinit var binding: GridSectionBinding
    }

    class BenefitSectionHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        lateinit var binding: ListSectionBinding
    }

    class GiftBagHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        lateinit var binding: GiftBagBinding
    }

    class FooterHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        lateinit var binding: FooterBinding
    }

}
