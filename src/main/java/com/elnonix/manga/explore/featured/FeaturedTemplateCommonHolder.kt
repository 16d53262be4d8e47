package com.elnonix.manga.explore.featured

import android.view.View
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.findViewTreeLifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import com.facebook.drawee.backends.pipeline.Fresco
import com.beldelio.eventlog.EventLog
import com.elnonix.manga.R
import com.elnonix.manga.dailyfree.DailyFreeGuideHelper
import com.elnonix.manga.libbase.BaseApp
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import unnamed.AppSettings
import unnamed.AppUtils
import unnamed.BindingUtils
import unnamed.ItemDailyFreeBinding
import unnamed.RoundOutlineProvider
import unnamed.buildImageRequest
import unnamed.dpToPx
import unnamed.setClickCallback

/**
 * Holder for one featured-card item. When the item is the daily-free channel entry under variation
 * A, it also follows guide state through DailyFreeGuideHelper listeners while the view is
 * attached.
 */
class FeaturedTemplateCommonHolder(
    val binding: ItemDailyFreeBinding,
    val moduleId: Int,
    val pageSource: String
) : RecyclerView.ViewHolder(binding.root) {

    /**
     * detail and template are non-null only while the bound item is a variation A daily-free card.
     * updateDailyFreeGuideState returns early otherwise.
     */
    var detail: ModelTemplateDetail? = null
    var template: ModelTemplate? = null
    var guideJob: Job? = null
    var guideActive = false

    val dailyFreeListener: (ModelDailyFreeState) -> Unit = {
        updateDailyFreeGuideState()
    }

    init {
        itemView.addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
            override fun onViewAttachedToWindow(v: View) {
                // The listener is registered only for guide cards. bind also registers it when the
                // view is already attached, so both attach orders are covered.
                if (detail == null) return
                DailyFreeGuideHelper.listeners.add(dailyFreeListener)
            }

            override fun onViewDetachedFromWindow(v: View) {
                // Detaching undoes all guide state: the listener, the pending update, specialTag
                // and cover visibility. This stops a recycled view from keeping it.
                DailyFreeGuideHelper.listeners.remove(dailyFreeListener)
                guideJob?.cancel()
                guideJob = null
                guideActive = false
                binding.specialTag.d()
                binding.specialTag.visibility = View.GONE
                binding.cover.visibility = View.VISIBLE
            }
        })
    }

    /**
     * Bind data to views and set click listener.
     *
     * @param data data of item.
     * @param template data of whole card.
     * @param index index of item.
     * @param listener click listener.
     * @param logKeys log keys.
     * @param typePos offset the position of item.
     */
    fun bind(
        data: ModelTemplateDetail,
        template: ModelTemplate?,
        index: Int,
        listener: FeaturedActionListener,
        logKeys: MutableSet<String>,
        typePos: Int
    ) {
        val linkVal = data.linkVal
        val secondTag = data.secondTag

        binding.waitFreeIcon.visibility = if (data.isWaitFree && template?.waitfreeTagEnable == true) {
            View.VISIBLE
        } else {
            View.GONE
        }

        val displayElement = template?.displayElementMaps
        if (displayElement == null || template == null) {
            binding.mainTitle.visibility = View.GONE
            binding.subTitle.visibility = View.GONE
        } else {
            BindingUtils.bindDisplayElements(
                itemView.context,
                binding.mainTitle,
                binding.subTitle,
                null,
                data,
                displayElement,
                template.discoveryPageTemplate
            )
        }

        // For templates 4 and 10004 with at least 3 rank columns, a type-4 first tag whose name is
        // over 6 characters hides the subtitle. For example, a 7-character name hides it. This
        // runs after bindDisplayElements, so it overrides that visibility.
        if (template?.discoveryPageTemplate == 4
            || template?.discoveryPageTemplate == 10004
        ) {
            if (secondTag?.isNotEmpty() == true && (template.ranksNumber?.cols ?: 0) >= 3
                && secondTag[0]?.type == 4 && (secondTag[0]?.name?.length ?: 0) > 6) {
                binding.subTitle.visibility = View.GONE
            }
        }

        // Template 8 lists use rank offset 0 and no daily-free animation view. Other templates
        // offset the rank by typePos plus the type-4 start position.
        val isTemp8List = template?.discoveryPageTemplate == 8
        BindingUtils.bindRankTag(binding.specialTagNew, binding.rank, binding.editorTag,
            data.specialTag, index, if (isTemp8List) { 0 } else { typePos + (template?.getType4ItemStartPos() ?: 0) },
            if (isTemp8List) { null } else { binding.dailyFreeAnim })
        BindingUtils.bindTagStyle(binding.secondTag, secondTag, false, false)
        BindingUtils.bindTagStyle(binding.secondTagUp, secondTag, true, false)

        // ratio is width / length, so 300 wide and 400 long gives 0.75. A missing or zero length
        // falls back to 1, which avoids dividing by zero.
        val ratio = if ((template?.pictureSize?.length ?: 0) > 0) {
            ((template?.pictureSize?.width ?: 0) * 1f) / ((template?.pictureSize?.length ?: 0))
        } else {
            1f
        }

        // Reset on every bind, because guide state may have hidden the cover for an earlier item.
        binding.cover.visibility = View.VISIBLE

        val isDailyFreeCard = data.isDailyFreeChannelItem()
        // Variation A means the primary variation ends in 3, such as 13 or 23.
        val isVariationA = BaseApp.getInstance().getPrimaryVariation() % 10 == 3
        val roundingParams = binding.cover.hierarchy.roundingParams
        // The border width is set to 0 outside the gray-edge case, so a recycled cover loses an
        // earlier border. The params are set back on the hierarchy so the change takes effect.
        if (template?.isGrayEdge == true && !isVariationA) {
            roundingParams?.setBorderColor(binding.cover.context.getColor(R.color.black_a06_color))
            roundingParams?.setBorderWidth(binding.cover.context.dpToPx(0.5f))
        } else {
            roundingParams?.setBorderWidth(0f)
        }
        binding.cover.hierarchy.setRoundingParams(roundingParams)

        // Daily-free cards in variation A show a local drawable instead of data.picture. It
        // switches to the second drawable once the channel has been entered.
        if (isVariationA && isDailyFreeCard) {
            if (ratio > 0) {
                binding.cover.setAspectRatio(ratio)
            }
            binding.cover.setActualImageResource(
                if (AppSettings.hasEnteredDailyFreeChannel) {
                    R.drawable.ic_featured_dailyfree2
                } else {
                    R.drawable.ic_featured_dailyfree
                }
            )
            // One 8dp outline clips both cover and specialTag, so their corners match.
            val outline = RoundOutlineProvider(itemView.dpToPx(8f))
            binding.cover.clipToOutline = true
            binding.cover.outlineProvider = outline
            binding.specialTag.clipToOutline = true
            binding.specialTag.outlineProvider = outline
        } else {
            val cover = data.picture ?: ""
            binding.cover.setAspectRatio(ratio)
            val imageRequestBuilder = buildImageRequest(cover, true)
            val controller = Fresco.newDraweeControllerBuilder()
                .apply {
                    // Passing the old controller lets Fresco reuse it when the holder is rebound.
                    setOldController(binding.cover.controller)
                    setImageRequest(imageRequestBuilder.build())
                    setTapToRetryEnabled(true)
                }
            binding.cover.controller = controller.build()
        }

        val sourceType = template?.sourceType
        // itemPos is 1-based. For example, index 0, typePos 2 and start position 0 give 3. A null
        // sourceType appears as "null" in logKey.
        val itemPos = index + 1 + typePos + (template?.getType4ItemStartPos() ?: 0)
        val logKey = "2.$moduleId.$sourceType.$itemPos"
        // linkVal is used unless blank. Template 8 appends the first tab name as p591, or empty
        // when there are no tabs.
        val extend = AppUtils.buildReaderParamsWithPage(data.type, data.name,
            if (!linkVal.isNullOrBlank()) {
                linkVal
            } else {
                data.linkContent
            },
            pageSource) +
                if (template?.discoveryPageTemplate == 8) {
                    "|||p591=${template.tabList?.getOrNull(0) ?: ""}"
                } else {
                    ""
                }

        // Exposure is logged once per key. After logging, the key joins logKeys, and rebinding a
        // logged key sets no event.
        binding.cover.setEventLoged { logKeys.add(logKey) }
        binding.cover.setLog(
            if (!logKeys.contains(logKey) && logKey.isNotBlank()) {
                EventLog(3, logKey, extend = extend)
            } else {
                null
            }
        )

        // The listener is added here only if already attached. Otherwise onViewAttachedToWindow
        // adds it.
        if (isVariationA && isDailyFreeCard) {
            this.detail = data
            this.template = template
            if (itemView.isAttachedToWindow) {
                DailyFreeGuideHelper.listeners.add(dailyFreeListener)
            }
            updateDailyFreeGuideState()
        } else {
            // Clearing state here stops a holder that was once a guide card from reacting to later
            // guide updates.
            this.detail = null
            this.template = null
            guideJob?.cancel()
            guideJob = null
            guideActive = false
            DailyFreeGuideHelper.listeners.remove(dailyFreeListener)
            binding.specialTag.visibility = View.GONE
            binding.specialTag.d()
            binding.cover.visibility = View.VISIBLE
        }

        itemView.setClickCallback {
            if (isVariationA && isDailyFreeCard
                && !AppSettings.hasEnteredDailyFreeChannel
            ) {
                // The first tap marks the channel entered and swaps the image before the click is
                // forwarded.
                AppSettings.hasEnteredDailyFreeChannel = true
                binding.cover.setActualImageResource(R.drawable.ic_featured_dailyfree2)
            }
            val param = FeaturedActionParam().apply {
                this.data = data
                this.logKey = logKey
                this.pos = index
            }
            param.templatePos = index
            param.actionType = 0
            listener.onClick(param)
        }
    }

    fun updateDailyFreeGuideState() {
        val detail = detail ?: return
        val template = template ?: return
        val lifecycleOwner = itemView.findViewTreeLifecycleOwner() ?: itemView.context as? LifecycleOwner
        // Without a lifecycle owner, fall back to a scope on the main thread.
        val scope = lifecycleOwner?.lifecycleScope
            ?: CoroutineScope(Dispatchers.Main)
        // Only the latest update runs. The previous job is cancelled here, on detach, and when
        // rebound to a non-guide item.
        guideJob?.cancel()
        guideJob = scope.launch {
            DailyFreeGuideHelper.updateGuideState(
                itemView,
                binding.specialTag,
                binding.cover,
                moduleId,
                detail,
                template
            )
        }
    }
}
