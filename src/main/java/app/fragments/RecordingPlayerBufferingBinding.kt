/*
 * Shows or hides the playback fragment's error text view according to the recording player state's
 * error-visibility flag.
 */
package app.fragments

import android.view.View
import app.viewmodels.RecordingPlayerStore
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map

/**
 * Only changes of the flag reach the view, so equal consecutive states cause no redundant
 * visibility calls.
 */
class RecordingPlayerBufferingBinding(private val fragment: RecordingPlayerFragment) { public suspend operator fun invoke() { this.fragment.playerViewModel.state.map { it.isErrorTextViewVisible }.distinctUntilChanged().collect { value: Boolean -> this.fragment.playbackFragment.errorTextView.setVisibility(if (value) View.VISIBLE else View.GONE) } } }
