/*
 * Stores and loads VodItem rows of the Vod table through Room. Writes go through
 * CoroutinesRoom.execute with the transaction flag, with an explicit begin, commit and end around
 * one statement: insert binds an entity into a cached INSERT OR REPLACE statement, and deleteAll
 * runs a shared DELETE. getById runs a pooled one-argument query and maps the single row back by
 * column name. released and timestamp pass through DateConverter in both directions, and locked is
 * stored as 0 or 1.
 */
package app.epg;

import android.database.Cursor;
import android.os.CancellationSignal;
import androidx.room.CoroutinesRoom;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;
import app.model.VodItem;
import converters.DateConverter;
import kotlin.Unit;
import kotlin.coroutines.Continuation;

/** Room implementation of VodDao, written like the other DAO implementations of this package. */
public final class VodDaoImpl extends VodDao {
    /**
     * One converter instance serves both bind and read, turning the Date fields into the Long
     * column values and back.
     */
    private final DateConverter converters = new DateConverter();
    private final RoomDatabase database;
    /**
     * bind sets every one of the 21 placeholders on each call, so no value from an earlier entity
     * stays bound on the reused statement.
     */
    private final EntityInsertionAdapter<VodItem> insertionAdapter;
    /**
     * A single shared DELETE statement that deleteAll acquires before each use and releases after
     * it.
     */
    private final SharedSQLiteStatement deleteAllStatement;

    public VodDaoImpl(RoomDatabase database) {
        this.database = database;
        this.insertionAdapter = new EntityInsertionAdapter<VodItem>(database) {
            @Override
            protected String createQuery() {
                // A row whose key already exists is replaced instead of failing, so inserting the
                // same item twice leaves one row holding the later values. The column order here
                // fixes the placeholder numbers that bind uses.
                return "INSERT OR REPLACE INTO `Vod` (`actors`,`categoryId`,`categoryName`,`description`,`directors`,`duration`,`episode`,`follow`,`genres`,`id`,`image`,`imageHeight`,`imageWidth`,`imdbId`,`imdbRating`,`locked`,`name`,`rating`,`released`,`season`,`timestamp`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            protected void bind(SupportSQLiteStatement statement, VodItem entity) {
                // Placeholder numbers follow the column list in createQuery, from actors as 1 to
                // timestamp as 21. Reordering one side without the other stores values in the
                // wrong columns. Nullable fields bind SQL NULL.
                if (entity.actors == null) statement.bindNull(1); else statement.bindString(1, entity.actors);
                if (entity.categoryId == null) statement.bindNull(2); else statement.bindLong(2, entity.categoryId);
                if (entity.categoryName == null) statement.bindNull(3); else statement.bindString(3, entity.categoryName);
                if (entity.description == null) statement.bindNull(4); else statement.bindString(4, entity.description);
                if (entity.directors == null) statement.bindNull(5); else statement.bindString(5, entity.directors);
                // duration, id and locked are non-null primitives and always bind a value.
                statement.bindLong(6, entity.duration);
                if (entity.episode == null) statement.bindNull(7); else statement.bindLong(7, entity.episode);
                if (entity.follow == null) statement.bindNull(8); else statement.bindLong(8, entity.follow);
                if (entity.genres == null) statement.bindNull(9); else statement.bindString(9, entity.genres);
                statement.bindLong(10, entity.id);
                if (entity.image == null) statement.bindNull(11); else statement.bindString(11, entity.image);
                if (entity.imageHeight == null) statement.bindNull(12); else statement.bindLong(12, entity.imageHeight);
                if (entity.imageWidth == null) statement.bindNull(13); else statement.bindLong(13, entity.imageWidth);
                if (entity.imdbId == null) statement.bindNull(14); else statement.bindString(14, entity.imdbId);
                if (entity.imdbRating == null) statement.bindNull(15); else statement.bindDouble(15, entity.imdbRating);
                // Stored as 1 for true and 0 for false; getById reads any non-zero value back as
                // true.
                statement.bindLong(16, entity.locked ? 1L : 0L);
                if (entity.name == null) statement.bindNull(17); else statement.bindString(17, entity.name);
                if (entity.rating == null) statement.bindNull(18); else statement.bindLong(18, entity.rating);
                // A null Date and a null conversion result both end up as NULL in column 19.
                Long releasedValue = converters.toTimestamp(entity.released);
                if (releasedValue == null) statement.bindNull(19); else statement.bindLong(19, releasedValue);
                if (entity.season == null) statement.bindNull(20); else statement.bindLong(20, entity.season);
                Long timestampValue = converters.toTimestamp(entity.timestamp);
                if (timestampValue == null) statement.bindNull(21); else statement.bindLong(21, timestampValue);
            }
        };
        this.deleteAllStatement = new SharedSQLiteStatement(database) {
            @Override
            protected String createQuery() {
                return "DELETE FROM Vod";
            }
        };
    }

    @Override
    public Object deleteAll(Continuation<? super Unit> continuation) {
        // With the true flag the block runs on Room's transaction path. The explicit begin and end
        // make the delete commit only when executeUpdateDelete returns normally.
        return CoroutinesRoom.execute(database, true, () -> {
            SupportSQLiteStatement statement = deleteAllStatement.acquire();
            database.beginTransaction();
            try {
                statement.executeUpdateDelete();
                // Reached only when the delete did not throw. Without this mark, endTransaction
                // rolls the delete back.
                database.setTransactionSuccessful();
                return Unit.INSTANCE;
            } finally {
                // The transaction is closed first, even on failure, and then the statement goes
                // back to its shared slot. Without the release, the shared statement would stay
                // held.
                database.endTransaction();
                deleteAllStatement.release(statement);
            }
        }, continuation);
    }

