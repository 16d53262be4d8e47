/*
 * RecyclerView adapter for the fast reader: a title header at position 0, one image row per
 * ModelReaderPage, and a footer after the last page. When there are no pages, position 1 shows a
 * loading row instead of the footer. Header text comes from the bookName, readerDetail,
 * description and titleBuilder fields, which the owner fills before binding. Page rows load images
 * through the image pipeline, with a listener that receives the holder, page and position. The
 * constructor starts a coroutine on the IO dispatcher that receives this adapter.
 */
package com.elnonix.manga.comics_reader.fast;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.common.ImageDecodeOptions;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.jalralin.libstyle.CustomTextView;
import com.elnonix.manga.comics_reader.ModelReaderPage;
import com.elnonix.manga.libbase.BaseApp;
import com.elnonix.manga.libbase.util.DeviceInfoUtils;
import com.elnonix.manga.view.ExpandableTextView;

import java.util.ArrayList;

import org.json.JSONArray;

import unnamed.ActionHandler2;
import unnamed.AdapterConfigHolder;
import unnamed.AnimRes;
import kotlinx.coroutines.Dispatchers;
import unnamed.AppImageDecoder;
import unnamed.ArrayMap2;
import unnamed.AwardBinding;
import unnamed.BaseUtils;
import unnamed.ChapterRowBinding;
import unnamed.ClickDispatcher;
import unnamed.ErrorLogger;
import unnamed.ImageControllerBuilder;
import unnamed.ImageUtils;
import unnamed.LayoutRes;
import unnamed.ReaderImageListener;
import unnamed.ReaderItemHolder;
import unnamed.SimpleViewHolder;
import unnamed.SwitchableBinding;
import unnamed.TitleClickAction;
import com.elnonix.manga.comics_reader.fast.FastReaderAdapter.TitleViewHolder;
import unnamed.UiUtils;
import unnamed.ViewFinder;
import unnamed.ViewHelper;
import unnamed.ViewIds;

public final class ReaderAdapter extends RecyclerView.Adapter {
    /**
     * View type of the loading row; it is also the fallback for any unrecognised type in
     * onCreateViewHolder.
     */
    public static final int TYPE_COMIC_CONFIG = 3;
    /**
     * View type of the header at adapter position 0. Page rows and the footer use the literal
     * types 1 and 2.
     */
    private static final int TYPE_COMIC_TITLE = 0;
    public final String extrasMdl;
    public final LayoutInflater inflater;
    /**
     * Pages shown as image rows; adapter position p maps to index p - 1 in this list.
     */
    public final ArrayList<ModelReaderPage> pages = new ArrayList<>();
    public ViewHelper imageController;
    public final ArrayList pendingItems = new ArrayList<>();
    /**
     * Screen width read once at construction. It is the target width when downscaling wide images
     * on low-memory devices.
     */
    public final int screenWidth;
    public final JSONArray jsonData = new JSONArray();
    public final ArrayMap2 stateHolder = new ArrayMap2(0);
    public final ArrayList items = new ArrayList<>();
    public final StringBuilder titleBuilder = new StringBuilder();

    /**
     * Decoder attached only to requests whose URL starts with "file".
     */
    public final AppImageDecoder customDecoder = new AppImageDecoder();

    public ReaderAdapter(@NonNull Context context, @NonNull String extrasMdl) {
        this.extrasMdl = extrasMdl;
        inflater = LayoutInflater.from(context);
        screenWidth = BaseUtils.getScreenWidth(context);

        kotlinx.coroutines.CoroutineDispatcher defaultDispatcher = AppDispatchers.dispatcher;
        // The coroutine starts as soon as the adapter is created, so it may run before the first
        // bind.
        BaseApp.Companion.getInstance().launch(IoDispatcherHolder.io, new FastReaderAdapter$1(this, null));
    }

    /**
     * When 1, every page row except the last shows its divider line; any other value hides all
     * dividers.
     */
    public int mode;

