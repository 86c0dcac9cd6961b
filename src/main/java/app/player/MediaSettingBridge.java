/*
 * Looks up, once at class initialisation and through reflection on non-SDK platform classes, a
 * binder service registered as mediasetting and the setMediaProperty method of its proxy class.
 * The two lookups are independent. A failed lookup prints its stack trace and leaves only its own
 * field null, so callers must check both.
 */
package app.player;

import android.annotation.SuppressLint;
import android.os.IBinder;

import java.lang.reflect.Method;

@SuppressLint({"PrivateApi"})
public final class MediaSettingBridge {
   public static final MediaSettingBridge instance = new MediaSettingBridge();
   public static final Object mediaSettingService;
   public static final Method setMediaPropertyMethod;

   static {
      Object service;
      try {
         Class<?> serviceManager = Class.forName("android.os.ServiceManager");
         Method getService = serviceManager.getMethod("getService", String.class);
         // getService is static, so the receiver is null; the raw binder it returns becomes a
         // service interface through asInterface below.
         Object binder = getService.invoke((Object)null, "mediasetting");
         Method asInterface = Class.forName("android.os.IMediaSettingService$Stub").getMethod("asInterface", IBinder.class);
         service = asInterface.invoke((Object)null, binder);
      } catch (Throwable e) {
         e.printStackTrace();
         service = null;
      }

      mediaSettingService = service;

      Method method;
      try {
         method = Class.forName("android.os.IMediaSettingService$Stub$Proxy").getMethod("setMediaProperty", String.class, String.class);
      } catch (Throwable e) {
         e.printStackTrace();
         method = null;
      }

      setMediaPropertyMethod = method;
   }
}
