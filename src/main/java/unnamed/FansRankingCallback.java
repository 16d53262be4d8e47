package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentManager;

import com.facebook.drawee.view.SimpleDraweeView;
import com.elnonix.manga.RewardGift;
import com.elnonix.manga.explore.ranking.RankingActivity;
import com.elnonix.manga.reward_gift.FansRankingActivity;
import com.elnonix.manga.reward_gift.ModelFansBook;
import com.elnonix.manga.reward_gift.ModelFansUser;

import java.util.List;
import com.elnonix.manga.libbase.util.ImageLoader;
import com.elnonix.manga.libbase.http.ErrorViewHelper;

/**
 * One callback per UI source. type selects the case and fixes what obj must be. Every case returns
 * UnitResult.INSTANCE.
 */
public final class FansRankingCallback implements ValueTransform {
    public final int type;
    public final FansRankingActivity activity;

    @Override // unnamed.ValueTransform
    public final Object invoke(Object obj) {
        switch (this.type) {
            case 0: {
                ConstraintLayout it = (ConstraintLayout) obj;
                int defaultInt = FansRankingActivity.DEFAULT_INT;
                int defaultRankingType = RankingActivity.DEFAULT_RANKING_TYPE;
                PreferencesSerializer.startRankingActivityWithDefaults(this.activity, 6, 28, null, null);
                break;
            }
            case 1: {
                ImageView it = (ImageView) obj;
                int defaultInt = FansRankingActivity.DEFAULT_INT;
                FragmentManager supportFragmentManager = this.activity.getSupportFragmentManager();
                FabAnimationBehavior.show(supportFragmentManager, this.activity.mangaId, 2, this.activity.getPreMdl(), this.activity.getPreMdlID());
                break;
            }
            case 2: {
                // The gift result is not inspected; it only triggers a full reload of the ranking
                // for the same manga.
                RewardGift it = (RewardGift) obj;
                int defaultInt = FansRankingActivity.DEFAULT_INT;
                ((FansRankingBinding) this.activity.getBinding()).loadingView.startLoading();
                this.activity.getRankingViewModel().loadData(this.activity.mangaId);
                break;
            }
            case 3: {
                ModelFansBook modelFansBook = (ModelFansBook) obj;
                int defaultInt = FansRankingActivity.DEFAULT_INT;
                SimpleDraweeView simpleDraweeView = ((FansRankingBinding) this.activity.getBinding()).coverView;
                ImageLoader.loadImage(simpleDraweeView, modelFansBook.cover, AndroidViewUtils.dpToPx(this.activity, 80.0f), 0.75f, false);
                ((FansRankingBinding) this.activity.getBinding()).nameView.setText(modelFansBook.name);
                ((FansRankingBinding) this.activity.getBinding()).monthText.setText(this.activity.getString(StringResourceIds.fans_this_month, Long.valueOf(modelFansBook.score)));
                TextView rankView = ((FansRankingBinding) this.activity.getBinding()).rankView;
                int sortIndex = modelFansBook.sortIndex;
                // Rank 0 is shown as "--". Like ranks above 100, it gets the catch-up text with a
                // formatted gap. Ranks 2 to 100 show the gap to the previous entry unformatted.
                rankView.setText(sortIndex == 0 ? "--" : String.valueOf(sortIndex));
                if (sortIndex == 1) {
                    ((FansRankingBinding) this.activity.getBinding()).catchUpView.setText(this.activity.getString(StringResourceIds.book_sort_first));
                } else if (sortIndex > 100) {
                    TextView catchUpView = ((FansRankingBinding) this.activity.getBinding()).catchUpView;
                    String formattedDiff = AppUtils2.formatLargeNumber(modelFansBook.diffScore);
                    catchUpView.setText(this.activity.getString(StringResourceIds.fans_book_catch_up, formattedDiff));
                } else if (sortIndex == 0) {
                    TextView catchUpView = ((FansRankingBinding) this.activity.getBinding()).catchUpView;
                    String formattedDiff = AppUtils2.formatLargeNumber(modelFansBook.diffScore);
                    catchUpView.setText(this.activity.getString(StringResourceIds.fans_book_catch_up, formattedDiff));
                } else {
                    ((FansRankingBinding) this.activity.getBinding()).catchUpView.setText(this.activity.getString(StringResourceIds.fans_previous_user, Long.valueOf(modelFansBook.diffScore)));
                }
                break;
            }
            case 4: {
                ModelFansUser modelFansUser = (ModelFansUser) obj;
                int defaultInt = FansRankingActivity.DEFAULT_INT;
                SimpleDraweeView avatarView = ((FansRankingBinding) this.activity.getBinding()).avatarView;
                ImageLoader.loadImage(avatarView, modelFansUser.cover, AndroidViewUtils.dpToPx(this.activity, 40.0f), 1.0f, false);
                long sortIndex = modelFansUser.sortIndex;
                // Rank 0 hides the score view (GONE). Any other rank shows it.
                if (sortIndex == 0) {
                    ((FansRankingBinding) this.activity.getBinding()).scoreView.setVisibility(8);
                } else {
                    ((FansRankingBinding) this.activity.getBinding()).scoreView.setVisibility(0);
                    TextView scoreView = ((FansRankingBinding) this.activity.getBinding()).scoreView;
                    String formattedSort = AppUtils2.formatLargeNumber(sortIndex);
                    scoreView.setText(this.activity.getString(StringResourceIds.shop_record_num, formattedSort));
                }
                // Rank 1 is checked before zero score, so a first-ranked user always sees the
                // first-place text.
                if (sortIndex == 1) {
                    ((FansRankingBinding) this.activity.getBinding()).sortView.setText(this.activity.getString(StringResourceIds.fans_sort_first));
                } else if (modelFansUser.score == 0) {
                    ((FansRankingBinding) this.activity.getBinding()).sortView.setText(this.activity.getString(StringResourceIds.fans_none));
                } else {
                    TextView sortView = ((FansRankingBinding) this.activity.getBinding()).sortView;
                    String formattedDiff = AppUtils2.formatLargeNumber(modelFansUser.diffScore);
                    sortView.setText(this.activity.getString(StringResourceIds.fans_user_catch_up, formattedDiff));
                }
                ((FansRankingBinding) this.activity.getBinding()).nickNameView.setText(modelFansUser.nickName);
                break;
            }
            default: {
                BaseListModel model = (BaseListModel) obj;
                int defaultInt = FansRankingActivity.DEFAULT_INT;
                RecordListAdapter recordListAdapter = this.activity.adapter;
                // The first page replaces the whole list and ends the loading UI. Later pages only
                // append on success, so a failed later page keeps the current items.
                if (model.firstPage) {
                    SkeletonScreen skeletonScreen = this.activity.skeleton;
                    if (skeletonScreen != null) {
                        skeletonScreen.hide();
                    }
                    ((FansRankingBinding) this.activity.getBinding()).loadingView.finishLoading();
                    if (model.isSuccessCode()) {
                        List list = model.list;
                        recordListAdapter.hidden = false;
                        recordListAdapter.items.clear();
                        recordListAdapter.items.addAll(list);
                        recordListAdapter.notifyDataSetChanged();
                    } else {
                        recordListAdapter.items.clear();
                        recordListAdapter.notifyDataSetChanged();
                        int code = model.code;
                        String errorMsg = model.errorMsg;
                        boolean shouldCheckNetWork = model.shouldCheckNetWork;
                        // emptyStub is a ViewStub, which can be inflated only once. The bound view
                        // is kept and reused on later failures.
                        if (this.activity.emptyView != null) {
                            ErrorViewBinding errorViewBinding = this.activity.emptyView;
                            ErrorViewHelper.showError(this.activity, errorViewBinding, code, errorMsg, shouldCheckNetWork, true);
                        } else {
                            FansRankingActivity fansRankingActivity = this.activity;
                            fansRankingActivity.emptyView = ErrorViewBinding.bind(((FansRankingBinding) fansRankingActivity.getBinding()).emptyStub.inflate());
                            ErrorViewBinding inflatedEmptyView = this.activity.emptyView;
                            View rootView = inflatedEmptyView.rootView;
                            if (rootView != null) {
                                // The background is set only at first inflation.
                                rootView.setBackgroundResource(ColorIds.white_dark_1212);
                            }
                            ErrorViewHelper.showError(this.activity, this.activity.emptyView, code, errorMsg, shouldCheckNetWork, false);
                        }
                        ToastUtils.show(model.errorMsg);
                    }
                } else if (model.isSuccessCode()) {
                    List list = model.list;
                    int itemCount = recordListAdapter.getItemCount();
                    recordListAdapter.items.addAll(list);
                    // Notifies only the appended range, starting at the count before adding.
                    recordListAdapter.notifyItemRangeInserted(itemCount, list.size());
                }
                // Runs on every outcome, so the footer leaves its loading state even after a
                // failure.
                recordListAdapter.setLoadMoreStatus(model.loadMoreStatus);
                break;
            }
        }
        return UnitResult.INSTANCE;
    }

    public FansRankingCallback(FansRankingActivity fansRankingActivity, int i) {
        this.type = i;
        this.activity = fansRankingActivity;
    }
}
