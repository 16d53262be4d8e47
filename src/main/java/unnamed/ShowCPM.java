/*
 * Immutable value holding a show id, a language number, a creation time and an optional database
 * id, with equality, hashing and text output over all four fields. toString labels the database id
 * "_id" and the show id "id".
 */
package unnamed;

public final class ShowCPM {

    public final Long dbId;

    public final long createTime;

    public final int language;

    public final String showId;

    public ShowCPM(final Long dbId, final String showId, final int language, final long createTime) {
        this.dbId = dbId;
        this.showId = showId;
        this.language = language;
        this.createTime = createTime;
    }

    @Override
    public boolean equals(final Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof ShowCPM)) {
            return false;
        }
        final ShowCPM cpm = (ShowCPM)o;
        // Equality needs all four fields to match, and hashCode mixes the same four, so equal
        // instances always hash alike.
        return ObjectUtils.equal(this.dbId, cpm.dbId) && ObjectUtils.equal(this.showId, cpm.showId) && this.language == cpm.language && this.createTime == cpm.createTime;
    }

    @Override
    public int hashCode() {
        final Long dbId = this.dbId;
        int hashCode = 0;
        if (dbId != null) {
            hashCode = dbId.hashCode();
        }
        final long createTime = this.createTime;
        // A null dbId contributes 0, but showId must be non-null here. createTime is folded like
        // Long.hashCode: for createTime = 2^32 + 5, createTime ^ (createTime >>> 32) = 2^32 + 4,
        // and the int cast keeps 4.
        return ((hashCode * 31 + this.showId.hashCode()) * 31 + this.language) * 31 + (int)(createTime ^ createTime >>> 32);
    }

    @Override
    public String toString() {
        final StringBuilder append = new StringBuilder("ShowCPM(_id=");
        append.append(this.dbId);
        append.append(", id=");
        append.append(this.showId);
        append.append(", language=");
        append.append(this.language);
        append.append(", createTime=");
        append.append(this.createTime);
        append.append(')');
        return append.toString();
    }
}
