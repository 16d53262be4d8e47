/*
 * Returns the producer's CreationExtras when a producer exists, falling back to the activity's
 * default creation extras otherwise.
 */
package com.elnonix.manga.task

import androidx.activity.ComponentActivity
import androidx.lifecycle.viewmodel.CreationExtras

class TaskActExtrasLambda2(private val extrasProducer: (() -> CreationExtras)?, private val owner: ComponentActivity) : () -> CreationExtras {
    override fun invoke(): CreationExtras {
        return extrasProducer?.invoke() ?: owner.defaultViewModelCreationExtras
    }
}
