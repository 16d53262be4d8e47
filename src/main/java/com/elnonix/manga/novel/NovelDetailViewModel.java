/*
 * Fetches a novel's detail and chapter list from the API, sends like or unlike requests, and
 * reports a detail-view analytics action. initData must run first. It joins the database read
 * indexes, the reading history and an in-memory chapter list into one MediatorLiveData. Before
 * initData runs, the chapter fields are null, so loaded chapters are dropped and getChapterData
 * returns null. Whenever one of the three sources changes, a new ChapterState is built from that
 * value and the latest values of the other two, with defaults for anything missing. Detail results
 * go to the base class's data LiveData, which subscribe reads later.
 */
package com.elnonix.manga.novel;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.MutableLiveData;

import com.elnonix.manga.AppDatabase;
import com.elnonix.manga.libbase.http.LogApiHelper;
import com.elnonix.manga.libbase.util.NetworkUtils;
import com.elnonix.manga.libbase.viewmodel.BaseViewModel;

import com.elnonix.manga.ReadRecord;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import com.elnonix.manga.libbase.constant.AppConfig;

import ma.ApiCallback;
import org.jetbrains.annotations.NotNull;
import ma.ApiRequest;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import ua.GsonHolder;

import kotlin.jvm.internal.Intrinsics;

import com.elnonix.manga.model.novel.ModelNovelDetail;
import com.elnonix.manga.model.novel.ModelNovelDetailChapter;

public final class NovelDetailViewModel extends BaseViewModel<ModelNovelDetail> {

    /**
     * Snapshot handed to observers: index and chapterId give the current reading position (-1 and
     * 0 when there is no history), along with the chapter list and the indexes of chapters already
     * read.
     */
    public static final class ChapterState {
        public int index;
        public long chapterId;
        public List<ModelNovelDetailChapter> chapters;
        public List<Integer> readChapters;

        public ChapterState(int index, long chapterId, List<ModelNovelDetailChapter> chapters, List<Integer> readChapters) {
            Intrinsics.checkNotNullParameter(chapters, "chapters");
            Intrinsics.checkNotNullParameter(readChapters, "readChapters");
            this.index = index;
            this.chapterId = chapterId;
            this.chapters = chapters;
            this.readChapters = readChapters;
        }
    }

    private MutableLiveData<List<ModelNovelDetailChapter>> chapters;
    private LiveData<List<Integer>> readChapterIndex;
    private LiveData<ReadRecord> currentReadChapter;

    /**
     * Merges chapters, readChapterIndex and currentReadChapter. Every update posts a whole new
     * ChapterState rather than changing the old one.
     */
    private MediatorLiveData<ChapterState> chapterData;

    /**
     * Receives one user-facing message after each like or unlike request, whether it succeeds or
     * fails.
     */
    private final MutableLiveData<String> subscribeResult = new MutableLiveData<>();

    public final void initData(long novelId) {
        // Both database LiveData are scoped to this novelId. Calling initData again replaces all
        // four fields with new instances.
        readChapterIndex = AppDatabase.Companion.getDb().novelReadChapterDao().getReadChapterIndexes(novelId);
        currentReadChapter = AppDatabase.Companion.getDb().novelHistoryDao().getHistoryLiveData(novelId);
        chapters = new MutableLiveData<>();
        chapterData = new MediatorLiveData<>();

        if (chapters != null) {
            chapterData.removeSource(chapters);
            // Each source handler runs when its source emits while the mediator is active, and it
            // combines its own new value with the current values of the other two.
            chapterData.addSource(chapters, list -> onChaptersChanged(this, list));
        }

        if (readChapterIndex != null) {
            chapterData.removeSource(readChapterIndex);
            chapterData.addSource(readChapterIndex, list -> onReadIndexChanged(this, list));
        }

        if (currentReadChapter != null) {
            chapterData.removeSource(currentReadChapter);
            chapterData.addSource(currentReadChapter, history -> onCurrentChapterChanged(this, history));
        }
    }

    private static final void handleChapters(NovelDetailViewModel viewModel, List list) {
        Intrinsics.checkNotNullParameter(viewModel, "this$0");
        // With no history yet, for example a novel never opened, index becomes -1 and chapterId
        // becomes 0.
        int index = viewModel.currentReadChapter != null && viewModel.currentReadChapter.getValue() != null ? viewModel.currentReadChapter.getValue().getChapterIndex() : -1;
        long chapterId = viewModel.currentReadChapter != null && viewModel.currentReadChapter.getValue() != null ? viewModel.currentReadChapter.getValue().getChapterId() : 0;
        Intrinsics.checkNotNullExpressionValue(list, "it");
        viewModel.postChapters(index, chapterId, list,
                viewModel.readChapterIndex != null && viewModel.readChapterIndex.getValue() != null ? viewModel.readChapterIndex.getValue() : new ArrayList<>());
    }

