/*
 * Drives the meal-subsidy screen: a claim button with a countdown, a reminder switch and a
 * two-column grid of recommended titles, all fed by LiveData from MealSubsidyVM. initCustom builds
 * the views, the result launcher and the skeleton; initData then registers the observers, shows
 * the skeleton and requests data. setListener turns taps into view-model calls whose results
 * return through those observers. A successful claim opens EatMealSuccessDialogAct through the
 * launcher, and its return reloads the meal data. pendingAction and pendingPushCheck carry the
 * notification-permission detour from the switch listener to onResume.
 */
package com.elnonix.manga.task.mealsubsidy

import android.content.Intent
import android.view.KeyEvent
import android.view.View
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import unnamed.ResultContract
import androidx.activity.viewModels
import androidx.core.view.updatePadding
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import com.google.android.material.appbar.AppBarLayout
import com.beldelio.eventlog.EventLog
import com.beldelio.eventlog.SideWalkLog
import com.elnonix.manga.AppDatabase
import com.elnonix.manga.R
import unnamed.ActMealSubsidyBinding
import com.elnonix.manga.libbase.BaseActivity
import unnamed.CacheManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlin.math.abs
import com.elnonix.manga.libbase.databinding.LayoutDataEmptyBinding as ErrorViewBinding
import com.elnonix.manga.libbase.ViewClickHelper.click
import unnamed.AndroidViewUtils
import unnamed.ReaderLauncher
import unnamed.ResultInfo
import unnamed.SkeletonConfig
import unnamed.SkeletonScreen
import unnamed.SubscribedNotificationDialog
import unnamed.ToastUtils
import unnamed.ViewUtils
import com.elnonix.manga.libbase.http.ErrorViewHelper

class MealSubsidyAct : BaseActivity<ActMealSubsidyBinding>(ActMealSubsidyBinding::inflate) {

    companion object {
        const val DEFAULT_INDEX = 0
    }

    val viewModel by viewModels<MealSubsidyVM>()
    /**
     * Set in initCustom; its callback reloads meal data whenever the launched screen returns,
     * whatever its result code.
     */
    private var resultLauncher: ActivityResultLauncher<Intent>? = null
    private val adapter by lazy {
        MealRecommendAdapter()
    }

    private var skeletonScreen: SkeletonScreen? = null
    private var emptyStateBinding: ErrorViewBinding? = null
    /**
     * Built on the first blocked switch-on and reused afterwards, so repeated toggles show the
     * same dialog instance.
     */
    private var pendingAction: SubscribedNotificationDialog? = null
    /**
     * Set when the user is sent to enable notifications; onResume clears it only once
     * notifications are really on.
     */
    private var pendingPushCheck = false

    override fun supportToolBar() = true

    override fun initCustom() {
        toolbar?.title = getString(R.string.mealtime_checkin)
        AndroidViewUtils.setStatusBarAppearance(this, false)
        binding.rvContainer.layoutManager = GridLayoutManager(this, 2)
        binding.rvContainer.adapter = adapter

        resultLauncher = registerForActivityResult(ResultContract<Intent, ActivityResult>(2)) {
            viewModel.loadData()
        }

        // Posted so the padding is applied after initCustom returns and the view is attached; the
        // top padding is forced to 0 and the bottom one clears the navigation bar.
        binding.root.post {
            binding.root.updatePadding(
                left = binding.root.paddingStart,
                top = 0,
                right = binding.root.paddingEnd,
                bottom = ViewUtils.getNavigationBarHeight(binding.root)
            )
        }

        skeletonScreen = SkeletonScreen(
            SkeletonConfig(binding.root).apply {
                layoutResId = R.layout.act_meal_subsidy_skeleton
            }
        )
    }

    private fun showEmptyState(code: Int, message: String, isRetry: Boolean) {
        val emptyView = emptyStateBinding
        if (emptyView != null) {
            ErrorViewHelper.showError(
                this@MealSubsidyAct,
                emptyView,
                code,
                message,
                isRetry,
                true,
            )
        } else {
            // A ViewStub can be inflated only once, so the binding is kept and later calls take
            // the first branch instead of inflating again.
            emptyStateBinding = ErrorViewBinding.bind(binding.vsError.inflate()).also {
                it.root.setBackgroundResource(R.color.white_dark_1212)

                it.root.apply {
                    setPaddingRelative(
                        paddingStart,
                        paddingTop,
                        paddingEnd,
                        ViewUtils.getNavigationBarHeight(binding.root)
                    )
                }
            }

            ErrorViewHelper.showError(
                this@MealSubsidyAct,
                emptyStateBinding,
                code,
                message,
                isRetry,
                false,
            )
        }
    }

