/*
 * Wraps the editor's InputConnection so that a backspace with the cursor at the very start goes to
 * a DeleteListener and is consumed. Both soft-keyboard deletes (deleteSurroundingText) and key
 * events (sendKeyEvent) are caught, and any other input reaches the normal editor.
 */
package com.elnonix.manga.community.view

import android.content.Context
import android.util.AttributeSet
import android.view.KeyEvent
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputConnection
import android.view.inputmethod.InputConnectionWrapper

import androidx.appcompat.widget.AppCompatEditText

class KeyEventEditText : AppCompatEditText {

    private var deleteListener: DeleteListener? = null

    interface DeleteListener {
        fun onDelete()
    }

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(
        context: Context,
        attrs: AttributeSet?,
        defStyleAttr: Int
    ) : super(context, attrs, defStyleAttr)

    /**
     * If super returns null, no wrapper is made and delete events are never reported.
     */
    override fun onCreateInputConnection(outAttrs: EditorInfo): InputConnection? {
        val ic = super.onCreateInputConnection(outAttrs)
        return ic?.run {
            DeleteInputConnection(this)
        }
    }

    fun setDeleteEventListener(listener: DeleteListener) {
        deleteListener = listener
    }

    inner class DeleteInputConnection(ic: InputConnection) :
        InputConnectionWrapper(ic, true) {
        override fun deleteSurroundingText(beforeLength: Int, afterLength: Int): Boolean {
            // Only a delete of at most one character before the cursor and none after counts, and
            // only when the cursor is at 0. For example, (1, 0) at position 0 fires onDelete. The
            // event is consumed even when no listener is set.
            return if (this@KeyEventEditText.selectionStart <= 0 && beforeLength <= 1 && afterLength <= 0) {
                deleteListener?.onDelete()
                true
            } else super.deleteSurroundingText(beforeLength, afterLength)
        }

        override fun sendKeyEvent(event: KeyEvent?): Boolean {
            // Non-UP actions on KEYCODE_DEL at position 0 fire onDelete, while the matching
            // ACTION_UP passes through to super.
            return if (this@KeyEventEditText.selectionStart <= 0 && event != null && event.keyCode == KeyEvent.KEYCODE_DEL
                && event.action != KeyEvent.ACTION_UP
            ) {
                deleteListener?.onDelete()
                true
            } else super.sendKeyEvent(event)
        }
    }
}
