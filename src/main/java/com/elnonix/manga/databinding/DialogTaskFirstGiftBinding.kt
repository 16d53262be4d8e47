/*
 * Binds the task gift dialog's LinearLayout root and three text views; inflate delegates to bind,
 * which asserts each view non-null while building the instance.
 */
package com.elnonix.manga.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import com.elnonix.manga.R

/** R.layout.dialog_task_first_gift: the task center's gift popup (task/TaskFirstGiftDialog). */
class DialogTaskFirstGiftBinding(
    private val rootView: LinearLayout,
    @JvmField val tvTitle: TextView,
    @JvmField val tvTokens: TextView,
    @JvmField val tvCollect: TextView,
) : ViewBinding {
    override fun getRoot(): LinearLayout = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): DialogTaskFirstGiftBinding {
            val root = inflater.inflate(R.layout.dialog_task_first_gift, parent, false)
            // A null parent is skipped silently even when attachToParent is true, which leaves the
            // view unattached.
            if (attachToParent) parent?.addView(root)
            return bind(root)
        }

        /**
         * Arguments evaluate left to right. A root that is not a LinearLayout fails the cast
         * first; after that, a missing id fails its !! with a NullPointerException, in the order
         * tv_title, tv_tokens, tv_collect.
         */
        @JvmStatic
        fun bind(view: View): DialogTaskFirstGiftBinding = DialogTaskFirstGiftBinding(
            view as LinearLayout,
            view.findViewById(R.id.tv_title)!!,
            view.findViewById(R.id.tv_tokens)!!,
            view.findViewById(R.id.tv_collect)!!,
        )
    }
}
