/*
 * Handles the daily sign state response by parsing the JSON into a ReadGoodsState. It writes
 * current, continuous and next current both to the SharedPreferences editor and to AppConfig's
 * fields. It then passes the read goods amount to the UserViewModel held in the app-wide view
 * model store. Failures are dropped without any action.
 */
package com.elnonix.manga.wallet.read_goods;

import android.content.SharedPreferences;

import androidx.lifecycle.ViewModelProvider;

import com.elnonix.manga.libbase.BaseApp;
import com.elnonix.manga.libbase.viewmodel.UserViewModel;

import unnamed.AppContext;

import readgoods.ReadGoodsState;

import ma.ApiCallback;

import ua.GsonHolder;

import com.elnonix.manga.libbase.constant.AppConfig;

public final class DailySignStateCallback extends ApiCallback {

    @Override
    public void onSuccess(String json) {
        Object object = GsonHolder.gson.fromJson(json, new DailySignStateTypeToken().getType());
        ReadGoodsState result = (ReadGoodsState) object;
        int current = result.getCurrent();
        SharedPreferences.Editor editor = AppConfig.getEditor();
        editor.putInt("read_goods_current", current);
        AppConfig.setReadGoodsCurrent(current);
        boolean continuous = result.isContinuous();
        editor.putBoolean("read_goods_continuous", continuous);
        // AppConfig keeps continuous as an int, 1 for true and 0 for false, while the preference
        // keeps the boolean.
        AppConfig.setReadGoodsContinuous(continuous ? 1 : 0);
        int nextCurrent = result.getNextCurrent();
        editor.putInt("read_goods_next_current", nextCurrent);
        AppConfig.setReadGoodsNextCurrent(nextCurrent);
        // Fetched from the application's view model store, so the same UserViewModel instance is
        // shared with every other caller using that store.
        UserViewModel userViewModel = new ViewModelProvider(
                AppContext.getAppViewModelStore(),
                ViewModelProvider.AndroidViewModelFactory.Companion.getInstance(BaseApp.Companion.getInstance())
        ).get(UserViewModel.class);
        userViewModel.updateReadGoods(result.getReadGoods());
    }

    @Override
    public void onFailure(int code, String msg, boolean fromCache) {
    }
}
