/*
 * Hosts the main TV screen: a side menu and a content area whose nested navigation graph is built
 * at view creation from an optional portal argument. Without a portal the graph gets fewer
 * destinations. Focus moving between the two frames drives setMenuExpanded, which animates the
 * menu's background and header widths and updates the menu grid's selection presenter. The
 * menuOpen and lastFocusedView fields are shared by the focus listener, onResume and the public
 * accessors. Since onViewCreated assigns menuFragment, any state-changing setMenuExpanded call
 * before it throws. A startup action to play a channel is acted on at most once per fragment
 * instance.
 */
package app.fragments

import android.animation.ValueAnimator
import android.graphics.Rect
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.addCallback
import androidx.fragment.app.Fragment
import androidx.leanback.widget.BrowseFrameLayout
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.fragment
import androidx.navigation.NavType
import androidx.navigation.createGraph
import androidx.lifecycle.lifecycleScope
import app.binding.BrowseFrameBinding as FragmentMainBinding
import app.common.LambdaGroup
import timber.log.Timber
import app.viewmodels.MainMenuViewModel
import by.kirich1409.viewbindingdelegate.viewBinding
import eu.obvano.data.model.Portal
import eu.obvano.tv.fragments.AccountFragment
import eu.obvano.tv.fragments.AppsFragment
import eu.obvano.tv.fragments.ChannelsFragment
import eu.obvano.tv.fragments.HomeFragment
import eu.obvano.tv.fragments.MainMenuFragment
import eu.obvano.tv.fragments.NotificationsFragment
import eu.obvano.tv.fragments.RecordingsFragment
import eu.obvano.tv.fragments.SearchFragment
import eu.obvano.tv.fragments.VodsFragment
import eu.obvano.tv.viewmodels.StartupAction
import kotlinx.coroutines.launch
import mg.izytv.izytv.R
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

class MainFragment : Fragment() {

    /**
     * Read lazily from the arguments on first use and null when absent; a null portal makes the
     * graph start on apps and leaves out the content destinations.
     */
    private val portal: Portal? by lazy { requireArguments().getParcelable<Portal>("portal") }

    private val startupAction: StartupAction? by lazy {
        requireArguments().getParcelable<StartupAction>("startup_action")
    }

    /**
     * Koin passes the portal as the view model's parameter, so creating the view model triggers
     * the lazy portal read.
     */
    val viewModel: MainMenuViewModel by viewModel { parametersOf(portal) }

    private val viewBinding: FragmentMainBinding by viewBinding(FragmentMainBinding::bind)

    /**
     * Assigned in onViewCreated from the child fragment manager; as a lateinit field, any read
     * before that throws.
     */
    lateinit var menuFragment: MainMenuFragment

    /**
     * Holds the frame that last took child focus so repeated requests within one frame are
     * ignored. It is cleared in onDestroyView so no view of a destroyed hierarchy is kept.
     */
    private var lastFocusedView: View? = null

    /**
     * Starts false, so the collapse call in onResume returns early until the menu has been opened
     * once.
     */
    private var menuOpen = false

    /**
     * Kept outside the view, so a recreated view does not replay the startup action.
     */
    private var startupHandled = false

    private lateinit var menuNavController: NavController

    // Expands the menu when focus enters it and collapses it when focus returns to the content
    private val childFocusListener = object : BrowseFrameLayout.OnChildFocusListener {

        override fun onRequestFocusInDescendants(
            direction: Int,
            previouslyFocusedRect: Rect?
        ): Boolean = false

        override fun onRequestChildFocus(child: View, focused: View) {
            // Focus moving between views inside the same frame needs no menu change; only a switch
            // of frames goes on.
            if (child == lastFocusedView) {
                return
            }
            when (child) {
                viewBinding.frameLayoutMenu -> {
                    lastFocusedView = child
                    setMenuExpanded(true)
                }
                viewBinding.frameLayoutRoot -> {
                    lastFocusedView = child
                    setMenuExpanded(false)
                }
                else -> Timber.e(
                    "Unexpected focus requested: child: $child, focused: $focused"
                )
            }
        }
    }

    private val focusSearchListener =
        LambdaGroup(this, 14)

