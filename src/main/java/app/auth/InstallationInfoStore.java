/*
 * Provides a stable installation id and a device label, each computed once per instance on first
 * read. The id comes from the current preferences, or is migrated from the legacy preferences, or
 * is a new random UUID, and is then saved so later reads reuse it.
 */
package app.auth;

import android.content.SharedPreferences;

import java.util.UUID;

import kotlin.Lazy;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.LazyKt;

public final class InstallationInfoStore implements InstallationInfo {
  public final SharedPreferences legacyPreferences;
  public final SharedPreferences preferences;

  public final Lazy deviceInfo;
  public final Lazy installationId;

  public InstallationInfoStore(SharedPreferences legacySharedPreferences, SharedPreferences sharedPreferences) {
    super();
    Intrinsics.checkNotNullParameter(legacySharedPreferences, "legacySharedPreferences");
    Intrinsics.checkNotNullParameter(sharedPreferences, "sharedPreferences");
    this.legacyPreferences = legacySharedPreferences;
    this.preferences = sharedPreferences;
    this.installationId = LazyKt.lazy(new InstallationIdLoader());
    this.deviceInfo = LazyKt.lazy(DeviceDescription.INSTANCE);
  }

  final class InstallationIdLoader extends Lambda implements Function0 {
    InstallationIdLoader() {
      super(0);

    }

    @Override
    public Object invoke() {
      String string = preferences.getString("hash", null);
      if (string == null) {
        String str = legacyPreferences.getString("installation_uuid", null);
        // The legacy value is copied but not removed from the legacy preferences.
        string = str == null ? UUID.randomUUID().toString() : str;
        Intrinsics.checkNotNullExpressionValue(string, "legacySharedPreferences.\u2026D.randomUUID().toString()");
        // apply writes asynchronously; the string is returned at once, so callers do not wait for
        // the disk.
        preferences.edit().putString("hash", string).apply();
      }
      return string;
    }
  }

  public final String getDeviceInfo() {
    return (String) deviceInfo.getValue();
  }

  public final String getInstallationId() {
    return (String) installationId.getValue();
  }
}
