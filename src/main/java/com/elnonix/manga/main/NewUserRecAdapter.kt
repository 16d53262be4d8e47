/*
 * Feeds a RecyclerView with one header, cover cards from topItems, a footer, then detail cards
 * from bottomItems. getItemViewType maps each position to one of these kinds, onCreateViewHolder
 * inflates and checks the matching layout, and onBindViewHolder turns the position back into an
 * index in the right list before filling the card. Both card kinds share the exposure tracking in
 * exposedModules, which stops a module string from getting a new log once its callback has fired.
 * They also share the click path, which records selectedItem before calling listener. pageName and
 * pageSourceId should be set before binding, since every exposure log reads them.
 */
package com.elnonix.manga.main

import android.annotation.SuppressLint
import android.net.Uri
import android.support.v4.media.session.DisplayMetricsHelper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.appcompat.app.ViewFinder
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.ViewCompat
import androidx.recyclerview.widget.RecyclerView
import com.facebook.drawee.backends.pipeline.Fresco
import com.facebook.imagepipeline.request.ImageRequestBuilder
import com.beldelio.eventlog.EventLog
import com.jalralin.libstyle.CustomTextView
import com.elnonix.manga.R
import com.elnonix.manga.libbase.OnItemClickListener
import com.elnonix.manga.libbase.util.EventParamUtil
import com.elnonix.manga.libbase.view.event.EventSimpleDraweeView
import databinding.ItemNewUserRecCoverBinding
import databinding.ItemNewUserRecDetailBinding
import databinding.ItemNewUserRecFooterBinding
import databinding.ItemNewUserRecHeaderBinding

class NewUserRecAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Receives each card click with the model, its module string and the event param; while null,
     * clicks only update selectedItem.
     */
    var listener: OnItemClickListener<NewUserRecommendViewModel.ModelRecommend>? = null
    /**
     * Cover-card models in display order, shown at adapter positions 1 through topItems.size;
     * every element must be a NewUserRecommendViewModel.ModelRecommend or the cast in
     * onBindViewHolder throws.
     */
    val topItems = ArrayList<Any>()
    /**
     * Detail-card models, shown right after the footer; while this list is empty the footer is
     * left out of getItemCount too. Nothing in this class calls notify after changes, so whoever
     * edits these lists must do so.
     */
    val bottomItems = ArrayList<Any>()
    /**
     * Model of the last clicked card of either kind; until a click happens it is an empty default
     * instance.
     */
    var selectedItem: NewUserRecommendViewModel.ModelRecommend =
        NewUserRecommendViewModel.ModelRecommend()
    /**
     * Twelve units scaled by density, rounded by adding 0.5 before toInt truncates: at density
     * 2.625, 31.5 + 0.5 gives 32 px.
     */
    val itemSpacing =
        (12 * DisplayMetricsHelper.displayMetrics("context").density + 0.5f).toInt()
    /**
     * Module strings whose exposure callback has fired; binding passes a null log for any module
     * found here, so scrolling back to a card does not log it again. Lookups scan the whole list.
     */
    val exposedModules = ArrayList<String>()
    /**
     * Page identifiers copied into every EventLog created while binding.
     */
    var pageName = ""
    var pageSourceId = ""

    @SuppressLint("SetTextI18n")
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is CoverViewHolder) {
            // Position 0 is the header, so the cover index is one less: position 3 reads
            // topItems[2] and gets module suffix 3.
            val pos = position - 1
            if (pos < 0) return
            val model = topItems[pos] as NewUserRecommendViewModel.ModelRecommend
            holder.binding.apply {
                // The module string ends in the 1-based card index; the same string keys exposure
                // tracking and is passed to the click listener.
                val mdl = "2.104.1.${pos + 1}"
                val param = EventParamUtil.toParam(model.bookId, model.name)
                val density = holder.itemView.context.resources.displayMetrics.density
                val requestBuilder = ImageRequestBuilder.newBuilderWithSource(Uri.parse(model.cover ?: ""))
                requestBuilder.setProgressiveRenderingEnabled(true)
                val controllerBuilder = Fresco.newDraweeControllerBuilder()
                // Handing the old controller to Fresco lets it reuse the existing controller when
                // the view is rebound instead of allocating a new one.
                controllerBuilder.setOldController(ivCover.controller)
                controllerBuilder.setImageRequest(requestBuilder.build())
                controllerBuilder.setAutoPlayAnimations(false)
                ivCover.controller = controllerBuilder.build()
                // The view calls this back after logging; recording mdl here is what makes later
                // binds of the same card pass null to setLog.
                ivCover.setEventLoged {
                    exposedModules.add(mdl)
                }
                ivCover.setLog(
                    if (exposedModules.contains(mdl) || mdl.isBlank()) null
                    else EventLog(3, mdl, pageName, pageSourceId, param = param)
                )
                tvName.text = model.name
                val tag = "# ${model.tag}"
                tvTag.text = tag
                // A positive recommendType shows a badge in place of the score: 1 popular, 2 new,
                // any other positive value trending; zero or negative shows the score text.
                if (model.recommendType > 0) {
                    ivRecommendType.visibility = View.VISIBLE
                    ivRecommendType.setImageResource(
                        when (model.recommendType) {
                            1 -> R.drawable.ic_recommmend_popular
                            2 -> R.drawable.ic_recommmend_new
                            else -> R.drawable.ic_recommmend_trending
                        }
                    )
                    tvScore.visibility = View.GONE
                } else {
                    ivRecommendType.visibility = View.GONE
                    tvScore.visibility = View.VISIBLE
                    tvScore.text = model.score.toString()
                }
                // Set on every bind because the holder may be recycled for another model;
                // selectedItem is updated before the listener runs, so the listener can already
                // read it.
                holder.itemView.setOnClickListener {
                    selectedItem = model
                    listener?.onItemClick(model, mdl, param)
                }
            }
        } else if (holder is DetailViewHolder) {
            // Detail cards come after the header, the topItems.size covers and the footer: with 3
            // top items, position 5 gives index 0 and module suffix 1.
            val pos = position - topItems.size - 2
            if (pos < 0) return
            val model = bottomItems[pos] as NewUserRecommendViewModel.ModelRecommend
            holder.binding.apply {
                val density = holder.itemView.context.resources.displayMetrics.density
                val requestBuilder = ImageRequestBuilder.newBuilderWithSource(Uri.parse(model.cover ?: ""))
                requestBuilder.setProgressiveRenderingEnabled(true)
                val controllerBuilder = Fresco.newDraweeControllerBuilder()
                controllerBuilder.setOldController(ivCover.controller)
                controllerBuilder.setImageRequest(requestBuilder.build())
                controllerBuilder.setAutoPlayAnimations(false)
                ivCover.controller = controllerBuilder.build()
                // Detail module strings use a different prefix from cover ones with the same
                // 1-based suffix, so the two lists never collide in exposedModules.
                val mdl = "2.104.9.${pos + 1}"
                val param = EventParamUtil.toParam(model.bookId, model.name)
                ivCover.setEventLoged {
                    exposedModules.add(mdl)
                }
                ivCover.setLog(
                    if (exposedModules.contains(mdl) || mdl.isBlank()) null
                    else EventLog(3, mdl, pageName, pageSourceId, param = param)
                )
                tvName.text = model.name
                // Two-column grid: pad the outer edge of each column
                if (pos % 2 == 0) {
                    // Indexes 0, 2, 4 get start padding and 1, 3, 5 get end padding, mirrored
                    // under right-to-left layout; setPaddingRelative replaces all four sides, so a
                    // recycled view that sat in the other column loses its old padding.
                    ViewCompat.setPaddingRelative(root, itemSpacing, 0, 0, 0)
                } else if (pos % 2 == 1) {
                    ViewCompat.setPaddingRelative(root, 0, 0, itemSpacing, 0)
                }
                val tag = "# ${model.tag}"
                tvTag.text = tag
                // A score of exactly 0.0 hides both the icon and the number; any other value,
                // negative included, is shown as Double.toString prints it, such as 4.5.
                if (model.score == 0.0) {
                    scoreIcon.visibility = View.GONE
                    tvScore.visibility = View.GONE
                } else {
                    scoreIcon.visibility = View.VISIBLE
                    tvScore.visibility = View.VISIBLE
                    tvScore.text = model.score.toString()
                }
                holder.itemView.setOnClickListener {
                    selectedItem = model
                    listener?.onItemClick(model, mdl, param)
                }
            }
        }
    }

    /**
     * viewType comes from getItemViewType; types 1, 2 and 3 get their own layouts, and every other
     * value, 4 included, falls to the cover layout.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            1 -> {
                val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_new_user_rec_header, parent, false)
                // missingId always holds the ID about to be checked, so when a lookup fails the
                // exception names that view; both header views must exist even though the holder
                // keeps only the root.
                var missingId = 2131364234
                if ((ViewFinder.findChildViewById(2131364234, view) as CustomTextView?) != null) {
                    missingId = 2131364298
                    if ((ViewFinder.findChildViewById(2131364298, view) as CustomTextView?) != null) {
                        return HeaderViewHolder(ItemNewUserRecHeaderBinding(view as ConstraintLayout))
                    }
                }
                throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
            }

            2 -> {
                val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_new_user_rec_footer, parent, false)
                // The footer has no required children, so the only check is on the inflated root.
                if (view == null) {
                    throw NullPointerException("rootView")
                }
                FooterViewHolder(ItemNewUserRecFooterBinding(view as ConstraintLayout))
            }

            3 -> {
                val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_new_user_rec_detail, parent, false)
                // The checks run as a fixed chain, each nested under the last, and the first
                // absent view stops it; some views are only checked for presence and never passed
                // to the binding.
                var missingId = 2131362234
                if ((ViewFinder.findChildViewById(2131362234, view) as CardView?) != null) {
                    missingId = 2131362618
                    val ivCover = ViewFinder.findChildViewById(2131362618, view) as EventSimpleDraweeView?
                    if (ivCover != null) {
                        missingId = 2131363992
                        val tvName = ViewFinder.findChildViewById(2131363992, view) as CustomTextView?
                        if (tvName != null) {
                            missingId = 2131364137
                            if ((ViewFinder.findChildViewById(2131364137, view) as CustomTextView?) != null) {
                                missingId = 2131364185
                                val tvScore = ViewFinder.findChildViewById(2131364185, view) as CustomTextView?
                                if (tvScore != null) {
                                    missingId = 2131364246
                                    val tvTag = ViewFinder.findChildViewById(2131364246, view) as CustomTextView?
                                    if (tvTag != null) {
                                        missingId = 2131364383
                                        val scoreIcon = ViewFinder.findChildViewById(2131364383, view)
                                        if (scoreIcon != null) {
                                            return DetailViewHolder(
                                                ItemNewUserRecDetailBinding(
                                                    view as ConstraintLayout, ivCover, tvName, tvScore, tvTag,
                                                    scoreIcon
                                                )
                                            )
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
                val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_new_user_rec_cover, parent, false)
                // The cover layout needs eight child views present: five go into the binding with
                // the root, and the other three are only checked.
                var missingId = 2131362046
                if ((ViewFinder.findChildViewById(2131362046, view) as CardView?) != null) {
                    missingId = 2131362618
                    val ivCover = ViewFinder.findChildViewById(2131362618, view) as EventSimpleDraweeView?
                    if (ivCover != null) {
                        missingId = 2131362684
                        val ivRecommendType = ViewFinder.findChildViewById(2131362684, view) as ImageView?
                        if (ivRecommendType != null) {
                            missingId = 2131363992
                            val tvName = ViewFinder.findChildViewById(2131363992, view) as CustomTextView?
                            if (tvName != null) {
                                missingId = 2131364137
                                if ((ViewFinder.findChildViewById(2131364137, view) as CustomTextView?) != null) {
                                    missingId = 2131364185
                                    val tvScore = ViewFinder.findChildViewById(2131364185, view) as CustomTextView?
                                    if (tvScore != null) {
                                        missingId = 2131364246
                                        val tvTag = ViewFinder.findChildViewById(2131364246, view) as CustomTextView?
                                        if (tvTag != null) {
                                            missingId = 2131364379
                                            if (ViewFinder.findChildViewById(2131364379, view) != null) {
                                                return CoverViewHolder(
                                                    ItemNewUserRecCoverBinding(
                                                        view as ConstraintLayout, ivCover, ivRecommendType, tvName,
                                                        tvScore, tvTag
                                                    )
                                                )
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

    override fun getItemCount(): Int {
        // The header always counts, the footer only when bottomItems has entries: 3 top and 4
        // bottom items give 3 + 4 + 1 + 1 = 9, while 3 top and none at the bottom give 4, which
        // ends before the footer position.
        return topItems.size + bottomItems.size + 1 + if (bottomItems.isNotEmpty()) 1 else 0
    }

    // 1: header, 4: top list item, 2: footer of the top list, 3: bottom list item
    override fun getItemViewType(position: Int): Int {
        // The footer test must come before position > topItems.size, which would otherwise claim
        // the footer as a detail card; with 3 top items, 0 is the header, 1 to 3 are covers, 4 is
        // the footer and 5 onward are details.
        return when {
            position == 0 -> 1
            position == topItems.size + 1 -> 2
            position > topItems.size -> 3
            else -> 4
        }
    }

    /**
     * Cover and detail holders keep their bindings because onBindViewHolder fills their views;
     * header and footer holders keep none, since nothing is bound into them.
     */
    class CoverViewHolder(val binding: ItemNewUserRecCoverBinding) : RecyclerView.ViewHolder(binding.root)

    class DetailViewHolder(val binding: ItemNewUserRecDetailBinding) : RecyclerView.ViewHolder(binding.root)

    class HeaderViewHolder(binding: ItemNewUserRecHeaderBinding) : RecyclerView.ViewHolder(binding.root)

    class FooterViewHolder(binding: ItemNewUserRecFooterBinding) : RecyclerView.ViewHolder(binding.root)
}
