/*
 * Produces an oscillating value for a property of a view. Callers add up to ten key points with
 * addPoint and then call computeCurve, which sorts the points by time, keeps one point per time
 * and fits a spline through them; updateValue needs that spline. On each call, updateValue samples
 * the spline for amplitude, frequency and offset, and advances a phase by the elapsed time. It
 * stores the phase in the listener's per-view map and returns the wave value times amplitude plus
 * offset. Subclasses implement apply.
 */
package unnamed;

import android.view.View;

import java.lang.reflect.Array;
import java.text.DecimalFormat;
import java.util.Arrays;
import java.util.HashMap;

public abstract class KeyCycle {
    public WindowUtils spline;
    /**
     * Number of filled slots. times and values hold ten entries, so an eleventh addPoint overflows
     * the arrays.
     */
    public int pointCount;
    public String variableName;
    /**
     * Timestamp of the previous updateValue call in nanoseconds; the 1e-9 factor turns the
     * difference into seconds.
     */
    public long lastTime;
    /**
     * Wave shape used by waveValue; addPoint keeps the largest type passed to it.
     */
    public int waveType = 0;
    public int[] times = new int[10];
    /**
     * Ten rows of three parameters, one row per point. updateValue uses the sampled triple as
     * amplitude, frequency and offset.
     */
    public float[][] values;
    public float[] waveParams;
    public boolean isActive;
    /**
     * NaN marks a phase that has not been seeded yet; updateValue then reads it from the listener.
     */
    public float lastPhase;

    public KeyCycle() {
        int[] iArr = {10, 3};
        this.values = (float[][]) Array.newInstance(Float.TYPE, iArr);
        this.waveParams = new float[3];
        this.isActive = false;
        this.lastPhase = Float.NaN;
    }

    public abstract boolean apply(float f, long j, GreenCouponClickListener greenCouponClickListener, View view);

    /**
     * f is the position sampled on the spline, and j is the current time in nanoseconds.
     */
    public final float updateValue(float f, long j, GreenCouponClickListener greenCouponClickListener, View view) {
        this.spline.getPos(f, this.waveParams);
        float[] fArr = this.waveParams;
        float f2 = fArr[1];
        boolean z = true;
        int i = (f2 > 0.0f ? 1 : (f2 == 0.0f ? 0 : -1));
        // Zero frequency means no oscillation: the cycle becomes inactive and only the offset is
        // returned, with phase and time left as they were.
        if (i == 0) {
            this.isActive = false;
            return fArr[2];
        }
        if (Float.isNaN(this.lastPhase)) {
            this.lastPhase = greenCouponClickListener.readValue(view, this.variableName);
            if (Float.isNaN(this.lastPhase)) {
                this.lastPhase = 0.0f;
            }
        }
        // Advance the phase by the elapsed nanoseconds times the frequency, wrapped to one period
        float f3 = (float) (((((double) (j - this.lastTime)) * 1.0E-9d * ((double) f2)) + ((double) this.lastPhase)) % 1.0d);
        // Example: half a second at frequency 3 from phase 0.2 gives 1.7, which wraps to 0.7. With
        // a negative frequency the phase stays negative, since Java's % keeps the sign of the
        // dividend.
        this.lastPhase = f3;
        String str = this.variableName;
        // The new phase is written into the listener's map, keyed by view and then by variable
        // name. An inner map or a one-element array is added when missing, and an empty array is
        // grown to one slot.
        HashMap map = (HashMap) greenCouponClickListener.valuesByView;
        if (!map.containsKey(view)) {
            HashMap hashMap = new HashMap();
            hashMap.put(str, new float[]{f3});
            map.put(view, hashMap);
        } else {
            HashMap map2 = (HashMap) map.get(view);
            if (map2 == null) {
                map2 = new HashMap();
            }
            if (!map2.containsKey(str)) {
                map2.put(str, new float[]{f3});
                map.put(view, map2);
            } else {
                float[] fArr2 = (float[]) map2.get(str);
                if (fArr2 == null) {
                    fArr2 = new float[0];
                }
                if (fArr2.length <= 0) {
                    fArr2 = Arrays.copyOf(fArr2, 1);
                }
                fArr2[0] = f3;
                map2.put(str, fArr2);
            }
        }
        // Saved so the next call measures elapsed time from this point.
        this.lastTime = j;
        float f4 = this.waveParams[0];
        // Example: a sine wave at phase 0.25 gives 1, so amplitude 2 and offset 0.5 give 2.5.
        float waveValue = (waveValue(this.lastPhase) * f4) + this.waveParams[2];
        if (f4 == 0.0f && i == 0) {
            z = false;
        }
        this.isActive = z;
        return waveValue;
    }

    /**
     * Appends at slot pointCount: time i and three parameters. waveType is raised to i2 if i2 is
     * larger.
     */
    public void addPoint(float f, float f2, float f3, int i, int i2) {
        int[] iArr = this.times;
        int i3 = this.pointCount;
        iArr[i3] = i;
        float[] fArr = this.values[i3];
        fArr[0] = f;
        fArr[1] = f2;
        fArr[2] = f3;
        this.waveType = Math.max(this.waveType, i2);
        this.pointCount++;
    }

