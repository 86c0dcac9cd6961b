/*
 * Animates the guide's load-more indicator as the view model's visibility flag changes. Showing
 * slides it in from the right over 200 ms with deceleration. Hiding waits 400 ms and then slides
 * it out over 200 ms with acceleration. A show that arrives during that wait or the slide-out
 * replaces the hide.
 */
package app.fragments

import android.view.View
import android.view.animation.AccelerateInterpolator
import android.view.animation.DecelerateInterpolator
import app.flows.FlowBuilders
import kotlinx.coroutines.flow.map

class TvGuideBindUiJob2(
    private val fragment: TvGuideFragment
) {
    suspend fun bind() {
        FlowBuilders.distinctUntilChanged(
            fragment.viewModel.state
                .map { it.isLoadingMoreIndicatorVisible }
        )
            .collect { show ->
                when (show) {
                    true -> {
                        // Slide the indicator in from the right edge
                        with(fragment.binding.loadingView) {
                            if (visibility != View.VISIBLE) {
                                alpha = 0f
                                // The start offset equals the view's width, so a 120 px wide
                                // indicator starts 120 px to the right and ends at 0.
                                translationX = width.toFloat()
                                visibility = View.VISIBLE

                                // The view's animator keeps its settings between calls. Clearing
                                // the listener and start delay stops an earlier hide's listener
                                // and 400 ms delay from being reused here.
                                animate()
                                    .setDuration(200)
                                    .setInterpolator(DecelerateInterpolator())
                                    .setListener(null)
                                    .setStartDelay(0)
                                    .alpha(1f)
                                    .translationX(0f)
                                    .start()
                            } else {
                                // A hide still pending (its 400 ms delay) or running is replaced by
                                // a slide back in, so the indicator stays while loading goes on.
                                animate().setListener(null).setStartDelay(0).alpha(1f).translationX(0f).start()
                            }
                        }
                    }
                    false ->
                        with(fragment.binding.loadingView) {
                            // An indicator that is not visible is left alone, so repeated false
                            // values start no animation.
                            if (visibility == View.VISIBLE) {
                                // The 400 ms start delay lets a quick return to loading cancel the
                                // hide before the view moves.
                                animate()
                                    .setDuration(200)
                                    .setInterpolator(AccelerateInterpolator())
                                    .setListener(hideListener)
                                    .setStartDelay(400)
                                    .alpha(0f)
                                    .translationX(width.toFloat())
                                    .start()
                            }
                        }
                }
            }
    }
}
