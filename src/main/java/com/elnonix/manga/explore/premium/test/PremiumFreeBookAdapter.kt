package com.elnonix.manga.explore.premium.test

import android.view.Gravity
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import com.beldelio.eventlog.EventLog
import com.elnonix.manga.libbase.BaseMoreAdapter
import com.elnonix.manga.libbase.DialogUtils
import com.elnonix.manga.libbase.ItemActionListener
import com.elnonix.manga.libbase.constant.Constant
import com.elnonix.manga.libbase.util.ImageLoader
import com.elnonix.manga.libbase.util.LogUtil
import com.elnonix.manga.model.category.ModelCategory
import databinding.BookItemBinding

class PremiumFreeBookAdapter : BaseMoreAdapter() {
    val items = arrayListOf<ModelCategory>()

    var unclaimedCount = 0
    var pendingCount = 0

    val loggedMdls = arrayListOf<String>()
    var p44 = ""

    interface OnBookClickListener : ItemActionListener<String> {
        fun onBookClick(item: ModelCategory, mdl: String, p: String)
    }

    var listener: OnBookClickListener? = null

    override fun getItemCount(): Int {
        return items.size
    }

    override fun getItemViewType(position: Int): Int {
        return 0
    }

    override fun onBindHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is BookViewHolder) {
            val mdl = "2.113.2.${position + 1}" // 单书封面
            val mdl2 = "2.113.3.${position + 1}" // 单书CTA
            val item = items[position]

            val p = LogUtil.buildEventParams(item.categoryId(), item.name)
            val fullP = "$p|||p44=$p44"
            // p773 says claimable only when free mode is enabled and unclaimedCount plus
            // pendingCount is above zero.
            val p2 = "$fullP|||p773=${if (Constant.isFreeEnabled() && unclaimedCount + pendingCount > 0) "可领取" else "不可领取"}"

            with(holder.binding) {
                // Once exposure is reported, the mdl is stored. Later binds of the same position
                // then pass a null log and do not report it again.
                ivCover.setEventLoged {
                    loggedMdls.add(mdl)
                }
                ivCover.setLog(
                    if (loggedMdls.contains(mdl) || mdl.isBlank()) {
                        null
                    } else {
                        EventLog(3, mdl, params = fullP)
                    }
                )
                tvClaim.setEventLoged {
                    loggedMdls.add(mdl2)
                }
                tvClaim.setLog(
                    if (loggedMdls.contains(mdl2) || mdl2.isBlank()) {
                        null
                    } else {
                        EventLog(3, mdl2, params = p2)
                    }
                )
                tvTitle.text = item.name
                tvTitle.gravity = Gravity.CENTER
                ImageLoader.loadImage(ivCover, item.coverUrl(), 0.75f, false)
                // The button is hidden when free mode is off with unclaimed books, or when free
                // mode is on or unclaimed is nonzero and either reward type is 2 or both counts
                // are zero. For example, free off, unclaimed 0 and pending 3 keeps it shown.
                tvClaim.isVisible = !((!Constant.isFreeEnabled() && unclaimedCount > 0)
                        || ((Constant.isFreeEnabled() || unclaimedCount != 0) && (Constant.getRewardType() == 2 || (unclaimedCount == 0 && pendingCount == 0))))

                DialogUtils.setOnClick(tvClaim) {
                    listener?.onBookClick(item, mdl2, p2)
                }
                DialogUtils.setOnClick(holder.itemView) {
                    // A null category id is sent as an empty string.
                    listener?.onItemAction(item.categoryId() ?: "", mdl, fullP)
                }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return BookViewHolder(BookItemBinding.inflate(LayoutInflater.from(parent.context), parent, false))
    }

    class BookViewHolder(val binding: BookItemBinding) : RecyclerView.ViewHolder(binding.root)
}
