/*
 * Builds the premium channel screen as one RecyclerView list. Rows from page.items keep their own
 * type. The positions after them show loaded categories as card cells, or a filler row while no
 * categories are loaded. onCreateHolder turns each type number into a holder with its binding, and
 * onBindHolder fills it from page and the adapter's own fields, reusing or creating the nested
 * adapter each section row holds. Impression events are deduplicated through the shared logged
 * list, which is also handed to every nested adapter, and clicks go to the listener. Binding reads
 * the fields directly, so callers set page, categories, freeList and the flags before notifying;
 * updateGiftBag patches one gift bag and rebinds its row.
 */
package com.elnonix.manga.explore.premium.test

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.view.updateLayoutParams
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager

import binding.ActivityListBinding
import binding.AvatarBinding
import binding.CategoryBinding
import binding.CategoryListBinding
import binding.FilterBinding
import binding.FreeListBinding
import binding.GiftAndBookBinding
import binding.UserHeaderBinding

import com.beldelio.eventlog.EventLog
import com.elnonix.manga.R
import com.elnonix.manga.explore.premium.ModelPremiumChannelPage
import com.elnonix.manga.explore.premium.ModelPremiumChannelGift
import com.elnonix.manga.explore.premium.ModelPremiumPageInfo
import com.elnonix.manga.explore.premium.ModelPremiumChannelItem
import com.elnonix.manga.libbase.BaseMoreAdapter
import com.elnonix.manga.libbase.DialogUtils
import com.elnonix.manga.libbase.util.DateTimeUtils
import com.elnonix.manga.libbase.util.DensityUtil
import com.elnonix.manga.libbase.util.ImageLoader
import com.elnonix.manga.libbase.util.LogUtil
import unnamed.SimpleViewHolder
import com.elnonix.manga.model.category.ModelCategory

import viewbinding.ActivityGridBinding

/**
 * Expects a StaggeredGridLayoutManager: section rows cast their layout params to its LayoutParams
 * with updateLayoutParams, which throws on another type, and onViewAttachedToWindow relies on
 * those params for span control.
 */
class PremiumChannelAdapter : BaseMoreAdapter() {

    /**
     * Source of the section rows and of the user, trial card and config values read while binding;
     * when null, no section rows are counted.
     */
    var page: ModelPremiumChannelPage? = null
    /**
     * Chooses between the user's nickname and the guest name in the header, and whether tapping
     * the header background asks for login.
     */
    var isLogin = false
    /**
     * The filter row's entry icon is shown only when this is true and the user has no premium
     * type.
     */
    var showEntry = false
    /**
     * Nullable, so every click handler in this adapter and in the nested adapters does nothing
     * until it is set.
     */
    var listener: PremiumChannelItemListener? = null

    /**
     * One card per position after the section rows; the index into this list is the position minus
     * the size of page.items.
     */
    val categories = arrayListOf<ModelCategory>()
    /**
     * Adds to the row count; positions past the section rows get view type 5, like category cards,
     * once categories is not empty.
     */
    val extras = arrayListOf<Any>()
    /**
     * When true, premium users whose premiumType is positive but not 2 see a fixed subtitle
     * instead of their expiry date, and the continue button stays hidden.
     */
    var isCountHidden = true

    /**
     * Event ids whose impression has already been recorded. The same list is passed to every
     * nested adapter, so an id recorded in one of them also stops logging here.
     */
    val logged = arrayListOf<String>()
    /**
     * A separate record for category card impressions, keyed by the per-card id 2.99.22.n, so it
     * does not mix with logged.
     */
    val loggedCategories = arrayListOf<String>()

    /**
     * Fills the free-list row; when it is empty, that row is still bound but its root is hidden.
     */
    val freeList = arrayListOf<Any>()
    /**
     * Passed to both filter adapters as the current choice and appended as p44 to category card
     * event params.
     */
    var selectedCategory = "ALL"
    /**
     * The count is section rows plus categories plus extras, plus one filler row while a
     * non-premium page has rows but no categories. Example: 5 items, premiumType 0, no categories
     * and 2 extras give 5 + 0 + 2 + 1 = 8. Once 12 categories arrive, the count becomes 5 + 12 + 2
     * = 19.
     */
    override fun getDataCount(): Int {
        val size = (page?.items?.size ?: 0)
        var extraSize = 0
        if (page != null && page?.items.isNullOrEmpty().not()) {
            // one divider row for non-premium users while categories are not loaded
            if ((page?.user?.premiumType ?: 0) == 0 && categories.isEmpty()) {
                extraSize++
            }
        }
        // The filler row counted here is the one getDataItemViewType marks 9999 for the first
        // position past the section rows.
        return size + categories.size + extras.size + extraSize
    }

