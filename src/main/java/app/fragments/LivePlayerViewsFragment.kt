/*
 * Adds four hidden views beneath the base player fragment's own views, but only when its root view
 * is a ViewGroup. The surface's holder callbacks record the surface state in the base class and
 * forward each event to whatever surfaceCallback is set at that moment.
 */
package app.fragments

import android.media.tv.TvView
import android.os.Bundle
import android.view.LayoutInflater
import android.view.SurfaceHolder
import android.view.SurfaceView
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

/**
 * The live player's views over those of [BasePlayerFragment]: the tuner's [videoView] (a TvView)
 * for broadcast channels, the [surfaceView] ExoPlayer draws multicast (and, under
 * StreamSwitchPlayer, unicast) into, a [secondaryView] and the outage image. FragmentPlayerAdapter
 * shows one of them per stream type; PlaybackFragment builds on this.
 */
abstract class LivePlayerViewsFragment : BasePlayerFragment() {

    /**
     * Set only in onCreateView, so reading any of the four before that, or when the root was not a
     * ViewGroup, throws UninitializedPropertyAccessException.
     */
    lateinit var videoView: TvView
        private set
    lateinit var surfaceView: SurfaceView
        private set
    lateinit var secondaryView: View
        private set
    lateinit var outageImageView: ImageView
        private set

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = super.onCreateView(inflater, container, savedInstanceState)
        if (view is ViewGroup) {
            // Added at index 0 like the base class's views, so they lie under every overlay.
            outageImageView = ImageView(view.context).apply {
                scaleType = ImageView.ScaleType.CENTER_CROP
                visibility = View.GONE
            }
            // Each later addView at index 0 pushes this view up. The final order is the tuner view
            // at 0, the surface at 1, secondaryView at 2 and this image at 3, so the image draws
            // over the video views.
            view.addView(outageImageView, 0)
            secondaryView = View(view.context).apply { visibility = View.GONE }
            view.addView(secondaryView, 0)
            surfaceView = SurfaceView(view.context).apply {
                visibility = View.GONE
                // Like the unicast surface: its events go to whichever player's callback is set.
                holder.addCallback(object : SurfaceHolder.Callback {
                    override fun surfaceCreated(holder: SurfaceHolder) {
                        // The state is set before forwarding, so a callback that reads
                        // surfaceState already sees the surface as created.
                        surfaceState = SURFACE_CREATED
                        surfaceCallback?.surfaceCreated(holder)
                    }

                    override fun surfaceChanged(holder: SurfaceHolder, format: Int, width: Int, height: Int) {
                        // A size or format change is forwarded without touching surfaceState.
                        surfaceCallback?.surfaceChanged(holder, format, width, height)
                    }

                    override fun surfaceDestroyed(holder: SurfaceHolder) {
                        surfaceState = 2 // BasePlayerFragment.NO_SURFACE (private there)
                        surfaceCallback?.surfaceDestroyed(holder)
                    }
                })
            }
            view.addView(surfaceView, 0)
            videoView = TvView(view.context).apply { visibility = View.GONE }
            view.addView(videoView, 0)
        }
        return view
    }
}
