/*
 * Stores an image pipeline experiments builder, a flag and a variant, then on invoke passes the
 * builder and flag to one of eight static Builder methods chosen by the variant and returns that
 * method's result.
 */
package unnamed;

import com.facebook.imagepipeline.core.ImagePipelineExperiments;

public final class ExperimentFlagSetter implements ObjectSupplier {
   public final int variant;
   public final ImagePipelineExperiments.Builder builder;
   public final boolean enabled;

   /**
    * Nothing runs at construction; each invoke repeats the same call.
    */
   public ExperimentFlagSetter(ImagePipelineExperiments.Builder builder, boolean enabled, int variant) {
      this.variant = variant;
      this.builder = builder;
      this.enabled = enabled;
   }

   @Override
   public final Object invoke() {
      int variant = this.variant;
      boolean enabled = this.enabled;
      ImagePipelineExperiments.Builder builder = this.builder;
      Object result;
      // Variants 0 to 6 each map to their own method; 7 and every other value, negatives included,
      // fall through to the default one.
      switch(variant) {
      case 0:
         result = ImagePipelineExperiments.Builder.E(builder, enabled);
         break;
      case 1:
         result = ImagePipelineExperiments.Builder.G(builder, enabled);
         break;
      case 2:
         result = ImagePipelineExperiments.Builder.g(builder, enabled);
         break;
      case 3:
         result = ImagePipelineExperiments.Builder.y(builder, enabled);
         break;
      case 4:
         result = ImagePipelineExperiments.Builder.F(builder, enabled);
         break;
      case 5:
         result = ImagePipelineExperiments.Builder.j(builder, enabled);
         break;
      case 6:
         result = ImagePipelineExperiments.Builder.Q(builder, enabled);
         break;
      default:
         result = ImagePipelineExperiments.Builder.l(builder, enabled);
      }

      return result;
   }
}
