/*
 * Handles the reply to a wait-for-free unlock request for the pay popup, acting only while the
 * popup is showing and only when the reply's chapter id matches the popup's chapter. It hides the
 * progress indicator and gathers book facts from the activity behind the popup's weak reference.
 * It then turns the chapter's borrow time into an hour or minute phrase and starts event logging.
 * Finally it reacts to the result code by toasting, dismissing the popup, reporting the scroll
 * position or restarting the wait-free countdown. The return value is always UnitValue.INSTANCE.
 */
package com.elnonix.manga.comics_reader.pay;

import com.elnonix.manga.comics_reader.ComicsReaderActivity;
import com.elnonix.manga.comics_reader.ComicsReaderBasePresenter;
import com.elnonix.manga.comics_reader.ModelBookDetail;
import com.elnonix.manga.comics_reader.ModelChapterDetail;
import com.elnonix.manga.libbase.BaseActivity;

import java.lang.ref.Reference;

import unnamed.AppContext;
import unnamed.ObjectUtils;
import unnamed.PluralRes;
import unnamed.ResultInfo;
import unnamed.StringResourceIds;
import unnamed.ToastUtils;
import unnamed.UiUtils;
import unnamed.UnitValue;
import unnamed.ValueTransform;

public final class PayResultCallback implements ValueTransform {

    public final ComicsReaderPayPopup2 popup;
    public final ComicsPayViewModel viewModel;
    public final ComicsReaderActivity activity;

    public PayResultCallback(ComicsReaderPayPopup2 popup, ComicsPayViewModel viewModel, ComicsReaderActivity activity) {
        this.popup = popup;
        this.viewModel = viewModel;
        this.activity = activity;
    }

