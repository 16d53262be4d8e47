package com.elnonix.manga.main.newuser5

import android.annotation.SuppressLint
import android.support.v4.media.a_2
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.appcompat.widget.f0_2
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import androidx.datastore.preferences.protobuf.r_2
import androidx.recyclerview.widget.RecyclerView

import databinding.ItemNewUserRec5BookBinding
import databinding.ItemNewUserRec5FooterBinding
import databinding.ItemNewUserRec5HeaderBinding
import databinding.ItemNewUserRec5RecommendBinding

import com.beldelio.eventlog.EventLog
import com.jalralin.libstyle.CustomTextView
import com.elnonix.manga.libbase.BaseApp
import com.elnonix.manga.libbase.ClickHelper
import com.elnonix.manga.libbase.OnItemClickListener
import com.elnonix.manga.util.DisplayUtil
import com.elnonix.manga.libbase.util.ImageUtil
import com.elnonix.manga.libbase.util.LogParamsUtil
import com.elnonix.manga.libbase.view.event.EventSimpleDraweeView

import z1.b_2

/**
 * Rows run header (position 0), then recommendList, then a footer and bookList. The footer row
 * exists only while bookList is non-empty. Example: 3 recommendations and 4 books give header 0,
 * recommendations 1–3, footer 4, books 5–8.
 */
