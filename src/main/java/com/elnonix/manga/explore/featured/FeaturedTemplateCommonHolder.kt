/*
 * ViewHolder for one card of a featured template, used in grid rows and in horizontal rows. Each
 * bind sets badges, titles, tags and the cover. The cover is either a network image via Fresco or,
 * for daily-free cards in the variation-A build, a local drawable with a guide animation on top.
 * It also builds the card's log key and event-log payload, and forwards clicks to the adapter
 * listener. The attach/detach listener and updateDailyFreeGuideState share detail, template,
 * guideJob and the registration in DailyFreeGuideHelper.listeners. The helper's guide only runs
 * while the holder is bound to a daily-free card and its view is attached.
 */
package com.elnonix.manga.explore.featured

import ab.ChannelLogBuilder
import android.graphics.Outline
import android.view.View
import android.view.ViewOutlineProvider
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.findViewTreeLifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import binder.FeaturedTextBinder
import com.airbnb.lottie.LottieAnimationView
import com.facebook.drawee.backends.pipeline.Fresco
import com.beldelio.eventlog.EventLog
import com.elnonix.manga.R
import com.elnonix.manga.dailyfree.DailyFreeGuideHelper
import com.elnonix.manga.databinding.ItemFeaturedTemplateInfo4Binding
import com.elnonix.manga.libbase.BaseApp
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import unnamed.AppSettings
import unnamed.GuideDisplayState
import unnamed.ViewUtils.buildImageRequest
import unnamed.ViewUtils.dpToPx
import unnamed.setClickCallback

