/*
 * Feeds a RecyclerView in one of two modes chosen at construction: mode 0 lists recharge orders
 * and mode 1 lists resupply cards with a scratch area. Each override switches on mode, and both
 * modes count one row beyond the data and return an empty-state view type when the list is empty,
 * which the holder factory turns into the empty layout. Rows are built and filled through the
 * DataLoadingAdapter hooks onCreateDataViewHolder, getDataViewType and onBindDataViewHolder, and
 * the extra field changes meaning with the mode. In mode 1 a payload of "updateTimer" lets a
 * caller refresh only the countdown of a card instead of rebinding the whole row.
 */
package unnamed;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.PorterDuff;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.beldelio.eventlog.EventLog;
import com.jalralin.libstyle.CustomTextView;
import com.elnonix.manga.libbase.BaseActivity;
import com.elnonix.manga.libbase.view.DrawableTextView;
import com.elnonix.manga.libbase.view.PointDashLine;
import com.elnonix.manga.libbase.view.ScratchTextView;
import com.elnonix.manga.libbase.view.event.EventImageView;
import com.elnonix.manga.model.pay.ModelOrder;
import com.elnonix.manga.wallet.cards.resupply.ModelResupply;
import com.elnonix.manga.wallet.cards.resupply.ModelResupplyDetail;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

public final class RecordAdapter extends DataLoadingAdapter {
    public Object listener;
    // 0: recharge records, 1: resupply cards
    public final int mode;
    /**
     * Rows in list order: ModelOrder items in mode 0 and ModelResupply items in mode 1; the bind
     * methods cast each element to the type for the current mode.
     */
    public final ArrayList data;
    // mode 0: the date format; mode 1: event ids that already have a log
    public final Object extra;
    /**
     * Starts true in the constructor; while it is true getItemCount reports 0, so the list shows
     * nothing until a caller sets it false.
     */
    public boolean loading;

