package unnamed;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.style.ImageSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.beldelio.eventlog.EventLog;
import com.jalralin.libstyle.CustomTextView;
import com.elnonix.manga.libbase.BaseApp;
import com.elnonix.manga.libbase.BaseAppCompanion;
import com.elnonix.manga.libbase.view.event.EventTextView;
import com.elnonix.manga.task.checkin.CheckInConfigVM;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;
import kotlin.text.StringsKt;
import kotlin.collections.CollectionsKt;
import com.elnonix.manga.libbase.AppViewModelStore;

public final class ProfileAdapter extends RecyclerView.Adapter {
    public final ArrayList loggedEvents;
    public final ArrayList items;
    public ProfileMenuHandler listener;
    public int scratchCount;
    public boolean showPremiumBadge;
    public float gems;
    public int checkInCount;
    public int commentCount;
    public int feedbackCount;

    public ProfileAdapter() {
        this.loggedEvents = new ArrayList<>();
        // Each entry's third argument is its view type. Type 0 is the entrance card and type 1 the
        // premium card, which is why their names and icons are blank; every other type becomes a
        // setting row. The last entry (type 9) is the one that gets the rounded bottom background.
        this.items = ListUtils.listOf(new ProfileMenuItem[]{new ProfileMenuItem("", 0, 0), new ProfileMenuItem("", 0, 1), new ProfileMenuItem(Objects.requireNonNull(AppContext.getContext().getString(StringResourceIds.profile_preference)), DrawableResourceIds.ic_book_more, 2), new ProfileMenuItem(Objects.requireNonNull(AppContext.getContext().getString(StringResourceIds.my_inbox)), DrawableResourceIds.ic_message_box_more, 4), new ProfileMenuItem(Objects.requireNonNull(AppContext.getContext().getString(StringResourceIds.mall)), DrawableResourceIds.ic_mall_more, 10), new ProfileMenuItem(Objects.requireNonNull(AppContext.getContext().getString(StringResourceIds.invite_friends_coins)), DrawableResourceIds.ic_share_more, 5), new ProfileMenuItem(Objects.requireNonNull(AppContext.getContext().getString(StringResourceIds.enter_invite_code)), DrawableResourceIds.ic_add_user_more, 6), new ProfileMenuItem(Objects.requireNonNull(AppContext.getContext().getString(StringResourceIds.helpfeedback)), DrawableResourceIds.ic_help_more, 7), new ProfileMenuItem(Objects.requireNonNull(AppContext.getContext().getString(StringResourceIds.settings)), DrawableResourceIds.ic_setting_more, 9)});
        // -1 marks a check-in count that isn't known yet. Only values above 0 show the check-in
        // text, so both -1 and 0 keep it hidden.
        this.checkInCount = -1;
    }

    public static void bindCheckInText(Context context, CustomTextView view, String coins) {
        String text = context.getString(StringResourceIds.check_in_7_get_coins, coins);
        text.getClass();
        SpannableString spannable = new SpannableString(text);
        // Only the first '@' gets an icon. If the string has no '@', the text is shown unchanged
        // with no span.
        int index = StringUtils2.indexOf(text, '@', 0, 6);
        if (index != -1) {
            // Replace the '@' placeholder with the coin icon
            Drawable drawable = context.getDrawable(DrawableResourceIds.icon_catcoin_more_check);
            if (drawable != null) {
                // Drawables start with empty bounds, so without this the ImageSpan would draw
                // nothing. The intrinsic size is used as is.
                drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            }

            // The span covers just the one '@' character (index to index + 1), so the icon
            // replaces it. A missing drawable throws here instead of leaving a bare '@'.
            spannable.setSpan(new ImageSpan(Objects.requireNonNull(drawable), 0), index, index + 1, 17);
        }

        view.setText(spannable);
    }

