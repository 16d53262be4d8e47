/*
 * Shows free comics, each with a cover image and a get/got button. The button state depends on the
 * received ids, the receive limit and the user's premium status. setData replaces the list and
 * resets the session state. receive, receiveLimit and updateItemState then send the ACTION_RECEIVE
 * payload, so only the button state is rebound. A full bind also loads the cover at a fixed size
 * and attaches an exposure event once per position. It wires the button to either a limit dialog
 * or the listener.
 */
package com.elnonix.manga.activities.pay

import android.content.Context
import android.graphics.Bitmap
import android.net.Uri
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import ja.ClickListenerWrapper
import app.shared.core.base.OnItemClickListener
import com.elnonix.manga.libbase.appViewModelStore
import com.elnonix.manga.view.DialogHelper
import app.shared.core.premium.model.FreeComicItem
import app.shared.core.premium.model.ReceiveResult
import com.beldelio.eventlog.EventLog
import com.elnonix.manga.R
import com.elnonix.manga.databinding.ItemPremiumFreeComicsBinding
import com.elnonix.manga.libbase.BaseApp
import com.elnonix.manga.libbase.viewmodel.UserViewModel

class PremiumFreeComicsAdapter(context: Context) : RecyclerView.Adapter<PremiumFreeComicsAdapter.Holder>() {

    companion object {
        /**
         * Payload tag that the three-argument onBindViewHolder checks to do a button-only refresh.
         */
        private const val ACTION_RECEIVE = "receive"
        /**
         * Cover width in dp, converted to pixels when the adapter is built.
         */
        private const val WIDTH = 76.0f
    }

    private val layoutInflater = LayoutInflater.from(context)
    private val data = mutableListOf<FreeComicItem>()
    /**
     * Rounds the pixel width to the nearest integer: at density 2.0, 76 × 2 + 0.5 = 152.5, which
     * becomes 152.
     */
    private val width = (WIDTH * context.resources.displayMetrics.density + 0.5f).toInt()
    /**
     * Ids of comics received since the last setData. A bind copies them into item.isReceived.
     */
    private val gotMap = mutableListOf<String>()
    private var isReceiveLimit = false
    private var nextTime = ""
    /**
     * Log ids already reported. Each position's exposure event is attached only until its id lands
     * here, and setData clears the list.
     */
    private val logedList = mutableListOf<String>()
    private var preMdl = ""
    private var preMdlID = ""

    private var listener: ItemClickListener? = null
    override fun getItemCount() = data.size

    /**
     * When remaining reaches zero or below, receiveLimit does the refresh itself. Otherwise all
     * rows are refreshed so the received one shows got.
     */
    fun receive(item: ReceiveResult) {
        gotMap.add(item.comicId)
        if(item.remaining <= 0) {
            receiveLimit()
        } else {
            notifyItemRangeChanged(0, itemCount, ACTION_RECEIVE)
        }
    }

    fun receiveLimit() {
        isReceiveLimit = true
        notifyItemRangeChanged(0, itemCount, ACTION_RECEIVE)
    }