class NewUserRec5Adapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    var listener: OnItemClickListener<NewUserRec5ViewModel.ModelRecommend>? = null

    val recommendList = ArrayList<NewUserRec5ViewModel.ModelRecommend>()
    val bookList = ArrayList<NewUserRec5ViewModel.ModelRecommend>()
    var selectedItem = NewUserRec5ViewModel.ModelRecommend()

    val itemPadding = r_2.b(BaseApp.Companion, DisplayUtil, 12f)
    val loggedModules = arrayListOf<String>()

    var pageName = ""
    var sourcePage = ""
    var title = ""
    var content = ""

    override fun getItemCount(): Int {
        // The header is always counted, so an empty adapter still shows one row.
        var size = recommendList.size + 1 + bookList.size
        // The footer slot is added only with books. Without books the last position is
        // recommendList.size, so position recommendList.size + 1 is never asked for.
        if (bookList.isNotEmpty()) {
            size++
        }
        return size
    }

    override fun getItemViewType(position: Int): Int {
        // Type 1 is the header, 4 a recommendation, 2 the footer and 3 a book. The footer test
        // must come before the "greater than" test, because the footer position also exceeds
        // recommendList.size.
        return when {
            position == 0 -> 1
            position == recommendList.size + 1 -> 2
            position > recommendList.size -> 3
            else -> 4
        }
    }

    @SuppressLint("SetTextI18n")
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is HeaderViewHolder -> {
                holder.binding.tvTitle.text = title
                holder.binding.tvContent.text = content
            }

            is RecommendViewHolder -> {
                // Subtract the header row, so position 1 maps to recommendList[0].
                val pos = position - 1
                if (pos < 0) {
                    return
                }
                val item = recommendList[pos]
                holder.binding.apply {
                    val mdl = "2.104.1.$position"
                    val params = LogParamsUtil.getBookParams(item.id, item.name)
                    ImageUtil.loadImage(
                        ivCover,
                        item.cover,
                        a_2.c(holder.itemView, "getContext(...)", DisplayUtil, 95f),
                        0.73f
                    )
                    // Once the cover reports its event as logged, the module id is recorded.
                    // Rebinding the same row then passes null below, so each module is logged at
                    // most once per adapter.
                    ivCover.setEventLoged {
                        loggedModules.add(mdl)
                    }
                    ivCover.setLog(
                        if (!loggedModules.contains(mdl) && !mdl.isBlank())
                            EventLog(3, mdl, pageName, sourcePage, params = params) else null
                    )
                    tvName.text = item.name
                    tvTags.text = "# ${item.tag}"
                    val rank = item.rank
                    // Ranks 1 and 2 get their own images, and any higher rank shares a third. A
                    // rank of 0 or below hides the rank image and shows the score in its place.
                    if (rank > 0) {
                        ivRank.isVisible = true
                        when (rank) {
                            1 -> ivRank.setImageResource(2131232406)
                            2 -> ivRank.setImageResource(2131232407)
                            else -> ivRank.setImageResource(2131232405)
                        }
                        tvScore.isVisible = false
                    } else {
                        ivRank.isVisible = false
                        tvScore.isVisible = true
                        tvScore.text = "${item.score}"
                    }
                    // selectedItem is set before the listener runs, so the listener can already
                    // read the clicked item.
                    ClickHelper.click(holder.itemView) {
                        selectedItem = item
                        listener?.onItemClick(item, mdl, params)
                    }
                }
            }

            is BookViewHolder -> {
                // Skip the header, all recommendations and the footer. With 3 recommendations,
                // position 5 gives pos 0.
                val pos = position - recommendList.size - 2
                if (pos < 0) {
                    return
                }
                val item = bookList[pos]
                holder.binding.apply {
                    ImageUtil.loadImage(
                        ivCover,
                        item.cover,
                        a_2.c(holder.itemView, "getContext(...)", DisplayUtil, 108f),
                        0.74f
                    )
                    // Book module ids are numbered from 1 within the book list, independent of the
                    // adapter position.
                    val mdl = "2.104.9.${pos + 1}"
                    val params = LogParamsUtil.getBookParams(item.id, item.name)
                    ivCover.setEventLoged {
                        loggedModules.add(mdl)
                    }
                    ivCover.setLog(
                        if (!loggedModules.contains(mdl) && !mdl.isBlank())
                            EventLog(3, mdl, pageName, sourcePage, params = params) else null
                    )
                    tvName.text = item.name
                    val totalPadding = itemPadding
                    // Even and odd books get padding on opposite sides. Each branch sets all four
                    // sides, so a recycled row never keeps the padding from an earlier binding.
                    when (pos % 2) {
                        0 -> {
                            holder.binding.root.setPaddingRelative(
                                totalPadding,
                                0,
                                0,
                                0
                            )
                        }

                        1 -> {
                            holder.binding.root.setPaddingRelative(
                                0,
                                0,
                                totalPadding,
                                0
                            )
                        }
                    }
                    tvTags.text = "# ${item.tag}"
                    // A score of exactly 0.0 hides both the score and tvDes.
                    if (item.score == 0.0) {
                        tvScore.isVisible = false
                        tvDes.isVisible = false
                    } else {
                        tvScore.isVisible = true
                        tvDes.isVisible = true
                        tvScore.text = "${item.score}"
                    }
                    ClickHelper.click(holder.itemView) {
                        selectedItem = item
                        listener?.onItemClick(item, mdl, params)
                    }
                }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        when (viewType) {
            1 -> {
                val view = f0_2.b(parent, 2131558890, parent, false)
                // missingId always holds the id currently being checked, so the exception names
                // the first required view that is absent.
                var missingId = 2131364238
                val tvContent = b_2.a(2131364238, view) as CustomTextView?
                if (tvContent != null) {
                    missingId = 2131364301
                    val tvTitle = b_2.a(2131364301, view) as CustomTextView?
                    if (tvTitle != null) {
                        val root = view as ConstraintLayout
                        val binding = ItemNewUserRec5HeaderBinding(root, tvContent, tvTitle)
                        val holder = HeaderViewHolder(root)
                        holder.binding = binding
                        return holder
                    }
                }
                throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
            }

            2 -> {
                // The footer has nothing to bind, so its holder keeps no binding.
                val view = f0_2.b(parent, 2131558893, parent, false) ?: throw NullPointerException("rootView")
                val root = view as ConstraintLayout
                ItemNewUserRec5FooterBinding(root)
                return FooterViewHolder(root)
            }

            3 -> {
                val view = f0_2.b(parent, 2131558891, parent, false)
                var missingId = 2131362234
                // Some views are checked but not kept. The layout must still contain them, or
                // creation throws.
                if ((b_2.a(2131362234, view) as CardView?) != null) {
                    missingId = 2131362619
                    val ivCover = b_2.a(2131362619, view) as EventSimpleDraweeView?
                    if (ivCover != null) {
                        missingId = 2131363997
                        val tvName = b_2.a(2131363997, view) as CustomTextView?
                        if (tvName != null) {
                            missingId = 2131364141
                            if ((b_2.a(2131364141, view) as CustomTextView?) != null) {
                                missingId = 2131364189
                                val tvScore = b_2.a(2131364189, view) as CustomTextView?
                                if (tvScore != null) {
                                    missingId = 2131364251
                                    val tvTags = b_2.a(2131364251, view) as CustomTextView?
                                    if (tvTags != null) {
                                        missingId = 2131364389
                                        val tvDes = b_2.a(2131364389, view)
                                        if (tvDes != null) {
                                            val root = view as ConstraintLayout
                                            val binding = ItemNewUserRec5BookBinding(root, ivCover, tvName, tvScore, tvTags, tvDes)
                                            val holder = BookViewHolder(root)
                                            holder.binding = binding
                                            return holder
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
                throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
            }

            else -> {
                val view = f0_2.b(parent, 2131558888, parent, false)
                var missingId = 2131362046
                if ((b_2.a(2131362046, view) as CardView?) != null) {
                    missingId = 2131362619
                    val ivCover = b_2.a(2131362619, view) as EventSimpleDraweeView?
                    if (ivCover != null) {
                        missingId = 2131362686
                        val ivRank = b_2.a(2131362686, view) as ImageView?
                        if (ivRank != null) {
                            missingId = 2131363997
                            val tvName = b_2.a(2131363997, view) as CustomTextView?
                            if (tvName != null) {
                                missingId = 2131364141
                                if ((b_2.a(2131364141, view) as CustomTextView?) != null) {
                                    missingId = 2131364189
                                    val tvScore = b_2.a(2131364189, view) as CustomTextView?
                                    if (tvScore != null) {
                                        missingId = 2131364251
                                        val tvTags = b_2.a(2131364251, view) as CustomTextView?
                                        if (tvTags != null) {
                                            missingId = 2131364385
                                            if (b_2.a(2131364385, view) != null) {
                                                val root = view as ConstraintLayout
                                                val binding = ItemNewUserRec5RecommendBinding(root, ivCover, ivRank, tvName, tvScore, tvTags)
                                                val holder = RecommendViewHolder(root)
                                                holder.binding = binding
                                                return holder
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
                throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
            }
        }
    }

    class RecommendViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        /**
         * Assigned in onCreateViewHolder before the holder is returned, so onBindViewHolder can
         * read it.
         */
        lateinit var binding: ItemNewUserRec5RecommendBinding
    }

    class BookViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        lateinit var binding: ItemNewUserRec5BookBinding
    }

    class HeaderViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        lateinit var binding: ItemNewUserRec5HeaderBinding
    }

    class FooterViewHolder(view: View) : RecyclerView.ViewHolder(view)

}
