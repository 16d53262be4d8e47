/*
 * Maps each ModelManager.Task ordinal to a small case number for switch statements. A constant
 * that is missing at runtime is skipped by catching NoSuchFieldError, so its slot stays zero.
 */
package unnamed;

import com.facebook.appevents.ml.ModelManager;

public abstract class ModelTaskSwitchMap {
    public static final int[] $SwitchMap$com$facebook$appevents$ml$ModelManager$Task;

    static {
        int[] map = new int[ModelManager.Task.values().length];
        try {
            map[ModelManager.Task.MTML_APP_EVENT_PREDICTION.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            map[ModelManager.Task.MTML_INTEGRITY_DETECT.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$com$facebook$appevents$ml$ModelManager$Task = map;
    }
}
