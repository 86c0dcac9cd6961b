/*
 * Implements the Rating operations on a Room database with coroutine-aware calls. The constructor
 * builds two reusable statements, an insert-or-replace and a delete-all, tied to the same
 * database. Each DAO method wraps its work in a Callable, which CoroutinesRoom.execute runs before
 * resuming the continuation with the result. Writes open their own transaction and end it in
 * finally blocks. The lookup builds a query once and releases it after reading at most one row.
 */
package app.epg;

import android.database.Cursor;
import android.os.CancellationSignal;

import java.util.concurrent.Callable;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;
import app.model.ContentRating;
import kotlin.Unit;
import kotlin.coroutines.Continuation;

public final class RatingDaoImpl extends RatingDao {
    public final RoomDatabase database;
    public final SharedSQLiteStatement deleteAllStatement;
    public final EntityInsertionAdapter<ContentRating> insertionAdapter;

    public RatingDaoImpl(RoomDatabase database) {
        this.database = database;
        // Because age is the table's primary key, inserting a rating whose age is already stored
        // replaces that row rather than failing; for example inserting age 12 twice leaves one row
        // holding the second image.
        this.insertionAdapter = new EntityInsertionAdapter<ContentRating>(database) {
            @Override // androidx.room.SharedSQLiteStatement
            public String createQuery() {
                return "INSERT OR REPLACE INTO `Rating` (`age`,`image`) VALUES (?,?)";
            }

            @Override // androidx.room.EntityInsertionAdapter
            public void bind(SupportSQLiteStatement statement, ContentRating entity) {
                // Parameters are numbered from 1 in the order of the column list: age goes to 1
                // and image to 2, and a null image is bound as SQL NULL.
                statement.bindLong(1, entity.getAge());
                String image = entity.getImage();
                if (image == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, image);
                }
            }
        };
        this.deleteAllStatement = new SharedSQLiteStatement(database) {
            @Override // androidx.room.SharedSQLiteStatement
            public String createQuery() {
                return "DELETE FROM Rating";
            }
        };
    }

    @Override // app.epg.RatingDao
    public Object deleteAll(Continuation<? super Unit> continuation) {
        // The true flag asks Room to run the Callable in a transaction context; the continuation
        // receives Unit when the delete finishes.
        return CoroutinesRoom.execute(this.database, true, new Callable<Unit>() {
            @Override // java.util.concurrent.Callable
            public Unit call() throws Exception {
                // The shared statement is acquired before the transaction and released in finally,
                // so it is handed back for reuse even when the delete throws.
                SupportSQLiteStatement statement = RatingDaoImpl.this.deleteAllStatement.acquire();
                RatingDaoImpl.this.database.assertNotSuspendingTransaction();
                RatingDaoImpl.this.database.beginTransaction();
                try {
                    statement.executeUpdateDelete();
                    // Without this call endTransaction rolls the work back, so an exception thrown
                    // before it leaves the table unchanged.
                    RatingDaoImpl.this.database.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    RatingDaoImpl.this.database.endTransaction();
                    RatingDaoImpl.this.deleteAllStatement.release(statement);
                }
            }
        }, continuation);
    }

    @Override // app.epg.RatingDao
    public Object getByAge(int age, Continuation<? super ContentRating> continuation) {
        // The query is bound here, outside the Callable, and released only in the Callable's
        // finally block, so it must not be reused after the call.
        final RoomSQLiteQuery statement = RoomSQLiteQuery.acquire("SELECT * FROM Rating WHERE age = ? LIMIT 1", 1);
        statement.bindLong(1, age);
        return CoroutinesRoom.execute(this.database, false, new CancellationSignal(), new Callable<ContentRating>() {
            @Override // java.util.concurrent.Callable
            public ContentRating call() throws Exception {
                ContentRating entity = null;
                Cursor query = DBUtil.query(RatingDaoImpl.this.database, statement, false, null);
                try {
                    int ageIndex = CursorUtil.getColumnIndexOrThrow(query, "age");
                    int imageIndex = CursorUtil.getColumnIndexOrThrow(query, "image");
                    // An empty result leaves entity null, so an age that is not stored resumes the
                    // caller with null instead of throwing.
                    if (query.moveToFirst()) {
                        int ratingAge = query.getInt(ageIndex);
                        String image = query.isNull(imageIndex) ? null : query.getString(imageIndex);
                        entity = new ContentRating(ratingAge, image);
                    }
                    return entity;
                } finally {
                    query.close();
                    statement.release();
                }
            }
        }, continuation);
    }

    @Override // app.epg.RatingDao
    public Object insert(ContentRating contentRating, Continuation<? super Unit> continuation) {
        return CoroutinesRoom.execute(this.database, true, new Callable<Unit>() {
            @Override // java.util.concurrent.Callable
            public Unit call() throws Exception {
                RatingDaoImpl.this.database.assertNotSuspendingTransaction();
                RatingDaoImpl.this.database.beginTransaction();
                try {
                    RatingDaoImpl.this.insertionAdapter.insert(contentRating);
                    RatingDaoImpl.this.database.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    RatingDaoImpl.this.database.endTransaction();
                }
            }
        }, continuation);
    }
}
