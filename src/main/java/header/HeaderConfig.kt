package header

import android.view.LayoutInflater
import android.view.View

/** The look of a pull-to-refresh header: sizes in dp and the header's own view. */
interface HeaderConfig {
    fun paddingDp(): Int
    fun sizeDp(): Int
    fun marginDp(): Int
    fun offsetDp(): Int
    fun createView(inflater: LayoutInflater): View
}
