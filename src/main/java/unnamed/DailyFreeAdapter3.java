package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.DraweeView;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.jalralin.libstyle.CustomTextView;
import com.elnonix.manga.dailyfree.ModelDailyFreeBook;
import com.elnonix.manga.libbase.view.event.EventSimpleDraweeView;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import androidx.viewbinding.ViewBindings;

/**
 * Adapter for a horizontal list of daily free books. Each bind sets up the cover, title, free
 * chapter text, exposure tracking and the click action.
 */
public final class DailyFreeAdapter3
        extends RecyclerView.Adapter {
    public final ArrayList books = new ArrayList();
    public int itemWidth;
    public String versionName = "2.13.6";
    public String p44Value = "0";
    public String pageTag = "";
    public String pageName = "";
    /**
     * Passed to every trackExposure call, so it is shared across all bound items. As a
     * LinkedHashSet it holds no duplicates and keeps insertion order.
     */
    public LinkedHashSet exposedIds = new LinkedHashSet();
    public DailyFreeEventHandler callback;

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        SimpleItemHolder simpleHolder = (SimpleItemHolder) holder;
        ModelDailyFreeBook book = (ModelDailyFreeBook) books.get(position);
        String sourcePos = versionName
                + "." + (position + 1);
        // Basic params followed by "|||p44=" and p44Value, which ends in "|||p44=0" by default.
        String mangaId = ViewUtils.joinStrings(ComicUtils.buildBasicParamsShort(book.mangaId, book.name),
                "|||p44=", p44Value);
        FeedItemBinding binding = simpleHolder.binding;
        DraweeView cover = binding.cover;
        // A null cover URL becomes an empty string.
        String coverUrl = book.cover != null ? book.cover : "";
        // The ratio is width over height (3:4), so a 300px wide cover is 400px tall.
        cover.setAspectRatio(0.75f);
        ImageRequestBuilder imageRequestBuilder =
                ViewUtils.buildImageRequest(coverUrl, true);
        ImageControllerBuilder controllerBuilder = AppUtils3.getDraweeContext();
        // The previous controller is handed over so a recycled view can reuse it.
        controllerBuilder.oldController = cover.getController();
        controllerBuilder.imageRequest = imageRequestBuilder.build();
        controllerBuilder.autoPlayAnimations = false;
        cover.setController(controllerBuilder.build());

        CustomTextView title = binding.title;
        String titleText = book.name;
        title.setText(titleText);
        ImageLoader2.bindText(binding.freeChapters, book.getFreeChaptersText());
        DescriptionFormatter.trackExposure(binding.cover, sourcePos, book.mangaId, mangaId, pageTag, pageName, exposedIds);
        UiUtils.setClickCallback(binding.root, new ClickAction2(11, this, book, sourcePos, mangaId));
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Context context = parent.getContext();
        LayoutInflater inflater = LayoutInflater.from(context);

        View itemView = inflater.inflate(
                LayoutRes.item_daily_free_horizontal_simple, parent, false);
        // missingId always holds the ID being looked up, so the error message names the first
        // required view that was not found.
        int missingId = ViewIds2.iv_badge_free;
        ImageView badge = (ImageView) ViewBindingUtils.findChildView(missingId, itemView);
        if (badge != null) {
            missingId = ViewIds2.iv_cover;
            EventSimpleDraweeView coverView = (EventSimpleDraweeView) ViewBindingUtils.findChildView(missingId, itemView);
            if (coverView != null) {
                missingId = ViewIds2.tv_free_chapters;
                CustomTextView freeChapters = (CustomTextView) ViewBindingUtils.findChildView(missingId, itemView);
                if (freeChapters != null) {
                    missingId = ViewIds2.tv_title;
                    CustomTextView title = (CustomTextView) ViewBindingUtils.findChildView(missingId, itemView);
                    if (title != null) {
                        FeedItemBinding binding = new FeedItemBinding((ConstraintLayout) itemView, coverView, freeChapters, title, 0);

                        // With itemWidth of 0 or less the inflated width is kept. A view with no
                        // params gets itemWidth wide with wrap_content (-2) height.
                        if (this.itemWidth > 0) {
                            ViewGroup.LayoutParams layoutParams = ((ConstraintLayout) itemView).getLayoutParams();
                            if (layoutParams == null) {
                                layoutParams = new ViewGroup.LayoutParams(this.itemWidth, -2);
                            }

                            layoutParams.width = this.itemWidth;
                            ((ConstraintLayout) itemView).setLayoutParams(layoutParams);
                        }
                        return new SimpleItemHolder(binding);
                    }
                }
            }
        }
        // Reached only when one of the four required views is absent.
        task2.throwNullPointer("Missing required view with ID: " + itemView.getResources().getResourceName(missingId));
        return null;
    }

    @Override
    public final int getItemCount() {
        return this.books.size();
    }
}
