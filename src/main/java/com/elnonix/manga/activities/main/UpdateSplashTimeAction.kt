package com.elnonix.manga.activities.main

import com.elnonix.manga.R
import com.elnonix.manga.databinding.LayoutSplashNormalBinding
import j.e.c.c0.m_2

class UpdateSplashTimeAction(
    private val binding: LayoutSplashNormalBinding,
    private val activity: MainActivity,
    private val remainingMillis: Long
) : () -> Unit {

    /**
     * Example: 4700 ms gives 4 + 0.5 = 4.5f, which goes to A1 for the skip label.
     */
    override fun invoke() {
        // whole seconds (integer division) shifted by half a second before conversion
        binding.tvSplashTime.text = activity.getString(
            R.string.skip_timer,
            m_2.A1(remainingMillis / 1000 + 0.5f)
        )
    }
}
