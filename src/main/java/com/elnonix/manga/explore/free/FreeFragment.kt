/*
 * Shows one activity's free books in a list, with a skeleton placeholder until the data arrives,
 * and routes taps on the list to the view model. init reads the activity id, sale state and times
 * from the arguments into the fragment and the adapter. setListener turns adapter callbacks into
 * subscribe, claim, dialog and open-book actions. afterInit observes the view model's results and
 * reloads the activity after each successful subscribe, which depends on activityId having been
 * read in init. A logged-out tap on receive is parked in pendingLogin and pendingItem until
 * onResume sees a login.
 */
package com.elnonix.manga.explore.free

import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.beldelio.eventlog.EventLog
import com.beldelio.eventlog.SideWalkLog
import com.elnonix.manga.R
import com.elnonix.manga.libbase.BaseActivity
import com.elnonix.manga.libbase.BaseFragment
import com.elnonix.manga.libbase.databinding.LayoutPinnedHeaderRecyclerviewBinding
import com.elnonix.manga.libbase.login.LoginActivity
import com.elnonix.manga.libbase.model.init.ModelFcmType
import com.elnonix.manga.util.JumpHelper
import kotlinx.coroutines.launch
import unnamed.ViewUtils
import unnamed.AppSettings
import unnamed.FabAnimationBehavior
import unnamed.ResultInfo
import unnamed.SkeletonConfig
import unnamed.ToastUtils
import com.elnonix.manga.account.UserSession
import unnamed.SkeletonScreen
import unnamed.SubscribedNotificationDialog
import unnamed.UiUtils

class FreeFragment : BaseFragment<LayoutPinnedHeaderRecyclerviewBinding>(LayoutPinnedHeaderRecyclerviewBinding::inflate) {

    val viewModel by viewModels<FreeVm>()
    var skeleton: SkeletonScreen? = null
    val adapter = FreeAdapter()
    /**
     * Read from the arguments in init, or 0 when absent, and passed to every loadActivity call.
     */
    var activityId: Long = 0L
    /**
     * Holds the recommend dialog so that subscribeActivity and destroy can dismiss it.
     */
    var requestJob: SubscribedNotificationDialog? = null
    /**
     * Set with pendingItem when a logged-out user taps receive, and read in onResume after the
     * login screen returns.
     */
    var pendingLogin: Boolean = false
    var pendingItem: FreeVm.ModelFreeItem? = null

    /**
     * Re-shows the skeleton before reloading. afterInit also calls this for the first load, after
     * its observers are registered.
     */
    override fun onActivityResultOk() {
        skeleton?.show()
        viewModel.loadActivity(activityId, false)
    }

    // Turns system push on once, then cancels the dialog and subscribes to the item's activity
    fun subscribeActivity(item: FreeVm.ModelFreeItem) {
        // Runs only while system push is off. All five push flags are saved together, so the
        // stored type carries the new value next to the unchanged ones.
        if (AppSettings.isSysPush == 0) {
            AppSettings.isSysPush = 1
            FabAnimationBehavior.saveFcmType(
                ModelFcmType(
                    AppSettings.isUpPush,
                    AppSettings.isWaitFreePush,
                    AppSettings.activityPush,
                    AppSettings.commentPush,
                    AppSettings.isSysPush
                )
            )
        }
        requestJob?.let { UiUtils.dismissDialog(it) }
        // subLiveData's observer hides this again.
        showProgress()
        viewModel.subActivity(item, adapter.startTime)
    }

    override fun init() {
        binding?.apply {
            listView.setBackgroundColor(0xFFF5F5F5.toInt())
            // A missing bundle or key both give 0.
            activityId = arguments?.getLong("activity_id", 0L) ?: 0L
            listView.context.let {
                val padding = ViewUtils.dp2px(it, 16f)
                headerListView.setPaddingRelative(padding, 0, padding, padding)
            }
            headerListView.layoutManager = LinearLayoutManager(listView.context)
            adapter.apply {
                // True only when the argument exists and is true.
                isOnSale = arguments?.getBoolean("is_ongoing", false) == true
                startTime = arguments?.getLong("diff_time", 0L) ?: 0L
                // Falls back to the device clock when the server time is missing.
                serverTime = arguments?.getLong("activity_server_time", System.currentTimeMillis())
                    ?: System.currentTimeMillis()
                // Both source fields become empty strings when the host is not a BaseActivity.
                sourcePage = (activity as? BaseActivity<*>)?.preMdl ?: ""
                sourceBlock = (activity as? BaseActivity<*>)?.preMdlID ?: ""
            }
            headerListView.adapter = adapter
            // The skeleton draws rows from the skeleton layout in place of the real adapter. It
            // stays until activityLiveData delivers.
            skeleton = SkeletonScreen(SkeletonConfig(headerListView).apply {
                this.adapter = this@FreeFragment.adapter
                itemLayoutId = R.layout.item_rank_page_skeleton
            }).apply { show() }
            // Posted so the scroll runs after the list has been laid out.
            listView.post {
                headerListView.scrollToPosition(0)
            }
        }
    }

