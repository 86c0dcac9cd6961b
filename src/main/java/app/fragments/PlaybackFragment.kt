/*
 * Ties one StreamSwitchPlayer to the leanback playback controls and to a heartbeat. The player,
 * its TimeshiftPlayer glue, the row adapter and the heartbeat are all built lazily on first read,
 * and each reads the one before it. Touching rowAdapter or heartbeater therefore builds the
 * player. onViewCreated puts the glue's controls row into the rows and adds the track-selection
 * click listener. setStream then feeds the player, the seek thumbnails and the heartbeat in turn,
 * and onDestroy releases the player.
 */
package app.fragments

import android.media.tv.TvView
import android.os.Bundle
import android.view.LayoutInflater
import android.view.SurfaceView
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.leanback.widget.ClassPresenterSelector
import androidx.leanback.widget.ListRow
import androidx.leanback.widget.PlaybackControlsRow
import androidx.leanback.widget.Row
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.NavHostFragment
import app.detail.PaddedRowPresenter
import app.detail.ProgramPresenter
import app.detail.RecommendationPresenterSelector
import app.detail.SingleItemRowPresenter
import app.home.ItemRow
import app.player.BasePlayer
import app.player.DateCallback
import app.player.DateFlagCallback
import app.player.FragmentPlayerAdapter
import app.player.HeartbeatScheduler
import app.player.SeekThumbnailProvider
import app.player.StreamSwitchPlayer
import app.player.TimeshiftPlayer
import app.tvui.DiffedObjectAdapter
import app.tvui.RowDiffCallback
import coil.request.Disposable
import eu.obvano.data.model.Stream
import eu.obvano.data.model.Vendor
import mg.izytv.izytv.R
import org.koin.android.ext.android.get
import org.koin.android.ext.android.inject
import org.koin.core.parameter.parametersOf
import timber.log.Timber

/**
 * Live-TV playback child of TvPlayerFragment, the channel counterpart of RecordingPlaybackFragment
 * and VodPlaybackFragment. TvPlayerFragment adds one into R.id.playbackFragmentContainer for each
 * vendor it receives and sets its seek listeners before attaching it. StreamSwitchPlayer plays
 * every channel: broadcast into [videoView] (a TvView), multicast and unicast through ExoPlayer.
 * (The MediaPlayer multicast engine of some vendors, app.player.StreamRouter, is not joined.) Also known to its callers as
 * TvPlaybackFragment, PlayerFragment and ChannelPlaybackFragment.
 */
class PlaybackFragment(private val vendor: Vendor? = null) : LivePlayerViewsFragment() {

    companion object {
        const val INITIAL_INDEX = 0
    }

    /** Told when the position leaves the current event (timeshift), to look up the event then. */
    var onSeekListener: DateCallback? = null

    /** Told when the stream must be asked for again at a date, or over unicast. */
    var onSeekChangeListener: DateFlagCallback? = null

    val dateListener: DateCallback? get() = onSeekListener
    val dateBooleanListener: DateFlagCallback? get() = onSeekChangeListener

    fun getPlaybackHost(): TvView = videoView

    /** The player built for this vendor, given the views and listeners it draws into and reports to. */
    val player: StreamSwitchPlayer by lazy {
        // parametersOf evaluates subtitleView, both listeners and videoView once, here.
        // onSeekListener and onSeekChangeListener must be set before player is first read, or the
        // player never sees them. The lazy keeps this one player for the fragment's life.
        get<StreamSwitchPlayer> { parametersOf(this, subtitleView, dateListener, dateBooleanListener, videoView) }
    }

    /**
     * Java callers see this getter as playbackGlue(); under its default name it would clash with
     * the getPlaybackAdapter() function below.
     */
    @get:JvmName("playbackGlue")
    val playbackAdapter: TimeshiftPlayer<BasePlayer<*>> by lazy {
        // requireContext throws if the fragment is not attached, so the glue, and everything built
        // from it, must first be read after attach.
        TimeshiftPlayer<BasePlayer<*>>(requireContext(), player).apply {
            setHost(FragmentPlayerAdapter(this@PlaybackFragment))
        }
    }
    val playerAdapter: TimeshiftPlayer<BasePlayer<*>> get() = playbackAdapter
    fun getPlaybackAdapter() = playbackAdapter

    /**
     * The heartbeat is injected with the player, so the first read of heartbeater also builds the
     * player.
     */
    val heartbeater: HeartbeatScheduler by inject { parametersOf(player) }
    val heartbeatViewModel: HeartbeatScheduler get() = heartbeater

    /** Presenter of the cards of the rows under the controls. */
    val dataSourceLazy = lazy { get<RecommendationPresenterSelector> { parametersOf(null, null) } }

    /** Presenter of the current programme's row; TvPlayerFragment hands it its action handler. */
    val mediaPlayerLazy = lazy { ProgramPresenter(true) }

