/*
 * Finds the first TV input on the device whose id is in a fixed list of two supported input ids,
 * using the system TvInputManager. It also holds a lazily built Moshi adapter for JSON objects as
 * a Map of String to Object, created on first access.
 */
package app.player;

import android.content.Context;
import android.media.tv.TvInputInfo;
import android.media.tv.TvInputManager;

import kotlin.LazyKt;
import com.squareup.moshi.Moshi;
import com.squareup.moshi.Types;

import java.util.Iterator;
import java.util.List;
import java.util.Map;

public final class TvInputLookup {
   public static final TvInputLookup Companion = null;
   public static final List<String> supportedInputIds = kotlin.collections.ArraysKt.asList(new String[]{"com.changhong.presentation/.tif.service.TifTvInputService", "com.crenova.tvinput/.services.ADTVInputService/HW16"});
   public static final kotlin.Lazy moshiLazy;

   static {
      moshiLazy = LazyKt.lazy(TvInputLookup.MoshiLazyInit.instance);
   }

   public static final String findSupportedInputId(Context context) {
      kotlin.jvm.internal.Intrinsics.checkNotNullParameter(context, "context");
      // "tv_input" is the value of Context.TV_INPUT_SERVICE; if the service is missing or of
      // another type, the lookup returns null.
      Object systemService = context.getSystemService("tv_input");
      TvInputManager manager;
      if (systemService instanceof TvInputManager) {
         manager = (TvInputManager)systemService;
      } else {
         manager = null;
      }

      if (manager == null) {
         return null;
      } else {
         try {
            // Inputs are checked in the order the manager lists them, so if both supported ids are
            // present the first listed wins; any exception ends the search with null.
            Iterator<TvInputInfo> inputs = manager.getTvInputList().iterator();

            while(inputs.hasNext()) {
               TvInputInfo info = inputs.next();
               String id = info.getId();
               if (id != null && supportedInputIds.contains(id)) {
                  return id;
               }
            }
         } catch (Exception e) {
            e.printStackTrace();
         }

         return null;
      }
   }

   public static final class MoshiLazyInit extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function0 {
      public static final MoshiLazyInit instance = new MoshiLazyInit();

      public MoshiLazyInit() {
         super(0);
      }

      @Override
      public Object invoke() {
         Moshi.Builder builder = new Moshi.Builder();
         return builder.build().adapter(Types.newParameterizedType(Map.class, String.class, Object.class));
      }
   }
}
