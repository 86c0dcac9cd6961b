/*
 * Checks the home screen and its card row presenter without the app's own start-up, against a
 * local `MiddlewareServer`. The constructor builds the pieces by hand: JSON and HTTP clients for
 * the server, a session logged in through the SMS login, and a Koin module serving them to the
 * screen. JUnit builds a new instance for each test, so each test gets its own server and Koin
 * context. `tearDown` undoes both, and Koin cannot be started again while a context is still
 * running. The test hosts `HomeFragment` in a plain `FragmentActivity` and polls with `await`.
 */
package eu.obvano.tv.fragments

import android.os.Looper
import android.view.View
import androidx.fragment.app.FragmentActivity
import app.auth.CredentialSession
import app.auth.InstallationInfoStore
import app.auth.ProviderStorage
import app.auth.Session
import app.detail.PaddedRowPresenter
import app.detail.PosterCardPresenter
import app.detail.RecommendationCardPresenter
import app.detail.RecommendationPresenterSelector
import app.detail.SingleItemRowPresenter
import app.di.CachedPlayerFactory
import app.home.HomeCardModel
import app.home.HomeRowPresenter
import app.home.ItemRow
import app.network.api.DeviceApi
import app.network.api.LoginApi
import app.network.api.RecommendationApi
import app.player.WidevineProxyCallback
import app.repository.RecommendationRepository
import app.repository.SmsRepository
import app.tv.cards.FullWidthCardView
import app.tvui.AppShared
import app.tvui.AuthPreferences
import app.viewmodels.RecommendationListViewModel
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector
import com.google.android.exoplayer2.upstream.DataSource
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory
import com.google.firebase.FirebaseApp
import com.squareup.moshi.Moshi
import com.squareup.moshi.adapters.EnumJsonAdapter
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import converters.ResponseConverterFactory
import eu.obvano.data.model.RecommendationType
import eu.obvano.data.network.utils.*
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
import org.koin.core.qualifier.named
import org.koin.dsl.module
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import retrofit2.Retrofit
import retrofit2.converter.moshi.MoshiConverterFactory
import serialization.CustomAdapters
import java.util.Date

