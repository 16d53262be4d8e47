/*
 * Presents the daily sign-in rewards as a dialog whose width is the screen width minus 48dp, with
 * its content built each time it is shown. show first clears any earlier adapter, then posts one
 * API request chosen by login state, then installs a fresh four-column adapter and covers it with
 * a seven-cell skeleton. The request callbacks, the close handler and the item listener each
 * receive the dialog itself. The timer, when set, is cancelled on every dismiss.
 */
package com.elnonix.manga.activities.task

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.os.CountDownTimer
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.WindowManager
import android.widget.LinearLayout
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import com.elnonix.manga.R
import com.elnonix.manga.databinding.DialogDailySignBinding
import com.elnonix.manga.libbase.BaseApp
import com.elnonix.manga.libbase.viewmodel.UserViewModel
import unnamed.AppContext
import ja.ClickListenerWrapper
import ma.ApiRequest
import unnamed.SkeletonScreen
import shared.app.base.feature.task.DismissClickBlock
import shared.app.base.feature.task.RewardCallback
import shared.app.base.feature.task.SignItemListener
import shared.app.base.feature.task.UserStatusCallback
import shared.model.task.sign.result.SignResult
import unnamed.SkeletonConfig

class DailySignDialog(context: Context) : Dialog(context, R.style.BubbleDialog) {
    companion object {
        const val DEFAULT_STATE = 0
    }

    /**
     * Stays null until onCreate runs, so code in show reads it only after super.show().
     */
    var binding: DialogDailySignBinding? = null
    var adapter: DailySignAdapter? = null
    var rewardDialog: SkeletonScreen? = null
    var listener: SignResultListener? = null
    var timer: CountDownTimer? = null

    interface SignResultListener {
        fun onAction(result: SignResult, tag: String)
    }

    /**
     * Cancelling here keeps a running countdown from outliving the dialog.
     */
    override fun dismiss() {
        timer?.cancel()
        timer = null
        super.dismiss()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setCanceledOnTouchOutside(false)
        binding = DialogDailySignBinding.inflate(LayoutInflater.from(context))
        val manager = context.getSystemService(Context.WINDOW_SERVICE)
                as WindowManager
        val dm = DisplayMetrics()
        manager.defaultDisplay.getMetrics(dm)
        // e.g. a 1080px-wide screen at density 3.0 loses 144 pixels (144.5 truncated), leaving
        // 936.
        val dialogWidth = dm.widthPixels - (context.resources.displayMetrics.density * 48.0f + 0.5f).toInt()
        binding?.root?.let {
            setContentView(
                it,
                LinearLayout.LayoutParams(
                    dialogWidth,
                    LinearLayout.LayoutParams.WRAP_CONTENT
                )
            )
        }
        // This handler is replaced by a DismissClickBlock handler on each show.
        binding?.ivClose?.setOnClickListener(ClickListenerWrapper {
            try {
                if (isShowing) {
                    dismiss()
                }
            } catch (e: Exception) {
            }
        })
    }

    override fun show() {
        // Must come first: on the first show Dialog calls onCreate here, which creates binding.
        super.show()
        // Empties the adapter from a previous show before a new one replaces it.
        adapter?.clear()
        ViewModelProvider(
            AppContext.viewModelStore,
            ViewModelProvider.AndroidViewModelFactory.getInstance(BaseApp.instance)
        ).get(UserViewModel::class.java).apply {
            // Logged-in users get their sign status created; others get only the reward list.
            if (isLogin) {
                val request = ApiRequest("v1/dailySign/createUserStatus")
                request.callback = UserStatusCallback(this@DailySignDialog)
                request.post()
            } else {
                val request = ApiRequest("v1/dailySign/reward")
                request.callback = RewardCallback(this@DailySignDialog)
                request.post()
            }
        }
        binding?.apply {
            // A new layout manager and adapter are made on each show, so state from earlier shows
            // is not reused.
            rvContainer.layoutManager = GridLayoutManager(context, 4)
            val adapter = DailySignAdapter(context)
            this@DailySignDialog.adapter = adapter
            rvContainer.adapter = adapter
            ivClose.setOnClickListener(ClickListenerWrapper(DismissClickBlock(this@DailySignDialog)))
            adapter.listener = SignItemListener(this@DailySignDialog)
            val builder = SkeletonConfig(rvContainer)
            builder.adapter = adapter
            builder.layoutResId = R.layout.item_daily_sign_skeleton
            // Seven placeholder cells fill the grid until the skeleton is hidden.
            builder.count = 7
            val skeleton = SkeletonScreen(builder)
            rewardDialog = skeleton
            skeleton.show()
        }
    }
}
