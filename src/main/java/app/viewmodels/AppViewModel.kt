/*
 * Keeps the app's login state in one public state flow and moves it through Idle, Loading,
 * LoggedOut, Error, ProfileNeeded, PinNeeded and LoggedIn as sign-in runs. Creating the model
 * starts a listener that logs out on every session refresh event, then calls logIn. logIn picks a
 * token, fetches the profiles and either asks for a profile or PIN or finishes through
 * loginWithProfile, which also loads portal, vendor and startup channel. selectProfile resumes
 * from a profile choice, and logOut clears caches, preview channels, stored flags and session
 * data. The last part exposes read-only and token-only views of the same state, plus retry, reload
 * and token entry points built on logIn and logOut.
 */
package app.viewmodels

import android.content.SharedPreferences
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.tvprovider.media.tv.PreviewChannelHelper
import app.auth.ConnectivityObserver
import app.auth.Session
import app.repository.ChannelRepository
import app.repository.DeviceRepository
import app.repository.MessagingRepository
import app.repository.ProfileRepository
import app.repository.RepositoryManager
import app.repository.SmsRepository
import app.repository.VendorRepository
import app.repository.findAll
import app.repository.findWithCurrentId
import app.repository.getPortal
import app.repository.getStartupChannel
import app.repository.unregisterFirebase
import com.google.android.gms.tasks.Tasks.await
import com.google.firebase.Firebase
import com.google.firebase.messaging.FirebaseMessaging
import com.google.firebase.messaging.messaging
import com.squareup.moshi.JsonDataException
import eu.obvano.data.model.Profile
import eu.obvano.data.network.exceptions.MwException
import eu.obvano.data.network.exceptions.SmsException
import eu.obvano.tv.utils.IncorrectDateTimeException
import eu.obvano.tv.utils.NotConnectedException
import eu.obvano.tv.viewmodels.StartupAction
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import java.util.Calendar

