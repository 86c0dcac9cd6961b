package app.handler

import dispatch.RecordingPlayerViewModel
import dispatch.TaskDispatcher

/**
 * Abstract [RecordingPlayerViewModel] that also implements [TaskDispatcher].
 */
abstract class AbstractDispatcher : RecordingPlayerViewModel(), TaskDispatcher
