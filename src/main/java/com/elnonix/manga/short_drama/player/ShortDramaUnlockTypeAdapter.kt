/*
 * Shows the unlock options for the current episode as a list, built as a RecyclerView adapter in
 * portrait or landscape style. setData supplies the option types, the episode detail, the chapter,
 * optional package pricing and the orientation. Each bind fills the icon, price, label and
 * discount views for one option. It also attaches a one-time exposure event log, and routes row
 * clicks to the listener. setAdLoading switches the ad row to a loading state and blocks its
 * clicks until loading ends. Rows stay empty of content until setData has supplied detail and cp.
 */
package com.elnonix.manga.short_drama.player

import android.graphics.Paint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.beldelio.eventlog.EventLog
import com.elnonix.manga.short_drama.player.ShortDramaPlayerViewModel.ModelAnimeCPS
import com.elnonix.manga.short_drama.player.ShortDramaPlayerViewModel.ModelAnimeDetail
import com.elnonix.manga.short_drama.player.ShortDramaPlayerViewModel.ModelPackagePayInfo
import java.math.BigDecimal
import unnamed.AppSettings
import com.elnonix.manga.libbase.ViewClickHelper
import unnamed.ColorIds
import unnamed.DensityUtils
import unnamed.DrawableResourceIds
import unnamed.ItemShortDramaPayOptionBinding
import unnamed.ItemShortDramaPayOptionLandBinding
import unnamed.LogTextAppender
import unnamed.LogTextBuilder
import unnamed.NumberFormatUtils
import unnamed.StringResourceIds

class ShortDramaUnlockTypeAdapter : RecyclerView.Adapter<ShortDramaUnlockTypeAdapter.Holder>() {

    /**
     * Option types in display order; the list index is the adapter position.
     */
    private val supportUnlockType = mutableListOf<Int>()
    /**
     * Event keys whose exposure was already recorded, so each key's log is attached only until it
     * fires.
     */
    private val logedList = mutableListOf<String>()
    /**
     * While true, the ad row shows loading text and ignores clicks.
     */
    private var isAdLoading = false

    private var detail: ModelAnimeDetail? = null
    private var currentCp: ModelAnimeCPS? = null
    private var pkgInfo: ModelPackagePayInfo? = null
    private var isLand = false

    private var listener: ((type: Int) -> Unit)? = null

    /**
     * Type codes that callers place in the types list; each bind branches on them.
     */
    companion object {
        const val UNLOCK_TYPE_DIAMOND = 2
        const val UNLOCK_TYPE_PACKAGE = 4
        const val UNLOCK_TYPE_AD = 10
    }

    /**
     * The strike-through flag is set once when a holder is created, so binds never need to reapply
     * it.
     */
    class Holder(val binding: ViewBinding) : RecyclerView.ViewHolder(binding.root) {
        init {
            when (binding) {
                is ItemShortDramaPayOptionBinding -> {
                    binding.oldPrice.paintFlags =
                        binding.oldPrice.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
                }

                is ItemShortDramaPayOptionLandBinding -> {
                    binding.oldPrice.paintFlags =
                        binding.oldPrice.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
                }
            }
        }
    }

    // 1 = landscape layout, 0 = portrait layout
    override fun getItemViewType(position: Int) = if (isLand) 1 else 0

