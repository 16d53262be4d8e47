/*
 * Binds the rows of a premium page list. getItemViewType passes each item's type to
 * onCreateViewHolder, which inflates one of seven layouts, checks that its child views exist and
 * wraps them in a holder. onBindViewHolder then fills that holder according to its class. Most
 * rows host a nested RecyclerView whose adapter is created on first bind with pageCallback and
 * reused on later binds, getting fresh data and a copy of loggedEvents each time. The header row
 * takes its look from the user's accountType, the experience card, loggedIn and firstPremiumView,
 * and the my-list row takes its look from receiveRecord. The public fields are read while binding
 * and counting, so a change shows only after the adapter is notified.
 */
package unnamed;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.legacy.widget.Space;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.elnonix.manga.R;
import com.facebook.drawee.view.SimpleDraweeView;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.beldelio.eventlog.EventLog;
import com.jalralin.libstyle.CustomTextView;
import com.elnonix.manga.explore.premium.ModelExperienceCardActivity;
import com.elnonix.manga.explore.premium.ModelPremiumFreeBook;
import com.elnonix.manga.explore.premium.ModelPremiumReceiveBook;
import com.elnonix.manga.explore.premium.ModelPremiumPage;
import com.elnonix.manga.explore.premium.ModelPremiumPageCfg;
import com.elnonix.manga.explore.premium.ModelPremiumPageInfo;
import com.elnonix.manga.explore.premium.ModelPremiumPageItem;
import com.elnonix.manga.explore.premium.ModelPremiumPageUser;
import com.elnonix.manga.explore.premium.ModelPremiumReceiveCfg;
import com.elnonix.manga.explore.premium.ModelPremiumReceiveRecord;
import com.elnonix.manga.libbase.view.event.EventConstraintLayout;
import com.elnonix.manga.libbase.view.event.EventTextView;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;
import kotlin.text.StringsKt;
import com.elnonix.manga.libbase.util.ImageLoader;

/**
 * This adapter drives the premium page. Row count and view types come from page.list, where each
 * item's type is its view type. Header, my-list, early-access, explore and feedback rows read
 * their data from adapter fields, while hot picks, free access and common rows read the item at
 * their position. Holders are recycled, so each bind sets the state of every view it touches.
 */
public final class PremiumPageAdapter extends RecyclerView.Adapter {
    /**
     * Event ids that count as already logged. Before an event-capable view gets a log, the bind
     * code checks this list, and a view whose id is present gets null. Each nested adapter
     * receives a fresh copy of the contents on every bind, so it sees the ids present at that
     * moment.
     */
    public final ArrayList loggedEvents = new ArrayList();
    /**
     * Read only by the header bind, for accounts with accountType above 0 other than 2. While
     * true, the label reads you_are_premium_now and the subscription manager stays hidden. Once
     * false, the label shows the formatted timeGoods date instead. It starts true.
     */
    public boolean firstPremiumView = true;
    /**
     * Source for the type-98 row. When it is null, that row hides both its list and its empty
     * layout and only shows the claim-these-free status.
     */
    public ModelPremiumReceiveRecord receiveRecord;
    /**
     * Shown as a whole percentage in the extra-gems tag: the value is multiplied by 100 and cast
     * to int, which truncates. For example, 0.25f gives 25 and 0.299f gives 29.
     */
    public float gemRate;
    /**
     * When this is null, or its list is null, the adapter reports zero rows. Every bind path
     * null-guards its reads from it.
     */
    public ModelPremiumPage page;
    /**
     * Decides whether the header shows the user's nickname or the login prompt. For users with no
     * account type and no trial, it also picks between two label texts.
     */
    public boolean loggedIn;
    public Function1<? super String, ?> callback;
    /**
     * Books for the explore row. Each one is converted into a ModelPremiumPageInfo at bind time,
     * and null yields an empty grid.
     */
    public List freeBooks;
    /**
     * Tabs for the explore row. Null leaves the tab adapter's current tabs untouched.
     */
    public List earlyAccessList;
    /**
     * Passed to each nested adapter only when that adapter is first created. An adapter already
     * attached to a recycled holder keeps the callback it was built with.
     */
    public PremiumPageHelper pageCallback;

    /**
     * A log of event for module mdl with the parameters p; the other fields keep their defaults.
     */
    private static EventLog eventLog(int event, String mdl, String p) {
        // The two trailing builder arguments are empty strings. p is set on the built log, not
        // through the builder.
        EventLog log = new EventLog.Builder(event, mdl, "", "").build();
        log.setP(p);
        return log;
    }

    /**
     * Walks page.list in order and returns the index of the first item whose type matches.
     * Duplicates resolve to the earliest item. With types [0, 98, 1, 1], type 1 gives 2, and type
     * 4 gives -1, which is also returned when page or its list is null.
     */
    public final int findPositionByType(int type) {
        ModelPremiumPage page = this.page;
        List list = page != null ? page.list : null;
        if (list != null) {
            int i = 0;
            Iterator it = list.iterator();
            while (it.hasNext()) {
                if (((ModelPremiumPageItem) it.next()).type == type) {
                    return i;
                }
                i++;
            }
        }
        return -1;
    }

    @Override
    public int getItemCount() {
        ModelPremiumPage page = this.page;
        List list = page != null ? page.list : null;
        return list != null ? list.size() : 0;
    }

