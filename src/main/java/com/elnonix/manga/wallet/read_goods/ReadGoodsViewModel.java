/*
 * Fetches the reading-goods wallet details page by page from one endpoint and posts each result as
 * a ListState through the inherited getListData(). loadData starts from timestamp 0. Each success
 * stores the response timestamp, which readMore sends as the cursor for the next page. readMore
 * therefore depends on an earlier successful load.
 */
package com.elnonix.manga.wallet.read_goods;

import com.elnonix.manga.libbase.viewmodel.BaseListViewModel;

import ma.ApiCallback;
import ma.ApiRequest;

import kd.ReadGoods;

import ua.GsonHolder;

public final class ReadGoodsViewModel extends BaseListViewModel {

    /**
     * isRead picks the type parameter: true sends 2 and false sends 1.
     */
    public final void loadData(boolean isRead) {
        // Resetting the cursor first makes this a first-page request. If the request fails, the
        // cursor stays at 0.
        setLastTimestamp(0L);
        ApiRequest apiRequest = new ApiRequest("api/new/wallet/myReadingGoods/details");
        apiRequest.setTag(toString());
        apiRequest.addParam("type", isRead ? 2 : 1);
        apiRequest.addParam("timestamp", getLastTimestamp());
        apiRequest.setCallback(new ApiCallback() {
            @Override
            public final void onSuccess(String json) {
                GsonHolder gsonHolder = GsonHolder.INSTANCE;
                Object parsed = GsonHolder.gson.fromJson(json, new ReadGoodsListTypeToken().getType());
                BaseListViewModel.ModelList<ReadGoods> bean = (BaseListViewModel.ModelList<ReadGoods>) parsed;
                setLastTimestamp(bean.getTimestamp());
                // The first argument is true here and false in readMore, which is the only
                // difference between the two success paths. The second is 1 or 0 from hasNextPage,
                // and 1000 is the code posted on success.
                getListData().postValue(new BaseListViewModel.ListState<>(true, bean.hasNextPage() ? 1 : 0, 1000, bean.getList(), "", false));
            }

            @Override
            public final void onFailure(int code, String msg, boolean isInvalid) {
                // A failure posts no list, only the callback's code, message and invalid flag. The
                // stored cursor is left unchanged.
                getListData().postValue(new BaseListViewModel.ListState<>(false, 0, code, null, msg, isInvalid));
            }
        });
        apiRequest.execute();
    }

    public final void readMore(boolean isRead) {
        ApiRequest apiRequest = new ApiRequest("api/new/wallet/myReadingGoods/details");
        apiRequest.setTag(toString());
        apiRequest.addParam("type", isRead ? 2 : 1);
        // Sends the cursor stored by the last success so the next page continues from it. It is
        // not reset here.
        apiRequest.addParam("timestamp", getLastTimestamp());
        apiRequest.setCallback(new ApiCallback() {
            @Override
            public final void onSuccess(String json) {
                GsonHolder gsonHolder = GsonHolder.INSTANCE;
                Object parsed = GsonHolder.gson.fromJson(json, new ReadGoodsMoreTypeToken().getType());
                BaseListViewModel.ModelList<ReadGoods> bean = (BaseListViewModel.ModelList<ReadGoods>) parsed;
                setLastTimestamp(bean.getTimestamp());
                getListData().postValue(new BaseListViewModel.ListState<>(false, bean.hasNextPage() ? 1 : 0, 1000, bean.getList(), "", false));
            }

            @Override
            public final void onFailure(int code, String msg, boolean isInvalid) {
                getListData().postValue(new BaseListViewModel.ListState<>(false, 0, code, null, msg, isInvalid));
            }
        });
        apiRequest.execute();
    }
}
