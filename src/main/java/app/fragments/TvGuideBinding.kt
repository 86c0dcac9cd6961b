/*
 * Drives the TV guide list from the guide view model's state. Each state's revisioned model is
 * passed through FlowBuilders.distinctUntilChangedBy, keyed on the revision, and then unwrapped to
 * a GuideViewport. The collector compares the new viewport with the adapter's current one to pick
 * a pending channel and program position. It then swaps in the new viewport, refreshes the adapter
 * and scrolls. The pending positions must be computed before the adapter's viewport is replaced,
 * because every comparison reads the old value.
 */
package app.fragments

import app.home.GuideViewport
import app.tvui.Revisioned
import app.viewmodels.TvGuideViewModel as VodDetailViewModel
import eu.obvano.tv.views.TvGuideRecyclerView
import app.flows.FlowBuilders
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.map

class TvGuideBinding(
    private val fragment: TvGuideFragment
) : SuspendLambda {

    override suspend fun invokeSuspend() {
        // Deduplication is keyed on the revision, not on the viewport's contents.
        FlowBuilders.distinctUntilChangedBy(TvGuideFlow(fragment.viewModel.state)) { it.revision }
            .map { it.unwrap() }
            .collect(
                GuideStateCollector(fragment)
            )
    }

    private class TvGuideFlow(
        private val upstream: Flow<VodDetailViewModel.State>
    ) : Flow<Revisioned<GuideViewport?>> {

        override suspend fun collect(collector: FlowCollector<Revisioned<GuideViewport?>>) {
            upstream.collect { collector.emit(it.model) }
        }
    }

    private class GuideStateCollector(
        private val fragment: TvGuideFragment
    ) : FlowCollector<GuideViewport?> {

        override suspend fun emit(value: GuideViewport?) {
            val t = value
            if (t != null) {
                fragment.apply {
                    val viewport = guideAdapter.viewport
                    when {
                        viewport == null -> {
                            // This applies only on the first viewport and only with a positive
                            // channelId. For example, channelIndex 5 and programIndex 2 give
                            // pending positions 8 and 3, and a null index gives -1.
                            if (channelId > 0) {
                                // Scroll initially to channel and current show
                                pendingChannelPos = t.channelIndex?.let { it + 3 } ?: -1
                                pendingProgramPos = t.programIndex?.let { it + 1 } ?: -1
                            }
                        }
                        // Time is checked before channelRow, so a viewport whose time changed
                        // never reaches the channel-row branches.
                        t.time < viewport.time -> {
                            with (binding.guideRecycler) {
                                // Determine previous focused view
                                focusedChild?.let {
                                    val params = it.layoutParams as TvGuideRecyclerView.LayoutParams
                                    // Scroll to end of row if new time point lays before the previous one
                                    pendingChannelPos = minOf(params.row, 13)
                                    pendingProgramPos = Int.MAX_VALUE
                                }
                            }
                        }
                        t.time > viewport.time -> {
                            with (binding.guideRecycler) {
                                // Determine previous focused view
                                focusedChild?.let {
                                    val params = it.layoutParams as TvGuideRecyclerView.LayoutParams
                                    // Scroll to start of row if new time point lays after the previous one
                                    pendingChannelPos = minOf(params.row, 13)
                                    pendingProgramPos = 0
                                }
                            }
                        }
                        // For example, old channelRow 10, new 7 and focused row 2 give offset 3,
                        // pending row 5, with the focused item kept.
                        t.channelRow < viewport.channelRow -> {
                            with(binding.guideRecycler) {
                                // Determine previous focused view
                                focusedChild?.let {
                                    val params = it.layoutParams as TvGuideRecyclerView.LayoutParams
                                    // Scroll down if channel listed down
                                    val offset = viewport.channelRow - t.channelRow
                                    pendingChannelPos = params.row + offset
                                    pendingProgramPos = params.item
                                }
                            }
                        }
                        else -> {
                            with (binding.guideRecycler) {
                                // Determine previous focused view
                                focusedChild?.let {
                                    val params = it.layoutParams as TvGuideRecyclerView.LayoutParams
                                    // Keep previously focused row and program
                                    pendingChannelPos = params.row
                                    pendingProgramPos = params.item
                                }
                            }
                        }
                    }
                }
            }

            // This runs even for a null viewport, which clears the adapter's viewport and
            // refreshes the list.
            with (fragment.guideAdapter) {
                viewport = t
                notifyDataSetChanged()
            }

            // There is no scroll for a null viewport, since no pending position was computed for
            // it.
            if (t != null) {
                // Scroll to cached (or new) position
                fragment.scrollToPendingPosition()
            }
        }
    }
}
