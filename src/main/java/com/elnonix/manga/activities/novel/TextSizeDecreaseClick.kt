/*
 * Shrinks the reader text by one unit, down to a floor of 14: it stores the new size through the
 * AppConfig editor, updates the in-memory value and the label, and asks the adapter to refresh
 * with "updateTextSize".
 */
package com.elnonix.manga.activities.novel

import com.elnonix.manga.libbase.constant.AppConfig
import com.elnonix.manga.databinding.LayoutNovelReaderSettingsBinding
import com.elnonix.manga.libbase.view.CustomTextView
import kotlin.jvm.internal.Lambda

class TextSizeDecreaseClick(
    private val binding: LayoutNovelReaderSettingsBinding,
    private val activity: NovelReaderActivity
) : Lambda<Unit>(1),
    Function1<CustomTextView, Unit> {
    override fun invoke(it: CustomTextView) {
        val size = AppConfig.textSize
        // At 14 or below nothing changes; for example, 15 becomes 14 and the button then disables
        // itself.
        if (size > 14) {
            val newSize = size - 1
            AppConfig.editor.putInt("novel_reader_text_size", newSize)
            AppConfig.textSize = newSize
            binding.tvTextSize.text = newSize.toString()
            activity.adapter?.refresh("updateTextSize")
            // Disables this button once the floor is reached.
            if (AppConfig.textSize <= 14) {
                it.isEnabled = false
            }
            // After any step down there is room to grow, so the increase button is enabled again.
            binding.tvTextSizeMax.isEnabled = true
        }
    }

}
