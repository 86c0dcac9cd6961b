package app.model

/** State of an event's record button: not recorded, being added, recorded, being removed, or not recordable. */
enum class MutationType { Add, Adding, Remove, Removing, UnavailableForRecording }
