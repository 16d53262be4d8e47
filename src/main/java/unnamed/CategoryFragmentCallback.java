/*
 * Routes many separate callbacks of the category screen through one invoke method, and the kind
 * value chosen at construction picks the behaviour. The branches close the host activity, open the
 * filter dialog and toggle quick filters. Others apply category-list and comic-list results, run
 * the free-comic countdown and recommendations, and animate the progress ring. Every branch reads
 * and writes the fragment's public state directly: its filters, pageIndex, adapters, binding,
 * error view and free view model. Binding lookups are null-checked, but the adapters and view
 * models are used as they are. Every branch returns the shared UnitValue instance.
 */
package unnamed;

import android.animation.ValueAnimator;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.view.ViewStub;
import android.view.animation.DecelerateInterpolator;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.ViewModelProvider;

import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.beldelio.eventlog.EventLog;
import com.beldelio.eventlog.SideWalkLog;
import com.jalralin.libstyle.CustomTextView;
import com.elnonix.manga.category.CategoryActivity;
import com.elnonix.manga.category.CategoryAdapter;
import com.elnonix.manga.category.CategoryComicFilterDialog;
import com.elnonix.manga.category.CategoryComicViewModel;
import com.elnonix.manga.category.CategoryFragment;
import com.elnonix.manga.explore.free.FreeVm;
import com.elnonix.manga.libbase.BaseAppCompanion;
import com.elnonix.manga.model.category.ModelCategoryResult;
import com.elnonix.manga.task.OnlineTimeVewModel;

import java.util.ArrayList;
import java.util.List;
import com.elnonix.manga.libbase.http.ErrorViewHelper;

/**
 * The fragment can register one instance per event, each built with a different kind. What is
 * passed to invoke depends on that kind: a tapped text view, a list result, a Long, or nothing
 * used at all.
 */
public final class CategoryFragmentCallback implements ValueTransform {

    /**
     * Fixed at construction and selects the branch of invoke. Values 0 to 14 have their own
     * branches, and any other value falls to the progress-ring animation.
     */
    public final int kind;

    /**
     * Fragment whose fields, view models and views the branches read or change.
     */
    public final CategoryFragment fragment;

    /**
     * Animator currently driving the progress ring. It is kept so a newer progress value can
     * cancel it before starting its own animation, instead of two animators updating the indicator
     * at once.
     */
    private ValueAnimator progressAnimator;

    public CategoryFragmentCallback(CategoryFragment fragment, int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }

