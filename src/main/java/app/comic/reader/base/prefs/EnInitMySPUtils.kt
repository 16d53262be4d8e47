package app.comic.reader.base.prefs

/** The start data of content language 0 and every other. */
object EnInitMySPUtils : InitStore("init_en")
