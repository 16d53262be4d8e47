/*
 * Full-screen, non-cancelable dialog that shows the reward items a user received in a three-column
 * grid, with one button to close it. onCreate logs a show event with the previous module strings,
 * inflates the binding, makes the window fill the screen with its own background and no dim, fills
 * the grid from goods (null becomes an empty list), animates the content group and wires the OK
 * button to dismiss.
 */
package com.elnonix.manga.wallet.read_goods

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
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
import com.elnonix.manga.databinding.DialogReadGoodsGiftBinding
import readgoods.ReadGoodsRewardItem
import unnamed.AppContext

/**
 * goods may be null; preMdl and preMdlID are used only for the show event.
 */
class ReadGoodsGiftDialog(context: Context, private val goods: List<ReadGoodsRewardItem>?,
                          private val preMdl: String,
                          private val preMdlID: String):
    Dialog(context, R.style.CustomProgressDialogTheme) {

    private var binding: DialogReadGoodsGiftBinding? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setCanceledOnTouchOutside(false)
        setCancelable(false)
        // Logged once for each onCreate, before the layout is inflated.
        SideWalkLog.logEvent(
            EventLog(
                4, "2.80.3", preMdl,
                preMdlID
            )
        )
        // Inflate the layout; the binding fails on the first required view it cannot find.
        binding = DialogReadGoodsGiftBinding.inflate(LayoutInflater.from(context))
        binding?.root?.let {
            setContentView(it, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
        }
        // Dimming is turned off, and the window's background color resource provides the backdrop
        // behind the content.
        window?.setDimAmount(0f)
        window?.setBackgroundDrawableResource(R.color.dialog_background)
        window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        binding?.apply {
            rvContainer.apply {
                layoutManager = GridLayoutManager(context, 3)
                adapter = ReadGoodsGiftAdapter(goods ?: emptyList())
            }
            // Animates toward alpha 1 and scale 1 over 400 ms, so the visible effect depends on
            // the group's starting values in the layout; for example, starting from 0 it fades and
            // grows in.
            group.animate().alpha(1f).scaleX(1f).scaleY(1f)
                .setDuration(400)
                .start()
            // The string resource gets 2 as its format argument.
            tvOk.text = AppContext.getAppContext().getString(R.string.activity_dialog_ok_2, 2)
            tvOk.setOnClickListener(
                ClickListenerWrapper({
                    try {
                        // Dismisses only while the dialog is still showing.
                        if (isShowing) {
                            dismiss()
                        }
                    } catch (e: Exception) {
                    }
                }, tvOk)
            )
        }
    }
}
