/*
 * Rebuilds the apps screen's rows from the view model's section list. bind maps each state to its
 * revisioned rows and lets an emission through only when its revision differs from the previous
 * one, so equal revisions never touch the adapter. Each accepted emission replaces every row: one
 * ListRow per section, with a header keyed by the section id and titled by a string chosen from
 * the section type. bind suspends for as long as the collection runs.
 */
package app.fragments

import androidx.leanback.widget.ArrayObjectAdapter
import androidx.leanback.widget.HeaderItem
import androidx.leanback.widget.ListRow
import app.model.AppSection
import app.tvui.Revisioned
import eu.obvano.tv.fragments.AppsFragment
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.distinctUntilChangedBy
import kotlinx.coroutines.flow.map
import mg.izytv.izytv.R

internal class AppsBinder(private val fragment: AppsFragment) {

    suspend fun bind() {
        fragment.viewModel.state
            .map { it.rows }
            .distinctUntilChangedBy { it.revision }
            .collect(AppsCollector(fragment))
    }

    private class AppsCollector(
        private val fragment: AppsFragment,
    ) : FlowCollector<Revisioned<List<AppSection>>> {
        override suspend fun emit(value: Revisioned<List<AppSection>>) {
            // Passing a null diff callback swaps the whole item list at once, with no item-by-item
            // diffing.
            fragment.rowsFragment.rowsAdapter.value.let { categoriesAdapter ->
                categoriesAdapter.setItems(value.value.map { section ->
                    val adapter = ArrayObjectAdapter(fragment.rowsFragment.appPresenter.value)
                    adapter.setItems(section.apps, null)
                    HeaderItem(
                        section.id,
                        when (section.type) {
                            AppSection.Type.MyApps -> {
                                fragment.rowsFragment.requireContext().getString(R.string.section_my_apps)
                            }
                            AppSection.Type.GoogleApps -> {
                                fragment.rowsFragment.requireContext().getString(R.string.label_google_apps)
                            }
                            AppSection.Type.Games -> {
                                fragment.rowsFragment.requireContext().getString(R.string.label_games)
                            }
                            AppSection.Type.Others -> {
                                fragment.rowsFragment.requireContext().getString(R.string.label_other_apps)
                            }
                        }
                    ).let { header ->
                        ListRow(header, adapter)
                    }
                }, null)
            }
        }
    }
}
