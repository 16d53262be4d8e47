/*
 * Binds a list of order records into RecyclerView rows in one of three layouts, chosen once by
 * recordType: coin spending, task awards or gem spending. The item count and view types depend on
 * hasNoMore and on whether data is empty. While hasNoMore is true there are no rows at all, and an
 * empty list with hasNoMore false yields a single empty-state row of type 1001. Record rows get
 * type 1002. onCreateDataHolder inflates the matching holder, and onBindDataHolder casts the entry
 * at each position to ModelOrder and fills its time, name, description and amount views. data and
 * hasNoMore are public and mutable, so rows appear only after hasNoMore is set false.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.elnonix.manga.R;
import com.elnonix.manga.libbase.BaseMoreAdapter;
import com.elnonix.manga.model.pay.ModelOrder;
import com.elnonix.manga.model.pay.ModelOrderInfo;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;
import java.util.Objects;

public final class ConsumeRecordAdapter extends BaseMoreAdapter {
    // 0: coins consume records, 1: task award records, otherwise gems consume records
    public final int recordType;
    /**
     * Raw list read by index in onBindDataHolder, where every entry is cast to ModelOrder, so an
     * entry of any other type fails with ClassCastException at bind time.
     */
    public final ArrayList data;
    /**
     * One formatter is shared by every bind call and renders both order timestamps and expiry
     * times as minute-precision strings in the default time zone.
     */
    public final SimpleDateFormat dateFormat;
    /**
     * Starts true, which makes getItemCount return 0, so nothing is shown, not even the
     * empty-state row, until this is set false.
     */
    public boolean hasNoMore;

    /**
     * All three branches build the same state; only recordType differs, and it drives every later
     * switch.
     */
    public ConsumeRecordAdapter(int i) {
        this.recordType = i;
        switch (i) {
            case 1:
                this.data = new ArrayList<>();
                this.dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault());
                this.hasNoMore = true;
                return;
            case 2:
                this.data = new ArrayList<>();
                this.dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault());
                this.hasNoMore = true;
                return;
            default:
                this.data = new ArrayList<>();
                this.dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault());
                this.hasNoMore = true;
                return;
        }
    }

    @Override
    public final int getDataCount() {
        // Counts only real records; getItemCount adds one extra slot on top of this.
        switch (this.recordType) {
            case 0:
                return this.data.size();
            case 1:
                return this.data.size();
            default:
                return this.data.size();
        }
    }

    @Override
    public final int getDataViewType(int i) {
        // Every record row gets view type 1002 regardless of position or record type; the gems
        // branch of onCreateDataHolder depends on exactly this value.
        switch (this.recordType) {
            case 0:
                return 1002;
            case 1:
                return 1002;
            default:
                return 1002;
        }
    }

    @Override
    public final void onBindDataHolder(RecyclerView.ViewHolder holder, int position) {
        // Fallback argument for the pay_for and unlock_for strings when notes or the chapter name
        // is null, so those formats are never given null.
        String descArg = "";
        int recordType = this.recordType;
        ArrayList list = this.data;
        switch (recordType) {
            case 0:
                // The holder check skips binding for the empty-state SimpleViewHolder and for any
                // other holder type.
                if (holder instanceof CoinsConsumeViewHolder) {
                    ModelOrder order = (ModelOrder) list.get(position);
                    CoinsConsumeViewHolder coinsHolder = (CoinsConsumeViewHolder) holder;
                    TextView timeView = coinsHolder.time;
                    TextView descView = coinsHolder.desc;
                    TextView nameView = coinsHolder.name;
                    TextView amountView = coinsHolder.amount;
                    Context context = holder.itemView.getContext();
                    float money = order.money;
                    ModelOrderInfo info = order.info;
                    String mangaName;
                    // The amount is always shown through the minus string, built from order.money,
                    // before the expired/normal split, so both paths display it.
                    amountView.setText(context.getString(StringResourceIds.minus, NumberFormatUtils.formatCount(money, true)));
                    if (info != null) {
                        mangaName = info.mangaName;
                    } else {
                        mangaName = null;
                    }
                    // Expired orders take this early path: the time shows info.expireTime, or
                    // epoch 0 when info is null, and the return skips the timestamp line at the
                    // end.
                    if (order.isExpire) {
                        timeView.setText(dateFormat.format(new Date(info != null ? info.expireTime : 0L)));
                        if (mangaName == null || mangaName.length() == 0) {
                            // The name row collapses when there is no manga name.
                            nameView.setVisibility(View.GONE);
                        } else {
                            nameView.setVisibility(View.VISIBLE);
                            nameView.setText(mangaName);
                        }
                        descView.setText(order.notes);
                        return;
                    }
                    // Type 2 shows an unlock description with the chapter name, type 4 shows the
                    // gift shop label with a payment description from notes, type 5 always shows
                    // the name row even when the name is null, and any other type hides an empty
                    // name.
                    int type = order.type;
                    if (type != 2) {
                        if (type != 4) {
                            if (type != 5) {
                                if (mangaName == null || mangaName.length() == 0) {
                                    nameView.setVisibility(View.GONE);
                                } else {
                                    nameView.setVisibility(View.VISIBLE);
                                    nameView.setText(mangaName);
                                }
                                descView.setText(order.notes);
                            } else {
                                nameView.setVisibility(View.VISIBLE);
                                nameView.setText(mangaName);
                                descView.setText(order.notes);
                            }
                        } else {
                            nameView.setVisibility(View.VISIBLE);
                            nameView.setText(StringResourceIds.gift_shop);
                            Context payContext = holder.itemView.getContext();
                            int payFor = StringResourceIds.pay_for;
                            String notes = order.notes;
                            if (notes != null) {
                                descArg = notes;
                            }
                            descView.setText(payContext.getString(payFor, descArg));
                        }
                    } else {
                        nameView.setVisibility(View.VISIBLE);
                        nameView.setText(mangaName);
                        Context unlockContext = holder.itemView.getContext();
                        int unlockFor = StringResourceIds.unlock_for;
                        if (!(info == null || info.chapterName == null)) {
                            descArg = info.chapterName;
                        }
                        descView.setText(unlockContext.getString(unlockFor, descArg));
                    }
                    // Non-expired orders show the order's own timestamp rather than the expiry
                    // time.
                    timeView.setText(dateFormat.format(new Date(order.timestamp)));
                    return;
                }
                return;
            case 1:
                if (holder instanceof AwardViewHolder) {
                    ModelOrder order = (ModelOrder) list.get(position);
                    int type = order.type;
                    ModelOrderInfo info = order.info;
                    float money = order.money;
                    // Types 2 and 4 format the amount with the minus string, and every other type
                    // uses record_num. For example, money 5 in a type 4 order goes through minus,
                    // while the same money in a type 1 order goes through record_num.
                    if (type == 2 || type == 4) {
                        ((AwardViewHolder) holder).awardInfo.setText(holder.itemView.getContext().getString(StringResourceIds.minus, NumberFormatUtils.formatCount(money, true)));
                    } else {
                        ((AwardViewHolder) holder).awardInfo.setText(holder.itemView.getContext().getString(StringResourceIds.record_num, NumberFormatUtils.formatCount(money, true)));
                    }
                    TextView expiresView = ((AwardViewHolder) holder).expiresTime;
                    ((AwardViewHolder) holder).time.setText(dateFormat.format(new Date(order.timestamp)));
                    // A missing info, or an expiry time of 0 or less, hides the expiry row; a
                    // positive value is formatted into expired_time and shown.
                    long expireTime = info != null ? info.expireTime : 0L;
                    if (expireTime > 0L) {
                        expiresView.setText(holder.itemView.getContext().getString(StringResourceIds.expired_time, new Object[]{dateFormat.format(new Date(expireTime))}));
                        expiresView.setVisibility(View.VISIBLE);
                    } else {
                        expiresView.setVisibility(View.GONE);
                    }
                    ((AwardViewHolder) holder).awardDesc.setText(order.notes);
                    return;
                }
                return;
            default:
                if (holder instanceof GemsConsumeViewHolder) {
                    String name = null;
                    ModelOrder order = (ModelOrder) list.get(position);
                    // orderClass 2 takes the name from novelName and every other class takes it
                    // from mangaName; a null info leaves the name null.
                    int orderClass = order.orderClass;
                    ModelOrderInfo info = order.info;
                    String notes = order.notes;
                    if (orderClass == 2) {
                        if (info != null) {
                            name = info.novelName;
                        }
                    } else if (info != null) {
                        name = info.mangaName;
                    }
                    int type = order.type;
                    if (type != 2) {
                        if (type != 4) {
                            if (type != 5) {
                                // Unlike the coins layout, an empty name here is made INVISIBLE,
                                // so it keeps its space in the row instead of collapsing.
                                if (name == null || name.length() == 0) {
                                    ((GemsConsumeViewHolder) holder).name.setVisibility(View.INVISIBLE);
                                } else {
                                    GemsConsumeViewHolder gemsHolder = (GemsConsumeViewHolder) holder;
                                    gemsHolder.name.setVisibility(View.VISIBLE);
                                    gemsHolder.name.setText(name);
                                }
                                ((GemsConsumeViewHolder) holder).desc.setText(notes);
                            } else {
                                GemsConsumeViewHolder gemsHolder = (GemsConsumeViewHolder) holder;
                                gemsHolder.name.setVisibility(View.VISIBLE);
                                gemsHolder.name.setText(name);
                                gemsHolder.desc.setText(notes);
                            }
                        } else {
                            GemsConsumeViewHolder gemsHolder = (GemsConsumeViewHolder) holder;
                            gemsHolder.name.setVisibility(View.VISIBLE);
                            gemsHolder.name.setText(StringResourceIds.gift_shop);
                            Context payContext = holder.itemView.getContext();
                            int payFor = StringResourceIds.pay_for;
                            String payNotes = order.notes;
                            if (payNotes != null) {
                                descArg = payNotes;
                            }
                            gemsHolder.desc.setText(payContext.getString(payFor, descArg));
                        }
                    } else {
                        GemsConsumeViewHolder gemsHolder = (GemsConsumeViewHolder) holder;
                        gemsHolder.name.setVisibility(View.VISIBLE);
                        gemsHolder.name.setText(name);
                        gemsHolder.desc.setText(holder.itemView.getContext().getString(StringResourceIds.unlock_for, (info == null || info.chapterName == null) ? "" : info.chapterName));
                    }
                    ((GemsConsumeViewHolder) holder).amount.setText(holder.itemView.getContext().getString(StringResourceIds.minus, NumberFormatUtils.formatCount(order.goods, false)));
                    ((GemsConsumeViewHolder) holder).time.setText(dateFormat.format(new Date(order.timestamp)));
                    return;
                }
                return;
        }
    }

    @Override
    public final int getItemCount() {
        // When hasNoMore is false the count is the data size plus one. With 3 records that gives
        // 4, and with no records it gives 1, which getItemViewType turns into the empty-state row.
        switch (this.recordType) {
            case 0:
                if (this.hasNoMore) {
                    return 0;
                }
                return this.data.size() + 1;
            case 1:
                if (this.hasNoMore) {
                    return 0;
                }
                return this.data.size() + 1;
            default:
                if (this.hasNoMore) {
                    return 0;
                }
                return this.data.size() + 1;
        }
    }

    @Override
    public final int getItemViewType(int i) {
        switch (this.recordType) {
            case 0:
                // An empty list maps every position to 1001, the empty-state type; otherwise the
                // base class decides the type.
                if (this.data.size() == 0) {
                    return 1001;
                }
                return super.getItemViewType(i);
            case 1:
                if (this.data.size() == 0) {
                    return 1001;
                }
                return super.getItemViewType(i);
            default:
                if (this.data.size() == 0) {
                    return 1001;
                }
                return super.getItemViewType(i);
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateDataHolder(ViewGroup viewGroup, int i) {
        switch (this.recordType) {
            case 0:
                // For coins and awards only 1001 gets the empty layout and any other type gets the
                // record layout. The default branch is inverted: only 1002 gets the gems layout,
                // and anything else gets the empty layout.
                if (i == 1001) {
                    return new SimpleViewHolder(Objects.requireNonNull(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.layout_record_data_empty, viewGroup, false)));
                }
                return new CoinsConsumeViewHolder(Objects.requireNonNull(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_coins_consume_record, viewGroup, false)));
            case 1:
                if (i == 1001) {
                    return new SimpleViewHolder(Objects.requireNonNull(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.layout_record_data_empty, viewGroup, false)));
                }
                return new AwardViewHolder(Objects.requireNonNull(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_task_record_detail, viewGroup, false)));
            default:
                if (i == 1002) {
                    return new GemsConsumeViewHolder(Objects.requireNonNull(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_gems_consume_record, viewGroup, false)));
                }
                return new SimpleViewHolder(Objects.requireNonNull(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.layout_record_data_empty, viewGroup, false)));
        }
    }
}
