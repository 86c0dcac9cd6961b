/*
 * Handles a click on a profile by checking its PIN fields and then either navigating or posting a
 * fragment result, never both. The PIN route carries the whole profile, serialised by the Moshi
 * instance from Koin's global context.
 */
package app.fragments

import android.net.Uri
import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult
import androidx.leanback.widget.OnItemViewClickedListener
import androidx.leanback.widget.Presenter
import androidx.leanback.widget.Row
import androidx.leanback.widget.RowPresenter
import androidx.navigation.fragment.NavHostFragment
import com.squareup.moshi.Moshi
import eu.obvano.data.model.Profile
import eu.obvano.tv.fragments.ProfileSelectionFragment
import org.koin.core.context.GlobalContext

/**
 * A click on a profile: a profile that requires its PIN opens the PIN screen (the profile as
 * URI-encoded JSON in the route); any other is handed back at once as
 * "ProfileSelectionFragment.onProfileSelected". This is kind 4 of the shared [ItemClickListener],
 * which waits on the other screens it switches over.
 */
class ProfileItemClickListener(private val fragment: ProfileSelectionFragment) : OnItemViewClickedListener {
    override fun onItemClicked(itemViewHolder: Presenter.ViewHolder?, item: Any?, rowViewHolder: RowPresenter.ViewHolder?, row: Row?) {
        // Clicks on anything that is not a Profile do nothing.
        if (item !is Profile) return
        // Both must hold: a profile with a PIN but the flag off, or the flag on but no PIN, is
        // selected at once.
        if (item.pin != null && item.isPinRequired) {
            val json = GlobalContext.get().get<Moshi>().adapter(Profile::class.java).toJson(item)
            // JSON text such as {"id":1} travels as pin?profile=%7B%22id%22%3A1%7D.
            NavHostFragment.findNavController(fragment).navigate("pin?profile=" + Uri.encode(json))
        } else {
            fragment.setFragmentResult("ProfileSelectionFragment.onProfileSelected", bundleOf("profile" to item))
        }
    }
}
