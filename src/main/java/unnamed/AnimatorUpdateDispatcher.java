/*
 * Routes every frame of a ValueAnimator to one of its update routines, chosen by tag, so one
 * listener class drives zoom matrices, drawables, text views, drawers, list items and progress
 * bars. Each routine casts the stored target to the type that tag expects. It then reads the
 * animator's animated value or fraction, pushes it into views or drawables, and asks for a redraw
 * or relayout. The pairing of tag and target is fixed at construction and never checked, so a
 * mismatched pair fails with a ClassCastException on the first frame. Tags above 18 all reach the
 * progress-bar branch.
 */
package unnamed;

import android.animation.ValueAnimator;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;

import com.airbnb.lottie.AsyncUpdates;
import com.airbnb.lottie.LottieDrawable;
import com.google.android.material.internal.ClippableRoundedCornerLayout;
import com.elnonix.libstyle.rolling_text.RollingTextView;
import com.elnonix.libstyle.rolling_text.strategy.Direction;
import com.elnonix.manga.comics_reader.pay.ReaderPayHelper;
import com.elnonix.manga.explore.free.FreeAdapter;
import com.elnonix.manga.explore.free.FreeFragment;
import com.elnonix.manga.libbase.BaseActivity;
import com.elnonix.manga.view.ExpandableTextView;
import com.elnonix.manga.libbase.view.shimmer.FlashLightingView;
import com.elnonix.manga.activities.search.SearchActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.ListIterator;
import java.util.concurrent.CancellationException;

public final class AnimatorUpdateDispatcher implements ValueAnimator.AnimatorUpdateListener {
   /**
    * Selects the branch in onAnimationUpdate; any value outside 0 to 18 reaches the default
    * branch.
    */
   public final int tag;
   /**
    * Its concrete type must match tag, for example an AnimatedZoomController for tag 0 or a
    * ReaderPayHelper for the default branch.
    */
   public final Object target;

   /**
    * Fixes the tag at 18, whose branch invalidates the parent of the content view reached through
    * this adapter's target.
    */
   public AnimatorUpdateDispatcher(CallbackAdapter target, View view) {
      this.tag = 18;
      this.target = target;
   }

   /**
    * Used for every branch except 18; the caller must pass a target of the type its tag expects.
    */
   public AnimatorUpdateDispatcher(Object target, int tag) {
      this.tag = tag;
      this.target = target;
   }

