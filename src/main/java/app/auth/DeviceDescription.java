/*
 * Builds a device label from manufacturer, device name and SDK level; for example, a device on API
 * 30 gives "MAKER model, SDK30".
 */
package app.auth;

import android.os.Build;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class DeviceDescription extends Lambda implements Function0 {
  public static final DeviceDescription INSTANCE = new DeviceDescription();

  @Override
  public Object invoke() {
    return String.format("%s %s, SDK%d", new Object[]{
        Build.MANUFACTURER,
        Build.DEVICE,
        Build.VERSION.SDK_INT});
  }

  public DeviceDescription() {
    super(0);
  }
}
