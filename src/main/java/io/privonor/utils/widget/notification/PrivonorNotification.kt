/*
 * Shows in-app notification cards at the top of an activity and removes them by timer, close
 * button or upward swipe. show moves to the UI thread and makes sure one shared host sits in the
 * activity's content view. It then builds a card and, once the card is laid out, slides it in and
 * starts a progress animator and a delayed dismiss. Every removal goes through dismiss, which
 * marks the card expired and waits while a pan is in progress; the pan-end callback then finishes
 * the removal.
 */
package io.privonor.utils.widget.notification

import android.animation.ValueAnimator
import android.app.Activity
import android.graphics.Bitmap
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateInterpolator
import android.view.animation.DecelerateInterpolator
import android.widget.LinearLayout
import androidx.annotation.UiThread
import io.privonor.executor.JoExecutorScope
import io.privonor.internal.imageloader.PrivonorImageLoader
import io.privonor.utils.widget.enableSwipeUpToDismiss

internal class PrivonorNotification(
    private val exec: JoExecutorScope,
    private val imageLoader: PrivonorImageLoader
) {

    companion object {
        /**
         * Shared by all instances and replaced when show runs for a different content view; each
         * card still removes itself from whichever host is its parent.
         */
        private var host: PrivonorNotificationHost? = null

        @UiThread
        private fun updateProgress(view: PrivonorNotificationView, it: ValueAnimator) {
            view.setProgress(it.animatedValue as Int)
        }

        @UiThread
        private fun onCloseClicked(notification: PrivonorNotification, view: PrivonorNotificationView, v: View) {
            dismiss(view, true)
        }

        @UiThread
        private fun onAutoDismiss(notification: PrivonorNotification, view: PrivonorNotificationView) {
            dismiss(view, true)
        }

        @UiThread
        private fun dismiss(view: PrivonorNotificationView, animate: Boolean) {
            view.setIsExpired(true)
            // a notification being swiped is removed once the pan ends
            if (view.getIsPanning().get()) {
                return
            }
            // Cancels the pending auto-dismiss, which was posted with the view as token, and the
            // progress animator kept in the tag before detaching, so neither runs against a
            // removed card.
            val remove = {
                view.handler?.removeCallbacksAndMessages(view)
                (view.tag as? ValueAnimator)?.cancel()
                // The view's own host, which a later activity's host may have replaced.
                (view.parent as? PrivonorNotificationHost)?.removeNotification(view)
                Unit
            }
            if (!animate) {
                remove()
                return
            }

            // Slides the card up by its bottom edge so it ends fully above its place; top 40 and
            // height 120 give -160.
            view.animate()
                .translationY(((view.top + view.height) * -1).toFloat())
                .setDuration(300)
                .setInterpolator(AccelerateInterpolator())
                .withEndAction(remove)
                .start()
        }
    }

    @UiThread
    private fun createNotificationView(activity: Activity, param: PrivonorNotificationParam): PrivonorNotificationView {
        val view = PrivonorNotificationView(activity)
        // Reads the counter before addNotification raises it, so each newer card gets a higher z;
        // with no host the default z stays.
        host?.let { host -> host.zIndexCounter }?.also { zIndex -> view.z = zIndex }
        // Keeps the card off-screen and transparent until show can measure it and animate it in.
        view.translationY = -1000.0f
        view.alpha = 0.0f
        view.setTitle(param.title)
        view.setMessage(activity, param.message, param.primaryColor, imageLoader, exec)
        if (param.imageUrl.isNullOrEmpty()) {
            view.setImage(param.fallbackImageRes)
        } else {
            imageLoader.loadImage(param.imageUrl, null, null, { bitmap: Bitmap ->
                exec.ui { view.setImage(bitmap) }
            }, {
                view.setImage(param.fallbackImageRes)
            })
        }
        // A swipe dismissal removes the card at once, with no slide-out. If the timer or close
        // button expired the card during a pan, pan end clears the flag and completes that
        // deferred removal.
        view.enableSwipeUpToDismiss(onDismiss = {
            dismiss(view, false)
        }, onPanningStart = {
            view.setIsPanning(true)
        }, onPanningEnd = {
            if (view.getIsPanning().compareAndSet(true, false) && view.getIsExpired()) {
                dismiss(view, false)
            }
        })
        view.setCloseOnClickListener { onCloseClicked(this@PrivonorNotification, view, it) }
        view.setLayoutParams(LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.MATCH_PARENT,
            LinearLayout.LayoutParams.WRAP_CONTENT
        ))
        return view
    }

    fun show(activity: Activity, param: PrivonorNotificationParam) {
        if (activity.isFinishing) return
        exec.ui {
            val content = activity.requireViewById<ViewGroup>(android.R.id.content)
            // A host attached to another content view is detached and replaced, so each activity
            // gets its own host.
            if (host == null || host?.parent !== content) {
                (host?.parent as? ViewGroup)?.removeView(host)
                host = PrivonorNotificationHost(activity)
                content.addView(host)
            }
            val duration = param.durationMillis ?: 3000L
            val view = createNotificationView(activity, param)
            host?.addNotification(view)

            // Posted so layout has run and top and height are known for the start offset.
            view.post {
                view.translationY = ((view.top + view.height) * -1).toFloat()
                view.animate()
                    .translationY(0f)
                    .alpha(1f)
                    .setDuration(300)
                    .setInterpolator(DecelerateInterpolator())
                    .start()

                startProgressAndAutoDismiss(view, duration)
            }
        }
    }

    @UiThread
    private fun startProgressAndAutoDismiss(view: PrivonorNotificationView, durationMillis: Long) {
        val animator = ValueAnimator.ofInt(0, 100)
        animator.duration = durationMillis
        animator.addUpdateListener { updateProgress(view, it) }
        animator.start()
        view.tag = animator

        // The view token lets dismiss cancel this callback; nothing is scheduled if the view has
        // no handler.
        view.handler?.postDelayed({ onAutoDismiss(this, view) }, view, durationMillis)
    }
}
