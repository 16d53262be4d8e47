/*
 * RecyclerView adapter that shows recommended comics in a three-column grid. onCreateViewHolder
 * inflates an item and looks up its five views, and onBindViewHolder fills cover, wait-free badge,
 * name, first tag and up to two categories, sets per-column margins, and attaches an exposure log
 * and a click handler keyed by an event code built from the position. loggedKeys, pageName, pageId
 * and recommendParam are read at bind time, so changes take effect on the next bind.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.beldelio.eventlog.EventLog;
import com.jalralin.libstyle.CustomTextView;
import com.elnonix.manga.comics_reader.ReaderActionDelegate;
import com.elnonix.manga.libbase.view.event.EventSimpleDraweeView;
import com.elnonix.manga.model.ModelMachineRecommend;
import com.elnonix.manga.model.featured.ModelSpecialTag;

import java.util.ArrayList;
import java.util.List;
import com.elnonix.manga.libbase.util.ImageLoader;

public final class RecommendComicsAdapter extends RecyclerView.Adapter {
    public final ReaderActionDelegate callback;
    public final Context context;
    /**
     * Event codes already logged; a code found here gets no exposure log on bind.
     */
    public ArrayList<String> loggedKeys;
    public final LayoutInflater mInflater;
    public final ArrayList<ModelMachineRecommend> mItems;
    public String pageId;
    public String pageName;
    /**
     * Appended as p372 to each item's analytics params; starts at "0".
     */
    public String recommendParam;
    public final boolean useNewVersion;

    public RecommendComicsAdapter(Context context, ReaderActionDelegate readerActionDelegate, boolean z) {
        this.context = context;
        this.callback = readerActionDelegate;
        this.useNewVersion = z;
        this.mInflater = LayoutInflater.from(context);
        this.mItems = new ArrayList<>();
        this.loggedKeys = new ArrayList<>();
        this.pageName = "";
        this.pageId = "";
        this.recommendParam = "0";
    }

    @Override
    public final int getItemCount() {
        return this.mItems.size();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder yVar, int i) {
        String str;
        RecommendComicHolder holder = (RecommendComicHolder) yVar;
        ModelMachineRecommend modelMachineRecommend = this.mItems.get(i);
        Context context2 = this.context;
        // Cover width is a third of the screen width less 32dp and 24dp; e.g. 1080 px at density 3
        // gives (1080 − 96 − 72) / 3 = 304.
        int dpToPx = (AndroidViewUtils.getScreenWidth(context2) - AndroidViewUtils.dpToPx(context2, 32.0f)) - AndroidViewUtils.dpToPx(context2, 24.0f);
        int i2 = dpToPx / 3;
        AwardBinding awardBinding = holder.binding;
        ImageLoader.loadImage((EventSimpleDraweeView) awardBinding.coverView, modelMachineRecommend.cover, i2, 0.75f, false);
        ((ImageView) awardBinding.waitFreeView).setVisibility(modelMachineRecommend.isWaitFree ? 0 : 8);
        CustomTextView customTextView = (CustomTextView) awardBinding.nameView;
        String name = modelMachineRecommend.name;
        if (name == null) {
            name = "";
        }
        customTextView.setText(name);
        CustomTextView customTextView2 = (CustomTextView) awardBinding.tagView;
        List<ModelSpecialTag> specialTag = modelMachineRecommend.specialTag;
        boolean z = true;
        // Only the first special tag is shown, and a null or empty list hides the tag view;
        // visibility 0 is View.VISIBLE and 8 is View.GONE, here and for the wait-free badge above.
        if (specialTag == null || specialTag.isEmpty()) {
            customTextView2.setVisibility(8);
        } else {
            customTextView2.setVisibility(0);
            String show = specialTag.get(0).show;
            if (show == null) {
                show = "";
            }
            customTextView2.setText(show);
            customTextView2.setBackgroundResource(DrawableIds.corners_brand_yellow_round4);
        }
        if (this.useNewVersion) {
            // The 1-based position is appended to one of two fixed prefixes chosen by
            // useNewVersion.
            str = EventCodeKt.appendIndex(i + 1, "2.8.47.");
        } else {
            str = EventCodeKt.appendIndex(i + 1, "2.8.18.");
        }
        // Item analytics params joined with the p372 recommend value, passed to both the exposure
        // log and the click handler.
        String sb = ViewUtils.concat(ComicUtils.buildAnalyticsParams(modelMachineRecommend.mangaId, modelMachineRecommend.name, null, null, 0L, null, null, modelMachineRecommend.isWaitFree, 124), "|||p372=", this.recommendParam);
        EventSimpleDraweeView eventSimpleDraweeView = (EventSimpleDraweeView) awardBinding.coverView;
        eventSimpleDraweeView.setEventLoged(new EventCallback(24, this, str));
        EventLog eventLog;
        // A code already in loggedKeys, or a blank one, sets a null log on the cover view.
        if (this.loggedKeys.contains(str) || StringChecks.isBlank(str)) {
            eventLog = null;
        } else {
            eventLog = new EventLog(3, str, this.pageName, this.pageId, null, 0L, 0L, sb, 112, null);
        }
        eventSimpleDraweeView.setLog(eventLog);
        UiUtils.setClickListener(holder.itemView, new ClickCallback(this, modelMachineRecommend, str, sb, holder, 5));
        // -1 and -2 are MATCH_PARENT and WRAP_CONTENT; fresh params on each bind also drop margins
        // left from an earlier position of a recycled view.
        RecyclerView.LayoutParams layoutParams = new RecyclerView.LayoutParams(-1, -2);
        // Positions past the first row, index 3 on, get a 20dp top margin.
        if (i > 2) {
            layoutParams.topMargin = AndroidViewUtils.dpToPx(context2, 20.0f);
        }
        // Column margins by position % 3: left 12dp and −4dp, middle 4dp and 4dp, right −4dp and
        // 12dp; e.g. position 4 is the middle column of row two.
        int i3 = i % 3;
        if (i3 == 0) {
            layoutParams.leftMargin = AndroidViewUtils.dpToPx(context2, 12.0f);
            layoutParams.rightMargin = AndroidViewUtils.dpToPx(context2, -4.0f);
        } else if (i3 == 1) {
            layoutParams.leftMargin = AndroidViewUtils.dpToPx(context2, 4.0f);
            layoutParams.rightMargin = AndroidViewUtils.dpToPx(context2, 4.0f);
        } else if (i3 == 2) {
            layoutParams.leftMargin = AndroidViewUtils.dpToPx(context2, -4.0f);
            layoutParams.rightMargin = AndroidViewUtils.dpToPx(context2, 12.0f);
        }
        holder.itemView.setLayoutParams(layoutParams);
        List<String> category = modelMachineRecommend.category;
        StringBuilder sb2 = new StringBuilder();
        int size = category != null ? category.size() : 0;
        // Counts above two are cut to two; e.g. [A, B, C] shows "A / B", [A] shows "A" and a null
        // list shows nothing.
        if (size <= 2) {
            z = false;
        }
        // At most two categories are shown.
        int i4 = 2;
        if (!z) {
            i4 = category != null ? category.size() : 0;
        }
        int i5 = 0;
        while (i5 < i4) {
            String str2 = category != null ? category.get(i5) : null;
            sb2.append(str2 != null ? str2 : "");
            // The separator follows the first name only when exactly two are shown; null names
            // become empty text.
            if (i5 == 0 && i4 == 2) {
                sb2.append(" / ");
            }
            i5++;
        }
        awardBinding.categoryView.setText(sb2);
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // Inflated without attaching, as the RecyclerView adds the view itself.
        View inflate = this.mInflater.inflate(LayoutIds.item_reader_suggest_comics, viewGroup, false);
        int i2 = ViewIds.iv_cover;
        // Views are looked up in turn, and i2 keeps the last id tried so a failed lookup can be
        // named.
        EventSimpleDraweeView eventSimpleDraweeView = (EventSimpleDraweeView) ViewLookup.findById(i2, inflate);
        if (eventSimpleDraweeView != null) {
            i2 = ViewIds.iv_wait_free;
            ImageView imageView = (ImageView) ViewLookup.findById(i2, inflate);
            if (imageView != null) {
                i2 = ViewIds.tv_category;
                CustomTextView customTextView = (CustomTextView) ViewLookup.findById(i2, inflate);
                if (customTextView != null) {
                    i2 = ViewIds.tv_name;
                    CustomTextView customTextView2 = (CustomTextView) ViewLookup.findById(i2, inflate);
                    if (customTextView2 != null) {
                        i2 = ViewIds.tv_tag;
                        CustomTextView customTextView3 = (CustomTextView) ViewLookup.findById(i2, inflate);
                        if (customTextView3 != null) {
                            AwardBinding awardBinding = new AwardBinding((RelativeLayout) inflate, (SimpleDraweeView) eventSimpleDraweeView, imageView, customTextView, customTextView2, (View) customTextView3, 14);
                            return new RecommendComicHolder(awardBinding);
                        }
                    }
                }
            }
        }
        // On a missing view the resource name is reported and null is returned.
        String resourceName = inflate.getResources().getResourceName(i2);
        ErrorLogger.report("Missing required view with ID: " + resourceName);
        return null;
    }
}
