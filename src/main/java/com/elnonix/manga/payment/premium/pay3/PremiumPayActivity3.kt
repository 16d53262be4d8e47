package com.elnonix.manga.payment.premium.pay3

import com.android.billingclient.api.Purchase
import com.elnonix.manga.AppDatabase
import com.elnonix.manga.libbase.http.APIBuilder
import com.elnonix.manga.libbase.http.HttpRequest
import com.elnonix.manga.libbase.model.fromJson
import com.elnonix.manga.libbase.util.ImageUtil
import com.elnonix.manga.libbase.util.ScreenUtil
import com.elnonix.manga.libbase.viewmodel.BaseListViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class PremiumPayActivity3 {

    private var presenter: PremiumPayPresenter3? = null

    suspend fun loadData() {
        // The local copy lets the compiler smart-cast the mutable property.
        val presenter = presenter
        // The first call only creates the presenter; data loads on later calls.
        if (presenter == null) {
            this.presenter = PremiumPayPresenter3(this)
        } else {
            presenter.loadData()
        }
    }

    private fun loadAheadComics(aheadComicsId: String) {
        launch(Dispatchers.IO) {
            val aheadComicsList = AppDatabase.getInstance().comicsDao()
                .findAheadDownloadNotTopComics(aheadComicsId)
            // With three or more local comics, all covers come from the database and no request is
            // sent; entries past the third are ignored.
            if (aheadComicsList.size >= 3) {
                withContext(Dispatchers.Main) {
                    ImageUtil.loadCover(
                        binding.ivCover1,
                        "http://img.covers.example/${aheadComicsList[0].cover}",
                        ScreenUtil.dp2px(this@PremiumPayActivity3, 70f),
                        0.75f,
                        true
                    )
                    ImageUtil.loadCover(
                        binding.ivCover2,
                        "http://img.covers.example/${aheadComicsList[1].cover}",
                        ScreenUtil.dp2px(this@PremiumPayActivity3, 70f),
                        0.75f,
                        true
                    )
                    ImageUtil.loadCover(
                        binding.ivCover3,
                        "http://img.covers.example/${aheadComicsList[2].cover}",
                        ScreenUtil.dp2px(this@PremiumPayActivity3, 70f),
                        0.75f,
                        true
                    )
                }
            } else {
                // Fewer than three local comics: ask the server for the rest
                val mangaIds = ArrayList<String>().apply {
                    // The requested id goes first, followed by every local comic's id, and the
                    // whole list is sent as mangaIds.
                    add(aheadComicsId)
                }
                val comicsList = ArrayList<ModelAheadComics>()
                aheadComicsList.forEach {
                    mangaIds.add(it.mangaId)
                    // Local covers get the host prefix here so every entry holds a full URL,
                    // matching server covers, which are used as they are.
                    comicsList.add(
                        ModelAheadComics(
                            it.mangaId,
                            "http://img.covers.example/${it.cover}"
                        )
                    )
                }
                APIBuilder("api/new/premium/book/list").apply {
                    addParam("mangaIds", mangaIds)
                    // Only the missing slots are requested: one local comic asks for 2, none asks
                    // for 3.
                    addParam("size", 3 - comicsList.size)
                    setResponseCallback(object : HttpRequest.ResponseCallback() {
                        override suspend fun onError(code: Int, msg: String?, cache: Boolean) {
                            // Retry the whole load
                            loadAheadComics(aheadComicsId)
                        }

                        override suspend fun success(json: String) {
                            val result = fromJson<BaseListViewModel.ModelBaseList<ModelAheadComics>>(json)
                            // Local entries stay ahead of server results, so local covers fill the
                            // first slots.
                            comicsList.addAll(result.list)
                            withContext(Dispatchers.Main) {
                                // The server may return fewer than requested; each slot loads only
                                // if an entry exists, and empty slots stay unchanged.
                                if (comicsList.isNotEmpty()) {
                                    ImageUtil.loadCover(
                                        binding.ivCover1,
                                        comicsList[0].cover,
                                        ScreenUtil.dp2px(this@PremiumPayActivity3, 70f),
                                        0.75f,
                                        true
                                    )
                                }
                                if (comicsList.size > 1) {
                                    ImageUtil.loadCover(
                                        binding.ivCover2,
                                        comicsList[1].cover,
                                        ScreenUtil.dp2px(this@PremiumPayActivity3, 70f),
                                        0.75f,
                                        true
                                    )
                                }
                                if (comicsList.size > 2) {
                                    ImageUtil.loadCover(
                                        binding.ivCover3,
                                        comicsList[2].cover,
                                        ScreenUtil.dp2px(this@PremiumPayActivity3, 70f),
                                        0.75f,
                                        true
                                    )
                                }
                            }
                        }
                    })
                }.post()
            }
        }
    }

    private suspend fun confirmAccountAuthorize(purchase: Purchase) {
        // Does nothing while the presenter has not been created.
        presenter?.accountAuthorize(purchase, null)
    }
}
