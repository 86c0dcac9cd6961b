package app.tvui

/** The recording player's error text names its retry scheduler so. */
typealias PlayerController = DelayedTaskScheduler
