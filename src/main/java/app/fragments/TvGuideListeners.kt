package app.fragments

import android.view.View
import androidx.leanback.widget.BrowseFrameLayout
import eu.obvano.tv.presenters.tvguide.TvGuideLayoutManager

// guidescreen: the names TvGuideFragment gives its layout, focus and key listeners, which are the
// shared listeners written for the guide.

/** Pages the guide in when a scroll reaches an edge ([TvGuideScrollListener]). */
class TvGuideLayoutCallback(fragment: TvGuideFragment) : TvGuideLayoutManager.Listener by TvGuideScrollListener(fragment)

/** Scrolls to the pending cell when focus enters the guide ([BrowseFocusSearchListener]). */
class TvGuideChildFocusListener(fragment: TvGuideFragment) :
    BrowseFrameLayout.OnChildFocusListener by BrowseFocusSearchListener(fragment)

/** Saves the focused cell on Back ([FragmentKeyListener] type 0). */
class TvGuideKeyInterceptListener(fragment: TvGuideFragment, type: Int) : View.OnKeyListener by FragmentKeyListener(fragment, type)
