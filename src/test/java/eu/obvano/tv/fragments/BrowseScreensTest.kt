/*
 * Shows ChannelsFragment and SearchFragment in a bare FragmentActivity, with view models built on
 * real repositories, an in-memory Room database and Retrofit clients aimed at a MiddlewareServer.
 * The init block logs in through the SMS API before Koin starts, so the token is already in the
 * session that RequestHeadersInterceptor reads for every middleware request. Each test adds one
 * fragment with show, feeds it input where needed, then polls with await until its adapter and
 * views reach the expected state. tearDown stops Koin, closes the database and stops the server.
 */
package eu.obvano.tv.fragments

import android.os.Bundle
import android.os.Looper
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.room.Room
import app.auth.ConnectivityObserver
import app.auth.CredentialSession
import app.auth.IdBlacklist
import app.auth.InstallationInfoStore
import app.auth.RetryCounter
import app.auth.Session
import app.auth.ProviderStorage
import app.tvui.AppShared
import app.detail.PaddedRowPresenter
import app.detail.PosterCardPresenter
import app.detail.RecommendationPresenterSelector
import app.network.api.*
import app.repository.*
import app.tvui.AuthPreferences
import app.viewmodels.ChannelListViewModel
import app.viewmodels.SearchViewModel
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector
import com.google.firebase.FirebaseApp
import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import converters.ResponseConverterFactory
import eu.obvano.data.database.AppDatabase
import interceptors.RequestHeadersInterceptor
import interceptors.ResponseCheckInterceptor
import jsonadapters.DateAdapter
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import mg.izytv.izytv.R
import middleware.MiddlewareServer
import okhttp3.OkHttpClient
import org.junit.After
import org.junit.Assert.*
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
import java.util.Date
import com.squareup.moshi.adapters.EnumJsonAdapter
import eu.obvano.data.model.RecommendationType
import eu.obvano.data.network.utils.*
import serialization.CustomAdapters

