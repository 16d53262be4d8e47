/*
 * Handles a tap on a premium free book for the premium bookshelf activity, with kind choosing the
 * behaviour. Both kinds first log an event carrying the activity's previous module and id. Kind 0
 * opens the reader straight away. Any other kind checks premium status, then a still-valid
 * received copy, then the remaining free claims. It then either starts the reader, sends the user
 * to payment, or shows a claim or countdown popup. The logged record's mdl and et values are
 * passed on to the next screen.
 */
package com.elnonix.manga.explore.premium;

import com.beldelio.eventlog.EventLog;
import com.beldelio.eventlog.SideWalkLog;
import com.elnonix.manga.libbase.viewmodel.UserViewModel;
import com.elnonix.manga.payment.premium.PremiumPayActivity2;

import unnamed.CallbackInterface;
import unnamed.JsonParser;
import unnamed.MainDispatchers;
import unnamed.ObjectUtils;
import unnamed.PremiumFreeCountPopup;
import unnamed.PremiumFreeReceivePopup;
import unnamed.ResultInfo;
import unnamed.UnitValue;

public final class PremiumBookClickHandler implements CallbackInterface {
    /**
     * 0 opens the reader directly; any other value runs the premium and claim checks.
     */
    public final int kind;
    public final PremiumBookshelfActivity activity;

    public PremiumBookClickHandler(PremiumBookshelfActivity premiumBookshelfActivity, int kind) {
        this.kind = kind;
        this.activity = premiumBookshelfActivity;
    }

    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3) {
        switch (kind) {
            case 0: {
                ModelPremiumFreeBook item = (ModelPremiumFreeBook) obj;
                String post = (String)obj2;
                String nextPage = (String) obj3;
            PremiumBookshelfActivity premiumBookshelfActivity = this.activity;
                int num = PremiumBookshelfActivity.DEFAULT_INDEX;
                EventLog record = new EventLog(1, post, premiumBookshelfActivity.getPreMdl(), premiumBookshelfActivity.getPreMdlID(), null, 0L, 0L, nextPage, 112, null);
                SideWalkLog.INSTANCE.logEvent(record);
                String mangaId = item.mangaId;
                PremiumBookshelfActivity premiumBookshelfActivity2 = this.activity;
                // The reader is opened from a main-dispatcher coroutine that receives the logged
                // record.
                premiumBookshelfActivity2.launch(MainDispatchers.dispatcher, new PremiumBookshelfActivity$toComicsReader$1(premiumBookshelfActivity2, mangaId, record, null));
                return UnitValue.INSTANCE;
            }
            default: {
                ModelPremiumFreeBook item = (ModelPremiumFreeBook) obj;
                String post = (String)obj2;
                String nextPage = (String) obj3;
            PremiumBookshelfActivity premiumBookshelfActivity = this.activity;
                int num = PremiumBookshelfActivity.DEFAULT_INDEX;
                EventLog record = new EventLog(1, post, premiumBookshelfActivity.getPreMdl(), premiumBookshelfActivity.getPreMdlID(), null, 0L, 0L, nextPage, 112, null);
                SideWalkLog.INSTANCE.logEvent(record);
                String mangaId = item.mangaId;
                PremiumBookshelfActivity premiumBookshelfActivity2 = this.activity;
                // Non-premium users stop here at the payment entry, whatever books they have
                // received.
                if (!((UserViewModel) premiumBookshelfActivity2.userViewModel.getValue()).isPremium()) {
                    int value = PremiumPayActivity2.DEFAULT_VALUE;
                    JsonParser.start(premiumBookshelfActivity2, 0, 112, record.getMdl(), record.getEt());
                    return UnitValue.INSTANCE;
                }

                ResultInfo resultInfo = (ResultInfo) premiumBookshelfActivity2.getViewModel().categoryBooks.getValue();
                // When the view model holds no result yet, data and the config are null and the
                // defaults below apply.
                ModelPremiumReceiveRecord data = resultInfo != null ? (ModelPremiumReceiveRecord) resultInfo.payload : null;
                ModelPremiumReceiveCfg modelPremiumReceiveCfg = data != null ? data.premiumBookCfg : null;
                long currentTimeMillis = System.currentTimeMillis();
                // a book already received and not yet expired opens directly
                if (data != null && data.list != null) {
                    for (Object element : data.list) {
                        ModelPremiumReceiveBook modelPremiumReceiveBook = (ModelPremiumReceiveBook) element;
                        // expireTime must be strictly later than the current time, so a book
                        // expiring exactly now counts as expired; the first match wins.
                        if (ObjectUtils.areEqual(modelPremiumReceiveBook.mangaId, mangaId) && modelPremiumReceiveBook.expireTime > currentTimeMillis) {
                            premiumBookshelfActivity2.launch(MainDispatchers.dispatcher, new PremiumBookshelfActivity$toComicsReader$1(premiumBookshelfActivity2, mangaId, record, null));
                            return UnitValue.INSTANCE;
                        }
                    }
                }

                int claimedCount = modelPremiumReceiveCfg != null ? modelPremiumReceiveCfg.receivedNum : 0;
                int limit = modelPremiumReceiveCfg != null ? modelPremiumReceiveCfg.limitNum : 0;
                // Without a config the values are 0 claimed, limit 0, 7 days and next refresh 0,
                // so the countdown popup is shown.
                int freeDays = modelPremiumReceiveCfg != null ? modelPremiumReceiveCfg.days : 7;
                long refreshTime = modelPremiumReceiveCfg != null ? modelPremiumReceiveCfg.nextTime : 0L;

                // Remaining claims are limit minus claimed. For example, limit 3 with 1 claimed
                // shows the receive popup with 2 left and the day count, while 3 of 3 shows the
                // countdown popup.
                if (limit - claimedCount > 0) {
                    PremiumFreeReceivePopup receivePopup = new PremiumFreeReceivePopup(premiumBookshelfActivity2, mangaId, item.name, 2, record.getMdl(), record.getEt());
                    receivePopup.updateCounts(limit - claimedCount, freeDays);
                    // 17 is Gravity.CENTER, which centres the popup over the window's decor view.
                    receivePopup.showAtLocation(premiumBookshelfActivity2.getWindow().getDecorView(), 17, 0, 0);
                } else {
                    PremiumFreeCountPopup countPopup = new PremiumFreeCountPopup(premiumBookshelfActivity2, mangaId, item.name, 2, record.getMdl(), record.getEt());
                    countPopup.updateCountdown(refreshTime);
                    countPopup.showAtLocation(premiumBookshelfActivity2.getWindow().getDecorView(), 17, 0, 0);
                }
                return UnitValue.INSTANCE;
            }
        }
    }
}
