/*
 * Carries out reader-screen actions for a ComicsReaderBasePresenter: liking comments, refreshing
 * and opening recommendations, reporting failed image loads, loading chapter comments and opening
 * related items. Each action first resolves the presenter's weak target to the
 * ComicsReaderActivity and does nothing if it is gone. Background work is launched from that
 * activity on the IO or default dispatcher. Recommendation and related-item clicks log an event
 * first and pass its module and event values to the screen they open.
 */
package com.elnonix.manga.comics_reader;

import com.beldelio.eventlog.EventLog;
import com.beldelio.eventlog.SideWalkLog;
import com.elnonix.manga.comics_reader.adapter.ModelRelatedItem;
import com.elnonix.manga.detail.DetailActivity;
import com.elnonix.manga.model.ModelMachineRecommend;
import com.elnonix.manga.model.comment.ModelComment;
import com.elnonix.manga.util.TextUtil;

import java.util.ArrayList;

import org.json.JSONObject;

import kotlinx.coroutines.Dispatchers;
import unnamed.DetailLauncher;
import unnamed.ReaderActivityRef;

public final class ReaderActionDelegate {
    /**
     * Supplies the weak activity target, the pendingBooks list, the reading history and the
     * chapter adapter state used below.
     */
    public final ComicsReaderBasePresenter viewModel;

    public ReaderActionDelegate(ComicsReaderBasePresenter comicsReaderBasePresenter) {
        this.viewModel = comicsReaderBasePresenter;
    }

    public final boolean praiseComment(ModelComment modelComment) {
        ComicsReaderBasePresenter comicsReaderBasePresenter = this.viewModel;
        // When the check on pendingBooks with the comment id is true, no request starts and false
        // is returned. Otherwise true is returned, even when the activity is gone and nothing was
        // launched.
        if (kotlin.collections.a.T0(comicsReaderBasePresenter.pendingBooks, modelComment.id)) {
            return false;
        }
        ReaderActivityRef readerActivityRef = (ReaderActivityRef) comicsReaderBasePresenter.getWeakTarget();
        if (readerActivityRef != null) {
            ComicsReaderActivity comicsReaderActivity = (ComicsReaderActivity) readerActivityRef;
            kotlinx.coroutines.CoroutineDispatcher defaultDispatcher = AppDispatchers.DEFAULT;
            comicsReaderActivity.launch(IoDispatcherHolder.IO, new ComicsReaderBasePresenter$praiseComment$1(modelComment, comicsReaderBasePresenter, null));
        }
        return true;
    }

    public final void changeGuessLike() {
        ComicsReaderBasePresenter comicsReaderBasePresenter = this.viewModel;
        ReaderActivityRef readerActivityRef = (ReaderActivityRef) comicsReaderBasePresenter.getWeakTarget();
        if (readerActivityRef != null) {
            ComicsReaderActivity comicsReaderActivity = (ComicsReaderActivity) readerActivityRef;
            kotlinx.coroutines.CoroutineDispatcher defaultDispatcher = AppDispatchers.DEFAULT;
            comicsReaderActivity.launch(IoDispatcherHolder.IO, new ComicsReaderBasePresenter$setListener$1$onGuessLikeChangeClick$1(comicsReaderBasePresenter, null));
        }
    }

    public final void guessLikeClick(ModelMachineRecommend modelMachineRecommend, String str, String str2, int i) {
        String str3;
        ComicsReaderBasePresenter comicsReaderBasePresenter = this.viewModel;
        ReaderActivityRef readerActivityRef = (ReaderActivityRef) comicsReaderBasePresenter.getWeakTarget();
        if (readerActivityRef != null) {
            ComicsReaderActivity comicsReaderActivity = (ComicsReaderActivity) readerActivityRef;
            // The click is logged before navigation, using the activity's previous module and id,
            // and the logged event's module and event values are passed on to the detail screen.
            EventLog eventLog = new EventLog(1, str, comicsReaderActivity.getPreMdl(), comicsReaderActivity.getPreMdlID(), null, 0L, 0L, str2, 112, null);
            SideWalkLog.INSTANCE.logEvent(eventLog);
            int defaultIndex = DetailActivity.defaultIndex;
            String mangaId = modelMachineRecommend.mangaId;
            String mdl = eventLog.getMdl();
            String et = eventLog.getEt();
            String cover = modelMachineRecommend.cover;
            // A recommendation without a cover is passed on as an empty string.
            if (cover == null) {
                str3 = "";
            } else {
                str3 = cover;
            }
            DetailLauncher.start(53, 64, comicsReaderActivity, mangaId, mdl, et, str3);
            kotlinx.coroutines.CoroutineDispatcher defaultDispatcher = AppDispatchers.DEFAULT;
            // The detail screen is opened first. The follow-up coroutine then receives the
            // presenter and the clicked position i.
            comicsReaderActivity.launch(IoDispatcherHolder.IO, new ComicsReaderBasePresenter$setListener$1$onGuessLikeClick$1$1(comicsReaderBasePresenter, i, null));
        }
    }