    override fun getDataItemViewType(position: Int): Int {
        // Positions inside page.items use that item's type, or 0 when the item or its type is
        // null. Past them, 9999 selects the filler holder while categories are empty, and 5
        // selects category cards otherwise. Example: with 3 items and categories loaded, position
        // 4 gets type 5.
        return if ((page?.items?.size ?: 0) > position) {
            page?.items?.get(position)?.type ?: 0
        } else {
            if (categories.isEmpty()) {
                9999
            } else {
                5
            }
        }
    }

    /**
     * Branches on the holder class rather than the view type, so each branch relies on the holder
     * onCreateHolder built. SimpleViewHolder filler rows match no branch and are left as inflated.
     */
    override fun onBindHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is UserHeaderHolder -> {
                val binding = holder.binding
                binding.tvTitle.run {
                    // Top padding equal to the status bar height keeps the title clear of the
                    // status bar.
                    setPaddingRelative(0, DensityUtil.getStatusBarHeight(context), 0, 0)
                }
                binding.tvUserName.run {
                    text = if (isLogin) {
                        page?.user?.nickName
                    } else {
                        context.getString(R.string.premium_app_bar_guest_user_name)
                    }
                }
                binding.ivAvatar.run {
                    val avatar = page?.user?.avatar ?: ""
                    DensityUtil.dp2px(context, 40f)
                    ImageLoader.loadAvatar(
                        this,
                        avatar,
                        true
                    )
                }
                binding.tvSubscribe.run {
                    // This impression pattern recurs throughout: the callback records the id in
                    // logged, and log gets an EventLog only while the id is absent. After the
                    // first recorded impression, later binds set log to null.
                    eventLoged = {
                        logged.add("2.99.1")
                    }
                    log = (if (logged.contains("2.99.1") || "2.99.1".isBlank()) null else EventLog(2, "2.99.1"))
                }
                binding.clExperienceCard.run {
                    // Experience card: hidden for premium users even when they have goods, shown
                    // with the goods count for non-premium users with goods above 0, and hidden
                    // when there are no goods.
                    if ((page?.experienceCard?.accountGoods ?: 0) > 0 && (page?.user?.premiumType ?: 0) > 0) {
                        visibility = View.GONE
                    } else if ((page?.experienceCard?.accountGoods ?: 0) > 0) {
                        binding.tvExperienceTips.text = context.getString(
                            R.string.premium_primacy_tips,
                            page?.experienceCard?.accountGoods
                        )
                        eventLoged = {
                            logged.add("2.99.13")
                        }
                        log = (if (logged.contains("2.99.13") || "2.99.13".isBlank()) null else EventLog(3, "2.99.13"))
                        visibility = View.VISIBLE
                    } else {
                        visibility = View.GONE
                    }
                }
                // The header has three states by premiumType. Type 2 shows the renew text,
                // burgundy background and highlighted crown, without info, subscribe or continue.
                // Any other positive value shows premium info. A value of 0 or a missing value
                // depends on the trial card.
                if (page?.user?.premiumType == 2) {
                    binding.clPremiumInfo.visibility = View.GONE
                    binding.tvSubscribe.visibility = View.GONE
                    binding.tvContinue.visibility = View.GONE
                    binding.ivPremiumBadge.visibility = View.VISIBLE
                    binding.ivPremiumBadge.isSelected = true
                    binding.tvPremiumStatus.setText(R.string.premium_renew)
                    binding.ivHeaderBg.setBackgroundResource(R.drawable.bg_premium_header_burgundy)
                    binding.ivCrown.run {
                        setImageResource(R.drawable.ic_crown_highlight)
                        visibility = View.VISIBLE
                    }
                } else if ((page?.user?.premiumType ?: 0) > 0) {
                    binding.clPremiumInfo.visibility = View.VISIBLE
                    binding.tvSubscribe.visibility = View.GONE
                    binding.ivPremiumBadge.visibility = View.VISIBLE
                    binding.ivPremiumBadge.isSelected = true
                    binding.ivCrown.run {
                        setImageResource(R.drawable.ic_premium_header_super)
                        visibility = View.VISIBLE
                    }
                    // Hiding the count replaces the expiry date with a fixed subtitle; showing it
                    // formats user.expireTime through DateTimeUtils.
                    if (isCountHidden) {
                        binding.tvContinue.visibility = View.GONE
                        binding.tvPremiumStatus.setText(R.string.premium_channel_super_sub_title)
                    } else {
                        if ((page?.user?.premiumType ?: 0) > 1) {
                            binding.tvContinue.visibility = View.VISIBLE
                        } else {
                            binding.tvContinue.visibility = View.GONE
                        }
                        binding.tvPremiumStatus.text = binding.tvPremiumStatus.context.getString(
                            R.string.premium_see_you_with_days,
                            DateTimeUtils.formatDate(page?.user?.expireTime ?: 0L)
                        )
                    }
                } else {
                    // The trial is active only while expireTimestamp is later than the current
                    // time. For example, a timestamp one day ahead shows the crown, badge and
                    // trial end date and keeps subscribe visible, while a missing timestamp counts
                    // as 0 and falls to the else branch.
                    if ((page?.experienceCard?.expireTimestamp ?: 0L) > System.currentTimeMillis()) {
                        binding.ivCrown.run {
                            visibility = View.VISIBLE
                            setImageResource(R.drawable.ic_premium_header_super)
                        }
                        binding.clPremiumInfo.visibility = View.VISIBLE
                        binding.tvSubscribe.visibility = View.VISIBLE
                        binding.ivPremiumBadge.visibility = View.VISIBLE
                        binding.ivPremiumBadge.isSelected = true
                        binding.tvContinue.visibility = View.GONE
                        binding.tvPremiumStatus.text = binding.tvPremiumStatus.context.getString(
                            R.string.premium_trial_see_you,
                            DateTimeUtils.formatDate(page?.experienceCard?.expireTimestamp ?: 0L)
                        )
                    } else {
                        // No premium and no active trial: the crown and badge are hidden, and the
                        // status text asks guests to log in and logged-in users to try and join.
                        binding.ivCrown.run {
                            visibility = View.GONE
                        }
                        binding.clPremiumInfo.visibility = View.VISIBLE
                        binding.tvSubscribe.visibility = View.VISIBLE
                        binding.tvContinue.visibility = View.GONE
                        binding.ivPremiumBadge.visibility = View.GONE
                        if (isLogin) {
                            binding.tvPremiumStatus.setText(R.string.premium_try_and_join)
                        } else {
                            binding.tvPremiumStatus.setText(R.string.premium_login_join)
                        }
                        // not subscribe user and guest
                    }
                }
                // Tapping the header background does nothing for logged-in users.
                DialogUtils.setClickListener(binding.ivHeaderBg) {
                    if (!isLogin) {
                        listener?.onLoginClick()
                    }
                }
                DialogUtils.setClickListener(binding.tvSubscribe) {
                    listener?.onSubscribeClick()
                }
                DialogUtils.setClickListener(binding.tvContinue) {
                    listener?.onContinueClick()
                }
                DialogUtils.setClickListener(binding.clExperienceCard) {
                    listener?.onExperienceCardClick()
                }
                // The perk indexes do not follow view order: perks 1 to 5 pass 0, 1, 4, 2 and 3,
                // with event ids ending .1 to .5.
                DialogUtils.setClickListener(binding.tvPerk1) {
                    // benefits perk 1
                    listener?.onPerkClick(0, "2.99.16.1")
                }
                DialogUtils.setClickListener(binding.tvPerk2) {
                    // benefits perk 2
                    listener?.onPerkClick(1, "2.99.16.2")
                }
                DialogUtils.setClickListener(binding.tvPerk3) {
                    // benefits perk 3
                    listener?.onPerkClick(4, "2.99.16.3")
                }
                DialogUtils.setClickListener(binding.tvPerk4) {
                    // benefits perk 4
                    listener?.onPerkClick(2, "2.99.16.4")
                }
                DialogUtils.setClickListener(binding.tvPerk5) {
                    // benefits perk 5
                    listener?.onPerkClick(3, "2.99.16.5")
                }
            }

