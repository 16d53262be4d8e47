/*
 * Routes a compound button's checked-state change to one of six handlers chosen by kind, casting
 * owner and item to types that depend on that kind. Kinds 0 to 4 add or remove the toggled entry
 * in an adapter's selection collection. Kinds 1, 2 and 4 also keep a selection state: 0 when every
 * item is selected and 2 otherwise, and on uncheck a state of 1 is left as it is. Each kind then
 * forwards the new count, and for some kinds the total, to a listener or host screen when one is
 * attached. Any other kind sets a privilege's state to 1 or 0 and passes it to a launch task.
 */
package unnamed;

import android.widget.CompoundButton;

import androidx.fragment.app.FragmentActivity;

import com.elnonix.manga.download.DownloadDetailActivity;
import com.elnonix.manga.increase.free_code.ModelCodeDetail;
import com.elnonix.manga.main.MainActivity;
import com.elnonix.manga.mine.download.DownloadFragment;
import com.elnonix.manga.mine.history.HistoryFragment;
import com.elnonix.manga.model.detail.ModelChapter;
import com.elnonix.manga.model.download.BookDetail;
import com.elnonix.manga.model.download.ChapterInfo;
import com.elnonix.manga.wallet.cards.save.ModelSaveCardPrivilege;
import com.elnonix.manga.wallet.cards.save.SaveCardLaunchTask;

/**
 * The listener keeps no changing state of its own; every change is written to the owner or item
 * objects given at construction.
 */
public final class CheckedChangeListener implements CompoundButton.OnCheckedChangeListener {
    /**
     * Chooses the branch in onCheckedChanged; any value other than 0 to 4 falls to the save-card
     * privilege branch.
     */
    public final int kind;
    public final Object owner;
    public final Object item;

    public CheckedChangeListener(int kind, Object owner, Object item) {
        this.kind = kind;
        this.owner = owner;
        this.item = item;
    }

