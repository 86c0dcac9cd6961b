package app.di

import org.junit.Test
import org.junit.runner.RunWith
import org.koin.android.ext.koin.androidContext
import org.koin.dsl.koinApplication
import org.koin.test.check.checkModules
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class KoinModulesTest {
    /** Koin's own check: every definition in the modules MainApp starts with can be built. */
    @Test
    fun everyDefinitionResolves() {
        koinApplication {
            androidContext(RuntimeEnvironment.getApplication())
            modules(dataModule)
        }.checkModules()
    }
}
