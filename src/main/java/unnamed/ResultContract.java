/*
 * Implements several activity-result contracts in one class, with the integer given to the
 * constructor choosing the behaviour of each method. createIntent builds the launch intent,
 * getSynchronousResult can answer without launching, and parseResult turns the returned code and
 * intent into the output type. The same type value drives all three calls, and each method casts
 * its input and output according to it.
 */
package unnamed;

import android.app.Activity;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.IntentSenderRequest;
import androidx.activity.result.PickVisualMediaRequest;
import androidx.activity.result.contract.ActivityResultContract;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentManager;

import com.elnonix.manga.profile.setting.CropAvatarActivity;

import java.util.AbstractCollection;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;

import kotlin.Pair;
import kotlin.collections.EmptyList;
import kotlin.collections.ArraysKt;
import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;

public final class ResultContract<I, O> extends ActivityResultContract<I, O> {

    /**
     * Selects the branch: 0 media picking, 1 permission requests, 2 a ready-made intent, 3 and the
     * default an intent-sender request, 4 camera capture to a Uri, 5 the CropAvatarActivity
     * screen.
     */
    public final int type;

    public ResultContract(int type) {
        super();
        this.type = type;
    }

    /**
     * input must match the type: MediaPickRequest, String[], Intent, IntentSenderRequest or Uri. Any
     * other class throws ClassCastException at the cast.
     */
    @Override
    public final Intent createIntent(Context context, Object input) {
        Intent isr = null;
        switch (this.type) {
            case 0:
            PickVisualMediaRequest pickVisualMediaRequest = (PickVisualMediaRequest) input;
                // The picker is chosen in this order: the platform photo picker, then a system
                // fallback picker activity, then a Play services picker, then the generic document
                // opener.
                if (MediaPicker.isPhotoPickerAvailable()) {
                    isr = new Intent("android.provider.action.PICK_IMAGES");
                    isr.setType(MediaPicker.getMimeType(pickVisualMediaRequest.getMediaType()));
                } else if (MediaPicker.getSystemFallbackPicker(context) != null) {
                    ResolveInfo resolveInfo = MediaPicker.getSystemFallbackPicker(context);
                    if (resolveInfo != null) {
                        ActivityInfo resolvedActivity = resolveInfo.activityInfo;
                        isr = new Intent("androidx.activity.result.contract.action.PICK_IMAGES");
                        // An explicit component makes the intent reach exactly the resolved
                        // fallback activity.
                        isr.setClassName(resolvedActivity.applicationInfo.packageName, resolvedActivity.name);
                        isr.setType(MediaPicker.getMimeType(pickVisualMediaRequest.getMediaType()));
                    } else {
                        ErrorUtils.fail("Required value was null.");
                    }
                } else if (MediaPicker.getGmsPicker(context) != null) {
                    ResolveInfo resolveInfo2 = MediaPicker.getGmsPicker(context);
                    if (resolveInfo2 != null) {
                        ActivityInfo resolvedActivity = resolveInfo2.activityInfo;
                        isr = new Intent("com.google.android.gms.provider.action.PICK_IMAGES");
                        isr.setClassName(resolvedActivity.applicationInfo.packageName, resolvedActivity.name);
                        isr.setType(MediaPicker.getMimeType(pickVisualMediaRequest.getMediaType()));
                    } else {
                        ErrorUtils.fail("Required value was null.");
                    }
                } else {
                    isr = new Intent("android.intent.action.OPEN_DOCUMENT");
                    isr.setType(MediaPicker.getMimeType(pickVisualMediaRequest.getMediaType()));

                    // When the request's media type maps to no MIME type, the intent accepts all
                    // types but limits the document picker to images and videos through the
                    // MIME_TYPES extra.
                    if (isr.getType() == null) {
                        isr.setType("*/*");
                        String[] arrayOfStrings = { "image/*", "video/*" };
                        isr.putExtra("android.intent.extra.MIME_TYPES", arrayOfStrings);
                    }
                }

                return isr;
            // Permissions travel as a String array extra; parseResult case 1 reads them back under
            // the same key.
            case 1: {
                String[] p = (String[])input;
                Intent intent = (new Intent("androidx.activity.result.contract.action.REQUEST_PERMISSIONS"))
                        .putExtra("androidx.activity.result.contract.extra.PERMISSIONS", p);
                return intent;
            }
            // The caller's intent is launched unchanged.
            case 2: {
                Intent p = (Intent) input;
                return p;
            }
            case 3: {
                IntentSenderRequest p = (IntentSenderRequest) input;
                Intent intent = (new Intent("androidx.activity.result.contract.action.INTENT_SENDER_REQUEST"))
                        .putExtra("androidx.activity.result.contract.extra.INTENT_SENDER_REQUEST", p);
                return intent;
            }
            case 4: {
                Uri p = (Uri) input;
                // The camera app writes the photo to the given Uri; parseResult case 4 only
                // reports success.
                Intent intent = (new Intent("android.media.action.IMAGE_CAPTURE")).putExtra("output", p);
                return intent;
            }
            case 5: {
                Uri p = (Uri) input;
                Intent intent = (new Intent(context, CropAvatarActivity.class))
                        .putExtra("image_uri", p);
                return intent;
            }
            // Moves any activity options bundle out of the fill-in intent and onto the outer
            // intent.
            default: {
                IntentSenderRequest p = (IntentSenderRequest) input;
                Intent intent = (new Intent("androidx.activity.result.contract.action.INTENT_SENDER_REQUEST"));
                Intent intent2 = p.getFillInIntent();
                if (intent2 != null) {
                    Bundle options = intent2.getBundleExtra("androidx.activity.result.contract.extra.ACTIVITY_OPTIONS_BUNDLE");
                    if (options != null) {
                        intent.putExtra("androidx.activity.result.contract.extra.ACTIVITY_OPTIONS_BUNDLE", options);
                        intent2.removeExtra("androidx.activity.result.contract.extra.ACTIVITY_OPTIONS_BUNDLE");
                        // When the fragment flag is set, the request is rebuilt with the same
                        // sender, mask and values but no fill-in intent.
                        if (intent2.getBooleanExtra("androidx.fragment.extra.ACTIVITY_OPTIONS_BUNDLE", false)) {
                            IntentSender intentSender = p.getIntentSender();
                            p = new IntentSenderRequest(intentSender, null, p.getFlagsMask(), p.getFlagsValues());
                        }
                    }
                }
                intent.putExtra("androidx.activity.result.contract.extra.INTENT_SENDER_REQUEST", p);
                // Logs only when FragmentManager logging is enabled for level 2, and writes at
                // verbose level.
                if (FragmentManager.isLoggingEnabled(2)) {
                    Log.v("FragmentManager", "CreateIntent created the following intent: " + intent);
                }
                return intent;
            }
        }
    }