     /**
      * Read by ReaderScrollListener, which logs its "2.49.4" event only while this is false.
      */
     public boolean isComplete;

    /**
     * Header texts, applied on every header bind; they are empty strings until the owner sets
     * them.
     */
    public String bookName = "";
    public String readerDetail = "";
    public String description = "";

    @Override
    public int getItemCount() {
         // Always two more than the page count: one header plus either the footer or, with no
         // pages, the loading row. E.g. 5 pages give 7 items, and 0 pages give 2.
         return pages.size() +  2;

    }

    /**
     * The parameter is the adapter position despite its name. With 5 pages, 0 is the header, 1 to
     * 5 are page rows and 6 is the footer.
     */
    @Override
    public int getItemViewType(int viewType) {
        int pageSize = pages.size();

        // This check runs first, so with an empty page list position 1 becomes the loading row
        // rather than the footer.
        if (pageSize == 0 && viewType > 0) {
            return TYPE_COMIC_CONFIG;
        }

        // Header
        if (viewType == 0) return TYPE_COMIC_TITLE;
        // Content
        if (viewType < (pageSize + 1)) return 1;
        // Footer
        return 2;
    }

    /**
     * Dispatches on the holder's class rather than the view type. The loading row's
     * SimpleViewHolder matches no branch and is left unbound.
     */
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Header view
        if (holder instanceof TitleViewHolder) {
            ChapterRowBinding binding = ((TitleViewHolder) holder).binding;

            // Click handlers are set again on every bind: the icon gets TitleClickAction with 0
            // and the action view gets it with 1.
            UiUtils.setClickCallback((ImageView) binding.iconView,
                    new TitleClickAction(this, 0));

            UiUtils.setClickCallback((CustomTextView) binding.actionView,
                    new TitleClickAction(this, 1));

            ((CustomTextView) binding.labelView).setText(titleBuilder.toString());
            binding.textView.setText(bookName);
            ((CustomTextView) binding.secondaryTextView).setText(readerDetail);
            ExpandableTextView descriptionView = (ExpandableTextView) binding.contentView;
            // The collapsed flag is read from collapsedStatus at key 0, with true as the default.
            // Any running animation is cleared before the text is replaced.
            descriptionView.collapsed = descriptionView.collapsedStatus.get(0, true);
            descriptionView.clearAnimation();
            descriptionView.setText(description);
            descriptionView.relayout();
            // Height is forced back to wrap content and a layout is requested, so the row sizes to
            // the new text whatever height the view had before.
            descriptionView.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
            descriptionView.requestLayout();
            return;
        }

        // Footer view
        if (holder instanceof AdapterConfigHolder) {
            SwitchableBinding binding = ((AdapterConfigHolder) holder).config;

            // The arrow animation is cleared and loaded afresh on each bind, so it restarts
            // whenever the footer is rebound.
            binding.ivImage.clearAnimation();
            Animation anim = AnimationUtils.loadAnimation(holder.itemView.getContext(), AnimRes.fast_reader_next_chapter);
            binding.ivImage.startAnimation(anim);
            return;
        }

