/*
 * Handles the result of a book-exchange lookup started from search. It first hides the fragment's
 * progress. It then opens the book in the reader, refuses with a toast, asks the user to switch
 * language, or reloads the fragment. The branch depends on whether the lookup succeeded with a
 * non-empty book id and on how the book's app type compares with the current and app language
 * indices. The logging branches send an EventLog through SideWalkLog, using the pre mdl and pre
 * mdl id of the host activity or empty strings when these are missing. The confirm dialog hands
 * off to SearchRestartCallback.
 */
package com.elnonix.manga.search.search_result;

import androidx.fragment.app.FragmentActivity;

import com.beldelio.eventlog.EventLog;
import com.beldelio.eventlog.SideWalkLog;
import com.elnonix.manga.libbase.BaseActivity;
import com.elnonix.manga.R;
import com.elnonix.manga.search.SearchActivity;

import java.lang.ref.Reference;

import unnamed.AppSettings;
import unnamed.DialogBuilder;
import kotlin.jvm.functions.Function1;
import unnamed.LanguageHelper;
import unnamed.ToastUtils;
import kotlin.Unit;

/**
 * Kotlin callback that receives the exchange result; it holds only the fragment and reads
 * activityRef, keyword and the attached activity from it at call time.
 */
public final class SearchExchangeBookHandler implements Function1 {
    public final SearchComicFragment fragment;

