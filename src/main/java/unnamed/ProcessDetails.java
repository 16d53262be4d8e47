/*
 * Value object describing one process: its name, pid, importance, and whether it is the default
 * process. equals and hashCode compare all four fields, and toString lists them in the same order.
 */
package unnamed;

public final class ProcessDetails extends ProcessInfoBase {

    public final String processName;

    public final int pid;

    public final int importance;

    public final boolean defaultProcess;

    public ProcessDetails(int pid, int importance, String processName, boolean defaultProcess) {

        super();

        this.processName = processName;

        this.pid = pid;

        this.importance = importance;

        this.defaultProcess = defaultProcess;

    }

    @Override
    public final boolean equals(Object other) {

        if(other == this) {

            return true;

        }

        if(other instanceof ProcessInfoBase) {

            ProcessDetails details = (ProcessDetails)(ProcessInfoBase)other;

            String otherName = details.processName;

            // processName is dereferenced without a null check here and in hashCode, so a null
            // name throws.
            if(this.processName.equals(otherName) && this.pid == details.pid && this.importance == details.importance && this.defaultProcess == details.defaultProcess) {

                return true;

            }

        }

        return false;

    }

    @Override
    public final int hashCode() {

        // Starts from the name hash, then for each further field multiplies by 1000003 and XORs
        // that field in. The boolean contributes 1231 for true and 1237 for false, as
        // Boolean.hashCode does.
        return (((this.processName.hashCode() ^ 1000003) * 1000003 ^ this.pid) * 1000003 ^ this.importance) * 1000003 ^ (this.defaultProcess ? 1231 : 1237);

    }

    @Override
    public final String toString() {

        StringBuilder builder = new StringBuilder();

        builder.append("ProcessDetails{processName=");

        builder.append(this.processName);

        builder.append(", pid=");

        builder.append(this.pid);

        builder.append(", importance=");

        builder.append(this.importance);

        builder.append(", defaultProcess=");

        builder.append(this.defaultProcess);

        builder.append("}");

        return builder.toString();

    }

}