            is GiftAndBookHolder -> {
                val binding = holder.binding
                // The gift background switches to the VIP image for any positive premiumType.
                binding.ivGiftBg.run {
                    setImageResource(
                        if ((page?.user?.premiumType ?: 0) > 0) {
                            R.drawable.icon_premium_vip_gift_bg
                        } else {
                            R.drawable.icon_premium_gift_bg
                        }
                    )
                }
                if (!page?.giftBags.isNullOrEmpty()) {
                    binding.clGiftBag.visibility = View.VISIBLE
                    // Reuses the nested adapter already attached to a recycled holder and creates
                    // one only on the first bind, so setData below refreshes the same instance.
                    val adapter =
                        if (binding.rvGiftBag.adapter is PremiumChannelGiftBagAdapter) {
                            (binding.rvGiftBag.adapter as PremiumChannelGiftBagAdapter)
                        } else {
                            val newAdapter =
                                PremiumChannelGiftBagAdapter(logged, listener)
                            binding.rvGiftBag.adapter = newAdapter
                            newAdapter
                        }
                    // A null giftBags falls back to a new empty list, keeping setData non-null.
                    adapter.setData(page?.giftBags ?: arrayListOf())
                } else {
                    binding.clGiftBag.visibility = View.GONE
                }
                // The my-list section follows the same show, reuse and setData steps as the gift
                // bags, independent of them.
                if (!page?.myList.isNullOrEmpty()) {
                    binding.clMyList.visibility = View.VISIBLE
                    val adapter = if (binding.rvMyList.adapter is PremiumChannelMyBookAdapter) {
                        (binding.rvMyList.adapter as PremiumChannelMyBookAdapter)
                    } else {
                        val newAdapter =
                            PremiumChannelMyBookAdapter(logged, listener)
                        binding.rvMyList.adapter = newAdapter
                        newAdapter
                    }
                    adapter.setData(page?.myList ?: arrayListOf())
                    binding.tvMyListMore.run {
                        eventLoged = {
                            logged.add("2.99.30")
                        }
                        log = (if (logged.contains("2.99.30") || "2.99.30".isBlank()) null else EventLog(2, "2.99.30"))
                    }
                    DialogUtils.setClickListener(binding.tvMyListMore) {
                        // see all
                        listener?.onMyListMoreClick()
                    }
                } else {
                    binding.clMyList.visibility = View.GONE
                }
            }

