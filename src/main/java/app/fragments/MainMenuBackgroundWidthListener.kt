/*
 * Animates the menu background's width by applying each animator frame's value to its layout
 * params.
 */
package app.fragments

import android.animation.ValueAnimator
import android.view.ViewGroup
import androidx.core.view.updateLayoutParams
import eu.obvano.tv.fragments.MainMenuFragment

internal class MainMenuBackgroundWidthListener(private val fragment: MainMenuFragment) : ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animation: ValueAnimator) {
        fragment.viewBinding.viewBackground.updateLayoutParams<ViewGroup.LayoutParams> {
            // The cast requires an animator built from integer values, such as
            // ValueAnimator.ofInt. Float values would throw ClassCastException.
            width = animation.animatedValue as Int
        }
    }
}
