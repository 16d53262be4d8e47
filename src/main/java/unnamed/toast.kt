package unnamed

/** Shows this text as a short toast. */
fun String.toast() {
    ToastUtils.show(this)
}

/** Shows the string [resId] as a short toast. */
fun toast(resId: Int) {
    ToastUtils.show(resId)
}
