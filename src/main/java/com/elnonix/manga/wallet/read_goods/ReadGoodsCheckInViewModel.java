/*
 * Loads the daily sign list and publishes it through the base view model's LiveData. On a success
 * callback it first saves current and continuous to preferences and AppConfig. It then adds any
 * gems and updates read goods on the shared UserViewModel, and may request the sign state, whose
 * DailySignStateCallback stores next current. Only after all of this does it check the response
 * code. A code of 1000 posts the parsed result, and any other code is routed into onFailure, which
 * posts the code and message.
 */
package com.elnonix.manga.wallet.read_goods;

import android.content.SharedPreferences;

import androidx.lifecycle.ViewModelProvider;

import com.elnonix.manga.R;
import com.elnonix.manga.libbase.BaseApp;
import com.elnonix.manga.libbase.viewmodel.BaseViewModel;
import com.elnonix.manga.libbase.viewmodel.UserViewModel;

import readgoods.ReadGoodsCheckIn;

import ma.ApiCallback;
import ma.ApiRequest;

import org.json.JSONArray;

import ua.GsonHolder;

import com.elnonix.manga.libbase.constant.AppConfig;

import unnamed.AppContext;

public final class ReadGoodsCheckInViewModel extends BaseViewModel<ReadGoodsCheckIn> {

    public final void loadData() {
        // The body carries the app's experiment group ids: none, as no user is in a group (the
        // group config is not in the tree).
        JSONArray groupIds = new JSONArray();
        ApiRequest request = new ApiRequest("api/new/dailysign/list");
        request.setTag(toString());
        request.setCallback(new ApiCallback(true) {
            @Override
            public void onSuccess(String json) {
                Object object = GsonHolder.gson.fromJson(json, new CheckInListTypeToken().getType());
                ReadGoodsCheckIn result = (ReadGoodsCheckIn) object;
                int current = result.getCurrent();
                SharedPreferences.Editor editor = AppConfig.getEditor();
                editor.putInt("read_goods_current", current);
                AppConfig.setReadGoodsCurrent(current);
                boolean continuous = result.isContinuous();
                editor.putBoolean("read_goods_continuous", continuous);
                AppConfig.setReadGoodsContinuous(continuous ? 1 : 0);
                // Gems are added only when the response reports having them, so a check-in without
                // gems makes no addGems call.
                if (result.hasGems()) {
                    UserViewModel userViewModel = new ViewModelProvider(
                            AppContext.getAppViewModelStore(),
                            ViewModelProvider.AndroidViewModelFactory.Companion.getInstance(BaseApp.Companion.getInstance())
                    ).get(UserViewModel.class);
                    userViewModel.addGems(result.getGems());
                }
                UserViewModel userViewModel = new ViewModelProvider(
                        AppContext.getAppViewModelStore(),
                        ViewModelProvider.AndroidViewModelFactory.Companion.getInstance(BaseApp.Companion.getInstance())
                ).get(UserViewModel.class);
                userViewModel.updateReadGoods(result.getReadGoods());
                // The state request is sent only while AppConfig's sign count is below 6; at 6 or
                // more, next current is not refreshed here.
                if (AppConfig.getReadGoodsSignCount() < 6) {
                    getDailySignState();
                }
                // The side effects above run before this check, so a response with a code other
                // than 1000 still updates preferences and the user model.
                if (result.getCode() == 1000) {
                    getData().postValue(new Result<>(0, result, null, false, 13));
                } else {
                    String msg = result.getMsg();
                    // A missing message falls back to the generic network error string before the
                    // failure is posted.
                    onFailure(result.getCode(), msg == null
                            ? AppContext.getAppContext().getString(R.string.error_load_data_network) : msg, false);
                }
            }

            @Override
            public void onFailure(int code, String msg, boolean fromCache) {
                getData().postValue(new Result<>(code, null, msg, fromCache, 2));
            }
        });
        request.addArrayParam("groupIds", groupIds);
        request.execute();
    }

    /**
     * Fire-and-forget: the result is not posted to this view model's LiveData but handled by
     * DailySignStateCallback, and the request carries no tag.
     */
    public final void getDailySignState() {
        JSONArray groupIds = new JSONArray();
        ApiRequest request = new ApiRequest("api/new/dailysign/state");
        request.setCallback(new DailySignStateCallback());
        request.addArrayParam("groupIds", groupIds);
        request.execute();
    }
}
