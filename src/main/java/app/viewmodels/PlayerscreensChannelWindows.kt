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
