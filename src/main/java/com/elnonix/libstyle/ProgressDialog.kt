/*
 * Shows a loading dialog built from a layout that contains a Lottie view. It calls g on that view
 * once the window is attached, and d just before the window detaches.
 */
package com.elnonix.libstyle

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import com.airbnb.lottie.LottieAnimationView

class ProgressDialog(context: Context, style: Int): Dialog(context, style) {

    /**
     * Set in onCreate from lav_anim. The safe calls in the attach and detach hooks do nothing
     * while it is still null.
     */
    var animationView: LottieAnimationView? = null

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        animationView?.g()
    }

    override fun onDetachedFromWindow() {
        animationView?.d()
        super.onDetachedFromWindow()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setCanceledOnTouchOutside(false)
        val view = LayoutInflater.from(context).inflate(R.layout.dialog_progress_loading, null)
        setContentView(view)
        animationView = findViewById(R.id.lav_anim)
    }
}
