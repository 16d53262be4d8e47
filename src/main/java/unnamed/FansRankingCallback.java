/*
 * One Function1 class serves several FansRankingActivity callbacks, and the type given at
 * construction picks which one. Type 0 opens RankingActivity and 1 shows the reward gift sheet.
 * Type 2 starts the refresh animation and reloads. Type 3 fills the book header and 4 fills the
 * current user's row. Any other value applies a list load result to the activity's adapter. Every
 * branch works on the activity's binding and returns Unit.INSTANCE.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentManager;

import com.facebook.drawee.view.SimpleDraweeView;
import android.content.Intent;

import com.elnonix.manga.databinding.ActivityFansRankingBinding;
import com.elnonix.manga.libbase.databinding.LayoutDataEmptyBinding;
import com.elnonix.manga.libbase.viewmodel.BaseListViewModel;
import com.elnonix.manga.reward_gift.FansRankingActivity;
import com.elnonix.manga.reward_gift.ModelFansInfo;
import com.elnonix.manga.reward_gift.RewardGiftFragment;

import ab.NumberFormatter;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import com.elnonix.manga.reward_gift.ModelFansBook;
import com.elnonix.manga.reward_gift.ModelFansUser;

import java.util.List;
import com.elnonix.manga.libbase.util.ImageLoader;
import com.elnonix.manga.libbase.http.ErrorViewHelper;

public final class FansRankingCallback implements Function1<Object, Object> {
    /**
     * Selects the branch in invoke and is fixed for the life of the callback.
     */
    public final int type;
    public final FansRankingActivity activity;

    @Override
    public final Object invoke(Object obj) {
        // The argument's type depends on the branch. Types 0 and 1 get a click view that is not
        // used, type 2 ignores the argument, type 3 gets a ModelFansBook, type 4 a ModelFansUser,
        // and the rest a ListState. The wrong type throws ClassCastException.
        switch (this.type) {
            case 0: {
                ConstraintLayout it = (ConstraintLayout) obj;
                // The comics ranked by the gifts they received (ranking type 6).
                Intent intent = new Intent(this.activity, com.elnonix.manga.explore.ranking.RankingActivity.class);
                intent.putExtra("plateId", 6);
                // Navigation passes along the activity's preMdl and preMdlID values.
                ActivityNavigator.startActivity(this.activity, intent, this.activity.getPreMdl(), this.activity.getPreMdlID());
                break;
            }
            case 1: {
                ImageView it = (ImageView) obj;
                FragmentManager supportFragmentManager = this.activity.getSupportFragmentManager();
                // Shows RewardGiftFragment for this activity's manga id through its own fragment
                // manager.
                RewardGiftFragment.show(supportFragmentManager, this.activity.getMangaId(), 2, this.activity.getPreMdl(), this.activity.getPreMdlID());
                break;
            }
            case 2: {
                // Plays only the pull-to-refresh animation, then asks the view model to reload.
                // The list-result branch below calls finishRefresh when a refresh result arrives.
                this.activity.getBinding().srlFans.autoRefreshAnimationOnly();
                this.activity.getRankingViewModel().loadData(this.activity.getMangaId());
                break;
            }
            case 3: {
                ModelFansBook modelFansBook = (ModelFansBook) obj;
                SimpleDraweeView simpleDraweeView = this.activity.getBinding().ivIcon;
                // The cover size is 80dp converted to pixels for this activity's display density.
                ImageLoader.loadImage(simpleDraweeView, modelFansBook.getCover(), AndroidViewUtils.dpToPx(this.activity, 80.0f), 0.75f, false);
                this.activity.getBinding().tvName.setText(modelFansBook.getName());
                this.activity.getBinding().tvSortIndex.setText(this.activity.getString(StringResourceIds.fans_this_month, Long.valueOf(modelFansBook.getScore())));
                TextView rankView = this.activity.getBinding().tvRank;
                int sortIndex = modelFansBook.getSortIndex();
                // A sort index of 0 is shown as "--"; any other value is shown as its digits.
                rankView.setText(sortIndex == 0 ? "--" : String.valueOf(sortIndex));
                // Rank 1 gets the first-place text. Rank 0, or any rank above 100, shows the
                // formatted gap through fans_book_catch_up. Ranks 2 to 100, and negative values,
                // pass the raw gap as a Long to fans_previous_user. For example, with diffScore
                // 12000, rank 150 shows NumberFormatter's text for 12000, while rank 5 passes
                // 12000 unformatted.
                if (sortIndex == 1) {
                    this.activity.getBinding().tvPrevious.setText(this.activity.getString(StringResourceIds.book_sort_first));
                } else if (sortIndex > 100) {
                    TextView catchUpView = this.activity.getBinding().tvPrevious;
                    String formattedDiff = NumberFormatter.format(modelFansBook.getDiffScore());
                    catchUpView.setText(this.activity.getString(StringResourceIds.fans_book_catch_up, formattedDiff));
                } else if (sortIndex == 0) {
                    TextView catchUpView = this.activity.getBinding().tvPrevious;
                    String formattedDiff = NumberFormatter.format(modelFansBook.getDiffScore());
                    catchUpView.setText(this.activity.getString(StringResourceIds.fans_book_catch_up, formattedDiff));
                } else {
                    this.activity.getBinding().tvPrevious.setText(this.activity.getString(StringResourceIds.fans_previous_user, Long.valueOf(modelFansBook.getDiffScore())));
                }
                break;
            }
            case 4: {
                ModelFansUser modelFansUser = (ModelFansUser) obj;
                SimpleDraweeView avatarView = this.activity.getBinding().ivAvatar;
                ImageLoader.loadImage(avatarView, modelFansUser.getCover(), AndroidViewUtils.dpToPx(this.activity, 40.0f), 1.0f, false);
                // The user's sort index is a long. A value of 0 hides tvUserRank; any other value
                // shows it after NumberFormatter.
                long sortIndex = modelFansUser.getSortIndex();
                if (sortIndex == 0) {
                    this.activity.getBinding().tvUserRank.setVisibility(View.GONE);
                } else {
                    this.activity.getBinding().tvUserRank.setVisibility(View.VISIBLE);
                    TextView scoreView = this.activity.getBinding().tvUserRank;
                    String formattedSort = NumberFormatter.format(sortIndex);
                    scoreView.setText(this.activity.getString(StringResourceIds.shop_record_num, formattedSort));
                }
                // Rank 1 is checked before the score. Otherwise a score of 0 shows fans_none and
                // any other score shows the formatted gap. For example, rank 0 with score 0 gives
                // fans_none, and rank 3 with score 50 gives fans_user_catch_up.
                if (sortIndex == 1) {
                    this.activity.getBinding().tvContent.setText(this.activity.getString(StringResourceIds.fans_sort_first));
                } else if (modelFansUser.getScore() == 0) {
                    this.activity.getBinding().tvContent.setText(this.activity.getString(StringResourceIds.fans_none));
                } else {
                    TextView sortView = this.activity.getBinding().tvContent;
                    String formattedDiff = NumberFormatter.format(modelFansUser.getDiffScore());
                    sortView.setText(this.activity.getString(StringResourceIds.fans_user_catch_up, formattedDiff));
                }
                this.activity.getBinding().tvNickname.setText(modelFansUser.getNickName());
                break;
            }
            default: {
                BaseListViewModel.ListState<ModelFansInfo> model = (BaseListViewModel.ListState<ModelFansInfo>) obj;
                RecordListAdapter recordListAdapter = this.activity.getAdapter();
                // A refresh result replaces the whole list. A load-more result only appends on
                // success; a failed load-more leaves the items unchanged.
                if (model.isRefresh()) {
                    SkeletonScreen skeletonScreen = this.activity.getSkeleton();
                    // The skeleton may be null; when present it is hidden on every refresh result.
                    if (skeletonScreen != null) {
                        skeletonScreen.hide();
                    }
                    this.activity.getBinding().srlFans.finishRefresh();
                    if (model.isSuccess()) {
                        List list = model.getData();
                        // hidden is cleared and the items are replaced wholesale, so the adapter
                        // is told with notifyDataSetChanged rather than range updates.
                        recordListAdapter.hidden = false;
                        recordListAdapter.items.clear();
                        recordListAdapter.items.addAll(list);
                        recordListAdapter.notifyDataSetChanged();
                    } else {
                        // On a failed refresh the old rows are cleared before the error view is
                        // shown, and the message is also shown as a toast.
                        recordListAdapter.items.clear();
                        recordListAdapter.notifyDataSetChanged();
                        int code = model.getCode();
                        String errorMsg = model.getMsg();
                        boolean shouldCheckNetWork = model.getShouldCheckNetwork();
                        // vsError is a ViewStub, which can be inflated only once. The bound view
                        // is kept and reused on later failures.
                        if (this.activity.getEmptyView() != null) {
                            // The last showError argument is true when the kept view is reused and
                            // false right after it is first inflated.
                            ErrorViewHelper.showError(this.activity, this.activity.getEmptyView(), code, errorMsg, shouldCheckNetWork, true);
                        } else {
                            FansRankingActivity fansRankingActivity = this.activity;
                            fansRankingActivity.setEmptyView(LayoutDataEmptyBinding.bind(fansRankingActivity.getBinding().vsError.inflate()));
                            View rootView = this.activity.getEmptyView().getRoot();
                            // The background is set only when the view is first inflated; later
                            // failures reuse the same view, which keeps it.
                            rootView.setBackgroundResource(ColorIds.white_dark_1212);
                            ErrorViewHelper.showError(this.activity, this.activity.getEmptyView(), code, errorMsg, shouldCheckNetWork, false);
                        }
                        ToastUtils.show(errorMsg);
                    }
                } else if (model.isSuccess()) {
                    List list = model.getData();
                    // New rows are appended after the current count, so only the new range is
                    // notified. For example, 20 items plus 10 new ones gives
                    // notifyItemRangeInserted(20, 10).
                    int itemCount = recordListAdapter.getItemCount();
                    recordListAdapter.items.addAll(list);
                    recordListAdapter.notifyItemRangeInserted(itemCount, list.size());
                }
                // The load mode is updated for every result, including a failed load-more.
                recordListAdapter.setLoadMode(model.getLoadMode());
                break;
            }
        }
        return Unit.INSTANCE;
    }

    public FansRankingCallback(FansRankingActivity fansRankingActivity, int i) {
        this.type = i;
        this.activity = fansRankingActivity;
    }
}
