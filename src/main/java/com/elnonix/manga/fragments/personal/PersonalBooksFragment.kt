/*
 * Hosts the personal book grid, which uses a three-column GridLayoutManager. Its span lookup gives
 * each book cell one span and gives the empty placeholder the whole row. Data passed to setData
 * before init has created the adapter is buffered in works, handed to the adapter once init runs,
 * and then the buffer is cleared. setListener registers the click handler only if the adapter
 * already exists. A click on a book opens DetailActivity for that book's id.
 */
package com.elnonix.manga.fragments.personal

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.elnonix.manga.R
import com.elnonix.manga.detail.DetailActivity
import com.elnonix.manga.libbase.BaseFragment
import ext.app.common.model.comics.BookInfo
import unnamed.ActivityNavigator

class PersonalBooksFragment : BaseFragment() {

    private var mAdapter: PersonalBooksAdapter? = null
    /**
     * This holds data that arrives before the adapter exists. It is empty whenever the adapter is
     * set.
     */
    private val works = mutableListOf<BookInfo>()

    override fun setLayoutId(): Int {
        return R.layout.fragment_personal_books
    }

    override fun init() {
        context?.let {
            val layoutManager = GridLayoutManager(it, 3)
            layoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                override fun getSpanSize(position: Int): Int {
                    // When there is no adapter yet, the row spans all 3 columns.
                    return mAdapter?.let { adapter ->
                        if (adapter.getItemViewType(position) == 0) {
                            1
                        } else {
                            3
                        }
                    } ?: 3
                }
            }
            requireView().findViewById<RecyclerView>(R.id.rv_container).layoutManager =
                layoutManager
            mAdapter = PersonalBooksAdapter(it)
            requireView().findViewById<RecyclerView>(R.id.rv_container).adapter = mAdapter
            // This delivers any data that setData received before the adapter was created.
            if (works.isNotEmpty()) {
                mAdapter?.setDatas(works)
                works.clear()
            }
        }
    }


    override fun setListener() {
        super.setListener()
        mAdapter?.setOnItemClickListener(object : PersonalBooksAdapter.OnItemClickListener {
            override fun onMangaClick(mangaId: String?) {
                context?.let {
                    ActivityNavigator.startActivity(
                        this@PersonalBooksFragment,
                        DetailActivity.createIntent(it, mangaId ?: "", 8, "")
                    )
                }
            }
        })
    }

    override fun destroy() {

    }

    fun reset() {
        mAdapter?.clearDatas()
    }

    /**
     * This either updates the live adapter or buffers the list for init, and a new buffered list
     * replaces any earlier one.
     */
    fun setData(works: List<BookInfo>) {
        if (mAdapter != null) {
            mAdapter?.setDatas(works)
        } else {
            this.works.clear()
            this.works.addAll(works)
        }
    }

}
