/*
 * Shows a full-screen dialog over the comics reader with a title, a subtitle and a cover image,
 * logs one event while it is built, and closes only through its confirm button.
 */
package com.elnonix.manga.increase.regress

import android.app.Dialog
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.ViewGroup
import com.beldelio.eventlog.EventLog
import com.beldelio.eventlog.SideWalkLog
import com.elnonix.manga.R
import com.elnonix.manga.comics_reader.ComicsReaderActivity
import com.elnonix.manga.libbase.ViewClickHelper as DialogManager
import com.elnonix.manga.libbase.util.ImageLoader as ImageUtil
import databinding.ComicsReaderRegressBinding

class ComicsReaderRegressDialog(
    activity: ComicsReaderActivity,
    private val title: String?,
    private val subtitle: String?,
    private val imageUrl: String?,
    private val preMdl: String,
    private val preMdlID: String
) : Dialog(activity, R.style.fullScreenDialog) {

    private val binding = ComicsReaderRegressBinding.inflate(LayoutInflater.from(context))

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // With both cancel paths turned off, back presses and taps outside leave the dialog open,
        // so tapping tvConfirm is the only way to dismiss it.
        setCancelable(false)
        setCanceledOnTouchOutside(false)
        binding.apply {
            tvTitle.text = title
            tvContent.text = subtitle
            DialogManager.bindClick(tvConfirm) {
                dismiss()
            }
            // The event is logged in onCreate, so it fires once per dialog instance, when that
            // instance is first shown.
            SideWalkLog.logEvent(EventLog(4, "2.8.122", preMdl, preMdlID))
            ImageUtil.loadImage(ivCover, imageUrl)
        }
        setContentView(
            binding.root,
            ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )
        )
        window?.let { window ->
            window.setGravity(Gravity.CENTER)
            // The window is stretched to the full screen so that the match-parent content view
            // really fills it.
            window.setLayout(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )
            // A ColorDrawable with no color is transparent, which replaces the default dialog
            // background so the layout's own background shows edge to edge.
            window.setBackgroundDrawable(ColorDrawable())
        }
    }
}