            is FreeHolder -> {
                // Reads the adapter's own freeList rather than page. With an empty list the row
                // keeps its position in the count, but its root is hidden.
                if (freeList.isNotEmpty()) {
                    val binding = holder.binding
                    binding.root.visibility = View.VISIBLE
                    val adapter = if (binding.rvFree.adapter is PremiumChannelFreeAdapter) {
                        (binding.rvFree.adapter as PremiumChannelFreeAdapter)
                    } else {
                        val newAdapter = PremiumChannelFreeAdapter(logged, listener)
                        binding.rvFree.adapter = newAdapter
                        newAdapter
                    }
                    adapter.setData(freeList)
                    binding.tvFreeMore.run {
                        eventLoged = {
                            logged.add("2.99.19")
                        }
                        log = (if (logged.contains("2.99.19") || "2.99.19".isBlank()) null else EventLog(2, "2.99.19"))
                    }
                    DialogUtils.setClickListener(binding.tvFreeMore) {
                        // see all
                        listener?.onFreeMoreClick()
                    }
                    DialogUtils.setClickListener(binding.tvFreeExplain) {
                        listener?.onExplainClick("2.99.18")
                    }
                } else {
                    holder.binding.root.visibility = View.GONE
                }
            }

            is CategoryHolder -> {
                // Index into categories. Example: with 6 section rows, position 8 gives temp 2,
                // which is the third card with event id 2.99.22.3.
                val temp =
                    position - (page?.items?.size ?: 0)
                val category = categories[temp]
                val sensorActId = "2.99.22.${temp + 1}"
                // The params are the manga id and name joined by LogUtil, plus a p44 field with
                // the selected category, which is replaced by the localized all-category label
                // when it equals "All".
                val sensorParam = LogUtil.buildEventParams(
                    category.mangaId,
                    category.name
                ) + "|||p44=${if (selectedCategory == "All") holder.itemView.context.getString(R.string.all_category) else selectedCategory}"
                holder.binding.run {
                    ivCover.run {
                        ImageLoader.loadCover(this, category.img ?: "")
                        // Records into loggedCategories, so each card id is deduplicated apart
                        // from the ids in logged.
                        eventLoged = {
                            loggedCategories.add(sensorActId)
                        }
                        log = (
                            if (loggedCategories.contains(sensorActId) || sensorActId.isBlank()
                            ) null else EventLog(
                                3, sensorActId,
                                p = sensorParam
                            )
                        )
                    }
                    tvName.run {
                        text = category.name
                    }
                    // Shows the first entry of category.category, or empty text when that list is
                    // null.
                    tvCategory.run {
                        text = category.category
                            ?.get(0) ?: ""
                    }
                    // The click passes the manga id (empty if null) with the same event id and
                    // params used for the impression.
                    DialogUtils.setClickListener(holder.itemView) {
                        listener?.onCategoryClick(category.mangaId ?: "", sensorActId, sensorParam)
                    }
                }
            }

