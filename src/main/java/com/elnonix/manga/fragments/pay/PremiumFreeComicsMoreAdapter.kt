/*
 * Drives a screen of premium free comics where adapter position 0 is a header (banner, a
 * horizontal list of comics already received, a featured label) and each later position is a comic
 * card with a get button. setData replaces all state, and addData appends cards. receive and
 * receiveLimit record a claim or the claim limit, then refresh the cards with a "receive" payload
 * that the payload overload of onBindViewHolder handles by updating only the button. Taps go to
 * the Listener, except when the limit blocks them and a dialog naming nextTime is shown.
 */
package com.elnonix.manga.fragments.pay

import android.content.Context
import android.net.Uri
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.facebook.drawee.backends.pipeline.Fresco
import com.facebook.imagepipeline.common.ResizeOptions
import com.facebook.imagepipeline.request.ImageRequestBuilder
import com.elnonix.manga.R
import com.elnonix.manga.databinding.ItemPremiumFreeComicsMoreBinding
import com.elnonix.manga.databinding.ItemPremiumFreeComicsMoreHeaderBinding
import com.elnonix.manga.libbase.BaseApp
import com.elnonix.manga.libbase.BaseMoreAdapter
import com.elnonix.manga.libbase.viewmodel.UserViewModel
import com.elnonix.manga.model.pay.ModelPremiumFreeComicsGot as ComicInfo
import com.elnonix.manga.model.pay.ModelPremiumFreeComics as FreeComicItem
import com.elnonix.manga.payment.premium.model.ModelPremiumFreeComicsReceive as ReceiveResult
import unnamed.AppContext
import com.elnonix.manga.view.DialogHelper
import unnamed.setOnSingleClickListener as singleClick

class PremiumFreeComicsMoreAdapter : BaseMoreAdapter() {

    /**
     * Measured once, when the adapter is built, from the default display; banner and card sizes
     * are derived from it.
     */
    private val screenWidth: Int = run {
        val context = AppContext.getContext()
        val manager = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val metrics = DisplayMetrics()
        manager.defaultDisplay.getMetrics(metrics)
        metrics.widthPixels
    }
    /**
     * 16dp and 6dp in pixels, rounded to nearest; at density 3.0 these are 48 and 18.
     */
    private val dp16 = (AppContext.getContext().resources.displayMetrics.density * 16f + 0.5f).toInt()
    private val dp6 = (AppContext.getContext().resources.displayMetrics.density * 6f + 0.5f).toInt()
    private var banner = ""
    private var content = ""
    private val gotList = arrayListOf<ComicInfo>()
    private val data = arrayListOf<FreeComicItem>()
    /**
     * Ids claimed through receive since the last setData. Binding uses it to mark a card as
     * received even when its model still says otherwise.
     */
    private val gotMap = arrayListOf<String>()
    private var nextTime = ""

    private var listener: Listener? = null

    /**
     * Set by setData or receiveLimit. Together with the user's coin type, it decides whether the
     * get button is drawn selected and whether tapping it shows the limit dialog.
     */
    private var isReceiveLimit = false

    /**
     * The header adds one row whenever anything is present, so 3 cards give 4. With no cards but a
     * banner or a received list, the count is 1 (the header only).
     */
    override fun getDataCount(): Int {
        return if (data.isEmpty() && banner.isBlank() && gotList.isEmpty()) {
            0
        } else {
            data.size + 1
        }
    }

    override fun getItemType(position: Int): Int {
        return when (position) {
            0 -> 0
            else -> 1
        }
    }

