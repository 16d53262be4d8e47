/*
 * Builds the reader's and store's popup dialogs from inflated layouts, sets their text and
 * visibility, and attaches click callbacks that dismiss them or forward to caller-supplied
 * callbacks. Each factory inflates its own layout, looks up the views it needs, and wraps the root
 * in a Dialog using the transparent dialog theme with a width computed from screen width minus a
 * dp margin and a wrap-content height. The methods share no state, and each call builds a new,
 * independent dialog. Most methods return the dialog for the caller to show. The invitation and
 * no-email-client methods show the dialog themselves. Several factories return null and log the
 * missing view's resource name when a required view is absent from the layout.
 */
package com.elnonix.manga.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Paint;
import android.net.Uri;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Placeholder;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.jalralin.libstyle.CustomTextView;
import com.elnonix.manga.libbase.BaseActivity;
import com.elnonix.manga.libbase.model.init.ModelShowCPM;
import com.elnonix.manga.view.BottomRoundRelativeLayout;

import java.io.File;
import java.util.List;
import java.util.concurrent.CancellationException;

import kotlinx.coroutines.Dispatchers;
import unnamed.AndroidViewUtils;
import unnamed.DrawableResourceIds;
import unnamed.ResourceIds2;
import unnamed.SavingCardCallback;
import kotlin.text.StringsKt;
import unnamed.LayoutRes;
import unnamed.Cancellable;
import unnamed.Cancellable2;
import unnamed.DownloadPaths;
import unnamed.ImageLoadListener;
import unnamed.CallbackDispatcher;
import unnamed.ComicUtils;
import androidx.viewbinding.ViewBindings;
import unnamed.AppUtils2;
import unnamed.PluralRes;
import unnamed.ColorIds;
import unnamed.ViewIds2;
import unnamed.WarnDialogBinding;
import unnamed.DraweeControllerBuilder;
import unnamed.UiUtils;
import unnamed.GiftSuccessAdapter;
import com.elnonix.manga.comics_reader.retention.DismissListener;
import unnamed.HashUtils;
import kotlinx.coroutines.CoroutineDispatcher;
import unnamed.ErrorLogger;
import unnamed.StringResourceIds;
import unnamed.ActionClickListener;
import unnamed.DiscountGiftsClickListener;
import unnamed.WarnClickListener;
import unnamed.FeaturedCpmClickListener;
import unnamed.AppUtils3;
import unnamed.FeaturedCpmShowListener;

/**
 * Stateless holder of static dialog factories. Every Dialog a method creates belongs to the
 * Context or activity passed in, and the click listeners keep a reference to that dialog so they
 * can dismiss it.
 */
