/*
 * Runs the daily-task screen. It fills DailyTaskAdapter from DailyTaskViewModel and from the
 * shared user and frame view models, and sends each tapped task to the flow its type needs. Flows
 * that leave the screen (web tasks, lottery, login, wallet) come back through onActivityResult by
 * request code, and they act on the task saved in currentTask when it was tapped. Video tasks go
 * through the rewarded-ad hooks of BaseRewardAdActivity, and offer-wall tasks go through
 * OfferWallHelper callbacks gated by offerPending. Rewards are claimed through receiveTaskReward,
 * and the result arrives on premiumGiftResult, which shows it in a ReceiveCoinsDialog.
 */
package com.elnonix.manga.profile.task

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.view.Menu
import android.view.View
import androidx.activity.viewModels
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import com.elnonix.manga.util.EventBusHelper
import com.google.gson.reflect.TypeToken
import com.beldelio.eventlog.EventLog
import com.beldelio.eventlog.SideWalkLog
import com.tapjoy.TJPlacement
import com.tapjoy.Tapjoy
import com.elnonix.manga.activities.InvitationActivity
import com.elnonix.manga.R
import com.elnonix.manga.databinding.ActivityDailyTaskBinding
import com.elnonix.manga.libbase.BaseApp
import com.elnonix.manga.libbase.BaseRewardAdActivity
import com.elnonix.manga.libbase.http.APIBuilder
import com.elnonix.manga.libbase.http.HttpRequest
import com.elnonix.manga.libbase.login.LoginActivity
import com.elnonix.manga.libbase.login.LoginGuideDialog
import com.elnonix.manga.libbase.constant.AppConfig
import com.elnonix.manga.libbase.constant.AppConstants
import com.elnonix.manga.libbase.util.NetworkUtils
import com.elnonix.manga.libbase.view.CustomDialog
import com.elnonix.manga.libbase.viewmodel.UserViewModel
import com.elnonix.manga.main.WebViewActivity
import com.elnonix.manga.payment.discount_gift.DiscountGiftActivity
import com.elnonix.manga.payment.premium.PremiumActivity
import com.elnonix.manga.wallet.cards.freeread.GetFreeCardSuccessActivity
import com.elnonix.manga.libbase.model.ModelMangaBase
import com.elnonix.manga.task.lottery.LotteryAct
import com.elnonix.manga.util.JumpHelper
import com.elnonix.manga.view.ReceiveCoinsDialog
import com.elnonix.manga.wallet.WalletActivity
import com.elnonix.manga.libbase.ActivityLauncher
import com.elnonix.manga.libbase.AppViewModelStore
import shared.core.base.util.AppBuildConfig
import config.OfferWallHelper
import unnamed.GsonUtils
import event.ReadTaskEvent
import frame.FrameItem
import frame.FrameViewModel
import kotlinx.coroutines.Dispatchers
import unnamed.AndroidViewUtils
import unnamed.SkeletonConfig
import unnamed.SkeletonScreen
import com.elnonix.manga.model.task.ModelCommonTask
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.json.JSONObject
import com.elnonix.manga.libbase.view.ToastHelper

/**
 * Screen activity built on the rewarded-ad base, so the ad callbacks at the end of the class take
 * part in the video-task flow.
 */
