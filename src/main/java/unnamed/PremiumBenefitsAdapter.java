/*
 * RecyclerView adapter that shows premium gift bags one row each, setting an icon, a benefit text,
 * a period text and a tag according to the bag's type. On each bind it builds an event code from
 * the row position, plus a parameter string describing the bag type and its claim state. It
 * attaches an exposure log unless that code is already in loggedIds. Once the view reports the
 * log, its callback adds the code to loggedIds, so later binds of that position attach no log. A
 * row click forwards the bag, the event code and the parameters to the host. The adapter itself
 * only reads items.
 */
package unnamed;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import ab.NumberFormatter;

import com.beldelio.eventlog.EventLog;
import com.jalralin.libstyle.CustomTextView;
import com.elnonix.manga.explore.premium.ModelPremiumPageGiftBag;
import com.elnonix.manga.libbase.view.event.EventTextView;

import java.util.ArrayList;

import kotlin.Unit;

public final class PremiumBenefitsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Receives gift bag clicks. It may be null, in which case clicks do nothing.
     */
    public final PremiumPageHelper host;
    /**
     * Gift bags indexed by adapter position; getItemCount returns its size.
     */
    public final ArrayList items = new ArrayList();
    /**
     * Event codes already reported. It only grows here, so once a code is added, every later bind
     * of that position skips the log.
     */
    public final ArrayList loggedIds = new ArrayList();

    public PremiumBenefitsAdapter(PremiumPageHelper callbackAdapter) {
        this.host = callbackAdapter;
    }

    @Override
    public final int getItemCount() {
        return this.items.size();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {
        BenefitsViewHolder benefitsViewHolder = (BenefitsViewHolder) holder;
        ModelPremiumPageGiftBag modelPremiumPageGiftBag = (ModelPremiumPageGiftBag) this.items.get(i);
        // The code uses 1-based positions, so position 0 calls buildEventCode(1, "2.99.2.").
        String eventCode = EventCodeKt.buildEventCode(i + 1, "2.99.2.");
        // p82 names the type: 3 gems, 4 Red-tickets, 5 Fragments, 901 book, and any other type 0.
        // p773 takes the not-claimable label when received is true and the claimable label
        // otherwise. p108 is fixed at 0.
        String stringBuilder = "p82="
                + (modelPremiumPageGiftBag.type == 3 ? "gems" : modelPremiumPageGiftBag.type == 4 ? "Red-tickets" :
                modelPremiumPageGiftBag.type == 5 ? "Fragments" : modelPremiumPageGiftBag.type == 901 ? "book" : "0")
                + "|||p773="
                + (modelPremiumPageGiftBag.received ? "不可领取" : "可领取")
                + "|||p108=0";

        // The callback is replaced on every bind and captures this bind's eventCode, so a recycled
        // holder records the code of the position it was last bound to.
        benefitsViewHolder.binding.tvBenefits.setEventLoged(() -> {
            loggedIds.add(eventCode);
            return Unit.INSTANCE;
        });

        EventLog eventLog = null;
        EventTextView evtv = benefitsViewHolder.binding.tvBenefits;
        // A null log is set when the code was already reported or is empty, which also clears a
        // log left on a recycled view from another position.
        if (!this.loggedIds.contains(eventCode) && !eventCode.isEmpty()) {
            eventLog = new EventLog.Builder(2, eventCode, "", "").build();
            eventLog.setP(stringBuilder);
        }
        evtv.setLog(eventLog);
        EventTextView tvBenefits;
        CustomTextView tvDay;
        CustomTextView tvTag;
        // Types 4 and 5, and any type without a case, leave the icon, the texts and the tag
        // untouched, so a recycled row keeps whatever its previous bag set.
        switch (modelPremiumPageGiftBag.type) {
            case 3:
                ImageView ivBenefits = benefitsViewHolder.binding.ivBenefits;
                ivBenefits.setImageResource(DrawableResourceIds.icon_gems_premium);
                tvBenefits = benefitsViewHolder.binding.tvBenefits;
                Context context = tvBenefits.getContext();
                tvBenefits.setText(context.getString(StringResourceIds.benefits_get_premium_gems, NumberFormatter.formatCount(modelPremiumPageGiftBag.goods, false)));
                tvDay = benefitsViewHolder.binding.tvDay;
                int subType = modelPremiumPageGiftBag.subType;
                // A subType of 2 shows the 12-month text, 3 shows the 3-month text, and any other
                // value shows the 1-month text.
                tvDay.setText(subType != 2 ? subType != 3 ? tvBenefits.getContext().getString(StringResourceIds.every_1_month) : tvBenefits.getContext()
                        .getString(StringResourceIds.every_3_month) : tvBenefits.getContext().getString(StringResourceIds.every_12_month));
                tvTag = benefitsViewHolder.binding.tvTag;
                // The tag is hidden, but keeps its space, when the first-subscription preference
                // is true.
                tvTag.setVisibility(ServerPrefs.INSTANCE.getUserIsFirstSubscription() ? View.INVISIBLE : View.VISIBLE);
                break;
            case 4:
                break;
            case 5:
                break;
            case 6: // Goods Chapter
                ImageView ivBenefits2 = benefitsViewHolder.binding.ivBenefits;
                ivBenefits2.setImageResource(DrawableResourceIds.icon_ch_premium);
                tvBenefits = benefitsViewHolder.binding.tvBenefits;
                // goods is cast to int to fill the count placeholder.
                tvBenefits.setText(tvBenefits.getContext().getString(StringResourceIds.premium_chapters_count, (int) modelPremiumPageGiftBag.goods));
                tvDay = benefitsViewHolder.binding.tvDay;
                tvDay.setText(tvDay.getContext().getString(StringResourceIds.premium_first_timer));
                tvTag = benefitsViewHolder.binding.tvTag;
                // The tag is always visible for this type, whatever the first-subscription
                // preference says.
                tvTag.setVisibility(View.VISIBLE);
                break;
            case 901:
                ImageView ivBenefits3 = benefitsViewHolder.binding.ivBenefits;
                ivBenefits3.setImageResource(DrawableResourceIds.icon_book_premium);
                EventTextView tvBenefits3 = benefitsViewHolder.binding.tvBenefits;
                Context context3 = tvBenefits3.getContext();
                tvBenefits3.setText(context3.getString(StringResourceIds.benefits_get_free, modelPremiumPageGiftBag.limitNum));
                CustomTextView tvDay3 = benefitsViewHolder.binding.tvDay;
                Context context4 = tvDay3.getContext();
                int everyXxx = StringResourceIds.every_xxx;
                Resources resources = benefitsViewHolder.binding.root.getContext().getResources();
                int newInDay = PluralRes.new_in_day;
                int days = modelPremiumPageGiftBag.days;
                // The period text nests a plural. days both picks the plural form and fills its
                // placeholder, so days 7 selects the form for 7 and inserts 7, and that phrase
                // then fills every_xxx.
                tvDay3.setText(context4.getString(everyXxx, resources.getQuantityString(newInDay, days, days)));
                CustomTextView tvTag3 = benefitsViewHolder.binding.tvTag;
                tvTag3.setVisibility(ServerPrefs.INSTANCE.getUserIsFirstSubscription() ? View.INVISIBLE : View.VISIBLE);
                break;
            case 902: // Advance Chapter
                ImageView ivBenefits2_1 = benefitsViewHolder.binding.ivBenefits;
                ivBenefits2_1.setImageResource(DrawableResourceIds.icon_clock_premium);
                tvBenefits = benefitsViewHolder.binding.tvBenefits;
                // This is the setText overload that takes a string resource id directly.
                tvBenefits.setText(StringResourceIds.benefits_get_advance);
                tvDay = benefitsViewHolder.binding.tvDay;
                tvDay.setText(tvDay.getContext().getString(StringResourceIds.over_comics));
                tvTag = benefitsViewHolder.binding.tvTag;
                tvTag.setVisibility(View.INVISIBLE);
                break;
            case 903:
                ImageView ivBenefits3_1 = benefitsViewHolder.binding.ivBenefits;
                ivBenefits3_1.setImageResource(DrawableResourceIds.icon_redticket_premium);
                tvBenefits = benefitsViewHolder.binding.tvBenefits;
                tvBenefits.setText(StringResourceIds.benefits_get_more);
                tvDay = benefitsViewHolder.binding.tvDay;
                // This type has no period text, so tvDay is emptied rather than left with a
                // previous row's value.
                tvDay.setText("");
                tvTag = benefitsViewHolder.binding.tvTag;
                tvTag.setVisibility(View.INVISIBLE);
                break;
        }

        // The listener is replaced on every bind and captures this row's bag, eventCode and
        // parameter string. The host is checked for null only when the click happens.
        UiUtils.setClickCallback(benefitsViewHolder.itemView, view -> {
            if (host != null) {
                host.onGiftBagClick(modelPremiumPageGiftBag, eventCode, stringBuilder);
            }
            return Unit.INSTANCE;
        });
    }

    /**
     * Inflates the row without attaching it to the parent and requires five children. It builds
     * the binding, then assigns it to a holder that was constructed from the root alone. The tag's
     * fixed text is set once here, since binding only changes the tag's visibility. If a child is
     * missing, it logs an error and returns null instead of a holder.
     */
    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // Children are looked up one by one. id always holds the view id just tried, so the error below
        // names the first view that is missing.
        View inflate = LayoutInflater.from(viewGroup.getContext()).inflate(LayoutIds.item_premium_page_benefits, viewGroup, false);
        int id = ViewIds2.cl_benefits;
        ConstraintLayout clBenefits = (ConstraintLayout) ViewLookup.findChildViewById(id, inflate);
        if (clBenefits != null) {
            id = ViewIds2.iv_benefits;
            ImageView ivBenefit = (ImageView) ViewLookup.findChildViewById(id, inflate);
            if (ivBenefit != null) {
                id = ViewIds2.tv_benefits;
                EventTextView tvBenefit = (EventTextView) ViewLookup.findChildViewById(id, inflate);
                if (tvBenefit != null) {
                    id = ViewIds2.tv_day;
                    CustomTextView tvDay = (CustomTextView) ViewLookup.findChildViewById(id, inflate);
                    if (tvDay != null) {
                        id = ViewIds2.tv_tag;
                        CustomTextView tvTag = (CustomTextView) ViewLookup.findChildViewById(id, inflate);
                        if (tvTag != null) {
                            ConstraintLayout constraintLayout = (ConstraintLayout) inflate;
                            ItemComicsReaderBinding binding = new ItemComicsReaderBinding(constraintLayout, ivBenefit, tvBenefit, tvDay, tvTag, 7);
                            BenefitsViewHolder viewHolder = new BenefitsViewHolder(constraintLayout);
                            viewHolder.binding = binding;
                            tvTag.setText(tvTag.getContext().getString(StringResourceIds.benefits_tag));
                            return viewHolder;
                        }
                    }
                }
            }
        }
        ErrorLogger.logError("Missing required view with ID: ".concat(inflate.getResources().getResourceName(id)));
        return null;
    }
}
