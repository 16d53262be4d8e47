package config

import android.app.Activity
import com.elnonix.manga.libbase.viewmodel.UserViewModel
import com.tapjoy.TJConnectListener
import com.tapjoy.TJError
import com.tapjoy.TJPlacement
import com.tapjoy.TJPlacementListener
import com.tapjoy.TJSetUserIDListener
import com.tapjoy.Tapjoy
import unnamed.AppContext
import unnamed.OfferWallManager

/**
 * The Tapjoy offer wall for the daily-task screen: connect, then give the session the user's id,
 * then request the placement; each step's outcome goes to the screen's [Listener]. The placement's
 * name and the SDK key are the task center's ([OfferWallManager]).
 */
object OfferWallHelper {

    interface Listener {
        fun onRequestFail()
        fun onSetUserSuccess()
        fun onSetUserFail()
        fun onConnectFail()
        fun onConnectSuccess()
        fun onContentReady(placement: TJPlacement?)
    }

    private var listener: Listener? = null
    private var placement: TJPlacement? = null

    private val placementListener = object : TJPlacementListener {
        override fun onRequestSuccess(placement: TJPlacement) {}

        override fun onRequestFailure(placement: TJPlacement, error: TJError) {
            listener?.onRequestFail()
        }

        override fun onContentReady(placement: TJPlacement) {
            listener?.onContentReady(placement)
        }

        override fun onContentShow(placement: TJPlacement) {}

        override fun onContentDismiss(placement: TJPlacement) {}
    }

    fun connect(listener: Listener) {
        this.listener = listener
        Tapjoy.connect(AppContext.get(), OfferWallManager.sdkKey, null, object : TJConnectListener {
            override fun onConnectSuccess() {
                listener.onConnectSuccess()
            }

            override fun onConnectFailure() {
                listener.onConnectFail()
            }
        })
    }

    /** The connected session gets the user's id; then the screen loads the wall. */
    fun show(listener: Listener) {
        this.listener = listener
        Tapjoy.setUserID(AppContext.getViewModel<UserViewModel>().getUserId(), object : TJSetUserIDListener {
            override fun onSetUserIDSuccess() {
                listener.onSetUserSuccess()
            }

            override fun onSetUserIDFailure(error: String?) {
                listener.onSetUserFail()
            }
        })
    }

    fun loadOfferWall(activity: Activity, listener: Listener) {
        this.listener = listener
        val wall = placement ?: Tapjoy.getPlacement(OfferWallManager.placementName, placementListener)
            .also { placement = it }
        wall.requestContent()
    }

    fun release() {
        listener = null
    }
}
