/*
 * Gathers static helpers that Java callers reach through @JvmStatic: they tint and configure a
 * CheckableImageButton inside a TextInputLayout, map ints to ImageView scale types, forward to
 * newer Notification.Builder, MenuItem, Context and ViewConfiguration calls, and build a Uri for
 * sharing a file. Most helpers are stateless forwards. Only isInstantApp keeps state, in
 * appContext and instantAppCache, and it guards that state with a lock on the class. getFileUri
 * moves through a chain of fallbacks, trying each one only when the one before throws, and
 * rethrows only CancellationException from the failures it catches.
 */
package unnamed

import android.app.Notification
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.res.ColorStateList
import android.content.res.Configuration
import android.graphics.Bitmap
import android.graphics.PorterDuff
import android.graphics.drawable.Drawable
import android.graphics.drawable.Icon
import android.net.Uri
import android.os.Build
import android.util.Log
import android.view.MenuItem
import android.view.View
import android.view.ViewConfiguration
import android.widget.ImageView

import androidx.core.content.FileProvider

import com.google.android.material.internal.CheckableImageButton
import com.google.android.material.textfield.TextInputLayout

import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.io.OutputStream
import java.nio.file.Files
import java.nio.file.Paths
import java.nio.file.StandardCopyOption
import java.util.concurrent.CancellationException

object CompatHelper {

    // Tooltip
    @JvmStatic
    fun setButtonTooltip(host: CheckableImageButton, onLongClickListener: View.OnLongClickListener?, text: CharSequence?) {
        // Only a focusable button gets the text. An unfocusable one is passed null, so no tooltip
        // text is set for it.
        val tooltip = if (host.isFocusable) text else null
        // From API 26 the platform tooltip property is used. Below that level the text goes to
        // ColorUtil.setTooltipText only when onLongClickListener is null. When a listener is
        // present, nothing is set.
        if (Build.VERSION.SDK_INT >= 26 ) {
            host.tooltipText = tooltip
        } else if (onLongClickListener == null) {
            ColorUtil.setTooltipText(host, tooltip)
        }
    }

    // Icon tint
    @JvmStatic
    fun applyIconTint(
        textInputLayout: TextInputLayout,
        host: CheckableImageButton,
        iconTintList: ColorStateList?,
        iconTintMode: PorterDuff.Mode?) {
        // The drawable is mutated before tinting so the tint lands on this button's own copy and
        // not on drawable state shared with other users of the same resource.
        var icon: Drawable? = host.drawable
        icon?.let {
            icon = icon!!.mutate()
            // A stateful list is resolved once against the merged states of the layout and the
            // button, then applied as a single-color list. The tint therefore reflects the states
            // at this call and does not follow later state changes until this method runs again.
            if (iconTintList != null && iconTintList.isStateful) {
                val textInputStates = textInputLayout.drawableState
                val iconButtonStates = host.drawableState
                // Example: layout states [a, b] and button states [c] give a size-3 array. copyOf
                // pads it to [a, b, 0], and copyInto writes c at index 2, giving [a, b, c].
                val mergedStates = textInputStates.copyOf(textInputStates.size + iconButtonStates.size)
                iconButtonStates.copyInto(mergedStates, textInputStates.size)
                icon!!.setTintList(ColorStateList.valueOf(iconTintList.getColorForState(mergedStates, iconTintList.defaultColor)))
            } else {
                // A non-stateful list is set as is, and a null list removes any tint from the
                // drawable.
                icon!!.setTintList(iconTintList)
            }
            // A null mode leaves the drawable's current tint mode unchanged.
            if (iconTintMode != null) { icon!!.setTintMode(iconTintMode) }
        }
        // mutate() may return a different Drawable instance, so the button is given the new one
        // only when it differs from what it holds. With no drawable, icon stays null and equals
        // host.drawable, so nothing is set.
        if (host.drawable != icon) { host.setImageDrawable(icon) }
    }

    // ScaleType
    @JvmStatic
    fun toScaleType(type: Int): ImageView.ScaleType {
        // Ints 0 to 3, 5 and 6 map to the listed types. The value 4 and every other value,
        // negatives included, fall to CENTER, so toScaleType(4) and toScaleType(9) both give
        // CENTER.
        return when (type) {
            0 -> ImageView.ScaleType.FIT_XY
            1 -> ImageView.ScaleType.FIT_START
            2 -> ImageView.ScaleType.FIT_CENTER
            3 -> ImageView.ScaleType.FIT_END
            5 -> ImageView.ScaleType.CENTER_CROP
            6 -> ImageView.ScaleType.CENTER_INSIDE
            else -> ImageView.ScaleType.CENTER
        }
    }

