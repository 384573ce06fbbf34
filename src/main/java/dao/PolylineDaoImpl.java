/*
 * Each DAO method becomes a CoroutinesRoom.execute call. Inserts and deletes run a prepared
 * adapter inside one transaction. Both reads share read, which maps every cursor row to a
 * PolylineData. The column names and their order in createQuery, bind and read must stay in step
 * with PolylineData's constructor.
 */
package dao;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.mapdata.PolylineData;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

/**
 * Room access to PolylineData rows, in the form of the other DAOs. Inserting replaces a row with the
 * same uuid, so an edited line is saved by inserting it again.
 */
public final class PolylineDaoImpl implements PolylineDao {
    public final RoomDatabase database;
    public final EntityInsertionAdapter<PolylineData> insertionAdapter;
    public final EntityDeletionOrUpdateAdapter<PolylineData> deletionAdapter;

    public PolylineDaoImpl(RoomDatabase database) {
        this.database = database;
        this.insertionAdapter = new EntityInsertionAdapter<PolylineData>(database) {
            public String createQuery() {
                // The eight placeholders match bind indexes 1 to 8 below, in this column order.
                return "INSERT OR REPLACE INTO `PolylineData` (`uuid`,`title`,`snippet`,`color`,`points`,`polyimage`,`time`,`layer`) VALUES (?,?,?,?,?,?,?,?)";
            }

            public void bind(SupportSQLiteStatement statement, PolylineData data) {
                // bindString does not accept null, so every field but layer must be non-null here.
                // Only layer is bound as NULL when it is missing.
                statement.bindString(1, data.uuid);
                statement.bindString(2, data.title);
                statement.bindString(3, data.snippet);
                statement.bindLong(4, data.color);
                statement.bindString(5, data.points);
                statement.bindString(6, data.polyImage);
                statement.bindLong(7, data.time);
                if (data.layer == null) {
                    statement.bindNull(8);
                } else {
                    statement.bindString(8, data.layer);
                }
            }
        };
        this.deletionAdapter = new EntityDeletionOrUpdateAdapter<PolylineData>(database) {
            public String createQuery() {
                // Rows are matched by uuid alone, so the other fields of the passed object do not
                // matter. An unknown uuid deletes nothing.
                return "DELETE FROM `PolylineData` WHERE `uuid` = ?";
            }

            public void bind(SupportSQLiteStatement statement, PolylineData data) {
                statement.bindString(1, data.uuid);
            }
        };
    }

    /**
     * In Java a suspend function takes a trailing Continuation and returns Object: either the
     * result or the suspension marker. The array carries the vararg rows.
     */
    public Object insertPolylines(final PolylineData[] polylines, Continuation continuation) {
        return CoroutinesRoom.execute(database, true, () -> {
            // This throws when called inside a suspending Room transaction, where this blocking
            // transaction must not be started.
            database.assertNotSuspendingTransaction();
            // All rows go into one transaction. If the third of three inserts throws,
            // setTransactionSuccessful is skipped and endTransaction rolls back all three.
            database.beginTransaction();
            try {
                insertionAdapter.insert(polylines);
                database.setTransactionSuccessful();
                return Unit.INSTANCE;
            } finally {
                database.endTransaction();
            }
        }, continuation);
    }

    public Object deletePolylines(final PolylineData[] polylines, Continuation continuation) {
        return CoroutinesRoom.execute(database, true, () -> {
            database.assertNotSuspendingTransaction();
            database.beginTransaction();
            try {
                // handleMultiple binds each uuid in turn to the single delete statement, all
                // inside the same transaction.
                deletionAdapter.handleMultiple(polylines);
                database.setTransactionSuccessful();
                return Unit.INSTANCE;
            } finally {
                database.endTransaction();
            }
        }, continuation);
    }

    public Object getPolylinesByLayer(String layer, Continuation<? super List<PolylineData>> continuation) {
        // SQLite table names ignore case, so polylinedata names the PolylineData table. layer = ?
        // never matches NULL, so lines without a layer come back only from getAllPolylines.
        final RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM polylinedata WHERE layer =?", 1);
        query.bindString(1, layer);
        return read(query, continuation);
    }

    public Object getAllPolylines(Continuation<? super List<PolylineData>> continuation) {
        // There are no placeholders, so the argument count is 0.
        return read(RoomSQLiteQuery.acquire("SELECT * FROM polylinedata", 0), continuation);
    }

    private Object read(final RoomSQLiteQuery acquire, Continuation<? super List<PolylineData>> continuation) {
        // inTransaction is false, so the read runs without beginTransaction.
        return CoroutinesRoom.execute(database, false, new CancellationSignal(), () -> {
            Cursor cursor = DBUtil.query(database, acquire, false, null);
            try {
                // Columns are looked up by name once, before the loop. A missing column throws
                // IllegalArgumentException instead of reading a wrong index.
                int uuid = CursorUtil.getColumnIndexOrThrow(cursor, "uuid");
                int title = CursorUtil.getColumnIndexOrThrow(cursor, "title");
                int snippet = CursorUtil.getColumnIndexOrThrow(cursor, "snippet");
                int color = CursorUtil.getColumnIndexOrThrow(cursor, "color");
                int points = CursorUtil.getColumnIndexOrThrow(cursor, "points");
                int polyImage = CursorUtil.getColumnIndexOrThrow(cursor, "polyimage");
                int time = CursorUtil.getColumnIndexOrThrow(cursor, "time");
                int layer = CursorUtil.getColumnIndexOrThrow(cursor, "layer");
                // The count only presizes the list. Rows are read until moveToNext returns false,
                // so an empty result gives an empty list, not null.
                List<PolylineData> list = new ArrayList<>(cursor.getCount());
                while (cursor.moveToNext()) {
                    list.add(new PolylineData(cursor.getString(uuid), cursor.getString(title), cursor.getString(snippet),
                            cursor.getInt(color), cursor.getString(points), cursor.getString(polyImage),
                            cursor.getLong(time), cursor.isNull(layer) ? null : cursor.getString(layer)));
                }
                return list;
            } finally {
                // The cursor is closed and the query is returned to Room's pool even when mapping
                // throws. Release comes last, since the query is not used after it.
                cursor.close();
                acquire.release();
            }
        }, continuation);
    }
}