    public SearchExchangeBookHandler(SearchComicFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final Object invoke(Object result) {
        // The argument is cast without a check, so any other type throws ClassCastException.
        ModelExchangeBook book = (ModelExchangeBook) result;
        SearchComicFragment fragment = this.fragment;
        // Runs before any branching, so every outcome, including reload, starts with progress
        // hidden.
        fragment.hideProgress();
        // Two indices are read: the same-language test below uses only the current one, while the
        // toast path needs both to fall outside the listed values.
        int appLanguage = LanguageHelper.getAppLanguageIndex();
        int currentLanguage = LanguageHelper.getLanguageIndex();
        boolean success = book.isSuccess();
        String bookId = book.getBookId();
        // appType is the content language the book is published in.
        int language = book.getAppType();
        // A book counts as found only with success true and a non-null, non-empty id; for example,
        // success with an empty id still falls to reload().
        if (success && bookId != null && bookId.length() != 0) {
            BaseActivity baseActivity = null;
            if (language == currentLanguage) {
                FragmentActivity activity = fragment.getActivity();
                // Without an attached activity nothing is launched or logged, but the search is
                // still reset below.
                if (activity != null) {
                    // On this path et carries the search keyword.
                    String et = "p833=" + fragment.keyword;
                    Reference refForMdl = fragment.activityRef;
                    BaseActivity activityForMdl;
                    String preMdl;
                    // The weak reference is re-read for each value; if it is null, cleared, or
                    // yields a null preMdl, the empty string is used.
                    if (refForMdl == null || (activityForMdl = (SearchActivity) refForMdl.get()) == null
                            || (preMdl = activityForMdl.getPreMdl()) == null) {
                        preMdl = "";
                    }
                    Reference refForMdlId = fragment.activityRef;
                    BaseActivity activityForMdlId;
                    String preMdlID;
                    if (refForMdlId == null || (activityForMdlId = (SearchActivity) refForMdlId.get()) == null
                            || (preMdlID = activityForMdlId.getPreMdlID()) == null) {
                        preMdlID = "";
                    }
                    // Built before the launch because the same log object goes to startReader and
                    // is then logged.
                    EventLog log = new EventLog(1, "2.58.25", preMdl, preMdlID, null, 0L, 0L, et, 112, null);
                    Reference refForLaunch = fragment.activityRef;
                    // The reader starts only while the SearchActivity is still referenced, yet the
                    // event below is logged either way.
                    if (refForLaunch != null) {
                        BaseActivity searchActivity = (SearchActivity) refForLaunch.get();
                        if (searchActivity != null) {
                            fragment.startReader(bookId, log);
                        }
                    }
                    SideWalkLog.INSTANCE.logEvent(log);
                }
                // On the same-language path resetSearch runs whether or not the fragment had an
                // activity.
                Reference ref = fragment.activityRef;
                if (ref != null) {
                    SearchActivity searchActivity = (SearchActivity) ref.get();
                    if (searchActivity != null) {
                        searchActivity.resetSearch();
                    }
                }
            } else {
                // The toast path needs both indices outside 5, 1, 6 and 7 and the multi-language
                // setting off; if either index is one of those values, or the setting is on,
                // control falls through to the confirm dialog.
                if (currentLanguage != 5 && currentLanguage != 1 && currentLanguage != 6 && currentLanguage != 7
                        && appLanguage != 5 && appLanguage != 1 && appLanguage != 6 && appLanguage != 7) {
                    if (!AppSettings.getMultiLanguageEnable()) {
                        String languageName = LanguageHelper.getLanguageName(language);
                        // The message is formatted with the display name of the book's app type.
                        String message = fragment.getString(R.string.kol_change_not_available, languageName);
                        ToastUtils.show(message);
                        Reference ref = fragment.activityRef;
                        if (ref != null) {
                            SearchActivity searchActivity = (SearchActivity) ref.get();
                            if (searchActivity != null) {
                                searchActivity.resetSearch();
                            }
                        }
                        FragmentActivity activity = fragment.getActivity();
                        if (activity != null) {
                            SideWalkLog log = SideWalkLog.INSTANCE;
                            // If the activity is not a BaseActivity, both preMdl and preMdlID fall
                            // back to empty strings.
                            boolean isBaseActivity = activity instanceof BaseActivity;
                            BaseActivity activityForMdl;
                            if (isBaseActivity) {
                                activityForMdl = (BaseActivity) activity;
                            } else {
                                activityForMdl = null;
                            }
                            String preMdl;
                            if (activityForMdl == null || (preMdl = activityForMdl.getPreMdl()) == null) {
                                preMdl = "";
                            }
                            if (isBaseActivity) {
                                baseActivity = (BaseActivity) activity;
                            }
                            String preMdlID;
                            if (baseActivity == null || (preMdlID = baseActivity.getPreMdlID()) == null) {
                                preMdlID = "";
                            }
                            // Unlike the same-language branch, et here carries the book's promo
                            // code instead of the keyword.
                            String et = "p833=" + book.getPromoCode();
                            log.logEvent(new EventLog(3, "2.58.26", preMdl, preMdlID, null, 0L, 0L, et, 112, null));
                        }
                        // Early return so the confirm dialog below is never shown after the toast.
                        return Unit.INSTANCE;
                    }
                }
                // Reached when the languages differ and the toast path did not apply.
                String languageName = LanguageHelper.getLanguageName(language);
                FragmentActivity activity = fragment.getActivity();
                if (activity != null) {
                    boolean isBaseActivity = activity instanceof BaseActivity;
                    BaseActivity activityForMdl;
                    if (isBaseActivity) {
                        activityForMdl = (BaseActivity) activity;
                    } else {
                        activityForMdl = null;
                    }
                    String preMdl;
                    if (activityForMdl == null || (preMdl = activityForMdl.getPreMdl()) == null) {
                        preMdl = "";
                    }
                    if (isBaseActivity) {
                        baseActivity = (BaseActivity) activity;
                    }
                    String preMdlID;
                    if (baseActivity == null || (preMdlID = baseActivity.getPreMdlID()) == null) {
                        preMdlID = "";
                    }
                    // The dialog's show event is logged with the same mdl that
                    // SearchRestartCallback later logs on confirm, but with type 4 instead of 1.
                    EventLog log = new EventLog(4, "2.58.24", preMdl, preMdlID, null, 0L, 0L, null, 240, null);
                    SideWalkLog.INSTANCE.logEvent(log);
                    // The language name fills both placeholders of the message; confirming runs
                    // SearchRestartCallback with this activity, fragment and book.
                    DialogBuilder.createConfirmDialog(activity, "",
                            fragment.getString(R.string.kol_change_language, languageName, languageName),
                            fragment.getString(R.string.yes), fragment.getString(R.string.no),
                            new SearchRestartCallback(activity, fragment, book), false).show();
                }
            }
        } else {
            // A failed lookup or a missing id just reloads the fragment, with nothing logged.
            fragment.reload();
        }
        return Unit.INSTANCE;
    }
}
