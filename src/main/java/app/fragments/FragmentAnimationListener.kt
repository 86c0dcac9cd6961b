/*
 * Turns each frame of an integer ValueAnimator into a width change on a fragment's view. Mode 0
 * resizes the grid fragment's view inside a MainMenuFragment, and any other mode resizes the frame
 * layout of the owner as TvChannelCategoriesFragment.
 */
package app.fragments

import android.animation.ValueAnimator
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import eu.obvano.tv.fragments.MainMenuFragment
import app.fragments.WidthAnimatedFrame as TvChannelCategoriesFragment

class FragmentAnimationListener(
    private val owner: Fragment,
    private val mode: Int
) : ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animator: ValueAnimator) {
        when (mode) {
            0 -> (owner as MainMenuFragment).let { fragment ->
                fragment.gridFragment.view?.run {
                    // Assigning layoutParams back, not only editing width, makes the view request
                    // a new layout.
                    layoutParams = (layoutParams as ViewGroup.LayoutParams).also {
                        it.width = animator.animatedValue as Int
                    }
                }
            }
            else -> (owner as TvChannelCategoriesFragment).run {
                binding.frameLayout.layoutParams = binding.frameLayout.layoutParams?.also {
                    // animatedValue must be an Int, so the animator has to be built with integer
                    // values.
                    it.width = animator.animatedValue as Int
                }
            }
        }
    }

}
