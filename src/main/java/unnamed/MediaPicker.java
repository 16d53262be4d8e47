package unnamed;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;

import androidx.activity.result.contract.ActivityResultContracts;

/** The photo pickers that `ResultContract`'s media pick chooses from, and the MIME type it asks for. */
public final class MediaPicker {

    private MediaPicker() {
    }

    /** The system photo picker (Android 13, or a picker delivered by system update). */
    public static boolean isPhotoPickerAvailable() {
        return ActivityResultContracts.PickVisualMedia.Companion.isPhotoPickerAvailable();
    }

    /** The system's own fallback picker activity, if one is installed. */
    public static ResolveInfo getSystemFallbackPicker(Context context) {
        return context.getPackageManager().resolveActivity(
                new Intent("androidx.activity.result.contract.action.PICK_IMAGES"), PackageManager.MATCH_SYSTEM_ONLY);
    }

    /** The Play services picker, if it is installed on the system. */
    public static ResolveInfo getGmsPicker(Context context) {
        return context.getPackageManager().resolveActivity(
                new Intent("com.google.android.gms.provider.action.PICK_IMAGES"), PackageManager.MATCH_SYSTEM_ONLY);
    }

    /** "image/*", "video/*", the one MIME type asked for, or null for images and videos. */
    public static String getMimeType(ActivityResultContracts.PickVisualMedia.VisualMediaType type) {
        if (type instanceof ActivityResultContracts.PickVisualMedia.ImageOnly) {
            return "image/*";
        }
        if (type instanceof ActivityResultContracts.PickVisualMedia.VideoOnly) {
            return "video/*";
        }
        if (type instanceof ActivityResultContracts.PickVisualMedia.SingleMimeType) {
            return ((ActivityResultContracts.PickVisualMedia.SingleMimeType) type).getMimeType();
        }
        return null;
    }
}