    /**
     * ClassPresenterSelector picks a presenter by the row's class. ListRow rows use the padded
     * presenter, the controls row uses the glue's own presenter, and ItemRow rows wrap the single
     * ProgramPresenter in mediaPlayerLazy.
     */
    val rowAdapter: DiffedObjectAdapter<Row> by lazy {
        DiffedObjectAdapter<Row>(ClassPresenterSelector().apply {
            addClassPresenter(ListRow::class.java, get<PaddedRowPresenter>())
            addClassPresenter(PlaybackControlsRow::class.java, playbackAdapter.playbackRowPresenter)
            addClassPresenter(ItemRow::class.java, SingleItemRowPresenter(mediaPlayerLazy.value))
        }, RowDiffCallback.instance as androidx.recyclerview.widget.DiffUtil.ItemCallback<Row>)
    }

    /** Row id to the card to select in it, for rows that arrive after a zap by number. */
    var numberKeyMap: Map<Long, Int>? = null
    /**
     * Another name for numberKeyMap; writing either changes the map both return.
     */
    var pendingRowPositions: Map<Long, Int>?
        get() = numberKeyMap
        set(value) { numberKeyMap = value }

    var currentStreamId: Long? = null
    var currentEventId: Long? = null

    /** The rating icon shown in the controls, and its loading request. */
    var imageUrl: String? = null
    var cachedLoader: Disposable? = null

    val playerOverlay get() = lockedAssetPlaceholderView

    fun contentPinProtectedPlaceholder(): View = contentPinProtectedPlaceholderView

    /** The player's side-menu graph (track selection, overlays); read by ItemClickListener2 (kind 2). */
    var currentChannelId: Long? = null

    /**
     * The parent must hold a NavHostFragment under R.id.playerNavHostFragment by the first read,
     * or the cast throws; the controller found then is kept.
     */
    val navController by lazy {
        (parentFragmentManager.findFragmentById(R.id.playerNavHostFragment) as NavHostFragment).navController
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The rows start with the glue's controls row alone.
        rowAdapter.submitList(listOf(playbackAdapter.controlsRow), null)
        adapter = rowAdapter
        // The controls' track buttons open the track selection of the side-menu graph.
        addPlaybackListener(ItemClickListener2(this, 2))
        // Errors are only logged; collection pauses below STARTED and resumes when the fragment
        // starts again.
        lifecycleScope.launchWhenStarted {
            heartbeater.errorHandler.collect { error ->
                Timber.e(error, "heartbeater.error")
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // The player lives until the fragment itself is destroyed, not just its view; super runs
        // first.
        player.release()
    }

    override fun onPlaybackStopped() {
        super.onPlaybackStopped()
        // With inclusive false, "empty" stays as the top destination. If "empty" is not on the
        // stack, the call returns false and nothing is popped.
        navController.popBackStack("empty", false)
    }

    override fun notifyPlaybackEvent() {
        super.notifyPlaybackEvent()
        navController.popBackStack("empty", false)
    }

    /** Plays [stream] (null stops), with thumbnail seeking when it has a manifest; the heartbeat follows it. */
    fun setStream(stream: Stream?) {
        // A null stream, or one without thumbnailsManifest, sets seekProvider to null, so seeking
        // shows no thumbnails; the heartbeat gets the same stream last.
        player.setStream(stream)
        playbackAdapter.seekProvider = stream?.thumbnailsManifest?.let { SeekThumbnailProvider(requireContext(), it, player) }
        heartbeater.setStream(stream)
    }

    /** Back closes the controls when they show; otherwise it is left to the caller. */
    fun handleBackPress(): Boolean {
        // true tells the caller the back press was used; false when the controls are already
        // hidden.
        if (isControlsOverlayVisible) {
            hideControlsOverlay(true)
            return true
        }
        return false
    }

    fun hideOverlay() = hideControlsOverlay(true)

    /** The controls' dock, visible while the controls show. */
    fun getOverlayView(): View = requireView().findViewById<View>(androidx.leanback.R.id.playback_controls_dock)!!

    /** A key went to the player screen: keeps showing controls up for their full time. */
    fun onKeyPressed() {
        // tickle restarts the auto-hide timer; hidden controls are not brought up by a key here.
        if (isControlsOverlayVisible) tickle()
    }

    fun isPlaybackActive(): Boolean = player.isPlaying

    /** Starts the heartbeat again for the stream now playing. */
    fun resumeHeartbeat() = heartbeater.setStream(player.stream)

    /** At the end of a programme the controls stay up until the user acts. */
    fun setEndScreenVisible(visible: Boolean) {
        // Auto-hide is turned off before the controls show, so they cannot hide on their own.
        // Passing false turns auto-hide back on but does not hide the controls itself.
        isControlsOverlayAutoHideEnabled = !visible
        if (visible) showControlsOverlay(true)
    }

    fun showEndScreen(show: Boolean) {
        // Unlike setEndScreenVisible, this leaves the auto-hide setting as it is.
        if (show) showControlsOverlay(true) else hideControlsOverlay(true)
    }
}
