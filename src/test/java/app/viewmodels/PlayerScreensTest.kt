/*
 * Exercises the view models behind live playback and its overlays: a channel's programme list, a
 * set of recommendation rows, and zapping that lands on a PIN-protected channel. Each test logs in
 * first, so the middleware client's header interceptor has a token in the shared session. It then
 * builds repositories on Retrofit interfaces for the local server and on an in-memory Room
 * database. Actions are sent into each view model's channel. One generic helper polls any
 * ReactorViewModel's state, idling the main looper, until a predicate holds or about 15 seconds
 * pass.
 */
package app.viewmodels

import android.os.Looper
import androidx.room.Room
import app.auth.*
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
import java.util.Date
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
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

/** The live player's and the in-player overlays' view models against the stand-in. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class PlayerScreensTest {
    private val app = RuntimeEnvironment.getApplication()
    private val db = Room.inMemoryDatabaseBuilder(app, AppDatabase::class.java).build()
    private val server = MiddlewareServer.start(0)
    private val prefs = app.getSharedPreferences("test", 0)
    private val session = CredentialSession(AuthPreferences(prefs, prefs), "demo", "demo1234")
    /**
     * Besides the guide's adapters, this builder decodes recommendation row types and the
     * RecommendationType enum.
     */
    private val moshi = Moshi.Builder().add(Date::class.java, DateAdapter()).add(ColorHexAdapter()).add(CustomAdapters.Factory())
        .add(ForceBooleanAdapter()).add(ForceOptionalBooleanAdapter()).add(RecommendationRowTypeAdapter())
        .add(RecommendationType::class.java, EnumJsonAdapter.create(RecommendationType::class.java).withUnknownFallback(RecommendationType.Unknown))
        .add(KotlinJsonAdapterFactory()).build()
    /**
     * Declared above the retrofit function it calls; that works because functions need no
     * initialisation, but moshi, which the function reads, must already be set.
     */
    private val mw = retrofit(server.mwUrl(), OkHttpClient.Builder().addInterceptor(RequestHeadersInterceptor(session))
        .addInterceptor(ResponseCheckInterceptor(moshi)).build())

    private fun retrofit(url: String, client: OkHttpClient) = Retrofit.Builder().baseUrl(url).client(client)
        .addConverterFactory(ResponseConverterFactory()).addConverterFactory(MoshiConverterFactory.create(moshi)).build()

    /**
     * The login client has no interceptors. The returned token goes into the session before any
     * middleware call, and runBlocking makes every test wait for it.
     */
    private fun login() = runBlocking {
        session.setToken(SmsRepository("", 1, 1, retrofit(server.smsUrl(), OkHttpClient()).create(LoginApi::class.java), Dispatchers.IO)
            .login("demo", "demo1234").token)
    }

    /**
     * Generic over the state type S, so one helper serves every ReactorViewModel here. It polls
     * 750 times with a 20 ms sleep after each miss, about 15 seconds in all.
     */
    private fun <S> ReactorViewModel<*, *, S>.await(done: (S) -> Boolean): S {
        repeat(750) { shadowOf(Looper.getMainLooper()).idle(); if (done(state)) return state; Thread.sleep(20) }
        fail("state never reached: $state"); throw AssertionError()
    }

    /**
     * Each test instance owns its database and server; both are closed after every test.
     */
    @After
    fun tearDown() { db.close(); server.stop() }

    @Test
    fun programmeListShowsTheChannelsEventsAndOnlyPastOnesPlay() {
        login()
        // Unlike the guide test, connectivity is not forced to connected here; the observer is
        // built with no system services.
        val channels = ChannelRepository(false, db.channelDao(), mw.create(ChannelApi::class.java), RetryCounter(0, 0),
            ConnectivityObserver(null, "", null), InstallationInfoStore(prefs, prefs), IdBlacklist(null), Dispatchers.IO)
        val vm = ChannelStateViewModel(channels, EventRepository(db.epgUpdateDao(), db.eventDao(), mw.create(EpgApi::class.java), Dispatchers.IO), Dispatchers.IO)
        // Selects channel 1. The programme cards should then all belong to that channel.
        vm.actions.trySend(ChannelStateViewModel.Action.UpdateChannelId(1))
        // Loading is treated as finished once the progress bar is hidden.
        val cards = vm.await { !it.isProgressBarVisible }.cardModels.value
        // Now is taken after loading, so every card with a start time at or after this instant is
        // still in the future.
        val now = System.currentTimeMillis()
        // A single assertion checks four things: no error, the requested channel id, a non-empty
        // list, and that no card belongs to another channel.
        assertTrue(vm.state.error == null && vm.state.channelId == 1L && cards.isNotEmpty() && cards.all { it.channelId == 1L })
        // Only events that have already started may be playable. For example, a card starting one
        // minute from now must not have isPlayable set.
        assertTrue(cards.none { it.isPlayable && it.eventStart.time >= now })
    }

    @Test
    fun nextItemsLoadAsCards() {
        login()
        // The view model is built for item 1 of type VOD; the rows must load with no error and
        // without the no-data text showing.
        val vm = RecommendationsViewModel(1, RecommendationType.VOD, RecommendationRepository(false, mw.create(RecommendationApi::class.java), Dispatchers.IO), Dispatchers.IO)
        vm.actions.trySend(RecommendationsViewModel.Action.Load)
        val state = vm.await { !it.isProgressBarVisible }
        assertTrue(state.error == null && state.rows.value.isNotEmpty() && !state.isNoDataTextViewVisible)
    }

    @Test
    fun liveTvZapsUpDownAndByNumberAndAsksThePinOfAProtectedChannel() {
        login()
        val channels = ChannelRepository(false, db.channelDao(), mw.create(ChannelApi::class.java), RetryCounter(0, 0),
            ConnectivityObserver(null, "", null), InstallationInfoStore(prefs, prefs), IdBlacklist(null), Dispatchers.IO)
        // The playback view model pulls channels, customer data, events, ratings, recommendations,
        // recordings and vendor data, all from the same authenticated middleware client.
        val vm = PlaybackViewModel(channels, CustomerRepository(1, mw.create(CustomerApi::class.java), Dispatchers.IO),
            EventRepository(db.epgUpdateDao(), db.eventDao(), mw.create(EpgApi::class.java), Dispatchers.IO), false, false,
            RatingRepository(db.ratingDao(), mw.create(EpgRatingApi::class.java), Dispatchers.IO),
            RecommendationRepository(false, mw.create(RecommendationApi::class.java), Dispatchers.IO),
            RecordingRepository(db.recordingDao(), mw.create(RecordingApi::class.java), InstallationInfoStore(prefs, prefs), IdBlacklist(null), Dispatchers.IO),
            VendorRepository(1, mw.create(VendorApi::class.java), Dispatchers.IO), Dispatchers.IO)
        // Sends one player action, then waits until the current channel has the expected id and
        // the progress bar is hidden, and returns that state.
        fun zap(action: PlaybackViewModel.PlayerAction, channelId: Long) =
            vm.actions.trySend(action).let { vm.await { it.channel?.id == channelId && !it.isProgressBarVisible } }
        // A direct zap to channel 1 must give that channel a stream.
        assertNotNull(zap(PlaybackViewModel.PlayerAction.Zap(1), 1).stream)
        // Next moves from channel 1 to channel 2.
        zap(PlaybackViewModel.PlayerAction.Next, 2)
        // Zapping by number 5 must land on the channel with id 5, which the PIN placeholder then
        // covers.
        val locked = zap(PlaybackViewModel.PlayerAction.ZapToChannelWithNumber(5), 5)
        assertTrue(locked.isContentPinProtectedPlaceholderViewVisible)
        // Tune ends on channel 4, and that channel shows no PIN placeholder.
        assertFalse(zap(PlaybackViewModel.PlayerAction.Tune, 4).isContentPinProtectedPlaceholderViewVisible)
    }
}
