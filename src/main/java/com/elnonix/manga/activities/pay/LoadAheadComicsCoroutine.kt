/*
 * The current user's id from the shared UserViewModel and the current region filter the local
 * favorites query. The path splits on how many favorites come back. With three or more, the first
 * three covers go straight to the views on the main thread. With fewer, the local covers are kept
 * in order and an API request fills the gap. Its success callback combines both lists and sets
 * images on the main thread, and its error callback hands control back to the page.
 */
package com.elnonix.manga.activities.pay

import android.graphics.Bitmap
import android.net.Uri
import androidx.lifecycle.ViewModelProvider
import unnamed.AppContext
import ma.ApiRequest
import app.core.http.HttpHelper
import ua.GsonHolder
import app.core.util.CoverImageHelper
import com.elnonix.manga.libbase.util.RegionHelper
import app.helper.ViewModelHelper
import com.elnonix.manga.AppDatabase
import com.elnonix.manga.libbase.BaseApp
import com.elnonix.manga.libbase.viewmodel.BaseListViewModel
import com.elnonix.manga.libbase.viewmodel.UserViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Shows the covers of three comics in the ahead-books area, asking the server
 * for the rest when fewer than three local favorites are found.
 */
suspend fun CoroutineScope.loadAheadComicsCoroutine(
    mangaId: String,
    page: PremiumPayActivity2
) {
    val db = AppDatabase.db
    val dao = db.favoriteComicsDao()
    // The ViewModel comes from the app-wide store, so the uid is the same one other screens see
    // rather than one scoped to this activity.
    val uid = ViewModelProvider(
        AppContext.viewModelStore,
        ViewModelHelper.createFactory(
            BaseApp.instance,
            "getInstance(BaseApp.instance)"
        )
    )[UserViewModel::class.java].getLocalUid()
    // The given manga is passed along with the uid and region, so the result holds the user's
    // other favorites.
    val list = dao.getOtherFavorites(mangaId, uid, RegionHelper.getRegion())
    if (list.size < 3) {
        // The open manga's id goes first and each local favorite's id follows. All of them are
        // sent as the mangaIds parameter.
        val mangaIds = mutableListOf(mangaId)
        val detailList = mutableListOf<PremiumPayActivity2.AheadBook>()
        list.forEach {
            mangaIds.add(it.mangaId)
            // Local covers are added before any server result, so they fill the first slots.
            detailList.add(
                PremiumPayActivity2.AheadBook(
                    it.mangaId,
                    "http://images.example/${it.cover}"
                )
            )
        }
        val request = ApiRequest("api/new/premium/book/list").apply {
            // The tag is the scope's toString(), which ties the request to this coroutine scope.
            requestTag(this@loadAheadComicsCoroutine.toString())
            param("mangaIds", mangaIds)
            // This asks only for the missing count: for example, one local favorite gives 3 - 1 =
            // 2, and zero gives 3.
            param("size", 3 - detailList.size)
            callback = object : HttpHelper.ApiCallback() {
                override fun onError(code: Int, msg: String, isNetworkError: Boolean) {
                    // On failure no image is set here; the page's loadAheadComics is called again
                    // with the same id.
                    page.loadAheadComics(mangaId)
                }

                override fun onSuccess(result: String) {
                    // The body is parsed as a ListResult of AheadBook, and its list is added to
                    // detailList.
                    val data =
                        GsonHolder.gson.fromJson<BaseListViewModel.ListResult<PremiumPayActivity2.AheadBook>>(
                            result,
                            object :
                                j.e.d.w.a<BaseListViewModel.ListResult<PremiumPayActivity2.AheadBook>>() {
                            }.type
                        )
                    // The server items come after the local ones. If the server returns more than
                    // asked, only the first three entries are shown.
                    detailList.addAll(data.list)
                    // The views are touched only on the main thread, because this callback may run
                    // elsewhere.
                    page.launch(Dispatchers.Main) {
                        // Each slot is filled only if the combined list reaches it. With two
                        // entries, for example, the third view is left as it was.
                        if (detailList.size > 0) {
                            page.binding.ivAheadBook1.apply {
                                // Converts 70 dp to pixels, rounding to nearest: at density 3.0
                                // this is 70 × 3 + 0.5 = 210.5, truncated to 210.
                                val width = (page.resources.displayMetrics.density * 70.0F + 0.5F).toInt()
                                // A null cover becomes an empty string, so Uri.parse gets an empty
                                // URI instead of failing.
                                val requestBuilder = j.c.m0.r.c.b(Uri.parse(detailList[0].cover ?: ""))
                                // The second size value comes from ViewModelHelper.scaledSize
                                // applied to the pixel width with 0.75 and 0.5.
                                requestBuilder.c_3 = j.c.m0.e.e(width, ViewModelHelper.scaledSize(width, 0.75F, 0.5F))
                                val decodeOptionsBuilder = j.c.m0.e.c<j.c.m0.e.c<*>>()
                                decodeOptionsBuilder.a = true
                                decodeOptionsBuilder.e = Bitmap.Config.RGB_565
                                requestBuilder.e = j.c.m0.e.b(decodeOptionsBuilder)
                                requestBuilder.h = true
                                val controllerBuilder = j.c.k0.a.a.b.e()
                                controllerBuilder.j_3 = controller
                                controllerBuilder.e = requestBuilder.a()
                                controller = controllerBuilder.a()
                            }
                        }
                        // Same steps as the first slot, reading index 1.
                        if (detailList.size > 1) {
                            page.binding.ivAheadBook2.apply {
                                val width = (page.resources.displayMetrics.density * 70.0F + 0.5F).toInt()
                                val requestBuilder = j.c.m0.r.c.b(Uri.parse(detailList[1].cover ?: ""))
                                requestBuilder.c_3 = j.c.m0.e.e(width, ViewModelHelper.scaledSize(width, 0.75F, 0.5F))
                                val decodeOptionsBuilder = j.c.m0.e.c<j.c.m0.e.c<*>>()
                                decodeOptionsBuilder.a = true
                                decodeOptionsBuilder.e = Bitmap.Config.RGB_565
                                requestBuilder.e = j.c.m0.e.b(decodeOptionsBuilder)
                                requestBuilder.h = true
                                val controllerBuilder = j.c.k0.a.a.b.e()
                                controllerBuilder.j_3 = controller
                                controllerBuilder.e = requestBuilder.a()
                                controller = controllerBuilder.a()
                            }
                        }
                        // Same steps again for the third slot, reading index 2.
                        if (detailList.size > 2) {
                            page.binding.ivAheadBook3.apply {
                                val width = (page.resources.displayMetrics.density * 70.0F + 0.5F).toInt()
                                val requestBuilder = j.c.m0.r.c.b(Uri.parse(detailList[2].cover ?: ""))
                                requestBuilder.c_3 = j.c.m0.e.e(width, ViewModelHelper.scaledSize(width, 0.75F, 0.5F))
                                val decodeOptionsBuilder = j.c.m0.e.c<j.c.m0.e.c<*>>()
                                decodeOptionsBuilder.a = true
                                decodeOptionsBuilder.e = Bitmap.Config.RGB_565
                                requestBuilder.e = j.c.m0.e.b(decodeOptionsBuilder)
                                requestBuilder.h = true
                                val controllerBuilder = j.c.k0.a.a.b.e()
                                controllerBuilder.j_3 = controller
                                controllerBuilder.e = requestBuilder.a()
                                controller = controllerBuilder.a()
                            }
                        }
                    }
                }
            }
        }
        request.execute()
    } else {
        // This branch runs only when the list has at least three entries, so indices 0 to 2 below
        // always exist.
        page.launch(Dispatchers.Main) {
            page.binding.ivAheadBook1.apply {
                // The URL uses the same image host prefix as the local entries built for the
                // server path.
                val url = "http://images.example/${list[0].cover}"
                // Here CoverImageHelper is given the 70 dp pixel width, 0.75 and true, rather than
                // building the image request by hand as the other branch does.
                CoverImageHelper.setCoverWithDrawableImage(
                    this,
                    url,
                    (page.resources.displayMetrics.density * 70.0F + 0.5F).toInt(),
                    0.75F,
                    true
                )
            }
            page.binding.ivAheadBook2.apply {
                val url = "http://images.example/${list[1].cover}"
                CoverImageHelper.setCoverWithDrawableImage(
                    this,
                    url,
                    (page.resources.displayMetrics.density * 70.0F + 0.5F).toInt(),
                    0.75F,
                    true
                )
            }
            page.binding.ivAheadBook3.apply {
                val url = "http://images.example/${list[2].cover}"
                CoverImageHelper.setCoverWithDrawableImage(
                    this,
                    url,
                    (page.resources.displayMetrics.density * 70.0F + 0.5F).toInt(),
                    0.75F,
                    true
                )
            }
        }
    }
}
