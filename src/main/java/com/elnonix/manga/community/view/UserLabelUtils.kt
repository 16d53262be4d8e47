package com.elnonix.manga.community.view

import android.widget.TextView
import com.elnonix.manga.R

/** The tag after a community user's name: author (type 2) or editor (type 3), each with a Premium form. */
object UserLabelUtils {

    fun setUserLabel(type: Int, textView: TextView, isVip: Boolean) {
        val tag = when (type) {
            2 -> if (isVip) R.drawable.tag_author_plus else R.drawable.ic_author_tag
            3 -> if (isVip) R.drawable.tag_editor_plus else R.drawable.ic_editor_tag
            else -> if (isVip) R.drawable.ic_crown_profile_header else 0
        }
        // Set every time, so a recycled row drops the previous user's tag.
        textView.setCompoundDrawablesWithIntrinsicBounds(0, 0, tag, 0)
    }
}
