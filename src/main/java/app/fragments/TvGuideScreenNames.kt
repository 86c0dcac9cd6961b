/*
 * Maps the names the guide screen's helpers use onto the view binding, the fragment's lazy
 * delegates, the adapter, the viewport and the cell layout params. Every accessor reads or writes
 * straight through and keeps no state of its own. The view model accessors read the lazy's value
 * each time. The first of them to run, from any helper, therefore creates the view model.
 */
package app.fragments

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.binding.FragmentTvguideBinding
import app.errors.ScreenErrorMessages
import app.flows.FlowBuilders
import app.home.GuideViewport
import app.tvguide.GuideAdapter
import app.tvui.Revisioned
import app.viewmodels.TvGuideViewModel
import eu.obvano.tv.views.TvGuideRecyclerView
import java.util.Date
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.distinctUntilChangedBy

// guidescreen: the names the guide screen's Kotlin companions read, on the built classes.

/** The guide's binding under the companions' field names. */
internal val FragmentTvguideBinding.guideRecyclerView: TvGuideRecyclerView get() = recyclerView
/**
 * guideRecyclerView and guideRecycler return the same view, so helpers that use either name work
 * on one instance.
 */
internal val FragmentTvguideBinding.guideRecycler: TvGuideRecyclerView get() = recyclerView
/**
 * The same indicator that the guide shows while it loads more.
 */
internal val FragmentTvguideBinding.loadingView: View get() = loadingMoreIndicator
internal val FragmentTvguideBinding.errorText get() = textViewError
internal val TvGuideFragment.viewBinding: FragmentTvguideBinding get() = binding

/** The screen's view model, as the lazy the fragment holds. */
@Suppress("UNCHECKED_CAST")
internal val TvGuideFragment.viewModel: Lazy<TvGuideViewModel>
    get() = `viewModel$delegate` as Lazy<TvGuideViewModel>
/**
 * Reading value here creates the view model on first use, just as actions and errorFlow below do.
 */
internal val Lazy<TvGuideViewModel>.state: StateFlow<TvGuideViewModel.State> get() = value.stateFlow
internal val Lazy<TvGuideViewModel>.actions get() = value.actions
internal val Lazy<TvGuideViewModel>.errorFlow: Flow<Throwable> get() = value.errors

/** The date argument (null: today). */
@Suppress("UNCHECKED_CAST")
internal val TvGuideFragment.date: Lazy<Date?> get() = `date$delegate` as Lazy<Date?>

/** The viewport the adapter shows. */
internal var GuideAdapter.viewport: GuideViewport?
    get() = guide
    set(value) { guide = value }

/**
 * These accessors pass the viewport's own values through unchanged.
 */
internal val GuideViewport.channelIndex: Int? get() = indexOfRequestedChannel
internal val GuideViewport.programIndex: Int? get() = indexOfEventAtRequestedDate
internal val GuideViewport.time: Date get() = from
internal val GuideViewport.channelRow: Int get() = firstChannelIndex
/**
 * position and channelRow both give the first loaded channel's index.
 */
internal val GuideViewport.position: Int get() = firstChannelIndex
/**
 * viewport and unwrap both return the wrapped value and ignore its revision.
 */
internal val <T> Revisioned<T>.viewport: T get() = value
internal fun <T> Revisioned<T>.unwrap(): T = value

/** A guide cell's place: row (0-2 headers, then channels) and item (0: the channel column). */
internal val RecyclerView.LayoutParams.row: Int get() = (this as TvGuideRecyclerView.TvGuideLayoutParams).row
/**
 * Like row, this casts to the guide's own layout params, so it throws ClassCastException for a
 * child of any other RecyclerView; column is the same value as item.
 */
internal val RecyclerView.LayoutParams.item: Int get() = (this as TvGuideRecyclerView.TvGuideLayoutParams).item
internal val RecyclerView.LayoutParams.column: Int get() = item

/** Hides the view once its fade-out ends. */
internal val View.hideListener: Animator.AnimatorListener
    get() = object : AnimatorListenerAdapter() {
        // Each read of hideListener builds a new listener tied to the view it was read from.
        // onAnimationEnd also runs after a cancel, so a cancelled fade still leaves the view GONE.
        override fun onAnimationEnd(animation: Animator) {
            visibility = View.GONE
        }
    }

/**
 * Returns the flow itself and adds no operator.
 */
internal fun <T> FlowBuilders.wrap(flow: Flow<T>): Flow<T> = flow
/**
 * Drops only consecutive equal values, so A, A, B, A is emitted as A, B, A.
 */
internal fun <T> FlowBuilders.distinctUntilChanged(flow: Flow<T>): Flow<T> = flow.distinctUntilChanged()
/**
 * Compares keys instead of whole values; with the key taken as a length, "ab" then "cd" emits only
 * "ab".
 */
internal fun <T, K> FlowBuilders.distinctUntilChangedBy(flow: Flow<T>, key: (T) -> K): Flow<T> = flow.distinctUntilChangedBy(key)
/**
 * Returns whatever messageFor gives, null included.
 */
internal fun ScreenErrorMessages.toMessage(error: Throwable, context: android.content.Context): String? = messageFor(error, context)
