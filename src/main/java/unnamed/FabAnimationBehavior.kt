package unnamed

import com.elnonix.manga.libbase.model.init.ModelFcmType

/**
 * The app's push switches: which notices (updates, wait-for-free, events, comments, system) the
 * user takes.
 */
object FabAnimationBehavior {

    /** Keeps [fcmType] as the user's push switches (1 on, 0 off). */
    @JvmStatic
    fun updateFcmType(fcmType: ModelFcmType) {
        AppSettings.isUpPush = fcmType.isUpPush
        AppSettings.isWaitFreePush = fcmType.isWaitFreePush
        AppSettings.activityPush = fcmType.isActivityPush
        AppSettings.commentPush = fcmType.isCommentPush
        AppSettings.isSysPush = fcmType.isSysPush
    }

    /**
     * Turns the push switches to [fcmType] and tells the screens that wait for it (the task
     * center claims its notification reward then) through the app's event bus.
     */
    @JvmStatic
    fun updatePushType(fcmType: ModelFcmType) {
        updateFcmType(fcmType)
        DownloadEventBus.post(fcmType)
    }

    /** The form the settings screens call: the same as [updateFcmType]. */
    @JvmStatic
    fun saveFcmType(fcmType: ModelFcmType) = updateFcmType(fcmType)
}
