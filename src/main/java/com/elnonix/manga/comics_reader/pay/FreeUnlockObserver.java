/*
 * Handles the result of a wait-for-free chapter unlock for WaitAccelerateCardUseDialog. onChanged
 * drops results with no payload or no chapter ID. It also drops results whose chapter ID differs
 * from the ID of the payload's chapter, and results that arrive when the dialog's activity is no
 * longer a ComicsReaderActivity. Otherwise it re-enables the dialog's use button, hides progress
 * and branches on the result code. Code 1000 toasts the wait time and launches a coroutine with
 * the chapter. The other codes dismiss the dialog and then hand off to the activity's error
 * handling, toast the result message, or post the chapter to the pay view-model.
 */
package com.elnonix.manga.comics_reader.pay;

import androidx.lifecycle.ViewModelProvider;

import com.elnonix.manga.comics_reader.ComicsReaderActivity;
import com.elnonix.manga.model.novel.ModelChapterDetail;
import com.elnonix.manga.libbase.BaseActivity;

import java.lang.ref.Reference;

import unnamed.ChangeListener;
import kotlinx.coroutines.Dispatchers;
import unnamed.ObjectUtils;
import unnamed.PluralRes;
import unnamed.ResultInfo;
import unnamed.StringResourceIds;
import unnamed.ToastUtils;
import unnamed.UiUtils;

public final class FreeUnlockObserver implements ChangeListener {
    /**
     * The dialog this observer updates; the activity is reached only through the dialog's weak
     * reference.
     */
    public final WaitAccelerateCardUseDialog popup;

    public FreeUnlockObserver(WaitAccelerateCardUseDialog popup) {
        this.popup = popup;
    }

    @Override
    public final void onChanged(Object o) {
        ResultInfo result = (ResultInfo) o;
        Object payload = result.payload;
        if (payload != null) {
            // The payload must be a ModelChapterWait4FreePayResult; any other type fails here with
            // a ClassCastException.
            String payloadChapterId = ((ComicsPayViewModel.ModelChapterWait4FreePayResult) payload).chapterId;
            WaitAccelerateCardUseDialog popup = this.popup;
            Reference activityRef = popup.activityRef;
            if (payloadChapterId != null) {
                ComicsPayViewModel.ModelChapterWait4FreePayResult payResult = (ComicsPayViewModel.ModelChapterWait4FreePayResult) result.payload;
                ModelChapterDetail chapter;
                if (payResult != null) {
                    chapter = payResult.chapter;
                } else {
                    chapter = null;
                }

                // Cleared for any payload with a chapter ID, before the activity check, so the
                // dialog stops animating even when the activity is gone.
                popup.animating = false;
                if (activityRef.get() instanceof ComicsReaderActivity) {
                    Object current = activityRef.get();
                    ComicsReaderActivity activity;
                    if (current instanceof ComicsReaderActivity) {
                        activity = (ComicsReaderActivity) current;
                    } else {
                        activity = null;
                    }

                    if (activity != null) {
                        Object latest = result.payload;
                        // Continues only when the payload's chapter ID matches its chapter's ID. A
                        // null chapter is compared as null, and since the ID was already checked
                        // to be non-null, handling stops there.
                        if (latest != null && ObjectUtils.areEqual(((ComicsPayViewModel.ModelChapterWait4FreePayResult) latest).chapterId,
                                chapter != null ? chapter.chapterId : null)) {
                            popup.binding.useButton.setEnabled(true);
                            activity.hideProgress();
                            if ((ComicsPayViewModel.ModelChapterWait4FreePayResult) result.payload != null) {
                                switch (result.code) {
                                    case 1000:
                                        // Waiting time in milliseconds, shown in hours or minutes
                                        double waitMillis = (chapter != null ? chapter.waitFreeTime : 1L) * 1.0;
                                        double hours = waitMillis / 3.6E06;
                                        String quantityString;
                                        // Both branches round up. For example, 5,400,000 ms is 1.5
                                        // hours and shows as 2 hours, while 1,800,000 ms is 0.5
                                        // hours, goes to the minute branch and shows as 30
                                        // minutes.
                                        if (hours >= 1.0) {
                                            quantityString = activity.getResources()
                                                    .getQuantityString(PluralRes.num_hour, (int) Math.ceil(hours),
                                                    Integer.valueOf((int) Math.ceil(hours)));
                                        } else {
                                            int minutes = (int) Math.ceil(waitMillis / 60000.0);
                                            quantityString = activity.getResources()
                                                    .getQuantityString(PluralRes.num_min, minutes, Integer.valueOf(minutes));
                                        }
                                        String message = activity.getString(StringResourceIds.toast_wait_free_unlock2, quantityString);
                                        ToastUtils.showSuccessToast(message);
                                        BaseActivity baseActivity = (BaseActivity) activityRef.get();
                                        if (baseActivity != null) {
                                            // The follow-up work runs as a coroutine of the base
                                            // activity on IoDispatcherHolder.dispatcher, given the
                                            // chapter and the reader activity.
                                            baseActivity.launch(IoDispatcherHolder.dispatcher,
                                                    new WaitAccelerateCardUseDialog$unlockObserver$1$1$1(chapter, activity, null));
                                        }

                                        UiUtils.dismissDialog(popup);
                                        break;
                                    // Codes 1101 and 1223 are handled the same way: close the
                                    // dialog and let the activity handle the unlock error.
                                    case 1101:
                                        UiUtils.dismissDialog(popup);
                                        activity.handleUnlockError();
                                        break;
                                    case 1200:
                                        UiUtils.dismissDialog(popup);
                                        // Unlike the other branches, this shows the activity's
                                        // progress again after the dialog closes.
                                        activity.showProgress();
                                        ToastUtils.showToast(result.message);
                                        break;
                                    case 1223:
                                        UiUtils.dismissDialog(popup);
                                        activity.handleUnlockError();
                                        break;
                                    // For any other code, it toasts the message, closes the dialog
                                    // and posts the chapter to the activity-scoped pay
                                    // view-model's payResult. The post is skipped when the chapter
                                    // is null.
                                    default:
                                        ToastUtils.showToast(result.message);
                                        UiUtils.dismissDialog(popup);
                                        if (chapter != null) {
                                            ((ComicsPayViewModel) new ViewModelProvider(activity,
                                                    new androidx.lifecycle.h()).get(ComicsPayViewModel.class)).payResult.postValue(chapter);
                                        }
                                }
                            }
                        }
                    }
                }
            }
        }

    }
}