    /**
     * Finds the adapter position of the type 2 (preference) row so that only its remind text is
     * refreshed.
     */
    public final void refreshPreference() {
        Iterator iterator = this.items.iterator();
        int index = 0;
        while (true) {
            if (!iterator.hasNext()) {
                index = -1;
                break;
            }
            if (((ProfileMenuItem) iterator.next()).type == 2) {
                break;
            }
            index++;
        }

        // The "preference" payload lets the partial bind just rewrite the setting text from the
        // stored gender.
        this.notifyItemChanged(index, "preference");
    }

    @Override
    public final int getItemCount() {
        return this.items.size();
    }

    @Override
    public final int getItemViewType(int position) {
        return ((ProfileMenuItem) this.items.get(position)).type;
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ArrayList loggedEvents = this.loggedEvents;
        // 8 is GONE and 0 is VISIBLE. This starts as GONE and is switched to VISIBLE only by a
        // branch that has something to show.
        int visibility = 8;
        if (holder instanceof SettingHolder) {
            SettingHolder settingHolder = (SettingHolder) holder;
            ChapterRowBinding binding = settingHolder.binding;
            ArrayList items = this.items;
            ProfileMenuItem item = (ProfileMenuItem) items.get(position);
            ImageView ivSetting = (ImageView) binding.iconView;
            EventTextView tvSetting = (EventTextView) binding.titleView;
            ivSetting.setImageResource(item.icon);
            CustomTextView tvRemind = (CustomTextView) binding.remindView;
            tvSetting.setText(item.name);
            // Holders are reused across setting types, so the badge is hidden first. Only types 4
            // and 7 turn it back on.
            tvRemind.setVisibility(8);
            int type = item.type;
            // The divider is hidden on the preference row only.
            binding.divider.setVisibility(type == 2 ? 8 : 0);
            LinearLayout root = (LinearLayout) binding.root;
            // Both branches set a background because a recycled holder keeps whatever background
            // it had. Only the final row gets the rounded bottom.
            if (position == items.size() - 1) {
                root.setBackgroundResource(DrawableResourceIds.bg_corners_white_dark_round_bottom10);
            } else {
                root.setBackgroundResource(ColorIds.white_dark_1c1c);
            }

            if (type != 2) {
                if (type != 4) {
                    if (type == 7) {
                        // Zero or negative counts hide the badge, but the text is still written,
                        // e.g. "0".
                        tvRemind.setVisibility(this.feedbackCount > 0 ? 0 : visibility);
                        tvRemind.setText(String.valueOf(this.feedbackCount));
                        tvRemind.setSelected(false);
                    }
                } else {
                    tvRemind.setVisibility(this.commentCount > 0 ? 0 : visibility);
                    tvRemind.setText(String.valueOf(this.commentCount));
                    tvRemind.setSelected(false);
                }
            } else {
                tvSetting.setEventLoged(new VersionRegistrar2(this, 1));
                // The "2.4.20" log is attached only while that id is not in loggedEvents;
                // otherwise the log is set to null.
                tvSetting.setLog(!loggedEvents.contains("2.4.20") && !StringUtils2.isBlank("2.4.20")
                        ? new EventLog(3, "2.4.20", null, null, null, 0L, 0L, null, 252, null) : null);
                TextView tvSettingRemind = binding.settingText;
                AppSettings.INSTANCE.getClass();
                int gender = AppSettings.getGender2();
                // Gender 1 shows the action label and any other value shows romance. The
                // "preference" payload branch uses the same mapping.
                tvSettingRemind.setText(settingHolder.itemView.getContext().getString(gender == 1 ? StringResourceIds.action : StringResourceIds.romance));
            }

            UiUtils.setClickCallback((ConstraintLayout) binding.clickLayout, new ActionDispatcher2(27, this, item));
            return;
        }

        if (holder instanceof PremiumHolder) {
            PremiumBinding binding = ((PremiumHolder) holder).binding;
            View tipsView = binding.tipsView;
            View standardBadge = binding.standardBadge;
            boolean showPremiumBadge = this.showPremiumBadge;
            View premiumBadge = binding.premiumBadge;
            // Premium users see the premium badge. Everyone else sees the standard badge plus the
            // tips view.
            if (showPremiumBadge) {
                premiumBadge.setVisibility(0);
                standardBadge.setVisibility(8);
            } else {
                premiumBadge.setVisibility(8);
                standardBadge.setVisibility(0);
                visibility = 0;
            }

            tipsView.setVisibility(visibility);
            UiUtils.setClickCallback(binding.container, new ProfileClickListener(this, 0));
            return;
        }

        if (holder instanceof EntranceHolder) {
            AccelerateCardViews binding = ((EntranceHolder) holder).binding;
            TextView tvGems = binding.gemsText;
            CustomTextView tvCheckIn = binding.checkInText;
            CustomTextView tvScratch = (CustomTextView) binding.scratchText;
            tvGems.setText(AppUtils2.formatCount(this.gems, false));
            // The scratch text is hidden when the count is 0 or less. getQuantityString chooses
            // the plural form from the count, so 1 and 3 can use different wording.
            tvScratch.setVisibility(this.scratchCount > 0 ? 0 : 8);
            if (this.scratchCount > 0) {
                Resources resources = holder.itemView.getResources();
                int scratchCountRes = PluralRes.scratch_count;
                int scratchCount = this.scratchCount;
                tvScratch.setText(resources.getQuantityString(scratchCountRes, scratchCount, String.valueOf(scratchCount)));
            }

            // The text is cleared when the count is 0 or less, so a recycled holder never shows an
            // old count.
            if (this.checkInCount > 0) {
                Context context = tvCheckIn.getContext();
                context.getClass();
                bindCheckInText(context, tvCheckIn, AppUtils2.formatShortNumber(this.checkInCount));
                visibility = 0;
            } else {
                tvCheckIn.setText("");
            }

            tvCheckIn.setVisibility(visibility);
            EventTextView tvTask = (EventTextView) binding.taskText;
            tvTask.setEventLoged(new VersionRegistrar2(this, 0));
            EventLog log;
            // Attaches the "2.4.17" log only while that id is not in loggedEvents. For example, 3
            // check-in days gives "p657=true", and 1 day gives "p657=false".
            if (!loggedEvents.contains("2.4.17") && !StringUtils2.isBlank("2.4.17")) {
                AppViewModelStore unusedStore = AppContext.viewModelStore;
                BaseAppCompanion companion = BaseApp.companion;
                ViewModelProvider.AndroidViewModelFactory factory = ComicUtils.getInstance(BaseAppCompanion.getInstance());
                AppViewModelStore store = AppContext.viewModelStore;
                // Reads only the current LiveData value. It is null until the check-in list has
                // loaded, and then days counts as 0.
                CheckInConfigVM.ModelCheckInList checkInList = (CheckInConfigVM.ModelCheckInList) ((CheckInConfigVM) new ViewModelProvider(store,
                        factory, 0).get(CheckInConfigVM.class)).checkInLiveData.getValue();
                CheckInConfigVM.ModelCheckIn checkIn;
                int days;
                if (checkInList != null && (checkIn = checkInList.getCheckIn()) != null) {
                    days = checkIn.days;
                } else {
                    days = 0;
                }

                String params = "p657=" + (days >= 2);
                log = new EventLog(3, "2.4.17", null, null, null, 0L, 0L, params, 124, null);
            } else {
                log = null;
            }

            tvTask.setLog(log);
            // The arguments 1, 2 and 3 tell the shared listener which area was tapped; 0 is the
            // premium card.
            UiUtils.setClickCallback((ConstraintLayout) binding.taskLayout, new ProfileClickListener(this, 1));
            UiUtils.setClickCallback((ConstraintLayout) binding.walletLayout, new ProfileClickListener(this, 2));
            UiUtils.setClickCallback((CustomTextView) binding.topUpText, new ProfileClickListener(this, 3));
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // View type 0 builds the entrance card and type 1 the premium card. Any other value builds
        // a setting row.
        if (viewType != 0) {
            if (viewType != 1) {
                View view = LayoutInflater.from(parent.getContext()).inflate(LayoutRes.item_setting, parent, false);
                // missingId is reassigned before each lookup, so on failure it names the first
                // child that was not found.
                int missingId = ViewIds2.iv_setting;
                ImageView ivSetting = (ImageView) ViewFinder.findChildViewById(missingId, view);
                if (ivSetting != null) {
                    missingId = ViewIds2.ll_setting;
                    ConstraintLayout llSetting = (ConstraintLayout) ViewFinder.findChildViewById(missingId, view);
                    if (llSetting != null) {
                        missingId = ViewIds2.tv_remind;
                        CustomTextView tvRemind = (CustomTextView) ViewFinder.findChildViewById(missingId, view);
                        if (tvRemind != null) {
                            missingId = ViewIds2.tv_setting;
                            EventTextView tvSetting = (EventTextView) ViewFinder.findChildViewById(missingId, view);
                            if (tvSetting != null) {
                                missingId = ViewIds2.tv_setting_remind;
                                CustomTextView tvSettingRemind = (CustomTextView) ViewFinder.findChildViewById(missingId, view);
                                if (tvSettingRemind != null) {
                                    missingId = ViewIds2.v_divider;
                                    View vDivider = ViewFinder.findChildViewById(missingId, view);
                                    if (vDivider != null) {
                                        LinearLayout root = (LinearLayout) view;
                                        ChapterRowBinding binding = new ChapterRowBinding(root, ivSetting, llSetting, tvRemind, tvSetting, tvSettingRemind, vDivider);
                                        SettingHolder holder = new SettingHolder(root);
                                        holder.binding = binding;
                                        return holder;
                                    }
                                }
                            }
                        }
                    }
                }

                // Logs the resource name of the absent child and returns no holder.
                ErrorLogger.logError("Missing required view with ID: ".concat(view.getResources().getResourceName(missingId)));
                return null;
            }

            View view = LayoutInflater.from(parent.getContext()).inflate(LayoutRes.item_profile_premium, parent, false);
            int missingId = ViewIds2.iv_premium;
            // Some children are only checked for presence and are not kept in the binding.
            if ((ImageView) ViewFinder.findChildViewById(missingId, view) != null) {
                missingId = ViewIds2.iv_premium_logo;
                if ((ImageView) ViewFinder.findChildViewById(missingId, view) != null) {
                    missingId = ViewIds2.tv_premium;
                    CustomTextView tvPremium = (CustomTextView) ViewFinder.findChildViewById(missingId, view);
                    if (tvPremium != null) {
                        missingId = ViewIds2.tv_premium_tips;
                        CustomTextView tvPremiumTips = (CustomTextView) ViewFinder.findChildViewById(missingId, view);
                        if (tvPremiumTips != null) {
                            missingId = ViewIds2.tv_premium_view;
                            CustomTextView tvPremiumView = (CustomTextView) ViewFinder.findChildViewById(missingId, view);
                            if (tvPremiumView != null) {
                                ConstraintLayout root = (ConstraintLayout) view;
                                PremiumBinding binding = new PremiumBinding(root, tvPremium, tvPremiumTips, tvPremiumView, 0);
                                PremiumHolder holder = new PremiumHolder(root);
                                holder.binding = binding;
                                return holder;
                            }
                        }
                    }
                }
            }

            ErrorLogger.logError("Missing required view with ID: ".concat(view.getResources().getResourceName(missingId)));
            return null;
        }

        View view = LayoutInflater.from(parent.getContext()).inflate(LayoutRes.item_profile_entrance, parent, false);
        int missingId = ViewIds2.cl_other;
        if ((ConstraintLayout) ViewFinder.findChildViewById(missingId, view) != null) {
            missingId = ViewIds2.cl_top_up;
            if ((ConstraintLayout) ViewFinder.findChildViewById(missingId, view) != null) {
                missingId = ViewIds2.ll_task;
                ConstraintLayout llTask = (ConstraintLayout) ViewFinder.findChildViewById(missingId, view);
                if (llTask != null) {
                    missingId = ViewIds2.ll_wallet;
                    ConstraintLayout llWallet = (ConstraintLayout) ViewFinder.findChildViewById(missingId, view);
                    if (llWallet != null) {
                        missingId = ViewIds2.tv_check_in_new;
                        CustomTextView tvCheckInNew = (CustomTextView) ViewFinder.findChildViewById(missingId, view);
                        if (tvCheckInNew != null) {
                            missingId = ViewIds2.tv_gems;
                            CustomTextView tvGems = (CustomTextView) ViewFinder.findChildViewById(missingId, view);
                            if (tvGems != null) {
                                missingId = ViewIds2.tv_gems_text;
                                if ((CustomTextView) ViewFinder.findChildViewById(missingId, view) != null) {
                                    missingId = ViewIds2.tv_scratch;
                                    CustomTextView tvScratch = (CustomTextView) ViewFinder.findChildViewById(missingId, view);
                                    if (tvScratch != null) {
                                        missingId = ViewIds2.tv_task;
                                        EventTextView tvTask = (EventTextView) ViewFinder.findChildViewById(missingId, view);
                                        if (tvTask != null) {
                                            missingId = ViewIds2.tv_top_up;
                                            CustomTextView tvTopUp = (CustomTextView) ViewFinder.findChildViewById(missingId, view);
                                            if (tvTopUp != null) {
                                                missingId = ViewIds2.tv_wallet;
                                                if ((CustomTextView) ViewFinder.findChildViewById(missingId, view) != null) {
                                                    ConstraintLayout root = (ConstraintLayout) view;
                                                    AccelerateCardViews binding = new AccelerateCardViews(root, llTask, llWallet, tvCheckInNew, tvGems, tvScratch,
                                                            tvTask, tvTopUp);
                                                    EntranceHolder holder = new EntranceHolder(root);
                                                    holder.binding = binding;
                                                    return holder;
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

        ErrorLogger.logError("Missing required view with ID: ".concat(view.getResources().getResourceName(missingId)));
        return null;
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position, List payloads) {
        // Only the first payload is read; any later payloads in the list are ignored.
        if (!payloads.isEmpty()) {
            int visibility = 0;
            String payload = payloads.get(0).toString();
            boolean isComment = ObjectUtils.isEqual(payload, "comment");
            ArrayList items = this.items;
            int gone = 8;
            // A "comment" payload updates only the type 4 row. Other setting rows return without
            // any change.
            if (isComment && holder instanceof SettingHolder) {
                if (((ProfileMenuItem) items.get(position)).type == 4) {
                    ChapterRowBinding binding = ((SettingHolder) holder).binding;
                    CustomTextView tvRemind = (CustomTextView) binding.remindView;
                    tvRemind.setVisibility(this.commentCount > 0 ? 0 : gone);
                    tvRemind.setText(String.valueOf(this.commentCount));
                    tvRemind.setSelected(false);
                    return;
                }
                return;
            }

            // A "feedback" payload updates only the type 7 row.
            if (ObjectUtils.isEqual(payload, "feedback") && holder instanceof SettingHolder) {
                if (((ProfileMenuItem) items.get(position)).type == 7) {
                    ChapterRowBinding binding = ((SettingHolder) holder).binding;
                    CustomTextView tvRemind = (CustomTextView) binding.remindView;
                    tvRemind.setVisibility(this.feedbackCount > 0 ? 0 : gone);
                    tvRemind.setText(String.valueOf(this.feedbackCount));
                    tvRemind.setSelected(false);
                }
                return;
            }

            if (ObjectUtils.isEqual(payload, "update_gems") && holder instanceof EntranceHolder) {
                ((EntranceHolder) holder).binding.gemsText.setText(AppUtils2.formatCount(this.gems, false));
            } else if (ObjectUtils.isEqual(payload, "checkInCount") && holder instanceof EntranceHolder) {
                int checkInCount = this.checkInCount;
                // A count of 0 or less leaves the check-in view untouched on this path.
                if (checkInCount > 0) {
                    AccelerateCardViews binding = ((EntranceHolder) holder).binding;
                    CustomTextView tvCheckIn = binding.checkInText;
                    if (checkInCount > 0) {
                        Context context = tvCheckIn.getContext();
                        context.getClass();
                        bindCheckInText(context, binding.checkInText, AppUtils2.formatShortNumber(this.checkInCount));
                    } else {
                        tvCheckIn.setText("");
                        visibility = 8;
                    }

                    tvCheckIn.setVisibility(visibility);
                }
            } else if (ObjectUtils.isEqual(payload, "supplyCard") && holder instanceof EntranceHolder) {
                AccelerateCardViews binding = ((EntranceHolder) holder).binding;
                ((CustomTextView) binding.scratchText).setVisibility(this.scratchCount > 0 ? 0 : gone);
                if (this.scratchCount > 0) {
                    TextView tvScratch = (CustomTextView) binding.scratchText;
                    Resources resources = holder.itemView.getResources();
                    int scratchCountRes = PluralRes.scratch_count;
                    int scratchCount = this.scratchCount;
                    tvScratch.setText(resources.getQuantityString(scratchCountRes, scratchCount, String.valueOf(scratchCount)));
                }
            } else if (ObjectUtils.isEqual(payload, "preference") && holder instanceof SettingHolder) {
                TextView tvSettingRemind = ((SettingHolder) holder).binding.settingText;
                AppSettings.INSTANCE.getClass();
                int gender = AppSettings.getGender2();
                View itemView = holder.itemView;
                Context context;
                int textRes;
                if (gender == 1) {
                    context = itemView.getContext();
                    textRes = StringResourceIds.action;
                } else {
                    context = itemView.getContext();
                    textRes = StringResourceIds.romance;
                }

                tvSettingRemind.setText(context.getString(textRes));
            } else if (ObjectUtils.isEqual(payload, "language") && holder instanceof SettingHolder) {
                TextView tvSettingRemind = ((SettingHolder) holder).binding.settingText;
                AppSettings.INSTANCE.getClass();
                int language = 0;
                // Negative language values are treated as 0. The mapping is 1 → Indonesian, 5 →
                // French, 6 → Portuguese, 7 → Spanish, and anything else → English; for example,
                // -1 shows English.
                if (AppSettings.getLanguage2() >= 0) {
                    language = AppSettings.getLanguage2();
                }

                String languageName;
                if (language != 1) {
                    if (language != 5) {
                        View itemView = holder.itemView;
                        languageName = language != 6
                                ? language != 7 ? itemView.getContext().getString(StringResourceIds.language_en)
                                : itemView.getContext().getString(StringResourceIds.language_es)
                                : itemView.getContext().getString(StringResourceIds.language_pt);
                    } else {
                        languageName = holder.itemView.getContext().getString(StringResourceIds.language_fr);
                    }
                } else {
                    languageName = holder.itemView.getContext().getString(StringResourceIds.language_in_id);
                }

                tvSettingRemind.setText(languageName);
            }
        }

        // Every path except the early returns above reaches this call. That includes an empty
        // payload list and payloads that matched no branch. RecyclerView.Adapter's implementation
        // of it runs the full two-argument bind.
        super.onBindViewHolder(holder, position, payloads);
    }
}
