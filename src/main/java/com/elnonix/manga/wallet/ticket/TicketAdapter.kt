package com.elnonix.manga.wallet.ticket

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.elnonix.manga.libbase.BaseMoreAdapter
import com.elnonix.manga.libbase.ItemClickListener
import com.elnonix.manga.libbase.ViewClickHelper
import com.elnonix.manga.libbase.util.DateTimeUtils
import com.elnonix.manga.libbase.util.DensityUtil
import com.elnonix.manga.libbase.util.ImageLoader
import com.elnonix.manga.libbase.view.EmptyViewHolder
import com.elnonix.manga.databinding.ItemTicketBinding
import databinding.EmptyStateBinding

class TicketAdapter() : BaseMoreAdapter() {
    val items = mutableListOf<ModelTicketGroup>()
    var listener: OnTicketClickListener? = null

    var footerHidden = true

    override fun getDataCount(): Int {
        return items.size
    }

    override fun getContentItemViewType(position: Int): Int {
        return 0
    }

    override fun bindContentViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is TicketViewHolder) {
            val item = items[position]
            var titleText = item.getName() ?: ""
            val coverUrl: String?
            // Tickets bound to a comic show its cover; generic tickets use the default icon.
            val authorLength = if (item.getMangaId()?.isBlank() == false) {
                coverUrl = item.getCover() ?: ""
                holder.binding.apply {
                    possibleContainer.visibility = View.VISIBLE
                }
                2131952208
            } else {
                titleText = holder.itemView.context.getString(2131952445)
                coverUrl = "res:///2131231590"
                holder.binding.apply {
                    possibleContainer.visibility = View.GONE
                }
                2131953677
            }

            holder.binding.apply {
                val size = DensityUtil.dp2px(holder.itemView.context, 48f)
                ImageLoader.loadImage(
                    ivCover,
                    coverUrl,
                    true
                )

                title.text = titleText
                author.setText(authorLength)
                num.text = holder.itemView.context.resources.getQuantityString(
                    2131820606,
                    item.getCount(),
                    item.getCount()
                )

                val days = item.getExpireTime()
                if (days == 0L) {
                    limit.visibility = View.INVISIBLE
                } else {
                    limit.visibility = View.VISIBLE
                    limit.text = holder.itemView.context.resources.getQuantityString(
                        2131820605,
                        item.getExpireDays(),
                        item.getExpireDays(),
                        DateTimeUtils.formatDate(item.getExpireTime())
                    )
                }

                ViewClickHelper.click(container) {
                    listener?.run {
                        onItemClick(
                            item,
                            StringBuilder("2.34.2.")
                                .append(position + 1)
                                .toString()
                        )
                    }
                }

                ViewClickHelper.click(possibleContainer) {
                    listener?.run {
                        onPossibleClick(
                            item,
                            "2.34.3." + (position + 1)
                        )
                    }
                }
            }

        } else if (holder is EmptyViewHolder) {
            holder.binding.apply {
                cover.setImageResource(2131231947)
                tip.setText(2131952907)
            }
        }
    }

    override fun getItemCount(): Int {
        return if (footerHidden) 0 else getDataCount() + 1
    }

    override fun getItemViewType(position: Int): Int {
        if (getDataCount() == 0) {
            return 1
        }
        return super.getItemViewType(position)
    }

    override fun createContentViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return if (viewType == 0) {
            TicketViewHolder(
                ItemTicketBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
            )
        } else {
            EmptyViewHolder(
                EmptyStateBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
            )
        }
    }

    class TicketViewHolder(val binding: ItemTicketBinding) : RecyclerView.ViewHolder(binding.root)

    interface OnTicketClickListener : ItemClickListener<ModelTicketGroup> {
        fun onPossibleClick(item: ModelTicketGroup, mdl: String)
    }
}
