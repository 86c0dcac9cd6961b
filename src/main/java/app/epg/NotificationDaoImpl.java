/*
 * Stores and reads Notification records in a Room-managed SQLite table, turning each object into
 * 21 columns and back. The constructor wires three entity adapters (insert, delete by id, full-row
 * update) and three shared delete statements to one database, and every other method borrows them.
 * Each suspend write wraps its SQL in a Callable that begins a transaction, marks it successful
 * and always ends it, so a failure part-way leaves the table unchanged. Reads send every column
 * through the same converter instances used for writing, so encodings match in both directions.
 * replaceAll and runCleanup hand their work to withTransaction through helper objects.
 */
package app.epg;

import android.database.Cursor;
import android.graphics.drawable.Icon;
import android.os.CancellationSignal;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.Callable;

import androidx.room.CoroutinesRoom;
import androidx.room.RoomDatabase;
import androidx.room.RoomDatabaseKt;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;

import converters.DateConverter;
import converters.IconConverter;
import converters.NotificationTypeConverter;
import json.StringListConverter;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.Flow;

import app.model.Notification;

/**
 * Implements the abstract DAO by overriding its methods. Each suspend method takes a Kotlin
 * Continuation and returns Object, which is either the finished result or the coroutine-suspended
 * marker, so callers normally reach these methods from Kotlin coroutine code rather than calling
 * them directly from Java.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class NotificationDaoImpl extends NotificationDao {
  // The one database that every adapter, shared statement, query and transaction in this class
  // runs against; it is set once in the constructor and never replaced.
  public final RoomDatabase __db;

  // Binds all 21 columns of a Notification for the INSERT OR ABORT statement; insert and insertAll
  // both use it.
  public final EntityInsertionAdapter __insertAdapterOfNotification;

  // One instance serves the insert and update binders, deleteOlderThan and all three readers, so a
  // stored date and the threshold it is compared with are always encoded the same way.
  public final DateConverter __dateConverter = new DateConverter(8);

  // Matches rows by the id column alone; every other field of the passed Notification is ignored
  // when deleting.
  public final EntityDeletionOrUpdateAdapter __deleteAdapterOfNotification;

  // Overwrites every column of the row whose id equals the notification's id; updateAll is its
  // only user.
  public final EntityDeletionOrUpdateAdapter __updateAdapterOfNotification;

  // Turns imageIcon into a byte array for the BLOB column on write and back into an Icon on read.
  public final IconConverter __iconConverter = new IconConverter();

  // Encodes messageArgs, subtitleArgs and titleArgs as JSON text. On read, a null result from
  // fromJson makes the whole query throw, so these three columns need a value every read accepts.
  public final StringListConverter __stringListConverter = new StringListConverter(7);

  // Maps the int type field to text for storage and back to an int when rows are read.
  public final NotificationTypeConverter __notificationTypeConverter = new NotificationTypeConverter();

  // Borrowed by clearAll; it is acquired and released on each call so the compiled statement can
  // be reused.
  public final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  // Borrowed by deleteOlderThan; its single parameter is the encoded threshold date.
  public final SharedSQLiteStatement __preparedStmtOfDeleteOlderThan;


  // Borrowed by deleteById; its single parameter is the id of the row to remove.
  public final SharedSQLiteStatement __preparedStmtOfDeleteById;

  // Only builds the adapter and statement objects. Each supplies its SQL through createQuery, and
  // the statement is compiled when an adapter or shared statement is first used, not here.
  public NotificationDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertAdapterOfNotification = new EntityInsertionAdapter(__db) {
      @Override
      public void bind(SupportSQLiteStatement statement, Object item) {
        // The adapters are raw-typed, so each item arrives as Object and is cast; passing anything
        // other than a Notification throws ClassCastException before any value is bound.
        final Notification entity = (Notification) item;
        statement.bindLong(1, entity.notificationId);
        // channelId is a nullable Long, so null must be bound as SQL NULL instead of being
        // unboxed, which would throw.
        if (entity.channelId == null) {
          statement.bindNull(2);
        } else {
          statement.bindLong(2, entity.channelId);
        }

        // The date goes through the shared converter. If it yields null, NULL is stored, but every
        // reader here throws on a NULL date, so such a row would make getAll,
        // getSystemNotifications and getAllFlow fail.
        final Long _tmp = __dateConverter.toTimestamp(entity.date);
        if (_tmp == null) {
          statement.bindNull(3);
        } else {
          statement.bindLong(3, _tmp);
        }
        if (entity.duration == null) {
          statement.bindNull(4);
        } else {
          statement.bindLong(4, entity.duration);
        }
        if (entity.key == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, entity.key);
        }
        if (entity.image == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, entity.image);
        }
        // A null blob from the icon converter is stored as NULL, which readers accept and turn
        // back into whatever fromBytes returns for null.
        final byte[] _tmp_1 = __iconConverter.toBytes(entity.imageIcon);
        if (_tmp_1 == null) {
          statement.bindNull(7);
        } else {
          statement.bindBlob(7, _tmp_1);
        }
        // Booleans are stored as 1 or 0. Readers treat any nonzero value as true, while
        // getSystemNotifications filters with isSystem = 1, so writing exactly 1 keeps both views
        // consistent.
        final int _tmp_2 = entity.isDismissable ? 1 : 0;
        statement.bindLong(8, _tmp_2);
        final int _tmp_3 = entity.isRead ? 1 : 0;
        statement.bindLong(9, _tmp_3);
        final int _tmp_4 = entity.isSystem ? 1 : 0;
        statement.bindLong(10, _tmp_4);
        if (entity.link == null) {
          statement.bindNull(11);
        } else {
          statement.bindString(11, entity.link);
        }
        if (entity.message == null) {
          statement.bindNull(12);
        } else {
          statement.bindString(12, entity.message);
        }
        // The three argument lists become JSON text. NULL is bound only when toJson returns null,
        // and readers then throw on that row.
        final String _tmp_5 = __stringListConverter.toJson(entity.messageArgs);
        if (_tmp_5 == null) {
          statement.bindNull(13);
        } else {
          statement.bindString(13, _tmp_5);
        }
        if (entity.messageKey == null) {
          statement.bindNull(14);
        } else {
          statement.bindString(14, entity.messageKey);
        }
        if (entity.subtitle == null) {
          statement.bindNull(15);
        } else {
          statement.bindString(15, entity.subtitle);
        }
        final String _tmp_6 = __stringListConverter.toJson(entity.subtitleArgs);
        if (_tmp_6 == null) {
          statement.bindNull(16);
        } else {
          statement.bindString(16, _tmp_6);
        }
        if (entity.subtitleKey == null) {
          statement.bindNull(17);
        } else {
          statement.bindString(17, entity.subtitleKey);
        }
        if (entity.title == null) {
          statement.bindNull(18);
        } else {
          statement.bindString(18, entity.title);
        }
        final String _tmp_7 = __stringListConverter.toJson(entity.titleArgs);
        if (_tmp_7 == null) {
          statement.bindNull(19);
        } else {
          statement.bindString(19, _tmp_7);
        }
        if (entity.titleKey == null) {
          statement.bindNull(20);
        } else {
          statement.bindString(20, entity.titleKey);
        }
        // type is stored as the converter's text form; fromText must accept every string toText
        // produces, or reading the row back yields a different type.
        final String _tmp_8 = __notificationTypeConverter.toText(entity.type);
        if (_tmp_8 == null) {
          statement.bindNull(21);
        } else {
          statement.bindString(21, _tmp_8);
        }
      }

      @Override
      public String createQuery() {
        // The column list and the bind indexes 1 to 21 must stay in the same order. OR ABORT makes
        // a constraint violation, such as a duplicate id, throw; the enclosing transaction is then
        // ended without being marked successful, so it rolls back.
        return "INSERT OR ABORT INTO `Notification` (`id`,`channelId`,`date`,`duration`,`key`,`image`,`imageIcon`,`isDismissable`,`isRead`,`isSystem`,`link`,`message`,`messageArgs`,`messageKey`,`subtitle`,`subtitleArgs`,`subtitleKey`,`title`,`titleArgs`,`titleKey`,`type`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }
    };
    this.__deleteAdapterOfNotification = new EntityDeletionOrUpdateAdapter(__db) {
      @Override
      public void bind(SupportSQLiteStatement statement, Object item) {
        // Only the id is bound. A notification whose id has no row deletes nothing and raises no
        // error.
        statement.bindLong(1, ((Notification) item).notificationId);
      }

      @Override
      public String createQuery() {
        return "DELETE FROM `Notification` WHERE `id` = ?";
      }
    };
    this.__updateAdapterOfNotification = new EntityDeletionOrUpdateAdapter(__db) {
      @Override
      public void bind(SupportSQLiteStatement statement, Object item) {
        final Notification entity = (Notification) item;
        // Binds the id into SET as well as into WHERE at index 22, writing the same value to both,
        // so an update never changes a row's id.
        statement.bindLong(1, entity.notificationId);
        if (entity.channelId == null) {
          statement.bindNull(2);
        } else {
          statement.bindLong(2, entity.channelId);
        }

        // The update binder repeats the insert binder's encodings for indexes 2 to 21. The two
        // must change together, or an updated row would be stored differently from an inserted
        // one.
        final Long _tmp = __dateConverter.toTimestamp(entity.date);
        if (_tmp == null) {
          statement.bindNull(3);
        } else {
          statement.bindLong(3, _tmp);
        }
        if (entity.duration == null) {
          statement.bindNull(4);
        } else {
          statement.bindLong(4, entity.duration);
        }
        if (entity.key == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, entity.key);
        }
        if (entity.image == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, entity.image);
        }
        // Icon, boolean, list and type columns use the same converters and the same 1/0 rule as on
        // insert.
        final byte[] _tmp_1 = __iconConverter.toBytes(entity.imageIcon);
        if (_tmp_1 == null) {
          statement.bindNull(7);
        } else {
          statement.bindBlob(7, _tmp_1);
        }
        final int _tmp_2 = entity.isDismissable ? 1 : 0;
        statement.bindLong(8, _tmp_2);
        final int _tmp_3 = entity.isRead ? 1 : 0;
        statement.bindLong(9, _tmp_3);
        final int _tmp_4 = entity.isSystem ? 1 : 0;
        statement.bindLong(10, _tmp_4);
        if (entity.link == null) {
          statement.bindNull(11);
        } else {
          statement.bindString(11, entity.link);
        }
        if (entity.message == null) {
          statement.bindNull(12);
        } else {
          statement.bindString(12, entity.message);
        }
        final String _tmp_5 = __stringListConverter.toJson(entity.messageArgs);
        if (_tmp_5 == null) {
          statement.bindNull(13);
        } else {
          statement.bindString(13, _tmp_5);
        }
        if (entity.messageKey == null) {
          statement.bindNull(14);
        } else {
          statement.bindString(14, entity.messageKey);
        }
        if (entity.subtitle == null) {
          statement.bindNull(15);
        } else {
          statement.bindString(15, entity.subtitle);
        }
        final String _tmp_6 = __stringListConverter.toJson(entity.subtitleArgs);
        if (_tmp_6 == null) {
          statement.bindNull(16);
        } else {
          statement.bindString(16, _tmp_6);
        }
        if (entity.subtitleKey == null) {
          statement.bindNull(17);
        } else {
          statement.bindString(17, entity.subtitleKey);
        }
        if (entity.title == null) {
          statement.bindNull(18);
        } else {
          statement.bindString(18, entity.title);
        }
        final String _tmp_7 = __stringListConverter.toJson(entity.titleArgs);
        if (_tmp_7 == null) {
          statement.bindNull(19);
        } else {
          statement.bindString(19, _tmp_7);
        }
        if (entity.titleKey == null) {
          statement.bindNull(20);
        } else {
          statement.bindString(20, entity.titleKey);
        }
        final String _tmp_8 = __notificationTypeConverter.toText(entity.type);
        if (_tmp_8 == null) {
          statement.bindNull(21);
        } else {
          statement.bindString(21, _tmp_8);
        }
        // The WHERE key. For a notification with id 42, 42 is bound at index 1 and index 22, so
        // row 42 is rewritten in place; if no such row exists, the update changes nothing.
        statement.bindLong(22, entity.notificationId);
      }

      @Override
      public String createQuery() {
        // OR ABORT here means a constraint failure on any column stops the statement and throws,
        // which rolls back the whole updateAll transaction.
        return "UPDATE OR ABORT `Notification` SET `id` = ?,`channelId` = ?,`date` = ?,`duration` = ?,`key` = ?,`image` = ?,`imageIcon` = ?,`isDismissable` = ?,`isRead` = ?,`isSystem` = ?,`link` = ?,`message` = ?,`messageArgs` = ?,`messageKey` = ?,`subtitle` = ?,`subtitleArgs` = ?,`subtitleKey` = ?,`title` = ?,`titleArgs` = ?,`titleKey` = ?,`type` = ? WHERE `id` = ?";
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // No WHERE clause, so each execution empties the table.
        return "DELETE FROM Notification";
      }
    };
    this.__preparedStmtOfDeleteOlderThan = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // The comparison is on the stored encoded values and is strict, so rows whose date equals
        // the threshold survive.
        return "DELETE FROM Notification WHERE date < ?";
      }
    };
    this.__preparedStmtOfDeleteById = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Matches by the id column; it deletes at most the rows carrying that id.
        return "DELETE FROM Notification WHERE id = ?";
      }
    };
  }

  // Deletes each listed notification by id inside one transaction, so either every matching row is
  // removed or, if one delete throws, none are. An empty list commits an empty transaction.
  @Override
  public Object deleteAll(final List<Notification> notifications, Continuation<? super Unit> $completion) {
    // Passing true makes CoroutinesRoom run the callable for a write that opens a transaction, and
    // the caller suspends until it finishes.
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.assertNotSuspendingTransaction();
        // Changes commit only if setTransactionSuccessful runs before endTransaction. An exception
        // from handleMultiple skips that call, so endTransaction in finally rolls everything back.
        __db.beginTransaction();
        try {
          __deleteAdapterOfNotification.handleMultiple(notifications);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          // Runs on success and failure alike, so the transaction is never left open after this
          // call returns or throws.
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  // Removes every row in the table regardless of type, flags or date.
  @Override
  public Object clearAll(Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // The statement is borrowed before the transaction opens and returned in finally after the
        // transaction ends, so the compiled statement is handed back even when the delete throws.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
          _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
          __preparedStmtOfDeleteAll.release(_stmt);
        }
      }
    }, $completion);
  }

  // Deletes rows whose stored date is strictly below the encoded threshold. If the threshold
  // encodes to 1000, rows at 999 are removed and rows at 1000 or later remain.
  @Override
  public Object deleteOlderThan(final Date threshold, Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteOlderThan.acquire();
        // If the converter gives null, NULL is bound. In SQLite, date < NULL is never true, so the
        // call then deletes nothing and does not fail.
        final Long _tmp = __dateConverter.toTimestamp(threshold);
        if (_tmp == null) {
          _stmt.bindNull(1);
        } else {
          _stmt.bindLong(1, _tmp);
        }
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
          _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
          __preparedStmtOfDeleteOlderThan.release(_stmt);
        }
      }
    }, $completion);
  }

  @Override
  public Object deleteById(final long id, Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteById.acquire();
        // The id is bound before the transaction begins; an id with no row deletes zero rows and
        // raises no error.
        _stmt.bindLong(1, id);
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
          _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
          __preparedStmtOfDeleteById.release(_stmt);
        }
      }
    }, $completion);
  }

  // Reads every row, newest date first. The mapping body below is repeated in
  // getSystemNotifications and getAllFlow, and all three must change together with the column set.
  @Override
  public Object getAll(Continuation<? super List<Notification>> $completion) {
    // A pooled query with zero bind arguments; it is released in the callable's finally block
    // after the single run.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM Notification ORDER BY date DESC", 0);
    // Passed to CoroutinesRoom.execute so that cancelling the calling coroutine can cancel the
    // running read.
    final CancellationSignal _cancellationSignal = new CancellationSignal();
    // false means the read is not wrapped in a transaction of its own.
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<Notification>>() {
      @Override
      public List<Notification> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Column positions are resolved by name once per query rather than once per row. A
          // renamed or dropped column throws here before any row is read.
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfChannelId = CursorUtil.getColumnIndexOrThrow(_cursor, "channelId");
          final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "date");
          final int _cursorIndexOfDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "duration");
          final int _cursorIndexOfKey = CursorUtil.getColumnIndexOrThrow(_cursor, "key");
          final int _cursorIndexOfImage = CursorUtil.getColumnIndexOrThrow(_cursor, "image");
          final int _cursorIndexOfImageIcon = CursorUtil.getColumnIndexOrThrow(_cursor, "imageIcon");
          final int _cursorIndexOfIsDismissable = CursorUtil.getColumnIndexOrThrow(_cursor, "isDismissable");
          final int _cursorIndexOfIsRead = CursorUtil.getColumnIndexOrThrow(_cursor, "isRead");
          final int _cursorIndexOfIsSystem = CursorUtil.getColumnIndexOrThrow(_cursor, "isSystem");
          final int _cursorIndexOfLink = CursorUtil.getColumnIndexOrThrow(_cursor, "link");
          final int _cursorIndexOfMessage = CursorUtil.getColumnIndexOrThrow(_cursor, "message");
          final int _cursorIndexOfMessageArgs = CursorUtil.getColumnIndexOrThrow(_cursor, "messageArgs");
          final int _cursorIndexOfMessageKey = CursorUtil.getColumnIndexOrThrow(_cursor, "messageKey");
          final int _cursorIndexOfSubtitle = CursorUtil.getColumnIndexOrThrow(_cursor, "subtitle");
          final int _cursorIndexOfSubtitleArgs = CursorUtil.getColumnIndexOrThrow(_cursor, "subtitleArgs");
          final int _cursorIndexOfSubtitleKey = CursorUtil.getColumnIndexOrThrow(_cursor, "subtitleKey");
          final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
          final int _cursorIndexOfTitleArgs = CursorUtil.getColumnIndexOrThrow(_cursor, "titleArgs");
          final int _cursorIndexOfTitleKey = CursorUtil.getColumnIndexOrThrow(_cursor, "titleKey");
          final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
          // Sized from the cursor's row count. An empty table returns an empty list, never null.
          final List<Notification> _result = new ArrayList<Notification>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final Notification _item;
            final long _tmpNotificationId;
            _tmpNotificationId = _cursor.getLong(_cursorIndexOfId);
            final Long _tmpChannelId;
            // isNull is checked first because getLong on a NULL cell returns 0, which would turn a
            // missing channelId into channel 0.
            if (_cursor.isNull(_cursorIndexOfChannelId)) {
              _tmpChannelId = null;
            } else {
              _tmpChannelId = _cursor.getLong(_cursorIndexOfChannelId);
            }
            final Date _tmpDate;
            final Long _tmp;
            if (_cursor.isNull(_cursorIndexOfDate)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getLong(_cursorIndexOfDate);
            }
            // A NULL or unconvertible date throws IllegalStateException and aborts the whole read,
            // not just this row; the finally block still closes the cursor and releases the query.
            _tmpDate = __dateConverter.fromTimestamp(_tmp);
            if (_tmpDate == null) {
              throw new IllegalStateException("Expected non-null java.util.Date, but it was null.");
            }
            final Long _tmpDuration;
            if (_cursor.isNull(_cursorIndexOfDuration)) {
              _tmpDuration = null;
            } else {
              _tmpDuration = _cursor.getLong(_cursorIndexOfDuration);
            }
            final String _tmpKey;
            if (_cursor.isNull(_cursorIndexOfKey)) {
              _tmpKey = null;
            } else {
              _tmpKey = _cursor.getString(_cursorIndexOfKey);
            }
            final String _tmpImage;
            if (_cursor.isNull(_cursorIndexOfImage)) {
              _tmpImage = null;
            } else {
              _tmpImage = _cursor.getString(_cursorIndexOfImage);
            }
            final Icon _tmpImageIcon;
            final byte[] _tmp_1;
            if (_cursor.isNull(_cursorIndexOfImageIcon)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getBlob(_cursorIndexOfImageIcon);
            }
            // No null check follows, so a missing icon stays null in the result instead of failing
            // the read.
            _tmpImageIcon = __iconConverter.fromBytes(_tmp_1);
            final boolean _tmpIsDismissable;
            final int _tmp_2;
            _tmp_2 = _cursor.getInt(_cursorIndexOfIsDismissable);
            // Any nonzero integer reads as true. For example, 1 gives true and 0 gives false.
            _tmpIsDismissable = _tmp_2 != 0;
            final boolean _tmpIsRead;
            final int _tmp_3;
            _tmp_3 = _cursor.getInt(_cursorIndexOfIsRead);
            _tmpIsRead = _tmp_3 != 0;
            final boolean _tmpIsSystem;
            final int _tmp_4;
            _tmp_4 = _cursor.getInt(_cursorIndexOfIsSystem);
            _tmpIsSystem = _tmp_4 != 0;
            final String _tmpLink;
            if (_cursor.isNull(_cursorIndexOfLink)) {
              _tmpLink = null;
            } else {
              _tmpLink = _cursor.getString(_cursorIndexOfLink);
            }
            final String _tmpMessage;
            if (_cursor.isNull(_cursorIndexOfMessage)) {
              _tmpMessage = null;
            } else {
              _tmpMessage = _cursor.getString(_cursorIndexOfMessage);
            }
            final List<String> _tmpMessageArgs;
            final String _tmp_5;
            if (_cursor.isNull(_cursorIndexOfMessageArgs)) {
              _tmp_5 = null;
            } else {
              _tmp_5 = _cursor.getString(_cursorIndexOfMessageArgs);
            }
            // A NULL column or a fromJson result of null throws, so every returned notification
            // has non-null messageArgs, subtitleArgs and titleArgs.
            final List<String> _tmp_6 = __stringListConverter.fromJson(_tmp_5);
            if (_tmp_6 == null) {
              throw new IllegalStateException("Expected non-null java.util.List<java.lang.String>, but it was null.");
            }
            _tmpMessageArgs = _tmp_6;
            final String _tmpMessageKey;
            if (_cursor.isNull(_cursorIndexOfMessageKey)) {
              _tmpMessageKey = null;
            } else {
              _tmpMessageKey = _cursor.getString(_cursorIndexOfMessageKey);
            }
            final String _tmpSubtitle;
            if (_cursor.isNull(_cursorIndexOfSubtitle)) {
              _tmpSubtitle = null;
            } else {
              _tmpSubtitle = _cursor.getString(_cursorIndexOfSubtitle);
            }
            final List<String> _tmpSubtitleArgs;
            final String _tmp_7;
            if (_cursor.isNull(_cursorIndexOfSubtitleArgs)) {
              _tmp_7 = null;
            } else {
              _tmp_7 = _cursor.getString(_cursorIndexOfSubtitleArgs);
            }
            final List<String> _tmp_8 = __stringListConverter.fromJson(_tmp_7);
            if (_tmp_8 == null) {
              throw new IllegalStateException("Expected non-null java.util.List<java.lang.String>, but it was null.");
            }
            _tmpSubtitleArgs = _tmp_8;
            final String _tmpSubtitleKey;
            if (_cursor.isNull(_cursorIndexOfSubtitleKey)) {
              _tmpSubtitleKey = null;
            } else {
              _tmpSubtitleKey = _cursor.getString(_cursorIndexOfSubtitleKey);
            }
            final String _tmpTitle;
            if (_cursor.isNull(_cursorIndexOfTitle)) {
              _tmpTitle = null;
            } else {
              _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
            }
            final List<String> _tmpTitleArgs;
            final String _tmp_9;
            if (_cursor.isNull(_cursorIndexOfTitleArgs)) {
              _tmp_9 = null;
            } else {
              _tmp_9 = _cursor.getString(_cursorIndexOfTitleArgs);
            }
            final List<String> _tmp_10 = __stringListConverter.fromJson(_tmp_9);
            if (_tmp_10 == null) {
              throw new IllegalStateException("Expected non-null java.util.List<java.lang.String>, but it was null.");
            }
            _tmpTitleArgs = _tmp_10;
            final String _tmpTitleKey;
            if (_cursor.isNull(_cursorIndexOfTitleKey)) {
              _tmpTitleKey = null;
            } else {
              _tmpTitleKey = _cursor.getString(_cursorIndexOfTitleKey);
            }
            final int _tmpType;
            final String _tmp_11;
            if (_cursor.isNull(_cursorIndexOfType)) {
              _tmp_11 = null;
            } else {
              _tmp_11 = _cursor.getString(_cursorIndexOfType);
            }
            // The type column may be NULL, and fromText receives null in that case and must still
            // produce an int.
            _tmpType = __notificationTypeConverter.fromText(_tmp_11);
            // The arguments follow the Notification constructor's parameter order, so reordering
            // them would silently swap fields of the same type.
            _item = new Notification(_tmpNotificationId,_tmpChannelId,_tmpDate,_tmpDuration,_tmpKey,_tmpImage,_tmpImageIcon,_tmpIsDismissable,_tmpIsRead,_tmpIsSystem,_tmpLink,_tmpMessage,_tmpMessageArgs,_tmpMessageKey,_tmpSubtitle,_tmpSubtitleArgs,_tmpSubtitleKey,_tmpTitle,_tmpTitleArgs,_tmpTitleKey,_tmpType);
            _result.add(_item);
          }
          return _result;
        } finally {
          // Closing the cursor and releasing the query in finally means a throw from any converter
          // or null check still returns both resources.
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }

  // Same mapping as getAll, but only for rows stored with isSystem exactly 1, newest first. A row
  // holding another nonzero value would read as system in getAll yet be left out here.
  @Override
  public Object getSystemNotifications(Continuation<? super List<Notification>> $completion) {
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM Notification WHERE isSystem = 1 ORDER BY date DESC", 0);
    final CancellationSignal _cancellationSignal = new CancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<Notification>>() {
      @Override
      public List<Notification> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Identical column lookups to getAll; SELECT * must keep exposing these names.
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfChannelId = CursorUtil.getColumnIndexOrThrow(_cursor, "channelId");
          final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "date");
          final int _cursorIndexOfDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "duration");
          final int _cursorIndexOfKey = CursorUtil.getColumnIndexOrThrow(_cursor, "key");
          final int _cursorIndexOfImage = CursorUtil.getColumnIndexOrThrow(_cursor, "image");
          final int _cursorIndexOfImageIcon = CursorUtil.getColumnIndexOrThrow(_cursor, "imageIcon");
          final int _cursorIndexOfIsDismissable = CursorUtil.getColumnIndexOrThrow(_cursor, "isDismissable");
          final int _cursorIndexOfIsRead = CursorUtil.getColumnIndexOrThrow(_cursor, "isRead");
          final int _cursorIndexOfIsSystem = CursorUtil.getColumnIndexOrThrow(_cursor, "isSystem");
          final int _cursorIndexOfLink = CursorUtil.getColumnIndexOrThrow(_cursor, "link");
          final int _cursorIndexOfMessage = CursorUtil.getColumnIndexOrThrow(_cursor, "message");
          final int _cursorIndexOfMessageArgs = CursorUtil.getColumnIndexOrThrow(_cursor, "messageArgs");
          final int _cursorIndexOfMessageKey = CursorUtil.getColumnIndexOrThrow(_cursor, "messageKey");
          final int _cursorIndexOfSubtitle = CursorUtil.getColumnIndexOrThrow(_cursor, "subtitle");
          final int _cursorIndexOfSubtitleArgs = CursorUtil.getColumnIndexOrThrow(_cursor, "subtitleArgs");
          final int _cursorIndexOfSubtitleKey = CursorUtil.getColumnIndexOrThrow(_cursor, "subtitleKey");
          final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
          final int _cursorIndexOfTitleArgs = CursorUtil.getColumnIndexOrThrow(_cursor, "titleArgs");
          final int _cursorIndexOfTitleKey = CursorUtil.getColumnIndexOrThrow(_cursor, "titleKey");
          final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
          final List<Notification> _result = new ArrayList<Notification>(_cursor.getCount());
          // Each row is decoded in full before the next moveToNext, and a throw on any row
          // discards the partial list.
          while (_cursor.moveToNext()) {
            final Notification _item;
            final long _tmpNotificationId;
            _tmpNotificationId = _cursor.getLong(_cursorIndexOfId);
            final Long _tmpChannelId;
            if (_cursor.isNull(_cursorIndexOfChannelId)) {
              _tmpChannelId = null;
            } else {
              _tmpChannelId = _cursor.getLong(_cursorIndexOfChannelId);
            }
            final Date _tmpDate;
            final Long _tmp;
            if (_cursor.isNull(_cursorIndexOfDate)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getLong(_cursorIndexOfDate);
            }
            // The same strict date rule applies: a single NULL date fails the whole call.
            _tmpDate = __dateConverter.fromTimestamp(_tmp);
            if (_tmpDate == null) {
              throw new IllegalStateException("Expected non-null java.util.Date, but it was null.");
            }
            final Long _tmpDuration;
            if (_cursor.isNull(_cursorIndexOfDuration)) {
              _tmpDuration = null;
            } else {
              _tmpDuration = _cursor.getLong(_cursorIndexOfDuration);
            }
            final String _tmpKey;
            if (_cursor.isNull(_cursorIndexOfKey)) {
              _tmpKey = null;
            } else {
              _tmpKey = _cursor.getString(_cursorIndexOfKey);
            }
            final String _tmpImage;
            if (_cursor.isNull(_cursorIndexOfImage)) {
              _tmpImage = null;
            } else {
              _tmpImage = _cursor.getString(_cursorIndexOfImage);
            }
            final Icon _tmpImageIcon;
            final byte[] _tmp_1;
            if (_cursor.isNull(_cursorIndexOfImageIcon)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getBlob(_cursorIndexOfImageIcon);
            }
            _tmpImageIcon = __iconConverter.fromBytes(_tmp_1);
            final boolean _tmpIsDismissable;
            final int _tmp_2;
            _tmp_2 = _cursor.getInt(_cursorIndexOfIsDismissable);
            _tmpIsDismissable = _tmp_2 != 0;
            final boolean _tmpIsRead;
            final int _tmp_3;
            _tmp_3 = _cursor.getInt(_cursorIndexOfIsRead);
            _tmpIsRead = _tmp_3 != 0;
            final boolean _tmpIsSystem;
            final int _tmp_4;
            // Under the isSystem = 1 filter this always reads 1, so every returned item has
            // isSystem true.
            _tmp_4 = _cursor.getInt(_cursorIndexOfIsSystem);
            _tmpIsSystem = _tmp_4 != 0;
            final String _tmpLink;
            if (_cursor.isNull(_cursorIndexOfLink)) {
              _tmpLink = null;
            } else {
              _tmpLink = _cursor.getString(_cursorIndexOfLink);
            }
            final String _tmpMessage;
            if (_cursor.isNull(_cursorIndexOfMessage)) {
              _tmpMessage = null;
            } else {
              _tmpMessage = _cursor.getString(_cursorIndexOfMessage);
            }
            final List<String> _tmpMessageArgs;
            final String _tmp_5;
            if (_cursor.isNull(_cursorIndexOfMessageArgs)) {
              _tmp_5 = null;
            } else {
              _tmp_5 = _cursor.getString(_cursorIndexOfMessageArgs);
            }
            // The argument-list null checks apply here too, so one bad JSON cell fails the whole
            // list of system notifications.
            final List<String> _tmp_6 = __stringListConverter.fromJson(_tmp_5);
            if (_tmp_6 == null) {
              throw new IllegalStateException("Expected non-null java.util.List<java.lang.String>, but it was null.");
            }
            _tmpMessageArgs = _tmp_6;
            final String _tmpMessageKey;
            if (_cursor.isNull(_cursorIndexOfMessageKey)) {
              _tmpMessageKey = null;
            } else {
              _tmpMessageKey = _cursor.getString(_cursorIndexOfMessageKey);
            }
            final String _tmpSubtitle;
            if (_cursor.isNull(_cursorIndexOfSubtitle)) {
              _tmpSubtitle = null;
            } else {
              _tmpSubtitle = _cursor.getString(_cursorIndexOfSubtitle);
            }
            final List<String> _tmpSubtitleArgs;
            final String _tmp_7;
            if (_cursor.isNull(_cursorIndexOfSubtitleArgs)) {
              _tmp_7 = null;
            } else {
              _tmp_7 = _cursor.getString(_cursorIndexOfSubtitleArgs);
            }
            final List<String> _tmp_8 = __stringListConverter.fromJson(_tmp_7);
            if (_tmp_8 == null) {
              throw new IllegalStateException("Expected non-null java.util.List<java.lang.String>, but it was null.");
            }
            _tmpSubtitleArgs = _tmp_8;
            final String _tmpSubtitleKey;
            if (_cursor.isNull(_cursorIndexOfSubtitleKey)) {
              _tmpSubtitleKey = null;
            } else {
              _tmpSubtitleKey = _cursor.getString(_cursorIndexOfSubtitleKey);
            }
            final String _tmpTitle;
            if (_cursor.isNull(_cursorIndexOfTitle)) {
              _tmpTitle = null;
            } else {
              _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
            }
            final List<String> _tmpTitleArgs;
            final String _tmp_9;
            if (_cursor.isNull(_cursorIndexOfTitleArgs)) {
              _tmp_9 = null;
            } else {
              _tmp_9 = _cursor.getString(_cursorIndexOfTitleArgs);
            }
            final List<String> _tmp_10 = __stringListConverter.fromJson(_tmp_9);
            if (_tmp_10 == null) {
              throw new IllegalStateException("Expected non-null java.util.List<java.lang.String>, but it was null.");
            }
            _tmpTitleArgs = _tmp_10;
            final String _tmpTitleKey;
            if (_cursor.isNull(_cursorIndexOfTitleKey)) {
              _tmpTitleKey = null;
            } else {
              _tmpTitleKey = _cursor.getString(_cursorIndexOfTitleKey);
            }
            final int _tmpType;
            final String _tmp_11;
            if (_cursor.isNull(_cursorIndexOfType)) {
              _tmp_11 = null;
            } else {
              _tmp_11 = _cursor.getString(_cursorIndexOfType);
            }
            _tmpType = __notificationTypeConverter.fromText(_tmp_11);
            // Built in the same argument order as in getAll; the list keeps the query's
            // newest-first order.
            _item = new Notification(_tmpNotificationId,_tmpChannelId,_tmpDate,_tmpDuration,_tmpKey,_tmpImage,_tmpImageIcon,_tmpIsDismissable,_tmpIsRead,_tmpIsSystem,_tmpLink,_tmpMessage,_tmpMessageArgs,_tmpMessageKey,_tmpSubtitle,_tmpSubtitleArgs,_tmpSubtitleKey,_tmpTitle,_tmpTitleArgs,_tmpTitleKey,_tmpType);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }

  // Returns a cold Flow instead of suspending. While it is collected, Room runs the callable once
  // and again after each write that invalidates the Notification table, emitting a fresh
  // newest-first list every time.
  @Override
  public Flow<List<Notification>> getAllFlow() {
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM Notification ORDER BY date DESC", 0);
    // Only the tables named here trigger a re-run; writes to any other table do not cause a new
    // emission.
    return CoroutinesRoom.createFlow(__db, false, new String[] {"Notification"}, new Callable<List<Notification>>() {
      @Override
      public List<Notification> call() throws Exception {
        // The same query object is reused on every re-run, which is why the finally block below
        // closes only the cursor and leaves the query unreleased.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfChannelId = CursorUtil.getColumnIndexOrThrow(_cursor, "channelId");
          final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "date");
          final int _cursorIndexOfDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "duration");
          final int _cursorIndexOfKey = CursorUtil.getColumnIndexOrThrow(_cursor, "key");
          final int _cursorIndexOfImage = CursorUtil.getColumnIndexOrThrow(_cursor, "image");
          final int _cursorIndexOfImageIcon = CursorUtil.getColumnIndexOrThrow(_cursor, "imageIcon");
          final int _cursorIndexOfIsDismissable = CursorUtil.getColumnIndexOrThrow(_cursor, "isDismissable");
          final int _cursorIndexOfIsRead = CursorUtil.getColumnIndexOrThrow(_cursor, "isRead");
          final int _cursorIndexOfIsSystem = CursorUtil.getColumnIndexOrThrow(_cursor, "isSystem");
          final int _cursorIndexOfLink = CursorUtil.getColumnIndexOrThrow(_cursor, "link");
          final int _cursorIndexOfMessage = CursorUtil.getColumnIndexOrThrow(_cursor, "message");
          final int _cursorIndexOfMessageArgs = CursorUtil.getColumnIndexOrThrow(_cursor, "messageArgs");
          final int _cursorIndexOfMessageKey = CursorUtil.getColumnIndexOrThrow(_cursor, "messageKey");
          final int _cursorIndexOfSubtitle = CursorUtil.getColumnIndexOrThrow(_cursor, "subtitle");
          final int _cursorIndexOfSubtitleArgs = CursorUtil.getColumnIndexOrThrow(_cursor, "subtitleArgs");
          final int _cursorIndexOfSubtitleKey = CursorUtil.getColumnIndexOrThrow(_cursor, "subtitleKey");
          final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
          final int _cursorIndexOfTitleArgs = CursorUtil.getColumnIndexOrThrow(_cursor, "titleArgs");
          final int _cursorIndexOfTitleKey = CursorUtil.getColumnIndexOrThrow(_cursor, "titleKey");
          final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
          // Each emission builds a new list, so earlier emitted lists are not changed by later
          // table writes.
          final List<Notification> _result = new ArrayList<Notification>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final Notification _item;
            final long _tmpNotificationId;
            _tmpNotificationId = _cursor.getLong(_cursorIndexOfId);
            final Long _tmpChannelId;
            if (_cursor.isNull(_cursorIndexOfChannelId)) {
              _tmpChannelId = null;
            } else {
              _tmpChannelId = _cursor.getLong(_cursorIndexOfChannelId);
            }
            final Date _tmpDate;
            final Long _tmp;
            if (_cursor.isNull(_cursorIndexOfDate)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getLong(_cursorIndexOfDate);
            }
            // A NULL date throws from inside the flow, which ends collection with that exception
            // instead of emitting a partial list.
            _tmpDate = __dateConverter.fromTimestamp(_tmp);
            if (_tmpDate == null) {
              throw new IllegalStateException("Expected non-null java.util.Date, but it was null.");
            }
            final Long _tmpDuration;
            if (_cursor.isNull(_cursorIndexOfDuration)) {
              _tmpDuration = null;
            } else {
              _tmpDuration = _cursor.getLong(_cursorIndexOfDuration);
            }
            final String _tmpKey;
            if (_cursor.isNull(_cursorIndexOfKey)) {
              _tmpKey = null;
            } else {
              _tmpKey = _cursor.getString(_cursorIndexOfKey);
            }
            final String _tmpImage;
            if (_cursor.isNull(_cursorIndexOfImage)) {
              _tmpImage = null;
            } else {
              _tmpImage = _cursor.getString(_cursorIndexOfImage);
            }
            final Icon _tmpImageIcon;
            final byte[] _tmp_1;
            if (_cursor.isNull(_cursorIndexOfImageIcon)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getBlob(_cursorIndexOfImageIcon);
            }
            // Icon, boolean, JSON-list and type decoding match getAll exactly.
            _tmpImageIcon = __iconConverter.fromBytes(_tmp_1);
            final boolean _tmpIsDismissable;
            final int _tmp_2;
            _tmp_2 = _cursor.getInt(_cursorIndexOfIsDismissable);
            _tmpIsDismissable = _tmp_2 != 0;
            final boolean _tmpIsRead;
            final int _tmp_3;
            _tmp_3 = _cursor.getInt(_cursorIndexOfIsRead);
            _tmpIsRead = _tmp_3 != 0;
            final boolean _tmpIsSystem;
            final int _tmp_4;
            _tmp_4 = _cursor.getInt(_cursorIndexOfIsSystem);
            _tmpIsSystem = _tmp_4 != 0;
            final String _tmpLink;
            if (_cursor.isNull(_cursorIndexOfLink)) {
              _tmpLink = null;
            } else {
              _tmpLink = _cursor.getString(_cursorIndexOfLink);
            }
            final String _tmpMessage;
            if (_cursor.isNull(_cursorIndexOfMessage)) {
              _tmpMessage = null;
            } else {
              _tmpMessage = _cursor.getString(_cursorIndexOfMessage);
            }
            final List<String> _tmpMessageArgs;
            final String _tmp_5;
            if (_cursor.isNull(_cursorIndexOfMessageArgs)) {
              _tmp_5 = null;
            } else {
              _tmp_5 = _cursor.getString(_cursorIndexOfMessageArgs);
            }
            final List<String> _tmp_6 = __stringListConverter.fromJson(_tmp_5);
            if (_tmp_6 == null) {
              throw new IllegalStateException("Expected non-null java.util.List<java.lang.String>, but it was null.");
            }
            _tmpMessageArgs = _tmp_6;
            final String _tmpMessageKey;
            if (_cursor.isNull(_cursorIndexOfMessageKey)) {
              _tmpMessageKey = null;
            } else {
              _tmpMessageKey = _cursor.getString(_cursorIndexOfMessageKey);
            }
            final String _tmpSubtitle;
            if (_cursor.isNull(_cursorIndexOfSubtitle)) {
              _tmpSubtitle = null;
            } else {
              _tmpSubtitle = _cursor.getString(_cursorIndexOfSubtitle);
            }
            final List<String> _tmpSubtitleArgs;
            final String _tmp_7;
            if (_cursor.isNull(_cursorIndexOfSubtitleArgs)) {
              _tmp_7 = null;
            } else {
              _tmp_7 = _cursor.getString(_cursorIndexOfSubtitleArgs);
            }
            final List<String> _tmp_8 = __stringListConverter.fromJson(_tmp_7);
            if (_tmp_8 == null) {
              throw new IllegalStateException("Expected non-null java.util.List<java.lang.String>, but it was null.");
            }
            _tmpSubtitleArgs = _tmp_8;
            final String _tmpSubtitleKey;
            if (_cursor.isNull(_cursorIndexOfSubtitleKey)) {
              _tmpSubtitleKey = null;
            } else {
              _tmpSubtitleKey = _cursor.getString(_cursorIndexOfSubtitleKey);
            }
            final String _tmpTitle;
            if (_cursor.isNull(_cursorIndexOfTitle)) {
              _tmpTitle = null;
            } else {
              _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
            }
            final List<String> _tmpTitleArgs;
            final String _tmp_9;
            if (_cursor.isNull(_cursorIndexOfTitleArgs)) {
              _tmp_9 = null;
            } else {
              _tmp_9 = _cursor.getString(_cursorIndexOfTitleArgs);
            }
            final List<String> _tmp_10 = __stringListConverter.fromJson(_tmp_9);
            if (_tmp_10 == null) {
              throw new IllegalStateException("Expected non-null java.util.List<java.lang.String>, but it was null.");
            }
            _tmpTitleArgs = _tmp_10;
            final String _tmpTitleKey;
            if (_cursor.isNull(_cursorIndexOfTitleKey)) {
              _tmpTitleKey = null;
            } else {
              _tmpTitleKey = _cursor.getString(_cursorIndexOfTitleKey);
            }
            final int _tmpType;
            final String _tmp_11;
            if (_cursor.isNull(_cursorIndexOfType)) {
              _tmp_11 = null;
            } else {
              _tmp_11 = _cursor.getString(_cursorIndexOfType);
            }
            _tmpType = __notificationTypeConverter.fromText(_tmp_11);
            // Built in the same constructor order as the other two readers.
            _item = new Notification(_tmpNotificationId,_tmpChannelId,_tmpDate,_tmpDuration,_tmpKey,_tmpImage,_tmpImageIcon,_tmpIsDismissable,_tmpIsRead,_tmpIsSystem,_tmpLink,_tmpMessage,_tmpMessageArgs,_tmpMessageKey,_tmpSubtitle,_tmpSubtitleArgs,_tmpSubtitleKey,_tmpTitle,_tmpTitleArgs,_tmpTitleKey,_tmpType);
            _result.add(_item);
          }
          return _result;
        } finally {
          // The cursor is closed after every run; the query is kept for the next
          // invalidation-driven run.
          _cursor.close();
        }
      }

      // The query is released only once the flow's callable is collected.
      @Override
      public void finalize() {
        _statement.release();
      }
    });
  }

  // Inserts one notification in its own transaction. A duplicate id throws through OR ABORT and
  // leaves the table unchanged.
  @Override
  public Object insert(final Notification notification, Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
          __insertAdapterOfNotification.insert(notification);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  // Inserts the whole list in one transaction. If any item conflicts, the rows inserted earlier in
  // the same call are rolled back too; an empty list changes nothing.
  @Override
  public Object insertAll(final List<Notification> notifications,
      Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
          // This overload takes the whole collection and binds and executes each item in turn on
          // the same statement.
          __insertAdapterOfNotification.insert(notifications);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  // Runs the cleanup block inside a single database transaction.
  @Override
  public Object runCleanup(Continuation<? super Unit> $completion) {
    // withTransaction suspends until the block object finishes, commits if it returns normally and
    // rolls back if it throws. The block receives this DAO, and suspending DAO calls made from
    // inside it join that same transaction.
    return RoomDatabaseKt.withTransaction(__db, new DatabaseCallAdapter(this), $completion);
  }

  // Rewrites each listed notification's row by id in one transaction. Items with no matching row
  // are skipped silently, and a constraint failure on any item rolls back the updates already made
  // in the call.
  @Override
  public Object updateAll(final List<Notification> notifications,
      Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
          // handleMultiple binds and executes the update once per item; the affected-row count it
          // produces is not used.
          __updateAdapterOfNotification.handleMultiple(notifications);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  // Runs the replacement inside a single database transaction.
  @Override
  public Object replaceAll(final List<Notification> notifications,
      Continuation<? super Unit> $completion) {
    // The block object gets this DAO and the list. Everything it does through the DAO runs in one
    // transaction, so other readers never see a half-replaced table, and a throw part-way restores
    // the previous rows.
    return RoomDatabaseKt.withTransaction(__db, new NotificationTransactionBlock(this, notifications, 1), $completion);
  }
}
