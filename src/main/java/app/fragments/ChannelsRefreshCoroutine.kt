/*
 * Collects the ethernet-connected flow and refreshes the channels on each emitted value.
 */
package app.fragments

import eu.obvano.tv.fragments.ChannelsFragment

internal suspend fun ChannelsFragment.bindRefresh() {
    preferences.ethernetConnectedFlow
                .collect(ChannelsRefreshCollector(this))
}
