package app.viewmodels

import app.model.Channel

/**
 * The in-player programme list's names for a channel's replay window: the middleware sends one
 * window (`catchupDuration`, minutes) that serves both timeshift and catch-up.
 */
internal val Channel.timeshiftMinutes: Int
    get() = catchupDuration

/** Whether the channel keeps past events to replay (a catch-up window above zero minutes). */
internal val Channel.hasCatchup: Boolean
    get() = catchupDuration > 0

/** The live player's name for a channel's kind (TV or radio). */
internal val Channel.vendorType: app.model.ChannelType?
    get() = channelType

/** The live player's name for an event's start. */
internal val app.model.Event.startTime: java.util.Date
    get() = start

/** The live player's name for an event's age rating (the age the PIN guards, 0 for none). */
internal val app.model.Event.ratingAge: Int?
    get() = rating

/** The live player's name for a channel's id. */
internal val Channel.channelId: Long
    get() = id

/** The recording player's name for a recording's age rating. */
internal val app.model.Recording.ageRating: Int?
    get() = rating
