/*
 * Sets the categories grid's width to each animated value an animator reports, frame by frame.
 */
package app.fragments

import android.animation.ValueAnimator
import eu.obvano.tv.fragments.TvChannelCategoriesFragment

class ChannelCategoriesAnimationListener(private val fragment: TvChannelCategoriesFragment) : ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(valueAnimator: ValueAnimator) {
        val gridFragmentView = fragment.gridFragment.view ?: return
        val categoriesRowLayoutParams = gridFragmentView.layoutParams
        // The animator must produce Int values, as ValueAnimator.ofInt does.
        categoriesRowLayoutParams?.width = valueAnimator.animatedValue as Int
        // Reassigning the params makes the view request a new layout.
        gridFragmentView.layoutParams = categoriesRowLayoutParams
    }
}
