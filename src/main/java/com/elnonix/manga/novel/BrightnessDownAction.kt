/*
 * Lowers reader brightness one step by setting the settings seek bar's progress to one below the
 * stored value.
 */
package com.elnonix.manga.novel

import android.widget.ImageView
import com.elnonix.manga.databinding.LayoutNovelReaderSettingsBinding as ReaderSettingsBinding
import com.elnonix.manga.libbase.constant.AppConstants

internal class BrightnessDownAction(private val settingsBinding: ReaderSettingsBinding) :
    (ImageView) -> Unit {

    override fun invoke(it: ImageView) {
        // At 1 or below nothing happens, so this button never drives progress under 1; for example
        // 2 becomes 1, then taps stop.
        if (AppConstants.readerBrightness <= 1) return
        settingsBinding.sbBrightness.progress = AppConstants.readerBrightness - 1
    }
}
