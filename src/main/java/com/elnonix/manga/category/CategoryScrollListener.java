/*
 * Reacts to scroll state changes of the category grid. Coming to rest (state 0, idle) with items
 * shown starts a coroutine held in loadJob; any other state cancels it and hides the overlay. When
 * the online-time config allows reading, dragging starts the reading countdown and coming to rest
 * pauses it.
 */
package com.elnonix.manga.category;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.elnonix.manga.libbase.BaseAppCompanion;
import com.elnonix.manga.task.OnlineTimeVewModel;

import java.util.concurrent.CancellationException;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.Job;

import unnamed.AppContext;
import unnamed.ComicUtils;
import com.elnonix.manga.databinding.FragmentCategoryBinding;
import unnamed.RecyclerScrollListener;
import unnamed.ViewUtils;

public final class CategoryScrollListener extends RecyclerScrollListener {

    public final CategoryFragment fragment;

    public CategoryScrollListener(CategoryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onScrollStateChanged(RecyclerView recyclerView, int i2) {
        recyclerView.getClass();

        super.onScrollStateChanged(recyclerView, i2);
        CategoryFragment categoryFragment = this.fragment;
        if (i2 == 0) {
            if (!categoryFragment.gridAdapter.dataList.isEmpty()) {
                CategoryFragment$setListener$7$onScrollStateChanged$1 block = new CategoryFragment$setListener$7$onScrollStateChanged$1(categoryFragment, null);
                categoryFragment.loadJob = (LaunchedJob) categoryFragment.launch(EmptyCoroutineContext.INSTANCE, block);
            }
        } else {
            // A moving list cancels the pending idle job and clears loadJob, and the overlay is
            // hidden (GONE).
            Job job = categoryFragment.loadJob;
            if (job != null) {
                job.cancel((CancellationException) null);
            }
            categoryFragment.loadJob = null;
            FragmentCategoryBinding binding = (FragmentCategoryBinding) categoryFragment.binding;
            if (binding != null) {
                binding.overlayView.setVisibility(8);
            }
        }
        // The timer is left alone once the fragment is destroyed, and also when no config has
        // loaded yet or isCanRead is anything but 1.
        if (!categoryFragment.isDestroy()) {
            OnlineTimeVewModel.ModelOnlineTimeConfig value = (OnlineTimeVewModel.ModelOnlineTimeConfig) ((OnlineTimeVewModel) new ViewModelProvider(AppContext.store, ComicUtils.getInstance(BaseAppCompanion.getInstance()), 0).get(OnlineTimeVewModel.class)).configLiveData.getValue();
            if (value != null) {
                Integer num = value.isCanRead;
                if (num != null && num.intValue() == 1) {
                    // Reading timer runs only while the list is being dragged
                    if (i2 == 1) {
                        ((OnlineTimeVewModel) ViewUtils.createViewModel(AppContext.store, ComicUtils.getInstance(BaseAppCompanion.getInstance()), 0, OnlineTimeVewModel.class)).startCountDownTimer(2);
                    }
                    // Settling (state 2) neither starts nor pauses the timer, so a fling keeps
                    // whatever timer state the drag left.
                    if (i2 == 0) {
                        ((OnlineTimeVewModel) ViewUtils.createViewModel(AppContext.store, ComicUtils.getInstance(BaseAppCompanion.getInstance()), 0, OnlineTimeVewModel.class)).pauseCountDownTimer(true);
                    }
                }
            }
        }
    }
}
