/*
 * Shows a screen for inviting friends to earn premium. It requests the invite data at start and
 * again after the network returns, then shows it in a list adapter or in an empty view that is
 * inflated only when first needed. The share button and all three adapter prompts open one share
 * dialog, which appears only after data has loaded. A scroll listener reveals an animated event
 * banner once the list moves past its first item.
 */
package com.elnonix.manga.increase.invite_premium

import android.content.Context
import android.content.Intent
import android.view.View
import android.view.animation.AnimationUtils
import androidx.activity.viewModels
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.beldelio.eventlog.EventLog
import com.beldelio.eventlog.SideWalkLog
import com.elnonix.manga.R
import com.elnonix.manga.libbase.BaseActivity
import com.elnonix.manga.libbase.DialogUtils
import com.elnonix.manga.libbase.click
import com.elnonix.manga.libbase.util.ScreenUtil
import databinding.ActInviteFriendToGetPremiumBinding
import com.elnonix.manga.libbase.databinding.LayoutDataEmptyBinding as ErrorLayoutBinding
import unnamed.ActivityNavigator

class InviteFriend2GetPremiumAct :
    BaseActivity<ActInviteFriendToGetPremiumBinding>(ActInviteFriendToGetPremiumBinding::inflate) {
    companion object {
        /**
         * A null context makes this return without navigating; mdl and mdlID go to the navigator
         * along with the intent.
         */
        fun launch(context: Context?, mdl: String, mdlID: String) {
            ActivityNavigator.startActivity(context ?: return, Intent(context, InviteFriend2GetPremiumAct::class.java), mdl, mdlID)
        }
    }

    private val adapter by lazy {
        InviteFriend2GetPremiumAdapter()
    }

    /**
     * Stays null until the first load without data, then keeps the inflated empty layout so it is
     * inflated once and afterwards only shown or hidden.
     */
    private var emptyBinding: ErrorLayoutBinding? = null

    private val viewModel by viewModels<InviteFriend2GetPremiumViewModel>()

    override fun supportToolBar(): Boolean {
        return false
    }

    override fun back() {
        finish()
    }

    /**
     * Removes the scroll listener added in setListener, which holds references to this activity
     * and its binding.
     */
    override fun destroy() {
        binding.recyclerView.clearOnScrollListeners()
    }

    override fun initCustom() {
        ScreenUtil.setStatusBarTransparent(this)
        (binding.closeButton.layoutParams as ConstraintLayout.LayoutParams).apply {
            // Pushes the close button below the transparent status bar, e.g. a 72 px status bar
            // plus 12 dp (36 px at density 3) gives a 108 px top margin.
            topMargin = ScreenUtil.getStatusBarHeight(this@InviteFriend2GetPremiumAct)+ScreenUtil.dp2px(this@InviteFriend2GetPremiumAct, 12f)
            binding.closeButton.layoutParams = this
        }
        binding.recyclerView.apply {
            // Top padding equal to the status bar height keeps the first list item from drawing
            // under it.
            setPaddingRelative(0, ScreenUtil.getStatusBarHeight(this@InviteFriend2GetPremiumAct), 0, 0)
            layoutManager = LinearLayoutManager(this@InviteFriend2GetPremiumAct)
            adapter = this@InviteFriend2GetPremiumAct.adapter
        }
    }

    override fun initData() {
        // A result with data hides the empty view and shows the share button; null data, from a
        // failure or an empty parse, does the reverse.
        viewModel.data.observe(this) { result ->
            val inviteData = result.data
            if (inviteData != null) {
                emptyBinding?.root?.visibility = View.GONE
                adapter.setData(inviteData)
                binding.shareButton.visibility = View.VISIBLE
            } else {
                binding.shareButton.visibility = View.GONE
                if (emptyBinding == null) {
                    emptyBinding = ErrorLayoutBinding.bind(binding.emptyLayout.inflate())
                }
                emptyBinding?.root?.visibility = View.VISIBLE
            }
        }

        viewModel.loadData()
    }

    override fun refreshAfterNetworkRestore() {
        // Hidden before reloading; the observer shows it again if this load also returns no data.
        emptyBinding?.root?.visibility = View.GONE
        viewModel.loadData()
    }

    override fun setListener() {
        click(binding.closeButton) {
            back()
        }
        binding.recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                val firstPos = (recyclerView.layoutManager as LinearLayoutManager).findFirstVisibleItemPosition()
                // Position 0 means the first item is still at least partly on screen; any later
                // position shows the banner, and scrolling back to the top hides it.
                if (firstPos > 0) {
                    binding.eventLayout.apply {
                        // Once the banner reports the event as logged, its id goes into the
                        // adapter's set, and later scrolls pass a null log so the event is not
                        // offered again.
                        eventLoged = { adapter.loggedEvents.add("2.105.2") }
                        log =
                            if (adapter.loggedEvents.contains("2.105.2"))
                                null else
                                EventLog(3, "2.105.2", preMdl, preMdlID)
                        // onScrolled fires on every scroll step, so the fade-in runs only on the
                        // change from hidden to visible.
                        val wasVisible = visibility == View.VISIBLE
                        visibility = View.VISIBLE
                        if (!wasVisible) startAnimation(
                            AnimationUtils.loadAnimation(
                                this@InviteFriend2GetPremiumAct,
                                R.anim.load_more_anim_in
                            )
                        )
                    }
                } else {
                    binding.eventLayout.visibility = View.GONE
                    binding.eventLayout.clearAnimation()
                }
            }
        })
        // Every invite prompt of the page (banner, footer, tip) opens the share dialog.
        adapter.listener = object : InviteFriend2GetPremiumAdapter.Listener {
            override fun onImageClick() = showShareDialog()
            override fun onBannerClick() = showShareDialog()
            override fun onGetPremiumClick() = showShareDialog()
        }
        click(binding.shareButton) {
            showShareDialog()
        }
    }

    fun showShareDialog() {
        // Does nothing until a result with data has arrived, so the click is logged only when a
        // dialog actually opens; a null shareContent becomes an empty string.
        viewModel.data.value?.data?.let { modelData ->
            SideWalkLog.logEvent(EventLog(4, "2.105.5", preMdl, preMdlID))
            DialogUtils.showDialog(InviteTrialShareDialog(this,
                modelData.shareContent ?: "",
                preMdl,
                preMdlID))
        }
    }
}
