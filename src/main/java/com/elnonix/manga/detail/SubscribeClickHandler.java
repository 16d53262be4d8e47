/*
 * Click handler for the subscribe icon on a book row in a tag detail list. It reaches the
 * TagDetailFragment through the adapter's sourceTag Registry, reads the icon's selected state and
 * launches the view model's subscribe coroutine on the IO dispatcher, then sends a click event.
 * The row's position, the comic name and the toolbar title feed both the coroutine and the event.
 */
package com.elnonix.manga.detail;

import android.widget.ImageView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentActivity;

import com.beldelio.eventlog.EventLog;
import com.beldelio.eventlog.SideWalkLog;
import com.elnonix.manga.libbase.BaseActivity;
import com.elnonix.manga.model.featured.ModelFeaturedMore;

import kotlinx.coroutines.Dispatchers;
import unnamed.BookItemBinding;
import unnamed.ComicUtils;
import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.BuildersKt;
import androidx.lifecycle.ViewModelKt;
import unnamed.EventCodeKt;
import unnamed.Registry;
import unnamed.UnitValue;
import unnamed.ValueTransform;
import unnamed.BookAdapter;

public final class SubscribeClickHandler implements ValueTransform {

    public final BookAdapter holder;
    public final int position;
    public final ModelFeaturedMore item;
    public final BookItemBinding binding;

    public SubscribeClickHandler(BookAdapter bookAdapter, ModelFeaturedMore modelFeaturedMore, BookItemBinding binding, int position) {
        this.holder = bookAdapter;
        this.item = modelFeaturedMore;
        this.binding = binding;
        this.position = position;
    }

    @Override
    public final Object invoke(Object obj) {
        ((ImageView) obj).getClass();
        Registry registry = (Registry) this.holder.sourceTag;
        // Nothing happens without a Registry tag, without a comic id, or when the fragment's
        // activity is not a BaseActivity.
        if (registry != null) {
            ModelFeaturedMore modelFeaturedMore = this.item;
            // The selected state is read at click time, before the coroutine starts.
            boolean selected = this.binding.layoutSubscribe.ivSubscribe.isSelected();
            int i = this.position;
            // The event code is joined from the 1-based position and the "2.60.2." prefix, while
            // the coroutine itself gets the 0-based position.
            String eventCode = EventCodeKt.join(i + 1, "2.60.2.");
            String mangaId = modelFeaturedMore.mangaId;
            if (mangaId != null) {
                TagDetailFragment tagDetailFragment = (TagDetailFragment) registry.host;
                FragmentActivity activity = tagDetailFragment.getActivity();
                BaseActivity baseActivity = null;
                if (activity instanceof BaseActivity) {
                    baseActivity = (BaseActivity) activity;
                }
                if (baseActivity != null) {
                    String str2 = modelFeaturedMore.name;
                    // "0" replaces a missing name or toolbar title, both in the coroutine
                    // arguments and in the event.
                    if (str2 == null) {
                        str2 = "0";
                    }
                    Toolbar toolbar = baseActivity.getToolbar();
                    CharSequence charSequence = toolbar != null ? toolbar.getTitle() : null;
                    if (charSequence == null) {
                        charSequence = "0";
                    }
                    TagDetailViewModel viewModel = tagDetailFragment.getViewModel();
                    String title = charSequence.toString();
                    long tagId = tagDetailFragment.tagId;
                    String preMdl = baseActivity.getPreMdl();
                    String preMdlID = baseActivity.getPreMdlID();
                    kotlinx.coroutines.CoroutineScope scope = CoroutineScopes.viewModelScope(viewModel);
                    CoroutineDispatcher dispatcher = AppDispatchers.defaultDispatcher;
                    // The launched job is not stored in viewModel.job, so loadData's cancel leaves
                    // a subscribe request running.
                    CoroutineScopes.launch(scope, IoDispatcherHolder.dispatcher, null,
                            new TagDetailViewModel$subscribe$1(selected, viewModel, mangaId, str2, title, tagId, preMdl, preMdlID, i, null), 2);
                    SideWalkLog.INSTANCE.logEvent(new EventLog(1, eventCode,
                            baseActivity.getPreMdl(), baseActivity.getPreMdlID(),
                            null, 0L, 0L,
                            ComicUtils.buildAnalyticsParams(mangaId, str2, null, null, tagDetailFragment.tagId, charSequence.toString(), null, null, 204), 112, null));
                }
            }
        }
        return UnitValue.INSTANCE;
    }

}
