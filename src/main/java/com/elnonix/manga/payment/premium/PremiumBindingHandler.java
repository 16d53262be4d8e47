/*
 * Bundles four callbacks behind one ValueTransform, chosen by kind, with owner and extra typed
 * differently in each case. Kind 0 claims a free comic from the "more" list. It repeats the limit
 * check and subscription routing of the main premium screen, but with a fixed event code and the
 * fragment as handler. Kinds 1 and 2 react to a login-state Boolean on two pay activities: they
 * refresh the header texts, show the skeleton and reload data. Any other kind dismisses a dialog
 * and launches a follow-up coroutine on a PremiumPayTranAct.
 */
package com.elnonix.manga.payment.premium;

import android.app.Dialog;
import android.content.Context;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;

import com.beldelio.eventlog.EventLog;
import com.beldelio.eventlog.SideWalkLog;
import com.jalralin.libstyle.CustomTextView;
import com.elnonix.manga.libbase.BaseActivity;
import com.elnonix.manga.libbase.BaseApp;
import com.elnonix.manga.libbase.BaseAppCompanion;
import com.elnonix.manga.libbase.viewmodel.UserViewModel;
import com.elnonix.manga.payment.premium.model.ModelPremiumFreeComics;

import unnamed.AppContext;
import kotlinx.coroutines.Dispatchers;
import unnamed.AppSettings;
import unnamed.ComicUtils;
import unnamed.DialogBuilder;
import unnamed.FreeComicsMoreAdapter;
import unnamed.JsonParser;
import unnamed.PremiumPayBinding;
import unnamed.ScrollLayoutBinding;
import unnamed.SharedViewModelStore;
import unnamed.StringResourceIds;
import kotlinx.coroutines.CoroutineDispatcher;
import unnamed.ToastUtils;
import unnamed.UiUtils;
import unnamed.UnitValue;
import unnamed.UserInfo;
import unnamed.UserSubInfo;
import unnamed.ValueTransform;
import unnamed.ViewHelper;
import unnamed.SkeletonScreen;

public final class PremiumBindingHandler implements ValueTransform {

    /**
     * What the action runs against: the more-list adapter, a pay activity or a dialog, depending
     * on kind.
     */
    public final Object owner;
    /**
     * Second argument, depending on kind: the comic model, the UserViewModel or the
     * PremiumPayTranAct.
     */
    public final Object extra;
    public final int kind;

    public PremiumBindingHandler(int i, Object obj, Object obj2) {
        this.kind = i;
        this.owner = obj;
        this.extra = obj2;
    }

