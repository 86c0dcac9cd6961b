/*
 * Backing storage that CredentialSession reads at construction and writes on every change.
 */
package app.auth;

public interface CredentialsStore {
  String getToken();

  void setToken(String token);

  Long getProfileId();

  void setProfileId(Long profileId);
}
