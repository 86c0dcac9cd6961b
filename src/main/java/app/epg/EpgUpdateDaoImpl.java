/*
 * Implements data access for the EpgUpdate table on top of a Room database: inserts, three kinds
 * of delete, a latest-timestamp lookup, and two operations that hand a helper task to a suspending
 * transaction. The constructor builds the insert adapter and the delete statements once, and every
 * call shares them. Each write acquires its statement, binds the arguments, then runs inside a
 * begin/successful/end transaction, so a thrown error rolls the change back. One DateConverter
 * turns every Date into a nullable long when binding, and turns the column back into a Date on the
 * read.
 */
package app.epg;

import android.database.Cursor;
import android.os.CancellationSignal;

import app.model.EpgUpdate;
import androidx.room.RoomDatabaseKt;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.RoomDatabase;
import androidx.room.CoroutinesRoom;
import converters.DateConverter;
import androidx.room.util.DBUtil;
import kotlin.Unit;
import androidx.sqlite.db.SupportSQLiteStatement;
import kotlin.coroutines.Continuation;

import java.util.Date;
import java.util.List;
import java.util.concurrent.Callable;

public final class EpgUpdateDaoImpl extends EpgUpdateDao {
   public final RoomDatabase __db;
   /**
    * Prepared INSERT that is reused for each EpgUpdate; insertAll hands it the whole list inside
    * one transaction.
    */
   public final EntityInsertionAdapter __insertAdapterOfEpgUpdate;
   /**
    * Each SharedSQLiteStatement caches one compiled statement, and callers must acquire it and
    * release it in a finally so that later calls can reuse it.
    */
   public final SharedSQLiteStatement __preparedStmtOfDeleteAll;
   public final SharedSQLiteStatement __preparedStmtOfDeleteBefore;
   public final SharedSQLiteStatement __preparedStmtOfDeleteInRange;
   /**
    * Shared converter between Date values and the long columns; wherever it returns null, the code
    * binds SQL NULL instead.
    */
   public final DateConverter __dateConverter = new DateConverter(8);

