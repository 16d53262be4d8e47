package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.beldelio.eventlog.EventLog;
import com.jalralin.libstyle.CustomTextView;
import com.elnonix.manga.dailyfree.DailyFreeGuideHelper;
import com.elnonix.manga.explore.featured.FeaturedActionListener;
import com.elnonix.manga.explore.featured.ModelPictureSize;
import com.elnonix.manga.explore.featured.ModelTemplate;
import com.elnonix.manga.explore.featured.ModelTemplateDetail;
import com.elnonix.manga.libbase.BaseApp;
import com.elnonix.manga.libbase.BaseAppCompanion;
import com.elnonix.manga.libbase.view.event.EventSimpleDraweeView;

import java.util.List;
import java.util.Set;
import kotlin.text.StringsKt;
import androidx.viewbinding.ViewBindings;

/**
 * Binds ModelTemplateDetail items from an async diffed list to recent-read cards. For each card it
 * loads the cover at an aspect ratio taken from the shared template, logs an impression at most
 * once per event key through the loggedKeys set that the caller passes in, and styles a daily-free
 * tag by user group. It also fills the title, subtitle, chapter text and a progress bar, and wires
 * clicks to the callback. The template field is set from outside and read on every bind, and
 * recyclerView is only tracked between attach and detach.
 */
public final class RecentReadAdapter extends AsyncListAdapter {
    public final int sourceId;
    public final String sourcePage;
    /**
     * The set is shared with the caller and outlives individual binds, so keys added here stop the
     * same impression from being logged again on later binds.
     */
    public final Set<String> loggedKeys;
    public final FeaturedActionListener callback;
    public RecyclerView recyclerView;
    /**
     * Read on every bind for the picture size and the wait-free flag; while it is null, the
     * fallback ratio is used and the wait-free icon stays hidden.
     */
    public ModelTemplate template;

