/*
 * Leaves the recording detail screen each time the view model emits a close event.
 */
package app.fragments

import eu.obvano.tv.fragments.RecordingDetailFragment

private fun RecordingDetailFragment.bindUi() = viewModel.closeEvents collectIn viewLifecycle {
    navController.navigateUp()
}
