package com.elnonix.manga

import android.content.Context
import android.content.Intent
import unnamed.ShareItem

/**
 * The share targets of the share-task sheet: each installed app that takes shared text (its label,
 * and an intent aimed at it), then a last entry without an intent, which copies the link.
 */
fun Context.getShareApps(): List<ShareItem> {
    val send = Intent(Intent.ACTION_SEND).setType("text/plain")
    val apps = packageManager.queryIntentActivities(send, 0).map { info ->
        ShareItem().apply {
            label = info.loadLabel(packageManager).toString()
            packageName = info.activityInfo.packageName
            intent = Intent(send).setClassName(info.activityInfo.packageName, info.activityInfo.name)
        }
    }
    return apps + ShareItem().apply { label = getString(R.string.share_copy_link) }
}
