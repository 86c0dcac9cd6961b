/*
 * DiffUtil pairs profiles whose ids match, then compares each pair with equals to decide whether
 * that row must rebind.
 */
package adapters

import androidx.recyclerview.widget.DiffUtil
import eu.obvano.data.model.Profile

/** Profiles are the same item when their ids match, and unchanged when they are equal. */
object ProfileDiffCallback : DiffUtil.ItemCallback<Profile>() {
    override fun areItemsTheSame(oldItem: Profile, newItem: Profile) = oldItem.id == newItem.id
    override fun areContentsTheSame(oldItem: Profile, newItem: Profile) = oldItem == newItem
}
