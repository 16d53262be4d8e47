package unnamed

import com.elnonix.manga.libbase.model.init.ModelFcmType

/**
 * The tree's shared helper of this name; here, the app's push switches: [saveFcmType] stores the
 * notification switches of a push-settings model in the app settings.
 */
object FabAnimationBehavior {

    @JvmStatic
    fun saveFcmType(type: ModelFcmType) {
        AppSettings.isUpPush = type.isUpPush
        AppSettings.isWaitFreePush = type.isWaitFreePush
        AppSettings.commentPush = type.isCommentPush
    }
}
