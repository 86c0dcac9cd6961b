/*
 * Leanback guided step for choosing and editing a content provider. The view model is resolved
 * lazily through Koin. Clicks and title edits become `ProviderAction` messages sent on its
 * `actions` channel, and choosing the default provider can post a fragment result instead. A
 * custom stylist gives the change and link items their own layouts. `onViewCreated` starts three
 * binding coroutines tied to the view lifecycle.
 */
package app.fragments

import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult
import androidx.leanback.widget.GuidanceStylist
import androidx.leanback.widget.GuidedAction
import androidx.leanback.widget.GuidedActionsStylist
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.lifecycleScope
import app.auth.Screen
import app.tvui.AppShared as Shared
import app.viewmodels.ProviderSettingsViewModel
import app.viewmodels.ProviderSettingsViewModel.ProviderAction
import eu.obvano.data.model.Provider
import mg.izytv.izytv.R
import org.koin.androidx.viewmodel.ext.android.getViewModel
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

class ProviderFragment() : BaseGuidedStepFragment() {
    /**
     * Resolved on the first `getViewModel` call rather than at construction, so it must not be
     * read before the fragment is attached and has a `ViewModelStore`.
     */
    private val viewModel: Lazy<ProviderSettingsViewModel> =
        lazy(LazyThreadSafetyMode.SYNCHRONIZED, ProviderViewModelInitializer(this, null, null))
    val guidanceStyle: Screen = Screen.ProviderSelectionScreen

    class ProviderViewModelInitializer(
        val fragment: ViewModelStoreOwner,
        qualifier: Qualifier?,
        parameters: ParametersDefinition?,
    ) : () -> ProviderSettingsViewModel {
        /**
         * Casts the owner to `Fragment`; passing any other `ViewModelStoreOwner` throws
         * `ClassCastException`.
         */
        override fun invoke(): ProviderSettingsViewModel {
            return (fragment as androidx.fragment.app.Fragment).getViewModel<ProviderSettingsViewModel>()
        }
    }

    override fun onCreateActionsStylist(): GuidedActionsStylist {
        return object : TvGuidedActionsStylist(this.context) {
            // Divider and processing rows get their own view types
            override fun getItemViewType(action: GuidedAction?): Int {
                val actionId: Long? = action?.id
                var i: Int
                if (actionId != null && actionId == ProviderSettingsViewModel.Companion.changeItem
                        .value.id
                ) {
                    i = 1
                } else {
                    val actionId1: Long? = action?.id
                    if (actionId1 != null && actionId1 == ProviderSettingsViewModel.linkItem.value.id) {
                        i = 2
                    } else {
                        i = super.getItemViewType(action)
                    }
                }
                return i
            }

            override fun onEditingModeChange(
                vh: GuidedActionsStylist.ViewHolder,
                editModeStart: Boolean,
                applyChange: Boolean,
            ) {
                super.onEditingModeChange(vh, editModeStart, applyChange)

                // Runs whenever editing ends on the header row, regardless of `applyChange`.
                if (!editModeStart) {
                    val action: GuidedAction? = vh.action
                    val id: Long? = action?.id
                    if (id != null && id == ProviderSettingsViewModel.Companion.headerItem
                            .value.id
                    ) {
                        // Launched on the fragment's own scope and held until started, since
                        // `send` may suspend until the view model reads the channel. A null edit
                        // text is sent as an empty name.
                        this@ProviderFragment.lifecycleScope
                            .launchWhenStarted {
                                getViewModel(this@ProviderFragment).actions.send(
                                    ProviderAction.UpdateProviderName(
                                        vh.editableTitleView?.text?.toString() ?: ""
                                    )
                                )
                            }
                    }
                }
            }

            override fun onProvideItemLayoutId(viewType: Int): Int {
                return if (viewType == 1) {
                    R.layout.guided_item_divider
                } else if (viewType == 2) {
                    R.layout.guided_item_processing
                } else {
                    super.onProvideItemLayoutId(viewType)
                }
            }
        }
    }

    override fun onCreateGuidance(bundle: Bundle?): GuidanceStylist.Guidance {
        // Only the title is supplied; description, breadcrumb and icon stay empty.
        return GuidanceStylist.Guidance(getString(R.string.label_provider), null, null, null)
    }

    override fun onGuidedActionClicked(action: GuidedAction?) {
        val id: Long? = action?.id
        // Tapping the name row sends `ClearAction`; the other ids handled here are the
        // `defaultProviderItem` ones.
        if (id != null && id == ProviderSettingsViewModel.Companion.nameItem.value
                .id
        ) {
            lifecycleScope.launchWhenStarted {
                getViewModel(this@ProviderFragment).actions.send(
                    ProviderAction.ClearAction
                )
            }
        } else {
            val id1: Long? = action?.id
            if (id1 != null && id1 == ProviderSettingsViewModel.Companion.defaultProviderItem
                    .value.id
            ) {
                // A case-insensitive comparison of two fixed strings picks the path: either ask
                // the view model to refresh, or hand back the current provider.
                if ("exampletvGooglePlayStore".equals("Multivendor", true)) {
                    lifecycleScope
                        .launchWhenStarted {
                            getViewModel(this@ProviderFragment).actions.send(
                                ProviderAction.RefreshAction
                            )
                        }
                } else {
                    // Read from the shared holder at click time and possibly null. The result is
                    // delivered to whichever listener is registered under this key.
                    val provider: Provider? = Shared.shared.provider.value
                    setFragmentResult(
                        "ProviderFragment.onProviderChanged",
                        bundleOf("provider" to provider)
                    )
                }
            }
        }
    }

    override fun currentScreen(): Screen {
        return this.guidanceStyle
    }

    override fun onViewCreated(view: View, bundle: Bundle?) {
        // The view's scope cancels these jobs when the view is destroyed, so a recreated view does
        // not stack duplicate collectors.
        val lifecycleScope = viewLifecycleOwner.lifecycleScope
        // The three binding jobs run concurrently, and each pauses while the view lifecycle is
        // below STARTED.
        lifecycleScope.launchWhenStarted { ProviderBindUiCoroutine(this@ProviderFragment).invoke(this) }
        lifecycleScope.launchWhenStarted { ProviderBindUiCollector2.bind(this@ProviderFragment) }
        lifecycleScope.launchWhenStarted { ProviderBindUiCollector3(this@ProviderFragment).collect() }
    }

    override fun onProvideTheme(): Int {
        return R.style.LoginGuidedStep
    }

    companion object {
        /**
         * Gives the binding classes access to the private lazy view model; the first call triggers
         * its resolution.
         */
        fun getViewModel(fragment: ProviderFragment): ProviderSettingsViewModel {
            return fragment.viewModel.value
        }
    }
}