   @Override
   public final void onAnimationUpdate(ValueAnimator animation) {
      Object target = this.target;
      switch (this.tag) {
         case 0: {
            AnimatedZoomController controller = (AnimatedZoomController) target;
            Matrix transform = controller.workingTransform;
            float value = (Float) animation.getAnimatedValue();

            // interpolate every matrix value between the start and stop transforms
            for (int i = 0; i < 9; ++i) {
               // With value 0.25, start 0 and stop 4 this gives 0.75 × 0 + 0.25 × 4 = 1. Value 0
               // reproduces the start matrix and value 1 the stop matrix.
               float startPart = (1.0F - value) * controller.startValues[i];
               float[] currentValues = controller.currentValues;
               currentValues[i] = controller.stopValues[i] * value + startPart;
            }

            // The working matrix is filled and copied into activeTransform before
            // onTransformChanged is called, so anything reacting to the change already sees the
            // new transform.
            transform.setValues(controller.currentValues);
            LogHelper.verbose(ZoomController.class, "setTransform");
            controller.activeTransform.set(transform);
            controller.onTransformChanged();
            return;
         }
         case 1: {
            IndicatorDrawable indicator = (IndicatorDrawable) target;
            // Reads the fraction of the indicator's own hideAnimator, not the animator passed in,
            // and shapes it with enterInterpolator. Only the state changes here; this branch asks
            // for no redraw.
            indicator.drawingState.visibleFraction = indicator.enterInterpolator.getInterpolation(indicator.hideAnimator.getAnimatedFraction());
            return;
         }
         case 2: {
            DrawerLayout layout = (DrawerLayout) target;
            int scrimAlpha = DrawerScrim.defaultAlpha;
            // Passes the animated fraction, DrawerScrim.defaultAlpha and 0 to AnimUtils.lerp, then
            // applies the result as the alpha of a fixed scrim color, so the scrim's opacity
            // follows the animation between those two values.
            layout.setScrimColor(ColorHelper.setAlphaComponent(-1728053248, AnimUtils.lerp(animation.getAnimatedFraction(), scrimAlpha, 0)));
            return;
         }
         case 3: {
            EndIconHandler handler = (FadingEndIconDelegate) target;
            // The animator must produce Float values; any other type fails the cast.
            float alpha = (Float) animation.getAnimatedValue();
            handler.iconView.setAlpha(alpha);
            return;
         }
         case 4: {
            ExpandableTextView view = (ExpandableTextView) target;
            int height = (Integer) animation.getAnimatedValue();
            TextView content = view.mTvContent;
            // mTvContent must be set before the animation runs; otherwise throwUninitialized
            // reports the field name and the frame ends in an exception.
            if (content == null) {
               NullChecks.throwUninitialized("mTvContent");
               throw null;
            }

            // The animated height covers the text plus extraHeight, so the text gets what remains.
            // Height 300 and extraHeight 40 cap the text at 260 while the whole view becomes 300.
            content.setMaxHeight(height - view.extraHeight);
            view.getLayoutParams().height = height;
            // Changing the height field of the existing params does not lay the view out again by
            // itself, so requestLayout is called explicitly.
            view.requestLayout();
            return;
         }
         case 5: {
            FlashLightingView view = (FlashLightingView) target;
            Matrix matrix = view.shaderMatrix;

            try {
               float value = (Float) animation.getAnimatedValue();
               float start = -view.getWidth();
               // Moves the shader diagonally: x runs from −width at value 0 to 2 × width at value
               // 1, so width 100 gives −100 to 200, while y runs from 0 to the full height.
               matrix.setTranslate(view.getWidth() * 3 * value + start, view.getHeight() * value);
               Shader shader = view.shader;
               // With no shader yet, only the redraw is posted.
               if (shader != null) {
                  shader.setLocalMatrix(matrix);
               }

               view.postInvalidate();
            } catch (Throwable e) {
               // Cancellation is rethrown so it still propagates. Every other failure is printed
               // and swallowed, so one bad frame does not end the animation.
               if (e instanceof CancellationException) {
                  throw e;
               }
               e.printStackTrace();
            }
            return;
         }
         case 6: {
            FreeFragment fragment = (FreeFragment) target;
            // Frames that arrive after the fragment is destroyed are dropped, so the adapter is
            // not touched.
            if (!fragment.isDestroy()) {
               int progress = (Integer) animation.getAnimatedValue();
               FreeAdapter adapter = fragment.adapter;
               adapter.animProgress = progress;
               // Every item is rebound with the "progress_anim" payload. RecyclerView passes it to
               // onBindViewHolder's payload list, so an item can update only its progress instead
               // of doing a full bind.
               adapter.notifyItemRangeChanged(0, adapter.getItemCount(), "progress_anim");
            }
            return;
         }
         // Slides the view in from the left: translationX is −30 at fraction 0, −15 at 0.5 and 0
         // at the end.
         case 7:
            ((View) target).setTranslationX((1.0F - animation.getAnimatedFraction()) * -30.0F);
            return;
         case 8: {
            LottieDrawable drawable = (LottieDrawable) target;
            AsyncUpdates updates = drawable.asyncUpdates;
            // A null per-drawable setting falls back to LottieGlobals.defaultAsyncUpdates. When
            // that resolves to ENABLED the drawable is only invalidated; otherwise the composition
            // layer, if one is loaded, gets the animator's absolute progress right away.
            if ((updates == null ? LottieGlobals.defaultAsyncUpdates : updates) == AsyncUpdates.ENABLED) {
               drawable.invalidateSelf();
            } else {
               LayerGroup layer = drawable.compositionLayer;
               if (layer != null) {
                  layer.setProgress(drawable.animator.getAbsoluteValue());
               }
            }
            return;
         }
         case 9: {
            FadeOverlayDrawable overlayDrawable = (FadeOverlayDrawable) target;
            float value = (Float) animation.getAnimatedValue();
            // The value is scaled to the 0–255 alpha range and truncated, so 0.5 gives 127;
            // fadeProgress keeps the unscaled value.
            overlayDrawable.overlay.setAlpha((int) (255.0F * value));
            overlayDrawable.fadeProgress = value;
            return;
         }
         case 10: {
            ClippableRoundedCornerLayout layout = (ClippableRoundedCornerLayout) target;
            // The animator must produce float arrays; each array goes to layout.a together with
            // the layout's current bounds.
            float[] cornerRadii = (float[]) animation.getAnimatedValue();
            layout.a(layout.getLeft(), layout.getTop(), layout.getRight(), layout.getBottom(), cornerRadii);
            return;
         }
         case 11: {
            RollingTextView view = (RollingTextView) target;
            RollingTextManager manager = view.textManager;
            float fraction = animation.getAnimatedFraction();
            ColumnProgress progress = new ColumnProgress(0, 0.0, fraction, '\0', 0.0F);
            ArrayList columns = manager.columns;
            // An empty column list skips the per-column work, but layout is still re-checked and
            // the view invalidated below.
            if (!columns.isEmpty()) {
               // walk the columns from last to first, each one passing its progress to the next
               ListIterator iterator = columns.listIterator(columns.size());
               while (iterator.hasPrevious()) {
                  int columnIndex = iterator.previousIndex();
                  TextColumn column = (TextColumn) iterator.previous();
                  List charList = (List) manager.charLists.get(columnIndex);
                  // Maps the overall progress onto the column's character list. With 11 characters
                  // and progress 0.37, position is 10 × 0.37 = 3.7, so charIndex is 3 and
                  // offsetRatio 0.7: the column shows character 3, moved 70% of the way toward
                  // character 4.
                  double lastIndex = charList.size() - 1;
                  double totalProgress = progress.progress;
                  double position = lastIndex * totalProgress;
                  int charIndex = (int) position;
                  double fractionPart = position - charIndex;
                  double offsetRatio;
                  // fractionPart is never negative while the progress is not, so the else branch
                  // matters only for negative progress.
                  if (fractionPart >= 0.0) {
                     offsetRatio = fractionPart * 1.0 - 0.0;
                  } else {
                     offsetRatio = 0.0;
                  }

                  Paint paint = column.paint;
                  List chars = column.chars;
                  RollingTextManager columnManager = column.manager;
                  Direction direction = column.direction;
                  // The width held when the column moves to a new character is kept as
                  // previousWidth, so the width blend below starts from it.
                  if (column.index != charIndex) {
                     column.previousWidth = column.currentWidth;
                  }

                  column.index = charIndex;
                  column.currentChar = (Character) chars.get(charIndex);
                  double base = (1.0 - totalProgress) * 0.0;
                  double distance;
                  int sign;
                  // Orientation 0 scrolls across the character's width and any other orientation
                  // across the text height; the direction's value gives the sign of the offset.
                  if (direction.getOrientation() == 0) {
                     distance = column.currentWidth * offsetRatio;
                     sign = direction.getValue();
                  } else {
                     distance = columnManager.textHeight * offsetRatio;
                     sign = direction.getValue();
                  }

                  column.offset = distance * sign + base;
                  float width;
                  // Up to halfway through a step the target is the current character's width; past
                  // halfway it is the next character's width, with the index clamped to the last
                  // character.
                  if (offsetRatio <= 0.5) {
                     width = columnManager.charWidth(column.currentChar, paint);
                  } else {
                     charIndex++;
                     width = columnManager.charWidth((Character) chars.get(Math.min(charIndex, chars.size() - 1)), paint);
                  }

                  // Blends from the previous width toward the target. Previous 10, target 20 and
                  // offsetRatio 0.7 give 10 + 10 × 0.7 = 17; at offsetRatio 0 the target width is
                  // used as it is.
                  if (!(offsetRatio <= 0.0)) {
                     float previousWidth = column.previousWidth;
                     width = (float) ((width - previousWidth) * offsetRatio + previousWidth);
                  }

                  float currentWidth = column.currentWidth = width;
                  // Each column's result replaces progress, and the next column to the left reads
                  // its progress from that value.
                  progress = new ColumnProgress(column.index, offsetRatio, totalProgress, column.currentChar, currentWidth);
               }
            }

            // Layout is re-checked before the redraw is requested, because column widths may have
            // changed in this frame.
            view.checkForRelayout();
            view.invalidate();
            return;
         }
         case 12: {
            BaseActivity activity = (SearchActivity) target;
            ViewGroup.LayoutParams layoutParams = ((SearchBinding) activity.getBinding()).expandPanel.getLayoutParams();
            // Passing the same LayoutParams back through setLayoutParams is what makes the new
            // height take effect.
            layoutParams.height = (Integer) animation.getAnimatedValue();
            ((SearchBinding) activity.getBinding()).expandPanel.setLayoutParams(layoutParams);
            return;
         }
         case 13: {
            AnimatedArrowDrawable arrowDrawable = (AnimatedArrowDrawable) target;
            float value = (Float) animation.getAnimatedValue();
            // Equal values skip invalidateSelf, so repeated frames with the same value cause no
            // redraw.
            if (arrowDrawable.progress != value) {
               arrowDrawable.progress = value;
               arrowDrawable.invalidateSelf();
            }
            return;
         }
         // Hands the raw Float to the receiver, so the animator must produce Float values.
         case 14:
            ((FloatReceiver) target).accept((Float) animation.getAnimatedValue());
            return;
         case 15:
            ((ImageButton) target).setAlpha((Float) animation.getAnimatedValue());
            return;
         // Cross-fades two views: k takes the animated value and s's text view takes its
         // complement, so a value of 0.3 gives alphas of 0.3 and 0.7.
         case 16: {
            com.google.android.material.search.g helper = (com.google.android.material.search.g) ((GreenCouponClickListener) target).target;
            helper.k.setAlpha((Float) animation.getAnimatedValue());
            helper.s.getTextView().setAlpha(1.0F - (Float) animation.getAnimatedValue());
            return;
         }
         case 17: {
            // Nothing is read from the animator; each frame only forces the drawable to redraw.
            Drawable drawable = (AnimatedDrawable) target;
            drawable.invalidateSelf();
            return;
         }
         // Invalidates the parent of contentView rather than the view itself; the adapter's target
         // must be a ContentHost.
         case 18:
            ((View) ((ContentHost) ((CallbackAdapter) target).target).contentView.getParent()).invalidate();
            return;
         // Any tag other than 0 to 18 lands here. The animator must produce Integers, which become
         // the progress bar's position.
         default: {
            ReaderPayHelper helper = (ReaderPayHelper) target;
            ProgressBar progressBar = (ProgressBar) helper.binding.progressView;
            progressBar.setProgress(((Integer) animation.getAnimatedValue()).intValue());
            return;
         }
      }
   }
}
