/*
 * Feeds a load-more recycler list in one of two modes, fixed by the constructor used. Counting,
 * view-type and holder-creation methods all switch on mode, so each row becomes a data row or an
 * empty placeholder from matching branches. Binding fills the cover, the text and a click action
 * for each row. A row gets an exposure EventLog only while its event code is absent from
 * loggedIds. The loading flag starts true and holds back the empty placeholder until it is
 * cleared.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.beldelio.eventlog.EventLog;
import com.jalralin.libstyle.CustomTextView;
import com.elnonix.manga.explore.premium.ModelPremiumFree;
import com.elnonix.manga.explore.premium.PremiumCallbacks;
import com.elnonix.manga.libbase.view.event.EventSimpleDraweeView;
import com.elnonix.manga.model.featured.ModelRank;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import com.elnonix.manga.libbase.util.ImageLoader;
import app.shared.core.base.util.CountFormatter;

// mode 0 lists premium free books, mode 1 lists ranked comics
public final class FeaturedRankAdapter extends LoadMoreAdapter {
    /**
     * Callbacks for row clicks. Mode 0 binding casts this to PremiumCallbacks.
     */
    public AdapterCallbacks callbacks;
    /**
     * Set to 0 by the two-string constructor and to 1 by the no-argument one. Every switch below
     * branches on it.
     */
    public final int mode;
    /**
     * Row models: ModelPremiumFree in mode 0 and ModelRank in mode 1, read by position in
     * bindDataHolder.
     */
    public final ArrayList items;
    /**
     * Event codes checked before an exposure log is built. A code listed here leaves the cover
     * with a null log.
     */
    public final ArrayList loggedIds;
    /**
     * Source module code and id copied into each exposure EventLog. The mode 1 constructor sets
     * both to empty strings.
     */
    public String preMdl;
    public String preMdlId;
    public boolean loading;

    public FeaturedRankAdapter(String preMdl, String preMdlId) {
        super();
        mode = 0;
        this.preMdl = preMdl;
        this.preMdlId = preMdlId;
        items = new ArrayList<>();
        loading = true;
        loggedIds = new ArrayList<>();
    }

    @Override
    public final int getDataCount() {
        int mode = this.mode;
        ArrayList items = this.items;
        switch (mode) {
            case 0:
                // Mode 0 reports no rows while loading, then one placeholder row once loading is
                // false and the list is empty. For example, 0 items gives 1 and 6 items gives 6.
                return loading ? 0 : !items.isEmpty() ? items.size() : 1;
            default:
                // Mode 1 counts only real items here; its empty row is added in getItemCount
                // instead.
                return items.size();
        }
    }

    @Override
    public final int getDataViewType(int position) {
        switch (mode) {
            case 0:
                // In mode 0, type 1001 marks the empty placeholder and type 1 a book row.
                // createDataHolder builds a book holder only for type 1.
                return !loading && items.isEmpty() ? 1001 : 1;
            default:
                // Mode 1 data rows are all type 0, which createDataHolder maps to the rank layout.
                return 0;
        }
    }

    @Override
    public final void bindDataHolder(RecyclerView.ViewHolder holder, int position) {
        int mode = this.mode;
        EventLog log = null;
        ArrayList items = this.items;
        // Starts as 0 (View.VISIBLE) and becomes 8 (View.GONE) when the category text is empty.
        int visibility = 0;
        switch (mode) {
            case 0:
                // A holder of another type, such as the empty placeholder, is left unbound.
                if (holder instanceof PremiumFreeHolder) {
                    PremiumFreeHolder freeHolder = (PremiumFreeHolder) holder;
                    ModelPremiumFree free = (ModelPremiumFree) items.get(position);
                    PremiumCallbacks premiumCallbacks = (PremiumCallbacks) this.callbacks;
                    String name = free.name;
                    String categoryStr = free.categoryStr;
                    BookGridBinding binding = freeHolder.binding;
                    EventSimpleDraweeView ivCover = binding.ivCover;
                    CustomTextView tvCategory = binding.tvCategory;
                    ImageLoader.loadImage(ivCover, free.cover, ViewUtils.dpToPx(freeHolder.itemView, 90.0F), 0.75F, true);
                    // Event code built from the prefix "2.101.1." and the 1-based position, so the
                    // first row passes 1.
                    String mdl = EventCodeKt.indexed(position + 1, "2.101.1.");
                    String params = EventParams.buildBookParams(108, free.bookId, name, null);
                    EventSimpleDraweeView cover = binding.ivCover;
                    FeaturedRankAdapter adapter = freeHolder.adapter;
                    cover.setEventLoged(new SwitchingRunnable(14, adapter, mdl));
                    // An exposure log is built only for a non-blank code not yet in loggedIds.
                    // Otherwise the cover receives null.
                    if (!adapter.loggedIds.contains(mdl) && !StringChecks.isBlank(mdl)) {
                        log = new EventLog(3, mdl, adapter.preMdl, adapter.preMdlId, null, 0L, 0L, params, 112, null);
                    }
                    cover.setLog(log);
                    binding.tvName.setText(name);
                    binding.tvInfo.setText(free.traitInfoStr);
                    if (categoryStr.length() == 0) {
                        visibility = 8;
                    } else {
                        tvCategory.setText(categoryStr);
                    }
                    tvCategory.setVisibility(visibility);
                    // The click action gets the same event code and params that were used for the
                    // exposure log.
                    UiUtils.setClickCallback(freeHolder.itemView, new ClickAction(28, premiumCallbacks, free, mdl, params));
                }
                return;
            default:
                if (holder instanceof RankViewHolder) {
                    RankViewHolder rankHolder = (RankViewHolder) holder;
                    ChapterRowBinding binding = rankHolder.binding;
                    ModelRank rank = (ModelRank) items.get(position);
                    ((CustomTextView) binding.tvComment).setText(CountFormatter.format(rank.commentCount));
                    TextView tvHots = (CustomTextView) binding.tvHots;
                    EventSimpleDraweeView ivCover = (EventSimpleDraweeView) binding.ivCover;
                    CustomTextView tvRank = (CustomTextView) binding.tvRank;
                    tvHots.setText(CountFormatter.format(rank.hotCount));
                    ((CustomTextView) binding.tvName).setText(rank.name);
                    // Categories are joined with " , " and null entries become empty strings, so
                    // ["Action", null, "Drama"] gives "Action ,  , Drama". A null list leaves the
                    // text empty.
                    StringBuffer buffer = new StringBuffer();
                    List category = rank.category;
                    int size = category != null ? category.size() : 0;
                    for (int index = 0; index < size; index++) {
                        if (index > 0) {
                            buffer.append(" , ");
                        }
                        String categoryName;
                        if (category == null || (categoryName = (String) category.get(index)) == null) {
                            categoryName = "";
                        }
                        buffer.append(categoryName);
                    }
                    binding.tvCategory.setText(buffer);
                    ImageLoader.loadImage(ivCover, rank.cover, ViewUtils.dpToPx(rankHolder.itemView, 80.0F), 0.75F, false);
                    // The rank shown is 1-based: position 0 displays "1".
                    int rankNumber = position + 1;
                    tvRank.setText(String.valueOf(rankNumber));
                    // Positions 0, 1 and 2 get the first, second and third badge drawables.
                    // Position 3 and beyond share the other badge.
                    if (position != 0) {
                        if (position != 1) {
                            if (position != 2) {
                                tvRank.setBackgroundResource(R.drawable.ic_home_ranking_other);
                            } else {
                                tvRank.setBackgroundResource(R.drawable.ic_home_ranking_3);
                            }
                        } else {
                            tvRank.setBackgroundResource(R.drawable.ic_home_ranking_2);
                        }
                    } else {
                        tvRank.setBackgroundResource(R.drawable.ic_home_ranking_1);
                    }
                    String mdl = EventCodeKt.indexed(rankNumber, "2.48.2.");
                    // Unlike mode 0, params come from buildParams and then get fixed p34 and p36
                    // fields appended.
                    String params = EventParams.buildParams(rank.mangaId, rank.name, null, null, 0L, null, null, null, 252) + "|||p34=0|||p36=0";
                    ivCover.setEventLoged(new SwitchingRunnable(20, this, mdl));
                    // log is still null on this path, so a code already in loggedIds leaves the
                    // cover without an exposure log.
                    ivCover.setLog(!loggedIds.contains(mdl) ? new EventLog(2, mdl, preMdl, this.preMdlId, null, 0L, 0L, params, 112, null) : log);
                    UiUtils.setClickCallback(rankHolder.itemView, new ClickTask(this, 19, rank, mdl));
                }
                return;
        }
    }

    @Override
    public int getItemCount() {
        switch (mode) {
            case 1:
                // In mode 1, once loading is false and the list is empty, exactly one row is
                // reported. Every other case uses the base count.
                return !loading && items.size() == 0 ? 1 : super.getItemCount();
            default:
                return super.getItemCount();
        }
    }

    @Override
    public int getItemViewType(int position) {
        switch (mode) {
            case 1:
                // That single empty row reports type 1. createDataHolder gives it the empty
                // layout, since only type 0 builds a rank row.
                return !loading && items.size() == 0 ? 1 : super.getItemViewType(position);
            default:
                return super.getItemViewType(position);
        }
    }

    @Override
    public final RecyclerView.ViewHolder createDataHolder(ViewGroup viewGroup, int viewType) {
        switch (mode) {
            case 0: {
                RecyclerView.ViewHolder holder;
                // Only type 1 gets a book holder; 1001 and every other type get the empty content
                // layout.
                if (viewType == 1) {
                    BookGridBinding binding = BookGridBinding.bind(LayoutInflater.from(viewGroup.getContext())
                            .inflate(R.layout.item_featured_template_more, viewGroup, false));
                    holder = new PremiumFreeHolder(this, binding);
                } else {
                    View view = LayoutInflater.from(viewGroup.getContext())
                            .inflate(R.layout.layout_content_empty, viewGroup, false);
                    holder = new SimpleViewHolder(Objects.requireNonNull(view));
                }
                return holder;
            }
            default: {
                RecyclerView.ViewHolder holder;
                // Type 0 builds a rank row; any other type gets the empty content layout.
                if (viewType == 0) {
                    View inflate = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_rank, viewGroup, false);
                    // missingId is moved to each id before its lookup, so the failure message
                    // names the first view found null. Views are checked in this order: cover,
                    // category, comment, hots, name, rank.
                    int missingId = R.id.iv_cover;
                    EventSimpleDraweeView eventSimpleDraweeView = (EventSimpleDraweeView) ViewFinder.findById(missingId, inflate);
                    if (eventSimpleDraweeView != null) {
                        missingId = R.id.tv_category;
                        CustomTextView customTextView = (CustomTextView) ViewFinder.findById(missingId, inflate);
                        if (customTextView != null) {
                            missingId = R.id.tv_comment;
                            CustomTextView customTextView2 = (CustomTextView) ViewFinder.findById(missingId, inflate);
                            if (customTextView2 != null) {
                                missingId = R.id.tv_hots;
                                CustomTextView customTextView3 = (CustomTextView) ViewFinder.findById(missingId, inflate);
                                if (customTextView3 != null) {
                                    missingId = R.id.tv_manga_name;
                                    CustomTextView customTextView4 = (CustomTextView) ViewFinder.findById(missingId, inflate);
                                    if (customTextView4 != null) {
                                        missingId = R.id.tv_rank;
                                        CustomTextView customTextView5 = (CustomTextView) ViewFinder.findById(missingId, inflate);
                                        if (customTextView5 != null) {
                                            // The root view of item_rank is cast to
                                            // ConstraintLayout, so the layout root must be one.
                                            ConstraintLayout layout = (ConstraintLayout) inflate;
                                            ChapterRowBinding chapterRowBinding = new ChapterRowBinding(layout, eventSimpleDraweeView, customTextView, customTextView2, customTextView3, customTextView4, customTextView5);
                                            return new RankViewHolder(chapterRowBinding);
                                        }
                                    }
                                }
                            }
                        }
                    }
                    ErrorLogger.fail("Missing required view with ID: ".concat(inflate.getResources().getResourceName(missingId)));
                    // If ErrorLogger.fail returns, the caller gets a null holder.
                    holder = null;
                } else {
                    View view = LayoutInflater.from(viewGroup.getContext())
                            .inflate(R.layout.layout_content_empty, viewGroup, false);
                    holder = new SimpleViewHolder(Objects.requireNonNull(view));
                }
                return holder;
            }
        }
    }

    /**
     * With no module codes supplied, exposure logs from this mode carry empty preMdl and preMdlId.
     */
    public FeaturedRankAdapter() {
        super();
        mode = 1;
        items = new ArrayList<>();
        loggedIds = new ArrayList<>();
        preMdl = "";
        preMdlId = "";
        loading = true;
    }
}
