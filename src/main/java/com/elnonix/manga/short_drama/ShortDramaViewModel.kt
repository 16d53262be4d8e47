package com.elnonix.manga.short_drama

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.elnonix.manga.AppDatabase
import kotlinx.coroutines.launch
import unnamed.AppSettings
import unnamed.ShortDramaFavorite
import unnamed.ShortDramaHistory
import androidx.lifecycle.MutableLiveData

class ShortDramaViewModel : ViewModel() {
    val continueWatchingData = r63<List<ModelShortDramaItem>>()

    val favoriteData = r63<List<ShortDramaFavorite>>()

    val historyData = r63<List<ShortDramaHistory>>()

    val dramaList = r63<List<ModelShortDramaItem>>()

    val homeData = r63<ModelShortDramaRearData>()

    val pageState = r63<Int>()

    val editMode = r63(false)

    val selectedIds = r63(mutableSetOf<Int>())

    fun fetchHome() {
        fetchContinueWatching()
        viewModelScope.launch {
            fetchHomeData(this@ShortDramaViewModel)
        }
    }

    fun fetchContinueWatching() {
        viewModelScope.launch {
            fetchContinueWatchingData(this@ShortDramaViewModel)
        }
    }

    fun toggleEditMode() {
        // A null value counts as false.
        val newMode = !(editMode.d() ?: false)
        editMode.l(newMode)
        if (!newMode) {
            selectedIds.l(mutableSetOf())
        }
    }

    fun fetchFavorites() {
        viewModelScope.launch {
            fetchFavoriteData(this@ShortDramaViewModel)
        }
    }

    fun fetchHistory() {
        viewModelScope.launch {
            fetchHistoryData(this@ShortDramaViewModel)
        }
    }

    fun batchRemoveSelected(type: Int) {
        // toList takes a copy, so the launched coroutine keeps the ids after the set is cleared
        // below.
        val ids = selectedIds.d()?.toList() ?: return
        if (ids.isEmpty()) return
        if (type == 0) {
            viewModelScope.launch {
                batchUnfavorite(ids, this@ShortDramaViewModel)
            }
        } else {
            viewModelScope.launch {
                deleteHistory(ids, this@ShortDramaViewModel)
            }
        }
        // Edit mode ends as soon as the work is launched, not when it finishes.
        editMode.l(false)
        selectedIds.l(mutableSetOf())
    }

    companion object {
        suspend fun loadLocalFavorites(viewModel: ShortDramaViewModel) {
            val favoriteDeferred = AppDatabase.shortDramaFavoriteDao().getFavorites(
                if (AppSettings.getLanguage2() < 0) 0 else AppSettings.getLanguage2()
            )
            val historyDeferred = AppDatabase.shortDramaHistoryDao().getHistories()

            val favorites = favoriteDeferred
            val histories = historyDeferred
            // With several histories for one animeId, the last one wins.
            val historyMap = histories.associateBy { it.animeId }

            viewModel.dramaList.i(
                favorites.map { fav ->
                    val history = historyMap[fav.animeId]
                    with(fav) {
                        // Episode defaults to 1 when nothing has been watched yet
                        val episodeNumber = history?.episode ?: 1
                        ModelShortDramaItem(animeId, name, cover, description, episodeNumber.toString(), totalEpisodes.toString(), lastUpdate.toString())
                    }
                }.sortedWith { a, b ->
                    val epiA = historyMap[a.animeId]?.episode ?: 0
                    val epiB = historyMap[b.animeId]?.episode ?: 0
                    when {
                        epiA == epiB -> a.lastUpdate.compareTo(b.lastUpdate)
                        epiA > epiB -> 1
                        else -> -1
                    }
                }
            )
        }

        fun arrangeItems(list: List<ModelShortDramaItem>, playCountMap: LinkedHashMap<Int, Int>, gender: Int): ArrayList<ModelShortDramaItem> {
            // Items played at least twice are moved to the end in random order
            val readOut = ArrayList<ModelShortDramaItem>()
            val leftList = ArrayList<ModelShortDramaItem>()
            // A missing play count counts as 0; the input list is left unchanged.
            list.forEach { item ->
                val count = playCountMap[item.animeId] ?: 0
                if (count >= 2) {
                    readOut.add(item)
                } else {
                    leftList.add(item)
                }
            }

            val genderList = ArrayList<ModelShortDramaItem>()
            val otherList = ArrayList<ModelShortDramaItem>()
            val allList = ArrayList<ModelShortDramaItem>()
            // Any gender other than 2 is treated as 1.
            val selectedGenderVal = if (gender == 2) 2 else 1
            leftList.forEach {
                // sex 0 items go after the interleaved part; every other non-matching value joins
                // otherList.
                when (it.sex) {
                    selectedGenderVal -> {
                        genderList.add(it)
                    }
                    0 -> {
                        allList.add(it)
                    }
                    else -> {
                        otherList.add(it)
                    }
                }
            }
            // First two rounds take only matching-gender items, then both lists alternate
            val arr = ArrayList<ModelShortDramaItem>()
            var count = 0
            // Example with genders g1..g6 and others o1..o3: g1 g2, g3 g4, g5 o1, o2 g6, then o3
            // is appended once genderList is empty.
            while (genderList.isNotEmpty() || otherList.isNotEmpty()) {
                count++
                if (count <= 2) {
                    for (i in 0..1) {
                        if (genderList.isNotEmpty()) {
                            arr.add(genderList.removeAt(0))
                        }
                    }
                } else {
                    if (count % 2 != 0) {
                        if (genderList.isNotEmpty()) {
                            arr.add(genderList.removeAt(0))
                        }
                        if (otherList.isNotEmpty()) {
                            arr.add(otherList.removeAt(0))
                        }
                    } else {
                        if (otherList.isNotEmpty()) {
                            arr.add(otherList.removeAt(0))
                        }
                        if (genderList.isNotEmpty()) {
                            arr.add(genderList.removeAt(0))
                        }
                    }
                }
                // Runs after every round, including the first two, so once either list empties,
                // the rest of the other is appended unchanged.
                if (genderList.isEmpty() || otherList.isEmpty()) {
                    arr.addAll(genderList)
                    arr.addAll(otherList)
                    genderList.clear()
                    otherList.clear()
                    break
                }
            }

            // Final order is interleaved items, then sex 0 items, then the shuffled replayed ones.
            arr.addAll(allList)

            val copyList = readOut.toMutableList()
            copyList.shuffle()
            arr.addAll(copyList)
            return arr
        }
    }
}
