package com.elnonix.manga.model.favorite;

/**
 * One book in a subscribe (favorite) request: its id and one number about it, which the callers
 * fill with the favorite type or the reading position. A plain Java class, so Moshi and Gson write
 * its two fields by reflection.
 */
public final class ModelSubscribeItem {
    public final String mangaId;
    public final int type;

    public ModelSubscribeItem(String mangaId, int type) {
        this.mangaId = mangaId;
        this.type = type;
    }
}
