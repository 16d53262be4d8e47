package com.elnonix.manga.main

import android.content.Intent
import com.elnonix.manga.libbase.model.ModelPushContent

internal fun SplashActivity.buildMainIntent(
    pushContent: ModelPushContent,
    isDeferredDeepLink: Boolean,
    isFromDeepLink: Boolean,
): Intent? {
    // Stored in mainIntent as well as returned.
    mainIntent = Intent(this, MainActivity::class.java)
    // The flags assignment replaces any existing flags, so FLAG_ACTIVITY_CLEAR_TOP ends up the
    // only flag set here.
    mainIntent?.addCategory(Intent.CATEGORY_LAUNCHER)
        ?.setAction(Intent.ACTION_MAIN)
        ?.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
    mainIntent?.putExtra("skip_type", 16)
    mainIntent?.putExtra("push_language", pushContent.getAppType())
    mainIntent?.putExtra("is_deferred_deep_link", isDeferredDeepLink)
    mainIntent?.putExtra("is_from_deep_link", isFromDeepLink)
    mainIntent?.putExtra("type", pushContent.type)
    mainIntent?.putExtra("values", pushContent.getVal())
    mainIntent?.putExtra("source_type", pushContent.getSourceType())
    mainIntent?.putExtra("from", pushContent.getAnalyticsLabel())
    return mainIntent
}
