/*
 * On every expand or collapse of the description text, calls z3.c().b with a fixed event name when
 * b.a() returns true, passing any Throwable it throws to z1.a instead of letting it escape.
 */
package com.elnonix.manga.fragments.detail

import android.widget.TextView
import com.elnonix.manga.view.ExpandableTextView
import e.g.a.b
import android.util.Log
import e.g.b.z3

class ExpandListener: ExpandableTextView.OnExpandStateChangeListener {
    override fun onExpandStateChange(textView: TextView, isExpanded: Boolean) {
        // 统计事件
        if (!"more_info_manga_details".isBlank() && b.a()) {
            try {
                z3.c().b("more_info_manga_details", null, false, 0)
            } catch (e: Throwable) {
                z1.a("b", "Failed to log event: ".plus("more_info_manga_details"), e)
            }
        }
    }
}
