package tf

/** Posted on the app's event bus when reading changes whether a novel is on the shelf. */
class ReadSubscribeEvent
