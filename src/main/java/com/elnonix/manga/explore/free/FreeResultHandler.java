/*
 * Implements one result callback that does three different jobs, chosen by the type given at
 * construction. Type 0 handles closing the floating entry on a FreeAct, and type 1 handles the
 * result of claiming a recommended book on a FreeAct. Any other type handles the result of
 * claiming a free item on a FreeFragment. The two result branches share a pattern: hide the
 * progress indicator, branch on ResultInfo.code, update the list adapter, log an analytics event
 * and show a toast, refresh or jump. Every path returns UnitValue.INSTANCE.
 */
package com.elnonix.manga.explore.free;

import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.beldelio.eventlog.EventLog;
import com.beldelio.eventlog.SideWalkLog;
import com.elnonix.manga.explore.featured.ModelFloating;
import com.elnonix.manga.libbase.BaseActivity;

import com.elnonix.manga.AppDatabase;
import com.elnonix.manga.R;
import com.elnonix.manga.databinding.ActFreeBinding;
import com.elnonix.manga.util.JumpHelper;
import kotlinx.coroutines.Dispatchers;
import unnamed.ComicUtils;
import unnamed.EventCodeKt;
import unnamed.FloatingCloseRecord;
import unnamed.DialogBuilder;
import unnamed.ResultInfo;
import unnamed.ToastUtils;
import unnamed.UnitValue;
import unnamed.ValueTransform;

public final class FreeResultHandler implements ValueTransform {

    // Selects which callback this instance serves: 0 floating click, 1 recommend result, else fragment result
    public final int type;

    /**
     * Must be a FreeAct when type is 0 or 1 and a FreeFragment otherwise; a mismatch throws
     * ClassCastException at the cast in invoke.
     */
    public final Object target;

