/*
 * Turns a list of FeaturedData rows into RecyclerView items for a featured page, picking a holder
 * class from each row's discoveryPageTemplate and adding one trailing bottom row, or an
 * empty-state row when there is no data. Holders receive the listener, pageSourceType, tabChannel,
 * the shared logedList and, for two of them, a shared view pool when they are created, so those
 * values must be set before rows are created. The header row, found by plateId -1, is drawn from
 * dailySign, areaGuideMap and area rather than from its own row. It is refreshed through the
 * "daily_sign" and "area_guide" payloads. Banner ad views produced while binding are collected so
 * that destroy() or showAd(false) can release them.
 */
package com.elnonix.manga.explore.featured

import ab.ChannelLogBuilder
import ab.DisplayUtils
import android.annotation.SuppressLint
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import androidx.collection.ArrayMap
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import com.applovin.mediation.ads.MaxAdView
import com.facebook.drawee.generic.RoundingParams
import com.beldelio.eventlog.EventLog
import com.elnonix.manga.R
import com.elnonix.manga.databinding.ItemBannerAdBinding
import com.elnonix.manga.databinding.ItemFeaturedBannerBinding
import com.elnonix.manga.databinding.ItemFeaturedBottomBinding
import com.elnonix.manga.databinding.ItemFeaturedHeaderBinding
import com.elnonix.manga.databinding.ItemFeaturedTemplate4Binding
import com.elnonix.manga.databinding.ItemFeaturedTemplate4ChildBinding
import com.elnonix.manga.databinding.ItemFeaturedTemplate8Binding
import com.elnonix.manga.databinding.ItemFeaturedTemplatePicBinding
import com.elnonix.manga.databinding.ItemFeaturedTemplateTabBinding
import com.elnonix.manga.databinding.ItemFeaturedTemplateTitleBinding
import com.elnonix.manga.explore.BannerAdHolder
import com.elnonix.manga.libbase.BaseMoreAdapter
import com.elnonix.manga.libbase.databinding.LayoutRecordDataEmptyBinding
import com.elnonix.manga.libbase.view.EmptyBindingHolder
import databinding.ItemFeaturedTemplate9Binding
import guide.AreaGuide
import model.AreaInfo
import model.FeaturedBannerItem
import model.FeaturedData
import ja.ClickListenerWrapper
import sign.DailySign
import com.elnonix.manga.libbase.util.ImageLoader
import binder.FeaturedTextBinder

/**
 * pageType 1 selects the plain bottom row and any other value selects the featured bottom row.
 * pageSourceType and tabChannel feed the module keys and log data that the holders build.
 */
class FeaturedAdapter(private val pageType: Int = 0, private var pageSourceType: Int = 47, private var tabChannel: String = "Comics") : BaseMoreAdapter() {
    /**
     * Adapter positions map one to one to indices here, because getItemType reads featuredData[i]
     * directly; the bottom row sits at index size.
     */
    private val featuredData = mutableListOf<FeaturedData>()
    /**
     * Used only by the header bind; setData replaces it only when a list is passed.
     */
    private val area = mutableListOf<AreaInfo>()
    /**
     * Module keys already logged. This one list instance goes to most holders and to the featured
     * bottom row, so a key logged by one suppresses it in all; setData empties it so new data logs
     * again.
     */
    private val logedList = mutableListOf<String>()
    private var listener: Listener? = null
    /**
     * Stays true until the first setData or addData. While it is true, getItemCount reports 0,
     * which hides even the bottom row.
     */
    private var isInit = true
    /**
     * Every MaxAdView returned from a banner bind, kept so that destroy() can destroy them.
     */
    private val bannerAdList = mutableListOf<MaxAdView>()
    /**
     * The one pool instance passed to both FeaturedTemplate4Holder and
     * FeaturedTemplate4ChildHolder.
     */
    private val pool = RecyclerView.RecycledViewPool()
    /**
     * Null until updateAreaGuide or a count update stores a map; the header receives it as is.
     */
    private var areaGuideMap: ArrayMap<Long, AreaGuide>? = null
    private var dailySign: DailySign? = null

    /**
     * Read at each ad bind; ad rows that are already bound are not redrawn when it changes.
     */
    private var showAd = false

    companion object {
        /**
         * The Premium purchase screen (payment part); it reads "source_type" and "extras_mdl".
         */
        const val PREMIUM_PAY_SCREEN = "com.elnonix.manga.payment.premium.PremiumPayActivity2"
    }