            is ActivityHolder -> {
                // A null item falls back to a default ModelPremiumChannelItem, which then goes
                // through the list check below.
                val module = page?.items?.get(position)
                    ?: ModelPremiumChannelItem()
                // An empty module is collapsed to a 1 px high, wrap-width cell rather than
                // removed, so the count and positions do not change. The else branch restores full
                // width and wrap height because a recycled holder may have been collapsed earlier.
                if (module.list.isNullOrEmpty()) {
                    holder.itemView.updateLayoutParams<StaggeredGridLayoutManager.LayoutParams> {
                        width = ViewGroup.LayoutParams.WRAP_CONTENT
                        height = 1
                    }
                } else {
                    holder.itemView.updateLayoutParams<StaggeredGridLayoutManager.LayoutParams> {
                        width = ViewGroup.LayoutParams.MATCH_PARENT
                        height = ViewGroup.LayoutParams.WRAP_CONTENT
                    }
                    val binding = holder.binding
                    binding.tvTitle.run {
                        text = module.title
                    }
                    // The super icon and both decor views appear only for premiumType 2.
                    val vip = page?.user?.premiumType ?: 0
                    if (vip == 2) {
                        binding.run {
                            ivSuper.visibility = View.VISIBLE
                            vDecorStart.visibility = View.VISIBLE
                            vDecorEnd.visibility = View.VISIBLE
                        }
                    } else {
                        binding.run {
                            ivSuper.visibility = View.GONE
                            vDecorStart.visibility = View.GONE
                            vDecorEnd.visibility = View.GONE
                        }
                    }
                    val adapter = if (binding.rvActivity.adapter is PremiumChannelActivityAdapter) {
                        (binding.rvActivity.adapter as PremiumChannelActivityAdapter)
                    } else {
                        // The title and the boolean flag are given only when the adapter is
                        // created; later binds reuse it and update only dataList and needActivity.
                        val newAdapter = PremiumChannelActivityAdapter(
                            logged,
                            listener,
                            true,
                            module.title
                        )
                        binding.rvActivity.adapter = newAdapter
                        newAdapter
                    }
                    // needActivity is false for premiumType 2, or when cfg.activityCount is
                    // missing or at most 0. Example: premiumType 1 with activityCount 3 gives
                    // true.
                    val needActivity =
                        !(page?.user?.premiumType == 2 || (page?.cfg?.activityCount ?: 0) <= 0)
                    val list = module.list ?: arrayListOf()
                    // Replaces the nested list's contents and refreshes it whole, since dataList
                    // is edited directly rather than through setData.
                    adapter.dataList.clear()
                    adapter.dataList.addAll(list)
                    adapter.needActivity = needActivity
                    adapter.notifyDataSetChanged()
                }
            }

            is ActivityGridHolder -> {
                // Takes the same collapse, reuse and refresh steps as ActivityHolder, but uses the
                // grid binding, the opposite flag and an explain icon.
                val module = page?.items?.get(position)
                    ?: ModelPremiumChannelItem()
                if (module.list.isNullOrEmpty()) {
                    holder.itemView.updateLayoutParams<StaggeredGridLayoutManager.LayoutParams> {
                        width = ViewGroup.LayoutParams.WRAP_CONTENT
                        height = 1
                    }
                } else {
                    val binding = holder.binding
                    binding.tvTitle.run {
                        text = module.title
                    }
                    holder.itemView.updateLayoutParams<StaggeredGridLayoutManager.LayoutParams> {
                        width = ViewGroup.LayoutParams.MATCH_PARENT
                        height = ViewGroup.LayoutParams.WRAP_CONTENT
                    }
                    val adapter = if (binding.rvActivity.adapter is PremiumChannelActivityAdapter) {
                        (binding.rvActivity.adapter as PremiumChannelActivityAdapter)
                    } else {
                        val newAdapter = PremiumChannelActivityAdapter(
                            logged,
                            listener,
                            false,
                            module.title
                        )
                        binding.rvActivity.adapter = newAdapter
                        newAdapter
                    }
                    val needActivity =
                        !(page?.user?.premiumType == 2 || (page?.cfg?.activityCount ?: 0) <= 0)
                    val list = module.list ?: arrayListOf()
                    adapter.dataList.clear()
                    adapter.dataList.addAll(list)
                    adapter.needActivity = needActivity
                    adapter.notifyDataSetChanged()
                    binding.ivExplain.run {
                        eventLoged = {
                            logged.add("2.99.25")
                        }
                        log = (if (logged.contains("2.99.25")) null else EventLog(2, "2.99.25"))
                    }
                    // The explain tap reports the same id as the icon's impression.
                    DialogUtils.setClickListener(binding.ivExplain) {
                        listener?.onExplainClick("2.99.25")
                    }
                }
            }

