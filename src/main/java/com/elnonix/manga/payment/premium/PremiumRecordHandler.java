/*
 * Runs one of three screen actions, chosen by kind, against the activity given at construction.
 * Kind 0 opens a free-comics record by its id. Kind 1 reloads the pay dialog screen behind its
 * skeleton. Any other kind handles the success screen's button, either closing the screen or
 * restarting its gift coroutine. Every call returns UnitValue.INSTANCE.
 */
package com.elnonix.manga.payment.premium;

import com.jalralin.libstyle.CustomTextView;
import com.elnonix.manga.libbase.BaseActivity;
import com.elnonix.manga.payment.premium.model.ModelPremiumFreeComicsGot;
import com.elnonix.manga.payment.premium.model.ModelPremiumFreeComicsRecord;

import kotlinx.coroutines.Dispatchers;
import unnamed.PremiumSuccessBinding;
import kotlin.text.StringsKt;
import kotlinx.coroutines.CoroutineDispatcher;
import unnamed.UnitValue;
import unnamed.ValueTransform;
import unnamed.SkeletonScreen;

public final class PremiumRecordHandler implements ValueTransform {

    public final BaseActivity activity;
    public final int kind;

    public PremiumRecordHandler(BaseActivity activity, int i) {
        this.kind = i;
        this.activity = activity;
    }

    @Override // unnamed.ValueTransform
    public final Object invoke(Object obj) {
        int i = this.kind;
        UnitValue unitValue = UnitValue.INSTANCE;
        BaseActivity baseActivity = this.activity;
        switch (i) {
            case 0:
                PremiumFreeComicsRecordActivity premiumFreeComicsRecordActivity = (PremiumFreeComicsRecordActivity) baseActivity;
                // obj must be the ModelPremiumFreeComicsRecord of the tapped row.
                ModelPremiumFreeComicsRecord modelPremiumFreeComicsRecord = (ModelPremiumFreeComicsRecord) obj;
                int i2 = PremiumFreeComicsRecordActivity.INITIAL_PAGE;
                // A missing info or id falls back to the empty string, which the blank check below
                // turns into no launch.
                ModelPremiumFreeComicsGot info = modelPremiumFreeComicsRecord.info;
                String str;
                if (info == null || (str = info.id) == null) {
                    str = "";
                }
                if (!StringUtils2.isBlank(str)) {
                    // The id is handed to the record activity's coroutine, which runs on IO.
                    TaskDispatcher dispatcher = AppDispatchers.DEFAULT;
                    premiumFreeComicsRecordActivity.launch(IoDispatcher.INSTANCE, new PremiumFreeComicsRecordActivity$initCustom$1$1(premiumFreeComicsRecordActivity, str, null));
                }
                return unitValue;
            case 1:
                PremiumPayDialogAct premiumPayDialogAct = (PremiumPayDialogAct) baseActivity;
                // The skeleton, when present, is shown before the IO load so placeholders cover
                // the content.
                SkeletonScreen skeletonScreen2 = premiumPayDialogAct.skeletonScreen;
                if (skeletonScreen2 != null) {
                    skeletonScreen2.show();
                }
                TaskDispatcher dispatcher2 = AppDispatchers.DEFAULT;
                premiumPayDialogAct.launch(IoDispatcher.INSTANCE, new PremiumPayDialogAct$loadData$1(premiumPayDialogAct, null));
                return unitValue;
            default:
                PremiumSuccessActivity premiumSuccessActivity = (PremiumSuccessActivity) baseActivity;
                CustomTextView customTextView = (CustomTextView) obj;
                PremiumSuccessCompanion companion = PremiumSuccessActivity.Companion;
                // When the gift layout is GONE the button only closes the screen. Otherwise
                // giftCount is set to 0 and progress shown before the coroutine launches, so the
                // coroutine begins with a zero count.
                if (((PremiumSuccessBinding) premiumSuccessActivity.getBinding()).giftLayout.getVisibility() == 8) {
                    premiumSuccessActivity.finish();
                } else {
                    premiumSuccessActivity.giftCount = 0;
                    premiumSuccessActivity.showProgress();
                    TaskDispatcher dispatcher3 = AppDispatchers.DEFAULT;
                    premiumSuccessActivity.launch(IoDispatcherHolder.IO, new PremiumSuccessActivity$setListener$1$1(premiumSuccessActivity, null));
                }
                return unitValue;
        }
    }
}
