package eu.obvano.tv.fragments

import android.os.Build
import android.os.Bundle
import android.view.View
import androidx.leanback.widget.ClassPresenterSelector
import androidx.leanback.widget.ListRow
import androidx.leanback.widget.PlaybackControlsRow
import androidx.leanback.widget.PlaybackSeekDataProvider
import androidx.leanback.widget.Row
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.NavHostFragment
import app.detail.DetailsPresenter
import app.detail.PaddedRowPresenter
import app.detail.RecommendationPresenterSelector
import app.detail.SingleItemRowPresenter
import app.fragments.BasePlayerFragment
import app.player.BasePlayer
import androidx.recyclerview.widget.DiffUtil
import app.fragments.PlaybackListener
import app.fragments.RowClickListener
import app.home.ItemRow
import app.player.HeartbeatScheduler
import app.player.PlaybackControlsPresenter
import app.player.EdgeStreamPlayer as PlaybackStateFlow
import app.player.PlayerAdapterBase
import app.player.SeekThumbnailProvider
import app.tvui.DiffedObjectAdapter
import app.tvui.RowDiffCallback
import app.errors.ScreenErrorMessages as ErrorMessages
import eu.obvano.data.model.Stream
import timber.log.Timber
import media.PlaybackConnector
import mg.izytv.izytv.R
import org.koin.android.ext.android.get
import org.koin.android.ext.android.inject
import org.koin.core.parameter.parametersOf

class RecordingPlaybackFragment : BasePlayerFragment() {

    /**
     * The player state is bound to this fragment's subtitle view and released in onDestroy.
     */
    val playerState: PlaybackStateFlow by inject { parametersOf(this, subtitleView) }
    val playerAdapter by lazy {
        PlaybackControlsPresenter(requireContext(), playerState).apply {
            setHost(PlayerAdapterBase(this@RecordingPlaybackFragment))
        }
    }
    internal val heartbeatViewModel: HeartbeatScheduler by inject { parametersOf(playerState) }
    val playbackViewModel = inject<RecommendationPresenterSelector> { parametersOf(null, null) }
    val rowsStateHolder by lazy {
        DetailsPresenter(true)
    }
    /**
     * Rows are diffed, so resubmitting the list updates only the rows that changed.
     */
    val rowsAdapter by lazy {
        DiffedObjectAdapter<Row>(ClassPresenterSelector().apply {
            addClassPresenter(ListRow::class.java, get<PaddedRowPresenter>())
            addClassPresenter(PlaybackControlsRow::class.java, playerAdapter.playbackRowPresenter)
            addClassPresenter(ItemRow::class.java, SingleItemRowPresenter(rowsStateHolder))
        }, RowDiffCallback.instance as DiffUtil.ItemCallback<Row>)
    }
    /**
     * Controls the sibling player nav host, which is looked up in the parent manager, not this
     * fragment's children.
     */
    @get:JvmName("playbackGlueController")
    private val playbackGlue by lazy {
        (parentFragmentManager.findFragmentById(R.id.playerNavHostFragment) as NavHostFragment).navController
    }

    private var streamUrl: String? = null
    @JvmField
    var currentEventId: Long? = null
    var positionsById: Map<Long, Int>? = null
    private var playbackConnector: PlaybackConnector? = null

    override fun onDestroy() {
        super.onDestroy()
        playerState.release()
    }

    override fun setShowOrHideControlsOverlayOnUserInteraction(showOrHide: Boolean) {
        // Controls never show on interaction while nothing is loaded in the player.
        super.setShowOrHideControlsOverlayOnUserInteraction(showOrHide && !playerState.isEmpty())
    }

