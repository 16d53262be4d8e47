/*
 * Reads one animatable property from Lottie JSON into a list of keyframes, then links each
 * keyframe to the next. The property is an object whose "k" entry holds a single static value, a
 * numeric array that is itself one static value, or an array of keyframe objects. A string in
 * place of the object means an expression: it only adds a warning and returns an empty list.
 */
package unnamed;

import com.airbnb.lottie.parser.moshi.JsonReader;
import com.airbnb.lottie.parser.moshi.JsonReader$Token;

import java.util.ArrayList;

public abstract class KeyframeListParser {
    /**
     * selectName returns 0 for "k" and a value outside this one-entry list for any other name,
     * which sends it to the default branch.
     */
    public static final ValueHolder KEY = ValueHolder.escapeAsJsonStrings("k");

    public static ArrayList parseKeyframes(
            JsonReader reader, Composition composition,
            float scale, KeyframeValueParser valueParser, boolean multiDimensional) {
        ArrayList keyframes = new ArrayList<>();

        if (reader.peek() == JsonReader$Token.STRING) {
            composition.addWarning("Lottie doesn't support expressions.");
            return keyframes;
        }

        reader.beginObject();
        while (reader.hasNext()) {
            switch (reader.selectName(KEY)) {
                case 0:
                    if (reader.peek() == JsonReader$Token.BEGIN_ARRAY) {
                        reader.beginArray();
                        // A number as the first array element means the whole array is one static
                        // value, so it is parsed as a single keyframe that is not animated.
                        if (reader.peek() == JsonReader$Token.NUMBER) {
                            // For properties in which the static value is an array of numbers.
                            keyframes.add(SingleKeyframeParser.parse(reader, composition, scale,
                                    valueParser, false, multiDimensional));
                        } else {
                            // Otherwise each element is its own keyframe object and is parsed as
                            // animated.
                            while (reader.hasNext()) {
                                keyframes.add(SingleKeyframeParser.parse(reader, composition, scale,
                                        valueParser, true, multiDimensional));
                            }
                        }
                        reader.endArray();
                    } else {
                        keyframes.add(SingleKeyframeParser.parse(reader, composition, scale,
                                valueParser, false, multiDimensional));
                    }
                    break;
                default:
                    // Every name other than "k" is handed to I() so that the loop can carry on to
                    // the next name.
                    reader.I();
            }
        }
        reader.endObject();

        // Runs only after the whole object is read, because linking needs the full ordered list.
        fixupKeyframes(keyframes);

        return keyframes;
    }

    public static void fixupKeyframes(ArrayList keyframes) {
        int size = keyframes.size();
        // Returning early keeps the get(i) below from running on an empty list.
        if (size == 0) return;
        int i = 0;
        while (i < size - 1) {
            // Each keyframe ends where the next one starts and borrows its start value when it has no end value.
            KeyframeEntry keyframe = (KeyframeEntry) keyframes.get(i);
            KeyframeEntry nextKeyframe = (KeyframeEntry) keyframes.get(i + 1);
            // For example, start frames 0, 10 and 20 give end frames 10 and 20 to the first two
            // keyframes, while the last keeps its own.
            keyframe.endFrame = nextKeyframe.startFrame;
            if (keyframe.endValue == null && nextKeyframe.startValue != null) {
                keyframe.endValue = nextKeyframe.startValue;
                if (keyframe instanceof PathKeyframeEntry) {
                    ((PathKeyframeEntry) keyframe).updatePath();
                }
            }
            i++;
        }

        // A trailing keyframe without both values is dropped unless it is the only one.
        KeyframeEntry lastKeyframe = (KeyframeEntry) keyframes.get(i);
        // Uses the current size, so a single incomplete keyframe is kept and the list never ends
        // up empty.
        if ((lastKeyframe.startValue == null || lastKeyframe.endValue == null) && keyframes.size() > 1) {
            keyframes.remove(lastKeyframe);
        }
    }
}
