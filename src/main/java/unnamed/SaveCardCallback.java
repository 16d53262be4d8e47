/*
 * A single ValueTransform whose type, fixed at construction, picks one of seven behaviours for a
 * SaveCardFragment. Types 0 to 3 are click handlers that log an event and open a screen. Type 4
 * renders a loaded save-card list or its error. Type 5 and every other value reload the fragment.
 * Every branch returns UnitValue.INSTANCE, so callers rely only on the side effects. The fragment
 * is mutable state shared between instances: click handlers read its spuId, preMdl and preMdlId,
 * and type 4 writes spuId and errorBinding back into it.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewStub;
import android.widget.TextView;

import com.beldelio.eventlog.EventLog;
import com.beldelio.eventlog.SideWalkLog;
import com.elnonix.manga.payment.RechargeHelperActivity;
import com.elnonix.manga.wallet.cards.save.ModelSaveCard;
import com.elnonix.manga.wallet.cards.save.SaveCardFragment;
import com.elnonix.manga.wallet.cards.save.SaveCardPrivilegeActivity;
import com.elnonix.manga.wallet.cards.save.SaveCardRecordUnlockActivity;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import kotlin.text.StringsKt;
import com.elnonix.manga.libbase.ActivityLauncher;
import com.elnonix.manga.libbase.http.ErrorViewHelper;

public final class SaveCardCallback implements ValueTransform {
    /**
     * Values other than 0 to 5, negatives included, fall through to the default branch.
     */
    public final int type;
    public final SaveCardFragment fragment;

    public SaveCardCallback(SaveCardFragment saveCardFragment, int i) {
        this.type = i;
        this.fragment = saveCardFragment;
    }

    @Override // unnamed.ValueTransform
    public final Object invoke(Object p) {
        UnitValue unitValue = UnitValue.INSTANCE;
        SaveCardFragment saveCardFragment = this.fragment;
        // type selects which click handler or observer this instance stands for
        switch (this.type) {
            case 0:
                // Each click branch returns quietly when getContext() is null, for example once
                // the fragment is detached, so no screen opens and no event is logged.
                Context it = saveCardFragment.getContext();
                // Case 4 is what copies spuId from the loaded card here; while spuId is blank,
                // this click neither opens the detail page nor logs.
                if (it != null && !StringUtils2.isBlank(saveCardFragment.spuId)) {
                    // The event is built before the launch so its mdl and et can travel to the
                    // opened screen, and it is logged only after the launch call returns.
                    EventLog eventLog = new EventLog(1, "2.33.6", saveCardFragment.preMdl, saveCardFragment.preMdlId, null, 0L, 0L, null, 240, null);
                    String str = saveCardFragment.spuId;
                    MallDetailLauncher.start(it, "", str, eventLog.getMdl(), eventLog.getEt());
                    SideWalkLog.INSTANCE.logEvent(eventLog);
                }
                return unitValue;
            case 1:
                Context it2 = saveCardFragment.getContext();
                if (it2 != null) {
                    EventLog eventLog2 = new EventLog(1, "2.33.7", saveCardFragment.preMdl, saveCardFragment.preMdlId, null, 0L, 0L, null, 240, null);
                    // Cases 1 to 3 pass an et rebuilt by ReaderUtils.buildEt from the event and
                    // its mdl, whereas case 0 passes eventLog.getEt() as is.
                    ActivityLauncher.start(it2, new Intent(it2, SaveCardPrivilegeActivity.class), eventLog2.getMdl(), ReaderUtils.buildEt(eventLog2, eventLog2.getMdl()), 2);
                    SideWalkLog.INSTANCE.logEvent(eventLog2);
                }
                return unitValue;
            case 2:
                Context it3 = saveCardFragment.getContext();
                if (it3 != null) {
                    EventLog eventLog3 = new EventLog(1, "2.33.8", saveCardFragment.preMdl, saveCardFragment.preMdlId, null, 0L, 0L, null, 240, null);
                    ActivityLauncher.start(it3, new Intent(it3, SaveCardRecordUnlockActivity.class), eventLog3.getMdl(), ReaderUtils.buildEt(eventLog3, eventLog3.getMdl()), 2);
                    SideWalkLog.INSTANCE.logEvent(eventLog3);
                }
                return unitValue;
            case 3:
                Context it4 = saveCardFragment.getContext();
                if (it4 != null) {
                    EventLog eventLog4 = new EventLog(1, "2.33.9", saveCardFragment.preMdl, saveCardFragment.preMdlId, null, 0L, 0L, null, 240, null);
                    String mdl = eventLog4.getMdl();
                    String et = ReaderUtils.buildEt(eventLog4, mdl);
                    Intent intent = new Intent(it4, RechargeHelperActivity.class);
                    // Only case 3 puts an extra on its Intent before launching.
                    intent.putExtra("qIndex", 34);
                    ActivityLauncher.start(it4, intent, mdl, et, 2);
                    SideWalkLog.INSTANCE.logEvent(eventLog4);
                }
                return unitValue;
            case 4:
                // The cast is unchecked, so the caller must deliver a BaseListModel here; any
                // other type throws ClassCastException.
                BaseListModel baseListModel = (BaseListModel) p;
                // Progress is hidden before branching, so it disappears on both success and
                // failure.
                saveCardFragment.hideProgress();
                // A success code with an empty list counts as a failure, which keeps the success
                // path's list.get(0) from running on an empty list.
                if (!baseListModel.isSuccessCode() || baseListModel.list.isEmpty()) {
                    int i = baseListModel.code;
                    String str2 = baseListModel.errorMsg;
                    boolean z = baseListModel.shouldCheckNetWork;
                    ErrorViewBinding errorViewBinding = saveCardFragment.errorBinding;
                    // code 1000 only hides an error view that is already shown
                    if (i != 1000) {
                        if (errorViewBinding != null) {
                            ErrorViewHelper.showError(saveCardFragment, errorViewBinding, i, str2, z, true);
                        } else {
                            // The error layout is inflated from the ViewStub only on the first
                            // failure and is cached in errorBinding. A ViewStub cannot be inflated
                            // twice, so later failures reuse the cached binding. If neither a
                            // binding nor a stub exists, no error view appears, but the toast
                            // still shows.
                            SaveCardBinding saveCardBinding = (SaveCardBinding) saveCardFragment.binding;
                            ViewStub viewStub = saveCardBinding != null ? saveCardBinding.viewStubError : null;
                            if (viewStub != null) {
                                saveCardFragment.errorBinding = ErrorViewBinding.bind(viewStub.inflate());
                                ErrorViewBinding errorViewBinding2 = saveCardFragment.errorBinding;
                                View view = errorViewBinding2.rootView;
                                if (view != null) {
                                    // The background is applied only when the layout is first
                                    // inflated; a reused binding keeps whatever it already has.
                                    view.setBackgroundResource(AppColors.white_dark_1212);
                                }
                                ErrorViewHelper.showError(saveCardFragment, errorViewBinding2, i, str2, z, false);
                            }
                        }
                    } else if (errorViewBinding != null) {
                        View view2 = errorViewBinding.rootView;
                        if (view2 != null) {
                            view2.setVisibility(8);
                        }
                    }
                    // The toast runs on every failure path, including code 1000.
                    ToastUtils.show(baseListModel.errorMsg);
                } else {
                    // Only the first card in the list is displayed.
                    ModelSaveCard modelSaveCard = (ModelSaveCard) baseListModel.list.get(0);
                    String str3 = modelSaveCard.spuId;
                    float f = modelSaveCard.goods;
                    long j = modelSaveCard.expireTimestamp;
                    String str4 = modelSaveCard.rechargeNotes;
                    // Stored on the fragment so that case 0 can open the detail page for this
                    // card.
                    saveCardFragment.spuId = str3;
                    // binding is re-read and null-checked before each write, so each update is
                    // skipped when the fragment holds no binding.
                    SaveCardBinding saveCardBinding2 = (SaveCardBinding) saveCardFragment.binding;
                    if (saveCardBinding2 != null) {
                        saveCardBinding2.tvAvailableChapters.setText(String.valueOf(modelSaveCard.availableChapters));
                    }
                    // Null or blank notes set the view to GONE (8); otherwise it is made VISIBLE
                    // (0) and given the text.
                    if (str4 == null || StringUtils2.isBlank(str4)) {
                        SaveCardBinding saveCardBinding3 = (SaveCardBinding) saveCardFragment.binding;
                        if (saveCardBinding3 != null) {
                            saveCardBinding3.tvRechargeNotes.setVisibility(8);
                        }
                    } else {
                        SaveCardBinding saveCardBinding4 = (SaveCardBinding) saveCardFragment.binding;
                        if (saveCardBinding4 != null) {
                            saveCardBinding4.tvRechargeNotes.setVisibility(0);
                        }
                        SaveCardBinding saveCardBinding5 = (SaveCardBinding) saveCardFragment.binding;
                        if (saveCardBinding5 != null) {
                            saveCardBinding5.tvRechargeNotes.setText(str4);
                        }
                    }
                    // A timestamp of 0 takes this branch: the preferential notes are shown as they
                    // come, the expiry text is hidden, and the content gets a 7dp top padding. The
                    // other branch resets that padding to 0.
                    if (j == 0) {
                        SaveCardBinding saveCardBinding6 = (SaveCardBinding) saveCardFragment.binding;
                        if (saveCardBinding6 != null) {
                            saveCardBinding6.tvPreferentialNotes.setText(modelSaveCard.preferentialNotes);
                        }
                        SaveCardBinding saveCardBinding7 = (SaveCardBinding) saveCardFragment.binding;
                        if (saveCardBinding7 != null) {
                            TextView textView = saveCardBinding7.tvExpireTime;
                            textView.setVisibility(8);
                        }
                        SaveCardBinding saveCardBinding8 = (SaveCardBinding) saveCardFragment.binding;
                        if (saveCardBinding8 != null) {
                            View content = saveCardBinding8.llContent;
                            Context context = content.getContext();
                            content.setPaddingRelative(0, AndroidViewUtils.dpToPx(context, 7.0f), 0, 0);
                        }
                    } else {
                        SaveCardBinding saveCardBinding9 = (SaveCardBinding) saveCardFragment.binding;
                        if (saveCardBinding9 != null) {
                            saveCardBinding9.llContent.setPaddingRelative(0, 0, 0, 0);
                        }
                        SaveCardBinding saveCardBinding10 = (SaveCardBinding) saveCardFragment.binding;
                        if (saveCardBinding10 != null) {
                            // Example: goods 250 fills save_card_saved with formatCount(250, true)
                            // and formatCount(25, false).
                            saveCardBinding10.tvPreferentialNotes.setText(saveCardFragment.getString(AppStrings.save_card_saved, AppUtils2.formatCount(f, true), AppUtils2.formatCount(f / 10.0f, false)));
                        }
                        SaveCardBinding saveCardBinding11 = (SaveCardBinding) saveCardFragment.binding;
                        if (saveCardBinding11 != null) {
                            TextView textView2 = saveCardBinding11.tvExpireTime;
                            // j goes into java.util.Date, so it is read as milliseconds since the
                            // epoch, formatted with the date_format4 pattern in the default
                            // locale.
                            String string = saveCardFragment.getString(AppStrings.save_card_expire_in, new SimpleDateFormat(AppContext.get().getString(CommonStrings.date_format4), Locale.getDefault()).format(new Date(j)));
                            textView2.setText(string);
                        }
                    }
                }
                return unitValue;
            case 5:
                // Case 5 reloads whatever the Boolean holds; the default branch reloads only on
                // true.
                Boolean bool = (Boolean) p;
                saveCardFragment.reload();
                return unitValue;
            default:
                Boolean bool2 = (Boolean) p;
                if (bool2.booleanValue()) {
                    saveCardFragment.reload();
                }
                return unitValue;
        }
    }
}
