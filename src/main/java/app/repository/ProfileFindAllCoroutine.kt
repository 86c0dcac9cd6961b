/*
 * Fetches all profiles straight from the profile service, with no caching.
 */
package app.repository

suspend fun ProfileRepository.findAll() = profileService.getProfiles()
