/*
 * Declares the asynchronous Recording operations: look up or delete by event id, clear everything,
 * and insert; each takes a Kotlin Continuation and returns an Object.
 */
package app.epg;

import app.model.Recording;
import kotlin.Unit;
import kotlin.coroutines.Continuation;

public abstract class RecordingDao {
    public abstract Object deleteAll(Continuation<? super Unit> continuation);

    public abstract Object deleteByEventId(long eventId, Continuation<? super Unit> continuation);

    public abstract Object getByEventId(long eventId, Continuation<? super Recording> continuation);

    public abstract Object insert(Recording recording, Continuation<? super Unit> continuation);
}
