/*
 * A full-screen, non-cancelable dialog that offers gems for a product at a price cut taken from a
 * discount scheme. The constructor builds six wheel prizes and three animator sets (enter, spin,
 * exit), each with its own tagged listener. onCreate fills the price, gem and discount texts, then
 * either shows the compact guide with a prize wheel and an endless pulse animator, or the main
 * panel with a two-hour countdown. The flash event time in AppSettings is shared state: the
 * compact path stamps it, and startCountdown reads it to work out the time left. dismiss stops
 * every timer and animator before closing.
 */
package unnamed;

import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AnimationUtils;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.LinearInterpolator;
import android.widget.LinearLayout;

import com.beldelio.eventlog.EventLog;
import com.beldelio.eventlog.SideWalkLog;
import com.elnonix.manga.libbase.payment.ModelProduct;
import com.elnonix.manga.model.pay.ModelInclusiveScheme;
import com.elnonix.manga.model.task.ModelPrizes;
import com.elnonix.manga.view.ExtraGemsView;

import java.util.ArrayList;
import java.util.Iterator;
import kotlin.collections.CollectionsKt;

public final class ExtraOrderOffDialog extends Dialog {
    public ExtraOrderOffBinding binding;
    public final ModelInclusiveScheme scheme;
    public final ModelProduct product;
    public final String placement;
    public final String source;
    public final boolean compact;
    /**
     * Prize wheel entries; in compact mode they are copied into the gems view, and the first
     * entry's label comes from the scheme discount.
     */
    public final ArrayList<ModelPrizes> prizes;
    /**
     * Created only by startCountdown, so it stays null in compact mode; dismiss checks for that.
     */
    public CountdownTimerTask countdownTimer;
    /**
     * Created only on the compact path, so dismiss must allow it to be null.
     */
    public ValueAnimator pulseAnimator;
    public final AnimatorSet enterSet;
    public final AnimatorSet spinSet;
    public final AnimatorSet exitSet;
    public DialogCallback dialogCallback;

    public ExtraOrderOffDialog(
            Context context,
            ModelInclusiveScheme scheme,
            ModelProduct product,
            String placement,
            String source,
            boolean compact) {
        super(context, R.style.dlg_transparent);
        this.scheme = scheme;
        this.product = product;
        this.placement = placement;
        this.source = source;
        this.compact = compact;
        this.prizes = new ArrayList<>();
        this.enterSet = new AnimatorSet();
        this.spinSet = new AnimatorSet();
        this.exitSet = new AnimatorSet();

        // discountVal is the paid fraction, and null counts as 0; for example 0.25 gives (1 -
        // 0.25) * 100 = 75 and the label "75%OFF". This entry alone is built with 2 and 80, the
        // rest with 1 and 40 or 20.
        prizes.add(new ModelPrizes(2, 80, ((int)((1 - (scheme.getDiscountVal() != null ? scheme.getDiscountVal() : 0f)) * 100)) + "%OFF"));
        prizes.add(new ModelPrizes(1 , 40 ,"40%OFF"));
        prizes.add(new ModelPrizes(1 , 20 ,"20%OFF"));
        prizes.add(new ModelPrizes(1, 40, "40%OFF"));
        prizes.add(new ModelPrizes(1, 20, "20%OFF"));
        prizes.add(new ModelPrizes(1, 40, "40%OFF"));

        // Clearing listeners before adding one leaves each set with exactly one listener; the tags
        // 0, 1 and 2 tell OfferAnimatorListener which set fired.
        enterSet.setDuration(500);
        enterSet.setInterpolator(new DecelerateInterpolator());
        enterSet.removeAllListeners();
        spinSet.setDuration(3000);
        spinSet.setInterpolator(new LinearInterpolator());
        spinSet.removeAllListeners();
        exitSet.setDuration(500);
        exitSet.setInterpolator(new AccelerateInterpolator());
        exitSet.removeAllListeners();
        enterSet.addListener(new OfferAnimatorListener(this, 0));
        spinSet.addListener(new OfferAnimatorListener(this, 1));
        exitSet.addListener(new OfferAnimatorListener(this, 2));
    }

