/*
 * Reacts to online-time updates for a CategoryFragment, reading and writing OnlineTimeVewModel's
 * live data. which 0 handles the timer config: success shows the timer layout, sizes and fills its
 * progress bar, hides the tip and logs an event, while failure hides the layout. Any other which
 * handles a reward result. On success it drives the reward animation if the fragment is visible;
 * otherwise it resets the timer and may store the day total in the config. On failure it shows a
 * failure panel with two wired buttons. Every read of fragment.binding is null-checked, so UI work
 * is skipped when no binding is present.
 */
package unnamed;

import androidx.lifecycle.MutableLiveData;
import android.view.View;
import android.view.ViewStub;
import android.widget.ProgressBar;

import com.beldelio.eventlog.EventLog;
import com.beldelio.eventlog.SideWalkLog;
import com.elnonix.manga.category.CategoryFragment;
import com.elnonix.manga.task.OnlineTimeVewModel;

public final class OnlineTimeHandler implements ValueTransform {
    public final int which;
    public final CategoryFragment fragment;
    public final OnlineTimeVewModel viewModel;

    public OnlineTimeHandler(CategoryFragment categoryFragment, OnlineTimeVewModel onlineTimeVewModel, int which) {
        this.which = which;
        this.fragment = categoryFragment;
        this.viewModel = onlineTimeVewModel;
    }