    // Notification.Builder
    @JvmStatic
    fun createNotificationBuilder(context: Context, channel: String?): Notification.Builder {
        // The channel constructor exists only from API 26, so callers below that level cannot use
        // this helper.
        return Notification.Builder(context, channel)
    }

    // Icon
    @JvmStatic
    fun createAdaptiveIcon(bitmap: Bitmap): Icon {
        return Icon.createWithAdaptiveBitmap(bitmap)
    }

    // Configuration color mode
    @JvmStatic
    fun mergeLayoutDirection(
        configurationOld: Configuration,
        configurationNew: Configuration,
        configDiff: Configuration,
    ) {
        // Merges color-mode bits into configDiff, first for the wide-gamut mask and then for the
        // HDR mask. When old and new differ under a mask, the new configuration's bits for that
        // mask are ORed into configDiff. Bits are only ever added, never cleared. Example: if only
        // HDR changed, from 0 to a set value, only the new HDR bits are added. A change back to 0
        // adds nothing.
        val colorModeW = MultiCallback.getColorMode(configurationOld) and Configuration.COLOR_MODE_WIDE_COLOR_GAMUT_MASK
        val colorModeW2 = MultiCallback.getColorMode(configurationNew) and Configuration.COLOR_MODE_WIDE_COLOR_GAMUT_MASK
        if (colorModeW != colorModeW2) { MultiCallback.setColorMode(configDiff, MultiCallback.getColorMode(configDiff) or colorModeW2) }
        val colorModeH = MultiCallback.getColorMode(configurationOld) and Configuration.COLOR_MODE_HDR_MASK
        val colorModeH2 = MultiCallback.getColorMode(configurationNew) and Configuration.COLOR_MODE_HDR_MASK
        if (colorModeH != colorModeH2) { MultiCallback.setColorMode(configDiff, MultiCallback.getColorMode(configDiff) or colorModeH2) }
    }

    // ViewConfiguration
    @JvmStatic
    fun getHorizontalScrollFactor(viewConfiguration: ViewConfiguration): Float {
        // The scaled horizontal and vertical scroll factors exist on ViewConfiguration only from
        // API 26.
        return viewConfiguration.scaledHorizontalScrollFactor
    }

    @JvmStatic
    fun getVerticalScrollFactor(viewConfiguration: ViewConfiguration): Float {
        return viewConfiguration.scaledVerticalScrollFactor
    }

    // Share
    @JvmStatic
    @Throws(IOException::class)
    fun getFileUri(context: Context, file: File): Uri {
        // The authority is the package name plus ".fileprovider", and it must match a FileProvider
        // declared by the app for getUriForFile to succeed.
        val authority = context.packageName + ".fileprovider"
        var uri: Uri? = null
        try {
            Log.i("AIC", "Try get URI for scope storage - content://")
            uri = FileProvider.getUriForFile(context, authority, file)
        } catch (e: Throwable) {
            // Each catch-all rethrows CancellationException so that cancellation still propagates
            // while other failures move on to the next fallback.
            if (e is CancellationException) throw e
            e.printStackTrace()
            try {
                // Share a copy placed in the cache directory
                val cacheDir = File(context.cacheDir, "CROP_LIB_CACHE")
                cacheDir.mkdirs()
                // The copy keeps the source file's name, and FileOutputStream truncates any
                // earlier copy of that name in CROP_LIB_CACHE.
                val outFile = File(cacheDir, file.name)
                var inputStream: InputStream? = null
                var outputStream: OutputStream? = null
                try {
                    inputStream = FileInputStream(file)
                    outputStream = FileOutputStream(outFile)
                    StreamUtils.copy(inputStream, outputStream)
                    uri = FileProvider.getUriForFile(context, authority, outFile)
                } catch (e2: Throwable) {
                    if (e2 is CancellationException) throw e2
                    e2.printStackTrace()
                    Log.i("AIC", "Trying to provide URI manually")
                    val path = "content://" + authority + "/" + "files/" + "my_images/"
                    if (Build.VERSION.SDK_INT >= 26) {
                        Files.createDirectories(Paths.get(path))
                    } else {
                        val directory = File(path)
                        if (!directory.exists()) { directory.mkdirs() }
                    }
                    uri = Uri.parse(path + file.name)
                } finally {
                    // Both streams are closed whether the copy succeeded or not. Either may still
                    // be null if opening it failed.
                    inputStream?.close()
                    outputStream?.close()
                }
            } catch (e2: Throwable) {
                if (e2 is CancellationException) throw e2
                e2.printStackTrace()
                if (Build.VERSION.SDK_INT < 29) {
                    val cacheDir = context.externalCacheDir
                    if (cacheDir != null) {
                        try {
                            val extFile = File(cacheDir.path, file.name)
                            // Comparing canonical paths skips copying a file onto itself when it
                            // already is that cache entry.
                            if (extFile.canonicalPath != file.canonicalPath) { file.copyTo(extFile, overwrite = true) }
                            uri = Uri.fromFile(extFile)
                        } catch (e3: Throwable) {
                            if (e3 is CancellationException) throw e3
                            e3.printStackTrace()
                            uri = null
                        }
                        if (uri == null) { uri = Uri.fromFile(file) }
                        return uri
                    }
                }
                Log.i("AIC", "Try get URI using file://")
                uri = Uri.fromFile(file)
            }
        }
        // This point is reached after the first attempt or the cache-copy fallback. The null check
        // keeps the non-null return type even if no branch set uri.
        if (uri == null) { uri = Uri.fromFile(file) }
        return uri
    }

