/*
 * Shows a daily sign-in dialog. onCreate binds the layout by hand and sizes it to the screen, and
 * show() fills its reward grid. onCreate looks up each required child view in turn, builds
 * DailySignBinding and sets the content width to the screen width minus 48dp. show() clears the
 * previous adapter's items and posts one of two requests on an IO coroutine, chosen by login
 * state. It then installs a fresh four-column adapter and shows a seven-item skeleton over the
 * list. The request callbacks and the adapter's click callback are each constructed with this
 * dialog.
 */
package com.elnonix.manga.profile.task

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ImageView
import android.widget.LinearLayout

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import androidx.viewbinding.ViewBindings

import qc.DailySignItem as SignItem

import com.elnonix.manga.R
import com.elnonix.manga.libbase.BaseApp
import com.elnonix.manga.libbase.http.APIBuilder
import com.elnonix.manga.libbase.viewmodel.UserViewModel
import com.jalralin.libstyle.CustomTextView

import dailysign.AdapterClickCallback
import dailysign.CreateStatusCallback
import dailysign.RewardCallback
import android.os.CountDownTimer as SignCountDownTimer
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import unnamed.AppContext

import unnamed.SkeletonScreen as ListLoader

import databinding.DailySignBinding

import ja.ClickListenerWrapper

class DailySignDialog(context: Context) : Dialog(context, R.style.style_choose_dialog) {

    /**
     * Stays null until onCreate succeeds; show() reaches the views only through safe calls.
     */
    var binding: DailySignBinding? = null
    /**
     * Replaced on every show(), so the clear at the start of show() acts on the adapter from the
     * previous showing.
     */
    var adapter: DailySignAdapter? = null
    var loader: ListLoader? = null
    var listener: SignListener? = null

    var countDownTimer: SignCountDownTimer? = null

