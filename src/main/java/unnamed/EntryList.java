/*
 * Pairs an item array with a label; the byte-array constructor only null-checks its source and
 * leaves the label null.
 */
package unnamed;

import java.util.Objects;

public final class EntryList {

   public final TaggedHolder2[] items;
   public final String label;


   public EntryList(String label, TaggedHolder2[] items) {
      this.label = label;
      this.items = items;
   }

   public EntryList(byte[] source, TaggedHolder2[] items) {
      Objects.requireNonNull(source);
      this.label = null;
      this.items = items;
   }
}
