package com.elnonix.manga.short_drama.player

import androidx.activity.ComponentActivity
import androidx.lifecycle.viewmodel.CreationExtras

/**
 * The fallback applies only when no producer is given; otherwise the producer's extras replace the
 * activity's defaults entirely.
 */
class CreationExtrasProducer(private val extrasProducer: (() -> CreationExtras)?, private val thisViewModels: ComponentActivity) : () -> CreationExtras {

    override fun invoke(): CreationExtras {
        // Extras from the producer win; the activity's defaults are the fallback
        return extrasProducer?.invoke() ?: thisViewModels.defaultViewModelCreationExtras
    }
}
