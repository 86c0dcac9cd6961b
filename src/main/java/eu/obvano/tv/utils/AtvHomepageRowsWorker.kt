/*
 * Mirrors the curated recommendation rows onto the Android TV home screen as preview channels,
 * each holding one preview program per recommendation. doWork needs a session with both token and
 * profile, takes RecommendationRepository and PreviewChannelHelper from Koin, fetches the rows,
 * and deletes channels whose internal provider id matches no row. It then walks the rows in order.
 * A row with a matching channel is updated and its programs are reconciled; a row with no match is
 * published as a new channel together with all its programs. Rows and recommendations are matched
 * to channels and programs only by comparing internalProviderId with the stringified id, which
 * createPreviewChannel and createPreviewProgram write.
 */
package eu.obvano.tv.utils

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent

import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.toBitmap
import androidx.core.net.toUri
import androidx.tvprovider.media.tv.PreviewChannel
import androidx.tvprovider.media.tv.PreviewChannelHelper
import androidx.tvprovider.media.tv.PreviewProgram
import androidx.tvprovider.media.tv.TvContractCompat
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters

import app.auth.Session
import app.repository.RecommendationRepository
import app.repository.getAtvHomepageRows

import eu.obvano.data.model.Recommendation
import eu.obvano.data.model.RecommendationRow
import eu.obvano.data.model.RecommendationType
import eu.obvano.tv.activities.MainActivity

import timber.log.Timber

import mg.izytv.izytv.R

import org.koin.core.component.KoinComponent
import org.koin.core.component.get
import org.koin.core.component.inject

import java.io.IOException

