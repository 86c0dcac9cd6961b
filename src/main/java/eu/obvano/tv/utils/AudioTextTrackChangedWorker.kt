/*
 * Reports a user's audio or subtitle track change to the profile API for either a live channel or
 * a VOD item, using values from the worker's input data. Missing or unknown input and any API
 * error end in Result.failure(), never a retry.
 */
package eu.obvano.tv.utils

import android.content.Context

import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters

import app.network.api.ProfileApi

import eu.obvano.data.network.model.MwRequestBody

import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class AudioTextTrackChangedWorker(
    context: Context,
    workerParameters: WorkerParameters
) : CoroutineWorker(context, workerParameters), KoinComponent {

    override suspend fun doWork(): Result {
        val trackType = inputData.getString("track_type") ?: return Result.failure()
        val language: String? = inputData.getString("language")

        // Values are read from keyValueMap and cast with as? Long. A missing key, or a value
        // stored as another type such as Int, becomes 0 and counts as absent.
        val channelId: Long = inputData.keyValueMap["channel_id"] as? Long ?: 0L
        val vodId: Long = inputData.keyValueMap["vodId"] as? Long ?: 0L

        val data = hashMapOf<String, Any?>()
        data["language"] = language

        // When both ids are positive, only the channel id is sent. The language is sent even when
        // it is null.
        if (channelId > 0) {
            data["channels_id"] = channelId
        } else if (vodId > 0) {
            data["vods_id"] = vodId
        } else {
            return Result.failure()
        }

        val trackApi: ProfileApi by inject()

        // A track_type other than "audio" or "subtitles" fails without calling the API.
        if (trackType == "audio") {
            try {
                trackApi.eventAudioChange(MwRequestBody(data))
            } catch (exception: Throwable) {
                exception.printStackTrace()
                return Result.failure()
            }
        } else if (trackType == "subtitles") {
            try {
                trackApi.eventSubtitleChange(MwRequestBody(data))
            } catch (exception: Throwable) {
                exception.printStackTrace()
                return Result.failure()
            }
        } else {
            return Result.failure()
        }

        return Result.success()
    }
}
