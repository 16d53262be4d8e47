/*
 * Grows the reader text by one unit, up to a ceiling of 20: it stores the new size through the
 * AppConfig editor, updates the in-memory value and the label, and asks the adapter to refresh
 * with "updateTextSize".
 */
package com.elnonix.manga.activities.novel

import com.elnonix.manga.libbase.constant.AppConfig
import com.elnonix.manga.databinding.LayoutNovelReaderSettingsBinding
import com.elnonix.manga.libbase.view.CustomTextView
import kotlin.jvm.internal.Lambda

class TextSizeIncreaseClick(
    private val binding: LayoutNovelReaderSettingsBinding,
    private val activity: NovelReaderActivity
) : Lambda<Unit>(1),
    Function1<CustomTextView, Unit> {
    override fun invoke(it: CustomTextView) {
        val size = AppConfig.textSize
        // At 20 or above nothing changes; for example, 19 becomes 20 and the button then disables
        // itself.
        if (size < 20) {
            val newSize = size + 1
            AppConfig.editor.putInt("novel_reader_text_size", newSize)
            AppConfig.textSize = newSize
            binding.tvTextSize.text = newSize.toString()
            activity.adapter?.refresh("updateTextSize")
            // Disables this button once the ceiling is reached.
            if (AppConfig.textSize >= 20) {
                it.isEnabled = false
            }
            // After any step up there is room to shrink, so the decrease button is enabled again.
            binding.tvTextSizeMin.isEnabled = true
        }
    }

}
