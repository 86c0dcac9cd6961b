/*
 * Keeps the signed-in user's name, API key, token and selected profile in memory, writing token
 * and profile id through to a CredentialsStore and loading both from it on construction. Refresh
 * requests go out on a shared flow that collectors reach through getRefreshEvents.
 */
package app.auth;

import eu.obvano.data.model.Profile;

import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.SharedFlowKt;
import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.MutableSharedFlow;
import kotlin.coroutines.intrinsics.CoroutineSingletons;

public final class CredentialSession implements Session {
  public final CredentialsStore credentialsStore;
  public final String username;
  public final String apiKey;

  public String token;
  public Profile profile;
  public Long profileId;

  public final MutableSharedFlow<Unit> refreshChannel;

  public CredentialSession(CredentialsStore credentialsStore, String username, String apiKey) {
    Intrinsics.checkNotNullParameter(credentialsStore, "credentialsStore");
    this.credentialsStore = credentialsStore;
    this.username = username;
    this.apiKey = apiKey;
    // Only the id is restored here; profile stays null until setProfile is called.
    this.profileId = credentialsStore.getProfileId();
    this.token = credentialsStore.getToken();
    // No replay and no buffer: emit suspends until every current collector takes the signal, and
    // returns at once, dropping it, when nobody collects.
    this.refreshChannel = SharedFlowKt.MutableSharedFlow(0, 0, kotlinx.coroutines.channels.BufferOverflow.SUSPEND);
  }

  @Override
  public String getToken() {
    return token;
  }

  @Override
  public void setToken(String token) {
    this.token = token;
    credentialsStore.setToken(token);
  }

  @Override
  public Profile getProfile() {
    return profile;
  }

  @Override
  public String getUsername() {
    return username;
  }

  @Override
  public Object requestRefresh(Continuation<? super Unit> continuation) {
    Object result = this.refreshChannel.emit(Unit.INSTANCE, continuation);
    if (result == CoroutineSingletons.COROUTINE_SUSPENDED) {
      return result;
    }
    return Unit.INSTANCE;
  }

  @Override
  public Long getProfileId() {
    return profileId;
  }

  @Override
  public void setProfile(Profile profile) {
    this.profile = profile;
    // Null clears both the profile and the stored id.
    this.profileId = profile == null ? null : profile.getId();
    credentialsStore.setProfileId(profileId);
  }

  @Override
  public Flow<Unit> getRefreshEvents() {
    return refreshChannel;
  }

  @Override
  public String getApiKey() {
    return apiKey;
  }
}
