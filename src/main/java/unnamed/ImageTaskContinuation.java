/*
 * Continuation that hands its data source and the incoming result to one of two ImagePipeline
 * static helpers, chosen by kind: 0 selects c, and any other value selects h.
 */
package unnamed;

import com.facebook.imagepipeline.core.ImagePipeline;

public final class ImageTaskContinuation implements ResultConsumer {
    public final int kind;
    public final com.facebook.datasource.h dataSource;

    public ImageTaskContinuation(com.facebook.datasource.h dataSource, int i) {
        this.kind = i;
        this.dataSource = dataSource;
    }

    @Override
    public final Object then(RequestResult failure) {
        switch (this.kind) {
            case 0:
                return ImagePipeline.c(this.dataSource, failure);
            default:
                return ImagePipeline.h(this.dataSource, failure);
        }
    }
}
