/*
 * Saves the state of the reader's comment-visibility switch to AppSettings. If the reader activity
 * still exists, it then refreshes the items around the current chapter and launches a
 * main-dispatcher coroutine on the activity.
 */
package com.elnonix.manga.comics_reader;

import android.widget.CompoundButton;

import kotlinx.coroutines.Dispatchers;
import unnamed.AppSettings;
import unnamed.ReaderPopupHolder;

public final class SettingSwitchListener implements CompoundButton.OnCheckedChangeListener {
    public final ReaderPopupHolder activityRef;

    public SettingSwitchListener(ReaderPopupHolder readerPopupHolder) {
        this.activityRef = readerPopupHolder;
    }

    @Override // android.widget.CompoundButton.OnCheckedChangeListener
    public final void onCheckedChanged(CompoundButton compoundButton, boolean z) {
        compoundButton.getClass();
        AppSettings.INSTANCE.getClass();
        // The setting is saved before the activity check, so the choice persists even when the
        // activity is gone.
        AppSettings.readerCommentShow.setValue(AppSettings.properties[32], z);
        ComicsReaderActivity comicsReaderActivity = (ComicsReaderActivity) this.activityRef.activityRef.get();
        if (comicsReaderActivity != null) {
            ModelChapterDetail currentChapter = comicsReaderActivity.getCurrentChapter();
            String str;
            // With no current chapter, or a chapter with a null id, "0" is passed to
            // refreshAdjacentItems instead.
            if (currentChapter == null || (str = currentChapter.chapterId) == null) {
                str = "0";
            }
            comicsReaderActivity.refreshAdjacentItems(str);
            kotlinx.coroutines.CoroutineDispatcher defaultDispatcher = AppDispatchers.DEFAULT;
            comicsReaderActivity.launch(MainDispatcherHolder.MAIN, new ComicsReaderSettingPopup$setListener$1$1$1(comicsReaderActivity, null));
        }
    }
}
