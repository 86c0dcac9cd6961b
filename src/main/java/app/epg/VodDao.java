/*
 * Declares the asynchronous VOD item operations: clear all, fetch one by id, and insert; each
 * takes a Kotlin Continuation.
 */
package app.epg;

import app.model.VodItem;
import kotlin.Unit;
import kotlin.coroutines.Continuation;

public abstract class VodDao {
    public abstract Object deleteAll(Continuation<? super Unit> continuation);

    public abstract Object getById(long id, Continuation<? super VodItem> continuation);

    public abstract Object insert(VodItem vodItem, Continuation<? super Unit> continuation);
}
