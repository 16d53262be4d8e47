/*
 * Shows a reward popup. onCreate inflates the layout, checks each required child view and stores
 * them in binding. show then styles that binding from the public fields type, count, expireTime
 * and label, so callers must set these fields before calling show. While the dialog is open the
 * coin background spins, and dismiss stops it. When count is positive, show also writes the
 * formatted amount and sends one event to SideWalkLog with the count, logValue and a name taken
 * from type.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.beldelio.eventlog.EventLog;
import com.beldelio.eventlog.SideWalkLog;
import com.jalralin.libstyle.CustomTextView;

public final class DailyTaskDialog extends Dialog {

    /**
     * Null until onCreate finds every view; each use below is null-checked, so if the lookup fails
     * show leaves the views untouched.
     */
    public ChapterRowBinding binding;

    /**
     * Chooses the styling: 3 gets gem assets and blue text, 5 gets fragment assets, and any other
     * value gets the red-coupon assets. For logging, 1, 3, 4 and 5 map to names and any other
     * value maps to an empty string.
     */
    public int type;

    /**
     * Zero or less hides the amount text and skips logging. The plural choice and the log both
     * cast it to int, so 2.9 is treated as 2 there.
     */
    public float count;

    /**
     * When positive it is formatted with FormatUtil.formatTime into the expiry line; zero or less
     * hides that line.
     */
    public long expireTime;

    /**
     * Passed unchanged as the p431 part of the logged event.
     */
    public String logValue;

    public String label;

    public DailyTaskDialog(Context context, int theme) {
        super(context, theme);
    }

    @Override
    public final void dismiss() {
        ChapterRowBinding chapterRowBinding = this.binding;
        // Stops the endless rotation started in show so it does not outlive the window.
        if (chapterRowBinding != null) {
            ((ImageView) chapterRowBinding.ivCoinBg).clearAnimation();
        }
        super.dismiss();
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setCanceledOnTouchOutside(true);
        View inflate = LayoutInflater.from(getContext()).inflate(LayoutRes.dialog_daily_task, null, false);
        // id always holds the ID of the lookup just tried, so the failure message names the first
        // view that was missing.
        int id = ViewIds2.iv_close;
        ImageView imageView = (ImageView) ViewBindings.findChildViewById(id, inflate);
        if (imageView != null) {
            id = ViewIds2.iv_coin;
            ImageView imageView2 = (ImageView) ViewBindings.findChildViewById(id, inflate);
            if (imageView2 != null) {
                id = ViewIds2.iv_coin_bg;
                ImageView imageView3 = (ImageView) ViewBindings.findChildViewById(id, inflate);
                if (imageView3 != null) {
                    id = ViewIds2.ll_content;
                    // ll_content is only checked for presence and is not kept in the binding.
                    if (((LinearLayout) ViewBindings.findChildViewById(id, inflate)) != null) {
                        id = ViewIds2.tv_coins;
                        CustomTextView customTextView = (CustomTextView) ViewBindings.findChildViewById(id, inflate);
                        if (customTextView != null) {
                            id = ViewIds2.tv_expire_time;
                            CustomTextView customTextView2 = (CustomTextView) ViewBindings.findChildViewById(id, inflate);
                            if (customTextView2 != null) {
                                id = ViewIds2.tv_label;
                                CustomTextView customTextView3 = (CustomTextView) ViewBindings.findChildViewById(id, inflate);
                                if (customTextView3 != null) {
                                    this.binding = new ChapterRowBinding((RelativeLayout) inflate, imageView, imageView2, imageView3, customTextView, customTextView2, customTextView3, 1);
                                    Context context = getContext();
                                    int width = AndroidViewUtils.dpToPx(context, 296.0f);
                                    ChapterRowBinding chapterRowBinding = this.binding;
                                    if (chapterRowBinding != null) {
                                        RelativeLayout relativeLayout = (RelativeLayout) chapterRowBinding.root;
                                        if (relativeLayout != null) {
                                            // Fixed width of 296 dp; -2 is WRAP_CONTENT, so the
                                            // height follows the content.
                                            setContentView(relativeLayout, new LinearLayout.LayoutParams(width, -2));
                                        }
                                    }
                                    return;
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when one of the lookups above returned null.
        ErrorLogger.fail("Missing required view with ID: ".concat(inflate.getResources().getResourceName(id)));
    }

    @Override
    public final void show() {
        // Dialog.show runs onCreate on first display, so binding is populated only after this
        // call.
        super.show();
        ChapterRowBinding chapterRowBinding = this.binding;
        if (chapterRowBinding != null) {
            UiUtils.setClickCallback((ImageView) chapterRowBinding.ivClose, new ViewActionDispatcher(this, 0));
        }
        // One full turn about the view's centre (1 means relative to self, 0.5 is the midpoint).
        // Each turn takes 5000 ms, -1 repeats forever, mode 1 restarts each cycle, and the linear
        // interpolator keeps the speed constant.
        RotateAnimation rotateAnimation = new RotateAnimation(0.0f, 360.0f, 1, 0.5f, 1, 0.5f);
        rotateAnimation.setDuration(5000);
        rotateAnimation.setRepeatCount(-1);
        rotateAnimation.setRepeatMode(1);
        rotateAnimation.setInterpolator(new LinearInterpolator());
        ChapterRowBinding chapterRowBinding2 = this.binding;
        // Clears any earlier rotation so that showing again does not stack animations.
        if (chapterRowBinding2 != null) {
            ((ImageView) chapterRowBinding2.ivCoinBg).clearAnimation();
        }
        ChapterRowBinding chapterRowBinding3 = this.binding;
        if (chapterRowBinding3 != null) {
            ((ImageView) chapterRowBinding3.ivCoinBg).startAnimation(rotateAnimation);
        }
        ChapterRowBinding chapterRowBinding4 = this.binding;
        if (chapterRowBinding4 != null) {
            ((CustomTextView) chapterRowBinding4.tvLabel).setText(this.label);
        }
        int currentType = this.type;
        if (currentType != 3) {
            ChapterRowBinding chapterRowBinding5 = this.binding;
            if (currentType != 5) {
                if (chapterRowBinding5 != null) {
                    chapterRowBinding5.tvCoins.setTextColor(getContext().getColor(ColorIds.pink_fb44));
                }
                ChapterRowBinding chapterRowBinding6 = this.binding;
                if (chapterRowBinding6 != null) {
                    ((ImageView) chapterRowBinding6.ivCoin).setImageResource(DrawableResourceIds.ic_redcoupon_task_success);
                }
                ChapterRowBinding chapterRowBinding7 = this.binding;
                if (chapterRowBinding7 != null) {
                    ((ImageView) chapterRowBinding7.ivCoinBg).setImageResource(DrawableResourceIds.bg_light_redcoupon_task);
                }
            } else {
                if (chapterRowBinding5 != null) {
                    chapterRowBinding5.tvCoins.setTextColor(getContext().getColor(ColorIds.pink_fb44));
                }
                ChapterRowBinding chapterRowBinding8 = this.binding;
                if (chapterRowBinding8 != null) {
                    ((ImageView) chapterRowBinding8.ivCoin).setImageResource(DrawableResourceIds.ic_fragments_success);
                }
                ChapterRowBinding chapterRowBinding9 = this.binding;
                if (chapterRowBinding9 != null) {
                    ((ImageView) chapterRowBinding9.ivCoinBg).setImageResource(DrawableResourceIds.bg_light_redcoupon);
                }
            }
        } else {
            ChapterRowBinding chapterRowBinding10 = this.binding;
            if (chapterRowBinding10 != null) {
                chapterRowBinding10.tvCoins.setTextColor(getContext().getColor(ColorIds.blue_2a9d));
            }
            ChapterRowBinding chapterRowBinding11 = this.binding;
            if (chapterRowBinding11 != null) {
                ((ImageView) chapterRowBinding11.ivCoin).setImageResource(DrawableResourceIds.ic_gems_success);
            }
            ChapterRowBinding chapterRowBinding12 = this.binding;
            if (chapterRowBinding12 != null) {
                ((ImageView) chapterRowBinding12.ivCoinBg).setImageResource(DrawableResourceIds.bg_light_gem);
            }
        }
        if (this.count > 0.0f) {
            int countType = this.type;
            // The second argument is false only for gems.
            String number = AppUtils2.formatCount(this.count, countType != 3);
            String quantityString;
            if (this.type == 3) {
                // The plural form comes from the truncated count; for example, count 1.5 selects
                // the quantity for 1.
                quantityString = AppContext.get().getResources().getQuantityString(PluralRes.gems_count, (int) this.count, new Object[]{number});
            } else {
                quantityString = AppContext.get().getResources().getQuantityString(PluralRes.ticket_count, (int) this.count, new Object[]{number});
            }
            String string = AppContext.get().getString(StringResourceIds.record_num, quantityString);
            SpannableString spannableString = new SpannableString(string);
            // The value 28 with true means 28 dip.
            AbsoluteSizeSpan absoluteSizeSpan = new AbsoluteSizeSpan(28, true);
            // Enlarge the number, which follows a two-character prefix.
            spannableString.setSpan(absoluteSizeSpan, 2, number.length() + 2, 33);
            ChapterRowBinding chapterRowBinding13 = this.binding;
            if (chapterRowBinding13 != null) {
                chapterRowBinding13.tvCoins.setText(spannableString);
            }
            ChapterRowBinding chapterRowBinding14 = this.binding;
            if (chapterRowBinding14 != null) {
                chapterRowBinding14.tvCoins.setVisibility(0);
            }
            SideWalkLog sideWalkLog = SideWalkLog.INSTANCE;
            int countValue = (int) this.count;
            String logValue = this.logValue;
            int logType = this.type;
            String typeName;
            if (logType == 1) {
                typeName = "coins";
            } else if (logType == 3) {
                typeName = "gems";
            } else if (logType == 4) {
                typeName = "Red-tickets";
            } else if (logType != 5) {
                typeName = "";
            } else {
                typeName = "Fragments";
            }
            // Example: count 10, logValue "a" and type 4 give the extra string
            // p92=10|||p431=a|||p437=Red-tickets.
            EventLog eventLog = new EventLog(2, "2.68.22", null, null, null, 0L, 0L, "p92=" + countValue + "|||p431=" + logValue + "|||p437=" + typeName, 124, null);
            sideWalkLog.logEvent(eventLog);
        } else {
            ChapterRowBinding chapterRowBinding15 = this.binding;
            if (chapterRowBinding15 != null) {
                chapterRowBinding15.tvCoins.setVisibility(8);
            }
        }
        long expire = this.expireTime;
        ChapterRowBinding chapterRowBinding16 = this.binding;
        // 0 is VISIBLE and 8 is GONE for the expiry line, as for the amount above.
        if (expire > 0) {
            if (chapterRowBinding16 != null) {
                ((CustomTextView) chapterRowBinding16.tvExpireTime).setText(AppContext.get().getString(StringResourceIds.ticket_detail_time, FormatUtil.formatTime(this.expireTime)));
            }
            ChapterRowBinding chapterRowBinding17 = this.binding;
            if (chapterRowBinding17 != null) {
                ((CustomTextView) chapterRowBinding17.tvExpireTime).setVisibility(0);
            }
        } else if (chapterRowBinding16 != null) {
            ((CustomTextView) chapterRowBinding16.tvExpireTime).setVisibility(8);
        }
        ChapterRowBinding chapterRowBinding18 = this.binding;
        if (chapterRowBinding18 != null) {
            ((CustomTextView) chapterRowBinding18.tvLabel).postDelayed(new InsetsApplier(this, 20), 1500);
        }
    }
}
