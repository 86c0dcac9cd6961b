/*
 * Runs both collectors in the activity's lifecycle scope, so they end when it is destroyed;
 * separate launches let them run side by side, since in one coroutine the second would start only
 * after the first returned.
 */
package app.main.coroutines

import androidx.lifecycle.lifecycleScope
import eu.obvano.tv.activities.MultivendorProviderActivity
import kotlinx.coroutines.launch

/**
 * Starts the multivendor screen's two collectors in its lifecycle scope, each in its own
 * coroutine: navigation state to the graph and progress bar, each provider found to AppShared.
 */
fun MultivendorProviderActivity.launchBindings() {
    lifecycleScope.launch { BindUiNavCoroutine.bindUi(this@launchBindings) }
    lifecycleScope.launch { BindUiProviderCoroutine.bindUi(this@launchBindings) }
}
