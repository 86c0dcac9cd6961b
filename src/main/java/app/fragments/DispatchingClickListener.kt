/*
 * Handles one click by choosing an action from kind. Kind 0 pops the back stack to the "empty"
 * destination. Kinds 1 to 3 ask a presenter's action listener to play from the beginning, and kind
 * 4 asks it to open a category. Any other kind opens the detail screen for the clicked guide cell.
 * The target must have the type its kind expects, or the cast throws.
 */
package app.fragments

import android.view.View
import androidx.navigation.findNavController
import androidx.navigation.fragment.findNavController
import app.analytics.EventSource
import app.detail.DetailRowPresenter
import app.detail.DetailsPresenter
import app.detail.ProgramPresenter
import app.detail.RecommendationPresenter
import eu.obvano.data.model.RecommendationType
import eu.obvano.tv.views.TvGuideRecyclerView
import mg.izytv.izytv.R

class DispatchingClickListener(val target: Any, val kind: Int) :
    View.OnClickListener {
    override fun onClick(v: View?) {
        when (kind) {
            0 -> {
                (target as PlaybackTimeoutFragment).findNavController().popBackStack("empty", false)
            }

            1 -> {
                (target as RecommendationPresenter).actionListener?.onAction(R.id.action_play_from_beginning)
            }

            2 -> {
                (target as ProgramPresenter).actionListener?.onAction(R.id.action_play_from_beginning)
            }

            3 -> {
                (target as DetailsPresenter).actionListener?.onAction(R.id.action_play_from_beginning)
            }

            4 -> {
                (target as DetailRowPresenter).actionListener?.onAction(R.id.action_open_category)
            }

            else -> {
                val guideCellHolder = target as GuideCellHolder
                // When the holder has no adapter, the click does nothing.
                guideCellHolder.guideAdapter?.let { c ->
                    val c2 = c.cellAt(guideCellHolder.bindingAdapterPosition)
                    // The cell's row and item are shifted before the event lookup, so a cell at
                    // row 5 and item 2 reads event (2, 1).
                    val event = c.eventAt(c2.row - 3, c2.item - 1)
                    val fragment = c.tvGuideFragment
                    // If there is no fragment, or no event at that position, the click does
                    // nothing.
                    if (fragment != null && event != null) {
                        // Remember the focused cell so focus can be restored on return
                        val focusedChild = fragment.binding.guideRecyclerView.focusedChild
                        if (focusedChild != null) {
                            val layoutParams = focusedChild.layoutParams as TvGuideRecyclerView.LayoutParams
                            fragment.focusedRow = layoutParams.row
                            fragment.focusedColumn = layoutParams.column
                            // Resetting the flag pairs the newly stored row and column with a
                            // pending restore.
                            fragment.isFocusRestored = false
                        }
                        // The recommendation event is sent before navigating and is tagged as
                        // coming from the TV guide.
                        fragment.sendRecommendationEvent(RecommendationType.TV, event.eventId, EventSource.TvGuide)
                        // A transparent detail screen navigates through the fragment's own
                        // controller. Otherwise the activity's main container navigates, and
                        // nothing happens if the fragment has no activity. Both routes put the
                        // event id in the path and the is_transparent flag in the query.
                        if (fragment.isDetailTransparent()) {
                            fragment.findNavController()
                                .navigate("event_detail/" + event.eventId + "?is_transparent=true")
                        } else {
                            fragment.activity?.findNavController(R.id.nav_host_fragment_container_view)
                                ?.navigate("event_detail/" + event.eventId + "?is_transparent=false")
                        }
                    }
                }
            }
        }
    }
}
