/*
 * Routes every text change to one screen-specific reaction, chosen by an integer kind and applied
 * to a target object that the branch casts to the type that kind expects. afterTextChanged does
 * work for kinds 0, 1, 4, 5, 6, 7, 8 and 10. onTextChanged does work for kinds 2, 3, 7, 9 and 11,
 * and for any kind below 0 or above 11. beforeTextChanged does nothing for any kind. If the
 * target's type does not match the kind, the first edit throws ClassCastException.
 */
package unnamed;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;

import com.linecorp.linesdk.dialog.internal.TargetListWithSearchView;
import com.elnonix.manga.comics_reader.ChapterCommentActivity;
import com.elnonix.manga.comment.CommentDetailFragment;
import com.elnonix.manga.comment.CommentsActivity;
import com.elnonix.manga.libbase.login.EmailLoginActivity;
import com.elnonix.manga.libbase.login.EmailVerifyActivity;
import com.elnonix.manga.profile.feedback.FeedbackImActivity;
import com.elnonix.manga.profile.inbox.MyCommentsFragment;
import com.elnonix.manga.profile.setting.AccountEditActivity;
import com.elnonix.manga.activities.search.SearchActivity;
import com.elnonix.manga.search.SearchViewModel;
import kotlin.text.StringsKt;

/**
 * One watcher class serves all kinds. The kind and target pair is fixed at construction and never
 * changes afterwards.
 */
public final class ListenerAdapter implements TextWatcher {

    /**
     * Selects the branch in each callback. Values 0 to 11 appear as explicit cases in
     * onTextChanged, and any other value falls to each switch's default branch.
     */
    public final int kind;

    /**
     * The screen, view or callback that the selected branch acts on. Its runtime type must be the
     * one the kind's cast expects.
     */
    public final Object target;

    public ListenerAdapter(Object callbackObj, int i10) {
        this.kind = i10;
        this.target = callbackObj;
    }

    private final void afterQueryTextChanged(Editable editable) {
    }

    private final void afterSearchTextChanged(Editable editable) {
    }

    private final void beforeChapterCommentChanged(int i, int i10, int i6, CharSequence charSequence) {
    }

    private final void beforeHintTextChanged(int i, int i10, int i6, CharSequence charSequence) {
    }

    private final void beforeEmailLoginChanged(int i, int i10, int i6, CharSequence charSequence) {
    }

    private final void beforeEmailVerifyChanged(int i, int i10, int i6, CharSequence charSequence) {
    }

    private final void beforeCallbackTextChanged(int i, int i10, int i6, CharSequence charSequence) {
    }

    private final void beforeSearchInputChanged(int i, int i10, int i6, CharSequence charSequence) {
    }

    private final void beforeQueryTextChanged(int i, int i10, int i6, CharSequence charSequence) {
    }

    private final void beforeSearchTextChanged(int i, int i10, int i6, CharSequence charSequence) {
    }

    private final void onChapterCommentChanged(int i, int i10, int i6, CharSequence charSequence) {
    }

    private final void onHintTextChanged(int i, int i10, int i6, CharSequence charSequence) {
    }

    private final void onEmailLoginChanged(int i, int i10, int i6, CharSequence charSequence) {
    }

    private final void onEmailVerifyChanged(int i, int i10, int i6, CharSequence charSequence) {
    }

    private final void onCallbackTextChanged(int i, int i10, int i6, CharSequence charSequence) {
    }

    private final void onSearchInputChanged(int i, int i10, int i6, CharSequence charSequence) {
    }

