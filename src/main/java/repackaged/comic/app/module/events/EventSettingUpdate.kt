package repackaged.comic.app.module.events

/** Event-bus message of the settings screen: [update] tells listeners to refresh what settings change. */
class EventSettingUpdate(val update: Boolean)