    @Override // unnamed.ValueTransform
    public final Object invoke(Object obj) {
        int i = this.kind;
        UnitValue unitValue = UnitValue.INSTANCE;
        Object obj2 = this.extra;
        Object obj3 = this.owner;
        switch (i) {
            case 0:
                FreeComicsMoreAdapter moreAdapter = (FreeComicsMoreAdapter) obj3;
                ModelPremiumFreeComics modelPremiumFreeComics = (ModelPremiumFreeComics) obj2;
                CustomTextView customTextView = (CustomTextView) obj;
                // Blocked only when the adapter is limited and the loaded subscription info has
                // hasFlag16; info that has not loaded lets the tap through.
                if (moreAdapter.receiveLimited) {
                    SharedViewModelStore viewModelStore = AppContext.store;
                    BaseAppCompanion companion = BaseApp.INSTANCE;
                    ViewModelProvider.AndroidViewModelFactory factory = ComicUtils.getInstance(BaseAppCompanion.getInstance());
                    UserSubInfo userSubInfo = (UserSubInfo) ((UserViewModel) new ViewModelProvider(AppContext.store, factory).get(UserViewModel.class)).coinInfo.getValue();
                    if (userSubInfo != null && userSubInfo.hasFlag16()) {
                        Context context = customTextView.getContext();
                        UiUtils.showDialog(DialogBuilder.create(context, customTextView.getContext().getString(StringResourceIds.failed_to_claim), customTextView.getContext().getString(StringResourceIds.premium_free_comics_receive_limit_info, moreAdapter.receiveLimit), customTextView.getContext().getString(StringResourceIds.ok), "", null, true));
                        return unitValue;
                    }
                }
                ViewHelper viewHelper = moreAdapter.listener;
                if (viewHelper != null) {
                    PremiumFreeComicsMoreFragment premiumFreeComicsMoreFragment = (PremiumFreeComicsMoreFragment) viewHelper.target;
                    // A fragment with no context is not attached, so the tap is dropped.
                    if (premiumFreeComicsMoreFragment.getContext() != null) {
                        SharedViewModelStore viewModelStore2 = AppContext.store;
                        BaseAppCompanion companion2 = BaseApp.INSTANCE;
                        ViewModelProvider.AndroidViewModelFactory factory2 = ComicUtils.getInstance(BaseAppCompanion.getInstance());
                        UserSubInfo userSubInfo2 = (UserSubInfo) ((UserViewModel) new ViewModelProvider(AppContext.store, factory2).get(UserViewModel.class)).coinInfo.getValue();
                        if (userSubInfo2 != null && userSubInfo2.hasFlag16()) {
                            // For login setting 1 or 2 the toast always shows; only the event log
                            // needs the host activity to be a BaseActivity.
                            if (AppSettings.getLoginSettingValue() == 1 || AppSettings.getLoginSettingValue() == 2) {
                                ToastUtils.show(StringResourceIds.already_plus_user);
                                FragmentActivity activity = premiumFreeComicsMoreFragment.getActivity();
                                if (!(activity instanceof BaseActivity)) {
                                    activity = null;
                                }
                                BaseActivity baseActivity2 = (BaseActivity) activity;
                                if (baseActivity2 != null) {
                                    // This branch logs p110=true and the payment branch logs
                                    // p110=false, so the two outcomes leave different parameter
                                    // strings.
                                    SideWalkLog.INSTANCE.logEvent(new EventLog(1, "2.21.2", baseActivity2.getPreMdl(), baseActivity2.getPreMdlID(), null, 0L, 0L, "p108=false|||p110=true", 112, null));
                                }
                            } else {
                                // Other login settings claim directly: progress is shown, then the
                                // receive coroutine starts on IO with the comic and the fragment.
                                premiumFreeComicsMoreFragment.showProgress();
                                TaskDispatcher dispatcher = AppDispatchers.DEFAULT;
                                premiumFreeComicsMoreFragment.launch(IoDispatcherHolder.IO, new PremiumFreeComicsMoreFragment$receiveFreeComics$1(modelPremiumFreeComics, premiumFreeComicsMoreFragment, null));
                            }
                        } else {
                            // Payment needs a BaseActivity host; without one, neither payment nor
                            // the log happens.
                            FragmentActivity activity2 = premiumFreeComicsMoreFragment.getActivity();
                            if (!(activity2 instanceof BaseActivity)) {
                                activity2 = null;
                            }
                            BaseActivity baseActivity3 = (BaseActivity) activity2;
                            if (baseActivity3 != null) {
                                EventLog eventLog = new EventLog(1, "2.21.2", baseActivity3.getPreMdl(), baseActivity3.getPreMdlID(), null, 0L, 0L, "p108=false|||p110=false", 112, null);
                                int i5 = PremiumPayActivity2.DEFAULT_VALUE;
                                // Payment is started from the event's mdl and et before the event
                                // is logged.
                                JsonParser.startPay(baseActivity3, 10, 112, eventLog.getMdl(), eventLog.getEt());
                                SideWalkLog.INSTANCE.logEvent(eventLog);
                            }
                        }
                    }
                }
                return unitValue;
            case 1:
                PremiumPayActivity premiumPayActivity = (PremiumPayActivity) obj3;
                UserViewModel userViewModel = (UserViewModel) obj2;
                // obj must be a non-null Boolean, because the if unboxes it.
                Boolean bool = (Boolean) obj;
                int i6 = PremiumPayActivity.DEFAULT_CODE;
                // When logged in, the user's name is shown (null text while userInfo has not
                // loaded) and the login prompt is set GONE. When logged out, placeholder texts
                // fill the name and label and the prompt is made VISIBLE.
                if (bool) {
                    TextView textView = ((PremiumPayBinding) premiumPayActivity.getBinding()).userNameText;
                    UserInfo userInfo = (UserInfo) userViewModel.userInfo.getValue();
                    textView.setText(userInfo != null ? userInfo.name : null);
                    ((PremiumPayBinding) premiumPayActivity.getBinding()).loginText.setVisibility(8);
                } else {
                    ((PremiumPayBinding) premiumPayActivity.getBinding()).userNameText.setText(StringResourceIds.not_logged_in);
                    ((PremiumPayBinding) premiumPayActivity.getBinding()).labelText.setText(StringResourceIds.premium_label_not_login);
                    ((PremiumPayBinding) premiumPayActivity.getBinding()).loginText.setVisibility(0);
                }
                // Runs for either login state, so every emission reloads the page; the skeleton,
                // when present, covers the content while the IO load runs.
                SkeletonScreen skeletonScreen2 = premiumPayActivity.skeletonLoader;
                if (skeletonScreen2 != null) {
                    skeletonScreen2.show();
                }
                TaskDispatcher dispatcher2 = AppDispatchers.DEFAULT;
                premiumPayActivity.launch(IoDispatcher.INSTANCE, new PremiumPayActivity$loadData$1(premiumPayActivity, null));
                return unitValue;
            case 2:
                PremiumPayActivity2 premiumPayActivity2 = (PremiumPayActivity2) obj3;
                UserViewModel userViewModel2 = (UserViewModel) obj2;
                Boolean bool2 = (Boolean) obj;
                int i7 = PremiumPayActivity2.DEFAULT_VALUE;
                // Same flow as kind 1 on the second pay activity: ScrollLayoutBinding's rankText
                // holds the name, nameText the label, and dateText serves as the prompt.
                if (bool2) {
                    TextView textView2 = ((ScrollLayoutBinding) premiumPayActivity2.getBinding()).rankText;
                    UserInfo userInfo2 = (UserInfo) userViewModel2.userInfo.getValue();
                    textView2.setText(userInfo2 != null ? userInfo2.name : null);
                    ((ScrollLayoutBinding) premiumPayActivity2.getBinding()).dateText.setVisibility(8);
                } else {
                    ((ScrollLayoutBinding) premiumPayActivity2.getBinding()).rankText.setText(StringResourceIds.not_logged_in);
                    ((ScrollLayoutBinding) premiumPayActivity2.getBinding()).nameText.setText(StringResourceIds.premium_label_not_login);
                    ((ScrollLayoutBinding) premiumPayActivity2.getBinding()).dateText.setVisibility(0);
                }
                SkeletonScreen skeletonScreen22 = premiumPayActivity2.skeletonLoader;
                if (skeletonScreen22 != null) {
                    skeletonScreen22.show();
                }
                TaskDispatcher dispatcher3 = AppDispatchers.DEFAULT;
                premiumPayActivity2.launch(IoDispatcher.INSTANCE, new PremiumPayActivity2$loadData$1(premiumPayActivity2, null));
                return unitValue;
            default:
                Dialog dialog = (Dialog) obj3;
                PremiumPayTranAct premiumPayTranAct = (PremiumPayTranAct) obj2;
                CustomTextView customTextView2 = (CustomTextView) obj;
                int i8 = PremiumPayTranAct.NO_FLAG;
                // The dialog is dismissed before the follow-up coroutine launches on the activity.
                UiUtils.dismissDialog(dialog);
                TaskDispatcher dispatcher4 = AppDispatchers.DEFAULT;
                premiumPayTranAct.launch(IoDispatcher.INSTANCE, new PremiumPayTranAct$showGracePeriodGoneDialog$1$1$1(premiumPayTranAct, null));
                return unitValue;
        }
    }
}