    @Override
    public SynchronousResult<O> getSynchronousResult(Context context, Object input) {
        SynchronousResult filter = null;
        switch (this.type) {
            // Media picking never answers synchronously, so the picker is always launched.
            case 0: {
                PickVisualMediaRequest pickVisualMediaRequest = (PickVisualMediaRequest) input;
                filter = null;
                break;
            }
            case 1: {
                String[] p = (String[]) input;
                // With no permissions requested, the answer is an empty map at once.
                if (p.length == 0) {
                    Map<String, Boolean> noPermissions = MapsKt.emptyMap();
                    filter = new SynchronousResult<>(noPermissions);
                    break;
                } else {
                    for (String permission : p) {
                        // A single permission not granted (any value other than 0) is enough to
                        // return null, so the request is launched.
                        if (ContextCompat.checkSelfPermission(context, permission) != 0) {
                            return null;
                        }
                    }

                    // Example: three granted permissions give a map of each name to true, with
                    // capacity at least 16; a duplicate name collapses to one entry.
                    int capacity = MapsKt.mapCapacity(p.length);
                    Map map = new LinkedHashMap<>(capacity < 16 ? 16 : capacity);
                    for (String permission : p) {
                        Pair pair = new Pair<>(permission, Boolean.TRUE);
                        map.put(pair.getFirst(), pair.getSecond());
                    }
                    filter = new SynchronousResult<>(map);
                    break;
                }
            }
            // Camera capture likewise returns null.
            case 4: {
                Uri outputUri = (Uri) input;
                filter = null;
                break;
            }
            // Other types defer to the base contract.
            default: {
                filter = super.getSynchronousResult(context, (I) input);
            }
        }

        return filter;
    }

