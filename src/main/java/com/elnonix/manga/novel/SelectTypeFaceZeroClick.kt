/*
 * Resets the reader typeface to 0: it marks option one as checked and option two as unchecked,
 * writes 0 to the shared editor and the shared typeFace field, and rebinds all pager items with
 * "updateTextTypeface".
 */
package com.elnonix.manga.novel

import android.widget.TextView
import com.elnonix.manga.R
import com.elnonix.manga.databinding.LayoutNovelReaderSettingsBinding
import com.elnonix.manga.libbase.constant.AppConstants

class SelectTypeFaceZeroClick(private val binding: LayoutNovelReaderSettingsBinding, private val activity: NovelReaderActivity) : (TextView) -> Unit {
    override fun invoke(it: TextView) {
                    // Any nonzero value, not just 1, is reset to 0, while a click at 0 is ignored.
                    if (AppConstants.typeFace != 0) {
                        binding.tvTextType1.setBackgroundResource(
                            if (activity.darkMode) R.drawable.bg_check_dark else R.drawable.bg_check
                        )  // Type: 0
                        binding.tvTextType2.setBackgroundResource(R.drawable.bg_uncheck)
                        AppConstants.editor.putInt("novel_reader_text_type_face", 0)
                        AppConstants.typeFace = 0
                        // The payload lets the adapter apply only the typeface change instead of
                        // rebinding each page fully.
                        activity.pagerAdapter.notifyItemRangeChanged(
                            0, activity.pagerAdapter.items.size, "updateTextTypeface"
                        )
                    }
    }
}
