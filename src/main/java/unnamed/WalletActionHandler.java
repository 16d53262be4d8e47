/*
 * Handles wallet screen actions, choosing the action by a numeric id fixed at construction, so
 * each id needs its own instance. Most ids receive a view, log an EventLog with their own module
 * code, then open a destination screen, passing that log's module and event tag along. The other
 * ids refresh wallet views. Case 1 fills reward, ticket and card counts. Case 2 shows the scratch
 * count. Case 3 clears the views and reloads wallet data. Case 4 writes gem and coin balances.
 * Every branch returns UnitValue.INSTANCE.
 */
package unnamed;

import android.content.Intent;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.beldelio.eventlog.EventLog;
import com.beldelio.eventlog.SideWalkLog;
import com.jalralin.libstyle.CustomTextView;
import com.elnonix.manga.databinding.ActivityWalletBinding;
import com.elnonix.manga.libbase.viewmodel.BaseViewModel;
import com.elnonix.manga.libbase.viewmodel.UserViewModel;
import com.elnonix.manga.libbase.wallet.ModelWallet;
import com.elnonix.manga.payment.RechargeActivity;
import com.elnonix.manga.wallet.WalletActivity;
import com.elnonix.manga.wallet.WalletRoutes;
import com.elnonix.manga.wallet.coins.CoinsActivity;

public final class WalletActionHandler implements ValueTransform {

    /**
     * Selects the branch in invoke; ids 0 to 12 have their own case and any other value falls to
     * the default branch.
     */
    public final int actionId;
    /**
     * Activity whose binding, view model and previous module fields each branch reads.
     */
    public final WalletActivity activity;

    public WalletActionHandler(WalletActivity activity, int actionId) {
        this.actionId = actionId;
        this.activity = activity;
    }

