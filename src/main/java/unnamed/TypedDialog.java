/*
 * One Dialog class whose layout and behaviour depend on dialogType. Type 0 builds a bottom-aligned
 * two-option chooser with check icons and a close icon. Type 1 builds a rating dialog, type 2 a
 * fixed-width pager dialog, and any other type a progress dialog holding a Lottie animation view.
 * binding stores what each type creates and is read later by updateImageVisibility and the window
 * hooks. Only type 3 drives the animation on attach and detach.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager2.widget.ViewPager2;

import com.airbnb.lottie.LottieAnimationView;
import com.jalralin.libstyle.CustomTextView;

public final class TypedDialog extends Dialog {

    /**
     * Fixed at construction. onCreate, onAttachedToWindow and onDetachedFromWindow all switch on
     * it.
     */
    public final int dialogType;

    /**
     * Untyped so each type can keep its own object: ItemComicsReaderBinding for 0,
     * WaitForFreeDetailBinding for 2 and LottieAnimationView for the default layout. Type 1 and a
     * failed type 0 setup leave it null.
     */
    public Object binding;

    public TypedDialog(Context context, int type) {
        super(context);
        this.dialogType = type;
    }

    /**
     * Passes theme to Dialog as its style resource; the other constructor uses the default dialog
     * theme.
     */
    public TypedDialog(Context context, int theme, int type) {
        super(context, theme);
        this.dialogType = type;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        switch (dialogType) {
            case 0:
                super.onCreate(savedInstanceState);
                // Children are checked one by one and i10 always holds the ID under test. If one
                // is missing, control drops out of the nested ifs to the log call, which names
                // that exact resource.
                View inflate = getLayoutInflater().inflate(LayoutRes.dialog_change_preference, null, false);
                int i10 = ViewIds2.iv_action_check;
                ImageView imageView = (ImageView) ViewLookup.findChildViewById(i10, inflate);
                if (imageView != null) {
                    i10 = ViewIds2.iv_close;
                    ImageView imageView2 = (ImageView) ViewLookup.findChildViewById(i10, inflate);
                    if (imageView2 != null) {
                        i10 = ViewIds2.iv_romance_check;
                        ImageView imageView3 = (ImageView) ViewLookup.findChildViewById(i10, inflate);
                        if (imageView3 != null) {
                            i10 = ViewIds2.tv_action;
                            CustomTextView customTextView = (CustomTextView) ViewLookup.findChildViewById(i10, inflate);
                            if (customTextView != null) {
                                i10 = ViewIds2.tv_romance;
                                CustomTextView customTextView2 = (CustomTextView) ViewLookup.findChildViewById(i10, inflate);
                                if (customTextView2 != null) {
                                    i10 = ViewIds2.tv_sub_title;
                                    CustomTextView customTextView3 = (CustomTextView) ViewLookup.findChildViewById(i10, inflate);
                                    if (customTextView3 != null) {
                                        i10 = ViewIds2.tv_title;
                                        CustomTextView customTextView4 = (CustomTextView) ViewLookup.findChildViewById(i10, inflate);
                                        if (customTextView4 != null) {
                                            // Both line views must exist but are not kept in the
                                            // binding.
                                            i10 = ViewIds2.v_line1;
                                            View findChildViewById = ViewLookup.findChildViewById(i10, inflate);
                                            if (findChildViewById != null) {
                                                i10 = ViewIds2.v_line2;
                                                View findChildViewById2 = ViewLookup.findChildViewById(i10, inflate);
                                                if (findChildViewById2 != null) {
                                                    ConstraintLayout constraintLayout = (ConstraintLayout) inflate;
                                                    // The binding keeps the root, the three icons and
                                                    // the two option texts. The subtitle and title views
                                                    // are checked but not stored.
                                                    this.binding = new ItemComicsReaderBinding(constraintLayout, imageView, imageView2, imageView3, customTextView, customTextView2);
                                                    // The close icon gets handler 0 and the two option
                                                    // texts get handlers 1 and 2, each bound to this
                                                    // dialog.
                                                    UiUtils.setClickCallback(imageView2, new ViewActionHandler(this, 0));
                                                    // Runs once binding is set, so the check icons
                                                    // reflect the stored setting when the dialog opens.
                                                    updateImageVisibility();
                                                    ItemComicsReaderBinding itemComicsReaderBinding = (ItemComicsReaderBinding) this.binding;
                                                    if (itemComicsReaderBinding != null) {
                                                        UiUtils.setClickCallback((CustomTextView) itemComicsReaderBinding.firstOption, new ViewActionHandler(this, 1));
                                                    }
                                                    ItemComicsReaderBinding itemComicsReaderBinding2 = (ItemComicsReaderBinding) this.binding;
                                                    if (itemComicsReaderBinding2 != null) {
                                                        UiUtils.setClickCallback(itemComicsReaderBinding2.secondOption, new ViewActionHandler(this, 2));
                                                    }
                                                    // Back presses and outside taps are ignored, leaving
                                                    // the clickable views as the only controls.
                                                    setCanceledOnTouchOutside(false);
                                                    setCancelable(false);
                                                    ItemComicsReaderBinding itemComicsReaderBinding3 = (ItemComicsReaderBinding) this.binding;
                                                    if (itemComicsReaderBinding3 != null) {
                                                        View root = itemComicsReaderBinding3.root;
                                                        if (root != null) {
                                                            Context context = root.getContext();
                                                            // Width is the full screen width in pixels, and
                                                            // height wraps content (-2).
                                                            setContentView(root, new ViewGroup.LayoutParams(AndroidViewUtils.getScreenWidth(context), -2));
                                                        }
                                                    }
                                                    Window window = getWindow();
                                                    if (window != null) {
                                                        // 80 is Gravity.BOTTOM, which pins the content to
                                                        // the bottom of the screen.
                                                        window.setGravity(80);
                                                        return;
                                                    }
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
                // Reached only when a required child is missing. It logs that view's resource name
                // and returns with binding null and no content view set.
                ErrorLogger.log("Missing required view with ID: ".concat(inflate.getResources().getResourceName(i10)));
                return;
            case 1:
                super.onCreate(savedInstanceState);
                View view = LayoutInflater.from(getContext()).inflate(LayoutRes.dialog_hint, null);
                setContentView(view);
                View findViewById = view.findViewById(ViewIds2.rc_rate);
                // Both views must exist in the inflated layout, because the results are used
                // without null checks.
                RatingBar ratingBar = (RatingBar) findViewById;
                View findViewById2 = view.findViewById(ViewIds2.img_cancel);
                ImageView imageView4 = (ImageView) findViewById2;
                // Rating changes go to handler 0 and cancel-icon clicks to dispatcher 18, both
                // bound to this dialog.
                ratingBar.setOnRatingBarChangeListener(new RatingBarChangeHandler(this, 0));
                UiUtils.setClickCallback(imageView4, new CallbackDispatcher(this, 18));
                Window window2 = getWindow();
                if (window2 != null) {
                    // 16 is Gravity.CENTER_VERTICAL.
                    window2.setGravity(16);
                }
                Window window3 = getWindow();
                WindowManager.LayoutParams attributes = window3 != null ? window3.getAttributes() : null;
                if (attributes != null) {
                    // -2 is PixelFormat.TRANSLUCENT
                    attributes.format = -2;
                }
                if (attributes != null) {
                    Context context2 = getContext();
                    int screenWidth = AndroidViewUtils.getScreenWidth(context2);
                    Context context3 = getContext();
                    // Width is the screen width minus 64 dp. For example, 1080 px at density 3
                    // gives 1080 - 192 = 888 px.
                    attributes.width = screenWidth - AndroidViewUtils.dpToPx(context3, 64.0f);
                }
                Window window4 = getWindow();
                if (window4 != null) {
                    // Writing the attributes back applies the format and width changes made above.
                    window4.setAttributes(attributes);
                }
                Window window5 = getWindow();
                if (window5 != null) {
                    // A default ColorDrawable is transparent, so only the layout's own drawing
                    // shows around the content.
                    window5.setBackgroundDrawable(new ColorDrawable());
                    return;
                }
                return;
            case 2:
                super.onCreate(savedInstanceState);
                // Type 2 cannot be dismissed by back or outside taps.
                setCancelable(false);
                setCanceledOnTouchOutside(false);
                this.binding = WaitForFreeDetailBinding.inflate(LayoutInflater.from(getContext()));
                Context context4 = getContext();
                // Content width is fixed at 296 dp, for example 888 px at density 3, and height
                // wraps content.
                int dpToPx = AndroidViewUtils.dpToPx(context4, 296.0f);
                WaitForFreeDetailBinding waitForFreeDetailBinding = (WaitForFreeDetailBinding) this.binding;
                if (waitForFreeDetailBinding != null) {
                    ConstraintLayout constraintLayout2 = (ConstraintLayout) waitForFreeDetailBinding.root;
                    if (constraintLayout2 != null) {
                        setContentView(constraintLayout2, new LinearLayout.LayoutParams(dpToPx, -2));
                    }
                }
                WaitForFreeDetailBinding waitForFreeDetailBinding2 = (WaitForFreeDetailBinding) this.binding;
                if (waitForFreeDetailBinding2 != null) {
                    ViewPager2 pager = (ViewPager2) waitForFreeDetailBinding2.pager;
                    // The pager adapter is built with 2 and given handler 14 for item actions
                    // before it is attached.
                    ActionHandler actionHandler = new ActionHandler(this, 14);
                    PagerItemAdapter adapter = new PagerItemAdapter(2);
                    adapter.onItemAction = actionHandler;
                    pager.setAdapter(adapter);
                }
                WaitForFreeDetailBinding waitForFreeDetailBinding3 = (WaitForFreeDetailBinding) this.binding;
                if (waitForFreeDetailBinding3 != null) {
                    ((ViewPager2) waitForFreeDetailBinding3.pager).e(new PageChangeDispatcher(this, 2));
                }
                Window window6 = getWindow();
                if (window6 != null) {
                    window6.setBackgroundDrawable(new ColorDrawable());
                    return;
                }
                return;
            default:
                super.onCreate(savedInstanceState);
                // Outside taps are ignored, but back still cancels, since setCancelable is not
                // called here.
                setCanceledOnTouchOutside(false);
                View view2 = LayoutInflater.from(getContext()).inflate(LoadingLayoutRes.dialog_progress_loading, null);
                setContentView(view2);
                // The lookup must follow setContentView, because Dialog.findViewById searches the
                // installed content.
                this.binding = (LottieAnimationView) findViewById(LoadingIds.lav_anim);
                return;
        }
    }

    @Override
    public void onAttachedToWindow() {
        // Only type 3 calls g() on the stored animation view once attached. Other types using the
        // loading layout skip that call.
        switch (this.dialogType) {
            case 3:
                super.onAttachedToWindow();
                LottieAnimationView lottieAnimationView = (LottieAnimationView) this.binding;
                if (lottieAnimationView != null) {
                    lottieAnimationView.g();
                    return;
                }
                return;
            default:
                super.onAttachedToWindow();
                return;
        }
    }

    @Override
    public void onDetachedFromWindow() {
        switch (this.dialogType) {
            case 3:
                // Type 3 calls d() on the animation view before the superclass detach, pairing
                // with the attach step.
                LottieAnimationView lottieAnimationView = (LottieAnimationView) this.binding;
                if (lottieAnimationView != null) {
                    lottieAnimationView.d();
                }
                super.onDetachedFromWindow();
                return;
            default:
                super.onDetachedFromWindow();
                return;
        }
    }

    // Shows the check icon that matches the stored preference and hides the other one.
    public void updateImageVisibility() {
        // A stored value of 1 shows firstCheck and hides secondCheck; any other value does the
        // reverse. Each step rechecks binding, so a null binding changes nothing.
        AppSettings.INSTANCE.getClass();
        if (AppSettings.getGender2() == 1) {
            ItemComicsReaderBinding itemComicsReaderBinding = (ItemComicsReaderBinding) this.binding;
            if (itemComicsReaderBinding != null) {
                ((ImageView) itemComicsReaderBinding.secondCheck).setVisibility(8);
            }
            ItemComicsReaderBinding itemComicsReaderBinding2 = (ItemComicsReaderBinding) this.binding;
            if (itemComicsReaderBinding2 != null) {
                ((ImageView) itemComicsReaderBinding2.firstCheck).setVisibility(0);
                return;
            }
            return;
        }
        ItemComicsReaderBinding itemComicsReaderBinding3 = (ItemComicsReaderBinding) this.binding;
        if (itemComicsReaderBinding3 != null) {
            ((ImageView) itemComicsReaderBinding3.secondCheck).setVisibility(0);
        }
        ItemComicsReaderBinding itemComicsReaderBinding4 = (ItemComicsReaderBinding) this.binding;
        if (itemComicsReaderBinding4 != null) {
            ((ImageView) itemComicsReaderBinding4.firstCheck).setVisibility(8);
        }
    }
}