    @Override
    public Object getById(long id, Continuation<? super VodItem> continuation) {
        // The query object comes from Room's pool with one bind slot and is released in the
        // finally block, so it must not be used after the callable ends.
        RoomSQLiteQuery statement = RoomSQLiteQuery.acquire("SELECT * FROM Vod WHERE id = ? LIMIT 1", 1);
        statement.bindLong(1, id);
        // false runs the read outside a transaction; the CancellationSignal lets cancelling the
        // coroutine stop the running query.
        return CoroutinesRoom.execute(database, false, new CancellationSignal(), () -> {
            Cursor cursor = DBUtil.query(database, statement, false, null);
            try {
                // Indexes are looked up by name, so the column order of SELECT * does not matter.
                // A missing column throws before any row is read.
                int actorsIndex = CursorUtil.getColumnIndexOrThrow(cursor, "actors");
                int categoryIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "categoryId");
                int categoryNameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "categoryName");
                int descriptionIndex = CursorUtil.getColumnIndexOrThrow(cursor, "description");
                int directorsIndex = CursorUtil.getColumnIndexOrThrow(cursor, "directors");
                int durationIndex = CursorUtil.getColumnIndexOrThrow(cursor, "duration");
                int episodeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "episode");
                int followIndex = CursorUtil.getColumnIndexOrThrow(cursor, "follow");
                int genresIndex = CursorUtil.getColumnIndexOrThrow(cursor, "genres");
                int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "id");
                int imageIndex = CursorUtil.getColumnIndexOrThrow(cursor, "image");
                int imageHeightIndex = CursorUtil.getColumnIndexOrThrow(cursor, "imageHeight");
                int imageWidthIndex = CursorUtil.getColumnIndexOrThrow(cursor, "imageWidth");
                int imdbIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "imdbId");
                int imdbRatingIndex = CursorUtil.getColumnIndexOrThrow(cursor, "imdbRating");
                int lockedIndex = CursorUtil.getColumnIndexOrThrow(cursor, "locked");
                int nameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "name");
                int ratingIndex = CursorUtil.getColumnIndexOrThrow(cursor, "rating");
                int releasedIndex = CursorUtil.getColumnIndexOrThrow(cursor, "released");
                int seasonIndex = CursorUtil.getColumnIndexOrThrow(cursor, "season");
                int timestampIndex = CursorUtil.getColumnIndexOrThrow(cursor, "timestamp");
                // No row with that id gives null, not an exception. LIMIT 1 means at most the
                // first row is ever read.
                if (!cursor.moveToFirst()) return null;
                // Arguments are positional and must match VodItem's constructor order. Each
                // nullable column is checked with isNull first because getInt or getLong on NULL
                // gives 0, which would turn a missing episode into episode 0.
                return new VodItem(cursor.isNull(actorsIndex) ? null : cursor.getString(actorsIndex),
                        cursor.isNull(categoryIdIndex) ? null : cursor.getLong(categoryIdIndex),
                        cursor.isNull(categoryNameIndex) ? null : cursor.getString(categoryNameIndex),
                        cursor.isNull(descriptionIndex) ? null : cursor.getString(descriptionIndex),
                        cursor.isNull(directorsIndex) ? null : cursor.getString(directorsIndex),
                        cursor.getInt(durationIndex),
                        cursor.isNull(episodeIndex) ? null : cursor.getInt(episodeIndex),
                        cursor.isNull(followIndex) ? null : cursor.getInt(followIndex),
                        cursor.isNull(genresIndex) ? null : cursor.getString(genresIndex),
                        cursor.getLong(idIndex),
                        cursor.isNull(imageIndex) ? null : cursor.getString(imageIndex),
                        cursor.isNull(imageHeightIndex) ? null : cursor.getInt(imageHeightIndex),
                        cursor.isNull(imageWidthIndex) ? null : cursor.getInt(imageWidthIndex),
                        cursor.isNull(imdbIdIndex) ? null : cursor.getString(imdbIdIndex),
                        cursor.isNull(imdbRatingIndex) ? null : cursor.getFloat(imdbRatingIndex),
                        cursor.getInt(lockedIndex) != 0,
                        cursor.isNull(nameIndex) ? null : cursor.getString(nameIndex),
                        cursor.isNull(ratingIndex) ? null : cursor.getInt(ratingIndex),
                        converters.toDate(cursor.isNull(releasedIndex) ? null : cursor.getLong(releasedIndex)),
                        cursor.isNull(seasonIndex) ? null : cursor.getInt(seasonIndex),
                        converters.toDate(cursor.isNull(timestampIndex) ? null : cursor.getLong(timestampIndex)));
            } finally {
                // The cursor closes before the query goes back to the pool, and both happen even
                // when mapping throws.
                cursor.close();
                statement.release();
            }
        }, continuation);
    }

    @Override
    public Object insert(VodItem vodItem, Continuation<? super Unit> continuation) {
        return CoroutinesRoom.execute(database, true, () -> {
            // Same transaction pattern as deleteAll: an insert that throws skips
            // setTransactionSuccessful, so nothing is written.
            database.beginTransaction();
            try {
                insertionAdapter.insert(vodItem);
                database.setTransactionSuccessful();
                return Unit.INSTANCE;
            } finally {
                database.endTransaction();
            }
        }, continuation);
    }
}
