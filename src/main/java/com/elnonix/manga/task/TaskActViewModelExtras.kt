package com.elnonix.manga.task

import androidx.activity.ComponentActivity
import androidx.lifecycle.viewmodel.CreationExtras
import kotlin.jvm.internal.Lambda

/** Uses the producer's extras if present, otherwise the activity's default creation extras. */
class TaskActViewModelExtras(
    private val extrasProducer: (() -> CreationExtras?)?,
    private val thisViewModels: ComponentActivity,
) : Lambda<CreationExtras>(0), () -> CreationExtras {
    /**
     * A missing producer and a producer that returns null both fall back to the activity's default
     * extras.
     */
    override fun invoke(): CreationExtras = extrasProducer?.invoke() ?: thisViewModels.defaultViewModelCreationExtras
}
