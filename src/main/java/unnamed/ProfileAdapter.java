/*
 * Drives a RecyclerView whose rows come from a fixed list built in the constructor. Each row's
 * type is also its view type, so type 0 creates the entrance card, 1 the premium card and every
 * other type a setting row. Callers change the public counters and flags, then notify the adapter,
 * either fully or with a payload string. The three-argument bind uses that payload to redraw a
 * single widget. The loggedEvents list is shared by every bind, so an event log is attached only
 * until its logged callback has recorded the id.
 */
package unnamed;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import ab.NumberFormatter;
import com.beldelio.eventlog.EventLog;
import com.jalralin.libstyle.CustomTextView;
import com.elnonix.manga.R;
import com.elnonix.manga.databinding.ItemProfilePremiumBinding;
import com.elnonix.manga.databinding.ItemSettingBinding;
import com.elnonix.manga.libbase.AppViewModelStore;
import com.elnonix.manga.libbase.BaseApp;
import com.elnonix.manga.libbase.view.event.EventTextView;
import com.elnonix.manga.task.checkin.CheckInConfigVM;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;

/**
 * The profile tab's list: the entrance card (gems, check-in, tasks, wallet, top-up), the premium
 * card and the setting rows. Each row's type is its view type and what its click reports.
 */
public final class ProfileAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Ids whose logged callbacks have fired. A bind attaches an EventLog for an id only while the
     * id is absent, and the lambdas add ids here.
     */
    public final ArrayList<String> loggedEvents;
    public final ArrayList<ModelSetting> items;
    /**
     * May be null. Setting-row clicks read it when the click happens, so a listener set after
     * binding still receives them.
     */
    public ProfileMenuHandler listener;
    /**
     * Scratch text is shown only while this is above zero, with the plural text built from the
     * count.
     */
    public int scratchCount;
    public boolean showPremiumBadge;
    public float gems;
    /**
     * Starts at -1 (set in the constructor). Any value of zero or below leaves the check-in text
     * cleared and hidden in a full bind.
     */
    public int checkInCount;
    /**
     * Shown as the badge on the type 4 row when positive; feedbackCount does the same for the type
     * 7 row.
     */
    public int commentCount;
    public int feedbackCount;

    /** A setting row. */
    public static final class SettingHolder extends RecyclerView.ViewHolder {
        public ItemSettingBinding binding;

        public SettingHolder(View view) {
            super(view);
        }
    }

    /** The premium card. */
    public static final class PremiumHolder extends RecyclerView.ViewHolder {
        public ItemProfilePremiumBinding binding;

        public PremiumHolder(View view) {
            super(view);
        }
    }

    /** The entrance card. */
    public static final class EntranceHolder extends RecyclerView.ViewHolder {
        public AccelerateCardViews binding;

        public EntranceHolder(View view) {
            super(view);
        }
    }

    public ProfileAdapter() {
        this.loggedEvents = new ArrayList<>();
        Context context = AppContext.getContext();
        // Row order is fixed here. The first two rows, with empty names and icon 0, are the
        // entrance and premium cards. The types in order are 0, 1, 2, 4, 10, 5, 6, 7, 9, and the
        // last one gets the rounded bottom background.
        this.items = CollectionsKt.arrayListOf(
                new ModelSetting("", 0, 0),
                new ModelSetting("", 0, 1),
                new ModelSetting(Objects.requireNonNull(context.getString(StringResourceIds.profile_preference)), R.drawable.ic_book_more, 2),
                new ModelSetting(Objects.requireNonNull(context.getString(StringResourceIds.my_inbox)), R.drawable.ic_message_box_more, 4),
                new ModelSetting(Objects.requireNonNull(context.getString(StringResourceIds.mall)), R.drawable.ic_mall_more, 10),
                new ModelSetting(Objects.requireNonNull(context.getString(StringResourceIds.invite_friends_coins)), R.drawable.ic_share_more, 5),
                new ModelSetting(Objects.requireNonNull(context.getString(StringResourceIds.enter_invite_code)), R.drawable.ic_add_user_more, 6),
                new ModelSetting(Objects.requireNonNull(context.getString(StringResourceIds.helpfeedback)), R.drawable.ic_help_more, 7),
                new ModelSetting(Objects.requireNonNull(context.getString(StringResourceIds.settings)), R.drawable.ic_setting_more, 9));
        this.checkInCount = -1;
    }

    /**
     * Formats the check-in string with the coin text and puts the coin drawable in place of the
     * first '@'. A string with no '@' is set as plain text.
     */
    public static void bindCheckInText(Context context, CustomTextView view, String coins) {
        String text = context.getString(StringResourceIds.check_in_7_get_coins, coins);
        SpannableString spannable = new SpannableString(text);
        int index = text.indexOf('@');
        if (index != -1) {
            // Replace the '@' placeholder with the coin icon
            Drawable drawable = context.getDrawable(R.drawable.icon_catcoin_more_check);
            if (drawable != null) {
                // Sizes the drawable to its intrinsic width and height so that ImageSpan has
                // bounds to draw with.
                drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            }

            // The span covers exactly the one placeholder character; for example, an '@' at index
            // 8 spans 8 to 9.
            spannable.setSpan(new ImageSpan(Objects.requireNonNull(drawable), ImageSpan.ALIGN_BOTTOM), index, index + 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        }

        view.setText(spannable);
    }

    /** The position of the first row of the given type, or -1 when no row has it. */
    public final int indexOfType(int type) {
        // Scans in list order, so when types repeat the earliest row wins.
        int index = 0;
        for (ModelSetting item : this.items) {
            if (item.type == type) {
                return index;
            }
            index++;
        }
        return -1;
    }

    /**
     * The preference row is found by its type rather than a fixed index, so the call follows that
     * row wherever it sits in items.
     */
    public final void refreshPreference() {
        // The "preference" payload lets the partial bind just rewrite the setting text from the
        // stored preference.
        this.notifyItemChanged(indexOfType(2), "preference");
    }

    @Override
    public final int getItemCount() {
        return this.items.size();
    }

    @Override
    public final int getItemViewType(int position) {
        // Row type and view type are the same value, which is how onCreateViewHolder decides
        // between the three layouts.
        return this.items.get(position).type;
    }

    /** The preference row's text: 1 is action, any other value romance. */
    private static String preferenceText(Context context) {
        return context.getString(AppPrefs.getPreference() == 1 ? StringResourceIds.action : StringResourceIds.romance);
    }

    @Override
    public final void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Local reference captured by the logged callbacks created below.
        ArrayList<String> loggedEvents = this.loggedEvents;
        // This starts as GONE and is switched to VISIBLE only by a branch that has something to
        // show.
        int visibility = View.GONE;
        if (holder instanceof SettingHolder) {
            SettingHolder settingHolder = (SettingHolder) holder;
            ItemSettingBinding binding = settingHolder.binding;
            ArrayList<ModelSetting> items = this.items;
            ModelSetting item = items.get(position);
            EventTextView tvSetting = (EventTextView) binding.tvSetting;
            binding.ivSetting.setImageResource(item.icon);
            CustomTextView tvRemind = binding.tvRemind;
            tvSetting.setText(item.name);
            // Holders are reused, so the badge is hidden first. Only the type 4 and type 7
            // branches show it again.
            tvRemind.setVisibility(View.GONE);
            int type = item.type;
            // Only the preference row (type 2) has no divider; every other setting row shows one.
            binding.vDivider.setVisibility(type == 2 ? View.GONE : View.VISIBLE);
            View root = binding.getRoot();
            // Both branches set a background, so a recycled holder never keeps the rounded bottom
            // from an earlier position.
            if (position == items.size() - 1) {
                root.setBackgroundResource(R.drawable.bg_corners_white_dark_round_bottom10);
            } else {
                root.setBackgroundResource(R.color.white_dark_1c1c);
            }

            // Type 2 sets the preference text and logging, type 4 the comment badge, type 7 the
            // feedback badge, and other types only their icon and name. For example, commentCount
            // 3 shows "3", while 0 leaves the badge GONE because visibility was never changed.
            if (type != 2) {
                if (type != 4) {
                    if (type == 7) {
                        tvRemind.setVisibility(this.feedbackCount > 0 ? View.VISIBLE : visibility);
                        tvRemind.setText(String.valueOf(this.feedbackCount));
                        tvRemind.setSelected(false);
                    }
                } else {
                    tvRemind.setVisibility(this.commentCount > 0 ? View.VISIBLE : visibility);
                    tvRemind.setText(String.valueOf(this.commentCount));
                    tvRemind.setSelected(false);
                }
            } else {
                // Once the view reports the event, its id is recorded so that later binds pass a
                // null log.
                tvSetting.setEventLoged(() -> {
                    loggedEvents.add("2.4.20");
                    return Unit.INSTANCE;
                });
                tvSetting.setLog(!loggedEvents.contains("2.4.20") ? new EventLog(3, "2.4.20") : null);
                // The "preference" payload branch uses the same mapping.
                binding.tvSettingRemind.setText(preferenceText(settingHolder.itemView.getContext()));
            }

            // The click reports the row's type, taken from the item captured during this bind.
            UiUtils.setClickCallback(binding.llSetting, view -> {
                ProfileMenuHandler menuItemClickListener = this.listener;
                if (menuItemClickListener != null) {
                    menuItemClickListener.handleMenuAction(item.type);
                }
                return Unit.INSTANCE;
            });
            return;
        }

        if (holder instanceof PremiumHolder) {
            ItemProfilePremiumBinding binding = ((PremiumHolder) holder).binding;
            View tipsView = binding.tvPremiumTips;
            View standardBadge = binding.tvPremium;
            View premiumBadge = binding.ivPremiumLogo;
            // With the badge flag set, only the logo shows. Otherwise the standard badge and,
            // through visibility, the tips text show together.
            if (this.showPremiumBadge) {
                premiumBadge.setVisibility(View.VISIBLE);
                standardBadge.setVisibility(View.GONE);
            } else {
                premiumBadge.setVisibility(View.GONE);
                standardBadge.setVisibility(View.VISIBLE);
                visibility = View.VISIBLE;
            }

            // visibility is still GONE unless the non-badge branch set it to VISIBLE, so the tips
            // follow the standard badge.
            tipsView.setVisibility(visibility);
            // The whole card clicks through ProfileClickListener with code 0; the entrance card
            // uses codes 1 to 3.
            UiUtils.setClickCallback(binding.getRoot(), new ProfileClickListener(this, 0));
            return;
        }

        if (holder instanceof EntranceHolder) {
            AccelerateCardViews binding = ((EntranceHolder) holder).binding;
            TextView tvGems = binding.gemsText;
            CustomTextView tvCheckIn = binding.checkInText;
            CustomTextView tvScratch = binding.scratchText;
            tvGems.setText(NumberFormatter.formatGems(this.gems, false));
            // The text is only rewritten when positive. For example, a count of 2 picks the plural
            // form for 2 and passes "2" as its argument.
            tvScratch.setVisibility(this.scratchCount > 0 ? View.VISIBLE : View.GONE);
            if (this.scratchCount > 0) {
                Resources resources = holder.itemView.getResources();
                int scratchCount = this.scratchCount;
                tvScratch.setText(resources.getQuantityString(PluralRes.scratch_count, scratchCount, String.valueOf(scratchCount)));
            }

            // A positive count builds the spanned text and shows it. Otherwise the text is cleared
            // and left GONE, which covers the initial -1.
            if (this.checkInCount > 0) {
                bindCheckInText(tvCheckIn.getContext(), tvCheckIn, NumberFormatter.formatCheckIn(this.checkInCount));
                visibility = View.VISIBLE;
            } else {
                tvCheckIn.setText("");
            }

            tvCheckIn.setVisibility(visibility);
            EventTextView tvTask = binding.taskText;
            tvTask.setEventLoged(() -> {
                loggedEvents.add("2.4.17");
                return Unit.INSTANCE;
            });
            EventLog log;
            // Attaches the "2.4.17" log only while that id is not in loggedEvents. For example,
            // day 3 of the check-in gives "p657=true", and day 1 gives "p657=false".
            if (!loggedEvents.contains("2.4.17")) {
                // The check-in view model comes from the app-wide store with the Android factory.
                // Its list may not have a value yet, and then days stays 0.
                CheckInConfigVM.ModelCheckInList checkInList = new ViewModelProvider(AppViewModelStore.store,
                        ViewModelProvider.AndroidViewModelFactory.getInstance(BaseApp.get())).get(CheckInConfigVM.class)
                        .getCheckInList().getValue();
                CheckInConfigVM.ModelCheckIn checkIn;
                int days;
                if (checkInList != null && (checkIn = checkInList.getCurrentCheckIn()) != null) {
                    days = checkIn.getN();
                } else {
                    days = 0;
                }

                log = new EventLog(3, "2.4.17");
                log.setP("p657=" + (days >= 2));
            } else {
                log = null;
            }

            tvTask.setLog(log);
            // Task, wallet and top-up each report their own code, 1, 2 and 3, through
            // ProfileClickListener.
            UiUtils.setClickCallback(binding.taskLayout, new ProfileClickListener(this, 1));
            UiUtils.setClickCallback(binding.walletLayout, new ProfileClickListener(this, 2));
            UiUtils.setClickCallback(binding.topUpText, new ProfileClickListener(this, 3));
        }
    }

    @NonNull
    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // The binding is stored on the holder right after construction, and the bind methods read
        // it from there.
        if (viewType == 0) {
            AccelerateCardViews binding = AccelerateCardViews.inflate(inflater, parent, false);
            EntranceHolder holder = new EntranceHolder(binding.getRoot());
            holder.binding = binding;
            return holder;
        }
        if (viewType == 1) {
            ItemProfilePremiumBinding binding = ItemProfilePremiumBinding.inflate(inflater, parent, false);
            PremiumHolder holder = new PremiumHolder(binding.getRoot());
            holder.binding = binding;
            return holder;
        }
        // Any type other than 0 and 1, including the setting types 2 to 10, gets the setting
        // layout.
        ItemSettingBinding binding = ItemSettingBinding.inflate(inflater, parent, false);
        SettingHolder holder = new SettingHolder(binding.getRoot());
        holder.binding = binding;
        return holder;
    }

    @Override
    public final void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position, @NonNull List<Object> payloads) {
        // Only the first payload is read. An empty list, or a payload with no matching branch,
        // goes straight to super.
        if (!payloads.isEmpty()) {
            int visibility = View.VISIBLE;
            String payload = payloads.get(0).toString();
            ArrayList<ModelSetting> items = this.items;
            int gone = View.GONE;
            // A comment payload changes only a type 4 row. Any other setting row returns untouched
            // without a full bind.
            if (payload.equals("comment") && holder instanceof SettingHolder) {
                if (items.get(position).type == 4) {
                    CustomTextView tvRemind = ((SettingHolder) holder).binding.tvRemind;
                    tvRemind.setVisibility(this.commentCount > 0 ? View.VISIBLE : gone);
                    tvRemind.setText(String.valueOf(this.commentCount));
                    tvRemind.setSelected(false);
                    return;
                }
                return;
            }

            if (payload.equals("feedback") && holder instanceof SettingHolder) {
                if (items.get(position).type == 7) {
                    CustomTextView tvRemind = ((SettingHolder) holder).binding.tvRemind;
                    tvRemind.setVisibility(this.feedbackCount > 0 ? View.VISIBLE : gone);
                    tvRemind.setText(String.valueOf(this.feedbackCount));
                    tvRemind.setSelected(false);
                }
                return;
            }

            // Branches that do not return still fall through to super, which in
            // RecyclerView.Adapter runs the full two-argument bind.
            if (payload.equals("update_gems") && holder instanceof EntranceHolder) {
                ((EntranceHolder) holder).binding.gemsText.setText(NumberFormatter.formatGems(this.gems, false));
            } else if (payload.equals("checkInCount") && holder instanceof EntranceHolder) {
                int checkInCount = this.checkInCount;
                // A count of zero or below leaves the text unchanged here. Only the full bind that
                // follows clears and hides it.
                if (checkInCount > 0) {
                    AccelerateCardViews binding = ((EntranceHolder) holder).binding;
                    CustomTextView tvCheckIn = binding.checkInText;
                    bindCheckInText(tvCheckIn.getContext(), tvCheckIn, NumberFormatter.formatCheckIn(checkInCount));
                    tvCheckIn.setVisibility(visibility);
                }
            } else if (payload.equals("supplyCard") && holder instanceof EntranceHolder) {
                CustomTextView tvScratch = ((EntranceHolder) holder).binding.scratchText;
                tvScratch.setVisibility(this.scratchCount > 0 ? View.VISIBLE : gone);
                if (this.scratchCount > 0) {
                    Resources resources = holder.itemView.getResources();
                    int scratchCount = this.scratchCount;
                    tvScratch.setText(resources.getQuantityString(PluralRes.scratch_count, scratchCount, String.valueOf(scratchCount)));
                }
            } else if (payload.equals("preference") && holder instanceof SettingHolder) {
                ((SettingHolder) holder).binding.tvSettingRemind.setText(preferenceText(holder.itemView.getContext()));
            } else if (payload.equals("language") && holder instanceof SettingHolder) {
                TextView tvSettingRemind = ((SettingHolder) holder).binding.tvSettingRemind;
                // Negative values are clamped to 0. Only 1, 5, 6 and 7 pick a specific name; 0 and
                // any other value show English.
                int language = Math.max(AppSettings.getLanguage2(), 0);
                Context context = holder.itemView.getContext();
                String languageName;
                if (language == 1) {
                    languageName = context.getString(StringResourceIds.language_in_id);
                } else if (language == 5) {
                    languageName = context.getString(StringResourceIds.language_fr);
                } else if (language == 6) {
                    languageName = context.getString(StringResourceIds.language_pt);
                } else if (language == 7) {
                    languageName = context.getString(StringResourceIds.language_es);
                } else {
                    languageName = context.getString(StringResourceIds.language_en);
                }

                tvSettingRemind.setText(languageName);
            }
        }

        // Reached by the gems, check-in, supply-card, preference and language branches, and when
        // no payload is present.
        super.onBindViewHolder(holder, position, payloads);
    }
}
