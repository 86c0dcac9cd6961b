/*
 * Contract for the signed-in state: credentials, token, selected profile and a stream of refresh
 * requests, implemented by CredentialSession.
 */
package app.auth;

import eu.obvano.data.model.Profile;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.Flow;

public interface Session {
  String getToken();

  void setToken(String token);

  Profile getProfile();

  String getUsername();

  Object requestRefresh(Continuation<? super Unit> $completion);

  Long getProfileId();

  void setProfile(Profile profile);

  Flow<Unit> getRefreshEvents();

  String getApiKey();
}
