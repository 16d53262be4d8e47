/*
 * Deferred call into an image pipeline experiments builder: the constructor used fixes a mode, and
 * invoke passes the stored value and builder to one of two static Builder helpers.
 */
package unnamed;

import com.facebook.imagepipeline.core.ImagePipelineExperiments;

public final class ExperimentsBuilderAction implements ObjectSupplier {
    public final int mode;
    public final long value;
    public final ImagePipelineExperiments.Builder builder;

    /**
     * Value-first argument order selects mode 1, which invoke sends to Builder.c.
     */
    public ExperimentsBuilderAction(long value, ImagePipelineExperiments.Builder builder) {
        this.mode = 1;
        this.value = value;
        this.builder = builder;
    }

    @Override
    public final Object invoke() {
        int mode = this.mode;
        ImagePipelineExperiments.Builder builder = this.builder;
        long value = this.value;
        switch (mode) {
            case 0:
                return ImagePipelineExperiments.Builder.n(value, builder);
            default:
                return ImagePipelineExperiments.Builder.c(value, builder);
        }
    }

    public ExperimentsBuilderAction(ImagePipelineExperiments.Builder builder, long value) {
        // Builder-first order selects mode 0, sent to Builder.n.
        this.mode = 0;
        this.builder = builder;
        this.value = value;
    }
}
