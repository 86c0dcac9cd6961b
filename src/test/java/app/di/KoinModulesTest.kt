package app.di

import app.auth.ConnectivityObserver
import app.auth.CredentialSession
import app.auth.Session
import app.repository.SmsRepository
import app.tvui.AuthPreferences
import com.squareup.moshi.Moshi
import eu.obvano.data.model.Provider
import kotlinx.coroutines.Dispatchers
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.android.ext.koin.androidContext
import org.koin.dsl.koinApplication
import org.koin.dsl.module
import org.koin.test.check.checkModules
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class KoinModulesTest {
    private val app = RuntimeEnvironment.getApplication()
    private val prefs = app.getSharedPreferences("test", 0)

    /** What the modules still out of the build would bind (preferences, services) and MainApp's stored provider. */
    private val outside = module {
        single { Moshi.Builder().build() }
        single<Session> { CredentialSession(AuthPreferences(prefs, prefs), "demo", "") }
        single { ConnectivityObserver(null, "", null) }
        single { SmsRepository("", 1, 1, get(), Dispatchers.IO) }
        single { Provider(mwUrl = "http://mw.test/", portalId = 1, smsUrl = "http://sms.test/", vendorId = 1) }
    }

    /** Koin's own check: every definition in the modules MainApp starts with can be built. */
    @Test
    fun everyDefinitionResolves() {
        koinApplication {
            androidContext(app)
            modules(outside, dataModule, appModule)
        }.checkModules()
    }
}
