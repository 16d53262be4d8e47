/*
 * Submits a reader feedback report when its button is clicked. A question must be selected in the
 * ComicsReaderReportFragment. The handler then gathers the manga id, chapter index, chapter id,
 * selected index and typed text, shows progress, and launches the upload on the IO dispatcher.
 */
package com.elnonix.manga.comics_reader;

import com.jalralin.libstyle.CustomTextView;

import kotlinx.coroutines.Dispatchers;
import unnamed.FeedbackBinding;
import unnamed.StringResourceIds;
import unnamed.ToastUtils;
import unnamed.UnitValue;
import unnamed.ValueTransform;

public final class FeedbackSubmitHandler implements ValueTransform {
    public final ComicsReaderReportFragment fragment;
    public final FeedbackBinding binding;

    public FeedbackSubmitHandler(FeedbackBinding feedbackBinding, ComicsReaderReportFragment comicsReaderReportFragment) {
        this.fragment = comicsReaderReportFragment;
        this.binding = feedbackBinding;
    }

    @Override // unnamed.ValueTransform
    public final Object invoke(Object obj) {
        ((CustomTextView) obj).getClass();
        ComicsReaderReportFragment fragment = this.fragment;
        int selectedIndex = fragment.selectedIndex;
        UnitValue unit = UnitValue.INSTANCE;
        // A negative selectedIndex means no question is chosen, so the toast asks for one and
        // nothing is sent.
        if (selectedIndex < 0) {
            ToastUtils.show(StringResourceIds.reader_feedback_select_a_question);
            return unit;
        }
        String mangaId = fragment.mangaId;
        int chapterIndex = fragment.chapterIndex;
        String chapterId = fragment.chapterId;
        // The typed text is read as is, so empty content is allowed. Only the question choice is
        // checked.
        String content = this.binding.contentInput.getText().toString();
        fragment.showProgress();
        kotlinx.coroutines.CoroutineDispatcher defaultDispatcher = AppDispatchers.DEFAULT;
        fragment.launch(IoDispatcherHolder.IO, new ComicsReaderReportFragment$uploadFeedback$1(mangaId, chapterIndex, chapterId, selectedIndex, content, fragment, null));
        return unit;
    }
}