/** The home screen on its view model and card presenter, against the middleware stand-in. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class HomeScreenTest {
    private val app = RuntimeEnvironment.getApplication()
    private val server = MiddlewareServer.start(0)
    /**
     * This single preferences file is passed for both preference arguments of `AuthPreferences`
     * and `InstallationInfoStore`, and to `ProviderStorage`.
     */
    private val prefs = app.getSharedPreferences("test", 0)
    /**
     * The session starts with only the user name and password. `init` sets its token after the SMS
     * login.
     */
    private val session = CredentialSession(AuthPreferences(prefs, prefs), "demo", "demo1234")
    /**
     * Moshi tries adapters in the order they are added, so the reflective
     * `KotlinJsonAdapterFactory` added last serves only the types no earlier adapter claims. An
     * unknown `RecommendationType` value is read as `Unknown` instead of failing.
     */
    private val moshi = Moshi.Builder().add(Date::class.java, DateAdapter()).add(ColorHexAdapter()).add(CustomAdapters.Factory())
        .add(ForceBooleanAdapter()).add(ForceOptionalBooleanAdapter()).add(RecommendationRowTypeAdapter())
        .add(RecommendationType::class.java, EnumJsonAdapter.create(RecommendationType::class.java).withUnknownFallback(RecommendationType.Unknown))
        .add(KotlinJsonAdapterFactory()).build()
    /**
     * Retrofit tries converter factories in the order they are added, so
     * `ResponseConverterFactory` gets each body before Moshi. Both interceptors apply to every
     * middleware call.
     */
    private val mw = Retrofit.Builder().baseUrl(server.mwUrl()).addConverterFactory(ResponseConverterFactory())
        .addConverterFactory(MoshiConverterFactory.create(moshi)).client(OkHttpClient.Builder()
            .addInterceptor(RequestHeadersInterceptor(session)).addInterceptor(ResponseCheckInterceptor(moshi)).build()).build()

    init {
        FirebaseApp.initializeApp(app)
        AppShared.instance = AppShared(app, ProviderStorage(prefs, null, 2))
        // The SMS client has no interceptors, since no token exists yet when it logs in.
        val sms = SmsRepository("", 1, 1, Retrofit.Builder().baseUrl(server.smsUrl())
            .addConverterFactory(ResponseConverterFactory()).addConverterFactory(MoshiConverterFactory.create(moshi))
            .build().create(LoginApi::class.java), Dispatchers.IO)
        // This blocks until the login returns, so the token is set before Koin starts and before
        // the screen sends any request.
        runBlocking { session.setToken(sms.login("demo", "demo1234").token) }
        val recommendations = RecommendationRepository(false, mw.create(RecommendationApi::class.java), Dispatchers.IO)
        startKoin {
            androidContext(app)
            modules(module {
                single<Session> { session }
                single { recommendations }
                viewModel { RecommendationListViewModel(recommendations, Dispatchers.IO) }
                factory { DefaultTrackSelector(app) }
                // Every `RecommendationType` gets a `PosterCardPresenter`, so no card type lacks a
                // presenter.
                factory { RecommendationPresenterSelector().apply { RecommendationType.values().forEach { presenters[it] = PosterCardPresenter() } } }
                factory { PaddedRowPresenter(app) }
                single<DataSource.Factory> { DefaultDataSourceFactory(app, "test") }
                single<DataSource.Factory>(named("cached")) { DefaultDataSourceFactory(app, "test") }
                single { WidevineProxyCallback(Retrofit.Builder(), mw.create(DeviceApi::class.java), InstallationInfoStore(prefs, prefs)) }
                // The parameters go straight to `CachedPlayerFactory.INSTANCE`, and the cast fails
                // if it returns any other presenter type.
                factory { params -> CachedPlayerFactory.INSTANCE.invoke(this, params) as RecommendationCardPresenter }
            })
        }
    }

    @After
    fun tearDown() {
        stopKoin()
        server.stop()
    }

    /**
     * Polls up to 500 times. Each poll runs the main looper's pending tasks without moving its
     * clock, then sleeps 20 ms, which gives about 10 s of real time before `fail(what)` names the
     * state that never came.
     */
    private fun await(what: String, done: () -> Boolean) {
        repeat(500) { shadowOf(Looper.getMainLooper()).idle(); if (done()) return; Thread.sleep(20) }
        fail(what)
    }

    @Test
    fun fullWidthRowShowsItsFirstCardAndAReminderReloadsTheRows() {
        val controller = Robolectric.buildActivity(FragmentActivity::class.java)
        // The theme is set before `setup()` creates the activity, so the fragment's views inflate
        // with `AppTheme`.
        controller.get().setTheme(R.style.AppTheme)
        val screen = HomeFragment()
        // `commitNow` adds the fragment at once, so `rowsFragment` is ready on the next line.
        controller.setup().get().supportFragmentManager.beginTransaction().add(android.R.id.content, screen).commitNow()
        val rows = screen.rowsFragment
        await("no home rows") { (rows.adapter?.size() ?: 0) > 1 }
        val all = (0 until rows.adapter!!.size()).map { rows.adapter!!.get(it) }
        // `single()` also checks that exactly one full-width row is on the screen.
        val featured = all.filterIsInstance<ItemRow>().single()
        val card = featured.cardModel as HomeCardModel
        assertEquals(RecommendationType.VOD, card.itemType)
        assertTrue(all.any { it is HomeRowPresenter } && rows.adapter!!.presenterSelector.getPresenter(featured) is SingleItemRowPresenter)
        // A row holder that is unbound stops listening to its row, so a later change of that row never rebinds the holder.
        val rowPresenter = rows.adapter!!.presenterSelector.getPresenter(featured) as SingleItemRowPresenter
        // A fresh holder on a detached parent, so binding and unbinding it leaves the grid's own
        // holders alone.
        val holder = rowPresenter.onCreateViewHolder(android.widget.FrameLayout(controller.get()))
        // A new row with the same card keeps the listener check apart from the rows on screen.
        val row = ItemRow().apply { cardModel = card }
        rowPresenter.onBindViewHolder(holder, row)
        assertNotNull(row.listenerRef)
        rowPresenter.onUnbindViewHolder(holder)
        assertNull(row.listenerRef)
        // A full-width card with no view in a key's direction keeps the focus (no view found, no crash).
        FullWidthCardView(controller.get()).let { assertNull(it.focusSearch(it, View.FOCUS_UP)) }
        // The card's reminder button reaches the stand-in's my list, and the rows reload with the entry.
        rows.rowsViewModel!!.listener!!.onReminderClick(card)
        await("no my-list entry after the reminder") {
            rows.adapter!!.let { a -> (0 until a.size()).any { ((a.get(it) as? ItemRow)?.cardModel as? HomeCardModel)?.myListItem != null } }
        }
        // The activity is taken down before `tearDown` stops Koin and the server.
        controller.pause().stop().destroy()
    }
}
