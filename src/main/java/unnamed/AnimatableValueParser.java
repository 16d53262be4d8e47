/*
 * Reads a position-style animatable value from a Lottie JSON object whose keys are k, x and y. A k
 * value is parsed into path keyframes. Numeric x and y values become separate float dimensions.
 * Expressions, given as string x or y values, are skipped and end in a composition warning. When k
 * is present its path values are returned; otherwise a split value is built from the x and y
 * dimensions, either of which may be null.
 */
package unnamed;

import com.elnonix.manga.libbase.util.ScreenUtils;
import com.airbnb.lottie.parser.moshi.JsonReader$Token;

import java.util.ArrayList;

public abstract class AnimatableValueParser {
    public static final JsonOptions KEY_NAMES = JsonOptions.of("k", "x", "y");

    /**
     * An array becomes one PathKeyframe per element and then gets the keyframe fixup pass. Any
     * other value becomes a single static keyframe read as a point. Both branches scale by the
     * screen dp factor.
     */
    public static AnimatablePathValues parseKeyframes(com.airbnb.lottie.parser.moshi.c reader, Composition composition) {
        ArrayList arrayList = new ArrayList<>();
        if (reader.peek() == JsonReader$Token.BEGIN_ARRAY) {
            reader.beginArray();
            while (reader.hasNext()) {
                // Only object elements are parsed as animated keyframes; other elements are parsed
                // as static ones.
                boolean animated = reader.peek() == JsonReader$Token.BEGIN_OBJECT;
                arrayList.add(new PathKeyframe(composition, SingleKeyframeParser.parse(reader, composition, ScreenUtils.dpScale(), TimeSourceProvider.INSTANCE_3, animated, false)));
            }
            reader.endArray();
            KeyframeParser.fixupKeyframes(arrayList);
        } else {
            arrayList.add(new Keyframe(JsonValueUtils.readPoint(reader, ScreenUtils.dpScale())));
        }
        return new AnimatablePathValues(arrayList);
    }

    public static AnimatablePointValue parseAnimatableValue(com.airbnb.lottie.parser.moshi.c reader, Composition composition) {
        reader.beginObject();
        AnimatablePathValues pathValues = null;
        AnimatableDimension animatableDimension = null;
        AnimatableDimension animatableDimension2 = null;
        boolean hasExpressions = false;
        while (reader.peek() != JsonReader$Token.END_OBJECT) {
            // The index follows KEY_NAMES: 0 for k, 1 for x and 2 for y. Any other result is an
            // unknown key, whose name and value are both skipped.
            int n = reader.selectName(KEY_NAMES);
            if (n != 0) {
                if (n != 1) {
                    if (n != 2) {
                        reader.skipName();
                        reader.skipValue();
                        continue;
                    }
                    // A string here is an expression; it is skipped, so y stays null and only the
                    // warning flag is set.
                    if (reader.peek() == JsonReader$Token.STRING) {
                        reader.skipValue();
                        hasExpressions = true;
                        continue;
                    }
                    animatableDimension2 = HashUtils2.parseFloat(reader, composition, true);
                    continue;
                }
                if (reader.peek() == JsonReader$Token.STRING) {
                    reader.skipValue();
                    hasExpressions = true;
                    continue;
                }
                animatableDimension = HashUtils2.parseFloat(reader, composition, true);
                continue;
            }
            pathValues = AnimatableValueParser.parseKeyframes(reader, composition);
        }
        reader.endObject();
        if (hasExpressions) {
            composition.addWarning("Lottie doesn't support expressions.");
        }
        // k takes precedence: any x or y values parsed in the same object are discarded.
        if (pathValues != null) {
            return pathValues;
        }
        return new SplitDimensionPathValue(animatableDimension, animatableDimension2);
    }
}
