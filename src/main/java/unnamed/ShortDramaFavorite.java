/*
 * Immutable record of a favorite short drama, holding ids, names, cover, category, time, count and
 * language. The shorter constructor fills in a null id and the app language, then delegates to the
 * full one. The full constructor passes the three strings to EventCodeKt.requireNonNulls before
 * storing anything. equals and hashCode both use all eight fields, and toString lists them through
 * shared string helpers.
 */
package unnamed;

public final class ShortDramaFavorite {

    public final long favoriteTime;
    public final Long favoriteId;
    public final int animeId;
    public final int language;
    public final int cpCount;
    public final String cover;
    public final String category;
    public final String name;

    public ShortDramaFavorite(int animeId, String name, String coverUrl, String label, int cpCount, long favoriteTime) {
        // Arguments are reordered for the full constructor, with favoriteTime placed before
        // cpCount. A negative language from AppSettings.getLanguage2() is stored as 0.
        this(null, animeId, name, coverUrl, label, favoriteTime, cpCount, AppSettings.getLanguage2() >= 0 ? AppSettings.getLanguage2() : 0);
    }

    public ShortDramaFavorite(Long id, int animeId, String name, String cover, String category, long favoriteTime, int cpCount, int language) {
        EventCodeKt.requireNonNulls(name, cover, category);
        this.favoriteId = id;
        this.animeId = animeId;
        this.name = name;
        this.cover = cover;
        this.category = category;
        this.favoriteTime = favoriteTime;
        this.cpCount = cpCount;
        this.language = language;
    }

    public final boolean equals(Object obj) {
        if (this == obj) return true;
        if (!(obj instanceof ShortDramaFavorite)) return false;
        ShortDramaFavorite episodeEntity = (ShortDramaFavorite) obj;
        // A null favoriteId equals only another null id, through ObjectUtils.isEqual.
        return ObjectUtils.isEqual(this.favoriteId, episodeEntity.favoriteId) && this.animeId == episodeEntity.animeId && ObjectUtils.isEqual(this.name, episodeEntity.name) && ObjectUtils.isEqual(this.cover, episodeEntity.cover) && ObjectUtils.isEqual(this.category, episodeEntity.category) && this.favoriteTime == episodeEntity.favoriteTime && this.cpCount == episodeEntity.cpCount && this.language == episodeEntity.language;
    }

    public final int hashCode() {
        Long l = this.favoriteId;
        // A null id contributes 0 to the hash.
        int hashCode = l == null ? 0 : l.hashCode();


        // Folds the fields in the order id, animeId, name, cover, category, favoriteTime, cpCount,
        // language, multiplying by 31 between steps.
        return this.language + ((this.cpCount + ((Long.hashCode(this.favoriteTime) + EventCodeKt.combineHash(EventCodeKt.combineHash(EventCodeKt.combineHash(((hashCode * 31) + this.animeId) * 31, 31, this.name), 31, this.cover), 31, this.category)) * 31)) * 31);
    }

    public final String toString() {
        StringBuilder sb = new StringBuilder("ShortDramaFavorite(id=");
        sb.append(this.favoriteId);
        sb.append(", animeId=");
        sb.append(this.animeId);
        sb.append(", name=");

        ReaderUtils.appendAllStrings(sb, this.name, ", cover=", this.cover, ", category=");
        // Appends the category, the favoriteTime label and the time value.
        ReaderUtils.appendTwoStringsAndLong(this.favoriteTime, this.category, ", favoriteTime=", sb);
        CoroutineAndStringHelpers.appendIntPairs(this.cpCount, this.language, ", cpCount=", ", language=", sb);
        sb.append(")");
        return sb.toString();
    }
}