    public static void onChaptersChanged(NovelDetailViewModel novelDetailViewModel, List list) {
        handleChapters(novelDetailViewModel, list);
    }

    private static final void handleReadIndex(NovelDetailViewModel viewModel, List list) {
        Intrinsics.checkNotNullParameter(viewModel, "this$0");
        int index = viewModel.currentReadChapter != null && viewModel.currentReadChapter.getValue() != null ? viewModel.currentReadChapter.getValue().getChapterIndex() : -1;
        long chapterId = viewModel.currentReadChapter != null && viewModel.currentReadChapter.getValue() != null ? viewModel.currentReadChapter.getValue().getChapterId() : 0;
        // Chapters that have not loaded yet are sent as an empty list, so observers may see read
        // indexes before any chapters arrive.
        List currentChapters = viewModel.chapters != null && viewModel.chapters.getValue() != null ? (List) viewModel.chapters.getValue() : new ArrayList<>();
        Intrinsics.checkNotNullExpressionValue(list, "it");
        viewModel.postChapters(index, chapterId, currentChapters, list);
    }

    public static void onReadIndexChanged(NovelDetailViewModel novelDetailViewModel, List list) {
        handleReadIndex(novelDetailViewModel, list);
    }

    private static final void handleCurrentChapter(NovelDetailViewModel viewModel, ReadRecord currentChapter) {
        Intrinsics.checkNotNullParameter(viewModel, "this$0");
        // The history here comes straight from the emitted value, so a null emission resets index
        // to -1 and chapterId to 0.
        int index = currentChapter != null ? currentChapter.getChapterIndex() : -1;
        long chapterId = currentChapter != null ? currentChapter.getChapterId() : 0;
        List list = viewModel.chapters != null && viewModel.chapters.getValue() != null ? (List) viewModel.chapters.getValue() : new ArrayList<>();
        viewModel.postChapters(index, chapterId, list,
                viewModel.readChapterIndex != null && viewModel.readChapterIndex.getValue() != null ? viewModel.readChapterIndex.getValue() : new ArrayList<>());
    }

    public static void onCurrentChapterChanged(NovelDetailViewModel novelDetailViewModel, ReadRecord novelHistory) {
        handleCurrentChapter(novelDetailViewModel, novelHistory);
    }

    /**
     * postValue lets callers off the main thread use this. Several posts made before the main
     * thread runs collapse into the last one. Nothing is posted if initData has not run.
     */
    private final void postChapters(int index, long chapterId, List<ModelNovelDetailChapter> list, List<Integer> readIndex) {
        if (chapterData != null) {
            chapterData.postValue(new ChapterState(index, chapterId, list, readIndex));
        }
    }

    public final void loadChapter(final long novelId) {
        // The tag is this instance's toString(), the same value loadData uses.
        ApiRequest request = new ApiRequest("api/novel/book/chapterList");
        request.setTag(toString());
        request.addParam("novelId", novelId);
        request.setCallback(new ApiCallback() {
            @Override
            public final void onSuccess(@NotNull String result) {
                // The response is parsed as a full detail object, and only its chapters are used.
                ModelNovelDetail detail = GsonHolder.gson.fromJson(result, new ChapterListTypeToken().getType());
                Intrinsics.checkNotNullExpressionValue(detail, "gson.fromJson(json, genericType<T>())");
                if (chapters != null) {
                    List<ModelNovelDetailChapter> chapterList = detail.getChapters();
                    // A missing chapters field becomes an empty list, so observers never receive
                    // null.
                    if (chapterList == null) {
                        chapterList = new ArrayList<>();
                    }
                    chapters.postValue(chapterList);
                }
            }

            @Override
            public final void onFailure(final int code, @NotNull String msg, boolean isNetworkError) {
            }
        });
        request.execute();
    }

