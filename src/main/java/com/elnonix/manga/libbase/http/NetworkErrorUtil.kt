/*
 * Fills a shared network-error layout to match a failed request and wires up its buttons. The
 * three showErrorView overloads differ only in two things: whether an activity, a fragment or a
 * caller-supplied lambda is refreshed after a retry, and how the network-check screen is launched.
 * Each call makes the layout visible and then takes the first matching branch: code -101, then
 * code 9999, then isError, then the fallback. A -101 or 9999 code therefore wins even when isError
 * is true. The retry listener is attached last in every call, and it hides the layout and
 * refreshes only when NetworkUtils reports a connection.
 */
package com.elnonix.manga.libbase.http

import android.content.Intent
import android.graphics.Paint
import androidx.core.view.isVisible
import com.elnonix.manga.libbase.BaseActivity
import com.elnonix.manga.libbase.BaseApp
import com.elnonix.manga.libbase.BaseFragment
import com.elnonix.manga.libbase.R
import com.elnonix.manga.libbase.ViewClickHelper
import com.elnonix.manga.libbase.util.FormatUtils
import com.elnonix.manga.libbase.util.NetworkUtils
import com.elnonix.manga.libbase.view.CustomToast
import databinding.LayoutNetworkErrorBinding

/**
 * Holds no fields, so each call acts only on the binding passed in and keeps nothing between
 * calls.
 */
object NetworkErrorUtil {

