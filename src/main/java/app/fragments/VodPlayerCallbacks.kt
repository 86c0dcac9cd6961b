package app.fragments

import androidx.lifecycle.lifecycleScope
import app.tvui.PlayerControlsListener as PlayerCallbacks
import app.viewmodels.VodDetailStore
import eu.obvano.data.model.RecommendationType

/**
 * Playback end pops to "empty"; after a finished setup it shows next items for the current vod,
 * otherwise it only re-enables autostart, so setup flag gates navigation.
 */
class VodPlayerCallbacks(private val fragment: VodPlayerFragment) : PlayerCallbacks { public override fun onBufferingStateChanged(isBuffering: Boolean) { this.fragment.lifecycleScope.launchWhenStarted { fragment.getPlayerViewModel().getActions().send(VodDetailStore.Action.UpdateProgressBarVisibility(isBuffering)) } } public override fun onError(errorCode: Int, errorMessage: CharSequence?) { this.fragment.lifecycleScope.launchWhenStarted { fragment.getPlayerViewModel().getActions().send(VodDetailStore.Action.UpdateErrorText(errorMessage.toString())) } } public override fun onMuteChanged(isMute: Boolean) {} public override fun onPlaybackEnded() { this.fragment.getNavController().popBackStack("empty", false); if (this.fragment.getPlayerSetupDone()) { this.fragment.setPlayerSetupDone(false); this.fragment.getPlaybackFragment().setPlaybackControlsEnabled(true); val value = (this.fragment.getPlayerViewModel().getState() as VodDetailStore.State).getVod(); if (value != null) { this.fragment.getNavController().navigate("next_playback_items?item_id\u003d" + value.getId() + "&item_type\u003d" + RecommendationType.VOD, null, null) } } else { this.fragment.getPlaybackFragment().setAutoStart(true) } } public override fun onPlaybackPaused() { } public override fun onPlaybackResumed() {} public override fun onPlaybackStarted() {} public override fun onPlayWhenReadyChanged(isPlayWhenReady: Boolean) {} public override fun onPrepared() {} }
