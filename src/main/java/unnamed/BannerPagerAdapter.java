/*
 * Binds the daily-free banner pager's pages. With two or more banners the count is
 * Integer.MAX_VALUE, so the pager seems endless and each position is mapped back to a banner by
 * modulo. Each page is a full-size EventSimpleDraweeView built in code. Binding a page loads the
 * cover, logs its exposure with pageName, sourceName and exposedIds, and sends a tap to listener.
 */
package unnamed;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.elnonix.manga.dailyfree.ModelDailyFreeBanner;
import com.elnonix.manga.libbase.util.EventParamHelper;
import com.elnonix.manga.libbase.util.ImageLoader;
import com.elnonix.manga.libbase.view.event.EventSimpleDraweeView;

import java.util.ArrayList;
import java.util.LinkedHashSet;

import kotlin.Unit;

/**
 * Pages of the daily-free banner. The pager loops: a page's banner is its position modulo the
 * banner count (the home starts it far from page 0). A tap hands the banner to [listener].
 */
public final class BannerPagerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public final ArrayList<ModelDailyFreeBanner> items = new ArrayList<>();
    public String pageName = "";
    public String sourceName = "";
    public LinkedHashSet<String> exposedIds = new LinkedHashSet<>();
    public DailyFreeEventHandler listener;

    @Override
    public int getItemCount() {
        // One banner does not loop.
        return items.size() > 1 ? Integer.MAX_VALUE : items.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        EventSimpleDraweeView cover = new EventSimpleDraweeView(parent.getContext());
        cover.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return new RecyclerView.ViewHolder(cover) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        int index = position % items.size();
        ModelDailyFreeBanner banner = items.get(index);
        String code = "2.13.1." + (index + 1);
        String params = EventParamHelper.comicParams(banner.getMangaId(), "", false);
        EventSimpleDraweeView cover = (EventSimpleDraweeView) holder.itemView;
        ImageLoader.loadImage(cover, banner.getCover(), false);
        DailyFreeAdapter.logExposure(cover, code, banner.getMangaId(), params, pageName, sourceName, exposedIds);
        UiUtils.setClickCallback(cover, v -> {
            // With no listener a tap does nothing and only returns Unit.
            if (listener != null) {
                listener.invoke(banner, code, params);
            }
            return Unit.INSTANCE;
        });
    }
}
