/*
 * Builds the app's middleware client stack by hand against a local MiddlewareServer, then drives a
 * VodDetailStore and an EdgeStreamPlayer in sequence. The login first stores a token in the
 * session that the middleware client's headers interceptor is built on. The store's zap fills its
 * state with the VOD, its stream and its rows. That stream is the player's input, so the player
 * half only runs once the first half has succeeded. Both halves run on Robolectric's main looper,
 * which until idles by hand.
 */
package app.viewmodels

import android.os.Looper
import android.util.Pair
import android.widget.FrameLayout
import androidx.room.Room
import app.auth.*
import app.network.api.*
import app.player.EdgeStreamPlayer
import app.player.MarlinRuntime
import app.player.WidevineProxyCallback
import app.repository.*
import app.tvui.AuthPreferences
import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.android.exoplayer2.ext.ima.ImaAdsLoader
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory
import com.squareup.moshi.Moshi
import com.squareup.moshi.adapters.EnumJsonAdapter
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import eu.obvano.data.model.RecommendationType
import converters.ResponseConverterFactory
import eu.obvano.data.database.AppDatabase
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

/** Watching a VOD: the player's view model zaps to it on the stand-in and the VOD player plays the stream. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class VodrecTest {
    private val app = RuntimeEnvironment.getApplication()
    /**
     * The in-memory database keeps no file, so each test instance starts with empty DAOs.
     */
    private val db = Room.inMemoryDatabaseBuilder(app, AppDatabase::class.java).build()
    /**
     * Port 0 takes any free port, so the server's address is known only through mwUrl and smsUrl.
     */
    private val server = MiddlewareServer.start(0)
    private val prefs = app.getSharedPreferences("test", 0)
    private val session = CredentialSession(AuthPreferences(prefs, prefs), "demo", "demo1234")
    /**
     * Moshi asks its adapters in the order they are added, so the project's adapters come before
     * KotlinJsonAdapterFactory, which handles any other Kotlin class by reflection. An unknown
     * RecommendationType name reads as Unknown instead of failing the parse.
     */
    private val moshi = Moshi.Builder().add(Date::class.java, DateAdapter()).add(ColorHexAdapter()).add(CustomAdapters.Factory())
        .add(ForceBooleanAdapter()).add(ForceOptionalBooleanAdapter()).add(RecommendationRowTypeAdapter())
        .add(RecommendationType::class.java, EnumJsonAdapter.create(RecommendationType::class.java).withUnknownFallback(RecommendationType.Unknown))
        .add(KotlinJsonAdapterFactory()).build()
    /**
     * Every middleware API below shares this client, so each request passes both interceptors in
     * the order they were added.
     */
    private val mw = retrofit(server.mwUrl(), OkHttpClient.Builder().addInterceptor(RequestHeadersInterceptor(session))
        .addInterceptor(ResponseCheckInterceptor(moshi)).build())

    /**
     * Retrofit tries converter factories in the order added, so ResponseConverterFactory gets the
     * first chance at each type and Moshi converts the rest.
     */
    private fun retrofit(url: String, client: OkHttpClient) = Retrofit.Builder().baseUrl(url).client(client)
        .addConverterFactory(ResponseConverterFactory()).addConverterFactory(MoshiConverterFactory.create(moshi)).build()

    /**
     * Each try idles the main looper, checks done, then sleeps 20 ms. 750 tries give done at least
     * 15 s before the test fails.
     */
    private fun until(done: () -> Boolean) {
        repeat(750) { shadowOf(Looper.getMainLooper()).idle(); if (done()) return; Thread.sleep(20) }
        fail("never reached")
    }

    /**
     * JUnit makes a new instance per test, so this closes exactly the database and server that
     * this instance opened.
     */
    @After
    fun tearDown() { db.close(); server.stop() }

    @Test
    fun zapToAVodLoadsItsStreamAndDetailAndThePlayerPlaysIt() {
        // The login goes to the SMS URL on a plain client, since no token exists yet. The returned
        // token is stored before any middleware request is made.
        runBlocking { session.setToken(SmsRepository("", 1, 1, retrofit(server.smsUrl(), OkHttpClient()).create(LoginApi::class.java), Dispatchers.IO)
            .login("demo", "demo1234").token) }
        val info = InstallationInfoStore(prefs, prefs)
        val vm = VodDetailStore(CustomerRepository(1, mw.create(CustomerApi::class.java), Dispatchers.IO), true,
            RatingRepository(db.ratingDao(), mw.create(EpgRatingApi::class.java), Dispatchers.IO),
            RecommendationRepository(false, mw.create(RecommendationApi::class.java), Dispatchers.IO),
            VendorRepository(1, mw.create(VendorApi::class.java), Dispatchers.IO),
            VodRepository(false, db.vodDao(), mw.create(VodApi::class.java), info, IdBlacklist(null), Dispatchers.IO), Dispatchers.IO)
        // trySend does not suspend: the action is queued on the store's channel and handled
        // elsewhere, which is why the next line polls.
        vm.actions.trySend(VodDetailStore.Action.Zap(1, false))
        until { vm.state.rows.value.isNotEmpty() }
        // The wait was on rows only, so a state with rows but no stream fails with a
        // NullPointerException here.
        val stream = vm.state.stream!!
        assertTrue(vm.state.vod?.id == 1L && vm.state.lastZap == VodDetailStore.Action.Zap(1, false) && vm.state.rows.value[0] is app.home.Row.Vod)

        val selector = DefaultTrackSelector(app)
        // The player runs on the main looper, so the same idling that drives the store also
        // prepares playback.
        val exo = SimpleExoPlayer.Builder(app).setTrackSelector(selector).setLooper(Looper.getMainLooper()).build()
        val widevine = WidevineProxyCallback(Retrofit.Builder(), mw.create(DeviceApi::class.java), info)
        // The player is handed the same exo and selector that the test holds, so the checks below
        // watch the very instance it drives.
        val player = EdgeStreamPlayer({ FrameLayout(app) }, DefaultDataSourceFactory(app), IdBlacklist(null), { Pair.create(0, "error") },
            ImaAdsLoader.Builder(app), MarlinRuntime(app), exo, selector, widevine)
        player.setStream(stream)
        // A non-empty timeline shows the stream's media was prepared. playWhenReady then shows the
        // player was asked to start, and the equality shows it kept the store's stream.
        until { !exo.currentTimeline.isEmpty }
        assertTrue(exo.playWhenReady && player.stream == stream)
        player.release()
    }
}
