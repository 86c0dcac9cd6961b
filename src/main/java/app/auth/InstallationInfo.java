/*
 * Exposes a device description and a per-installation identifier string.
 */
package app.auth;

public interface InstallationInfo {
  String getDeviceInfo();

  String getInstallationId();
}
