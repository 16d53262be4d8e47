package com.elnonix.manga.main

import android.content.Intent
import com.elnonix.manga.libbase.model.ModelPushContent

/**
 * The tab host the launch screen hands over to, named by class name so the hand-over stands
 * before MainActivity is in the build.
 */
internal const val MAIN_ACTIVITY = "com.elnonix.manga.main.MainActivity"

internal fun SplashActivity.buildMainIntent(
    pushContent: ModelPushContent,
    isDeferredDeepLink: Boolean,
    isFromDeepLink: Boolean,
): Intent? {
    // Stored in mainIntent as well as returned.
    mainIntent = Intent().setClassName(this, MAIN_ACTIVITY)
    // The flags assignment replaces any existing flags, so FLAG_ACTIVITY_CLEAR_TOP ends up the
    // only flag set here.
    mainIntent?.addCategory(Intent.CATEGORY_LAUNCHER)
        ?.setAction(Intent.ACTION_MAIN)
        ?.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
    mainIntent?.putExtra("skip_type", 16)
    mainIntent?.putExtra("push_language", pushContent.appType)
    mainIntent?.putExtra("is_deferred_deep_link", isDeferredDeepLink)
    mainIntent?.putExtra("is_from_deep_link", isFromDeepLink)
    mainIntent?.putExtra("type", pushContent.type)
    mainIntent?.putExtra("values", pushContent.`val`)
    mainIntent?.putExtra("source_type", pushContent.sourceType)
    mainIntent?.putExtra("from", pushContent.analyticsLabel)
    return mainIntent
}
