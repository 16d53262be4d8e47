/*
 * Applies a loaded page of books to the grid. A refresh replaces the list, while any other load
 * appends to it; both clear the loading indicators and set the load-more footer from hasMore.
 */
package com.elnonix.manga.dailyfree

import android.view.View
import com.elnonix.manga.libbase.BaseApp
import com.beldelio.eventlog.EventLog
import com.beldelio.eventlog.SideWalkLog

/*
 * Daily Free Category —— 书籍更新
 *
 * 包含更新书籍列表的分页逻辑：
 *  - [updateBooks]：booklist 返回后刷新列表，或将新页追加到现有列表后
 */

fun DailyFreeCategoryActivity.updateBooks(
    isRefresh: Boolean,
    books: List<ModelDailyFreeBook>
) {
    skeleton?.hide()
    binding.srlContainer.finishRefresh()
    errorView?.root?.visibility = View.GONE

    if (isRefresh) {
        SideWalkLog.logEvent(EventLog(2, "2.131", preMdl, preMdlID, p = "p352=${BaseApp.instance.getPrimaryVariation()}"))
        bookAdapter.books.apply {
            clear(); addAll(books)
        }
        // Only a refresh clears exposedIds, so ids collected across appended pages last until the
        // list is replaced.
        bookAdapter.exposedIds.clear()
        bookAdapter.notifyDataSetChanged()
    } else {
        bookAdapter.books.addAll(books)
        bookAdapter.notifyDataSetChanged()
    }
    bookAdapter.setLoadState(if (hasMore) 1 else 0)
}
