/*
 * Handles two results for the search screen's online-time reward widget: kind 0 takes a config
 * result, and any other kind takes a reward-claim result. The config branch shows or hides the
 * widget and sizes its progress bar from the configured seconds and the view model's elapsed
 * value. The reward branch hides the progress indicator. On success it either updates the stored
 * config while the screen is paused or plays the reward animation. On failure it inflates the
 * error stub once and shows it with confirm and close actions.
 */
package unnamed;

import android.view.View;
import android.view.ViewStub;
import android.widget.ProgressBar;

import com.elnonix.manga.activities.search.SearchActivity;
import com.elnonix.manga.task.OnlineTimeVewModel;

public final class SearchOnlineTimeHandler implements ValueTransform {
    public final int kind;

    public final SearchActivity activity;

    public final OnlineTimeVewModel viewModel;

    public SearchOnlineTimeHandler(SearchActivity activity, OnlineTimeVewModel viewModel, int i) {
        this.kind = i;
        this.activity = activity;
        this.viewModel = viewModel;
    }

    @Override
    public final Object invoke(Object obj) {
        int i = this.kind;
        UnitValue unit = UnitValue.INSTANCE;
        OnlineTimeVewModel onlineTimeVewModel = this.viewModel;
        SearchActivity searchActivity = this.activity;
        switch (i) {
            case 0:
                OnlineTimeVewModel.ModelOnlineTimeConfig modelOnlineTimeConfig = (OnlineTimeVewModel.ModelOnlineTimeConfig) obj;
                int i2 = SearchActivity.sourceType;
                if (modelOnlineTimeConfig.isSuccess()) {
                    ((SearchBinding) searchActivity.getBinding()).onlineTimeLayout.setVisibility(View.VISIBLE);
                    ProgressBar progressBar = ((SearchBinding) searchActivity.getBinding()).onlineTimeProgress;
                    Integer timeSeconds = modelOnlineTimeConfig.timeSeconds;
                    // The max is in milliseconds: 30 configured seconds gives 30000, and a missing
                    // value falls back to 20 seconds, which gives 20000.
                    progressBar.setMax((timeSeconds != null ? timeSeconds.intValue() : 20) * 1000);
                    // A null elapsed value shows as 0 progress; otherwise the long is narrowed to
                    // int.
                    Long elapsed = (Long) onlineTimeVewModel.elapsed.d();
                    ((SearchBinding) searchActivity.getBinding()).onlineTimeProgress.setProgress(elapsed != null ? (int) elapsed.longValue() : 0);
                    ((SearchBinding) searchActivity.getBinding()).onlineTimeTip.setVisibility(View.GONE);
                } else {
                    ((SearchBinding) searchActivity.getBinding()).onlineTimeLayout.setVisibility(View.GONE);
                }
                return unit;
            default:
                ObservableData liveData = onlineTimeVewModel.configLiveData;
                OnlineTimeVewModel.ModelOnlineTimeReward modelOnlineTimeReward = (OnlineTimeVewModel.ModelOnlineTimeReward) obj;
                int i3 = SearchActivity.sourceType;
                searchActivity.hideProgress();
                // A null reward only hides the progress indicator.
                if (modelOnlineTimeReward != null) {
                    Integer daySeconds = modelOnlineTimeReward.daySeconds;
                    if (modelOnlineTimeReward.isSuccess()) {
                        // While the screen is paused no animation plays; the tip is hidden and the
                        // stored config may be republished instead.
                        if (searchActivity.isOnPause()) {
                            ((SearchBinding) searchActivity.getBinding()).onlineTimeTip.setVisibility(View.GONE);
                            OnlineTimeVewModel.ModelOnlineTimeConfig modelOnlineTimeConfig2 = (OnlineTimeVewModel.ModelOnlineTimeConfig) liveData.d();
                            if (modelOnlineTimeConfig2 != null) {
                                // reset runs whenever a config exists, before the limit check.
                                onlineTimeVewModel.reset();
                                int intValue = daySeconds != null ? daySeconds.intValue() : 0;
                                Integer dayTimeLimit = modelOnlineTimeConfig2.dayTimeLimit;
                                // Example: with a limit of 600, 600 day seconds are copied into
                                // the config and published, while 599 are not; missing values
                                // count as 0, so when both are missing the config is still
                                // published.
                                if (intValue >= (dayTimeLimit != null ? dayTimeLimit.intValue() : 0)) {
                                    modelOnlineTimeConfig2.daySeconds = daySeconds;
                                    liveData.i(modelOnlineTimeConfig2);
                                }
                            }
                        } else {
                            // When not paused, the state value is set to null and the animation
                            // view gets a ScaleInAnimatorListener carrying the activity, the
                            // reward and the view model.
                            onlineTimeVewModel.stateLiveData.l(null);
                            ((SearchBinding) searchActivity.getBinding()).onlineTimeAnim.h();
                            ((SearchBinding) searchActivity.getBinding()).onlineTimeAnim.b(new ScaleInAnimatorListener(searchActivity, modelOnlineTimeReward, onlineTimeVewModel));
                            ((SearchBinding) searchActivity.getBinding()).onlineTimeAnim.g();
                        }
                    } else {
                        ViewStub viewStub = ((SearchBinding) searchActivity.getBinding()).errorStub;
                        // A ViewStub inflates only once, so the inflated layout is kept in
                        // searchHelper and reused on later failures.
                        if (searchActivity.searchHelper == null) {
                            ItemList inflated = ItemList.bind(viewStub.inflate());
                            searchActivity.searchHelper = inflated;
                            View view = inflated.root;
                            if (view != null) {
                                // A clickable root consumes taps so they don't reach the views
                                // behind the error layout.
                                view.setClickable(true);
                            }
                        }
                        ItemList itemList = searchActivity.searchHelper;
                        View view2 = itemList != null ? itemList.root : null;
                        if (view2 != null) {
                            view2.setVisibility(View.VISIBLE);
                        }
                        ItemList itemList2 = searchActivity.searchHelper;
                        if (itemList2 != null) {
                            // The callbacks are set again on every failure, as
                            // SearchActivityAction kinds 4 and 5.
                            UiUtils.setClickCallback(itemList2.confirmButton, new SearchActivityAction(searchActivity, 4));
                        }
                        ItemList itemList3 = searchActivity.searchHelper;
                        if (itemList3 != null) {
                            UiUtils.setClickCallback(itemList3.closeButton, new SearchActivityAction(searchActivity, 5));
                        }
                    }
                }
                return unit;
        }
    }
}
