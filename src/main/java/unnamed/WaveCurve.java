/*
 * Plays one of two roles, chosen by kind, with its fields left untyped. Kind 0 is built from a
 * resolver context and converts type parameter annotations through a memoized function held in
 * cache, falling back to the context's converter. Kind 1 treats positions and values as the points
 * of a piecewise-linear curve. For that curve, insertPoint keeps positions sorted, interpolate
 * integrates the curve, and waveValue feeds that integral plus a phase into a wave shape. Only for
 * kind 1 does toString print the two arrays.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;

public final class WaveCurve implements Converter {
    public final int kind;
    public Object values;
    public Object positions;
    public int shape;
    public Object offsets;
    public Object cache;

    public WaveCurve(ResolverContext container, DeclarationNode delegateFactory, TypeParameterOwner typeParameterOwner, int index) {
        this.kind = 0;
        this.values = container;
        this.positions = delegateFactory;
        this.shape = index;

        ArrayList typeParameters = typeParameterOwner.getTypeParameters();
        LinkedHashMap destination = new LinkedHashMap();
        int index2 = 0;
        for (Object item : typeParameters) {
            // Each type parameter is mapped to its place in the list, so parameters a and b map to
            // 0 and 1. A repeated parameter keeps its last index.
            destination.put(item, index2++);
        }

        this.offsets = destination;
        this.cache = ((ResolverComponents) ((ResolverContext) this.values).components).storageManager.memoize(new BaseFeaturedHolder(this, 20));
    }

    public void insertPoint(double position, float value) {
        int length = ((float[]) this.values).length + 1;
        // A miss returns -(insertion point)-1, which is turned back into the insertion point:
        // searching positions [0, 1] for 0.5 gives -2 and then index 1. An exact hit inserts
        // before the equal position.
        int foo_index = Arrays.binarySearch((double[]) this.positions, position);
        if (foo_index < 0) {
            foo_index = -foo_index - 1;
        }
        this.positions = Arrays.copyOf((double[]) this.positions, length);
        this.values = Arrays.copyOf((float[]) this.values, length);
        this.offsets = new double[length];
        double[] fooArr = (double[]) this.positions;
        // Entries from the insertion index move one slot right, so after growth [0, 1, 0] becomes
        // [0, 1, 1] and then, after the store, [0, 0.5, 1].
        System.arraycopy(fooArr, foo_index, fooArr, foo_index + 1, length - foo_index - 1);
        System.arraycopy((float[]) this.values, foo_index, (float[]) this.values, foo_index + 1, length - foo_index - 1);
        ((double[]) this.positions)[foo_index] = position;
        ((float[]) this.values)[foo_index] = value;
    }

    // area under the piecewise-linear curve up to v
    public double interpolate(double v) {
        // Outside (0, 1) the result is clamped to 0 or 1 without searching.
        if (v <= 0.0) return 0.0;
        if (v >= 1.0) return 1.0;
        int foo_index = Arrays.binarySearch((double[]) this.positions, v);
        if (foo_index < 0) {
            foo_index = -foo_index - 1;
        }
        float[] fooArr = (float[]) this.values;
        // s1 and t1 are the slope and intercept of the segment that ends at foo_index, and
        // offsets[foo_index - 1] is added as the total up to that segment's start.
        double s1 = (fooArr[foo_index] - fooArr[foo_index - 1]) / (((double[]) this.positions)[foo_index] - ((double[]) this.positions)[foo_index - 1]);
        double t1 = fooArr[foo_index - 1] - (s1 * ((double[]) this.positions)[foo_index - 1]);
        double s2 = ((double[]) this.offsets)[foo_index - 1];
		// Integrates s1*x + t1 from the segment start to v. With positions [0, 1], values [1, 1]
		// and offsets[0] equal to 0, v = 0.25 gives 0.25.
		return (v * v - ((double[]) this.positions)[foo_index - 1] * ((double[]) this.positions)[foo_index - 1]) * s1 / 2.0 + (((v - ((double[]) this.positions)[foo_index - 1]) * t1) + s2);
    }

    @Override
    public final TypeParameter convert(TypeParameterAnnotations typeParameterAnnotations) {
        // When the cache returns null, the annotations go to the context's converter instead.
        LazyTypeParameter typeParameter = (LazyTypeParameter) ((kotlin.reflect.jvm.internal.impl.storage.b) this.cache).invoke(typeParameterAnnotations);
        if (typeParameter != null) {
            return typeParameter;
        } else {
            Converter delegate = (Converter) ((ResolverContext) this.values).converter;
            return delegate.convert(typeParameterAnnotations);
        }
    }

    public double waveValue(double time, double phase) {
        double v = interpolate(time) + phase;

        switch (shape) {
            case 1:
                // Square wave: a fractional part of 0.25 gives 1, and 0.75 gives -1.
                return Math.signum(0.5 - (v % 1));
            case 2:
                // Triangle wave: v = 0 gives 0, and v = 0.25 gives 1.
                return 1 - Math.abs((v * 4 + 1) % 4 - 2);
            case 3:
                // Rising sawtooth: v = 0 gives 0, and v = 0.25 gives 0.5.
                return ((v * 2 + 1) % 2) - 1;
            case 4:
                // Negation of shape 3, so v = 0.25 gives -0.5.
                return 1 - ((v * 2 + 1) % 2);
            case 5:
                return Math.cos(2 * Math.PI * (phase + v));
            case 6:
                // Squares a triangle and subtracts the result from 1, so v = 0 gives 0 and v =
                // 0.25 gives 1.
                double foo_value = 1 - Math.abs((v * 4) % 4 - 2);
                return 1 - foo_value * foo_value;
            case 7:
                // Reads a curve at the fractional part of v.
                return ((PositionCurve) this.cache).positionAt(v % 1);
            case 0:
            default:
                // Shape 0 and any unlisted shape give a sine wave.
                return Math.sin(2 * Math.PI * v);
        }
    }

    public WaveCurve() {
        this.kind = 1;
    }

    public String toString() {
        switch (this.kind) {
            case 1:
                return "pos =" + Arrays.toString((double[]) this.positions) + " period=" + Arrays.toString((float[]) this.values);
            default:
                return super.toString();
        }
    }
}
