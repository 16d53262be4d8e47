package com.elnonix.manga.libbase.util

import android.view.View
import android.widget.EditText
import ab.NumberFormatter
import com.elnonix.manga.util.DisplayUtil

/** Opens and closes the soft keyboard for a text field. */
object KeyboardUtils {

    @JvmStatic
    fun showSoftInput(editText: EditText) = DisplayUtil.showSoftInput(editText)

    @JvmStatic
    fun hideKeyboard(view: View?) = NumberFormatter.hideKeyboard(view)
}
