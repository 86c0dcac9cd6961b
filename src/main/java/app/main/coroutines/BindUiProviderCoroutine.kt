package app.main.coroutines

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import app.tvui.AppShared
import eu.obvano.data.model.Provider
import eu.obvano.tv.activities.MultivendorProviderActivity
import kotlinx.coroutines.flow.FlowCollector

/**
 * Hands the view model's selected provider on to the shared app state.
 */
internal object BindUiProviderCoroutine {

    /**
     * Collection stops below STARTED and resumes on restart, so the current selection may be
     * passed on again.
     */
    internal suspend fun bindUi(activity: MultivendorProviderActivity) {
        // Passes each selected provider on to the shared instance while the activity is started
        activity.repeatOnLifecycle(Lifecycle.State.STARTED) {
            activity.viewModel.selectedProvider.collect(ProviderSelectionCollector)
        }
    }

    // Collector for provider selection events
    private object ProviderSelectionCollector : FlowCollector<Provider> {
        override suspend fun emit(value: Provider) {
            AppShared.shared.selectProvider(value)
        }
    }
}
