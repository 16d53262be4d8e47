package com.elnonix.manga.libbase

import unnamed.AppContext
import com.beldelio.libra.Libra
import unnamed.AppContext
import unnamed.ExperimentVariationHandler

class InitAfterAdJustLibraBlock(private val app: BaseApp) {

    operator fun invoke() {
        // Each observer is bound to app.lifecycleOwner, so LiveData stops delivering once that
        // owner is destroyed.
        app.experimentIdsAdJust.forEach {
            val variationLiveData = Libra.getVariationLiveData(app, it)
            variationLiveData.observe(app.lifecycleOwner, AppContext.VariationObserver(ExperimentVariationHandler(1)))
        }
    }

}
