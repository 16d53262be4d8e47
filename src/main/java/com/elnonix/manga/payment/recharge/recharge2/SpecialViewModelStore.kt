/*
 * Exposes the activity's ViewModelStore as a lambda, read when invoked.
 */
package com.elnonix.manga.payment.recharge.recharge2

import androidx.activity.ComponentActivity

private val ComponentActivity.specialViewModelStore
    get() = {
        viewModelStore
    }
