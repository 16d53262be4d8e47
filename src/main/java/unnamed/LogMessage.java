/*
 * Holds one log content string. Equality, hash and text form all depend on that string only, and
 * content must not be null.
 */
package unnamed;

public final class LogMessage extends LogEntryBase {
   public final String content;

   public LogMessage(String content) {
      this.content = content;
   }

   public boolean equals(Object other) {
      if (other == this) {
         return true;
      } else if (!(other instanceof LogEntryBase)) {
         return false;
      } else {
         String otherContent = ((LogMessage)((LogEntryBase)other)).content;
         return this.content.equals(otherContent);
      }
   }

   public int hashCode() {
      byte seed = 1;
      // The seed is 1, so the hash is 1000003 ^ content.hashCode().
      return seed * 1000003 ^ this.content.hashCode();
   }

   public String toString() {
      return Companion.appendAndFinish(new StringBuilder("Log{content="), this.content, "}");
   }
}
