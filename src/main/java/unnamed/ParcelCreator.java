/*
 * Implements Parcelable.Creator for many unrelated types. The int kind fixed at construction
 * selects which type both newArray and createFromParcel produce: 0 to 28 each map to one type, and
 * every other value means ObservableBoolean. Most kinds hand the parcel to the type's own parcel
 * constructor. The rest read fields inline, so their reads must follow the exact order and format
 * the matching writer used, or every later field is misread. The shared INSTANCE serves kind 1.
 */
package unnamed;

import android.content.Intent;
import android.content.IntentSender;
import android.graphics.Rect;
import android.media.MediaDescription;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.ResultReceiver;
import android.support.v4.media.MediaBrowserCompat;
import android.support.v4.media.MediaDescriptionCompat;
import android.support.v4.media.MediaMetadataCompat;
import android.support.v4.media.session.MediaSessionCompat;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.IntentSenderRequest;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableParcelable;

import com.facebook.common.callercontext.ContextChain;
import com.facebook.share.model.AppGroupCreationContent;
import com.facebook.share.model.CameraEffectArguments;
import com.facebook.share.model.CameraEffectTextures;
import com.facebook.share.model.GameRequestContent;
import com.google.android.gms.common.api.ApiMetadata;
import com.google.android.gms.common.api.ComplianceOptions;
import com.google.android.material.badge.BadgeState;
import com.google.android.material.datepicker.DateValidatorPointBackward;
import com.google.android.material.datepicker.DateValidatorPointForward;
import com.linecorp.linesdk.LineAccessToken;
import com.linecorp.linesdk.LineApiError;
import com.linecorp.linesdk.LineCredential;
import com.linecorp.linesdk.LineFriendProfile;
import com.linecorp.linesdk.LineGroup;
import com.linecorp.linesdk.LineIdToken;
import com.linecorp.linesdk.LineProfile;
import com.linecorp.linesdk.auth.LineAuthenticationConfig;
import com.linecorp.linesdk.auth.LineAuthenticationParams;
import com.linecorp.linesdk.auth.LineLoginResult;
import com.elnonix.manga.libbase.view.cropimage.CropImage;

