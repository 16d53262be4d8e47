/*
 * Clears every entry from the image pipeline's small-image disk cache through the global factory
 * instance.
 */
package com.elnonix.manga.comics_reader

import com.facebook.imagepipeline.core.DiskCachesStore
import com.facebook.imagepipeline.core.ImagePipelineFactory

suspend fun clearSmallImageCache() {
    ImagePipelineFactory.getInstance().diskCachesStoreSupplier.get().smallImageFileCache.clearAll()
}