    /**
     * The expected argument type depends on actionId, and each case casts obj directly, so a
     * mismatched argument throws ClassCastException.
     */
    @Override
    public final Object invoke(Object obj) {
        int action = this.actionId;
        WalletActivity walletActivity = this.activity;
        UnitValue unitValue = UnitValue.INSTANCE;
        switch (action) {
            case 0: {
                ConstraintLayout constraintLayout = (ConstraintLayout) obj;
                int defaultIndex = WalletActivity.DEFAULT_INDEX;
                // The log carries the activity's previous module and id; the mdl read back from
                // it, and the tag ReaderUtils derives from that mdl, go along with the gems
                // intent.
                EventLog eventLog = new EventLog(1, "2.30.1", walletActivity.getPreMdl(), walletActivity.getPreMdlID(), null, 0L, 0L, null, 240, null);
                SideWalkLog.INSTANCE.logEvent(eventLog);
                String mdl = eventLog.getMdl();
                UiUtils.startActivityWithDefaults(walletActivity, WalletRoutes.intent(walletActivity, WalletRoutes.GEMS), mdl, ReaderUtils.getEventTag(eventLog, mdl), 2);
                return unitValue;
            }
            case 1: {
                BaseViewModel.Result<ModelWallet> resultInfo = (BaseViewModel.Result<ModelWallet>) obj;
                int defaultIndex = WalletActivity.DEFAULT_INDEX;
                // With null data nothing is logged and no view changes, so the views keep whatever
                // they showed before.
                ModelWallet modelWallet = resultInfo.data;
                if (modelWallet != null) {
                    float availables = modelWallet.getAvailable();
                    SideWalkLog.INSTANCE.logEvent(new EventLog(2, "2.30", walletActivity.getPreMdl(), walletActivity.getPreMdlID(), null, 0L, 0L, null, 240, null));
                    // Reward views show only when total reward is positive, and the remaining-gems
                    // line also needs available above zero. Example: totalReward 5 with available
                    // 0 shows both reward views but hides tvGemsRemain.
                    if (modelWallet.getTotalReward() > 0.0f) {
                        walletActivity.getBinding().rewardView.setVisibility(View.VISIBLE);
                        walletActivity.getBinding().rewardExtraView.setVisibility(View.VISIBLE);
                        if (availables > 0.0f) {
                            walletActivity.getBinding().tvGemsRemain.setText(walletActivity.getString(StringResourceIds.my_gems_remain, NumberFormatUtils.formatCount(availables, false)));
                            walletActivity.getBinding().tvGemsRemain.setVisibility(View.VISIBLE);
                        } else {
                            walletActivity.getBinding().tvGemsRemain.setVisibility(View.GONE);
                        }
                    } else {
                        // With no reward all three views are hidden, so an earlier positive result
                        // does not leave them visible.
                        walletActivity.getBinding().rewardView.setVisibility(View.GONE);
                        walletActivity.getBinding().rewardExtraView.setVisibility(View.GONE);
                        walletActivity.getBinding().tvGemsRemain.setVisibility(View.GONE);
                    }
                    // Ticket and card counts update whether or not there is a reward.
                    walletActivity.getBinding().tvTicket.setText(NumberFormatUtils.formatAmount(modelWallet.getTotalTicketGoods()));
                    // The card count is the sum of limited, experience and supply cards; for
                    // example 1, 2 and 0 give a total of 3 to format.
                    walletActivity.getBinding().tvCardNum.setText(NumberFormatUtils.formatAmount(modelWallet.getLimitedCard() + modelWallet.getExperienceCard() + modelWallet.getSupplyCard()));
                }
                return unitValue;
            }
            case 2: {
                Integer scratchCount = (Integer) obj;
                int defaultIndex = WalletActivity.DEFAULT_INDEX;
                // A null Integer throws on unboxing. A count of zero or below hides the label.
                // Otherwise getQuantityString picks the plural form by count and inserts the
                // formatted count.
                if (scratchCount.intValue() > 0) {
                    walletActivity.getBinding().tvScratchCount.setVisibility(View.VISIBLE);
                    walletActivity.getBinding().tvScratchCount
                            .setText(walletActivity.getResources()
                            .getQuantityString(PluralRes.scratch_count, scratchCount.intValue(), NumberFormatUtils.formatAmount(scratchCount.intValue())));
                } else {
                    walletActivity.getBinding().tvScratchCount.setVisibility(View.GONE);
                }
                return unitValue;
            }
            case 3: {
                Boolean bool = (Boolean) obj;
                int defaultIndex = WalletActivity.DEFAULT_INDEX;
                // Clears ticket and card text and hides reward views before reloading, so old
                // figures are not shown while loadData runs; case 1 is the branch that fills these
                // views again.
                walletActivity.getBinding().tvTicket.setText("");
                walletActivity.getBinding().tvCardNum.setText("");
                walletActivity.getBinding().rewardView.setVisibility(View.GONE);
                walletActivity.getBinding().rewardExtraView.setVisibility(View.GONE);
                walletActivity.walletViewModel.loadData();
                return unitValue;
            }
            case 4: {
                UserViewModel.Offset balanceEvent = (UserViewModel.Offset) obj;
                int defaultIndex = WalletActivity.DEFAULT_INDEX;
                // Gems come from offsetY and coins from offsetX of the Offset value; only the coin
                // text passes true to formatCount.
                walletActivity.getBinding().tvGemsNum.setText(NumberFormatUtils.formatCount(balanceEvent.getOffsetY(), false));
                walletActivity.getBinding().tvCoinsNum.setText(NumberFormatUtils.formatCount(balanceEvent.getOffsetX(), true));
                return unitValue;
            }
            case 5: {
                RelativeLayout relativeLayout = (RelativeLayout) obj;
                int defaultIndex = WalletActivity.DEFAULT_INDEX;
                EventLog eventLog = new EventLog(1, "2.30.2", walletActivity.getPreMdl(), walletActivity.getPreMdlID(), null, 0L, 0L, null, 240, null);
                SideWalkLog.INSTANCE.logEvent(eventLog);
                // This branch and the default branch both open the mall home. Only the mall type
                // differs, 2 here and 3 there.
                WalletRoutes.openMallHome(walletActivity, 2, eventLog.getMdl(), eventLog.getEt());
                return unitValue;
            }
            case 6: {
                RelativeLayout relativeLayout2 = (RelativeLayout) obj;
                int defaultIndex = WalletActivity.DEFAULT_INDEX;
                EventLog eventLog = new EventLog(1, "2.30.3", walletActivity.getPreMdl(), walletActivity.getPreMdlID(), null, 0L, 0L, null, 240, null);
                SideWalkLog.INSTANCE.logEvent(eventLog);
                // Unlike the branches that build an intent, the WalletRoutes open helpers take the
                // event tag straight from getEt() rather than from ReaderUtils.getEventTag.
                WalletRoutes.openRecharge(walletActivity, 4, eventLog.getMdl(), eventLog.getEt());
                return unitValue;
            }
            case 7: {
                ConstraintLayout constraintLayout2 = (ConstraintLayout) obj;
                int defaultIndex = WalletActivity.DEFAULT_INDEX;
                EventLog eventLog = new EventLog(1, "2.30.4", walletActivity.getPreMdl(), walletActivity.getPreMdlID(), null, 0L, 0L, null, 240, null);
                SideWalkLog.INSTANCE.logEvent(eventLog);
                String mdl = eventLog.getMdl();
                // Same flow as case 0, but the destination is the ticket route and the log code is
                // 2.30.4.
                UiUtils.startActivityWithDefaults(walletActivity, WalletRoutes.intent(walletActivity, WalletRoutes.TICKET), mdl, ReaderUtils.getEventTag(eventLog, mdl), 2);
                return unitValue;
            }
            case 8: {
                ConstraintLayout constraintLayout3 = (ConstraintLayout) obj;
                int defaultIndex = WalletActivity.DEFAULT_INDEX;
                EventLog eventLog = new EventLog(1, "2.30.8", walletActivity.getPreMdl(), walletActivity.getPreMdlID(), null, 0L, 0L, null, 240, null);
                SideWalkLog.INSTANCE.logEvent(eventLog);
                // Opens the cards package with type 0, using this log's module and event tag.
                WalletRoutes.openCardsPackage(walletActivity, 0, eventLog.getMdl(), eventLog.getEt());
                return unitValue;
            }
            case 9: {
                CustomTextView customTextView = (CustomTextView) obj;
                int defaultIndex = WalletActivity.DEFAULT_INDEX;
                EventLog eventLog = new EventLog(1, "2.30.5", walletActivity.getPreMdl(), walletActivity.getPreMdlID(), null, 0L, 0L, null, 240, null);
                SideWalkLog.INSTANCE.logEvent(eventLog);
                String mdl = eventLog.getMdl();
                // Purchase record screen, launched through the same helper and trailing argument 2
                // as cases 0 and 7.
                UiUtils.startActivityWithDefaults(walletActivity, WalletRoutes.intent(walletActivity, WalletRoutes.PURCHASE_RECORD), mdl, ReaderUtils.getEventTag(eventLog, mdl), 2);
                return unitValue;
            }
            case 10: {
                CustomTextView customTextView2 = (CustomTextView) obj;
                int defaultIndex = WalletActivity.DEFAULT_INDEX;
                EventLog eventLog = new EventLog(1, "2.92.2", walletActivity.getPreMdl(), walletActivity.getPreMdlID(), null, 0L, 0L, null, 240, null);
                SideWalkLog.INSTANCE.logEvent(eventLog);
                String mdl = eventLog.getMdl();
                // Uses startContextWithExtras rather than startActivityWithDefaults, and the log
                // code comes from 2.92 instead of the 2.30 group used by the other branches.
                UiUtils.startContextWithExtras(walletActivity, WalletRoutes.intent(walletActivity, WalletRoutes.FREE_CODE_RECORD), true, mdl, ReaderUtils.getEventTag(eventLog, mdl));
                return unitValue;
            }
            case 11: {
                CustomTextView customTextView3 = (CustomTextView) obj;
                int defaultIndex = WalletActivity.DEFAULT_INDEX;
                EventLog eventLog = new EventLog(1, "2.30.7", walletActivity.getPreMdl(), walletActivity.getPreMdlID(), null, 0L, 0L, null, 240, null);
                SideWalkLog.INSTANCE.logEvent(eventLog);
                // The withdraw page address is built by joining the web host and the page path,
                // then passed to the web view screen as the url extra, with user_class and
                // user_type both set to 0.
                String url = "https://h5.readerhub.example/".concat("growth/withdraw.html");
                String mdl = eventLog.getMdl();
                String eventTag = ReaderUtils.getEventTag(eventLog, mdl);
                Intent intent = WalletRoutes.intent(walletActivity, WalletRoutes.WEB_VIEW);
                intent.putExtra("url", url);
                intent.putExtra("user_class", 0);
                intent.putExtra("user_type", 0);
                // Started for a result with request code 1, so the returning result can be told
                // apart from other requests.
                UiUtils.startActivityForResultWithDefaults(walletActivity, intent, 1, mdl, eventTag, 4);
                return unitValue;
            }
            case 12: {
                ConstraintLayout constraintLayout4 = (ConstraintLayout) obj;
                int defaultIndex = WalletActivity.DEFAULT_INDEX;
                EventLog eventLog = new EventLog(1, "2.30.10", walletActivity.getPreMdl(), walletActivity.getPreMdlID(), null, 0L, 0L, null, 240, null);
                SideWalkLog.INSTANCE.logEvent(eventLog);
                String mdl = eventLog.getMdl();
                // The coins screen is opened through an explicit intent to CoinsActivity rather
                // than a WalletRoutes route.
                UiUtils.startActivityWithDefaults(walletActivity, new Intent(walletActivity, CoinsActivity.class), mdl, ReaderUtils.getEventTag(eventLog, mdl), 2);
                return unitValue;
            }
            default: {
                // Reached for any id outside 0 to 12, such as 13 or -1, and then expects a
                // CustomTextView.
                CustomTextView customTextView4 = (CustomTextView) obj;
                int defaultIndex = WalletActivity.DEFAULT_INDEX;
                EventLog eventLog = new EventLog(1, "2.30.9", walletActivity.getPreMdl(), walletActivity.getPreMdlID(), null, 0L, 0L, null, 240, null);
                SideWalkLog.INSTANCE.logEvent(eventLog);
                WalletRoutes.openMallHome(walletActivity, 3, eventLog.getMdl(), eventLog.getEt());
                return unitValue;
            }
        }
    }
}
