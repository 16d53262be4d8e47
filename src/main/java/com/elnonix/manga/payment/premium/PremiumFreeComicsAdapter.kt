/*
 * Lists free comics, each with a cover and a get button, and tracks which comics have been
 * received and whether the receive limit is reached. setData replaces the list and resets all
 * per-list state. receive, receiveLimit and updateItemState then redraw rows with the "receive"
 * payload, which refreshes only the button. A full bind also loads the cover and logs one exposure
 * per position. Tapping the button either shows the limit dialog or calls onReceive, and tapping
 * the cover calls onClick with a position-based mdl.
 */
package com.elnonix.manga.payment.premium

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import com.beldelio.eventlog.EventLog
import com.elnonix.manga.R
import com.elnonix.manga.databinding.ItemPremiumFreeComicsBinding
import com.elnonix.manga.libbase.BaseApp
import com.elnonix.manga.libbase.view.CustomDialog
import com.elnonix.manga.libbase.viewmodel.UserViewModel
import comics.FreeComicItem
import comics.ReceiveResult
import unnamed.AppContext
import ja.ClickListenerWrapper
import common.ItemClickListener
import com.elnonix.manga.libbase.util.ImageLoader

class PremiumFreeComicsAdapter(context: Context) :
    RecyclerView.Adapter<PremiumFreeComicsAdapter.Holder>() {
    private val layoutInflater = LayoutInflater.from(context)
    private val data = arrayListOf<FreeComicItem>()
    private var listener: FreeComicClickListener? = null
    /**
     * The width is 76dp converted to pixels and rounded by adding 0.5 before truncating: at
     * density 3 this gives 228.5, which becomes 228.
     */
    private val width = (BaseApp.getInstance().resources.displayMetrics.density * 76f + 0.5f).toInt()
    /**
     * gotMap holds the ids of comics received since the last setData. Binding copies membership
     * into item.isReceived, so that flag stays set on the item even after this list is cleared.
     */
    private val gotMap = arrayListOf<String>()
    private var isReceiveLimit = false
    private var nextTime = ""
    /**
     * logedList holds the mdl values whose exposure has already been reported, so a rebind of the
     * same position does not log again until setData clears the list.
     */
    private val logedList = arrayListOf<String>()
    private var preMdl = ""
    private var preMdlID = ""

    interface FreeComicClickListener : ItemClickListener<FreeComicItem> {
        fun onReceive(item: FreeComicItem, mdl: String)
    }

    fun receive(item: ReceiveResult) {
        gotMap.add(item.mangaId)
        // Whether the remaining count is used up or not, every row is redrawn, because the limit
        // state changes what every button shows.
        if (item.remainCount <= 0) {
            receiveLimit()
        } else {
            notifyItemRangeChanged(0, itemCount, "receive")
        }
    }

    fun receiveLimit() {
        isReceiveLimit = true
        notifyItemRangeChanged(0, itemCount, "receive")
    }

    fun setData(
        data: List<FreeComicItem>,
        isReceiveLimit: Boolean,
        nextTime: String,
        preMdl: String,
        preMdlID: String
    ) {
        this.isReceiveLimit = isReceiveLimit
        this.nextTime = nextTime
        gotMap.clear()
        this.data.clear()
        this.data.addAll(data)
        this.preMdl = preMdl
        this.preMdlID = preMdlID
        logedList.clear()
        notifyDataSetChanged()
    }

    fun updateItemState(item: FreeComicItem, isReceiveLimit: Boolean) {
        this.isReceiveLimit = isReceiveLimit
        val index = data.indexOf(item)
        // indexOf relies on the item's equality. An item that is not found, or a reached limit,
        // redraws every row, and otherwise only that item's row is redrawn.
        if (index < 0 || this.isReceiveLimit) {
            notifyItemRangeChanged(0, itemCount, "receive")
        } else {
            notifyItemChanged(index, "receive")
        }
    }

    class Holder(val binding: ItemPremiumFreeComicsBinding) :
        RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
        return Holder(
            ItemPremiumFreeComicsBinding.bind(
                layoutInflater.inflate(
                    R.layout.item_premium_free_comics,
                    parent,
                    false
                )
            )
        )
    }

    override fun onBindViewHolder(holder: Holder, position: Int, payloads: MutableList<Any>) {
        // Only the first payload is checked. Any other payload, or an empty payload list, falls
        // through to super, which does a full bind through the two-argument overload.
        if (payloads.isNotEmpty() && payloads[0].toString() == "receive") {
            val item = data[position]
            if (!item.isReceived && gotMap.contains(item.mangaId)) {
                item.isReceived = true
            }
            holder.binding.tvGet.isEnabled = !item.isReceived
            // the user's subscription info is only read once the receive limit is reached
            holder.binding.tvGet.isSelected = isReceiveLimit &&
                ViewModelProvider(
                    AppContext.viewModelStore,
                    ViewModelProvider.AndroidViewModelFactory.getInstance(BaseApp.getInstance())
                ).get(UserViewModel::class.java).userSubInfo.value?.isSubscribed != false &&
                !item.isReceived
            holder.binding.tvGet.setText(if (item.isReceived) R.string.premium_got else R.string.premium_get)
        } else {
            super.onBindViewHolder(holder, position, payloads)
        }
    }

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val item = data[position]
        ImageLoader.setUrl(
            holder.binding.ivCover,
            item.cover,
            width,
            0.75f,
            true
        )

        if (!item.isReceived && gotMap.contains(item.mangaId)) {
            item.isReceived = true
        }
        holder.binding.tvGet.isEnabled = !item.isReceived
        // The button is shown selected when the limit is reached, the subscription flag is not
        // false (a null flag counts), and the item is not yet received.
        holder.binding.tvGet.isSelected = isReceiveLimit &&
            ViewModelProvider(
                AppContext.viewModelStore,
                ViewModelProvider.AndroidViewModelFactory.getInstance(BaseApp.getInstance())
            ).get(UserViewModel::class.java).userSubInfo.value?.isSubscribed != false &&
            !item.isReceived
        holder.binding.tvGet.setText(if (item.isReceived) R.string.premium_got else R.string.premium_get)

        val mdl = "2.10.7.${position + 1}"
        holder.binding.ivCover.setEventLoged {
            logedList.add(mdl)
        }
        holder.binding.ivCover.setLog(
            if (logedList.contains(mdl) || mdl.isBlank()) {
                null
            } else {
                EventLog(
                    eventType = 2,
                    mdl = mdl,
                    preMdl = preMdl,
                    preMdlID = preMdlID,
                    params = "p14=${item.mangaId}|||p16=${item.name}|||p18=comics|||p20=0|||p22=0|||p56=0|||p58=0|||p100=0|||p108=0"
                )
            }
        )
        holder.binding.tvGet.setOnClickListener(ClickListenerWrapper({
            // The limit dialog needs isSubscribed to be exactly true. A null or false flag, or a
            // limit that is not reached, sends the tap to onReceive with this row's mdl instead.
            if (isReceiveLimit &&
                ViewModelProvider(
                    AppContext.viewModelStore,
                    ViewModelProvider.AndroidViewModelFactory.getInstance(BaseApp.getInstance())
                ).get(UserViewModel::class.java).userSubInfo.value?.isSubscribed == true
            ) {
                CustomDialog.show(
                    it.context,
                    it.context.getString(R.string.premium_limit_free_comics_title),
                    it.context.getString(R.string.premium_limit_free_comics_message, nextTime),
                    it.context.getString(R.string.ok),
                    "",
                    null,
                    true
                ).run {
                    try {
                        // The dialog is shown only if it is not already showing.
                        if (!isShowing) {
                            show()
                        }
                    } catch (e: Exception) {
                    }
                }
            } else {
                listener?.onReceive(item, mdl)
            }
        }, holder.binding.tvGet))
        holder.binding.ivCover.setOnClickListener(
            ClickListenerWrapper(
                {
                    // Cover taps report a separate "2.10.3." mdl built from the same one-based
                    // position as the exposure log.
                    listener?.onClick(
                        item,
                        "2.10.3.${position + 1}"
                    )
                }, holder.binding.ivCover
            )
        )
    }

    override fun getItemCount(): Int {
        return data.size
    }

    fun setOnItemClickListener(listener: FreeComicClickListener) {
        this.listener = listener
    }
}
