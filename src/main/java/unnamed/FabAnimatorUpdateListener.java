/*
 * Applies one animation frame to the owner's floating action button. Alpha, X and Y scale, and an
 * image-matrix scale are each interpolated from the animator's current value. The image scale is
 * stored on the owner, and a shared Matrix is passed to the owner's calculateImageMatrix and then
 * set on the button on every frame.
 */
package unnamed;

import android.animation.ValueAnimator;
import android.graphics.Matrix;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

public final class FabAnimatorUpdateListener implements ValueAnimator.AnimatorUpdateListener {

    public final FabImpl owner;
    public final float alphaStart;
    public final float alphaEnd;
    public final float scaleXStart;
    public final float scaleXEnd;
    public final float scaleYEnd;
    public final float matrixStart;
    public final float matrixEnd;
    public final Matrix matrix;

    public FabAnimatorUpdateListener(FabImpl owner, float alphaStart, float alphaEnd, float scaleXStart, float scaleXEnd, float scaleYEnd, float matrixStart, float matrixEnd, Matrix matrix) {
        this.owner = owner;
        this.alphaStart = alphaStart;
        this.alphaEnd = alphaEnd;
        this.scaleXStart = scaleXStart;
        this.scaleXEnd = scaleXEnd;
        this.scaleYEnd = scaleYEnd;
        this.matrixStart = matrixStart;
        this.matrixEnd = matrixEnd;
        this.matrix = matrix;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animator) {
        // The animated value must be a Float or the cast fails, and it serves as the progress
        // fraction for every interpolation below.
        float animatedFraction = (Float) animator.getAnimatedValue();
        FloatingActionButton floatingActionButton = this.owner.view;
        // alpha finishes within the first 20% of the animation
        floatingActionButton.setAlpha(Interpolation.lerpBetween(this.alphaStart, this.alphaEnd, 0.0f, 0.2f, animatedFraction));
        float scaleXValue = this.scaleXStart;
        float scaleXValue2 = this.scaleXEnd;
        floatingActionButton.setScaleX(Interpolation.lerp(scaleXValue, scaleXValue2, animatedFraction));
        floatingActionButton.setScaleY(Interpolation.lerp(this.scaleYEnd, scaleXValue2, animatedFraction));
        float matrixStartValue = this.matrixStart;
        float matrixEndValue = this.matrixEnd;
        // Storing the scale on the owner keeps its imageMatrixScale equal to the value used for
        // this frame.
        this.owner.imageMatrixScale = Interpolation.lerp(matrixStartValue, matrixEndValue, animatedFraction);
        float a2 = Interpolation.lerp(matrixStartValue, matrixEndValue, animatedFraction);
        Matrix matrix2 = this.matrix;
        // The same Matrix object is reused on every frame and is set on the button only after
        // calculateImageMatrix has been called with it.
        this.owner.calculateImageMatrix(a2, matrix2);
        floatingActionButton.setImageMatrix(matrix2);
    }
}
