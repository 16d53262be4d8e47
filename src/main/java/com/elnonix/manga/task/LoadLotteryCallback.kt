/*
 * Loads the lottery wheel for a LotteryAct and applies the response. On failure it hides the
 * content and shows an error view; on success it parses the wheel data, stores the spin counts and
 * version on the activity, and refreshes the wheel UI. Every view change is wrapped in
 * withContext(Dispatchers.Main), so the callbacks can run on any thread.
 */
package com.elnonix.manga.task

import android.view.View
import com.beldelio.eventlog.EventLog
import com.beldelio.eventlog.SideWalkLog
import com.elnonix.manga.R
import com.elnonix.manga.libbase.http.HttpRequest
import com.elnonix.manga.libbase.http.showErrorView
import com.elnonix.manga.libbase.model.fromJson
import databinding.LayoutNetErrorBinding
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import unnamed.ToastUtil

class LoadLotteryCallback(private val act: LotteryAct) : HttpRequest.Callback() {
    override suspend fun failure(statusCode: Int, msg: String, shouldCheckNetwork: Boolean) {
        withContext(Dispatchers.Main) {
            ToastUtil.show(msg)
            act.dismissDialog()
            act.viewBinding().clContent.setVisibility(View.GONE)
            // The error layout is inflated from the ViewStub at most once, and its binding is kept
            // on the activity, so a later failure reuses it through the first branch.
            act.binding?.let { binding ->
                showErrorView(act, binding, statusCode, msg, shouldCheckNetwork, true)
            } ?: run {
                act.binding = LayoutNetErrorBinding.bind(act.viewBinding().vsError.inflate())
                act.binding?.errorView?.setBackgroundResource(2131100702)
                showErrorView(act, act.binding, statusCode, msg, shouldCheckNetwork, false)

            }
        }
    }

    override suspend fun success(body: String) {
        val lotteryData = fromJson<ModelLotteryData>(body)
        // Spins left is total minus the used count, so total 5 and count 2 gives 3. These fields
        // are set before switching threads so that the main-thread block can read them.
        act.spinsLeft = lotteryData.total - lotteryData.count
        act.spinsTotal = lotteryData.total
        act.version = lotteryData.version
        act.lotteryData = lotteryData
        withContext(Dispatchers.Main) {
            SideWalkLog.sideWalkLog(
                EventLog(2, "2.17", act.sourcePage, act.sourceModule)
            )
            // The page-show log is sent only when at least one spin remains.
            if (act.spinsLeft > 0) {
                act.logPageShow("\u5927\u8f6c\u76d8")
            }
            act.binding?.errorView?.setVisibility(View.GONE)
            act.viewBinding().clContent.setVisibility(View.VISIBLE)
            act.updateSpinButton()
            val spinsLeft = act.spinsLeft
            act.viewBinding().tvTimes.setText(act.getString(R.string.lottery_wheel_times, spinsLeft))
            act.viewBinding().lotteryView.setItems(lotteryData)
            act.dismissDialog()
            act.viewBinding().btnSpin.setEnabled(true)
        }
    }

}
