/*
 * Collects process fields and builds ProcessDetails only when all of them are marked as set and a
 * name is present.
 */
package unnamed;

public final class ProcessInfoBuilder {
    public byte initBits;
    public String processName;
    public int pid;
    public int importance;
    public boolean defaultProcess;

    public final ProcessDetails build() {
        // initBits uses 1 for pid, 2 for importance and 4 for defaultProcess, so 7 means all three
        // were marked. Callers must set each bit along with its field.
        if (this.initBits == 7 && this.processName != null) {
            return new ProcessDetails(this.pid, this.importance, this.processName, this.defaultProcess);
        }
        // The failure text lists every missing property. For example, initBits 5 with a name set
        // adds only " importance".
        StringBuilder builder = new StringBuilder();
        if (this.processName == null) {
            builder.append(" processName");
        }
        if ((this.initBits & 1) == 0) {
            builder.append(" pid");
        }
        if ((this.initBits & 2) == 0) {
            builder.append(" importance");
        }
        if ((this.initBits & 4) == 0) {
            builder.append(" defaultProcess");
        }
        StateErrors.fail(ReaderUtils.prependBuilder(builder, "Missing required properties:"));
        return null;
    }
}
