/*
 * Tests the app's other screen view models, each against the local middleware server, the
 * in-memory Room database, or no backend at all. Most tests log in first, so the session token is
 * set before the middleware client's header interceptor needs it. Each test then sends an action
 * and polls state, idling the main looper, until a condition holds. The login flows instead wait
 * on one-shot event flows. Those flows are collected before the triggering step, so that emission
 * cannot be missed. Device logins through the Google and Facebook endpoints use a client without
 * interceptors or the response converter.
 */
package app.viewmodels

import android.os.Looper
import androidx.room.Room
import app.home.ListItem
import app.model.Notification
import app.auth.CredentialSession
import app.network.api.*
import app.repository.*
import app.tvui.AuthPreferences
import com.squareup.moshi.Moshi
import com.squareup.moshi.adapters.EnumJsonAdapter
import eu.obvano.data.model.RecommendationType
import app.auth.IdBlacklist
import app.auth.ConnectivityObserver
import app.auth.RetryCounter
import app.home.RegionItem
import app.model.ChannelType
import app.auth.InstallationInfoStore
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import converters.ResponseConverterFactory
import eu.obvano.data.network.utils.*
import interceptors.RequestHeadersInterceptor
import interceptors.ResponseCheckInterceptor
import jsonadapters.DateAdapter
import middleware.MiddlewareServer
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.moshi.MoshiConverterFactory
import serialization.CustomAdapters
import app.repository.NotificationCleaner
import app.repository.insert
import eu.obvano.data.database.AppDatabase
import java.util.Date
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.delay
import kotlinx.coroutines.withTimeout
import kotlinx.coroutines.flow.first
import org.junit.After
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The view models on the repositories, the middleware ones against the stand-in. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class ViewModelsTest {
    private val app = RuntimeEnvironment.getApplication()
    private val db = Room.inMemoryDatabaseBuilder(app, AppDatabase::class.java).build()
    private val server = MiddlewareServer.start(0)
    private val prefs = app.getSharedPreferences("test", 0)
    private val session = CredentialSession(AuthPreferences(prefs, prefs), "demo", "demo1234")
    /**
     * Moshi consults adapters in the order added, so the explicit date, colour, boolean and enum
     * adapters come before the reflective Kotlin factory. An unknown RecommendationType decodes to
     * Unknown.
     */
    private val moshi = Moshi.Builder().add(Date::class.java, DateAdapter()).add(ColorHexAdapter()).add(CustomAdapters.Factory())
        .add(ForceBooleanAdapter()).add(ForceOptionalBooleanAdapter()).add(RecommendationRowTypeAdapter())
        .add(RecommendationType::class.java, EnumJsonAdapter.create(RecommendationType::class.java).withUnknownFallback(RecommendationType.Unknown))
        .add(KotlinJsonAdapterFactory()).build()
    private val info = InstallationInfoStore(prefs, prefs)
    /**
     * The SMS login client has no interceptors. This property comes after moshi because retrofit()
     * reads it.
     */
    private val sms = SmsRepository("", 1, 1, retrofit(server.smsUrl(), OkHttpClient()).create(LoginApi::class.java), Dispatchers.IO)
    /**
     * OkHttp runs these interceptors in order: request headers from the session first, then the
     * response check.
     */
    private val mw = retrofit(server.mwUrl(), OkHttpClient.Builder().addInterceptor(RequestHeadersInterceptor(session))
        .addInterceptor(ResponseCheckInterceptor(moshi)).build())

    /**
     * Retrofit tries converter factories in the order added, so ResponseConverterFactory sees each
     * type before Moshi.
     */
    private fun retrofit(url: String, client: OkHttpClient) = Retrofit.Builder().baseUrl(url).client(client)
        .addConverterFactory(ResponseConverterFactory()).addConverterFactory(MoshiConverterFactory.create(moshi)).build()

    /**
     * No custom client and no ResponseConverterFactory, so requests carry no session headers and
     * bodies go straight to Moshi.
     */
    private fun plain(url: String) = Retrofit.Builder().baseUrl(url).addConverterFactory(MoshiConverterFactory.create(moshi)).build()

    /**
     * Blocks until the SMS login returns and its token is stored in the session.
     */
    private fun login() = runBlocking { session.setToken(sms.login("demo", "demo1234").token) }

    /** Runs the main looper until the view model's state satisfies [done]. */
    private fun <S> ReactorViewModel<*, *, S>.await(done: (S) -> Boolean): S {
        // Up to 750 rounds with a 20 ms sleep after each miss, about 15 seconds before failing.
        repeat(750) {
            shadowOf(Looper.getMainLooper()).idle()
            if (done(state)) return state
            Thread.sleep(20)
        }
        fail("state never reached: $state")
        // Assert.fail returns Unit to Kotlin, so this throw gives the function a value on every
        // path.
        throw AssertionError()
    }

    @After
    fun tearDown() {
        // JUnit makes a new instance per test, so every test has its own database and server to
        // release.
        db.close()
        server.stop()
    }

    @Test
    fun startFlowWithDefaultCredentialsLogsIn() {
        // Built without system services, so connectivity is set by hand.
        val net = ConnectivityObserver(null, "", null).apply { connected = true }
        val channels = ChannelRepository(false, db.channelDao(), mw.create(ChannelApi::class.java), RetryCounter(0, 0), net, info, IdBlacklist(null), Dispatchers.IO)
        // No login call comes first: the view model starts with the session built with the demo
        // credentials and should reach profile selection by itself.
        val vm = AppViewModel(channels, net, DeviceRepository(info, mw.create(DeviceApi::class.java), Dispatchers.IO), MessagingRepository(mw.create(MessagingApi::class.java), Dispatchers.IO),
            androidx.tvprovider.media.tv.PreviewChannelHelper(app), ProfileRepository(mw.create(ProfileApi::class.java), Dispatchers.IO), session, prefs, sms,
            RepositoryManager(emptyList()), VendorRepository(1, mw.create(VendorApi::class.java), Dispatchers.IO), Dispatchers.IO)
        // Checks uiState up to 500 times, sleeping 20 ms after each miss, about 10 seconds. It
        // does not idle the main looper and does not fail by itself; the cast after it does the
        // checking. Once the condition holds, the remaining rounds only re-check without sleeping.
        fun awaitState(done: (LoginState) -> Boolean) = repeat(500) { if (!done(vm.uiState.value)) Thread.sleep(20) }
        awaitState { it is LoginState.ProfileNeeded }
        val needed = vm.uiState.value as LoginState.ProfileNeeded
        // Picks the first profile without a PIN, so no PIN entry is needed, and passes the token
        // from the ProfileNeeded state.
        vm.selectProfile(needed.profiles.first { it.pin == null }, needed.token)
        awaitState { it is LoginState.LoggedIn }
        // Logging in must keep the token from the profile-selection step.
        assertEquals(needed.token, (vm.uiState.value as LoginState.LoggedIn).token)
    }

    @Test
    fun channelCategoriesLoad() {
        login()
        // Categories come from the middleware and are cached through the category DAO.
        val vm = ChannelCategoriesViewModel(ChannelCategoryRepository(db.channelCategoryDao(), mw.create(ChannelCategoryApi::class.java), Dispatchers.IO), Dispatchers.IO)
        vm.actions.trySend(ChannelCategoriesViewModel.Action.LoadAction)
        val state = vm.await { !it.isProgressBarVisible }
        assertNull(state.error)
        assertTrue(state.categories.value.isNotEmpty())
    }

    @Test
    fun loginByPasswordGivesTheToken() = runBlocking {
        // The provider points both the middleware and SMS URLs at the local server.
        val vm = LoginViewModel(false, false, false, false, null, eu.obvano.data.model.Provider(mwUrl = server.mwUrl(), portalId = 1, smsUrl = server.smsUrl(), vendorId = 1),
            sms, VendorRepository(1, mw.create(VendorApi::class.java), Dispatchers.IO), Dispatchers.IO)
        // Logs in after construction but before Retry; the token is set before the view model's
        // first request.
        login()
        // send suspends until the channel takes the action, which runBlocking allows here.
        vm.actions.send(LoginViewModel.LoginAction.Retry)
        // Waits for the password item to appear in the action list, then requires the login item
        // to be there too.
        assertTrue(vm.await { it.actions.value.any { a -> a.id == LoginViewModel.passwordItem.id } }.actions.value.any { it.id == LoginViewModel.loginItem.id })
        // With UNDISPATCHED, the coroutine runs straight into first() and starts collecting
        // loginEvents before Submit is sent.
        val token = async(start = CoroutineStart.UNDISPATCHED) { vm.loginEvents.first() }
        vm.actions.send(LoginViewModel.LoginAction.UpdateLogin("demo"))
        // Each field update is awaited before the next, so Submit sees both the login and the
        // password.
        vm.await { it.login.isNotEmpty() }
        vm.actions.send(LoginViewModel.LoginAction.UpdatePassword("demo1234"))
        vm.await { it.password.isNotEmpty() }
        vm.actions.send(LoginViewModel.LoginAction.Submit)
        // delay, rather than Thread.sleep, lets the runBlocking thread resume the collector
        // between main-looper idles; the test gives up after 30 seconds.
        withTimeout(30_000) { while (!token.isCompleted) { shadowOf(Looper.getMainLooper()).idle(); delay(20) } }
        assertTrue(token.await().isNotEmpty())
    }

    @Test
    fun vodRowsLoad() {
        login()
        val vm = VodListViewModel(VodRepository(false, db.vodDao(), mw.create(VodApi::class.java), info, IdBlacklist(null), Dispatchers.IO), Dispatchers.IO)
        // Refresh takes arguments, and all of them are left at their defaults here.
        vm.actions.trySend(VodListViewModel.Action.Refresh())
        // Every loaded row must hold at least one card.
        assertTrue(vm.await { !it.isProgressBarVisible }.rows.value.all { it.cardModels.isNotEmpty() })
        assertNull(vm.state.error)
    }

    @Test
    fun searchShowsMatchingRows() {
        login()
        val vm = SearchViewModel(RecommendationRepository(false, mw.create(RecommendationApi::class.java), Dispatchers.IO), Dispatchers.IO)
        vm.actions.trySend(SearchViewModel.Action.Search("news"))
        // The query is null until the search has been taken in, so waiting on it orders the row
        // check after the search.
        assertEquals("news", vm.await { it.query != null }.query)
        assertTrue(vm.state.rows.value.isNotEmpty())
    }

    @Test
    fun recordingsHaveTheReportFirst() {
        login()
        val vm = RecordingsViewModel(CustomerRepository(1, mw.create(CustomerApi::class.java), Dispatchers.IO),
            RecordingRepository(db.recordingDao(), mw.create(RecordingApi::class.java), info, IdBlacklist(null), Dispatchers.IO), Dispatchers.IO)
        vm.actions.trySend(RecordingsViewModel.Action.Load)
        val rows = vm.await { !it.isProgressBarVisible }.rows.value
        // The first row must be an Item row; the other rows are not checked.
        assertTrue(rows.first() is app.home.HomeRowItem.Item)
    }

    @Test
    fun profilesLoad() {
        login()
        val vm = ProfileListViewModel(ProfileRepository(mw.create(ProfileApi::class.java), Dispatchers.IO), Dispatchers.IO)
        vm.actions.trySend(ProfileListViewModel.Action.Refresh)
        assertTrue(vm.await { !it.isProgressBarVisible }.profiles.value.isNotEmpty())
    }

    @Test
    fun notificationsAreGroupedThenDismissed() {
        // Works on the local database only, so no login is needed.
        val cleaner = NotificationCleaner(db.notificationDao(), Dispatchers.IO)
        runBlocking {
            // Inserts a single notification with id 0, the epoch date, body "Hello" and title
            // "Title".
            cleaner.insert(Notification(0, null, Date(0), null, null, null, null, true, false, false, null, "Hello",
                emptyList<String>(), null, null, emptyList<String>(), null, "Title", emptyList<String>(), null, 1))
        }
        val vm = NotificationsViewModel(cleaner, Dispatchers.IO)
        vm.actions.trySend(NotificationsViewModel.Action.LoadNotifications)
        val items = vm.await { it.notifications.value.isNotEmpty() }.notifications.value
        // The list is framed by a date header at the start and the Footer object at the end, with
        // the notification at index 1.
        assertTrue(items[0] is ListItem.DateHeader)
        assertEquals(ListItem.Footer, items.last())
        val id = (items[1] as ListItem.NotificationItem).notification.notificationId
        vm.actions.trySend(NotificationsViewModel.Action.DismissNotificationWithId(id))
        // With the only notification dismissed, the list must be empty, header and footer
        // included, and the empty-state text visible.
        assertTrue(vm.await { it.isNoNotificationsTextViewVisible }.notifications.value.isEmpty())
    }

    @Test
    fun qrLoginGivesTheTokenOnceConfirmed() = runBlocking {
        val vm = QrLoginViewModel(CustomerRepository(1, mw.create(CustomerApi::class.java), Dispatchers.IO), Dispatchers.IO)
        vm.actions.send(QrLoginViewModel.Action.Start)
        // Waits for the code the view model obtained, which is what the server is asked to
        // confirm.
        val code = vm.await { it.code != null }.code!!
        // The confirmation happens inside awaitToken, after the flow is already being collected.
        assertTrue(awaitToken(vm.eventFlow) { server.confirmQr(code) }.isNotEmpty())
    }

    /**
     * Starts collecting the flow before calling confirm, so the value that confirmation causes is
     * not missed. It then idles the main looper every 50 ms, for at most 15 seconds, until that
     * value arrives. coroutineScope makes the function return only after the collector is done.
     */
    private suspend fun awaitToken(codes: kotlinx.coroutines.flow.Flow<String>, confirm: () -> Unit) = coroutineScope {
        val token = async(start = CoroutineStart.UNDISPATCHED) { codes.first() }
        confirm()
        withTimeout(15_000) { while (!token.isCompleted) { shadowOf(Looper.getMainLooper()).idle(); delay(50) } }
        token.await()
    }

    @Test
    fun googleDeviceLoginGivesTheToken() = runBlocking {
        // Uses the plain client, so these requests carry no middleware session headers; "key" and
        // "secret" are passed as the client credentials.
        val vm = GoogleLoginViewModel(GoogleApisRepository("key", "secret", plain(server.googleUrl()).create(GoogleAuthApi::class.java), Dispatchers.IO), sms, Dispatchers.IO)
        vm.refreshCode()
        // Confirms the user code the server most recently handed out, the one refreshCode just
        // fetched.
        assertTrue(awaitToken(vm.smsCodeFlow) { server.confirmGoogle(server.latestGoogleUserCode()) }.isNotEmpty())
    }

    @Test
    fun facebookDeviceLoginGivesTheToken() = runBlocking {
        val vm = FacebookLoginViewModel(FacebookRepository("key", plain(server.facebookUrl()).create(FacebookAuthApi::class.java), Dispatchers.IO), sms, Dispatchers.IO)
        vm.refreshCode()
        // Same pattern as the Google login: confirm the latest issued code, then expect a
        // non-empty token.
        assertTrue(awaitToken(vm.smsCodes) { server.confirmFacebook(server.latestFacebookUserCode()) }.isNotEmpty())
    }

    @Test
    fun diagnosticsTestEachHostAndEdge() {
        login()
        // Unlike the other tests, connectivity comes from the system ConnectivityManager and
        // WifiManager.
        val vm = DiagnosticViewModel(server.smsUrl(), server.mwUrl(), EdgeRepository(1, mw.create(EdgeApi::class.java), Dispatchers.IO),
            ConnectivityObserver(app.getSystemService(android.net.ConnectivityManager::class.java), "", app.getSystemService(android.net.wifi.WifiManager::class.java)),
            OkHttpClient(), Dispatchers.IO, Dispatchers.IO)
        vm.actions.trySend(DiagnosticViewModel.Action.RunDiagnostic)
        // Waits for more than one row, since the list of results starts with fewer.
        val rows = vm.await { it.preferenceModels.value.size > 1 }.preferenceModels.value
        // The middleware host's row must report OK.
        assertEquals("OK", rows.first { it.title == server.mwUrl() }.summary)
        // The last row is the one that runs the diagnostic again.
        assertEquals("pref_run_again", rows.last().key)
        // No row may carry the label for a failed CDN list lookup, so the edge list must have been
        // fetched.
        assertTrue(rows.none { it.titleResId == mg.izytv.izytv.R.string.label_unable_to_retrieve_cdn_list })
    }

    @Test
    fun supportedDecodersAreAudioThenVideo() {
        // Needs no repository and no login; the categories describe the decoders found on the
        // device.
        val vm = CategoryListViewModel(Dispatchers.IO)
        vm.actions.trySend(CategoryListViewModel.CategoryAction.LoadCategoriesAction)
        val categories = vm.await { it.categoryModels.value.isNotEmpty() }.categoryModels.value
        // Exactly two categories, in this order: audio, then video.
        assertEquals(listOf(mg.izytv.izytv.R.string.label_audio, mg.izytv.izytv.R.string.label_video), categories.map { it.titleResId })
    }

    @Test
    fun dvbRegionIsListedThenSaved() = runBlocking {
        login()
        val devices = DeviceRepository(info, mw.create(DeviceApi::class.java), Dispatchers.IO)
        // Lists regions for the DVB-T type.
        val vm = RegionSelectionViewModel("TYPE_DVB_T", ChannelRepository(false, db.channelDao(), mw.create(ChannelApi::class.java), RetryCounter(0, 0),
            ConnectivityObserver(null, "", null), info, IdBlacklist(null), Dispatchers.IO), devices, Dispatchers.IO)
        vm.actions.send(RegionSelectionViewModel.Action.Refresh)
        // Waits until more than the default entry is listed.
        val regions = vm.await { it.regions.value.size > 1 }.regions.value
        // The first entry is always the default choice, built with true.
        assertEquals(RegionItem.RegionItemDefault(true), regions[0])
        // Collection of the events flow starts before the selection is sent, so the save notice is
        // not missed.
        val saved = async(start = CoroutineStart.UNDISPATCHED) { vm.events.first() }
        // Selects the last region listed, by its id.
        vm.actions.send(RegionSelectionViewModel.Action.SelectRegion((regions.last() as RegionItem.RegionItemRegion).region.id))
        // Idles the main looper every 20 ms until the save event arrives, for at most 10 seconds.
        withTimeout(10_000) { while (!saved.isCompleted) { shadowOf(Looper.getMainLooper()).idle(); delay(20) } }
        // After the save, the current device must report 2 as its DVB-T region.
        assertEquals(2L, devices.findCurrent(null).dvbT)
    }

    @Test
    fun channelListFiltersRadios() {
        login()
        val channels = ChannelRepository(false, db.channelDao(), mw.create(ChannelApi::class.java), RetryCounter(0, 0),
            ConnectivityObserver(null, "", null), info, IdBlacklist(null), Dispatchers.IO)
        val vm = ChannelListViewModel(channels, EventRepository(db.epgUpdateDao(), db.eventDao(), mw.create(EpgApi::class.java), Dispatchers.IO),
            VendorRepository(1, mw.create(VendorApi::class.java), Dispatchers.IO), Dispatchers.IO)
        // Asks only for radio channels.
        vm.actions.trySend(ChannelListViewModel.Action.Refresh(channelType = ChannelType.Radio))
        val cards = vm.await { !it.isProgressBarVisible }.cardModels.value
        // Exactly one radio card must come back, with the radio image showing.
        assertTrue(vm.state.error == null && cards.size == 1 && cards[0].isRadioImageViewVisible)
    }

    @Test
    fun homeRowsTakeAReminder() {
        login()
        val vm = RecommendationListViewModel(RecommendationRepository(false, mw.create(RecommendationApi::class.java), Dispatchers.IO), Dispatchers.IO)
        vm.actions.trySend(RecommendationListViewModel.Action.Load)
        // Takes the first card in any row that is not yet on the user's list.
        val card = vm.await { !it.isProgressBarVisible }.rows.value.flatMap { it.cardModels }.first { it.myListItem == null }
        // The reminder is set by the card's item id, item type and row id.
        vm.actions.trySend(RecommendationListViewModel.Action.SetReminder(card.itemId, card.itemType, card.rowId))
        // Passes once the same item appears anywhere with a list entry attached; the helper fails
        // if that never happens within about 15 seconds.
        vm.await { s -> s.rows.value.any { r -> r.cardModels.any { it.itemId == card.itemId && it.myListItem != null } } }
    }

    @Test
    fun categoryDetailIsHeaderThenRows() {
        login()
        // Category 1, with the flag passed as true; ratings come through the rating DAO.
        val vm = CategoryViewModel(1, true, RatingRepository(db.ratingDao(), mw.create(EpgRatingApi::class.java), Dispatchers.IO),
            RecommendationRepository(false, mw.create(RecommendationApi::class.java), Dispatchers.IO), Dispatchers.IO)
        vm.actions.trySend(CategoryViewModel.Action.Load)
        val rows = vm.await { !it.isProgressBarVisible }.rows
        // The first row is the category detail header, and every row after it is a content row; at
        // least one content row must follow.
        assertTrue(rows[0] is app.home.ContentItem.CategoryDetailItem && rows.drop(1).all { it is app.home.ContentItem.Row } && rows.size > 1)
    }
}
