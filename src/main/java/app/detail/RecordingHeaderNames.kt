/*
 * Maps the recording details header's property names onto CardModelUpdater and Recording, each
 * getter forwarding one field unchanged, and gathers the button view ids and record state the
 * header compares clicks and states against.
 */
package app.detail

import app.home.CardModelUpdater
import app.model.MutationType
import app.model.Recording
import app.tvui.IntCallback
import java.util.Date
import mg.izytv.izytv.R

// Names the recording details header (DetailsPresenter) reads its model and reports clicks by.

/** The header's model: the recording with its channel and button states. */
internal val CardModelUpdater.details: Recording get() = recording
internal val CardModelUpdater.showMyList: Boolean get() = isMyListButtonVisible
internal val CardModelUpdater.myListState get() = myListButtonState
internal val CardModelUpdater.recordState: MutationType get() = recordButtonState
internal val CardModelUpdater.ratingUrl: String? get() = ratingImage

// The recording's fields under the names the header reads.
/** A recording that can be played shows the play button. */
internal val Recording.isCurrent: Boolean get() = isPlayable
/**
 * Typed nullable, so the header has to cope with a recording that gives no watched seconds.
 */
internal val Recording.watchedSeconds: Int? get() = follow
internal val Recording.startTime: Date get() = start
internal val Recording.endTime: Date get() = end
internal val Recording.posterWidth: Int? get() = imageWidth
internal val Recording.posterHeight: Int? get() = imageHeight
internal val Recording.posterUrl: String? get() = image
internal val Recording.expiry: Date? get() = expiration
internal val Recording.seasonEpisode: String? get() = episode
/**
 * Recording has no source for this, so the header always reads null.
 */
internal val Recording.originalTitle: String? get() = null
/**
 * The release value is passed through as a string, unparsed.
 */
internal val Recording.year: String? get() = released
internal val Recording.genre: String? get() = genres

/**
 * The header's click names (each the view id of its button) and the record button's one state it
 * tests; the record button's states are [MutationType]'s.
 */
object RecordingHeaderActions {
    /**
     * Unlike the ids below, this is a MutationType, compared with the record button's state rather
     * than with a clicked view id.
     */
    val UnavailableForRecording = MutationType.UnavailableForRecording
    /**
     * Each id is both the button's view id and the action code the listener receives, so one value
     * identifies the clicked button.
     */
    const val OpenCategory = R.id.buttonOpenCategory
    const val PlayTv = R.id.buttonPlay
    const val WatchBeginning = R.id.buttonPlayFromBeginning
}

/** The header names the click, then the clicked button; the listener is told the button's view id. */
operator fun IntCallback.invoke(@Suppress("UNUSED_PARAMETER") action: Any, viewId: Int) = accept(viewId)
