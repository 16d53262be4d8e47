/*
 * Confirms deletion of the selected history rows by starting the fragment's delete coroutine on
 * the IO dispatcher.
 */
package com.elnonix.manga.mine.history;

import java.util.ArrayList;

import unnamed.ActionCallback;
import unnamed.IoDispatcher;

public final class HistoryDeleteAction implements ActionCallback {
    public final HistoryFragment fragment;

    public HistoryDeleteAction(HistoryFragment historyFragment) {
        this.fragment = historyFragment;
    }

    @Override // unnamed.ActionCallback
    public final void confirm() {
        ArrayList selectedList = kotlin.collections.a.D1(this.fragment.getAdapter().selectedItems);
        // deleteAll is true when every row is selected, for example 5 rows with 5 selected. It is
        // false for 3 of 5.
        boolean deleteAll = this.fragment.getAdapter().dataList.size() == selectedList.size();
        this.fragment.launch(IoDispatcher.INSTANCE, new HistoryFragment$deleteHistory$1(this.fragment, deleteAll, selectedList, null));
    }

    @Override // unnamed.ActionCallback
    public final void cancel() {
    }
}
