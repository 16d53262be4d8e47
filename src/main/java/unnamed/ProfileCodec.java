package unnamed;

import android.text.method.PasswordTransformationMethod;
import android.util.Log;
import android.util.Patterns;
import android.view.View;
import android.widget.TextView;

import com.facebook.imagepipeline.image.CloseableStaticBitmap;
import com.google.android.gms.internal.measurement.zzpc;
import com.google.android.gms.internal.measurement.zzpi;
import com.google.android.gms.internal.measurement.zzqm;
import com.google.android.gms.internal.measurement.zzqp;
import com.google.android.gms.internal.measurement.zzrn;

import java.util.List;
import java.util.Set;

import kotlin.text.Regex;

public class ProfileCodec implements ObjectPredicate, ProfileEncoder, DataCallback, ValueFactory {
   public static ProfileCodec instance;
   public final int type;
   public static final ProfileCodec TYPE_ZERO = new ProfileCodec(0);
   public static final ProfileCodec TYPE_ONE = new ProfileCodec(1);
   public static final ProfileCodec TYPE_TWO = new ProfileCodec(2);
   public static final ProfileCodec TYPE_THREE = new ProfileCodec(3);
   public static final TagLogger factoryLogger = new TagLogger("PackageViewDescriptorFactory");
   public static final ProfileCodec TYPE_FOUR = new ProfileCodec(4);
   public static final ProfileCodec TYPE_FIFTEEN = new ProfileCodec(15);
   public static final ProfileCodec TYPE_SIXTEEN = new ProfileCodec(16);
   public static final ProfileCodec TYPE_SEVENTEEN = new ProfileCodec(17);
   public static final ProfileCodec TYPE_EIGHTEEN = new ProfileCodec(18);
   public static final ProfileCodec TYPE_NINETEEN = new ProfileCodec(19);
   public static final ProfileCodec TYPE_TWENTY = new ProfileCodec(20);
   public static final ProfileCodec TYPE_TWENTY_ONE = new ProfileCodec(21);

   public ProfileCodec(int type) {
      this.type = type;
   }

   @Override
   public Object create() {
      switch(this.type) {
         case 15: {
            boolean enabled = zzpi.zza();
            return new Boolean(enabled);
         }
         case 16: {
            List list = Flags.list;
            return zzpc.zzau();
         }
         case 17: {
            List list = Flags.list;
            return zzpc.zzah();
         }
         case 18: {
            List list = Flags.list;
            return zzqm.zzf();
         }
         case 19: {
            List list = Flags.list;
            return zzpc.zzj();
         }
         case 20: {
            List list = Flags.list;
            return zzrn.zzb();
         }
         default: {
            List list = Flags.list;
            return zzqp.zze();
         }
      }
   }

   public static CloseableReference cloneBitmapReference(CloseableReference reference) {
      invalid: {
         CloseableReference clone;
         try {
            if(!CloseableReference.isValid(reference)) {
               break invalid;
            }

            if(!(reference.get() instanceof CloseableStaticBitmap)) {
               break invalid;
            }

            clone = ((CloseableStaticBitmap)reference.get()).cloneUnderlyingBitmapReference();
         } catch (Throwable e) {
            CloseableReference.closeSafely(reference);
            throw e;
         }

         reference.close();
         return clone;
      }

      CloseableReference.closeSafely(reference);
      return null;
   }