public final class DialogFactory {
    /**
     * Inflates the saving-card layout and checks that ten views exist in order. After each lookup,
     * i holds the ID just tried, so if a lookup fails, the log at the end names exactly that view.
     * On success, the chapter count is shown, and close, learn-more and open each get their own
     * listener; otherwise the method returns null.
     */
    public static Dialog createSavingCardDialog(Context context,
            int count,
            final SavingCardCallback callback) {
        View inflate = View.inflate(context, LayoutRes.dialog_comics_reader_saving_card, null);
        int i = ViewIds2.iv_card_bg;
        // Some lookups are only null-checked and never kept, so they only confirm that the layout
        // contains the view before the dialog is built.
        if (((ImageView) ViewBindings.findView(i, inflate)) != null) {
            i = ViewIds2.iv_close;
            ImageView ivClose = (ImageView) ViewBindings.findView(i, inflate);
            if (ivClose != null) {
                i = ViewIds2.round_bg;
                if (((BottomRoundRelativeLayout) ViewBindings.findView(i, inflate)) != null) {
                    i = ViewIds2.tv_chapter_count;
                    CustomTextView tvCount = (CustomTextView) ViewBindings.findView(i, inflate);
                    if (tvCount != null) {
                        i = ViewIds2.tv_close;
                        CustomTextView tvClose = (CustomTextView) ViewBindings.findView(i, inflate);
                        if (tvClose != null) {
                            i = ViewIds2.tv_content;
                            if (((CustomTextView) ViewBindings.findView(i, inflate)) != null) {
                                i = ViewIds2.tv_label;
                                if (((CustomTextView) ViewBindings.findView(i, inflate)) != null) {
                                    i = ViewIds2.tv_learn_more;
                                    final CustomTextView tvLearn = (CustomTextView) ViewBindings.findView(i, inflate);
                                    if (tvLearn != null) {
                                        i = ViewIds2.tv_open;
                                        CustomTextView tvOpen = (CustomTextView) ViewBindings.findView(i, inflate);
                                        if (tvOpen != null) {
                                            i = ViewIds2.tv_title;
                                            if (((CustomTextView) ViewBindings.findView(i, inflate)) != null) {
                                                i = ViewIds2.v_bg;
                                                if (ViewBindings.findView(i, inflate) != null) {
                                                    // The inflated root is cast to ConstraintLayout, so
                                                    // the layout's top-level element must be a
                                                    // ConstraintLayout or this cast throws.
                                                    ConstraintLayout constraintLayout = (ConstraintLayout) inflate;
                                                    tvCount.setText(String.valueOf(count));
                                                    // Flag value 8 is Paint.UNDERLINE_TEXT_FLAG, so the
                                                    // learn-more text draws underlined, matching the
                                                    // explicit constant used in the recharge-failed
                                                    // dialog.
                                                    tvLearn.getPaint().setFlags(8);
                                                    final Dialog dialog = new Dialog(context,
                                                            ResourceIds2.dlg_transparent);
                                                    // Not cancellable by back press or an outside touch,
                                                    // so the close icon, the close text and the open
                                                    // button are the only ways out.
                                                    dialog.setCancelable(false);
                                                    dialog.setCanceledOnTouchOutside(false);
                                                    // Width is the screen width minus 80dp, with a
                                                    // wrap-content height (-2). For example, a 1080px
                                                    // screen at density 3 gives 1080 - 240 = 840px.
                                                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(AndroidViewUtils.getScreenWidth(context) - AndroidViewUtils.dpToPx(context, 80.0f), -2);
                                                    dialog.setContentView(constraintLayout, params);
                                                    UiUtils.setClickCallback(ivClose, new DismissListener(dialog, 10));
                                                    UiUtils.setClickCallback(tvClose, new DismissListener(dialog, 11));
                                                    UiUtils.setClickCallback(tvLearn, new CallbackDispatcher(context, 20));
                                                    // The open button hands both the caller's callback
                                                    // and the dialog to ActionClickListener, so that
                                                    // listener decides whether and when to dismiss.
                                                    UiUtils.setClickCallback(tvOpen, new ActionClickListener(14, callback, dialog));
                                                    return dialog;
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
        // Reached only when a lookup returned null. getResourceName turns the last tried ID into
        // its full resource name for the log, and the caller receives null instead of a dialog.
        ErrorLogger.logError("Missing required view with ID: ".concat(inflate.getResources().getResourceName(i)));
        return null;
    }

    /**
     * Same validate-then-build pattern as the saving-card dialog, with errorId tracking the view
     * being checked. Both the full-card click area and the close icon route through
     * DiscountGiftsClickListener with the caller's callback, differing only in the trailing int,
     * so the caller learns which one was tapped.
     */
    public static Dialog createDiscountGiftsDialog(
        final BaseActivity activity,
        String text,
        final Cancellable callback) {
        final View view = View.inflate(activity, LayoutRes.dialog_discount_gifts, null);
        int errorId = ViewIds2.holder;
        if ((Placeholder) ViewBindings.findView(errorId, view) != null) {
            errorId = ViewIds2.iv_close;
            final ImageView ivClose = (ImageView) ViewBindings.findView(errorId, view);
            if (ivClose != null) {
                errorId = ViewIds2.iv_cover;
                if ((ImageView) ViewBindings.findView(errorId, view) != null) {
                    errorId = ViewIds2.tv_btn;
                    final CustomTextView tvBtn = (CustomTextView) ViewBindings.findView(errorId, view);
                    if (tvBtn != null) {
                        errorId = ViewIds2.v_click;
                        final View vClick = ViewBindings.findView(errorId, view);
                        if (vClick != null) {
                            ConstraintLayout constraintLayout = (ConstraintLayout) view;
                            // Width is the screen width minus 64dp. For example, a 1080px screen
                            // at density 3 gives 1080 - 192 = 888px.
                            final LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(AndroidViewUtils.getScreenWidth(activity) - AndroidViewUtils.dpToPx(activity, 64.0f), -2);
                            final Dialog dialog = new Dialog(activity, ResourceIds2.dlg_transparent);
                            dialog.setCancelable(false);
                            dialog.setCanceledOnTouchOutside(false);
                            dialog.setContentView(constraintLayout, params);
                            UiUtils.setClickCallback(vClick, new DiscountGiftsClickListener(callback, dialog, 0));
                            // Forces the close icon visible (0 is View.VISIBLE) regardless of its
                            // layout default.
                            ivClose.setVisibility(0);
                            UiUtils.setClickCallback(ivClose, new DiscountGiftsClickListener(callback, dialog, 1));
                            // A null label falls back to the get_now string resource. The
                            // getClass() call throws NullPointerException if that lookup ever
                            // returns null, so setText never receives null from this branch.
                            if (text == null) {
                                text = tvBtn.getContext().getString(StringResourceIds.get_now);
                                text.getClass();
                            }
                            tvBtn.setText(text);
                            return dialog;
                        }
                    }
                }
            }
        }
        ErrorLogger.logError("Missing required view with ID: ".concat(view.getResources().getResourceName(errorId)));
        return null;
    }

    /**
     * Validates five views, fills the content with the extra_event_rules2 string resource, and
     * lets either the close icon or the next button dismiss. Returns null after logging when a
     * view is missing.
     */
    public static Dialog createEventRulesDialog(final Context context) {
        View view = View.inflate(context, LayoutRes.dialog_event_rules, null);
        int errorId = ViewIds2.iv_close;
        final ImageView ivClose = (ImageView) ViewBindings.findView(errorId, view);
        if (ivClose != null) {
            errorId = ViewIds2.scroll;
            // The scroll view is checked but not kept; its presence is only a layout requirement.
            if ((NestedScrollView) ViewBindings.findView(errorId, view) != null) {
                errorId = ViewIds2.tv_content;
                final TextView tvContent = (CustomTextView) ViewBindings.findView(errorId, view);
                if (tvContent != null) {
                    errorId = ViewIds2.tv_next;
                    final CustomTextView tvNext = (CustomTextView) ViewBindings.findView(errorId, view);
                    if (tvNext != null) {
                        errorId = ViewIds2.tv_title;
                        if ((CustomTextView) ViewBindings.findView(errorId, view) != null) {
                            ConstraintLayout constraintLayout = (ConstraintLayout) view;
                            final Dialog dialog = new Dialog(context, ResourceIds2.dlg_transparent);
                            dialog.setCancelable(false);
                            dialog.setCanceledOnTouchOutside(false);
                            tvContent.setText(context.getString(StringResourceIds.extra_event_rules2));
                            final LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(AndroidViewUtils.getScreenWidth(context) - AndroidViewUtils.dpToPx(context, 80.0f), -2);
                            dialog.setContentView(constraintLayout, params);
                            UiUtils.setClickCallback(ivClose, new DismissListener(dialog, 6));
                            UiUtils.setClickCallback(tvNext, new DismissListener(dialog, 7));
                            return dialog;
                        }
                    }
                }
            }
        }
        ErrorLogger.logError("Missing required view with ID: ".concat(view.getResources().getResourceName(errorId)));
        return null;
    }

    /**
     * Like the event-rules dialog, but several views are only checked and never filled, so their
     * text and image come from the layout itself. Only the close icon and the next button are
     * wired, both to dismissal.
     */
    public static Dialog createDiscountEventRulesDialog(final Context context) {
        View view = View.inflate(context, LayoutRes.dialog_discount_event_rules, null);
        int errorId = ViewIds2.iv_close;
        final ImageView ivClose = (ImageView) ViewBindings.findView(errorId, view);
        if (ivClose != null) {
            errorId = ViewIds2.iv_content;
            if ((SimpleDraweeView) ViewBindings.findView(errorId, view) != null) {
                errorId = ViewIds2.scroll;
                if ((NestedScrollView) ViewBindings.findView(errorId, view) != null) {
                    errorId = ViewIds2.tv_content;
                    if ((CustomTextView) ViewBindings.findView(errorId, view) != null) {
                        errorId = ViewIds2.tv_content2;
                        if ((CustomTextView) ViewBindings.findView(errorId, view) != null) {
                            errorId = ViewIds2.tv_next;
                            final CustomTextView tvNext = (CustomTextView) ViewBindings.findView(errorId, view);
                            if (tvNext != null) {
                                errorId = ViewIds2.tv_title;
                                if ((CustomTextView) ViewBindings.findView(errorId, view) != null) {
                                    ConstraintLayout constraintLayout = (ConstraintLayout) view;
                                    final Dialog dialog = new Dialog(context, ResourceIds2.dlg_transparent);
                                    dialog.setCancelable(false);
                                    dialog.setCanceledOnTouchOutside(false);
                                    final LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(AndroidViewUtils.getScreenWidth(context) - AndroidViewUtils.dpToPx(context, 80.0f), -2);
                                    dialog.setContentView(constraintLayout, params);
                                    UiUtils.setClickCallback(ivClose, new DismissListener(dialog, 12));
                                    UiUtils.setClickCallback(tvNext, new DismissListener(dialog, 14));
                                    return dialog;
                                }
                            }
                        }
                    }
                }
            }
        }
        ErrorLogger.logError("Missing required view with ID: ".concat(view.getResources().getResourceName(errorId)));
        return null;
    }

    /**
     * Unlike the other factories, this one uses a generated view binding, so view lookup failures
     * are handled inside WarnDialogBinding.bind rather than logged here. It returns a cancellable
     * dialog whose title, label and content sections collapse when their strings are absent.
     */
    public static Dialog createWarnDialog(
        final Context context,
        String title,
        String content,
        String text,
        String label,
        final Cancellable2 callback) {
        // getClass() acts as an explicit null check: a null context fails here with
        // NullPointerException before any inflation.
        context.getClass();
        WarnDialogBinding warnDialogBinding = WarnDialogBinding.bind(View.inflate(context, LayoutRes.dialog_warn, null));
        CustomTextView tvTitle = warnDialogBinding.tvTitle;
        CustomTextView tvLabel = warnDialogBinding.tvLabel;
        CustomTextView tvCancel = warnDialogBinding.tvCancel;
        CustomTextView tvConfirm = warnDialogBinding.tvConfirm;
        // Only the confirm button is visible (0 is VISIBLE), while cancel and the extra view are
        // GONE (8). The cancel listener below is still attached, so it only matters if something
        // later makes that view visible.
        tvConfirm.setVisibility(0);
        tvCancel.setVisibility(8);
        warnDialogBinding.extraView.setVisibility(8);
        // The title hides only when it is null or empty, so a whitespace-only title stays visible.
        // The label, by contrast, uses a blank check and hides for whitespace too.
        if (title == null || title.length() == 0) {
            tvTitle.setVisibility(8);
        } else {
            tvTitle.setText(title);
        }
        if (label == null || StringUtils2.isBlank(label)) {
            tvLabel.setVisibility(8);
        } else {
            tvLabel.setText(label);
            tvLabel.setTextColor(context.getColor(ColorIds.text_color_2121));
        }
        // A non-blank button text goes to both confirm and cancel. Otherwise both keep their
        // layout text.
        if (text != null && !StringUtils2.isBlank(text)) {
            tvConfirm.setText(text);
            tvCancel.setText(text);
        }
        // Visibility follows the blank check, but the text is set on the next line in both
        // branches, so a blank content still reaches tvContent inside a hidden container.
        if (StringUtils2.isBlank(content)) {
            warnDialogBinding.contentContainer.setVisibility(8);
        } else {
            warnDialogBinding.contentContainer.setVisibility(0);
        }
        warnDialogBinding.tvContent.setText(content);
        final Dialog dialog = new Dialog(context, ResourceIds2.dlg_transparent);
        // Cancellable by back press and an outside touch, so the callback may never be invoked if
        // the user dismisses this way.
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        // A fixed 320dp width, not screen-relative. At density 3 this is 960px, so the width does
        // not shrink with narrow screens.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(AndroidViewUtils.dpToPx(context, 320.0f), -2);
        dialog.setContentView(warnDialogBinding.root, params);
        // The label listener receives (dialog, callback) while the other two receive (callback,
        // dialog). The trailing 1, 2 and 3 tell WarnClickListener which view was clicked.
        UiUtils.setClickCallback(tvLabel, new WarnClickListener(dialog, callback, 1));
        UiUtils.setClickCallback(tvCancel, new WarnClickListener(callback, dialog, 2));
        UiUtils.setClickCallback(tvConfirm, new WarnClickListener(callback, dialog, 3));
        return dialog;
    }

    /**
     * Shows the given gift list in a three-column grid with a single close action. The list is
     * null-checked up front, and the list object itself is passed to GiftSuccessAdapter.
     */
    public static Dialog createDiscountGiftSuccessDialog(
        final BaseActivity activity, List list) {
        list.getClass();
        final View view = View.inflate(activity, LayoutRes.dialog_discount_gift_success, null);
        int i = ViewIds2.rl_container;
        View findViewById = view.findViewById(i);
        // Throws NullPointerException if the layout lacks rl_container, instead of logging and
        // returning null like the ID-checked factories.
        findViewById.getClass();
        RecyclerView recyclerView = (RecyclerView) findViewById;
        recyclerView.setLayoutManager(new GridLayoutManager(activity, 3));
        recyclerView.setAdapter(new GiftSuccessAdapter(activity, list));
        final Dialog dialog = new Dialog(activity, ResourceIds2.dlg_transparent);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        // Subtracts a 32dp margin for each side. On a 1080px screen at density 3 that is 1080 -
        // 96*2 = 888px.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(AndroidViewUtils.getScreenWidth(activity) - (AndroidViewUtils.dpToPx(activity, 32.0f) * 2), -2);
        dialog.setContentView(view, params);
        UiUtils.setClickCallback(view.findViewById(ViewIds2.iv_close), new DismissListener(dialog, 8));
        return dialog;
    }


    /**
     * Builds the featured-promotion popup: picks a target link, derives an analytics ID and
     * parameter string from the promotion type, starts a background job on the activity, and loads
     * the cover from a local cache file into a SimpleDraweeView. Tapping the image hands params,
     * link and cpm to FeaturedCpmClickListener, and showing the dialog hands params to
     * FeaturedCpmShowListener.
     */
    public static Dialog createFeaturedCpmDialog(ModelShowCPM cpm, BaseActivity activity) {
        cpm.getClass();
        activity.getClass();
        String link;
        link = cpm.link;
        // Link precedence: a non-blank cpm.link wins, then linkContent, and finally "" so the
        // switch below never sees null. A blank link with a null linkContent ends up as "".
        if (link == null || StringUtils2.isBlank(link)) {
            link = cpm.linkContent;
            if (link == null) {
                link = "";
            }
        }
        String adId;
        String params;
        // Types 1 and 45 take the first comma-separated entry of the link as adId. For example,
        // "123,456" gives "123", and an empty split result gives "0". Type 3 uses the whole link.
        // Type 2 and every other type use "0" for both of the first two builder arguments. Each
        // branch appends its own fixed suffix to the built parameter string.
        switch (cpm.type) {
            case 1:
                List<String> bookIds = StringUtils2.split(link, new String[]{","}, 0, 6);
                if (bookIds.isEmpty())
                    adId = "0";
                else
                    adId = bookIds.get(0);
                params = ComicUtils.buildAnalyticsParams(adId, "", null, null, 0L, null, null, null, 252).concat("|||p24=1|||p26=comic|||p172=阅读器|||p823=0|||p825=0");
                break;

            case 2:
                adId = "0";
                params = ComicUtils.buildAnalyticsParams(adId, "0", null, null, 0L, null, null, null, 252).concat("|||p24=1|||p26=comic|||p172=H5链接|||p823=0|||p825=0");
                break;

            case 3:
                adId = link;
                params = ComicUtils.buildAnalyticsParams(adId, "", null, null, 0L, null, null, null, 252).concat("|||p24=1|||p26=comic|||p172=书籍详情页|||p823=0|||p825=0");
                break;

            case 45:
                List<String> ids = StringUtils2.split(link, new String[]{","}, 0, 6);
                if (!ids.isEmpty())
                    adId = ids.get(0);
                else
                    adId = "0";
                params = ComicUtils.buildAnalyticsParams(adId, "", null, null, 0L, null, null, null, 252).concat("|||p24=1|||p26=comic|||p172=快速阅读|||p823=0|||p825=0");
                break;

            default:
                adId = "0";
                params = ComicUtils.buildAnalyticsParams(adId, "0", null, null, 0L, null, null, null, 252).concat("|||p24=1|||p26=comic|||p172=其他|||p823=0|||p825=0");
                break;
        }
        // The dispatcher local is read but not passed on. The launch uses
        // IoDispatcherHolder.INSTANCE as its context, and the job receives cpm only.
        CoroutineDispatcher dispatcher = AppDispatchers.dispatcher;
        IoDispatcherHolder ioDispatcherHolder = IoDispatcherHolder.INSTANCE;
        activity.launch(ioDispatcherHolder, new CustomProgressDialog$showFeaturedDialog$1(cpm, null));
        View view = View.inflate(activity, LayoutRes.dialog_featured_cpm, null);
        View imageView = view.findViewById(ViewIds2.iv_cover);
        imageView.getClass();
        SimpleDraweeView draweeView = (SimpleDraweeView) imageView;
        // Width is 75% of the screen plus 32dp, truncated to int when applied. For example, a
        // 1080px screen at density 3 gives 810 + 96 = 906px.
        double screenWidth = AndroidViewUtils.getScreenWidth(activity) * 0.75 + AndroidViewUtils.dpToPx(activity, 32.0f);
        Dialog dialog = new Dialog(activity, ResourceIds2.dlg_transparent);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        // ImageLoadListener holds both the image view and the dialog, so load results can act on
        // the popup once the image arrives.
        ImageLoadListener imageLoadListener = new ImageLoadListener(draweeView, dialog, 0);
        // A null cover URL is hashed as "" so the cache lookup still runs with a non-null key.
        String url = cpm.cover;
        if (url == null) {
            url = "";
        }
        File file2;
        Uri data = null;
        // Use the cached cover file when present, otherwise an empty source
        try {
            // The cache file name is HashUtils.hashString of the cover URL inside
            // DownloadPaths.dir. mkdirs() ensures the directory exists, and a missing file leaves
            // the source as Uri.EMPTY, so nothing is downloaded here.
            File imageDir = new File(DownloadPaths.dir);
            imageDir.mkdirs();
            String urlHash = HashUtils.hashString(url);
            file2 = new File(imageDir, urlHash);
            if (!file2.exists()) {
                data = Uri.EMPTY;
            } else {
                Uri fromFile = Uri.fromFile(file2);
                data = fromFile;
            }
        } catch (Throwable th) {
            // CancellationException is rethrown so coroutine cancellation is not swallowed. Any
            // other error is printed, and data stays null, which the next check turns into
            // Uri.EMPTY.
            if (th instanceof CancellationException) {
                throw th;
            } else {
                th.printStackTrace();
            }
        }
        if (data == null) {
            data = Uri.EMPTY;
        }
        ImageRequestBuilder builder = ImageRequestBuilder.newBuilderWithSource(data);
        builder.setLocalThumbnailPreviewsEnabled(true);
        DraweeControllerBuilder draweeContext = AppUtils3.getDraweeContext();
        // Passing the view's current controller lets the builder reuse it, and autoPlayAnimations
        // makes animated covers start once loaded.
        draweeContext.oldController = draweeView.getController();
        draweeContext.imageRequest = builder.build();
        draweeContext.autoPlayAnimations = true;
        draweeContext.controllerListener = imageLoadListener;
        draweeView.setController(draweeContext.build());
        // The content view is attached only after the controller is set, using the width computed
        // earlier and a wrap-content height.
        dialog.setContentView(view, new LinearLayout.LayoutParams((int) screenWidth, -2));
        UiUtils.setClickCallback(draweeView, new FeaturedCpmClickListener(params, activity, cpm, link, dialog));
        UiUtils.setClickCallback(view.findViewById(ViewIds2.iv_close), new DismissListener(dialog, 4));
        dialog.setOnShowListener(new FeaturedCpmShowListener(params));
        return dialog;
    }

    /**
     * Builds and immediately shows a cancellable invitation dialog, so it returns nothing and the
     * caller cannot keep a handle to it. Lookups are unchecked, so a missing view fails with
     * NullPointerException at first use.
     */
    public static void showInvitationDialog(Context context, int icon, String title, String content, String confirm) {
        View contentView = View.inflate(context, LayoutRes.dialog_invitation, null);
        TextView tvTitle = (TextView) contentView.findViewById(ViewIds2.tv_title);
        TextView tvCoin = (TextView) contentView.findViewById(ViewIds2.tv_coin);
        TextView tvContent = (TextView) contentView.findViewById(ViewIds2.tv_content);
        TextView tvSubContent = (TextView) contentView.findViewById(ViewIds2.tv_sub_content);
        TextView tvConfirm = (TextView) contentView.findViewById(ViewIds2.tv_confirm);
        ImageView ivIcon = (ImageView) contentView.findViewById(ViewIds2.iv_icon);
        RelativeLayout rlTopBg = (RelativeLayout) contentView.findViewById(ViewIds2.rl_top_bg);

        tvTitle.setText(title);
        tvContent.setText(content);
        // The sub-content line is always hidden, and the top background is always replaced with
        // the same gradient drawable.
        tvSubContent.setVisibility(View.GONE);
        tvConfirm.setText(confirm);
        rlTopBg.setBackgroundResource(DrawableResourceIds.bg_gradient_aeae_to_9d9d_round8_top);

        // An icon of -1 means "keep the layout's own icon"; any other value is treated as a
        // drawable resource ID.
        if (icon != -1) {
            ivIcon.setImageResource(icon);
        }

        Dialog dialog = new Dialog(context, ResourceIds2.dlg_transparent);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);

        // Width is the screen width minus 32dp per side, the same result as the gift-success
        // dialog.
        dialog.setContentView(contentView, new LinearLayout.LayoutParams((AndroidViewUtils.getScreenWidth(context) - (AndroidViewUtils.dpToPx(context, 32) * 2)), ViewGroup.LayoutParams.WRAP_CONTENT));

        UiUtils.setClickCallback(tvConfirm, new ActionClickListener(16, context, dialog));
        UiUtils.showDialog(dialog);
    }

    /**
     * Shows a full-width, bottom-anchored sheet listing the given address text, with a copy action
     * that receives both the dialog and that text. The context null check runs before inflation.
     */
    public static void showNoEmailClientDialog(Context context, String text) {
        context.getClass();
        View contentView = View.inflate(context, LayoutRes.dialog_no_email_client_bottom, null);
        Dialog dialog = new Dialog(context, ResourceIds2.dlg_transparent);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setContentView(contentView, new LinearLayout.LayoutParams(AndroidViewUtils.getScreenWidth(context),
                ViewGroup.LayoutParams.WRAP_CONTENT));
        View textView = contentView.findViewById(ViewIds2.tv_email);
        textView.getClass();
        TextView tvEmail = (TextView) textView;
        tvEmail.setText(text);
        UiUtils.setClickCallback(contentView.findViewById(ViewIds2.tv_copy),
                new ActionClickListener(17, dialog, text));
        // getWindow() can return null, so gravity is applied only when a window exists, otherwise
        // the sheet shows in the default center position.
        Window window = dialog.getWindow();
        if (window != null)
            window.setGravity(Gravity.BOTTOM);
        UiUtils.showDialog(dialog);
    }

    /**
     * Returns a non-cancellable dialog whose cancel and confirm buttons both report through the
     * same Cancellable2 via WarnClickListener, distinguished by the trailing 4 and 0. A third,
     * underlined feedback link goes to ActionClickListener with the activity.
     */
    public static Dialog createRechargeFailedDialog(BaseActivity activity,
                                                    Cancellable2 cancellable2) {
        View contentView = View.inflate(activity, LayoutRes.dialog_recharge_failed, null);
        TextView tvCancel = (TextView) contentView.findViewById(ViewIds2.tv_cancel);
        TextView tvConfirm = (TextView) contentView.findViewById(ViewIds2.tv_confirm);
        TextView tvContactUs = (TextView) contentView.findViewById(ViewIds2.tv_feedback);

        Dialog dialog = new Dialog(activity, ResourceIds2.dlg_transparent);

        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        // Width is the screen width minus 32dp in total, not per side. On a 1080px screen at
        // density 3 this is 1080 - 96 = 984px.
        dialog.setContentView(contentView, new LinearLayout.LayoutParams(
                (AndroidViewUtils.getScreenWidth(activity) - AndroidViewUtils.dpToPx(activity, 32)),
                ViewGroup.LayoutParams.WRAP_CONTENT));
        UiUtils.setClickCallback(tvCancel, new WarnClickListener(dialog, cancellable2, 4));
        UiUtils.setClickCallback(tvConfirm, new WarnClickListener(dialog, cancellable2, 0));
        tvContactUs.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        UiUtils.setClickCallback(tvContactUs,
                new ActionClickListener(13, dialog, activity));
        return dialog;
    }

    /**
     * Shows the gems amount section and hides the time section, so the time argument does not
     * affect what is displayed. Only the close image dismisses the dialog, since it is not
     * cancellable.
     */
    public static Dialog createRechargeSuccessDialog(BaseActivity activity, long time, float gems) {
        View view = View.inflate(activity, LayoutRes.dialog_recharge_success_hint, null);
        View timeLayout = view.findViewById(ViewIds2.ll_time);
        View view2 = timeLayout;
        View moneyLayout = view.findViewById(ViewIds2.ll_money);
        TextView textView = (TextView) view.findViewById(ViewIds2.tv_time_day);
        ImageView imageView = (ImageView) view.findViewById(ViewIds2.img_cancel);
        TextView textView2 = (TextView) view.findViewById(ViewIds2.tv_money_detail);
        moneyLayout.setVisibility(0);
        view2.setVisibility(8);
        // The plural form is chosen from gems cast to int, which truncates toward zero: 1.9 picks
        // the quantity form for 1, and 0.5 the form for 0. The displayed number comes separately
        // from AppUtils2.formatCount.
        textView2.setText(activity.getResources().getQuantityString(PluralRes.gems_count, (int) gems, AppUtils2.formatCount(gems, false)));
        Dialog dialog = new Dialog(activity, ResourceIds2.dlg_transparent);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(AndroidViewUtils.getScreenWidth(activity) - AndroidViewUtils.dpToPx(activity, 32), ViewGroup.LayoutParams.WRAP_CONTENT);
        dialog.setContentView(view, layoutParams);
        UiUtils.setClickCallback(imageView, new DismissListener(dialog, 9));
        return dialog;
    }

}
