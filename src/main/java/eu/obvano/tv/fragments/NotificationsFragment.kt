/*
 * Shows notification items, date headers and a footer in a one-column Leanback grid on a TV
 * screen, and can ask the system to dismiss a notification by broadcast. The outer fragment
 * inflates a layout that hosts GridFragment. In onViewCreated it finds that grid, then starts
 * several binding coroutines, each handed the fragment, which reach the view model through the
 * companion accessor. GridFragment builds its adapter and presenter in its own onCreate, so both
 * exist before the outer fragment attaches the click listener.
 */
package eu.obvano.tv.fragments

import app.tvui.DiffedObjectAdapter
import app.tvui.ModelDiffCallback
import android.content.Intent
import android.os.Bundle
import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import androidx.leanback.widget.VerticalGridPresenter as g2_2
import androidx.leanback.widget.ClassPresenterSelector as j_2
import androidx.leanback.widget.ShadowOverlayHelper as s1_2
import by.kirich1409.viewbindingdelegate.viewBinding
import app.model.Notification
import app.binding.TwoTextFrameBinding as FragmentNotificationsBinding
import app.home.ListItem
import mg.izytv.izytv.R
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.detail.DateDividerPresenter
import app.detail.PlaceholderPresenter
import app.detail.ProgramDetailsPresenter
import app.auth.Screen
import app.fragments.BaseFragment
import app.fragments.NotificationsClickListener
import app.fragments.NotificationsBindSuspend
import app.fragments.NotificationsBindUiCollector
import app.fragments.NotificationsBindUiCoroutine
import app.fragments.NotificationsBindUiCoroutine2
import app.fragments.NotificationsBindUiJob
import app.fragments.ReflectiveRowsFragment
import app.viewmodels.NotificationsViewModel
import app.fragments.ItemClickListener2

class NotificationsFragment : BaseFragment() {
    override fun getScreenType(): Screen = Screen.NotificationsScreen

    companion object {
        /** The screen's view model, as the binding jobs read it. */
        fun getViewModel(fragment: NotificationsFragment): NotificationsViewModel = fragment.viewModel
    }
    /**
     * Assigned in onViewCreated, so reading it before then throws
     * UninitializedPropertyAccessException.
     */
    lateinit var gridFragment: GridFragment

    /**
     * The delegate binds the fragment's root view on first access, so it is only usable while the
     * view exists.
     */
    val viewBinding by viewBinding(FragmentNotificationsBinding::bind)
    /**
     * Resolved lazily by Koin on first access and scoped to this fragment.
     */
    val viewModel: NotificationsViewModel by viewModel()

    // Asks the TV recommendations service to remove the system notification with this key.
    fun dismissNotification(notification: Notification) {
        val dismissIntent = Intent("com.android.tv.action.DISMISS_NOTIFICATION")
        dismissIntent.setPackage("com.google.android.tvrecommendations")
        // The notification's key identifies which system notification to remove.
        dismissIntent.putExtra("sbn_key", notification.key)
        // When the fragment is detached, context is null and the broadcast is skipped without
        // error.
        context?.sendBroadcast(dismissIntent)
    }

    class GridFragment : ReflectiveRowsFragment() {
        /**
         * Built on first use, which is the setAdapter call in onCreate. Each item class is mapped
         * to its own presenter. Items of any class other than these three have no presenter here.
         */
        private val adapter by lazy {
            val presenterSelector = j_2()
            presenterSelector.addClassPresenter(
                ListItem.DateHeader::class.java,
                DateDividerPresenter()
            )
            presenterSelector.addClassPresenter(
                ListItem.Footer::class.java,
                PlaceholderPresenter()
            )
            presenterSelector.addClassPresenter(
                ListItem.NotificationItem::class.java,
                ProgramDetailsPresenter()
            )
            // The shared diff callback is cast to the adapter's ListItem type so that list updates
            // change only the rows that differ.
            DiffedObjectAdapter<ListItem>(presenterSelector, ModelDiffCallback.INSTANCE as androidx.recyclerview.widget.DiffUtil.ItemCallback<ListItem>)
        }

        override fun onCreate(savedInstanceState: Bundle?) {
            super.onCreate(savedInstanceState)

            // The first argument is the focus zoom factor and false turns off focus dimming.
            val presenter = object : g2_2(3, false) {
                // Rounds the card shadow overlay to the same card_corner_radius dimension as the
                // cards.
                override fun createShadowOverlayOptions(): s1_2.Options {
                    val b = s1_2.Options()
                    b.roundedCornerRadius(this@GridFragment.resources
                        .getDimensionPixelSize(R.dimen.card_corner_radius))
                    return b
                }
            }
            // A single column makes the grid read as a vertical list.
            presenter.numberOfColumns = 1
            // Set in onCreate so the presenter is in place before onCreateView builds the grid.
            gridPresenter = presenter
            setAdapter(adapter)
        }

        override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
        ): View? {
            // Inflating through a themed clone applies NotificationsFragmentStyle to this grid
            // only and leaves the activity theme unchanged.
            val themedInflater = inflater.cloneInContext(
                ContextThemeWrapper(
                    inflater.context, R.style.NotificationsFragmentStyle
                )
            )
            return super.onCreateView(themedInflater, container, savedInstanceState)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToRoot is false because the fragment manager adds the returned view itself.
        return inflater.inflate(R.layout.fragment_notifications, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val lifecycleScope = viewLifecycleOwner.lifecycleScope
        // The cast throws if the layout holds no GridFragment under that id.
        gridFragment = childFragmentManager.findFragmentById(R.id.gridFragment) as GridFragment

        // Each binding coroutine runs in the view's lifecycle scope and is cancelled with the view.
        lifecycleScope.launchWhenStarted { NotificationsBindSuspend(this@NotificationsFragment).run() }
        lifecycleScope.launchWhenStarted { NotificationsBindUiCollector(this@NotificationsFragment).collect() }
        // This helper is invoked as a function and given the launching coroutine scope.
        lifecycleScope.launchWhenStarted { NotificationsBindUiCoroutine(this@NotificationsFragment)(this) }
        lifecycleScope.launchWhenStarted { NotificationsBindUiCoroutine2(this@NotificationsFragment).run() }
        lifecycleScope.launchWhenStarted { NotificationsBindUiJob(this@NotificationsFragment).invokeSuspend() }

        // Clicks are routed through the screen's listener (kind 1 of the shared one).
        gridFragment.onItemViewClickedListener = NotificationsClickListener(this)
    }
}
