package level

/** Severity of a message sent to the crash log. */
enum class LogLevel { DEBUG, INFO, WARNING, ERROR }