    override fun onStop() {
        super.onStop()
        // Clears the stream on stop so nothing plays in the background, and an empty player also
        // keeps controls hidden.
        playerState.update(null)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The controls row is the only initial row.
        rowsAdapter.submitList(listOf(playerAdapter.controlsRow), null)
        adapter = rowsAdapter
        playbackListeners.add(
            PlaybackListener {
                // Any playback event pops the overlay back stack to the empty destination, keeping
                // that destination itself.
                playbackGlue.popBackStack(emptyDestination, false)
            }
        )
        controlsListeners.add(RowClickListener {
            // A selection in the controls closes the overlay; the empty start destination stays
            // (popping it too left the player graph with nothing to return to).
            playbackGlue.popBackStack(emptyDestination, false)
        })
        lifecycleScope.launchWhenStarted {
            heartbeatViewModel.errors.collect { error ->
                Timber.e(error, "heartbeater.error")
                val message = ErrorMessages.messageFor(error, requireContext())
                    ?: resources.getString(R.string.message_something_went_wrong)
                // Heartbeat failures fall back to a generic message when no specific message maps
                // to the error.
                showError(0, message)
            }
        }
    }

    override fun onPlaybackStopped() {
        super.onPlaybackStopped()
        playbackGlue.popBackStack(emptyDestination, false)
        // Below API 26 focus is moved back to the root explicitly after the overlay closes.
        if (Build.VERSION.SDK_INT < 26) {
            rootView.requestFocus()
        }
    }

    override fun notifyPlaybackEvent() {
        super.notifyPlaybackEvent()
        playbackGlue.popBackStack(emptyDestination, false)
    }

    fun playStream(stream: Stream?) {
        playerState.update(stream)
        // Thumbnail seeking when a manifest exists, plain seeking otherwise
        playerAdapter.seekProvider = if (stream != null) {
            val manifest = stream.thumbnailsManifest
            if (manifest != null) {
                SeekThumbnailProvider(requireContext(), manifest, playerState)
            } else if (stream.duration != null) {
                PlaybackSeekDataProvider()
            } else {
                null
            }
        } else {
            null
        }
        // The heartbeat is given the same stream, including null, so it tracks whatever is
        // playing.
        heartbeatViewModel.setStream(stream)
    }

    private companion object {
        private const val emptyDestination = "empty"
        const val DEFAULT_INDEX = 0
    }

    // recplayer: what the recording player screen sets on its playback child.

    /** The stream to play; null stops playback. */
    var stream: Stream? = null
        set(value) {
            field = value
            playStream(value)
        }

    /** The recording's title, shown as the controls' title. */
    var nowAiringTitle: String? = null
        set(value) {
            field = value
            playerAdapter.title = value
        }

    /**
     * Channel name, date and times as the screen hands them on; the controls' subtitle (title, day,
     * from–to) is set by PlaybackInfoCollector.
     */
    var infoChannelName: String? = null
    var dateText: String? = null
    var startTimeText: String? = null
    var endTimeText: String? = null

    /** Shows the controls (a new stream of the recording player). */
    fun showControls(runAnimation: Boolean = true) = showControlsOverlay(runAnimation)

    /** At the end of the recording the controls stay up until the user acts. */
    var isPlaybackFinished = false
        set(value) {
            field = value
            isControlsOverlayAutoHideEnabled = !value
        }

    /** Whether the screen asks for a delete confirmation; this child shows no dialog for it. */
    var isConfirmDeleteVisible = false

    /** Shows [message] in the error text view. */
    @Suppress("UNUSED_PARAMETER")
    private fun showError(code: Int, message: String) {
        errorTextView.text = message
        errorTextView.visibility = View.VISIBLE
    }

    private val rootView: View get() = requireView()

    /** The heartbeat's failures. */
    private val HeartbeatScheduler.errors get() = errorHandler

    /** Plays [stream] (null stops). */
    private fun BasePlayer<*>.update(stream: Stream?) = setStream(stream)

    /** Seeking is offered on streams that allow it; the stream carries no duration of its own. */
    private val Stream.duration: Boolean? get() = isSeekAllowed.takeIf { it }

    /** Whether nothing is loaded in the player. */
    private fun BasePlayer<*>.isEmpty() = getStream() == null

    // dispatch: what ItemClickHandler's kind 0 reads (track selection routes; also currentEventId, DEFAULT_INDEX).

    /** The sibling player nav host's controller. */
    fun getPlaybackGlue(): androidx.navigation.NavController = playbackGlue
}
