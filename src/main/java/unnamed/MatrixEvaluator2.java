/*
 * Animates between two matrices by combining their nine values pairwise with scaleOffset at the
 * given fraction.
 */
package unnamed;

import android.animation.TypeEvaluator;
import android.graphics.Matrix;

public final class MatrixEvaluator2 implements TypeEvaluator {
    public final float[] startValues = new float[9];
    public final float[] endValues = new float[9];
    public final Matrix resultMatrix = new Matrix();

    @Override
    public final Object evaluate(float fraction, Object startValue, Object endValue) {
        Matrix startMatrix = (Matrix) startValue;
        Matrix endMatrix = (Matrix) endValue;
        float[] startValues = this.startValues;
        startMatrix.getValues(startValues);
        float[] endValues = this.endValues;
        endMatrix.getValues(endValues);
        // Results overwrite endValues in place. The scratch arrays and the returned Matrix are the
        // same objects on every call, so a caller that keeps a result must copy it before the next
        // evaluate.
        for (int i = 0; i < 9; i++) {
            float endElement = endValues[i];
            float startElement = startValues[i];
            endValues[i] = ReaderUtils.scaleOffset(endElement, startElement, fraction, startElement);
        }
        Matrix resultMatrix = this.resultMatrix;
        resultMatrix.setValues(endValues);
        return resultMatrix;
    }
}
