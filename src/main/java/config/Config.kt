package config

/**
 * Community state of this run of the app: [initialized] turns true once the one-time community
 * init (api/community/base/init) has succeeded, so later init work skips the request.
 */
object Config {
    @Volatile
    @JvmStatic
    var initialized = false
}
