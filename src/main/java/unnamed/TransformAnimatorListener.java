/*
 * Animator listener that sets a view's transform properties and transition tags at each stage of a
 * transform animation. Pause copies matrixHolder's matrix into a tag and applies the end values,
 * and resume resets the view to identity. At an end that was not canceled, the listener either
 * tags a copy of parentMatrix, when both flags are set, or clears the transform and parent-matrix
 * tags. Every end then clears the animation matrix and applies endValues. canceled is the only
 * mutable state: onAnimationCancel sets it and onAnimationEnd reads it.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.graphics.Matrix;
import android.view.View;

import androidx.transition.ChangeTransform;

import java.util.WeakHashMap;

public final class TransformAnimatorListener extends AnimatorListenerAdapter {
  /**
   * set copies values into this matrix, so the transition_transform tag holds this instance rather
   * than parentMatrix or matrixHolder.matrix.
   */
  public final Matrix transformMatrix;

  public final boolean transformEnabled;
  public final boolean overlayEnabled;
  public final View view;
  /**
   * Target translation, elevation, scale and rotation, applied on pause and on end.
   */
  public final ViewState endValues;
  public final ViewTranslationMatrix matrixHolder;
  /**
   * Copied into the transform tag at an end that was not canceled when both flags are true.
   */
  public final Matrix parentMatrix;

  /**
   * Android calls onAnimationEnd after onAnimationCancel, so this flag lets the end skip the tag
   * updates.
   */
  public boolean canceled;

  public TransformAnimatorListener(View view, ViewState viewState, ViewTranslationMatrix deviceMatrix, Matrix matrix, boolean transformEnabled, boolean overlayEnabled) {
    this.transformMatrix = new Matrix();
    this.transformEnabled = transformEnabled;
    this.overlayEnabled = overlayEnabled;
    this.view = view;
    endValues = viewState;
    matrixHolder = deviceMatrix;
    parentMatrix = matrix;
  }

  @Override
  public void onAnimationCancel(Animator animation) {
    canceled = true;
  }

  @Override
  public void onAnimationEnd(Animator animation) {
    if (!canceled) {
      // Both flags must be true to keep a transform tag; otherwise the transform and parent-matrix
      // tags are removed.
      if (transformEnabled && overlayEnabled) {
        transformMatrix.set(parentMatrix);
        view.setTag(TransitionIds.transition_transform, transformMatrix);
        String[] transitionProperties = ChangeTransform.K;
        view.setTranslationX(endValues.translationX);
        view.setTranslationY(endValues.translationY);
        WeakHashMap animatorMap = ViewCompatState.animatorMap;
        // Elevation is applied as translationZ through ViewApi21Helper.
        ViewApi21Helper.setTranslationZ(view, endValues.elevation);
        view.setScaleX(endValues.scaleX);
        view.setScaleY(endValues.scaleY);
        view.setRotationX(endValues.rotationX);
        view.setRotationY(endValues.rotationY);
        view.setRotation(endValues.rotation);
      } else {
        view.setTag(TransitionIds.transition_transform, null);
        view.setTag(TransitionIds.parent_matrix, null);
      }
    }
    // Runs for canceled and completed animations alike: the animation matrix is dropped and
    // endValues applied, so the view ends in its target state either way.
    ViewUtils2.impl.setAnimationMatrix(view, null);
    String[] transitionProperties = ChangeTransform.K;
    view.setTranslationX(endValues.translationX);
    view.setTranslationY(endValues.translationY);
    WeakHashMap animatorMap = ViewCompatState.animatorMap;
    ViewApi21Helper.setTranslationZ(view, endValues.elevation);
    view.setScaleX(endValues.scaleX);
    view.setScaleY(endValues.scaleY);
    view.setRotationX(endValues.rotationX);
    view.setRotationY(endValues.rotationY);
    view.setRotation(endValues.rotation);
  }

  @Override
  public void onAnimationPause(Animator animation) {
    // Copies the matrix matrixHolder holds at pause time into transformMatrix, which then becomes
    // the view's transform tag.
    Matrix matrix = matrixHolder.matrix;
    transformMatrix.set(matrix);
    view.setTag(TransitionIds.transition_transform, transformMatrix);
    String[] transitionProperties = ChangeTransform.K;
    view.setTranslationX(endValues.translationX);
    view.setTranslationY(endValues.translationY);
    WeakHashMap animatorMap = ViewCompatState.animatorMap;
    ViewApi21Helper.setTranslationZ(view, endValues.elevation);
    view.setScaleX(endValues.scaleX);
    view.setScaleY(endValues.scaleY);
    view.setRotationX(endValues.rotationX);
    view.setRotationY(endValues.rotationY);
    view.setRotation(endValues.rotation);
  }

  // Resets the view to an identity transform.
  @Override
  public void onAnimationResume(Animator animation) {
    String[] transitionProperties = ChangeTransform.K;
    // Zero translation and rotation with unit scale undo the endValues that onAnimationPause
    // applied.
    view.setTranslationX(0f);
    view.setTranslationY(0f);
    WeakHashMap animatorMap = ViewCompatState.animatorMap;
    ViewApi21Helper.setTranslationZ(view, 0f);
    view.setScaleX(1f);
    view.setScaleY(1f);
    view.setRotationX(0f);
    view.setRotationY(0f);
    view.setRotation(0f);
  }
}