    override fun setListener() {
        adapter.listener = object : FreeAdapter.Listener {
            override fun onReceive(item: FreeVm.ModelFreeItem) {
                // While logged out, the item is stored and the login screen opened. onResume
                // finishes the subscription.
                if (!UserSession.isLogin()) {
                    pendingLogin = true
                    pendingItem = item
                    context?.let { LoginActivity.start(it) }
                    return
                }
                subscribeActivity(item)
            }

            override fun onClaim(item: FreeVm.ModelFreeItem) {
                showProgress()
                viewModel.receiveActivity(item)
            }

            override fun onRecommend(item: FreeVm.ModelFreeItem) {
                val host = activity as? BaseActivity<*> ?: return
                // The dialog is kept in requestJob. A later subscribeActivity or destroy dismisses
                // it.
                requestJob = SubscribedNotificationDialog(host, host.preMdl, host.preMdlID, 2).also {
                    it.show()
                }
            }

            override fun onItemClick(item: FreeVm.ModelFreeItem, mdl: String, p: String) {
                // The reader opens at the book's saved progress (content type 1 looks it up).
                val host = activity as? BaseActivity<*> ?: return
                // The jump reuses the logged event's mdl and et, so the event is built first.
                val log = EventLog(1, mdl, host.preMdl, host.preMdlID, p = p)
                SideWalkLog.logEvent(log)
                JumpHelper.jump(host, 1, item.bookId, 0, log.mdl, log.et)
            }

            override fun onSub(item: FreeVm.ModelFreeItem) {
                subscribeActivity(item)
            }
        }
    }

    override fun afterInit() {
        viewModel.receiveLiveData.observe(this) {
            // On success the activity reloads. Code 1007 also reloads, but shows the skeleton
            // again first. Any other code only shows its message.
            if (it.isDefaultCode) {
                viewModel.loadActivity(activityId, false)
            } else if (it.code == 1007) {
                skeleton?.show()
                viewModel.loadActivity(activityId, false)
            } else {
                showTips(it.message)
            }
        }
        viewModel.recommendLiveData.observe(this) {}
        // The activity's books: those with a reminder set come first under their own heading.
        viewModel.activityLiveData.observe(this) { result ->
            skeleton?.hide()
            @Suppress("UNCHECKED_CAST")
            val items = result.payload as? List<FreeVm.ModelFreeItem>
            // Both lists are rebuilt from scratch. Reminders hold only subscribed items and stay
            // empty while on sale, and freeItems holds every item. For example, three items with
            // one subscribed and not on sale give one reminder and three free items. On failure
            // only the message is shown, though the skeleton is already hidden.
            if (result.isDefaultCode && items != null) {
                adapter.reminderItems.clear()
                adapter.freeItems.clear()
                if (!adapter.isOnSale) adapter.reminderItems.addAll(items.filter { it.isSub })
                adapter.freeItems.addAll(items)
                adapter.isEmpty = items.isEmpty()
                adapter.notifyDataSetChanged()
            } else {
                showTips(result.message)
            }
        }
        viewModel.subLiveData.observe(this) {
            hideProgress()
            if (it.isDefaultCode) {
                viewModel.loadActivity(activityId, false)
            } else {
                showTips(it.message)
            }
        }
        viewModel.receiveResultLiveData.observe(this) { result ->
            // A claim's answer (codes, toasts, event 2.90.5): the first commit's FreeResultHandler.
            FreeResultHandler(this, 2).invoke(result)
            if (!result.isDefaultCode) return@observe
            (result.payload as? FreeVm.ModelFreeItem)?.apply {
                // For example, serverTime 2000 and startTime 1000 give "p622=preview". Equal times
                // give "p622=flash". The bookId is passed as p608.
                val bookP = "${if (adapter.serverTime > adapter.startTime) "p622=preview" else "p622=flash"}|||p637=activityPage"
                lifecycleScope.launch {
                    logAndOpenReader(this@apply, bookId, bookP)
                }
            }
        }
        onActivityResultOk()
    }

    private fun showTips(message: String?) {
        // Null or blank messages show no toast.
        if (!message.isNullOrBlank()) ToastUtils.show(message)
    }

    override fun onResume() {
        super.onResume()
        // This branch keeps pendingItem. If the user is still logged out, pendingItem is cleared
        // but pendingLogin stays true.
        if (pendingLogin && UserSession.isLogin()) {
            pendingLogin = false
            pendingItem?.let { subscribeActivity(it) }
            return
        }
        pendingItem = null
    }

    override fun destroy() {
        requestJob?.let { UiUtils.dismissDialog(it) }
        binding?.apply {
            headerListView.clearOnScrollListeners()
        }
    }

}
