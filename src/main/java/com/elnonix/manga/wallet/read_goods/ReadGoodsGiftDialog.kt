package com.elnonix.manga.wallet.read_goods

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.beldelio.eventlog.EventLog
import com.beldelio.eventlog.SideWalkLog
import com.elnonix.manga.R
import com.jalralin.libstyle.CustomTextView
import ja.ClickListenerWrapper
import databinding.ReadGoodsGiftDialogBinding
import readgoods.ReadGoodsRewardItem
import viewutil.ViewFinder
import unnamed.AppContext

/**
 * Full-screen dialog showing reward items in a three-column grid. goods may be null.
 */
class ReadGoodsGiftDialog(context: Context, private val goods: List<ReadGoodsRewardItem>?,
                          private val preMdl: String,
                          private val preMdlID: String):
    Dialog(context, R.style.CustomProgressDialogTheme) {

    private var binding: ReadGoodsGiftDialogBinding? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setCanceledOnTouchOutside(false)
        // Only the confirm button closes the dialog.
        setCancelable(false)
        SideWalkLog.logEvent(
            EventLog(
                4, "2.80.3", preMdl,
                preMdlID
            )
        )
        // Inflate the layout and bind its required views
        val view = LayoutInflater.from(context).inflate(2131558611, null, false)
        // missingId always holds the ID of the view being looked up. When a lookup fails, the
        // exception names that view.
        var missingId = 2131362384
        val clContent: ConstraintLayout? = ViewFinder.findChildViewById(view, missingId)
        if (clContent != null) {
            missingId = 2131362734
            val ivBg: ImageView? = ViewFinder.findChildViewById(view, missingId)
            if (ivBg != null) {
                missingId = 2131363169
                val rvGoods: RecyclerView? = ViewFinder.findChildViewById(view, missingId)
                if (rvGoods != null) {
                    missingId = 2131363944
                    val tvConfirm: CustomTextView? = ViewFinder.findChildViewById(view, missingId)
                    if (tvConfirm != null) {
                        // The root view is cast to ConstraintLayout. This throws if the layout's
                        // root has another type.
                        binding = ReadGoodsGiftDialogBinding(view as ConstraintLayout, clContent, ivBg, rvGoods, tvConfirm, 0)
                        binding?.root?.let {
                            setContentView(it, LinearLayout.LayoutParams(-1, -1))
                        }
                        // No dim. The dialog_background colour covers the screen instead.
                        window?.setDimAmount(0f)
                        window?.setBackgroundDrawableResource(R.color.dialog_background)
                        window?.setLayout(-1, -1)
                        binding?.apply {
                            rvContainer.apply {
                                layoutManager = GridLayoutManager(context, 3)
                                adapter = GiftAdapter(goods)
                            }
                            // Animates the content toward full alpha and scale 1 over 400 ms.
                            clContent.animate().alpha(1f).scaleX(1f).scaleY(1f)
                                .setDuration(400)
                                .start()
                            tvBtn.text = AppContext.appContext().getString(R.string.activity_dialog_ok_2, 2)
                            tvBtn.setOnClickListener(
                                ClickListenerWrapper({
                                    // Guarded by isShowing, with exceptions swallowed, so a tap
                                    // while the window is going away does not crash.
                                    try {
                                        if (isShowing) {
                                            dismiss()
                                        }
                                    } catch (e: Exception) {
                                    }
                                }, tvBtn)
                            )
                        }
                        // Skips the exception below once every view is found.
                        return
                    }
                }
            }
        }
        // Reached only when a lookup returned null.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }
}
