/*
 * Stores programme events in an Event table and reads them back, with one method per insert,
 * delete and query, each of which returns its result through a coroutine continuation. Every call
 * is handed to CoroutinesRoom.execute. Writes run inside an explicit transaction, and reads open a
 * cursor that is closed before the call returns. The shared DateConverter turns each start and end
 * Date into a Long when binding and back into a Date when reading, so stored times and query times
 * always go through the same conversion. replaceEvents is the only method that hands its whole
 * body to another type, EpgUpdateInvoker, inside a suspending transaction.
 */
package app.epg;

import android.database.Cursor;
import android.os.CancellationSignal;

import converters.DateConverter;
import app.model.Event;
import app.model.EventWithChannel;
import androidx.room.CoroutinesRoom;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomDatabaseKt;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import kotlin.Unit;
import androidx.sqlite.db.SupportSQLiteStatement;
import kotlin.coroutines.Continuation;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.Callable;

public final class EventDao extends BaseDao {
    /**
     * Converter used by every method for Date values in both directions, for binding start and end
     * columns and for turning them back into Dates; queries compare the converted Longs, so any
     * change to it changes which rows match.
     */
    public final DateConverter converters;
    /**
     * Database whose transactions, executor and statement pool every method goes through; all
     * statements and adapters below are bound to this same instance.
     */
    public final RoomDatabase database;
    /**
     * Reusable statement for clearing the table; deleteAll acquires it per call and must release
     * it afterwards so a later call can reuse it.
     */
    public final SharedSQLiteStatement deleteAllStatement;
    /**
     * Reusable statement that removes events whose end is before a bound time; deleteBefore binds
     * the time fresh on every call before executing.
     */
    public final SharedSQLiteStatement deleteBeforeStatement;
    /**
     * Adapter that writes Event entities with the column-to-index mapping in bind; insertAll is
     * its only user.
     */
    public final EntityInsertionAdapter<Event> insertAdapter;

