/*
 * Fresco data-source subscriber that forwards the events of one image request, identified by its
 * cache key, to its owning controller. Results go to onNewResult with their progress and
 * completion flags, and failures go to onFailure. Progress updates drive the hierarchy's progress
 * layer only while this data source is still the controller's current one.
 */
package unnamed;

import com.facebook.datasource.BaseDataSubscriber;
import com.facebook.datasource.DataSource;

public final class ImageDataSubscriber extends BaseDataSubscriber {
    public final ImageControllerBase owner;
    public final String cacheKey;
    public final boolean cacheable;

    public ImageDataSubscriber(ImageControllerBase owner, String cacheKey, boolean cacheable) {
        super();
        this.owner = owner;
        this.cacheKey = cacheKey;
        this.cacheable = cacheable;
    }

    @Override
    public final void onFailureImpl(DataSource dataSource) {
        Throwable failureCause = dataSource.getFailureCause();
        this.owner.onFailure(this.cacheKey, dataSource, failureCause, true);
    }

    @Override
    public final void onNewResultImpl(DataSource dataSource) {
        boolean isFinished;
        isFinished = dataSource.isFinished();
        boolean hasMultipleResults = dataSource.hasMultipleResults();
        float progress = dataSource.getProgress();
        Object result = dataSource.getResult();
        // A null result on an unfinished source is treated as an intermediate event and ignored.
        if (result != null) {
            this.owner.onNewResult(this.cacheKey, dataSource, result, progress, isFinished, this.cacheable, hasMultipleResults);
            return;
        }
        // A source that finishes with no result is reported as a failure carrying a new
        // NullPointerException.
        if (isFinished) {
            NullPointerException nullPointerException = new NullPointerException();
            this.owner.onFailure(this.cacheKey, dataSource, nullPointerException, true);
        }
    }

    @Override
    public final void onProgressUpdate(DataSource dataSource) {
        boolean isFinished = dataSource.isFinished();
        float progress = dataSource.getProgress();
        // A source from a superseded request is logged and closed, so it stops delivering updates.
        if (!this.owner.isCurrentDataSource(this.cacheKey, dataSource)) {
            this.owner.logMessage("ignore_old_datasource @ onProgress", null);
            dataSource.close();
        } else if (!isFinished) {
            ImageHierarchy hierarchy = this.owner.hierarchy;
            if (hierarchy != null) {
                LayeredDrawable layers = hierarchy.layers;
                // Progress is shown only when layer 3 exists; batchDepth is raised before
                // setProgress and endBatch is called after it, grouping the layer change into one
                // batch.
                if (layers.getLayer(3) != null) {
                    layers.batchDepth++;
                    hierarchy.setProgress(progress);
                    layers.endBatch();
                }
            }
        }
    }
}
