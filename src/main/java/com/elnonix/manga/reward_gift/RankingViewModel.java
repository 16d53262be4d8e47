/*
 * Loads a paged ranking from the rankingv2 endpoint and publishes the results through LiveData.
 * refresh resets the timestamp to 0 and requests the first page, and each success stores the
 * page's timestamp, which loadMore then sends for the next page. loadMore therefore relies on an
 * earlier successful refresh. Both methods post a ListResult to the inherited data with the items
 * and a has-more flag, or on failure the error code, message and network flag. refresh also
 * publishes the header picture and the first non-empty set of rank types. loadData posts true to
 * clearData before it refreshes.
 */
package com.elnonix.manga.reward_gift;

import androidx.lifecycle.MutableLiveData;

import com.google.gson.Gson;
import com.elnonix.manga.libbase.BaseMoreAdapter;
import com.elnonix.manga.libbase.viewmodel.BaseListViewModel;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import ma.ApiRequest;
import ma.ApiCallback;

import org.json.JSONException;

import t6.a_2;

import ua.GsonHolder;

import v4.v_2;

import xb.CategoryItem;
import xb.RankingItem;
import xb.RankingPage;
import com.elnonix.manga.libbase.model.fromJson;

public final class RankingViewModel extends BaseListViewModel<RankingItem> {

    private final MutableLiveData<Boolean> clearData = new MutableLiveData<>();

    private final MutableLiveData<String> pic = new MutableLiveData<>();

    private final MutableLiveData<List<CategoryItem>> rankTypes = new MutableLiveData<>();

    public final void loadData(String typeId, int type, String httpTag) {
        v_2.h(typeId, "typeId");
        v_2.h(httpTag, "httpTag");
        this.clearData.postValue(Boolean.TRUE);
        refresh(typeId, type, httpTag);
    }

    public final void loadMore(String typeId, int type, String httpTag) {
        v_2.h(typeId, "typeId");
        v_2.h(httpTag, "httpTag");
        ApiRequest apiRequest = new ApiRequest("api/new/find/home/rankingv2");
        apiRequest.tag(httpTag);
        apiRequest.addParam("typeId", typeId);
        apiRequest.addParam("type", type);
        // Sends the timestamp saved from the previous page, which ties this request to the page
        // before it.
        apiRequest.addParam("timestamp", getTimestamp());
        apiRequest.callback = new ApiCallback.HttpCallback() {

            @Override
            public void onSuccess(String res) throws JSONException {
                GsonHolder gsonHolder = GsonHolder.INSTANCE;
                Gson gson = GsonHolder.gson;
                Type type = new a_2<RankingPage>() {
                }.getType();
                v_2.f(type);
                Object fromJson = gson.fromJson(res, type);
                v_2.g(fromJson, "gson.fromJson(json, genericType<T>())");
                RankingPage rankingPage = (RankingPage) fromJson;
                List<RankingItem> list = rankingPage.getList();
                // Stores the new page's timestamp so the next loadMore continues from here.
                RankingViewModel.this.setTimestamp(rankingPage.getTimestamp());
                // The has-more flag is passed as 1 or 0 rather than as a boolean.
                int hasMore = rankingPage.isHasMore() ? 1 : 0;
                MutableLiveData<BaseListViewModel.ListResult<RankingItem>> data = RankingViewModel.this.getData();
                Objects.requireNonNull(BaseMoreAdapter.Companion);
                // A missing list becomes an empty list, so a successful post never carries null
                // items.
                List<RankingItem> items = list == null ? new ArrayList<>() : list;
                data.postValue(new BaseListViewModel.ListResult<>(false, hasMore, 0, items, null, false, 52));
            }

            @Override
            public void onFailure(int code, String msg, boolean isNetwork) {
                // A failure posts no items and has-more 0, along with the server code, message and
                // whether it was a network error.
                RankingViewModel.this.getData().postValue(new BaseListViewModel.ListResult<>(false, 0, code, null, msg, isNetwork, 10));
            }
        };
        apiRequest.execute();
    }

    public final void refresh(String typeId, int type, String httpTag) {
        v_2.h(typeId, "typeId");
        v_2.h(httpTag, "httpTag");
        // Resetting to 0 before the request is built makes it ask for the first page.
        setTimestamp(0L);
        ApiRequest apiRequest = new ApiRequest("api/new/find/home/rankingv2");
        apiRequest.tag(httpTag);
        apiRequest.addParam("typeId", typeId);
        apiRequest.addParam("type", type);
        apiRequest.addParam("timestamp", getTimestamp());
        apiRequest.callback = new ApiCallback.HttpCallback() {

            @Override
            public void onSuccess(String res) throws JSONException {
                GsonHolder gsonHolder = GsonHolder.INSTANCE;
                Gson gson = GsonHolder.gson;
                Type type = new a_2<RankingPage>() {
                }.getType();
                v_2.f(type);
                Object fromJson = gson.fromJson(res, type);
                v_2.g(fromJson, "gson.fromJson(json, genericType<T>())");
                RankingPage rankingPage = (RankingPage) fromJson;
                List<RankingItem> list = rankingPage.getList();
                List<CategoryItem> rankTypes = rankingPage.getRankTypes();
                if (rankTypes == null) {
                    rankTypes = new ArrayList<>();
                }
                RankingViewModel.this.setTimestamp(rankingPage.getTimestamp());
                int hasMore = rankingPage.isHasMore() ? 1 : 0;
                boolean shouldPost = true;
                // Missing or empty rank types are never posted, so an earlier set stays in place.
                boolean hasRankTypes = !rankTypes.isEmpty();
                if (hasRankTypes) {
                    // Only the first non-empty set of rank types is published
                    List<CategoryItem> value = RankingViewModel.this.getRankTypes().getValue();
                    // If a non-empty set was already published, later refreshes do not replace it;
                    // e.g. a second refresh with another typeId still leaves the first set in
                    // place.
                    if ((value == null || value.isEmpty() ? 1 : 0) == 0) {
                        shouldPost = false;
                    }
                    if (shouldPost) {
                        RankingViewModel.this.getRankTypes().postValue(rankTypes);
                    }
                }
                // The picture is posted on every successful refresh, even when the page carries
                // none.
                RankingViewModel.this.getPic().postValue(rankingPage.getPic());
                MutableLiveData<BaseListViewModel.ListResult<RankingItem>> data = RankingViewModel.this.getData();
                Objects.requireNonNull(BaseMoreAdapter.Companion);
                List<RankingItem> items = list == null ? new ArrayList<>() : list;
                data.postValue(new BaseListViewModel.ListResult<>(false, hasMore, 0, items, null, false, 53));
            }

            @Override
            public void onFailure(int code, String msg, boolean isNetwork) {
                // A failed refresh leaves pic and rankTypes unchanged and only reports the error
                // through data.
                RankingViewModel.this.getData().postValue(new BaseListViewModel.ListResult<>(false, 0, code, null, msg, isNetwork, 11));
            }
        };
        apiRequest.execute();
    }

    public final MutableLiveData<Boolean> getClearData() {
        return this.clearData;
    }

    public final MutableLiveData<String> getPic() {
        return this.pic;
    }

    public final MutableLiveData<List<CategoryItem>> getRankTypes() {
        return this.rankTypes;
    }
}
