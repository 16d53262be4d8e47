/*
 * Exposes the activity's default ViewModel factory as a lambda, read when invoked.
 */
package com.elnonix.manga.payment.recharge.recharge2

import androidx.activity.ComponentActivity

private val ComponentActivity.specialViewModelFactory
    get() = {
        defaultViewModelProviderFactory
    }