    public FreeResultHandler(Object target, int type) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final Object invoke(Object obj) {
        int type = this.type;
        UnitValue unit = UnitValue.INSTANCE;
        // Shared by the default branch. It starts null and is only assigned when the fragment's
        // host is a BaseActivity, so with no such host the previous mdl id falls back to "" and no
        // refresh is requested.
        BaseActivity baseActivity = null;
        Object target = this.target;
        switch (type) {
            case 0: {
                FreeAct freeAct = (FreeAct) target;
                // When no floating model is present, nothing is logged or launched, but the
                // floating view is still set to View.GONE.
                ModelFloating floating = freeAct.getViewModel().getRecommends().getValue();
                // The floating model is read from the view model's recommends value at the moment
                // of the click.
                if (floating != null) {
                    String preMdl = freeAct.getPreMdl();
                    String preMdlId = freeAct.getPreMdlID();
                    // The event params carry only the floating entry's id under the p751 key.
                    String p = EventCodeKt.withPrefix(floating.getId(), "p751=");
                    // Apart from the mdl, the previous mdl and id, and the params string, every
                    // EventLog in this class is built with the same fixed arguments.
                    EventLog eventLog = new EventLog(1, "2.90.9", preMdl, preMdlId, null, 0L, 0L, p, 112, null);
                    SideWalkLog.INSTANCE.logEvent(eventLog);
                    // The closed entry is stored with its close time, off the main thread.
                    freeAct.launch(Dispatchers.getIO(), (scope, continuation) -> AppDatabase.Companion.getInstance().floatingCloseDao()
                            .insert(new FloatingCloseRecord(null, floating.getId(), System.currentTimeMillis()), continuation));
                }
                freeAct.getBinding().clFloating.setVisibility(View.GONE);
                return unit;
            }
            case 1: {
                FreeAct freeAct = (FreeAct) target;
                // For type 1 the argument must be a ResultInfo; its payload, when present, is a
                // FreeVm.ModelRecommendResult.
                ResultInfo resultInfo = (ResultInfo) obj;
                // Hidden before any branching, so every result code, including unknown ones,
                // clears the progress indicator.
                freeAct.hideProgress();
                FreeRecommendAdapter autoUnlockListener = freeAct.getListenerHolder();
                // Codes are compared as plain ints; the fragment branch below uses the same
                // numbers but takes different actions for them.
                int code = resultInfo.code;
                // The nested checks act as a switch on the code. 1000 logs, updates the item and
                // opens the book; 1101 and 1105 both call refreshAfterNetworkRestore. 1109 updates
                // the item and shows the all-gone toast, and any other code shows the server's
                // message.
                if (code != 1000) {
                    if (code != 1101) {
                        if (code != 1105) {
                            if (code != 1109) {
                                ToastUtils.showToast(resultInfo.message);
                            } else {
                                FreeVm.ModelRecommendResult modelRecommendResult = (FreeVm.ModelRecommendResult) resultInfo.payload;
                                // A missing payload skips only the item update; the toast below
                                // still appears.
                                if (modelRecommendResult != null) {
                                    autoUnlockListener.updateItem(modelRecommendResult.getItem());
                                }
                                ToastUtils.showToastRes(R.string.free_all_gone);
                            }
                        } else {
                            // Codes 1101 and 1105 are handled identically in this branch.
                            freeAct.refreshAfterNetworkRestore();
                        }
                    } else {
                        freeAct.refreshAfterNetworkRestore();
                    }
                } else {
                    // With code 1000 but no payload nothing happens: no event, no item update and
                    // no navigation.
                    FreeVm.ModelRecommendResult modelRecommendResult2 = (FreeVm.ModelRecommendResult) resultInfo.payload;
                    if (modelRecommendResult2 != null) {
                        String receiveRecommendMdl = modelRecommendResult2.getReceiveRecommendMdl();
                        String preMdl2 = freeAct.getPreMdl();
                        String preMdlId2 = freeAct.getPreMdlID();
                        // For a receiveRecommendP of "k=v" the params become "p108=true|||k=v";
                        // the later failure event uses the same form with p108=false.
                        String eventParams = "p108=true|||" + modelRecommendResult2.getReceiveRecommendP();
                        EventLog eventLog2 = new EventLog(1, receiveRecommendMdl, preMdl2, preMdlId2, null, 0L, 0L, eventParams, 112, null);
                        SideWalkLog.INSTANCE.logEvent(eventLog2);
                        // The row is refreshed in the adapter before JumpHelper navigates, and the
                        // jump reuses the mdl and et of the event just logged.
                        autoUnlockListener.updateItem(modelRecommendResult2.getItem());
                        // The claimed book opens in the reader at its saved progress.
                        JumpHelper.INSTANCE.jump(freeAct, 1, modelRecommendResult2.getItem().getBookId(), 0, eventLog2.getMdl(), eventLog2.getEt(), 0L, "comic", 0);
                    }
                }
                // Runs after the code chain above and independently of it. Whenever
                // isDefaultCode() is false and a payload is present, a second, p108=false event is
                // logged, after any toast, refresh or jump already done.
                if (!resultInfo.isDefaultCode()) {
                    FreeVm.ModelRecommendResult modelRecommendResult3 = (FreeVm.ModelRecommendResult) resultInfo.payload;
                    if (modelRecommendResult3 != null) {
                        SideWalkLog sideWalkLog = SideWalkLog.INSTANCE;
                        String receiveRecommendMdl2 = modelRecommendResult3.getReceiveRecommendMdl();
                        String preMdl3 = freeAct.getPreMdl();
                        String preMdlId3 = freeAct.getPreMdlID();
                        String eventParams = "p108=false|||" + modelRecommendResult3.getReceiveRecommendP();
                        sideWalkLog.logEvent(new EventLog(1, receiveRecommendMdl2, preMdl3, preMdlId3, null, 0L, 0L, eventParams, 112, null));
                    }
                }
                return unit;
            }
            default: {
                FreeFragment freeFragment = (FreeFragment) target;
                ResultInfo resultInfo2 = (ResultInfo) obj;
                // As in the recommend branch, progress is hidden before the code is examined, so
                // every outcome clears it.
                freeFragment.hideProgress();
                FreeAdapter freeAdapter = freeFragment.getAdapter();
                int code2 = resultInfo2.code;
                Object data = resultInfo2.payload;
                String upcomingState = "upcoming";
                // Code handling here differs from the recommend branch. 1000 logs a p108=true
                // event, updates the item and toasts the free hours. 1101 logs and asks the host
                // BaseActivity to refresh, while 1105 logs and calls onActivityResultOk. 1109
                // updates the item, logs and shows the all-gone toast. Any other code logs and
                // shows the server's message, and all codes but 1000 log p108=false.
                if (code2 != 1000) {
                    if (code2 != 1101) {
                        if (code2 != 1105) {
                            if (code2 != 1109) {
                                // The payload is read as a FreeVm.ModelFreeItem in every branch;
                                // when it is null the event is skipped but the toast still shows.
                                FreeVm.ModelFreeItem modelFreeItem = (FreeVm.ModelFreeItem) data;
                                if (modelFreeItem != null) {
                                    // Only the book id and name vary; the other arguments are the
                                    // same in each of the five places this event is built.
                                    String analyticsParams = ComicUtils.buildAnalyticsParams(modelFreeItem.getBookId(), modelFreeItem.getName(), null, null, 0L, null, null, null, 252);
                                    SideWalkLog sideWalkLog2 = SideWalkLog.INSTANCE;
                                    FragmentActivity activity = freeFragment.getActivity();
                                    BaseActivity baseActivity2 = activity instanceof BaseActivity ? (BaseActivity) activity : null;
                                    String preMdl4;
                                    // Falls back to "" when the fragment has no activity, its
                                    // activity is not a BaseActivity, or getPreMdl returns null;
                                    // the id below follows the same rule.
                                    if (baseActivity2 == null || (preMdl4 = baseActivity2.getPreMdl()) == null) {
                                        preMdl4 = "";
                                    }
                                    FragmentActivity activity2 = freeFragment.getActivity();
                                    if (activity2 instanceof BaseActivity) {
                                        // Assigns the shared local declared before the switch
                                        // rather than a new one.
                                        baseActivity = (BaseActivity) activity2;
                                    }
                                    String preMdlId4;
                                    if (baseActivity == null || (preMdlId4 = baseActivity.getPreMdlID()) == null) {
                                        preMdlId4 = "";
                                    }
                                    // p608 is the activity's start, as the adapter's own logs send it.
                                    String countdown = DialogBuilder.formatDate(freeAdapter.getServerTime());
                                    // The p610 state comes from the adapter's own isOnSale flag,
                                    // not from comparing times here.
                                    String state = freeAdapter.isOnSale() ? "on sale now" : upcomingState;
                                    int index = modelFreeItem.getStocks();
                                    // p612 is the item's stock count appended as a decimal number;
                                    // for example, 3 stocks put "p612=3|||" ahead of the analytics
                                    // params.
                                    String eventParams = EventCodeKt.concat("p108=false|||p608=", countdown, "|||p610=", state, "|||p612=")
                                            .append(index).append("|||").append(analyticsParams).toString();
                                    sideWalkLog2.logEvent(new EventLog(1, "2.90.5", preMdl4, preMdlId4, null, 0L, 0L, eventParams, 112, null));
                                }
                                ToastUtils.showToast(resultInfo2.message);
                            } else {
                                FreeVm.ModelFreeItem modelFreeItem2 = (FreeVm.ModelFreeItem) data;
                                if (modelFreeItem2 != null) {
                                    // Unlike the other failure codes, 1109 refreshes the adapter
                                    // row first, then logs and shows the all-gone toast.
                                    freeAdapter.updateItem(modelFreeItem2);
                                    String analyticsParams2 = ComicUtils.buildAnalyticsParams(modelFreeItem2.getBookId(), modelFreeItem2.getName(), null, null, 0L, null, null, null, 252);
                                    SideWalkLog sideWalkLog3 = SideWalkLog.INSTANCE;
                                    FragmentActivity activity3 = freeFragment.getActivity();
                                    BaseActivity baseActivity5 = activity3 instanceof BaseActivity ? (BaseActivity) activity3 : null;
                                    String preMdl5;
                                    if (baseActivity5 == null || (preMdl5 = baseActivity5.getPreMdl()) == null) {
                                        preMdl5 = "";
                                    }
                                    FragmentActivity activity4 = freeFragment.getActivity();
                                    if (activity4 instanceof BaseActivity) {
                                        baseActivity = (BaseActivity) activity4;
                                    }
                                    String preMdlId5;
                                    if (baseActivity == null || (preMdlId5 = baseActivity.getPreMdlID()) == null) {
                                        preMdlId5 = "";
                                    }
                                    String countdown2 = DialogBuilder.formatDate(freeAdapter.getServerTime());
                                    String state2 = freeAdapter.isOnSale() ? "on sale now" : upcomingState;
                                    int index2 = modelFreeItem2.getStocks();
                                    String eventParams = EventCodeKt.concat("p108=false|||p608=", countdown2, "|||p610=", state2, "|||p612=")
                                            .append(index2).append("|||").append(analyticsParams2).toString();
                                    sideWalkLog3.logEvent(new EventLog(1, "2.90.5", preMdl5, preMdlId5, null, 0L, 0L, eventParams, 112, null));
                                }
                                ToastUtils.showToastRes(R.string.free_all_gone);
                            }
                        } else {
                            // For 1105 the fragment handles the outcome itself through
                            // onActivityResultOk instead of refreshing the host activity as 1101
                            // does.
                            FreeVm.ModelFreeItem modelFreeItem3 = (FreeVm.ModelFreeItem) data;
                            if (modelFreeItem3 != null) {
                                String analyticsParams3 = ComicUtils.buildAnalyticsParams(modelFreeItem3.getBookId(), modelFreeItem3.getName(), null, null, 0L, null, null, null, 252);
                                SideWalkLog sideWalkLog4 = SideWalkLog.INSTANCE;
                                FragmentActivity activity5 = freeFragment.getActivity();
                                BaseActivity baseActivity6 = activity5 instanceof BaseActivity ? (BaseActivity) activity5 : null;
                                String preMdl6;
                                if (baseActivity6 == null || (preMdl6 = baseActivity6.getPreMdl()) == null) {
                                    preMdl6 = "";
                                }
                                FragmentActivity activity6 = freeFragment.getActivity();
                                if (activity6 instanceof BaseActivity) {
                                    baseActivity = (BaseActivity) activity6;
                                }
                                String preMdlId6;
                                if (baseActivity == null || (preMdlId6 = baseActivity.getPreMdlID()) == null) {
                                    preMdlId6 = "";
                                }
                                String countdown3 = DialogBuilder.formatDate(freeAdapter.getServerTime());
                                String state3 = freeAdapter.isOnSale() ? "on sale now" : upcomingState;
                                int index3 = modelFreeItem3.getStocks();
                                String eventParams = EventCodeKt.concat("p108=false|||p608=", countdown3, "|||p610=", state3, "|||p612=")
                                        .append(index3).append("|||").append(analyticsParams3).toString();
                                sideWalkLog4.logEvent(new EventLog(1, "2.90.5", preMdl6, preMdlId6, null, 0L, 0L, eventParams, 112, null));
                            }
                            // Called for 1105 whether or not a payload was present.
                            freeFragment.onActivityResultOk();
                        }
                    } else {
                        FreeVm.ModelFreeItem modelFreeItem4 = (FreeVm.ModelFreeItem) data;
                        if (modelFreeItem4 != null) {
                            String analyticsParams4 = ComicUtils.buildAnalyticsParams(modelFreeItem4.getBookId(), modelFreeItem4.getName(), null, null, 0L, null, null, null, 252);
                            SideWalkLog sideWalkLog5 = SideWalkLog.INSTANCE;
                            FragmentActivity activity7 = freeFragment.getActivity();
                            BaseActivity baseActivity7 = activity7 instanceof BaseActivity ? (BaseActivity) activity7 : null;
                            String preMdl7;
                            if (baseActivity7 == null || (preMdl7 = baseActivity7.getPreMdl()) == null) {
                                preMdl7 = "";
                            }
                            FragmentActivity activity8 = freeFragment.getActivity();
                            // This branch reads the id through its own local, so the shared
                            // baseActivity is still null until it is assigned just below.
                            BaseActivity baseActivity8 = activity8 instanceof BaseActivity ? (BaseActivity) activity8 : null;
                            String preMdlId7;
                            if (baseActivity8 == null || (preMdlId7 = baseActivity8.getPreMdlID()) == null) {
                                preMdlId7 = "";
                            }
                            String countdown4 = DialogBuilder.formatDate(freeAdapter.getServerTime());
                            String state4 = freeAdapter.isOnSale() ? "on sale now" : upcomingState;
                            int index4 = modelFreeItem4.getStocks();
                            String eventParams = EventCodeKt.concat("p108=false|||p608=", countdown4, "|||p610=", state4, "|||p612=")
                                    .append(index4).append("|||").append(analyticsParams4).toString();
                            sideWalkLog5.logEvent(new EventLog(1, "2.90.5", preMdl7, preMdlId7, null, 0L, 0L, eventParams, 112, null));
                        }
                        FragmentActivity activity9 = freeFragment.getActivity();
                        if (activity9 instanceof BaseActivity) {
                            baseActivity = (BaseActivity) activity9;
                        }
                        // With no BaseActivity host the refresh is silently skipped.
                        if (baseActivity != null) {
                            baseActivity.refreshAfterNetworkRestore();
                        }
                    }
                } else {
                    FreeVm.ModelFreeItem modelFreeItem5 = (FreeVm.ModelFreeItem) data;
                    // A successful code with no payload shows nothing at all: no event, no row
                    // update and no toast.
                    if (modelFreeItem5 != null) {
                        String analyticsParams5 = ComicUtils.buildAnalyticsParams(modelFreeItem5.getBookId(), modelFreeItem5.getName(), null, null, 0L, null, null, null, 252);
                        SideWalkLog sideWalkLog6 = SideWalkLog.INSTANCE;
                        FragmentActivity activity10 = freeFragment.getActivity();
                        BaseActivity baseActivity9 = activity10 instanceof BaseActivity ? (BaseActivity) activity10 : null;
                        String preMdl8;
                        if (baseActivity9 == null || (preMdl8 = baseActivity9.getPreMdl()) == null) {
                            preMdl8 = "";
                        }
                        FragmentActivity activity11 = freeFragment.getActivity();
                        if (activity11 instanceof BaseActivity) {
                            baseActivity = (BaseActivity) activity11;
                        }
                        String preMdlId8;
                        if (baseActivity == null || (preMdlId8 = baseActivity.getPreMdlID()) == null) {
                            preMdlId8 = "";
                        }
                        String countdown5 = DialogBuilder.formatDate(freeAdapter.getServerTime());
                        String state5 = freeAdapter.isOnSale() ? "on sale now" : upcomingState;
                        int index5 = modelFreeItem5.getStocks();
                        String eventParams = EventCodeKt.concat("p108=true|||p608=", countdown5, "|||p610=", state5, "|||p612=")
                                .append(index5).append("|||").append(analyticsParams5).toString();
                        sideWalkLog6.logEvent(new EventLog(1, "2.90.5", preMdl8, preMdlId8, null, 0L, 0L, eventParams, 112, null));
                        // The adapter's server time and on-sale flag used in the event were read
                        // before this update runs.
                        freeAdapter.updateItem(modelFreeItem5);
                        // free time is in milliseconds; shown to the user in whole hours
                        int hours = kotlin.math.MathKt.roundToInt((float) Math.ceil(modelFreeItem5.getFreeTime() / 3.6E06F));
                        String quantityString = freeFragment.getResources()
                                .getQuantityString(R.plurals.free_receive_time, hours, Integer.valueOf(hours));
                        ToastUtils.showToast(quantityString);
                    }
                }
                return unit;
            }
        }
    }
}
