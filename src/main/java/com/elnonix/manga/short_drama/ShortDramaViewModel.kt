package com.elnonix.manga.short_drama

import android.content.Intent
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.elnonix.manga.AppDatabase
import com.elnonix.manga.libbase.model.GsonUtil
import com.elnonix.manga.short_drama.player.ShortDramaPlayerActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import unnamed.ApiPostRequest
import unnamed.ApiResultCode
import unnamed.AppContext
import unnamed.AppSettings
import unnamed.ShortDramaFavorite
import unnamed.ShortDramaHistory

/**
 * The short-drama tab's data, shared by its pages (activity-scoped): the channel page (banner,
 * daily hits, new arrivals and the trending list) from the server, and the continue-watching row,
 * favourites and history from the local database, with the edit mode of the favourites page.
 */
class ShortDramaViewModel : ViewModel() {
    /** The dramas being watched, newest first (progress is the episode reached). */
    val continueWatchingData = MutableLiveData<List<ModelShortDramaItem>>()

    val favoriteData = MutableLiveData<List<ShortDramaFavorite>>()

    val historyData = MutableLiveData<List<ShortDramaHistory>>()

    /** The favourites page: the favourite dramas, with the episode reached. */
    val dramaList = MutableLiveData<List<ModelShortDramaItem>>()

    /** The history page: the watched dramas, newest first, with the episode reached. */
    val homeData = MutableLiveData<List<ModelShortDramaItem>>()

    /** The channel page as the server sent it; a failed load carries only its code and msg. */
    val channelData = MutableLiveData<ModelShortDramaChannelData>()

    /** The trending grid of the channel page. */
    val trendingData = MutableLiveData<List<ModelShortDramaItem>>()

    /** Set (to the answer's code) each time a load of the channel page ends. */
    val pageState = MutableLiveData<Int>()

    val editMode = MutableLiveData(false)

    /** The anime ids picked in edit mode. */
    val selectedIds = MutableLiveData(mutableSetOf<Int>())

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
        val newMode = !(editMode.value ?: false)
        editMode.value = newMode
        if (!newMode) {
            selectedIds.value = mutableSetOf()
        }
    }

    /** Turns edit mode on or off; leaving it drops the selection. */
    fun updateEditState(edit: Boolean) {
        editMode.value = edit
        if (!edit) {
            selectedIds.value = mutableSetOf()
        }
    }

    /** Picks or unpicks a drama in edit mode. */
    fun select(animeId: Int) {
        val ids = (selectedIds.value ?: mutableSetOf()).toMutableSet()
        if (!ids.add(animeId)) {
            ids.remove(animeId)
        }
        selectedIds.value = ids
    }

    /** Opens the player on a drama of the favourites or history page. */
    fun itemClick(item: ModelShortDramaItem) {
        val context = AppContext.get()
        val intent = Intent(context, ShortDramaPlayerActivity::class.java)
            .putExtra("animeId", item.animeId)
            .putExtra("playIndex", -1)
            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        context.startActivity(intent)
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
        val ids = selectedIds.value?.toList() ?: return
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
        editMode.value = false
        selectedIds.value = mutableSetOf()
    }

    companion object {
        suspend fun loadLocalFavorites(viewModel: ShortDramaViewModel) {
            val favoriteDeferred = AppDatabase.shortDramaFavoriteDao().getFavorites(
                if (AppSettings.getLanguage2() < 0) 0 else AppSettings.getLanguage2()
            )
            val historyDeferred = AppDatabase.shortDramaHistoryDao().getHistories(
                if (AppSettings.getLanguage2() < 0) 0 else AppSettings.getLanguage2()
            )

            val favorites = favoriteDeferred
            val histories = historyDeferred
            // With several histories for one animeId, the last one wins.
            val historyMap = histories.associateBy { it.animeId }

            viewModel.dramaList.postValue(
                favorites.map { fav ->
                    val history = historyMap[fav.animeId]
                    with(fav) {
                        // Episode defaults to 1 when nothing has been watched yet
                        val episodeNumber = history?.episodeIndex ?: 1
                        ModelShortDramaItem(animeId, cover, name, category, episodeNumber.toString(), cpCount.toString(), favoriteTime.toString())
                    }
                }.sortedWith { a, b ->
                    val epiA = historyMap[a.animeId]?.episodeIndex ?: 0
                    val epiB = historyMap[b.animeId]?.episodeIndex ?: 0
                    when {
                        epiA == epiB -> a.favoriteTime.compareTo(b.favoriteTime)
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
