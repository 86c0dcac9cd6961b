package app.viewmodels

/** The recording player's view model, as its error-visibility job names it. */
typealias RecordingPlayerStore = PlayerViewModel
