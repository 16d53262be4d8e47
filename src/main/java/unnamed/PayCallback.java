/*
 * Observer callback for the reader's chapter pay popup, with the action code chosen at
 * construction deciding which event it handles. Code 0 is a refresh whose value is ignored. Code 1
 * handles a boolean update, code 2 a boolean close flag, and any other code a coin-to-ticket
 * purchase result. Most branches act only while the popup is showing, and several end by
 * dismissing it and posting the popup's chapter to the pay view model's result. The autoUnlock
 * flag links the purchase branch, which sets it, to the code 1 branch, which skips one update and
 * then clears it.
 */
package unnamed;

import android.app.Dialog;

import androidx.lifecycle.ViewModelProvider;

import com.beldelio.eventlog.EventLog;
import com.beldelio.eventlog.SideWalkLog;
import com.jalralin.libstyle.CustomTextView;
import com.elnonix.manga.comics_reader.ComicsReaderActivity;
import com.elnonix.manga.comics_reader.ComicsReaderBasePresenter;
import com.elnonix.manga.comics_reader.ModelBookDetail;
import com.elnonix.manga.comics_reader.ModelChapterDetail;
import com.elnonix.manga.comics_reader.pay.ModelCoinChangeTicketResult;
import com.elnonix.manga.comics_reader.pay.ComicsPayViewModel;
import com.elnonix.manga.comics_reader.pay.ComicsReaderPayPopup2;
import com.elnonix.manga.libbase.BaseApp;
import com.elnonix.manga.libbase.wallet.WalletViewModel;