    public final void startCountdown() {
        AppSettings appSettings = AppSettings.INSTANCE;
        // Restart the two-hour offer window once the previous one has run out
        if (appSettings.getFlashEventTime() > 0
                && System.currentTimeMillis() - appSettings.getFlashEventTime() > 120 * 60 * 1000L) {
            appSettings.setFlashEventTime(System.currentTimeMillis());
        }
        // Time left in the two-hour window; if the stamp is 30 minutes old, 7,200,000 - 1,800,000
        // = 5,400,000 ms.
        long differ = 120 * 60 * 1000L - (System.currentTimeMillis() - appSettings.getFlashEventTime());
        countdownTimer = new CountdownTimerTask(this, differ);
        countdownTimer.start();
        // Logs the countdown showing, with the dialog's placement and source.
        SideWalkLog.INSTANCE.logEvent(new EventLog(4, "2.15.9", placement, source, null, 0L, 0L, null, 240, null));
    }

    /**
     * Listeners are removed before each cancel because Animator.cancel calls onAnimationCancel and
     * onAnimationEnd on its listeners, which would otherwise run their callbacks during teardown.
     */
    @Override
    public final void dismiss() {
        if (countdownTimer != null) {
            countdownTimer.cancel();
        }
        if (pulseAnimator != null) {
            pulseAnimator.removeAllListeners();
        }
        if (pulseAnimator != null) {
            pulseAnimator.cancel();
        }
        pulseAnimator = null;
        enterSet.removeAllListeners();
        enterSet.cancel();
        spinSet.removeAllListeners();
        spinSet.cancel();
        exitSet.removeAllListeners();
        exitSet.cancel();
        // The wheel view's own animators are stopped too; binding is null if onCreate never ran.
        final ExtraOrderOffBinding binding2 = binding;
        if (binding2 != null) {
            ExtraGemsView gemsView = binding2.vExtra;
            ValueAnimator spinAnimator = gemsView.spinAnimator;
            if (gemsView.animator != null) {
                gemsView.animator.removeAllListeners();
            }
            if (gemsView.animator != null) {
                gemsView.animator.cancel();
            }
            spinAnimator.removeAllListeners();
            spinAnimator.cancel();
        }
        super.dismiss();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window window;
        // Neither outside touches nor the back key close the dialog, so only the click callbacks
        // can end it.
        setCanceledOnTouchOutside(false);
        setCancelable(false);
        binding = ExtraOrderOffBinding.inflate(LayoutInflater.from(getContext()));

        if (binding != null) {
            // -1 is MATCH_PARENT, so the content fills the window.
            setContentView(binding.getRoot(), new LinearLayout.LayoutParams(-1, -1));
        }

        if ((window = getWindow()) != null) {
            // Dimming is turned off and the window background colour serves as the backdrop
            // instead.
            window.setDimAmount(0.0f);
        }

        if ((window = getWindow()) != null) {
            window.setBackgroundDrawableResource(R.color.black_a80_color);
        }

        if ((window = getWindow()) != null) {
            window.setLayout(-1, -1);
        }

        // Total gems shown is base goods plus the first-purchase gift, for example 100 + 20 = 120,
        // which also picks the plural form.
        float gems = product.getGoods() + product.getFirstGift();

        if (binding != null) {
            binding.tvProduct.setText(getContext()
                    .getResources()
                    .getQuantityString(R.plurals.extra_gems,
                            (int) gems,
                            AppUtils2.formatCount(gems, false))
            );
        }

        if (binding != null) {
            binding.tvPrice.setText(getContext()
                    .getString(R.string.us_dollar, AppUtils2.formatCount(product.getPrice(), false)));
        }

        // Shows 100 minus the paid percentage; a discountVal of 0.25 gives 75, the same figure as
        // the first wheel prize.
        if (binding != null) {
            binding.tvOffer.setText(getContext()
                    .getString(R.string.discount_off, 100 - (int)((scheme.getDiscountVal() != null
                            ? scheme.getDiscountVal() : 0f) * 100))
            );
        }

        if (binding != null) {
            binding.tvRewardOffer.setText(getContext()
                    .getString(R.string.discount_off, 100 - (int)(100 * (scheme.getDiscountVal() != null
                            ? scheme.getDiscountVal() : 0f)))
            );
        }

        if (binding != null) {
            // setFlags replaces every paint flag, including anti-aliasing, so anti-aliasing is
            // turned back on afterwards; swapping these two steps would lose it.
            Paint paint = binding.tvGiftOriginalPrice.getPaint();
            if (paint != null) {
                paint.setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
            }
        }

        if (binding != null) {
            Paint paint = binding.tvGiftOriginalPrice.getPaint();
            if (paint != null) {
                paint.setAntiAlias(true);
            }
        }

        // Gift count is the sum of both gift bags' goods, and a missing bag counts as 0.
        float rewards = 0f;
        if (scheme.getRegularGiftBag() != null) {
            rewards = scheme.getRegularGiftBag().getGoods();
        }
        if (scheme.getPreferentialGiftBag() != null) {
            rewards += scheme.getPreferentialGiftBag().getGoods();
        }

        if (binding != null) {
            binding.tvGiftCount.setText(getContext()
                    .getResources()
                    .getQuantityString(R.plurals.gems_count,
                            (int) rewards,
                            AppUtils2.formatCount(rewards, false))
            );
        }

        if (binding != null) {
            // Tags 0, 1 and 2 tell ExtraOrderClickCallback whether rules, close or continue was
            // tapped.
            UiUtils.setClickCallback(binding.tvRules, new ExtraOrderClickCallback(this, 0));
        }

        if (binding != null) {
            UiUtils.setClickCallback(binding.ivClose, new ExtraOrderClickCallback(this, 1));
        }

        if (binding != null) {
            UiUtils.setClickCallback(binding.tvContinue, new ExtraOrderClickCallback(this, 2));
        }

        // Compact mode uses INVISIBLE for the main and reward panels, so they keep their layout
        // space while the guide panel shows.
        if (compact) {
            if (binding != null) {
                binding.clMain.setVisibility(View.INVISIBLE);
            }
            if (binding != null) {
                binding.clReward.setVisibility(View.INVISIBLE);
            }
            if (binding != null) {
                binding.clGuide.setVisibility(View.VISIBLE);
            }
            if (binding != null) {
                binding.tvRules.setVisibility(View.GONE);
            }
            if (binding != null) {
                binding.ivClose.setVisibility(View.VISIBLE);
            }

            if (binding != null) {
                // A space separates the guide text from the appended link span.
                binding.tvContentGuide.append(" ");
            }

            SpannableString span = new SpannableString(getContext().getString(R.string.extra_learn_more));
            span.setSpan(new LinkSpan(this, 4), 0, span.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            if (binding != null) {
                binding.tvContentGuide.append(span);
            }
            if (binding != null) {
                // Without a movement method, spans in the text view get no clicks; the transparent
                // highlight hides the press tint.
                binding.tvContentGuide.setMovementMethod(LinkMovementMethod.getInstance());
            }
            if (binding != null) {
                binding.tvContentGuide.setHighlightColor(getContext().getColor(R.color.transparent));
            }

            // The wheel state is reset by hand: prizes replaced, angle set to zero and old rotated
            // bitmaps dropped before new ones are built.
            if (binding != null) {
                ExtraGemsView gemsView = binding.vExtra;
                ArrayList<ModelPrizes> prizeList = prizes;
                gemsView.prizes.clear();
                gemsView.prizes.addAll(prizeList);
                gemsView.currentAngle = 0.0f;
                gemsView.gemBitmaps.clear();
                if (!gemsView.prizes.isEmpty()) {
                    if (gemsView.textPaint != null) {
                        Paint p = gemsView.textPaint;
                        Context context = gemsView.getContext();
                        p.setTextSize(AndroidViewUtils.spToPx(context, 14.0f));
                    }
                    gemsView.prizeCount = gemsView.prizes.size();
                    // Integer division, so six prizes give 60 degrees per sector.
                    gemsView.sectorAngle = 360 / gemsView.prizeCount;
                    Iterator<ModelPrizes> iterator = gemsView.prizes.iterator();

                    int i = 0;
                    while (iterator.hasNext()) {
                        int currentIndex = i++;
                        // Guard against the int index wrapping past its maximum.
                        if (currentIndex < 0) {
                            ListUtils.throwIndexOverflow();
                        }
                        iterator.next();
                        // The gem icon is decoded again for every prize, and each copy gets its
                        // own rotation.
                        Bitmap rawBitmap = BitmapFactory.decodeResource(gemsView.getResources(), R.drawable.ic_gems_big);
                        Matrix matrix = new Matrix();
                        int width = rawBitmap.getWidth();
                        int height = rawBitmap.getHeight();
                        // Turn the gem icon to the middle of its own sector
                        matrix.postRotate(currentIndex * gemsView.sectorAngle + gemsView.sectorAngle / 2);
                        // For index 2 with 60-degree sectors the turn is 2 * 60 + 30 = 150
                        // degrees.
                        Bitmap rotatedBitmap = Bitmap.createBitmap(rawBitmap, 0, 0, width, height, matrix, true);
                        gemsView.gemBitmaps.add(rotatedBitmap);
                    }
                    gemsView.invalidate();
                }
            }

            if (binding != null) {
                // The wheel reports back through a TaggedHolder tagged 11.
                binding.vExtra.setListener(new TaggedHolder(this, 11));
            }

            if (binding != null) {
                // Tag 3 marks the start-guide button.
                UiUtils.setClickCallback(binding.ivStartGuide, new ExtraOrderClickCallback(this, 3));
            }

            AppSettings appSettings = AppSettings.INSTANCE;
            // Stamping now begins a fresh two-hour window that startCountdown later measures
            // against.
            appSettings.setFlashEventTime(System.currentTimeMillis());
            SideWalkLog.INSTANCE.logEvent(new EventLog(4, "2.15.7", placement, source, null, 0L, 0L, null, 240, null));
            // Runs 0 to 1 every 800 ms and repeats until dismiss cancels it; its listener, tagged
            // 3, is called on each cycle.
            pulseAnimator = ValueAnimator.ofInt(0, 1);
            if (pulseAnimator != null) {
                pulseAnimator.setDuration(800);
            }
            if (pulseAnimator != null) {
                pulseAnimator.setRepeatCount(ValueAnimator.INFINITE);
            }
            if (pulseAnimator != null) {
                pulseAnimator.setRepeatMode(ValueAnimator.RESTART);
            }
            if (pulseAnimator != null) {
                pulseAnimator.addListener(new OfferAnimatorListener(this, 3));
            }
            if (pulseAnimator != null) {
                pulseAnimator.start();
            }
            if (binding != null) {
                // Adds a looping view animation to the start button, separate from the pulse
                // animator.
                binding.ivStartGuide.startAnimation(AnimationUtils.loadAnimation(getContext(), AnimRes.breath_without_alpha_4));
            }
        } else {
            if (binding != null) {
                binding.clMain.setVisibility(View.VISIBLE);
            }
            if (binding != null) {
                binding.clReward.setVisibility(View.GONE);
            }
            if (binding != null) {
                binding.clGuide.setVisibility(View.GONE);
            }
            if (binding != null) {
                binding.tvRules.setVisibility(View.VISIBLE);
            }
            if (binding != null) {
                binding.ivClose.setVisibility(View.VISIBLE);
            }
            // Only the full, non-compact layout starts the countdown.
            startCountdown();
        }
    }
}
