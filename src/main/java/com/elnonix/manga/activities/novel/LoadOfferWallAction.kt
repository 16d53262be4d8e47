/*
 * No-argument callback that only calls the activity's loadOfferWall.
 */
package com.elnonix.manga.activities.novel

import kotlin.jvm.internal.Lambda

class LoadOfferWallAction(private val activity: NovelReaderActivity) : Lambda<Unit>(0), Function0<Unit> {
    override fun invoke() {
        activity.loadOfferWall()
    }
}
