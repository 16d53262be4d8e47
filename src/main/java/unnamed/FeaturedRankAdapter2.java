/*
 * RecyclerView adapter that shows one page per entry of the template's detailList. Each page has a
 * background picture, a gradient overlay, an optional title and a nested list. Binding picks the
 * gradient by position mod 3 and fills a nested FeaturedRankItemAdapter with that entry's
 * children. The nested adapter gets a reduced copy of the template and a startIndex equal to the
 * ranks shown on earlier pages, so numbering carries on across pages. template is read at every
 * count and bind, and a null template means no pages.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.jalralin.libstyle.CustomTextView;
import com.elnonix.manga.explore.featured.FeaturedActionListener;
import com.elnonix.manga.explore.featured.ModelPictureSize;
import com.elnonix.manga.explore.featured.ModelRanksNumber;
import com.elnonix.manga.explore.featured.ModelTemplate;
import com.elnonix.manga.explore.featured.ModelTemplateDetail;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import com.elnonix.manga.libbase.util.ImageLoader;

public final class FeaturedRankAdapter2 extends RecyclerView.Adapter {

    /**
     * listener, sectionId, selectedIds and sourcePage are handed unchanged to each nested adapter.
     */
    public final FeaturedActionListener listener;

    public final int sectionId;

    public final Set selectedIds;

    public final String sourcePage;

    public ModelTemplate template;

    public FeaturedRankAdapter2(FeaturedActionListener listener, int sectionId, Set selectedIds, String sourcePage) {
        super();
        this.listener = listener;
        this.sectionId = sectionId;
        this.selectedIds = selectedIds;
        this.sourcePage = sourcePage;
    }

    @Override
    public final int getItemCount() {
        // The page count is the size of detailList, or 0 when the template or its list is null.
        ModelTemplate template = this.template;
        if (template != null) {
            List list = template.detailList;
            if (list != null) {
                return list.size();
            }
        }
        return 0;
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(LayoutRes.item_featured_rank_vp, parent, false);
        // id is reassigned before each lookup, so the failure path reports the first view that is
        // missing.
        int id = ViewIds2.iv_bg;
        SimpleDraweeView simpleDraweeView = (SimpleDraweeView) ViewBindings.findChildViewById(id, view);
        if (simpleDraweeView != null) {
            id = ViewIds2.iv_bg_color;
            ImageView imageView = (ImageView) ViewBindings.findChildViewById(id, view);
            if (imageView != null) {
                id = ViewIds2.rv_container;
                RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(id, view);
                if (recyclerView != null) {
                    id = ViewIds2.tv_title;
                    CustomTextView customTextView = (CustomTextView) ViewBindings.findChildViewById(id, view);
                    if (customTextView != null) {
                        ConstraintLayout constraintLayout = (ConstraintLayout) view;
                        ItemComicsReaderBinding itemBinding = new ItemComicsReaderBinding(constraintLayout, simpleDraweeView, imageView, recyclerView, customTextView);
                        return new FeaturedRankHolder2(itemBinding);
                    }
                }
            }
        }
        // When a view is missing, its resource name is reported and no holder is returned.
        String missName = view.getResources().getResourceName(id);
        ErrorLogger.report("Missing required view with ID: ".concat(missName));
        return null;
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        FeaturedRankHolder2 itemHolder = (FeaturedRankHolder2) holder;
        ItemComicsReaderBinding binding = itemHolder.binding;
        ModelTemplate template = this.template;
        if (template != null) {
            ModelTemplateDetail item;
            List list = template.detailList;
            if (list != null) {
                item = (ModelTemplateDetail) list.get(position);
            } else {
                item = null;
            }
            // stSource is built from sectionId and sourceType and passed to the title's click
            // listener.
            String stSource = ViewUtils.joinNumbers(this.sectionId, template.sourceType, "2.", ".");
            CustomTextView tvTitle = binding.tvTitle;
            RecyclerView rvContainer = (RecyclerView) binding.rvContainer;
            View ivBgColor = (ImageView) binding.ivBgColor;
            int visibility;
            if (template.plateTitleEnable) {
                String str;
                if (item != null) {
                    str = item.name;
                } else {
                    str = null;
                }
                tvTitle.setText(str);
                // 0 is View.VISIBLE and 4 is View.INVISIBLE, so a hidden title still keeps its
                // space.
                visibility = 0;
            } else {
                visibility = 4;
            }
            tvTitle.setVisibility(visibility);
            // Drawables are cleared in the else branch because recycled holders may still carry
            // the chevron.
            if (template.secondaryPageEntry) {
                tvTitle.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, DrawableResourceIds.ic_arrow_chevron_right_white_color, 0);
            } else {
                tvTitle.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0);
            }
            UiUtils.setClickCallback(tvTitle, new RankTitleClickListener(template, position, this, stSource));

            SimpleDraweeView ivBg = (SimpleDraweeView) binding.ivBg;
            // The background uses the first child's picture of this page's entry. It stays null
            // when there is no item or the child list is missing or empty.
            String picture = null;
            if (item != null) {
                List details = item.detailList;
                if (details != null && !details.isEmpty()) {
                    ModelTemplateDetail firstDetail = (ModelTemplateDetail) details.get(0);
                    if (firstDetail != null) {
                        picture = firstDetail.picture;
                    }
                }
            }

            Context context = itemHolder.itemView.getContext();

            // The requested width is 0.78 of the screen width. Example: 1080 px gives 842.
            ImageLoader.load(ivBg, picture, (int) (AndroidViewUtils.getScreenWidth(context) * 0.78), 0.75f, true);

            // Gradients cycle every three pages: remainder 0 uses 3a42, 1 uses 7f63 and 2 uses
            // 4d38. Example: position 5 has remainder 2.
            int colorIndex = position % 3;
            if (colorIndex != 0) {
                if (colorIndex != 1) {
                    ivBgColor.setBackgroundResource(DrawableResourceIds.bg_corners_gradient_4d38_to_4c37);
                } else {
                    ivBgColor.setBackgroundResource(DrawableResourceIds.bg_corners_gradient_7f63_to_4c30);
                }
            } else {
                ivBgColor.setBackgroundResource(DrawableResourceIds.bg_corners_gradient_3a42_to_3a42);
            }

            // The nested adapter is created only when missing, so a recycled holder keeps its
            // existing one.
            if (!(rvContainer.getAdapter() instanceof FeaturedRankItemAdapter)) {
                rvContainer.setAdapter(new FeaturedRankItemAdapter(this.listener, this.sectionId, this.selectedIds, this.sourcePage));
            }

            FeaturedRankItemAdapter rankAdapter = null;
            RecyclerView.Adapter adapter = rvContainer.getAdapter();
            if (adapter instanceof FeaturedRankItemAdapter) {
                rankAdapter = (FeaturedRankItemAdapter) adapter;
            }

            if (rankAdapter != null) {
                ArrayList items = rankAdapter.items;
                // startIndex is reset so it can be summed again for this position.
                rankAdapter.startIndex = 0;
                List details = template.detailList;
                if (details != null) {
                    int plateId = template.plateId;
                    boolean waitfreeTagEnable = template.waitfreeTagEnable;
                    ModelPictureSize pictureSize = template.pictureSize;
                    int sourceType = template.sourceType;
                    int discoveryPageTemplate = template.discoveryPageTemplate;
                    Map displayElementMaps = template.displayElementMaps;
                    ModelRanksNumber ranksNumber = template.ranksNumber;
                    // The copy keeps only plateId, discoveryPageTemplate, ranksNumber,
                    // pictureSize, displayElementMaps, sourceType and waitfreeTagEnable from the
                    // page template.
                    rankAdapter.template = new ModelTemplate(plateId, null, false, discoveryPageTemplate, ranksNumber, pictureSize, null, displayElementMaps, null, false, 0, null, 0, sourceType, null, false, null, null, null, waitfreeTagEnable, null, 0, false, 0, false, 33021766, null);
                    ModelRanksNumber adapterRanksNumber = rankAdapter.template.ranksNumber;
                    // rows caps how many ranks each earlier page counts, and is 0 when there is no
                    // ranksNumber.
                    int rows;
                    if (adapterRanksNumber != null) {
                        rows = adapterRanksNumber.rows;
                    } else {
                        rows = 0;
                    }

                    // startIndex becomes the sum of min(child count, rows) over earlier pages.
                    // Example: rows 3 with earlier pages of 5 and 2 children gives 3 + 2 = 5 at
                    // position 2.
                    if (position > 0) {
                        for (int index = 0; index < position; index++) {
                            int offset = rankAdapter.startIndex;
                            List children = ((ModelTemplateDetail) details.get(index)).detailList;
                            int count;
                            if (children != null) {
                                count = children.size();
                            } else {
                                count = 0;
                            }
                            rankAdapter.startIndex = Math.min(count, rows) + offset;
                        }
                    }

                    // Items are replaced with this page's children, and a null child list leaves
                    // them empty.
                    items.clear();
                    List currentChildren = ((ModelTemplateDetail) details.get(position)).detailList;
                    if (currentChildren != null) {
                        items.addAll(currentChildren);
                    }
                }

                rankAdapter.notifyDataSetChanged();
            }
        }
    }
}
