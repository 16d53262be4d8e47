package unnamed

import androidx.annotation.StringRes

/** Shows the string resource resId as a short toast. */
fun toastMsg(@StringRes resId: Int) = ToastUtils.show(resId)

/** Shows message as a short toast; an empty one shows nothing. */
fun toastMsg(message: String) = ToastUtils.show(message)