    /**
     * The countdown is cancelled and dropped before the window goes away, so a running timer does
     * not outlive the dialog.
     */
    override fun dismiss() {
        countDownTimer?.cancel()
        countDownTimer = null
        super.dismiss()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setCanceledOnTouchOutside(false)

        // Inflated without a parent; the real layout params come from setContentView below.
        val v = LayoutInflater.from(context).inflate(R.layout.dialog_daily_sign, null, false)
        // bind the layout's views, remembering the id of the first missing one
        var missingId = R.id.iv_close
        // Each id is stored in missingId before its lookup, so when any lookup returns null the
        // exception at the end names that id. For example, if tv_des is absent, the chain stops
        // with missingId equal to R.id.tv_des.
        val ivCancel = ViewBindings.findChildViewById<View>(v, missingId) as ImageView?
        if (ivCancel != null) {
            missingId = R.id.ll_content
            // ll_content, rl_top_bg and tv_check_2 are only checked for presence; they are not
            // passed into the binding.
            if ((ViewBindings.findChildViewById<View>(v, missingId) as ConstraintLayout?) != null) {
                missingId = R.id.rl_top_bg
                if (ViewBindings.findChildViewById<View>(v, missingId) != null) {
                    missingId = R.id.rv_container
                    val rvContainer = ViewBindings.findChildViewById<View>(v, missingId) as RecyclerView?
                    if (rvContainer != null) {
                        missingId = R.id.tv_check_1
                        val tvFirst = ViewBindings.findChildViewById<View>(v, missingId) as CustomTextView?
                        if (tvFirst != null) {
                            missingId = R.id.tv_check_2
                            if ((ViewBindings.findChildViewById<View>(v, missingId) as CustomTextView?) != null) {
                                missingId = R.id.tv_check_3
                                val tvSecond = ViewBindings.findChildViewById<View>(v, missingId) as CustomTextView?
                                if (tvSecond != null) {
                                    missingId = R.id.tv_des
                                    val tvThird = ViewBindings.findChildViewById<View>(v, missingId) as CustomTextView?
                                    if (tvThird != null) {
                                        missingId = R.id.tv_time
                                        val tvFourth = ViewBindings.findChildViewById<View>(v, missingId) as CustomTextView?
                                        if (tvFourth != null) {
                                            missingId = R.id.v_line
                                            val lastView: View? = ViewBindings.findChildViewById<View>(v, missingId)
                                            if (lastView != null) {
                                                // The root must be a ConstraintLayout, or this cast
                                                // throws.
                                                binding = DailySignBinding(
                                                    v as ConstraintLayout, ivCancel, rvContainer, tvFirst,
                                                    tvSecond, tvThird, tvFourth, lastView
                                                )

                                                // The screen width minus 48dp in pixels, rounded. At
                                                // 1080px wide and density 3.0 this is 1080 - (144 +
                                                // 0.5).toInt() = 936.
                                                val width = (context.getSystemService(Context.WINDOW_SERVICE)
                                                        as WindowManager).run {
                                                    val displayMetrics = DisplayMetrics()
                                                    defaultDisplay.getMetrics(displayMetrics)
                                                    displayMetrics.widthPixels - (48f * context.resources.displayMetrics.density + 0.5f).toInt()
                                                }
                                                binding?.root?.run {
                                                    // Explicit params fix the content width to the
                                                    // computed value and let the height wrap the
                                                    // content.
                                                    setContentView(this, LinearLayout.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT))
                                                }

                                                // init btn
                                                binding?.ivCancel?.run {
                                                    // The isShowing check avoids a second dismiss, and
                                                    // any exception thrown while dismissing is
                                                    // swallowed.
                                                    setOnClickListener(ClickListenerWrapper({
                                                        try {
                                                            if (isShowing) {
                                                                dismiss()
                                                            }
                                                        } catch (e: Exception) {
                                                        }
                                                    }, this))
                                                }
                                                // Returning here is the only success path; any null
                                                // lookup falls through to the throw.
                                                return
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // The numeric id is turned into its resource name so the message is readable.
        throw NullPointerException("Missing required view with ID: " + v.resources.getResourceName(missingId))
    }

    override fun show() {
        // super.show() runs onCreate on the first call, so binding is set by the time the code
        // below runs.
        super.show()

        adapter?.run {
            items.clear()
            notifyDataSetChanged()
        }

        // Taken from the app-wide store, so the login state is shared with the rest of the app.
        val userViewModel = ViewModelProvider(
            AppContext.viewModelStore,
            ViewModelProvider.AndroidViewModelFactory.getInstance(BaseApp.instance)
        )[UserViewModel::class.java]
        // Logged-in users post createUserStatus and others post reward. Both run in a new
        // CoroutineScope that nothing here cancels, not even dismiss().
        if (userViewModel.isLogin()) {
            val builder = APIBuilder("v1/dailySign/createUserStatus")
            builder.callback = CreateStatusCallback(this@DailySignDialog)
            CoroutineScope(Dispatchers.IO).launch { builder.post() }
        } else {
            val builder = APIBuilder("v1/dailySign/reward")
            builder.callback = RewardCallback(this@DailySignDialog)
            CoroutineScope(Dispatchers.IO).launch { builder.post() }
        }

        binding?.run {
            // Four columns per row.
            rvContainer.layoutManager = GridLayoutManager(context, 4)
            adapter = DailySignAdapter(context)
            rvContainer.adapter = adapter

            // The close listener is installed again on each show, replacing the one set in
            // onCreate.
            ivCancel.setOnClickListener(ClickListenerWrapper({
                try {
                    if (isShowing) {
                        dismiss()
                    }
                } catch (e: Exception) {
                }
            }, ivCancel))

            adapter?.apply {
                listener = AdapterClickCallback(this@DailySignDialog)
            }

            // The first ListLoader is configured as a builder: target list, adapter, placeholder
            // layout and 7 items. The second instance, made from it, is the one kept and shown.
            val builder = ListLoader(rvContainer)
            builder.adapter = adapter
            builder.layoutRes = R.layout.item_daily_sign_skeleton
            builder.count = 7
            loader = ListLoader(builder)
            loader?.show()
        }
    }

    /**
     * Receives a sign item together with a read time passed as a string.
     */
    interface SignListener {
        fun onSign(item: SignItem, readTime: String)
    }

    companion object {
        const val REWARD_NONE = 0
    }
}
