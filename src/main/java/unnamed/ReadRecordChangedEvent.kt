package unnamed

/**
 * Posted on the app's event bus when the reader leaves a book whose reading record changed, so
 * the screens that list reading records reload that book's entry.
 */
data class ReadRecordChangedEvent(val mangaId: String)
