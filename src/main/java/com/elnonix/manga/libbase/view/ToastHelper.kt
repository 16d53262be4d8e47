package com.elnonix.manga.libbase.view

import android.widget.Toast
import androidx.annotation.StringRes
import unnamed.ToastUtils

/** The toast calls of the libbase screens; one toast at a time, as [ToastUtils] shows them. */
object ToastHelper {

    @JvmStatic fun show(message: CharSequence?) = ToastUtils.show(message)
    @JvmStatic fun show(@StringRes resId: Int) = ToastUtils.show(resId)

    @JvmStatic fun showText(message: CharSequence?) = show(message)
    @JvmStatic fun showMsg(message: CharSequence?) = show(message)
    @JvmStatic fun showMessage(message: CharSequence?) = show(message)
    @JvmStatic fun showToast(message: CharSequence?) = show(message)
    @JvmStatic fun showToast(@StringRes resId: Int) = show(resId)
    @JvmStatic fun showRes(@StringRes resId: Int) = show(resId)
    @JvmStatic fun showTextRes(@StringRes resId: Int) = show(resId)
    @JvmStatic fun showResource(@StringRes resId: Int) = show(resId)
    @JvmStatic fun showShort(@StringRes resId: Int) = show(resId)

    /** A toast for [message] placed by [gravity], for the caller to show; null for an empty text. */
    @JvmStatic
    fun make(gravity: Int, message: CharSequence?): Toast? = ToastUtils.makeGravityToast(gravity, message)
}