    /**
     * Builds the converter, the insert adapter and both shared statements; SQL text is only
     * supplied through createQuery, so the database passed in must contain the Event table with
     * these column names.
     */
    public EventDao(RoomDatabase __db) {
        // The converter is created here rather than passed in, so each EventDao instance has its
        // own converter.
        DateConverter dateConverter = new DateConverter(8);
        this.converters = dateConverter;
        this.database = __db;
        this.insertAdapter = new EntityInsertionAdapter<Event>(__db) {
            @Override
            public String createQuery() {
                // OR REPLACE means a row that collides with an existing one on a primary key or
                // unique constraint is deleted and the new row written, so inserting an event with
                // an existing key overwrites it instead of failing; the column order fixes the
                // placeholder indices 1 to 22 used in bind, so adding or moving a column means
                // changing both.
                return "INSERT OR REPLACE INTO `Event` (`actors`,`categoryId`,`categoryName`,`channelId`,`description`,`directors`,`end`,`episode`,`follow`,`genres`,`image`,`imageHeight`,`imageWidth`,`imdbId`,`imdbRating`,`id`,`origin`,`rating`,`released`,`start`,`subtitle`,`title`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, Event entity) {
                if (entity.actors == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, entity.actors);
                }
                if (entity.categoryId == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindLong(2, entity.categoryId.longValue());
                }
                if (entity.categoryName == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, entity.categoryName);
                }
                // channelId sits at index 4 and is never null, which is what lets the channel
                // filters in the queries match on it directly.
                statement.bindLong(4, entity.channelId);
                if (entity.description == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, entity.description);
                }
                if (entity.directors == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindString(6, entity.directors);
                }
                // end is stored as the converter's Long; a null result is stored as NULL, but
                // every read path throws IllegalStateException when end comes back null, so rows
                // need a non-null end to be readable.
                Long _tmp = EventDao.this.converters.toTimestamp(entity.end);
                if (_tmp == null) {
                    statement.bindNull(7);
                } else {
                    statement.bindLong(7, _tmp.longValue());
                }
                if (entity.episode == null) {
                    statement.bindNull(8);
                } else {
                    statement.bindString(8, entity.episode);
                }
                if (entity.follow == null) {
                    statement.bindNull(9);
                } else {
                    // follow, like imageHeight, imageWidth and rating, is an Integer widened to
                    // long for binding and read back with getInt.
                    statement.bindLong(9, entity.follow.intValue());
                }
                if (entity.genres == null) {
                    statement.bindNull(10);
                } else {
                    statement.bindString(10, entity.genres);
                }
                if (entity.image == null) {
                    statement.bindNull(11);
                } else {
                    statement.bindString(11, entity.image);
                }
                if (entity.imageHeight == null) {
                    statement.bindNull(12);
                } else {
                    statement.bindLong(12, entity.imageHeight.intValue());
                }
                if (entity.imageWidth == null) {
                    statement.bindNull(13);
                } else {
                    statement.bindLong(13, entity.imageWidth.intValue());
                }
                if (entity.imdbId == null) {
                    statement.bindNull(14);
                } else {
                    statement.bindString(14, entity.imdbId);
                }
                if (entity.imdbRating == null) {
                    statement.bindNull(15);
                } else {
                    // imdbRating is a Float stored through bindDouble; reads use getFloat, so the
                    // stored value never has more than float precision on the way back.
                    statement.bindDouble(15, entity.imdbRating.floatValue());
                }
                // id is bound at index 16 because the column list is in this order, not because it
                // is the key; the index must follow the INSERT text.
                statement.bindLong(16, entity.id);
                if (entity.origin == null) {
                    statement.bindNull(17);
                } else {
                    statement.bindString(17, entity.origin);
                }
                if (entity.rating == null) {
                    statement.bindNull(18);
                } else {
                    statement.bindLong(18, entity.rating.intValue());
                }
                if (entity.released == null) {
                    statement.bindNull(19);
                } else {
                    statement.bindString(19, entity.released);
                }
                // start goes through the same conversion as end; the time queries compare these
                // stored Longs against converted query times.
                Long _tmp_1 = EventDao.this.converters.toTimestamp(entity.start);
                if (_tmp_1 == null) {
                    statement.bindNull(20);
                } else {
                    statement.bindLong(20, _tmp_1.longValue());
                }
                if (entity.subtitle == null) {
                    statement.bindNull(21);
                } else {
                    statement.bindString(21, entity.subtitle);
                }
                if (entity.title == null) {
                    statement.bindNull(22);
                } else {
                    statement.bindString(22, entity.title);
                }
            }
        };
        // Deletes every row with no condition; the statement has no placeholders, so nothing is
        // bound before execution.
        this.deleteAllStatement = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                return "DELETE FROM Event";
            }
        };
        this.deleteBeforeStatement = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                // The comparison is strict: with a bound value of 1000, a row whose end converts
                // to 999 is deleted and one whose end is exactly 1000 is kept.
                return "DELETE FROM Event WHERE `end` < ?";
            }
        };
    }

    /**
     * Inserts the whole list as one unit: the Callable runs on Room's write path, and the explicit
     * transaction makes the list all-or-nothing, so an exception on any row rolls back the rows
     * already inserted in this call; an empty list commits an empty transaction.
     */
    @Override
    public Object insertAll(final List<Event> list, Continuation<? super Unit> continuation) {
        return CoroutinesRoom.execute(this.database, true, new Callable<Unit>() {
            @Override
            public Unit call() throws Exception {
                // Checked before beginTransaction so this blocking transaction is not opened from
                // inside a suspending transaction context, where it would throw instead.
                EventDao.this.database.assertNotSuspendingTransaction();
                EventDao.this.database.beginTransaction();
                try {
                    EventDao.this.insertAdapter.insert(list);
                    // Marking success before returning is what makes endTransaction in the finally
                    // block commit; if insert throws, this line is skipped and endTransaction
                    // rolls back.
                    EventDao.this.database.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    EventDao.this.database.endTransaction();
                }
            }
        }, continuation);
    }

    /**
     * Removes all events in one transaction through the shared statement, returning Unit once the
     * delete commits.
     */
    @Override
    public Object deleteAll(Continuation<? super Unit> continuation) {
        return CoroutinesRoom.execute(this.database, true, new Callable<Unit>() {
            @Override
            public Unit call() throws Exception {
                // The statement is acquired before the transaction and released in the finally
                // block after endTransaction, so it goes back for reuse even when the delete
                // throws.
                SupportSQLiteStatement _stmt = EventDao.this.deleteAllStatement.acquire();
                EventDao.this.database.assertNotSuspendingTransaction();
                EventDao.this.database.beginTransaction();
                try {
                    _stmt.executeUpdateDelete();
                    EventDao.this.database.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    EventDao.this.database.endTransaction();
                    EventDao.this.deleteAllStatement.release(_stmt);
                }
            }
        }, continuation);
    }

    /**
     * Removes every event whose stored end is strictly earlier than time, in one transaction,
     * through the shared deleteBefore statement.
     */
    @Override
    public Object deleteBefore(final Date time, Continuation<? super Unit> continuation) {
        return CoroutinesRoom.execute(this.database, true, new Callable<Unit>() {
            @Override
            public Unit call() throws Exception {
                SupportSQLiteStatement _stmt = EventDao.this.deleteBeforeStatement.acquire();
                // If the converter yields null, the placeholder is bound to NULL and `end < NULL`
                // is never true in SQL, so the call deletes nothing.
                Long _tmp = EventDao.this.converters.toTimestamp(time);
                if (_tmp == null) {
                    _stmt.bindNull(1);
                } else {
                    _stmt.bindLong(1, _tmp.longValue());
                }
                // Binding happens before this check and the transaction, so the statement is fully
                // prepared before any transaction is opened.
                EventDao.this.database.assertNotSuspendingTransaction();
                EventDao.this.database.beginTransaction();
                try {
                    _stmt.executeUpdateDelete();
                    EventDao.this.database.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    EventDao.this.database.endTransaction();
                    EventDao.this.deleteBeforeStatement.release(_stmt);
                }
            }
        }, continuation);
    }

    /**
     * Looks up one event by id and returns it, or null when no row matches; this read runs without
     * a transaction and can be cancelled through the CancellationSignal handed to
     * CoroutinesRoom.execute.
     */
    @Override
    public Object getEvent(long id, Continuation<? super Event> continuation) {
        // The query comes from Room's pool with one argument slot and is bound right away, outside
        // the Callable; it is released in the finally block after the cursor is closed.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM Event WHERE id = ?", 1);
        _statement.bindLong(1, id);
        final CancellationSignal _cancellationSignal = new CancellationSignal();
        return CoroutinesRoom.execute(this.database, false, _cancellationSignal, new Callable<Event>() {
            @Override
            public Event call() throws Exception {
                Event _result;
                Cursor _cursor = DBUtil.query(EventDao.this.database, _statement, false, null);
                try {
                    // Columns are looked up by name because the query uses SELECT *, so the
                    // table's physical column order does not matter; a missing column throws here
                    // before any row is read.
                    int _cursorIndexOfActors = CursorUtil.getColumnIndexOrThrow(_cursor, "actors");
                    int _cursorIndexOfCategoryId = CursorUtil.getColumnIndexOrThrow(_cursor, "categoryId");
                    int _cursorIndexOfCategoryName = CursorUtil.getColumnIndexOrThrow(_cursor, "categoryName");
                    int _cursorIndexOfChannelId = CursorUtil.getColumnIndexOrThrow(_cursor, "channelId");
                    int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
                    int _cursorIndexOfDirectors = CursorUtil.getColumnIndexOrThrow(_cursor, "directors");
                    int _cursorIndexOfEnd = CursorUtil.getColumnIndexOrThrow(_cursor, "end");
                    int _cursorIndexOfEpisode = CursorUtil.getColumnIndexOrThrow(_cursor, "episode");
                    int _cursorIndexOfFollow = CursorUtil.getColumnIndexOrThrow(_cursor, "follow");
                    int _cursorIndexOfGenres = CursorUtil.getColumnIndexOrThrow(_cursor, "genres");
                    int _cursorIndexOfImage = CursorUtil.getColumnIndexOrThrow(_cursor, "image");
                    int _cursorIndexOfImageHeight = CursorUtil.getColumnIndexOrThrow(_cursor, "imageHeight");
                    int _cursorIndexOfImageWidth = CursorUtil.getColumnIndexOrThrow(_cursor, "imageWidth");
                    int _cursorIndexOfImdbId = CursorUtil.getColumnIndexOrThrow(_cursor, "imdbId");
                    int _cursorIndexOfImdbRating = CursorUtil.getColumnIndexOrThrow(_cursor, "imdbRating");
                    int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                    int _cursorIndexOfOrigin = CursorUtil.getColumnIndexOrThrow(_cursor, "origin");
                    int _cursorIndexOfRating = CursorUtil.getColumnIndexOrThrow(_cursor, "rating");
                    int _cursorIndexOfReleased = CursorUtil.getColumnIndexOrThrow(_cursor, "released");
                    int _cursorIndexOfStart = CursorUtil.getColumnIndexOrThrow(_cursor, "start");
                    int _cursorIndexOfSubtitle = CursorUtil.getColumnIndexOrThrow(_cursor, "subtitle");
                    int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
                    // Only the first row is turned into an Event, and no later row is read.
                    if (_cursor.moveToFirst()) {
                        String _tmpActors = _cursor.isNull(_cursorIndexOfActors) ? null : _cursor.getString(_cursorIndexOfActors);
                        Long _tmpCategoryId = _cursor.isNull(_cursorIndexOfCategoryId) ? null : Long.valueOf(_cursor.getLong(_cursorIndexOfCategoryId));
                        String _tmpCategoryName = _cursor.isNull(_cursorIndexOfCategoryName) ? null : _cursor.getString(_cursorIndexOfCategoryName);
                        long _tmpChannelId = _cursor.getLong(_cursorIndexOfChannelId);
                        String _tmpDescription = _cursor.isNull(_cursorIndexOfDescription) ? null : _cursor.getString(_cursorIndexOfDescription);
                        String _tmpDirectors = _cursor.isNull(_cursorIndexOfDirectors) ? null : _cursor.getString(_cursorIndexOfDirectors);
                        // A NULL end column becomes a null Long, which the converter is expected
                        // to map to a null Date, and that triggers the exception just below.
                        Long _tmp = _cursor.isNull(_cursorIndexOfEnd) ? null : Long.valueOf(_cursor.getLong(_cursorIndexOfEnd));
                        Date _tmpEnd = EventDao.this.converters.toDate(_tmp);
                        if (_tmpEnd == null) {
                            throw new IllegalStateException("Expected non-null java.util.Date, but it was null.");
                        }
                        String _tmpEpisode = _cursor.isNull(_cursorIndexOfEpisode) ? null : _cursor.getString(_cursorIndexOfEpisode);
                        Integer _tmpFollow = _cursor.isNull(_cursorIndexOfFollow) ? null : Integer.valueOf(_cursor.getInt(_cursorIndexOfFollow));
                        String _tmpGenres = _cursor.isNull(_cursorIndexOfGenres) ? null : _cursor.getString(_cursorIndexOfGenres);
                        String _tmpImage = _cursor.isNull(_cursorIndexOfImage) ? null : _cursor.getString(_cursorIndexOfImage);
                        Integer _tmpImageHeight = _cursor.isNull(_cursorIndexOfImageHeight) ? null : Integer.valueOf(_cursor.getInt(_cursorIndexOfImageHeight));
                        Integer _tmpImageWidth = _cursor.isNull(_cursorIndexOfImageWidth) ? null : Integer.valueOf(_cursor.getInt(_cursorIndexOfImageWidth));
                        String _tmpImdbId = _cursor.isNull(_cursorIndexOfImdbId) ? null : _cursor.getString(_cursorIndexOfImdbId);
                        Float _tmpImdbRating = _cursor.isNull(_cursorIndexOfImdbRating) ? null : Float.valueOf(_cursor.getFloat(_cursorIndexOfImdbRating));
                        long _tmpId = _cursor.getLong(_cursorIndexOfId);
                        String _tmpOrigin = _cursor.isNull(_cursorIndexOfOrigin) ? null : _cursor.getString(_cursorIndexOfOrigin);
                        Integer _tmpRating = _cursor.isNull(_cursorIndexOfRating) ? null : Integer.valueOf(_cursor.getInt(_cursorIndexOfRating));
                        String _tmpReleased = _cursor.isNull(_cursorIndexOfReleased) ? null : _cursor.getString(_cursorIndexOfReleased);
                        // start is handled the same way as end: a NULL start makes this read throw
                        // rather than return an Event with a null start.
                        Long _tmp_1 = _cursor.isNull(_cursorIndexOfStart) ? null : Long.valueOf(_cursor.getLong(_cursorIndexOfStart));
                        Date _tmpStart = EventDao.this.converters.toDate(_tmp_1);
                        if (_tmpStart == null) {
                            throw new IllegalStateException("Expected non-null java.util.Date, but it was null.");
                        }
                        String _tmpSubtitle = _cursor.isNull(_cursorIndexOfSubtitle) ? null : _cursor.getString(_cursorIndexOfSubtitle);
                        String _tmpTitle = _cursor.isNull(_cursorIndexOfTitle) ? null : _cursor.getString(_cursorIndexOfTitle);
                        // Constructor arguments follow the same 22-field order as the INSERT
                        // column list, with id in sixteenth place.
                        _result = new Event(_tmpActors, _tmpCategoryId, _tmpCategoryName, _tmpChannelId, _tmpDescription, _tmpDirectors, _tmpEnd, _tmpEpisode, _tmpFollow, _tmpGenres, _tmpImage, _tmpImageHeight, _tmpImageWidth, _tmpImdbId, _tmpImdbRating, _tmpId, _tmpOrigin, _tmpRating, _tmpReleased, _tmpStart, _tmpSubtitle, _tmpTitle);
                    } else {
                        // No matching row gives a null result, which the caller receives through
                        // the continuation.
                        _result = null;
                    }
                    return _result;
                } finally {
                    // The cursor is closed before the pooled query is released, on both the normal
                    // and the exception paths.
                    _cursor.close();
                    _statement.release();
                }
            }
        }, continuation);
    }

    /**
     * Returns the event on channelId that is airing at time, using a half-open interval start <=
     * time < end; for events [10,20) and [20,30), a time of 20 returns the second one and a time
     * of 19 returns the first.
     */
    @Override
    public Object getEventAt(final long channelId, final Date time, Continuation<? super Event> continuation) {
        // The same time fills two placeholders because it appears twice in the SQL; with no ORDER
        // BY, if stored events overlap, which matching row comes first is not defined.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM Event WHERE channelId = ? AND start <= ? AND ? < `end`", 3);
        _statement.bindLong(1, channelId);
        Long _tmp = this.converters.toTimestamp(time);
        if (_tmp == null) {
            _statement.bindNull(2);
        } else {
            _statement.bindLong(2, _tmp.longValue());
        }
        // Converted a second time instead of reusing _tmp; both bindings get the same value, so
        // placeholders 2 and 3 always agree.
        Long _tmp_1 = this.converters.toTimestamp(time);
        if (_tmp_1 == null) {
            _statement.bindNull(3);
        } else {
            _statement.bindLong(3, _tmp_1.longValue());
        }
        final CancellationSignal _cancellationSignal = new CancellationSignal();
        return CoroutinesRoom.execute(this.database, false, _cancellationSignal, new Callable<Event>() {
            @Override
            public Event call() throws Exception {
                Event _result;
                Cursor _cursor = DBUtil.query(EventDao.this.database, _statement, false, null);
                try {
                    int _cursorIndexOfActors = CursorUtil.getColumnIndexOrThrow(_cursor, "actors");
                    int _cursorIndexOfCategoryId = CursorUtil.getColumnIndexOrThrow(_cursor, "categoryId");
                    int _cursorIndexOfCategoryName = CursorUtil.getColumnIndexOrThrow(_cursor, "categoryName");
                    int _cursorIndexOfChannelId = CursorUtil.getColumnIndexOrThrow(_cursor, "channelId");
                    int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
                    int _cursorIndexOfDirectors = CursorUtil.getColumnIndexOrThrow(_cursor, "directors");
                    int _cursorIndexOfEnd = CursorUtil.getColumnIndexOrThrow(_cursor, "end");
                    int _cursorIndexOfEpisode = CursorUtil.getColumnIndexOrThrow(_cursor, "episode");
                    int _cursorIndexOfFollow = CursorUtil.getColumnIndexOrThrow(_cursor, "follow");
                    int _cursorIndexOfGenres = CursorUtil.getColumnIndexOrThrow(_cursor, "genres");
                    int _cursorIndexOfImage = CursorUtil.getColumnIndexOrThrow(_cursor, "image");
                    int _cursorIndexOfImageHeight = CursorUtil.getColumnIndexOrThrow(_cursor, "imageHeight");
                    int _cursorIndexOfImageWidth = CursorUtil.getColumnIndexOrThrow(_cursor, "imageWidth");
                    int _cursorIndexOfImdbId = CursorUtil.getColumnIndexOrThrow(_cursor, "imdbId");
                    int _cursorIndexOfImdbRating = CursorUtil.getColumnIndexOrThrow(_cursor, "imdbRating");
                    int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                    int _cursorIndexOfOrigin = CursorUtil.getColumnIndexOrThrow(_cursor, "origin");
                    int _cursorIndexOfRating = CursorUtil.getColumnIndexOrThrow(_cursor, "rating");
                    int _cursorIndexOfReleased = CursorUtil.getColumnIndexOrThrow(_cursor, "released");
                    int _cursorIndexOfStart = CursorUtil.getColumnIndexOrThrow(_cursor, "start");
                    int _cursorIndexOfSubtitle = CursorUtil.getColumnIndexOrThrow(_cursor, "subtitle");
                    int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
                    // As in getEvent, only the first matching row is mapped, and null is returned
                    // when the channel has nothing airing at that time.
                    if (_cursor.moveToFirst()) {
                        String _tmpActors = _cursor.isNull(_cursorIndexOfActors) ? null : _cursor.getString(_cursorIndexOfActors);
                        Long _tmpCategoryId = _cursor.isNull(_cursorIndexOfCategoryId) ? null : Long.valueOf(_cursor.getLong(_cursorIndexOfCategoryId));
                        String _tmpCategoryName = _cursor.isNull(_cursorIndexOfCategoryName) ? null : _cursor.getString(_cursorIndexOfCategoryName);
                        long _tmpChannelId = _cursor.getLong(_cursorIndexOfChannelId);
                        String _tmpDescription = _cursor.isNull(_cursorIndexOfDescription) ? null : _cursor.getString(_cursorIndexOfDescription);
                        String _tmpDirectors = _cursor.isNull(_cursorIndexOfDirectors) ? null : _cursor.getString(_cursorIndexOfDirectors);
                        // A NULL end throws here, so a row with a null end anywhere on the channel
                        // makes the call fail as soon as it matches.
                        Long _tmp2 = _cursor.isNull(_cursorIndexOfEnd) ? null : Long.valueOf(_cursor.getLong(_cursorIndexOfEnd));
                        Date _tmpEnd = EventDao.this.converters.toDate(_tmp2);
                        if (_tmpEnd == null) {
                            throw new IllegalStateException("Expected non-null java.util.Date, but it was null.");
                        }
                        String _tmpEpisode = _cursor.isNull(_cursorIndexOfEpisode) ? null : _cursor.getString(_cursorIndexOfEpisode);
                        Integer _tmpFollow = _cursor.isNull(_cursorIndexOfFollow) ? null : Integer.valueOf(_cursor.getInt(_cursorIndexOfFollow));
                        String _tmpGenres = _cursor.isNull(_cursorIndexOfGenres) ? null : _cursor.getString(_cursorIndexOfGenres);
                        String _tmpImage = _cursor.isNull(_cursorIndexOfImage) ? null : _cursor.getString(_cursorIndexOfImage);
                        Integer _tmpImageHeight = _cursor.isNull(_cursorIndexOfImageHeight) ? null : Integer.valueOf(_cursor.getInt(_cursorIndexOfImageHeight));
                        Integer _tmpImageWidth = _cursor.isNull(_cursorIndexOfImageWidth) ? null : Integer.valueOf(_cursor.getInt(_cursorIndexOfImageWidth));
                        String _tmpImdbId = _cursor.isNull(_cursorIndexOfImdbId) ? null : _cursor.getString(_cursorIndexOfImdbId);
                        Float _tmpImdbRating = _cursor.isNull(_cursorIndexOfImdbRating) ? null : Float.valueOf(_cursor.getFloat(_cursorIndexOfImdbRating));
                        long _tmpId = _cursor.getLong(_cursorIndexOfId);
                        String _tmpOrigin = _cursor.isNull(_cursorIndexOfOrigin) ? null : _cursor.getString(_cursorIndexOfOrigin);
                        Integer _tmpRating = _cursor.isNull(_cursorIndexOfRating) ? null : Integer.valueOf(_cursor.getInt(_cursorIndexOfRating));
                        String _tmpReleased = _cursor.isNull(_cursorIndexOfReleased) ? null : _cursor.getString(_cursorIndexOfReleased);
                        Long _tmp3 = _cursor.isNull(_cursorIndexOfStart) ? null : Long.valueOf(_cursor.getLong(_cursorIndexOfStart));
                        Date _tmpStart = EventDao.this.converters.toDate(_tmp3);
                        if (_tmpStart == null) {
                            throw new IllegalStateException("Expected non-null java.util.Date, but it was null.");
                        }
                        String _tmpSubtitle = _cursor.isNull(_cursorIndexOfSubtitle) ? null : _cursor.getString(_cursorIndexOfSubtitle);
                        String _tmpTitle = _cursor.isNull(_cursorIndexOfTitle) ? null : _cursor.getString(_cursorIndexOfTitle);
                        _result = new Event(_tmpActors, _tmpCategoryId, _tmpCategoryName, _tmpChannelId, _tmpDescription, _tmpDirectors, _tmpEnd, _tmpEpisode, _tmpFollow, _tmpGenres, _tmpImage, _tmpImageHeight, _tmpImageWidth, _tmpImdbId, _tmpImdbRating, _tmpId, _tmpOrigin, _tmpRating, _tmpReleased, _tmpStart, _tmpSubtitle, _tmpTitle);
                    } else {
                        _result = null;
                    }
                    return _result;
                } finally {
                    _cursor.close();
                    _statement.release();
                }
            }
        }, continuation);
    }

    /**
     * Lists events on one channel that overlap from..to, ordered by start ascending, mapped to the
     * five-column EventWithChannel instead of the full Event.
     */
    @Override
    public Object getEventsInRange(final long channelId, final Date from, final Date to, Continuation<? super List<EventWithChannel>> continuation) {
        // The overlap test is start <= to AND from < end; with from=100 and to=200, [50,120) and
        // [200,260) are included because the start test is inclusive, while [40,100) is excluded
        // because end must be strictly after from.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT channelId, end, id, start, title FROM Event WHERE channelId = ? AND start <= ? AND ? < `end` ORDER BY start ASC", 3);
        _statement.bindLong(1, channelId);
        // Placeholder 2 gets to and placeholder 3 gets from, the reverse of the parameter order,
        // because that is the order they appear in the SQL.
        Long _tmp = this.converters.toTimestamp(to);
        if (_tmp == null) {
            _statement.bindNull(2);
        } else {
            _statement.bindLong(2, _tmp.longValue());
        }
        Long _tmp_1 = this.converters.toTimestamp(from);
        if (_tmp_1 == null) {
            _statement.bindNull(3);
        } else {
            _statement.bindLong(3, _tmp_1.longValue());
        }
        final CancellationSignal _cancellationSignal = new CancellationSignal();
        return CoroutinesRoom.execute(this.database, false, _cancellationSignal, new Callable<List<EventWithChannel>>() {
            @Override
            public List<EventWithChannel> call() throws Exception {
                Cursor _cursor = DBUtil.query(EventDao.this.database, _statement, false, null);
                try {
                    // The list is presized from the cursor's row count, and rows are added in
                    // cursor order, which is start order from the query.
                    ArrayList arrayList = new ArrayList(_cursor.getCount());
                    while (_cursor.moveToNext()) {
                        // Columns are read by position, so indices 0 to 4 must match the SELECT
                        // list channelId, end, id, start, title; changing the SELECT means
                        // changing these indices.
                        long _tmpChannelId = _cursor.getLong(0);
                        Long _tmp = _cursor.isNull(1) ? null : Long.valueOf(_cursor.getLong(1));
                        Date _tmpEnd = EventDao.this.converters.toDate(_tmp);
                        if (_tmpEnd == null) {
                            // Rows with a null end or start make the whole list call fail instead
                            // of being skipped.
                            throw new IllegalStateException("Expected non-null java.util.Date, but it was null.");
                        }
                        long _tmpId = _cursor.getLong(2);
                        Long _tmp_1 = _cursor.isNull(3) ? null : Long.valueOf(_cursor.getLong(3));
                        Date _tmpStart = EventDao.this.converters.toDate(_tmp_1);
                        if (_tmpStart == null) {
                            throw new IllegalStateException("Expected non-null java.util.Date, but it was null.");
                        }
                        // title is the only nullable column in the result and is passed through as
                        // null.
                        String _tmpTitle = _cursor.isNull(4) ? null : _cursor.getString(4);
                        EventWithChannel _item = new EventWithChannel(_tmpChannelId, _tmpEnd, _tmpId, _tmpStart, _tmpTitle);
                        arrayList.add(_item);
                    }
                    return arrayList;
                } finally {
                    _cursor.close();
                    _statement.release();
                }
            }
        }, continuation);
    }

    /**
     * Returns, for each channel id in list, the events airing at time under the same half-open
     * rule as getEventAt; a channel can contribute zero or several rows, and the rows come back
     * without any ORDER BY.
     */
    @Override
    public Object getEventsInChannelsAt(List<Long> list, final Date time, Continuation<? super List<EventWithChannel>> continuation) {
        // The SQL is rebuilt on every call because the number of IN placeholders depends on the
        // list size.
        StringBuilder _stringBuilder = new StringBuilder("SELECT channelId, end, id, start, title FROM Event WHERE channelId IN(");
        int _inputSize = list.size();
        // For three channel ids this appends "?,?,?", so the ids take indices 1 to 3 and time
        // takes 4 and 5.
        StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
        _stringBuilder.append(") AND start <= ");
        _stringBuilder.append("?");
        _stringBuilder.append(" AND ");
        _stringBuilder.append("?");
        _stringBuilder.append(" < `end`");
        String _sql = _stringBuilder.toString();
        // The argument count is the list size plus the two time slots and must match the
        // placeholders built above.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _inputSize + 2);
        int _argIndex = 1;
        // Each id is unboxed with longValue, so a null element in the list throws
        // NullPointerException before the query runs.
        for (Long item : list) {
            _statement.bindLong(_argIndex, item.longValue());
            _argIndex++;
        }
        // Time indices are computed from the list size, not from _argIndex, though both give the
        // same position after the loop.
        int _argIndex2 = _inputSize + 1;
        Long _tmp = this.converters.toTimestamp(time);
        if (_tmp == null) {
            _statement.bindNull(_argIndex2);
        } else {
            _statement.bindLong(_argIndex2, _tmp.longValue());
        }
        int _argIndex3 = _inputSize + 2;
        Long _tmp_1 = this.converters.toTimestamp(time);
        if (_tmp_1 == null) {
            _statement.bindNull(_argIndex3);
        } else {
            _statement.bindLong(_argIndex3, _tmp_1.longValue());
        }
        final CancellationSignal _cancellationSignal = new CancellationSignal();
        return CoroutinesRoom.execute(this.database, false, _cancellationSignal, new Callable<List<EventWithChannel>>() {
            @Override
            public List<EventWithChannel> call() throws Exception {
                Cursor _cursor = DBUtil.query(EventDao.this.database, _statement, false, null);
                try {
                    // Rows are mapped by position exactly as in getEventsInRange, since both
                    // queries select the same five columns in the same order.
                    ArrayList arrayList = new ArrayList(_cursor.getCount());
                    while (_cursor.moveToNext()) {
                        long _tmpChannelId = _cursor.getLong(0);
                        Long _tmp = _cursor.isNull(1) ? null : Long.valueOf(_cursor.getLong(1));
                        Date _tmpEnd = EventDao.this.converters.toDate(_tmp);
                        if (_tmpEnd == null) {
                            throw new IllegalStateException("Expected non-null java.util.Date, but it was null.");
                        }
                        long _tmpId = _cursor.getLong(2);
                        Long _tmp_1 = _cursor.isNull(3) ? null : Long.valueOf(_cursor.getLong(3));
                        Date _tmpStart = EventDao.this.converters.toDate(_tmp_1);
                        if (_tmpStart == null) {
                            throw new IllegalStateException("Expected non-null java.util.Date, but it was null.");
                        }
                        String _tmpTitle = _cursor.isNull(4) ? null : _cursor.getString(4);
                        EventWithChannel _item = new EventWithChannel(_tmpChannelId, _tmpEnd, _tmpId, _tmpStart, _tmpTitle);
                        arrayList.add(_item);
                    }
                    return arrayList;
                } finally {
                    _cursor.close();
                    _statement.release();
                }
            }
        }, continuation);
    }

    /**
     * Deletes events on the listed channels that overlap the window between from and to, with a
     * null bound meaning no limit on that side, in one transaction.
     */
    @Override
    public Object deleteInChannels(final List<Long> list, final Date from, final Date to, Continuation<? super Unit> continuation) {
        return CoroutinesRoom.execute(this.database, true, new Callable<Unit>() {
            @Override
            public Unit call() throws Exception {
                // A null bound leaves that side of the time range open.
                StringBuilder _stringBuilder = new StringBuilder("DELETE FROM Event WHERE channelId IN(");
                // Both the SQL text and the compiled statement are made inside the Callable, so
                // the placeholder count always matches the list size of this call.
                int _inputSize = list.size();
                StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
                _stringBuilder.append(") AND (");
                _stringBuilder.append("?");
                _stringBuilder.append(" IS NULL OR ");
                _stringBuilder.append("?");
                // The from clause keeps only rows whose end is strictly after from; with from=100
                // and to=200, [50,120) is deleted while [40,100) and [200,260) are kept, because
                // start must also be strictly before to, unlike the inclusive start test in
                // getEventsInRange.
                _stringBuilder.append(" < `end`) AND (");
                _stringBuilder.append("?");
                _stringBuilder.append(" IS NULL OR start < ");
                _stringBuilder.append("?");
                _stringBuilder.append(")");
                String _sql = _stringBuilder.toString();
                // A fresh statement is compiled rather than a shared one, because the SQL differs
                // with the list size.
                SupportSQLiteStatement _stmt = EventDao.this.database.compileStatement(_sql);
                int _argIndex = 1;
                for (Long item : list) {
                    _stmt.bindLong(_argIndex, item.longValue());
                    _argIndex++;
                }
                // After n channel ids, the bounds take indices n+1 to n+4 in the order from, from,
                // to, to; each bound is bound twice, once for its IS NULL test and once for its
                // comparison.
                int _argIndex2 = _inputSize + 1;
                Long _tmp = EventDao.this.converters.toTimestamp(from);
                if (_tmp == null) {
                    _stmt.bindNull(_argIndex2);
                } else {
                    _stmt.bindLong(_argIndex2, _tmp.longValue());
                }
                int _argIndex3 = _inputSize + 2;
                // Converting from again gives the same value as _tmp, so the IS NULL test and the
                // comparison always see the same value.
                Long _tmp_1 = EventDao.this.converters.toTimestamp(from);
                if (_tmp_1 == null) {
                    _stmt.bindNull(_argIndex3);
                } else {
                    _stmt.bindLong(_argIndex3, _tmp_1.longValue());
                }
                int _argIndex4 = _inputSize + 3;
                Long _tmp_2 = EventDao.this.converters.toTimestamp(to);
                if (_tmp_2 == null) {
                    _stmt.bindNull(_argIndex4);
                } else {
                    _stmt.bindLong(_argIndex4, _tmp_2.longValue());
                }
                int _argIndex5 = _inputSize + 4;
                // If to converts to null, both to placeholders get NULL, the IS NULL test passes,
                // and there is no upper limit on start.
                Long _tmp_3 = EventDao.this.converters.toTimestamp(to);
                if (_tmp_3 == null) {
                    _stmt.bindNull(_argIndex5);
                } else {
                    _stmt.bindLong(_argIndex5, _tmp_3.longValue());
                }
                // The statement is fully bound before the transaction opens; only the execute runs
                // inside it, and a failure there rolls back.
                EventDao.this.database.assertNotSuspendingTransaction();
                EventDao.this.database.beginTransaction();
                try {
                    _stmt.executeUpdateDelete();
                    EventDao.this.database.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    EventDao.this.database.endTransaction();
                }
            }
        }, continuation);
    }

    /**
     * Runs EpgUpdateInvoker, built from this DAO and all the arguments, as one suspending Room
     * transaction; the arguments are passed on as they are, without any checks here.
     */
    @Override
    public Object replaceEvents(List<Event> list, List<Long> list2, List<Long> list3, Date time, Date time2, Continuation<? super Unit> continuation) {
        // withTransaction commits only if the invoker completes normally, so database work it does
        // on this database either all commits or all rolls back.
        return RoomDatabaseKt.withTransaction(this.database, new EpgUpdateInvoker(this, list, list2, list3, time, time2), continuation);
    }
}
