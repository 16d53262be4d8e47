/*
 * Defers one of three static ImagePipelineExperiments.Builder calls until invoke. The call
 * receives the builder and the source passed to the constructor. which 0 and 1 each pick their own
 * call, and every other value picks the third. That call's result is returned unchanged.
 */
package unnamed;

import com.facebook.imagepipeline.core.ImagePipelineExperiments;

public final class ExperimentsInvoker implements ObjectSupplier {
    public final int which;
    public final ImagePipelineExperiments.Builder builder;
    public final ExperimentsSource source;

    public ExperimentsInvoker(ImagePipelineExperiments.Builder builder, ExperimentsSource source, int which) {
        this.which = which;
        this.builder = builder;
        this.source = source;
    }

    @Override
    public final Object invoke() {
        int which = this.which;
        ExperimentsSource source = this.source;
        ImagePipelineExperiments.Builder builder = this.builder;
        switch (which) {
            case 0:
                return ImagePipelineExperiments.Builder.d(builder, source);
            case 1:
                return ImagePipelineExperiments.Builder.J(builder, source);
            default:
                return ImagePipelineExperiments.Builder.M(builder, source);
        }
    }
}
