/*
 * Maps each Lottie merge-paths mode to a fixed case number for switch statements, indexed by the
 * enum's ordinal so it follows whatever ordering the enum has at runtime.
 */
package unnamed;

import com.airbnb.lottie.model.content.MergePaths;

public abstract class MergePathsModeSwitchMap {
   /**
    * Sized to the enum's value count at runtime; MERGE through EXCLUDE_INTERSECTIONS get 1 to 5,
    * and any slot left unset stays 0, which matches no case.
    */
   public static final int[] $SwitchMap$com$airbnb$lottie$model$content$MergePaths$MergePathsMode = new int[MergePaths.MergePathsMode.values().length];

   // Constants missing at runtime are left unmapped
   static {
      try {
         $SwitchMap$com$airbnb$lottie$model$content$MergePaths$MergePathsMode[MergePaths.MergePathsMode.MERGE.ordinal()] = 1;
      } catch (NoSuchFieldError e) {
      }

      try {
         $SwitchMap$com$airbnb$lottie$model$content$MergePaths$MergePathsMode[MergePaths.MergePathsMode.ADD.ordinal()] = 2;
      } catch (NoSuchFieldError e) {
      }

      try {
         $SwitchMap$com$airbnb$lottie$model$content$MergePaths$MergePathsMode[MergePaths.MergePathsMode.SUBTRACT.ordinal()] = 3;
      } catch (NoSuchFieldError e) {
      }

      try {
         $SwitchMap$com$airbnb$lottie$model$content$MergePaths$MergePathsMode[MergePaths.MergePathsMode.INTERSECT.ordinal()] = 4;
      } catch (NoSuchFieldError e) {
      }

      try {
         $SwitchMap$com$airbnb$lottie$model$content$MergePaths$MergePathsMode[MergePaths.MergePathsMode.EXCLUDE_INTERSECTIONS.ordinal()] = 5;
      } catch (NoSuchFieldError e) {
      }
   }
}
