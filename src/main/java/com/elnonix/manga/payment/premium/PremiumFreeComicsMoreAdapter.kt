/*
 * Shows free premium comics in a RecyclerView: position 0 is a header with an optional banner
 * image, a horizontal recommendation strip and a title, and each later position maps to
 * comicsList[position - 1] as a comic card. Callers fill the public lists and strings, then notify
 * the adapter. Claim state lives on each item and in selectedIds: binding marks an item received
 * once its id appears in selectedIds, and a "receive" payload rebinds only the claim button. Taps
 * go to listener, except that with requireLogin set a restricted user gets a limit dialog instead.
 */
package com.elnonix.manga.payment.premium

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.elnonix.manga.R
import com.elnonix.manga.libbase.AppScope
import com.elnonix.manga.libbase.BaseApp
import com.elnonix.manga.libbase.BaseMoreAdapter
import com.elnonix.manga.libbase.ViewClickHelper
import com.elnonix.manga.libbase.ViewClickHelper.click
import com.elnonix.manga.libbase.util.DensityUtil
import com.elnonix.manga.libbase.util.ImageLoader
import com.elnonix.manga.libbase.view.CustomDialog
import com.elnonix.manga.libbase.viewmodel.UserViewModel
import com.elnonix.manga.model.pay.ModelPremiumFreeComics

import databinding.ItemPremiumComicBinding
import databinding.PremiumBannerBinding

@SuppressLint("NotifyDataSetChanged")
class PremiumFreeComicsMoreAdapter : BaseMoreAdapter() {


    /**
     * When true, the claim button's highlight and its click depend on whether the current user is
     * restricted.
     */
    var requireLogin = false
    var listener: OnComicClickListener? = null
    /**
     * Converted to pixels once per adapter from the app context; edgeSpacing and gapSpacing
     * alternate as the start and end padding of comic cards.
     */
    private val screenWidth = DensityUtil.getScreenWidth(BaseApp.inst())
    private val edgeSpacing = DensityUtil.dp2px(BaseApp.inst(), 16f)
    private val gapSpacing = DensityUtil.dp2px(BaseApp.inst(), 6f)

    var bannerUrl = ""
    var title = ""
    val recommendList = arrayListOf<ModelPremiumFreeComics>()
    val comicsList = arrayListOf<ModelPremiumFreeComics>()
    /**
     * Ids the caller has claimed; binding reads this to flip matching items to received, so adding
     * an id and then notifying with the "receive" payload updates the button.
     */
    val selectedIds = arrayListOf<Long>()

    /**
     * Inserted into the ad_claim_limit message of the limit dialog.
     */
    var limitText = ""

    override fun createBottomHolder(parent: ViewGroup) =
        FooterViewHolder(
            LayoutInflater.from(parent.context)
                .inflate(R.layout.layout_load_more_common, parent, false)
        )

    /**
     * The header counts as one item whenever any header or list content exists, so 3 comics and no
     * banner give 4, while all three sources being empty gives 0 and no header is shown.
     */
    override fun getDataCount(): Int {
        return if (comicsList.isNotEmpty() || bannerUrl.isNotBlank() || recommendList.isNotEmpty()) {
            comicsList.size + 1
        } else {
            0
        }
    }

    /**
     * Type 0 is the header and type 1 a comic card; createContentViewHolder switches on the same
     * values.
     */
    override fun getContentItemViewType(position: Int): Int =
        if (position == 0) 0 else 1

