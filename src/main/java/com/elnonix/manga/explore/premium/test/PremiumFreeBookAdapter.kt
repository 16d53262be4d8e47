/*
 * Fills a RecyclerView with book cards for a free premium-book list, each with a cover, a title
 * and a claim button. updateItems replaces the list, resets both allowances and the category, then
 * redraws every row. onBindHolder derives each row's exposure ids and event params from that
 * shared state. Exposures are deduplicated through loggedMdls, which the views' logged callbacks
 * fill and which updateItems never clears. Clicks go to the optional listener.
 */
package com.elnonix.manga.explore.premium.test

import android.view.Gravity
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import com.beldelio.eventlog.EventLog
import com.elnonix.manga.libbase.BaseMoreAdapter
import com.elnonix.manga.libbase.DialogUtils
import com.elnonix.manga.libbase.ItemClickListener
import com.elnonix.manga.libbase.util.ImageLoader
import com.elnonix.manga.libbase.util.LogUtil
import com.elnonix.manga.model.category.ModelCategory
import databinding.ItemPremiumFreeBookBinding

class PremiumFreeBookAdapter : BaseMoreAdapter() {
    val items = arrayListOf<ModelCategory>()

    /**
     * Together these two counts gate the claim button and the p773 value. Both start at 0, so the
     * button stays hidden until updateItems runs.
     */
    var unclaimedCount = 0
    var pendingCount = 0

    /** The premium-book allowance left (the page lowers it after each claim). */
    var premiumBookGoods: Int
        get() = unclaimedCount
        set(value) {
            unclaimedCount = value
        }

    val loggedMdls = arrayListOf<String>()
    var p44 = ""

    interface OnBookClickListener : ItemClickListener<String> {
        fun onBookClick(item: ModelCategory, mdl: String, p: String)
    }

    var listener: OnBookClickListener? = null

    /** A new first page: its books, both free allowances and the category (sent as p44). */
    fun updateItems(list: List<ModelCategory>, experienceCardGoods: Int, premiumBookGoods: Int, category: String) {
        items.clear()
        items.addAll(list)
        pendingCount = experienceCardGoods
        unclaimedCount = premiumBookGoods
        p44 = category
        notifyDataSetChanged()
    }

    override fun getDataCount(): Int {
        return items.size
    }

    override fun getDataViewType(position: Int): Int {
        return 0
    }

    override fun onBindHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is BookViewHolder) {
            val mdl = "2.113.2.${position + 1}" // 单书封面
            val claimMdl = "2.113.3.${position + 1}" // 单书CTA
            val item = items[position]

            val p = LogUtil.buildEventParams(item.mangaId, item.name)
            val fullP = "$p|||p44=$p44"
            // For example, with unclaimedCount 0 and pendingCount 2 the sum is 2, so p773 reports
            // claimable. Only a sum of 0 or less reports not claimable.
            val claimParams = "$fullP|||p773=${if (unclaimedCount + pendingCount > 0) "可领取" else "不可领取"}"

            with(holder.binding) {
                ivCover.setEventLoged {
                    loggedMdls.add(mdl)
                }
                // A null log means the view reports nothing. Once an id is in loggedMdls,
                // rebinding a recycled holder for that position sets null, so the exposure is not
                // sent again.
                ivCover.setLog(
                    if (loggedMdls.contains(mdl) || mdl.isBlank()) {
                        null
                    } else {
                        EventLog(3, mdl, p = fullP)
                    }
                )
                tvClaim.eventLoged = {
                    loggedMdls.add(claimMdl)
                }
                tvClaim.log =
                    if (loggedMdls.contains(claimMdl) || claimMdl.isBlank()) {
                        null
                    } else {
                        EventLog(3, claimMdl, p = claimParams)
                    }
                tvTitle.text = item.name
                tvTitle.gravity = Gravity.CENTER
                ImageLoader.loadImage(ivCover, item.img, false)
                // The button is hidden when both allowances are used up.
                tvClaim.isVisible = !(unclaimedCount == 0 && pendingCount == 0)

                DialogUtils.setOnClick(tvClaim) {
                    listener?.onBookClick(item, claimMdl, claimParams)
                }
                // A tap on the card passes an empty string when mangaId is null. It also uses the
                // cover's id and params rather than the button's.
                DialogUtils.setOnClick(holder.itemView) {
                    listener?.onItemClick(item.mangaId ?: "", mdl, fullP)
                }
            }
        }
    }

    override fun onCreateDataHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return BookViewHolder(ItemPremiumFreeBookBinding.inflate(LayoutInflater.from(parent.context), parent, false))
    }

    class BookViewHolder(val binding: ItemPremiumFreeBookBinding) : RecyclerView.ViewHolder(binding.root)
}
