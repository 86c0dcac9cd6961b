/*
 * Stores and reads Recording rows through Room, mapping the 27 columns named in its insert to and
 * from a Recording object. The constructor prepares one insert-or-replace adapter and two shared
 * delete statements. Each public method hands a Callable to CoroutinesRoom.execute, which runs it
 * and resumes the given continuation with the result. Date fields pass through the shared
 * converter field in both directions, so the stored form of end, start, expiration and timestamp
 * is whatever that converter produces and accepts. Writes run inside a transaction that is ended
 * in finally, and reads release their query after the cursor is closed.
 */
package app.epg;

import android.database.Cursor;
import android.os.CancellationSignal;

import java.util.Date;
import java.util.concurrent.Callable;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;
import app.model.Recording;
import converters.DateConverter;
import kotlin.Unit;
import kotlin.coroutines.Continuation;

public final class RecordingDaoImpl extends RecordingDao {
    /**
     * One converter instance serves both the insert bindings and the read path, so a Date written
     * by insert is read back through the same conversion.
     */
    public final DateConverter converters = new DateConverter(8);
    public final RoomDatabase database;
    /**
     * Shared statements compile their SQL once; acquire hands one out and release takes it back,
     * and each delete method pairs the two in a finally block.
     */
    public final SharedSQLiteStatement deleteAllStatement;
    public final SharedSQLiteStatement deleteByEventIdStatement;
    public final EntityInsertionAdapter<Recording> insertionAdapter;

