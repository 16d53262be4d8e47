/*
 * Maps LineApiResponseCode ordinals to switch labels: SUCCESS to 1, CANCEL to 2, every other
 * constant to 0.
 */
package unnamed;

import com.linecorp.linesdk.LineApiResponseCode;

public abstract class LineResponseCodeSwitchMap {
    public static final int[] $SwitchMap$com$linecorp$linesdk$LineApiResponseCode;

    static {
        int[] map = new int[LineApiResponseCode.values().length];
        try {
            map[LineApiResponseCode.SUCCESS.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            map[LineApiResponseCode.CANCEL.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$com$linecorp$linesdk$LineApiResponseCode = map;
    }
}
