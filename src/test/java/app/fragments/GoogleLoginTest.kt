/*
 * Robolectric test that shows LoginGoogleFragment with its view model from
 * ProviderViewModelFactory. It checks that the user code and verification URL on screen match what
 * the local MiddlewareServer issued. Koin gets repositories whose Retrofit clients point at the
 * server's Google and SMS URLs, and the fragment is attached to a bare FragmentActivity. tearDown
 * stops Koin and the server after each test.
 */
package app.fragments

import android.os.Looper
import androidx.fragment.app.FragmentActivity
import app.auth.ProviderStorage
import app.di.ProviderViewModelFactory
import app.network.api.GoogleAuthApi
import app.network.api.LoginApi
import app.repository.GoogleApisRepository
import app.repository.SmsRepository
import app.tvui.AppShared
import app.viewmodels.GoogleLoginViewModel
import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import kotlinx.coroutines.Dispatchers
import middleware.MiddlewareServer
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.android.ext.koin.androidContext
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.dsl.module
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import retrofit2.Retrofit
import retrofit2.converter.moshi.MoshiConverterFactory

/** The Google device-code screen, its view model from its Koin definition, against the stand-in. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class GoogleLoginTest {
    /**
     * Port 0 lets the system pick a free port; the test reads the actual URLs from the server.
     */
    private val server = MiddlewareServer.start(0)

    @After
    fun tearDown() { stopKoin(); server.stop() }

    @Test
    fun screenShowsTheStandInsUserCodeAndUrl() {
        val app = RuntimeEnvironment.getApplication()
        AppShared.shared = AppShared(app, ProviderStorage(app.getSharedPreferences("p", 0), null, 2))
        // Each call builds a fresh Retrofit instance with a Moshi that has only
        // KotlinJsonAdapterFactory and none of the app's custom adapters.
        val retrofit = { url: String -> Retrofit.Builder().baseUrl(url).addConverterFactory(MoshiConverterFactory.create(Moshi.Builder().add(KotlinJsonAdapterFactory()).build())).build() }
        startKoin { androidContext(app); modules(module {
            single { GoogleApisRepository("key", "secret", retrofit(server.googleUrl()).create(GoogleAuthApi::class.java), Dispatchers.IO) }
            single { SmsRepository("", 1, 1, retrofit(server.smsUrl()).create(LoginApi::class.java), Dispatchers.IO) }
            // The view model is created through the app's own factory, so the test covers the same
            // constructor wiring the app uses, with the two repositories above.
            viewModel { ProviderViewModelFactory.INSTANCE.invoke(this, it) as GoogleLoginViewModel }
        }) }
        val fragment = LoginGoogleFragment()
        Robolectric.buildActivity(FragmentActivity::class.java).setup().get().supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        val code = { fragment.viewBinding.userCodeText.text.toString() }
        // Polls up to 200 times, roughly 10 seconds plus looper work. Each round runs the main
        // looper's pending tasks and stops once the code text is filled; otherwise it sleeps 50 ms
        // while the request on Dispatchers.IO completes.
        for (i in 0 until 200) { shadowOf(Looper.getMainLooper()).idle(); if (code().isNotEmpty()) break else Thread.sleep(50) }
        // endsWith accepts any text the screen shows before the code.
        assertTrue(code().endsWith(server.latestGoogleUserCode()))
        val url = fragment.viewBinding.verificationUrlText.text.toString()
        assertTrue(url, url.endsWith("confirm/google?user_code=" + server.latestGoogleUserCode()))
    }
}