    @Override
    public final O parseResult(int resultCode, Intent intent) {
        switch (this.type) {
            case 0: {
                // Any result code other than RESULT_OK drops the intent, so the result is null.
                if (resultCode != Activity.RESULT_OK) {
                    intent = null;
                }
                Object result = null;
                // A single data Uri wins; otherwise the Uris from data and clip data go into a
                // LinkedHashSet, which keeps their order and drops duplicates, and the first is
                // returned, or null when there are none.
                if (intent != null) {
                    result = intent.getData();
                    if (result == null) {
                        AbstractCollection uris = new LinkedHashSet<>();
                        Uri data = intent.getData();
                        if (data != null) {
                            uris.add(data);
                        }
                        ClipData clipData = intent.getClipData();
                        List list;
                        if (clipData == null && uris.isEmpty()) {
                            list = EmptyList.INSTANCE;
                        } else {
                            if (clipData != null) {
                                int itemCount = clipData.getItemCount();
                                for (int index = 0; index < itemCount; index++) {
                                    Uri uri = clipData.getItemAt(index).getUri();
                                    if (uri != null) {
                                        uris.add(uri);
                                    }
                                }
                            }
                            list = new ArrayList<>(uris);
                        }
                        result = (Uri) CollectionsKt.firstOrNull(list);
                    }
                }
                return (O) result;
            }

            case 1:
            // -1 is Activity.RESULT_OK; any other code, or a missing intent, yields an empty map.
            if (resultCode != -1) {
                Map<String, Boolean> p = MapsKt.emptyMap();
                return (O) p;
            } else {
                if (intent == null) {
                    Map<String, Boolean> p = MapsKt.emptyMap();
                    return (O) p;
                }

                String[] stringArrayExtra = intent.getStringArrayExtra("androidx.activity.result.contract.extra.PERMISSIONS");
                int[] intArrayExtra = intent.getIntArrayExtra("androidx.activity.result.contract.extra.PERMISSION_GRANT_RESULTS");
                if (intArrayExtra != null && stringArrayExtra != null) {
                    List<Boolean> grantResults = new ArrayList(intArrayExtra.length);

                    for (int grantResult : intArrayExtra) {
                        grantResults.add(grantResult == 0);
                    }

                    List<String> permissions = ArraysKt.toList(stringArrayExtra);
                    // zip stops at the shorter list, and toMap keeps the last value for a repeated
                    // name. Example: names [A, B] with results [0, -1] give {A=true, B=false}.
                    Map<String, Boolean> results = MapsKt.toMap(CollectionsKt.zip(permissions, grantResults));
                    return (O) results;
                } else {
                    Map<String, Boolean> p = MapsKt.emptyMap();
                    return (O) p;
                }
            }

            // Intent and intent-sender launches return the raw code and data unwrapped.
            case 2:
            return (O) new ActivityResult(resultCode, intent);

            case 3:
            return (O) new ActivityResult(resultCode, intent);

            case 4:
            // True only for RESULT_OK; the captured image is read from the Uri the caller
            // supplied.
            return (O) (Boolean) (resultCode == -1);

            case 5: {
                // Example: a cancelled result (code 0) or a missing crop_image_result extra gives
                // ""; any other code with the extra returns the path, so callers test for the
                // empty string.
                String localPath = intent != null ? intent.getStringExtra("crop_image_result") : null;
                if (localPath == null || resultCode == 0) {
                    localPath = "";
                }
                return (O) localPath;
            }

            default:
            return (O) new ActivityResult(resultCode, intent);
        }
    }
}
