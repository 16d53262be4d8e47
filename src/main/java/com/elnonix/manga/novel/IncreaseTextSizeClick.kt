/*
 * Raises the shared reader text size by one step, writes it under the same key the decrease
 * handler uses, and rebinds every pager item with the "updateTextSize" payload.
 */
package com.elnonix.manga.novel

import com.elnonix.manga.databinding.LayoutNovelReaderSettingsBinding
import com.jalralin.libstyle.CustomTextView
import com.elnonix.manga.libbase.constant.AppConstants

class IncreaseTextSizeClick(private val activity: NovelReaderActivity, private val binding: LayoutNovelReaderSettingsBinding) : (CustomTextView) -> Unit {
    override fun invoke(it: CustomTextView) {
                            // The ceiling is 20: at 19 a click gives 20 and disables this button,
                            // and at 20 nothing happens.
                            if (AppConstants.textSize < 20) {
                                AppConstants.textSize++
                                AppConstants.editor.putInt(
                                    "novel_reader_text_size", AppConstants.textSize
                                )
                                activity.pagerAdapter.notifyItemRangeChanged(
                                    0, activity.pagerAdapter.items.size, "updateTextSize"
                                )
                                if (AppConstants.textSize >= 20) {
                                    it.isEnabled = false
                                }
                                // After any increase the size is above the 14 floor, so the
                                // decrease button is usable again.
                                binding.tvTextSizeMin.isEnabled = true
                            }

    }
}