   public static final boolean isSensitiveInput(View view) {
      ProfileCodec codec = TYPE_ZERO;
      Set disabled = CrashShield.disabled;
      boolean contains = disabled.contains(ProfileCodec.class);
      boolean sensitive = false;
      if(!contains) {
         try {
            if(view instanceof TextView) {
               TextView textView = (TextView)view;
               boolean isPassword;
               if(!disabled.contains(codec)) {
                  try {
                     // 128: password text variation
                     isPassword = textView.getInputType() == 128 ? true
                           : textView.getTransformationMethod() instanceof PasswordTransformationMethod;
                  } catch (Throwable e) {
                     CrashShield.report(codec, e);
                     isPassword = false;
                  }
               } else {
                  isPassword = false;
               }

               matched: {
                  if(!isPassword && !codec.isCreditCardNumber((TextView)view)) {
                     // 96: person name
                     TextView nameView = (TextView)view;
                     if(!CrashShield.disabled.contains(codec)) {
                        try {
                           if(nameView.getInputType() == 96) {
                              break matched;
                           }
                        } catch (Throwable e) {
                           CrashShield.report(codec, e);
                        }
                     }

                     // 112: postal address
                     TextView addressView = (TextView)view;
                     if(!CrashShield.disabled.contains(codec)) {
                        try {
                           if(addressView.getInputType() == 112) {
                              break matched;
                           }
                        } catch (Throwable e) {
                           CrashShield.report(codec, e);
                        }
                     }

                     // 3: phone number
                     TextView phoneView = (TextView)view;
                     if(!CrashShield.disabled.contains(codec)) {
                        try {
                           if(phoneView.getInputType() == 3) {
                              break matched;
                           }
                        } catch (Throwable e) {
                           CrashShield.report(codec, e);
                        }
                     }

                     // 32: e-mail address, or text that looks like one
                     TextView emailView = (TextView)view;
                     boolean isEmail;
                     if(!CrashShield.disabled.contains(codec)) {
                        try {
                           if(emailView.getInputType() == 32) {
                              isEmail = true;
                           } else {
                              String text = TextViewUtils.getText(emailView);
                              if(text != null && text.length() != 0) {
                                 isEmail = Patterns.EMAIL_ADDRESS.matcher(text).matches();
                              } else {
                                 isEmail = false;
                              }
                           }
                        } catch (Throwable e) {
                           CrashShield.report(codec, e);
                           isEmail = false;
                        }
                     } else {
                        isEmail = false;
                     }

                     if(!isEmail) {
                        return sensitive;
                     }
                  }
               }

               sensitive = true;
            }
         } catch (Throwable e) {
            CrashShield.report(ProfileCodec.class, e);
            return false;
         }
      }

      return sensitive;
   }

   public static void encodeTriplet(EncoderContext context, StringBuilder buffer) {
      char first = buffer.charAt(0);
      int value = buffer.charAt(1) * 40 + first * 1600 + buffer.charAt(2) + 1;
      char high = (char)(value / 256);
      char low = (char)(value % 256);
      String pair = new String(new char[]{high, low});
      context.output.append(pair);
      buffer.delete(0, 3);
   }

   @Override
   public boolean apply(Object value) {
      return true;
   }

   public float getSpacing(float value) {
      return 1.0F;
   }

   public int encodeChar(char ch, StringBuilder buffer) {
      if(ch == ' ') {
         buffer.append('\u0003');
         return 1;
      }
      if(ch >= '0' && ch <= '9') {
         buffer.append((char)(ch - 44));
         return 1;
      }
      if(ch >= 'A' && ch <= 'Z') {
         buffer.append((char)(ch - 51));
         return 1;
      }
      if(ch < ' ') {
         buffer.append('\u0000');
         buffer.append(ch);
         return 2;
      }
      if(ch >= '!' && ch <= '/') {
         buffer.append('\u0001');
         buffer.append((char)(ch - 33));
         return 2;
      }
      if(ch >= ':' && ch <= '@') {
         buffer.append('\u0001');
         buffer.append((char)(ch - 43));
         return 2;
      }
      if(ch >= '[' && ch <= '_') {
         buffer.append('\u0001');
         buffer.append((char)(ch - 69));
         return 2;
      }
      if(ch >= '`' && ch <= '\u007f') {
         buffer.append('\u0002');
         buffer.append((char)(ch - 96));
         return 2;
      }
      // extended characters: shift marker followed by the character minus 128
      buffer.append("\u0001\u001e");
      return this.encodeChar((char)(ch - 128), buffer) + 2;
   }

   @Override
   public void onDataChanged() {
      Log.d("ProfileInstaller", "DIAGNOSTIC_PROFILE_IS_COMPRESSED");
   }

   public int getEncodingLength() {
      return 1;
   }

   public void finishEncoding(EncoderContext context, StringBuilder buffer) {
      int unwritten = buffer.length() / 3 << 1;
      int rest = buffer.length() % 3;
      int codewordCount = context.output.length() + unwritten;
      context.ensureCapacity(codewordCount);
      int available = context.bounds.limit - codewordCount;
      if(rest == 2) {
         buffer.append('\u0000');
         while(buffer.length() >= 3) {
            encodeTriplet(context, buffer);
         }

         if(context.hasMoreChars()) {
            context.writeChar('þ');
         }
      } else if(available == 1 && rest == 1) {
         while(buffer.length() >= 3) {
            encodeTriplet(context, buffer);
         }

         if(context.hasMoreChars()) {
            context.writeChar('þ');
         }

         context.position--;
      } else {
         if(rest != 0) {
            ThrowHelper2.throwIllegalState("Unexpected case. Please report!");
            return;
         }

         while(buffer.length() >= 3) {
            encodeTriplet(context, buffer);
         }

         if(available > 0 || context.hasMoreChars()) {
            context.writeChar('þ');
         }
      }

      context.status = 0;
   }

