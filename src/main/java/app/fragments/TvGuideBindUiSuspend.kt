/*
 * Pipes the guide's error-visibility flag through FlowBuilders.distinctUntilChanged into
 * TvGuideErrorVisibilityCollector until collection ends.
 */
package app.fragments

import app.flows.FlowBuilders

suspend fun TvGuideBindUiSuspend(fragment: TvGuideFragment) {
    FlowBuilders.distinctUntilChanged(
        TvGuideErrorVisibilityFlow(fragment.viewModel.state),
    ).collect(TvGuideErrorVisibilityCollector(fragment))
}
