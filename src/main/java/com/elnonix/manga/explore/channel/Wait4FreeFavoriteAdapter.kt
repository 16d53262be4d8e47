/*
 * Shows a row of up to ten favorite comic cards, followed by a fixed-width "more" footer when the
 * backing list holds over ten comics. getItemCount and getItemViewType decide which positions are
 * cards and which is the footer. onCreateViewHolder inflates the matching binding for that type,
 * and onBindViewHolder sizes each view and fills the cover, texts and wait-free progress. Clicks
 * go to the optional listener along with a module string built from the position. The caller-owned
 * loggedModules list is shared across binds: a view gets an EventLog only while its module string
 * is absent, and the string is added when the view's logged callback fires.
 */
package com.elnonix.manga.explore.channel

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.beldelio.eventlog.EventLog
import com.elnonix.manga.FavoriteComics
import com.elnonix.manga.R
import com.elnonix.manga.libbase.BaseApp
import com.elnonix.manga.libbase.ViewClickHelper
import com.elnonix.manga.libbase.util.ContentRouter
import com.elnonix.manga.libbase.util.DateTimeUtils
import com.elnonix.manga.libbase.util.DensityUtil
import com.elnonix.manga.libbase.util.ImageLoader
import databinding.ComicItemBinding
import databinding.FooterItemBinding

/**
 * A null listener makes every click a no-op; loggedModules is mutated here, so the caller sees
 * each module that has been logged.
 */
