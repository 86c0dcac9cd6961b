/*
 * Mirrors the view model's error flag onto the error text view: true makes it VISIBLE, and false
 * makes it GONE so it takes no layout space.
 */
package app.fragments

import android.view.View
import eu.obvano.tv.fragments.SearchFragment
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map

class SearchBindCoroutine(private val fragment: SearchFragment) {

    suspend fun run() {
        fragment.viewModel.state.map { it.isErrorTextViewVisible }.distinctUntilChanged().collect { isErrorTextViewVisible ->
            fragment.viewBinding.textViewError.visibility =
                if (isErrorTextViewVisible) View.VISIBLE else View.GONE
        }
    }

}