    override fun initData() {
        // 观察餐补信息
        viewModel.mealData.observe(this) { result ->
            skeletonScreen?.hide()
            // A null result or a null payload both show the error view, falling back to code 0 and
            // an empty message, with retry enabled.
            if (result?.payload == null) {
                showEmptyState(result?.code ?: 0, result?.message ?: "", true)
            } else {
                binding.swbPush.isChecked = (result.payload as MealSubsidyVM.ModelMeal).pushEnabled
            }
        }

        // 观察领取倒计时
        viewModel.remainingMillis.observe(this) {
            // A null value counts as 0, so the button is selected (claimable) once the countdown
            // reaches zero or goes below it.
            binding.tvGet.isSelected = (it ?: 0L) <= 0L
        }

        // 观察推荐作品
        viewModel.recommendListData.observe(this) {
            adapter.submitList(it.list)
        }

        // 观察签到任务
        viewModel.checkInData.observe(this) {
            // Pairs with the showProgress call made when the claim button is tapped.
            dismissProgress()
            // A claimed meal opens the reward popup (with its ad for the extra); a refusal shows the
            // server's message.
            val check = it.payload as? MealSubsidyVM.ModelMealCheck
            if (check != null && check.isSuccess) {
                resultLauncher?.launch(
                    Intent(this, EatMealSuccessDialogAct::class.java)
                        .putExtra("reward", check.reward)
                        .putExtra("extra", check.extra)
                        .putExtra("taskId", check.id)
                )
            } else {
                ToastUtils.showToast(check?.msg ?: it.message)
            }
            // Runs after both success and refusal so the button state and countdown match the
            // server.
            viewModel.loadData()
        }

        // 观察推送开关
        viewModel.checkInPushData.observe(this) {
            binding.swbPush.isChecked = it.payload == true
        }

        // 骨架屏
        skeletonScreen?.show()

        // 请求数据
        viewModel.loadData()
        viewModel.loadRecommend()
    }

    override fun setListener() {
        super.setListener()
        binding.appBar.addOnOffsetChangedListener(
            AppBarLayout.OnOffsetChangedListener { appBarLayout: AppBarLayout, verticalOffset: Int ->
                val range = appBarLayout.totalScrollRange
                // The guard avoids dividing by zero when nothing can scroll; with range 200 and
                // offset -50 the title alpha becomes 1 - 50/200 = 0.75.
                if (range > 0) {
                    binding.ivTitle.alpha = 1f - abs(verticalOffset).toFloat() / range
                }
            }
        )
        binding.tvGet.click { v ->
            // An open meal is claimed; before it opens, the tap shows the time left.
            val meal = viewModel.mealData.value?.payload as? MealSubsidyVM.ModelMeal
            // Claiming needs both a finished countdown and a loaded meal; a null countdown counts
            // as finished, but without a meal the tap only shows the countdown toast.
            if ((viewModel.remainingMillis.value ?: 0L) <= 0L && meal != null) {
                showProgress()
                viewModel.checkIn(meal.currentId)
            } else {
                // Run in a coroutine because showMealCountdown suspends for its toast delay.
                lifecycleScope.launch {
                    showMealCountdown()
                }
            }
        }
        binding.swbPush.setOnCheckedChangeListener { _, checked ->
            val meal = viewModel.mealData.value?.payload as? MealSubsidyVM.ModelMeal
            // Turning the reminder on while system notifications are off asks for them first.
            if (checked && !CacheManager.isNotificationEnabled()) {
                // Resetting the switch calls this listener again with checked false, so that
                // second pass goes through the else-if branch.
                binding.swbPush.isChecked = false
                val dialog = pendingAction ?: SubscribedNotificationDialog(this, preMdl, preMdlID, 4).also { pendingAction = it }
                pendingPushCheck = true
                dialog.show()
            } else if (meal != null && meal.pushEnabled != checked) {
                viewModel.setCheckInPush(checked)
            }
        }

        adapter.listener = object : MealRecommendAdapter.Listener {
            override fun onItemClick(item: MealSubsidyVM.ModelMealRecommend, mdl: String, p: String) {
                lifecycleScope.launch {
                    openRecommendedReader(mdl, p, item)
                }
            }
        }
    }

