/*
 * Immutable value that describes a chapter event for a manga: type, index, progress, count and a
 * progress percentage. equals, hashCode and toString are all based on these values.
 */
package unnamed;

public final class EventChapterResponse {
    public final int type;
    public final String mangaId;
    public final int index;
    public final int progress;
    public final int count;
    public final float progressPercent;

    public EventChapterResponse(String mangaId, int type, int index, int progress, int count, float progressPercent) {
        this.type = type;
        this.mangaId = mangaId;
        this.index = index;
        this.progress = progress;
        this.count = count;
        this.progressPercent = progressPercent;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof EventChapterResponse)) {
            return false;
        }
        EventChapterResponse eventChapterResponse = (EventChapterResponse) obj;
        // Floats are compared with Float.compare, so NaN equals NaN and 0.0 differs from -0.0.
        // This matches the floatToIntBits hash.
        return this.type == eventChapterResponse.type && ObjectUtils.areEqual(this.mangaId, eventChapterResponse.mangaId) && this.index == eventChapterResponse.index && this.progress == eventChapterResponse.progress && this.count == eventChapterResponse.count && Float.compare(this.progressPercent, eventChapterResponse.progressPercent) == 0;
    }

    @Override
    public final int hashCode() {
        String mangaId = this.mangaId;
        // The hash starts from type times 31 plus the mangaId hash, then folds in index, progress
        // and count with 31 multipliers, and finally adds the float bits. The + 0 leaves the value
        // unchanged. For example, type 1 with a null mangaId starts at 31.
        int hashCode = (mangaId == null ? 0 : mangaId.hashCode()) + (this.type * 31);
        return Float.floatToIntBits(this.progressPercent) + ((((((((hashCode + 0) * 31) + this.index) * 31) + this.progress) * 31) + this.count) * 31);
    }

    @Override
    public final String toString() {
        // The output lists every field in declaration order inside EventChapterResponse(...).
        StringBuilder sb = new StringBuilder("EventChapterResponse(type=").append(this.type)
                .append(", mangaId=").append(this.mangaId).append(", index=").append(this.index)
                .append(", progress=").append(this.progress).append(", count=");
        sb.append(this.count);
        sb.append(", progressPercent=");
        sb.append(this.progressPercent);
        sb.append(")");
        return sb.toString();
    }

    public EventChapterResponse(int type, int index, int progress, int count, String mangaId) {
        // This shorter constructor takes mangaId last and sets progressPercent to -1.0f.
        this(mangaId, type, index, progress, count, -1.0f);
    }
}
