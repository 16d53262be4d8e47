/*
 * Runs a ticket gift screen: a toolbar, a ViewPager2 of TicketGiftFragment pages tied to a
 * TabLayout, and a shimmer state view that covers the screen until the view model first delivers
 * gift info. TicketGiftViewModel drives the rest through LiveData: refresh reloads data, toast
 * shows messages, and receiveResult opens a gift dialog or shows a toast chosen by result code.
 * initViews must create viewModel before observeViewModel runs; if it is still null, the safe
 * calls skip every observer and the first load. Tab exposure and selection events, the history
 * button and the dialog's buttons all send SideWalkLog events tagged with preMdl and preMdlID.
 */
package com.elnonix.manga.explore.channel

import android.app.Dialog
import android.net.Uri
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import androidx.viewbinding.ViewBindings
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.facebook.drawee.backends.pipeline.Fresco
import com.facebook.imagepipeline.common.ResizeOptions
import com.facebook.imagepipeline.request.ImageRequestBuilder
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.beldelio.eventlog.EventLog
import com.beldelio.eventlog.SideWalkLog
import com.elnonix.manga.R
import com.elnonix.manga.databinding.ActivityTicketGift2Binding
import com.elnonix.manga.detail.DetailActivity
import com.elnonix.manga.libbase.BaseActivity
import com.elnonix.manga.libbase.view.DrawableTextView
import com.elnonix.manga.libbase.view.event.EventSimpleDraweeView
import com.elnonix.manga.libbase.view.event.EventTabLayout
import com.elnonix.manga.wallet.ticket.TicketActivity
import com.jalralin.libstyle.CustomTextView
import com.elnonix.manga.libbase.getAppContext
import ext.singleClick
import unnamed.ActivityHelper
import me.FormatHelper
import stateview.TipPopupHelper
import com.elnonix.manga.libbase.view.ToastHelper
import databinding.EmptyStateBinding

class TicketGiftActivity2 : BaseActivity<ActivityTicketGift2Binding>(ActivityTicketGift2Binding::inflate) {

    private var pagerAdapter: TicketPagerAdapter? = null
    private var viewModel: TicketGiftViewModel? = null
    private var stateView: TipPopupHelper? = null
    private var tabMediator: TabLayoutMediator? = null
    /**
     * Model ids already logged as exposed, so each tab's exposure event goes out once per activity
     * instance; tab selection logging also waits until this list is non-empty.
     */
    private val exposedTabs = arrayListOf<String>()

    /**
     * One page per entry in titles, and each page gets its title and the two mdl values as
     * fragment arguments.
     */
    private class TicketPagerAdapter(
        manager: FragmentManager,
        lifecycle: Lifecycle,
        var mdl: String,
        var mdlId: String
    ) :
        FragmentStateAdapter(manager, lifecycle) {
        // List order sets page order, and each title's hash also serves as its page id.
        val titles = arrayListOf<String>()

        init {
            // Only one title is added, so itemCount is 1 unless more titles are added later.
            titles.add(getAppContext().getString(R.string.tickets_our))
        }

        override fun getItemCount(): Int {
            return titles.size
        }

        // The keys "title", "extras_mdl" and "extras_mdl_id" are what TicketGiftFragment receives
        // in its arguments.
        override fun createFragment(position: Int): Fragment {
            val fragment = TicketGiftFragment()
            val bundle = Bundle()
            bundle.putString("title", titles[position])
            bundle.putString("extras_mdl", mdl)
            bundle.putString("extras_mdl_id", mdlId)
            fragment.arguments = bundle
            return fragment
        }

        // Ids come from the title text, so two pages with equal titles would share an id.
        override fun getItemId(position: Int): Long {
            return titles[position].hashCode().toLong()
        }

        // Returns true for id 0 and for any id equal to a current title's hash, so
        // FragmentStateAdapter keeps those fragments and may drop the others.
        override fun containsItem(itemId: Long): Boolean {
            if (itemId == 0L) return true

            for (title in titles) {
                if (title.hashCode().toLong() == itemId) {
                    return true
                }
            }

            return false
        }
    }

