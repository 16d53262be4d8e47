/*
 * Marks the preference step done and persists the settings, then runs selectLikeDoneDetail on the
 * main thread.
 */
package com.elnonix.manga.main

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import android.provider.Settings

// 冷启「选择喜欢的标签 -> 完成」流程入口，切到主线程执行后续引导逻辑
internal suspend fun SplashActivity.selectLikeDone(isNew: Boolean, preMdl: String, preMdlID: String) {
    Settings.isPreferenceSelected = true
    Settings.commitAll()
    // The detail step touches views.
    withContext(Dispatchers.Main) {
        selectLikeDoneDetail(isNew, preMdl, preMdlID)
    }
}
