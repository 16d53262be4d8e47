/*
 * Holds the details of one process exit: process id and name, reason code, importance, the pss and
 * rss memory sizes, a timestamp, an optional trace file path and an optional list of build-id
 * mappings. All fields are final, so an instance never changes after construction. equals and
 * hashCode cover the same nine fields, so two objects that are equal also hash the same. traceFile
 * and buildIdMappingForArch may be null, while processName must be non-null for equals and
 * hashCode to work.
 */
package unnamed;

import java.util.List;

public final class ApplicationExitInfo extends ExitInfoBase {
   public final int pid;
   public final String processName;
   public final int reasonCode;
   public final int importance;
   public final long pss;
   public final long rss;
   public final long timestamp;
   public final String traceFile;
   public final List buildIdMappingForArch;

   public ApplicationExitInfo(int pid, String processName, int reasonCode, int importance, long pss, long rss, long timestamp, String traceFile, List buildIdMappingForArch) {
      this.pid = pid;
      this.processName = processName;
      this.reasonCode = reasonCode;
      this.importance = importance;
      this.pss = pss;
      this.rss = rss;
      this.timestamp = timestamp;
      this.traceFile = traceFile;
      this.buildIdMappingForArch = buildIdMappingForArch;
   }

   public boolean equals(Object other) {
      if (other == this) {
         return true;
      } else if (!(other instanceof ExitInfoBase)) {
         return false;
      } else {
         ApplicationExitInfo info = (ApplicationExitInfo)((ExitInfoBase)other);
         // Primitive fields are compared with ==, and processName with equals, so processName must
         // not be null here.
         if (this.pid == info.pid && this.processName.equals(info.processName) && this.reasonCode == info.reasonCode && this.importance == info.importance && this.pss == info.pss && this.rss == info.rss && this.timestamp == info.timestamp) {
            String otherTraceFile = info.traceFile;
            String traceFile = this.traceFile;
            // A null traceFile matches only another null. A non-null one must be equal by
            // String.equals.
            if (traceFile == null) {
               if (otherTraceFile != null) {
                  return false;
               }
            } else if (!traceFile.equals(otherTraceFile)) {
               return false;
            }

            List otherMappings = info.buildIdMappingForArch;
            List mappings = this.buildIdMappingForArch;
            // buildIdMappingForArch is compared the same way as traceFile, null to null or else by
            // List.equals. Only a match here returns true, and every other path falls through to
            // false.
            if (mappings == null) {
               if (otherMappings == null) {
                  return true;
               }
            } else if (mappings.equals(otherMappings)) {
               return true;
            }
         }

         return false;
      }
   }

   public int hashCode() {
      // Each field is XORed into the running value and the result is then multiplied by 1000003,
      // always in declaration order.
      int result = ((((this.pid ^ 1000003) * 1000003 ^ this.processName.hashCode()) * 1000003 ^ this.reasonCode) * 1000003 ^ this.importance) * 1000003;
      long pss = this.pss;
      long rss = this.rss;
      long timestamp = this.timestamp;
      String traceFile = this.traceFile;
      // Each long is folded to an int by XORing its high and low halves. For example, pss
      // 0x1_00000002 gives 1 ^ 2 = 3. A null traceFile contributes 0.
      result = ((((result ^ (int)(pss ^ pss >>> 32)) * 1000003 ^ (int)(rss ^ rss >>> 32)) * 1000003 ^ (int)(timestamp ^ timestamp >>> 32)) * 1000003 ^ (traceFile == null ? 0 : traceFile.hashCode())) * 1000003;
      List mappings = this.buildIdMappingForArch;
      return result ^ (mappings != null ? mappings.hashCode() : 0);
   }

   public String toString() {
      return "ApplicationExitInfo{pid=" + this.pid + ", processName=" + this.processName + ", reasonCode=" + this.reasonCode + ", importance=" + this.importance + ", pss=" + this.pss + ", rss=" + this.rss + ", timestamp=" + this.timestamp + ", traceFile=" + this.traceFile + ", buildIdMappingForArch=" + this.buildIdMappingForArch + "}";
   }
}