    /**
     * The argument is cast by kind without checks. Kinds 4, 5 and 7 expect a CustomTextView, 6 and
     * 14 a BaseListModel, 11 a ListResult, 12 a ResultInfo, and 13 and the default a Long. The
     * remaining kinds ignore it.
     */
    @Override
    public final Object invoke(final Object object) {
        int createType = kind;
        CategoryFragment categoryFragment = fragment;
        UnitValue unitValue = UnitValue.INSTANCE;
        // kind selects which of the fragment's callbacks this instance stands for
        switch (createType) {
            case 0: {
                // Finishes the host only when it is a CategoryActivity. A missing activity or any
                // other activity type is left running.
                FragmentActivity myActivity = categoryFragment.getActivity();
                if (myActivity instanceof CategoryActivity) {
                } else {
                    myActivity = null;
                }
                CategoryActivity categoryActivity = (CategoryActivity) myActivity;
                if (categoryActivity != null) {
                    categoryActivity.finish();
                }
                return unitValue;
            }
            case 1: {
                // Returns early while the list is loading or refreshing, so in that state no event
                // is logged and no dialog is opened.
                if (categoryFragment.isLoadingOrRefreshing()) {
                    return unitValue;
                }
                EventLog eventLog = new EventLog(1, "2.2.16", null, null, null, 0, 0, null, 252, null);
                SideWalkLog.INSTANCE.logEvent(eventLog);
                // The dialog gets the current status, unlock and genre filters as arguments under
                // the keys stateType, payStateType and workType, read from the fragment at the
                // moment of the click.
                FragmentManager childFragmentManager = categoryFragment.getChildFragmentManager();
                int stateType = categoryFragment.mainFilter;
                int payStateType = categoryFragment.updateFilter;
                int workType = categoryFragment.genreFilter;
                CategoryComicFilterDialog categoryComicFilterDialog = new CategoryComicFilterDialog();
                Bundle bundle = new Bundle();
                bundle.putInt("stateType", stateType);
                bundle.putInt("payStateType", payStateType);
                bundle.putInt("workType", workType);
                categoryComicFilterDialog.setArguments(bundle);
                androidx.fragment.app.a transaction = new androidx.fragment.app.a(childFragmentManager);
                // If a fragment tagged category_filter is already present, it is passed to the
                // transaction before the new dialog is shown under that same tag.
                Fragment existingFragment = childFragmentManager.findFragmentByTag("category_filter");
                if (existingFragment != null) {
                    transaction.m(existingFragment);
                }
                transaction.c();
                categoryComicFilterDialog.show(transaction, "category_filter");
                return unitValue;
            }
            case 2: {
                // Runs exactly the same steps as kind 1: the loading guard, the log event, the
                // filter arguments and the dialog.
                if (categoryFragment.isLoadingOrRefreshing()) {
                    return unitValue;
                }
                EventLog eventLog = new EventLog(1, "2.2.16", null, null, null, 0, 0, null, 252, null);
                SideWalkLog.INSTANCE.logEvent(eventLog);
                FragmentManager childFragmentManager = categoryFragment.getChildFragmentManager();
                int stateType = categoryFragment.mainFilter;
                int payStateType = categoryFragment.updateFilter;
                int workType = categoryFragment.genreFilter;
                CategoryComicFilterDialog categoryComicFilterDialog = new CategoryComicFilterDialog();
                Bundle bundle = new Bundle();
                bundle.putInt("stateType", stateType);
                bundle.putInt("payStateType", payStateType);
                bundle.putInt("workType", workType);
                categoryComicFilterDialog.setArguments(bundle);
                androidx.fragment.app.a transaction = new androidx.fragment.app.a(childFragmentManager);
                Fragment existingFragment = childFragmentManager.findFragmentByTag("category_filter");
                if (existingFragment != null) {
                    transaction.m(existingFragment);
                }
                transaction.c();
                categoryComicFilterDialog.show(transaction, "category_filter");
                return unitValue;
            }
            case 3: {
                // Opens the task screen only while the fragment is attached to an activity. The
                // event's getMdl and getEt values go to the navigator, and the event is logged
                // after navigation starts.
                FragmentActivity activity = categoryFragment.getActivity();
                if (activity != null) {
                    EventLog eventLog = new EventLog(1, "2.2.20", null, null, null, 0, 0, null, 252, null);
                    TaskNavigator.startTaskAct(activity, eventLog.getMdl(), eventLog.getEt(), 2);
                    SideWalkLog.INSTANCE.logEvent(eventLog);
                }
                return unitValue;
            }
            case 4: {
                // The selected state is read before any change, so tapping a selected chip clears
                // the unlock filter to 0 and tapping an unselected one sets it to 7. Status and
                // genre filters are passed through unchanged.
                View view = (CustomTextView) object;
                boolean isSelected = view.isSelected();
                int stateType = categoryFragment.mainFilter;
                if (isSelected) {
                    categoryFragment.updateFilterState(stateType, 0, categoryFragment.genreFilter, true);
                } else {
                    categoryFragment.updateFilterState(stateType, 7, categoryFragment.genreFilter, true);
                }
                SideWalkLog.INSTANCE.logEvent(new EventLog(1, "2.2.7.1", null, null, null, 0, 0, StringUtil.concatThree("p56=", categoryFragment.getString(R$string.wait_for_free), "|||p58=0|||p591=0"), 124, null));
                return unitValue;
            }
            case 5: {
                // Same toggle, using unlock value 1 instead of 7. Both chips write updateFilter,
                // so setting one replaces whatever value the other had set.
                View view = (CustomTextView) object;
                boolean isSelected = view.isSelected();
                int stateType = categoryFragment.mainFilter;
                if (isSelected) {
                    categoryFragment.updateFilterState(stateType, 0, categoryFragment.genreFilter, true);
                } else {
                    categoryFragment.updateFilterState(stateType, 1, categoryFragment.genreFilter, true);
                }
                SideWalkLog.INSTANCE.logEvent(new EventLog(1, "2.2.7.2", null, null, null, 0, 0, StringUtil.concatThree("p56=", categoryFragment.getString(R$string.pay_status_free), "|||p58=0|||p591=0"), 124, null));
                return unitValue;
            }
            case 6: {
                // On success the adapter's category list is replaced, its child list cleared and
                // its selected index reset to 0 before the adapter is notified. This happens
                // before any category is selected.
                BaseListModel baseListModel = (BaseListModel) object;
                boolean successCode = baseListModel.isSuccessCode();
                if (successCode) {
                    List list = baseListModel.list;
                    CategoryAdapter categoryAdapter = categoryFragment.categoryAdapter;
                    ArrayList categoryList = categoryAdapter.categoryList;
                    categoryList.clear();
                    categoryList.addAll(list);
                    categoryAdapter.childList.clear();
                    categoryAdapter.selectedIndex = 0;
                    categoryAdapter.notifyDataSetChanged();
                    // A negative language value is clamped to 0, so both 0 and negative values
                    // show the two banners (visibility 0, VISIBLE). For example -1 becomes 0 and
                    // shows them, while 2 hides them (8, GONE).
                    int language = AppSettings.getLanguage2();
                    boolean showBanner = (language < 0 ? 0 : language) == 0;
                    LayoutBinding binding = categoryFragment.binding;
                    if (showBanner) {
                        CategoryBinding categoryBinding = (CategoryBinding) binding;
                        if (categoryBinding != null) {
                            categoryBinding.topBanner.setVisibility(0);
                        }
                        CategoryBinding bannerBinding = (CategoryBinding) categoryFragment.binding;
                        if (bannerBinding != null) {
                            bannerBinding.bannerLayout.setVisibility(0);
                        }
                    } else {
                        CategoryBinding categoryBinding = (CategoryBinding) binding;
                        if (categoryBinding != null) {
                            categoryBinding.topBanner.setVisibility(8);
                        }
                        CategoryBinding bannerBinding = (CategoryBinding) categoryFragment.binding;
                        if (bannerBinding != null) {
                            bannerBinding.bannerLayout.setVisibility(8);
                        }
                    }
                    // On success the content layout is always made visible. The bottom tip is only
                    // shown, never hidden here, and only when the adapter has at least one item.
                    CategoryBinding contentBinding = (CategoryBinding) categoryFragment.binding;
                    if (contentBinding != null) {
                        contentBinding.contentLayout.setVisibility(0);
                    }
                    if (categoryAdapter.getItemCount() > 0) {
                        CategoryBinding tipBinding = (CategoryBinding) categoryFragment.binding;
                        if (tipBinding != null) {
                            tipBinding.bottomTip.setVisibility(0);
                        }
                    }
                    // A pending keyword selects its matching category once and is then cleared, so
                    // later category results fall back to position 0.
                    if (categoryFragment.keyword.length() > 0) {
                        categoryAdapter.selectCategory(categoryFragment.keyword);
                        categoryFragment.keyword = "";
                    } else {
                        categoryAdapter.setSelectedPosition(0);
                    }
                    // Only after the category is chosen is the comic list reset and reloaded,
                    // using the current category, the three filters and pageIndex.
                    categoryFragment.resetList();
                    categoryFragment.getCategoryViewModel().refresh(categoryFragment.getCurrentCategory(), categoryFragment.mainFilter, categoryFragment.updateFilter, categoryFragment.genreFilter, categoryFragment.pageIndex);
                } else {
                    // Failure path: the refresh indicator and the skeleton are stopped first, so
                    // they do not stay over the error view.
                    CategoryBinding categoryBinding = (CategoryBinding) categoryFragment.binding;
                    if (categoryBinding != null) {
                        categoryBinding.refreshLayout.finishRefresh();
                    }
                    SkeletonScreen skeletonScreen2 = categoryFragment.skeletonScreen;
                    if (skeletonScreen2 != null) {
                        skeletonScreen2.hide();
                    }
                    int code = baseListModel.code;
                    String errorMsg = baseListModel.errorMsg;
                    boolean shouldCheckNetWork = baseListModel.shouldCheckNetWork;
                    // The error view is inflated from its stub only on the first failure and
                    // cached in errorView, and later failures reuse that binding. A ViewStub can
                    // be inflated only once.
                    ErrorViewBinding errorViewBinding = categoryFragment.errorView;
                    if (errorViewBinding != null) {
                        ErrorViewHelper.showErrorView(categoryFragment, errorViewBinding, code, errorMsg, shouldCheckNetWork, true);
                    } else {
                        ViewStub viewStub = null;
                        CategoryBinding stubBinding = (CategoryBinding) categoryFragment.binding;
                        if (stubBinding != null) {
                            viewStub = stubBinding.errorStub;
                        }
                        if (viewStub != null) {
                            View root = (categoryFragment.errorView = ErrorViewBinding.bind(viewStub.inflate())).root;
                            if (root != null) {
                                root.setBackgroundResource(R$color.white_dark_1212);
                            }
                            ErrorViewHelper.showErrorView(categoryFragment, categoryFragment.errorView, code, errorMsg, shouldCheckNetWork, false);
                        }
                    }
                }
                return unitValue;
            }
            case 7: {
                // Status chip: a selected chip clears mainFilter to 0, and an unselected one sets
                // it to 2. The comic-list result later reports 2 as Completed.
                View view = (CustomTextView) object;
                boolean isSelected = view.isSelected();
                int payStateType = categoryFragment.updateFilter;
                if (isSelected) {
                    categoryFragment.updateFilterState(0, payStateType, categoryFragment.genreFilter, true);
                } else {
                    categoryFragment.updateFilterState(2, payStateType, categoryFragment.genreFilter, true);
                }
                SideWalkLog.INSTANCE.logEvent(new EventLog(1, "2.2.7.3", null, null, null, 0, 0, StringUtil.concatThree("p56=", categoryFragment.getString(R$string.completed), "|||p58=0|||p591=0"), 124, null));
                return unitValue;
            }
            case 8: {
                // Same filter-dialog steps as kinds 1 and 2.
                if (categoryFragment.isLoadingOrRefreshing()) {
                    return unitValue;
                }
                EventLog eventLog = new EventLog(1, "2.2.16", null, null, null, 0, 0, null, 252, null);
                SideWalkLog.INSTANCE.logEvent(eventLog);
                FragmentManager childFragmentManager = categoryFragment.getChildFragmentManager();
                int stateType = categoryFragment.mainFilter;
                int payStateType = categoryFragment.updateFilter;
                int workType = categoryFragment.genreFilter;
                CategoryComicFilterDialog categoryComicFilterDialog = new CategoryComicFilterDialog();
                Bundle bundle = new Bundle();
                bundle.putInt("stateType", stateType);
                bundle.putInt("payStateType", payStateType);
                bundle.putInt("workType", workType);
                categoryComicFilterDialog.setArguments(bundle);
                androidx.fragment.app.a transaction = new androidx.fragment.app.a(childFragmentManager);
                Fragment existingFragment = childFragmentManager.findFragmentByTag("category_filter");
                if (existingFragment != null) {
                    transaction.m(existingFragment);
                }
                transaction.c();
                categoryComicFilterDialog.show(transaction, "category_filter");
                return unitValue;
            }
            case 9: {
                // Asks the OnlineTimeVewModel, taken from the app-wide view model store, to
                // receive the reward with argument 47. It then hides the list helper's view, if
                // there is one, and shows the fragment's progress.
                ViewModelFactory factory = ViewModelProviderProxy.getInstance(BaseAppCompanion.getApp());
                ((OnlineTimeVewModel) new ViewModelProvider(AppContext.viewModelStore, factory, 0).get(OnlineTimeVewModel.class)).receiveOnlineTimeReward(47);
                ItemList itemList = categoryFragment.listHelper;
                if (itemList != null) {
                    View view = itemList.view;
                    if (view != null) {
                        view.setVisibility(8);
                    }
                }
                categoryFragment.showProgress();
                return unitValue;
            }
            case 10: {
                // Only hides the list helper's view. Unlike kind 9, it requests no reward and
                // shows no progress.
                ItemList itemList = categoryFragment.listHelper;
                if (itemList != null) {
                    View view = itemList.view;
                    if (view != null) {
                        view.setVisibility(8);
                    }
                }
                return unitValue;
            }
            case 11: {
                // If success is true, the comic list is replaced or an error state is set. If
                // success is false and code is 1000, a further page is appended. Any other
                // unsuccessful result only updates the load state at the end.
                CategoryComicAdapter comicAdapter = categoryFragment.comicAdapter;
                ListResult listResult = (ListResult) object;
                boolean success = listResult.success;
                int code = listResult.code;
                Object payload = listResult.payload;
                if (success) {
                    // Refresh and skeleton are stopped before choosing between content and error,
                    // so both outcomes clear the loading UI.
                    CategoryBinding categoryBinding = (CategoryBinding) categoryFragment.binding;
                    if (categoryBinding != null) {
                        categoryBinding.refreshLayout.finishRefresh();
                    }
                    SkeletonScreen skeletonScreen2 = categoryFragment.skeletonScreen;
                    if (skeletonScreen2 != null) {
                        skeletonScreen2.hide();
                    }
                    // These screen and sort-label events are logged every time success is true,
                    // including when the code later turns out to be an error.
                    SideWalkLog sideWalkLog = SideWalkLog.INSTANCE;
                    sideWalkLog.logEvent(new EventLog(2, "2.2", null, null, null, 0, 0, null, 252, null));
                    sideWalkLog.logEvent(new EventLog(2, "2.2.3.1", null, null, null, 0, 0, "p46=Best-rated", 124, null));
                    sideWalkLog.logEvent(new EventLog(2, "2.2.3.2", null, null, null, 0, 0, "p46=Hottest", 124, null));
                    sideWalkLog.logEvent(new EventLog(2, "2.2.3.3", null, null, null, 0, 0, "p46=Newest", 124, null));
                    // isSuccessCode separates real content from an error code. An error code sets
                    // the adapter's error fields further down instead.
                    if (listResult.isSuccessCode()) {
                        // A break out of this labelled block skips both the rest of the free
                        // handling and the timer cancel at its end. If the unlock filter is not 1,
                        // the language is non-zero, or the user group is outside the range,
                        // control falls through to that cancel.
                        freeSection:
                        {
                            if (categoryFragment.updateFilter == 1) {
                                int language = AppSettings.getLanguage2();
                                if ((language < 0 ? 0 : language) == 0) {
                                    // only part of the users get the free-comic recommendations
                                    if (BaseAppCompanion.getApp().getUserGroup() % 10 < 3) {
                                        // For example, group 42 gives 2 and takes this path, while
                                        // group 27 gives 7 and skips it. The countdown is
                                        // cancelled and cleared up front and restarted only if the
                                        // cached activity is still running.
                                        FreeVm freeVm = categoryFragment.getFreeViewModel();
                                        CountDownTimer countDownTimer = freeVm.countDownTimer;
                                        if (countDownTimer != null) {
                                            countDownTimer.cancel();
                                        }
                                        freeVm.countDownTimer = null;
                                        // Cached data is reused only when the adapter already has
                                        // recommendations, activityLiveData holds a non-zero time
                                        // and the cached model has activities. Otherwise loadData
                                        // fetches the model again.
                                        if (!comicAdapter.recommendList.isEmpty()) {
                                            Long activityTime = (Long) categoryFragment.getFreeViewModel().activityLiveData.getValue();
                                            if ((activityTime != null ? activityTime.longValue() : 0L) != 0L) {
                                                List list = null;
                                                ResultInfo resultInfo = (ResultInfo) categoryFragment.getFreeViewModel().modelLiveData.getValue();
                                                if (resultInfo != null) {
                                                    FreeVm.ModelFree modelFree = (FreeVm.ModelFree) resultInfo.payload;
                                                    if (modelFree != null) {
                                                        list = modelFree.list;
                                                    }
                                                }
                                                if (list != null && !list.isEmpty()) {
                                                    ResultInfo currentInfo = (ResultInfo) categoryFragment.getFreeViewModel().modelLiveData.getValue();
                                                    if (currentInfo != null) {
                                                        FreeVm.ModelFree currentFree = (FreeVm.ModelFree) currentInfo.payload;
                                                        if (currentFree != null) {
                                                            List activities = currentFree.list;
                                                            if (activities != null) {
                                                                // The activity returned by Y0 must have started and
                                                                // not yet ended. Its remaining time restarts the
                                                                // countdown: an endTime 90000 ms ahead of now gives
                                                                // startCountDown(90000), and the cached received
                                                                // list becomes the recommendations. Outside that
                                                                // window the recommendations are emptied.
                                                                FreeVm.ModelFreeActivity modelFreeActivity = (FreeVm.ModelFreeActivity) kotlin.collections.a.Y0(activities);
                                                                if (modelFreeActivity.startTime <= System.currentTimeMillis() && modelFreeActivity.endTime > System.currentTimeMillis()) {
                                                                    long currentTimeMillis = modelFreeActivity.endTime - System.currentTimeMillis();
                                                                    categoryFragment.getFreeViewModel().startCountDown(currentTimeMillis);
                                                                    BaseListModel received = (BaseListModel) categoryFragment.getFreeViewModel().receiveLiveData.getValue();
                                                                    List recommendList;
                                                                    if (received == null || (recommendList = received.list) == null) {
                                                                        recommendList = new ArrayList<>();
                                                                    }
                                                                    comicAdapter.setRecommendList(recommendList);
                                                                } else {
                                                                    comicAdapter.setRecommendList(new ArrayList<>());
                                                                }
                                                            }
                                                        }
                                                    }
                                                    // Reached whenever the cached activity list is
                                                    // non-empty, even when the window check emptied the
                                                    // recommendations, so loadData is skipped in that
                                                    // case.
                                                    break freeSection;
                                                }
                                            }
                                        }
                                        categoryFragment.getFreeViewModel().loadData();
                                        break freeSection;
                                    }
                                }
                            }
                            // Free recommendations do not apply on this path, so any running
                            // countdown is cancelled and dropped.
                            FreeVm freeVm = categoryFragment.getFreeViewModel();
                            CountDownTimer countDownTimer = freeVm.countDownTimer;
                            if (countDownTimer != null) {
                                countDownTimer.cancel();
                            }
                            freeVm.countDownTimer = null;
                        }
                        // These labels only fill the adapter's descriptive fields. updateFilter 7
                        // maps to Wait Until Free and 1 to Free, the same values the chips of
                        // kinds 4 and 5 set. Unknown values, including 0, read All.
                        String workType = "All";
                        String unlockMethod;
                        switch (categoryFragment.updateFilter) {
                            case 1:
                                unlockMethod = "Free";
                                break;
                            case 2:
                                unlockMethod = "Paid";
                                break;
                            case 3:
                                unlockMethod = "Premium Free Access";
                                break;
                            case 4:
                                unlockMethod = "Premium Early Access";
                                break;
                            case 5:
                                unlockMethod = "Red Ticket";
                                break;
                            case 6:
                                unlockMethod = "Green Ticket";
                                break;
                            case 7:
                                unlockMethod = "Wait Until Free";
                                break;
                            default:
                                unlockMethod = "All";
                                break;
                        }
                        int stateType = categoryFragment.mainFilter;
                        // mainFilter 1 reads Ongoing, 2 reads Completed and anything else reads
                        // All. genreFilter 1 gives Studio and 2 gives Contributions; otherwise
                        // workType keeps All.
                        String status = stateType != 1 ? stateType != 2 ? "All" : "Completed" : "Ongoing";
                        int genre = categoryFragment.genreFilter;
                        if (genre == 1) {
                            workType = "Studio";
                        } else if (genre == 2) {
                            workType = "Contributions";
                        }
                        // A null payload or a null list becomes an empty list, so the adapter is
                        // cleared rather than keeping rows from the previous result.
                        ModelCategoryResult result = (ModelCategoryResult) payload;
                        List comics;
                        if (result == null || (comics = result.list) == null) {
                            comics = new ArrayList<>();
                        }
                        List popularityList;
                        if (result == null || (popularityList = result.popularityList) == null) {
                            popularityList = new ArrayList<>();
                        }
                        int pageIndex = categoryFragment.pageIndex;
                        int payStateType = categoryFragment.updateFilter;
                        // Each flag is "1" or "0". For example, updateFilter 7 with mainFilter 2
                        // gives WUF 1, Free 0 and Completed 1 in filterTags.
                        String wufFlag = payStateType == 7 ? "1" : "0";
                        String freeFlag = payStateType == 1 ? "1" : "0";
                        String completedFlag = categoryFragment.mainFilter == 2 ? "1" : "0";
                        String filterTags = StringBuilderUtil.concatFive("WUF：", wufFlag, "，Free：", freeFlag, "，Completed：")
                                .append(completedFlag).toString();
                        String filterDesc = StringBuilderUtil.concatFive("Unlock_method:", unlockMethod, ", Status:", status, ", Work_type:").append(workType)
                                .toString();
                        // Only a category of type 1 reports its name, and every other case reports
                        // "0". A type-1 category with a null name leaves categoryId empty, and the
                        // blank check below then also turns that into "0".
                        String categoryId = "";
                        CategoryComicViewModel.CategoryModel currentCategory = categoryFragment.getCurrentCategory();
                        if (currentCategory != null && currentCategory.type == 1) {
                            CategoryComicViewModel.CategoryModel category = categoryFragment.getCurrentCategory();
                            if (category != null) {
                                String name = category.name;
                                if (name != null) {
                                    categoryId = name;
                                }
                            }
                        } else {
                            categoryId = "0";
                        }
                        int userType = AppSettings.getUserType();
                        // showFree needs the unlock filter at 1 and a positive activity time. A
                        // null activity time counts as 0 and so leaves showFree false.
                        boolean showFree;
                        if (categoryFragment.updateFilter == 1) {
                            Long activityTime = (Long) categoryFragment.getFreeViewModel().activityLiveData.getValue();
                            if ((activityTime != null ? activityTime.longValue() : 0L) > 0L) {
                                showFree = true;
                            } else {
                                showFree = false;
                            }
                        } else {
                            showFree = false;
                        }
                        // A missing received model or list gives an empty recommendation list.
                        // This list is applied only when showFree is true.
                        BaseListModel received = (BaseListModel) categoryFragment.getFreeViewModel().receiveLiveData.getValue();
                        List recommendList;
                        if (received == null || (recommendList = received.list) == null) {
                            recommendList = new ArrayList<>();
                        }
                        ArrayList comicList = comicAdapter.comicList;
                        // The adapter is updated in place. The error and empty flags are cleared,
                        // the comic and popularity lists are refilled from the new result, and
                        // loggedPositions is emptied.
                        comicAdapter.showError = false;
                        comicAdapter.showEmpty = false;
                        comicList.clear();
                        ArrayList adapterPopularityList = comicAdapter.popularityList;
                        adapterPopularityList.clear();
                        comicList.addAll(comics);
                        adapterPopularityList.addAll(popularityList);
                        comicAdapter.pageIndex = pageIndex;
                        comicAdapter.filterTags = TextUtil.isBlank(filterTags) ? "0" : filterTags;
                        comicAdapter.filterDesc = filterDesc;
                        comicAdapter.categoryId = TextUtil.isBlank(categoryId) ? "0" : categoryId;
                        comicAdapter.userType = userType;
                        // pageIndex is mapped to a sort label: 1 Hottest, 2 Updated, 3 Subscribed,
                        // 4 Length, 6 Best-rated. Anything else, such as 0 or 5, gives Newest.
                        comicAdapter.sortName = pageIndex != 1
                                ? pageIndex != 2
                                ? pageIndex != 3 ? pageIndex != 4 ? pageIndex != 6 ? "Newest" : "Best-rated" : "Length" : "Subscribed"
                                : "Updated" : "Hottest";
                        comicAdapter.loggedPositions.clear();
                        comicAdapter.showFree = showFree;
                        // Recommendations are replaced only when showFree is set. Otherwise the
                        // adapter's recommendList stays as it was.
                        if (showFree) {
                            // A copy is taken first, so clearing recommendList cannot empty the
                            // source even when both names point to the same list object.
                            List freshRecommend = new ArrayList<>(recommendList);
                            comicAdapter.recommendList.clear();
                            comicAdapter.recommendList.addAll(freshRecommend);
                        }
                        comicAdapter.notifyDataSetChanged();
                        // The result layout is shown (0) when the new comic list has items and
                        // hidden (8) when it is empty.
                        boolean empty = comicList.isEmpty();
                        LayoutBinding binding = categoryFragment.binding;
                        if (!empty) {
                            CategoryBinding resultBinding = (CategoryBinding) binding;
                            if (resultBinding != null) {
                                resultBinding.resultLayout.setVisibility(0);
                            }
                        } else {
                            CategoryBinding resultBinding = (CategoryBinding) binding;
                            if (resultBinding != null) {
                                resultBinding.resultLayout.setVisibility(8);
                            }
                        }
                    } else {
                        // Error outcome: the adapter keeps its current rows and switches to its
                        // error state with the code, message and network hint.
                        String errorMsg = listResult.errorMsg;
                        boolean shouldCheckNetWork = listResult.shouldCheckNetWork;
                        comicAdapter.errorCode = code;
                        comicAdapter.errorMsg = errorMsg;
                        comicAdapter.shouldCheckNetWork = shouldCheckNetWork;
                        comicAdapter.showError = true;
                        comicAdapter.notifyDataSetChanged();
                    }
                } else if (code == 1000) {
                    ModelCategoryResult result = (ModelCategoryResult) payload;
                    List comics;
                    if (result == null || (comics = result.list) == null) {
                        comics = new ArrayList<>();
                    }
                    int itemCount = comicAdapter.getItemCount();
                    comicAdapter.comicList.addAll(comics);
                    comicAdapter.notifyItemRangeInserted(itemCount, comics.size());
                }
                // Runs for every outcome of this kind, so the adapter's load state always follows
                // the result's loadMoreStatus.
                comicAdapter.updateLoadState(listResult.loadMoreStatus);
                return unitValue;
            }
            case 12: {
                ResultInfo resultInfo = (ResultInfo) object;
                // Progress is hidden first, whatever the result turns out to be.
                categoryFragment.hideProgress();
                if (resultInfo.isDefaultCode()) {
                    FreeVm.ModelFree modelFree = (FreeVm.ModelFree) resultInfo.payload;
                    if (!(modelFree == null || modelFree.list.isEmpty())) {
                        // For the activity returned by Y0: if it has not started, nothing happens.
                        // If it started with time left, the countdown starts and that activity is
                        // loaded. If it started but remainingMillis is 0 or less, the
                        // recommendations are emptied. A null or empty list skips all of this.
                        FreeVm.ModelFreeActivity modelFreeActivity = (FreeVm.ModelFreeActivity) kotlin.collections.a.Y0(modelFree.list);
                        if (modelFreeActivity.startTime <= System.currentTimeMillis()) {
                            long remainingMillis = modelFreeActivity.endTime - System.currentTimeMillis();
                            if (remainingMillis > 0L) {
                                categoryFragment.getFreeViewModel().startCountDown(remainingMillis);
                                categoryFragment.getFreeViewModel().loadActivity(modelFreeActivity.activityId, true);
                            } else {
                                categoryFragment.comicAdapter.setRecommendList(new ArrayList<>());
                            }
                        }
                    }
                }
                return unitValue;
            }
            case 13: {
                Long freeTime = (Long) object;
                CategoryComicAdapter comicAdapter = categoryFragment.comicAdapter;
                // Each tick stores the remaining time on the adapter and refreshes only item 0
                // with the free_time payload, so a payload-aware bind can update just that part of
                // the row.
                comicAdapter.freeTimeMillis = freeTime;
                comicAdapter.notifyItemChanged(0, "free_time");
                // At 0 or below, the cached received list is cleared in place and the adapter's
                // recommendations emptied. Progress is then shown while loadData fetches the model
                // again.
                if (freeTime <= 0L) {
                    BaseListModel baseListModel = (BaseListModel) categoryFragment.getFreeViewModel().receiveLiveData.getValue();
                    if (baseListModel != null) {
                        List list = baseListModel.list;
                        if (list != null) {
                            list.clear();
                        }
                    }
                    comicAdapter.setRecommendList(new ArrayList<>());
                    categoryFragment.showProgress();
                    categoryFragment.getFreeViewModel().loadData();
                }
                return unitValue;
            }
            case 14: {
                BaseListModel baseListModel = (BaseListModel) object;
                boolean successCode = baseListModel.isSuccessCode();
                CategoryComicAdapter comicAdapter = categoryFragment.comicAdapter;
                // A failed result sets an empty list, so recommendations from an earlier result
                // are not left in the adapter.
                if (successCode) {
                    comicAdapter.setRecommendList(baseListModel.list);
                } else {
                    comicAdapter.setRecommendList(new ArrayList<>());
                }
                return unitValue;
            }
            default: {
                // The Long is narrowed to int. If the target is 0 and the ring is at its maximum,
                // it jumps straight to 0 instead of animating backward. An equal value does
                // nothing. Any other value cancels the running animator and animates from the
                // current value, for example 40 to 70, over 800 ms with deceleration.
                Long progress = (Long) object;
                CategoryBinding categoryBinding = (CategoryBinding) fragment.binding;
                if (categoryBinding != null) {
                    CircularProgressIndicator circularProgressIndicator = categoryBinding.progressIndicator;
                    if (((int) progress.longValue()) == 0 && circularProgressIndicator.getProgress() == circularProgressIndicator.getMax()) {
                        circularProgressIndicator.setProgress(0);
                    } else if (circularProgressIndicator.getProgress() != ((int) progress.longValue())) {
                        circularProgressIndicator.clearAnimation();
                        if (progressAnimator != null) {
                            progressAnimator.cancel();
                        }
                        ValueAnimator animator = ValueAnimator.ofInt(circularProgressIndicator.getProgress(), (int) progress.longValue());
                        progressAnimator = animator;
                        animator.setDuration(800L);
                        animator.setInterpolator(new DecelerateInterpolator());
                        animator.addUpdateListener(new ProgressUpdateListener(circularProgressIndicator, 0));
                        animator.start();
                    }
                }
                return unitValue;
            }
        }
    }
}
