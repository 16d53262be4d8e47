/*
 * Shows a chapter preview list with an optional header at position 0, one row per chapter and a
 * footer that is always last. Header and footer clicks both go to listener.onMoreClick. Chapter
 * rows load a cover through Fresco, color the title by selection, show a lock icon by pay state
 * and pass the chapter with a position tag to onItemClick. Callers set hasHeader, chapters,
 * selectedChapterId, highlightIds and isLockHidden, and must notify the adapter themselves, since
 * nothing here calls notify.
 */
package com.elnonix.manga.detail

import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.facebook.imagepipeline.common.ResizeOptions
import com.facebook.imagepipeline.request.ImageRequestBuilder
import com.elnonix.manga.R
import com.elnonix.manga.databinding.ItemDetailChapterPreviewBinding as ItemChapterBinding
import com.elnonix.manga.databinding.ItemDetailChapterPreviewMoreBinding as ItemFooterBinding
import com.elnonix.manga.databinding.ItemDetailChapterPreviewPreviousBinding as ItemHeaderBinding
import com.elnonix.manga.libbase.click
import com.elnonix.manga.model.detail.ModelChapter
import com.facebook.drawee.backends.pipeline.Fresco
import unnamed.AppContext

class DetailChapterPreviewAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    var hasHeader = false
    var isLockHidden = false
    val isNewVersion = true

    var selectedChapterId = "0"
    val highlightIds = ArrayList<String>()

    var listener: ChapterPreviewListener? = null
    val chapters = ArrayList<ModelChapter>()
    /**
     * Converts 95dp to pixels, rounding to nearest; at density 2.0 this gives 95*2+0.5 = 190.5,
     * truncated to 190.
     */
    val coverWidth = (AppContext.getContext().resources.displayMetrics.density * 95.0f + 0.5f).toInt()

    override fun getItemCount(): Int {
        // The footer row is always counted, so an empty chapter list without a header still yields
        // one item.
        return if (hasHeader) chapters.size + 2 else chapters.size + 1
    }

    /**
     * The footer test runs first, so with hasHeader and no chapters (itemCount 2) position 0 is
     * the header and position 1 the footer.
     */
    override fun getItemViewType(position: Int): Int {
        return when {
            itemCount == position + 1 -> 0
            hasHeader && position == 0 -> 1
            else -> 2
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            0 -> FooterViewHolder(ItemFooterBinding.inflate(LayoutInflater.from(parent.context), parent, false))
            1 -> HeaderViewHolder(ItemHeaderBinding.inflate(LayoutInflater.from(parent.context), parent, false))
            else -> ChapterViewHolder(ItemChapterBinding.inflate(LayoutInflater.from(parent.context), parent, false))
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is FooterViewHolder -> {
                holder.binding.tvMore.click {
                    listener?.onMoreClick()
                }
            }
            is HeaderViewHolder -> {
                holder.binding.tvMore.click {
                    listener?.onMoreClick()
                }
            }
            is ChapterViewHolder -> {
                // The header occupies position 0, so chapter indexes shift down by one when it is
                // present.
                val item = if (hasHeader) chapters[position - 1] else chapters[position]
                val ivCover = holder.binding.ivCover
                val cover = item.cover
                // A null cover is parsed as an empty Uri instead of throwing.
                val requestBuilder = ImageRequestBuilder.newBuilderWithSource(Uri.parse(cover ?: ""))
                // At width 190 the requested size is 190 by (190*1.56+0.5) = 296.
                if (coverWidth > 0) {
                    // cover height is 1.56 times its width
                    requestBuilder.setResizeOptions(ResizeOptions(coverWidth, (coverWidth * 1.56f + 0.5f).toInt()))
                }
                requestBuilder.setProgressiveRenderingEnabled(true)
                val controllerBuilder = Fresco.newDraweeControllerBuilder()
                // Passing the recycled view's old controller lets Fresco reuse it instead of
                // building from scratch.
                controllerBuilder.setOldController(ivCover.controller)
                controllerBuilder.setImageRequest(requestBuilder.build())
                controllerBuilder.setAutoPlayAnimations(true)
                ivCover.controller = controllerBuilder.build()

                // The cpNameInfo text wins; name is used only when it is null.
                holder.binding.tvName.text = item.cpNameInfo ?: item.name
                when {
                    // Selection is checked before the highlight list, so a selected chapter stays
                    // in the selected color even if it is also highlighted.
                    selectedChapterId == item.chapterId -> holder.binding.tvName.setTextColor(ContextCompat.getColor(holder.itemView.context, R.color.red_ff1f05))
                    highlightIds.contains(item.chapterId) -> holder.binding.tvName.setTextColor(ContextCompat.getColor(holder.itemView.context, R.color.black_27222d))
                    else -> holder.binding.tvName.setTextColor(ContextCompat.getColor(holder.itemView.context, R.color.black_484848))
                }

                when {
                    // isLockHidden hides the lock for every chapter; otherwise only paid-type
                    // chapters show it.
                    item.isPay && !isLockHidden -> {
                        holder.binding.ivLock.visibility = View.VISIBLE
                        when {
                            // Branch order decides the icon: isPaid or discount type 3 is checked
                            // before type 1, so a chapter matching both shows the lock.
                            item.isPaid || item.discountType == 3 -> holder.binding.ivLock.setImageResource(R.drawable.ic_common_lock)
                            item.discountType == 1 -> holder.binding.ivLock.visibility = View.GONE
                            // The pay-number flag marks a chapter a rewarded ad unlocks.
                            item.isPayNumFlagSet() -> holder.binding.ivLock.setImageResource(R.drawable.bg_unlock_now)
                            else -> holder.binding.ivLock.setImageResource(R.drawable.ic_coin_unlock)
                        }
                    }
                    else -> holder.binding.ivLock.visibility = View.GONE
                }

                holder.itemView.click {
                    listener?.onItemClick(
                        item,
                        if (isNewVersion) {
                            "2.61.8.${if (hasHeader) position else position + 1}"
                        } else {
                            "2.5.23.${if (hasHeader) position else position + 1}"
                        }
                    )
                }
            }
        }
    }

    /**
     * Implemented by the host and assigned to listener; while it is null, clicks do nothing.
     */
    interface ChapterPreviewListener {
        fun onItemClick(item: ModelChapter, mdl: String)
        fun onMoreClick()
    }

    class ChapterViewHolder(val binding: ItemChapterBinding) : RecyclerView.ViewHolder(binding.root)

    class HeaderViewHolder(val binding: ItemHeaderBinding) : RecyclerView.ViewHolder(binding.root)

    class FooterViewHolder(val binding: ItemFooterBinding) : RecyclerView.ViewHolder(binding.root)
}
