package app.fragments

import app.binding.ProgressTwoTextOverlayBinding
import app.viewmodels.RecommendationsViewModel
import eu.obvano.tv.fragments.NextPlaybackItemsFragment

// The names the next items screen's binders read, on the classes the build has.

val NextPlaybackItemsFragment.binding: ProgressTwoTextOverlayBinding get() = viewBinding

/** fragment_next_playback_items: the error text. */
val ProgressTwoTextOverlayBinding.textViewError get() = subtitleText

/** Whether the error text shows. */
val RecommendationsViewModel.State.value get() = isErrorTextViewVisible