    /**
     * Binds a single-picture row: one cover image from the first detail entry, with a header, tags
     * and text around it.
     */
    class PicHolder(val binding: ItemFeaturedTemplatePicBinding,
                    private val listener: Listener?,
                    private val pageSourceType: Int,
                    private val tabChannel: String,
                    private val logedList: MutableList<String>) : RecyclerView.ViewHolder(binding.root) {
        /**
         * A null item leaves the holder untouched.
         */
        fun bindView(item: FeaturedData?) {
            item?.run {
                val cellData = detailList?.getOrNull(0)
                // Every later step runs only when detailList has at least one entry.
                if (detailList.isNullOrEmpty()) {
                    // collapse the item when there is nothing to show
                    itemView.layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1)
                    return
                }
                // Needed because a recycled holder may still carry the 1-pixel height set for an
                // empty row.
                itemView.layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                binding.fLayout.setPadding(0, DisplayUtils.dp2px(itemView.context, 16f), 0, 0)
                FeaturedTextBinder.bindHeader(itemView.context, binding.tvTitle, binding.tvSubTitle, binding.tvMore, binding.imgMore, item)
                // The "more" text and its arrow fire the same onItemClick, keyed by the page and
                // row source types without the cell index.
                binding.tvMore.setOnClickListener(ClickListenerWrapper({
                    listener?.onItemClick(item, "2.$pageSourceType.${item.sourceType}")
                }, binding.tvMore))
                binding.imgMore.setOnClickListener(ClickListenerWrapper({
                    listener?.onItemClick(item, "2.$pageSourceType.${item.sourceType}")
                }, binding.imgMore))
                val mdl = "2.${pageSourceType}.${item.sourceType}.1"
                // Log data comes from the first cell. mainTitle falls back to name, and linkVal is
                // used unless it is blank, in which case linkContent goes in; a missing cell gives
                // type 0 and nulls.
                val p = ChannelLogBuilder.build(cellData?.type ?: 0,
                        cellData?.mainTitle ?: cellData?.name,
                        if (cellData?.linkVal.isNullOrBlank()) cellData?.linkContent else cellData.linkVal,
                        cellData?.picture,
                        tabChannel)
                // spacing is split into thirds, in dp: spacing 24 gives an 8dp side margin and
                // spacing 0 gives none.
                var coverMargin = DisplayUtils.dp2px(itemView.context, item.spacing / 3f)
                val cover = item.pictureSize
                // Width over length: a 750 by 300 picture gives 2.5. A missing or zero-length size
                // falls back to 1, so no division by zero happens.
                val coverRatio = if (cover != null && cover.length > 0) cover.width * 1F / cover.length else 1F
                binding.ivCover.aspectRatio = coverRatio
                // Corners are rounded by 8dp only when there is a side margin, so an edge-to-edge
                // cover keeps square corners.
                binding.ivCover.hierarchy.setRoundingParams(RoundingParams.fromCornersRadius(if (coverMargin > 0) DisplayUtils.dp2px(itemView.context, 8f).toFloat() else 0f))
                ImageLoader.load(binding.ivCover, cellData?.picture, cover?.width
                    ?: 0, coverRatio, true)
                binding.ivCover.run {
                    // Once the view reports the exposure, the key is stored so that later binds
                    // skip it.
                    setEventLoged {
                        logedList.add(mdl)
                    }
                    // An EventLog is attached only while the key is not yet in logedList;
                    // otherwise null is set, so each key logs once per setData.
                    setLog(if (!logedList.contains(mdl) && mdl.isNotBlank()) {
                        EventLog(3, mdl, p = p)
                    } else {
                        null
                    })
                }
                // The cover width is the screen width minus both side margins: a 1080px screen
                // with 24px margins gives 1032px.
                val coverParams = RelativeLayout.LayoutParams(DisplayUtils.getScreenWidth(itemView.context) - coverMargin * 2, ViewGroup.LayoutParams.WRAP_CONTENT)
                coverParams.leftMargin = coverMargin
                coverParams.rightMargin = coverMargin
                binding.ivCover.layoutParams = coverParams
                // The content is inset by the cover margin so it lines up with the picture, or by
                // 16dp when there is no margin.
                binding.clContent.setPadding(if (coverMargin <= 0) {
                    DisplayUtils.dp2px(itemView.context, 16f)
                } else {
                    coverMargin
                }, 0, if (coverMargin <= 0) {
                    DisplayUtils.dp2px(itemView.context, 16f)
                } else {
                    coverMargin
                }, 0)
                cellData?.run {
                    // The wait-free badge needs both the cell's flag and the row's
                    // waitfreeTagEnable.
                    binding.ivWaitFree.isVisible = isWaitFree && item.waitfreeTagEnable
                    FeaturedTextBinder.bindSecondTag(binding.tvSecondTag, secondTag, false, false)

                    // The same secondTag is bound twice, into tvSecondTag and tvSecondTagUp, with
                    // different flags.
                    FeaturedTextBinder.bindSecondTag(binding.tvSecondTagUp, secondTag, true, false)
                    val dailySignMap = item.displayElementMaps
                    // Without displayElementMaps, the title, subtitle and lower tag are hidden;
                    // tvSecondTagUp keeps whatever bindSecondTag set.
                    if (dailySignMap != null) {
                        FeaturedTextBinder.bindItemText(itemView.context, binding.tvMainTitle, binding.tvSubTitleItem, null, this, dailySignMap)
                    } else {
                        binding.tvMainTitle.isVisible = false
                        binding.tvSubTitleItem.isVisible = false
                        binding.tvSecondTag.isVisible = false
                    }
                }
                // The cell is read again at click time through detailList?.get(0), and the row's
                // sourceType is passed as the position argument.
                itemView.setOnClickListener(ClickListenerWrapper({
                    detailList?.get(0)?.let { cellData ->
                        listener?.onBannerClick(cellData, item.sourceType, mdl, p)
                    }
                }, itemView))
            }
        }
    }

    /**
     * Maps each view type to a holder; the type comes from discoveryPageTemplate through
     * getItemType, or is 404 from getItemViewType. Several types reuse the item_featured_template4
     * layout with different holder classes.
     */
    override fun onCreateHolder(parent: ViewGroup, type: Int): RecyclerView.ViewHolder {
        return when (type) {
            10001 -> {
                FeaturedTemplateHeaderHolder(ItemFeaturedHeaderBinding.bind(LayoutInflater.from(parent.context).inflate(R.layout.item_featured_header, parent, false)),
                        listener)
            }
            0 -> {
                FeaturedTemplateTitleHolder(ItemFeaturedTemplateTitleBinding.bind(LayoutInflater.from(parent.context).inflate(R.layout.item_featured_template_title, parent, false)),
                        listener, pageSourceType)
            }
            1 -> {
                FeaturedTemplateBannerHolder(ItemFeaturedBannerBinding.bind(LayoutInflater.from(parent.context).inflate(R.layout.item_featured_banner, parent, false)),
                        listener, pageSourceType, logedList, tabChannel)
            }
            // The new-user tag books (plate 16) are one horizontal row.
            2, 10008 -> {
                FeaturedTemplateHorSlipHolder(ItemFeaturedTemplate4Binding.bind(LayoutInflater.from(parent.context).inflate(R.layout.item_featured_template4, parent, false)),
                        listener, pageSourceType, logedList, tabChannel)
            }
            3 -> {
                PicHolder(ItemFeaturedTemplatePicBinding.bind(LayoutInflater.from(parent.context).inflate(R.layout.item_featured_template_pic, parent, false)),
                        listener, pageSourceType, tabChannel, logedList)
            }
            4 -> {
                FeaturedTemplate4Holder(ItemFeaturedTemplate4Binding.bind(LayoutInflater.from(parent.context).inflate(R.layout.item_featured_template4, parent, false)),
                        listener, pageSourceType, logedList, tabChannel, pool)
            }
            10003 -> {
                FeaturedRecentHolder(ItemFeaturedTemplate4Binding.bind(LayoutInflater.from(parent.context).inflate(R.layout.item_featured_template4, parent, false)),
                        listener, pageSourceType, logedList, tabChannel)
            }
            10004 -> {
                FeaturedTemplate4ChildHolder(ItemFeaturedTemplate4ChildBinding.bind(LayoutInflater.from(parent.context).inflate(R.layout.item_featured_template4_child, parent, false)),
                        listener, pageSourceType, logedList, tabChannel, pool)
            }
            // The rankings (plate 13) are template-5 cards, one per ranking.
            5, 10006 -> {
                FeaturedTemplate5Holder(ItemFeaturedTemplateTabBinding.bind(LayoutInflater.from(parent.context).inflate(R.layout.item_featured_template_tab, parent, false)),
                        listener, pageSourceType, logedList, tabChannel)
            }
            6 -> {
                FeaturedTemplate6Holder(ItemFeaturedTemplate4Binding.bind(LayoutInflater.from(parent.context).inflate(R.layout.item_featured_template4, parent, false)),
                        listener, pageSourceType, logedList, tabChannel)
            }
            7 -> {
                FeaturedTemplate7Holder(ItemFeaturedTemplate4Binding.bind(LayoutInflater.from(parent.context).inflate(R.layout.item_featured_template4, parent, false)),
                        listener, pageSourceType, logedList, tabChannel)
            }
            8 -> {
                FeaturedTemplate8Holder(ItemFeaturedTemplate8Binding.bind(LayoutInflater.from(parent.context).inflate(R.layout.item_featured_template8, parent, false)),
                        listener, pageSourceType, logedList, tabChannel)
            }
            9 -> {
                FeaturedTemplate9Holder(ItemFeaturedTemplate9Binding.bind(LayoutInflater.from(parent.context).inflate(R.layout.item_featured_template9, parent, false)),
                        listener, pageSourceType, logedList, tabChannel)
            }
            10 -> {
                FeaturedTemplate10Holder(ItemFeaturedTemplate4Binding.bind(LayoutInflater.from(parent.context).inflate(R.layout.item_featured_template4, parent, false)),
                        listener, pageSourceType, logedList, tabChannel)
            }
            10002 -> {
                BannerAdHolder(ItemBannerAdBinding.bind(LayoutInflater.from(parent.context).inflate(R.layout.item_banner_ad, parent, false)))
            }
            404-> {
                EmptyBindingHolder(LayoutRecordDataEmptyBinding.bind(LayoutInflater.from(parent.context).inflate(R.layout.layout_record_data_empty, parent, false)))
            }
            else -> {
                // Any unknown type gets a bare View holder, so an unsupported template renders
                // nothing instead of failing; onBindHolder has no branch for it.
                object : RecyclerView.ViewHolder(View(parent.context)) {}
            }
        }
    }

    /**
     * Built once per bottom row, with the listener that is set at that moment.
     */
    override fun bottomViewHolder(parent: ViewGroup): BottomViewHolder {
        return if (pageType == 1) {
            DefaultBottomViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_bottom, parent, false))
        } else {
            FeaturedTemplateBottomHolder(ItemFeaturedBottomBinding.bind(LayoutInflater.from(parent.context).inflate(R.layout.item_featured_bottom, parent, false)), listener, logedList)
        }
    }

    /**
     * Full bind. Most holders take featuredData[position], while the header ignores its row and
     * uses the adapter's dailySign, areaGuideMap, logedList and area.
     */
    override fun onBindHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is FeaturedTemplateTitleHolder -> {
                holder.bindView(featuredData[position])
            }
            is FeaturedTemplateBannerHolder -> {
                holder.bindValue(featuredData[position])
            }
            is FeaturedTemplateHorSlipHolder -> {
                holder.bindView(featuredData[position])
            }
            is PicHolder -> {
                holder.bindView(featuredData[position])
            }
            is FeaturedTemplate4Holder -> {
                holder.bindView(featuredData[position])
            }
            is FeaturedTemplate4ChildHolder -> {
                holder.bindView(featuredData[position])
            }
            is FeaturedTemplateHeaderHolder -> {
                holder.bindValue(dailySign, areaGuideMap, logedList, area)
            }
            is FeaturedTemplate5Holder -> {
                holder.bindView(featuredData[position])
            }
            is FeaturedTemplate6Holder -> {
                holder.bindView(featuredData[position])
            }
            is FeaturedTemplate7Holder -> {
                holder.bindView(featuredData[position])
            }
            is FeaturedTemplate8Holder -> {
                holder.bindView(featuredData[position])
            }
            is FeaturedRecentHolder -> {
                holder.bindView(featuredData[position])
            }
            is FeaturedTemplate9Holder -> {
                holder.bindView(featuredData[position])
            }
            is FeaturedTemplate10Holder -> {
                holder.bindView(featuredData[position])
            }
            is BannerAdHolder -> {
                // Each bind may add another ad view to bannerAdList.
                showAd(holder)
                // Closing the ad opens the Premium screen with source_type 11 and a module key.
                // The key uses pageSourceType as read at click time and the sourceType of the row
                // at the bound position.
                holder.setOnCloseAdClickListener(object : BannerAdHolder.OnCloseAdClickListener {
                    override fun onCloseAdClick() {
                        holder.itemView.context.startActivity(
                            Intent().setClassName(holder.itemView.context, PREMIUM_PAY_SCREEN)
                                .putExtra("source_type", 11)
                                .putExtra("extras_mdl", "2.$pageSourceType.${featuredData[position].sourceType}")
                        )
                    }
                })
            }
            is EmptyBindingHolder -> {
                // The empty-state row appears only when getItemViewType returns 404, that is, when
                // there is no data.
                holder.binding.ivIcon.setImageResource(R.drawable.ic_layout_data_empty)
                holder.binding.tvTitle.setText(R.string.tip_history_data_empty)
            }
        }
    }

    /**
     * Only banner, template-8 and ad holders release resources here; the ad holder gets
     * bannerAdList to work with.
     */
    override fun onViewRecycled(holder: RecyclerView.ViewHolder) {
        super.onViewRecycled(holder)
        when (holder) {
            is FeaturedTemplateBannerHolder -> {
                holder.recycle()
            }
            is FeaturedTemplate8Holder -> {
                holder.recycle()
            }

            is BannerAdHolder -> {
                holder.recycle(bannerAdList)
            }
        }
    }

    override fun onViewDetachedFromWindow(holder: RecyclerView.ViewHolder) {
        if (holder is BannerAdHolder) {
            // The ad holder is told before the framework handles the detach, and after it handles
            // the attach.
            holder.detach()
        }
        super.onViewDetachedFromWindow(holder)
    }

    override fun onViewAttachedToWindow(holder: RecyclerView.ViewHolder) {
        super.onViewAttachedToWindow(holder)
        if (holder is BannerAdHolder) {
            holder.attach()
        }
    }

    /**
     * Partial bind: only the header holder with payloads takes this path, and every other case
     * falls through to a full bind.
     */
    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int,
        payloads: MutableList<Any>
    ) {
        if (payloads.isNotEmpty() && holder is FeaturedTemplateHeaderHolder) {
            // Each payload is applied in turn, so a "daily_sign" and an "area_guide" change queued
            // together both take effect; unknown payloads are ignored.
            payloads.forEach { item ->
                when (item) {
                    "daily_sign" -> {
                        // A null dailySign leaves the header as it was.
                        dailySign?.let {
                            holder.showDailySign(it)
                        }
                    }
                    "area_guide" -> {
                        holder.updateGuide(areaGuideMap)
                    }
                }
            }
        } else {
            super.onBindViewHolder(holder, position, payloads)
        }
    }

    /**
     * Returns null for any index outside the data, including the bottom row's index.
     */
    fun getItem(i: Int): FeaturedData? {
        return if (i in 0 until getDataCount()) {
            featuredData[i]
        } else {
            null
        }
    }

    override fun getDataCount(): Int {
        return featuredData.size
    }

    override fun getItemViewType(i: Int): Int {
        // With no data, every position reports 404, so the single row that getItemCount counts
        // becomes the empty-state row.
        return if (getDataCount() == 0) {
            404
        } else {
            super.getItemViewType(i)
        }
    }

    override fun getItemType(i: Int): Int {
        // The row's template number doubles as its view type, so it must match a branch in
        // onCreateHolder.
        return featuredData[i].discoveryPageTemplate
    }

    /**
     * The extra row is the bottom row, or the empty-state row when the data is empty.
     */
    override fun getItemCount(): Int {
        return if(isInit){
            0
        }else{
            getDataCount() + 1
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    fun setData(data: List<FeaturedData>, list: List<AreaInfo>? = null) {
        // From here on the adapter always reports at least one row.
        isInit = false
        featuredData.clear()
        featuredData.addAll(data)
        logedList.clear()
        // A null list keeps the previous area entries; an empty list clears them.
        list?.let {
            area.clear()
            area.addAll(it)
        }
        notifyDataSetChanged()
    }

    fun addData(data: List<FeaturedData>) {
        val oriCount = getDataCount()
        featuredData.addAll(data)
        // Before the first setData the list counted no rows: the rows and the bottom row arrive now.
        if (isInit) {
            isInit = false
            // For example, five rows added before any setData insert positions 0 to 5: the five
            // data rows and the bottom row.
            notifyItemRangeInserted(0, getDataCount() + 1)
        } else {
            // For example, with 10 rows, adding 5 inserts positions 10 to 14 and the bottom row
            // moves to 15.
            notifyItemRangeInserted(oriCount, data.size)
        }
    }

    /**
     * Holders copy the listener when they are created, so this must run before rows are created to
     * reach them.
     */
    fun setListener(listener: Listener) {
        this.listener = listener
    }

    /**
     * Destroys every collected ad view and empties the list; showAd(false) calls it too.
     */
    fun destroy() {
        bannerAdList.forEach {
            it.destroy()
        }
        bannerAdList.clear()
    }

    /**
     * Callbacks raised from the rows; PicHolder uses onItemClick and onBannerClick.
     */
    interface Listener {
        fun onItemClick(item: FeaturedData, mdl: String, position: Int = 0)
        fun onBannerClick(item: FeaturedBannerItem, position: Int, mdl: String, p: String)
        fun onTopicClick(topic: String)
        fun onTabClick(position: Int)
        fun onLinkClick(link: String)
        fun onWebClick(link: String)
        fun onAdStateChange(loaded: Boolean)
        fun onRefresh()
        fun onLoadMore()
        fun onSearchClick(searchWord: String)
        fun onCategoryClick(category: String)
        fun onRankClick(rank: String)
        fun onRecentClick(recent: String)
    }

    /**
     * holder.bind may return null, and then nothing is tracked.
     */
    fun showAd(holder: BannerAdHolder) {
        val view = holder.bind(showAd)
        view?.let {
            bannerAdList.add(it)
        }
    }

    /**
     * Turning ads off destroys the ad views already created; no rows are redrawn here.
     */
    fun showAd(showAd: Boolean) {
        this.showAd = showAd
        if(!showAd){
            destroy()
        }
    }

    /**
     * Affects holders created later and close-ad clicks; existing holders keep the value they were
     * given.
     */
    fun setPageSourceType(pageSourceType: Int) {
        this.pageSourceType = pageSourceType
    }

    /**
     * The map is stored even when no header row exists, so the next full header bind still shows
     * it. The header is found by plateId -1 and notified with the "area_guide" payload that
     * onBindViewHolder handles.
     */
    fun updateAreaGuide(areaGuideMap: ArrayMap<Long, AreaGuide>) {
        this.areaGuideMap = areaGuideMap
        val pos = getPosForPlateId(-1)
        if(pos < 0) {
            return
        }
        notifyItemChanged(pos, "area_guide")
    }

    /** The daily tasks not yet claimed: a count badge on the header's task entry (area 6). */
    fun updateUnReceiveTaskCount(count: Int) = updateAreaCount(6L, count)

    /** The community inbox's unread count: a badge on the header's community entry (area 5). */
    fun updateCommunityInbox(count: Int) = updateAreaCount(5L, count)

    /**
     * Changes the stored map in place when one exists. A count of 3 for area 6 stores AreaGuide(2,
     * "3") under key 6; a count of 0 or less removes the key.
     */
    private fun updateAreaCount(area: Long, count: Int) {
        val map = areaGuideMap ?: ArrayMap()
        if (count > 0) map[area] = AreaGuide(2, count.toString()) else map.remove(area)
        updateAreaGuide(map)
    }

    /**
     * Same flow as updateAreaGuide, but with the "daily_sign" payload.
     */
    fun updateDailySign(dailySign: DailySign) {
        this.dailySign = dailySign
        val pos = getPosForPlateId(-1)
        if(pos < 0) {
            return
        }
        notifyItemChanged(pos, "daily_sign")
    }

    /**
     * A linear scan that returns the first matching index, which is also the adapter position, or
     * -1 when no row matches.
     */
    fun getPosForServerDataType(type: Int): Int {
        var pos = 0
        for (item in featuredData) {
            if (item.serverDataType == type) {
                return pos
            }
            pos++
        }
        return -1
    }

    /**
     * The same scan by plateId. Callers here pass -1 to find the header row, and a miss also
     * returns -1.
     */
    fun getPosForPlateId(plateId:Int): Int {
        var pos = 0
        for (item in featuredData) {
            if (item.plateId == plateId) {
                return pos
            }
            pos++
        }
        return -1
    }
}
