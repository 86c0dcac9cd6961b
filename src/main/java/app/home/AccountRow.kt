/*
 * Models the account screen's rows as a closed set of header and action-section cases. It also
 * gives the same types the other names used by the view model and list builder. All of them are
 * data classes, so two rows with equal fields compare as equal.
 */
package app.home

import eu.obvano.data.model.Profile

/**
 * A row of the account screen: the current profile's header, or a section of account actions
 * (1: profile, 2: settings) whose ids are the R.id.action_* of the actions they offer.
 */
sealed class AccountRow {
    data class Header(val title: Profile) : AccountRow()

    /**
     * The id tells the sections apart: 1 is the profile section and 2 the settings section.
     */
    data class Actions(val id: Long, val actions: List<SettingsActionModel>) : AccountRow()
}

/** An account action, known by its R.id.action_* id. */
data class ActionItem(private val actionId: Int) : SettingsActionModel {
    /**
     * Returns the stored id unchanged, so two items with the same id are equal.
     */
    override fun getId(): Int = actionId
}

/** The account view model's rows (EventsViewModel.State.rows). */
typealias RowModel = AccountRow

/** The rows as the account list builder (accountMutate) names them. */
typealias HomeItem = AccountRow
/**
 * These aliases name the same types, so values move between them without conversion.
 */
typealias ProfileItem = AccountRow.Header
typealias ActionsSection = AccountRow.Actions
