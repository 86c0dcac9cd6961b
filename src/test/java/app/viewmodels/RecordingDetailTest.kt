/*
 * Checks that deleting a recording from a programme's detail screen removes it both on the
 * middleware and in the local record. The recording repository is a field, so the test can ask
 * isRecorded directly, before and after the view model acts. The flow is: log in, load detail 102,
 * and read the record button state from the first card row. Then select it, wait for the view
 * model's recording-state flow to emit, and check the button state and the repository again.
 */
package app.viewmodels

import android.os.Looper
import androidx.room.Room
import app.auth.*
import app.home.ListItem2
import app.model.MutationType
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

/** The recording detail's delete against the middleware stand-in. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class RecordingDetailTest {
    private val app = RuntimeEnvironment.getApplication()
    private val db = Room.inMemoryDatabaseBuilder(app, AppDatabase::class.java).build()
    private val server = MiddlewareServer.start(0)
    private val prefs = app.getSharedPreferences("test", 0)
    private val session = CredentialSession(AuthPreferences(prefs, prefs), "demo", "demo1234")
    /**
     * One installation info store, shared by the channel and recording repositories.
     */
    private val info = InstallationInfoStore(prefs, prefs)
    /**
     * Adapters are consulted in the order added, so the explicit ones precede the reflective
     * Kotlin factory. An unknown RecommendationType decodes to Unknown.
     */
    private val moshi = Moshi.Builder().add(Date::class.java, DateAdapter()).add(ColorHexAdapter()).add(CustomAdapters.Factory())
        .add(ForceBooleanAdapter()).add(ForceOptionalBooleanAdapter()).add(RecommendationRowTypeAdapter())
        .add(RecommendationType::class.java, EnumJsonAdapter.create(RecommendationType::class.java).withUnknownFallback(RecommendationType.Unknown))
        .add(KotlinJsonAdapterFactory()).build()
    /**
     * Built from retrofit(), which reads moshi, so this property has to come after moshi in
     * declaration order.
     */
    private val sms = SmsRepository("", 1, 1, retrofit(server.smsUrl(), OkHttpClient()).create(LoginApi::class.java), Dispatchers.IO)
    private val mw = retrofit(server.mwUrl(), OkHttpClient.Builder().addInterceptor(RequestHeadersInterceptor(session))
        .addInterceptor(ResponseCheckInterceptor(moshi)).build())
    /**
     * Shared with the view model below, so the repository's answers reflect what the view model
     * just did.
     */
    private val recordings = RecordingRepository(db.recordingDao(), mw.create(RecordingApi::class.java), info, IdBlacklist(null), Dispatchers.IO)

    private fun retrofit(url: String, client: OkHttpClient) = Retrofit.Builder().baseUrl(url).client(client)
        .addConverterFactory(ResponseConverterFactory()).addConverterFactory(MoshiConverterFactory.create(moshi)).build()

    private fun ProgramDetailViewModel.await(done: (ProgramDetailViewModel.State) -> Boolean): ProgramDetailViewModel.State {
        // 750 rounds with a 20 ms sleep after each miss, roughly 15 seconds before the test fails.
        repeat(750) {
            // Runs the main-looper tasks queued so far, so results posted to the main thread reach
            // the state before it is checked.
            shadowOf(Looper.getMainLooper()).idle()
            if (done(state)) return state
            Thread.sleep(20)
        }
        fail("state never reached: $state")
        // Assert.fail returns Unit to Kotlin, so this throw gives the function a value on every
        // path.
        throw AssertionError()
    }

    /**
     * The header is the card of the first CardListItem among the rows, and null while no such row
     * exists.
     */
    private val ProgramDetailViewModel.State.header get() = rows.filterIsInstance<ListItem2.CardListItem>().firstOrNull()?.card

    @After
    fun tearDown() {
        // Each test instance owns its in-memory database and server, so both are released after
        // every test.
        db.close()
        server.stop()
    }

    @Test
    fun deleteRemovesTheRecordingAtTheMiddleware() {
        // The token must be in the session before the view model issues any middleware call.
        runBlocking { session.setToken(sms.login("demo", "demo1234").token) }
        // Detail for item 102, the item the server already reports as recorded.
        val vm = ProgramDetailViewModel(102,
            ChannelRepository(false, db.channelDao(), mw.create(ChannelApi::class.java), RetryCounter(0, 0),
                ConnectivityObserver(null, "", null), info, IdBlacklist(null), Dispatchers.IO),
            CustomerRepository(60_000, mw.create(CustomerApi::class.java), Dispatchers.IO), true,
            RatingRepository(db.ratingDao(), mw.create(EpgRatingApi::class.java), Dispatchers.IO),
            RecommendationRepository(false, mw.create(RecommendationApi::class.java), Dispatchers.IO), recordings, Dispatchers.IO)
        vm.actions.trySend(ProgramDetailViewModel.ProgramDetailAction.LoadAction)
        // Since 102 is already recorded, the header's record button must offer Remove once the
        // header appears.
        assertEquals(MutationType.Remove, vm.await { it.header != null }.header!!.recordButtonState)
        // Confirms the precondition at the repository: the item is recorded before the delete.
        assertTrue(runBlocking { recordings.isRecorded(102) })
        // Selecting the header card triggers the delete.
        vm.actions.trySend(ProgramDetailViewModel.ProgramDetailAction.SelectAction)
        // Waits at most 10 seconds for the first value of recordingState, the signal that the
        // delete has gone through.
        runBlocking { withTimeout(10_000) { vm.recordingState.first() } }
        // Right after that emission, the button state reads Removing.
        assertEquals(MutationType.Removing, vm.state.header!!.recordButtonState)
        // The repository no longer reports 102 as recorded.
        assertFalse(runBlocking { recordings.isRecorded(102) })
    }
}
