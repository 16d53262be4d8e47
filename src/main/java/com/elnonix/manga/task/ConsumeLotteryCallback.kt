/*
 * Handles the server's reply to a lottery spin on a LotteryAct. success parses the body off the
 * main thread into ModelLotteryReceive and copies the spin counts, version and lotteryInfo into
 * the activity. Depending on the result code, it then closes the activity, reloads the lottery
 * data, hands off to failure, or starts the wheel animation on the main thread. failure stops the
 * wheel, clears the spinning flag, shows a closing dialog unless one is already visible, and
 * re-enables the spin button.
 */
package com.elnonix.manga.task

import com.elnonix.manga.R
import com.elnonix.manga.libbase.DialogUtil
import com.elnonix.manga.libbase.http.HttpRequest
import com.elnonix.manga.libbase.model.GsonUtil
import com.google.gson.reflect.TypeToken
import java.lang.reflect.ParameterizedType
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import com.elnonix.manga.view.DialogFactory

class ConsumeLotteryCallback(
    private val act: LotteryAct,
    private val scope: CoroutineScope
) : HttpRequest.ResponseCallback() {
    override suspend fun failure(errorCode: Int, errorMsg: String, isBlock: Boolean) {
        withContext(Dispatchers.Main) {
            act.binding.lotteryView.animator?.cancel()
            act.spinning = false
            val dialog = act.dialog
            // Skipping the dialog when one is already showing avoids stacking a second dialog; the
            // dialog's action finishes the activity.
            if (dialog == null || !dialog.isShowing) {
                val content = act.getString(2131886889)
                DialogUtil.show(
                    DialogFactory.createDialog(
                        act, 2131231942, "", content, act.getString(2131887735), "",
                        { act.finish() }, false, true
                    )
                )
            }
            act.binding.btnSpin.isEnabled = true
        }
    }

    override suspend fun success(content: String) {
        val receive = withContext(Dispatchers.Default) {
            val gson = GsonUtil.getParser()
            // The anonymous TypeToken subclass exposes ModelLotteryReceive as its generic
            // argument; the plain class is the fallback if reflection yields nothing.
            val superclass = object : TypeToken<ModelLotteryReceive>() {}.javaClass.genericSuperclass
            val apiModelType = (superclass as ParameterizedType?)
                ?.actualTypeArguments
                ?.firstOrNull()
                ?: ModelLotteryReceive::class.java
            gson.adapter<ModelLotteryReceive>(apiModelType).fromJson(content)!!
        }
        // Remaining spins are total minus used, e.g. total 5 and count 2 give 3 left.
        act.spinsLeft = receive.total - receive.count
        act.spinsTotal = receive.total
        // The previous version is kept so the check below can detect a change after act.version is
        // overwritten.
        val oldVersion = act.version
        act.version = receive.version
        act.lotteryInfo = receive.lotteryInfo
        if (receive.code == 2029) {
            act.finish()
            return
        } else if (receive.code == 2001 || receive.code == 2002 || receive.code == 2003 || receive.code == 2004 || receive.code == 2005) {
            scope.launch(Dispatchers.Main) {
                act.binding.lotteryView.animator?.cancel()
                act.loadLotteryData()
            }
            return
        }
        if (!receive.isSuccess()) {
            // Any other unsuccessful code goes through the same dialog path as a network failure,
            // with an empty message when msg is null.
            failure(receive.code, receive.msg ?: "", false)
            return
        }
        act.spinsLeft = receive.total - receive.count
        act.spinsTotal = receive.total
        if (oldVersion != receive.version) {
            // Version changed: reload the lottery data
            act.binding.lotteryView.animator?.cancel()
            act.loadLotteryData()
        }
        withContext(Dispatchers.Main) {
            act.binding.tvSpinsLeft.text =
                act.getString(R.string.coins_spins_left, act.spinsLeft)
            act.binding.lotteryView.startRotateAnimator(receive.goodsId)
            act.binding.btnSpin.isEnabled = true
        }
    }

}
