package unnamed

/**
 * The two answers of a confirm dialog. An implementation overrides confirm, or run or onConfirm
 * under the names some screens use; confirm reaches whichever one it overrides.
 */
interface ActionCallback {

    fun confirm() = run()

    fun run() = onConfirm()

    fun onConfirm() {
    }

    fun cancel()
}