    /**
     * All state is stored before notifyDataSetChanged, so the rebind sees the new limit, the time
     * and the cleared received and logged ids.
     */
    fun setData(data: List<FreeComicItem>, isReceiveLimit: Boolean, nextTime: String, preMdl: String, preMdlID: String) {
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

    fun setOnItemClickListener(listener: ItemClickListener) {
        this.listener = listener
    }

    interface ItemClickListener : OnItemClickListener<FreeComicItem> {
        fun onItemAction(item: FreeComicItem, logId: String)
    }

    /**
     * A single row is refreshed only when the item is found (indexOf uses equals) and the limit is
     * not reached. If the item is missing or the limit is reached, every row refreshes, because
     * the limit changes every button's selected state.
     */
    fun updateItemState(item: FreeComicItem, isReceiveLimit: Boolean) {
        this.isReceiveLimit = isReceiveLimit
        val index = data.indexOf(item)
        if(index >= 0 && !this.isReceiveLimit) {
            notifyItemChanged(index, ACTION_RECEIVE)
        } else {
            notifyItemRangeChanged(0, itemCount, ACTION_RECEIVE)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
        val view = layoutInflater.inflate(R.layout.item_premium_free_comics, parent, false)
        return Holder(ItemPremiumFreeComicsBinding.bind(view))
    }

    override fun onBindViewHolder(holder: Holder, position: Int, payloads: MutableList<Any>) {
        // With no payload, or a different first payload, the base call falls through to the full
        // two-argument bind.
        if(payloads.isEmpty() || payloads[0].toString() != ACTION_RECEIVE) {
            super.onBindViewHolder(holder, position, payloads)
            return
        }
        val binding = holder.binding
        val item = data[position]
        if(!item.isReceived && gotMap.contains(item.comicId)) {
            item.isReceived = true
        }
        binding.tvGet.isEnabled = !item.isReceived
        // The button is selected only when the limit is reached, the user is not known to be
        // non-premium and the item is not received. A null userSubInfo counts as premium here,
        // because null != false.
        binding.tvGet.isSelected = isReceiveLimit && ViewModelProvider(appViewModelStore,
                ViewModelProvider.AndroidViewModelFactory.getInstance(BaseApp.instance))
                .get(UserViewModel::class.java).userSubInfo.value?.isPremium() != false
                && !item.isReceived
        binding.tvGet.setText(if(item.isReceived) R.string.got else R.string.get)
    }

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val binding = holder.binding
        val item = data[position]
        binding.ivCover.apply {
            val uri = Uri.parse(item.coverUrl ?: "")
            val requestBuilder = j.c.m0.r.c.b(uri)
            // The second size is three quarters of the cover width, rounded: 152 × 0.75 + 0.5 =
            // 114.5, which becomes 114.
            requestBuilder.c_3 = j.c.m0.e.e(this@PremiumFreeComicsAdapter.width,
                (this@PremiumFreeComicsAdapter.width * 0.75f + 0.5f).toInt())
            val decodeOptionsBuilder = j.c.m0.e.c<j.c.m0.e.c<*>>()
            decodeOptionsBuilder.a = true
            // Uses the standard RGB_565 bitmap config for the cover.
            decodeOptionsBuilder.e = Bitmap.Config.RGB_565
            requestBuilder.e = j.c.m0.e.b(decodeOptionsBuilder)
            requestBuilder.h = true
            val controllerBuilder = j.c.k0.a.a.b.e()
            controllerBuilder.j_3 = controller
            controllerBuilder.e = requestBuilder.a()
            this.controller = controllerBuilder.a()
        }
        if(!item.isReceived && gotMap.contains(item.comicId)) {
            item.isReceived = true
        }
        binding.tvGet.isEnabled = !item.isReceived
        binding.tvGet.isSelected = isReceiveLimit && ViewModelProvider(appViewModelStore,
                ViewModelProvider.AndroidViewModelFactory.getInstance(BaseApp.instance))
                .get(UserViewModel::class.java).userSubInfo.value?.isPremium() != false
                && !item.isReceived
        binding.tvGet.setText(if(item.isReceived) R.string.got else R.string.get)
        val logId = "2.10.7.${position+1}"
        binding.ivCover.apply {
            // Once the event fires, the id is recorded, so later binds of this position set log to
            // null and it is not sent again.
            eventLoged = { logedList.add(logId) }
            log = if(logId in logedList || logId.isBlank()) null
            else EventLog(2, logId,
                pageName = preMdl,
                mdlName = preMdlID,
                extParam = StringBuilder("p14=")
                    .append(item.comicId)
                    .append("|||p16=")
                    .append(item.comicTitle)
                    .append("|||p18=")
                    .append("comics")
                    .append("|||p20=0")
                    .append("|||p22=0")
                    .append("|||p56=0")
                    .append("|||p58=0")
                    .append("|||p100=0")
                    .append("|||p108=0")
                    .toString()
            )
        }
        // When the limit is reached and isPremium() is strictly true, a dialog shows nextTime and
        // the listener is skipped. A null userSubInfo does not count as premium here, unlike in
        // the selected-state check. In every other case the item and logId go to onItemAction.
        binding.tvGet.setOnClickListener(ClickListenerWrapper { view ->
            if(isReceiveLimit && ViewModelProvider(appViewModelStore,
                    ViewModelProvider.AndroidViewModelFactory.getInstance(BaseApp.instance))
                    .get(UserViewModel::class.java).userSubInfo.value?.isPremium() == true) {
                val dialog = DialogHelper.showDialog(view.context,
                    view.context.getString(R.string.title_free_coins_1),
                    view.context.getString(R.string.premium_get_limit, nextTime),
                    view.context.getString(R.string.ok), "", null, true)
                // Any exception from showing the dialog is swallowed, so such a click shows
                // nothing.
                try {
                    if(!dialog.isShowing) {
                        dialog.show()
                    }
                } catch (e: Exception) {
                }
                return@ClickListenerWrapper
            }
            listener?.onItemAction(item, logId)
        })
        binding.ivCover.setOnClickListener(ClickListenerWrapper {
            listener?.callItemClick(item, "2.10.3.${position+1}")
        })
    }

    /**
     * Holds the view binding, so the bind methods reach views through it without findViewById.
     */
    class Holder(val binding: ItemPremiumFreeComicsBinding) : RecyclerView.ViewHolder(binding.root)
}