import java.util.Locale;
import java.util.Objects;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class ParcelCreator implements Parcelable.Creator {
    /**
     * Shared creator for kind 1, which yields ApiMetadata.
     */
    public static final ParcelCreator INSTANCE = new ParcelCreator(1);
    /**
     * Kind is final, so one creator always yields the same type from both methods.
     */
    public final int kind;

    public ParcelCreator(int i) {
        this.kind = i;
    }

    @Override // android.os.Parcelable.Creator
    public Object[] newArray(int i) {
        switch (this.kind) {
            case 0:
                return new ObservableParcelable[i];
            case 1:
                return new ApiMetadata[i];
            case 2:
                return new ActivityResult[i];
            case 3:
                return new AppGroupCreationContent[i];
            case 4:
                return new BadgeState.State[i];
            case 5:
                return new CameraEffectArguments[i];
            case 6:
                return new CameraEffectTextures[i];
            case 7:
                return new ContextChain[i];
            case 8:
                return new CropImage.ActivityResult[i];
            case 9:
                return new DateValidatorPointBackward[i];
            case 10:
                return new DateValidatorPointForward[i];
            case 11:
                return new GameRequestContent[i];
            case 12:
                return new IntentSenderRequest[i];
            case 13:
                return new LineAccessToken[i];
            case 14:
                return new LineApiError[i];
            case 15:
                return new LineAuthenticationConfig[i];
            case 16:
                return new LineAuthenticationParams[i];
            case 17:
                return new LineCredential[i];
            case 18:
                return new LineFriendProfile[i];
            case 19:
                return new LineGroup[i];
            case 20:
                return new LineIdToken[i];
            case 21:
                return new LineLoginResult[i];
            case 22:
                return new LineProfile[i];
            case 23:
                return new MediaBrowserCompat.MediaItem[i];
            case 24:
                return new MediaDescriptionCompat[i];
            case 25:
                return new MediaMetadataCompat[i];
            case 26:
                return new MediaSessionCompat.QueueItem[i];
            case 27:
                return new MediaSessionCompat.ResultReceiverWrapper[i];
            case 28:
                return new MediaSessionCompat.Token[i];
            default:
                return new ObservableBoolean[i];
        }
    }

    @Override // android.os.Parcelable.Creator
    public Object createFromParcel(Parcel parcel) {
        switch (this.kind) {
            case 0:
                // Reads the nested parcelable with this class's loader and wraps it in an
                // observable holder.
                return new ObservableParcelable((Parcelable) parcel.readParcelable(ParcelCreator.class.getClassLoader()));
            case 1:
                // The position is saved before the first read so the non-matching branch can move
                // the read position again.
                int dataPosition = parcel.dataPosition();
                boolean flag = false;
                // Only the expected marker int leads to field-by-field reading; any other value
                // repositions the parcel and returns the shared ApiMetadata.d instance.
                if (parcel.readInt() != -204102970) {
                    parcel.setDataPosition(dataPosition - 4);
                    return ApiMetadata.d;
                }
                // readObjectHeader returns the position where this object's fields end, and the
                // loop reads until that position is reached.
                int readObjectHeader = CoroutineScopes.readObjectHeader(parcel);
                ComplianceOptions complianceOptions = null;
                while (parcel.dataPosition() < readObjectHeader) {
                    int readInt = parcel.readInt();
                    // Only the low 16 bits of each field header select the field; for example a
                    // header of 0x00040002 gives id 2, the boolean flag.
                    char c = (char) readInt;
                    if (c != 1) {
                        if (c != 2) {
                            // Ids other than 1 and 2 are skipped, so fields added by newer writers
                            // do not break reading.
                            CoroutineScopes.skipUnknownField(readInt, parcel);
                        } else {
                            flag = CoroutineScopes.readBoolean(readInt, parcel);
                        }
                    } else {
                        complianceOptions = (ComplianceOptions) CoroutineScopes.readParcelable(parcel, readInt, ComplianceOptions.CREATOR);
                    }
                }
                // Receives the end position once all fields are consumed; fields left unset keep
                // null options and a false flag.
                CoroutineScopes.finishObject(readObjectHeader, parcel);
                return new ApiMetadata(complianceOptions, flag);
            case 2:
                // The result code comes first, then an int that is non-zero only when an Intent
                // follows.
                int readInt2 = parcel.readInt();
                Intent intent = null;
                if (parcel.readInt() != 0) {
                    intent = Intent.CREATOR.createFromParcel(parcel);
                }
                return new ActivityResult(readInt2, intent);
            case 3:
                return new AppGroupCreationContent(parcel);
            case 4:
                BadgeState.State state = new BadgeState.State(0);
                state.i = 255;
                state.k = -2;
                state.l = -2;
                state.m = -2;
                Boolean bool = Boolean.TRUE;
                state.t = bool;
                // From here every read must match the writer's field order exactly. Boxed values
                // come back through readSerializable and may be null.
                state.a = parcel.readInt();
                state.b = (Integer) parcel.readSerializable();
                state.c = (Integer) parcel.readSerializable();
                state.d = (Integer) parcel.readSerializable();
                state.e = (Integer) parcel.readSerializable();
                state.f = (Integer) parcel.readSerializable();
                state.g = (Integer) parcel.readSerializable();
                state.h = (Integer) parcel.readSerializable();
                state.i = parcel.readInt();
                state.j = parcel.readString();
                state.k = parcel.readInt();
                state.l = parcel.readInt();
                state.m = parcel.readInt();
                state.o = parcel.readString();
                state.p = parcel.readString();
                state.q = parcel.readInt();
                state.s = (Integer) parcel.readSerializable();
                state.u = (Integer) parcel.readSerializable();
                state.v = (Integer) parcel.readSerializable();
                state.w = (Integer) parcel.readSerializable();
                state.x = (Integer) parcel.readSerializable();
                state.y = (Integer) parcel.readSerializable();
                state.z = (Integer) parcel.readSerializable();
                state.C = (Integer) parcel.readSerializable();
                state.A = (Integer) parcel.readSerializable();
                state.B = (Integer) parcel.readSerializable();
                state.t = (Boolean) parcel.readSerializable();
                // The locale is read as a serialized object, between the two booleans.
                state.n = (Locale) parcel.readSerializable();
                state.D = (Boolean) parcel.readSerializable();
                state.E = (Integer) parcel.readSerializable();
                return state;
            case 5:
                return new CameraEffectArguments(parcel);
            case 6:
                return new CameraEffectTextures(parcel);
            case 7:
                return new ContextChain(parcel);
            case 8:
                // The layout is two Uris, a serialized exception, a float array, two Rects and two
                // ints, read in that order.
                Uri firstUri = (Uri) parcel.readParcelable(Uri.class.getClassLoader());
                Uri secondUri = (Uri) parcel.readParcelable(Uri.class.getClassLoader());
                Exception error = (Exception) parcel.readSerializable();
                float[] points = parcel.createFloatArray();
                // The float array must be present; a null array makes requireNonNull throw before
                // the rectangles are read.
                Objects.requireNonNull(points);
                Rect firstRect = (Rect) parcel.readParcelable(Rect.class.getClassLoader());
                Rect secondRect = (Rect) parcel.readParcelable(Rect.class.getClassLoader());
                int firstValue = parcel.readInt();
                int secondValue = parcel.readInt();
                return new CropImage.ActivityResult(firstUri, secondUri, error, points, firstRect, secondRect, firstValue, secondValue);
            case 9:
                // Both date validators store a single long, read directly.
                return new DateValidatorPointBackward(parcel.readLong());
            case 10:
                return new DateValidatorPointForward(parcel.readLong());
            case 11:
                return new GameRequestContent(parcel);
            case 12:
                // The IntentSender is required and a null one throws. Java evaluates constructor
                // arguments left to right, so the optional Intent and the two ints are then read
                // in that order.
                Parcelable readParcelable = parcel.readParcelable(IntentSender.class.getClassLoader());
                Objects.requireNonNull(readParcelable);
                return new IntentSenderRequest((IntentSender) readParcelable, (Intent) parcel.readParcelable(Intent.class.getClassLoader()), parcel.readInt(), parcel.readInt());
            case 13:
                // These kinds hand the whole parcel to the type's own parcel constructor, which
                // reads its fields.
                return new LineAccessToken(parcel);
            case 14:
                return new LineApiError(parcel);
            case 15:
                return new LineAuthenticationConfig(parcel);
            case 16:
                return new LineAuthenticationParams(parcel);
            case 17:
                return new LineCredential(parcel);
            case 18:
                return new LineFriendProfile(parcel);
            case 19:
                return new LineGroup(parcel);
            case 20:
                return new LineIdToken(parcel);
            case 21:
                return new LineLoginResult(parcel);
            case 22:
                return new LineProfile(parcel);
            case 23:
                return new MediaBrowserCompat.MediaItem(parcel);
            case 24:
                // Builds the compat description from the framework MediaDescription and returns
                // null when none was read.
                MediaDescription createFromParcel = MediaDescription.CREATOR.createFromParcel(parcel);
                if (createFromParcel == null) {
                    return null;
                }
                Bundle extras = createFromParcel.getExtras();
                Uri mediaUri;
                if (extras != null) {
                    // The class loader is set on the extras before the Uri is read out of them.
                    extras.setClassLoader(AbstractMap.class.getClassLoader());
                    mediaUri = (Uri) extras.getParcelable("android.support.v4.media.description.MEDIA_URI");
                } else {
                    mediaUri = null;
                }
                if (mediaUri != null) {
                    // the extras only carried the media URI and the null-bundle marker
                    if (extras.containsKey("android.support.v4.media.description.NULL_BUNDLE_FLAG") && extras.size() == 2) {
                        extras = null;
                    } else {
                        // Otherwise only the two helper keys are removed, keeping the caller's
                        // entries. For example {MEDIA_URI, "k"} has size 2 but no flag, so it
                        // becomes {"k"}, while {MEDIA_URI, NULL_BUNDLE_FLAG} becomes null.
                        extras.remove("android.support.v4.media.description.MEDIA_URI");
                        extras.remove("android.support.v4.media.description.NULL_BUNDLE_FLAG");
                    }
                }
                // A Uri found in the extras takes precedence over the framework object's own media
                // Uri.
                MediaDescriptionCompat mediaDescriptionCompat = new MediaDescriptionCompat(createFromParcel.getMediaId(), createFromParcel.getTitle(), createFromParcel.getSubtitle(), createFromParcel.getDescription(), createFromParcel.getIconBitmap(), createFromParcel.getIconUri(), extras, mediaUri == null ? createFromParcel.getMediaUri() : mediaUri);
                // Keeps the framework description on the compat object in field i.
                mediaDescriptionCompat.i = createFromParcel;
                return mediaDescriptionCompat;
            case 25:
                return new MediaMetadataCompat(parcel);
            case 26:
                return new MediaSessionCompat.QueueItem(parcel);
            case 27:
                MediaSessionCompat.ResultReceiverWrapper resultReceiverWrapper = new MediaSessionCompat.ResultReceiverWrapper();
                // Wraps the framework ResultReceiver read with its own creator.
                resultReceiverWrapper.a = ResultReceiver.CREATOR.createFromParcel(parcel);
                return resultReceiverWrapper;
            case 28:
                // Reads the token's inner parcelable with a null class loader.
                return new MediaSessionCompat.Token(parcel.readParcelable(null));
            default:
                // Only a stored 1 gives true; 0 and every other value give false.
                return new ObservableBoolean(parcel.readInt() == 1);
        }
    }
}
