package com.elnonix.manga.libbase

import com.beldelio.libra.Libra
import unnamed.AppContext
import unnamed.ExperimentVariationHandler

class InitAfterAdJustLibraBlock(private val app: BaseApp) {

    operator fun invoke() {
        // Each experiment's variation is observed for as long as app.lifecycleOwner lives, which
        // keeps its LiveData active; readers take the value through Libra.getVariation.
        app.experimentIdsAdJust.forEach {
            val variationLiveData = Libra.getVariationLiveData(app, it)
            variationLiveData.observe(app.lifecycleOwner, AppContext.VariationObserver(ExperimentVariationHandler(1)))
        }
    }

}
