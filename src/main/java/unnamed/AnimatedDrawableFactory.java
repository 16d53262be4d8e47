/*
 * Turns a CloseableAnimatedImage into a FrameAnimatedDrawable. createDrawable sizes the image,
 * gets a frame backend from the provider, and shares one frame cache between a
 * BackendFrameRenderer and the BitmapAnimationBackend, so rendered frames and drawn frames go
 * through the same store. The frame-preparation strategy is a LogManager unless the animated flag
 * supplier yields true; in that case a FrameLoadingStrategy, built from the width, height and
 * decoding flags, replaces it. Constructor values are fixed after construction, but the suppliers
 * are read afresh on each createDrawable call, so their current values apply per drawable.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

import com.facebook.common.time.RealtimeSinceBootClock;
import com.facebook.imagepipeline.animated.base.AnimatedDrawableBackend;
import com.facebook.imagepipeline.animated.base.AnimatedImage;
import com.facebook.imagepipeline.animated.base.AnimatedImageResult;
import com.facebook.imagepipeline.animated.impl.AnimatedDrawableBackendProvider;
import com.facebook.imagepipeline.animated.impl.AnimatedFrameCache;
import com.facebook.imagepipeline.bitmaps.PlatformBitmapFactory;
import com.facebook.imagepipeline.cache.CountingMemoryCache;
import com.facebook.imagepipeline.drawable.DrawableFactory;
import com.facebook.imagepipeline.image.CloseableAnimatedImage;
import com.facebook.imagepipeline.image.CloseableImage;

import java.util.Objects;

public final class AnimatedDrawableFactory implements DrawableFactory {

    public final SchedulerService scheduler;
    /**
     * Passed into each PreferenceBuffer alongside the chosen bitmap config.
     */
    public final WorkExecutor platformConfigProvider;
    public final RealtimeSinceBootClock clock;
    public final PlatformBitmapFactory bitmapFactory;
    /**
     * Backing store for every AnimatedFrameCache this factory creates, so all drawables from one
     * factory share it.
     */
    public final CountingMemoryCache bitmapCache;
    public final AnimatedDrawableBackendProvider backendProvider;
    /**
     * Must hold a Boolean, since createDrawable casts its value directly; it configures the
     * renderer and decides whether a FrameLoadingStrategy is built.
     */
    public final ValueSupplier animatedFlagSupplier;
    /**
     * Must hold Numbers; read only when the animated flag is true and passed on as the loader's
     * width and height.
     */
    public final ValueSupplier widthSupplier;
    public final ValueSupplier heightSupplier;
    /**
     * These four flags are forwarded unchanged, in this order, to FrameLoaderConfig.
     */
    public final boolean decodeAllFrames;
    public final boolean useRgbaFlag;
    public final boolean preferNativeDecode;
    public final boolean allowFrameCaching;
    /**
     * Must hold a Boolean; read only on the animated path and handed to FrameLoadingStrategy.
     */
    public final ValueSupplier prefetchFlagSupplier;

    /**
     * Only backendProvider is null-checked, failing here with NullPointerException; every other
     * argument is stored as given, so a null among them surfaces later in createDrawable.
     */
    public AnimatedDrawableFactory(
                          BackendProviderImpl backendProvider,
                          SchedulerService scheduler,
                          WorkExecutor platformConfigProvider,
                          RealtimeSinceBootClock clock,
                          PlatformBitmapFactory bitmapFactory,
                          CountingMemoryCache bitmapCache,
                          MultiCallback unused1,
                          MultiCallback unused2,
                          ValueSupplier animatedFlagSupplier,
                          ValueSupplier prefetchFlagSupplier,
                          ValueSupplier widthSupplier,
                          ValueSupplier heightSupplier,
                          boolean decodeAllFrames,
                          boolean useRgbaFlag,
                          boolean preferNativeDecode,
                          boolean allowFrameCaching) {
        this.backendProvider = Objects.requireNonNull(backendProvider);
        this.scheduler = scheduler;
        this.platformConfigProvider = platformConfigProvider;
        this.clock = clock;
        this.bitmapFactory = bitmapFactory;
        this.bitmapCache = bitmapCache;
        this.animatedFlagSupplier = animatedFlagSupplier;
        this.prefetchFlagSupplier = prefetchFlagSupplier;
        this.widthSupplier = widthSupplier;
        this.heightSupplier = heightSupplier;
        this.decodeAllFrames = decodeAllFrames;
        this.useRgbaFlag = useRgbaFlag;
        this.preferNativeDecode = preferNativeDecode;
        this.allowFrameCaching = allowFrameCaching;
    }

    /**
     * Keys the cache by the result's hashCode with a false flag, so results with equal hash codes
     * map to the same entries in the shared bitmapCache; each call creates a new
     * AnimatedFrameCache wrapper.
     */
    public final AnimatedFrameCache createFrameCache(final AnimatedImageResult result) {
        final AnimationCacheKey key = new AnimationCacheKey(result.hashCode(), false);
        return new AnimatedFrameCache(key, this.bitmapCache);
    }

    /**
     * Accepts exactly the type createDrawable handles, so a caller that checks this first never
     * gets null back for an unsupported type.
     */
    @Override
    public boolean supportsImageType(CloseableImage image) {
        return image instanceof CloseableAnimatedImage;
    }

    @Override
    public Drawable createDrawable(CloseableImage image) {
        // A null image throws NullPointerException, while any other non-animated image yields null
        // rather than an exception.
        Objects.requireNonNull(image);
        if (!(image instanceof CloseableAnimatedImage)) {
            return null;
        }
        Drawable drawable;
        CloseableAnimatedImage animatedImage = (CloseableAnimatedImage) image;
        AnimatedImage image2 = animatedImage.getImage();
        AnimatedImageResult imageResult = animatedImage.getImageResult();
        // The image result and its image must both be present; width and height come from the
        // result's image, not from image2.
        Objects.requireNonNull(imageResult);
        // Stays null when getImage returns null, and the bitmap buffer below then falls back to
        // ARGB_8888.
        Bitmap.Config config = null;
        if (image2 != null) {
            config = image2.getAnimatedBitmapConfig();
        }
        Object animatedFlag = this.animatedFlagSupplier.value;
        Objects.requireNonNull(imageResult.getImage());
        int width = imageResult.getImage().getWidth();

        int height = imageResult.getImage().getHeight();
        // Bounds span the whole image from the origin; for example, a 320x240 image gives Rect(0,
        // 0, 320, 240), which is passed with the result to the backend provider.
        Rect bounds = new Rect(0, 0, width, height);
        final AnimatedDrawableBackend backend = this.backendProvider.get(imageResult, bounds);
        final AnimationInfo animaionInformation = new AnimationInfo(backend, 6);
        Object frameCache = null;

        // The selector is the constant 2, so this always yields a MapHolder over createFrameCache
        // with false.
        final Object createFrameCache = switch (2) {
            case 0 ->
                new NoOpFrameCache(10);
            case 1 ->
                new MapHolder(createFrameCache(imageResult), true);
            case 2 -> new MapHolder(createFrameCache(imageResult), false);
            case 3 -> {
                IndexedFrameCache indexedCache = new IndexedFrameCache(10, false);
                indexedCache.index = -1;
                yield indexedCache;
            }
            default ->
                new NoOpFrameCache(10);
        };
        // The same cache object goes to the renderer here and to BitmapAnimationBackend below, so
        // both use one frame store.
        Object animationDecoder = new BackendFrameRenderer((FrameCache) createFrameCache, backend, (boolean) ((Boolean) animatedFlag));
        PreferenceBuffer animatedBitmapFactory = null;
        int i;
        // The bound is the constant 3, so this branch always runs: the preparer starts as
        // LogManager(3), and a PreferenceBuffer is always built.
        if ((i = Integer.valueOf(3).intValue()) > 0) {
            frameCache = new LogManager(i);
            if (config == null) {
                animatedBitmapFactory = new PreferenceBuffer(this.bitmapFactory, (BackendFrameRenderer) animationDecoder, Bitmap.Config.ARGB_8888, this.platformConfigProvider);
            } else {
                animatedBitmapFactory = new PreferenceBuffer(this.bitmapFactory, (BackendFrameRenderer) animationDecoder, config, this.platformConfigProvider);
            }
        }

        // On the animated path frameCache is replaced, so the backend receives either the
        // LogManager or the FrameLoadingStrategy, never both.
        if ((boolean) ((Boolean) animatedFlag)) {
            String source = imageResult.getSource();
            Object sharedConfig = FrameLoaderConfig.shared;
            Object frameCacheStrategy = null;
            int j = ((Number) this.widthSupplier.value).intValue();
            int k = ((Number) this.heightSupplier.value).intValue();
            boolean decodeAllFrames = this.decodeAllFrames;
            boolean useRgbaFlag = this.useRgbaFlag;
            boolean preferNativeDecode = this.preferNativeDecode;
            boolean allowFrameCaching = this.allowFrameCaching;
            boolean prefetchFlag = (boolean) ((Boolean) this.prefetchFlagSupplier.value);

            // The flag order matches the fields, and the last argument is fixed at false.
            frameCacheStrategy = new FrameLoaderConfig(this.bitmapFactory, j, k, decodeAllFrames, useRgbaFlag, preferNativeDecode, allowFrameCaching, false);
            frameCache = new FrameLoadingStrategy(source, animaionInformation, (BackendFrameRenderer) animationDecoder, (FrameLoaderConfig) frameCacheStrategy, prefetchFlag);
        }

        BitmapAnimationBackend backend2 = new BitmapAnimationBackend(this.bitmapFactory, (FrameCache) createFrameCache, animaionInformation, (BackendFrameRenderer) animationDecoder, (boolean) ((Boolean) animatedFlag), (FramePreparationStrategy) frameCache, animatedBitmapFactory);
        // backend2 fills both of Holder's backend slots with the same object.
        Holder frameInfo = new Holder(backend2, backend2, this.clock, this.scheduler);
        drawable = new FrameAnimatedDrawable(frameInfo);
        return drawable;
    }

}