    override fun initViews() {
        mBinding.run {
            // 状态栏高度
            ActivityHelper.initStatusBar(this@TicketGiftActivity2)
            toolbar.title = getString(R.string.ticket_gift)

            // The pager pages get preMdl and preMdlID, the same values sent with this screen's log
            // events.
            pagerAdapter = TicketPagerAdapter(supportFragmentManager, lifecycle, preMdl, preMdlID)

            // The shimmer layout stays over root until the giftInfo observer hides it.
            val stateViewProfile = TipPopupHelper.Builder(root)
            stateViewProfile.layoutResId = R.layout.pager_ticket_mine_shimmer
            stateView = TipPopupHelper(stateViewProfile)
            stateView?.show()

            viewPager.adapter = pagerAdapter
            // prevent destroy
            viewPager.offscreenPageLimit = 3

            // Any earlier mediator is detached first so it stops syncing tabs with the pager
            // before the new one attaches.
            tabMediator?.detach()
            // Tab text is looked up by position in titles, matching the adapter's page order.
            tabMediator = TabLayoutMediator(tab, viewPager) { tabItem, position ->
                tabItem.text = pagerAdapter?.titles?.get(position)
            }
            tabMediator?.attach()

            // NewInstanceFactory builds TicketGiftViewModel through a no-argument constructor.
            viewModel = ViewModelProvider(
                this@TicketGiftActivity2,
                ViewModelProvider.NewInstanceFactory()
            )[TicketGiftViewModel::class.java]

            // post defers setting the cover image until the view has been attached and laid out.
            mBinding.ivCover.post {
                mBinding.ivCover.setActualImageResource(R.drawable.bg_ticket_gift)
            }
        }
    }

    override fun observeViewModel() {
        // Any giftInfo emission hides the shimmer, whatever the data holds.
        viewModel?.giftInfo?.observe(this) { stateView?.hide() }
        viewModel?.refresh?.observe(this) { viewModel?.loadData() }
        viewModel?.toast?.observe(this) { ToastHelper.show(it) }
        viewModel?.receiveResult?.observe(this) { showGiftReceiveDialog(it) }
        // The first load starts only after all four observers are registered.
        viewModel?.loadData()
    }

    private var pendingTask: EmptyStateBinding? = null

    /**
     * Shows the shimmer again; the next giftInfo emission hides it.
     */
    override fun refreshData() {
        stateView?.show()
        viewModel?.loadData()
    }

    override fun showsBackButton(): Boolean {
        return true
    }

    override fun bindListeners() {
        mBinding.run {
            // Logs the click before opening TicketActivity with the same mdl values.
            tvTicketHistory.singleClick {
                SideWalkLog.logEvent(
                    EventLog(
                        1,
                        "2.89.1",
                        preMdl,
                        preMdlID
                    )
                )
                TicketActivity.start(
                    this@TicketGiftActivity2, preMdl, preMdlID
                )
            }
            tab.addOnTabSelectedListener(
                object : TabLayout.OnTabSelectedListener {
                    override fun onTabSelected(tab: TabLayout.Tab?) {
                        tab?.let {
                            if (exposedTabs.isNotEmpty()) {
                                if (mBinding.tab.tabCount > 1) {
                                    val index = it.position
                                    SideWalkLog.logEvent(
                                        EventLog(
                                            1,
                                            "2.89.2.${index + 1}",
                                            preMdl,
                                            preMdlID,
                                            params = "p44=${it.text ?: ""}"
                                        )
                                    )
                                }
                            }
                        }
                    }

                    override fun onTabReselected(tab: TabLayout.Tab?) {
                    }

                    override fun onTabUnselected(tab: TabLayout.Tab?) {
                    }
                }
            )
            // Exposure uses the same "2.89.2.n" ids as selection, and exposedTabs keeps each one
            // from being logged twice.
            tab.setOnTabExposureListener(object : EventTabLayout.OnTabExposureListener {
                override fun onTabExposure(index: Int) {
                    // With one tab or none, nothing is logged.
                    if (mBinding.tab.tabCount <= 1) return
                    val modelId = "2.89.2.${index + 1}"
                    if (!exposedTabs.contains(modelId)) {
                        exposedTabs.add(modelId)
                        SideWalkLog.logEvent(
                            EventLog(
                                3,
                                modelId,
                                preMdl,
                                preMdlID,
                                params = "p44=${pagerAdapter?.titles?.get(index) ?: ""}"
                            )
                        )
                    }
                }
            })
        }
    }

