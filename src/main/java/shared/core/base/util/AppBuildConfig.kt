package shared.core.base.util

/**
 * The build's configuration level as the build sets it: "0" debug, "1" produce, "2" release (the
 * levels SideWalkLog.BuildConfig names; App starts SideWalkLog with 2). Readers parse it with
 * toInt().
 */
object AppBuildConfig {
    const val BUILD_CONFIG = "2"
}
