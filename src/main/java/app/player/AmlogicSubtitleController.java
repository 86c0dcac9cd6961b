/*
 * Wraps a platform subtitle manager around a MediaPlayer, but only on one device model. The device
 * check compares Build.MANUFACTURER and Build.PRODUCT to fixed strings and runs once through a
 * lazy value. On any other device, create returns null.
 */
package app.player;

import android.media.MediaPlayer;
import android.os.Build;


import com.droidlogic.app.SubtitleManager;

public final class AmlogicSubtitleController extends SubtitleManager {
   public static final AmlogicSubtitleController Companion = null;
   /**
    * Evaluated on the first getValue only; later create calls reuse the stored result.
    */
   public static final kotlin.Lazy<Boolean> supportedLazy;
   public boolean subtitlesEnabled;

   static {
      supportedLazy = kotlin.LazyKt.lazy(AmlogicDeviceCheck.instance);
   }

   public AmlogicSubtitleController(MediaPlayer player) {
      super(player);
   }

   // Only supported devices get a controller, all others get null.
   public static final AmlogicSubtitleController create(MediaPlayer player) {
      return ((Boolean)supportedLazy.getValue()).booleanValue() ? new AmlogicSubtitleController(player) : null;
   }

   public final void setSubtitlesEnabled(boolean enabled) {
      // The field is set before the manager calls, so it keeps the requested value even when
      // close, start or openIdx throws; every Throwable is printed and swallowed.
      this.subtitlesEnabled = enabled;

      try {
         this.close();
         if (enabled) {
            this.start();
            this.openIdx(0);
         }
      } catch (Throwable e) {
         e.printStackTrace();
      }
   }

   public static final class AmlogicDeviceCheck extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function0 {
      public static final AmlogicDeviceCheck instance = new AmlogicDeviceCheck();

      public AmlogicDeviceCheck() {
         super(0);
      }

      @Override
      public Object invoke() {
         return kotlin.jvm.internal.Intrinsics.areEqual(Build.MANUFACTURER, "Amlogic") && kotlin.jvm.internal.Intrinsics.areEqual(Build.PRODUCT, "p212_1113");
      }
   }
}
