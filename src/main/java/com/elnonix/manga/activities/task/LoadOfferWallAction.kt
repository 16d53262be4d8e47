/*
 * Callback that makes the daily task activity load its offer wall.
 */
package com.elnonix.manga.activities.task

class LoadOfferWallAction(private val activity: DailyTaskActivity): Function0<Unit> {
    override fun invoke() {
        activity.loadOfferWall()
    }
}