            is CategoryListHolder -> {
                // Unlike the activity rows, a null module leaves the holder untouched, without
                // collapsing it.
                val module = page?.items?.get(position)
                if (module != null) {
                    if (module.list.isNullOrEmpty()) {
                        holder.itemView.updateLayoutParams<StaggeredGridLayoutManager.LayoutParams> {
                            width = ViewGroup.LayoutParams.WRAP_CONTENT
                            height = 1
                        }
                    } else {
                        holder.itemView.updateLayoutParams<StaggeredGridLayoutManager.LayoutParams> {
                            width = ViewGroup.LayoutParams.MATCH_PARENT
                            height = ViewGroup.LayoutParams.WRAP_CONTENT
                        }
                        val binding = holder.binding
                        binding.tvTitle.run {
                            text = module.title
                        }
                        val adapter =
                            if (binding.rvCategory.adapter is PremiumChannelCategoryAdapter) {
                                (binding.rvCategory.adapter as PremiumChannelCategoryAdapter)
                            } else {
                                val newAdapter =
                                    PremiumChannelCategoryAdapter(
                                        logged,
                                        module.title,
                                        listener
                                    )
                                binding.rvCategory.adapter = newAdapter
                                newAdapter
                            }
                        // The category list data comes from the module, and the more button sends
                        // the module title as p44 in both its impression and its click.
                        adapter.setData(module.list ?: arrayListOf())
                        binding.tvMore.run {
                            eventLoged = {
                                logged.add("2.99.27")
                            }
                            log = (if (logged.contains("2.99.27")) null else EventLog(2, "2.99.27", p = "p44=${module.title}"))
                        }
                        DialogUtils.setClickListener(binding.tvMore) {
                            listener?.onCategoryMoreClick(
                                module.title,
                                "2.99.27",
                                "p44=${module.title}"
                            )
                        }
                    }
                }
            }

            is AvatarHolder -> {
                // Four views start activation with the same event id; only the outer layout calls
                // onAvatarLayoutClick.
                val binding = holder.binding
                binding.tvAvatarTitle.run {
                    eventLoged = {
                        logged.add("2.99.28")
                    }
                    log = (if (logged.contains("2.99.28")) null else EventLog(3, "2.99.28"))
                }
                DialogUtils.setClickListener(binding.tvActivate) {
                    listener?.onActivateClick("2.99.28")
                }
                DialogUtils.setClickListener(binding.ivAvatarFirst) {
                    listener?.onActivateClick("2.99.28")
                }
                DialogUtils.setClickListener(binding.ivAvatarSecond) {
                    listener?.onActivateClick("2.99.28")
                }
                DialogUtils.setClickListener(binding.ivAvatarThird) {
                    listener?.onActivateClick("2.99.28")
                }
                DialogUtils.setClickListener(binding.clAvatar) {
                    listener?.onAvatarLayoutClick()
                }
            }

