/*
 * Loads the gifts that can be sent for a manga and sends one, handing the results to the screen
 * through LiveData. getRewardList posts a request whose callback fills rewardList. pay first
 * checks the local balance for the gift's currency, then posts the pay request and maps the server
 * code onto loading, rewardGiftSend, coinsNotEnough or toast. Balances in the reply are pushed to
 * the app-wide UserViewModel. reset swaps in new LiveData objects for the pay outcomes, so
 * observers must fetch them again afterwards.
 */
package com.elnonix.manga.reward_gift;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import androidx.lifecycle.ViewModelKt;

import com.elnonix.manga.R;
import com.elnonix.manga.RewardGift;
import com.elnonix.manga.libbase.BaseApp;
import com.elnonix.manga.libbase.http.APIBuilder;
import com.elnonix.manga.libbase.model.ModelCoin;
import com.elnonix.manga.libbase.viewmodel.UserViewModel;
import com.elnonix.manga.model.rewardgift.ModelRewardGiftPay;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;

import unnamed.AppContext;
import unnamed.AppSettings;
import unnamed.RewardGiftListModel;

import ma.ApiCallback;
import ma.ApiRequest;

import ua.GsonHolder;

import org.jetbrains.annotations.NotNull;

public final class RewardGiftViewModel extends ViewModel {

    /** The gift list (api/new/rewards/goods/list) as [RewardGiftListCallback] publishes it. */
    @NotNull
    private final MutableLiveData<RewardGiftListModel> rewardList = new MutableLiveData<>();

    /**
     * Receives the gift once a pay reply comes back with code 1000.
     */
    @NotNull
    private MutableLiveData<RewardGift> rewardGiftSend = new MutableLiveData<>();

    /**
     * True from the moment the pay request is built until its reply is handled.
     */
    @NotNull
    private MutableLiveData<Boolean> loading = new MutableLiveData<>();

    /**
     * Carries the type of the gift whose balance was too low, from either the local check or
     * server code 1201.
     */
    @NotNull
    private MutableLiveData<Integer> coinsNotEnough = new MutableLiveData<>();

    @NotNull
    private MutableLiveData<String> toast = new MutableLiveData<>();

    /**
     * Asks for the gifts that can be sent to the manga, with the wallet and the author; the answer
     * reaches [rewardList] on the main thread.
     */
    public final void getRewardList(@NotNull String mangaId) {
        APIBuilder builder = new APIBuilder("api/new/rewards/goods/list");
        builder.addParam("mangaId", mangaId);
        builder.setCallback(new RewardGiftListCallback(this));
        // The request runs on the main dispatcher inside viewModelScope, so it is cancelled along
        // with the ViewModel.
        BuildersKt.launch(ViewModelKt.getViewModelScope(this), Dispatchers.getMain(), CoroutineStart.DEFAULT,
                (scope, continuation) -> builder.post(continuation));
    }

    @NotNull
    public final MutableLiveData<RewardGiftListModel> getRewardList() {
        return rewardList;
    }

    public final void pay(@NotNull String mangaId, @NotNull RewardGift item, int goodsNum,  int depositId) {
        float balance;
        // Type 1 gifts are paid from the gift coins, all other types from the gems.
        if (item.getType() == 1) {
            balance = AppSettings.getCoinGiftGoods();
        } else {
            balance = AppSettings.getCoinGoods();
        }
        // The needed amount is price times count: a score of 10 with goodsNum 3 needs 30, so a
        // balance of 25 stops here and no request is sent.
        if (balance < item.getScore() * goodsNum) {
            // setValue, unlike the postValue calls in the callback, must run on the main thread,
            // so pay has to be called from it.
            coinsNotEnough.setValue(item.getType());
            return;
        }
        loading.setValue(true);
        ApiRequest request = new ApiRequest("api/new/rewards/book/pay");
        request.addParam("mangaId", mangaId);
        request.addParam("goodsId", item.getId());
        request.addParam("goodsNum", goodsNum);
        request.addParam("goodsPrice", item.getScore());
        request.addParam("goodsType", item.getType());
        request.setCallback(new ApiCallback(true) {

            @Override
            public void onSuccess(@NotNull String json) {
                ModelRewardGiftPay ar = GsonHolder.gson.fromJson(json, new BookPayTypeToken().getType());
                // Codes 1000 and 1201 both refresh the wallet from the reply before notifying the
                // screen.
                switch (ar.getCode()) {
                    case 1000:
                        reloadUserWallet(ar.getMyCoins());
                        loading.postValue(false);
                        rewardGiftSend.postValue(item);
                        break;
                    case 1201:
                        reloadUserWallet(ar.getMyCoins());
                        loading.postValue(false);
                        coinsNotEnough.postValue(item.getType());
                        break;
                    default:
                        // Any other code becomes a failure toast, using the server message, or a
                        // generic network-error string when that message is null.
                        onFailure(ar.getCode(), ar.getMsg() == null ? AppContext.get().getString(R.string.error_load_data_network) : ar.getMsg(), false);
                }
            }

            @Override
            public void onFailure(int code, @NotNull String message, boolean isLocal) {
                loading.postValue(false);
                toast.postValue(message);
            }
        });
        request.execute();
    }

    /** The balances the server answered with go to the app-wide user (gems, gift coins). */
    private static void reloadUserWallet(ModelCoin coins) {
        // A reply without balances leaves the wallet as it was.
        if (coins != null) {
            new ViewModelProvider(AppContext.getViewModelStoreOwner(), ViewModelProvider.AndroidViewModelFactory.getInstance(BaseApp.getInstance()))
                    .get(UserViewModel.class).setOffset(coins.getGoods(), coins.getGiftGoods());
        }
    }

    /**
     * rewardList is kept. Only the pay outcome streams are replaced, which drops any value already
     * posted to them, and observers of the old objects get nothing more.
     */
    public final void reset() {
        rewardGiftSend = new MutableLiveData<>();
        loading = new MutableLiveData<>();
        coinsNotEnough = new MutableLiveData<>();
        toast = new MutableLiveData<>();
    }

    @NotNull
    public final MutableLiveData<RewardGift> getRewardGiftSend() {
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
