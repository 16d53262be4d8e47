package app.comic.reader.base.prefs

/** The start data of content language 2 (tr). */
object TrInitMySPUtils : InitStore("init_tr")