class Wait4FreeFavoriteAdapter(
    private val listener: Wait4FreeHeaderAdapter.ItemClickListener?,
    private val loggedModules: ArrayList<String>
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private val items = ArrayList<FavoriteComics>()
    /**
     * Card width is the screen width minus 32dp, divided by 2.5; e.g. a 1080px screen at density 3
     * gives (1080 - 96) / 2.5 = 393.6, truncated to 393 when bound.
     */
    private val itemWidth = (DensityUtil.screenWidth(BaseApp.app) - DensityUtil.dpToPx(BaseApp.app, 32f)) / 2.5

    override fun getItemCount(): Int {
        // Caps the count at ten cards plus one footer: 15 comics give 11 positions, 7 comics give
        // 7 with no footer.
        return if (items.size > 10) 11 else items.size
    }

    // Type 0 is the trailing "more" item shown when there are more than 10 comics.
    override fun getItemViewType(position: Int): Int {
        return if (position == itemCount - 1 && items.size > 10) 0 else 1
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is ComicHolder) {
            val item = items[position]
            val mdl = "2.78.3.${position + 1}"
            val targetUrl =
                ContentRouter.buildComicParams(item.comicId, item.name, isWaitFree = true)
            holder.itemView.layoutParams =
                RecyclerView.LayoutParams(itemWidth.toInt(), ViewGroup.LayoutParams.WRAP_CONTENT)
                    .apply {
                        // The first card gets a 16dp leading inset and every later card an 8dp
                        // gap.
                        if (position == 0) {
                            leftMargin = DensityUtil.dpToPx(holder.itemView.context, 16f)
                        } else {
                            leftMargin = DensityUtil.dpToPx(holder.itemView.context, 8f)
                        }
                        // The 16dp trailing inset goes on the last card only when no footer
                        // follows it; otherwise the footer supplies it.
                        if (position == itemCount - 1 && itemCount <= 10) {
                            rightMargin = DensityUtil.dpToPx(holder.itemView.context, 16f)
                        }
                    }
            with(holder.binding) {
                ImageLoader.loadImage(cover, item.coverUrl, false)
                cover.setEventLoged { loggedModules.add(mdl) }
                // Already-logged modules get a null log, so rebinding a recycled view does not log
                // the same position again.
                cover.setLog(if (!loggedModules.contains(mdl) && !mdl.isNullOrBlank()) {
                    EventLog(3, mdl, blockContent = targetUrl)
                } else {
                    null
                })

                title.text = item.name
                author.text = item.author
                // When there are no chapters, a generic latest label replaces lastChapter.
                val chapter = if (item.chapterCount > 0) {
                    item.lastChapter
                } else {
                    holder.itemView.context.getString(R.string.text_latest)
                }
                this.chapter.text = chapter

                if (item.isWaitFree) {
                    waitGroup.visibility = View.VISIBLE
                    status.setTextColor(
                        ContextCompat.getColor(
                            status.context,
                            R.color.color_fbd58f
                        )
                    )
                    when (item.freeStatus) {
                        1 -> {
                            progress.max = 100
                            progress.progress = 0
                            // totalTime is in milliseconds and integer-divided into days;
                            // 172800000 gives 2 days, while 86400000 gives day = 1, which is not
                            // above 1, so it shows 24 hours.
                            val day = item.totalTime / 86400000
                            val freeTime = if (day > 1) {
                                status.context.getString(R.string.text_days_free_time, day)
                            } else {
                                val hour = item.totalTime / 3600000
                                status.context.getString(R.string.text_hours_free_time, hour)
                            }
                            status.text = maskView.context.getString(R.string.wait_time_free, freeTime)
                        }
                        2 -> {
                            // The bar spans the total wait, and progress is the elapsed time,
                            // floored at one tenth of max. For total 3600000 and remaining
                            // 3500000, the elapsed 100000 times 10 is below 3600000, so progress
                            // becomes 360000.
                            progress.max = item.totalTime.toInt()
                            val percent = (item.totalTime - item.remainingTime).toInt()
                            progress.progress = if (percent.toLong() * 10 < progress.max) {
                                progress.max / 10
                            } else {
                                percent
                            }
                            // A wait that has run out shows the unlocked text in gray, even though
                            // the status is still 2.
                            if (item.remainingTime <= 0) {
                                status.setTextColor(
                                    ContextCompat.getColor(
                                        status.context,
                                        R.color.text_light_gray
                                    )
                                )
                                status.setText(R.string.text_unlocked)
                            } else {
                                val span = DateTimeUtils.toTimeSpan(item.remainingTime)
                                // Shows hours and minutes when at least an hour is left, minutes
                                // alone otherwise, and a minimum of 1 minute when under a minute
                                // remains.
                                status.text = if (span.hours > 0) {
                                    maskView.context.getString(
                                        R.string.text_hours_minutes,
                                        span.hours,
                                        span.minutes
                                    )
                                } else if (span.minutes > 0) {
                                    maskView.context.getString(
                                        R.string.text_minutes,
                                        span.minutes
                                    )
                                } else {
                                    maskView.context.getString(R.string.text_minutes, 1)
                                }
                            }
                        }
                        else -> {
                            // Any status other than 1 or 2 is treated as fully unlocked, with a
                            // full bar.
                            progress.max = 100
                            progress.progress = 100
                            status.setTextColor(
                                ContextCompat.getColor(
                                    status.context,
                                    R.color.text_light_gray
                                )
                            )
                            status.setText(R.string.text_unlocked)
                        }
                    }
                } else {
                    // Comics that are not wait-free hide the whole progress and status group.
                    waitGroup.visibility = View.GONE
                }

                ViewClickHelper.setClickListener(holder.itemView) {
                    listener?.onSeriesClick(item, mdl, targetUrl)
                }
            }
        } else if (holder is FooterHolder) {
            // The footer is 80dp wide, and its height is itemWidth / 1.59 plus 64dp; e.g. 393.6 /
            // 1.59 ≈ 247.5 plus 192px at density 3 gives 439px.
            holder.itemView.layoutParams =
                RecyclerView.LayoutParams(
                    DensityUtil.dpToPx(holder.itemView.context, 80f),
                    (itemWidth / 1.59 + DensityUtil.dpToPx(
                        holder.itemView.context,
                        64f
                    )).toInt()
                ).apply {
                    leftMargin = DensityUtil.dpToPx(holder.itemView.context, 8f)
                    rightMargin = DensityUtil.dpToPx(holder.itemView.context, 16f)
                }
            // The footer uses one fixed module id, and its log carries no blockContent.
            val mdl = "2.78.4"
            with(holder.binding) {
                moreText.setEventLoged { loggedModules.add(mdl) }
                moreText.setLog(if (!loggedModules.contains(mdl) && !mdl.isNullOrBlank()) {
                    EventLog(3, mdl)
                } else {
                    null
                })
            }
            ViewClickHelper.setClickListener(holder.itemView) {
                listener?.onMoreClick(mdl)
            }
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        // View type 1 is a comic card; any other type, which getItemViewType only returns as 0, is
        // the footer.
        if (viewType == 1) {
            val binding = ComicItemBinding.inflate(LayoutInflater.from(parent.context))
            val holder = ComicHolder(binding.root)
            holder.binding = binding
            return holder
        } else {
            val binding = FooterItemBinding.inflate(LayoutInflater.from(parent.context))
            val holder = FooterHolder(binding.root)
            holder.binding = binding
            return holder
        }
    }

    class ComicHolder(view: View) : RecyclerView.ViewHolder(view) {
        /**
         * Set right after construction in onCreateViewHolder; reading it before then throws.
         */
        lateinit var binding: ComicItemBinding
    }

    class FooterHolder(view: View) : RecyclerView.ViewHolder(view) {
        lateinit var binding: FooterItemBinding
    }
}
