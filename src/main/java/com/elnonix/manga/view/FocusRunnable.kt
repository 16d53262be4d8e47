/*
 * Deferred focus action: calls DisplayUtil.showSoftInput on the EditText when showKeyboard is set,
 * otherwise only requests focus.
 */
package com.elnonix.manga.view

import android.widget.EditText
import com.elnonix.manga.util.DisplayUtil

internal class FocusRunnable(private val showKeyboard: Boolean, private val editText: EditText): Runnable {

    override fun run() {
        if (showKeyboard) {
            DisplayUtil.showSoftInput(editText)
        } else {
            editText.requestFocus()
        }
    }
}