    // Context
    @JvmStatic
    fun isInstantApp(context: Context): Boolean {
        var context: Context = context
        var isInstantApp: Boolean
        val applicationContext = context.applicationContext
        synchronized(CompatHelper::class.java) {
            // The cached answer is reused only while the same application context object is seen.
            // A different one, or a null cache, forces a fresh check. The class lock keeps the two
            // fields consistent with each other across threads.
            if (appContext == null || instantAppCache == null || appContext !== applicationContext) {
                instantAppCache = null
                // When supportsInstantApps() is true, the PackageManager answer is used.
                // Otherwise, the app counts as instant exactly when the named runtime class loads
                // from the context's class loader.
                if (DailyFreeNavigator.supportsInstantApps()) {
                    instantAppCache = applicationContext.packageManager.isInstantApp
                } else {
                    try {
                        context.classLoader.loadClass("com.google.android.instantapps.supervisor.InstantAppsRuntime")
                        instantAppCache = true
                    } catch (e: ClassNotFoundException) {
                        instantAppCache = false
                    }
                }
                appContext = applicationContext
            }
            // instantAppCache is always set by this point, so the elvis only satisfies
            // nullability.
            isInstantApp = instantAppCache ?: false
        }
        return isInstantApp
    }

    // BroadcastReceiver
    @JvmStatic
    fun registerReceiverCompat(context: Context, receiver: BroadcastReceiver?, filter: IntentFilter?): Intent? {
        // Passes no permission, a null handler (so delivery happens on the main thread) and flags
        // 0. This five-argument overload exists from API 26.
        return context.registerReceiver(receiver, filter, null, null, 0)
    }

    // File
    @JvmStatic
    fun moveFile(sourceFile: File, destinationFile: File): Boolean {
        // With REPLACE_EXISTING, an existing destination is overwritten. Any IOException, for
        // example a missing source or a non-empty destination directory, becomes false instead of
        // being thrown. Other exceptions are not caught.
        return try {
            Files.move(
                sourceFile.toPath(),
                destinationFile.toPath(),
                StandardCopyOption.REPLACE_EXISTING
            )
            true
        } catch (ignore: IOException) {
            false
        }
    }

    // ColorStateList
    @JvmStatic
    fun applyTintIfStateful(
        textInputLayout: TextInputLayout,
        host: CheckableImageButton,
        iconTintList: ColorStateList?
    ) {
        // Unlike applyIconTint, this method does nothing unless a drawable exists and the list is
        // stateful, and it never sets a tint mode. When it acts, the mutated drawable is always
        // set back on the button.
        var icon: Drawable? = host.drawable
        if (host.drawable != null && iconTintList != null && iconTintList.isStateful) {
            val textInputStates = textInputLayout.drawableState
            val iconButtonStates = host.drawableState
            val mergedStates = textInputStates.copyOf(textInputStates.size + iconButtonStates.size)
            iconButtonStates.copyInto(mergedStates, textInputStates.size)
            val color = iconTintList.getColorForState(mergedStates, iconTintList.defaultColor)
            icon = icon!!.mutate() // Replaces icon with mutated icon
            icon.setTintList(ColorStateList.valueOf(color))
            host.setImageDrawable(icon)
        }
    }

