/*
 * Abstract base that joins the Fresco animated-image decoder base with the ImageDecoder interface;
 * its constructor passes null and three false flags upward, and DEFAULT_FLAGS is 0.
 */
package unnamed;

import com.facebook.imagepipeline.animated.factory.AnimatedImageDecoderBase;
import com.facebook.imagepipeline.decoder.ImageDecoder;

public abstract class BaseAnimatedDecoder extends AnimatedImageDecoderBase implements ImageDecoder {

    public static final int DEFAULT_FLAGS;

    static {
        DEFAULT_FLAGS = 0;
    }

    protected BaseAnimatedDecoder() {
        super(null, false, false, false);
    }
}