   public EpgUpdateDaoImpl(final RoomDatabase __db) {
      this.__db = __db;
      this.__insertAdapterOfEpgUpdate = new EntityInsertionAdapter<EpgUpdate>(__db) {
         @Override
         public String createQuery() {
            // nullif stores an id of 0 as NULL rather than 0. OR ABORT makes a constraint conflict
            // throw, which skips setTransactionSuccessful in insertAll so the whole batch rolls
            // back.
            return "INSERT OR ABORT INTO `EpgUpdate` (`channelId`,`from`,`id`,`timestamp`,`to`) VALUES (?,?,nullif(?, 0),?,?)";
         }

         @Override
         public void bind(SupportSQLiteStatement stmt, EpgUpdate value) {
            // Bind indexes follow the column order in the INSERT text, not the field order:
            // channelId is 1, from is 2, id is 3, timestamp is 4 and to is 5.
            stmt.bindLong(1, value.channelId);
            final Long _tmp = EpgUpdateDaoImpl.this.__dateConverter.toLong(value.from);
            if(_tmp == null) {
               stmt.bindNull(2);
            } else {
               stmt.bindLong(2, _tmp.longValue());
            }

            stmt.bindLong(3, value.id);
            final Long _tmp_1 = EpgUpdateDaoImpl.this.__dateConverter.toLong(value.timestamp);
            if(_tmp_1 == null) {
               stmt.bindNull(4);
            } else {
               stmt.bindLong(4, _tmp_1.longValue());
            }

            final Long _tmp_2 = EpgUpdateDaoImpl.this.__dateConverter.toLong(value.to);
            if(_tmp_2 == null) {
               stmt.bindNull(5);
            } else {
               stmt.bindLong(5, _tmp_2.longValue());
            }

         }
      };
      this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
         @Override
         public String createQuery() {
            return "DELETE FROM EpgUpdate";
         }
      };
      this.__preparedStmtOfDeleteInRange = new SharedSQLiteStatement(__db) {
         @Override
         public String createQuery() {
            // A row matches when it spans the whole given window. With from 12 and to 18, a row
            // covering 10 to 20 passes both 10 <= 12 and 18 <= 20 and is deleted, while a row
            // covering 14 to 20 is kept. A NULL bound drops the test for that side.
            return "DELETE FROM EpgUpdate WHERE channelId = ? AND (? IS NULL OR `from` <= ?) AND (? IS NULL OR ? <= `to`)";
         }
      };
      this.__preparedStmtOfDeleteBefore = new SharedSQLiteStatement(__db) {
         @Override
         public String createQuery() {
            // A NULL date makes the comparison NULL, so nothing is deleted; rows whose `to` is
            // NULL are never deleted here either.
            return "DELETE FROM EpgUpdate WHERE `to` < ?";
         }
      };
   }

   @Override
   public Object insertAll(final List<EpgUpdate> updates, final Continuation<? super Unit> continuation) {
      // The true flag marks this work as transactional, so Room runs it on its transaction
      // executor rather than inline.
      return CoroutinesRoom.execute(this.__db, true, new Callable<Unit>() {
         @Override
         public Unit call() throws Exception {
            EpgUpdateDaoImpl.this.__db.assertNotSuspendingTransaction();
            EpgUpdateDaoImpl.this.__db.beginTransaction();

            Unit result;
            try {
               // All rows go in under one transaction: if any insert throws,
               // setTransactionSuccessful is skipped and endTransaction rolls back the rows
               // already written.
               EpgUpdateDaoImpl.this.__insertAdapterOfEpgUpdate.insert(updates);
               EpgUpdateDaoImpl.this.__db.setTransactionSuccessful();
               result = Unit.INSTANCE;
            } finally {
               EpgUpdateDaoImpl.this.__db.endTransaction();
            }

            return result;
         }
      }, continuation);
   }

   @Override
   public Object deleteAll(final Continuation<? super Unit> continuation) {
      return CoroutinesRoom.execute(this.__db, true, new Callable<Unit>() {
         @Override
         public Unit call() throws Exception {
            // The statement is acquired before the transaction opens and released in the outer
            // finally, so it goes back to the shared slot even when endTransaction itself throws.
            SupportSQLiteStatement _stmt = EpgUpdateDaoImpl.this.__preparedStmtOfDeleteAll.acquire();
            EpgUpdateDaoImpl.this.__db.assertNotSuspendingTransaction();
            EpgUpdateDaoImpl.this.__db.beginTransaction();

            Unit result;
            try {
               try {
                  _stmt.executeUpdateDelete();
                  EpgUpdateDaoImpl.this.__db.setTransactionSuccessful();
                  result = Unit.INSTANCE;
               } finally {
                  EpgUpdateDaoImpl.this.__db.endTransaction();
               }
            } finally {
               EpgUpdateDaoImpl.this.__preparedStmtOfDeleteAll.release(_stmt);
            }

            return result;
         }
      }, continuation);
   }

   @Override
   public Object deleteInRange(final long channelId, final Date from, final Date to, final Continuation<? super Unit> continuation) {
      return CoroutinesRoom.execute(this.__db, true, new Callable<Unit>() {
         @Override
         public Unit call() throws Exception {
            SupportSQLiteStatement _stmt = EpgUpdateDaoImpl.this.__preparedStmtOfDeleteInRange.acquire();
            _stmt.bindLong(1, channelId);
            // Each bound is bound twice: once for the IS NULL check, once for the comparison
            final Long _tmp = EpgUpdateDaoImpl.this.__dateConverter.toLong(from);
            if(_tmp == null) {
               _stmt.bindNull(2);
            } else {
               _stmt.bindLong(2, _tmp.longValue());
            }

            final Long _tmp_1 = EpgUpdateDaoImpl.this.__dateConverter.toLong(from);
            if(_tmp_1 == null) {
               _stmt.bindNull(3);
            } else {
               _stmt.bindLong(3, _tmp_1.longValue());
            }

            final Long _tmp_2 = EpgUpdateDaoImpl.this.__dateConverter.toLong(to);
            if(_tmp_2 == null) {
               _stmt.bindNull(4);
            } else {
               _stmt.bindLong(4, _tmp_2.longValue());
            }

            final Long _tmp_3 = EpgUpdateDaoImpl.this.__dateConverter.toLong(to);
            if(_tmp_3 == null) {
               _stmt.bindNull(5);
            } else {
               _stmt.bindLong(5, _tmp_3.longValue());
            }

            // All five arguments are bound before the transaction begins, so the transaction only
            // wraps the execute call.
            EpgUpdateDaoImpl.this.__db.assertNotSuspendingTransaction();
            EpgUpdateDaoImpl.this.__db.beginTransaction();

            Unit result;
            try {
               try {
                  _stmt.executeUpdateDelete();
                  EpgUpdateDaoImpl.this.__db.setTransactionSuccessful();
                  result = Unit.INSTANCE;
               } finally {
                  EpgUpdateDaoImpl.this.__db.endTransaction();
               }
            } finally {
               EpgUpdateDaoImpl.this.__preparedStmtOfDeleteInRange.release(_stmt);
            }

            return result;
         }
      }, continuation);
   }

   @Override
   public Object deleteBefore(final Date date, final Continuation<? super Unit> continuation) {
      return CoroutinesRoom.execute(this.__db, true, new Callable<Unit>() {
         @Override
         public Unit call() throws Exception {
            SupportSQLiteStatement _stmt = EpgUpdateDaoImpl.this.__preparedStmtOfDeleteBefore.acquire();
            Long _tmp = EpgUpdateDaoImpl.this.__dateConverter.toLong(date);
            if(_tmp == null) {
               _stmt.bindNull(1);
            } else {
               _stmt.bindLong(1, _tmp.longValue());
            }

            EpgUpdateDaoImpl.this.__db.assertNotSuspendingTransaction();
            EpgUpdateDaoImpl.this.__db.beginTransaction();

            Unit result;
            try {
               try {
                  _stmt.executeUpdateDelete();
                  EpgUpdateDaoImpl.this.__db.setTransactionSuccessful();
                  result = Unit.INSTANCE;
               } finally {
                  EpgUpdateDaoImpl.this.__db.endTransaction();
               }
            } finally {
               EpgUpdateDaoImpl.this.__preparedStmtOfDeleteBefore.release(_stmt);
            }

            return result;
         }
      }, continuation);
   }

   @Override
   public Object getLatestTimestamp(final long channelId, final Date from, final Date to, final Continuation<? super Date> continuation) {
      // Uses the same window test as deleteInRange but reads only the newest timestamp among the
      // matching rows, with LIMIT 1 keeping at most one row. The query is acquired and bound on
      // the calling thread and released in the callable's finally, after the cursor closes.
      final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT timestamp FROM EpgUpdate WHERE channelId == ? AND (? IS NULL OR `from` <= ?) AND (? IS NULL OR ? <= `to`) ORDER BY timestamp DESC LIMIT 1", 5);
      _statement.bindLong(1, channelId);
      // Each bound is bound twice: once for the IS NULL check, once for the comparison
      final Long _tmp = this.__dateConverter.toLong(from);
      if(_tmp == null) {
         _statement.bindNull(2);
      } else {
         _statement.bindLong(2, _tmp.longValue());
      }

      final Long _tmp_1 = this.__dateConverter.toLong(from);
      if(_tmp_1 == null) {
         _statement.bindNull(3);
      } else {
         _statement.bindLong(3, _tmp_1.longValue());
      }

      final Long _tmp_2 = this.__dateConverter.toLong(to);
      if(_tmp_2 == null) {
         _statement.bindNull(4);
      } else {
         _statement.bindLong(4, _tmp_2.longValue());
      }

      final Long _tmp_3 = this.__dateConverter.toLong(to);
      if(_tmp_3 == null) {
         _statement.bindNull(5);
      } else {
         _statement.bindLong(5, _tmp_3.longValue());
      }

      CancellationSignal _cancellationSignal = new CancellationSignal();
      // The false flag means no transaction is opened for this read.
      return CoroutinesRoom.execute(this.__db, false, _cancellationSignal, new Callable<Date>() {
         @Override
         public Date call() throws Exception {
            Cursor _cursor = DBUtil.query(EpgUpdateDaoImpl.this.__db, _statement, false, (CancellationSignal)null);

            try {
               Date _result;
               // An empty result yields null, and a stored NULL timestamp reaches the converter as
               // null.
               if(_cursor.moveToFirst()) {
                  Long _tmp;
                  if(_cursor.isNull(0)) {
                     _tmp = null;
                  } else {
                     _tmp = Long.valueOf(_cursor.getLong(0));
                  }

                  _result = EpgUpdateDaoImpl.this.__dateConverter.toDate(_tmp);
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

   @Override
   public Object getLastUpdate(final List<Long> channelIds, final Date from, final Date to, final Continuation<? super Date> continuation) {
      // The channel list and window go to EpgUpdateQueryTask, which withTransaction runs as one
      // suspending transaction, so every read inside it sees the same state.
      return RoomDatabaseKt.withTransaction(this.__db, new EpgUpdateQueryTask(this, channelIds, from, to), continuation);
   }

   @Override
   public Object replaceAll(final List<EpgUpdate> updates, final Continuation<? super Unit> continuation) {
      // EpgUpdateInsertTask runs inside one suspending transaction, so whatever it writes commits
      // or rolls back together.
      return RoomDatabaseKt.withTransaction(this.__db, new EpgUpdateInsertTask(this, updates), continuation);
   }
}
