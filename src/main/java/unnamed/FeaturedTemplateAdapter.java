/*
 * Adapter for a horizontal carousel of featured template items, sized to 72% of the screen width.
 * Per-item data comes from ModelTemplateDetail entries. Settings shared by the whole carousel come
 * from the mutable template field, which may be null; every read of it falls back to a default.
 * onBindViewHolder lays out the item, binds tags, cover aspect, border and display elements, and
 * loads the cover. It then builds an event id of the form "2.sourceId.templateId.position" that
 * feeds the exposure callback, the optional EventLog and the click handler. onCreateViewHolder
 * looks up a fixed chain of child views and builds an ItemBinding4 from them.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.beldelio.eventlog.EventLog;
import com.jalralin.libstyle.CustomTextView;
import com.elnonix.manga.explore.featured.FeaturedActionListener;
import com.elnonix.manga.explore.featured.ModelPictureSize;
import com.elnonix.manga.explore.featured.ModelRanksNumber;
import com.elnonix.manga.explore.featured.ModelTemplate;
import com.elnonix.manga.explore.featured.ModelTemplateDetail;
import com.elnonix.manga.libbase.view.event.EventSimpleDraweeView;

import java.util.List;
import java.util.Map;
import java.util.Set;
import com.elnonix.manga.libbase.util.ImageLoader;

public final class FeaturedTemplateAdapter extends AsyncListAdapter {

    /**
     * Passed to ComicUtils.buildReaderParamsWithPage as the page name for every item.
     */
    public final String pageName;
    public final FeaturedActionListener actions;
    /**
     * Embedded in each event id after the leading "2.".
     */
    public final int sourceId;
    /**
     * Event ids already in this set get no EventLog attached; this class only reads the set.
     */
    public final Set loggedEvents;
    /**
     * Carousel-wide settings; when null, rank count, picture size and display style act as 0, the
     * wait-free icon and cover border are off, and count and badge are hidden.
     */
    public ModelTemplate template;

    public FeaturedTemplateAdapter(FeaturedActionListener actions, int sourceId, Set loggedEvents, String pageName) {
        // BuilderConfig(8) is handed to AsyncListAdapter to configure its item list.
        super(new BuilderConfig(8));
        this.actions = actions;
        this.sourceId = sourceId;
        this.loggedEvents = loggedEvents;
        this.pageName = pageName;
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        FeaturedTemplateViewHolder featuredTemplateViewHolder = (FeaturedTemplateViewHolder) holder;
        ItemBinding4 itemBinding4 = featuredTemplateViewHolder.binding;
        ModelTemplateDetail template = (ModelTemplateDetail) getItem(position);
        // A null item at this position is left unbound.
        if (template != null) {
            List t = template.tags;
            String l = template.linkContent;
            Context context = featuredTemplateViewHolder.itemView.getContext();

            // each item takes 72% of the screen width
            int itemWidth = (int) (AndroidViewUtils.getScreenWidth(context) * 0.72);


            // -2 is ViewGroup.LayoutParams.WRAP_CONTENT, so the height follows the content while
            // the width is fixed.
            ViewGroup.MarginLayoutParams marginLayoutParams = new RecyclerView.LayoutParams(itemWidth, -2);

            // Used as a 1-based rank in the margin check and in the event id.
            int realPosition = position + 1;
            ModelTemplate rankTemplate = this.template;
            ModelRanksNumber modelRanksNumber;
            // Example: with a rank count of 3, positions 0 to 2 (ranks 1 to 3) get no left margin,
            // and position 3 (rank 4) gets 32 dp.
            var rankCount = (rankTemplate == null || (modelRanksNumber = rankTemplate.ranksNumber) == null) ? 0 : modelRanksNumber.count;
            // items after the ranked ones get a leading gap
            if (realPosition > rankCount) {
                marginLayoutParams.leftMargin = ViewUtils.dpToPx(featuredTemplateViewHolder.itemView, 32F);
            }
            featuredTemplateViewHolder.itemView.setLayoutParams(marginLayoutParams);
            final ImageView imageView = itemBinding4.imageView;
            final CustomTextView ctvBadge = itemBinding4.badgeText;
            final CustomTextView ctvCount = itemBinding4.countText;
            final EventSimpleDraweeView sdvCover = (EventSimpleDraweeView) itemBinding4.contentView;
            ModelTemplate waitFreeTemplate = this.template;
            // 0 is View.VISIBLE and 8 is View.GONE; the icon shows only when both the item and the
            // template enable wait-free.
            int waitFreeVisibility = (template.isWaitFree && waitFreeTemplate != null && waitFreeTemplate.waitfreeTagEnable) ? 0 : 8;
            imageView.setVisibility(waitFreeVisibility);

            String s = template.specialTag;
            BindingUtils.bindRankTagNoImage(itemBinding4.actionText, itemBinding4.statusText, itemBinding4.secondaryText, s, position, 0, 96);

            View tvTag2Up = itemBinding4.subtitleView;

            // The same tag list is bound to two views, with a different first flag for each.
            BindingUtils.bindTagStyle((CustomTextView) tvTag2Up, t, false, false);

            BindingUtils.bindTagStyle(itemBinding4.titleView, t, true, false);

            ModelTemplate widthTemplate = this.template;
            ModelPictureSize widthSize;
            // Scaling by 1.0F only turns the integer width into a float.
            float width = ((widthTemplate == null || (widthSize = widthTemplate.pictureSize) == null) ? 0 : widthSize.width) * 1.0F;
            ModelTemplate heightTemplate = this.template;
            ModelPictureSize heightSize;
            // Width and height come from the same pictureSize. For example, 300 by 400 gives an
            // aspect ratio of 0.75; with no size or a height of 0 the cover is square.
            float height = (heightTemplate == null || (heightSize = heightTemplate.pictureSize) == null) ? 0 : heightSize.height;
            float aspectRatio = height > 0 ? width / height : 1;
            sdvCover.setAspectRatio(aspectRatio);

            // The rounding settings may be null; each border step checks for null before writing
            // to them.
            RoundingSettings roundingSettings = ((ImageHierarchy) sdvCover.getHierarchy()).roundingSettings;
            ModelTemplate borderTemplate = this.template;
            if (borderTemplate != null && borderTemplate.coverBorder) {
                if (roundingSettings != null) {
                    Context coverContext = sdvCover.getContext();
                    int borderColor = coverContext.getColor(ColorIds.black_a06_color);
                    roundingSettings.borderColor = borderColor;
                }
                if (roundingSettings != null) {
                    Context coverContext = sdvCover.getContext();
                    float borderWidth = AndroidViewUtils.dpToPx(coverContext, 0.5F);
                    // The border is 0.5 dp, converted to pixels for this view's context.
                    roundingSettings.setBorderWidth(borderWidth);
                }

            } else {
                if (roundingSettings != null) {
                    float borderWidth = 0.0f;
                    roundingSettings.setBorderWidth(borderWidth);
                }
            }
            // The settings are set back on the hierarchy so that the border changes take effect.
            sdvCover.getHierarchy().setRoundingSettings(roundingSettings);
            String coverUrl = template.cover;
            ModelTemplate loadTemplate = this.template;
            int coverWidth = 0;
            ModelPictureSize loadSize;
            // The load width stays 0 when there is no picture size.
            if (loadTemplate != null && (loadSize = loadTemplate.pictureSize) != null) {
                coverWidth = loadSize.width;
            }
            ImageLoader.load(sdvCover, coverUrl, coverWidth, aspectRatio, true);
            ModelTemplate idTemplate = this.template;
            Integer num = idTemplate != null ? Integer.valueOf(idTemplate.templateId) : null;
            String eventId = "2." + sourceId + "." +
                    num + "." +
                    realPosition;

            // Non-blank linkContent takes priority over linkValue.
            String buildReaderParamsWithPage = ComicUtils.buildReaderParamsWithPage(
                    template.type,
                    template.mainTitle,
                    l != null && !TextHelper.isBlank(l) ? l : template.linkValue,
                    pageName
            );


            // The exposure callback is given this adapter and the event id.
            sdvCover.setEventLoged(new OpcodeInvoker(17, this, eventId));
            EventLog log = null;
            // An id already in loggedEvents leaves log null, so a recycled cover does not keep an
            // earlier item's log.
            if (!this.loggedEvents.contains(eventId) && !TextHelper.isBlank(eventId)) {
                log = new EventLog(3, eventId, null, null, null, 0L, 0L, buildReaderParamsWithPage, 124, null);
            }
            sdvCover.setLog(log);
            Map oMap = null;
            ModelTemplate elementsTemplate = this.template;
            // oMap is assigned inside the condition, so it is non-null in this branch.
            if (elementsTemplate != null && (oMap = elementsTemplate.displayElements) != null) {
                Context itemContext = featuredTemplateViewHolder.itemView.getContext();
                CustomTextView primaryText = itemBinding4.primaryText;
                ModelTemplate styleTemplate = this.template;
                int displayStyle = styleTemplate != null ? styleTemplate.displayStyle : 0;
                BindingUtils.bindDisplayElements(itemContext, ctvCount, ctvBadge, primaryText, template, oMap, displayStyle);
            } else {
                // Without display elements, the count and badge views are hidden (8 is View.GONE).
                ctvCount.setVisibility(8);
                ctvBadge.setVisibility(8);
            }
            View view1 = featuredTemplateViewHolder.itemView;
            // The click handler receives the item, its event id, the reader params and the
            // position.
            UiUtils.setClickCallback(view1, new EventClickListener(this, template, eventId, buildReaderParamsWithPage, position, 3));
        }
    }

    /**
     * Inflates the item layout and requires each listed child view, checked in order; id tracks
     * the current lookup for the failure message.
     */
    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(viewGroup.getContext())
                .inflate(LayoutIds.item_featured_template_info_7, viewGroup, false);
        int id = ViewIds.cl_content;
        // cl_content is checked only for presence and is not passed to the binding.
        if ((ConstraintLayout) ViewFinder.findView(id, view) != null) {
            id = ViewIds.iv_cover;
            EventSimpleDraweeView ivCover = (EventSimpleDraweeView) ViewFinder.findView(id, view);
            if (ivCover != null) {
                id = ViewIds.iv_wait_free;
                ImageView ivWaitFree = (ImageView) ViewFinder.findView(id, view);
                if (ivWaitFree != null) {
                    id = ViewIds.tv_description;
                    CustomTextView tvDescription = (CustomTextView) ViewFinder.findView(id, view);
                    if (tvDescription != null) {
                        id = ViewIds.tv_editor_tag;
                        CustomTextView tvEditorTag = (CustomTextView) ViewFinder.findView(id, view);
                        if (tvEditorTag != null) {
                            id = ViewIds.tv_main_title;
                            CustomTextView tvMainTitle = (CustomTextView) ViewFinder.findView(id, view);
                            if (tvMainTitle != null) {
                                id = ViewIds.tv_rank;
                                CustomTextView tvRank = (CustomTextView) ViewFinder.findView(id, view);
                                if (tvRank != null) {
                                    id = ViewIds.tv_second_tag;
                                    CustomTextView tvSecondTag = (CustomTextView) ViewFinder.findView(id, view);
                                    if (tvSecondTag != null) {
                                        id = ViewIds.tv_second_tag_up;
                                        CustomTextView tvSecondTagUp = (CustomTextView) ViewFinder.findView(id, view);
                                        if (tvSecondTagUp != null) {
                                            id = ViewIds.tv_special_tag;
                                            CustomTextView tvSpecialTag = (CustomTextView) ViewFinder.findView(id, view);
                                            if (tvSpecialTag != null) {
                                                id = ViewIds.tv_sub_title;
                                                CustomTextView tvSubTitle = (CustomTextView) ViewFinder.findView(id, view);
                                                if (tvSubTitle != null) {
                                                    ConstraintLayout root = (ConstraintLayout) view;
                                                    // The binding takes the root and ten child views,
                                                    // followed by 0.
                                                    ItemBinding4 binding = new ItemBinding4(root, ivCover, ivWaitFree,
                                                            tvDescription, tvEditorTag, tvMainTitle, tvRank, tvSecondTag,
                                                            tvSecondTagUp, tvSpecialTag, tvSubTitle, 0);
                                                    return new FeaturedTemplateViewHolder(binding);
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
        }
        ErrorUtils.fail("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        return null;
    }
}