            is FilterHolder -> {
                val binding = holder.binding
                binding.clFilter.run {
                    eventLoged = {
                        logged.add("2.99.20")
                    }
                    log = (if (logged.contains("2.99.20") || "2.99.20".isBlank()) null else EventLog(2, "2.99.20"))
                }
                DialogUtils.setClickListener(binding.clFilter) {
                    listener?.onFilterClick()
                }
                // The entry icon is hidden when showEntry is false or the user has any positive
                // premium type, and its impression log is set only in the visible case.
                binding.ivEntry.run {
                    visibility = if (!showEntry ||
                        (page?.user?.premiumType ?: 0) > 0
                    ) {
                        View.GONE
                    } else {
                        eventLoged = {
                            logged.add("2.99.9")
                        }
                        log = (if (logged.contains("2.99.9") || "2.99.9".isBlank()) null else EventLog(3, "2.99.9"))
                        View.VISIBLE
                    }
                }
                DialogUtils.setClickListener(binding.ivEntry) {
                    listener?.onEntryClick()
                }
                // Both filter adapters are kept on the holder after binding. The same
                // selectedCategory goes to each, with true for the primary list and false for the
                // secondary.
                holder.primaryFilterAdapter =
                    if (binding.rvFilterPrimary.adapter is PremiumCategoryComicFilterAdapter) {
                        (binding.rvFilterPrimary.adapter as PremiumCategoryComicFilterAdapter)
                    } else {
                        val newAdapter =
                            PremiumCategoryComicFilterAdapter(logged, listener)
                        binding.rvFilterPrimary.adapter = newAdapter
                        newAdapter
                    }
                holder.primaryFilterAdapter?.setSelectedCategory(selectedCategory, true)
                holder.secondaryFilterAdapter =
                    if (binding.rvFilterSecondary.adapter is PremiumCategoryComicFilterAdapter) {
                        (binding.rvFilterSecondary.adapter as PremiumCategoryComicFilterAdapter)
                    } else {
                        val newAdapter =
                            PremiumCategoryComicFilterAdapter(logged, listener)
                        binding.rvFilterSecondary.adapter = newAdapter
                        newAdapter
                    }
                holder.secondaryFilterAdapter?.setSelectedCategory(selectedCategory, false)
            }
        }
    }

    /**
     * Maps view types to holders: 1 header, 2 gifts and books, 3 free list, 4 filter, 5 category
     * card, 6 activity list, 7 activity grid, 8 category list, 9 avatar. Any other value,
     * including 0 and 9999, inflates the filler layout.
     */
    override fun onCreateHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return when (viewType) {
            1 -> {
                val binding = UserHeaderBinding.inflate(inflater, parent, false)
                UserHeaderHolder(binding)
            }

            2 -> {
                val binding =
                    GiftAndBookBinding.inflate(
                        inflater,
                        parent,
                        false
                    )
                GiftAndBookHolder(binding)
            }

            3 -> {
                val binding = FreeListBinding.inflate(
                    inflater,
                    parent,
                    false
                )
                FreeHolder(binding)
            }

            4 -> {
                val binding = FilterBinding.inflate(
                    inflater,
                    parent,
                    false
                )
                FilterHolder(binding)
            }

            7 -> {
                val binding = ActivityGridBinding.inflate(
                    inflater,
                    parent,
                    false
                )
                ActivityGridHolder(binding)
            }

            9 -> {
                val binding = AvatarBinding.inflate(
                    inflater,
                    parent,
                    false
                )
                AvatarHolder(binding)
            }

            8 -> {
                val binding = CategoryListBinding.inflate(
                    inflater,
                    parent,
                    false
                )
                CategoryListHolder(binding)
            }

            6 -> {
                val binding = ActivityListBinding.inflate(
                    inflater,
                    parent,
                    false
                )
                ActivityHolder(binding)
            }

            5 -> {
                CategoryHolder(
                    CategoryBinding.inflate(
                        inflater,
                        parent,
                        false
                    )
                )
            }

            else -> {
                SimpleViewHolder(
                    // 2131558767 (0x7f0d016f) lies in another resource type than this build's layouts
                    // (0x7f0c), so it can't be pinned: the plain filler layout stands for it.
                    inflater.inflate(R.layout.item_premium_channel_filler, parent, false)
                )
            }
        }
    }

    /**
     * Finds the first row of type 2 and copies the new state onto the gift bag in page.giftBags
     * that has the same id. It then rebinds that row, so GiftAndBookHolder pushes the updated list
     * to its child adapter. With no page, groupIndex falls back to 0; an id not found in giftBags
     * leaves the data unchanged.
     */
    fun updateGiftBag(bag: ModelPremiumChannelGift) {
        val groupIndex =
            page?.items?.indexOfFirst { it.type == 2 }
                ?: 0
        if (groupIndex >= 0) {
            val group =
                page?.giftBags?.firstOrNull { it.id == bag.id }
            group?.state = bag.state
        }
        notifyItemChanged(groupIndex)
    }

    /**
     * Category cards keep single-span cells so several can sit side by side in the staggered grid;
     * every other row is set to full span each time it attaches.
     */
    override fun onViewAttachedToWindow(holder: RecyclerView.ViewHolder) {
        super.onViewAttachedToWindow(holder)
        if (holder is CategoryHolder) {
            return
        }
        holder.itemView.layoutParams?.run {
            if (this is StaggeredGridLayoutManager.LayoutParams) {
                isFullSpan = true
            }
        }
    }

    /**
     * The header row holds only its binding; all header state is applied in onBindHolder.
     */
    class UserHeaderHolder(val binding: UserHeaderBinding) :
        RecyclerView.ViewHolder(binding.root)

    class GiftAndBookHolder(val binding: GiftAndBookBinding) :
        RecyclerView.ViewHolder(binding.root) {
        /**
         * Layout managers are set once per holder in init, so binds only swap data. Focus is
         * turned off so the nested horizontal lists do not take focus inside the outer list.
         */
        init {
            binding.rvGiftBag.run {
                layoutManager = LinearLayoutManager(itemView.context, LinearLayoutManager.HORIZONTAL, false)
                isFocusable = false
                isFocusableInTouchMode = false
            }
            binding.rvMyList.run {
                layoutManager = LinearLayoutManager(itemView.context, LinearLayoutManager.HORIZONTAL, false)
                isFocusable = false
                isFocusableInTouchMode = false
            }
        }
    }

    class FreeHolder(val binding: FreeListBinding) :
        RecyclerView.ViewHolder(binding.root) {
        init {
            // A vertical list for free items, filled by PremiumChannelFreeAdapter on bind.
            binding.rvFree.run {
                layoutManager = LinearLayoutManager(itemView.context)
                isFocusable = false
                isFocusableInTouchMode = false
            }
        }
    }

    class FilterHolder(val binding: FilterBinding) :
        RecyclerView.ViewHolder(binding.root) {
        /**
         * Set in onBindHolder to the adapter attached to each filter list; null before the first
         * bind.
         */
        var primaryFilterAdapter: PremiumCategoryComicFilterAdapter? = null
        var secondaryFilterAdapter: PremiumCategoryComicFilterAdapter? = null

        init {
            binding.rvFilterPrimary.run {
                layoutManager = LinearLayoutManager(itemView.context, LinearLayoutManager.HORIZONTAL, false)
                isFocusable = false
                isFocusableInTouchMode = false
            }
            binding.rvFilterSecondary.run {
                layoutManager = LinearLayoutManager(itemView.context, LinearLayoutManager.HORIZONTAL, false)
                isFocusable = false
                isFocusableInTouchMode = false
            }
        }
    }

    /**
     * The only holder that onViewAttachedToWindow leaves single-span.
     */
    class CategoryHolder(val binding: CategoryBinding) :
        RecyclerView.ViewHolder(binding.root)

    class ActivityHolder(val binding: ActivityListBinding) :
        RecyclerView.ViewHolder(binding.root) {
        init {
            binding.rvActivity.run {
                // A three-column grid for activity items; ActivityGridHolder uses the same column
                // count.
                layoutManager = GridLayoutManager(itemView.context, 3)
                isFocusable = false
                isFocusableInTouchMode = false
            }
        }
    }

    class ActivityGridHolder(val binding: ActivityGridBinding) :
        RecyclerView.ViewHolder(binding.root) {
        init {
            binding.rvActivity.run {
                layoutManager = GridLayoutManager(itemView.context, 3)
                isFocusable = false
                isFocusableInTouchMode = false
            }
        }
    }

    class CategoryListHolder(val binding: CategoryListBinding) :
        RecyclerView.ViewHolder(binding.root) {
        init {

            binding.rvCategory.run {
                layoutManager = LinearLayoutManager(itemView.context, LinearLayoutManager.HORIZONTAL, false)
                isFocusable = false
                isFocusableInTouchMode = false
            }
        }
    }

    class AvatarHolder(val binding: AvatarBinding) :
        RecyclerView.ViewHolder(binding.root)

    /**
     * The same instance is used for clicks here and passed to the nested adapters built in
     * onBindHolder.
     */
    interface PremiumChannelItemListener {
        fun onLoginClick()
        fun onEntryClick()
        fun onExperienceCardClick()
        fun onSubscribeClick()
        fun onContinueClick()
        fun onFreeMoreClick()
        fun onExplainClick(name: String)
        fun onAvatarLayoutClick()
        fun onPremiumInfoClick(premiumPageInfo: ModelPremiumPageInfo, sensorArea: String, sensorParam: String)
        fun onFilterClick()
        fun onGiftBagClaim(
            bag: ModelPremiumChannelGift,
            sensorAct: String
        )
        fun onExploreClick(
            category: String,
            sensorAct: String,
            sensorParam: String
        )
        fun onCategoryMoreClick(
            category: String,
            sensorAct: String,
            sensorParam: String
        )
        fun onMyListMoreClick()
        fun onActivateClick(sensorAct: String)
        /**
         * Category cards call this with the manga id (or an empty string), the card's event id and
         * its event params.
         */
        fun onCategoryClick(
            cate: String,
            guide: String,
            sensor: String
        )
        /**
         * index is the value chosen for each perk view in the header, not the view's position.
         */
        fun onPerkClick(
            index: Int,
            sensorAct: String
        )
    }
}