    @Override
    public final void afterTextChanged(Editable editable) {
        switch (this.kind) {
            case 0: {
                ((ActivityAccountEditBinding) ((AccountEditActivity) this.target).getBinding()).errorHint.setVisibility(4);
                return;
            }
            case 1: {
                // Walks toolbar, menu, menu item, action view, then title view. A null at any step
                // ends the callback without touching anything.
                Toolbar toolbar = ((ChapterCommentActivity) this.target).getToolbar();
                if (toolbar != null) {
                    Menu menu = toolbar.getMenu();
                    if (menu != null) {
                        MenuItem findItem = menu.findItem(ViewIds2.menu_brand_yellow_button);
                        if (findItem != null) {
                            View actionView = findItem.getActionView();
                            if (actionView != null) {
                                TextView textView = (TextView) actionView.findViewById(ViewIds2.tv_title);
                                if (textView != null) {
                                    String str = null;
                                    if (editable != null) {
                                        String obj = editable.toString();
                                        if (obj != null) {
                                            str = StringUtils2.trim(obj).toString();
                                        }
                                    }
                                    // The title view is enabled only for non-blank trimmed text.
                                    // For example, "  " disables it and " hi " enables it, and a
                                    // null editable also disables it.
                                    textView.setEnabled((str == null || StringUtils2.isBlank(str)) ? false : true);
                                    return;
                                }
                                return;
                            }
                            return;
                        }
                        return;
                    }
                    return;
                }
                return;
            }
            case 2: {
                return;
            }
            case 3: {
                return;
            }
            // A null editable counts as length 0, so the view shows with 0 (VISIBLE). Any
            // character hides it with 8 (GONE).
            case 4: {
                // visible only while the text is empty
                ((TextView) this.target).setVisibility((editable != null ? editable.length() : 0) <= 0 ? 0 : 8);
                return;
            }
            case 5: {
                // Only a non-null editable triggers the refresh, and the text itself is not passed
                // on to the activity.
                if (editable != null) {
                    ((EmailLoginActivity) this.target).updateLoginState();
                }
                return;
            }
            // The verify button enables for any non-empty text, whitespace included, unlike the
            // trimmed check in kind 1.
            case 6: {
                ((ActivityEmailVerifyBinding) ((EmailVerifyActivity) this.target).getBinding()).verifyButton
                        .setEnabled(!(editable == null || editable.length() == 0));
                return;
            }
            case 7: {
                // The length is read from the input field itself rather than from editable. Each
                // change at 300 characters or more shows the too-long toast again, and the text is
                // not cut here.
                Editable text = ((FeedbackImBinding) ((FeedbackImActivity) this.target).getBinding()).inputEdit.getText();
                if ((text != null ? text.toString().length() : 0) >= 300) {
                    ToastUtils.showToast(StringResourceIds.hint_content_long);
                    return;
                }
                return;
            }
            case 8: {
                ValueTransform valueTransform = (ValueTransform) this.target;
                // A null editable is passed on as "", so the transform always receives a non-null
                // String.
                String str2 = "";
                if (editable != null) {
                    String obj2 = editable.toString();
                    if (obj2 != null) {
                        str2 = obj2;
                    }
                }
                valueTransform.invoke(str2);
                return;
            }
            case 9: {
                return;
            }
            case 10: {
                // A null editable skips the whole branch, including the query publish at its end.
                if (editable != null) {
                    String obj4 = editable.toString();
                    SearchActivity searchActivity = (SearchActivity) this.target;
                    // Non-blank text shows the clear button and switches to state 2. Blank text
                    // hides the button, cancels any running recommend job, replaces the results
                    // with a new list model and switches to state 1.
                    if (!StringUtils2.isBlank(obj4)) {
                        ((SearchBinding) searchActivity.getBinding()).clearButton.setVisibility(0);
                        searchActivity.switchState(2, "");
                    } else {
                        ((SearchBinding) searchActivity.getBinding()).clearButton.setVisibility(8);
                        SearchViewModel viewModel = searchActivity.getViewModel();
                        kotlinx.coroutines.c cVar = viewModel.recommendJob;
                        if (cVar != null) {
                            cVar.cancel(null);
                        }
                        viewModel.searchResultLiveData.i(new BaseListModel(false, 0, 0, null, null, false, 59));
                        searchActivity.switchState(1, "");
                    }
                    // Both paths then publish the trimmed text as the home search query, so blank
                    // input is published too.
                    searchActivity.getViewModel().searchHomeLiveData.i(StringUtils2.trim(obj4).toString());
                    return;
                }
                return;
            }
            default:
                return;
        }
    }

    @Override
    public final void beforeTextChanged(CharSequence charSequence, int i, int i10, int i6) {
        // No kind reacts before a change; every case returns at once.
        switch (this.kind) {
            case 0: {
                return;
            }
            case 1: {
                return;
            }
            case 2: {
                return;
            }
            case 3: {
                return;
            }
            case 4:
            case 5:
            case 6: {
                return;
            }
            case 7: {
                return;
            }
            case 9: {
                return;
            }
            default: {
                return;
            }
        }
    }

    @Override
    public final void onTextChanged(CharSequence charSequence, int i, int i10, int i6) {
        switch (this.kind) {
            case 0: {
                return;
            }
            case 1: {
                return;
            }
            case 2: {
                ((CommentDetailFragment) this.target).binding.sendButton.setSelected(charSequence.length() > 0);
                return;
            }
            case 3: {
                ((CommentsBinding) ((CommentsActivity) this.target).getBinding()).sendButton.setSelected(charSequence.length() > 0);
                return;
            }
            case 4:
            case 5:
            case 6: {
                return;
            }
            case 7: {
                ((FeedbackImBinding) ((FeedbackImActivity) this.target).getBinding()).sendButton.setSelected(charSequence.length() > 0);
                return;
            }
            case 8: {
                return;
            }
            case 9: {
                // The fragment's binding may be null, in which case the send button is left
                // unchanged.
                CommentBinding commentBinding = (CommentBinding) ((MyCommentsFragment) this.target).binding;
                if (commentBinding != null) {
                    commentBinding.sendButton.setSelected(charSequence.length() > 0);
                    return;
                }
                return;
            }
            case 10: {
                return;
            }
            case 11: {
                SearchView searchView = (SearchView) this.target;
                // Copies the edit field's text into a0 and passes v the inverse of its emptiness.
                // Then u and w are set: when V is true, O is false and the text is empty, u gets 8
                // and w gets 0; otherwise w gets 8.
                searchView.a0 = searchView.p.getText();
                boolean isEmpty = TextUtils.isEmpty(searchView.a0);
                searchView.v(!isEmpty);
                int i11 = 8;
                if (searchView.V && !searchView.O && isEmpty) {
                    searchView.u.setVisibility(8);
                    i11 = 0;
                }
                searchView.w.setVisibility(i11);
                searchView.r();
                searchView.u();
                // The listener path runs only when the text differs from W, the text recorded at
                // the end of the previous call. W is then updated so the next call compares
                // against the current text.
                if (searchView.K != null && !TextUtils.equals(charSequence, searchView.W)) {
                    QueryListener queryListener = searchView.K;
                    charSequence.toString();
                    if (((TargetListWithSearchView) ((PooledMultiHandler) queryListener).target).q.getAdapter() != null) {
                        ThrowHelper.throwClassCast();
                        return;
                    }
                }
                searchView.W = charSequence.toString();
                return;
            }
            default: {
                ((com.google.android.material.search.SearchView) this.target).l.setVisibility(charSequence.length() > 0 ? 0 : 8);
                return;
            }
        }
    }
}
