package unnamed;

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

/**
 * Lists daily free books under a single view type. Exposure and click tracking carry the page and
 * source fields below.
 */
public final class DailyFreeBookAdapter extends LoadMoreAdapter {

    public final ArrayList books = new ArrayList();

    // Books already reported as exposed.
    public final LinkedHashSet exposedIds = new LinkedHashSet();

    public CallbackInterface listener;

    public String pageSource = "";

    public int sourceType;

    public String trackingSource = "";

    public String fromPage = "";

    @Override
    public int getDataCount() {
        return this.books.size();
    }

    @Override
    public int getDataViewType(int i) {
        // There is only one item layout, so every data row is type 0.
        return 0;
    }

    @Override
    public void bindDataHolder(RecyclerView.ViewHolder holder, int i) {
        if (holder instanceof DailyFreeBookHolder) {
            ModelDailyFreeBook book = (ModelDailyFreeBook) books.get(i);
            String positionId = DialogBuilder.buildPosition(i, pageSource);
            String name = book.name;
            String params = EventParams.comicParams(book.comicId, name);
            String trackingParams = DialogBuilder.appendSource(sourceType, params);
            DailyInfoBinding c = ((DailyFreeBookHolder) holder).binding;
            DraweeView coverView = c.ivCover;
            String cover = book.cover;

            // Fixes the cover at 3:4, width to height.
            coverView.setAspectRatio(0.75f);
            // A null cover URL is replaced with an empty string before building the request.
            ImageRequestBuilder builder = ViewUtils.imageRequestBuilder(cover == null ? "" : cover, true);
            PipelineDraweeControllerBuilder newDraweeControllerBuilder = AppUtils3.getDraweeContext();
            // Handing over the current controller lets Fresco reuse it when a recycled row is
            // rebound.
            newDraweeControllerBuilder.oldController = coverView.getController();
            newDraweeControllerBuilder.imageRequest = builder.build();
            newDraweeControllerBuilder.autoPlayAnimations = false;
            coverView.setController(newDraweeControllerBuilder.build());
            DescriptionFormatter.setupExposure(c.ivCover, positionId, book.comicId, trackingParams, trackingSource, fromPage, this.exposedIds);

            c.tvTitle.setText(name);
            UiUtils.setClickListener(c.root, new TaggedAction(9, this, book, positionId, trackingParams));

        }
    }

    @Override
    public RecyclerView.ViewHolder createDataHolder(ViewGroup parent, int i) {
        View inflateView = LayoutInflater.from(parent.getContext()).inflate(LayoutRes.item_daily_free_category_book, parent, false);
        // id always holds the child being looked up, so the error names the first one missing.
        int id = ViewIds2.iv_badge_free;
        ImageView imageView = (ImageView) ViewBindings.findChildViewById(id, inflateView);
        if (imageView != null) {
            id = ViewIds2.iv_cover;
            EventSimpleDraweeView eventSimpleDraweeView = (EventSimpleDraweeView) ViewBindings.findChildViewById(id, inflateView);
            if (eventSimpleDraweeView != null) {
                id = ViewIds2.tv_title;
                CustomTextView customTextView = (CustomTextView) ViewBindings.findChildViewById(id, inflateView);
                if (customTextView != null) {
                    return new DailyFreeBookHolder(new DailyInfoBinding((ConstraintLayout) inflateView, eventSimpleDraweeView, customTextView, 2));
                }
            }
        }
        ErrorLogger.error("Missing required view with ID: ".concat(inflateView.getResources().getResourceName(id)));
        // Returns no holder when the inflated layout lacks any required child.
        return null;
    }
}
