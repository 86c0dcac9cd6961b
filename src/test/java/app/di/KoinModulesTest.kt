package app.di

import eu.obvano.data.model.Provider
import androidx.work.Configuration
import androidx.work.WorkManager
import androidx.work.impl.WorkManagerImpl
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

    /** MainApp's stored provider. */
    private val outside = module {
        single { Provider(mwUrl = "http://mw.test/", portalId = 1, smsUrl = "http://sms.test/", vendorId = 1) }
    }

    /** Koin's own check: every definition in the modules MainApp starts with can be built. */
    @Test
    fun everyDefinitionResolves() {
        FakeAndroidKeyStore.install()
        if (WorkManagerImpl.getInstance() == null) WorkManager.initialize(app, Configuration.Builder().build())
        koinApplication {
            androidContext(app)
            modules(outside, dataModule, appModule, preferencesModule, servicesModule)
        }.checkModules()
    }
}