    override fun onCreateHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            1 -> {
                ItemHolder(ItemPremiumFreeComicsMoreBinding.bind(LayoutInflater.from(parent.context).inflate(R.layout.item_premium_free_comics_more, parent, false)))
            }
            else -> {
                HeaderHolder(ItemPremiumFreeComicsMoreHeaderBinding.bind(LayoutInflater.from(parent.context).inflate(R.layout.item_premium_free_comics_more_header, parent, false)))
            }
        }
    }

    override fun bottomViewHolder(parent: ViewGroup): BottomViewHolder {
        return object : BottomViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_premium_free_comics_more_bottom, parent, false)) {
            override fun bindValue() {
            }
        }
    }

    override fun onBindHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is HeaderHolder) {
            // Each part of the header is hidden when its data is empty, so a header may show only
            // some parts or none.
            if (banner.isBlank()) {
                holder.binding.ivBanner.visibility = View.GONE
            } else {
                holder.binding.ivBanner.visibility = View.VISIBLE
                val ivBanner = holder.binding.ivBanner
                // banner is 2.5:1 across the full screen width
                val builder = ImageRequestBuilder.newBuilderWithSource(Uri.parse(banner))
                // For example, a 1080px wide screen requests 1080 x 432, since 1080 / 2.5 + 0.5
                // rounds down to 432.
                builder.setResizeOptions(ResizeOptions(screenWidth, (screenWidth / 2.5f + 0.5f).toInt()))
                builder.setProgressiveRenderingEnabled(true)
                ivBanner.controller = Fresco.newDraweeControllerBuilder()
                    .setOldController(ivBanner.controller)
                    .setImageRequest(builder.build())
                    .build()
            }
            if (gotList.isEmpty()) {
                holder.binding.tvGotTitle.visibility = View.GONE
                holder.binding.rvContainer.visibility = View.GONE
                holder.binding.vSplit.visibility = View.GONE
            } else {
                holder.binding.tvGotTitle.visibility = View.VISIBLE
                holder.binding.rvContainer.visibility = View.VISIBLE
                holder.binding.vSplit.visibility = View.VISIBLE
                // The nested adapter is created once per header view and then reused; its setData
                // copies gotList and redraws the whole horizontal row.
                val adapter = holder.binding.rvContainer.adapter
                if (adapter is PremiumFreeComicsGotAdapter) {
                    adapter.setData(gotList)
                } else {
                    val gotAdapter = PremiumFreeComicsGotAdapter(holder.itemView.context)
                    holder.binding.rvContainer.adapter = gotAdapter
                    gotAdapter.setData(gotList)
                }
            }
            if (content.isBlank()) {
                holder.binding.tvFeaturedLabel.visibility = View.GONE
            } else {
                holder.binding.tvFeaturedLabel.visibility = View.VISIBLE
                holder.binding.tvFeaturedLabel.text = content
            }
        } else if (holder is ItemHolder) {
            val index = position - 1
            val item = data[index]
            // The width is half the screen minus the 16dp outer and 6dp inner padding. At 1080px
            // and density 3.0 this gives 540 - 48 - 18 = 474 wide and 474 / 1.6 + 0.5 → 296 high.
            val width = screenWidth / 2 - dp16 - dp6
            val ivCover = holder.binding.ivCover
            // two covers per row, each 16:10
            val builder = ImageRequestBuilder.newBuilderWithSource(Uri.parse(item.cover))
            builder.setResizeOptions(ResizeOptions(width, (width / 1.6f + 0.5f).toInt()))
            builder.setProgressiveRenderingEnabled(true)
            ivCover.controller = Fresco.newDraweeControllerBuilder()
                .setOldController(ivCover.controller)
                .setImageRequest(builder.build())
                .build()
            // Even indices get the wide padding on the left and odd ones on the right, so
            // neighbouring cards are separated by 6dp + 6dp.
            if (index % 2 == 0) {
                holder.itemView.setPadding(dp16, 0, dp6, 0)
            } else {
                holder.itemView.setPadding(dp6, 0, dp16, 0)
            }
            holder.binding.tvName.text = item.name
            // The flag is written into the model object itself, so it stays set for later binds of
            // this item.
            if (!item.isReceive && gotMap.contains(item.id)) {
                item.isReceive = true
            }
            holder.binding.tvGet.isEnabled = !item.isReceive
            // The button is selected only while the limit is on, the coin info is either missing
            // or has coinType above 0, and the comic is not yet received.
            holder.binding.tvGet.isSelected =
                isReceiveLimit
                        && ViewModelProvider(AppContext.viewModelStore, ViewModelProvider.AndroidViewModelFactory.getInstance(BaseApp.instance))
                    .get(UserViewModel::class.java).coinInfo.value?.let { it.coinType > 0 } != false
                        && !item.isReceive
            holder.binding.tvGet.setText(if (item.isReceive) R.string.have_received else R.string.free_comic_more_get)
            holder.binding.tvGet.run {
                singleClick {
                    var receiveLimit = false
                    // Unlike the selected state above, the dialog needs coin info to be present;
                    // with no coin info value, the tap goes straight to the listener.
                    if (isReceiveLimit && ViewModelProvider(AppContext.viewModelStore, ViewModelProvider.AndroidViewModelFactory.getInstance(BaseApp.instance))
                            .get(UserViewModel::class.java).coinInfo.value?.let { it.coinType > 0 } == true) {
                        DialogHelper.createDialog(
                            it.context,
                            it.context.getString(R.string.receive_card_limit_tips_title),
                            it.context.getString(R.string.premium_next_receive_tips, nextTime),
                            it.context.getString(R.string.ok),
                            "",
                            null,
                            true
                        ).apply {
                            // Any exception from showing the dialog is ignored, and receiveLimit
                            // is still set, so the listener is not called.
                            try {
                                if (!isShowing) {
                                    show()
                                }
                            } catch (e: Exception) {
                            }
                        }
                        receiveLimit = true
                    }
                    if (!receiveLimit) {
                        // The get button reports onItemClick, while a tap elsewhere on the card
                        // reports onReceiveClick; both do nothing until a listener is set.
                        listener?.onItemClick(item)
                    }
                }
            }
            holder.itemView.singleClick {
                listener?.onReceiveClick(item)
            }
        }
    }

    fun addData(data: List<FreeComicItem>) {
        // With the header present, the old count is data.size + 1, which is the position of the
        // first new card: with 4 cards (count 5), adding 2 inserts at positions 5 and 6.
        val oldPos = getDataCount()
        this.data.addAll(data)
        notifyItemRangeInserted(oldPos, data.size)
    }

    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int,
        payloads: MutableList<Any>
    ) {
        // Only the first payload is checked. A "receive" payload on a card reruns only the button
        // logic and leaves the cover request alone; anything else falls back to the base class
        // binding.
        if (payloads.isNotEmpty()) {
            val payloadInfo = payloads[0].toString()
            if (holder is ItemHolder && payloadInfo == "receive") {
                val item = data[position - 1]
                if (!item.isReceive && gotMap.contains(item.id)) {
                    item.isReceive = true
                }
                holder.binding.tvGet.isEnabled = !item.isReceive
                holder.binding.tvGet.isSelected =
                    isReceiveLimit
                            && ViewModelProvider(AppContext.viewModelStore, ViewModelProvider.AndroidViewModelFactory.getInstance(BaseApp.instance))
                        .get(UserViewModel::class.java).coinInfo.value?.let { it.coinType > 0 } != false
                            && !item.isReceive
                holder.binding.tvGet.setText(if (item.isReceive) R.string.have_received else R.string.free_comic_more_get)
                return
            }
        }
        super.onBindViewHolder(holder, position, payloads)
    }

    fun clear() {
        // gotMap, isReceiveLimit and nextTime are left as they are until the next setData.
        banner = ""
        content = ""
        gotList.clear()
        data.clear()
        notifyDataSetChanged()
    }

    fun setData(
        banner: String,
        gotList: List<ComicInfo>,
        content: String,
        data: List<FreeComicItem>,
        isReceiveLimit: Boolean,
        nextTime: String
    ) {
        this.isReceiveLimit = isReceiveLimit
        this.nextTime = nextTime
        // Claims recorded by receive are dropped, so from here on only each item's own isReceive
        // decides its button.
        gotMap.clear()
        this.banner = banner
        this.content = content
        this.gotList.clear()
        this.gotList.addAll(gotList)
        this.data.clear()
        this.data.addAll(data)
        notifyDataSetChanged()
    }

    fun receive(item: ReceiveResult) {
        gotMap.add(item.id)
        // The newest claim goes first in the header's received list, and rebinding position 0
        // pushes that list into the nested adapter.
        gotList.add(0, ComicInfo(item.id, item.cover, item.name, item.expireTime))
        notifyItemChanged(0)
        // A count of 0 or less switches the limit on. Both branches refresh positions 1 to
        // data.size, which is every card, with the "receive" payload.
        if (item.count <= 0) {
            receiveLimit()
        } else {
            notifyItemRangeChanged(1, data.size, "receive")
        }
    }

    fun receiveLimit() {
        isReceiveLimit = true
        notifyItemRangeChanged(1, data.size, "receive")
    }

    fun setOnItemClickListener(listener: Listener) {
        this.listener = listener
    }

    interface Listener {
        fun onItemClick(item: FreeComicItem)
        fun onReceiveClick(item: FreeComicItem)
    }

    class HeaderHolder(val binding: ItemPremiumFreeComicsMoreHeaderBinding) :
        RecyclerView.ViewHolder(binding.root) {
        init {
            binding.rvContainer.layoutManager = LinearLayoutManager(binding.root.context, LinearLayoutManager.HORIZONTAL, false)
        }
    }

    class ItemHolder(val binding: ItemPremiumFreeComicsMoreBinding) :
        RecyclerView.ViewHolder(binding.root)
}
