package com.elnonix.manga.comics_reader.retention

import android.widget.CompoundButton
import com.elnonix.manga.libbase.constant.AppConfig

/**
 * The popup's check box: checking it stores the time (the popup shows it checked again once
 * seven days have passed since), clearing it forgets the time.
 */
class RecommendCheckListener : CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
        if (buttonView.isPressed) {
            AppConfig.firstGuideTime = if (isChecked) System.currentTimeMillis() else 0L
        }
    }
}