    // code -101: no network, code 9999: area limited
    fun showErrorView(activity: BaseActivity<*>, binding: LayoutNetworkErrorBinding?, code: Int, msg: String, isError: Boolean, showRetryButton: Boolean = true) {
        // With a null binding, the safe call skips the whole body, so the call silently does
        // nothing.
        binding?.apply {
            layoutEmpty.isVisible = true
            // A clickable layout consumes touches, so taps on the error screen do not reach the
            // views behind it.
            layoutEmpty.isClickable = true
            // The retry button starts visible on every call; only the 9999 branch hides it
            // afterwards.
            emptyBtnRetry.isVisible = true

            // Branch order matters: a call with code 9999 and isError true takes the area-limit
            // branch, never the isError one.
            when {
                code == -101 -> {
                    emptyTvStatus.text = BaseApp.inst().getString(R.string.error_no_network)

                    emptyBtnInfo.apply {
                        isVisible = true

                        paint.flags = Paint.UNDERLINE_TEXT_FLAG

                        // The info link opens NoNetworkActivity from the link's own context and
                        // does not depend on the activity parameter.
                        ViewClickHelper.setOnSingleClickListener(this) {
                            NoNetworkActivity.start(context)
                        }
                    }
                    // No-network leaves only the info link and the tap-to-retry button as actions;
                    // both load-error buttons and the feedback entry are hidden.
                    emptyRetryTip.isVisible = false
                    emptyBtnRetry.setText(R.string.tap_to_retry)
                    btnLoadErrorRetry.isVisible = false
                    btnLoadErrorFeedback.isVisible = false

                    emptyBtnFeedback.isVisible = false
                }
                code == 9999 -> {
                    // The area-limit case draws an icon above the status text and shows msg in the
                    // tip view at 14sp. It hides the retry button, so the only action left is
                    // feedback.
                    emptyTvStatus.text = BaseApp.inst().getString(R.string.error_limit_area)
                    emptyTvStatus.setCompoundDrawablesRelativeWithIntrinsicBounds(0, R.drawable.ic_empty_limit, 0, 0)

                    emptyRetryTip.apply {
                        text = msg
                        textSize = 14f
                        isVisible = true
                    }
                    emptyBtnInfo.isVisible = false
                    emptyBtnRetry.isVisible = false

                    btnLoadErrorRetry.isVisible = false
                    emptyBtnFeedback.isVisible = false

                    btnLoadErrorFeedback.apply {
                        isVisible = true
                        ViewClickHelper.setOnSingleClickListener(this) {
                            context.run {
                                // The feedback screen receives the same msg that the tip view
                                // displays.
                                FormatUtils.openFeedback(this, msg)
                            }
                        }
                    }
                }
                isError -> {
                    // The code is passed as the format argument of failed_to_connect, so a code of
                    // 500 is shown inside that message.
                    emptyTvStatus.text = BaseApp.inst().getString(R.string.failed_to_connect, code)

                    emptyBtnInfo.isVisible = false

                    // When true, the tip, the retry label and both load-error buttons appear. When
                    // false, all of them are hidden, but emptyBtnRetry stays visible with the
                    // tap-to-retry label.
                    if (showRetryButton) {
                        emptyRetryTip.isVisible = true
                        emptyBtnRetry.setText(R.string.retry)

                        btnLoadErrorRetry.isVisible = true
                        btnLoadErrorFeedback.isVisible = true
                    } else {
                        emptyRetryTip.isVisible = false
                        emptyBtnRetry.setText(R.string.tap_to_retry)

                        btnLoadErrorRetry.isVisible = false
                        btnLoadErrorFeedback.isVisible = false
                    }

                    // This listener is attached even when the button is hidden. It starts
                    // CheckNetworkActivity for a result with request code 1638, so the outcome
                    // returns to this activity.
                    btnLoadErrorRetry.apply {
                        ViewClickHelper.setOnSingleClickListener(this) {
                            ViewClickHelper.startActivityForResult(
                                activity,
                                Intent(
                                    activity,
                                    CheckNetworkActivity::class.java
                                ),
                                1638
                            )
                        }
                    }

                    // In this branch feedback goes through btnLoadErrorFeedback, so the separate
                    // feedback entry is hidden.
                    emptyBtnFeedback.isVisible = false
                    btnLoadErrorFeedback.apply {
                        ViewClickHelper.setOnSingleClickListener(this) {
                            context.run {
                                FormatUtils.openFeedback(this, msg)
                            }
                        }
                    }
                }
                else -> {
                    // The fallback covers every code other than -101 and 9999 when isError is
                    // false, and it shows the same failed_to_connect text as the isError branch.
                    emptyTvStatus.text = BaseApp.inst().getString(R.string.failed_to_connect, code)

                    emptyBtnInfo.isVisible = false
                    emptyRetryTip.isVisible = false
                    emptyBtnRetry.setText(R.string.tap_to_retry)
                    btnLoadErrorRetry.isVisible = false

                    emptyBtnFeedback.run {
                        // In this branch, showRetryButton controls the feedback entry, not a retry
                        // button. emptyBtnRetry stays visible.
                        isVisible = showRetryButton
                    }
                    // The click listener goes on emptyTvFeedback, while the visibility above is
                    // toggled on emptyBtnFeedback.
                    emptyTvFeedback.apply {
                        ViewClickHelper.setOnSingleClickListener(this) {
                            context.run {
                                FormatUtils.openFeedback(this, msg)
                            }
                        }
                    }
                    // No load-error buttons appear here; the only actions are emptyBtnRetry and,
                    // when allowed, the feedback entry.
                    btnLoadErrorFeedback.isVisible = false
                }
            }

            // This is set after the branch so it applies in every case, including 9999, where the
            // button is hidden and the listener cannot fire.
            ViewClickHelper.setOnSingleClickListener(emptyBtnRetry) {
                // Without a connection, a toast appears and the error layout stays on screen, so
                // the user can try again.
                if (!NetworkUtils.isNetworkAvailable()) {
                    CustomToast.show(R.string.error_no_network)
                    return@setOnSingleClickListener
                }
                // The layout is hidden before the refresh starts. In this code only showErrorView
                // makes it visible again, so a refresh that fails again must call it.
                layoutEmpty.isVisible = false
                activity.refreshAfterNetworkError()
            }
        }
    }