        // Images
        if (holder instanceof ReaderItemHolder) {
            // Position p maps to page p - 1. Positions past the list are skipped, and a null src
            // is passed on as an empty string.
            if (position > 0) {
                int imageIndex = position - 1;
                if (imageIndex < pages.size()) {
                    ModelReaderPage page = pages.get(imageIndex);
                    // Binding from here always uses an offset of 0.
                    bindPageImage((ReaderItemHolder) holder, imageIndex, 0,
                            page.src != null ? page.src : "");
                }
            }
        }
    }


    // Bind image to the view
    public void bindPageImage(ReaderItemHolder holder, int position, int offset, String smallImageUrl) {
        // Show the divider line when the page is not the last one
        if (mode == 1 && position < (pages.size() - 1)) {
            // The divider is decided before the bounds check below, so a stale position still gets
            // it hidden. E.g. with mode 1 and 4 pages, indexes 0 to 2 show a divider and index 3
            // does not.
            holder.binding.dividerView.setVisibility(View.VISIBLE);
        } else {
            holder.binding.dividerView.setVisibility(View.GONE);
        }

        if (position >= pages.size())
            return; // list been invalidated

        AwardBinding binding = holder.binding;

        ModelReaderPage page = pages.get(position);
        ImageRequestBuilder builder;

        // Reload clicks get a ClickDispatcher holding the page, this adapter and the position with
        // 5; report clicks get an ActionHandler2 with 17. Both are set again on every bind.
        UiUtils.setClickCallback(binding.reloadView,
                new ClickDispatcher(page, this, position, 5));

        UiUtils.setClickCallback((CustomTextView) binding.reportView,
                new ActionHandler2(17));

        // Update Aspect ratio
        int width = page.width;
        int height = page.height;

        SimpleDraweeView image = (SimpleDraweeView) binding.imageView;

        // The ratio is set only when both sizes are known, e.g. 800 x 1200 gives about 0.667.
        // Otherwise the view keeps whatever ratio a previous bind left.
        if (width > 0 && height > 0) {
            image.setAspectRatio(1.0f * width / height);
        }

        // Reset the failed state when the view is reused
        ((LinearLayout) binding.failedView).setVisibility(View.GONE);
        image.setVisibility(View.VISIBLE);

        // The listener is given the holder, URL, page, adapter, position and offset, so its load
        // and failure handling can address this exact row.
        ReaderImageListener readerImageListener = new ReaderImageListener(holder, smallImageUrl, page, this, position, offset);

        // Local files are decoded with the custom decoder
        if (smallImageUrl.startsWith("file")) {
            builder = ImageRequestBuilder.newBuilderWithSource(Uri.parse(smallImageUrl)).setImageDecodeOptions(
                    ImageDecodeOptions.newBuilder()
                            .setCustomImageDecoder(customDecoder)
                            .build()
            );
        } else {
            // Every other URL, including the empty string from a missing src, is requested through
            // the SMALL cache choice.
            builder = ImageRequestBuilder.newBuilderWithSource(Uri.parse(smallImageUrl)).setCacheChoice(ImageRequest.CacheChoice.SMALL);
        }

        // Resize item when needed
        if (screenWidth < width && DeviceInfoUtils.isLowMemoryDevice()) {
            // Downscaling happens only on low-memory devices when the image is wider than the
            // screen, and it keeps the aspect ratio. E.g. 1440 x 2000 on a 1080-wide screen gives
            // 2000 * 1080 / 1440 = 1500. A width of 0 never passes the check, so the division is
            // never by zero.
            int scaledHeight = ImageUtils.roundToInt(1.0f * height * screenWidth / width);

            builder.setResizeOptions(
                    new ResizeOptions((int) screenWidth, (int) scaledHeight)
            );
        }

        ImageControllerBuilder container = ImageUtils.newControllerBuilder();
        container.listener = readerImageListener;

        // The view's current controller is handed to the builder together with the new request and
        // listener, and the built controller replaces it on the view.
        container.oldController = image.getController();
        container.request = builder.build();

        image.setController(container.build());
    }

    /**
     * Each branch inflates its layout and looks up the required children in a fixed order. The id
     * being looked up is kept in a local, so the error report names the first missing child.
     */
    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        switch (viewType) {
            // The header needs six children: close icon, book name, chapter name, description,
            // reader detail and tags.
            case TYPE_COMIC_TITLE:
                View titleView = inflater.inflate(LayoutRes.item_fast_reader_title, parent, false);
                int titleId = ViewIds.iv_close;
                ImageView closeView = (ImageView) ViewFinder.findChildView(titleId, titleView);
                if (closeView != null) {
                    titleId = ViewIds.tv_book_name;
                    CustomTextView bookNameView = (CustomTextView) ViewFinder.findChildView(titleId, titleView);
                    if (bookNameView != null) {
                        titleId = ViewIds.tv_chapter_name;
                        CustomTextView chapterNameView = (CustomTextView) ViewFinder.findChildView(titleId, titleView);
                        if (chapterNameView != null) {
                            titleId = ViewIds.tv_description;
                            ExpandableTextView descriptionView = (ExpandableTextView) ViewFinder.findChildView(titleId, titleView);
                            if (descriptionView != null) {
                                titleId = ViewIds.tv_reader_detail;
                                CustomTextView readerDetailView = (CustomTextView) ViewFinder.findChildView(titleId, titleView);
                                if (readerDetailView != null) {
                                    titleId = ViewIds.tv_tags;
                                    CustomTextView tagsView = (CustomTextView) ViewFinder.findChildView(titleId, titleView);
                                    if (tagsView != null) {
                                        ChapterRowBinding titleBinding = new ChapterRowBinding((ConstraintLayout) titleView, closeView,
                                                bookNameView, chapterNameView, descriptionView, readerDetailView, tagsView, 7);
                                        return new TitleViewHolder(titleBinding);
                                    }
                                }
                            }
                        }
                    }
                }
                ErrorLogger.reportError("Missing required view with ID: ".concat(titleView.getResources().getResourceName(titleId)));
                return null;

            // A page row needs the image, reload text, report text, failed panel and divider line.
            case 1:
                View contentView = inflater.inflate(LayoutRes.item_fast_reader, parent, false);
                int contentId = ViewIds.iv_content;
                SimpleDraweeView pageImage = (SimpleDraweeView) ViewFinder.findChildView(contentId, contentView);
                if (pageImage != null) {
                    contentId = ViewIds.tv_reload;
                    CustomTextView reloadView = (CustomTextView) ViewFinder.findChildView(contentId, contentView);
                    if (reloadView != null) {
                        contentId = ViewIds.tv_report;
                        CustomTextView reportView = (CustomTextView) ViewFinder.findChildView(contentId, contentView);
                        if (reportView != null) {
                            contentId = ViewIds.v_failed;
                            LinearLayout failedView = (LinearLayout) ViewFinder.findChildView(contentId, contentView);
                            if (failedView != null) {
                                contentId = ViewIds.v_line;
                                View lineView = ViewFinder.findChildView(contentId, contentView);
                                if (lineView != null) {
                                    AwardBinding pageBinding = new AwardBinding((RelativeLayout) contentView, pageImage,
                                            reloadView, reportView, failedView, lineView, 8);
                                    return new ReaderItemHolder(pageBinding);
                                }
                            }
                        }
                    }
                }
                ErrorLogger.reportError("Missing required view with ID: ".concat(contentView.getResources().getResourceName(contentId)));
                return null;

            // The footer checks that a label view exists, but only the arrow goes into the
            // binding, since that is all onBindViewHolder animates.
            case 2:
                View footerView = inflater.inflate(LayoutRes.item_fast_reader_bottom, parent, false);
                int footerId = ViewIds.iv_arrow;
                ImageView arrowView = (ImageView) ViewFinder.findChildView(footerId, footerView);
                if (arrowView != null) {
                    footerId = ViewIds.tv_label;
                    if ((CustomTextView) ViewFinder.findChildView(footerId, footerView) != null) {
                        SwitchableBinding footerBinding = new SwitchableBinding((ConstraintLayout) footerView, arrowView);
                        return new AdapterConfigHolder(footerBinding);
                    }
                }
                ErrorLogger.reportError("Missing required view with ID: ".concat(footerView.getResources().getResourceName(footerId)));
                return null;

            // Type 3 and any unrecognised type get the plain loading layout with no child checks.
            case TYPE_COMIC_CONFIG:
            default:
                View configView = inflater.inflate(LayoutRes.layout_fast_read_loading, parent, false);

                return new SimpleViewHolder(configView);
        }
    }
}
