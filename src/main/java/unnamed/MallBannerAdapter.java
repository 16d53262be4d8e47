/*
 * Feeds mall recommendation banners into a RecyclerView, showing each one as an image sized from
 * the screen width. With two or more items the reported count is huge and every position is
 * reduced modulo the list size, so scrolling wraps around the same banners. onCreateViewHolder
 * inflates the banner layout into a binding, and onBindViewHolder reads that binding to load the
 * image and attach the click callback.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.elnonix.manga.libbase.view.event.EventSimpleDraweeView;
import com.dalvano.api.mall.home.ModelMallRecommendInfo;

import java.util.ArrayList;
import com.elnonix.manga.libbase.util.ImageLoader;

public final class MallBannerAdapter extends RecyclerView.Adapter {

    /**
     * An empty list reports zero items, so binding never takes a position modulo zero.
     */
    public final ArrayList items = new ArrayList();

    public ViewHelper listener;

    // More than one banner makes the list loop endlessly
    @Override
    public final int getItemCount() {
        return items.size() > 1 ? Integer.MAX_VALUE : items.size();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {

        ImageViewHolder imageViewHolder = (ImageViewHolder) viewHolder;

        imageViewHolder.getClass();

        ArrayList arrayList = this.items;

        // Position 7 with 3 banners maps to index 7 % 3 = 1, the second banner.
        ModelMallRecommendInfo modelMallRecommendInfo = (ModelMallRecommendInfo) arrayList.get(i % arrayList.size());

        HomeBannerAdapter homeBannerAdapter = imageViewHolder.binding;

        Context context = ((EventSimpleDraweeView) homeBannerAdapter.rootView).getContext();

        context.getClass();

        int screenWidth = AndroidViewUtils.getScreenWidth(context);

        Context context1 = ((EventSimpleDraweeView) homeBannerAdapter.rootView).getContext();

        context1.getClass();

        // The image width is the screen width less dpToPx of 40, computed from the view's own
        // context.
        int n10 = screenWidth - AndroidViewUtils.dpToPx(context1, 40.0f);

        EventSimpleDraweeView eventSimpleDraweeView = (EventSimpleDraweeView) homeBannerAdapter.childView;

        String str = modelMallRecommendInfo.cover;

        // A null cover is loaded as an empty string.
        ImageLoader.loadImage(eventSimpleDraweeView, str == null ? "" : str, n10, 2.5f, false);

        // The click handler receives the index into items, so its event names the banner shown.
        UiUtils.setClickCallback(eventSimpleDraweeView, new ClickDispatcher(this, modelMallRecommendInfo, i % arrayList.size(), 7));

    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {

        viewGroup.getClass();

        int viewType = ImageViewHolder.VIEW_TYPE;

        View inflate = LayoutInflater.from(viewGroup.getContext()).inflate(LayoutRes2.item_home_banner, viewGroup, false);

        // If inflation yields null, the failure is reported to ErrorLogger and null is returned in
        // place of a holder.
        if (inflate != null) {
            EventSimpleDraweeView eventSimpleDraweeView = (EventSimpleDraweeView) inflate;

            HomeBannerAdapter homeBannerAdapter = new HomeBannerAdapter(eventSimpleDraweeView, eventSimpleDraweeView, 5);

            ImageViewHolder imageViewHolder = new ImageViewHolder(homeBannerAdapter);

            return imageViewHolder;
        }
        ErrorLogger.missingView("rootView");

        return null;

    }
}
