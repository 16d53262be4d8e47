package com.elnonix.manga.comics_reader.pay

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.WindowManager
import android.widget.TextView

import com.elnonix.manga.R
import unnamed.DensityUtils

/**
 * What a lightning (speed-up) card does: how many the user can use on this book and how much of
 * the wait (ms) one card saves. Opened from the wait-for-free popup's card count.
 */
class WaitAccelerateCardHelpDialog(
    context: Context,
    private val usableCount: Int,
    private val accelerateTime: Long
) : Dialog(context) {


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_wait_accelerate_card_help)
        // Applied only when a window exists; 295dp wide, height wraps content.
        window?.setLayout(DensityUtils.dp2px(context, 295f), WindowManager.LayoutParams.WRAP_CONTENT)
        findViewById<TextView>(R.id.tv_content)!!.text = context.getString(
            R.string.reader3_card_help, usableCount, accelerateTime / 3_600_000L
        )
        findViewById<TextView>(R.id.tv_confirm)!!.setOnClickListener { dismiss() }
    }
}
