package unnamed;

import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.v4.media.RatingCompat;
import android.support.v4.media.session.ParcelableVolumeInfo;
import android.support.v4.media.session.PlaybackStateCompat;
import android.support.v4.os.ResultReceiver;
import android.util.SparseBooleanArray;
import android.util.SparseIntArray;

import androidx.databinding.ObservableByte;
import androidx.databinding.ObservableChar;
import androidx.databinding.ObservableDouble;
import androidx.databinding.ObservableFloat;
import androidx.databinding.ObservableInt;
import androidx.databinding.ObservableLong;
import androidx.databinding.ObservableShort;
import androidx.versionedparcelable.ParcelImpl;

import com.facebook.share.internal.ShareFeedContent;
import com.facebook.share.model.CameraEffectArguments;
import com.facebook.share.model.CameraEffectTextures;
import com.facebook.share.model.ShareCameraEffectContent;
import com.facebook.share.model.ShareHashtag;
import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.model.ShareMediaContent;
import com.facebook.share.model.ShareMessengerURLActionButton;
import com.facebook.share.model.SharePhoto;
import com.facebook.share.model.SharePhotoContent;
import com.facebook.share.model.ShareStoryContent;
import com.facebook.share.model.ShareVideo;
import com.facebook.share.model.ShareVideoContent;
import com.google.android.material.datepicker.RangeDateSelector;
import com.google.android.material.datepicker.SingleDateSelector;
import com.google.android.material.internal.ParcelableSparseBooleanArray;
import com.google.android.material.internal.ParcelableSparseIntArray;
import com.google.firebase.messaging.RemoteMessage;
import com.linecorp.linesdk.internal.pkce.PKCECode;
import com.linecorp.linesdk.openchat.OpenChatRoomInfo;

public final class ParcelCreatorDispatcher implements Parcelable.Creator {
   public final int kind;

   public ParcelCreatorDispatcher(int kind) {
      this.kind = kind;
   }

