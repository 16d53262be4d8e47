/*
 * Switches the reader typeface from 0 to 1: it swaps the checked background between the two
 * typeface options, stores 1 in both the shared editor and the shared typeFace field, then rebinds
 * every pager item with the "updateTextTypeface" payload.
 */
package com.elnonix.manga.novel

import com.elnonix.manga.R
import com.elnonix.manga.databinding.LayoutNovelReaderSettingsBinding
import com.jalralin.libstyle.CustomTextView
import com.elnonix.manga.libbase.constant.AppConstants

class SelectTypeFaceOneClick(private val binding: LayoutNovelReaderSettingsBinding, private val activity: NovelReaderActivity) : (CustomTextView) -> Unit {
    override fun invoke(it: CustomTextView) {
                    // Only a current value of 0 triggers the switch, so clicking while 1 or any
                    // other value is set does nothing.
                    if (AppConstants.typeFace == 0) {
                        binding.tvTextType1.setBackgroundResource(R.drawable.bg_uncheck)
                        // The checked background follows the activity's dark mode, so both themes
                        // mark the selection.
                        binding.tvTextType2.setBackgroundResource(
                            if (activity.darkMode) R.drawable.bg_check_dark else R.drawable.bg_check
                        )
                        AppConstants.editor.putInt("novel_reader_text_type_face", 1)
                        AppConstants.typeFace = 1
                        activity.pagerAdapter.notifyItemRangeChanged(
                            0, activity.pagerAdapter.items.size, "updateTextTypeface"
                        )
                    }
    }
}
