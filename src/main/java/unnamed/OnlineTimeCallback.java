/*
 * Handles reading-time updates for the comic reader. For a reward result it hides the progress
 * indicator, then plays the reward animation, resets quietly while paused, or shows a failure
 * notice with click handlers on its refresh text and close icon. For a config it shows or hides
 * the reading-time bar and sets its range and progress. Both paths return Unit, so the object can
 * be passed as a Kotlin one-argument function.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import com.beldelio.eventlog.EventLog;
import com.beldelio.eventlog.SideWalkLog;
import com.elnonix.manga.comics_reader.ComicsReaderActivity;
import com.elnonix.manga.task.OnlineTimeVewModel;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import org.jetbrains.annotations.NotNull;

/**
 * Serves the reader's two reading-time callbacks, chosen by mode: 0 handles the result of a reward
 * claim, and any other value handles the reading-time config.
 */
public final class OnlineTimeCallback implements Function1<Object, Unit> {
    @Override
    public final Unit invoke(Object data) {
        switch (mode) {
            case 0: {
                OnlineTimeVewModel.ModelOnlineTimeReward reward = (OnlineTimeVewModel.ModelOnlineTimeReward) data;
                // Runs before the null check, so the progress indicator is hidden even when no
                // reward arrives.
                activity.hideProgress();
                if (reward != null) {
                    Integer daySeconds = reward.getDaySeconds();
                    if (reward.isSuccess()) {
                        // While the activity is paused, the reward animation is not played. If a
                        // config exists, the view model is reset, and the config is reposted only
                        // once the day's seconds reach the limit.
                        if (activity.isOnPause()) {
                            OnlineTimeVewModel.ModelOnlineTimeConfig config = viewModel.getConfigLiveData().getValue();
                            if (config != null) {
                                viewModel.reset();
                                // A null seconds value and a null limit both count as 0, so a
                                // reward with neither reposts the config (0 >= 0), while 1800
                                // seconds against a limit of 3600 does not.
                                int seconds = daySeconds != null ? daySeconds.intValue() : 0;
                                Integer dayTimeLimit = config.getDayTimeLimit();
                                if (seconds >= (dayTimeLimit != null ? dayTimeLimit.intValue() : 0)) {
                                    config.setDaySeconds(daySeconds);
                                    viewModel.getConfigLiveData().postValue(config);
                                }
                            }
                        } else {
                            // Consumed, so the same reward does not play again when the reader
                            // comes back; the next reading period starts when the animation ends.
                            viewModel.getRewardLiveData().setValue(null);
                            // Clears listeners left by earlier rewards, so that one animation end
                            // triggers a single reset.
                            activity.getBinding().lavOnlineTime.removeAllAnimatorListeners();
                            activity.getBinding().lavOnlineTime.addAnimatorListener(new AnimatorListenerAdapter() {
                                @Override
                                public void onAnimationEnd(Animator animation) {
                                    viewModel.reset();
                                }
                            });
                            activity.getBinding().lavOnlineTime.playAnimation();
                        }
                    } else {
                        // A ViewStub can only be inflated once, so later failures reuse the notice
                        // kept in activity.onlineTimeBinding.
                        if (activity.getOnlineTimeBinding() == null) {
                            OnlineTimeBinding inflated = OnlineTimeBinding.bind(activity.getBinding().vsOnlineTime.inflate());
                            // A clickable root takes touches itself, so they do not reach the
                            // reader views underneath.
                            inflated.getRoot().setClickable(true);
                            activity.setOnlineTimeBinding(inflated);
                        }
                        OnlineTimeBinding notice = activity.getOnlineTimeBinding();
                        notice.getRoot().setVisibility(View.VISIBLE);
                        // The text is refreshed on each failure, even when the notice was inflated
                        // earlier.
                        notice.tvOnlineTimeSubTitle.setText(reward.getMsg());
                        UiUtils.setClickCallback(notice.tvRefresh, new ReaderCallback(activity, 17));
                        UiUtils.setClickCallback(notice.ivClose, new ReaderCallback(activity, 18));
                    }
                }
                return Unit.INSTANCE;
            }
            default: {
                // On the config path the bar is shown only on success; on failure it is removed
                // from the layout with GONE.
                OnlineTimeVewModel.ModelOnlineTimeConfig config = (OnlineTimeVewModel.ModelOnlineTimeConfig) data;
                if (config.isSuccess()) {
                    activity.getBinding().clOnlineTime.setVisibility(View.VISIBLE);
                    Integer timeSeconds = config.getTimeSeconds();
                    // The maximum is timeSeconds × 1000, or 20 000 when timeSeconds is null, and
                    // 30 gives 30 000. The elapsed value is set as progress unchanged, so it must
                    // be on that scale for the bar to fill.
                    activity.getBinding().pbOnlineTime.setMax((timeSeconds != null ? timeSeconds : 20) * 1000);
                    Long elapsed = viewModel.getElapsedLiveData().getValue();
                    // A null elapsed value shows as 0; the long is narrowed to int.
                    activity.getBinding().pbOnlineTime.setProgress(elapsed != null ? (int) elapsed.longValue() : 0);
                    // The event is logged only when the config succeeds.
                    SideWalkLog.INSTANCE.logEvent(new EventLog(2, "2.8.118", activity.getPreMdl(), activity.getPreMdlID()));
                } else {
                    activity.getBinding().clOnlineTime.setVisibility(View.GONE);
                }
                return Unit.INSTANCE;
            }
        }
    }

    public final ComicsReaderActivity activity;
    public final OnlineTimeVewModel viewModel;

    public final int mode;

    /**
     * The mode fixes which cast invoke applies, so data must match it: a reward for 0 and a config
     * otherwise, or invoke throws ClassCastException.
     */
    public OnlineTimeCallback(@NotNull ComicsReaderActivity activity, @NotNull OnlineTimeVewModel viewModel, int mode) {
        super();
        this.activity = activity;
        this.viewModel = viewModel;
        this.mode = mode;
    }
}
