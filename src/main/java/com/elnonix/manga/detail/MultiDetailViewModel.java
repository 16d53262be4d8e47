/*
 * Adds paged loading of the related books list to the detail view model. loadComicsList sends the
 * book id together with the paging state kept in timestamp and firstCount. Each successful reply
 * updates both values before posting a ListState to bookList, so the next call continues from that
 * page. Requests carry a fixed tag, and onCleared passes that tag to the client's cancel.
 */
package com.elnonix.manga.detail;

import androidx.lifecycle.MutableLiveData;

import com.google.gson.Gson;
import com.elnonix.manga.libbase.viewmodel.BaseListViewModel;

import java.lang.reflect.Type;
import java.util.List;

import com.elnonix.manga.libbase.http.ApiClient;
import ma.ApiCallback;
import ma.ApiRequest;

import unnamed.BaseModel;
import ua.GsonHolder;

import kotlin.jvm.internal.Intrinsics;

public final class MultiDetailViewModel extends DetailViewModel {
    /**
     * Observed for page results. It holds only the latest ListState posted.
     */
    private final MutableLiveData<BaseListViewModel.ListState<ModelBook>> bookList = new MutableLiveData();
    /**
     * Paging value sent to the server and replaced by each successful reply. It starts at 1.
     */
    private int firstCount = 1;
    /**
     * Paging cursor from the last reply. A value of 0 means no reply has set one yet, and that
     * marks the next request as a refresh.
     */
    private long timestamp;

    /**
     * Shape of one parsed page. Besides the list, next-page flag and timestamp it inherits, it
     * carries firstCount.
     */
    public static final class ModelBookList extends BaseListViewModel.ModelList<ModelBook> {
        private int firstCount = 1;

        public ModelBookList() {
            // default list, nextPage and timestamp
            super();
        }

        public final int getFirstCount() {
            return this.firstCount;
        }

        /**
         * Equality and hash use only firstCount, so two pages with different books but the same
         * firstCount compare equal.
         */
        @Override
        public boolean equals(Object other) {
            if (this == other) {
                return true;
            }
            if (!(other instanceof ModelBookList)) {
                return false;
            }
            return this.firstCount == ((ModelBookList) other).firstCount;
        }

        @Override
        public int hashCode() {
            return this.firstCount;
        }

        @Override
        public String toString() {
            StringBuilder sb = new StringBuilder();
            sb.append("ModelBookList(firstCount=");
            return sb.append(this.firstCount).append(')').toString();
        }
    }

    public static final class ModelBook extends BaseModel {
        private List<String> category;
        private String cover;
        private String mangaId;
        private String name;

        public final String getMangaId() {
            return this.mangaId;
        }

        public final List<String> getCategory() {
            return this.category;
        }

        public final String getCover() {
            return this.cover;
        }

        public final String getName() {
            return this.name;
        }

        /**
         * Compares all four fields, treating nulls as equal only to nulls. The adapter's remove
         * depends on this through indexOf.
         */
        @Override
        public boolean equals(Object other) {
            if (this == other) {
                return true;
            }
            if (!(other instanceof ModelBook)) {
                return false;
            }
            ModelBook modelBook = (ModelBook) other;
            if (!Intrinsics.areEqual(this.mangaId, modelBook.mangaId)) {
                return false;
            }
            if (!Intrinsics.areEqual(this.name, modelBook.name)) {
                return false;
            }
            if (!Intrinsics.areEqual(this.cover, modelBook.cover)) {
                return false;
            }
            if (!Intrinsics.areEqual(this.category, modelBook.category)) {
                return false;
            }
            return true;
        }

        /**
         * Combines mangaId, name, cover and category in that order with a factor of 31, counting a
         * null name, cover or category as 0.
         */
        @Override
        public int hashCode() {
            int nameHash = ((this.mangaId.hashCode() * 31) + (this.name == null ? 0 : this.name.hashCode())) * 31;
            String cover = this.cover;
            int categoryHash = 0;
            int hashCode = ((cover == null ? 0 : cover.hashCode()) + nameHash) * 31;
            List<String> list = this.category;
            if (list != null) {
                categoryHash = list.hashCode();
            }
            return hashCode + categoryHash;
        }

        @Override
        public String toString() {
            StringBuilder sb = new StringBuilder();
            sb.append("ModelBook(mangaId=");
            sb.append(this.mangaId);
            sb.append(", name=");
            sb.append(this.name);
            sb.append(", cover=");
            sb.append(this.cover);
            sb.append(", category=");
            return sb.append(this.category).append(')').toString();
        }
    }

    /**
     * Cancels requests filed under this object's toString() before the base load starts.
     */
    @Override
    public void loadData(String mangaId, int source, String sourceContent) {
        Intrinsics.checkNotNullParameter(mangaId, "mangaId");
        Intrinsics.checkNotNullParameter(sourceContent, "sourceContent");
        ApiClient.getInstance().cancel(toString());
        super.loadData(mangaId, source, sourceContent);
    }

    /**
     * refresh is captured when the request is built, so a reply is labelled by the state at send
     * time even if a later call changes timestamp.
     */
    public final void loadComicsList(String mangaId) {
        Intrinsics.checkNotNullParameter(mangaId, "mangaId");
        boolean refresh = this.timestamp == 0;
        ApiRequest request = new ApiRequest("api/new/book/details");
        request.setTag("multi_comic_detail");
        request.addParam("mangaId", mangaId);
        request.addParam("timestamp", this.timestamp);
        request.addParam("firstCount", this.firstCount);
        request.setCallback(new ApiCallback() {
            @Override
            public final void onSuccess(String json) {
                Gson gson = GsonHolder.gson;
                Type type = new MultiDetailViewModel$ModelBookListType().getType();
                Intrinsics.checkNotNull(type);
                Object result = gson.fromJson(json, type);
                Intrinsics.checkNotNullExpressionValue(result, "gson.fromJson(json, genericType<T>())");
                ModelBookList page = (ModelBookList) result;
                // Paging state is stored before the post, so an observer that asks for the next
                // page right away sends the new cursor.
                MultiDetailViewModel.this.timestamp = page.getTimestamp();
                MultiDetailViewModel.this.firstCount = page.getFirstCount();
                MutableLiveData<BaseListViewModel.ListState<ModelBook>> bookList = MultiDetailViewModel.this.getBookList();
                // load mode 1 while more pages are available
                int loadMode = page.hasNextPage() ? 1 : 0;
                // postValue can be called from any thread, and LiveData delivers the value on the
                // main thread.
                List<ModelBook> list = page.getList();
                // A page that came: success code, no message.
                bookList.postValue(new BaseListViewModel.ListState<>(refresh, loadMode, 1000, list));
            }

            // timestamp and firstCount are left unchanged, so a retry asks for the same page
            // again.
            @Override
            public final void onFailure(int code, String msg, boolean shouldCheckNetwork) {
                // No page: no loading footer and no items.
                MultiDetailViewModel.this.getBookList().postValue(new BaseListViewModel.ListState<>(refresh, 0, code, null, msg, shouldCheckNetwork));
            }
        });
        request.execute();
    }

    public final MutableLiveData<BaseListViewModel.ListState<ModelBook>> getBookList() {
        return this.bookList;
    }

    @Override
    public void onCleared() {
        // Cancels by the tag set in loadComicsList before the base cleanup runs.
        ApiClient.getInstance().cancel("multi_comic_detail");
        super.onCleared();
    }
}
