package unnamed

import android.annotation.SuppressLint
import android.content.Context
import android.view.MotionEvent
import android.view.View

/** The touch on a custom toast's view (ToastUtils.attachTouchListener): a tap takes the toast away. */
class ToastTouchListener(context: Context) : View.OnTouchListener {
    @SuppressLint("ClickableViewAccessibility")
    override fun onTouch(view: View, event: MotionEvent): Boolean {
        if (event.action == MotionEvent.ACTION_UP) {
            ToastUtils.toast?.cancel()
        }
        return true
    }
}
