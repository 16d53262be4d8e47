/*
 * Shows a dialog built from the dialog_mall_success layout, with its content taken from public
 * fields that the caller sets. onCreate inflates the layout, checks that each required child view
 * exists, stores them in an ItemDailyFreeBinding, sizes the content 320dp wide and attaches a
 * click action. show() then reads the fields and sets texts, visibility and the cover image each
 * time it runs. If a view is missing, onCreate reports its resource name and leaves binding null,
 * so show() skips all content setup.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.facebook.drawee.view.SimpleDraweeView;
import com.jalralin.libstyle.CustomTextView;
import com.elnonix.manga.libbase.view.DrawableTextView;
import kotlin.text.StringsKt;
import androidx.viewbinding.ViewBindings;
import com.elnonix.manga.libbase.util.ImageLoader;

public final class MallSuccessDialog extends Dialog
{
    /**
     * Inputs read by show(). Set them before showing; because show() rereads them every time, a
     * later show() reflects any changes.
     */
    public String coverUrl;
    public String directionText;
    public int iconRes;
    public ItemDailyFreeBinding binding;
    public ActionCallback listener;
    public boolean showIcon;
    public String scope;
    public String scopeText;
    public String title;
    public String validTime;
    /**
     * In show(), claimed picks both the status text and the cover size and aspect ratio.
     */
    public boolean claimed;
    public String label;
    
    public MallSuccessDialog(Context context, int themeResId)
    {
    	super(context, themeResId);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // Taps outside the dialog do not dismiss it.
        setCanceledOnTouchOutside(false);

        View contentView = LayoutInflater.from(getContext()).inflate(R.layout.dialog_mall_success, null, false);
        // id always holds the ID of the view being checked, so when a lookup returns null the
        // report at the end names exactly that view.
        int id = R.id.iv_close;
        ImageView closeBtn = (ImageView) ViewBindingUtils.findChildViewById(id, contentView);
        if (closeBtn != null) {
            id = R.id.iv_cover;
            SimpleDraweeView cover = (SimpleDraweeView) ViewBindingUtils.findChildViewById(id, contentView);
            if (cover != null) {
                id = R.id.iv_icon;
                ImageView icon = (ImageView) ViewBindingUtils.findChildViewById(id, contentView);
                if (icon != null) {
                    id = R.id.tv_direction;
                    DrawableTextView direction = (DrawableTextView) ViewBindingUtils.findChildViewById(id, contentView);
                    if (direction != null) {
                        id = R.id.tv_goods_title;
                        CustomTextView goodsTitle = (CustomTextView) ViewBindingUtils.findChildViewById(id, contentView);
                        if (goodsTitle != null) {
                            id = R.id.tv_label;
                            DrawableTextView label = (DrawableTextView) ViewBindingUtils.findChildViewById(id, contentView);
                            if (label != null) {
                                id = R.id.tv_ok;
                                CustomTextView okBtn = (CustomTextView) ViewBindingUtils.findChildViewById(id, contentView);
                                if (okBtn != null) {
                                    id = R.id.tv_scope;
                                    CustomTextView scope = (CustomTextView) ViewBindingUtils.findChildViewById(id, contentView);
                                    if (scope != null) {
                                        id = R.id.tv_scope_name;
                                        CustomTextView scopeName = (CustomTextView) ViewBindingUtils.findChildViewById(id, contentView);
                                        if (scopeName != null) {
                                            id = R.id.tv_title;
                                            CustomTextView title = (CustomTextView) ViewBindingUtils.findChildViewById(id, contentView);
                                            if (title != null) {
                                                id = R.id.tv_valid_time;
                                                DrawableTextView validTime = (DrawableTextView) ViewBindingUtils.findChildViewById(id, contentView);
                                                if (validTime != null) {
                                                    // The two background views and two line views are
                                                    // only checked for presence; they are not passed to
                                                    // the binding.
                                                    id = R.id.v_bg;
                                                    View bg = ViewBindingUtils.findChildViewById(id, contentView);
                                                    if (bg != null) {
                                                        id = R.id.v_bg2;
                                                        View bg2 = ViewBindingUtils.findChildViewById(id, contentView);
                                                        if (bg2 != null) {
                                                            id = R.id.v_line;
                                                            View line = ViewBindingUtils.findChildViewById(id, contentView);
                                                            if (line != null) {
                                                                id = R.id.v_line2;
                                                                View line2 = ViewBindingUtils.findChildViewById(id, contentView);
                                                                if (line2 != null) {
                                                                    // Built only after all fifteen lookups succeed. The
                                                                    // inflated root is cast to ConstraintLayout, so the
                                                                    // layout's root must be one.
                                                                    binding = new ItemDailyFreeBinding((ConstraintLayout) contentView, closeBtn, cover, icon, direction, goodsTitle, label, okBtn, scope, scopeName, title, validTime);
                                                                    Context context = getContext();
                                                                    context.getClass();
                                                                    // Fixed 320dp width, with height -2, which is
                                                                    // LayoutParams.WRAP_CONTENT.
                                                                    int w = AndroidViewUtils.dpToPx(context, 320.0f);
                                                                    ItemDailyFreeBinding binding2 = this.binding;
                                                                    if (binding2 != null) {
                                                                        ConstraintLayout root = (ConstraintLayout) binding2.rootView;
                                                                        if (root != null) {
                                                                            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(w, -2);
                                                                            setContentView(root, params);
                                                                        }
                                                                    }

                                                                    ItemDailyFreeBinding binding3 = this.binding;
                                                                    if (binding3 != null) {
                                                                        // The DialogClickAction with mode 1 is attached
                                                                        // here, once in onCreate. Mode 0 is attached to
                                                                        // mainTitle on each show().
                                                                        UiUtils.setClickCallback(binding3.waitFreeIcon, new DialogClickAction(this, 1));
                                                                    }

                                                                    // Success returns here, so only a failed lookup
                                                                    // falls through to the report below.
                                                                    return;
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
                    }
                }
            }
        }

        // Resolves id, the last ID tried, to its resource name; a missing tv_ok, for example,
        // yields a message ending in that name. The dialog is left without content or binding.
        String names = contentView.getResources().getResourceName(id);
        ErrorLogger.report("Missing required view with ID: ".concat(names));
    }

    /**
     * Calls super.show() first because Dialog runs onCreate on the first show, and onCreate is
     * what builds binding. After a failed onCreate, binding is still null and the rest is skipped.
     */
    public final void show()
    {
        super.show();
        ItemDailyFreeBinding binding = this.binding;
        if (binding != null)
        {
            TextView mainTitle = binding.mainTitle;
            // These views are read under the binding's own field names, not the layout IDs used in
            // onCreate.
            DrawableTextView specialTagNew = (DrawableTextView) binding.specialTagNew;
            DrawableTextView specialTag = (DrawableTextView) binding.specialTag;
            DrawableTextView subTitle = (DrawableTextView) binding.subTitle;
            TextView secondTag = binding.secondTag;
            ImageView dailyFreeAnim = binding.dailyFreeAnim;
            SimpleDraweeView cover = binding.cover;

            binding.secondTagUp.setText(claimed ? StringResourceIds2.claimed : StringResourceIds2.purchased);
            ItemDailyFreeBinding binding2 = this.binding;
            if (binding2 != null)
            	binding2.waitFreeIcon.setVisibility(showIcon ? View.VISIBLE : View.GONE);
            String url = coverUrl;
            // A non-empty coverUrl shows the cover and hides the animation view. A null or empty
            // one does the reverse and shows iconRes instead.
            if (url != null && url.length() != 0) {
                cover.setVisibility(View.VISIBLE);
                dailyFreeAnim.setVisibility(View.GONE);
                ViewGroup.LayoutParams params = cover.getLayoutParams();
                float ratio;
                // Claimed covers are 90dp wide at ratio 0.75, others 160dp at 1.33. The same width
                // and ratio go to setAspectRatio and to the image loader.
                if (claimed) {
                    Context context = cover.getContext();
                    context.getClass();
                    params.width = AndroidViewUtils.dpToPx(context, 90.0f);
                    ratio = 0.75f;
                } else {
                    Context context = cover.getContext();
                    context.getClass();
                    params.width = AndroidViewUtils.dpToPx(context, 160.0f);
                    ratio = 1.33f;
                }
                cover.setLayoutParams(params);
                cover.setAspectRatio(ratio);
                SimpleDraweeView view = cover;
                url = coverUrl;
                if (url == null) {
                    url = "";
                }
                ImageLoader.loadImage(view, url, params.width, ratio, true);
            } else {
                cover.setVisibility(View.GONE);
                dailyFreeAnim.setVisibility(View.VISIBLE);
                dailyFreeAnim.setImageResource(iconRes);
            }

            // title is set on editorTag unconditionally, unlike the optional fields below, which
            // hide their views when blank.
            binding.editorTag.setText(title);

            int visibility;
            // A blank scopeText hides both rank and secondTag. Otherwise both are shown.
            if (StringUtils2.isNullOrBlank(scopeText)) {
                binding.rank.setVisibility(View.GONE);
                visibility = View.GONE;
            } else {
                binding.rank.setVisibility(View.VISIBLE);
                secondTag.setText(scopeText);
                visibility = View.VISIBLE;
            }
            secondTag.setVisibility(visibility);
            // validTime, scope and label follow one rule: null or blank hides the view, and
            // anything else sets the text and shows it.
            if (StringUtils2.isNullOrBlank(validTime)) {
            	subTitle.setVisibility(View.GONE);
            } else {
            	subTitle.setText(validTime);
            	subTitle.setVisibility(View.VISIBLE);
            }

            if (StringUtils2.isNullOrBlank(scope)) {
            	specialTag.setVisibility(View.GONE);
            } else {
            	specialTag.setText(scope);
            	specialTag.setVisibility(View.VISIBLE);
            }

            if (StringUtils2.isNullOrBlank(label)) {
            	specialTagNew.setVisibility(View.GONE);
            } else {
            	specialTagNew.setVisibility(View.VISIBLE);
            	specialTagNew.setText(label);
            }

            // directionText is set without a blank check, and the click action with mode 0 is
            // attached on every show().
            mainTitle.setText(directionText);
            UiUtils.setClickCallback(mainTitle, new DialogClickAction(this, 0));
        }
    }
}
