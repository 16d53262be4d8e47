package com.elnonix.manga.wallet.read_goods;

import com.elnonix.manga.libbase.viewmodel.BaseListViewModel;

import ma.ApiCallback;
import ma.ApiRequest;

import org.json.JSONException;

import kd.ReadGoods;

import ua.GsonHolder;

/**
 * Backs the reading-goods list. loadData and readMore call the same endpoint and both post a
 * ListState to getData(). The first ListState argument is true only for loadData.
 */
public final class ReadGoodsViewModel extends BaseListViewModel<ReadGoods> {

    public final void loadData(boolean isRead) {
        // Reset before the param is added, so loadData always asks for the first page. readMore
        // sends whatever cursor the last response stored.
        setTimestamp(0L);
        ApiRequest apiRequest = new ApiRequest("api/new/wallet/myReadingGoods/details");
        apiRequest.setTag(toString());
        // type is 2 for read goods and 1 otherwise.
        apiRequest.addParam("type", isRead ? 2 : 1);
        apiRequest.addParam("timestamp", getTimestamp());
        apiRequest.callback = new ApiCallback.HttpCallback() {
            @Override
            public final void onSuccess(String json) throws JSONException {
                GsonHolder gsonHolder = GsonHolder.INSTANCE;
                Object parsed = GsonHolder.gson.fromJson(json, new ReadGoodsListTypeToken().getType());
                BaseListViewModel.ListResponse bean = (BaseListViewModel.ListResponse) parsed;
                // The returned timestamp becomes the cursor that the next readMore call sends.
                setTimestamp(bean.getTimestamp());
                getData().postValue(new BaseListViewModel.ListState<>(true, bean.hasMore() ? 1 : 0, 0, bean.getList(), null, false, 52));
            }

            @Override
            public final void onError(int code, String msg, boolean isInvalid) {
                getData().postValue(new BaseListViewModel.ListState<>(false, 0, code, null, msg, isInvalid, 11));
            }

            @Override
            public final void onNetError() {
                // Network failures are reported with code 1101 and no message.
                getData().postValue(new BaseListViewModel.ListState<>(false, 0, 1101, null, null, false, 59));
            }
        };
        apiRequest.execute();
    }

    public final void readMore(boolean isRead) {
        ApiRequest apiRequest = new ApiRequest("api/new/wallet/myReadingGoods/details");
        apiRequest.setTag(toString());
        apiRequest.addParam("type", isRead ? 2 : 1);
        apiRequest.addParam("timestamp", getTimestamp());
        apiRequest.callback = new ApiCallback.HttpCallback() {
            @Override
            public final void onSuccess(String json) throws JSONException {
                GsonHolder gsonHolder = GsonHolder.INSTANCE;
                Object parsed = GsonHolder.gson.fromJson(json, new ReadGoodsMoreTypeToken().getType());
                BaseListViewModel.ListResponse bean = (BaseListViewModel.ListResponse) parsed;
                setTimestamp(bean.getTimestamp());
                // Same as the loadData success path except that the first argument is false.
                getData().postValue(new BaseListViewModel.ListState<>(false, bean.hasMore() ? 1 : 0, 0, bean.getList(), null, false, 52));
            }

            @Override
            public final void onError(int code, String msg, boolean isInvalid) {
                getData().postValue(new BaseListViewModel.ListState<>(false, 0, code, null, msg, isInvalid, 11));
            }

            @Override
            public final void onNetError() {
                getData().postValue(new BaseListViewModel.ListState<>(false, 0, 1101, null, null, false, 59));
            }
        };
        apiRequest.execute();
    }
}
