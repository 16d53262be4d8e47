package com.elnonix.manga.task

import com.tapjoy.TJPlacementManager
import com.tapjoy.Tapjoy
import java.lang.ref.WeakReference
import unnamed.OfferWallManager

internal class OfferSetUserSuccessAction(
    private val taskAct: TaskAct
) {

    fun run() {
        val act = taskAct

        // Reuses the callback already stored on the activity; only the first run creates and
        // stores one.
        val offerCallback = act.offerwallCallback ?: TaskOfferCallbacks(act).apply {
            act.offerwallCallback = this
        }

        // release the state held for another activity
        if (OfferWallManager.callbackRef?.get() != act) {
            TJPlacementManager.dismissContentShowing()
            OfferWallManager.callback = null
            OfferWallManager.placement = null
            OfferWallManager.callbackRef?.clear()
            OfferWallManager.callbackRef = WeakReference(act)
        } else {
            // same activity: refresh the weak reference
            OfferWallManager.callbackRef = WeakReference(act)
        }
        // Assigned after both branches, so the callback used below always belongs to this
        // activity.
        OfferWallManager.callback = offerCallback

        // create the placement if missing
        if (OfferWallManager.placement == null) {
            OfferWallManager.requirePlacement()
        }

        // Ready content is delivered at once; otherwise content is requested if connected, and
        // connecting is the last resort.
        if (OfferWallManager.placement != null && OfferWallManager.placement!!.isContentReady) {
            // content already loaded: notify the callback directly
            OfferWallManager.callback?.onContentReady(OfferWallManager.placement)
        } else if (Tapjoy.isConnected()) {
            // if already connected, call requestContent on the placement
            OfferWallManager.placement?.requestContent()
        } else {
            // connect to tapjoy
            OfferWallManager.connect(offerCallback)
        }
    }
}
