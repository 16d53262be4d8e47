/*
 * Shows a two-row invite page: row 0 holds a zooming banner image and a flipper of texts, and row
 * 1 holds the invite count, round text, a grid of reward slots with a progress marker, and the
 * invited-friends list. Callers set pageName, pageSource, bigImageUrl and flipperTexts directly,
 * then call setData, which fills inviteCount, pageSize and friendRecords and rebinds both rows.
 * loggedEvents persists across binds and holds the ids recorded by the eventLoged callbacks; each
 * tracked view gets an EventLog only while its id is absent. Clicks go out through Listener,
 * except the friends-list title, which opens the records screen itself.
 */
package com.elnonix.manga.increase.invite_premium

import android.annotation.SuppressLint
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils

import androidx.appcompat.content.res.AppCompatResources
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.beldelio.eventlog.EventLog
import com.jalralin.libstyle.CustomTextView
import com.elnonix.manga.R
import com.elnonix.manga.libbase.ViewClickHelper
import com.elnonix.manga.libbase.util.ImageLoader
import com.elnonix.manga.libbase.util.DensityUtil

import databinding.PremiumBigBinding
import databinding.PremiumMainBinding

import kotlin.math.floor
import unnamed.ActivityNavigator

class InviteFriend2GetPremiumAdapter :
    RecyclerView.Adapter<RecyclerView.ViewHolder>(){

    /**
     * Completed invites; drives the plural count text, the round arithmetic and the above-7 tip
     * threshold.
     */
    var inviteCount = 0
    var pageName = ""
    var pageSource = ""
    var bigImageUrl = ""

    val flipperTexts = ArrayList<String>()
    val friendRecords = ArrayList<InviteFriend2GetPremiumViewModel.ModelInviteUser>()
    /**
     * Invites per reward round; must be above zero because the rewards bind uses it with % and /.
     */
    var pageSize = 5
    /**
     * Event ids already reported; rebinding checks it so an id that was recorded gets no new
     * EventLog.
     */
    val loggedEvents = ArrayList<String>()

    var listener: Listener? = null

    /** Shows the server's invite page: the count so far, the round size and the invited friends. */
    @SuppressLint("NotifyDataSetChanged")
    fun setData(data: InviteFriend2GetPremiumViewModel.ModelInviteFriend) {
        inviteCount = data.count
        pageSize = data.doubleTarget
        friendRecords.clear()
        // A null list leaves friendRecords empty.
        data.list?.let { friendRecords.addAll(it) }
        // Both rows read these fields, so everything is rebound.
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // getItemViewType returns the position, so position 0 is the banner and position 1 is the
        // rewards row.
        return if (viewType == 0) {
            PremiumBannerHolder(PremiumBigBinding.inflate(LayoutInflater.from(parent.context), parent, false))
        } else {
            RewardsHolder(PremiumMainBinding.inflate(LayoutInflater.from(parent.context), parent, false))
        }
    }

    override fun getItemCount(): Int {
        // Always exactly two rows, whatever the data.
        return 2
    }

    override fun getItemViewType(position: Int): Int {
        return position
    }

    override fun onViewAttachedToWindow(holder: RecyclerView.ViewHolder) {
        super.onViewAttachedToWindow(holder)
        if (holder is PremiumBannerHolder) {
            // Started on attach and cleared on detach, so the zoom runs only while the banner is
            // attached.
            val animation = AnimationUtils.loadAnimation(holder.itemView.context,R.anim.anim_zoom_in_out)
            holder.binding.ivPremiumZoom.startAnimation(animation)
        }
    }

    override fun onViewDetachedFromWindow(holder: RecyclerView.ViewHolder) {
        if (holder is PremiumBannerHolder){
            holder.binding.ivPremiumZoom.clearAnimation()
        }
        super.onViewDetachedFromWindow(holder)
    }

    @SuppressLint("SetTextI18n")
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Same list object as loggedEvents, so it sees ids added later by the callbacks.
        val logged = loggedEvents
        if (holder is PremiumBannerHolder) {
            val binding = holder.binding
            ImageLoader.loadImage(binding.ivPremiumBig, bigImageUrl)
            for (i in flipperTexts) {
                val custom = LayoutInflater.from(binding.root.context)
                    .inflate(R.layout.item_view_flipper, binding.vf, false) as CustomTextView
                custom.text = i
                binding.vf.addView(custom)
            }
            // Flips every 2500 ms.
            binding.vf.flipInterval = 2500
            binding.vf.startFlipping()

            binding.ivPremiumZoom.eventLoged = {
                loggedEvents.add("2.105.1")
            }
            // EventLog is attached only while 2.105.1 is missing; the callback above adds it.
            binding.ivPremiumZoom.log =
                if (logged.contains("2.105.1")) null else EventLog(
                    3,
                    "2.105.1",
                    pageName,
                    pageSource
            )
            ViewClickHelper.click(binding.ivPremiumZoom) {
                listener?.onImageClick()
            }
        }

        if (holder is RewardsHolder) {
            val binding = holder.binding

            binding.tvCountStatus.text = binding.tvCountStatus.context.resources.getQuantityString(
                R.plurals.invite_self_get_premium_times,
                inviteCount,
                inviteCount
            )

            // around is the number of invites into the current round and floor is the number of
            // completed rounds; e.g. 12 invites with pageSize 5 gives around 2 and floor 2.
            val around = inviteCount % pageSize
            val floor = floor(inviteCount / pageSize.toDouble()).toInt()
            // Tested first, so the around == 0 branch only covers exact positive multiples such as
            // 5 or 10.
            if (inviteCount <= 0) {
                binding.tvRewardsDesc.setText(R.string.rewards_invite_zero)
                binding.tvRewardsDesc.textSize = 18f
                binding.tvRewardsHint.visibility = View.GONE
            } else if (around == 0) {
                binding.tvRewardsDesc.setText(R.string.rewards_invite_one_round)
                binding.tvRewardsDesc.textSize = 16f
                binding.tvRewardsHint.visibility = View.VISIBLE
                binding.tvRewardsHint.setText(R.string.rewards_invite_one_round_hint)
            } else {
                // Argument is inviteCount + floor; for 12 and 5 that is 14, and the hint below
                // shows 5 - 2 = 3.
                binding.tvRewardsDesc.text =
                    holder.itemView.context.getString(
                        R.string.rewards_invite_gt_one_round,
                        inviteCount + floor
                    )
                binding.tvRewardsDesc.textSize = 16f
                binding.tvRewardsHint.visibility = View.VISIBLE
                binding.tvRewardsHint.text =
                    holder.itemView.context.getString(
                        R.string.rewards_invite_gt_one_round_hint,
                        pageSize - around
                    )
            }

            val rewardsAdapter =
                InviteRewardGridAdapter(
                    inviteCount,
                    pageSize
                )
            // Span count equals the slot count, so every reward slot sits in one row of equal
            // columns.
            val manager = GridLayoutManager(
                holder.itemView.context,
                rewardsAdapter.itemCount
            )
            binding.rvRewards.layoutManager = manager
            binding.rvRewards.adapter = rewardsAdapter

            // Place the progress marker under the reward slot of the current round
            val lp = binding.viewBar.layoutParams as ConstraintLayout.LayoutParams
            // Intrinsic width of the marker drawable, or 0 if it can't be loaded; half of it is
            // subtracted to centre the marker.
            val dWidth =
                AppCompatResources.getDrawable(holder.itemView.context, R.drawable.vector_sp_invite_self_get_premium_rewards_progress)?.intrinsicWidth
                    ?: 0
            // Usable width is the screen minus 34dp and 30dp on each side, 128dp in total.
            val screenW = DensityUtil.getScreenWidth(holder.itemView.context) -
                    DensityUtil.dp2px(holder.itemView.context, 34f * 2 + 30f * 2)
            // A finished round puts the marker under the centre of the first slot; otherwise it
            // goes under slot around - 1.
            if (around == 0) {
                val w = screenW / (rewardsAdapter.itemCount * 2)
                lp.setMarginStart(w + DensityUtil.dp2px(holder.itemView.context, 17f) - dWidth / 2)
            } else {
                // E.g. 5 slots, screenW 1000, around 2: 1 * 1000 / 5 + 1000 / 10 = 300, then 17dp
                // is added and half the marker width is removed.
                val w =
                    (around - 1) * screenW / rewardsAdapter.itemCount + screenW / (rewardsAdapter.itemCount * 2)
                lp.setMarginStart(w + DensityUtil.dp2px(holder.itemView.context, 17f) - dWidth / 2)
            }
            // Reassigning the params applies the new margin on the next layout.
            binding.viewBar.layoutParams = lp


            // The inner adapter is reused across rebinds; it gets the listener that was set at the
            // time of its first creation.
            var adapter = binding.rvFriendsList.adapter
            if (adapter !is InviteFriendCenterRecordAdapter) {
                adapter = InviteFriendCenterRecordAdapter(
                    listener
                )
                binding.rvFriendsList.adapter = adapter
            }
            if (adapter is InviteFriendCenterRecordAdapter) {
                // The inner adapter gets the current count and a fresh copy of friendRecords on
                // every bind.
                adapter.completedCount = inviteCount
                adapter.records.clear()
                adapter.records.addAll(friendRecords)
                adapter.notifyDataSetChanged()
            }

            // The title is only tracked when there are friends to list.
            if (friendRecords.isNotEmpty()) {
                binding.tlFriendsListName.eventLoged = {
                    loggedEvents.add("2.105.4")
                }
                binding.tlFriendsListName.log =
                    if (logged.contains("2.105.4")) null else EventLog(
                        3,
                        "2.105.4",
                        pageName,
                        pageSource
                )
            }

            // The tip is shown and tracked only for more than 7 invites.
            binding.tvInviteFriendsTip.visibility = if (inviteCount > 7) View.VISIBLE else View.GONE
            if (inviteCount > 7) {
                binding.tvInviteFriendsTip.eventLoged = {
                    loggedEvents.add("2.105.3")
                }
                binding.tvInviteFriendsTip.log =
                    if (logged.contains("2.105.3")) null else EventLog(
                        3,
                        "2.105.3",
                        pageName,
                        pageSource
                )
            }

            // The click is set up whether or not the tip is visible.
            ViewClickHelper.click(binding.tvInviteFriendsTip) {
                listener?.onGetPremiumClick()
            }
            // The friends-list title opens the full invite records.
            ViewClickHelper.click(binding.tlFriendsListName) {
                // pageName and pageSource are passed on with the navigation.
                ActivityNavigator.startActivity(it.context, Intent(it.context, InviteFriendRecordAct::class.java), pageName, pageSource)
            }
        }
    }

    class PremiumBannerHolder(val binding: PremiumBigBinding) : RecyclerView.ViewHolder(binding.root)

    class RewardsHolder(val binding: PremiumMainBinding) : RecyclerView.ViewHolder(binding.root) {

        /**
         * Runs once per holder: the inner lists can't take focus or nested-scroll, so the outer
         * list handles scrolling. The friends list gets its vertical manager here, while the
         * grid's manager is set on each bind.
         */
        init {
            binding.rvRewards.apply {
                isFocusable = false
                isFocusableInTouchMode = false
                isNestedScrollingEnabled = false
            }
            binding.rvFriendsList.layoutManager =
                LinearLayoutManager(itemView.context)
            binding.rvFriendsList.apply {
                isFocusable = false
                isFocusableInTouchMode = false
                isNestedScrollingEnabled = false
            }
        }
    }

    /**
     * Click callbacks for the page; the same instance is passed on to
     * InviteFriendCenterRecordAdapter.
     */
    interface Listener {
        fun onImageClick()
        fun onBannerClick()
        fun onGetPremiumClick()
    }
}
