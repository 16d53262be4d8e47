/*
 * Lowers the shared reader text size by one step, writes the new value to the shared editor, and
 * asks the pager to rebind all of its items with the "updateTextSize" payload.
 */
package com.elnonix.manga.novel

import com.elnonix.manga.databinding.LayoutNovelReaderSettingsBinding
import com.jalralin.libstyle.CustomTextView
import com.elnonix.manga.libbase.constant.AppConstants

class DecreaseTextSizeClick(private val activity: NovelReaderActivity, private val binding: LayoutNovelReaderSettingsBinding) : (CustomTextView) -> Unit {
    override fun invoke(it: CustomTextView) {
                            // The floor is 14: at 15 a click drops the size to 14 and disables
                            // this button, and at 14 the click does nothing.
                            if (AppConstants.textSize > 14) {
                                AppConstants.textSize--
                                AppConstants.editor.putInt("novel_reader_text_size", AppConstants.textSize)
                                activity.pagerAdapter.notifyItemRangeChanged(
                                    0, activity.pagerAdapter.items.size, "updateTextSize"
                                )
                                if (AppConstants.textSize <= 14) {
                                    it.isEnabled = false
                                }
                                // Any decrease leaves the size below the 20 ceiling, so the
                                // increase button is enabled again.
                                binding.tvTextSizeMax.isEnabled = true
                            }

    }
}
