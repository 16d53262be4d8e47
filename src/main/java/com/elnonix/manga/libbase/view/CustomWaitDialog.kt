/*
 * Shows a waiting dialog that ignores outside touches and animates three image views by flipping
 * their selected state one after another every 400 ms. onCreate inflates the layout and finds the
 * images, onAttachedToWindow starts a WaitHandler at frame 0, and each handled message flips one
 * image and posts the next frame, cycling 0, 1, 2, 0. onDetachedFromWindow removes pending
 * messages, clears the handler's weak reference and nulls the field, which ends the loop.
 */
package com.elnonix.manga.libbase.view

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.view.LayoutInflater
import android.widget.ImageView
import com.elnonix.manga.libbase.R
import java.lang.ref.WeakReference

/**
 * 等待弹窗
 *
 * @property waitHandler 更新Handler
 * @property imgWaiting0 第一张图片
 * @property imgWaiting1 第二张图片
 * @property imgWaiting2 第三张图片
 */
class CustomWaitDialog(context: Context, theme: Int) : Dialog(context, theme) {

    /**
     * Each frame is re-posted through this field, so nulling it stops the chain.
     */
    @JvmField var waitHandler: WaitHandler? = null
    @JvmField var imgWaiting0: ImageView? = null
    @JvmField var imgWaiting1: ImageView? = null
    @JvmField var imgWaiting2: ImageView? = null

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Detaching nulls the handler, so every fresh attach builds a new one.
        if (null == waitHandler) {
            waitHandler = WaitHandler(this)
        }
        // Every attach starts the cycle from the first image.
        waitHandler?.sendEmptyMessage(INITIAL_FRAME)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setCanceledOnTouchOutside(false)
        setContentView(LayoutInflater.from(context).inflate(R.layout.dialog_progress_waiting, null))
        imgWaiting0 = findViewById(R.id.img_waiting0)
        imgWaiting1 = findViewById(R.id.img_waiting1)
        imgWaiting2 = findViewById(R.id.img_waiting2)
    }

    override fun onDetachedFromWindow() {
        // Removes queued frames before the field is dropped, so no frame runs after detach.
        waitHandler?.removeCallbacksAndMessages(null)
        waitHandler?.dialogRef?.clear()
        waitHandler = null
        super.onDetachedFromWindow()
    }

    /**
     * The no-argument Handler binds to the looper of the thread that creates it, here the one
     * attaching the window.
     */
    class WaitHandler(dialog: CustomWaitDialog) : Handler() {
        /**
         * A weak reference keeps queued messages from holding the dialog in memory.
         */
        val dialogRef: WeakReference<CustomWaitDialog> = WeakReference(dialog)

        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            if (dialogRef.get() == null) {
                return
            }
            val dialog = dialogRef.get() ?: return
            when (msg.what) {
                INITIAL_FRAME -> {
                    // Returning without posting ends the loop once the dialog is hidden.
                    if (!dialog.isShowing) return
                    dialog.imgWaiting0?.also {
                        it.isSelected = !it.isSelected
                    }
                    // Frame 0 leads to 1, 1 to 2, and 2 gives 3, which wraps to 0; a full cycle
                    // takes 1200 ms, and each image flips once per cycle.
                    var say = msg.what + 1
                    if (say == 3) say = INITIAL_FRAME
                    dialog.waitHandler?.sendEmptyMessageDelayed(say, 400)
                }
                1 -> {
                    if (!dialog.isShowing) return
                    dialog.imgWaiting1?.also {
                        it.isSelected = !it.isSelected
                    }
                    var say = msg.what + 1
                    if (say == 3) say = INITIAL_FRAME
                    dialog.waitHandler?.sendEmptyMessageDelayed(say, 400)
                }
                else -> {
                    if (!dialog.isShowing) return
                    dialog.imgWaiting2?.also {
                        it.isSelected = !it.isSelected
                    }
                    var say = msg.what + 1
                    if (say == 3) say = INITIAL_FRAME
                    dialog.waitHandler?.sendEmptyMessageDelayed(say, 400)
                }
            }
        }
    }

    companion object {
        private const val INITIAL_FRAME = 0
    }
}
