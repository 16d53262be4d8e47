/*
 * Shows a manga's description page in a three-column grid and fetches a fallback recommendation
 * list when the detail carries none. setData and init both hand the manga to the adapter, so the
 * data is applied whichever of them runs after the view exists. Each calls loadHot only when
 * recommendList is null or empty. Adapter callbacks open another manga's detail, a fans ranking or
 * a reward dialog, using the id the adapter passes.
 */
package com.elnonix.manga.fragments.detail

import androidx.recyclerview.widget.GridLayoutManager
import com.elnonix.manga.R
import com.elnonix.manga.detail.DetailActivity
import com.elnonix.manga.activities.ranking.FansRankingActivity
import com.elnonix.manga.fragments.RewardGiftFragment
import com.elnonix.manga.libbase.BaseFragment
import e.g.a.b
import android.util.Log
import e.g.b.z3
import kotlinx.android.synthetic.main.fragment_detail_description.*
import unnamed.ActivityNavigator
import ua.GsonHolder
import ma.ApiRequest
import common.app.core.base.http.HttpCallbacks
import shared.manga.core.model.RecommendManga
import shared.manga.core.model.detail.MangaDetail
import t.y.g
import org.json.JSONObject

class DetailDescriptionFragment : BaseFragment() {

    private var mAdapter: DetailDescriptionAdapter? = null
    private var mangaId = ""
    /**
     * Written by setData and read by init to fill the adapter once the view exists.
     */
    private var detail: MangaDetail? = null

    fun setData(mangaId: String, detail: MangaDetail) {
        this.mangaId = mangaId
        this.detail = detail
        // Before the view exists the values are only stored, and init applies them later.
        if (isViewCreated()) {
            mAdapter?.setData(mangaId, detail)
            if (detail.recommendList.isNullOrEmpty()) {
                loadHot()
            }
        }
    }

    fun clearUnReadTopic() {
        // Before the view exists this does nothing, and unlike setData nothing is stored for
        // later.
        if (isViewCreated()) {
            mAdapter?.clearTopicUnread()
        }
    }

    override fun setLayoutId() = R.layout.fragment_detail_description

    override fun init() {
        context?.let { context ->
            mAdapter = DetailDescriptionAdapter(context)
            // The grid has 3 spans per row; spanSizeLookup below decides how many each item takes.
            val itemManager = GridLayoutManager(context, 3)
            itemManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                override fun getSpanSize(position: Int): Int {
                    // View type 3 cells take 1 span each, so three fit in a row, and every other
                    // type takes all 3. Example: a header followed by six type-3 items gives a
                    // header row plus two rows of three.
                    return if (mAdapter?.getItemViewType(position) == 3) {
                        1
                    } else {
                        3
                    }
                }
            }
            rv_container.layoutManager = itemManager
            rv_container.adapter = mAdapter

            detail?.let {d ->
                mAdapter?.setData(mangaId, d)
                if (d.recommendList.isNullOrEmpty()) {
                    loadHot()
                }
            }
        }
    }

    override fun destroy() {
    }

    override fun setListener() {
        super.setListener()
        mAdapter?.setOnItemClickListener(object : DetailDescriptionAdapter.OnItemClickListener {
            override fun onItemClick(mId: String) {
                // log the recommendation click event
                if (!g.l("recommend_manga_details") && b.a()) {
                    // Any throwable from this call is caught, so the navigation below still runs.
                    try {
                        z3.c().b("recommend_manga_details", null, false, 0)
                    } catch (t: Throwable) {
                        z1.a(
                            "b",
                            "Failed to log event: " + "recommend_manga_details", t
                        )
                    }
                }
                context?.let {
                    // Opens the detail screen of the recommended manga whose id was clicked.
                    val intent = DetailActivity.getIntent(it, mId, 47)
                    ActivityNavigator.startActivity(this@DetailDescriptionFragment, intent)
                }
            }

            override fun onFansClick(mId: String) {
                context?.let {
                    val intent = FansRankingActivity.getIntent(it, mId, 0)
                    ActivityNavigator.startActivity(this@DetailDescriptionFragment, intent)
                }
            }

            override fun onSupportClick(mId: String) {
                context?.let {
                    // The dialog is shown through childFragmentManager, so it belongs to this
                    // fragment.
                    RewardGiftFragment.show(childFragmentManager, mId, 1)
                }
            }
        })
    }

    override fun scrollToTopReal() {
        super.scrollToTopReal()
        rv_container.scrollToPosition(0)
    }

    private fun loadHot() {
        // Requests recommendations for mangaId; the response's "recommendList" array is parsed
        // into RecommendManga items.
        val api = ApiRequest("api/new/book/guess/list")
        api.addTag(httpTag)
        api.addParam("mangaId", mangaId)
        api.callback = object : HttpCallbacks.HttpCallback() {
            override fun onSuccess(response: String) {
                val res = JSONObject(response)
                val list: List<RecommendManga> = GsonHolder.fromJson(res.getString("recommendList"))
                postOnUiThread {
                    // Adapter changes are posted to the UI thread from the callback.
                    mAdapter?.setHotList(list)
                }
            }

            // Failure is ignored: there is no retry, and the adapter keeps whatever it already
            // shows.
            override fun onFailure(
                code: Int,
                msg: String,
                httpError: Boolean
            ) {
            }

        }
        api.execute()
    }
}
