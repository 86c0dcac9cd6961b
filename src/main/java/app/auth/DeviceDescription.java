package app.auth;

import android.os.Build;

import formatting.Formats;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/**
 * Builds a description such as "Acme dev, SDK30" from manufacturer, device and SDK level.
 */
public final class DeviceDescription extends Lambda implements Function0 {
  public static final DeviceDescription INSTANCE = new DeviceDescription();

  @Override
  public Object invoke() {
    return Formats.format(new Object[]{
        Build.MANUFACTURER,
        Build.DEVICE,
        Build.VERSION.SDK_INT}, 3, "%s %s, SDK%d", "format(this, *args)");
  }

  public DeviceDescription() {
    super(0);
  }
}