    @Override
    public int getItemViewType(int position) {
        ModelPremiumPage page = this.page;
        List list = page != null ? page.list : null;
        ModelPremiumPageItem modelPremiumPageItem = list != null ? (ModelPremiumPageItem) list.get(position) : null;
        if (modelPremiumPageItem != null) {
            return modelPremiumPageItem.type;
        }
        return 0;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {
        Objects.requireNonNull(holder);
        boolean isHeader = holder instanceof ToolbarHolder;
        String text = "";
        ArrayList loggedEvents = this.loggedEvents;
        if (isHeader) {
            PremiumHeaderBinding binding = ((ToolbarHolder) holder).item;
            ModelPremiumPage page;
            ModelPremiumPageUser user;
            // Logged-in users see their nickname, which becomes null when page or user is missing.
            // Everyone else sees the login prompt string.
            if (this.loggedIn) {
                TextView tvName = binding.tvName;
                page = this.page;
                String nickName;
                if (page != null && (user = page.user) != null) {
                    nickName = user.nickName;
                } else {
                    nickName = null;
                }
                tvName.setText(nickName);
            } else {
                CustomTextView tvName = binding.tvName;
                tvName.setText(tvName.getContext().getString(R.string.premium_login));
            }
            SimpleDraweeView ivAvatar = binding.ivAvatar;
            View vBlur = binding.vBlur;
            EventConstraintLayout clTrial = binding.clTrial;
            CustomTextView tvExTag = binding.tvExTag;
            View spaceUserInfo = binding.spaceUserInfo;
            View rvReward = binding.rvReward;
            CustomTextView tvLabel = binding.tvLabel;
            View tvSubManager = binding.tvSubManager;
            EventTextView tvSubscribe = binding.tvSubscribe;
            ImageView ivCrown = binding.ivCrown;
            page = this.page;
            if (page != null) {
                user = page.user;
                if (user != null) {
                    String avatar = user.avatar;
                    if (avatar != null) {
                        text = avatar;
                    }
                }
            }
            Context context = ivAvatar.getContext();
            Objects.requireNonNull(context);
            // Loads the avatar at a 40dp size. When there is no page, user or avatar, the empty
            // string from text is passed instead.
            ImageLoader.loadImage(ivAvatar, text, AndroidViewUtils.dpToPx(context, 40.0f), 1.0f, true);
            // Each event-capable view gets a VersionRegistrar built with this adapter and its own
            // index: 0 here, 3 for the trial panel, 1 for the early-access more button and 2 for
            // the feedback panel.
            tvSubscribe.setEventLoged(new VersionRegistrar(this, 0));
            EventLog log;
            // The constant id is never blank, so whether a log is attached depends only on whether
            // 2.99.1 is already in loggedEvents.
            if (!loggedEvents.contains("2.99.1") && !StringsKt.isBlank("2.99.1")) {
                // The p831 parameter carries 1 when the first-subscription flag is on and 0 when
                // it is off.
                String params = EventCodeKt.join(
                        ServerPrefs.INSTANCE.getUserIsFirstSubscription() ? 1 : 0, "p831=");
                log = eventLog(2, "2.99.1", params);
            } else {
                log = null;
            }
            tvSubscribe.setLog(log);
            page = this.page;
            ModelExperienceCardActivity cardActivity;
            int freeBookNum;
            // freeBookNum falls back to 0 without a page or experience card, which keeps the trial
            // panel hidden.
            if (page != null && (cardActivity = page.experienceCardActivity) != null) {
                freeBookNum = cardActivity.freeBookNum;
            } else {
                freeBookNum = 0;
            }
            int accountType;
            int trialVisibility;
            // The trial panel appears only when the card offers free books and the user has no
            // account type. For example, freeBookNum 3 with accountType 0 shows it, formatted with
            // 3. The same card with accountType 1 hides it, as does freeBookNum 0.
            if (freeBookNum > 0) {
                if (page != null && (user = page.user) != null) {
                    accountType = user.accountType;
                } else {
                    accountType = 0;
                }
                if (accountType <= 0) {
                    CustomTextView tvTrial2 = binding.tvTrial2;
                    Context trialContext = tvTrial2.getContext();
                    int passesRes = R.string.premium_page_trial_passes2;
                    page = this.page;
                    Integer passes;
                    if (page != null && (cardActivity = page.experienceCardActivity) != null) {
                        passes = cardActivity.freeBookNum;
                    } else {
                        passes = null;
                    }
                    tvTrial2.setText(trialContext.getString(passesRes, passes));
                    clTrial.setEventLoged(new VersionRegistrar(this, 3));
                    // Uses event 3 under module 2.99.13, where the subscribe log uses event 2. It
                    // is skipped once that id is in loggedEvents.
                    clTrial.setLog(!loggedEvents.contains("2.99.13") && !StringsKt.isBlank("2.99.13")
                            ? eventLog(3, "2.99.13", "") : null);
                    trialVisibility = View.VISIBLE;
                } else {
                    trialVisibility = View.GONE;
                }
            } else {
                trialVisibility = View.GONE;
            }
            clTrial.setVisibility(trialVisibility);
            // Resets the blur background before the state branches. Holders are recycled, and only
            // the accountType 2 branch swaps in the all-corners drawable, so without this reset a
            // reused holder would keep it.
            vBlur.setBackgroundResource(R.drawable.bg_corners_user_info_blur_top);
            page = this.page;
            // Picks one of four header states. accountType 2 shows only the crown with the plus
            // label. Any other positive type shows the crown and rewards. A user with no type but
            // a running trial sees the trial end date. Everyone else gets the subscribe button.
            if (page != null && (user = page.user) != null && user.accountType == 2) {
                spaceUserInfo.setVisibility(View.GONE);
                rvReward.setVisibility(View.GONE);
                tvSubscribe.setVisibility(View.GONE);
                tvSubManager.setVisibility(View.GONE);
                ivCrown.setVisibility(View.VISIBLE);
                ivCrown.setSelected(true);
                tvLabel.setText(R.string.premium_label_plus);
                vBlur.setBackgroundResource(R.drawable.bg_corners_user_info_blur_all);
            } else {
                if (page != null && (user = page.user) != null) {
                    accountType = user.accountType;
                } else {
                    accountType = 0;
                }
                if (accountType > 0) {
                    spaceUserInfo.setVisibility(View.GONE);
                    rvReward.setVisibility(View.VISIBLE);
                    tvSubscribe.setVisibility(View.GONE);
                    ivCrown.setVisibility(View.VISIBLE);
                    ivCrown.setSelected(true);
                    // Within this branch accountType is positive and not 2, for example 1 or 3.
                    if (this.firstPremiumView) {
                        tvSubManager.setVisibility(View.GONE);
                        tvLabel.setText(R.string.you_are_premium_now);
                    } else {
                        page = this.page;
                        if (page != null && (user = page.user) != null) {
                            accountType = user.accountType;
                        } else {
                            accountType = 0;
                        }
                        // Since type 2 was handled above, a value above 1 here means 3 or more. So
                        // accountType 1 hides the subscription manager and 3 shows it.
                        if (accountType > 1) {
                            tvSubManager.setVisibility(View.VISIBLE);
                        } else {
                            tvSubManager.setVisibility(View.GONE);
                        }
                        Context labelContext = tvLabel.getContext();
                        int timeoutRes = R.string.premium_label_premium_timeout;
                        page = this.page;
                        long timeGoods;
                        if (page != null && (user = page.user) != null) {
                            timeGoods = user.timeGoods;
                        } else {
                            timeGoods = 0L;
                        }
                        // The expiry label formats user.timeGoods, which falls back to 0 when page
                        // or user is missing.
                        tvLabel.setText(labelContext.getString(timeoutRes, FormatUtil.formatDate(timeGoods)));
                    }
                } else {
                    long expireTimestamp;
                    if (page != null && (cardActivity = page.experienceCardActivity) != null) {
                        expireTimestamp = cardActivity.expireTimestamp;
                    } else {
                        expireTimestamp = 0L;
                    }
                    // A positive expireTimestamp on the experience card means a trial is running.
                    // The timestamp is re-read from this.page for the label.
                    if (expireTimestamp > 0L) {
                        spaceUserInfo.setVisibility(View.VISIBLE);
                        rvReward.setVisibility(View.VISIBLE);
                        tvSubscribe.setVisibility(View.VISIBLE);
                        ivCrown.setVisibility(View.VISIBLE);
                        ivCrown.setSelected(true);
                        tvSubManager.setVisibility(View.GONE);
                        Context labelContext = tvLabel.getContext();
                        int trialEndsRes = R.string.premium_page_trial_ends;
                        page = this.page;
                        if (page != null && (cardActivity = page.experienceCardActivity) != null) {
                            expireTimestamp = cardActivity.expireTimestamp;
                        } else {
                            expireTimestamp = 0L;
                        }
                        tvLabel.setText(labelContext.getString(trialEndsRes, FormatUtil.formatDate(expireTimestamp)));
                    } else {
                        spaceUserInfo.setVisibility(View.VISIBLE);
                        rvReward.setVisibility(View.VISIBLE);
                        tvSubscribe.setVisibility(View.VISIBLE);
                        tvSubManager.setVisibility(View.GONE);
                        ivCrown.setVisibility(View.GONE);
                        // With no account and no trial, the label still depends on login state.
                        if (this.loggedIn) {
                            tvLabel.setText(R.string.premium_pay_label);
                        } else {
                            tvLabel.setText(R.string.premium_label_not_login);
                        }
                    }
                }
            }
            // Must run after the state branches, because it depends on the visibility they gave
            // tvSubscribe. The extra-gems tag appears only beside a visible subscribe button for a
            // first-time subscriber.
            if (tvSubscribe.getVisibility() == View.VISIBLE) {
                if (ServerPrefs.INSTANCE.getUserIsFirstSubscription()) {
                    tvExTag.setVisibility(View.VISIBLE);
                    tvExTag.setText(tvExTag.getContext().getString(R.string.premium_more_gems2, Integer.valueOf((int) (this.gemRate * 100.0f))));
                } else {
                    tvExTag.setVisibility(View.GONE);
                }
            } else {
                tvExTag.setVisibility(View.GONE);
            }
            // Click handlers are reattached on every bind. Each PremiumPageClickAction gets this
            // adapter and an index: 4 blur, 5 subscribe, 6 subscription manager, 7 trial. The
            // explore row uses 0 and 1, the early-access row 2 and the feedback row 3.
            UiUtils.setClickCallback(binding.vBlur, (Function1) new PremiumPageClickAction(this, 4));
            UiUtils.setClickCallback(binding.tvSubscribe, (Function1) new PremiumPageClickAction(this, 5));
            UiUtils.setClickCallback(binding.tvSubManager, (Function1) new PremiumPageClickAction(this, 6));
            UiUtils.setClickCallback(binding.clTrial, (Function1) new PremiumPageClickAction(this, 7));
            // Overrides the rvReward visibility chosen by the state branches. The strip stays
            // visible only with a non-empty giftBag and an accountType other than 2. For example,
            // accountType 1 with an empty giftBag ends up GONE even though its branch set it
            // VISIBLE.
            page = this.page;
            if (page != null) {
                Collection giftBag = page.giftBag;
                if (giftBag != null && !giftBag.isEmpty()) {
                    page = this.page;
                    if (page != null && (user = page.user) != null) {
                        accountType = user.accountType;
                    } else {
                        accountType = 0;
                    }
                    if (accountType != 2) {
                        binding.rvReward.setVisibility(View.VISIBLE);
                        PremiumBenefitsAdapter premiumBenefitsAdapter;
                        // Reuses the benefits adapter already on the recycled strip. The
                        // instanceof test is false for null, so a new adapter is created and
                        // attached only on first bind or when a different adapter is present.
                        if (binding.rvReward.getAdapter() != null
                                && binding.rvReward.getAdapter() instanceof PremiumBenefitsAdapter) {
                            RecyclerView.Adapter adapter = binding.rvReward.getAdapter();
                            Objects.requireNonNull(adapter);
                            premiumBenefitsAdapter = (PremiumBenefitsAdapter) adapter;
                        } else {
                            PremiumPageHelper pageCallback = this.pageCallback;
                            premiumBenefitsAdapter = new PremiumBenefitsAdapter(pageCallback);
                            binding.rvReward.setAdapter(premiumBenefitsAdapter);
                        }
                        page = this.page;
                        List gifts;
                        if (page == null || (gifts = page.giftBag) == null) {
                            gifts = new ArrayList();
                        }
                        // Replaces both the logged ids and the gift items before notifying. This
                        // way the benefits adapter never renders stale rows from the previous
                        // bind.
                        ArrayList ids = premiumBenefitsAdapter.loggedIds;
                        ids.clear();
                        ids.addAll(loggedEvents);
                        ArrayList items = premiumBenefitsAdapter.items;
                        items.clear();
                        items.addAll(gifts);
                        premiumBenefitsAdapter.notifyDataSetChanged();
                        return;
                    }
                }
            }
            binding.rvReward.setVisibility(View.GONE);
            return;
        }
        if (holder instanceof ReceiveRecordViewHolder) {
            ChapterRowBinding binding = ((ReceiveRecordViewHolder) holder).item;
            ModelPremiumReceiveRecord record = this.receiveRecord;
            // Without a record, the list and the empty layout are both hidden, so only the status
            // text remains.
            if (record == null) {
                ((ConstraintLayout) binding.clEmpty).setVisibility(View.GONE);
                ((RecyclerView) binding.rvList).setVisibility(View.GONE);
                CustomTextView tvStatus = (CustomTextView) binding.tvStatus;
                tvStatus.setText(tvStatus.getContext().getString(R.string.premium_claim_these_free));
                return;
            }
            ModelPremiumReceiveCfg receiveCfg = record.premiumBookCfg;
            // remaining is limitNum minus receivedNum: a limit of 5 with 2 received gives 3.
            // limitNum, remaining, days and nextTime all fall to 0 when premiumBookCfg is null.
            int limitNum = receiveCfg != null ? receiveCfg.limitNum : 0;
            int remaining = (record != null && receiveCfg != null ? receiveCfg.limitNum : 0)
                    - (record != null && receiveCfg != null ? receiveCfg.receivedNum : 0);
            int days = record != null && receiveCfg != null ? receiveCfg.days : 0;
            long nextTime = record != null && receiveCfg != null ? receiveCfg.nextTime : 0L;
            ModelPremiumPageCfg pageCfg = new ModelPremiumPageCfg(limitNum, 0, remaining, nextTime, days);
            ModelPremiumReceiveRecord currentRecord = this.receiveRecord;
            Collection records;
            if (currentRecord != null) {
                records = currentRecord.list;
            } else {
                records = null;
            }
            // count and total are read back from the config just built. count above 0 marks that
            // more books can be claimed this week.
            int count = pageCfg.count;
            int total = pageCfg.limitNum;
            // Three status texts. With records and count above 0, it shows claimed this week as
            // total minus count over total, so total 5 and count 3 give 2 of 5. With records and
            // count 0 or below, it shows claim more next week with the total. With no records, it
            // shows claim these free.
            if (records != null && !records.isEmpty()) {
                if (count > 0) {
                    CustomTextView tvStatus = (CustomTextView) binding.tvStatus;
                    tvStatus.setText(tvStatus.getContext()
                            .getString(R.string.premium_claimed_this_week, String.valueOf(total - count), String.valueOf(total)));
                } else {
                    CustomTextView tvStatus = (CustomTextView) binding.tvStatus;
                    tvStatus.setText(tvStatus.getContext().getString(R.string.premium_claim_more_next_week, Integer.valueOf(total)));
                }
            } else {
                CustomTextView tvStatus = (CustomTextView) binding.tvStatus;
                tvStatus.setText(tvStatus.getContext().getString(R.string.premium_claim_these_free));
            }
            boolean canClaim = count > 0;
            // With records, the horizontal list replaces the empty layout. The list adapter is
            // reused when present, otherwise created with pageCallback.
            if (records != null && !records.isEmpty()) {
                RecyclerView rvList = (RecyclerView) binding.rvList;
                rvList.setVisibility(View.VISIBLE);
                ((ConstraintLayout) binding.clEmpty).setVisibility(View.GONE);
                PremiumBookAdapter2 receiveRewardAdapter;
                if (rvList.getAdapter() != null && rvList.getAdapter() instanceof PremiumBookAdapter2) {
                    RecyclerView.Adapter adapter = rvList.getAdapter();
                    Objects.requireNonNull(adapter);
                    receiveRewardAdapter = (PremiumBookAdapter2) adapter;
                } else {
                    PremiumPageHelper pageCallback = this.pageCallback;
                    receiveRewardAdapter = new PremiumBookAdapter2(pageCallback);
                    rvList.setAdapter(receiveRewardAdapter);
                }
                ArrayList items = receiveRewardAdapter.books;
                items.clear();
                // sortedWith returns a new sorted list ordered by the ItemLimit comparator, so the
                // record's own list keeps its order.
                items.addAll(CollectionsKt.sortedWith((Iterable<ModelPremiumReceiveBook>) records, new ItemLimit(10)));
                // The config and the logged ids are set before notifyDataSetChanged, so the rows
                // rebind against current limits.
                receiveRewardAdapter.cfg = pageCfg;
                receiveRewardAdapter.loggedEvents.clear();
                receiveRewardAdapter.loggedEvents.addAll(loggedEvents);
                receiveRewardAdapter.notifyDataSetChanged();
                return;
            }
            View rvList = (RecyclerView) binding.rvList;
            View rootLayout = (ConstraintLayout) binding.rootLayout;
            CustomTextView tvCountEmpty = (CustomTextView) binding.tvCountEmpty;
            View clEmpty = (ConstraintLayout) binding.clEmpty;
            // No records: the empty layout shows. canClaim picks between the add icon with the
            // count text and the out-of-access text.
            rvList.setVisibility(View.GONE);
            clEmpty.setVisibility(View.VISIBLE);
            ((ImageView) binding.ivAddEmpty).setVisibility(canClaim ? View.VISIBLE : View.GONE);
            tvCountEmpty.setVisibility(canClaim ? View.VISIBLE : View.GONE);
            ((CustomTextView) binding.tvOutOfAccess).setVisibility(canClaim ? View.GONE : View.VISIBLE);
            if (canClaim) {
                // For example, total 5 and count 3 give claimed 2. The highlight runs from the
                // first "2" in the message to just past the last "5".
                int claimed = total - count;
                String string = rootLayout.getContext()
                        .getString(R.string.premium_claimed_this_week, String.valueOf(claimed), String.valueOf(total));
                SpannableString spannableString = new SpannableString(string);
                // highlight the "claimed/total" part of the message
                int start = string.indexOf(String.valueOf(claimed));
                String totalText = String.valueOf(total);
                int end = string.lastIndexOf(totalText) + totalText.length();
                // The span is applied only when the claimed number is found and the end lies after
                // it.
                if (start >= 0 && end > start) {
                    int color = rootLayout.getContext().getColor(R.color.yellow_ffd1);
                    spannableString.setSpan(new ForegroundColorSpan(color), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
                // The count text is set only when claimable. Otherwise tvCountEmpty is hidden, so
                // its old text is never seen.
                tvCountEmpty.setText(spannableString);
            }
            // canClaim is captured at bind time, so the empty-layout click acts on the state of
            // this bind.
            UiUtils.setClickCallback(clEmpty, (Function1) new OpenBookshelfAction(canClaim, this));
            return;
        }
        if (holder instanceof HotPicksViewHolder) {
            ModelPremiumPage page = this.page;
            List list;
            ModelPremiumPageItem item;
            // List rows take their item from page.list at this position, which getItemCount bounds
            // by the same list.
            if (page != null && (list = page.list) != null) {
                item = (ModelPremiumPageItem) list.get(i);
            } else {
                item = null;
            }
            ListBinding binding = ((HotPicksViewHolder) holder).item;
            TextView tvTitle = binding.firstTextView;
            View container = binding.container;
            CustomTextView tvSubTitle = binding.secondTextView;
            RecyclerView recyclerView = binding.recyclerView;
            String title;
            // The title text falls back to "", but the title view is shown only for a non-blank
            // title. The subtitle below follows the same rule using text.
            if (item == null || (title = item.title) == null) {
                title = "";
            }
            tvTitle.setText(title);
            View titleView = binding.firstTextView;
            String titleText;
            if (item != null) {
                titleText = item.title;
            } else {
                titleText = null;
            }
            titleView.setVisibility(titleText != null && !StringsKt.isBlank(titleText) ? View.VISIBLE : View.GONE);
            if (item != null) {
                String subTitle = item.subTitle;
                if (subTitle != null) {
                    text = subTitle;
                }
            }
            tvSubTitle.setText(text);
            String subTitle;
            if (item != null) {
                subTitle = item.subTitle;
            } else {
                subTitle = null;
            }
            tvSubTitle.setVisibility(subTitle != null && !StringsKt.isBlank(subTitle) ? View.VISIBLE : View.GONE);
            // The book grid's container shows only when the item has a non-empty bookList. A null
            // item or no books hides it, while the title and subtitle are still set.
            if (item != null) {
                Collection books = item.bookList;
                if (books != null && !books.isEmpty()) {
                    container.setVisibility(View.VISIBLE);
                    BookListAdapter premiumBookAdapter;
                    if (recyclerView.getAdapter() != null && recyclerView.getAdapter() instanceof BookListAdapter) {
                        RecyclerView.Adapter adapter = recyclerView.getAdapter();
                        Objects.requireNonNull(adapter);
                        premiumBookAdapter = (BookListAdapter) adapter;
                    } else {
                        PremiumPageHelper pageCallback = this.pageCallback;
                        // Hot picks are BookListAdapter mode 1, the two-column cards with details.
                        premiumBookAdapter = new BookListAdapter(pageCallback, 1);
                        recyclerView.setAdapter(premiumBookAdapter);
                    }
                    if (books == null) {
                        books = new ArrayList();
                    }
                    page = this.page;
                    ModelPremiumPageUser user;
                    int accountType;
                    if (page != null && (user = page.user) != null) {
                        accountType = user.accountType;
                    } else {
                        accountType = 0;
                    }
                    // specialType is true only for accountType 3. Any other type, or a missing
                    // page or user, passes false.
                    boolean specialType = accountType == 3;
                    // The book list goes in together with the current loggedEvents, so the grid's
                    // own event checks match this adapter's.
                    premiumBookAdapter.setData((List) books, loggedEvents, specialType);
                    return;
                }
            }
            container.setVisibility(View.GONE);
            return;
        }
        // Same flow as hot picks, but the grid adapter is created in mode 2, and the layout
        // created for this row lays it out in three columns.
        if (holder instanceof FreeAccessViewHolder) {
            ModelPremiumPage page = this.page;
            List list;
            ModelPremiumPageItem item;
            if (page != null && (list = page.list) != null) {
                item = (ModelPremiumPageItem) list.get(i);
            } else {
                item = null;
            }
            ListBinding binding = ((FreeAccessViewHolder) holder).item;
            TextView tvTitle = binding.firstTextView;
            View container = binding.container;
            CustomTextView tvSubTitle = binding.secondTextView;
            RecyclerView recyclerView = binding.recyclerView;
            String title;
            if (item == null || (title = item.title) == null) {
                title = "";
            }
            tvTitle.setText(title);
            View titleView = binding.firstTextView;
            String titleText;
            if (item != null) {
                titleText = item.title;
            } else {
                titleText = null;
            }
            titleView.setVisibility(titleText != null && !StringsKt.isBlank(titleText) ? View.VISIBLE : View.GONE);
            if (item != null) {
                String subTitle = item.subTitle;
                if (subTitle != null) {
                    text = subTitle;
                }
            }
            tvSubTitle.setText(text);
            String subTitle;
            if (item != null) {
                subTitle = item.subTitle;
            } else {
                subTitle = null;
            }
            tvSubTitle.setVisibility(subTitle != null && !StringsKt.isBlank(subTitle) ? View.VISIBLE : View.GONE);
            if (item != null) {
                List books = item.bookList;
                if (books != null && !books.isEmpty()) {
                    container.setVisibility(View.VISIBLE);
                    BookListAdapter bookListAdapter;
                    if (recyclerView.getAdapter() != null && recyclerView.getAdapter() instanceof BookListAdapter) {
                        RecyclerView.Adapter adapter = recyclerView.getAdapter();
                        Objects.requireNonNull(adapter);
                        bookListAdapter = (BookListAdapter) adapter;
                    } else {
                        PremiumPageHelper pageCallback = this.pageCallback;
                        bookListAdapter = new BookListAdapter(pageCallback, 2);
                        recyclerView.setAdapter(bookListAdapter);
                    }
                    if (books == null) {
                        books = new ArrayList();
                    }
                    page = this.page;
                    ModelPremiumPageUser user;
                    int accountType;
                    if (page != null && (user = page.user) != null) {
                        accountType = user.accountType;
                    } else {
                        accountType = 0;
                    }
                    // As with hot picks, the flag passed is true only for accountType 3.
                    bookListAdapter.setData(books, loggedEvents, accountType == 3);
                    return;
                }
            }
            container.setVisibility(View.GONE);
            return;
        }
        if (holder instanceof ExploreFreeViewHolder) {
            // The explore row takes its data from the adapter fields, not from the item at this
            // position.
            WaitForFreeDetailBinding binding = ((ExploreFreeViewHolder) holder).content;
            RecyclerView rvTabs = (RecyclerView) binding.listView;
            RecyclerView rvBooks = (RecyclerView) binding.contentView;
            TabAdapter tabAdapter;
            // The tab adapter is built once per holder with PremiumPageClickAction index 0 as its
            // listener, and reused on later binds.
            if (rvTabs.getAdapter() != null && rvTabs.getAdapter() instanceof TabAdapter) {
                RecyclerView.Adapter adapter = rvTabs.getAdapter();
                Objects.requireNonNull(adapter);
                tabAdapter = (TabAdapter) adapter;
            } else {
                PremiumPageClickAction listener = new PremiumPageClickAction(this, 0);
                tabAdapter = new TabAdapter(listener);
                rvTabs.setAdapter(tabAdapter);
            }
            List tabs = this.earlyAccessList;
            if (tabs != null) {
                ArrayList currentTabs = tabAdapter.tabs;
                // Tabs are replaced only when the new list differs according to areEqual.
                // Replacing them resets the selection to the first tab and clears tabIds. An equal
                // list keeps the user's current selection across rebinds.
                if (!ObjectUtils.areEqual(currentTabs, tabs)) {
                    currentTabs.clear();
                    currentTabs.addAll(tabs);
                    tabAdapter.selectedIndex = 0;
                    tabAdapter.tabIds.clear();
                    tabAdapter.notifyDataSetChanged();
                }
            }
            BookListAdapter bookListAdapter;
            if (rvBooks.getAdapter() != null && rvBooks.getAdapter() instanceof BookListAdapter) {
                RecyclerView.Adapter adapter = rvBooks.getAdapter();
                Objects.requireNonNull(adapter);
                bookListAdapter = (BookListAdapter) adapter;
            } else {
                PremiumPageHelper pageCallback = this.pageCallback;
                // The free-book grid uses BookListAdapter mode 4.
                bookListAdapter = new BookListAdapter(pageCallback, 4);
                rvBooks.setAdapter(bookListAdapter);
            }
            Iterable books = this.freeBooks;
            ArrayList pageInfos;
            if (books != null) {
                // collectionSizeOrDefault returns the size when freeBooks is a Collection,
                // otherwise 10. The result is only the starting capacity of the converted list.
                int size = CollectionsKt.collectionSizeOrDefault(books, 10);
                ArrayList converted = new ArrayList(size);
                for (ModelPremiumFreeBook book : (Iterable<ModelPremiumFreeBook>) books) {
                    // Only id, cover, name and the received flag carry over. The three text slots
                    // are left empty and the float is 0.
                    converted.add(new ModelPremiumPageInfo(book.mangaId, book.cover, book.name, "", "", "", book.isReceive, 0.0f));
                }
                pageInfos = new ArrayList(converted);
            } else {
                pageInfos = new ArrayList();
            }
            ModelPremiumPage page = this.page;
            ModelPremiumPageUser user;
            int accountType;
            if (page != null && (user = page.user) != null) {
                accountType = user.accountType;
            } else {
                accountType = 0;
            }
            bookListAdapter.setData(pageInfos, loggedEvents, accountType == 3);
            // The more view in this row gets PremiumPageClickAction index 1.
            UiUtils.setClickCallback((ConstraintLayout) binding.moreView, (Function1) new PremiumPageClickAction(this, 1));
            return;
        }
        if (holder instanceof CommonViewHolder) {
            ModelPremiumPage page = this.page;
            List list;
            ModelPremiumPageItem item;
            if (page != null && (list = page.list) != null) {
                item = (ModelPremiumPageItem) list.get(i);
            } else {
                item = null;
            }
            ListBinding binding = ((CommonViewHolder) holder).item;
            // Here secondTextView holds the title and firstTextView the subtitle, the reverse of
            // the other list rows. This matches onCreateViewHolder, which passes the common
            // layout's subtitle view before its title view.
            TextView tvTitle = binding.secondTextView;
            View container = binding.container;
            CustomTextView tvSubTitle = binding.firstTextView;
            RecyclerView recyclerView = binding.recyclerView;
            String title;
            if (item == null || (title = item.title) == null) {
                title = "";
            }
            tvTitle.setText(title);
            View titleView = binding.secondTextView;
            String titleText;
            if (item != null) {
                titleText = item.title;
            } else {
                titleText = null;
            }
            titleView.setVisibility(titleText != null && !StringsKt.isBlank(titleText) ? View.VISIBLE : View.GONE);
            if (item != null) {
                String subTitle = item.subTitle;
                if (subTitle != null) {
                    text = subTitle;
                }
            }
            tvSubTitle.setText(text);
            String subTitle;
            if (item != null) {
                subTitle = item.subTitle;
            } else {
                subTitle = null;
            }
            tvSubTitle.setVisibility(subTitle != null && !StringsKt.isBlank(subTitle) ? View.VISIBLE : View.GONE);
            if (item != null) {
                List books = item.bookList;
                if (books != null && !books.isEmpty()) {
                    container.setVisibility(View.VISIBLE);
                    BookListAdapter bookListAdapter;
                    if (recyclerView.getAdapter() != null && recyclerView.getAdapter() instanceof BookListAdapter) {
                        RecyclerView.Adapter adapter = recyclerView.getAdapter();
                        Objects.requireNonNull(adapter);
                        bookListAdapter = (BookListAdapter) adapter;
                    } else {
                        PremiumPageHelper pageCallback = this.pageCallback;
                        String itemTitle = item.title;
                        // The item title is passed only when the adapter is created. A reused
                        // adapter keeps the title it was built with, even if the recycled holder
                        // now shows another item.
                        bookListAdapter = new BookListAdapter(pageCallback, 3, itemTitle);
                        recyclerView.setAdapter(bookListAdapter);
                    }
                    if (books == null) {
                        books = new ArrayList();
                    }
                    page = this.page;
                    ModelPremiumPageUser user;
                    int accountType;
                    if (page != null && (user = page.user) != null) {
                        accountType = user.accountType;
                    } else {
                        accountType = 0;
                    }
                    // As in the other list rows, the flag is true only for accountType 3.
                    bookListAdapter.setData(books, loggedEvents, accountType == 3);
                    return;
                }
            }
            container.setVisibility(View.GONE);
            return;
        }
        if (holder instanceof SimpleViewHolder3) {
            // The early-access row reads premiumCpList from the page, and a missing page or list
            // counts as empty.
            ModelPremiumPage page = this.page;
            List cpList;
            if (page == null || (cpList = page.premiumCpList) == null) {
                cpList = new ArrayList();
            }
            WaitForFreeDetailBinding binding = ((SimpleViewHolder3) holder).content;
            if (!cpList.isEmpty()) {
                View clEarly = (ConstraintLayout) binding.contentView;
                EventTextView tvEarlyMore = (EventTextView) binding.moreView;
                RecyclerView rvEarly = (RecyclerView) binding.listView;
                clEarly.setVisibility(View.VISIBLE);
                BookListAdapter bookListAdapter;
                if (rvEarly.getAdapter() != null && rvEarly.getAdapter() instanceof BookListAdapter) {
                    RecyclerView.Adapter adapter = rvEarly.getAdapter();
                    Objects.requireNonNull(adapter);
                    bookListAdapter = (BookListAdapter) adapter;
                } else {
                    PremiumPageHelper pageCallback = this.pageCallback;
                    // Early-access books use BookListAdapter mode 99, the same number as this
                    // row's view type.
                    bookListAdapter = new BookListAdapter(pageCallback, 99);
                    rvEarly.setAdapter(bookListAdapter);
                }
                page = this.page;
                ModelPremiumPageUser user;
                int accountType;
                if (page != null && (user = page.user) != null) {
                    accountType = user.accountType;
                } else {
                    accountType = 0;
                }
                // Unlike the other book rows, the flag here is true for any positive accountType.
                // So accountType 1 passes true here and false in the other book rows.
                bookListAdapter.setData(cpList, loggedEvents, accountType > 0);
                tvEarlyMore.setEventLoged(new VersionRegistrar(this, 1));
                // The early-access more log is dropped once 2.99.7 is in loggedEvents. The
                // button's click uses PremiumPageClickAction index 2.
                tvEarlyMore.setLog(loggedEvents.contains("2.99.7") ? null
                        : eventLog(2, "2.99.7", ""));
                UiUtils.setClickCallback(tvEarlyMore, (Function1) new PremiumPageClickAction(this, 2));
                return;
            }
            ((ConstraintLayout) binding.contentView).setVisibility(View.GONE);
            return;
        }
        if (holder instanceof MyListAdapterHolder) {
            // The feedback row attaches its 2.99.8 log and click index 3 to the panel on every
            // bind.
            AdContainerBinding binding = ((MyListAdapterHolder) holder).item;
            EventConstraintLayout clFeedback = (EventConstraintLayout) binding.container;
            clFeedback.setEventLoged(new VersionRegistrar(this, 2));
            clFeedback.setLog(loggedEvents.contains("2.99.8") ? null : eventLog(2, "2.99.8", ""));
            UiUtils.setClickCallback((EventConstraintLayout) binding.container, (Function1) new PremiumPageClickAction(this, 3));
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int i) {
        // Used only by the feedback layout when it sets the visibility of tvPp3.
        int visible = View.VISIBLE;
        Objects.requireNonNull(parent);
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        if (i != 0) {
            if (i == 1) {
                // Hot picks lay their books out in a two-column grid.
                View view = inflater.inflate(LayoutIds.item_premium_page_hot_picks_detail, parent, false);
                int id = ViewIds2.cl_hot_picks;
                ConstraintLayout clHotPicks = (ConstraintLayout) ViewLookup.findChildViewById(id, view);
                if (clHotPicks != null) {
                    id = ViewIds2.rv_hot_picks;
                    RecyclerView rvHotPicks = (RecyclerView) ViewLookup.findChildViewById(id, view);
                    if (rvHotPicks != null) {
                        id = ViewIds2.tv_hot_picks;
                        CustomTextView tvHotPicks = (CustomTextView) ViewLookup.findChildViewById(id, view);
                        if (tvHotPicks != null) {
                            id = ViewIds2.tv_sub_title;
                            CustomTextView tvSubTitle = (CustomTextView) ViewLookup.findChildViewById(id, view);
                            if (tvSubTitle != null) {
                                ConstraintLayout root = (ConstraintLayout) view;
                                ListBinding binding = new ListBinding(root, clHotPicks, rvHotPicks, tvHotPicks, tvSubTitle, 2);
                                HotPicksViewHolder hotPicksHolder = new HotPicksViewHolder(root);
                                hotPicksHolder.item = binding;
                                Context context = hotPicksHolder.itemView.getContext();
                                rvHotPicks.setLayoutManager(new GridLayoutManager(context, 2));
                                return hotPicksHolder;
                            }
                        }
                    }
                }
                ErrorLogger.report("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
            } else if (i == 2) {
                // Free access uses a three-column grid, set just before the holder is returned.
                View view = inflater.inflate(LayoutIds.item_premium_page_free_access, parent, false);
                int id = ViewIds2.cl_free;
                ConstraintLayout clFree = (ConstraintLayout) ViewLookup.findChildViewById(id, view);
                if (clFree != null) {
                    id = ViewIds2.rv_free;
                    RecyclerView rvFree = (RecyclerView) ViewLookup.findChildViewById(id, view);
                    if (rvFree != null) {
                        id = ViewIds2.tv_free;
                        CustomTextView tvFree = (CustomTextView) ViewLookup.findChildViewById(id, view);
                        if (tvFree != null) {
                            id = ViewIds2.tv_free_sub_title;
                            CustomTextView tvFreeSubTitle = (CustomTextView) ViewLookup.findChildViewById(id, view);
                            if (tvFreeSubTitle != null) {
                                ConstraintLayout root = (ConstraintLayout) view;
                                ListBinding binding = new ListBinding(root, clFree, rvFree, tvFree, tvFreeSubTitle, 1);
                                FreeAccessViewHolder freeAccessHolder = new FreeAccessViewHolder(root);
                                freeAccessHolder.item = binding;
                                Context context = freeAccessHolder.itemView.getContext();
                                rvFree.setLayoutManager(new GridLayoutManager(context, 3));
                                return freeAccessHolder;
                            }
                        }
                    }
                }
                ErrorLogger.report("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
            } else if (i != 3) {
                if (i == 4) {
                    View view = inflater.inflate(LayoutIds.item_premium_page_explore_free, parent, false);
                    int id = ViewIds2.cl_explore;
                    // cl_explore and tv_explore are only checked for presence and are not kept in
                    // the binding.
                    if ((ConstraintLayout) ViewLookup.findChildViewById(id, view) != null) {
                        id = ViewIds2.rv_books;
                        RecyclerView rvBooks = (RecyclerView) ViewLookup.findChildViewById(id, view);
                        if (rvBooks != null) {
                            id = ViewIds2.rv_tabs;
                            RecyclerView rvTabs = (RecyclerView) ViewLookup.findChildViewById(id, view);
                            if (rvTabs != null) {
                                id = ViewIds2.tv_all;
                                ConstraintLayout tvAll = (ConstraintLayout) ViewLookup.findChildViewById(id, view);
                                if (tvAll != null) {
                                    id = ViewIds2.tv_explore;
                                    if ((CustomTextView) ViewLookup.findChildViewById(id, view) != null) {
                                        ConstraintLayout root = (ConstraintLayout) view;
                                        // The argument order fixes which field is which: rvBooks
                                        // becomes contentView, rvTabs listView and tvAll moreView,
                                        // and the bind code reads them back under those names.
                                        WaitForFreeDetailBinding binding = new WaitForFreeDetailBinding(root, rvBooks, rvTabs, tvAll, 14);
                                        ExploreFreeViewHolder exploreFreeViewHolder = new ExploreFreeViewHolder(root);
                                        exploreFreeViewHolder.content = binding;
                                        Context context = exploreFreeViewHolder.itemView.getContext();
                                        // Tabs wrap with a flexbox layout, while books use a
                                        // three-column grid.
                                        rvTabs.setLayoutManager(new FlexboxLayoutManager(context));
                                        Context gridContext = exploreFreeViewHolder.itemView.getContext();
                                        rvBooks.setLayoutManager(new GridLayoutManager(gridContext, 3));
                                        return exploreFreeViewHolder;
                                    }
                                }
                            }
                        }
                    }
                    ErrorLogger.report("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
                } else if (i != 98) {
                    if (i == 99) {
                        View view = inflater.inflate(LayoutIds.item_premium_page_early_access, parent, false);
                        int id = ViewIds2.cl_early;
                        ConstraintLayout clEarly = (ConstraintLayout) ViewLookup.findChildViewById(id, view);
                        if (clEarly != null) {
                            id = ViewIds2.rv_early;
                            RecyclerView rvEarly = (RecyclerView) ViewLookup.findChildViewById(id, view);
                            if (rvEarly != null) {
                                id = ViewIds2.tv_early;
                                if ((CustomTextView) ViewLookup.findChildViewById(id, view) != null) {
                                    id = ViewIds2.tv_early_more;
                                    EventTextView tvEarlyMore = (EventTextView) ViewLookup.findChildViewById(id, view);
                                    if (tvEarlyMore != null) {
                                        id = ViewIds2.tv_early_sub_title;
                                        if ((CustomTextView) ViewLookup.findChildViewById(id, view) != null) {
                                            ConstraintLayout root = (ConstraintLayout) view;
                                            // Stored as contentView, listView and moreView, which
                                            // the bind code shows, fills and hooks up.
                                            WaitForFreeDetailBinding binding = new WaitForFreeDetailBinding(root, clEarly, rvEarly, tvEarlyMore, 13);
                                            SimpleViewHolder3 simpleViewHolder3 = new SimpleViewHolder3(root);
                                            simpleViewHolder3.content = binding;
                                            Context context = simpleViewHolder3.itemView.getContext();
                                            rvEarly.setLayoutManager(new GridLayoutManager(context, 3));
                                            return simpleViewHolder3;
                                        }
                                    }
                                }
                            }
                        }
                        ErrorLogger.report("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
                    } else {
                        // Fallback for any view type not listed above. Several children are only
                        // checked for presence, and just the feedback panel and tvPp3 are kept.
                        View view = LayoutInflater.from(parent.getContext()).inflate(LayoutIds.item_premium_page_feedback, parent, false);
                        int id = ViewIds2.cl_feedback;
                        EventConstraintLayout clFeedback = (EventConstraintLayout) ViewLookup.findChildViewById(id, view);
                        if (clFeedback != null) {
                            id = ViewIds2.cl_privileges;
                            if ((ConstraintLayout) ViewLookup.findChildViewById(id, view) != null) {
                                id = ViewIds2.iv_cat;
                                if ((ImageView) ViewLookup.findChildViewById(id, view) != null) {
                                    id = ViewIds2.tv_pp1;
                                    if ((CustomTextView) ViewLookup.findChildViewById(id, view) != null) {
                                        id = ViewIds2.tv_pp2;
                                        if ((CustomTextView) ViewLookup.findChildViewById(id, view) != null) {
                                            id = ViewIds2.tv_pp3;
                                            CustomTextView tvPp3 = (CustomTextView) ViewLookup.findChildViewById(id, view);
                                            if (tvPp3 != null) {
                                                id = ViewIds2.tv_pp4;
                                                if ((CustomTextView) ViewLookup.findChildViewById(id, view) != null) {
                                                    id = ViewIds2.tv_pp5;
                                                    if ((CustomTextView) ViewLookup.findChildViewById(id, view) != null) {
                                                        id = ViewIds2.tv_pp6;
                                                        if ((CustomTextView) ViewLookup.findChildViewById(id, view) != null) {
                                                            id = ViewIds2.tv_premium_privileges;
                                                            if ((CustomTextView) ViewLookup.findChildViewById(id, view) != null) {
                                                                ConstraintLayout root = (ConstraintLayout) view;
                                                                // The feedback panel is kept as container and
                                                                // becomes the view the bind code logs and clicks on.
                                                                AdContainerBinding binding = new AdContainerBinding(root, clFeedback, tvPp3, 7);
                                                                MyListAdapterHolder feedbackHolder = new MyListAdapterHolder(root);
                                                                feedbackHolder.item = binding;
                                                                // A negative content language counts as 0, and tvPp3
                                                                // (early chapters, which the 902 gift bag also offers
                                                                // for language 0 only) is visible only when the result
                                                                // is 0. For example, -1 and 0 show it, while 1 or 2
                                                                // hide it.
                                                                tvPp3.setVisibility((AppSettings.getLanguage2() < 0 ? 0 : AppSettings.getLanguage2())
                                                                        != 0 ? View.GONE : visible);
                                                                return feedbackHolder;
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                        ErrorLogger.report("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
                    }
                } else {
                    // The my-list layout for type 98. It keeps the empty-state views along with
                    // the list, the count text, the out-of-access text and the status text that
                    // the record bind switches between.
                    View view = inflater.inflate(LayoutIds.item_premium_page_my_list, parent, false);
                    int id = ViewIds2.cl_add_empty;
                    ImageView ivAddEmpty = (ImageView) ViewLookup.findChildViewById(id, view);
                    if (ivAddEmpty != null) {
                        id = ViewIds2.cl_empty;
                        ConstraintLayout clEmpty = (ConstraintLayout) ViewLookup.findChildViewById(id, view);
                        if (clEmpty != null) {
                            id = ViewIds2.cl_my_list;
                            if ((ConstraintLayout) ViewLookup.findChildViewById(id, view) != null) {
                                id = ViewIds2.rv_my_list;
                                RecyclerView rvMyList = (RecyclerView) ViewLookup.findChildViewById(id, view);
                                if (rvMyList != null) {
                                    id = ViewIds2.tv_count_empty;
                                    CustomTextView tvCountEmpty = (CustomTextView) ViewLookup.findChildViewById(id, view);
                                    if (tvCountEmpty != null) {
                                        id = ViewIds2.tv_out_of_access;
                                        CustomTextView tvOutOfAccess = (CustomTextView) ViewLookup.findChildViewById(id, view);
                                        if (tvOutOfAccess != null) {
                                            id = ViewIds2.tv_status;
                                            CustomTextView tvStatus = (CustomTextView) ViewLookup.findChildViewById(id, view);
                                            if (tvStatus != null) {
                                                id = ViewIds2.tv_title;
                                                if ((CustomTextView) ViewLookup.findChildViewById(id, view) != null) {
                                                    ConstraintLayout root = (ConstraintLayout) view;
                                                    // The root layout is also kept, and the bind code
                                                    // uses its context for the highlighted count string
                                                    // and its color.
                                                    ChapterRowBinding binding = new ChapterRowBinding(root, ivAddEmpty, clEmpty, rvMyList,
                                                            tvCountEmpty, tvOutOfAccess, tvStatus, 16);
                                                    ReceiveRecordViewHolder myListHolder = new ReceiveRecordViewHolder(root);
                                                    myListHolder.item = binding;
                                                    Context context = myListHolder.itemView.getContext();
                                                    // Claimed records scroll sideways.
                                                    rvMyList.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
                                                    return myListHolder;
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                    ErrorLogger.report("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
                }
            } else {
                // The common layout for type 3. Its subtitle view goes into the binding before its
                // title view, and the bind code reads them in that order.
                View view = inflater.inflate(LayoutIds.item_premium_page_commom, parent, false);
                int id = ViewIds2.cl_common;
                ConstraintLayout clCommon = (ConstraintLayout) ViewLookup.findChildViewById(id, view);
                if (clCommon != null) {
                    id = ViewIds2.rv_common;
                    RecyclerView rvCommon = (RecyclerView) ViewLookup.findChildViewById(id, view);
                    if (rvCommon != null) {
                        id = ViewIds2.tv_sub_title;
                        CustomTextView tvSubTitle = (CustomTextView) ViewLookup.findChildViewById(id, view);
                        if (tvSubTitle != null) {
                            id = ViewIds2.tv_title;
                            CustomTextView tvTitle = (CustomTextView) ViewLookup.findChildViewById(id, view);
                            if (tvTitle != null) {
                                ConstraintLayout root = (ConstraintLayout) view;
                                ListBinding binding = new ListBinding(root, clCommon, rvCommon, tvSubTitle, tvTitle, 0);
                                CommonViewHolder commonHolder = new CommonViewHolder(root);
                                commonHolder.item = binding;
                                Context context = commonHolder.itemView.getContext();
                                // Common rows use a three-column book grid.
                                rvCommon.setLayoutManager(new GridLayoutManager(context, 3));
                                return commonHolder;
                            }
                        }
                    }
                }
                ErrorLogger.report("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
            }
        } else {
            // The header layout for type 0. It has the longest chain of required children, and
            // tv_trial and space_user_info_holder are only checked for presence.
            View view = inflater.inflate(LayoutIds.item_premium_page_header, parent, false);
            int id = ViewIds2.cl_trial;
            EventConstraintLayout clTrial = (EventConstraintLayout) ViewLookup.findChildViewById(id, view);
            if (clTrial != null) {
                id = ViewIds2.cl_user_info;
                if ((ConstraintLayout) ViewLookup.findChildViewById(id, view) != null) {
                    id = ViewIds2.iv_avatar;
                    SimpleDraweeView ivAvatar = (SimpleDraweeView) ViewLookup.findChildViewById(id, view);
                    if (ivAvatar != null) {
                        id = ViewIds2.iv_crown;
                        ImageView ivCrown = (ImageView) ViewLookup.findChildViewById(id, view);
                        if (ivCrown != null) {
                            id = ViewIds2.rv_reward;
                            RecyclerView rvReward = (RecyclerView) ViewLookup.findChildViewById(id, view);
                            if (rvReward != null) {
                                id = ViewIds2.space_user_info;
                                Space spaceUserInfo = (Space) ViewLookup.findChildViewById(id, view);
                                if (spaceUserInfo != null) {
                                    id = ViewIds2.space_user_info_holder;
                                    if ((Space) ViewLookup.findChildViewById(id, view) != null) {
                                        id = ViewIds2.tv_ex_tag;
                                        CustomTextView tvExTag = (CustomTextView) ViewLookup.findChildViewById(id, view);
                                        if (tvExTag != null) {
                                            id = ViewIds2.tv_label;
                                            CustomTextView tvLabel = (CustomTextView) ViewLookup.findChildViewById(id, view);
                                            if (tvLabel != null) {
                                                id = ViewIds2.tv_name;
                                                CustomTextView tvName = (CustomTextView) ViewLookup.findChildViewById(id, view);
                                                if (tvName != null) {
                                                    id = ViewIds2.tv_sub_manager;
                                                    CustomTextView tvSubManager = (CustomTextView) ViewLookup.findChildViewById(id, view);
                                                    if (tvSubManager != null) {
                                                        id = ViewIds2.tv_subscribe;
                                                        EventTextView tvSubscribe = (EventTextView) ViewLookup.findChildViewById(id, view);
                                                        if (tvSubscribe != null) {
                                                            id = ViewIds2.tv_title;
                                                            CustomTextView tvTitle = (CustomTextView) ViewLookup.findChildViewById(id, view);
                                                            if (tvTitle != null) {
                                                                id = ViewIds2.tv_trial;
                                                                if ((CustomTextView) ViewLookup.findChildViewById(id, view) != null) {
                                                                    id = ViewIds2.tv_trial2;
                                                                    CustomTextView tvTrial2 = (CustomTextView) ViewLookup.findChildViewById(id, view);
                                                                    if (tvTrial2 != null) {
                                                                        id = ViewIds2.v_blur;
                                                                        ImageView vBlur = (ImageView) ViewLookup.findChildViewById(id, view);
                                                                        if (vBlur != null) {
                                                                            ConstraintLayout root = (ConstraintLayout) view;
                                                                            // The binding keeps every view the header bind
                                                                            // touches, including tvTrial2 for the trial count
                                                                            // and vBlur for the background swap.
                                                                            PremiumHeaderBinding premiumHeaderBinding = new PremiumHeaderBinding(root, clTrial,
                                                                                    ivAvatar, ivCrown, rvReward, spaceUserInfo, tvExTag, tvLabel, tvName,
                                                                                    tvSubManager, tvSubscribe, tvTitle, tvTrial2, vBlur);
                                                                            ToolbarHolder toolbarHolder = new ToolbarHolder(root);
                                                                            toolbarHolder.item = premiumHeaderBinding;
                                                                            // Queued with post, so it runs later on the UI thread
                                                                            // instead of during holder creation: the status bar
                                                                            // height replaces the title's top padding.
                                                                            tvTitle.post(() -> tvTitle.setPaddingRelative(tvTitle.getPaddingStart(),
                                                                                    AndroidViewUtils.getStatusBarHeight(tvTitle), tvTitle.getPaddingEnd(),
                                                                                    tvTitle.getPaddingBottom()));
                                                                            Context context = toolbarHolder.itemView.getContext();
                                                                            // The reward strip scrolls sideways.
                                                                            rvReward.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
                                                                            return toolbarHolder;
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
            // getResourceName turns the id of the first missing child into its resource name for
            // the report.
            ErrorLogger.report("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }
        // Reached only when a required child view is missing and the report returns. The caller
        // then receives null instead of a holder.
        return null;
    }
}
