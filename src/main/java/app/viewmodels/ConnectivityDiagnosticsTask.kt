/*
 * Builds the rows of a connectivity diagnostics screen and emits them to the collector in two
 * steps: first a single disabled loading row, then the full list in one emission. The list is
 * filled in a fixed order: device time, one network row (Ethernet, Wi-Fi or offline), a connection
 * test of the host, a test of the token value, one test per edge, and a final run-again row. Each
 * test result from viewModel.testConnection is shown as the summary, and the same result picks the
 * row icon through viewModel.iconFor.
 */
package app.viewmodels

import app.viewmodels.DiagnosticViewModel as ConnectivityDiagnosticsViewModel

import app.home.PreferenceModel
import app.repository.getEdges
import app.viewmodels.DiagnosticViewModel.Mutation
import kotlinx.coroutines.flow.FlowCollector
import mg.izytv.izytv.R
import java.util.Date

class ConnectivityDiagnosticsTask(
    private val viewModel: ConnectivityDiagnosticsViewModel
) {
    suspend operator fun invoke(
        collector: FlowCollector<Mutation>
    ) {
        // The placeholder is emitted before any test runs, so the screen has something to show
        // while the list below is built.
        collector.emit(
            Mutation.SetPreferenceModels(
                listOf(
                    PreferenceModel(
                        isEnabled = false,
                        titleResId = R.string.label_loading
                    )
                )
            )
        )

        val preferenceModels = mutableListOf<PreferenceModel>().apply {

            add(
                PreferenceModel(
                    iconResId = R.drawable.ic_prefs_date_time,
                    titleResId = R.string.label_device_time,
                    summary = Date().toString()
                )
            )

            val connectivityObserver = viewModel.connectivityObserver
            // Ethernet is checked first, so when both flags are true only the Ethernet row
            // appears; when neither is true, the offline row is added instead.
            if (connectivityObserver.connectedViaEthernet) {
                add(
                    PreferenceModel(
                        iconResId = R.drawable.ic_prefs_ethernet,
                        titleResId = R.string.label_settings_ethernet,
                        summary = connectivityObserver.ethernetIpAddresses.joinToString("\n")
                    )
                )
            } else if (connectivityObserver.connectedViaWifi) {
                // The Wi-Fi row uses the SSID as a literal title rather than a string resource;
                // its addresses are joined one per line, as for Ethernet.
                add(
                    PreferenceModel(
                        iconResId = R.drawable.ic_prefs_wifi,
                        title = connectivityObserver.wifiSsid,
                        summary = connectivityObserver.wifiIpAddresses.joinToString("\n")
                    )
                )
            } else {
                add(
                    PreferenceModel(
                        iconResId = R.drawable.ic_diagnostic_error,
                        titleResId = R.string.message_you_are_offline_check_your_connection
                    )
                )
            }
            viewModel.host
                .substringBefore("api/")
                .let { url ->
                    val result = viewModel.testConnection(url = url)
                    add(
                        PreferenceModel(
                            iconResId = viewModel.iconFor(result),
                            title = url,
                            summary = result
                        )
                    )
                }

            // The token value is passed as the url to test and is also shown as the row title.
            viewModel
                .token
                .let { url ->
                    val result = viewModel.testConnection(url = url)
                    add(
                        PreferenceModel(
                            iconResId = viewModel.iconFor(result),
                            title = url,
                            summary = result
                        )
                    )
                }
            // When edgeRepository is null, no edge rows and no error row are added.
            viewModel.edgeRepository?.let { edgeRepository ->

                try {
                    // A failure while fetching the edges or testing any one of them ends the loop;
                    // rows already added stay in the list and the error row follows them.
                    edgeRepository.getEdges().forEach { edge ->
                        val result = viewModel.testConnection(url = edge.url)
                        add(
                            PreferenceModel(
                                iconResId = viewModel.iconFor(result),
                                title = edge.name,
                                summary = result
                            )
                        )
                    }
                } catch (t: Throwable) {
                    t.printStackTrace()
                    add(
                        PreferenceModel(
                            iconResId = R.drawable.ic_diagnostic_error,
                            titleResId = R.string.label_unable_to_retrieve_cdn_list,
                            summary = t.localizedMessage
                        )
                    )
                }
            }

            // The run-again row is added after every test row, and it is the only row here given a
            // key.
            add(
                PreferenceModel(
                    key = "pref_run_again",
                    titleResId = R.string.label_run_again
                )
            )
        }

        // This replaces the loading row with the complete list.
        collector.emit(
            Mutation.SetPreferenceModels(
                preferenceModels
            )
        )
    }
}