    @Override // android.widget.CompoundButton.OnCheckedChangeListener
    public final void onCheckedChanged(final CompoundButton compoundButton, final boolean isChecked) {
        Object item = this.item;
        Object owner = this.owner;
        switch (this.kind) {
            case 0:
                ChapterDownloadAdapter adapter = (ChapterDownloadAdapter) owner;
                final ModelChapter chapter = (ModelChapter) item;
                // Dereferences the button, so a null argument throws a NullPointerException before
                // any selection changes; the other branches repeat this step.
                compoundButton.getClass();
                if (isChecked) {
                    adapter.checkedChapters.add(chapter);
                } else {
                    adapter.checkedChapters.remove(chapter);
                }
                // When no delegate is set, the selection still changes and only the button update
                // is skipped.
                final SwitchDelegate switchDelegate = adapter.switchDelegate;
                if (switchDelegate != null) {
                    switchDelegate.updateDownloadButtons(adapter.checkedChapters.size());
                    return;
                }
                return;
            case 1:
                // In this kind the roles are swapped: owner is the toggled book and item is the
                // adapter.
                final BookDetail bookDetail = (BookDetail) owner;
                DownloadAdapter adapter2 = (DownloadAdapter) item;
                compoundButton.getClass();
                if (isChecked) {
                    String str = bookDetail.id;
                    // A book without an id is not stored, but the selection state below is still
                    // recomputed.
                    if (str != null) {
                        adapter2.selectedMap.put(str, bookDetail);
                    }
                    // Example: with 5 items, checking the fifth brings the count to 5 and the
                    // state to 0, while 4 of 5 leaves it at 2.
                    adapter2.selectState = adapter2.selectedMap.count == adapter2.items.size() ? 0 : 2;
                } else {
                    // State 1 survives an uncheck; any other state becomes 2.
                    if (adapter2.selectState != 1) {
                        adapter2.selectState = 2;
                    }
                    adapter2.selectedMap.remove(bookDetail.id);
                }
                PooledMultiHandler pooledMultiHandler = adapter2.handler;
                if (pooledMultiHandler != null) {
                    ChapterDetailMap chapterDetailMap = adapter2.selectedMap;
                    chapterDetailMap.getClass();
                    DownloadFragment downloadFragment = (DownloadFragment) pooledMultiHandler.target;
                    // Only the edit mode of the fragment shows the selection count
                    if (downloadFragment.getAdapter().editMode) {
                        // The count comes from this adapter's map, while the total comes from the
                        // fragment's own adapter.
                        int checkedCount = chapterDetailMap.count;
                        int total = downloadFragment.getAdapter().items.size();
                        FragmentActivity fragmentActivity = downloadFragment.getActivity();
                        // Hosts other than MainActivity receive no update.
                        MainActivity mainActivity = fragmentActivity instanceof MainActivity ? (MainActivity) fragmentActivity : null;
                        if (mainActivity != null) {
                            mainActivity.updateCheckedCount(checkedCount, total, false);
                        }
                    }
                    return;
                }
                return;
            case 2:
                DownloadDetailAdapter adapter3 = (DownloadDetailAdapter) owner;
                final ChapterInfo chapterInfo = (ChapterInfo) item;
                compoundButton.getClass();
                if (isChecked) {
                    adapter3.selectedChapters.put(chapterInfo.id, chapterInfo);
                    // Same rule as kind 1: the state is 0 once the selected count equals the
                    // chapter count, otherwise 2.
                    adapter3.selectionType = adapter3.selectedChapters.count == adapter3.chapters.size() ? 0 : 2;
                } else {
                    if (adapter3.selectionType != 1) {
                        adapter3.selectionType = 2;
                    }
                    adapter3.selectedChapters.remove(Integer.valueOf(chapterInfo.id));
                }
                ValueHolder valueHolder = adapter3.listener;
                if (valueHolder != null) {
                    // The holder pairs the adapter whose edit mode gates the update with the
                    // activity that shows the count.
                    DownloadDetailAdapter detailAdapter = (DownloadDetailAdapter) valueHolder.first;
                    if (detailAdapter.editMode) {
                        int checkedCount = adapter3.selectedChapters.count;
                        ((DownloadDetailActivity) valueHolder.second).updateSelectionState(checkedCount, detailAdapter.chapters.size());
                    }
                    return;
                }
                return;
            case 3:
                FreeCodeDetailAdapter freeCodeDetailAdapter = (FreeCodeDetailAdapter) owner;
                final ModelCodeDetail modelCodeDetail = (ModelCodeDetail) item;
                compoundButton.getClass();
                if (isChecked) {
                    freeCodeDetailAdapter.checkedItems.add(modelCodeDetail);
                } else {
                    freeCodeDetailAdapter.checkedItems.remove(modelCodeDetail);
                }
                final ViewHelper viewHelper = freeCodeDetailAdapter.clickHandler;
                if (viewHelper != null) {
                    // Passes the count and whether it has reached totalCount; for example, 3 of 3
                    // gives true and 2 of 3 gives false.
                    viewHelper.updateCheckedState(freeCodeDetailAdapter.checkedItems.size(), freeCodeDetailAdapter.checkedItems.size() == freeCodeDetailAdapter.totalCount);
                    return;
                }
                return;
            case 4:
                HistoryAdapter historyAdapter = (HistoryAdapter) owner;
                final HistoryItem historyItem = (HistoryItem) item;
                compoundButton.getClass();
                if (isChecked) {
                    // The contains check stops a repeated check event from adding the key twice,
                    // and the state is recomputed only when the key is new.
                    if (!historyAdapter.checkedItems.contains(historyItem.key)) {
                        historyAdapter.checkedItems.add(historyItem.key);
                        historyAdapter.selectionState = historyAdapter.checkedItems.size() == historyAdapter.items.size() ? 0 : 2;
                    }
                } else {
                    if (historyAdapter.selectionState != 1) {
                        historyAdapter.selectionState = 2;
                    }
                    historyAdapter.checkedItems.remove(historyItem.key);
                }
                TaggedHolder taggedHolder = historyAdapter.actionListener;
                if (taggedHolder != null) {
                    // The holder's value must be a HistoryFragment, or the cast throws.
                    HistoryFragment historyFragment = (HistoryFragment) taggedHolder.value;
                    if (historyFragment.getAdapter().editMode) {
                        int checkedCount = historyAdapter.checkedItems.size();
                        int total = historyFragment.getAdapter().items.size();
                        FragmentActivity fragmentActivity = historyFragment.getActivity();
                        MainActivity mainActivity = fragmentActivity instanceof MainActivity ? (MainActivity) fragmentActivity : null;
                        if (mainActivity != null) {
                            mainActivity.updateCheckedCount(checkedCount, total, false);
                        }
                    }
                    return;
                }
                return;
            default:
                final ModelSaveCardPrivilege modelSaveCardPrivilege = (ModelSaveCardPrivilege) owner;
                final DataHolderAdapter viewHolder = (DataHolderAdapter) item;
                compoundButton.getClass();
                // Writes the new state straight onto the privilege object before it is passed on.
                modelSaveCardPrivilege.state = isChecked ? 1 : 0;
                SaveCardLaunchTask launchTask = (SaveCardLaunchTask) viewHolder.listener;
                // With no launch task attached, the state change stays on the object but is not
                // reported.
                if (launchTask != null) {
                    launchTask.changePrivilege(modelSaveCardPrivilege);
                }
                return;
        }
    }
}
