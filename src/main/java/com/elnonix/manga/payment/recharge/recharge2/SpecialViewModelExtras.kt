/*
 * Returns a lambda that uses the given extras producer when present, else the activity's default
 * creation extras.
 */
package com.elnonix.manga.payment.recharge.recharge2

import androidx.activity.ComponentActivity
import androidx.lifecycle.viewmodel.CreationExtras

private fun ComponentActivity.specialViewModelExtras(extrasProducer: (() -> CreationExtras)? = null): () -> CreationExtras =
    {
        extrasProducer?.invoke() ?: defaultViewModelCreationExtras
    }
