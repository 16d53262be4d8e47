package tf

/** Posted on the app's event bus when a shelved novel has been read, so shelf pages refresh. */
class UpdateFavoriteEvent
