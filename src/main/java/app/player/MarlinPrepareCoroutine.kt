package app.player

import android.net.Uri
import androidx.core.net.toUri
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
    adapter: BaseExoPlayerAdapter,
    contentUrl: String,
    licenseUrl: String,
    adTagUrl: String?,
    forceHttpsOnInsecureCdn: Boolean,
    extractAacAndMp3: Boolean,
    marlinProxyUri: String
) {
    // 1. Сповіщаємо плеєр, що почалося завантаження
    adapter.callback.onBufferingStateChanged(adapter, true)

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
            adapter.mediaConfig.reset()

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
                adapter.mediaConfig.configure(licenseUrl, marlinProxyUri)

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
        val upstreamFactory = MarlinUdpDataSource.Factory(null, licenseUrl)

        // --- Екстракторна фабрика (Extractor) ---
        val extractorFactory = ExtractorFactory(
            /* forceHttpsOnInsecureCdns = */ forceHttpsOnInsecureCdn,
            /* extractAacAndMp3 = */ extractAacAndMp3
        )

        // --- DRM Manager: заглушка без DRM ---
        val licenseDrmManager = DrmSessionManager.getDummyDrmSessionManager<ExoMediaCrypto>()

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
            adapter.adsLoaderBuilder.b = adapter.playerListener
            val loader = adapter.adsLoaderBuilder.a(adTagUrl.toUri()).apply {
                y(adapter.player)
            }

            // Обгортаємо джерело рекламою
            mediaSource = AdsMediaSource(
                /* mediaSource = */ mediaSource, /* dataSourceFactory = */ adapter.dataSourceFactory,
                /* adsLoader = */ loader,
                /* adViewProvider = */ adapter.adsLoader
            )
        }

        // --- Запуск Плеєра ---
        adapter.player.z(mediaSource)

    } else {
        // ---------------------------------------------------------
        // ЕТАП 4: Обробка помилки
        // ---------------------------------------------------------
        errorThrowable?.let { throwable ->
            FirebaseCrashlytics.getInstance().recordException(throwable)

            // Сповіщаємо плеєр про помилку
            adapter.callback.onError(
                /* adapter = */ adapter,
                /* errorCode = */ 0,
                /* errorMessage = */ errorThrowable?.localizedMessage
            )
        }
    }
}