    // Context
    @JvmStatic
    fun registerExportedReceiver(context: Context, receiver: BroadcastReceiver?, filter: IntentFilter?): Intent? {
        // Identical to registerReceiverCompat except that the flags value is 2 instead of 0.
        return context.registerReceiver(receiver, filter, null, null, 2)
    }

    // MenuItem
    @JvmStatic
    fun setAlphabeticShortcutCompat(menuItem: MenuItem, alphaChar: Char, alphaMod: Int) {
        menuItem.setAlphabeticShortcut(alphaChar, alphaMod)
    }

    // Notification.Builder
    @JvmStatic
    fun setBadgeIconTypeNone(builder: Notification.Builder) {
        builder.setBadgeIconType(Notification.BADGE_ICON_NONE)
    }

    // MenuItem
    @JvmStatic
    fun setContentDescriptionCompat(menuItem: MenuItem, contentDescription: CharSequence?) {
        menuItem.contentDescription = contentDescription
    }

    // Notification.Builder
    @JvmStatic
    fun setGroupAlertBehaviorDefault(builder: Notification.Builder) {
        builder.setGroupAlertBehavior(Notification.GROUP_ALERT_ALL)
    }

    // Clickable State
    @JvmStatic
    fun updateClickableState(button: CheckableImageButton, onLongClickListener: View.OnLongClickListener?) {
        // A button with either listener is focusable, but only a click listener makes it clickable
        // and pressable. Example: a long-click listener alone gives focusable true, clickable
        // false and long-clickable true.
        val hasOnClickListeners = button.hasOnClickListeners()
        val hasOnLongClickListeners = onLongClickListener != null
        val focusable = hasOnClickListeners || hasOnLongClickListeners
        button.isFocusable = focusable
        button.isClickable = hasOnClickListeners
        button.setPressable(hasOnClickListeners)
        if (Build.VERSION.SDK_INT < 26 && focusable && !hasOnLongClickListeners) {
            // Before API 26 the long-clickable state is left unchanged here
        } else {
            button.isLongClickable = hasOnLongClickListeners
        }
        // A button with no listener at all is not focusable and is hidden from accessibility
        // services.
        button.importantForAccessibility =
            if (!focusable) { View.IMPORTANT_FOR_ACCESSIBILITY_NO } else { View.IMPORTANT_FOR_ACCESSIBILITY_YES }
    }

    // MenuItem
    @JvmStatic
    fun setIconTintList(menuItem: MenuItem, tint: ColorStateList?) {
        menuItem.iconTintList = tint
    }

    // MenuItem
    @JvmStatic
    fun setIconTintMode(menuItem: MenuItem, tintMode: PorterDuff.Mode?) {
        menuItem.iconTintMode = tintMode
    }

    // MenuItem
    @JvmStatic
    fun setNumericShortcut(menuItem: MenuItem, numericChar: Char, numericMod: Int) {
        menuItem.setNumericShortcut(numericChar, numericMod)
    }

    // Notification.Builder
    @JvmStatic
    fun setSettingsTextNull(builder: Notification.Builder) {
        // Each Notification.Builder helper changes the given builder in place and returns nothing,
        // so callers keep using their own reference.
        builder.setSettingsText(null)
    }

    // Notification.Builder
    @JvmStatic
    fun clearShortcutId(builder: Notification.Builder) {
        builder.setShortcutId(null)
    }

    // Notification.Builder
    @JvmStatic
    fun setTimeoutAfterZero(builder: Notification.Builder) {
        builder.setTimeoutAfter(0)
    }

    // MenuItem
    @JvmStatic
    fun setTooltipTextCompat(menuItem: MenuItem, tooltipText: CharSequence?) {
        menuItem.tooltipText = tooltipText
    }

    // Context
    @JvmStatic
    fun startForegroundServiceCompat(context: Context, intent: Intent) {
        context.startForegroundService(intent)
    }

    /**
     * The application context that instantAppCache was computed for. isInstantApp compares it by
     * identity.
     */
    @JvmField
    var appContext: Context? = null
    /**
     * The cached isInstantApp result. Null means not computed, and setting it to null forces a
     * fresh check on the next call.
     */
    @JvmField
    var instantAppCache: Boolean? = null
}