    override fun createContentViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return if (viewType == 1) {
            ComicViewHolder(
                ItemPremiumComicBinding.bind(
                    LayoutInflater.from(parent.context).inflate(
                        R.layout.item_premium_comic,
                        parent,
                        false
                    )
                )
            )
        } else {
            BannerViewHolder(
                PremiumBannerBinding.bind(
                    LayoutInflater.from(parent.context).inflate(
                        R.layout.premium_banner,
                        parent,
                        false
                    )
                )
            )
        }
    }

    override fun bindContentViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is BannerViewHolder -> {
                val binding = holder.binding
                if (bannerUrl.isNotBlank()) {
                    binding.ivBanner.visibility = View.VISIBLE
                    ImageLoader.loadImage(binding.ivBanner, bannerUrl, false)
                } else {
                    binding.ivBanner.visibility = View.GONE
                }

                if (recommendList.isNotEmpty()) {
                    binding.tvRecommendTitle.visibility = View.VISIBLE
                    binding.rvRecommend.visibility = View.VISIBLE
                    binding.vLine.visibility = View.VISIBLE
                    // Reuses the strip's existing adapter when the header is rebound and copies
                    // recommendList into its dataList, so the two lists are not shared.
                    if (binding.rvRecommend.adapter is HorizontalComicsAdapter) {
                        (binding.rvRecommend.adapter as? HorizontalComicsAdapter)?.run {
                            dataList.clear()
                            dataList.addAll(recommendList)
                            notifyDataSetChanged()
                        }
                    } else {
                        binding.rvRecommend.adapter =
                            HorizontalComicsAdapter(holder.itemView.context).apply {
                                dataList.clear()
                                dataList.addAll(recommendList)
                                notifyDataSetChanged()
                            }
                    }
                } else {
                    binding.tvRecommendTitle.visibility = View.GONE
                    binding.rvRecommend.visibility = View.GONE
                    binding.vLine.visibility = View.GONE
                }

                if (title.isNotBlank()) {
                    binding.tvTitle.visibility = View.VISIBLE
                    binding.tvTitle.text = title
                } else {
                    binding.tvTitle.visibility = View.GONE
                }
            }
            is ComicViewHolder -> {
                // Offset by one because position 0 is the header.
                val item = comicsList[position - 1]
                val binding = holder.binding
                ImageLoader.loadImage(binding.ivCover, item.cover, false)
                // Position 1 (first comic) gets 16dp start and 6dp end padding, and position 2
                // gets 6dp start and 16dp end.
                if (position % 2 == 0) {
                    holder.itemView.setPaddingRelative(gapSpacing, 0, edgeSpacing, 0)
                } else {
                    holder.itemView.setPaddingRelative(edgeSpacing, 0, gapSpacing, 0)
                }
                binding.tvName.text = item.name

                // Received is one-way here: removing an id from selectedIds never unmarks an item.
                if (!item.isReceived() && selectedIds.contains(item.getId())) {
                    item.markReceived()
                }
                binding.tvReceive.isEnabled = !item.isReceived()
                // The != false check is true both for a restricted user and for a null user value,
                // so with requireLogin set an unclaimed item is shown selected in either case;
                // otherwise it is false.
                binding.tvReceive.isSelected =
                    if (requireLogin && (ViewModelProvider(
                            AppScope.viewModelStore,
                            ViewModelProvider.AndroidViewModelFactory.getInstance(BaseApp.inst())
                        )[UserViewModel::class.java].user.value?.isRestricted() != false)
                    ) {
                        !item.isReceived()
                    } else {
                        false
                    }
                binding.tvReceive.setText(
                    if (item.isReceived()) {
                        R.string.claimed
                    } else {
                        R.string.claim
                    }
                )
                // The listener is set again on each bind, so it captures the item at this bind's
                // position.
                binding.tvReceive.click {
                    // Here == true is used, so a null user still reaches onActionClick and only an
                    // explicitly restricted user sees the dialog.
                    if (requireLogin && (ViewModelProvider(
                            AppScope.viewModelStore,
                            ViewModelProvider.AndroidViewModelFactory.getInstance(BaseApp.inst())
                        )[UserViewModel::class.java].user.value?.isRestricted() == true)
                    ) {
                        // show limit dialog
                        val dialog = CustomDialog.createAlertDialog(
                            it.context,
                            it.context.getString(R.string.sub_tips),
                            it.context.getString(R.string.ad_claim_limit, limitText),
                            it.context.getString(R.string.ok),
                            "",
                            null,
                            true
                        )
                        ViewClickHelper.showDialog(dialog)
                    } else {
                        listener?.onActionClick(item)
                    }
                }
                holder.itemView.click {
                    listener?.onItemClick(item)
                }
            }
        }
    }

    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int,
        payloads: MutableList<Any>
    ) {
        // Only the first payload is read; anything other than "receive", including no payload,
        // falls through to the base class's full bind.
        val content = if (payloads.isNotEmpty()) payloads[0].toString() else ""
        when (content) {
            "receive" -> {
                if (holder is ComicViewHolder) {
                    // Repeats the full bind's claim logic without reloading the cover or padding.
                    val item = comicsList[position - 1]
                    if (!item.isReceived() && selectedIds.contains(item.getId())) {
                        item.markReceived()
                    }
                    val binding = holder.binding
                    binding.tvReceive.isEnabled = !item.isReceived()
                    binding.tvReceive.isSelected =
                        if (requireLogin && (ViewModelProvider(
                                AppScope.viewModelStore,
                                ViewModelProvider.AndroidViewModelFactory.getInstance(BaseApp.inst())
                            )[UserViewModel::class.java].user.value?.isRestricted() != false)
                        ) {
                            !item.isReceived()
                        } else {
                            false
                        }
                    binding.tvReceive.setText(
                        if (item.isReceived()) {
                            R.string.claimed
                        } else {
                            R.string.claim
                        }
                    )
                } else {
                    super.onBindViewHolder(holder, position, payloads)
                }
            }
            else -> {
                super.onBindViewHolder(holder, position, payloads)
            }
        }
    }

    class FooterViewHolder(itemView: View) : BaseMoreAdapter.FooterHolder(itemView) {

        override fun bind() {

        }
    }

    class ComicViewHolder(val binding: ItemPremiumComicBinding) : RecyclerView.ViewHolder(binding.root)

    class BannerViewHolder(val binding: PremiumBannerBinding) : RecyclerView.ViewHolder(binding.root) {

        /**
         * Set once per holder because the strip's adapter is assigned later, in
         * bindContentViewHolder.
         */
        init {
            binding.rvRecommend.layoutManager =
                LinearLayoutManager(itemView.context, LinearLayoutManager.HORIZONTAL, false)
        }
    }

    /**
     * onItemClick fires for card taps and onActionClick for claim taps that are not blocked by the
     * limit dialog.
     */
    interface OnComicClickListener {
        fun onItemClick(comic: ModelPremiumFreeComics)
        fun onActionClick(comic: ModelPremiumFreeComics)
    }
}