    /**
     * Builds the holder for a row type: in mode 0 type 1002 gets a recharge row and any other type
     * the empty layout; in mode 1 type 0 gets a resupply card and any other type the empty layout.
     */
    @Override
    public final RecyclerView.ViewHolder onCreateDataViewHolder(ViewGroup parent, int viewType) {
        switch (mode) {
            case 0: {
                RecyclerView.ViewHolder modelViewHolder = null;
                if (viewType == 1002) {
                    View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_recharge_record, parent, false);
                    modelViewHolder = new RecordViewHolder(Objects.requireNonNull(inflate));
                } else {
                    View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_record_data_empty, parent, false);
                    modelViewHolder = new EmptyRecordViewHolder(Objects.requireNonNull(inflate));
                }
                return modelViewHolder;
            }
            default: {
                RecyclerView.ViewHolder viewHolder;
                if (viewType == 0) {
                    View view = LayoutInflater.from(parent.getContext())
                            .inflate(R.layout.item_resupply_card, parent, false);
                    // id is reassigned before each lookup so that, when a lookup returns null and
                    // the nesting falls through, it still names the view that was missing for the
                    // error message.
                    int id = R.id.cl_container;
                    ConstraintLayout clContainer = (ConstraintLayout) BindingUtils.findChildViewById(id, view);
                    if (clContainer != null) {
                        id = R.id.iv_info;
                        ImageView ivInfo = (ImageView) BindingUtils.findChildViewById(id, view);
                        if (ivInfo != null) {
                            id = R.id.iv_title;
                            EventImageView ivTitle = (EventImageView) BindingUtils.findChildViewById(id, view);
                            if (ivTitle != null) {
                                id = R.id.line;
                                // The dash line is only checked for presence; the binding does not
                                // keep a reference to it.
                                if ((PointDashLine) BindingUtils.findChildViewById(id, view) != null) {
                                    id = R.id.tv_expire_time;
                                    DrawableTextView tvExpireTime = (DrawableTextView) BindingUtils.findChildViewById(id, view);
                                    if (tvExpireTime != null) {
                                        id = R.id.tv_next_time;
                                        CustomTextView tvNextTime = (CustomTextView) BindingUtils.findChildViewById(id, view);
                                        if (tvNextTime != null) {
                                            id = R.id.tv_purchase;
                                            CustomTextView tvPurchase = (CustomTextView) BindingUtils.findChildViewById(id, view);
                                            if (tvPurchase != null) {
                                                id = R.id.tv_rule;
                                                DrawableTextView tvRule = (DrawableTextView) BindingUtils.findChildViewById(id,
                                                        view);
                                                if (tvRule != null) {
                                                    id = R.id.tv_scratch;
                                                    ScratchTextView tvScratch = (ScratchTextView) BindingUtils.findChildViewById(id,
                                                            view);
                                                    if (tvScratch != null) {
                                                        id = R.id.tv_slide_tips;
                                                        CustomTextView tvSlideTips = (CustomTextView) BindingUtils.findChildViewById(id,
                                                                view);
                                                        if (tvSlideTips != null) {
                                                            id = R.id.tv_total;
                                                            CustomTextView tvTotal = (CustomTextView) BindingUtils.findChildViewById(id,
                                                                    view);
                                                            if (tvTotal != null) {
                                                                // Reached only after every checked child was found;
                                                                // the inflated root itself is the ConstraintLayout
                                                                // handed to the binding.
                                                                ConstraintLayout root = (ConstraintLayout) view;
                                                                ItemResupplyCardBinding binding = new ItemResupplyCardBinding(root,
                                                                        clContainer, ivInfo, ivTitle, tvExpireTime, tvNextTime,
                                                                        tvPurchase, tvRule, tvScratch, tvSlideTips, tvTotal);
                                                                return new ResupplyViewHolder(binding);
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
                    // Any missing child ends up here, reported through Exceptions.throwNullPointer
                    // with the resource name of the id that failed, for example the tv_total entry
                    // when only that view is absent from the layout.
                    Exceptions.throwNullPointer("Missing required view with ID: "
                            .concat(view.getResources().getResourceName(id)));
                    viewHolder = null;
                } else {
                    // Any view type other than 0 in mode 1, including the empty type 1, gets the
                    // shared empty layout.
                    LayoutRecordDataEmptyBinding emptyBinding = LayoutRecordDataEmptyBinding.bind(LayoutInflater
                            .from(parent.getContext()).inflate(R.layout.layout_record_data_empty, parent, false));
                    viewHolder = new EmptyResupplyViewHolder(emptyBinding);
                }
                return viewHolder;
            }
        }
    }

    /**
     * An empty list maps every position to the empty type, 1001 in mode 0 and 1 in mode 1;
     * otherwise the DataLoadingAdapter decides the type.
     */
    @Override
    public final int getItemViewType(int position) {
        switch (mode) {
            case 0:
                if (data.size() == 0) {
                    return 1001;
                }
                return super.getItemViewType(position);
            default:
                return data.size() == 0 ? 1 : super.getItemViewType(position);
        }
    }

    /**
     * One slot more than the data: with 3 items the count is 4, and with none it is 1, which
     * leaves room for the single empty-state row.
     */
    @Override
    public final int getItemCount() {
        switch (mode) {
            case 0:
                if (loading) {
                    return 0;
                }
                return data.size() + 1;
            default:
                return loading ? 0 : data.size() + 1;
        }
    }

    /**
     * The real-row type for each mode; it matches what onCreateDataViewHolder checks for a data
     * row, 1002 in mode 0 and 0 in mode 1.
     */
    @Override
    public final int getDataViewType(int position) {
        switch (mode) {
            case 0:
                return 1002;
            default:
                return 0;
        }
    }

    /**
     * Fills a row from data[position]: in mode 0 the order type and status pick the label, colour
     * and which of the pay button and goods count are visible, and in mode 1 the card state picks
     * what the scratch card shows.
     */
    @Override
    public final void onBindDataViewHolder(RecyclerView.ViewHolder holder, int position) {
        switch (mode) {
            case 0:
                if (holder instanceof RecordViewHolder) {
                    RecordViewHolder modelViewHolder = (RecordViewHolder) holder;
                    ModelOrder modelOrder = (ModelOrder) data.get(position);
                    TextView textView = modelViewHolder.tvPrice;
                    TextView textView2 = modelViewHolder.tvState;
                    View view = modelViewHolder.payButton;
                    textView.setText(" $ " + modelOrder.money);
                    int i = modelOrder.status;
                    float f = modelOrder.goods;
                    TextView textView3 = modelViewHolder.tvGoods;
                    textView3.setText(modelViewHolder.itemView.getContext().getString(R.string.record_num, AppUtils.formatNumber(f, false)));
                    // extra is the SimpleDateFormat built in the constructor for mode 0, so the
                    // order timestamp, read as epoch milliseconds by Date, prints in yyyy-MM-dd
                    // HH:mm form in the default locale.
                    modelViewHolder.tvTime.setText(((SimpleDateFormat) extra).format(new Date(modelOrder.timestamp)));
                    View view2 = modelViewHolder.statusGroup;
                    // The status group is made visible first because the holder may come from a
                    // row that hid it; only the branch for orders whose type is not 1 hides it
                    // again.
                    view2.setVisibility(0);
                    // Orders whose type is not 1 skip the status codes entirely and show their
                    // notes as the state text with the goods count visible.
                    if (modelOrder.type != 1) {
                        textView2.setText(modelOrder.notes);
                        textView2.setTextColor(modelViewHolder.itemView.getContext().getColor(R.color.text_color_2121));
                        view2.setVisibility(8);
                        textView3.setVisibility(0);
                        return;
                    }
                    // For type 1 orders the status code decides: 0 purchasing, 1 or 5 unpaid, 2
                    // awaiting payment, 3 completed, and any other value, such as 4, is shown as
                    // refunded.
                    if (i == 0) {
                        textView2.setText(R.string.purchasing);
                        textView2.setTextColor(modelViewHolder.itemView.getContext().getColor(R.color.text_color_2121));
                        view.setVisibility(8);
                        textView3.setVisibility(0);
                        return;
                    }
                    // Statuses 1 and 5 share the unpaid label and both hide the goods count as
                    // well as the pay button.
                    if (i == 1 || i == 5) {
                        textView2.setText(R.string.recharge_unfinished_unpayment);
                        textView2.setTextColor(modelViewHolder.itemView.getContext().getColor(R.color.text_color_2121));
                        view.setVisibility(8);
                        textView3.setVisibility(8);
                        return;
                    }
                    if (i != 2) {
                        if (i == 3) {
                            textView2.setText(R.string.completed);
                            textView2.setTextColor(modelViewHolder.itemView.getContext().getColor(R.color.text_color_2121));
                            view.setVisibility(8);
                            textView3.setVisibility(0);
                            return;
                        }
                        textView2.setText(R.string.recharge_refunded);
                        textView2.setTextColor(modelViewHolder.itemView.getContext().getColor(R.color.text_color_2121));
                        view.setVisibility(8);
                        textView3.setVisibility(8);
                        return;
                    }
                    // Status 2 is the only case that shows the pay button, uses the orange-red
                    // colour, and wires the button to a PayClickAction for this order.
                    textView2.setText(R.string.recharge_unfinished_payment);
                    textView2.setTextColor(modelViewHolder.itemView.getContext().getColor(R.color.orange_red_ec61));
                    view.setVisibility(0);
                    textView3.setVisibility(8);
                    UiUtils.setClickListener(view, new PayClickAction(3, this, modelOrder));
                    return;
                }
                // The empty-state row in mode 0 only gets its icon set here.
                if (holder instanceof EmptyRecordViewHolder) {
                    ((ImageView) holder.itemView.findViewById(R.id.iv_icon)).setImageResource(R.drawable.ic_empty_list);
                }
                return;
            default:
                if (holder instanceof ResupplyViewHolder) {
                    // detail is read without a null check, so every ModelResupply in the list must
                    // carry one.
                    ModelResupply resupply = (ModelResupply) data.get(position);
                    Context context = holder.itemView.getContext();
                    // activity is null when the view's context is not a BaseActivity, in which
                    // case the previous-module values below fall back to empty strings.
                    BaseActivity activity = context instanceof BaseActivity ? (BaseActivity) context : null;
                    String resupplyId = resupply.id;
                    ModelResupplyDetail detail = resupply.detail;
                    // The event id is built from the fixed prefix and the resupply id, and extra
                    // holds ids of this same form for cards that already have a log.
                    String eventId = StringUtils.concat("2.33.4-", resupplyId);
                    ItemResupplyCardBinding binding = ((ResupplyViewHolder) holder).binding;
                    EventImageView ivTitle = (EventImageView) binding.ivTitle;
                    View tvSlideTips = binding.tvSlideTips;
                    ImageView ivInfo = binding.ivInfo;
                    View tvPurchase = binding.tvPurchase;
                    CustomTextView tvNextTime = binding.tvNextTime;
                    DrawableTextView tvExpireTime = (DrawableTextView) binding.tvExpireTime;
                    CustomTextView tvTotal = binding.tvTotal;
                    ScratchTextView tvScratch = (ScratchTextView) binding.tvScratch;
                    // The title view always gets a callback tied to this event id, but a log only
                    // when the id is not yet in extra, so a card already recorded is given a null
                    // log.
                    ivTitle.setEventLoged(new EventLoggedCallback(25, this, eventId));
                    EventLog log;
                    if (((ArrayList) extra).contains(eventId)) {
                        log = null;
                    } else {
                        String preMdl;
                        if (activity == null || (preMdl = activity.getPreMdl()) == null) {
                            preMdl = "";
                        }
                        String preMdlID;
                        if (activity == null || (preMdlID = activity.getPreMdlID()) == null) {
                            preMdlID = "";
                        }
                        Integer type = detail.type;
                        // A missing detail type is treated as 0 when building the event parameter
                        // string.
                        String params = StringUtils.surround(type != null ? type.intValue() : 0, "p108=0|||p659=", "|||p352=0");
                        log = new EventLog(3, "2.33.4", preMdl, preMdlID, null, 0L, 0L, params, 112, null);
                    }
                    ivTitle.setLog(log);
                    // reset the scratch layer left over from a recycled item
                    tvScratch.scratchPath.reset();
                    tvScratch.touchPath.reset();
                    tvScratch.lastX = 0.0F;
                    tvScratch.lastY = 0.0F;
                    // Invalidating after the path reset redraws the view without the strokes left
                    // by the card this holder showed before.
                    tvScratch.invalidate();
                    // The progress counters are zeroed as well, so a recycled card does not start
                    // from the previous card's scratched ratio and count.
                    tvScratch.scratchedRatio = 0.0F;
                    tvScratch.scratchedCount = 0;
                    Canvas maskCanvas = tvScratch.maskCanvas;
                    if (maskCanvas != null) {
                        // Drawing colour 0 with PorterDuff CLEAR makes every mask pixel
                        // transparent before initMask draws the mask again; the canvas can be
                        // null, so it is cleared only when it exists.
                        maskCanvas.drawColor(0, PorterDuff.Mode.CLEAR);
                    }
                    tvScratch.initMask();
                    TextView tvRule = (DrawableTextView) binding.tvRule;
                    String rule = detail.rule;
                    Long startTime = detail.startTime;
                    tvRule.setText(rule);
                    // Defaults for every state: slide tips hidden and info icon shown; only the
                    // state 0 branch hides the info icon and only state 1 can show the tips.
                    tvSlideTips.setVisibility(8);
                    ivInfo.setVisibility(0);
                    Integer state = detail.state;
                    // A card in state 0 shows the purchase button and takes clicks on its
                    // container; every other state, including a missing one, removes the container
                    // click and shows the won total.
                    if (state == null || state.intValue() != 0) {
                        ((ConstraintLayout) binding.clContainer).setOnClickListener(null);
                        ((ConstraintLayout) binding.clContainer).setClickable(false);
                        long defaultTime = 0L;
                        // State 1 is the only state with an enabled scratch area: it sets the
                        // scratch text, attaches a ScratchListener for this card and position, and
                        // may show the slide hint.
                        if (state != null && state.intValue() == 1) {
                            tvNextTime.setVisibility(8);
                            tvTotal.setVisibility(0);
                            Resources resources = tvTotal.getContext().getResources();
                            int won_gems_total = R.plurals.won_gems_total;
                            Float total = detail.total;
                            // The plural form is picked from the total truncated to int while the
                            // shown number is formatted from the full float, e.g. a total of 2.5
                            // selects the quantity-2 form; a null total counts as 0.
                            int quantity = total != null ? (int) total.floatValue() : 0;
                            Float total2 = detail.total;
                            tvTotal.setText(resources.getQuantityString(won_gems_total, quantity,
                                    AppUtils.formatNumber(total2 != null ? total2.floatValue() : 0.0F, false)));
                            tvPurchase.setVisibility(8);
                            tvScratch.setEnabled(true);
                            tvScratch.setText(detail.scratchText);
                            // The slide hint appears only when the preference read through
                            // delegatedProperties[38] is true.
                            if (AppPreferences.slideTipsDelegate.getValue(AppPreferences.delegatedProperties[38])) {
                                tvSlideTips.setVisibility(0);
                            }
                            tvScratch.setListener(new ScratchListener(binding, this, resupply, position));
                            tvExpireTime.setVisibility(0);
                            // The validity period runs from startTime, or epoch 0 when it is
                            // missing, to one second before endTime, e.g. an endTime of 86400000
                            // ms is formatted as 86399000 ms.
                            tvExpireTime.setText(tvExpireTime.getContext()
                                    .getString(R.string.period_of_validity_time,
                                            TimeUtils.formatDate(startTime != null ? startTime.longValue() : defaultTime),
                                            TimeUtils.formatDate(resupply.endTime - 1000L)));
                        } else if (state == null || state.intValue() != 2) {
                            // Reached for a null state or any value other than 0, 1 and 2: the
                            // total is shown, but the scratch area stays disabled and no scratch
                            // text is set.
                            tvNextTime.setVisibility(8);
                            tvTotal.setVisibility(0);
                            Resources resources = tvTotal.getContext().getResources();
                            int won_gems_total = R.plurals.won_gems_total;
                            Float total = detail.total;
                            int quantity = total != null ? (int) total.floatValue() : 0;
                            Float total2 = detail.total;
                            tvTotal.setText(resources.getQuantityString(won_gems_total, quantity,
                                    AppUtils.formatNumber(total2 != null ? total2.floatValue() : 0.0F, false)));
                            tvPurchase.setVisibility(8);
                            tvScratch.setEnabled(false);
                            tvExpireTime.setVisibility(0);
                            tvExpireTime.setText(tvExpireTime.getContext()
                                    .getString(R.string.period_of_validity_time,
                                            TimeUtils.formatDate(startTime != null ? startTime.longValue() : defaultTime),
                                            TimeUtils.formatDate(resupply.endTime - 1000L)));
                        } else {
                            // State 2 shows the countdown only while nextTime is positive; the
                            // same rule is applied again by the "updateTimer" payload path in
                            // onBindViewHolder.
                            Long nextTime = detail.nextTime;
                            if ((nextTime != null ? nextTime.longValue() : 0L) > 0L) {
                                tvNextTime.setVisibility(0);
                                Long nextTime2 = detail.nextTime;
                                tvNextTime.setText(TimeUtils.formatCountdown(nextTime2 != null ? nextTime2.longValue() : 0L));
                            } else {
                                tvNextTime.setVisibility(8);
                            }
                            tvTotal.setVisibility(0);
                            Resources resources = tvTotal.getContext().getResources();
                            int won_gems_total = R.plurals.won_gems_total;
                            Float total = detail.total;
                            int quantity = total != null ? (int) total.floatValue() : 0;
                            Float total2 = detail.total;
                            tvTotal.setText(resources.getQuantityString(won_gems_total, quantity,
                                    AppUtils.formatNumber(total2 != null ? total2.floatValue() : 0.0F, false)));
                            tvPurchase.setVisibility(8);
                            tvScratch.setText(detail.scratchText);
                            // The scratch text is filled in and a ScratchRevealRunnable is posted
                            // to run later on the view's message queue, while scratching itself
                            // stays disabled.
                            tvScratch.post(new ScratchRevealRunnable(binding, 23));
                            tvScratch.setEnabled(false);
                            tvExpireTime.setVisibility(0);
                            tvExpireTime.setText(tvExpireTime.getContext()
                                    .getString(R.string.period_of_validity_time,
                                            TimeUtils.formatDate(startTime != null ? startTime.longValue() : defaultTime),
                                            TimeUtils.formatDate(resupply.endTime - 1000L)));
                        }
                    } else {
                        // State 0 is the purchasable card: no countdown, total, info icon or
                        // expiry date, and a click on the container goes to a CardClickAction
                        // built with this resupply.
                        tvNextTime.setVisibility(8);
                        tvTotal.setVisibility(8);
                        tvPurchase.setVisibility(0);
                        ivInfo.setVisibility(8);
                        tvScratch.setEnabled(false);
                        UiUtils.setClickListener((ConstraintLayout) binding.clContainer, new CardClickAction(resupply, 3));
                        tvExpireTime.setVisibility(8);
                    }
                    // These two listeners are set in every state, although the purchase button is
                    // visible only in state 0 and the info icon is hidden there.
                    UiUtils.setClickListener(tvPurchase, new CardClickAction(this, 4));
                    UiUtils.setClickListener(ivInfo, new InfoClickAction(1, this, resupply));
                } else if (holder instanceof EmptyResupplyViewHolder) {
                    // Mode 1 shows its own icon and message on the same empty layout that mode 0
                    // uses.
                    LayoutRecordDataEmptyBinding emptyBinding = ((EmptyResupplyViewHolder) holder).binding;
                    ((ImageView) emptyBinding.ivIcon).setImageResource(R.drawable.ic_empty_comics);
                    ((CustomTextView) emptyBinding.tvContent).setText(R.string.oop_nothing_here);
                }
                return;
        }
    }

    /**
     * Only mode 1 gets an ArrayList as extra; any other value, including 0, gets the yyyy-MM-dd
     * HH:mm format in the device's default locale, and both start with an empty list and loading
     * set to true.
     */
    public RecordAdapter(int mode) {
        super();
        this.mode = mode;
        switch (mode) {
            case 1:
                this.data = new ArrayList();
                this.extra = new ArrayList();
                this.loading = true;
                return;
            default:
                this.data = new ArrayList();
                this.extra = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault());
                this.loading = true;
                return;
        }
    }

    /**
     * Both modes count only the real items, without the extra slot that getItemCount adds.
     */
    @Override
    public final int getDataCount() {
        switch (mode) {
            case 0:
                return data.size();
            default:
                return data.size();
        }
    }

    /**
     * Returns the item at position, or null when position is negative or at or past the end; the
     * element is cast to ModelResupply, so the list must hold resupply items.
     */
    public ModelResupply getResupply(int position) {
        if (position >= 0) {
            ArrayList list = this.data;
            if (position < list.size()) {
                return (ModelResupply) list.get(position);
            }
        }
        return null;
    }

    /**
     * Handles partial rebinds: in mode 1, when the first payload's string form is "updateTimer"
     * and the holder is a card, only the countdown text is touched; every other call falls through
     * to a full bind by the parent.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position, List list) {
        switch (mode) {
            case 1: {
                // a "updateTimer" payload only refreshes the countdown of a card
                if (!list.isEmpty() && ObjectUtils.areEqual(list.get(0).toString(), "updateTimer")
                        && holder instanceof ResupplyViewHolder) {
                    ModelResupplyDetail detail = ((ModelResupply) data.get(position)).detail;
                    Integer state = detail.state;
                    // Only state 2 cards have a countdown, so a timer payload for any other state
                    // leaves the row unchanged.
                    if (state != null && state.intValue() == 2) {
                        ItemResupplyCardBinding binding = ((ResupplyViewHolder) holder).binding;
                        Long nextTime = detail.nextTime;
                        long defaultTime = 0L;
                        // A missing nextTime or one of 0 or less hides the countdown, matching how
                        // onBindDataViewHolder treats state 2.
                        if ((nextTime != null ? nextTime.longValue() : 0L) > 0L) {
                            binding.tvNextTime.setVisibility(0);
                            TextView tvNextTime = binding.tvNextTime;
                            Long nextTime2 = detail.nextTime;
                            tvNextTime.setText(TimeUtils.formatCountdown(nextTime2 != null ? nextTime2.longValue() : defaultTime));
                        } else {
                            binding.tvNextTime.setVisibility(8);
                        }
                    }
                } else {
                    super.onBindViewHolder(holder, position, list);
                }
                return;
            }
            default:
                super.onBindViewHolder(holder, position, list);
                return;
        }
    }
}