    override fun onBack() {
        finish()
    }

    /**
     * Detaching and clearing lets a later initViews attach a new mediator.
     */
    override fun releaseTabMediator() {
        tabMediator?.detach()
        tabMediator = null
    }

    /**
     * Hides any progress indicator, then picks by result code: 1000 opens the gift dialog, other
     * codes show a toast, and 1101 also reloads.
     */
    private fun showGiftReceiveDialog(result: TicketGiftViewModel.GiftReceiveResult) {
        hideProgress()
        when (result.code) {
            1000 -> {
                // When item is null under code 1000, nothing is shown or logged.
                result.item?.let { data ->
                    val logParams = StringBuilder()
                        .append("p14=").append(data.mangaId).append("|||")
                        .append("p16=").append(data.name).append("|||")
                        .append("p18=comics|||")
                        .append("p20=0|||")
                        .append("p22=").append(data.category).append("|||")
                        .append("p56=0|||")
                        .append("p58=0|||")
                        .append("p100=0|||")
                        .append("p395=0|||")
                        .append("p455=").append(result.type)
                        .toString()
                    // Amount comes from the last giftInfo value, or 0 if there is none; it feeds
                    // the title, while the "×" count comes from the item.
                    val amount = viewModel?.giftInfo?.value?.data?.count ?: 0L

                    // The same params go to two events with the same preMdl values, differing only
                    // in first argument and id.
                    SideWalkLog.logEvent(
                        EventLog(
                            4,
                            "2.89.5",
                            preMdl,
                            preMdlID,
                            params = logParams
                        )
                    )

                    SideWalkLog.logEvent(
                        EventLog(
                            3,
                            "2.89.6",
                            preMdl,
                            preMdlID,
                            params = logParams
                        )
                    )
                    // Inflated without a parent; the dialog attaches it later through
                    // setContentView.
                    val giftOpenView = View.inflate(this, R.layout.ticket_gift_open, null)

                    // every view of the layout is required, as in a generated binding
                    fun <T : View> findRequiredView(id: Int): T =
                        ViewBindings.findChildViewById<T>(giftOpenView, id)
                            ?: throw NullPointerException(
                                "Missing required view with ID: ".plus(giftOpenView.resources.getResourceName(id))
                            )

                    // iv_bg and tv_gain are looked up only so that a layout missing them throws a
                    // NullPointerException naming the resource.
                    findRequiredView<AppCompatImageView>(R.id.iv_bg)
                    val btnClose = findRequiredView<ImageView>(R.id.btn_close)
                    val icon = findRequiredView<EventSimpleDraweeView>(R.id.iv_cover)
                    val giftCount = findRequiredView<DrawableTextView>(R.id.gift_count)
                    val title = findRequiredView<CustomTextView>(R.id.tv_title)
                    val giftName = findRequiredView<CustomTextView>(R.id.gift_name)
                    val btnUse = findRequiredView<CustomTextView>(R.id.btn_use)
                    val expires = findRequiredView<CustomTextView>(R.id.tv_expires)
                    findRequiredView<CustomTextView>(R.id.tv_gain)
                    // setContentView below takes this same view as the dialog's root.
                    val rootView = giftOpenView as ConstraintLayout

                    // If dp2px returns 162, the resize height is 162 / 0.74 + 0.5 = 219.4,
                    // truncated to 219, so the decoded bitmap is 162 by 219.
                    val coverWidth = ActivityHelper.dp2px(this, 54f)
                    // A null cover becomes an empty Uri string rather than a null source.
                    val requestBuilder = ImageRequestBuilder.newBuilderWithSource(Uri.parse(data.cover ?: ""))
                    if (coverWidth > 0) {
                        requestBuilder.setResizeOptions(ResizeOptions(coverWidth, (coverWidth / 0.74f + 0.5f).toInt()))
                    }
                    requestBuilder.setProgressiveRenderingEnabled(true)
                    val controllerBuilder = Fresco.newDraweeControllerBuilder()
                    // Passing the old controller lets Fresco reuse it instead of building a fresh
                    // one.
                    controllerBuilder.setOldController(icon.controller)
                    controllerBuilder.setImageRequest(requestBuilder.build())
                    controllerBuilder.setAutoPlayAnimations(false)
                    icon.controller = controllerBuilder.build()

                    title.text = getString(R.string.obtain_x_tickets, FormatHelper.formatNumber(amount))
                    giftName.text = data.name
                    // An item count of 3 shows as "×3".
                    giftCount.text = "×${data.count}"

                    val a = data.startTime
                    val b = data.endTime
                    val aStr = FormatHelper.formatDate(a)
                    val bStr = FormatHelper.formatDate(b)
                    // With start 0 and end 86400000 the difference is not above the limit and the
                    // expiry row is hidden; an end of 86400001 shows it.
                    if (b - a <= 86400000L) {
                        expires.isGone = true
                    } else {
                        expires.isVisible = true
                        val sb = SpannableString(
                            getString(
                                R.string.sku_gift_expires_on_x_to_x, aStr, bStr
                            )
                        )
                        // Each formatted date is colored red where it appears in the string;
                        // indexOf finds the first match.
                        var start = sb.indexOf(aStr)
                        sb.setSpan(
                            ForegroundColorSpan(
                                ContextCompat.getColor(
                                    this,
                                    R.color.red
                                )
                            ), start, start + aStr.length, Spannable.SPAN_INCLUSIVE_INCLUSIVE
                        )
                        // indexOf again finds the first match, so if both dates format the same,
                        // both spans cover the same range.
                        start = sb.indexOf(bStr)
                        sb.setSpan(
                            ForegroundColorSpan(
                                ContextCompat.getColor(
                                    this,
                                    R.color.red
                                )
                            ), start, start + bStr.length, Spannable.SPAN_INCLUSIVE_INCLUSIVE
                        )
                        expires.text = sb
                    }

                    // The dialog can't be cancelled by the back key or an outside touch, so only
                    // btnClose and btnUse dismiss it.
                    val openDialog = Dialog(this, R.style.common_dialog)
                    openDialog.setCancelable(false)
                    openDialog.setCanceledOnTouchOutside(false)
                    // Any exception from dismiss is caught and dropped.
                    btnClose.singleClick {
                        try {
                            if (openDialog.isShowing) {
                                openDialog.dismiss()
                            }
                        } catch (e: Exception) {
                        }
                    }
                    btnUse.singleClick {
                        // The event is built first so its mdl and et can be handed to
                        // DetailActivity, then it is logged after the launch.
                        val log = EventLog(
                            1,
                            "2.89.6",
                            preMdl, preMdlID, params = logParams
                        )
                        // A null mangaId is passed as an empty string.
                        DetailActivity.start(
                            activity = this@TicketGiftActivity2,
                            mangaId = data.mangaId ?: "",
                            localMdl = log.mdl,
                            localMdlIl = log.et,
                            needCheckChapter = true
                        )
                        SideWalkLog.logEvent(log)
                        try {
                            if (openDialog.isShowing) {
                                openDialog.dismiss()
                            }
                        } catch (e: Exception) {
                        }
                    }

                    // The dialog is the screen width less 60dp; its height wraps the content.
                    val dialogWidth = ActivityHelper.getScreenWidth(this) - ActivityHelper.dp2px(this, 60f)
                    openDialog.setContentView(
                        rootView,
                        LinearLayout.LayoutParams(
                            dialogWidth,
                            ViewGroup.LayoutParams.WRAP_CONTENT
                        )
                    )
                    // show is guarded by isShowing and wrapped so any exception it throws is
                    // dropped.
                    try {
                        if (!openDialog.isShowing) {
                            openDialog.show()
                        }
                    } catch (e: Exception) {
                    }
                }
            }
            1101 -> {
                // This code reloads data before showing the toast.
                viewModel?.loadData()
                ToastHelper.show(result.msg ?: getString(R.string.ticket_expired))
            }
            1102 -> {
                ToastHelper.show(result.msg ?: getString(R.string.ticket_already))
            }
            // Shows the same fallback text as 1101 but does not reload.
            1117 -> {
                ToastHelper.show(result.msg ?: getString(R.string.ticket_expired))
            }
            else -> {
                // Any other code shows the server message, or the generic loading error if msg is
                // null.
                ToastHelper.show(result.msg ?: getString(R.string.loading_data_error))
            }
        }
    }
}
