/*
 * Handles a tap on the reply send button by reading the reply input, trimming it and checking it.
 * A valid reply marks the comments LiveData busy and goes to the view model's comment method with
 * the fragment's query. Empty or over-long input only shows a toast and sends nothing.
 */
package com.elnonix.manga.profile.inbox;

import android.text.Editable;
import android.widget.ImageView;

import kotlinx.coroutines.Dispatchers;
import com.elnonix.manga.databinding.FragmentMyCommentsBinding;
import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.BuildersKt;
import androidx.lifecycle.ViewModelKt;
import unnamed.StringResourceIds;
import kotlin.text.StringsKt;
import unnamed.ToastUtils;
import unnamed.UnitValue;
import unnamed.ValueTransform;

public final class MyCommentsSubmitListener implements ValueTransform {
    public final MyCommentsFragment fragment;

    public MyCommentsSubmitListener(MyCommentsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final Object invoke(Object view) {
        ((ImageView) view).getClass();
        MyCommentsFragment fragment = this.fragment;
        FragmentMyCommentsBinding localBinding = fragment.getBinding();
        // Stays empty when the binding, the Editable or the text is missing, and an empty value
        // then leads to the empty-input toast.
        String content = "";
        if (localBinding != null) {
            Editable editable = localBinding.etCommentsReplyInput.getText();
            if (editable != null) {
                String string = editable.toString();
                if (string.length() > 0) {
                    // Trim leading and trailing whitespace.
                    CharSequence chars = (CharSequence) string;
                    int end = chars.length() - 1;
                    int start = 0;
                    boolean startFound = false;

                    while (start <= end) {
                        int index;
                        // The scan first moves start forward past blanks, and once it finds a
                        // non-blank char it walks end backward instead.
                        if (!startFound) {
                            index = start;
                        } else {
                            index = end;
                        }

                        // Any char at or below 32 counts as blank, so tab and newline are trimmed
                        // along with spaces.
                        boolean isSpace = chars.charAt(index) <= 32;
                        if (!startFound) {
                            if (!isSpace) {
                                startFound = true;
                            } else {
                                ++start;
                            }
                        } else {
                            if (!isSpace) {
                                break;
                            }

                            --end;
                        }
                    }

                    // For "  hi \n", start stops at 2 and end at 3, giving "hi". For "   ", start
                    // runs to 3, past end 2, giving an empty substring.
                    content = chars.subSequence(start, end + 1).toString();
                }
            }
        }

        if (StringsKt.isBlank(content)) {
            ToastUtils.showToast(StringResourceIds.comment_submit_empty);
        } else if (!(content.length() > 900)) {
            MyCommentsViewModel model = fragment.getViewModel();
            String param = fragment.getQuery();
            // A null query is sent as an empty string.
            if (param == null) {
                param = "";
            }

            // The busy state is set before the request so the UI shows it before any result is
            // posted.
            model.getComments().setValue(new MyCommentsViewModel.ModelCommentResult(true, 0L, "", 0));
            model.comment(param, content);
        } else {
            ToastUtils.showToast(StringResourceIds.hint_content_long);
        }

        return UnitValue.INSTANCE;
    }
}