    public RecordingDaoImpl(RoomDatabase database) {
        this.database = database;
        // INSERT OR REPLACE turns a conflict on a unique key, such as the primary key, into
        // replacement of the old row, so insert also acts as an update.
        this.insertionAdapter = new EntityInsertionAdapter<Recording>(database) {
            @Override // androidx.room.SharedSQLiteStatement
            public String createQuery() {
                // The 27 columns are listed alphabetically, and bind must number them in exactly
                // this order; adding a column means changing this list, the placeholder count and
                // every later bind index.
                return "INSERT OR REPLACE INTO `Recording` (`actors`,`categoryId`,`categoryName`,`channelId`,`description`,`directors`,`end`,`episode`,`eventId`,`expiration`,`follow`,`genres`,`id`,`image`,`imageHeight`,`imageWidth`,`imdbId`,`imdbRating`,`isDeviceTypeAllowed`,`isPlayable`,`origin`,`rating`,`released`,`start`,`subtitle`,`timestamp`,`title`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            @Override // androidx.room.EntityInsertionAdapter
            public void bind(SupportSQLiteStatement statement, Recording entity) {
                // Each nullable field binds SQL NULL when absent, while channelId, eventId, id and
                // the two flags are bound without a null check.
                if (entity.getActors() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, entity.getActors());
                }
                if (entity.getCategoryId() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindLong(2, entity.getCategoryId().longValue());
                }
                if (entity.getCategoryName() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, entity.getCategoryName());
                }
                statement.bindLong(4, entity.getChannelId());
                if (entity.getDescription() == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, entity.getDescription());
                }
                if (entity.getDirectors() == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindString(6, entity.getDirectors());
                }
                // Dates are converted to a Long first and the null test is made on the converted
                // value, so a Date that the converter maps to null is also stored as NULL.
                Long endTimestamp = RecordingDaoImpl.this.converters.dateToTimestamp(entity.getEnd());
                if (endTimestamp == null) {
                    statement.bindNull(7);
                } else {
                    statement.bindLong(7, endTimestamp.longValue());
                }
                if (entity.getEpisode() == null) {
                    statement.bindNull(8);
                } else {
                    statement.bindString(8, entity.getEpisode());
                }
                // eventId is column 9, the ninth name in the list above; getByEventId and
                // deleteByEventId match on this stored value.
                statement.bindLong(9, entity.getEventId());
                Long expirationTimestamp = RecordingDaoImpl.this.converters.dateToTimestamp(entity.getExpiration());
                if (expirationTimestamp == null) {
                    statement.bindNull(10);
                } else {
                    statement.bindLong(10, expirationTimestamp.longValue());
                }
                if (entity.getFollow() == null) {
                    statement.bindNull(11);
                } else {
                    // follow, rating, imageHeight and imageWidth are Integers widened through
                    // bindLong, and the read path takes them back with getInt.
                    statement.bindLong(11, entity.getFollow().intValue());
                }
                if (entity.getGenres() == null) {
                    statement.bindNull(12);
                } else {
                    statement.bindString(12, entity.getGenres());
                }
                statement.bindLong(13, entity.getId());
                if (entity.getImage() == null) {
                    statement.bindNull(14);
                } else {
                    statement.bindString(14, entity.getImage());
                }
                if (entity.getImageHeight() == null) {
                    statement.bindNull(15);
                } else {
                    statement.bindLong(15, entity.getImageHeight().intValue());
                }
                if (entity.getImageWidth() == null) {
                    statement.bindNull(16);
                } else {
                    statement.bindLong(16, entity.getImageWidth().intValue());
                }
                if (entity.getImdbId() == null) {
                    statement.bindNull(17);
                } else {
                    statement.bindString(17, entity.getImdbId());
                }
                if (entity.getImdbRating() == null) {
                    statement.bindNull(18);
                } else {
                    // The float rating is widened to double for binding because SQLite stores real
                    // numbers as doubles; for example 7.5f is stored as 7.5.
                    statement.bindDouble(18, entity.getImdbRating().floatValue());
                }
                // Booleans are stored as 1 for true and 0 for false, and the read path treats any
                // nonzero value as true.
                statement.bindLong(19, entity.isDeviceTypeAllowed() ? 1L : 0L);
                statement.bindLong(20, entity.isPlayable() ? 1L : 0L);
                if (entity.getOrigin() == null) {
                    statement.bindNull(21);
                } else {
                    statement.bindString(21, entity.getOrigin());
                }
                if (entity.getRating() == null) {
                    statement.bindNull(22);
                } else {
                    statement.bindLong(22, entity.getRating().intValue());
                }
                if (entity.getReleased() == null) {
                    statement.bindNull(23);
                } else {
                    statement.bindString(23, entity.getReleased());
                }
                Long startTimestamp = RecordingDaoImpl.this.converters.dateToTimestamp(entity.getStart());
                if (startTimestamp == null) {
                    statement.bindNull(24);
                } else {
                    statement.bindLong(24, startTimestamp.longValue());
                }
                if (entity.getSubtitle() == null) {
                    statement.bindNull(25);
                } else {
                    statement.bindString(25, entity.getSubtitle());
                }
                // timestamp goes through the same converter as the other dates and is stored as
                // NULL if the conversion yields null, though getByEventId later rejects such a
                // row.
                Long timestampValue = RecordingDaoImpl.this.converters.dateToTimestamp(entity.getTimestamp());
                if (timestampValue == null) {
                    statement.bindNull(26);
                } else {
                    statement.bindLong(26, timestampValue.longValue());
                }
                if (entity.getTitle() == null) {
                    statement.bindNull(27);
                } else {
                    statement.bindString(27, entity.getTitle());
                }
            }
        };
        this.deleteAllStatement = new SharedSQLiteStatement(database) {
            @Override // androidx.room.SharedSQLiteStatement
            public String createQuery() {
                return "DELETE FROM Recording";
            }
        };
        this.deleteByEventIdStatement = new SharedSQLiteStatement(database) {
            @Override // androidx.room.SharedSQLiteStatement
            public String createQuery() {
                // The single placeholder takes the event id on each call, and with no LIMIT every
                // row with that eventId is removed, not just the first.
                return "DELETE FROM Recording WHERE eventId = ?";
            }
        };
    }

    @Override // app.epg.RecordingDao
    public Object deleteAll(Continuation<? super Unit> continuation) {
        // true makes Room run the Callable in a transaction context; the method resumes the
        // continuation with Unit and reports no row count.
        return CoroutinesRoom.execute(this.database, true, new Callable<Unit>() {
            @Override // java.util.concurrent.Callable
            public Unit call() throws Exception {
                // The statement is acquired before the transaction and released in finally, so the
                // shared statement is handed back for reuse even when the delete throws.
                SupportSQLiteStatement statement = RecordingDaoImpl.this.deleteAllStatement.acquire();
                RecordingDaoImpl.this.database.assertNotSuspendingTransaction();
                RecordingDaoImpl.this.database.beginTransaction();
                try {
                    // executeUpdateDelete returns how many rows were removed, but the value is
                    // dropped, so clearing an already empty table still succeeds silently.
                    statement.executeUpdateDelete();
                    RecordingDaoImpl.this.database.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    RecordingDaoImpl.this.database.endTransaction();
                    RecordingDaoImpl.this.deleteAllStatement.release(statement);
                }
            }
        }, continuation);
    }

    @Override // app.epg.RecordingDao
    public Object deleteByEventId(final long eventId, Continuation<? super Unit> continuation) {
        return CoroutinesRoom.execute(this.database, true, new Callable<Unit>() {
            @Override // java.util.concurrent.Callable
            public Unit call() throws Exception {
                SupportSQLiteStatement statement = RecordingDaoImpl.this.deleteByEventIdStatement.acquire();
                // The binding is made after each acquire, replacing any value that a previous call
                // left on the shared statement.
                statement.bindLong(1, eventId);
                RecordingDaoImpl.this.database.assertNotSuspendingTransaction();
                RecordingDaoImpl.this.database.beginTransaction();
                try {
                    statement.executeUpdateDelete();
                    RecordingDaoImpl.this.database.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    // endTransaction runs before release, so the statement goes back only after
                    // the transaction is closed; a failure before setTransactionSuccessful rolls
                    // the delete back.
                    RecordingDaoImpl.this.database.endTransaction();
                    RecordingDaoImpl.this.deleteByEventIdStatement.release(statement);
                }
            }
        }, continuation);
    }

    @Override // app.epg.RecordingDao
    public Object getByEventId(final long eventId, Continuation<? super Recording> continuation) {
        // LIMIT 1 returns a single row even when several recordings share the event id, and
        // without ORDER BY SQLite does not define which one.
        final RoomSQLiteQuery statement = RoomSQLiteQuery.acquire("SELECT * FROM Recording WHERE eventId = ? LIMIT 1", 1);
        statement.bindLong(1, eventId);
        // false means no transaction is opened for the read, and the CancellationSignal lets Room
        // cancel the query when the coroutine is cancelled.
        return CoroutinesRoom.execute(this.database, false, new CancellationSignal(), new Callable<Recording>() {
            @Override // java.util.concurrent.Callable
            public Recording call() throws Exception {
                Recording entity;
                // The false argument tells DBUtil.query not to copy the cursor into memory before
                // it is returned.
                Cursor query = DBUtil.query(RecordingDaoImpl.this.database, statement, false, null);
                try {
                    // Columns are located by name rather than by position, so the order of SELECT
                    // * does not matter, but a missing column makes getColumnIndexOrThrow throw
                    // before any row is read.
                    int actorsIndex = CursorUtil.getColumnIndexOrThrow(query, "actors");
                    int categoryIdIndex = CursorUtil.getColumnIndexOrThrow(query, "categoryId");
                    int categoryNameIndex = CursorUtil.getColumnIndexOrThrow(query, "categoryName");
                    int channelIdIndex = CursorUtil.getColumnIndexOrThrow(query, "channelId");
                    int descriptionIndex = CursorUtil.getColumnIndexOrThrow(query, "description");
                    int directorsIndex = CursorUtil.getColumnIndexOrThrow(query, "directors");
                    int endIndex = CursorUtil.getColumnIndexOrThrow(query, "end");
                    int episodeIndex = CursorUtil.getColumnIndexOrThrow(query, "episode");
                    int eventIdIndex = CursorUtil.getColumnIndexOrThrow(query, "eventId");
                    int expirationIndex = CursorUtil.getColumnIndexOrThrow(query, "expiration");
                    int followIndex = CursorUtil.getColumnIndexOrThrow(query, "follow");
                    int genresIndex = CursorUtil.getColumnIndexOrThrow(query, "genres");
                    int idIndex = CursorUtil.getColumnIndexOrThrow(query, "id");
                    int imageIndex = CursorUtil.getColumnIndexOrThrow(query, "image");
                    int imageHeightIndex = CursorUtil.getColumnIndexOrThrow(query, "imageHeight");
                    int imageWidthIndex = CursorUtil.getColumnIndexOrThrow(query, "imageWidth");
                    int imdbIdIndex = CursorUtil.getColumnIndexOrThrow(query, "imdbId");
                    int imdbRatingIndex = CursorUtil.getColumnIndexOrThrow(query, "imdbRating");
                    int isDeviceTypeAllowedIndex = CursorUtil.getColumnIndexOrThrow(query, "isDeviceTypeAllowed");
                    int isPlayableIndex = CursorUtil.getColumnIndexOrThrow(query, "isPlayable");
                    int originIndex = CursorUtil.getColumnIndexOrThrow(query, "origin");
                    int ratingIndex = CursorUtil.getColumnIndexOrThrow(query, "rating");
                    int releasedIndex = CursorUtil.getColumnIndexOrThrow(query, "released");
                    int startIndex = CursorUtil.getColumnIndexOrThrow(query, "start");
                    int subtitleIndex = CursorUtil.getColumnIndexOrThrow(query, "subtitle");
                    int timestampIndex = CursorUtil.getColumnIndexOrThrow(query, "timestamp");
                    int titleIndex = CursorUtil.getColumnIndexOrThrow(query, "title");
                    // With no matching row the cursor is empty and the method resumes the caller
                    // with null rather than throwing.
                    if (query.moveToFirst()) {
                        // Each nullable column is checked with isNull first, because what Cursor
                        // getters return for a NULL value is implementation-defined.
                        String actors = query.isNull(actorsIndex) ? null : query.getString(actorsIndex);
                        // categoryId stays a boxed Long, so a category that is not set comes back
                        // as null rather than 0.
                        Long categoryId = query.isNull(categoryIdIndex) ? null : Long.valueOf(query.getLong(categoryIdIndex));
                        String categoryName = query.isNull(categoryNameIndex) ? null : query.getString(categoryNameIndex);
                        long channelId = query.getLong(channelIdIndex);
                        String description = query.isNull(descriptionIndex) ? null : query.getString(descriptionIndex);
                        String directors = query.isNull(directorsIndex) ? null : query.getString(directorsIndex);
                        Long endValue = query.isNull(endIndex) ? null : Long.valueOf(query.getLong(endIndex));
                        Date end = RecordingDaoImpl.this.converters.fromTimestamp(endValue);
                        // end, start and timestamp are required Dates: a NULL column, or a value
                        // the converter maps to null, throws IllegalStateException, so one bad row
                        // fails the whole lookup.
                        if (end == null) {
                            throw new IllegalStateException("Expected non-null java.util.Date, but it was null.");
                        }
                        String episode = query.isNull(episodeIndex) ? null : query.getString(episodeIndex);
                        long recordingEventId = query.getLong(eventIdIndex);
                        Long expirationValue = query.isNull(expirationIndex) ? null : Long.valueOf(query.getLong(expirationIndex));
                        // Unlike end and start, expiration is not checked, so whatever the
                        // converter returns, null included, goes into the Recording.
                        Date expiration = RecordingDaoImpl.this.converters.fromTimestamp(expirationValue);
                        Integer follow = query.isNull(followIndex) ? null : Integer.valueOf(query.getInt(followIndex));
                        String genres = query.isNull(genresIndex) ? null : query.getString(genresIndex);
                        long id = query.getLong(idIndex);
                        String image = query.isNull(imageIndex) ? null : query.getString(imageIndex);
                        Integer imageHeight = query.isNull(imageHeightIndex) ? null : Integer.valueOf(query.getInt(imageHeightIndex));
                        Integer imageWidth = query.isNull(imageWidthIndex) ? null : Integer.valueOf(query.getInt(imageWidthIndex));
                        String imdbId = query.isNull(imdbIdIndex) ? null : query.getString(imdbIdIndex);
                        // imdbRating is read back as a float, so the double stored by insert is
                        // narrowed again.
                        Float imdbRating = query.isNull(imdbRatingIndex) ? null : Float.valueOf(query.getFloat(imdbRatingIndex));
                        // Any nonzero stored value reads back as true, which matches the 1 and 0
                        // written by the insert.
                        boolean isDeviceTypeAllowed = query.getInt(isDeviceTypeAllowedIndex) != 0;
                        boolean isPlayable = query.getInt(isPlayableIndex) != 0;
                        String origin = query.isNull(originIndex) ? null : query.getString(originIndex);
                        Integer rating = query.isNull(ratingIndex) ? null : Integer.valueOf(query.getInt(ratingIndex));
                        String released = query.isNull(releasedIndex) ? null : query.getString(releasedIndex);
                        Long startValue = query.isNull(startIndex) ? null : Long.valueOf(query.getLong(startIndex));
                        Date start = RecordingDaoImpl.this.converters.fromTimestamp(startValue);
                        if (start == null) {
                            throw new IllegalStateException("Expected non-null java.util.Date, but it was null.");
                        }
                        String subtitle = query.isNull(subtitleIndex) ? null : query.getString(subtitleIndex);
                        // Rows migrated by migration5To6 carry timestamp 0 rather than NULL, so
                        // they pass the check below only if the converter turns 0 into a Date.
                        Long timestampValue = query.isNull(timestampIndex) ? null : Long.valueOf(query.getLong(timestampIndex));
                        Date timestamp = RecordingDaoImpl.this.converters.fromTimestamp(timestampValue);
                        if (timestamp == null) {
                            throw new IllegalStateException("Expected non-null java.util.Date, but it was null.");
                        }
                        String title = query.isNull(titleIndex) ? null : query.getString(titleIndex);
                        // Constructor arguments follow the alphabetical column order of the
                        // insert; recordingEventId is the value read from the row, which equals
                        // the bound eventId for the matched row.
                        entity = new Recording(actors, categoryId, categoryName, channelId, description, directors, end, episode, recordingEventId, expiration, follow, genres, id, image, imageHeight, imageWidth, imdbId, imdbRating, isDeviceTypeAllowed, isPlayable, origin, rating, released, start, subtitle, timestamp, title);
                    } else {
                        entity = null;
                    }
                    return entity;
                } finally {
                    // The cursor is closed and the query released even when a required Date is
                    // missing, so the exception leaks neither resource.
                    query.close();
                    statement.release();
                }
            }
        }, continuation);
    }

    @Override // app.epg.RecordingDao
    public Object insert(final Recording recording, Continuation<? super Unit> continuation) {
        return CoroutinesRoom.execute(this.database, true, new Callable<Unit>() {
            @Override // java.util.concurrent.Callable
            public Unit call() throws Exception {
                // The transaction makes the insert all-or-nothing: if bind or the statement
                // throws, setTransactionSuccessful is skipped and endTransaction rolls the insert
                // back.
                RecordingDaoImpl.this.database.assertNotSuspendingTransaction();
                RecordingDaoImpl.this.database.beginTransaction();
                try {
                    RecordingDaoImpl.this.insertionAdapter.insert(recording);
                    RecordingDaoImpl.this.database.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    RecordingDaoImpl.this.database.endTransaction();
                }
            }
        }, continuation);
    }
}
