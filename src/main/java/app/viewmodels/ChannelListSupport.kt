/*
 * Adapts repositories and Channel fields to the calls the channel list makes. Calling a repository
 * object runs its lookup. Two properties rename or convert channel fields. A function with the
 * same name as ChannelCardModel builds a card from named arguments.
 */
package app.viewmodels

import app.home.ChannelCardModel
import app.model.Channel
import app.model.ChannelType
import app.model.EventWithChannel
import app.repository.ChannelRepository
import app.repository.VendorRepository
import app.repository.findWithCurrentId

/** All channels (cached for the repository's freshness window), under the call the channel list makes. */
suspend operator fun ChannelRepository.invoke(): List<Channel> = findAll()

/** The current vendor's configuration, under the call the channel list makes. */
suspend operator fun VendorRepository.invoke() = findWithCurrentId()

/** The channel's category ids under the name the channel list filters by. */
val Channel.categoryIds: List<Long> get() = categoryId

/** The channel's kind (its type string read as a [ChannelType]). */
val Channel.channelType: ChannelType get() = ChannelType.of(type)

/** A channel card by name: [recommendedWithChannelNumber] shows the number (unless the channel is locked). */
fun ChannelCardModel(channel: Channel, event: EventWithChannel?, recommendedWithChannelNumber: Boolean) =
    Card(channel, event, recommendedWithChannelNumber)

/**
 * The private alias gives the card constructor a name that differs from the factory function
 * above.
 */
private typealias Card = ChannelCardModel
