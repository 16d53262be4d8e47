/*
 * Click handler for the detail screen's share button, built with the detail's grow model. With no
 * grow model, or one of type 0, it shows progress and asks the view model for a short share URL.
 * Any other type opens the grow link through JumpHelper, using the model's type and link content.
 */
package com.elnonix.manga.detail;

import android.widget.TextView;

import com.elnonix.manga.libbase.model.ModelFcm;
import com.elnonix.manga.util.JumpHelper;

import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.BuildersKt;
import androidx.lifecycle.ViewModelKt;
import unnamed.UnitValue;
import unnamed.ValueTransform;

public final class ShareClickHandler implements ValueTransform {

    public final DetailActivity activity;
    public final ModelFcm fcm;

    public ShareClickHandler(ModelFcm fcm, DetailActivity detailActivity) {
        this.fcm = fcm;
        this.activity = detailActivity;
    }

    @Override
    public final Object invoke(Object view) {
        int i = DetailActivity.defaultIndex;
        ((TextView) view).getClass();
        ModelFcm modelFcm = this.fcm;
        // Example: a null model gives type 0 and takes the short-URL path; a model of type 3 jumps
        // with type 3.
        if ((modelFcm != null ? modelFcm.getType() : 0) == 0) {
            DetailActivity detailActivity = this.activity;
            detailActivity.showProgress();
            DetailViewModel viewModel = detailActivity.getViewModel();
            String mangaId = detailActivity.mangaId;
            // The share title defaults to the comic id, as the view model gives it.
            viewModel.getShortUrl(mangaId, mangaId);
        } else {
            DetailActivity detailActivity2 = this.activity;
            String linkContent;
            if (modelFcm == null || (linkContent = modelFcm.getLinkContent()) == null) {
                // Missing link content is sent as an empty string; the remaining jump arguments
                // are fixed values.
                linkContent = "";
            }
            JumpHelper.INSTANCE.jump(detailActivity2,
                    modelFcm != null ? modelFcm.getType() : 0,
                    linkContent,
                    0, "", "", 0L, "comic", 0);
        }
        return UnitValue.INSTANCE;
    }

}
