/*
 * Backs a load-more RecyclerView list in one of two modes, fixed by the constructor in the type
 * field. Mode 0 shows premium-advance rows whose covers carry event logs. Mode 1 shows tag-detail
 * rows with a subscribe icon, plus one extra row that is the empty placeholder when items is
 * empty. Both modes inflate a row layout, check its child views, fill them from the matching
 * element of items, and rebuild the category chips on every bind. In mode 1, updateSubscribe
 * writes to the model and to subscribeStates, then notifies with a "subscribe" payload.
 * onBindViewHolder turns that payload into an icon-only refresh with the shared praise animation.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.beldelio.eventlog.EventLog;
import com.jalralin.libstyle.CustomTextView;
import com.elnonix.manga.detail.SubscribeClickHandler;
import com.elnonix.manga.libbase.view.event.EventSimpleDraweeView;
import com.elnonix.manga.model.featured.ModelFeaturedMore;
import com.elnonix.manga.payment.premium.model.ModelPremiumAdvance;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import kotlin.collections.EmptyList;
import kotlin.text.StringsKt;
import com.elnonix.manga.libbase.util.ImageLoader;

public final class BookAdapter extends LoadMoreAdapter {
    // 0: premium advance list, 1: tag detail list
    public final int type;
    // praise animation for type 1, source name for event logs for type 0
    public final Object sourceOrAnimation;
    /**
     * Data rows for both modes. Elements are cast to ModelPremiumAdvance in mode 0 and to
     * ModelFeaturedMore in mode 1, so an element of the other class fails at bind.
     */
    public final ArrayList items;
    // subscribe state cached by manga id (type 1)
    public Object subscribeStates;
    /**
     * Event codes that should get no log: when a row's code is in this list, bind passes null
     * instead of a new EventLog.
     */
    public final ArrayList loggedIds;
    /**
     * Second label passed into each EventLog in mode 0. It stays null in mode 1.
     */
    public Object sourceTag;

    /**
     * Tag-detail mode. The praise animation is loaded once and shared by every subscribe icon, and
     * the subscribe-state cache starts empty.
     */
    public BookAdapter() {
        super();
        type = 1;
        Animation animation = AnimationUtils.loadAnimation(AppContext.getContext(), AnimRes.praise_anim);
        sourceOrAnimation = animation;
        items = new ArrayList<>();
        subscribeStates = new SmallArrayMap(0);
        loggedIds = new ArrayList<>();
    }

    /**
     * Premium-advance mode. Both strings become EventLog labels. subscribeStates stays null here,
     * so updateSubscribe and the mode 1 bind path cannot be used with this constructor.
     */
    public BookAdapter(String str, String str2) {
        super();
        type = 0;
        this.sourceOrAnimation = str;
        this.sourceTag = str2;
        items = new ArrayList<>();
        loggedIds = new ArrayList<>();
    }

    /**
     * Both modes count only data rows. The extra mode 1 row is added in getItemCount, not here.
     */
    @Override
    public final int getDataCount() {
        switch (type) {
            case 0:
                return this.items.size();
            default:
                return this.items.size();
        }
    }

    /**
     * Every data row uses view type 0 in both modes. View type 1, the empty placeholder, comes
     * only from getItemViewType.
     */
    @Override
    public final int getDataViewType(int position) {
        switch (type) {
            case 0:
                return 0;
            default:
                return 0;
        }
    }

    @Override
    public final void bindDataHolder(RecyclerView.ViewHolder holder, int position) {
        switch (type) {
            case 0:
                if (holder instanceof PremiumAdvanceHolder) {
                    PremiumAdvanceHolder advanceHolder = (PremiumAdvanceHolder) holder;
                    ItemPremiumAdvanceMoreBinding binding = advanceHolder.binding;
                    ModelPremiumAdvance modelPremiumAdvance = (ModelPremiumAdvance) items.get(position);
                    // The code is built from the fixed prefix and the 1-based position, so row 0
                    // uses index 1. The same code feeds the logged-ids check, the EventLog and the
                    // click handler.
                    String eventCode = EventCodeKt.concatIndex(position + 1, "2.102.1.");
                    String mangaId = modelPremiumAdvance.mangaId;
                    String mangaName = modelPremiumAdvance.name;
                    String extras = EventParams.build(108, mangaId, mangaName, null);
                    ImageLoader.load((EventSimpleDraweeView) binding.ivCover, modelPremiumAdvance.cover, ViewUtils.dpToPx(advanceHolder.itemView, 90.0f), 0.75f, false);
                    EventSimpleDraweeView eventSimpleDraweeView = (EventSimpleDraweeView) binding.ivCover;
                    ViewGroup linearLayout = (LinearLayout) binding.llCategory;
                    eventSimpleDraweeView.setEventLoged(new SwitchingRunnable(8, this, eventCode));
                    // A log is attached only when the code is non-blank and not in loggedIds.
                    // Otherwise null is passed, so a recycled cover does not keep a log meant for
                    // another row.
                    eventSimpleDraweeView.setLog((loggedIds.contains(eventCode) || StringUtils2.isBlank(eventCode)) ? null : new EventLog(3, eventCode, (String) this.sourceOrAnimation, (String) this.sourceTag, null, 0L, 0L, extras, 112, null));
                    ((CustomTextView) binding.tvMangaName).setText(mangaName != null ? mangaName : "");
                    BindingUtils.showTag(binding.tvTagTop, (CustomTextView) binding.tvTagBottom, modelPremiumAdvance.specialTag);
                    binding.tvHots.setText(AppUtils2.formatLargeNumber(modelPremiumAdvance.hotCount));
                    binding.tvComment.setText(AppUtils2.formatLargeNumber(modelPremiumAdvance.allCommentCount));
                    TextView customTextView = (CustomTextView) binding.tvUpdate;
                    String updateDetail = modelPremiumAdvance.updateDetail;
                    customTextView.setText(updateDetail != null ? updateDetail : "");
                    // Holders are recycled, so old chips are removed first; without this, a row
                    // would show its previous row's categories plus its own.
                    linearLayout.removeAllViews();
                    // -2 and -1 are WRAP_CONTENT width and MATCH_PARENT height. Each chip gets 5dp
                    // of spacing on its right.
                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(-2, -1);
                    layoutParams.rightMargin = ViewUtils.dpToPx(advanceHolder.itemView, 5.0f);
                    List categories = modelPremiumAdvance.category;
                    // A null category list binds as no chips rather than failing the loop.
                    if (categories == null) {
                        categories = EmptyList.INSTANCE;
                    }
                    for (Object category : categories) {
                        View inflate = View.inflate(advanceHolder.itemView.getContext(), LayoutRes.item_new_book_category, null);
                        TextView textView = (TextView) inflate;
                        // Each category is cast to String, so an element of any other class throws
                        // ClassCastException here.
                        textView.setText((String) category);
                        linearLayout.addView(textView, layoutParams);
                    }
                    // The click handler receives the model, the event code and the extras built
                    // above, so the click can report the same values as the impression log.
                    UiUtils.setClickListener(advanceHolder.itemView, new ClickAction2(25, this, modelPremiumAdvance, eventCode, extras));
                }
                return;
            default:
                if (holder instanceof TagDetailHolder) {
                    TagDetailHolder detailHolder = (TagDetailHolder) holder;
                    ItemTagDetailBinding binding = detailHolder.binding;
                    ModelFeaturedMore more = (ModelFeaturedMore) items.get(position);
                    ImageLoader.load(binding.ivCover, more.cover, ViewUtils.dpToPx(detailHolder.itemView, 90.0f), 0.75f, false);
                    TextView nameView = binding.tvMangaName;
                    ViewGroup categoryLayout = binding.llCategory;
                    ImageView subscribeView = binding.ivSubscribe;
                    String mangaName = more.name;
                    nameView.setText(mangaName == null ? "" : mangaName);
                    BindingUtils.showTag(binding.tvTagTop, binding.tvTagBottom, more.specialTag);
                    TextView updateView = binding.tvUpdate;
                    String updateDetail = more.updateDetail;
                    updateView.setText(updateDetail != null ? updateDetail : "");
                    // A state cached by updateSubscribe overrides the model's flag. When the manga
                    // id has no entry, the model's own subscribed value is shown.
                    Boolean subscribed = (Boolean) ((SmallArrayMap) subscribeStates).get(more.mangaId);
                    subscribeView.setSelected(subscribed != null ? subscribed.booleanValue() : more.subscribed);
                    // The position is handed to the handler along with the holder, so a later
                    // updateSubscribe call can target this row.
                    UiUtils.setClickListener(subscribeView, new SubscribeClickHandler(this, more, detailHolder, position));
                    categoryLayout.removeAllViews();
                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(-2, -1);
                    layoutParams.rightMargin = ViewUtils.dpToPx(detailHolder.itemView, 5.0f);
                    List categories = more.category;
                    if (categories == null) {
                        categories = EmptyList.INSTANCE;
                    }
                    for (Object category : categories) {
                        View inflate = View.inflate(detailHolder.itemView.getContext(), LayoutRes.item_new_book_category, null);
                        TextView textView = (TextView) inflate;
                        textView.setText((String) category);
                        categoryLayout.addView(textView, layoutParams);
                    }
                    // The whole row opens the item, separately from the subscribe icon's own
                    // listener.
                    UiUtils.setClickListener(detailHolder.itemView, new ItemClickAction(this, more, position, 16));
                }
                return;
        }
    }

    /**
     * Mode 1 always reports one more row than items has. With 0 items the count is 1: position 0
     * gets view type 1 and the empty layout. With 3 items the count is 4, and position 3 takes the
     * base class's view type. Mode 0 defers entirely to the base count.
     */
    @Override
    public int getItemCount() {
        switch (type) {
            case 1:
                return items.size() + 1;
            default:
                return super.getItemCount();
        }
    }

    @Override
    public int getItemViewType(int position) {
        switch (type) {
            case 1:
                // The placeholder type is chosen only when items is empty. Once rows exist, every
                // position, including the extra one, uses the base class's answer.
                return items.size() == 0 ? 1 : super.getItemViewType(position);
            default:
                return super.getItemViewType(position);
        }
    }

    @Override
    public final RecyclerView.ViewHolder createDataHolder(final ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        switch (type) {
            case 0: {
                // Required children are looked up one by one, and id always holds the last one
                // tried. When a lookup returns null, the nesting falls through and the error names
                // that missing child.
                View view2 = LayoutInflater.from(parent.getContext()).inflate(LayoutRes.item_premium_advance_more, parent, false);
                int id = ViewIds2.iv_cover;
                EventSimpleDraweeView eventSimpleDraweeView = (EventSimpleDraweeView) CompatUtils.findChildViewById(id, view2);
                if (eventSimpleDraweeView != null) {
                    id = ViewIds2.iv_subscribe;
                    ImageView imageView = (ImageView) CompatUtils.findChildViewById(id, view2);
                    if (imageView != null) {  id = ViewIds2.ll_category;
                        LinearLayout linearLayout = (LinearLayout) CompatUtils.findChildViewById(id, view2);
                        if (linearLayout != null) {  id = ViewIds2.tv_comment;
                            CustomTextView commentView = (CustomTextView) CompatUtils.findChildViewById(id, view2);
                            if (commentView != null) {  id = ViewIds2.tv_hots;
                                CustomTextView hotsView = (CustomTextView) CompatUtils.findChildViewById(id, view2);
                                if (hotsView != null) {  id = ViewIds2.tv_manga_name;
                                    CustomTextView customTextView = (CustomTextView) CompatUtils.findChildViewById(id, view2);
                                    if (customTextView != null) {  id = ViewIds2.tv_tag_bottom;
                                        CustomTextView bookTagName = (CustomTextView) CompatUtils.findChildViewById(id, view2);
                                        if (bookTagName != null) {  id = ViewIds2.tv_tag_top;
                                            CustomTextView bookTagName2 = (CustomTextView) CompatUtils.findChildViewById(id, view2);
                                            if (bookTagName2 != null) {  id = ViewIds2.tv_update;
                                                CustomTextView updateDetail = (CustomTextView) CompatUtils.findChildViewById(id, view2);
                                                if (updateDetail != null) {  id = ViewIds2.v_divider;
                                                    // The divider is only checked for presence; it is
                                                    // not passed to the binding.
                                                    if (CompatUtils.findChildViewById(id, view2) != null) {
                                                        ConstraintLayout root = (ConstraintLayout) view2;
                                                        ItemPremiumAdvanceMoreBinding binding = new ItemPremiumAdvanceMoreBinding(root, eventSimpleDraweeView, imageView, linearLayout, commentView, hotsView, customTextView, bookTagName, bookTagName2, updateDetail);
                                                        PremiumAdvanceHolder advanceHolder = new PremiumAdvanceHolder(root);
                                                        advanceHolder.binding = binding;
                                                        // 8 is View.GONE: the subscribe icon must exist in
                                                        // the layout, but premium-advance rows hide it.
                                                        imageView.setVisibility(8);
                                                        return advanceHolder;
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
                // Reached only when a required child was missing. The message uses id, the first
                // child that was not found.
                ThrowHelper.throwNullPointer("Missing required view with ID: ".concat(view2.getResources().getResourceName(id)));
                return holder;
            }
            default:
                if (viewType == 0) {
                    View view2 = LayoutInflater.from(parent.getContext()).inflate(LayoutRes.item_tag_detail, parent, false);
                    int id = ViewIds2.iv_cover;
                    EventSimpleDraweeView eventSimpleDraweeView = (EventSimpleDraweeView) CompatUtils.findChildViewById(id, view2);
                    if (eventSimpleDraweeView != null) {
                        id = ViewIds2.iv_subscribe;
                        ImageView imageView = (ImageView) CompatUtils.findChildViewById(id, view2);
                        if (imageView != null) {  id = ViewIds2.ll_category;
                            LinearLayout linearLayout = (LinearLayout) CompatUtils.findChildViewById(id, view2);
                            if (linearLayout != null) {  id = ViewIds2.tv_manga_name;
                                CustomTextView customTextView = (CustomTextView) CompatUtils.findChildViewById(id, view2);
                                if (customTextView != null) {  id = ViewIds2.tv_tag_bottom;
                                    CustomTextView bookTagName = (CustomTextView) CompatUtils.findChildViewById(id, view2);
                                    if (bookTagName != null) {  id = ViewIds2.tv_tag_top;
                                        CustomTextView bookTagName2 = (CustomTextView) CompatUtils.findChildViewById(id, view2);
                                        if (bookTagName2 != null) {  id = ViewIds2.tv_update;
                                            CustomTextView updateDetail = (CustomTextView) CompatUtils.findChildViewById(id, view2);
                                            if (updateDetail != null) {  id = ViewIds2.v_divider;
                                                if (CompatUtils.findChildViewById(id, view2) != null) {
                                                     ConstraintLayout root = (ConstraintLayout) view2;
                                                     ItemTagDetailBinding itemTagDetailBinding = new ItemTagDetailBinding(root, eventSimpleDraweeView, imageView, linearLayout, customTextView, bookTagName, bookTagName2, updateDetail, 1);
                                                     return new TagDetailHolder(itemTagDetailBinding);
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                    ThrowHelper.throwNullPointer("Missing required view with ID: ".concat(view2.getResources().getResourceName(id)));
                } else {
                    // Any view type other than 0 in mode 1 gets the empty-placeholder layout.
                    View view = LayoutInflater.from(parent.getContext()).inflate(LayoutRes.item_personal_empty, parent, false);
                    holder = new SimpleViewHolder(Objects.requireNonNull(view));
                }
                return holder;
        }
    }

    /**
     * The state is written both to the model and to the per-id cache, so a later full bind shows
     * the same value. Notifying with the "subscribe" payload lets onBindViewHolder refresh only
     * the icon. The position must be inside items, and the adapter must be in mode 1.
     */
    public void updateSubscribe(int position, boolean subscribed) {
        ((ModelFeaturedMore) items.get(position)).subscribed = subscribed;
        ((SmallArrayMap) subscribeStates).put(((ModelFeaturedMore) items.get(position)).mangaId, subscribed);
        notifyItemChanged(position, "subscribe");
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position, List<Object> payloads) {
        switch (type) {
            case 1: {
                // The partial path runs only when the first payload's string is "subscribe" and
                // the holder is a tag-detail row. An empty payload list or any other payload gets
                // a full bind through the base class.
                if (!payloads.isEmpty() && EqualsUtils.areEqual(payloads.get(0).toString(), "subscribe") && holder instanceof TagDetailHolder) {
                    ModelFeaturedMore more = (ModelFeaturedMore) items.get(position);
                    ItemTagDetailBinding binding = ((TagDetailHolder) holder).binding;
                    ImageView subscribeView = binding.ivSubscribe;
                    subscribeView.setSelected(more.subscribed);
                    // Only subscribing plays the animation. clearAnimation first restarts the
                    // shared praise animation even if it is still running, while unsubscribing
                    // just deselects the icon.
                    if (more.subscribed) {
                        subscribeView.clearAnimation();
                        subscribeView.startAnimation((Animation) sourceOrAnimation);
                    }
                } else {
                    super.onBindViewHolder(holder, position, payloads);
                }
                return;
            }
            default:
                super.onBindViewHolder(holder, position, payloads);
                return;
        }
    }
}