class FeaturedTemplateCommonHolder(
    val binding: ItemFeaturedTemplateInfo4Binding,
    val moduleId: Int,
    val pageSource: String
) : RecyclerView.ViewHolder(binding.root) {

    /** The daily-free guide animation over the cover (lav_daily_free). */
    private val specialTag: LottieAnimationView = itemView.findViewById(R.id.lav_daily_free)!!

    /**
     * detail and template are non-null only while the bound card is a variation-A daily-free card.
     * updateDailyFreeGuideState does nothing while either is null.
     */
    var detail: ModelTemplateDetail? = null
    var template: ModelTemplate? = null
    /**
     * The running guide-state coroutine. It is cancelled before a new one starts, on detach and on
     * rebinding to another card.
     */
    var guideJob: Job? = null
    /**
     * Holds the last result of DailyFreeGuideHelper.updateGuideState. It is reset to false on
     * detach and on rebinding to a non-daily-free card.
     */
    var guideActive = false

    /**
     * A single lambda instance, so the same reference can be added to and removed from
     * DailyFreeGuideHelper.listeners.
     */
    val dailyFreeListener: (GuideDisplayState) -> Unit = {
        updateDailyFreeGuideState()
    }

    init {
        // Registered once per holder and kept across rebinds.
        itemView.addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
            override fun onViewAttachedToWindow(v: View) {
                // Only a holder bound to a daily-free card subscribes and refreshes its guide on
                // attach.
                if (detail == null) return
                DailyFreeGuideHelper.listeners.add(dailyFreeListener)
                updateDailyFreeGuideState()
            }

            // On detach the guide stops, the animation is hidden and the cover is shown again, so
            // a recycled view starts clean.
            override fun onViewDetachedFromWindow(v: View) {
                DailyFreeGuideHelper.listeners.remove(dailyFreeListener)
                guideJob?.cancel()
                guideJob = null
                guideActive = false
                specialTag.cancelAnimation()
                specialTag.visibility = View.GONE
                binding.ivCover.visibility = View.VISIBLE
            }
        })
    }

    /**
     * A card of a grid row. [typePos] offsets the card's place in the plate (the cards of the
     * tabs before this one in template 8), so ranks and log keys run on across rows and tabs.
     */
    @JvmOverloads
    fun bindTabView(
        data: ModelTemplateDetail?,
        template: ModelTemplate?,
        index: Int,
        listener: FeaturedAdapter.Listener?,
        logKeys: MutableList<String>,
        typePos: Int = 0
    ) {
        // bindEmptyView leaves the view INVISIBLE, so a recycled holder must be made visible
        // again.
        itemView.visibility = View.VISIBLE
        if (data == null) {
            bindEmptyView(template)
            return
        }
        bind(data, template, index, listener, logKeys, typePos)
    }

    /**
     * A card of a horizontal row of [size] cards: all but the last get a right gap.
     */
    fun bindHorView(
        data: ModelTemplateDetail?,
        template: ModelTemplate?,
        index: Int,
        size: Int,
        listener: FeaturedAdapter.Listener?,
        logKeys: MutableList<String>
    ) {
        val density = itemView.context.resources.displayMetrics.density
        // Horizontal cards are a third of the screen less the gaps; the row starts and ends 16dp
        // from the edges with 9dp between cards.
        val width = ((itemView.context.resources.displayMetrics.widthPixels - 50 * density) / 3).toInt()
        itemView.layoutParams = RecyclerView.LayoutParams(width, RecyclerView.LayoutParams.WRAP_CONTENT).apply {
            // Only the first card gets the 16dp start margin. At density 3 that is (48 +
            // 0.5).toInt() = 48px.
            marginStart = if (index == 0) (16 * density + 0.5f).toInt() else 0
            // The last card ends with 16dp and every other card with a 9dp gap.
            marginEnd = if (index == size - 1) (16 * density + 0.5f).toInt() else (9 * density + 0.5f).toInt()
        }
        if (data == null) {
            bindEmptyView(template)
            return
        }
        bind(data, template, index, listener, logKeys, 0)
    }

    /**
     * A grid cell past the plate's cards: it keeps its room in the grid but shows nothing.
     */
    fun bindEmptyView(template: ModelTemplate?) {
        itemView.visibility = View.INVISIBLE
        // Clearing the click and the log stops a recycled cell from acting or logging for its
        // previous card.
        itemView.setOnClickListener(null)
        binding.ivCover.setLog(null)
    }

    private fun bind(
        data: ModelTemplateDetail,
        template: ModelTemplate?,
        index: Int,
        listener: FeaturedAdapter.Listener?,
        logKeys: MutableList<String>,
        typePos: Int
    ) {
        val linkVal = data.linkVal
        val secondTag = data.secondTag

        // The wait-free badge needs both the item flag and the template's waitfreeTagEnable.
        binding.ivWaitFree.visibility = if (data.isWaitFree && template?.waitfreeTagEnable == true) {
            View.VISIBLE
        } else {
            View.GONE
        }
        // Novel entries (link types 36 and 58) carry the novel badge unless the wait-free badge
        // is shown.
        binding.ivNovel.visibility =
            if (binding.ivWaitFree.visibility != View.VISIBLE && (data.type == 36 || data.type == 58)) View.VISIBLE
            else View.GONE

        val displayElement = template?.displayElementMaps
        // Without a template or its display map, both title lines are hidden instead of bound.
        if (displayElement == null || template == null) {
            binding.tvMainTitle.visibility = View.GONE
            binding.tvSubTitle.visibility = View.GONE
        } else {
            FeaturedTextBinder.bindItemText(
                itemView.context,
                binding.tvMainTitle,
                binding.tvSubTitle,
                null,
                data,
                displayElement
            )
        }

        // For templates 4 and 10004 with at least 3 rank columns, a first second tag longer than
        // 6 characters hides the subtitle, which has no room beside it. This runs after the text
        // binding, so it overrides that visibility.
        if (template?.discoveryPageTemplate == 4
            || template?.discoveryPageTemplate == 10004
        ) {
            if (secondTag?.isNotEmpty() == true && (template.ranksNumber?.cols ?: 0) >= 3
                && (secondTag[0].tag?.length ?: 0) > 6) {
                binding.tvSubTitle.visibility = View.GONE
            }
        }

        // Template 8 lists use rank offset 0. Other templates offset the rank by typePos plus the
        // type-4 start position.
        val isTemp8List = template?.discoveryPageTemplate == 8
        // The rank offset passed here matches the one used for itemPos below, except that template
        // 8 forces 0.
        FeaturedTextBinder.bindSpecialTag(binding.tvSpecialTag, binding.tvRank, binding.tvEditorTag,
            data.specialTag, index, if (isTemp8List) 0 else typePos + (template?.type4ItemStartPos ?: 0))
        FeaturedTextBinder.bindSecondTag(binding.tvSecondTag, secondTag, false, false)
        FeaturedTextBinder.bindSecondTag(binding.tvSecondTagUp, secondTag, true, false)

        // The ratio is pictureSize width over length. For example, width 3 and length 4 give 0.75.
        // A missing or zero length gives 1.
        val ratio = if ((template?.pictureSize?.length ?: 0) > 0) {
            ((template?.pictureSize?.width ?: 0) * 1f) / ((template?.pictureSize?.length ?: 0))
        } else {
            1f
        }

        binding.ivCover.visibility = View.VISIBLE

        val isDailyFreeCard = data.isDailyFreeChannelItem
        // Variation A means the primary variation modulo 10 is 3. For example, 23 qualifies and 13
        // also does, but 24 does not.
        val isVariationA = BaseApp.getInstance().getPrimaryVariation() % 10 == 3
        val roundingParams = binding.ivCover.hierarchy.roundingParams
        // The gray border is drawn only outside variation A, and in every other case the width is
        // reset to 0. This matters because the same hierarchy is reused across binds.
        if (template?.isGrayEdge == true && !isVariationA) {
            roundingParams?.setBorderColor(binding.ivCover.context.getColor(R.color.black_a06_color))
            roundingParams?.setBorderWidth(dpToPx(binding.ivCover.context, 0.5f).toFloat())
        } else {
            roundingParams?.setBorderWidth(0f)
        }
        // The params are written back so the changed border takes effect on the hierarchy.
        binding.ivCover.hierarchy.setRoundingParams(roundingParams)

        // A variation-A daily-free card shows a bundled drawable instead of loading data.picture.
        // The drawable depends on whether the daily-free channel has been entered.
        if (isVariationA && isDailyFreeCard) {
            // A ratio of 0 (zero picture width) leaves the current aspect ratio in place.
            if (ratio > 0) {
                binding.ivCover.setAspectRatio(ratio)
            }
            binding.ivCover.setActualImageResource(
                if (AppSettings.hasEnteredDailyFreeChannel) {
                    R.drawable.ic_featured_dailyfree2
                } else {
                    R.drawable.ic_featured_dailyfree
                }
            )
            // The cover and the animation view share one 8dp rounded outline, so the guide
            // animation clips to the same corners as the cover.
            val radius = dpToPx(itemView, 8f).toFloat()
            val outline = object : ViewOutlineProvider() {
                override fun getOutline(view: View, outline: Outline) =
                    outline.setRoundRect(0, 0, view.width, view.height, radius)
            }
            binding.ivCover.clipToOutline = true
            binding.ivCover.outlineProvider = outline
            specialTag.clipToOutline = true
            specialTag.outlineProvider = outline
        } else {
            val cover = data.picture ?: ""
            binding.ivCover.setAspectRatio(ratio)
            // A null picture becomes an empty URI string.
            val imageRequestBuilder = buildImageRequest(cover, true)
            val controller = Fresco.newDraweeControllerBuilder()
                .apply {
                    // Passing the old controller lets Fresco reuse it when the holder is rebound.
                    setOldController(binding.ivCover.controller)
                    setImageRequest(imageRequestBuilder.build())
                    setTapToRetryEnabled(true)
                }
            binding.ivCover.controller = controller.build()
        }

        val sourceType = template?.sourceType
        // itemPos is 1-based. For example, index 0, typePos 2 and start position 0 give 3.
        val itemPos = index + 1 + typePos + (template?.type4ItemStartPos ?: 0)
        val logKey = "2.$moduleId.$sourceType.$itemPos"
        // The payload uses mainTitle, or name when mainTitle is null, and linkVal, or linkContent
        // when linkVal is blank. Template 8 appends the first tab name, or an empty string.
        val extend = ChannelLogBuilder.build(data.type, data.mainTitle ?: data.name,
            if (!linkVal.isNullOrBlank()) {
                linkVal
            } else {
                data.linkContent
            },
            data.picture,
            pageSource) +
                if (template?.discoveryPageTemplate == 8) {
                    "|||p591=${template.tabList?.getOrNull(0) ?: ""}"
                } else {
                    ""
                }

        // logKeys is shared by the caller. A key is added once the view reports its event as
        // logged, so any later bind of that key gets no log.
        binding.ivCover.setEventLoged { logKeys.add(logKey) }
        binding.ivCover.setLog(
            if (!logKeys.contains(logKey) && logKey.isNotBlank()) {
                EventLog(3, logKey, p = extend)
            } else {
                null
            }
        )

        // A daily-free card keeps data and template for updateDailyFreeGuideState. It registers
        // the listener now only if already attached; otherwise onViewAttachedToWindow registers it
        // later.
        if (isVariationA && isDailyFreeCard) {
            this.detail = data
            this.template = template
            if (itemView.isAttachedToWindow) {
                DailyFreeGuideHelper.listeners.add(dailyFreeListener)
            }
            updateDailyFreeGuideState()
        } else {
            // Any other card drops the guide state and listener, so a holder recycled from a
            // daily-free card stops animating and listening.
            this.detail = null
            this.template = null
            guideJob?.cancel()
            guideJob = null
            guideActive = false
            DailyFreeGuideHelper.listeners.remove(dailyFreeListener)
            specialTag.visibility = View.GONE
            specialTag.cancelAnimation()
            binding.ivCover.visibility = View.VISIBLE
        }

        // The first click on a variation-A daily-free card records that the channel was entered
        // and swaps in the second drawable before the click goes to the listener.
        itemView.setClickCallback {
            if (isVariationA && isDailyFreeCard
                && !AppSettings.hasEnteredDailyFreeChannel
            ) {
                AppSettings.hasEnteredDailyFreeChannel = true
                binding.ivCover.setActualImageResource(R.drawable.ic_featured_dailyfree2)
            }
            // A null sourceType is passed as 0.
            listener?.onBannerClick(data, sourceType ?: 0, logKey, extend)
        }
    }

    /**
     * Restarts the guide for the current daily-free card. It runs on bind, on attach and whenever
     * DailyFreeGuideHelper notifies its listeners, and does nothing unless detail and template are
     * set.
     */
    fun updateDailyFreeGuideState() {
        val detail = detail ?: return
        val template = template ?: return
        // The lifecycle owner comes from the view tree first, then from the context if it is a
        // LifecycleOwner.
        val lifecycleOwner = itemView.findViewTreeLifecycleOwner() ?: itemView.context as? LifecycleOwner
        // Without a lifecycle owner, fall back to a scope on the main thread.
        val scope = lifecycleOwner?.lifecycleScope
            ?: CoroutineScope(Dispatchers.Main)
        // Cancelling first means that only the most recent update can write guideActive.
        guideJob?.cancel()
        guideJob = scope.launch {
            guideActive = DailyFreeGuideHelper.updateGuideState(
                itemView,
                specialTag,
                binding.ivCover,
                moduleId,
                detail,
                template
            )
        }
    }
}