    public RecentReadAdapter(FeaturedActionListener callback, int sourceId, Set<String> loggedKeys, String sourcePage) {
        super(new ItemDiffCallback(5));
        this.callback = callback;
        this.sourceId = sourceId;
        this.loggedKeys = loggedKeys;
        this.sourcePage = sourcePage;
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        // Kept so that detach can tell whether it is being detached from this same view.
        this.recyclerView = recyclerView;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View rootView = LayoutInflater.from(parent.getContext()).inflate(
                R.layout.item_featured_recent_read2, parent, false);
        // i always holds the id of the lookup that just ran, so if a lookup fails, the error below
        // names the first view that was not found.
        int i = R.id.card;
        ConstraintLayout card = (ConstraintLayout) ViewBindingUtils.findChildViewById(i, rootView);
        if (card != null) {
            i = R.id.iv_cover;
            EventSimpleDraweeView ivCover = (EventSimpleDraweeView) ViewBindingUtils.findChildViewById(i, rootView);
            if (ivCover != null) {
                i = R.id.iv_wait_free;
                ImageView ivWaitFree = (ImageView) ViewBindingUtils.findChildViewById(i, rootView);
                if (ivWaitFree != null) {
                    i = R.id.pb_chapter;
                    ProgressBar pbChapter = (ProgressBar) ViewBindingUtils.findChildViewById(i, rootView);
                    if (pbChapter != null) {
                        i = R.id.tv_chapter;
                        CustomTextView tvChapter = (CustomTextView) ViewBindingUtils.findChildViewById(i, rootView);
                        if (tvChapter != null) {
                            i = R.id.tv_chapter2;
                            CustomTextView tvChapter2 = (CustomTextView) ViewBindingUtils.findChildViewById(i, rootView);
                            if (tvChapter2 != null) {
                                i = R.id.tv_free_tag;
                                CustomTextView tvFreeTag = (CustomTextView) ViewBindingUtils.findChildViewById(i, rootView);
                                if (tvFreeTag != null) {
                                    i = R.id.tv_name;
                                    CustomTextView tvName = (CustomTextView) ViewBindingUtils.findChildViewById(i, rootView);
                                    if (tvName != null) {
                                        i = R.id.v_bg;
                                        View vBg = ViewBindingUtils.findChildViewById(i, rootView);
                                        if (vBg != null) {
                                            // The layout's root must be a ConstraintLayout; the
                                            // binding keeps it and every child found above.
                                            ConstraintLayout rootView1 = (ConstraintLayout) rootView;
                                            ItemRecentReadBinding binding = new ItemRecentReadBinding(
                                                    rootView1, card, ivCover, ivWaitFree,
                                                    pbChapter, tvChapter, tvChapter2,
                                                    tvFreeTag, tvName, vBg);
                                            return new RecentReadViewHolder(
                                                    binding, sourceId, sourcePage);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when one of the required children is absent; the failure is reported, and
        // the method then returns null instead of a holder.
        ErrorLogger.fail("Missing required view with ID: ".concat(
                rootView.getResources().getResourceName(i)));
        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        RecentReadViewHolder holder = (RecentReadViewHolder) viewHolder;
        ModelTemplateDetail data = (ModelTemplateDetail) getItem(position);
        ModelTemplate template = this.template;
        if (template != null) {
            List list2 = template.detailList;
            if (list2 != null) {
                list2.size();
            }
        }
        Set<String> loggedKeys = this.loggedKeys;
        // A null item stops the bind before any view is touched, so the recycled card keeps
        // whatever it showed last.
        if (data == null) {
            return;
        }
        String contentTag = holder.sourcePage;
        ItemRecentReadBinding binding = holder.binding;
        float ratio;
        ModelPictureSize pictureSize = template == null ? null : template.pictureSize;
        int width = pictureSize != null ? pictureSize.width : 0;
        pictureSize = template == null ? null : template.pictureSize;
        int length = pictureSize != null ? pictureSize.length : 0;
        // The ratio is width over length, for example 300 by 400 gives 0.75; a missing template or
        // a zero or negative size falls back to the fixed ratio.
        if (width <= 0 || length <= 0) {
            ratio = 0.6060606f;
        } else {
            ratio = (width * 1.0f) / length;
        }
        String title = data.mainTitle;
        String chapter = data.chapterInfo;
        String desc = data.description;
        String linkVal = data.linkVal;
        ImageView ivWaitFree = (ImageView) binding.ivWaitFree;
        boolean max = false;
        // 0 and 8 are View.VISIBLE and View.GONE: the icon shows only when the item is wait-free
        // and the template turns wait-free tags on.
        ivWaitFree.setVisibility(data.isWaitFree && template != null && template.waitfreeTagEnable ? 0 : 8);
        String pic = data.picture;
        // A null picture becomes an empty string so that an image request can still be built.
        if (pic == null) {
            pic = "";
        }
        EventSimpleDraweeView ivCover = (EventSimpleDraweeView) binding.ivCover;
        ivCover.setAspectRatio(ratio);
        ImageRequestBuilder requestBuilder = ViewUtils.createImageRequest(pic, true);
        ImageControllerBuilder builder = AppUtils3.getDraweeContext();
        // Giving the builder the cover's current controller lets it reuse that controller when the
        // view is recycled; tap-to-retry is turned off for the cover.
        builder.oldController = ivCover.getController();
        builder.imageRequest = requestBuilder.build();
        builder.tapToRetryEnabled = false;
        ivCover.setController(builder.build());
        // Uses a 1-based position, so the first item, at position 0, is logged as index 1.
        String eventKey = ViewUtils.buildEventMdl(holder.sourceId, position + 1,
                "2.", ".1.");
        String linkContent = ComicUtils.buildLinkParams(data.type, data.mainTitle,
                linkVal != null && !StringUtils2.isBlank(linkVal) ? linkVal : data.linkContent,
                contentTag);
        // Appends whether the description is empty, for example "...|||p819=true" for an item
        // without one.
        String eventParams = linkContent + "|||p819=" + (desc == null || desc.length() == 0);
        EventLog log1 = null;
        // The cover receives the action that adds eventKey to loggedKeys, so that once the
        // impression is logged, later binds see the key.
        ivCover.setEventLoged(new AddToSetAction(loggedKeys, eventKey, 1));
        // An impression log is built only for a key that is not blank and not yet logged;
        // otherwise null is set, which also clears any log a recycled cover still carried.
        if (!loggedKeys.contains(eventKey) && !StringUtils2.isBlank(eventKey)) {
            log1 = new EventLog(3, eventKey, null, null,
                    null, 0L, 0L, eventParams, 124, null);
        }
        ivCover.setLog(log1);

        CustomTextView ctvName = (CustomTextView) binding.tvName;
        ctvName.setText(title);

        CustomTextView tvFreeTag = (CustomTextView) binding.tvFreeTag;
        BaseAppCompanion companion = BaseApp.companion;
        // Daily-free style applies when the user group ends in 3, for example 13 or 23 but not 12.
        max = BaseAppCompanion.getInstance().getUserGroup() % 10 == 3;
        // Padding is changed only when this holder's recorded style differs from the current one:
        // start padding is 0 in daily-free style and 8dp otherwise, applied to both the name and
        // the tag.
        if (!ObjectUtils.areEqual(holder.isDailyFreeStyle, max)) {
            holder.isDailyFreeStyle = max;
            int d = max ? 0
                    : AndroidViewUtils.dpToPx(((ConstraintLayout) binding.root).getContext(), 8.0f);
            ctvName.setPaddingRelative(d, ctvName.getPaddingTop(), ctvName.getPaddingEnd(), ctvName.getPaddingBottom());
            tvFreeTag.setPaddingRelative(d, tvFreeTag.getPaddingTop(), tvFreeTag.getPaddingEnd(), tvFreeTag.getPaddingBottom());
        }
        ((View) binding.vBg).setVisibility(max ? 8 : 0);
        // Outside daily-free style the tag is hidden and the background view is shown; inside it,
        // the reverse.
        if (!max) {
            tvFreeTag.setVisibility(8);
        } else {
            tvFreeTag.setVisibility(0);
            Context context = tvFreeTag.getContext();
            // An activated item and an item whose bookDescription is unlocked in DailyFreeCache
            // are styled the same way: a count of 0 or less shows the remaining time in gray, and
            // a positive count shows today's free amount in orange.
            if (data.isActivated()) {
                if (data.getDailyFreeNum() <= 0) {
                    DailyFreeGuideHelper help = DailyFreeGuideHelper.INSTANCE;
                    long e = AdRewardManager.getCurrentTime();
                    tvFreeTag.setText(DailyFreeGuideHelper.formatRemainingTime(e));
                    tvFreeTag.setTextColor(context.getColor(R.color.daily_free_gray));
                } else {
                    CustomTextView ctvFree = tvFreeTag;
                    String string = context.getString(R.string.daily_free_free_today, data.getDailyFreeNum());
                    ctvFree.setText(string);
                    tvFreeTag.setTextColor(context.getColor(R.color.daily_free_orange));
                }
            } else {
                // A null bookDescription is checked as an empty string.
                if (DailyFreeCache.instance.isUnlocked(data.bookDescription == null ? "" : data.bookDescription)) {
                    if (data.getDailyFreeNum() <= 0) {
                        DailyFreeGuideHelper help = DailyFreeGuideHelper.INSTANCE;
                        long e = AdRewardManager.getCurrentTime();
                        tvFreeTag.setText(DailyFreeGuideHelper.formatRemainingTime(e));
                        tvFreeTag.setTextColor(context.getColor(R.color.daily_free_gray));
                    } else {
                        CustomTextView ctvFree = tvFreeTag;
                        String string = context.getString(R.string.daily_free_free_today, data.getDailyFreeNum());
                        ctvFree.setText(string);
                        tvFreeTag.setTextColor(context.getColor(R.color.daily_free_orange));
                    }
                } else {
                    // Items that are neither activated nor unlocked show the read label in
                    // read-gray.
                    tvFreeTag.setText(R.string.daily_free_read);
                    tvFreeTag.setTextColor(context.getColor(R.color.daily_free_read_gray));
                }
            }
        }
        CustomTextView ctvSubTitle = binding.tvSubtitle;
        // With no description the subtitle falls back to the you-may-like text; otherwise the
        // description is formatted into read_speed_info2.
        String string = (desc == null || desc.length() == 0) ?
                ctvSubTitle.getContext().getString(R.string.you_may_like) :
                ctvSubTitle.getContext().getString(R.string.read_speed_info2, desc);
        ctvSubTitle.setText(string);
        int v;
        CustomTextView ctvChapter = binding.tvChapter;
        // An empty or null chapter hides the chapter text rather than showing a blank line.
        if (chapter == null || chapter.length() == 0) {
            ctvChapter.setVisibility(8);
        } else {
            ctvChapter.setText(chapter);
            ctvChapter.setVisibility(0);
        }
        ProgressBar progressBar = (ProgressBar) binding.pbChapter;
        // A topNum of 0 hides the bar. Any other value is shown with a floor of 5, so 3 shows as 5
        // and 12 shows as 12.
        if (data.getTopNum() == 0) {
            progressBar.setVisibility(8);
        } else {
            progressBar.setVisibility(0);
            if (data.getTopNum() > 5) {
                v = data.getTopNum();
            } else {
                v = 5;
            }
            progressBar.setProgress(v);
        }

        // Clicks send the item, the event key and the same event params used for the impression to
        // the callback.
        UiUtils.setOnClick(holder.itemView, new ClickAction2(16, this.callback, data,
                eventKey, eventParams));
    }

    @Override
    public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        // Clears the field only when it still points at the view being detached.
        if (this.recyclerView == recyclerView) {
            this.recyclerView = null;
        }
        super.onDetachedFromRecyclerView(recyclerView);
    }
}