    /**
     * The argument is cast to ResultInfo, and a non-null payload is cast to
     * ModelChapterWait4FreePayResult, so any other type throws ClassCastException.
     */
    @Override
    public final Object invoke(Object p1) {
        ResultInfo result = (ResultInfo) p1;
        ComicsReaderPayPopup2 popup = this.popup;
        boolean showing = popup.isShowing();
        Reference activityRef = popup.activityRef;
        UnitValue unit = UnitValue.INSTANCE;
        // A reply that arrives after the popup has closed is dropped, so it cannot toast or
        // dismiss anything.
        if (showing) {
            Object payload = result.payload;
            if (payload != null) {
                String chapterId = ((ComicsPayViewModel.ModelChapterWait4FreePayResult) payload).getChapterId();
                ModelChapterDetail current = popup.chapterDetail;
                // A reply for a chapter other than the one the popup shows is ignored; if the
                // popup has no chapter, only a payload with a null chapter id matches.
                if (ObjectUtils.areEqual(chapterId, current != null ? current.getChapterId() : null)) {
                    // The weak reference is read again before each use and null-checked each time,
                    // because the activity can be collected between reads.
                    BaseActivity progressActivity = (ComicsReaderActivity) activityRef.get();
                    if (progressActivity != null) {
                        progressActivity.hideProgress();
                    }
                    ComicsPayViewModel.ModelChapterWait4FreePayResult payResult = (ComicsPayViewModel.ModelChapterWait4FreePayResult) result.payload;
                    ModelChapterDetail c;
                    // The payload's chapter is preferred, and the popup's chapter is the fallback
                    // when the payload carries none.
                    if (payResult == null || (c = payResult.getChapter()) == null) {
                        c = popup.chapterDetail;
                    }
                    if (payResult != null) {
                        ComicsPayViewModel.ModelChapterPay resp = payResult.getResult();

                        ComicsReaderActivity nameActivity = (ComicsReaderActivity) activityRef.get();
                        ComicsReaderBasePresenter namePresenter;
                        ModelBookDetail nameBook;
                        String mangaName;
                        // Any missing link among activity, presenter, book and name gives an empty
                        // manga name.
                        if (nameActivity == null || (namePresenter = nameActivity.getPresenter()) == null
                                || (nameBook = namePresenter.getBookDetail()) == null || (mangaName = nameBook.getMangaName()) == null) {
                            mangaName = "";
                        }

                        ComicsReaderActivity stateActivity = (ComicsReaderActivity) activityRef.get();
                        ComicsReaderBasePresenter statePresenter;
                        ModelBookDetail stateBook;
                        boolean missingState;
                        // state defaults to true: it is false only when a book detail is found and
                        // its getState() is false, so a missing activity, presenter or book yields
                        // true.
                        if (stateActivity != null && (statePresenter = stateActivity.getPresenter()) != null
                                && (stateBook = statePresenter.getBookDetail()) != null && !stateBook.getState()) {
                            missingState = true;
                        } else {
                            missingState = false;
                        }
                        boolean state = !missingState;

                        ComicsReaderActivity waitFreeActivity = (ComicsReaderActivity) activityRef.get();
                        ComicsReaderBasePresenter waitFreePresenter;
                        ModelBookDetail waitFreeBook;
                        boolean waitFree;
                        // Unlike state, waitFree here and creator below default to false when the
                        // book detail cannot be reached.
                        if (waitFreeActivity != null && (waitFreePresenter = waitFreeActivity.getPresenter()) != null
                                && (waitFreeBook = waitFreePresenter.getBookDetail()) != null && waitFreeBook.isWaitFree()) {
                            waitFree = true;
                        } else {
                            waitFree = false;
                        }

                        ComicsReaderActivity creatorActivity = (ComicsReaderActivity) activityRef.get();
                        ComicsReaderBasePresenter creatorPresenter;
                        ModelBookDetail creatorBook;
                        boolean creator;
                        if (creatorActivity != null && (creatorPresenter = creatorActivity.getPresenter()) != null
                                && (creatorBook = creatorPresenter.getBookDetail()) != null && creatorBook.isCreator()) {
                            creator = true;
                        } else {
                            creator = false;
                        }

                        BaseActivity mdlActivity = (ComicsReaderActivity) activityRef.get();
                        String preMdl;
                        if (mdlActivity == null || (preMdl = mdlActivity.getPreMdl()) == null) {
                            preMdl = "";
                        }
                        BaseActivity mdlIdActivity = (ComicsReaderActivity) activityRef.get();
                        String preMdlID;
                        if (mdlIdActivity == null || (preMdlID = mdlIdActivity.getPreMdlID()) == null) {
                            preMdlID = "";
                        }

                        // The borrow time is in milliseconds (3.6E06 per hour, 60000 per minute).
                        // With no chapter a single millisecond is used, which rounds up to one
                        // minute.
                        double duration = (c != null ? c.getWaitFreeBorrowTime() : 1L) * 1.0;
                        double hour = duration / 3.6E06;
                        String quantityString;
                        // Both branches round up: 5,400,000 ms is 1.5 hours and shows as 2 hours,
                        // 3,600,001 ms also shows as 2 hours, and 1,800,000 ms is under an hour
                        // and shows as 30 minutes.
                        if (hour >= 1.0) {
                            quantityString = AppContext.get().getResources()
                                    .getQuantityString(PluralRes.num_hour, (int) Math.ceil(hour),
                                    Integer.valueOf((int) Math.ceil(hour)));
                        } else {
                            int minutes = (int) Math.ceil(duration / 60000.0);
                            quantityString = AppContext.get().getResources().getQuantityString(PluralRes.num_min, minutes, Integer.valueOf(minutes));
                        }

                        // Logging runs only while the activity is still reachable, and it receives
                        // both that activity and the one passed to the constructor.
                        BaseActivity launchActivity = (ComicsReaderActivity) activityRef.get();
                        if (launchActivity != null) {
                            LogWait4FreeEventsKt.launchLogWait4FreeEvents(launchActivity, result, popup, mangaName, state, waitFree, c, this.activity, preMdl,
                                    preMdlID, resp, creator);
                        }

                        // Codes 1000, 1101, 1200 and 1223 each close the popup; any other code
                        // only shows the server message and leaves the popup open.
                        switch (result.code) {
                        case 1000: {
                            // Code 1000 puts the duration phrase into the toast before closing.
                            String message = AppContext.get().getString(StringResourceIds.toast_wait_free_unlock2, quantityString);
                            ToastUtils.showToast(message);
                            UiUtils.dismissPopup(popup);
                            break;
                        }
                        case 1101: {
                            UiUtils.dismissPopup(popup);
                            ComicsReaderActivity readerActivity = (ComicsReaderActivity) activityRef.get();
                            if (readerActivity != null) {
                                readerActivity.reportScrollPosition();
                            }
                            break;
                        }
                        case 1200: {
                            // Code 1200 shows the progress indicator again, then closes the popup
                            // and shows the server's message.
                            BaseActivity waitActivity = (ComicsReaderActivity) activityRef.get();
                            if (waitActivity != null) {
                                waitActivity.showProgress();
                            }
                            UiUtils.dismissPopup(popup);
                            ToastUtils.showMessage(result.message);
                            break;
                        }
                        case 1223: {
                            ModelChapterDetail chapter = popup.chapterDetail;
                            ComicsPayViewModel viewModel = this.viewModel;
                            if (chapter != null) {
                                // Uses the server's waitFreeTime, so the restart carries on from
                                // the time the server reports.
                                chapter.setWaitFreeTime(resp.getWaitFreeTime());
                            }
                            // No countdown is started when the popup has no chapter.
                            ModelChapterDetail countDownChapter = popup.chapterDetail;
                            if (countDownChapter != null) {
                                viewModel.startCountDown(countDownChapter.getWaitFreeTime());
                            }
                            UiUtils.dismissPopup(popup);
                            ComicsReaderActivity readerActivity = (ComicsReaderActivity) activityRef.get();
                            if (readerActivity != null) {
                                readerActivity.reportScrollPosition();
                            }
                            break;
                        }
                        default:
                            ToastUtils.showMessage(result.message);
                        }
                    }
                }
            }
        }
        return unit;
    }
}