   @Override
   public void onItemChanged(int code, Object data) {
      String message;
      switch(code) {
         case 1:
            message = "RESULT_INSTALL_SUCCESS";
            break;
         case 2:
            message = "RESULT_ALREADY_INSTALLED";
            break;
         case 3:
            message = "RESULT_UNSUPPORTED_ART_VERSION";
            break;
         case 4:
            message = "RESULT_NOT_WRITABLE";
            break;
         case 5:
            message = "RESULT_DESIRED_FORMAT_UNSUPPORTED";
            break;
         case 6:
            message = "RESULT_BASELINE_PROFILE_NOT_FOUND";
            break;
         case 7:
            message = "RESULT_IO_EXCEPTION";
            break;
         case 8:
            message = "RESULT_PARSE_EXCEPTION";
            break;
         case 10:
            message = "RESULT_INSTALL_SKIP_FILE_SUCCESS";
            break;
         case 11:
            message = "RESULT_DELETE_SKIP_FILE_SUCCESS";
            break;
         default:
            message = "";
            break;
      }

      if(code != 6 && code != 7 && code != 8) {
         Log.d("ProfileInstaller", message);
         return;
      }

      Log.e("ProfileInstaller", message, (Throwable)data);
   }

   public boolean isCreditCardNumber(TextView view) {
      if(CrashShield.disabled.contains(this)) {
         return false;
      }

      try {
         String text = TextViewUtils.getText(view);
         String digits = new Regex("\\s").replace(text, "");
         int length = digits.length();
         if(length >= 12 && length <= 19) {
            // Luhn checksum, starting from the rightmost digit
            int sum = 0;
            int doubleNext = 0;
            for(int index = length - 1; -1 < index; index--) {
               char digitChar = digits.charAt(index);
               if(!Character.isDigit(digitChar)) {
                  return false;
               }

               int digit = Character.digit((int)digitChar, 10);
               if(digit < 0) {
                  throw new IllegalArgumentException("Char " + digitChar + " is not a decimal digit");
               }

               if(doubleNext != 0) {
                  digit *= 2;
                  if(digit > 9) {
                     digit = digit % 10 + 1;
                  }
               }

               sum += digit;
               doubleNext ^= 1;
            }

            if(sum % 10 == 0) {
               return true;
            }
         }

         return false;
      } catch (Throwable e) {
         CrashShield.report(this, e);
         return false;
      }
   }

   @Override
   public void encode(EncoderContext context) {
      StringBuilder buffer = new StringBuilder();

      while(context.hasMoreChars()) {
         char ch = context.readChar();
         context.position++;
         int lastCharSize = this.encodeChar(ch, buffer);
         int unwritten = buffer.length() / 3 << 1;
         int codewordCount = context.output.length() + unwritten;
         context.ensureCapacity(codewordCount);
         int available = context.bounds.limit - codewordCount;
         if(!context.hasMoreChars()) {
            // step back over characters that do not fit the remaining space
            StringBuilder removed = new StringBuilder();
            if(buffer.length() % 3 == 2 && (available < 2 || available > 2)) {
               int length = buffer.length();
               buffer.delete(length - lastCharSize, length);
               context.position--;
               lastCharSize = this.encodeChar(context.readChar(), removed);
               context.bounds = null;
            }

            while(buffer.length() % 3 == 1 && (lastCharSize <= 3 && available != 1 || lastCharSize > 3)) {
               int length = buffer.length();
               buffer.delete(length - lastCharSize, length);
               context.position--;
               lastCharSize = this.encodeChar(context.readChar(), removed);
               context.bounds = null;
            }
            break;
         }

         if(buffer.length() % 3 == 0 && EncoderUtils.lookAhead(context.input, context.position, this.getEncodingLength()) != this.getEncodingLength()) {
            context.status = 0;
            break;
         }
      }

      this.finishEncoding(context, buffer);
   }
}