/** The browsing screens on their view models, against the middleware stand-in. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class BrowseScreensTest {
    private val app = RuntimeEnvironment.getApplication()
    private val db = Room.inMemoryDatabaseBuilder(app, AppDatabase::class.java).build()
    /**
     * The server is started per test instance; its mwUrl and smsUrl are the base URLs of the two
     * Retrofit clients built below.
     */
    private val server = MiddlewareServer.start(0)
    private val prefs = app.getSharedPreferences("test", 0)
    private val session = CredentialSession(AuthPreferences(prefs, prefs), "demo", "demo1234")
    /**
     * Moshi tries adapters in the order they were added, so the app's own adapters come before
     * KotlinJsonAdapterFactory. Unknown RecommendationType values fall back to Unknown instead of
     * failing the parse.
     */
    private val moshi = Moshi.Builder().add(Date::class.java, DateAdapter()).add(ColorHexAdapter()).add(CustomAdapters.Factory())
        .add(ForceBooleanAdapter()).add(ForceOptionalBooleanAdapter()).add(RecommendationRowTypeAdapter())
        .add(RecommendationType::class.java, EnumJsonAdapter.create(RecommendationType::class.java).withUnknownFallback(RecommendationType.Unknown))
        .add(KotlinJsonAdapterFactory()).build()
    /**
     * Retrofit asks converter factories in order, so ResponseConverterFactory is offered each
     * response type before the Moshi converter. ResponseCheckInterceptor shares the same moshi
     * instance.
     */
    private val mw = Retrofit.Builder().baseUrl(server.mwUrl()).addConverterFactory(ResponseConverterFactory())
        .addConverterFactory(MoshiConverterFactory.create(moshi)).client(OkHttpClient.Builder()
            .addInterceptor(RequestHeadersInterceptor(session)).addInterceptor(ResponseCheckInterceptor(moshi)).build()).build()
    /**
     * The one observer is used both by the channel repository and by the Koin single, so both see
     * connected as true.
     */
    private val observer = ConnectivityObserver(null, "", null).apply { connected = true }

    init {
        FirebaseApp.initializeApp(app)
        AppShared.instance = AppShared(app, ProviderStorage(prefs, null, 2))
        // The login client has no interceptors, because no token exists yet when the login call is
        // made.
        val sms = SmsRepository("", 1, 1, Retrofit.Builder().baseUrl(server.smsUrl())
            .addConverterFactory(ResponseConverterFactory()).addConverterFactory(MoshiConverterFactory.create(moshi))
            .build().create(LoginApi::class.java), Dispatchers.IO)
        // runBlocking waits for the login, so the token is stored before Koin starts and before
        // any fragment can send a request.
        runBlocking { session.setToken(sms.login("demo", "demo1234").token) }
        val channels = ChannelRepository(false, db.channelDao(), mw.create(ChannelApi::class.java), RetryCounter(0, 0),
            observer, InstallationInfoStore(prefs, prefs), IdBlacklist(null), Dispatchers.IO)
        val recommendations = RecommendationRepository(false, mw.create(RecommendationApi::class.java), Dispatchers.IO)
        startKoin {
            androidContext(app)
            modules(module {
                single { observer }
                single<Session> { session }
                // ChannelListViewModel's repositories all share the middleware client, so they all
                // carry the session token.
                viewModel { ChannelListViewModel(channels, EventRepository(db.epgUpdateDao(), db.eventDao(),
                    mw.create(EpgApi::class.java), Dispatchers.IO), VendorRepository(1, mw.create(VendorApi::class.java), Dispatchers.IO), Dispatchers.IO) }
                viewModel { SearchViewModel(recommendations, Dispatchers.IO) }
                factory { DefaultTrackSelector(app) }
                // Every RecommendationType, including Unknown, is mapped to a PosterCardPresenter,
                // so any row type the search returns finds a presenter.
                factory { RecommendationPresenterSelector().apply { RecommendationType.values().forEach { presenters[it] = PosterCardPresenter() } } }
                factory { PaddedRowPresenter(app) }
            })
        }
    }

    @After
    fun tearDown() {
        stopKoin()
        db.close()
        server.stop()
    }

    /**
     * The theme is set on the activity before setup, so the fragment's views inflate with
     * AppTheme. commitNow adds the fragment synchronously, so callers can look up its child
     * fragments as soon as show returns.
     */
    private fun <F : Fragment> show(fragment: F, args: Bundle = Bundle()): F {
        val controller = Robolectric.buildActivity(FragmentActivity::class.java)
        controller.get().setTheme(R.style.AppTheme)
        controller.setup().get().supportFragmentManager.beginTransaction()
            .add(android.R.id.content, fragment.apply { arguments = args }).commitNow()
        return fragment
    }

    /**
     * Returns as soon as done is true; after 500 passes of idling the main looper and sleeping 20
     * ms, about 10 seconds, it fails with the given message.
     */
    private fun await(what: String, done: () -> Boolean) {
        repeat(500) { shadowOf(Looper.getMainLooper()).idle(); if (done()) return; Thread.sleep(20) }
        fail(what)
    }

    @Test
    fun radioScreenShowsTheRadiosInItsGrid() {
        // The "channel_type" argument set to "radio" selects the radio list, and the grid is then
        // expected to hold exactly one card.
        val screen = show(ChannelsFragment(), Bundle().apply { putString("channel_type", "radio") })
        val grid = screen.childFragmentManager.findFragmentById(R.id.gridFragment) as ChannelsFragment.GridFragment
        await("no radio card") { grid.gridAdapter.size() == 1 }
        // The progress bar must be hidden once the card has loaded.
        assertEquals(View.GONE, screen.requireView().findViewById<View>(R.id.progressBar)!!.visibility)
    }

    @Test
    fun searchShowsRowsThenNoResults() {
        val screen = show(SearchFragment())
        val support = screen.childFragmentManager.findFragmentById(R.id.supportFragment) as SearchFragment.SupportFragment
        val noResults = screen.requireView().findViewById<View>(R.id.textViewNoResults)!!
        // onQueryTextChange is called directly, as if the text had been typed; "news" is expected
        // to match rows and "zzzz" to match none.
        support.onQueryTextChange("news")
        await("no result rows") { support.resultsAdapter.size() > 0 && noResults.visibility == View.GONE }
        support.onQueryTextChange("zzzz")
        // The second query has to empty the adapter and show the no-results text, so one test
        // checks that the text is toggled in both directions.
        await("no-results text hidden") { support.resultsAdapter.size() == 0 && noResults.visibility == View.VISIBLE }
    }
}
