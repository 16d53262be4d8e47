package repackaged.comic.app.module.events

/** Event-bus message of the settings screen. */
class EventSettingLanguageChanged
