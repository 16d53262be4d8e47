/*
 * Shows a loading dialog that can't be dismissed by touching outside, and whose ClipDrawable level
 * is stepped by a handler loop. Attaching to the window posts the first message, and each message
 * calls setProgress. setProgress posts the next message 20ms later, carrying the new level as its
 * what value. Detaching clears the queue and drops the handler, which ends the loop.
 */
package com.elnonix.manga.view

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.Context
import android.graphics.drawable.ClipDrawable
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import com.elnonix.manga.R
import java.lang.ref.WeakReference

class CustomDialog(context: Context, themeResId: Int) : Dialog(context, themeResId) {

    private var loadingDrawable: ClipDrawable? = null
    private var handler: Handler? = null

    @SuppressLint("InflateParams")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setCanceledOnTouchOutside(false)
        val dialogView = LayoutInflater.from(context).inflate(R.layout.dialog_progress_loading, null)
        setContentView(dialogView)
        val img = findViewById<View>(R.id.img_loading) as ImageView
        // The image in dialog_progress_loading must hold a ClipDrawable, or this cast throws.
        loadingDrawable = img.drawable as ClipDrawable
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        ensureHandler()
        // A message with what 0 starts the sweep at level 100.
        handler?.sendEmptyMessage(0)
    }

    override fun onDetachedFromWindow() {
        handler?.apply {
            removeCallbacksAndMessages(null)
        }
        // Once this is null, the handler?. call in setProgress posts nothing, so a step already
        // running can't restart the loop.
        handler = null
        super.onDetachedFromWindow()
    }

    private fun ensureHandler() {
        if (handler == null) {
            handler = DialogHandler(this)
        }
    }

    // Advances the clip level and schedules the next step while the dialog is showing
    private fun setProgress(progress: Int) {
        var temp = progress
        // Levels run from 100 to 10000 in steps of 100, and 10000 wraps back to 100, so a full
        // sweep takes 100 steps, about 2 seconds at 20ms each.
        if (temp == 10000) temp = 0
        temp += 100
        loadingDrawable?.level = temp
        if (!isShowing) return
        handler?.sendEmptyMessageDelayed(temp, 20)
    }

    /**
     * Handler() binds to the looper of the thread that creates it. The weak reference keeps queued
     * messages from holding the dialog in memory.
     */
    class DialogHandler(dialog: CustomDialog) : Handler() {

        private val dialogRef: WeakReference<CustomDialog> = WeakReference(dialog)

        override fun handleMessage(msg: Message?) {
            super.handleMessage(msg)
            if (msg != null && dialogRef.get() != null) {
                dialogRef.get()?.apply {
                    setProgress(msg.what)
                }
            }
        }
    }
}
