/*
 * Robolectric test that drives LoginViewModel directly, with no screen, against the local
 * MiddlewareServer. It builds Retrofit clients with the same converters and Moshi adapters the app
 * uses. It then sends the AutoLoginViaMac action and waits for the first login event, which must
 * be a non-empty token. The server is stopped after each test.
 */
package app.fragments

import android.os.Looper
import app.network.api.LoginApi
import app.network.api.VendorApi
import app.repository.SmsRepository
import app.repository.VendorRepository
import app.viewmodels.LoginViewModel
import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import converters.ResponseConverterFactory
import eu.obvano.data.network.utils.*
import java.util.Date
import jsonadapters.DateAdapter
import serialization.CustomAdapters
import eu.obvano.data.model.Provider
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import middleware.MiddlewareServer
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import retrofit2.Retrofit
import retrofit2.converter.moshi.MoshiConverterFactory

/** The login screen's view-model side against the stand-in middleware. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class LoginScreensTest {
    private val server = MiddlewareServer.start(0)

    private val moshi = Moshi.Builder().add(Date::class.java, DateAdapter()).add(ColorHexAdapter()).add(CustomAdapters.Factory())
        .add(ForceBooleanAdapter()).add(ForceOptionalBooleanAdapter()).add(KotlinJsonAdapterFactory()).build()

    private fun retrofit(url: String) = Retrofit.Builder().baseUrl(url)
        .addConverterFactory(ResponseConverterFactory()).addConverterFactory(MoshiConverterFactory.create(moshi)).build()

    @After
    fun tearDown() = server.stop()

    /** The screen's periodic AutoLoginViaMac logs the box in with its MAC address (the initial login). */
    @Test
    fun autoLoginViaMacGivesTheToken() = runBlocking {
        // The view model gets a fixed MAC address and a Provider whose URLs point at the server,
        // so every request stays local.
        val vm = LoginViewModel(false, false, false, false, "00:1A:79:00:00:01",
            Provider(mwUrl = server.mwUrl(), portalId = 1, smsUrl = server.smsUrl(), vendorId = 1),
            SmsRepository("", 1, 1, retrofit(server.smsUrl()).create(LoginApi::class.java), Dispatchers.IO),
            VendorRepository(1, retrofit(server.mwUrl()).create(VendorApi::class.java), Dispatchers.IO), Dispatchers.IO)
        // UNDISPATCHED starts collecting immediately, before the action is sent, so an event
        // emitted right after the send is not missed.
        val token = async(start = CoroutineStart.UNDISPATCHED) { vm.loginEvents.first() }
        vm.actions.send(LoginViewModel.Action.AutoLoginViaMac)
        // Under Robolectric the test thread is the main looper's thread. This loop therefore runs
        // the pending main-looper tasks itself between 20 ms delays, and withTimeout throws after
        // 30 seconds.
        withTimeout(30_000) { while (!token.isCompleted) { shadowOf(Looper.getMainLooper()).idle(); delay(20) } }
        // await returns the first login event, and an empty one fails the assertion.
        assertTrue(token.await().isNotEmpty())
    }
}
