/*
 * Builds the account screen's item list from the session profile and emits it once as a SetData
 * mutation. The list holds an optional profile item, a first actions section for profile actions
 * that is dropped when empty, and a second section that always holds app preferences. For a
 * signed-in profile with dynamic DVB networking, the vendor is looked up on the repository's IO
 * dispatcher and its supported networks add a region selection entry.
 */
package app.viewmodels

import app.viewmodels.EventsViewModel as AccountViewModel

import app.home.ActionItem
import app.home.ActionsSection
import app.home.DvbRegionsSettingsActionModel
import app.home.HomeItem
import app.home.ProfileItem
import app.repository.findWithCurrentId
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.withContext
import mg.izytv.izytv.R

internal suspend fun FlowCollector<AccountViewModel.Mutation>.accountMutate(
    viewModel: AccountViewModel,
) {
    with(viewModel) {
        // Read once so every branch below sees the same profile.
        val currentProfile = sessionManager.profile

        buildList<HomeItem> {
            currentProfile?.let { profile ->
                add(ProfileItem(profile))
            }

            buildList {
                if (currentProfile != null) {
                    add(ActionItem(R.id.action_change_profile))

                    // Log out is hidden for standard authentication, while change profile stays.
                    if (!isAuthStandard)
                        add(ActionItem(R.id.action_log_out))
                } else {
                    if (!"sampleAppGooglePlayStore".equals("Multivendor", ignoreCase = true) || isCreationAllowed)
                        add(ActionItem(R.id.action_log_in))
                }
            }.let {
                // Section 1 is added only when it holds at least one action.
                if (it.isNotEmpty())
                    add(ActionsSection(1, it))
            }

            buildList {
                add(ActionItem(R.id.action_app_preferences))

                if (currentProfile != null && isDynamicDvbNetwork) {
                    runCatching {
                        val vendor = repository?.let {
                            withContext(it.ioDispatcher) {
                                it.findWithCurrentId()
                            }
                        }
                        // A missing repository or vendor yields null networks, so no region entry
                        // is added.
                        vendor?.supportedDvbNetworks.let { networks ->
                            if (!networks.isNullOrEmpty())
                                add(DvbRegionsSettingsActionModel(networks, R.id.action_dvb_regions_selection))
                        }
                    }.onFailure {
                        it.printStackTrace()
                    }
                }

                if ("sampleAppGooglePlayStore".equals("Launcher", ignoreCase = true))
                    add(ActionItem(R.id.action_system_settings))
            }.let { add(ActionsSection(2, it)) }
        }.let { emit(AccountViewModel.Mutation.SetData(it)) }
    }
}
