/*
 * Immutable event that pairs an id with a subscribe flag; equality and hashing both use both
 * fields.
 */
package unnamed;

import java.util.Objects;

public final class SubscribeEvent {
    public final String mangaId;
    public final boolean isSubscribe;

    public SubscribeEvent(String mangaId, boolean isSubscribe) {
        Objects.requireNonNull(mangaId);
        this.mangaId = mangaId;
        this.isSubscribe = isSubscribe;
    }

    /**
     * Defaults to an empty id with the flag set to true.
     */
    public SubscribeEvent() {
        this("", true);
    }

    @Override
    public final boolean equals(Object other) {
        if (this != other) {
            if (other instanceof SubscribeEvent) {
                SubscribeEvent event = (SubscribeEvent)other;
                if (ObjectUtils.areEqual(this.mangaId, event.mangaId) && this.isSubscribe == event.isSubscribe) {
                    return true;
                }
            }

            return false;
        } else {
            return true;
        }
    }

    @Override
    public final int hashCode() {
        String id = this.mangaId;
        int idHash = id.hashCode();
        // 1231 and 1237 are the values Boolean.hashCode uses; for example, id "a" (hash 97) with
        // the flag true gives 97·31 + 1231 = 4238.
        int flagHash = this.isSubscribe ? 1231 : 1237;
        return flagHash + idHash * 31;
    }

    @Override
    public final String toString() {
        return "EventSubscribe(mangaId=" + this.mangaId + ", isSubscribe=" + this.isSubscribe + ")";
    }
}
