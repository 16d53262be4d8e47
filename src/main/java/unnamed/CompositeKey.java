/*
 * Bundles a list of items, a separator, a weight, a label and a key. The hash depends only on
 * separator, key and label, so items and weight never change it.
 */
package unnamed;

import java.util.ArrayList;

public final class CompositeKey {
   public final ArrayList items;
   public final char separator;
   public final double weight;
   public final String label;
   public final String key;

   public CompositeKey(ArrayList items, char separator, double weight, String label, String key) {
      super();
      this.items = items;
      this.separator = separator;
      this.weight = weight;
      this.label = label;
      this.key = key;
   }

   public int hashCode() {
      return computeHash(this.separator, this.key, this.label);
   }

   /**
    * Seeds EventCodeKt.mixString with separator * 31, uses multiplier 31 and the key, then adds
    * label.hashCode(). label must not be null.
    */
   public static int computeHash(char separator, String key, String label) {
      return (EventCodeKt.mixString(separator * 31, 31, key)) + label.hashCode();
   }
}
