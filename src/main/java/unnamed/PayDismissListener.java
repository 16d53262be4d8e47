/*
 * Handles dismissal of the reader's pay popup in three steps. It closes the popup, then shows a
 * progress indicator on the popup's host activity when one is still available. Last, it hands the
 * chapter to the pay view model's result holder so its observers can continue. The view model
 * comes from a ViewModelProvider scoped to the reader activity with a NewInstanceFactory, so
 * observers registered through that activity's provider see the same instance. Each kind value
 * runs these same steps.
 */
package unnamed;

import android.content.DialogInterface;

import androidx.lifecycle.ViewModelProvider;

import com.elnonix.manga.comics_reader.ComicsReaderActivity;
import com.elnonix.manga.comics_reader.ModelChapterDetail;
import com.elnonix.manga.comics_reader.pay.ComicsPayViewModel;
import com.elnonix.manga.comics_reader.pay.ComicsReaderPayPopup2;
import com.elnonix.manga.libbase.BaseActivity;

public final class PayDismissListener implements DialogInterface.OnDismissListener {
    public final ComicsReaderActivity activity;
    public final ModelChapterDetail chapter;
    /**
     * Chooses a switch branch, but all three branches are identical, so any int gives the same
     * behaviour.
     */
    public final int kind;
    public final ComicsReaderPayPopup2 presenter;

    public PayDismissListener(ComicsReaderPayPopup2 readerPayPopup, ComicsReaderActivity comicsReaderActivity, ModelChapterDetail modelChapterDetail, int i) {
        this.kind = i;
        this.presenter = readerPayPopup;
        this.activity = comicsReaderActivity;
        this.chapter = modelChapterDetail;
    }

    @Override // android.content.DialogInterface.OnDismissListener
    public final void onDismiss(DialogInterface dialogInterface) {
        int i = this.kind;
        ModelChapterDetail modelChapterDetail = this.chapter;
        ComicsReaderActivity comicsReaderActivity = this.activity;
        ComicsReaderPayPopup2 readerPayPopup = this.presenter;
        switch (i) {
            case 0: {
                // Closing the popup comes first, so anything reacting to the posted chapter runs
                // with the popup already gone.
                UiUtils.dismissPopup(readerPayPopup);
                // activityRef can yield null; then only the progress step is skipped and the
                // chapter is still posted.
                BaseActivity baseActivity = readerPayPopup.activityRef.get();
                if (baseActivity != null) {
                    baseActivity.showProgress();
                }
                (new ViewModelProvider(comicsReaderActivity, new ViewModelProvider.NewInstanceFactory()).get(ComicsPayViewModel.class)).getPayResult().setValue(modelChapterDetail);
                return;
            }
            case 1: {
                UiUtils.dismissPopup(readerPayPopup);
                BaseActivity baseActivity = readerPayPopup.activityRef.get();
                if (baseActivity != null) {
                    baseActivity.showProgress();
                }
                (new ViewModelProvider(comicsReaderActivity, new ViewModelProvider.NewInstanceFactory()).get(ComicsPayViewModel.class)).getPayResult().setValue(modelChapterDetail);
                return;
            }
            default: {
                UiUtils.dismissPopup(readerPayPopup);
                BaseActivity baseActivity = readerPayPopup.activityRef.get();
                if (baseActivity != null) {
                    baseActivity.showProgress();
                }
                (new ViewModelProvider(comicsReaderActivity, new ViewModelProvider.NewInstanceFactory()).get(ComicsPayViewModel.class)).getPayResult().setValue(modelChapterDetail);
                return;
            }
        }
    }
}