    public final void loadData(final long novelId, final int sourceType, final String sourceContent) {
        // sourceType and sourceContent are not sent with the request. They are only passed on to
        // the analytics action after a successful load.
        Intrinsics.checkNotNullParameter(sourceContent, "sourceContent");
        ApiRequest request = new ApiRequest("api/novel/book/novelDetail");
        request.setTag(toString());
        request.addParam("novelId", novelId);
        request.setCallback(new ApiCallback() {
            @Override
            public final void onSuccess(@NotNull String result) {
                ModelNovelDetail detail = GsonHolder.gson.fromJson(result, new NovelDetailTypeToken().getType());
                Intrinsics.checkNotNullExpressionValue(detail, "gson.fromJson(json, genericType<T>())");
                // The last argument is the default-argument mask of the result constructor.
                getData().postValue(new BaseViewModel.Result<>(0, detail, null, false, 13));
                // The chapters come from the same detail response, so loadData alone fills both
                // the detail and the chapter list, while loadChapter only refreshes the list.
                if (chapters != null) {
                    List<ModelNovelDetailChapter> chapterList = detail.getChapters();
                    if (chapterList == null) {
                        chapterList = new ArrayList<>();
                    }
                    chapters.postValue(chapterList);
                }
                // Runs only on success and after both posts, so the analytics action is reported
                // once for each successful detail load.
                uploadDetailAction(novelId, sourceType, sourceContent);
            }

            @Override
            public final void onFailure(final int code, @NotNull String msg, boolean isNetworkError) {
                // A failure carries the server code, message and network flag but no data, which
                // subscribe later treats as nothing loaded.
                getData().postValue(new BaseViewModel.Result<>(code, null, msg, isNetworkError, 2));
            }
        });
        request.execute();
    }

    public final MutableLiveData<String> getSubscribeResult() {
        return subscribeResult;
    }

    /**
     * Builds a one-element action array holding a fixed name and code, a click id made of a random
     * UUID plus "-" and the millisecond time, the connection state, and an info object with the
     * novel and source fields. Any exception, JSONException from put included, is printed and
     * swallowed, so reporting never breaks the detail load.
     */
    private final void uploadDetailAction(final long novelId, final int sourceType, final String sourceContent) {
        try {
            long currentTimeMillis = System.currentTimeMillis();
            JSONArray actions = new JSONArray();
            JSONObject action = new JSONObject();
            action.put("name", "novel_detail");
            action.put("code", "5001");
            action.put("clickId", UUID.randomUUID().toString() + "-" + currentTimeMillis);
            action.put("time", currentTimeMillis);
            action.put("isNetwork", NetworkUtils.INSTANCE.isConnected());
            action.put("clickVal", 1);
            action.put("contentType", 2);
            JSONObject info = new JSONObject();
            info.put("novelId", novelId);
            info.put("channelId", 0);
            info.put("sourceType", sourceType);
            info.put("sourceContent", sourceContent);
            info.put("isFirst", AppConfig.isFirst());
            action.put("info", info);
            actions.put(action);
            LogApiHelper.INSTANCE.uploadActions(actions);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void subscribe(final long novelId, final int sourceType, final String sourceContent) {
        Intrinsics.checkNotNullParameter(sourceContent, "sourceContent");
        // The reading position is sent as readSpeed. Unlike the chapter handlers, it defaults to 0
        // rather than -1 when there is no history.
        int index = currentReadChapter != null && currentReadChapter.getValue() != null ? currentReadChapter.getValue().getChapterIndex() : 0;
        // Acts only once a detail has loaded. With no result, or a failed one whose data is null,
        // the method returns without sending anything.
        BaseViewModel.Result result = (BaseViewModel.Result) getData().getValue();
        if (result != null) {
            ModelNovelDetail value = (ModelNovelDetail) result.data;
            if (value != null) {
                // Toggle: a novel that is already favorited goes to the unlike endpoint, and any
                // other novel is liked.
                if (value.isFavorited()) {
                    // The unlike endpoint takes a list of {novelId} objects, and here the list
                    // holds only this one novel.
                    JSONArray novelIds = new JSONArray();
                    try {
                        JSONObject item = new JSONObject();
                        item.put("novelId", novelId);
                        novelIds.put(item);
                    } catch (JSONException ignored) {
                    }
                    ApiRequest request = new ApiRequest("api/novel/user/unLikeNovels");
                    // The unlike response is handled by SubscribeCallback, which posts a
                    // NovelSubscribeEvent with false.
                    request.setCallback(new SubscribeCallback(novelId, this));
                    request.addArrayParam("list", novelIds);
                    request.execute();
                    return;
                }
                ApiRequest request2 = new ApiRequest("api/novel/user/likeNovel");
                request2.addParam("novelId", novelId);
                request2.addParam("readSpeed", index);
                request2.addParam("channelId", 0);
                request2.addParam("sourceType", sourceType);
                request2.addParam("isFirst", AppConfig.isFirst());
                request2.addParam("sourceContent", sourceContent);
                // The like response is handled by UnsubscribeCallback, which posts a
                // NovelSubscribeEvent with true.
                request2.setCallback(new UnsubscribeCallback(novelId, this));
                request2.execute();
            }
        }
    }

    public final MediatorLiveData<ChapterState> getChapterData() {
        return this.chapterData;
    }

    /**
     * Replacing the mediator does not move the sources that initData registered. postChapters
     * writes to whichever mediator this field holds at the time.
     */
    public final void setChapterData(MediatorLiveData<ChapterState> chapterData) {
        this.chapterData = chapterData;
    }
}
