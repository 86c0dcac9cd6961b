/*
 * Holds the chosen provider in a StateFlow seeded from the provider store, so collectors see the
 * stored choice at once and every later change. selectProvider writes the store first, then Koin,
 * then the flow. The lateinit shared must be assigned before any access, or Kotlin throws.
 */
package app.tvui

import android.app.Application
import app.auth.ProviderStore
import app.viewmodels.LoginState
import eu.obvano.data.model.Profile
import eu.obvano.data.model.Provider
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import org.koin.core.context.GlobalContext
import org.koin.core.context.loadKoinModules
import org.koin.dsl.module

/**
 * Process-wide state the screens share: the provider chosen for this device (its colour tints
 * progress bars and menu headers), kept in [cachedProvider] across starts. MainApp creates it
 * before anything else and sets [shared] (also reachable as [instance]).
 */
class AppShared(application: Application, val cachedProvider: ProviderStore) {

    private val selected = MutableStateFlow(cachedProvider.get())

    /** The chosen provider; null until one is chosen. */
    @JvmField
    val provider: StateFlow<Provider?> = selected

    /**
     * Another name for provider; it returns the same flow object.
     */
    val activeProvider: StateFlow<Provider?>
        get() = provider

    /** The profile signed in; null while no one is. MainActivity sets it as the login state changes. */
    val currentUser = MutableStateFlow<Profile?>(null)

    /**
     * Stores the provider for later starts and makes it the current one, also for the definitions
     * that Koin builds from now on (MainApp binds only the provider stored when it starts).
     */
    fun selectProvider(provider: Provider?) {
        cachedProvider.setProvider(provider)
        // Skipped for null and while Koin has not been started. In both cases Koin keeps whatever
        // provider it was last given.
        if (provider != null && GlobalContext.getOrNull() != null) loadKoinModules(module { single { provider } })
        // Set last, so collectors see the new provider only after it is stored and, when possible,
        // bound in Koin.
        selected.value = provider
    }

    // start slice:
    /** The login state MainActivity last saw; null before the first one. */
    @JvmField
    val sessionState = MutableStateFlow<LoginState?>(null)

    companion object {
        lateinit var shared: AppShared

        // Reading or writing instance goes straight to shared, so both have the same lateinit
        // rule.
        var instance: AppShared
            get() = shared
            set(value) {
                shared = value
            }
    }
}