    override fun refreshAfterNetworkRestore() {
        super.refreshAfterNetworkRestore()
        emptyStateBinding?.root?.visibility = View.GONE
        // 骨架屏
        skeletonScreen?.show()
        viewModel.loadData()
        viewModel.loadRecommend()
    }

    override fun onResume() {
        super.onResume()
        // Runs each time the screen returns, so coming back from the system settings with
        // notifications now enabled completes the pending switch-on.
        if (pendingPushCheck) {
            if (CacheManager.isNotificationEnabled()) {
                pendingPushCheck = false
                // Setting the switch fires its listener, which now passes the notification check
                // and sends the push setting if it differs from the loaded one.
                binding.swbPush.isChecked = true
                pendingAction?.takeIf { it.isShowing }?.dismiss()
            }
        }
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // Only the key-down of the back key is consumed, routing it through back() so the result
        // is set before finishing.
        if (keyCode == KeyEvent.KEYCODE_BACK && event?.action == KeyEvent.ACTION_DOWN) {
            back()
            return true
        }
        return super.onKeyDown(keyCode, event)
    }

    override fun back() {
        // Returns the activity's own launching intent as the result data.
        setResult(RESULT_OK, intent)
        finish()
    }

    override fun destroy() {}

    /**
     * 餐补倒计时框
     * */
    private suspend fun showMealCountdown() {
        val actTime = viewModel.remainingMillis.value ?: 0L
        // DEFAULT_INDEX (0) is the threshold; at zero or below no text is set, but the delay and
        // hide below still run.
        if (actTime > DEFAULT_INDEX) {
            binding.tvToast.visibility = View.VISIBLE
            // For 3725000 ms: 3725 s gives hours 1, minutes 2, seconds 5, so count is "1:02:05";
            // for 125000 ms hours is 0, the hour part is empty and count is "02:05".
            val seconds = actTime / 1000
            val info = object {
                val hours = seconds / 3600
                val minutes = seconds % 3600 / 60
                val seconds = seconds % 60
            }
            val hour = if (info.hours > 0) {
                "${info.hours}:"
            } else {
                ""
            }
            val minute = if (info.minutes > 9) {
                info.minutes
            } else {
                "0${info.minutes}"
            }
            val second = if (info.seconds > 9) {
                info.seconds
            } else {
                "0${info.seconds}"
            }
            val count = "${hour}${minute}:${second}"
            val mealType = (viewModel.mealData.value?.payload as? MealSubsidyVM.ModelMeal)?.mealType
            // mealType 1 to 4 picks the meal name; any other value, including a null meal, falls
            // back to breakfast.
            val mealText = when (mealType) {
                1 -> getString(R.string.breakfast)
                2 -> getString(R.string.lunch)
                3 -> getString(R.string.dinner)
                4 -> getString(R.string.supper)
                else -> getString(R.string.breakfast)
            }.lowercase()
            binding.tvToast.text = getString(R.string.meal_get_allowance_in2, mealText, count)
        }
        delay(2500)
        binding.tvToast.visibility = View.GONE
    }

    /**
     * 推荐作品点击后打开阅读页，有阅读记录时从记录的章节继续
     * */
    private suspend fun openRecommendedReader(
        mdl: String,
        position: String,
        item: MealSubsidyVM.ModelMealRecommend
    ) {
        val event = EventLog(
            1, mdl,
            p = position
        )
        SideWalkLog.logEvent(event)
        // Without a history record the reader opens at index 1 with chapter id "0"; a record
        // replaces both.
        var index = 1
        // The history lookup runs on the IO dispatcher; index is assigned inside that block and
        // read only after withContext returns.
        val chapterId = withContext(Dispatchers.IO) {
            var chapterId = "0"
            AppDatabase.historyDao().findByMangaId(item.mangaId)?.apply {
                index = this.chapterIndex
                chapterId = this.chapterId
            }
            chapterId
        }
        // The reader receives the mdl and et stored in the logged event, so the event log and the
        // reader share the same values.
        ReaderLauncher.start(
            this@MealSubsidyAct,
            item.mangaId, index,
            chapterId,
            mdl = event.mdl,
            dataType = event.et
        )
    }
}
