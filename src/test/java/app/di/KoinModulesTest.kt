/*
 * Robolectric test that runs Koin's checkModules over the app's modules plus a module that
 * supplies the Provider. Before the check it installs FakeAndroidKeyStore and initialises
 * WorkManager, because definitions need both. Inside the check it registers instances for the
 * parameters definitions are created with. Some of those instances are players that are themselves
 * built through Koin.
 */
package app.di

import com.squareup.moshi.Moshi
import eu.obvano.data.model.Portal
import eu.obvano.data.model.Provider
import eu.obvano.data.model.RecommendationType
import androidx.work.Configuration
import androidx.work.WorkManager
import androidx.work.impl.WorkManagerImpl
import org.junit.Test
import android.media.tv.TvView
import android.widget.FrameLayout
import app.player.BasePlayer
import app.player.DateCallback
import app.player.DateFlagCallback
import app.player.EdgeStreamPlayer
import com.google.android.exoplayer2.DefaultLoadControl
import com.google.android.exoplayer2.LoadControl
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector
import com.google.android.exoplayer2.trackselection.TrackSelector
import com.google.android.exoplayer2.ui.AdViewProvider
import com.google.android.exoplayer2.ui.SubtitleView
import org.koin.core.parameter.parametersOf
import org.junit.runner.RunWith
import org.koin.android.ext.koin.androidContext
import org.koin.dsl.koinApplication
import org.koin.dsl.module
import org.koin.test.check.checkModules
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class KoinModulesTest {
    private val app = RuntimeEnvironment.getApplication()

    /** MainApp's stored provider. */
    private val outside = module {
        single { Provider(mwUrl = "http://mw.test/", portalId = 1, smsUrl = "http://sms.test/", vendorId = 1) }
    }

    /** Koin's own check: every definition in the modules MainApp starts with can be built. */
    @Test
    fun everyDefinitionResolves() {
        FakeAndroidKeyStore.install() // the JVM has no AndroidKeyStore; the "SecurePreferences" store needs one
        // WorkManager can be initialised only once per process, so this step is skipped when an
        // earlier test already did it.
        if (WorkManagerImpl.getInstance() == null) WorkManager.initialize(app, Configuration.Builder().build())
        koinApplication {
            androidContext(app)
            // checkModules creates every definition in these modules, so a new definition whose
            // dependencies or parameters are missing here makes this test fail.
            modules(outside, dataModule, appModule, preferencesModule, servicesModule, viewModelModule, playerModule, featureModule)
        }.checkModules {
            // The view models' parameters: ids, a DVB network name, a recommendation type, a portal.
            withInstance(1L)
            withInstance("dvb")
            withInstance(RecommendationType.App)
            withInstance(false) // isInPlayer of the details presenters
            // The preview player is taken from Koin itself with its three parameters, so its own
            // definition must resolve for the check to start. It is then registered both as Player
            // and as SimpleExoPlayer.
            val previewPlayer = koin.get<SimpleExoPlayer> { parametersOf(DefaultLoadControl(), DefaultTrackSelector(app), SubtitleView(app)) }
            withInstance<Player>(previewPlayer)
            withInstance(previewPlayer) // the cards' and headers' preview player, with its track selector
            withInstance(DefaultTrackSelector(app))
            // The players' parameters: views and listeners from the player screen, a player for the heartbeat.
            val adViews = AdViewProvider { FrameLayout(app) }
            withInstance<AdViewProvider>(adViews)
            withInstance(SubtitleView(app))
            withInstance(TvView(app))
            withInstance(DateCallback {})
            withInstance(DateFlagCallback { _, _ -> })
            withInstance<LoadControl>(DefaultLoadControl())
            withInstance<TrackSelector>(DefaultTrackSelector(app))
            // An EdgeStreamPlayer from Koin, created with the ad views and a subtitle view, fills
            // the BasePlayer<*> parameter.
            withInstance<BasePlayer<*>>(koin.get<EdgeStreamPlayer> { parametersOf(adViews, SubtitleView(app)) })
            // The Portal is parsed by the app's own Moshi from a minimal JSON object. If Portal's
            // JSON fields change, this line can throw, or the !! can fail, before any definition
            // is checked.
            withInstance(koin.get<Moshi>().adapter(Portal::class.java).fromJson("""{"motv_portals_lost_password_enabled":0,
                "motv_portals_registration_enabled":1,"motv_portals_social_sites":[],"motv_portals_sections":{"apps":1,"homepage":1,"live":1,"radio":0,"recordings":1,"vod":1}}""")!!)
        }
    }
}
