package com.elnonix.manga.reward_gift;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import unnamed.ApiResponse;

import com.elnonix.manga.R;
import com.elnonix.manga.libbase.BaseApp;
import com.elnonix.manga.libbase.viewmodel.UserViewModel;

import lib.manga.app.base.model.GiftItem;

import unnamed.AppContext;

import wallet.WalletBalances;

import ma.ApiCallback;
import ma.ApiRequest;

import ua.GsonHolder;

import org.jetbrains.annotations.NotNull;

/**
 * Pays for a gift on a manga and reports the result through four LiveData fields the screen
 * observes.
 */
public final class RewardGiftViewModel extends ViewModel {

    @NotNull
    private MutableLiveData<GiftItem> rewardGiftSend = new MutableLiveData<>();

    @NotNull
    private MutableLiveData<Boolean> loading = new MutableLiveData<>();

    @NotNull
    private MutableLiveData<Integer> coinsNotEnough = new MutableLiveData<>();

    @NotNull
    private MutableLiveData<String> toast = new MutableLiveData<>();

    public final void pay(@NotNull String mangaId, @NotNull GiftItem item, int goodsNum,  int depositId) {
        float balance;
        // Type 1 gifts are paid from giftCoins, all other types from coins.
        if (item.getType() == 1) {
            balance = WalletBalances.giftCoins;
        } else {
            balance = WalletBalances.coins;
        }
        // Checks locally before any request: price 50 x 3 needs a balance of at least 150. On a
        // shortfall, coinsNotEnough carries the gift type so the screen can tell which balance ran
        // out.
        if (balance < item.getPrice() * goodsNum) {
            coinsNotEnough.setValue(item.getType());
            return;
        }
        // setValue runs on the calling thread. The callbacks below use postValue, which works from
        // any thread.
        loading.setValue(true);
        ApiRequest request = new ApiRequest("api/new/rewards/book/pay");
        request.put("mangaId", mangaId);
        request.put("goodsId", item.getId());
        request.put("goodsNum", goodsNum);
        request.put("goodsPrice", item.getPrice());
        request.put("goodsType", item.getType());
        request.callback = new ApiCallback.HttpCallback() {

            @Override
            public void onSuccess(@NotNull String json) {
                ApiResponse ar = GsonHolder.gson.fromJson(json, new BookPayTypeToken().getType());
                switch (ar.getCode()) {
                    // On success the shared user wallet is refreshed from the response before the
                    // sent gift is posted.
                    case 1000:
                        new ViewModelProvider(AppContext.viewModelStore, ViewModelProvider.AndroidViewModelFactory.Companion.getInstance(BaseApp.Companion.getApp())).get(UserViewModel.class).reloadUserWallet(ar.getWallet());
                        loading.postValue(false);
                        rewardGiftSend.postValue(item);
                        break;
                    // The server found the balance too low. The wallet is still reloaded so the
                    // next local check uses the server's numbers.
                    case 1201:
                        new ViewModelProvider(AppContext.viewModelStore, ViewModelProvider.AndroidViewModelFactory.Companion.getInstance(BaseApp.Companion.getApp())).get(UserViewModel.class).reloadUserWallet(ar.getWallet());
                        loading.postValue(false);
                        coinsNotEnough.postValue(item.getType());
                        break;
                    default:
                        // Any other code goes to onFailure, with a generic network message when
                        // the server sends none.
                        onFailure(ar.getCode(), ar.getMsg() == null ? BaseApp.Companion.getApp().getString(R.string.error_load_data_network) : ar.getMsg(), false);
                }
            }

            @Override
            public void onFailure(int code, @NotNull String message, boolean isLocal) {
                loading.postValue(false);
                toast.postValue(message);
            }
        };
        request.send();
    }

    /**
     * Replaces every LiveData instance. Observers on the old ones get nothing more, so callers
     * must fetch them again through the getters and observe again.
     */
    public final void reset() {
        rewardGiftSend = new MutableLiveData<>();
        loading = new MutableLiveData<>();
        coinsNotEnough = new MutableLiveData<>();
        toast = new MutableLiveData<>();
    }

    @NotNull
    public final MutableLiveData<GiftItem> getRewardGiftSend() {
        return rewardGiftSend;
    }

    @NotNull
    public final MutableLiveData<Boolean> getLoading() {
        return loading;
    }

    @NotNull
    public final MutableLiveData<Integer> getCoinsNotEnough() {
        return coinsNotEnough;
    }

    @NotNull
    public final MutableLiveData<String> getToast() {
        return toast;
    }

    public final void setToast(@NotNull MutableLiveData<String> mutableLiveData) {
        toast = mutableLiveData;
    }
}
