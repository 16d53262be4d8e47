/*
 * Holds a colour ramp as two parallel arrays, stop positions in ascending order and int colours,
 * and resamples it. interpolate finds each requested position by binary search and takes a stop's
 * colour on an exact hit. Outside the stops it clamps to the first or last colour, and otherwise
 * it blends the two neighbouring colours with GammaEvaluator. setValuesFrom overwrites this
 * curve's arrays in place, and equals and hashCode compare array contents.
 */
package unnamed;

import java.util.Arrays;

public final class InterpolatedCurve {
    public final float[] positions;
    public final int[] colors;

    public InterpolatedCurve(float[] positions, int[] colors) {
        this.positions = positions;
        this.colors = colors;
    }

    /**
     * Copies index by index up to the source's colors length, so both of this curve's arrays must
     * be at least that long or an ArrayIndexOutOfBoundsException is thrown.
     */
    public final void setValuesFrom(InterpolatedCurve interpolatedCurve) {
        for (int j = 0; j < interpolatedCurve.colors.length; j++) {
            positions[j] = interpolatedCurve.positions[j];
            colors[j] = interpolatedCurve.colors[j];
        }
    }

    public final InterpolatedCurve interpolate(float[] floats) {
        int lowerIndex = 0;
        int[] ints = new int[floats.length];
        for (int i = 0; i < floats.length; i++) {
            float position = floats[i];
            // Arrays.binarySearch requires positions sorted ascending; with unsorted stops the
            // index found is undefined.
            int index = Arrays.binarySearch(this.positions, position);
            int color;
            if (index >= 0) {
                color = this.colors[index];
            } else {
                // A miss returns -(insertion point) - 1. For example, positions {0, 1} and
                // position 0.5 give -2, hence insertion point 1, and colours 0 and 1 are blended
                // at 0.5.
                index = -(index + 1);
                if (index == 0) {
                    color = this.colors[0];
                } else if (index == this.colors.length) {
                    // 超出最后一个位置时取最后的颜色
                    color = this.colors[this.colors.length - 1];
                } else {
                    lowerIndex = index - 1;
                    // The fraction is the position's share of the gap between its neighbours; for
                    // example, stops 0.2 and 0.6 with position 0.3 give 0.1 / 0.4 = 0.25.
                    float fraction = (position - this.positions[lowerIndex]) / (this.positions[index] - this.positions[lowerIndex]);
                    color = com.airbnb.lottie.utils.GammaEvaluator.evaluate(fraction, this.colors[lowerIndex], this.colors[index]);
                }
            }
            ints[i] = color;
        }
        // The new curve stores the caller's floats array itself as its positions.
        return new InterpolatedCurve(floats, ints);
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) { // 检查是否为同一对象
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) { // 检查类是否相同
            return false;
        }
        InterpolatedCurve that = (InterpolatedCurve) obj;
        return Arrays.equals(positions, that.positions) && Arrays.equals(colors, that.colors);
    }

    @Override
    public final int hashCode() {
        int result = Arrays.hashCode(positions);
        result = 31 * result + Arrays.hashCode(colors);
        return result;
    }
}