class DailyTaskActivity :
    BaseRewardAdActivity<ActivityDailyTaskBinding>(ActivityDailyTaskBinding::inflate) {

    companion object {
        /**
         * Puts sourceType (default 2) into the "source_type" extra and starts the screen through
         * ActivityLauncher, which also receives the mdl and mdlID pair.
         */
        fun start(
            context: Context,
            sourceType: Int? = 2,
            mdl: String = "",
            mdlID: String = ""
        ) {
            val intent = Intent(context, DailyTaskActivity::class.java)
            intent.putExtra("source_type", sourceType)
            ActivityLauncher.start(context, intent, mdl, mdlID, 2)
        }
    }

    /**
     * Scoped to this activity by viewModels(), so the loaded task list survives a configuration
     * change.
     */
    private val viewModel: DailyTaskViewModel by viewModels()

    /**
     * Held after showing so onResume can show it again and dismissReceiveDialog can close it; null
     * means no reward dialog is pending.
     */
    private var receiveCoinsDialog: ReceiveCoinsDialog? = null

    private var taskAdapter: DailyTaskAdapter? = null
    private var pageLoader: SkeletonScreen? = null

    /**
     * Set in onTaskClick only after the network and login checks pass. onActivityResult, read and
     * onUserRewarded all act on this one task, so a newer tap replaces the target of any result
     * still on its way.
     */
    private var currentTask: ModelCommonTask? = null
    /**
     * True while a user-started offer-wall request is waiting. The failure and content-ready
     * callbacks act only while it is true and clear it first, so only the first outcome hides the
     * progress dialog. Cancelling the progress dialog and destroy also clear it.
     */
    private var offerPending = false
    /**
     * Cached by getOfferListener so every OfferWallHelper call gets the same listener instance.
     */
    private var offerListener: OfferWallHelper.Listener? = null
    private var headerHolder: View? = null

    // premium state 3 is the premium user
    private var isVip = isPremium()

    /**
     * Set to the task type just before a rewarded video is requested.
     */
    private var pendingTaskType = 44

    /**
     * When not connected, only a connect is started. onConnectSuccess then calls this method
     * again, and with the connection up it takes the show branch.
     */
    private fun showOfferWall() {
        if (!Tapjoy.isConnected()) {
            OfferWallHelper.connect(getOfferListener())
        } else {
            OfferWallHelper.show(getOfferListener())
        }
    }

    override fun setListener() {
        // The toolbar menu opens the wallet under request 10, and onActivityResult reloads the
        // tasks for that code whatever the result.
        toolbar?.setOnMenuItemClickListener {
            ActivityLauncher.startForResult(
                this,
                Intent(this, WalletActivity::class.java),
                10,
                preMdl, preMdlID, 4
            )
            true
        }
        // A pull reloads from the server; the spinner is stopped by the data observer in initData,
        // not here.
        binding.srlContainer.setOnRefreshListener {
            viewModel.loadTask()
        }
        taskAdapter?.listener = object : DailyTaskAdapter.OnItemClickListener {
            override fun onLogClick(mdl: String, mdlID: String) {
                ActivityLauncher.startForResult(
                    this@DailyTaskActivity,
                    Intent(this@DailyTaskActivity, WalletActivity::class.java),
                    10,
                    mdl, mdlID, 4
                )
            }

            // Logs the click first, then jumps with the same mdl and et values that were logged.
            override fun onRewardClaim(linkType: Int, linkContent: String, mdl: String, p: String) {
                val logInfo = EventLog(1, mdl, preMdl, preMdlID, et = p)
                SideWalkLog.logEvent(logInfo)
                JumpHelper.jump(
                    this@DailyTaskActivity,
                    linkType,
                    linkContent,
                    mdl = logInfo.mdl,
                    et = logInfo.et
                )
            }

            override fun onFreeCardClick(frame: FrameItem) {
                // Frame type 2 claims a discount card, 3 opens the gift page and 4 opens the
                // growth web page; any other type does nothing.
                when (frame.type) {
                    2 -> {
                        val factory = ViewModelProvider.AndroidViewModelFactory.getInstance(BaseApp.inst())
                        if (!ViewModelProvider(AppViewModelStore.store, factory)[UserViewModel::class.java].isLogin()) {
                            LoginActivity.start(this@DailyTaskActivity)
                        } else {
                            showProgress()
                            // The request is posted on the IO dispatcher, so both callbacks switch
                            // to Main before touching the progress dialog or starting activities.
                            val request = APIBuilder("api/new/discountcard/receive")
                            request.addParam("id", frame.id)
                            request.listener = object : HttpRequest.ResponseListener() {
                                override suspend fun failure(code: Int, msg: String, isNetError: Boolean) {
                                    launch(Dispatchers.Main) {
                                        hideProgress()
                                        ToastHelper.showText(msg)
                                    }
                                }

                                override suspend fun success(response: String) {
                                    val result = JSONObject(response)
                                    // A response with no "code" counts as success, because the
                                    // default is 1000.
                                    val code = result.optInt("code", 1000)
                                    if (code == 1000) {
                                        val expireTime = result.optLong("expireTime", 0L)
                                        val productListJson = result.optString("list")

                                        // The TypeToken keeps the generic List<ModelMangaBase>
                                        // type that erasure would otherwise lose, so Gson builds
                                        // model objects.
                                        val modelHead = object : TypeToken<List<ModelMangaBase>>() {}.type
                                        val list = GsonUtils.gson.fromJson<List<ModelMangaBase>>(productListJson, modelHead)

                                        launch(Dispatchers.Main) {
                                            hideProgress()
                                            GetFreeCardSuccessActivity.start4validPeriod(this@DailyTaskActivity, expireTime, list, false)
                                        }
                                    } else {
                                        // Server-side errors are sent through failure so they
                                        // share its hide-and-toast path; the message falls back to
                                        // the network-error string when "msg" is absent.
                                        val msg = result.optString(
                                            "msg",
                                            this@DailyTaskActivity.getString(R.string.error_load_data_network)
                                        )
                                        failure(code, msg, false)
                                    }
                                }
                            }
                            launch(Dispatchers.IO) { request.post() }
                        }
                    }

                    3 -> {
                        val factory = ViewModelProvider.AndroidViewModelFactory.getInstance(BaseApp.inst())
                        if (!ViewModelProvider(AppViewModelStore.store, factory)[UserViewModel::class.java].isLogin()) {
                            LoginActivity.start(this@DailyTaskActivity)
                        } else {
                            startActivity(Intent(this@DailyTaskActivity, DiscountGiftActivity::class.java))
                        }
                    }

                    4 -> {
                        // The page path is appended to one of two hosts, chosen by whether
                        // BUILD_CONFIG parses to a number above zero.
                        val host = if (AppBuildConfig.BUILD_CONFIG.toInt() > 0) {
                            "https://api.service.example/"
                        } else {
                            "https://h5.service.example/"
                        }
                        startActivity(
                            Intent(this@DailyTaskActivity, WebViewActivity::class.java)
                                .putExtra("url", host + "growth/index.html?hide_nav=1")
                        )
                    }
                }
            }

            override fun onTaskClick(task: ModelCommonTask, mdl: String, p: String) {
                val logInfo = EventLog(1, mdl, preMdl, preMdlID, et = p)
                SideWalkLog.logEvent(logInfo)
                // The click is logged even when offline; only the rest of the handling needs the
                // network.
                if (!NetworkUtils.isConnected()) {
                    ToastHelper.show(R.string.network_error)
                    return
                }
                val factory = ViewModelProvider.AndroidViewModelFactory.getInstance(BaseApp.inst())
                if (!ViewModelProvider(AppViewModelStore.store, factory)[UserViewModel::class.java].isLogin()) {
                    // A logged-out user sees the login guide once per app version code. For
                    // example, with a stored value of 0 and version 120, the dialog shows and 120
                    // is stored. The next tap skips the guide and goes on with the task while
                    // still logged out.
                    if (AppConfig.dailyTaskLoginGuideVersion < AppConstants.APP_VERSION_CODE.toInt()) {
                        LoginGuideDialog(
                            this@DailyTaskActivity,
                            logInfo.mdl,
                            logInfo.et
                        ).show()
                        // The version is kept in preferences ("daily_task_login_guide_version").
                        AppConfig.dailyTaskLoginGuideVersion = AppConstants.APP_VERSION_CODE.toInt()
                        return
                    }
                }
                // Saved here so later results and events can find the tapped task.
                currentTask = task

                // logApi event
                val taskId = task.id
                if (taskId != null) {
                    viewModel.logRewardEvent(taskId, task.type)
                }

                // Branches that return end the tap. The others fall through to receiveTaskReward
                // below: a finished type 4/5/9, a type 30 without an id, a finished premium type,
                // or any type not listed here.
                when (task.type) {
                    // An unfinished type 4 or 5 task cannot be claimed yet; its notes, if any, are
                    // shown as a hint and the tap ends.
                    4, 5 -> {
                        if (!task.state) {
                            val description = task.notes
                            if (!description.isNullOrEmpty()) {
                                val dialog = CustomDialog.create(
                                    this@DailyTaskActivity,
                                    "",
                                    task.notes,
                                    getString(R.string.ok),
                                    "",
                                    null,
                                    true
                                )
                                // Exceptions from show are swallowed so a failed dialog does not
                                // end the tap with a crash.
                                try {
                                    if (!dialog.isShowing) {
                                        dialog.show()
                                    }
                                } catch (e: Exception) {
                                }
                            }
                            return
                        }
                    }

                    9 -> {
                        // An unfinished type 9 task opens its web page under request 2, and that
                        // result marks it done and claims it.
                        if (!task.state) {
                            startWebTask(task, 2, logInfo.mdl, logInfo.et)
                            return
                        }
                    }

                    20 -> {
                        // Type 20 always opens the invitation screen and is never claimed from
                        // this tap.
                        InvitationActivity.start(
                            this@DailyTaskActivity,
                            5,
                            logInfo.mdl,
                            logInfo.et
                        )
                        return
                    }

                    30 -> {
                        // The lottery opens under request 7, whose result updates progress. With
                        // no id the task falls through to a plain claim.
                        val lotteryTaskId = task.id
                        if (lotteryTaskId != null) {
                            val intent = Intent(this@DailyTaskActivity, LotteryAct::class.java)
                            intent.putExtra("taskId", lotteryTaskId)
                            intent.putExtra("source", "激励中心")
                            ActivityLauncher.startForResult(
                                this@DailyTaskActivity,
                                intent,
                                7,
                                logInfo.mdl,
                                logInfo.et,
                                4
                            )
                            return
                        }
                    }

                    39, 40, 41, 42, 47, 48, 49, 50, 51 -> {
                        // Unfinished premium-type tasks open the premium screen; once done, the
                        // tap claims them.
                        if (!task.state) {
                            PremiumActivity.start(
                                this@DailyTaskActivity,
                                4,
                                logInfo.mdl,
                                logInfo.et
                            )
                            return
                        }
                    }

                    44 -> {
                        // The progress dialog covers the ad load. The reward is not claimed here
                        // but in onUserRewarded once the video pays out.
                        showProgress()
                        pendingTaskType = task.type
                        loadRewardAd()
                        val scene = when (pendingTaskType) {
                            4 -> "收藏任务"
                            5 -> "阅读时长"
                            44 -> "看视频任务"
                            else -> "0"
                        }
                        showRewardAd(scene, true)
                        return
                    }

                    45 -> {
                        // A logged-out user goes to login under request 5; after a successful
                        // login, onActivityResult opens the offer wall.
                        val userFactory = ViewModelProvider.AndroidViewModelFactory.getInstance(BaseApp.inst())
                        val logged = ViewModelProvider(AppViewModelStore.store, userFactory)[UserViewModel::class.java].isLogin()
                        if (!logged) {
                            LoginActivity.startForResult(
                                this@DailyTaskActivity,
                                5,
                                logInfo.mdl,
                                logInfo.et
                            )
                        } else {
                            showProgress()
                            // Set before the wall is requested so the listener callbacks act on
                            // the outcome.
                            offerPending = true
                            showOfferWall()
                        }
                        return
                    }

                    46 -> {
                        // Only an unfinished type 46 task opens its page (request 8); a finished
                        // one is neither opened nor claimed here.
                        if (!task.state) {
                            startWebTask(task, 8, logInfo.mdl, logInfo.et)
                        }
                        return
                    }
                }

                receiveTaskReward(task)
            }

            override fun onBannerClick(linkType: Int, linkContent: String) {
                JumpHelper.jump(
                    this@DailyTaskActivity,
                    linkType,
                    linkContent
                )
            }
        }
    }

    override fun showProgress() {
        super.showProgress()
        // Cancelling the progress dialog clears offerPending, so an offer-wall callback arriving
        // later neither hides the dialog nor shows a toast.
        progressDialog?.setOnCancelListener {
            offerPending = false
        }
    }

    override fun initCustom() {
        AndroidViewUtils.setStatusBarAppearance(this, true)
        // Registered here for the ReadTaskEvent handler read, and unregistered in destroy.
        EventBusHelper.register(this)
        toolbar?.title = getString(R.string.daily_task)
        taskAdapter = DailyTaskAdapter(this)
        binding.rvContainer.layoutManager = LinearLayoutManager(this)
        binding.rvContainer.adapter = taskAdapter

        val factory = ViewModelProvider.AndroidViewModelFactory.getInstance(BaseApp.inst())
        val userViewModel = ViewModelProvider(AppViewModelStore.store, factory)[UserViewModel::class.java]
        // Any change to user info, such as a login, reloads the task list.
        userViewModel.userInfo.observe(this) {
            refreshTasks()
        }
        userViewModel.offset.observe(this) {
            taskAdapter?.updateGoods(it)
        }

        // The skeleton placeholder covers the list until the first data (or failure) reaches the
        // observer in initData.
        val builder = SkeletonConfig(binding.srlContainer)
        builder.layoutRes = R.layout.item_load_anim_daily_task
        pageLoader = SkeletonScreen(builder)
        pageLoader?.show()
    }

    fun onRetry() {
        headerHolder?.visibility = View.GONE
        // Reloads the task list from the server.
        refreshTasks()
    }

    override fun initData() {
        viewModel.data.observe(this) {
            hideProgress()
            // the list has come (or failed): the loading placeholder and the pull spinner go
            pageLoader?.hide()
            binding.srlContainer.finishRefresh()
            taskAdapter?.setData(it)
        }
        // Any earlier reward dialog is closed first, so one dialog is held at a time. The title
        // shows on code 1000 and the server message otherwise.
        viewModel.premiumGiftResult.observe(this) {
            hideProgress()
            dismissReceiveDialog()
            receiveCoinsDialog = ReceiveCoinsDialog(this, R.style.dlg_transparent).apply {
                message = if (it.code == 1000) it.title else it.msg
                coinCount = it.goods
                rewardType = it.rewardType
                expireTime = it.effectiveTime
            }
            try {
                receiveCoinsDialog?.show()
            } catch (e: Exception) {
            }
            // Re-sorts the list locally so the claimed task moves to its new place without a
            // reload.
            refreshTaskAdapter()
        }
        val factory = ViewModelProvider.AndroidViewModelFactory.getInstance(BaseApp.inst())
        val frameViewModel = ViewModelProvider(AppViewModelStore.store, factory)[FrameViewModel::class.java]
        frameViewModel.frameList.observe(this) {
            taskAdapter?.setFrames(it)
        }
        // Changes to premium or gift info can change which tasks apply, so both reload the list.
        frameViewModel.premiumInfo.observe(this) {
            refreshTasks()
        }
        frameViewModel.giftInfo.observe(this) {
            refreshTasks()
        }
    }

    fun receiveTaskReward(task: ModelCommonTask) {
        viewModel.receiveReward(task)
    }

    /**
     * Builds the listener once. The three failure callbacks and onContentReady follow the same
     * rule: they do nothing unless offerPending is set, then clear it and hide the progress dialog
     * on Main. onSetUserSuccess and onConnectSuccess only move the request on to the next step.
     */
    fun getOfferListener(): OfferWallHelper.Listener {
        var listener = offerListener
        if (listener == null) {
            listener = object : OfferWallHelper.Listener {
                override fun onRequestFail() {
                    if (!offerPending) {
                        return
                    }
                    offerPending = false
                    launch(Dispatchers.Main) {
                        hideProgress()
                        ToastHelper.show(R.string.get_failed)
                    }
                }

                override fun onSetUserSuccess() {
                    launch(Dispatchers.Main) {
                        // A successful user setup goes on to load the wall with the same cached
                        // listener, whose onContentReady then shows it.
                        OfferWallHelper.loadOfferWall(this@DailyTaskActivity, getOfferListener())
                    }
                }

                override fun onSetUserFail() {
                    if (!offerPending) {
                        return
                    }
                    offerPending = false
                    launch(Dispatchers.Main) {
                        hideProgress()
                        ToastHelper.show(R.string.get_failed)
                    }
                }

                override fun onConnectFail() {
                    if (!offerPending) {
                        return
                    }
                    offerPending = false
                    launch(Dispatchers.Main) {
                        hideProgress()
                        ToastHelper.show(R.string.get_failed)
                    }
                }

                override fun onConnectSuccess() {
                    launch(Dispatchers.Main) {
                        showOfferWall()
                    }
                }

                override fun onContentReady(placement: TJPlacement?) {
                    // Clearing the flag before showing means a second ready event cannot show the
                    // wall again. The content shows only if the placement reports it ready;
                    // otherwise a failure toast appears.
                    if (!offerPending) {
                        return
                    }
                    offerPending = false
                    launch(Dispatchers.Main) {
                        hideProgress()
                        if (placement?.isContentReady == true) {
                            placement.showContent()
                        } else {
                            ToastHelper.show(R.string.get_failed)
                        }
                    }
                }
            }
            offerListener = listener
        }
        return listener
    }

    /**
     * Dropping the reference as well stops onResume from showing a closed dialog again.
     */
    fun dismissReceiveDialog() {
        receiveCoinsDialog?.let {
            try {
                if (it.isShowing) {
                    it.dismiss()
                }
            } catch (e: Exception) {
            }
        }
        receiveCoinsDialog = null
    }

    fun refreshTasks() {
        viewModel.loadTask()
    }

    /**
     * Re-sorts the adapter in place after a local change to a task, without a server call.
     */
    fun refreshTaskAdapter() {
        taskAdapter?.sortTasks()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Request 10 (the wallet) reloads on any result code; the other codes need RESULT_OK and a
        // saved currentTask.
        if (requestCode == 10) {
            refreshTasks()
        }
        if (resultCode == Activity.RESULT_OK) {
            val task = currentTask ?: return
            when (requestCode) {
                2 -> {
                    // A finished web task is marked completed but not yet received, then claimed.
                    task.state = true
                    task.received = false
                    refreshTaskAdapter()
                    receiveTaskReward(task)
                }

                // Request 5 follows login for type 45. The task is marked completed and the offer
                // wall is shown; offerPending is set first, or onContentReady would ignore it.
                5 -> {
                    task.state = true
                    task.received = false
                    refreshTaskAdapter()
                    offerPending = true
                    OfferWallHelper.show(getOfferListener())
                }

                7 -> {
                    if (data != null) {
                        // Missing extras keep the task's own values. For example, with current=3
                        // and target=3 returned, the task is marked received. A ticket_count of 2
                        // adds 2 to the goods count and refreshes only row 0 with the
                        // "updateGoods" payload.
                        val current = data.getIntExtra("current", task.current)
                        val target = data.getIntExtra("target", task.target)
                        val ticketCount = data.getIntExtra("ticket_count", 0)
                        task.current = current
                        task.target = target
                        if (ticketCount > 0) {
                            taskAdapter?.let {
                                it.goodsCount += ticketCount
                                it.notifyItemChanged(0, "updateGoods")
                            }
                        }
                        if (target <= current) {
                            task.received = true
                        }
                        refreshTaskAdapter()
                    } else {
                        // Without result data the local values cannot be trusted, so the list is
                        // reloaded from the server.
                        refreshTasks()
                    }
                }

                8 -> {
                    if (data != null) {
                        // Same progress update as request 7 but without tickets; target <= current
                        // marks the task received.
                        val current = data.getIntExtra("current", task.current)
                        val target = data.getIntExtra("target", task.target)
                        task.current = current
                        task.target = target
                        if (target <= current) {
                            task.received = true
                        }
                        refreshTaskAdapter()
                    } else {
                        refreshTasks()
                    }
                }
            }
        }
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menu?.let {
            menuInflater.inflate(R.menu.coins_instructions, it)
        }
        return super.onCreateOptionsMenu(menu)
    }

    override fun onBackPressed() {
        // Returning RESULT_OK lets the caller know it can refresh; back() does the same.
        setResult(Activity.RESULT_OK)
        super.onBackPressed()
    }

    override fun onResume() {
        super.onResume()
        // A reward dialog still held, for example one left open while another screen was on top,
        // is shown again on return.
        receiveCoinsDialog?.let {
            try {
                if (!it.isShowing) {
                    it.show()
                }
            } catch (e: Exception) {
            }
        }
        // When premium status changed while away (e.g. false before, now true), the list reloads
        // and the cached value is updated.
        if (isVip != isPremium()) {
            refreshTasks()
            isVip = isPremium()
        }
    }

    /**
     * Delivered on the main thread. It affects only the last tapped task, marking it completed but
     * unclaimed when the ids match.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun read(readTask: ReadTaskEvent) {
        currentTask?.let {
            if (it.id == readTask.taskId) {
                it.state = true
                it.received = false
                refreshTaskAdapter()
            }
        }
    }

    override fun back() {
        setResult(Activity.RESULT_OK)
        finish()
    }

    override fun destroy() {
        // offerPending and the listener are cleared before the helper is released, so callbacks
        // still on the way are ignored.
        offerPending = false
        offerListener = null
        OfferWallHelper.release()
        EventBusHelper.unregister(this)
        // The adapter's listener and lists are cleared, and it is notified so it no longer refers
        // to this activity or the task objects.
        taskAdapter?.apply {
            listener = null
            growthTasks.clear()
            sideTasks.clear()
            dailyTasks.clear()
            exposedMdls.clear()
            notifyDataSetChanged()
        }
    }

    override fun supportsRewardAd(): Boolean {
        // Opts in to the rewarded-ad support of BaseRewardAdActivity, which the type 44 flow
        // needs.
        return true
    }

    override fun supportToolBar(): Boolean = true

    /** Premium state 3 is the premium user (the coin type the user center gives). */
    private fun isPremium(): Boolean {
        val factory = ViewModelProvider.AndroidViewModelFactory.getInstance(BaseApp.inst())
        return ViewModelProvider(AppViewModelStore.store, factory)[UserViewModel::class.java].isPremium()
    }

    /** A web task (types 9 and 46): the page reports back under [requestCode]. */
    private fun startWebTask(task: ModelCommonTask, requestCode: Int, mdl: String, mdlID: String) {
        // A null url becomes an empty string. The request code given by the caller (2 or 8)
        // decides how onActivityResult treats the result.
        val intent = Intent(this, WebViewActivity::class.java)
            .putExtra("url", task.url ?: "")
            .putExtra("task_id", task.id)
            .putExtra("title", task.name)
        ActivityLauncher.startForResult(this, intent, requestCode, mdl, mdlID, 4)
    }

    override fun onUserRewarded() {
        super.onUserRewarded()
        dismissReceiveDialog()
        // Both branches claim the current task. For type 44 it is first marked done and rewarded,
        // and its row is refreshed.
        currentTask?.let {
            if (it.type == 44) {
                it.state = true
                it.isRewarded = true
                taskAdapter?.apply {
                    // The row position is the index in growthTasks, or growth size plus 3 plus the
                    // index in sideTasks, or growth and side sizes plus 5 plus the index in
                    // dailyTasks; 2 is then added. Example: with 4 growth tasks and the task at
                    // side index 1, 1 + 7 + 2 = row 10. An out-of-range row falls back to a full
                    // refresh.
                    var pos = growthTasks.indexOf(it)
                    if (pos < 0) {
                        val sidePos = sideTasks.indexOf(it)
                        if (sidePos >= 0) {
                            pos = sidePos + (growthTasks.size + 3)
                        } else {
                            pos = dailyTasks.indexOf(it) + (sideTasks.size + growthTasks.size + 5)
                        }
                    }
                    if (pos >= 0) {
                        pos += 2
                    }
                    if (pos >= 0 && pos < itemCount) {
                        notifyItemChanged(pos, "updateState")
                    } else {
                        notifyDataSetChanged()
                    }
                }
                receiveTaskReward(it)
            } else {
                receiveTaskReward(it)
            }
        }
    }

    override fun onAdLoadSuccess() {
        super.onAdLoadSuccess()
        // Re-sorts the list once a rewarded ad has loaded.
        taskAdapter?.sortTasks()
    }

    override fun onAdLoadFailed(code: Int, message: String) {
        // The "no fill" toast appears only when a show waited on this load.
        if (playAfterLoading) {
            ToastHelper.show(R.string.toast_ad_not_fill)
            // The pending reward dialog is closed too, since no video will play for it.
            dismissReceiveDialog()
        }
        super.onAdLoadFailed(code, message)
    }

    override fun onAdDisplayFailed(code: Int, message: String) {
        super.onAdDisplayFailed(code, message)
        // A video that fails to display cannot pay out, so the pending reward dialog is closed.
        dismissReceiveDialog()
    }

    override fun onAdHidden() {
        super.onAdHidden()
        // Re-sorts the list when the ad closes, after onUserRewarded may have changed a task.
        taskAdapter?.sortTasks()
    }
}
