package unnamed

import android.content.Context
import androidx.annotation.StringRes

/** A short toast of a string resource, shown on the main thread ([ToastUtils.show]). */
fun Context.toastOnUi(@StringRes resId: Int) = ToastUtils.show(resId)

/** A short toast of [message], shown on the main thread ([ToastUtils.show]). */
fun Context.toastOnUi(message: CharSequence?) = ToastUtils.show(message)
