/*
 * Looks up, once at class load, the platform Insets class, Drawable.getOpticalInsets, and the
 * left, top, right and bottom Insets fields through reflection, so optical insets can be read
 * where the platform offers them.
 */
package unnamed;

import android.graphics.drawable.Drawable;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public abstract class InsetsReflector {
   public static Method opticalInsetsMethod = null;
   public static Field bottomField = null;
   public static Field leftField = null;
   public static Field rightField = null;
   public static Field topField = null;
   public static boolean insetsAvailable = false;

   static {
     try {
       Class insetsClass = Class.forName("android.graphics.Insets");
       Method method = Drawable.class.getMethod("getOpticalInsets");
       Field left = insetsClass.getField("left");
       Field top = insetsClass.getField("top");
       Field right = insetsClass.getField("right");
       Field bottom = insetsClass.getField("bottom");
       // Assigned only after all five lookups succeed. Either every handle is set and
       // insetsAvailable is true, or all stay null and it stays false.
       opticalInsetsMethod = method;
       leftField = left;
       topField = top;
       rightField = right;
       bottomField = bottom;
       insetsAvailable = true;
     } catch (ClassNotFoundException e) {
       // Reflection targets missing: everything stays unset
     } catch (NoSuchFieldException e) {
     } catch (NoSuchMethodException e) {
     }

   }
}
