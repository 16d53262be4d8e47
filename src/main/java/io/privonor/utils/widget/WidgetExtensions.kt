/*
 * Helpers for Android views. One installs a touch listener that lets a view be dragged upward and
 * then either animates it away or springs it back to where it started. The others fill an image or
 * text view from optional data and set it to GONE when nothing usable is given.
 */
package io.privonor.utils.widget

import android.net.Uri
import android.text.SpannableString
import android.view.MotionEvent
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import kotlin.math.abs
import kotlin.math.min

/**
 * Replaces any touch listener already on the view. onPanningStart fires on every move event, not
 * once per gesture. onPanningEnd fires on up or cancel, before the exit or return animation
 * starts. onDismiss fires only after the exit animation ends.
 */
internal fun View.enableSwipeUpToDismiss(
    dismissThresholdDp: Float = 24f,
    onDismiss: ((View) -> Unit),
    onPanningStart: ((View) -> Unit),
    onPanningEnd: ((View) -> Unit),
) {
    // The threshold is converted from dp to pixels. For example, at density 3 the default 24dp
    // means 72px of upward travel.
    val density = resources.displayMetrics.density
    val threshold = dismissThresholdDp * density

    // Gesture state is held by the listener closure and reset on each ACTION_DOWN.
    var downY = 0f
    var startY = 0f
    var swiped = false

    setOnTouchListener { view, event ->
        view.performClick()
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                // rawY is in screen coordinates, so the delta is not skewed by the view moving
                // under the finger as its translation changes.
                downY = event.rawY
                startY = view.translationY
                swiped = false
                true
            }
            MotionEvent.ACTION_MOVE -> {
                val delta = event.rawY - downY
                // only allow moving upwards from the start position
                val target = min(startY + delta, startY)
                view.translationY = target
                if (!swiped && abs(delta) > density * 6) {
                    swiped = true
                }
                onPanningStart.invoke(view)
                true
            }
            MotionEvent.ACTION_UP,
            MotionEvent.ACTION_CANCEL,
            -> {
                // Upward travel is startY minus the current translation. For example, with startY
                // 0, translation -80px and threshold 72px, 80 > 72, so the view is dismissed.
                val shouldDismiss = (startY - view.translationY) > threshold
                onPanningEnd.invoke(view)
                if (shouldDismiss) {
                    // Moves the view 1.2 times its own height above the start while fading it out,
                    // so it ends fully off its original spot before onDismiss runs.
                    view.animate()
                        .translationY(startY - view.height * 1.2f)
                        .alpha(0f)
                        .setDuration(160)
                        .withEndAction { onDismiss.invoke(view) }
                        .start()
                } else {
                    view.animate()
                        .translationY(startY)
                        .setDuration(140)
                        .start()
                }
                true
            }
            else -> false
        }
    }
}

/**
 * The URI takes priority over the resource. With neither given, the view is hidden.
 */
internal fun ImageView.loadImageOrHide(imageUri: Uri?, fallbackRes: Int?) {
    when {
        imageUri != null -> this.setImageURI(imageUri)
        fallbackRes != null -> this.setImageResource(fallbackRes)
        else -> this.visibility = View.GONE
    }
}

/**
 * Whitespace-only text counts as absent. For example, "  " hides the view.
 */
internal fun TextView.setTextOrHide(value: String?) {
    if (!value.isNullOrBlank()) {
        setText(value)
        visibility = View.VISIBLE
    } else {
        visibility = View.GONE
    }
}

/**
 * Same rule as the String overload, and any spans on the text are kept when it is set.
 */
internal fun TextView.setTextOrHide(value: SpannableString?) {
    if (value != null && value.isNotBlank()) {
        setText(value)
        visibility = View.VISIBLE
    } else {
        visibility = View.GONE
    }
}
