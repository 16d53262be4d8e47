/*
 * Backs the category screens with network loads that publish results through LiveData: a manga
 * category list with paged manga search, and a novel category list with paged novel search. Each
 * load builds an ApiRequest and attaches a callback. The callback parses the JSON with the shared
 * Gson instance and a TypeToken subclass, then posts a state object for observers. Both paged
 * searches use the inherited timestamp as a cursor: first-page loads reset it to 0, and each
 * search reply that is not dropped stores the server's value for the next page. Novel searches
 * also carry a generation number so replies to superseded loads are ignored.
 */
package com.elnonix.manga.category;

import android.support.v4.media.e_2;

import androidx.lifecycle.MutableLiveData;

import com.google.gson.Gson;
import com.elnonix.manga.R;
import com.elnonix.manga.libbase.http.LogApiHelper;
import com.elnonix.manga.libbase.viewmodel.BaseDataViewModel;
import com.elnonix.manga.libbase.viewmodel.BaseListViewModel;

import i9.NovelCategoryItem;

import java.lang.reflect.Type;
import java.net.URLEncoder;

import com.elnonix.manga.libbase.constant.AppConfig;

import ma.ApiCallback;
import ma.ApiRequest;

import org.json.JSONArray;
import org.json.JSONException;

import rb.CategoryPageResponse;

import unnamed.BaseModel;
import ua.GsonHolder;

import kotlin.jvm.internal.Intrinsics;

public final class CategoryViewModelB extends BaseDataViewModel<CategoryPageResponse> {

    // category filter
    private MutableLiveData<BaseListViewModel.ListState<CategoryModel>> categoryFilter = new MutableLiveData();

    public final MutableLiveData<BaseListViewModel.ListState<CategoryModel>> getCategoryFilter() {
        return categoryFilter;
    }

    /**
     * Observers already attached to the old LiveData stay on it. loadCategory posts through the
     * getter, so later results go to the replacement. A null argument fails the Intrinsics check.
     */
    public final void setCategoryFilter(MutableLiveData<BaseListViewModel.ListState<CategoryModel>> mutableLiveData) {
        Intrinsics.checkNotNullParameter(mutableLiveData, "<set-?>");
        this.categoryFilter = mutableLiveData;
    }

    // Reloads the first page; does nothing without a category.
    public final void loadData(CategoryModel category, int status, int payStatus, int sourceType, int sort) {
        // The guard matters because refresh calls category.getType() directly and would throw on
        // null.
        if (category == null) {
            return;
        }
        refresh(category, status, payStatus, sourceType, sort);
    }

    /**
     * Fetches the manga category filter list into categoryFilter. A code of 1000 counts as
     * success, and any other code is routed through onFailure.
     */
    public final void loadCategory() {
        // Uses the same tag that is set on the new request, so a repeated call asks LogApiHelper
        // to cancel the earlier category request before starting another.
        LogApiHelper.Companion.getInstance().cancelByTag(toString());
        ApiRequest apiRequest = new ApiRequest("api/new/book/category/listV3");
        apiRequest.setTag(toString());
        apiRequest.callback = new ApiCallback.HttpCallback() {
            @Override
            public void onSuccess(String result) throws JSONException {
                GsonHolder gsonHolder = GsonHolder.INSTANCE;
                Gson gson = GsonHolder.gson;
                // The TypeToken subclass keeps the generic ListResult<CategoryModel> type, which a
                // plain class literal would lose to erasure.
                Type genericType = new com.elnonix.manga.category.CategoryListTypeToken().getType();
                Intrinsics.checkNotNull(genericType);
                Object obj = gson.fromJson(result, genericType);
                Intrinsics.checkNotNullExpressionValue(obj, "gson.fromJson(json, genericType<T>())");
                BaseListViewModel.ListResult response = (BaseListViewModel.ListResult) obj;
                if (response.getCode() == 1000) {
                    getCategoryFilter().postValue(new BaseListViewModel.ListState(false, 0, 0, response.getList(), null, false, 55));
                } else {
                    int code = response.getCode();
                    String msg = response.getMsg();
                    // A null server message becomes an empty string, and the error is reported as
                    // a non-network failure through the same path used for transport errors.
                    onFailure(code, msg == null ? "" : msg,false);
                }
            }

            @Override
            public void onFailure(int code, String msg, boolean isNetworkError) {
                getCategoryFilter().postValue(new BaseListViewModel.ListState(false, 0,code, null, msg, isNetworkError, 11));
            }
        };
        apiRequest.execute();
    }

