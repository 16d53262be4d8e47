/*
 * Shows an instructions dialog anchored to the bottom of the screen, and its confirm button is its
 * only built-in way to close. onCreate inflates the layout and checks that each required view
 * exists. It keeps the root and the confirm button in binding, wires the button to dismiss, and
 * blocks back press and outside taps. It then sets the content to full screen width and the window
 * gravity to bottom. A missing view ends onCreate with an exception naming that view.
 */
package com.elnonix.manga.check_in

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.util.DisplayMetrics
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBindings
import ja.ClickListenerWrapper
import com.facebook.drawee.view.SimpleDraweeView
import com.jalralin.libstyle.CustomTextView
import com.elnonix.manga.R
import databinding.CheckInstructionsBinding

class CheckInstructionsDialog(context: Context) : Dialog(context, R.style.Dialog_transparent) {

    /**
     * Null until onCreate succeeds; only the root and tvConfirm are kept.
     */
    private var binding: CheckInstructionsBinding? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val view = layoutInflater.inflate(R.layout.check_in_instructions, null, false)
        // id holds the last view looked up, so the final exception names the first missing one;
        // iv_top, tv_content, tv_title and v_line are checked only for presence.
        var id = R.id.iv_top
        if (ViewBindings.findChildViewById<SimpleDraweeView>(view, id) != null) {
            id = R.id.tv_content
            if (ViewBindings.findChildViewById<CustomTextView>(view, id) != null) {
                id = R.id.tv_title
                if (ViewBindings.findChildViewById<CustomTextView>(view, id) != null) {
                    id = R.id.tv_confirm
                    val tvConfirm = ViewBindings.findChildViewById<CustomTextView>(view, id)
                    if (tvConfirm != null) {
                        id = R.id.v_line
                        if (ViewBindings.findChildViewById<View>(view, id) != null) {
                            binding = CheckInstructionsBinding(view as ConstraintLayout, tvConfirm)
                            // Dismisses only a showing dialog; any exception thrown by dismiss is
                            // caught and dropped.
                            tvConfirm.setOnClickListener(ClickListenerWrapper({ _: View ->
                                try {
                                    if (isShowing) {
                                        dismiss()
                                    }
                                } catch (e: Exception) {
                                }
                            }, tvConfirm))
                            setCanceledOnTouchOutside(false)
                            setCancelable(false)
                            binding?.run {
                                root.run {
                                    val wm = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
                                    val metrics = DisplayMetrics()
                                    wm.defaultDisplay.getMetrics(metrics)
                                    // Read from the default display's metrics each time onCreate
                                    // runs.
                                    val width = metrics.widthPixels
                                    // Full screen width and WRAP_CONTENT height. With BOTTOM
                                    // gravity the content sits at the bottom edge of the screen.
                                    setContentView(this, ViewGroup.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT))
                                }
                            }
                            window?.apply {
                                setGravity(Gravity.BOTTOM)
                            }
                            // Returning here skips the exception, which is reached only when a
                            // lookup fails.
                            return
                        }
                    }
                }
            }
        }
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
    }
}
