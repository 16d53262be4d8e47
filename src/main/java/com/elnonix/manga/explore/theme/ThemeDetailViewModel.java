/*
 * Requests the detail of one theme and publishes the outcome through the LiveData inherited from
 * BaseViewModel. loadData builds an ApiRequest for the theme detail path with a themeId parameter,
 * attaches a callback and then executes it. On success the JSON body is parsed into a
 * ThemeDetailResponse with the shared Gson; on failure the code and message are wrapped instead;
 * either way a BaseViewModel.Result is posted.
 */
package com.elnonix.manga.explore.theme;

import com.google.gson.Gson;
import com.elnonix.manga.libbase.viewmodel.BaseViewModel;

import java.lang.reflect.Type;

import model.ThemeDetailResponse;

import ma.ApiCallback;
import ma.ApiRequest;

import ua.GsonHolder;

public final class ThemeDetailViewModel extends BaseViewModel<ThemeDetailResponse> {
    public final void loadData(String themeId) {
        ApiRequest client = new ApiRequest("api/new/find/book/theme/detail");
        client.addParam("themeId", themeId);
        client.setCallback(
                new ApiCallback() {

                    @Override
                    public final void onSuccess(String json) {
                                                Gson gson = GsonHolder.gson;
                        // Gson needs the full Type captured by the TypeToken subclass to build a
                        // ThemeDetailResponse from the JSON.
                        Type type = new ThemeDetailTypeToken().getType();
                        Object result = gson.fromJson(json, type);
                        ThemeDetailResponse response = (ThemeDetailResponse) result;
                        ThemeDetailViewModel.this.getData().postValue(new BaseViewModel.Result<>(response.getCode(), response, null, false, 12));
                    }


                    @Override
                    public final void onFailure(int code, String msg, boolean isInternal) {
                        ThemeDetailViewModel.this.getData().postValue(new BaseViewModel.Result<>(code, null, msg, isInternal, 2));
                    }
                });
        client.execute();
    }
}
