/*
 * Plays a VOD inside a leanback rows screen whose only initial row is the playback controls row,
 * kept in a diffing rows adapter. The injected EdgeStreamPlayer is shared by the controls
 * presenter and the heartbeat scheduler, so both follow the same playback. Clicking a Stream in an
 * ItemRow calls updateStream, which hands the stream to the player, picks a seek provider for the
 * controls and passes the stream to the heartbeat. Heartbeat errors are logged and shown through
 * onError. Stopping playback or a playback event pops the player nav graph back to its "empty"
 * destination.
 */
package eu.obvano.tv.fragments

import android.os.Build
import android.os.Bundle
import android.view.View
import androidx.leanback.widget.ClassPresenterSelector
import androidx.leanback.widget.PlaybackControlsRow as a1_2
import androidx.leanback.widget.PlaybackSeekDataProvider as c1_2
import androidx.leanback.widget.Row as k1_2
import androidx.leanback.widget.ListRow as l0_2
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import app.tvui.DiffedObjectAdapter
import app.tvui.RowDiffCallback
import androidx.lifecycle.lifecycleScope
import coil.request.Disposable as e_2
import app.errors.toErrorMessage as toUserFriendlyMessage
import eu.obvano.data.model.Stream
import app.fragments.BasePlayerFragment
import timber.log.Timber
import mg.izytv.izytv.R
import org.koin.android.ext.android.get
import org.koin.android.ext.android.inject
import org.koin.core.parameter.parametersOf
import app.player.EdgeStreamPlayer
import app.player.HeartbeatScheduler
import app.player.PlaybackControlsPresenter
import app.player.PlayerAdapterBase
import app.player.SeekThumbnailProvider
import app.detail.DetailRowPresenter
import app.detail.PaddedRowPresenter
import app.detail.RecommendationPresenterSelector
import app.detail.SingleItemRowPresenter
import app.home.ItemRow

class VodPlaybackFragment : BasePlayerFragment() {
    /** The VOD being played, for the track selection (ItemClickListener2, kind 3); set by VodPlayerFragment. */
    var currentVodId: Long? = null


    companion object {
        const val DEFAULT_INDEX = 0
    }

    var progressMap: Map<Long, Int>? = null

    var player: e_2? = null

    var currentUrl: String? = null
    var selectedStreamId: Long? = null

    /**
     * Injected with this fragment and its subtitleView as parameters; the delegate creates it on
     * first access, so the subtitle view must exist by then.
     */
    val playbackViewModel: EdgeStreamPlayer by inject {
        parametersOf(this, subtitleView)
    }

    /**
     * Maps each row class to its presenter: ListRow to the padded presenter, the controls row to
     * the playback presenter and ItemRow to a single-item presenter. Building it touches
     * playbackAdapter, so it needs an attached context.
     */
    val rowsAdapter: DiffedObjectAdapter<k1_2> by lazy {
        DiffedObjectAdapter<k1_2>(
            ClassPresenterSelector().apply {
                addClassPresenter(l0_2::class.java, get<PaddedRowPresenter>())
                addClassPresenter(
                    a1_2::class.java,
                    playbackAdapter.playbackRowPresenter
                )
                addClassPresenter(ItemRow::class.java, SingleItemRowPresenter(playerConfig))
            },
            RowDiffCallback.instance as androidx.recyclerview.widget.DiffUtil.ItemCallback<k1_2>
        )
    }

    /**
     * Wraps the shared player and takes this fragment as its host through PlayerAdapterBase;
     * requireContext throws if first used before attach.
     */
    val playbackAdapter: PlaybackControlsPresenter<EdgeStreamPlayer> by lazy {
        PlaybackControlsPresenter(requireContext(), playbackViewModel)
            .also { it.setHost(PlayerAdapterBase(this)) }
    }

    val heartbeatModel: HeartbeatScheduler by inject {
        parametersOf(playbackViewModel)
    }
    /**
     * Looked up in the parent fragment manager; the cast throws if playerNavHostFragment is
     * missing or not a NavHostFragment.
     */
    private val navController: NavController by lazy {
        (parentFragmentManager.findFragmentById(R.id.playerNavHostFragment) as NavHostFragment).navController
    }
    val streamRepository: RecommendationPresenterSelector by inject { parametersOf(null, null) }
    val playerConfig: DetailRowPresenter by lazy { DetailRowPresenter(true) }

    override fun onDestroy() {
        super.onDestroy()
        // Releases the player after the base class has finished its own teardown.
        playbackViewModel.release()
    }

    override fun setControlsOverlayAutoHideEnabled(show: Boolean) {
        // Auto-hide is only allowed while playing: show=true with a paused player gives false, so
        // the controls stay on screen while paused.
        val d = show && playbackViewModel.isPlaying
        super.setControlsOverlayAutoHideEnabled(d)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The rows start with just the controls row; stream rows can be added to the same adapter
        // later.
        rowsAdapter.submitList(listOf(playbackAdapter.controlsRow), null)
        adapter = rowsAdapter

        // Only a Stream clicked inside an ItemRow switches playback; any other click is ignored
        // here.
        playbackListeners.add { _, item, _, row ->
            if (row is ItemRow && item is Stream) {
                updateStream(item)
            }
        }

        controlsListeners.add { _, _, _, row ->
            if (row is a1_2) requireView().requestFocus()
        }

        // Collects only while the fragment is started; error code 0 is passed to onError, with the
        // generic message used when no user-facing text can be built.
        lifecycleScope.launchWhenStarted {
            heartbeatModel.errorHandler.collect { error ->
                Timber.e(error, "heartbeater.error")
                onError(0, error.toUserFriendlyMessage(requireContext()) ?: resources.getString(R.string.message_something_went_wrong))
            }
        }
    }

    override fun onPlaybackStopped() {
        super.onPlaybackStopped()
        // Returns to the "empty" destination while keeping it on the stack (inclusive = false).
        navController.popBackStack("empty", false)
        // Below API 26 focus is put back on the root view explicitly after playback stops.
        if (Build.VERSION.SDK_INT < 26)
            requireView().requestFocus()
    }

    override fun notifyPlaybackEvent() {
        super.notifyPlaybackEvent()
        navController.popBackStack("empty", false)
    }

    /**
     * Stream null gives a null seek provider. A stream with a thumbnails manifest gets a
     * SeekThumbnailProvider. One without a manifest but with an ad VMAP URL gets a plain c1_2.
     * Otherwise the provider is null.
     */
    fun updateStream(stream: Stream?) {
        playbackViewModel.setStream(stream)

        val playbackControlsPresenter = this.playbackAdapter
        val progressProvider =
            stream?.let { stream ->
                stream.thumbnailsManifest?.let { SeekThumbnailProvider(requireContext(), it, playbackViewModel) }
                ?: stream.adVmapUrl?.let { c1_2() }
            }

        playbackControlsPresenter.seekProvider = progressProvider
        // Runs after the player has the new stream, so the heartbeat and the player agree on the
        // same stream.
        this.heartbeatModel.setStream(stream)
    }
}
