/*
 * Drives VodDetailViewModel against a local middleware server with real repositories and an
 * in-memory Room database. Each test builds the view model through vodDetail, which logs in first.
 * It then sends actions into the view model's channel and polls its state with await while
 * draining the main looper. The shared RecommendationRepository lets a test confirm on the server
 * what the view model changed.
 */
package app.viewmodels

import android.os.Looper
import androidx.room.Room
import app.auth.CredentialSession
import app.auth.IdBlacklist
import app.auth.InstallationInfoStore
import app.home.Row
import app.model.MyListButtonState
import app.network.api.*
import app.repository.*
import app.tvui.AuthPreferences
import com.squareup.moshi.Moshi
import com.squareup.moshi.adapters.EnumJsonAdapter
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import converters.ResponseConverterFactory
import eu.obvano.data.database.AppDatabase
import eu.obvano.data.model.RecommendationType
import eu.obvano.data.network.utils.*
import interceptors.RequestHeadersInterceptor
import interceptors.ResponseCheckInterceptor
import jsonadapters.DateAdapter
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import middleware.MiddlewareServer
import okhttp3.OkHttpClient
import org.junit.After
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import retrofit2.Retrofit
import retrofit2.converter.moshi.MoshiConverterFactory
import serialization.CustomAdapters
import java.util.Date

/** The details screens' view models against the middleware stand-in. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class DetailsTest {
    private val app = RuntimeEnvironment.getApplication()
    private val db = Room.inMemoryDatabaseBuilder(app, AppDatabase::class.java).build()
    private val server = MiddlewareServer.start(0)
    private val prefs = app.getSharedPreferences("test", 0)
    private val session = CredentialSession(AuthPreferences(prefs, prefs), "demo", "demo1234")
    private val moshi = Moshi.Builder().add(Date::class.java, DateAdapter()).add(ColorHexAdapter()).add(CustomAdapters.Factory())
        .add(ForceBooleanAdapter()).add(ForceOptionalBooleanAdapter()).add(RecommendationRowTypeAdapter())
        .add(RecommendationType::class.java, EnumJsonAdapter.create(RecommendationType::class.java).withUnknownFallback(RecommendationType.Unknown))
        .add(KotlinJsonAdapterFactory()).build()
    private val sms = SmsRepository("", 1, 1, retrofit(server.smsUrl(), OkHttpClient()).create(LoginApi::class.java), Dispatchers.IO)
    /**
     * Unlike in RepositoriesTest there is no RenewSessionInterceptor here, so a valid token has to
     * be set before any call.
     */
    private val mw = retrofit(server.mwUrl(), OkHttpClient.Builder().addInterceptor(RequestHeadersInterceptor(session))
        .addInterceptor(ResponseCheckInterceptor(moshi)).build())
    private val recommendations = RecommendationRepository(false, mw.create(RecommendationApi::class.java), Dispatchers.IO)

    private fun retrofit(url: String, client: OkHttpClient) = Retrofit.Builder().baseUrl(url).client(client)
        .addConverterFactory(ResponseConverterFactory()).addConverterFactory(MoshiConverterFactory.create(moshi)).build()

    private fun vodDetail(vodId: Long): VodDetailViewModel {
        // Logs in on every call, so each view model starts with a fresh token.
        runBlocking { session.setToken(sms.login("demo", "demo1234").token) }
        return VodDetailViewModel(vodId, CustomerRepository(60_000, mw.create(CustomerApi::class.java), Dispatchers.IO), true,
            RatingRepository(db.ratingDao(), mw.create(EpgRatingApi::class.java), Dispatchers.IO), recommendations,
            VendorRepository(1, mw.create(VendorApi::class.java), Dispatchers.IO),
            VodRepository(false, db.vodDao(), mw.create(VodApi::class.java), InstallationInfoStore(prefs, prefs), IdBlacklist(null), Dispatchers.IO),
            sms, Dispatchers.IO)
    }

    /**
     * Checks up to 750 times, 20 ms apart, about 15 seconds, and idles the main looper before each
     * check so posted state updates land.
     */
    private fun VodDetailViewModel.await(done: (VodDetailViewModel.State) -> Boolean): VodDetailViewModel.State {
        repeat(750) {
            shadowOf(Looper.getMainLooper()).idle()
            if (done(state)) return state
            Thread.sleep(20)
        }
        // fail is a Java void method, so Kotlin does not know it never returns; the throw
        // satisfies the declared return type.
        fail("state never reached: $state")
        throw AssertionError()
    }

    /**
     * Casts the first row to Row.Vod, which works only once rows is non-empty; every caller waits
     * for that first.
     */
    private val VodDetailViewModel.State.header get() = (rows.first() as Row.Vod).vod

    @After
    fun tearDown() {
        db.close()
        server.stop()
    }

    @Test
    fun vodDetailLoadsThenAddsToMyList() {
        val vm = vodDetail(2)
        vm.actions.trySend(VodDetailViewModel.Action.Load)
        val loaded = vm.await { it.rows.isNotEmpty() }
        assertEquals("Fast Lanes", loaded.header.vod.name)
        // Vod 2 starts outside my list, so the button offers Add; after AddToMyList it must flip
        // to Remove, and the server must agree.
        assertEquals(MyListButtonState.Add, loaded.header.myListButtonState)
        vm.actions.trySend(VodDetailViewModel.Action.AddToMyList)
        vm.await { it.header.myListButtonState == MyListButtonState.Remove }
        assertTrue(runBlocking { recommendations.isInMyList(2, RecommendationType.VOD) })
    }

    @Test
    fun buyOpensThePortalPurchasePage() {
        val vm = vodDetail(4)
        vm.actions.trySend(VodDetailViewModel.Action.Load)
        // Vod 4 loads with a lockedVodPlaceholder, and Buy is sent in that state.
        assertNotNull(vm.await { it.rows.isNotEmpty() }.header.lockedVodPlaceholder)
        vm.actions.trySend(VodDetailViewModel.Action.Buy)
        // routes is read with a 10 second timeout, so a missing emission fails the test instead of
        // hanging it.
        val route = runBlocking { withTimeout(10_000) { vm.routes.first() } }
        // The purchase address follows the web_view/ prefix with its slash encoded as %2F, and the
        // route itself serves as the failure message.
        assertTrue(route, route.startsWith("web_view/") && route.contains("portal%2Fpurchase?close_url="))
    }
}