    /**
     * Because getItemViewType returns one value for every row, all holders in the list share one
     * layout until isLand changes.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
        val binding = if (viewType == 1)
            ItemShortDramaPayOptionLandBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
        else ItemShortDramaPayOptionBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )

        return Holder(binding)
    }

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val unlockType = supportUnlockType[position]
        // Rows bound before setData has run are left untouched.
        val detail = detail ?: return
        val cp = currentCp ?: return

        (holder.binding as? ItemShortDramaPayOptionLandBinding)?.bindLand(
            unlockType,
            detail,
            cp,
            position
        )
        // Only one bind runs per holder, chosen by its concrete binding type.
        if (holder.binding !is ItemShortDramaPayOptionLandBinding) {
            (holder.binding as? ItemShortDramaPayOptionBinding)?.bindPortrait(
                unlockType,
                detail,
                cp,
                position
            )
        }

    }

    private fun ItemShortDramaPayOptionBinding.bindPortrait(
        unlockType: Int,
        detail: ModelAnimeDetail,
        cp: ModelAnimeCPS,
        position: Int,
    ) {
        // The first option in the caller's order gets the highlight colour.
        if (position == 0) background.setBackgroundResource(ColorIds.yellow_ffd1)
        else background.setBackgroundResource(ColorIds.transparent)
        // The divider is hidden under the last row only.
        divider.visibility = if (position == supportUnlockType.lastIndex) View.GONE else View.VISIBLE
        // These resets matter because holders are reused across option types.
        discountTag.visibility = View.GONE
        oldPrice.visibility = View.GONE
        icon.visibility = View.VISIBLE
        val eventLogCode: String
        val eventLogParams: String
        val eventLogKey: String
        when (unlockType) {
            UNLOCK_TYPE_PACKAGE -> {
                eventLogCode = "2.123.6"
                // Key example: package gives "2.123.6_4" and diamond gives "2.123.6_2", so the two
                // share an event code but are logged separately.
                eventLogKey = eventLogCode + "_" + unlockType
                icon.setImageResource(DrawableResourceIds.ic_gem_14)
                // Without package info the bind stops here, before price, label, log or click
                // handler are set for this row.
                val pkgInfo = pkgInfo ?: return
                price.text = NumberFormatUtils.formatCount(pkgInfo.pkgPrice, false)
                // The old price and discount tag appear only when the package is cheaper than its
                // old price.
                if (pkgInfo.pkgPrice < pkgInfo.pkgOldPrice) {
                    oldPrice.visibility = View.VISIBLE
                    oldPrice.text = pkgInfo.pkgOldPrice.toString()
                    discountTag.visibility = View.VISIBLE
                    // The discount is taken from the decimal string through BigDecimal, so the
                    // product is exact: highestDiscount 0.9 gives 90, shown as 10.
                    discountTag.text = root.context.getString(
                        StringResourceIds.discount_off,
                        100 - BigDecimal(pkgInfo.highestDiscount.toString())
                            .multiply(BigDecimal(100)).toInt()
                    )
                }
                label.text = root.context.getString(StringResourceIds.reader_to_unlock_cps, pkgInfo.unpaidCount)
                // The params join the chapter index, the price with two decimals, the unpaid
                // count, the anime id and the anime name.
                val builder =
                    LogTextBuilder.buildTextParams(cp.index, "p60=Gems|||p62=", NumberFormatUtils.formatTwoDecimals(pkgInfo.pkgPrice), "|||p108=false|||p114=", "|||p366=")
                LogTextAppender.appendTwoInts(pkgInfo.unpaidCount, cp.animeId, "|||p827=true|||p823=", "|||p825=", builder)
                eventLogParams = builder.append(cp.animeName).toString()
            }

            UNLOCK_TYPE_AD -> {
                eventLogCode = "2.123.7"
                eventLogKey = eventLogCode + "_" + unlockType
                icon.setImageResource(DrawableResourceIds.ic_unlock_ad)
                // The remaining count is read fresh on every bind, so a rebind after an ad
                // reflects the new value.
                val adRemainCount = AppSettings.getRemainingAdCountToday()
                if (isAdLoading) {
                    price.text = root.context.getString(StringResourceIds.loading)
                } else {
                    price.text = root.context.getString(
                        StringResourceIds.reader_unlock_watch_ad2,
                        adRemainCount,
                        5
                    )
                }
                label.text = ""
                // The flag is 1 when any ads remain today, otherwise 0.
                eventLogParams =
                    LogTextBuilder.buildIntParams(cp.index, "p108=false|||p114=", if (adRemainCount > 0) 1 else 0, "|||p809=", "|||p823=")
                        .append(cp.animeId)
                        .append("|||p825=").append(cp.animeName)
                        .toString()
            }

            UNLOCK_TYPE_DIAMOND -> {
                eventLogCode = "2.123.6"
                eventLogKey = eventLogCode + "_" + unlockType
                icon.setImageResource(DrawableResourceIds.ic_gem_14)
                // A diamond unlock covers one chapter at detail.diamondPrice, while the package
                // branch labels its price with pkgInfo.unpaidCount chapters.
                price.text = NumberFormatUtils.formatCount(detail.diamondPrice, false)
                label.text = root.context.getString(StringResourceIds.reader_to_unlock_cp)
                eventLogParams =
                    LogTextBuilder.buildTextParams(cp.index, "p60=Gems|||p62=", NumberFormatUtils.formatTwoDecimals(detail.diamondPrice), "|||p108=false|||p114=", "|||p366=1|||p827=false|||p823=")
                        .append(cp.animeId)
                        .append("|||p825=").append(cp.animeName)
                        .toString()
            }

            else -> {
                // Unknown types get an empty code and params, and keep whatever icon and text the
                // holder had.
                eventLogCode = ""
                eventLogKey = eventLogCode + "_" + unlockType
                eventLogParams = ""
            }
        }

        // The callback records the key once the price view has logged it, which stops later binds
        // from attaching the event again.
        price.eventLoged = {
            logedList.add(eventLogKey)
        }
        // On rebinding an already-logged key, null is attached so the exposure is not sent twice.
        price.log = if (logedList.contains(eventLogKey)) {
            null
        } else {
            EventLog(2, eventLogCode, p = eventLogParams)
        }

        // For every type except the ad, the click always reaches the listener. The ad row is
        // ignored only while loading.
        ViewClickHelper.click(root) {
            if (unlockType != UNLOCK_TYPE_AD || !isAdLoading) {
                listener?.invoke(unlockType)
            }
        }
    }

    private fun ItemShortDramaPayOptionLandBinding.bindLand(
        unlockType: Int,
        detail: ModelAnimeDetail,
        cp: ModelAnimeCPS,
        position: Int,
    ) {
        // The cast assumes the parent supplies margin layout params. The first row gets no top gap
        // and later rows get 2dp.
        val lp = layout.layoutParams as ViewGroup.MarginLayoutParams
        lp.topMargin =
            if (position == 0) 0 else DensityUtils.dpToPx(root.context, 2f)
        layout.layoutParams = lp
        // Landscape rows use rounded drawables instead of flat colours, and the first row is
        // highlighted.
        if (position == 0) background.setBackgroundResource(DrawableResourceIds.bg_corners_ffd1_round320)
        else background.setBackgroundResource(DrawableResourceIds.bg_corners_white_color_round320)
        // Unlike portrait, the landscape bind has no divider and does not reset icon visibility.
        discountTag.visibility = View.GONE
        oldPrice.visibility = View.GONE
        val eventLogCode: String
        val eventLogParams: String
        val eventLogKey: String
        when (unlockType) {
            UNLOCK_TYPE_PACKAGE -> {
                eventLogCode = "2.123.6"
                eventLogKey = eventLogCode + "_" + unlockType
                icon.setImageResource(DrawableResourceIds.ic_gem_14)
                val pkgInfo = pkgInfo ?: return
                price.text = NumberFormatUtils.formatCount(pkgInfo.pkgPrice, false)
                if (pkgInfo.pkgPrice < pkgInfo.pkgOldPrice) {
                    oldPrice.visibility = View.VISIBLE
                    oldPrice.text = pkgInfo.pkgOldPrice.toString()
                    discountTag.visibility = View.VISIBLE
                    // In landscape the percentage comes from double arithmetic: highestDiscount
                    // 0.75 gives 0.25 × 100 = 25.
                    discountTag.text =
                        root.context.getString(
                            StringResourceIds.discount_off,
                            ((1.0 - pkgInfo.highestDiscount) * 100.0).toInt()
                        )
                }
                label.text =
                    root.context.getString(StringResourceIds.reader_to_unlock_cps, pkgInfo.unpaidCount)
                // Builds the same params as the portrait package row, so both orientations log
                // identical data.
                val builder =
                    LogTextBuilder.buildTextParams(cp.index, "p60=Gems|||p62=", NumberFormatUtils.formatTwoDecimals(pkgInfo.pkgPrice), "|||p108=false|||p114=", "|||p366=")
                LogTextAppender.appendTwoInts(pkgInfo.unpaidCount, cp.animeId, "|||p827=true|||p823=", "|||p825=", builder)
                eventLogParams = builder.append(cp.animeName).toString()
            }

            UNLOCK_TYPE_DIAMOND -> {
                eventLogCode = "2.123.6"
                eventLogKey = eventLogCode + "_" + unlockType
                icon.setImageResource(DrawableResourceIds.ic_gem_14)
                price.text = NumberFormatUtils.formatCount(detail.diamondPrice, false)
                label.text = root.context.getString(StringResourceIds.reader_to_unlock_cp)
                eventLogParams =
                    LogTextBuilder.buildTextParams(cp.index, "p60=Gems|||p62=", NumberFormatUtils.formatTwoDecimals(detail.diamondPrice), "|||p108=false|||p114=", "|||p366=1|||p827=false|||p823=")
                        .append(cp.animeId)
                        .append("|||p825=").append(cp.animeName)
                        .toString()
            }

            UNLOCK_TYPE_AD -> {
                eventLogCode = "2.123.7"
                eventLogKey = eventLogCode + "_" + unlockType
                icon.setImageResource(DrawableResourceIds.ic_unlock_ad)
                // The ad count and loading check match the portrait bind.
                val adRemainCount = AppSettings.getRemainingAdCountToday()
                if (isAdLoading) {
                    price.text = root.context.getString(StringResourceIds.loading)
                } else {
                    price.text = root.context.getString(
                        StringResourceIds.reader_unlock_watch_ad2,
                        adRemainCount,
                        5
                    )
                }
                label.text = ""
                eventLogParams =
                    LogTextBuilder.buildIntParams(cp.index, "p108=false|||p114=", if (adRemainCount > 0) 1 else 0, "|||p809=", "|||p823=")
                        .append(cp.animeId)
                        .append("|||p825=").append(cp.animeName)
                        .toString()
            }

            else -> {
                eventLogCode = ""
                eventLogKey = eventLogCode + "_" + unlockType
                eventLogParams = ""
            }
        }

        // Shares the same logedList as portrait, so a key logged in one orientation is not logged
        // again in the other until setData clears it.
        price.eventLoged = {
            logedList.add(eventLogKey)
        }
        price.log = if (logedList.contains(eventLogKey)) {
            null
        } else {
            EventLog(2, eventLogCode, p = eventLogParams)
        }

        // Same gating as portrait: only the ad row is blocked, and only while isAdLoading is true.
        ViewClickHelper.click(root) {
            if (unlockType != UNLOCK_TYPE_AD || !isAdLoading) {
                listener?.invoke(unlockType)
            }
        }
    }

    /**
     * The count follows the types list only. If detail or cp is missing, rows still exist but stay
     * unbound.
     */
    override fun getItemCount() = supportUnlockType.size

    /**
     * Rebinding every row only when the flag actually changes avoids redundant refreshes from
     * repeated calls.
     */
    fun setAdLoading(isLoading: Boolean) {
        if (isAdLoading != isLoading) {
            isAdLoading = isLoading
            notifyDataSetChanged()
        }
    }

    /**
     * Replaces all state at once, then rebinds the whole list.
     */
    fun setData(
        types: List<Int>,
        detail: ModelAnimeDetail,
        cp: ModelAnimeCPS,
        pkgInfo: ModelPackagePayInfo?,
        isLand: Boolean,
    ) {
        // The list is copied, so later changes to the caller's list do not affect the adapter.
        supportUnlockType.clear()
        supportUnlockType.addAll(types)
        this.detail = detail
        this.currentCp = cp
        this.pkgInfo = pkgInfo
        this.isLand = isLand
        // Clearing the logged keys lets exposure events fire again for the new episode or chapter.
        this.logedList.clear()
        notifyDataSetChanged()
    }

    /**
     * Only one listener is held; a later call replaces the previous one.
     */
    fun setOnItemClickListener(listener: (type: Int) -> Unit) {
        this.listener = listener
    }

}