    public final void reportImageLoadFailed(int i, JSONObject jSONObject) {
        ComicsReaderBasePresenter comicsReaderBasePresenter = this.viewModel;
        ReaderActivityRef readerActivityRef = (ReaderActivityRef) comicsReaderBasePresenter.getWeakTarget();
        if (readerActivityRef != null) {
            ComicsReaderActivity comicsReaderActivity = (ComicsReaderActivity) readerActivityRef;
            // Unlike the other actions, this one runs on the default dispatcher rather than IO.
            comicsReaderActivity.launch(AppDispatchers.DEFAULT, new ComicsReaderBasePresenter$setListener$1$onImageLoadFailed$1(comicsReaderBasePresenter, i, jSONObject, null));
        }
    }

    public final void loadComments(ModelChapterDetail modelChapterDetail) {
        modelChapterDetail.getClass();
        ComicsReaderBasePresenter comicsReaderBasePresenter = this.viewModel;
        ArrayList readingHistory = comicsReaderBasePresenter.readingHistory;
        String chapterId = modelChapterDetail.chapterId;
        // readingHistory acts as a once-per-chapter guard: the id is added before loading, so
        // later calls for the same chapter return without work. The id is recorded even when the
        // activity is gone, so a later call for that chapter still returns early.
        if (!readingHistory.contains(chapterId)) {
            readingHistory.add(chapterId);
            // Removes the entry for this chapter index from the adapter's expandedStates before
            // the comments are loaded.
            comicsReaderBasePresenter.chapterAdapter.expandedStates.delete(modelChapterDetail.chapterIndex);
            ReaderActivityRef readerActivityRef = (ReaderActivityRef) comicsReaderBasePresenter.getWeakTarget();
            if (readerActivityRef != null) {
                ComicsReaderActivity comicsReaderActivity = (ComicsReaderActivity) readerActivityRef;
                kotlinx.coroutines.CoroutineDispatcher defaultDispatcher = AppDispatchers.DEFAULT;
                comicsReaderActivity.launch(IoDispatcherHolder.IO, new ComicsReaderBasePresenter$loadComments$1(comicsReaderBasePresenter, modelChapterDetail, null));
            }
        }
    }

    public final void openRelatedItem(ModelRelatedItem modelRelatedItem, String str, String str2) {
        ReaderActivityRef readerActivityRef = (ReaderActivityRef) this.viewModel.getWeakTarget();
        if (readerActivityRef != null) {
            ComicsReaderActivity comicsReaderActivity = (ComicsReaderActivity) readerActivityRef;
            // A null item is ignored, and no event is logged for it.
            if (modelRelatedItem != null) {
                EventLog eventLog = new EventLog(1, str, comicsReaderActivity.getPreMdl(), comicsReaderActivity.getPreMdlID(), null, 0L, 0L, str2, 112, null);
                SideWalkLog.INSTANCE.logEvent(eventLog);
                int type = modelRelatedItem.getType();
                String linkContent = modelRelatedItem.getLinkContent();
                // A missing link is passed as an empty string, with the item's type deciding how
                // openLink handles it.
                if (linkContent == null) {
                    linkContent = "";
                }
                TextUtil.openLink(comicsReaderActivity, type, linkContent, 54, null, eventLog.getMdl(), eventLog.getEt(), false, 0, 0, null, 0L, false, 8080);
            }
        }
    }
}
