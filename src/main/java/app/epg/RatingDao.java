/*
 * Declares the asynchronous Rating operations: clear the table, look up one rating by age, and
 * insert; each takes a Kotlin Continuation.
 */
package app.epg;

import app.model.ContentRating;
import kotlin.Unit;
import kotlin.coroutines.Continuation;

public abstract class RatingDao {
    public abstract Object deleteAll(Continuation<? super Unit> continuation);

    public abstract Object getByAge(int age, Continuation<? super ContentRating> continuation);

    public abstract Object insert(ContentRating contentRating, Continuation<? super Unit> continuation);
}
