package app.player

import android.net.Uri
import com.google.android.exoplayer2.upstream.DataSpec
import com.google.android.exoplayer2.source.DefaultMediaSourceFactory
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation
import com.google.android.exoplayer2.drm.DrmSessionManager
import com.google.android.exoplayer2.drm.ExoMediaCrypto
import com.google.android.exoplayer2.source.MediaSource
import com.google.android.exoplayer2.source.ProgressiveMediaSource
import com.google.android.exoplayer2.source.ads.AdsMediaSource
import com.google.firebase.crashlytics.FirebaseCrashlytics
import eu.obvano.tv.player.MarlinUdpDataSource
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Runs reset, then configure, then builds and starts the source; any failure in the first two
 * steps skips playback and reports the error instead.
 */
suspend fun marlinPrepareCoroutine(
    adapter: ExoPlayerAdapter,
    contentUrl: String,
    licenseUrl: String,
    adTagUrl: String?,
    forceHttpsOnInsecureCdn: Boolean,
    extractAacAndMp3: Boolean,
    marlinProxyUri: String
) {
    // 1. Сповіщаємо плеєр, що почалося завантаження
    adapter.listener.onBufferingChanged(adapter, true)

    // These flags are written inside withContext blocks but read afterwards; withContext waits for
    // each block, so the reads see the final values.
    var configured = false
    var httpDataConfigured = false
    var errorThrowable: Throwable? = null

    // Диспатчер для важких операцій
    val dispatcher = Dispatchers.IO

    // ---------------------------------------------------------
    // ЕТАП 1: Скидання конфігурації Marlin
    // ---------------------------------------------------------
    withContext(dispatcher) {
        try {
            // Скидаємо стару конфігурацію
            adapter.mediaConfig.initialize()

            // Set only after reset returns, so configure never runs on a half-reset configuration.
            configured = true
        } catch (e: Throwable) {
            e.printStackTrace()
            // Only the most recent failure is kept; since configure is skipped after a reset
            // failure, at most one is ever stored.
            errorThrowable = e
        }
    }

    // ---------------------------------------------------------
    // ЕТАП 2: Налаштування Marlin
    // ---------------------------------------------------------
    // Виконуємо ТІЛЬКИ якщо етап 1 пройшов успішно
    if (configured) {
        withContext(dispatcher) {
            try {
                adapter.mediaConfig.processToken(licenseUrl, marlinProxyUri)

                // Gates the whole build stage: without it no media source is created.
                httpDataConfigured = true
            } catch (e: Throwable) {
                e.printStackTrace()
                errorThrowable = e
            }
        }
    }

    // ---------------------------------------------------------
    // ЕТАП 3: Фінальна збірка і запуск плеєра
    // ---------------------------------------------------------
    if (httpDataConfigured) {

        // --- Фабрика джерела даних Marlin ---
        val upstreamFactory = MarlinUdpDataSource.MarlinSourceFactory(null, licenseUrl)

        // --- Екстракторна фабрика (Extractor) ---
        val extractorFactory = ExtractorFactory(
            /* forceHttpsOnInsecureCdns = */ forceHttpsOnInsecureCdn,
            /* extractAacAndMp3 = */ extractAacAndMp3
        )

        // --- DRM Manager: заглушка без DRM ---
        val licenseDrmManager = DrmSessionManager.DRM_UNSUPPORTED

        // --- Збираємо MediaSource ---
        val uri = Uri.parse(contentUrl)

        // Declared var because it may be replaced by an ads wrapper below.
        var mediaSource: MediaSource = ProgressiveMediaSource.Factory(upstreamFactory, extractorFactory)
            .setDrmSessionManager(licenseDrmManager)
            .setLoadErrorHandlingPolicy(adapter.loadErrorPolicy)
            .createMediaSource(uri)

        // With no ad tag the plain progressive source is played.
        if (adTagUrl != null) {
            // Встановлюємо слухача подій реклами
            adapter.adsLoaderBuilder.setAdEventListener(adapter.playerListener)
            val loader = adapter.adsLoaderBuilder.build().apply {
                setPlayer(adapter.player)
            }

            // Обгортаємо джерело рекламою
            mediaSource = AdsMediaSource(
                /* mediaSource = */ mediaSource, DataSpec(Uri.parse(adTagUrl)), adTagUrl, DefaultMediaSourceFactory(adapter.dataSourceFactory),
                /* adsLoader = */ loader,
                /* adViewProvider = */ adapter.adsLoader
            )
        }

        // --- Запуск Плеєра ---
        adapter.player.prepare(mediaSource)

    } else {
        // ---------------------------------------------------------
        // ЕТАП 4: Обробка помилки
        // ---------------------------------------------------------
        errorThrowable?.let { throwable ->
            FirebaseCrashlytics.getInstance().recordException(throwable)

            // Сповіщаємо плеєр про помилку
            adapter.listener.onError(
                /* adapter = */ adapter,
                /* errorCode = */ 0,
                /* errorMessage = */ errorThrowable?.localizedMessage
            )
        }
    }
}

/**
 * The Marlin preparation as the coroutine body StreamPlayer launches: the content id stands in the
 * licence slot and the broadcast token in the proxy slot of marlinPrepareCoroutine. The last
 * constructor argument (a continuation slot) is not used.
 */
class MarlinPrepareCoroutine(
    private val adapter: ExoPlayerAdapter,
    private val contentUrl: String,
    private val contentId: String,
    private val adTagUrl: String?,
    private val hasAccessUnitDelimiters: Boolean,
    private val hasCeaCaptions: Boolean,
    private val bbToken: String,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = marlinPrepareCoroutine(
        adapter, contentUrl, contentId, adTagUrl, hasAccessUnitDelimiters, hasCeaCaptions, bbToken
    )
}
