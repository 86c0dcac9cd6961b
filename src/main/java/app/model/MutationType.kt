package app.model

/**
 * State of a details screen's record button: offer to record or to remove the recording, a change in
 * progress, or recording not possible for the programme.
 */
enum class MutationType { Add, Adding, Remove, Removing, UnavailableForRecording }
