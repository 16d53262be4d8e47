/*
 * Reads the global animator duration scale from system settings, falling back to 1.0 when the
 * setting is missing or not a valid float.
 */
package unnamed;

import android.content.ContentResolver;
import android.provider.Settings;

public final class AnimationScaleUtils {

    public static float getAnimatorDurationScale(ContentResolver resolver) {
        return Settings.Global.getFloat(resolver, "animator_duration_scale", 1.0F);
    }
}
