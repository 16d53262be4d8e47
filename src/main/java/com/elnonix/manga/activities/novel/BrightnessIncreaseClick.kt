/*
 * Reads the stored AppConfig.brightness and sets the settings seek bar's progress one step higher
 * when the ImageView is clicked.
 */
package com.elnonix.manga.activities.novel

import android.widget.ImageView
import com.elnonix.manga.libbase.constant.AppConfig
import com.elnonix.manga.databinding.LayoutNovelReaderSettingsBinding
import kotlin.jvm.internal.Lambda

class BrightnessIncreaseClick(private val binding: LayoutNovelReaderSettingsBinding) : Lambda<Unit>(1),
    Function1<ImageView, Unit> {
    override fun invoke(it: ImageView) {
        val pro = AppConfig.brightness
        // Ceiling is 255, so a stored value of 255 leaves the seek bar unchanged.
        if (pro < 255) {
            binding.sbBrightness.progress = pro + 1
        }
    }

}