    /**
     * Same branches as the activity overload. The differences are that CheckNetworkActivity is
     * started from the fragment so the 1638 result returns to it, and that the retry refreshes the
     * fragment.
     */
    fun showErrorView(fragment: BaseFragment<*>, binding: LayoutNetworkErrorBinding?, code: Int, msg: String, isError: Boolean, showRetryButton: Boolean = true) {
        binding?.apply {
            layoutEmpty.isVisible = true
            layoutEmpty.isClickable = true
            emptyBtnRetry.isVisible = true
            when {
                // No-network behaves as in the activity overload: the info link opens
                // NoNetworkActivity and the feedback and load-error buttons are hidden.
                code == -101 -> {
                    emptyTvStatus.text = BaseApp.inst().getString(R.string.error_no_network)
                    emptyBtnInfo.apply {
                        isVisible = true
                        paint.flags = Paint.UNDERLINE_TEXT_FLAG
                        ViewClickHelper.setOnSingleClickListener(this) {
                            NoNetworkActivity.start(context)
                        }
                    }
                    emptyRetryTip.isVisible = false
                    emptyBtnRetry.setText(R.string.tap_to_retry)
                    btnLoadErrorRetry.isVisible = false
                    btnLoadErrorFeedback.isVisible = false

                    emptyBtnFeedback.isVisible = false
                }
                // The area limit hides the retry button and shows msg in the tip, so feedback is
                // the only action left.
                code == 9999 -> {
                    emptyTvStatus.text = BaseApp.inst().getString(R.string.error_limit_area)
                    emptyTvStatus.setCompoundDrawablesRelativeWithIntrinsicBounds(0, R.drawable.ic_empty_limit, 0, 0)
                    emptyRetryTip.apply {
                        text = msg
                        textSize = 14f
                        isVisible = true
                    }
                    emptyBtnInfo.isVisible = false
                    emptyBtnRetry.isVisible = false
                    btnLoadErrorRetry.isVisible = false
                    emptyBtnFeedback.isVisible = false
                    btnLoadErrorFeedback.apply {
                        isVisible = true
                        ViewClickHelper.setOnSingleClickListener(this) {
                            context.run {
                                FormatUtils.openFeedback(this, msg)
                            }
                        }
                    }
                }
                isError -> {
                    emptyTvStatus.text = BaseApp.inst().getString(R.string.failed_to_connect, code)
                    emptyBtnInfo.isVisible = false
                    // As in the activity overload, showRetryButton switches the tip, the retry
                    // label and both load-error buttons together.
                    if (showRetryButton) {
                        emptyRetryTip.isVisible = true
                        emptyBtnRetry.setText(R.string.retry)

                        btnLoadErrorRetry.isVisible = true
                        btnLoadErrorFeedback.isVisible = true
                    } else {
                        emptyRetryTip.isVisible = false
                        emptyBtnRetry.setText(R.string.tap_to_retry)

                        btnLoadErrorRetry.isVisible = false
                        btnLoadErrorFeedback.isVisible = false
                    }
                    btnLoadErrorRetry.apply {
                        ViewClickHelper.setOnSingleClickListener(this) {
                            val intent = Intent(fragment.context, CheckNetworkActivity::class.java)
                            // A second fast-click check on top of the single-click listener; the
                            // launch happens only when isFastClick returns false.
                            if (!ViewClickHelper.isFastClick()) {
                                try {
                                    intent.putExtra("extras_mdl", "")
                                    intent.putExtra("extras_mdl_id", "")
                                    // Any exception thrown while starting the activity is caught
                                    // and ignored, so a failed launch leaves the screen unchanged
                                    // with no message.
                                    fragment.startActivityForResult(intent, 1638)
                                } catch (e: Exception) {
                                }
                            }
                        }
                    }

                    // Feedback here goes through btnLoadErrorFeedback, so emptyBtnFeedback is
                    // hidden, matching the activity overload.
                    emptyBtnFeedback.isVisible = false
                    btnLoadErrorFeedback.apply {
                        ViewClickHelper.setOnSingleClickListener(this) {
                            context.run {
                                FormatUtils.openFeedback(this, msg)
                            }
                        }
                    }
                }
                else -> {
                    emptyTvStatus.text = BaseApp.inst().getString(R.string.failed_to_connect, code)
                    emptyBtnInfo.isVisible = false
                    emptyRetryTip.isVisible = false
                    emptyBtnRetry.setText(R.string.tap_to_retry)

                    btnLoadErrorRetry.isVisible = false

                    emptyBtnFeedback.run {
                        // As in the activity fallback, showRetryButton only decides whether the
                        // feedback entry shows.
                        isVisible = showRetryButton
                    }
                    emptyTvFeedback.apply {
                        ViewClickHelper.setOnSingleClickListener(this) {
                            context.run {
                                FormatUtils.openFeedback(this, msg)
                            }
                        }
                    }
                    btnLoadErrorFeedback.isVisible = false
                }
            }

            // Retry checks the connection first and then hands the refresh to the fragment's
            // refreshAfterNetworkError.
            ViewClickHelper.setOnSingleClickListener(emptyBtnRetry) {
                if (!NetworkUtils.isNetworkAvailable()) {
                    CustomToast.show(R.string.error_no_network)
                    return@setOnSingleClickListener
                }
                layoutEmpty.isVisible = false
                fragment.refreshAfterNetworkError()
            }
        }
    }