   @Override
   public final Object createFromParcel(Parcel parcel) {
      switch (this.kind) {
         case 0:
            return new ObservableByte(parcel.readByte());
         case 1:
            return new ObservableChar((char) parcel.readInt());
         case 2:
            return new ObservableDouble(parcel.readDouble());
         case 3:
            return new ObservableFloat(parcel.readFloat());
         case 4:
            return new ObservableInt(parcel.readInt());
         case 5:
            return new ObservableLong(parcel.readLong());
         case 6:
            return new ObservableShort((short) parcel.readInt());
         case 7:
            return new OpenChatRoomInfo(parcel.readString(), parcel.readString());
         case 8:
            return new PKCECode(parcel);
         case 9:
            return new ParcelImpl(parcel);
         case 10: {
            int arrayLength = parcel.readInt();
            SparseBooleanArray array = new ParcelableSparseBooleanArray(arrayLength);
            int[] keys = new int[arrayLength];
            boolean[] values = new boolean[arrayLength];
            parcel.readIntArray(keys);
            parcel.readBooleanArray(values);

            for (int i = 0; i < arrayLength; ++i) {
               array.put(keys[i], values[i]);
            }

            return array;
         }
         case 11: {
            int arrayLength = parcel.readInt();
            SparseIntArray array = new ParcelableSparseIntArray(arrayLength);
            int[] keys = new int[arrayLength];
            int[] values = new int[arrayLength];
            parcel.readIntArray(keys);
            parcel.readIntArray(values);

            for (int i = 0; i < arrayLength; ++i) {
               array.put(keys[i], values[i]);
            }

            return array;
         }
         case 12: {
            ParcelableVolumeInfo info = new ParcelableVolumeInfo();
            info.volumeType = parcel.readInt();
            info.controlType = parcel.readInt();
            info.maxVolume = parcel.readInt();
            info.currentVolume = parcel.readInt();
            info.audioStream = parcel.readInt();
            return info;
         }
         case 13:
            return new PlaybackStateCompat(parcel);
         case 14: {
            RangeDateSelector selector = new RangeDateSelector();
            selector.selectedStartItem = null;
            selector.selectedEndItem = null;
            selector.proposedTextStart = null;
            selector.proposedTextEnd = null;
            selector.selectedStartItem = (Long) parcel.readValue(Long.class.getClassLoader());
            selector.selectedEndItem = (Long) parcel.readValue(Long.class.getClassLoader());
            return selector;
         }
         case 15:
            return new RatingCompat(parcel.readInt(), parcel.readFloat());
         case 16: {
            int end = ParcelReader.readObjectEnd(parcel);
            Bundle bundle = null;
            while (parcel.dataPosition() < end) {
               int header = parcel.readInt();
               // field 2 carries the message bundle, everything else is skipped
               if ((char) header != '\u0002') {
                  ParcelReader.skipField(header, parcel);
                  continue;
               }
               bundle = ParcelReader.readBundle(header, parcel);
            }

            ParcelReader.ensureAtEnd(end, parcel);
            return new RemoteMessage(bundle);
         }
         case 17: {
            ResultReceiver receiver = new ResultReceiver();
            IBinder binder = parcel.readStrongBinder();
            IResultReceiver resultReceiver = null;
            if (binder != null) {
               IInterface localInterface = binder.queryLocalInterface(IResultReceiver.DESCRIPTOR);
               if (localInterface != null && localInterface instanceof IResultReceiver) {
                  resultReceiver = (IResultReceiver) localInterface;
               } else {
                  BinderHolder holder = new BinderHolder();
                  resultReceiver = holder;
                  holder.binder = binder;
               }
            }

            receiver.mReceiver = resultReceiver;
            return receiver;
         }
         case 18: {
            ShareCameraEffectContent content = new ShareCameraEffectContent(parcel);
            content.effectId = parcel.readString();
            EffectArgumentsBuilder argumentsBuilder = new EffectArgumentsBuilder();
            CameraEffectArguments arguments = (CameraEffectArguments) parcel.readParcelable(CameraEffectArguments.class.getClassLoader());
            if (arguments != null) {
               argumentsBuilder.params.putAll(arguments.params);
            }

            content.arguments = new CameraEffectArguments(argumentsBuilder);
            EffectTexturesBuilder texturesBuilder = new EffectTexturesBuilder();
            CameraEffectTextures textures = (CameraEffectTextures) parcel.readParcelable(CameraEffectTextures.class.getClassLoader());
            if (textures != null) {
               texturesBuilder.textures.putAll(textures.textures);
            }

            content.textures = new CameraEffectTextures(texturesBuilder);
            return content;
         }
         case 19:
            return new ShareFeedContent(parcel);
         case 20:
            return new ShareHashtag(parcel);
         case 21:
            return new ShareLinkContent(parcel);
         case 22:
            return new ShareMediaContent(parcel);
         case 23:
            return new ShareMessengerURLActionButton(parcel);
         case 24:
            return new SharePhoto(parcel);
         case 25:
            return new SharePhotoContent(parcel);
         case 26:
            return new ShareStoryContent(parcel);
         case 27:
            return new ShareVideo(parcel);
         case 28:
            return new ShareVideoContent(parcel);
         default: {
            SingleDateSelector selector = new SingleDateSelector();
            selector.selectedItem = (Long) parcel.readValue(Long.class.getClassLoader());
            return selector;
         }
      }
   }

   @Override
   public final Object[] newArray(int size) {
      switch (this.kind) {
         case 0:
            return new ObservableByte[size];
         case 1:
            return new ObservableChar[size];
         case 2:
            return new ObservableDouble[size];
         case 3:
            return new ObservableFloat[size];
         case 4:
            return new ObservableInt[size];
         case 5:
            return new ObservableLong[size];
         case 6:
            return new ObservableShort[size];
         case 7:
            return new OpenChatRoomInfo[size];
         case 8:
            return new PKCECode[size];
         case 9:
            return new ParcelImpl[size];
         case 10:
            return new ParcelableSparseBooleanArray[size];
         case 11:
            return new ParcelableSparseIntArray[size];
         case 12:
            return new ParcelableVolumeInfo[size];
         case 13:
            return new PlaybackStateCompat[size];
         case 14:
            return new RangeDateSelector[size];
         case 15:
            return new RatingCompat[size];
         case 16:
            return new RemoteMessage[size];
         case 17:
            return new ResultReceiver[size];
         case 18:
            return new ShareCameraEffectContent[size];
         case 19:
            return new ShareFeedContent[size];
         case 20:
            return new ShareHashtag[size];
         case 21:
            return new ShareLinkContent[size];
         case 22:
            return new ShareMediaContent[size];
         case 23:
            return new ShareMessengerURLActionButton[size];
         case 24:
            return new SharePhoto[size];
         case 25:
            return new SharePhotoContent[size];
         case 26:
            return new ShareStoryContent[size];
         case 27:
            return new ShareVideo[size];
         case 28:
            return new ShareVideoContent[size];
         default:
            return new SingleDateSelector[size];
      }
   }
}
