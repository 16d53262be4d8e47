package unnamed;

import android.view.View;
import android.view.ViewStub;

import com.beldelio.eventlog.EventLog;
import com.beldelio.eventlog.SideWalkLog;
import com.elnonix.manga.comics_reader.ComicsReaderActivity;
import com.elnonix.manga.task.OnlineTimeVewModel;

import org.jetbrains.annotations.NotNull;

/**
 * Serves two callbacks chosen by mode: 0 handles the result of a reward claim, and any other value
 * handles the online-time config.
 */
public final class OnlineTimeCallback implements ValueTransform {
    @Override
    public final Object invoke(Object data) {
        switch (mode) {
            case 0: {
                LiveData configLiveData = viewModel.configLiveData;
                OnlineTimeVewModel.ModelOnlineTimeReward reward = (OnlineTimeVewModel.ModelOnlineTimeReward) data;
                int unused = ComicsReaderActivity.NO_VALUE;
                // Progress is hidden first, so it also closes when reward is null.
                activity.hideProgress();
                if (reward != null) {
                    Integer daySeconds = reward.daySeconds;
                    if (reward.isSuccess()) {
                        // While the activity is paused, the reward view is hidden. If a config
                        // exists, the view model is reset, and the config is reposted only once
                        // the day's seconds reach the limit.
                        if (activity.isOnPause()) {
                            activity.getBinding().rewardView.setVisibility(View.GONE);
                            OnlineTimeVewModel.ModelOnlineTimeConfig config =
                                    (OnlineTimeVewModel.ModelOnlineTimeConfig) configLiveData.getValue();
                            if (config != null) {
                                viewModel.reset();
                                int seconds = daySeconds != null ? daySeconds.intValue() : 0;
                                Integer dayTimeLimit = config.dayTimeLimit;
                                // A null seconds value or a null limit counts as 0. For example,
                                // 1800 against a limit of 1800 posts the config, while 1799 does
                                // not.
                                if (seconds >= (dayTimeLimit != null ? dayTimeLimit.intValue() : 0)) {
                                    config.daySeconds = daySeconds;
                                    configLiveData.postValue(config);
                                }
                            }
                        } else {
                            viewModel.stateLiveData.setValue(null);
                            activity.getBinding().rewardBannerView.reset();
                            activity.getBinding().rewardBannerView.setListener(new RewardBannerCallback(activity, reward, viewModel));
                            activity.getBinding().rewardBannerView.start();
                        }
                    } else {
                        ViewStub rewardStub = activity.getBinding().rewardStub;
                        // A ViewStub can only be inflated once, so later failures reuse the banner
                        // kept in activity.rewardBanner.
                        if (activity.rewardBanner == null) {
                            View root = (activity.rewardBanner = ItemList.bind(rewardStub.inflate())).root;
                            if (root != null) {
                                // A clickable root takes the touches, so taps do not reach the
                                // views below.
                                root.setClickable(true);
                            }
                        }
                        ItemList rewardBanner = activity.rewardBanner;
                        if (rewardBanner != null) {
                            View rootLayout = rewardBanner.root;
                            if (rootLayout != null) {
                                rootLayout.setVisibility(View.VISIBLE);
                            }
                        }
                        rewardBanner = activity.rewardBanner;
                        if (rewardBanner != null) {
                            UiUtils.setClickCallback(rewardBanner.rewardButton, new ComicsReaderCallback(activity, 17));
                        }
                        rewardBanner = activity.rewardBanner;
                        if (rewardBanner != null) {
                            UiUtils.setClickCallback(rewardBanner.closeButton, new ComicsReaderCallback(activity, 18));
                        }
                    }
                }
                return Unit.INSTANCE;
            }
            default: {
                // Expects non-null data, since config is used without a null check.
                OnlineTimeVewModel.ModelOnlineTimeConfig config = (OnlineTimeVewModel.ModelOnlineTimeConfig) data;
                int unused = ComicsReaderActivity.NO_VALUE;
                if (config.isSuccess()) {
                    activity.getBinding().timeRewardLayout.setVisibility(View.VISIBLE);
                    // Max is in milliseconds: timeSeconds, or 20 when null, times 1000. For
                    // example, 30 gives 30000.
                    activity.getBinding().timeProgress.setMax((config.timeSeconds != null ? config.timeSeconds : 20) * 1000);
                    Long elapsed = (Long) viewModel.elapsedLiveData.getValue();
                    // The elapsed long is narrowed to int, and null shows as 0.
                    activity.getBinding().timeProgress.setProgress(elapsed != null ? (int) elapsed.longValue() : 0);
                    activity.getBinding().rewardView.setVisibility(View.GONE);
                    SideWalkLog.INSTANCE.logEvent(new EventLog(2, "2.8.118", activity.getPreMdl(), activity.getPreMdlID(), null, 0L, 0L, null, 240, null));
                } else {
                    activity.getBinding().timeRewardLayout.setVisibility(View.GONE);
                }
                return Unit.INSTANCE;
            }
        }
    }
    public final ComicsReaderActivity activity;
    public final OnlineTimeVewModel viewModel;

    public final int mode;

    public OnlineTimeCallback(@NotNull ComicsReaderActivity activity, @NotNull OnlineTimeVewModel viewModel, int mode) {
        super();
        this.activity = activity;
        this.viewModel = viewModel;
        this.mode = mode;
    }
}
