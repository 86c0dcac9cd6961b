package app.fragments

suspend fun TvPlayerFragment.TvPlayerPreviousJob() {
    // Suspends until the action channel accepts the request.
    viewModel.actions.send(PlaybackViewModel.PlayerAction.Previous)
}
