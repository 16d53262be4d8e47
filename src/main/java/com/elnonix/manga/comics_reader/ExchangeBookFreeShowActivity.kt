/*
 * Marks the view model's current exchange record as shown and saves it in a background coroutine.
 * With no record loaded, it does nothing.
 */
package com.elnonix.manga.comics_reader

import androidx.lifecycle.viewModelScope

import com.elnonix.manga.AppDatabase

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

internal fun ExchangeBookFreeVM.showActivity() {
    viewModelScope.launch(Dispatchers.IO) {
        exchangeBookFree?.let {
            it.isShowed = true
            AppDatabase.instance.exchangeBookFreeDao().save(it)
        }
    }
}
