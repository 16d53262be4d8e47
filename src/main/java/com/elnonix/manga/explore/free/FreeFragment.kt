package com.elnonix.manga.explore.free

import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.elnonix.manga.libbase.BaseActivity
import com.elnonix.manga.libbase.BaseFragment
import com.elnonix.manga.libbase.databinding.LayoutPinnedHeaderRecyclerviewBinding
import com.elnonix.manga.libbase.model.init.ModelFcmType
import com.elnonix.manga.util.NotificationHelper
import unnamed.AndroidViewUtils
import kotlinx.coroutines.Dispatchers
import unnamed.AppSettings
import kotlinx.coroutines.launch
import unnamed.DrawableResourceIds
import unnamed.FabAnimationBehavior
import unnamed.LayoutRes
import unnamed.LiveDataObserver
import unnamed.ScrollDispatcher
import unnamed.SkeletonConfig
import unnamed.SubscribedNotificationDialog
import unnamed.UiUtils
import com.elnonix.manga.account.UserSession
import unnamed.SkeletonScreen

class FreeFragment : BaseFragment<LayoutPinnedHeaderRecyclerviewBinding>(LayoutPinnedHeaderRecyclerviewBinding::inflate) {

    val viewModel by viewModels<FreeVm>()
    var skeleton: SkeletonScreen? = null
    val adapter = FreeAdapter()
    var activityId: Long = 0L
    var requestJob: SubscribedNotificationDialog? = null
    var pendingLogin: Boolean = false
    var pendingItem: FreeVm.ModelFreeItem? = null

    /**
     * Shows the skeleton and reloads the activity. It also does the first load at the end of
     * afterInit.
     */
    override fun onActivityResultOk() {
        skeleton?.show()
        viewModel.loadActivity(activityId, false)
    }

    // Turns system push on once, then cancels the dialog and subscribes to the item's activity
    fun subscribeActivity(item: FreeVm.ModelFreeItem) {
        // Push is turned on only when it was off. The whole flag set is then uploaded so the
        // server gets every channel, not just this one.
        if (AppSettings.isSysPush == 0) {
            AppSettings.isSysPush = 1
            FabAnimationBehavior.uploadFcmType(
                ModelFcmType(
                    AppSettings.isUpdatePush,
                    AppSettings.isActivityPush,
                    AppSettings.isGiftPush,
                    AppSettings.isCommunityPush,
                    AppSettings.isSysPush
                )
            )
        }
        // Closes the recommend dialog kept by onRecommend, if one is showing, before the subscribe
        // request starts.
        requestJob?.let { UiUtils.dismissSafely(it) }
        showProgress()
        viewModel.subActivity(item, adapter.startTime)
    }

    override fun init() {
        binding?.apply {
            listView.setBackgroundResource(DrawableResourceIds.gradient_white_to_f5f5_list)
            // When the argument is missing, 0 is used as the activity id.
            activityId = arguments?.getLong("activity_id", 0L) ?: 0L
            listView.context.let {
                val padding = AndroidViewUtils.dp2px(it, 16f)
                headerListView.setPaddingRelative(padding, 0, padding, padding)
            }
            headerListView.layoutManager = LinearLayoutManager(listView.context)
            adapter.apply {
                isOnSale = arguments?.getBoolean("is_ongoing", false) == true
                startTime = arguments?.getLong("diff_time", 0L) ?: 0L
                // Falls back to the current device time when the server time isn't passed in.
                serverTime = arguments?.getLong("activity_server_time", System.currentTimeMillis())
                    ?: System.currentTimeMillis()
                sourcePage = (activity as? BaseActivity)?.preMdl ?: ""
                sourceBlock = (activity as? BaseActivity)?.preMdlID ?: ""
            }
            headerListView.adapter = adapter
            skeleton = SkeletonScreen(SkeletonConfig(headerListView).apply {
                actualAdapter = adapter
                itemLayoutId = LayoutRes.item_free_skeleton
            }).apply { show() }
            // Posted so the scroll runs after the first layout pass.
            listView.post {
                headerListView.scrollToPosition(0)
            }
        }
    }

    override fun setListener() {
        binding?.apply {
            headerListView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    super.onScrolled(recyclerView, dx, dy)
                    (activity as? ScrollDispatcher)?.onScroll(recyclerView, dx, dy)
                }
            })
        }
        adapter.listener = object : FreeAdapter.Listener {
            override fun onReceive(item: FreeVm.ModelFreeItem) {
                // When logged out, the item is kept and login is started. onResume subscribes once
                // login has succeeded.
                if (!UserSession.isLogin()) {
                    pendingLogin = true
                    pendingItem = item
                    NotificationHelper.loginFun?.login(activity, 9)
                    return
                }
                subscribeActivity(item)
            }

            override fun onRecommend(item: FreeVm.ModelFreeItem) {
                // The dialog is kept so subscribeActivity can dismiss it.
                requestJob = SubscribedNotificationDialog.newInstance(2).also {
                    it.show(childFragmentManager, false)
                }
            }

            override fun onItemClick(item: FreeVm.ModelFreeItem, mdl: String, p: String) {
                // Logging and the read-record lookup run off the main thread. They are bound to
                // lifecycleScope, so they are cancelled with the fragment's lifecycle.
                CoroutineScopes.launch(lifecycleScope, AppDispatchers.io) {
                    logItemClickAndOpen(mdl, p, item)
                }
            }

            override fun onSub(item: FreeVm.ModelFreeItem) {
                subscribeActivity(item)
            }
        }
    }

    override fun afterInit() {
        viewModel.receiveLiveData.observe(this, LiveDataObserver(onSuccess = {
            it ?: return@LiveDataObserver
            if (it.state == 0) {
                // State 0 means success, so the list is reloaded.
                viewModel.loadActivity(activityId, false)
            } else if (it.code == 1007) {
                // Code 1007 also reloads, but shows the skeleton first.
                skeleton?.show()
                viewModel.loadActivity(activityId, false)
            } else {
                showTips(it.msg)
            }
        }))
        viewModel.recommendLiveData.observe(this, LiveDataObserver(onSuccess = {}))
        viewModel.subLiveData.observe(this, LiveDataObserver(onSuccess = {
            hideProgress()
            it ?: return@LiveDataObserver
            if (it.state == 0) {
                viewModel.loadActivity(activityId, false)
            } else {
                showTips(it.msg)
            }
        }))
        viewModel.receiveResultLiveData.observe(this, LiveDataObserver(onSuccess = { result ->
            result?.apply {
                // A server time after the start time tags the book as preview, otherwise as flash.
                // With serverTime 2000 and startTime 1000 the value is
                // "p622=preview|||p637=activityPage".
                val bookP = "${if (adapter.serverTime > adapter.startTime) "p622=preview" else "p622=flash"}|||p637=activityPage"
                CoroutineScopes.launch(lifecycleScope, AppDispatchers.io) {
                    logAndOpenReader(this@apply, bookId, bookP)
                }
            }
        }))
        onActivityResultOk()
    }

    override fun onResume() {
        super.onResume()
        // Only a resume after a successful login subscribes the kept item. Any other resume drops
        // it.
        if (pendingLogin && UserSession.isLogin()) {
            pendingLogin = false
            pendingItem?.let { subscribeActivity(it) }
            return
        }
        pendingItem = null
    }

    override fun destroy() {
        binding?.apply {
            // Removes scroll listeners so the activity's ScrollDispatcher stops getting callbacks
            // after destroy.
            headerListView.clearOnScrollListeners()
        }
    }

}
