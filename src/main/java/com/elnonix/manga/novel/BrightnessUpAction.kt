/*
 * Raises reader brightness one step by setting the settings seek bar's progress to one above the
 * stored value.
 */
package com.elnonix.manga.novel

import android.widget.ImageView
import com.elnonix.manga.databinding.LayoutNovelReaderSettingsBinding as ReaderSettingsBinding
import com.elnonix.manga.libbase.constant.AppConstants

internal class BrightnessUpAction(private val settingsBinding: ReaderSettingsBinding) :
    (ImageView) -> Unit {

    override fun invoke(it: ImageView) {
        // At 255 or above nothing happens; for example 254 becomes 255, then further taps do
        // nothing.
        if (AppConstants.readerBrightness >= 255) return
        settingsBinding.sbBrightness.progress = AppConstants.readerBrightness + 1
    }
}
