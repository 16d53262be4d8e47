package unnamed

/** The toast helper under the name some screens use: one class, [ToastUtils]. */
typealias ToastUtil = ToastUtils