@SuppressLint("RestrictedApi")
class AtvHomepageRowsWorker(
    context: Context,
    workerParameters: WorkerParameters
) : CoroutineWorker(context, workerParameters), KoinComponent {

    override suspend fun doWork(): Result {
        // Resolved lazily by Koin, so the lookup happens at the first access on the next line.
        val session: Session by inject()

        if (session.token != null && session.profile != null) {
            // A failed Koin lookup is treated as transient and asks WorkManager to retry rather
            // than fail for good.
            val recommendationRepository: RecommendationRepository = try {
                get<RecommendationRepository>()
            } catch (exception: Throwable) {
                Timber.v("Unable to get RecommendationRepository")

                return Result.retry()
            }

            val previewChannelHelper: PreviewChannelHelper = try {
                get<PreviewChannelHelper>()
            } catch (exception: Throwable) {
                Timber.v("Unable to get PreviewChannelHelper")

                return Result.retry()
            }

            // The fetch and every provider write sit in this one try. Nothing is rolled back, so
            // deletions and publications made before an exception stay in place.
            try {
                // Fetch curated rows.
                val recommendationRows = recommendationRepository
                    .getAtvHomepageRows()

                // Remove rows that don't exist anymore.
                previewChannelHelper.allChannels.filter { previewChannel ->
                    recommendationRows.none { previewChannel.internalProviderId == it.id.toString() }
                }.forEach { previewChannel ->
                    previewChannelHelper.deletePreviewChannel(previewChannel.id)
                }

                // Update existing rows or create new ones.
                var browsableSet =
                    previewChannelHelper.allChannels.any { it.isBrowsable }

                // browsableSet starts true if any surviving channel is already browsable, so a run
                // makes at most one successful requestChannelBrowsable call, for the first row
                // that reaches it. allChannels is re-read for each row, so a channel published
                // earlier in this loop is visible here. If two rows share an id, the first
                // publishes a channel and the second updates that same channel.
                recommendationRows.forEach { recommendationRow ->
                    val previewChannel =
                        previewChannelHelper.allChannels.firstOrNull { previewChannel ->
                            previewChannel.internalProviderId == recommendationRow.id.toString()
                        }

                    if (previewChannel != null) {
                        // Update curated row.
                        val newPreviewChannel =
                            createPreviewChannel(recommendationRow = recommendationRow)

                        // The provider is only written when some value differs from the freshly
                        // built channel.
                        if (previewChannel.hasAnyUpdatedValues(newPreviewChannel)) {
                            previewChannelHelper.updatePreviewChannel(
                                previewChannel.id,
                                newPreviewChannel
                            )
                        }

                        if (!browsableSet) {
                            // A failed request is only logged. browsableSet stays false, so the
                            // next row tries again with its own channel.
                            try {
                                TvContractCompat.requestChannelBrowsable(
                                    applicationContext,
                                    previewChannel.id
                                )
                                browsableSet = true
                            } catch (e: Throwable) {
                                e.printStackTrace()
                            }
                        }

                        // Fetch existing programs.
                        val programsCursor = applicationContext.contentResolver.query(
                            TvContractCompat.PreviewPrograms.CONTENT_URI.buildUpon()
                                .appendQueryParameter(
                                    "channel",
                                    previewChannel.id.toString()
                                )
                                .build(),
                            null,
                            null,
                            null,
                            null
                        )

                        // A null cursor leaves programs null. In that case nothing is deleted, and
                        // every recommendation is published as a new program, because the lookup
                        // below finds no match.
                        val programs = programsCursor?.let {
                            val list = ArrayList<PreviewProgram>()

                            while (it.moveToNext()) {
                                val program = PreviewProgram.fromCursor(it)
                                list.add(program)
                            }

                            // The cursor is closed after all its rows have been turned into
                            // PreviewProgram objects.
                            it.close()

                            // Return.
                            list
                        }

                        // Remove programs that don't exist anymore.
                        if (programs != null) {
                            // The explicit == false matters. If data is null, any() yields null,
                            // null == false is false, and no program is deleted. If data is an
                            // empty list, any() is false for every program, so all of them are
                            // deleted.
                            programs.filter { previewProgram ->
                                recommendationRow.data?.any { recommendation ->
                                    previewProgram.internalProviderId == recommendation.id.toString()
                                } == false
                            }.forEach { previewProgram ->
                                previewChannelHelper.deletePreviewProgram(previewProgram.id)
                            }
                        }

                        // Update existing recommendations or create new ones.
                        recommendationRow.data?.let { recommendations ->
                            recommendations.forEach { recommendation ->
                                val program =
                                    programs?.firstOrNull { program ->
                                        program.internalProviderId == recommendation.id.toString()
                                    }

                                // Create recommendation program.
                                val newProgram =
                                    createPreviewProgram(
                                        recommendation = recommendation,
                                        channelId = previewChannel.id
                                    )

                                // A program whose internalProviderId matches is updated only if
                                // its values changed. An unmatched recommendation is published
                                // into previewChannel.
                                if (program != null) {
                                    if (program.hasAnyUpdatedValues(newProgram)) {
                                        previewChannelHelper.updatePreviewProgram(
                                            program.id,
                                            newProgram
                                        )
                                    }
                                } else {
                                    // Add preview program.
                                    previewChannelHelper.publishPreviewProgram(newProgram)
                                }
                            }
                        }
                    } else {
                        // Add curated row.
                        val newPreviewChannel =
                            createPreviewChannel(recommendationRow = recommendationRow)
                        // publishChannel returns the new channel's row id. That id is then used
                        // both for the browsable request and as channelId for every program added
                        // below.
                        val id = previewChannelHelper.publishChannel(newPreviewChannel)

                        // Same single-request rule as for existing channels. A failure here leaves
                        // the next row free to try.
                        if (!browsableSet) {
                            try {
                                TvContractCompat.requestChannelBrowsable(
                                    applicationContext,
                                    id
                                )
                                browsableSet = true
                            } catch (e: Throwable) {
                                e.printStackTrace()
                            }
                        }

                        // Add programs.
                        recommendationRow.data?.let { recommendations ->
                            recommendations
                                .map { recommendation ->
                                    createPreviewProgram(
                                        recommendation = recommendation,
                                        channelId = id
                                    )
                                }
                                .forEach { program ->
                                    previewChannelHelper.publishPreviewProgram(program)
                                }
                        }
                    }
                }

                return Result.success()
            } catch (exception: IOException) {
                // Only an IOException is treated as worth retrying. Any other Throwable, including
                // one thrown while building channels or programs, makes the run fail.
                exception.printStackTrace()

                return Result.retry()
            } catch (exception: Throwable) {
                exception.printStackTrace()

                return Result.failure()
            }
        } else {
            // Without both a token and a profile nothing is synced, and the run is retried later.
            Timber.v("Retrying because we're not logged in")

            return Result.retry()
        }
    }

    /**
     * Builds the channel data for one row. Its app link opens MainActivity, its description is
     * empty, and its logo is the launcher icon drawn to a bitmap. The !! throws if that drawable
     * cannot be loaded; inside doWork this ends in Result.failure().
     */
    fun createPreviewChannel(recommendationRow: RecommendationRow): PreviewChannel {
        val intent = Intent(applicationContext, MainActivity::class.java)
        // The intent is serialized to an intent-scheme string and then parsed into the Uri the
        // channel stores.
        val uri = intent.toUri(Intent.URI_INTENT_SCHEME).toUri()

        return PreviewChannel.Builder()
            .setAppLinkIntentUri(uri)
            .setDisplayName(recommendationRow.title)
            .setDescription("")
            .setInternalProviderId(recommendationRow.id.toString())
            .setLogo(
                ContextCompat.getDrawable(
                    applicationContext,
                    R.mipmap.ic_launcher
                )!!.toBitmap()
            )
            .build()
    }

    /**
     * Builds the program data for one recommendation in the given channel. Each optional field is
     * set only when its source value is present.
     */
    fun createPreviewProgram(
        recommendation: Recommendation,
        channelId: Long
    ): PreviewProgram = PreviewProgram.Builder()
        .setChannelId(channelId)
        .setInternalProviderId(recommendation.id.toString())
        // Title.
        .setTitle(
            when (recommendation.type) {
                // Channel-type recommendations show the channel name; every other type shows the
                // recommendation title.
                RecommendationType.Channel -> recommendation.channelName
                else -> recommendation.title
            }
        )
        // Type.
        .setType(
            when (recommendation.type) {
                // Recording and TV both map to TYPE_TV_EPISODE. VOD and any unlisted type map to
                // TYPE_MOVIE.
                RecommendationType.Channel -> TvContractCompat.PreviewProgramColumns.TYPE_CHANNEL
                RecommendationType.Category -> TvContractCompat.PreviewProgramColumns.TYPE_TV_SERIES
                RecommendationType.Recording, RecommendationType.TV -> TvContractCompat.PreviewProgramColumns.TYPE_TV_EPISODE
                RecommendationType.VOD -> TvContractCompat.PreviewProgramColumns.TYPE_MOVIE
                else -> TvContractCompat.PreviewProgramColumns.TYPE_MOVIE
            }
        )
        // Description.
        .apply {
            // With no description, the short description is left unset rather than set to an empty
            // value.
            recommendation.description?.let {
                setShortDescription(it)
            }
        }
        // Image URI.
        .apply {
            when (recommendation.type) {
                // A Channel uses its logo as a square poster and never falls back to image. If
                // channelLogo is null, no poster is set. Other types use image with a 2:3 aspect
                // ratio.
                RecommendationType.Channel -> recommendation.channelLogo?.let {
                    setPosterArtAspectRatio(TvContractCompat.PreviewProgramColumns.ASPECT_RATIO_1_1)
                    setPosterArtUri(it.toUri())
                }
                else -> recommendation.image?.let {
                    setPosterArtAspectRatio(TvContractCompat.PreviewProgramColumns.ASPECT_RATIO_2_3)
                    setPosterArtUri(it.toUri())
                }
            }
        }
        // Intent URI.
        .apply {
            val uri = when (recommendation.type) {
                // The deep link is chosen by type with the recommendation id appended, so VOD id
                // 42 gives the path vod/detail/42. Types not listed get no intent URI.
                RecommendationType.Channel -> "exampleapp://tv/player/${recommendation.id}"
                RecommendationType.Category -> "exampleapp://category/detail/${recommendation.id}"
                RecommendationType.Recording -> "exampleapp://recording/detail/${recommendation.id}"
                RecommendationType.TV -> "exampleapp://event/detail/${recommendation.id}"
                RecommendationType.VOD -> "exampleapp://vod/detail/${recommendation.id}"
                else -> null
            }

            if (uri != null) {
                setIntentUri(uri.toUri())
            }
        }
        // Start time and duration.
        .apply {
            // End and duration are set only when both start and end exist; an end without a start
            // is ignored. For example, start 1000 and end 61000 give a duration of 60000 ms and an
            // end time of 61000.
            val start = recommendation.start

            if (start != null) {
                setStartTimeUtcMillis(start.time)

                val end = recommendation.end

                if (end != null) {
                    setDurationMillis((end.time - start.time).toInt())
                    setEndTimeUtcMillis(end.time)
                }
            }
        }
        .build()
}