    /**
     * With no points, it prints an error and leaves the spline as it was. i is passed on to
     * WindowUtils.create together with the scaled times and parameters.
     */
    public void computeCurve(int i) {
        float[][] fArr = this.values;
        int[] iArr = this.times;
        int i2 = this.pointCount;
        if (i2 == 0) {
            System.err.println("Error no points added to " + this.variableName);
            return;
        }
        // Iterative quicksort of the points by time, using an explicit range stack
        int[] iArr2 = new int[(iArr.length + 10)];
        // The stack holds ranges as (high, low) pairs with the low index on top. It starts with
        // the whole range 0..pointCount-1 and has room for twenty entries.
        int i3 = 0 + 1;
        iArr2[0] = i2 - 1;
        int i4 = i3 + 1;
        iArr2[i3] = 0;
        while (i4 > 0) {
            int i5 = i4 - 1;
            int i6 = iArr2[i5];
            int i7 = i4 - 2;
            int i8 = iArr2[i7];
            // Lomuto partition with the last time in the range as pivot. Every swap of a time also
            // swaps its row in values, so each point's time and parameters stay together.
            if (i6 < i8) {
                int i9 = iArr[i8];
                int i10 = i6;
                for (int k = i6; k < i8; k++) {
                    if (iArr[k] <= i9) {
                        int i11 = iArr[i10];
                        iArr[i10] = iArr[k];
                        iArr[k] = i11;
                        float[] fArr2 = fArr[i10];
                        fArr[i10] = fArr[k];
                        fArr[k] = fArr2;
                        i10++;
                    }
                }
                int i12 = iArr[i10];
                iArr[i10] = iArr[i8];
                iArr[i8] = i12;
                float[] fArr3 = fArr[i10];
                fArr[i10] = fArr[i8];
                fArr[i8] = fArr3;
                // The popped pair is replaced by the left part (low..pivot-1), and the right part
                // (pivot+1..high) is pushed above it.
                iArr2[i7] = i10 - 1;
                iArr2[i5] = i6;
                iArr2[i4] = i8;
                i4 += 2;
                iArr2[i4 - 1] = i10 + 1;
            } else {
                // Ranges of zero or one point are simply popped.
                i4 = i7;
            }
        }
        // Counts distinct times in the sorted list; for example, 0, 50, 50, 100 gives 3.
        int i13 = 1;
        for (int i14 = 1; i14 < this.pointCount; i14++) {
            if (iArr[i14] != iArr[i14 - 1]) {
                i13++;
            }
        }
        if (i13 == 0) {
            i13 = 1;
        }
        double[] dArr = new double[i13];
        int[] iArr3 = {i13, 3};
        double[][] dArr2 = (double[][]) Array.newInstance(Double.TYPE, iArr3);
        int i15 = 0;
        for (int i16 = 0; i16 < this.pointCount; i16++) {
            // Only the first point of each run of equal times is kept. The sort is not stable, so
            // which duplicate survives does not follow insertion order. Times are scaled by 0.01,
            // so 50 becomes 0.5.
            if (i16 <= 0 || iArr[i16] != iArr[i16 - 1]) {
                dArr[i15] = ((double) iArr[i16]) * 0.01d;
                dArr2[i15][0] = (double) fArr[i16][0];
                dArr2[i15][1] = (double) fArr[i16][1];
                dArr2[i15][2] = (double) fArr[i16][2];
                i15++;
            }
        }
        this.spline = WindowUtils.create(i, dArr, dArr2);
    }

    @Override
    public final String toString() {
        String str = this.variableName;
        DecimalFormat decimalFormat = new DecimalFormat("##.##");
        for (int i = 0; i < this.pointCount; i++) {
            str = CoroutineAndStringHelpers.newBuilderAppend(str, "[").append(this.times[i]).append(" , ").append(decimalFormat.format(this.values[i][0])).append(" , ").append(decimalFormat.format(this.values[i][1])).append(" , ").append(decimalFormat.format(this.values[i][2])).append("] ").toString();
        }
        return str;
    }

    /**
     * f is a phase in cycles, and 6.2831855 is 2π. Type 1 returns the sign of the phase: 1 for any
     * positive phase, 0 at zero. Type 2 is 1 minus the phase's magnitude. Type 3 is a sawtooth
     * spanning -1 to 1 (0 at phase 0, jumping to -1 at 0.5), and type 4 is its mirror. Type 5 is
     * cosine, type 6 is a squared triangle (0 at phase 0, 1 at 0.25), and any other type is sine.
     */
    public final float waveValue(float f) {
        switch (this.waveType) {
            case 1:
                return Math.signum(f * 6.2831855f);
            case 2:
                return 1.0f - Math.abs(f);
            case 3:
                return ((f * 2.0f) + 1.0f) % 2.0f - 1.0f;
            case 4:
                return 1.0f - ((f * 2.0f) + 1.0f) % 2.0f;
            case 5:
                return (float) Math.cos(f * 6.2831855f);
            case 6:
                float abs = 1.0f - Math.abs((f * 4.0f) % 4.0f - 2.0f);
                return 1.0f - (abs * abs);
            default:
                return (float) Math.sin(f * 6.2831855f);
        }
    }
}
