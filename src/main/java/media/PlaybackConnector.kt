package media

/**
 * Connection of a playback child's player to the system's media session. The recording playback
 * child keeps a field of this type that nothing sets, so the class carries no members.
 */
class PlaybackConnector