    /**
     * Use this overload when the caller is neither a BaseActivity nor a BaseFragment: refresh runs
     * after a retry with a working connection.
     */
    fun showErrorView(binding: LayoutNetworkErrorBinding?, code: Int, msg: String, isError: Boolean, showRetryButton: Boolean = true, refresh: () -> Unit) {
        binding?.apply {
            layoutEmpty.isVisible = true
            layoutEmpty.isClickable = true
            emptyBtnRetry.isVisible = true
            when {
                // No-network branch, identical to the other overloads.
                code == -101 -> {
                    emptyTvStatus.text = BaseApp.inst().getString(R.string.error_no_network)
                    emptyBtnInfo.apply {
                        isVisible = true
                        paint.flags = Paint.UNDERLINE_TEXT_FLAG
                        ViewClickHelper.setOnSingleClickListener(this) {
                            NoNetworkActivity.start(context)
                        }
                    }
                    emptyRetryTip.isVisible = false
                    emptyBtnRetry.setText(R.string.tap_to_retry)
                    btnLoadErrorRetry.isVisible = false
                    btnLoadErrorFeedback.isVisible = false

                    emptyBtnFeedback.isVisible = false
                }
                // Area-limit branch, identical to the other overloads, with feedback as the only
                // action.
                code == 9999 -> {
                    emptyTvStatus.text = BaseApp.inst().getString(R.string.error_limit_area)
                    emptyTvStatus.setCompoundDrawablesRelativeWithIntrinsicBounds(0, R.drawable.ic_empty_limit, 0, 0)
                    emptyRetryTip.apply {
                        text = msg
                        textSize = 14f
                        isVisible = true
                    }
                    emptyBtnInfo.isVisible = false
                    emptyBtnRetry.isVisible = false
                    btnLoadErrorRetry.isVisible = false
                    emptyBtnFeedback.isVisible = false
                    btnLoadErrorFeedback.apply {
                        isVisible = true
                        ViewClickHelper.setOnSingleClickListener(this) {
                            context.run {
                                FormatUtils.openFeedback(this, msg)
                            }
                        }
                    }
                }
                // The code is formatted into failed_to_connect, and showRetryButton switches the
                // tip and both load-error buttons together.
                isError -> {
                    emptyTvStatus.text = BaseApp.inst().getString(R.string.failed_to_connect, code)
                    emptyBtnInfo.isVisible = false
                    if (showRetryButton) {
                        emptyRetryTip.isVisible = true
                        emptyBtnRetry.setText(R.string.retry)

                        btnLoadErrorRetry.isVisible = true
                        btnLoadErrorFeedback.isVisible = true
                    } else {
                        emptyRetryTip.isVisible = false
                        emptyBtnRetry.setText(R.string.tap_to_retry)

                        btnLoadErrorRetry.isVisible = false
                        btnLoadErrorFeedback.isVisible = false
                    }
                    btnLoadErrorRetry.apply {
                        ViewClickHelper.setOnSingleClickListener(this) {
                            // Starts CheckNetworkActivity from the button's context without asking
                            // for a result, so no 1638 result comes back to any caller.
                            ViewClickHelper.startActivity(context, Intent(context, CheckNetworkActivity::class.java))
                        }
                    }

                    emptyBtnFeedback.isVisible = false
                    btnLoadErrorFeedback.apply {
                        ViewClickHelper.setOnSingleClickListener(this) {
                            context.run {
                                FormatUtils.openFeedback(this, msg)
                            }
                        }
                    }
                }
                else -> {
                    emptyTvStatus.text = BaseApp.inst().getString(R.string.failed_to_connect, code)
                    emptyBtnInfo.isVisible = false
                    emptyRetryTip.isVisible = false
                    emptyBtnRetry.setText(R.string.tap_to_retry)

                    // The fallback never shows the load-error buttons; showRetryButton below
                    // controls only the feedback entry.
                    btnLoadErrorRetry.isVisible = false

                    emptyBtnFeedback.run {
                        isVisible = showRetryButton
                    }
                    emptyTvFeedback.apply {
                        ViewClickHelper.setOnSingleClickListener(this) {
                            context.run {
                                FormatUtils.openFeedback(this, msg)
                            }
                        }
                    }
                    btnLoadErrorFeedback.isVisible = false
                }
            }

            // The same guarded retry as the other overloads, except that the caller's lambda does
            // the refresh.
            ViewClickHelper.setOnSingleClickListener(emptyBtnRetry) {
                if (!NetworkUtils.isNetworkAvailable()) {
                    CustomToast.show(R.string.error_no_network)
                    return@setOnSingleClickListener
                }
                layoutEmpty.isVisible = false
                // refresh runs inside the click listener, after the layout has already been
                // hidden.
                refresh()
            }
        }
    }
}