public final /* synthetic */ class PayCallback implements ValueTransform {
    public final /* synthetic */ int action;
    public final /* synthetic */ ComicsReaderPayPopup2 popup;
    public final /* synthetic */ ComicsReaderActivity activity;

    public /* synthetic */ PayCallback(ComicsReaderPayPopup2 readerPayPopup, ComicsReaderActivity comicsReaderActivity, int action) {
        this.action = action;
        this.popup = readerPayPopup;
        this.activity = comicsReaderActivity;
    }

    @Override // unnamed.ValueTransform
    public final Object invoke(Object value) {
        int action = this.action;
        ComicsReaderActivity comicsReaderActivity = this.activity;
        UnitValue unit = UnitValue.INSTANCE;
        ComicsReaderPayPopup2 readerPayPopup = this.popup;
        final int noQuantity = 0;
        switch (action) {
            case 0:
                                // Case 0 redraws the pay options and the gems label, then checks
                                // whether auto-pay can finish the purchase without user input.
                                if (readerPayPopup.isShowing()) {
                    readerPayPopup.payTypeAdapter.notifyDataSetChanged();
                    CustomTextView customTextView = readerPayPopup.binding.tvGems;
                    customTextView.setText(customTextView.getContext().getString(StringResourceIds.my_gems2, NumberFormatUtils.formatCount(AppPrefs.getGems(), false)));
                    ModelChapterDetail chapter = readerPayPopup.chapterDetail;
                    // Gems auto-pay needs a chapter that accepts gems, a balance at least the gems
                    // price, and auto-pay type 2. Example: 50 gems against a price of 30 with type
                    // 2 dismisses the popup and posts the chapter.
                    if (chapter != null && chapter.canUseGems()) {
                        float gems = AppPrefs.getGems();
                        ModelChapterDetail currentChapter = readerPayPopup.chapterDetail;
                        // A ViewModelProvider whose owner is the activity returns the view model
                        // stored for that activity, so each inline provider reaches the same
                        // ComicsPayViewModel.
                        if (gems >= (currentChapter != null ? currentChapter.getGemsPrice() : 0.0f) && (new ViewModelProvider(comicsReaderActivity, new ViewModelProvider.NewInstanceFactory()).get(ComicsPayViewModel.class)).getAutoPayType() == 2) {
                            UiUtils.dismissPopup(readerPayPopup);
                            (new ViewModelProvider(comicsReaderActivity, new ViewModelProvider.NewInstanceFactory()).get(ComicsPayViewModel.class)).getPayResult().setValue(readerPayPopup.chapterDetail);
                            return unit;
                        }
                    }
                    // If gems did not complete the purchase, coins are tried. The goods type must
                    // have its 2 flag set (goods type 3 passes, 1 fails), coins must cover the
                    // coin price, and auto-pay type must be 1.
                    ModelChapterDetail pendingChapter = readerPayPopup.chapterDetail;
                    if (pendingChapter != null && (pendingChapter.getGoodsType() & 2) == 2 && AppPrefs.getCoins() >= pendingChapter.getCoinPrice() && (new ViewModelProvider(comicsReaderActivity, new ViewModelProvider.NewInstanceFactory()).get(ComicsPayViewModel.class)).getAutoPayType() == 1) {
                        UiUtils.dismissPopup(readerPayPopup);
                        (new ViewModelProvider(comicsReaderActivity, new ViewModelProvider.NewInstanceFactory()).get(ComicsPayViewModel.class)).getPayResult().setValue(readerPayPopup.chapterDetail);
                    }
                }
                return unit;
            case 1:
                // Unboxing throws NullPointerException if a null Boolean arrives.
                Boolean updated = (Boolean) value;
                // While autoUnlock is set, this update is not acted on. The flag is cleared below
                // either way, so only one update is skipped.
                if (readerPayPopup.isShowing() && updated && !readerPayPopup.autoUnlock) {
                    ModelChapterDetail chapterToCheck = readerPayPopup.chapterDetail;
                    // The chapter counts as unlocked if it is not a paid chapter, or if it has
                    // already been paid.
                    boolean unlocked = chapterToCheck != null && !chapterToCheck.isPay();
                    if (!unlocked) {
                        ModelChapterDetail recheckChapter = readerPayPopup.chapterDetail;
                        unlocked = recheckChapter != null && recheckChapter.isPaid();
                    }
                    if (unlocked) {
                        UiUtils.dismissPopup(readerPayPopup);
                        (new ViewModelProvider(comicsReaderActivity, new ViewModelProvider.NewInstanceFactory()).get(ComicsPayViewModel.class)).getPayResult().setValue(readerPayPopup.chapterDetail);
                    }
                }
                if (readerPayPopup.autoUnlock) {
                    readerPayPopup.autoUnlock = false;
                }
                return unit;
            case 2:
                Boolean closed = (Boolean) value;
                // Case 2 dismisses the popup and posts the chapter whenever the popup is showing
                // and the flag is true.
                if (readerPayPopup.isShowing() && closed) {
                    UiUtils.dismissPopup(readerPayPopup);
                    (new ViewModelProvider(comicsReaderActivity, new ViewModelProvider.NewInstanceFactory()).get(ComicsPayViewModel.class)).getPayResult().setValue(readerPayPopup.chapterDetail);
                }
                return unit;
            default:
                ResultInfo resultInfo = (ResultInfo) value;
                if (readerPayPopup.isShowing()) {
                    Object payload = resultInfo.payload;
                    // Results for other chapters are ignored, matched by chapter id. Without a
                    // current chapter, the result's id is compared against null.
                    if (payload != null && ObjectUtils.areEqual(((ModelCoinChangeTicketResult) payload).chapterId, readerPayPopup.chapterDetail != null ? readerPayPopup.chapterDetail.getChapterId() : null)) {
                        ComicsReaderActivity hostActivity = readerPayPopup.activityRef.get();
                        if (hostActivity != null) {
                            hostActivity.hideProgress();
                        }
                        ModelCoinChangeTicketResult payResult = (ModelCoinChangeTicketResult) resultInfo.payload;
                        ModelChapterDetail paidChapter;
                        // The chapter carried in the result is preferred, and the popup's own
                        // chapter is the fallback when the result or its chapter is missing.
                        if (payResult == null || (paidChapter = payResult.chapter) == null) {
                            paidChapter = readerPayPopup.chapterDetail;
                        }
                        int code = resultInfo.code;
                        int priceChangedRes = StringResourceIds.price_changed;
                        // Branches on the result code. 1000 runs the purchase follow-up below.
                        // 1203 refreshes the options and shows a price-changed dialog. 1200
                        // dismisses the popup, shows progress and toasts the message. 1201
                        // refreshes the options with a not-enough-coins toast. Any other code only
                        // toasts the result's message.
                        if (code != 1000) {
                            if (code != 1203) {
                                if (code != 1200) {
                                    if (code != 1201) {
                                        ToastUtils.showToast(resultInfo.message);
                                    } else {
                                        readerPayPopup.payTypeAdapter.notifyDataSetChanged();
                                        ToastUtils.showToastRes(StringResourceIds.price_no_enough_coins);
                                    }
                                } else {
                                    UiUtils.dismissPopup(readerPayPopup);
                                    ComicsReaderActivity progressActivity = readerPayPopup.activityRef.get();
                                    if (progressActivity != null) {
                                        progressActivity.showProgress();
                                    }
                                    ToastUtils.showToast(resultInfo.message);
                                }
                            } else {
                                readerPayPopup.payTypeAdapter.notifyDataSetChanged();
                                ComicsReaderActivity dialogActivity = this.activity;
                                Dialog dialog = DialogBuilder.createDialog(dialogActivity, null, dialogActivity.getString(priceChangedRes), dialogActivity.getString(StringResourceIds.ok), null, null, true);
                                // When the dialog is dismissed, the popup, the activity and the
                                // chosen chapter go to a dismiss listener with action 1.
                                dialog.setOnDismissListener(new PayDismissListener(readerPayPopup, dialogActivity, paidChapter, 1));
                                UiUtils.showDialog(dialog);
                            }
                        } else {
                            // Marks the next code 1 update to be skipped.
                            readerPayPopup.autoUnlock = true;
                            WalletViewModel walletViewModel = new ViewModelProvider(AppContext.INSTANCE.getViewModelStore(), ViewModelProvider.AndroidViewModelFactory.getInstance(BaseApp.Companion.getInstance())).get(WalletViewModel.class);
                            ModelCoinChangeTicketResult paidResult = (ModelCoinChangeTicketResult) resultInfo.payload;
                            // The tickets added are the result's borrow-ticket goods price, or 0
                            // when there is no payload.
                            walletViewModel.addTickets(paidResult != null ? paidResult.result.getPriceBorrowTicketGoods() : 0, true);
                            ComicsReaderActivity readerActivity = readerPayPopup.activityRef.get();
                            // Event logging needs the host activity. When the reference returns
                            // null, logging is skipped, but the adapter refresh and the payment
                            // submission below still run.
                            if (readerActivity != null) {
                                SideWalkLog.INSTANCE.logEvent(new EventLog(2, "2.8.140", readerActivity.getPreMdl(), readerActivity.getPreMdlID(), null, 0L, 0L, null, 240, null));
                                ComicsReaderBasePresenter presenter = readerActivity.getPresenter();
                                if (presenter != null) {
                                    ModelBookDetail bookDetail = presenter.getBookDetail();
                                    if (bookDetail != null) {
                                        // Total price is gift tickets times the red-ticket price,
                                        // for example 2 tickets at 30 gives 60. It is 0 when no
                                        // chapter is known.
                                        int totalPrice = (paidChapter != null ? paidChapter.getGiftGoodsTicket() : 0) * (paidChapter != null ? paidChapter.getRedTicketPrice() : noQuantity);
                                        SideWalkLog.INSTANCE.logEvent(new EventLog(1, "2.8.25", readerActivity.getPreMdl(), readerActivity.getPreMdlID(), null, 0L, 0L, new StringBuilder("p14=").append(bookDetail.getMangaId()).append("|||p16=").append(bookDetail.getMangaName()).append("|||p18=comics|||p20=0|||p22=0|||p56=0|||p58=0|||p100=").append(bookDetail.getState() ? "Ongoing" : "Completed").append("|||p395=").append(bookDetail.isWaitFree()).append("|||p62=").append(totalPrice).toString(), 112, null));
                                    }
                                }
                            }
                            readerPayPopup.payTypeAdapter.notifyDataSetChanged();
                            readerPayPopup.submitPayment(7);
                        }
                    }
                }
                return unit;
        }
    }
}
