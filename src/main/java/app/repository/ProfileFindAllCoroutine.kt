package app.repository

/**
 * Fetches profiles straight from the service each call, without caching.
 */
private suspend fun ProfileRepository.findAllCoroutine() = profileService.getProfiles()