    fun setMenuExpanded(expanded: Boolean, animate: Boolean = true) {
        // Asking for the current state is a no-op, so no animators are cancelled or restarted.
        if (menuOpen == expanded) {
            return
        }
        menuOpen = expanded
        val menu = menuFragment
        val backgroundAnimator = menu.backgroundAnimator
        // Running animators are cancelled first so an older one cannot keep writing widths after
        // the new one starts.
        backgroundAnimator?.cancel()
        val headersAnimator = menu.headersAnimator
        headersAnimator?.cancel()
        // Expanding takes 200 ms and collapsing 100 ms. With animate false the duration is 0, so
        // the widths reach their end values without a visible transition, as onResume relies on.
        val duration: Long = if (!animate) {
            0L
        } else if (expanded) {
            200L
        } else {
            100L
        }
        // Opening runs each width from its collapsed to its expanded value, and closing runs it
        // the other way.
        val startBackground: Int = if (expanded) {
            menu.backgroundWidthCollapsed
        } else {
            menu.backgroundWidthExpanded
        }
        val endBackground: Int = if (expanded) {
            menu.backgroundWidthExpanded
        } else {
            menu.backgroundWidthCollapsed
        }
        val valueAnimator = ValueAnimator.ofInt(startBackground.toInt(), endBackground.toInt()).apply {
            setDuration(duration)
            addUpdateListener(MainMenuBackgroundWidthListener(menu))
            start()
        }
        // Stored on the menu so the next call can cancel it.
        menu.backgroundAnimator = valueAnimator
        val startHeaders: Int = if (expanded) {
            menu.headersWidthCollapsed
        } else {
            menu.headersWidthExpanded
        }
        val endHeaders: Int = if (expanded) {
            menu.headersWidthExpanded
        } else {
            menu.headersWidthCollapsed
        }
        val valueAnimator2 = ValueAnimator.ofInt(startHeaders.toInt(), endHeaders.toInt()).apply {
            setDuration(duration)
            addUpdateListener(FragmentAnimationListener(menu, 0))
            start()
        }
        menu.headersAnimator = valueAnimator2
        val grid = menu.gridFragment
        // A grid refresh is posted only when the presenter's flag really changes. Posting runs it
        // later from the view's message queue, and a null grid view skips it.
        if (grid.selectionPresenter.expanded != expanded) {
            grid.selectionPresenter.expanded = expanded
            val view = grid.view
            if (view != null) {
                view.post(
                    MainMenuGridRefresh(grid))
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_main, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        lastFocusedView = null
    }

    override fun onResume() {
        super.onResume()
        // Each return to the foreground collapses the menu without animation and puts focus back
        // on the content.
        setMenuExpanded(false, false)
        viewBinding.frameLayoutRoot.requestFocus()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The layout's child fragments are expected to be a MainMenuFragment and a
        // NavHostFragment; the casts throw otherwise.
        val findFragmentById = childFragmentManager.findFragmentById(R.id.menuFragment)
        menuFragment = findFragmentById as MainMenuFragment
        val findFragmentById2 = childFragmentManager.findFragmentById(R.id.menuNavHostFragment)
        val navController = (findFragmentById2 as NavHostFragment).navController
        menuNavController = navController
        this.navController = navController
        // The start destination must exist in the graph: home is added only with a portal, while
        // apps is always added.
        val destination = if (portal != null) "home" else "apps"
        val graph = navController.createGraph(destination, null) {
            fragment<AccountFragment>("account")
            fragment<AppsFragment>("apps")
            fragment<SearchFragment>("search")
            fragment<NotificationsFragment>("notifications")
            // Content destinations exist only when a portal is set
            if (portal != null) {
                // channel_type is an optional query argument that may be null, while url below is
                // a required path string.
                fragment<ChannelsFragment>("channels?channel_type={channel_type}") {
                    argument("channel_type") {
                        nullable = true
                        type = NavType.StringType
                    }
                }
                fragment<HomeFragment>("home")
                fragment<RecordingsFragment>("recordings")
                fragment<TvGuideFragment>("tv_guide?channel_id={channel_id}&date={date}")
                fragment<VodsFragment>("vod/{genre_id}")
                fragment<WebViewFragment>("web_view/{url}?close_url={close_url}") {
                    argument("url") {
                        type = NavType.StringType
                    }
                }
            }
        }
        menuNavController.setGraph(graph, null as Bundle?)
        viewBinding.root.setOnChildFocusListener(childFocusListener)
        viewBinding.root.setOnFocusSearchListener(focusSearchListener)
        // Launched in the view lifecycle scope, so it is cancelled when the view is destroyed.
        viewLifecycleOwner.lifecycleScope.launch(block = MainFragmentViewJob(this, null))
        val menu = menuFragment
        menu.gridFragment.selectionHolder.navigator = MainMenuNavigator(this)
        val menu2 = menuFragment
        menu2.gridFragment.onItemViewClickedListener = FragmentLambdaGroup(
            this,
            2
        )
        // This uses the fragment's own lifecycle rather than the view's, so the job is not tied to
        // one view. It stays suspended while the fragment is below STARTED.
        lifecycleScope.launchWhenStarted(MainFragmentLifecycleJob(this, null))
        val onBackPressedDispatcher = requireActivity().onBackPressedDispatcher
        // Bound to the view lifecycle owner, so the callback is removed together with the view.
        onBackPressedDispatcher.addCallback(
            viewLifecycleOwner,
            onBackPressed = MainBackPressedCallback(this)
        )
        if (!startupHandled) {
            startupHandled = true
            // Navigates with the controller that hosts this fragment, not the nested menu
            // controller, and puts the channel id into the tv_player route.
            if (startupAction is StartupAction.PlayChannel) {
                val findNavController = findNavController()
                val startupAction = startupAction as StartupAction.PlayChannel
                findNavController.navigate(
                    "tv_player/" + startupAction.channelId + "?date=" + null +
                        "&ignore_follow=" + false
                )
            }
        }
    }

    // mainfrag: the menu's nav controller under the name MainMenuNavigator reads (a public field).
    lateinit var navController: NavController

    /** Whether the menu is expanded. */
    val isMenuOpen: Boolean get() = menuOpen

    /** The menu's and the content's frames. */
    val menuFrame: View get() = viewBinding.frameLayoutMenu

    /** The screen's view binding, for the shared click listener (ItemClickListener, kind 2). */
    fun getBinding(): FragmentMainBinding = viewBinding
    val contentFrame: View get() = viewBinding.frameLayoutRoot

    /**
     * If focus moves into the menu frame, the root's child-focus listener then expands the menu.
     */
    fun focusMenu() { viewBinding.frameLayoutMenu.requestFocus() }

    fun focusContent() { viewBinding.frameLayoutRoot.requestFocus() }

    /** Set once the start-up link or web page has been opened (MainFragmentLifecycleJob). */
    var startupLinkHandled = false
}