    @Override
    public final Object invoke(Object value) {
        int which = this.which;
        Unit unit = Unit.INSTANCE;
        int defaultValue = 0;
        OnlineTimeVewModel viewModel = this.viewModel;
        CategoryFragment fragment = this.fragment;
        switch (which) {
            case 0: {
                OnlineTimeVewModel.ModelOnlineTimeConfig config = (OnlineTimeVewModel.ModelOnlineTimeConfig) value;
                boolean success = config.isSuccess();
                ViewBinding binding = fragment.binding;
                if (success) {
                    CategoryBinding categoryBinding = (CategoryBinding) binding;
                    if (categoryBinding != null) {
                        categoryBinding.onlineTimeLayout.setVisibility(0);
                    }

                    CategoryBinding maxBinding = (CategoryBinding) fragment.binding;
                    if (maxBinding != null) {
                        ProgressBar progressBar = maxBinding.onlineTimeProgress;
                        Integer timeSeconds = config.timeSeconds;
                        // seconds to milliseconds, 20 seconds when not configured
                        progressBar.setMax((timeSeconds != null ? timeSeconds.intValue() : 20) * 1000);
                    }

                    CategoryBinding progressBinding = (CategoryBinding) fragment.binding;
                    if (progressBinding != null) {
                        com.google.android.material.progressindicator.a indicator = progressBinding.onlineTimeProgress;
                        // The elapsed Long is narrowed to int, and the bar starts at 0 before any
                        // value is posted. Example: a configured 30 seconds sets max 30000, and
                        // progress 15000 then draws the bar half full.
                        Long elapsed = (Long) viewModel.elapsedLiveData.getValue();
                        indicator.setProgress(elapsed != null ? (int) elapsed.longValue() : defaultValue);
                    }

                    CategoryBinding tipBinding = (CategoryBinding) fragment.binding;
                    if (tipBinding != null) {
                        tipBinding.onlineTimeTip.setVisibility(8);
                    }

                    // The event is logged only for a successful config.
                    SideWalkLog.INSTANCE.logEvent(new EventLog(2, "2.2.20", null, null, null, 0L, 0L, null, 252, null));
                } else {
                    CategoryBinding categoryBinding = (CategoryBinding) binding;
                    if (categoryBinding != null) {
                        categoryBinding.onlineTimeLayout.setVisibility(8);
                    }
                }

                return unit;
            }

            default: {
                MutableLiveData configLiveData = viewModel.configLiveData;
                OnlineTimeVewModel.ModelOnlineTimeReward reward = (OnlineTimeVewModel.ModelOnlineTimeReward) value;
                // hideProgress runs before the null check, so even a null reward ends the progress
                // state.
                fragment.hideProgress();
                if (reward != null) {
                    Integer daySeconds = reward.daySeconds;
                    boolean success = reward.isSuccess();
                    ViewStub stub = null;
                    if (success) {
                        // The animation path runs only while the fragment is neither paused nor
                        // hidden. Otherwise the result is applied without the animation.
                        if (!fragment.isPaused && !fragment.isHidden()) {
                            // postValue queues the null for the main thread instead of setting it
                            // immediately.
                            viewModel.stateLiveData.postValue(null);
                            CategoryBinding cancelBinding = (CategoryBinding) fragment.binding;
                            if (cancelBinding != null) {
                                cancelBinding.rewardAnimation.h();
                            }

                            CategoryBinding listenerBinding = (CategoryBinding) fragment.binding;
                            if (listenerBinding != null) {
                                // The OnlineTimeAnimatorListener gets the fragment, the reward and
                                // the view model, and it is attached before the final call on the
                                // animation view.
                                listenerBinding.rewardAnimation.b(new OnlineTimeAnimatorListener(fragment, reward, viewModel));
                            }

                            CategoryBinding playBinding = (CategoryBinding) fragment.binding;
                            if (playBinding != null) {
                                playBinding.rewardAnimation.g();
                            }
                        } else {
                            CategoryBinding tipBinding = (CategoryBinding) fragment.binding;
                            if (tipBinding != null) {
                                tipBinding.onlineTimeTip.setVisibility(8);
                            }

                            OnlineTimeVewModel.ModelOnlineTimeConfig config = (OnlineTimeVewModel.ModelOnlineTimeConfig) configLiveData.getValue();
                            if (config != null) {
                                // reset runs whenever a config exists, before the limit
                                // comparison.
                                viewModel.reset();
                                // A missing daySeconds or dayTimeLimit counts as 0, so with no
                                // limit the day total is always copied. Example: limit 3600 with
                                // daySeconds 3600 copies the value and republishes the same config
                                // object through setValue, which must run on the main thread;
                                // daySeconds 1800 leaves the config untouched.
                                int seconds = daySeconds != null ? daySeconds.intValue() : 0;
                                Integer dayTimeLimit = config.dayTimeLimit;
                                if (seconds >= (dayTimeLimit != null ? dayTimeLimit.intValue() : defaultValue)) {
                                    config.daySeconds = daySeconds;
                                    configLiveData.setValue(config);
                                }
                            }
                        }
                    } else {
                        CategoryBinding stubBinding = (CategoryBinding) fragment.binding;
                        if (stubBinding != null) {
                            // A ViewStub can be inflated only once. listHelper caches the bound
                            // result, so later failures reuse it and do not inflate again.
                            stub = stubBinding.rewardFailStub;
                        }

                        if (stub != null) {
                            if (fragment.listHelper == null) {
                                View root = (fragment.listHelper = ItemList.bind(stub.inflate())).root;
                                if (root != null) {
                                    // A clickable root consumes touches, so taps on the panel do
                                    // not reach views behind it.
                                    root.setClickable(true);
                                }
                            }

                            ItemList shownList = fragment.listHelper;
                            if (shownList != null) {
                                View root = shownList.root;
                                if (root != null) {
                                    root.setVisibility(0);
                                }
                            }

                            ItemList actionList = fragment.listHelper;
                            if (actionList != null) {
                                // The action and close handlers, CategoryFragmentCallback 9 and
                                // 10, are attached on every failure, not only at first inflation.
                                UiUtils.setClickCallback(actionList.actionButton, new CategoryFragmentCallback(fragment, 9));
                            }

                            ItemList closeList = fragment.listHelper;
                            if (closeList != null) {
                                UiUtils.setClickCallback(closeList.closeButton, new CategoryFragmentCallback(fragment, 10));
                            }
                        }
                    }
                }

                return unit;
            }
        }
    }
}