class AppViewModel(
    private val channelRepository: ChannelRepository,
    private val connectivityHelper: ConnectivityObserver,
    private val deviceRepository: DeviceRepository,
    private val messagingRepository: MessagingRepository,
    private val previewChannelHelper: PreviewChannelHelper,
    private val profileRepository: ProfileRepository,
    private val sessionManager: Session,
    private val sharedPreferences: SharedPreferences,
    private val smsRepository: SmsRepository,
    private val repositoryManager: RepositoryManager,
    private val vendorRepository: VendorRepository,
    private val defaultDispatcher: CoroutineDispatcher,
) : ViewModel() {

    /**
     * Starts at Idle and is written from coroutines on defaultDispatcher; the token flow below is
     * derived from it.
     */
    val uiState = MutableStateFlow<LoginState>(LoginState.Idle)

    init {
        viewModelScope.launch(defaultDispatcher) {
            // The collection runs for the lifetime of viewModelScope, so every refresh event
            // starts a full logOut.
            sessionManager.refreshEvents.collect {
                logOut()
            }
        }

        // With no argument, login reuses the session token if one exists.
        logIn()
    }

    private suspend fun loginWithProfile(profile: Profile, token: String) {
        // Must run before the profile is assigned below, because it compares the new id with the
        // one still on the session.
        clearAllCachesIfNeeded(profile.id)
        sessionManager.profile = profile

        // A failure to get the messaging token is only logged; the device lookup is then skipped
        // and login still completes.
        val firebaseToken = try {
            await(FirebaseMessaging.getInstance().token)
        } catch (ex: Throwable) {
            ex.printStackTrace()
            null
        }

        firebaseToken?.let { token ->
            deviceRepository.findCurrent(token)
        }

        // Errors from these three calls are not caught here, so they reach the catch in logIn or
        // selectProfile and become an Error state.
        val portal = smsRepository.getPortal()
        val vendor = vendorRepository.findWithCurrentId()
        val startupAction = getStartupAction()

        uiState.value = LoginState.LoggedIn(portal, profile, startupAction, token, vendor)
    }

    private suspend fun clearAllCachesIfNeeded(profileId: Long?) {
        // The id comes from the profile object, or from the session's profileId if there is no
        // profile; null means no earlier profile, so nothing is cleared.
        val currentProfileId = sessionManager.profile?.id ?: sessionManager.profileId

        // Example: session profile 5 and new profile 7 clears caches and preview channels; new
        // profile 5 keeps them.
        if (currentProfileId == null || profileId == currentProfileId) {
            // not a profile switch, keep cache
            return
        }

        repositoryManager.clearAllCaches()
        for (channel in previewChannelHelper.allChannels) {
            previewChannelHelper.deletePreviewChannel(channel.id)
        }
    }

    private suspend fun getStartupAction(): StartupAction? {
        // Only a JsonDataException is turned into "no startup action"; any other exception
        // propagates.
        val channel = try {
            channelRepository.getStartupChannel()
        } catch (e: JsonDataException) {
            null
        }

        return channel?.let { StartupAction.PlayChannel(it.id) }
    }

    fun logIn(newToken: String? = null) {
        val username = sessionManager.username
        val password = sessionManager.apiKey
        val skippedLogin = sharedPreferences.getBoolean("already_skipped_login", false)
        val macAddress: String? = connectivityHelper.localIpAddresses.firstOrNull()
        val token = newToken ?: sessionManager.token

        // Stops early only when there is no token, no complete username and key, and no non-empty
        // first entry from localIpAddresses.
        if (token == null && (username.isEmpty() || password.isEmpty()) && (macAddress == null || macAddress.isEmpty())) {
            // Whether the user already skipped login decides between LoggedOut and Loading.
            uiState.value = if (skippedLogin) LoginState.LoggedOut else LoginState.Loading
            return
        }

        viewModelScope.launch(defaultDispatcher) {
            uiState.value = LoginState.Idle
            delay(100)

            // Ensure there is a connection
            var connected = connectivityHelper.connected
            // One check plus up to 10 one-second retries, so about 10 seconds at most before
            // NotConnectedException.
            var retries = 10
            while (!connected && retries > 0) {
                delay(1000)
                connected = connectivityHelper.connected
                retries--
            }
            if (!connected) {
                uiState.value = LoginState.Error(NotConnectedException())
                return@launch
            }

            // Ensure correct date time
            val minimumYear = 2021
            var correctYear = Calendar.getInstance().get(Calendar.YEAR) >= minimumYear
            // One check plus up to 12 five-second retries, matching the 60 seconds in the note,
            // before IncorrectDateTimeException.
            var refreshRetries = 12  // 60 seconds
            while (!correctYear && refreshRetries > 0) {
                delay(5000)
                correctYear = Calendar.getInstance().get(Calendar.YEAR) >= minimumYear
                refreshRetries--
            }
            if (!correctYear) {
                uiState.value = LoginState.Error(IncorrectDateTimeException())
                return@launch
            }

            try {
                // Order of preference: the given or stored token, then username and key, then the
                // localIpAddresses entry; the last branch is reached only if the early check above
                // passed, and then throws.
                val loginToken = if (token != null) {
                    // We can keep on using the current token
                    token
                } else if (username.isNotEmpty() && password.isNotEmpty()) {
                    val loginResult = smsRepository.login(username, password)
                    loginResult.token
                } else if (macAddress != null && macAddress.isNotEmpty()) {
                    val loginResult = smsRepository.loginWithMacAddress(macAddress)
                    loginResult.token
                } else {
                    throw SmsException.IncorrectLoginPassword
                }

                // The token is saved before profiles are fetched, so it stays on the session even
                // if the fetch fails.
                sessionManager.token = loginToken
                val profiles = profileRepository.findAll()

                when {
                    // An empty list reaches first(), which throws; the catch below turns that into
                    // an Error state.
                    profiles.size > 1 -> uiState.value = LoginState.ProfileNeeded(profiles, loginToken)
                    else -> {
                        val profile = profiles.first()
                        when {
                            // A PIN is asked for only when the profile has a pin and also requires
                            // one.
                            profile.pin != null && profile.isPinRequired -> uiState.value = LoginState.PinNeeded(profile, loginToken)
                            else -> loginWithProfile(profile, loginToken)
                        }
                    }
                }
            } catch (ex: Throwable) {
                ex.printStackTrace()
                uiState.value = when {
                    // Rejected credentials do not show an error: the state becomes LoggedOut if
                    // login was skipped before, otherwise Loading.
                    ex is MwException.Unauthorized || ex == SmsException.IncorrectLoginPassword -> {
                        when {
                            skippedLogin -> LoginState.LoggedOut
                            else -> LoginState.Loading
                        }
                    }
                    else -> LoginState.Error(ex)
                }
            }
        }
    }

    fun logOut() {
        viewModelScope.launch(defaultDispatcher) {
            uiState.value = LoginState.Idle
            delay(100)

            // Each cleanup step has its own try so one failure does not stop the rest, and the
            // session is always cleared at the end.
            try {
                repositoryManager.clearAllCaches()
            } catch (ex: Throwable) {
                ex.printStackTrace()
            }

            try {
                for (channel in previewChannelHelper.allChannels) {
                    previewChannelHelper.deletePreviewChannel(channel.id)
                }
            } catch (ex: Throwable) {
                ex.printStackTrace()
            }

            // apply writes these removals asynchronously; the skipped-login flag is reset so the
            // next failed login goes to Loading.
            sharedPreferences.edit()
                .remove("already_skipped_login")
                .remove("tv_channels_opened")
                .remove("tv_events_opened")
                .remove("tv_tv_guide_opened")
                .apply()

            try {
                // Unregistering needs the current messaging token; if either step fails, logout
                // goes on.
                val firebaseToken = await(Firebase.messaging.token)
                messagingRepository.unregisterFirebase(firebaseToken)
            } catch (ex: Throwable) {
                ex.printStackTrace()
            }

            sessionManager.token = null
            sessionManager.profile = null

            uiState.value = LoginState.Loading
        }
    }

    fun selectProfile(profile: Profile, token: String) {
        viewModelScope.launch(defaultDispatcher) {
            uiState.value = LoginState.Idle
            delay(100)

            try {
                // Goes straight to loginWithProfile with the token from ProfileNeeded or
                // PinNeeded, without the connectivity and clock checks in logIn.
                loginWithProfile(profile, token)
            } catch (ex: Throwable) {
                ex.printStackTrace()
                uiState.value = LoginState.Error(ex)
            }
        }
    }

    fun showLogin() {
        uiState.value = LoginState.LoggedOut
    }

    // start slice: the names MainActivity and its start-up result listeners use
    /** The state of the login flow, as MainActivity follows it. */
    val loginState: StateFlow<LoginState>
        get() = uiState

    /** The token the current state carries (profile or PIN needed, logged in): a chosen profile logs in with it. */
    @JvmField
    val state: StateFlow<String?> = uiState.map { tokenOf(it) }.stateIn(viewModelScope, SharingStarted.Eagerly, tokenOf(uiState.value))

    /**
     * Only the three states that carry a token map to a value; all others give null, so the flow
     * emits null while idle, loading or after errors.
     */
    private fun tokenOf(state: LoginState): String? = when (state) {
        is LoginState.ProfileNeeded -> state.token
        is LoginState.PinNeeded -> state.token
        is LoginState.LoggedIn -> state.token
        else -> null
    }

    /** Runs the login flow again (start-up gates: try again). */
    fun retry() = logIn()

    /** Drops the cached data, then runs the login flow again (global reload, provider changed, login skipped). */
    fun reload() {
        // Runs in its own coroutine so caches are cleared before logIn starts; logIn then launches
        // a separate coroutine.
        viewModelScope.launch(defaultDispatcher) {
            try {
                repositoryManager.clearAllCaches()
            } catch (ex: Throwable) {
                ex.printStackTrace()
            }
            logIn()
        }
    }

    /** A new token logs in with it; null logs out. */
    fun applyToken(token: String?) {
        // A non-null token takes priority over the stored one inside logIn.
        if (token == null) logOut() else logIn(token)
    }
}
