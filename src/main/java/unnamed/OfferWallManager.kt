package unnamed

import com.elnonix.manga.task.TaskAct
import com.elnonix.manga.task.TaskOfferCallbacks
import com.tapjoy.TJConnectListener
import com.tapjoy.TJPlacement
import com.tapjoy.TJPlacementListener
import com.tapjoy.TJError
import com.tapjoy.TJSetUserIDListener
import com.tapjoy.Tapjoy
import java.lang.ref.WeakReference

/**
 * The Tapjoy offer wall: one connection and one placement for the app, whose results go to the
 * callbacks of the screen that asked last ([callback], held for [callbackRef]'s activity).
 */
object OfferWallManager {

    /** The offer-wall placement's name in the Tapjoy dashboard. */
    const val placementName = "offerwall"

    /** The app's Tapjoy SDK key; the tree names none, so the SDK is connected without one. */
    var sdkKey: String? = null

    @JvmField
    var callback: TaskOfferCallbacks? = null

    @JvmField
    var placement: TJPlacement? = null

    @JvmField
    var callbackRef: WeakReference<TaskAct>? = null

    /** The placement's events go to the current [callback]. */
    private val placementListener = object : TJPlacementListener {
        override fun onRequestSuccess(placement: TJPlacement) {}

        override fun onRequestFailure(placement: TJPlacement, error: TJError) {
            callback?.onRequestFail()
        }

        override fun onContentReady(placement: TJPlacement) {
            callback?.onContentReady(placement)
        }

        override fun onContentShow(placement: TJPlacement) {}

        override fun onContentDismiss(placement: TJPlacement) {}
    }

    /** Connects to Tapjoy; the outcome goes to [offerCallback]. */
    @JvmStatic
    fun connect(offerCallback: TaskOfferCallbacks) {
        callback = offerCallback
        callbackRef = WeakReference(offerCallback.taskAct)
        Tapjoy.connect(AppContext.get(), sdkKey, null, object : TJConnectListener {
            override fun onConnectSuccess() {
                offerCallback.onConnectSuccess()
            }

            override fun onConnectFailure() {
                offerCallback.onConnectFail()
            }
        })
    }

    /** Gives the connected session the user's id, then the placement is requested. */
    @JvmStatic
    fun sendUserId(offerCallback: TaskOfferCallbacks) {
        callback = offerCallback
        Tapjoy.setUserID(AppContext.getViewModel<com.elnonix.manga.libbase.viewmodel.UserViewModel>().getUserId(), object : TJSetUserIDListener {
            override fun onSetUserIDSuccess() {
                offerCallback.onSetUserSuccess()
            }

            override fun onSetUserIDFailure(error: String?) {
                offerCallback.onSetUserFail()
            }
        })
    }

    /** The offer-wall placement, made once. */
    @JvmStatic
    fun requirePlacement(): TJPlacement =
        placement ?: Tapjoy.getPlacement(placementName, placementListener).also { placement = it }
}
