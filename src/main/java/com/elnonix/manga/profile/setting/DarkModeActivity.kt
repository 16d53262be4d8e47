/*
 * Shows and changes the app's night mode, which is kept in AppSettings.nightMode. initCustom reads
 * the stored mode once and shows it: a check mark for dark or normal, or the follow-system view
 * with its switch on. Tapping Normal or Dark, or switching the toggle on, writes a new mode.
 * Switching the toggle off only hides the follow-system view and writes no mode.
 */
package com.elnonix.manga.profile.setting

import android.view.View

import androidx.appcompat.app.AppCompatDelegate

import com.elnonix.manga.libbase.BaseActivity

import unnamed.ActDarkModeBinding
import unnamed.AndroidViewUtils
import unnamed.AppSettings
import unnamed.StringResourceIds
import unnamed.UiUtils

class DarkModeActivity : BaseActivity<ActDarkModeBinding>(ActDarkModeBinding::inflate) {
    companion object {
        const val defaultMode = 0
    }

    override fun supportToolBar(): Boolean {
        return true
    }

    override fun initCustom() {
        toolbar?.title = getString(StringResourceIds.dark_mode)
        AndroidViewUtils.setLightStatusBarIfDark(this, true)
        val mode = AppSettings.nightMode
        binding.apply {
            // Any value other than YES or NO, including FOLLOW_SYSTEM, lands here; the two check
            // marks keep their layout visibility.
            when (mode) {
                AppCompatDelegate.MODE_NIGHT_YES -> {
                    vFollowSys.visibility = View.GONE
                    ivDark.visibility = View.VISIBLE
                    ivNormal.visibility = View.GONE
                    swbFollowSys.isChecked = false
                }
                AppCompatDelegate.MODE_NIGHT_NO -> {
                    vFollowSys.visibility = View.GONE
                    ivDark.visibility = View.GONE
                    ivNormal.visibility = View.VISIBLE
                    swbFollowSys.isChecked = false
                }
                else -> {
                    vFollowSys.visibility = View.VISIBLE
                    swbFollowSys.isChecked = true
                }
            }
        }
    }

    override fun initData() {
    }

    override fun setListener() {
        super.setListener()
        binding.apply {
            // The click only stores the mode; this code does not update the check marks or the
            // switch afterwards.
            UiUtils.setClickCallback(tvNormal) {
                AppSettings.nightMode = AppCompatDelegate.MODE_NIGHT_NO
            }
            UiUtils.setClickCallback(tvDark) {
                AppSettings.nightMode = AppCompatDelegate.MODE_NIGHT_YES
            }
            swbFollowSys.setOnCheckedChangeListener { _, isChecked ->
                if (isChecked) {
                    vFollowSys.visibility = View.VISIBLE
                    AppSettings.nightMode = AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM
                } else {
                    vFollowSys.visibility = View.GONE
                }
            }
        }
    }

    override fun destroy() {
    }

    override fun back() {
        finish()
    }
}