    /**
     * Fetches the next page of manga search results for the category and filters, using the
     * timestamp left by the previous refresh or loadMore as the cursor. category must be non-null
     * because its type and tag id are read without a check.
     */
    public final void loadMore(CategoryModel category,int status, int payStatus,int sourceType,int sort) {
        String categoryEncode = "";
        // For type 2 the name stays empty, so the search goes by tagId and the other filters. Any
        // other type sends the category name.
        if (category.getType() != 2){
            categoryEncode = category.getName();
        }
        try {
            // Uses form-style UTF-8 encoding, for example "Action & Fun" becomes "Action+%26+Fun".
            // URLEncoder declares a checked exception; if one were thrown, the unencoded name
            // would be sent.
            categoryEncode = URLEncoder.encode(categoryEncode, "UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
        }
        JSONArray array = new JSONArray();
        array.put("10002603");
        String baseUrl = "api/new/book/searchV2";
        ApiRequest apiRequest = new ApiRequest(baseUrl);
        apiRequest.addParam("sex", AppConfig.SEX);
        apiRequest.addParam("name", categoryEncode);
        apiRequest.addParam("state", status);
        apiRequest.addParam("paymentStatus", payStatus);
        apiRequest.addParam("sourceType",sourceType);
        apiRequest.addParam("sort",sort);
        apiRequest.addParam("tagId", category.getTagId());
        // Unlike refresh, the timestamp is not reset, so this sends whatever the last parsed
        // search response stored.
        apiRequest.addParam("timestamp", getTimestamp());
        apiRequest.callback = new ApiCallback.HttpCallback() {
            @Override
            public void onSuccess(String result) throws JSONException {
                GsonHolder gsonHolder = GsonHolder.INSTANCE;
                Gson gson = GsonHolder.gson;
                Type genericType = new com.elnonix.manga.category.CategoryLoadMoreTypeToken().getType();
                Intrinsics.checkNotNull(genericType);
                Object obj = gson.fromJson(result, genericType);
                Intrinsics.checkNotNullExpressionValue(obj, "gson.fromJson(json, genericType<T>())");
                CategoryPageResponse response = (CategoryPageResponse) obj;
                // Stores the server's timestamp as the cursor for the next loadMore. The response
                // code is not checked, so a non-1000 reply also updates the cursor and is posted
                // with its code.
                setTimestamp(response.getTimestamp());
                // The first argument is false here and true in refresh, the only difference
                // between the two success posts. hasMore is passed as 1 or 0.
                getData().postValue(new BaseDataViewModel.DataState(false, response.getCode(), response, response.getMsg() == null ? "" : response.getMsg(), false, response.hasMore() ? 1 : 0, 16));
            }

            @Override
            public void onFailure(int code, String msg, boolean isNetworkError) {
                // On failure no response object is posted and the more-flag is 0.
                getData().postValue(new BaseDataViewModel.DataState(false, code, null, msg, isNetworkError, 0, 36));
            }
        };
        // adds the group ids and sends the request
        apiRequest.executeWith("groupIds", array);
    }

    /**
     * Loads the first page of manga search results with the same parameters as loadMore. It
     * differs only in resetting the cursor and in the flags it posts.
     */
    public final void refresh(CategoryModel category,int status, int payStatus,int sourceType,int sort) {
        String categoryEncode = "";
        if (category.getType() != 2){
            categoryEncode = category.getName();
        }
        // Must run before the timestamp parameter is added below. Otherwise the first page would
        // be requested with the cursor left by an earlier category or filter.
        setTimestamp(0);
        try {
            categoryEncode = URLEncoder.encode(categoryEncode, "UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
        }
        JSONArray array = new JSONArray();
        array.put("10002603");
        String baseUrl = "api/new/book/searchV2";
        ApiRequest apiRequest = new ApiRequest(baseUrl);
        apiRequest.addParam("sex", AppConfig.SEX);
        apiRequest.addParam("name", categoryEncode);
        apiRequest.addParam("state", status);
        apiRequest.addParam("paymentStatus", payStatus);
        apiRequest.addParam("sourceType",sourceType);
        apiRequest.addParam("sort",sort);
        apiRequest.addParam("tagId", category.getTagId());
        apiRequest.addParam("timestamp", getTimestamp());
        apiRequest.callback = new ApiCallback.HttpCallback() {
            @Override
            public void onSuccess(String result) throws JSONException {
                GsonHolder gsonHolder = GsonHolder.INSTANCE;
                Gson gson = GsonHolder.gson;
                Type genericType = new com.elnonix.manga.category.CategoryRefreshTypeToken().getType();
                Intrinsics.checkNotNull(genericType);
                Object obj = gson.fromJson(result, genericType);
                Intrinsics.checkNotNullExpressionValue(obj, "gson.fromJson(json, genericType<T>())");
                CategoryPageResponse response = (CategoryPageResponse) obj;
                setTimestamp(response.getTimestamp());
                getData().postValue(new BaseDataViewModel.DataState(true, response.getCode(), response, response.getMsg() == null ? "" : response.getMsg(), false, response.hasMore() ? 1 : 0, 16));

            }

            @Override
            public void onFailure(int code, String msg, boolean isNetworkError) {
                // Failure posts false as the first argument, as loadMore does, not the true used
                // by a successful refresh.
                getData().postValue(new BaseDataViewModel.DataState(false, code, null, msg, isNetworkError, 0, 37));
            }
        };
        // adds the group ids and sends the request
        apiRequest.executeWith("groupIds", array);
    }

    // novel category filter
    private final MutableLiveData<BaseListViewModel.ListState<NovelCategoryModel>> novelCategoryFilter = new MutableLiveData<>();

    public final MutableLiveData<BaseListViewModel.ListState<NovelCategoryModel>> getNovelCategoryFilter() {
        return novelCategoryFilter;
    }

    // novel category info
    private final MutableLiveData<BaseListViewModel.ListState<NovelCategoryItem>> novelCategoryInfo = new MutableLiveData<>();

    public final MutableLiveData<BaseListViewModel.ListState<NovelCategoryItem>> getNovelCategoryInfo() {
        return novelCategoryInfo;
    }

    /**
     * Fetches the novel category list into novelCategoryFilter, treating 1000 as success like
     * loadCategory. It sets no tag, so earlier calls are not cancelled and each reply is posted as
     * it arrives.
     */
    public final void loadNovelCategory() {
        ApiRequest apiRequest = new ApiRequest("api/novel/category/list");
        apiRequest.callback = new ApiCallback.HttpCallback() {
            @Override
            public void onSuccess(String result) {
                GsonHolder gsonHolder = GsonHolder.INSTANCE;
                Gson gson = GsonHolder.gson;
                Type genericType = new com.elnonix.manga.category.NovelCategoryFilterTypeToken().getType();
                Intrinsics.checkNotNull(genericType);
                Object obj = gson.fromJson(result, genericType);
                Intrinsics.checkNotNullExpressionValue(obj, "gson.fromJson(json, genericType<T>())");
                BaseListViewModel.ListResult response = (BaseListViewModel.ListResult) obj;
                if (response.getCode() == 1000) {
                    getNovelCategoryFilter().postValue(new BaseListViewModel.ListState(false, 0, 0, response.getList(), null, false, 55));
                } else {
                    int code = response.getCode();
                    String msg = response.getMsg();
                    // A null server message is replaced, using the R.string.loading_data_error
                    // resource, before onFailure is called.
                    if (msg == null) {
                        msg = androidx.emoji2.text.flatbuffer.a_2.e(R.string.loading_data_error, "getAppContext().getStrin\u2026tring.loading_data_error)");
                    }
                    onFailure(code, msg,false);
                }
            }

            @Override
            public void onFailure(int code, String msg, boolean isNetworkError) {
                getNovelCategoryFilter().postValue(new BaseListViewModel.ListState(false, 0,code, null, msg, isNetworkError, 11));
            }
        };
        apiRequest.execute();
    }

    /** Counts loadNovelData calls; an answer for an older one is dropped. */
    private volatile int novelGeneration;

    /**
     * Loads the first page of novels for the category and sort order and resets the timestamp
     * cursor. It starts a new generation, so replies to earlier loadNovelData or loadMoreNovelData
     * calls are dropped. category must be non-null.
     */
    public final void loadNovelData(NovelCategoryModel category, int sort) {
        Intrinsics.checkNotNullParameter(category, "category");
        // This is the same inherited timestamp that refresh and loadMore use, so manga and novel
        // paging share one cursor.
        setTimestamp(0);
        // Worked case: two quick calls make generation 1, then 2. When the first reply arrives, 1
        // differs from novelGeneration 2, so it returns without posting or touching the timestamp.
        final int generation = ++novelGeneration;
        ApiRequest apiRequest = new ApiRequest("api/novel/category/search");
        apiRequest.addParam("name", category.getName());
        apiRequest.addParam("sort", sort);
        apiRequest.addParam("id", category.getId());
        apiRequest.addParam("timestamp", getTimestamp());
        apiRequest.callback = new ApiCallback.HttpCallback() {
            @Override
            public void onSuccess(String result) {
                // The check comes before setTimestamp, so a stale reply cannot overwrite the
                // cursor of the current load.
                if (generation != novelGeneration) return;
                GsonHolder gsonHolder = GsonHolder.INSTANCE;
                Gson gson = GsonHolder.gson;
                Type genericType = new com.elnonix.manga.category.NovelCategoryInfoTypeToken().getType();
                Intrinsics.checkNotNull(genericType);
                Object obj = gson.fromJson(result, genericType);
                Intrinsics.checkNotNullExpressionValue(obj, "gson.fromJson(json, genericType<T>())");
                BaseListViewModel.ListResult response = (BaseListViewModel.ListResult) obj;
                // The cursor is stored before the code is checked, so an error reply still updates
                // it.
                setTimestamp(response.getTimestamp());
                if (response.getCode() == 1000) {
                    // The first argument is true here and false in loadMoreNovelData, mirroring
                    // refresh and loadMore. hasMore is passed as 1 or 0.
                    getNovelCategoryInfo().postValue(new BaseListViewModel.ListState(true, response.hasMore() ? 1 : 0,
                            0, response.getList(), null, false, 52));
                } else {
                    int code = response.getCode();
                    String msg = response.getMsg();
                    if (msg == null) {
                        msg = androidx.emoji2.text.flatbuffer.a_2.e(R.string.loading_data_error, "getAppContext().getStrin\u2026tring.loading_data_error)");
                    }
                    // Calling onFailure directly repeats the generation check, which passes unless
                    // a newer load started in between, and posts the error to novelCategoryInfo.
                    onFailure(code, msg,false);
                }
            }

            @Override
            public void onFailure(int code, String msg, boolean isNetworkError) {
                if (generation != novelGeneration) return;
                // Failure keeps this method's true first argument, unlike refresh, and posts no
                // list with a more-flag of 0.
                getNovelCategoryInfo().postValue(new BaseListViewModel.ListState(true, 0,
                        code, null, msg, isNetworkError, 10));
            }
        };
        apiRequest.execute();
    }

    /**
     * Fetches the next novel page using the stored timestamp cursor. It reads the generation
     * without incrementing it, so it belongs to the latest loadNovelData, and its reply is dropped
     * once another loadNovelData starts.
     */
    public final void loadMoreNovelData(NovelCategoryModel category, int sort) {
        Intrinsics.checkNotNullParameter(category, "category");
        // Example: after loadNovelData set generation 3, this captures 3. If loadNovelData runs
        // again before the reply, novelGeneration becomes 4 and this page is discarded instead of
        // posted.
        final int generation = novelGeneration;
        ApiRequest apiRequest = new ApiRequest("api/novel/category/search");
        apiRequest.addParam("name", category.getName());
        apiRequest.addParam("sort", sort);
        apiRequest.addParam("id", category.getId());
        apiRequest.addParam("timestamp", getTimestamp());
        apiRequest.callback = new ApiCallback.HttpCallback() {
            @Override
            public void onSuccess(String result) {
                if (generation != novelGeneration) return;
                GsonHolder gsonHolder = GsonHolder.INSTANCE;
                Gson gson = GsonHolder.gson;
                // NovelCategoryListTypeToken describes the same ListResult<NovelCategoryItem> type
                // as the first-page token.
                Type genericType = new com.elnonix.manga.category.NovelCategoryListTypeToken().getType();
                Intrinsics.checkNotNull(genericType);
                Object obj = gson.fromJson(result, genericType);
                Intrinsics.checkNotNullExpressionValue(obj, "gson.fromJson(json, genericType<T>())");
                BaseListViewModel.ListResult response = (BaseListViewModel.ListResult) obj;
                setTimestamp(response.getTimestamp());
                if (response.getCode() == 1000) {
                    // The false first argument separates this page from a loadNovelData result
                    // posted to the same LiveData.
                    getNovelCategoryInfo().postValue(new BaseListViewModel.ListState(false, response.hasMore() ? 1 : 0,
                            0, response.getList(), null, false, 52));
                } else {
                    int code = response.getCode();
                    String msg = response.getMsg();
                    if (msg == null) {
                        msg = androidx.emoji2.text.flatbuffer.a_2.e(R.string.loading_data_error, "getAppContext().getStrin\u2026tring.loading_data_error)");
                    }
                    onFailure(code, msg,false);
                }
            }

            @Override
            public void onFailure(int code, String msg, boolean isNetworkError) {
                if (generation != novelGeneration) return;
                getNovelCategoryInfo().postValue(new BaseListViewModel.ListState(false, 0,
                        code, null, msg, isNetworkError, 10));
            }
        };
        apiRequest.execute();
    }

    /**
     * Manga category entry parsed by Gson from the category list. Value equality over name, type
     * and tagId lets two parsed copies of one category compare equal.
     */
    public final static class CategoryModel extends BaseModel {
        private String name;
        private int type;
        private long tagId;

        public final String getName() {
            return name;
        }

        public final int getType() {
            return type;
        }

        public final long getTagId() {
            return tagId;
        }


        @Override
        public boolean equals(Object o) {
            if (this == o)
                return true;
            if (!(o instanceof CategoryModel))
                return false;
            // Intrinsics.areEqual treats two null names as equal instead of throwing.
            if (!Intrinsics.areEqual(name, ((CategoryModel) o).name))
                return false;
            if (type != ((CategoryModel) o).type)
                return false;
            if (tagId != ((CategoryModel) o).tagId)
                return false;
            return true;
        }

        @Override
        public int hashCode() {
            // Unlike equals, this requires a non-null name. Example: name "A" (hash 65), type 1
            // and tagId 5 give 31*(31*65+1)+5 = 62501.
            int result = name.hashCode();
            result = 31 * result + type;
            result = 31 * result + Long.hashCode(tagId);
            return result;
        }

        @Override
        public String toString() {
            StringBuilder sb = e_2.a("CategoryModel(name=");
            sb.append(name);
            sb.append(", type=");
            sb.append(type);
            sb.append(", tagId=");
            return androidx.recyclerview.widget.a_2.f(sb, this.tagId, ')');
        }
    }

    /**
     * Novel category entry parsed from the novel category list. id and name together define
     * equality.
     */
    public final static class NovelCategoryModel extends BaseModel {
        /**
         * The empty defaults keep hashCode from failing when a field is absent from the JSON.
         */
        private String id = "";
        private String name = "";

        public final String getId() {
            return id;
        }

        public final String getName() {
            return name;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o)
                return true;
            if (!(o instanceof NovelCategoryModel))
                return false;
            if (!Intrinsics.areEqual(id, ((NovelCategoryModel) o).id))
                return false;
            if (!Intrinsics.areEqual(name, ((NovelCategoryModel) o).name))
                return false;
            return true;
        }

        @Override
        public int hashCode() {
            // Example: id "1" (hash 49) and an empty name (hash 0) give 31*49+0 = 1519.
            int result = id.hashCode();
            result = 31 * result + name.hashCode();
            return result;
        }

        @Override
        public String toString() {
            StringBuilder sb = e_2.a("ModelNovelCategory(id=");
            sb.append(id);
            sb.append(", name=");
            return androidx.constraintlayout.core.motion.a_2.b(sb, this.name, ')');
        }
    }

}
