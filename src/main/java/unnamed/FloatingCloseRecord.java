/*
 * Immutable record of an optional row id, a slot id and a close time, compared and hashed by all
 * three fields.
 */
package unnamed;

public final class FloatingCloseRecord {
    public final Long rowId;
    public final int slotId;
    public final long closeTime;

    public FloatingCloseRecord(Long rowId, int slotId, long closeTime) {
        this.rowId = rowId;
        this.slotId = slotId;
        this.closeTime = closeTime;
    }

    public boolean equals(Object o) {
        if (this == o) {
            return true;
        } else if (!(o instanceof FloatingCloseRecord)) {
            return false;
        } else {
            FloatingCloseRecord other = (FloatingCloseRecord) o;
            if (!ObjectUtils.areEqual(this.rowId, other.rowId)) {
                return false;
            } else if (this.slotId != other.slotId) {
                return false;
            } else {
                return this.closeTime == other.closeTime;
            }
        }
    }

    public int hashCode() {
        Long rowId = this.rowId;
        int rowIdHash = rowId == null ? 0 : rowId.hashCode();
        int slotIdHash = Integer.valueOf(this.slotId).hashCode();
        long closeTime = this.closeTime;
        // The fields are folded with multiplier 31, and closeTime is reduced to an int by XORing
        // its high and low 32 bits; for example rowId null, slotId 2 and closeTime 5 give
        // (0*31+2)*31+5 = 67.
        return (rowIdHash * 31 + slotIdHash) * 31 + (int) (closeTime ^ closeTime >>> 32);
    }

    public String toString() {
        // In the output the row id is labelled _id and the slot id is labelled id.
        return "FloatingClose(_id=" + this.rowId + ", id=" + this.slotId + ", closeTime=" + this.closeTime + ")";
    }
}
