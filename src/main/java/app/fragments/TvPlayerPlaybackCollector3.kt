/*
 * Reads the channel, optional date and follow flag from the fragment's arguments and asks the
 * playback view model to zap to that channel.
 */
package app.fragments

import android.os.Bundle
import app.viewmodels.PlaybackViewModel
import java.io.Serializable
import java.util.Date

/**
 * A missing or non-Date "date" argument becomes null; an absent channel_id or ignore_follow reads
 * as 0 or false.
 */
class TvPlayerPlaybackCollector3(private val fragment: TvPlayerFragment) { public suspend operator fun invoke() { val updatedArgs: Bundle = this.fragment.requireArguments(); val channelId: Long = updatedArgs.getLong("channel_id"); val dateArg: Serializable? = updatedArgs.getSerializable("date"); val date: Date? = if ((dateArg as? Date) != null) dateArg as Date else null; val ignoreFollow: Boolean = updatedArgs.getBoolean("ignore_follow"); this.fragment.viewModel.actions.send(PlaybackViewModel.PlayerAction.Zap(channelId, date, false, ignoreFollow)) } }
