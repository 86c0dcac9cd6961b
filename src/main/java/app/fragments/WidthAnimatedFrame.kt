/*
 * Gives an animation listener the frame binding of a screen whose frame width it animates; the
 * binding is the only member such a screen must supply.
 */
package app.fragments

import app.binding.FrameHolderBinding

/**
 * A screen whose frame (binding.frameLayout) FragmentAnimationListener widens or narrows in its
 * mode other than 0: the in-player channel categories overlay (TvChannelCategoriesFragment, out of
 * the build; it implements this when it comes in, its FragmentChannelCategoriesBinding being
 * FrameHolderBinding).
 */
interface WidthAnimatedFrame {
    val binding: FrameHolderBinding
}
