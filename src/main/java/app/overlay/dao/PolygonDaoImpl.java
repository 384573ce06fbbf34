package app.overlay.dao;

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

import app.mapdata.PolygonData;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

/**
 * Room access to PolygonData rows. The layout matches circles but has eight columns, with points
 * as one text value and no radius.
 */
public final class PolygonDaoImpl implements PolygonDao {

    public final RoomDatabase database;
    public final EntityInsertionAdapter<PolygonData> insertionAdapter;
    public final EntityDeletionOrUpdateAdapter<PolygonData> deletionAdapter;

    public PolygonDaoImpl(RoomDatabase database) {
        this.database = database;
        // OR REPLACE overwrites a row that clashes on a unique or primary key. Inserting is
        // therefore also how a stored polygon is changed.
        this.insertionAdapter = new EntityInsertionAdapter<PolygonData>(database) {
            public String createQuery() {
                return "INSERT OR REPLACE INTO `PolygonData` (`uuid`,`title`,`snippet`,`color`,`points`,`polyimage`,`time`,`layer`) VALUES (?,?,?,?,?,?,?,?)";
            }

            // Positions 1 to 8 follow the column list above. layer is at 8 here, not 9 as for
            // circles and markers.
            public void bind(SupportSQLiteStatement supportSQLiteStatement, PolygonData vPolygonData) {
                if (vPolygonData.uuid == null) {
                    supportSQLiteStatement.bindNull(1);
                } else {
                    supportSQLiteStatement.bindString(1, vPolygonData.uuid);
                }
                if (vPolygonData.title == null) {
                    supportSQLiteStatement.bindNull(2);
                } else {
                    supportSQLiteStatement.bindString(2, vPolygonData.title);
                }
                if (vPolygonData.snippet == null) {
                    supportSQLiteStatement.bindNull(3);
                } else {
                    supportSQLiteStatement.bindString(3, vPolygonData.snippet);
                }
                // color and time are primitives and always bound. The int color is widened to a
                // long and read back unchanged by getInt.
                supportSQLiteStatement.bindLong(4, vPolygonData.color);
                // points is stored as the string held in the object. This class neither builds nor
                // parses it.
                if (vPolygonData.points == null) {
                    supportSQLiteStatement.bindNull(5);
                } else {
                    supportSQLiteStatement.bindString(5, vPolygonData.points);
                }
                if (vPolygonData.polyImage == null) {
                    supportSQLiteStatement.bindNull(6);
                } else {
                    supportSQLiteStatement.bindString(6, vPolygonData.polyImage);
                }
                supportSQLiteStatement.bindLong(7, vPolygonData.time);
                if (vPolygonData.layer == null) {
                    supportSQLiteStatement.bindNull(8);
                } else {
                    supportSQLiteStatement.bindString(8, vPolygonData.layer);
                }
            }
        };

        // Rows are matched by uuid alone. A null uuid binds NULL, which never matches, so that
        // entry deletes nothing.
        this.deletionAdapter = new EntityDeletionOrUpdateAdapter<PolygonData>(database) {
            public String createQuery() {
                return "DELETE FROM `PolygonData` WHERE `uuid` = ?";
            }

            public void bind(SupportSQLiteStatement supportSQLiteStatement, PolygonData vPolygonData) {
                if (vPolygonData.uuid == null) {
                    supportSQLiteStatement.bindNull(1);
                } else {
                    supportSQLiteStatement.bindString(1, vPolygonData.uuid);
                }
            }
        };
    }

    /**
     * The delete runs once per element inside one call(). An exception skips n(), and the finally
     * call still runs.
     */
    public Object deletePolygons(final PolygonData[] vPolygonDataArr, Continuation continuation) {
        return CoroutinesRoom.execute(database, true, new Callable() {
            public Object call() throws Exception {
                // enter the transaction that is closed in finally
                PolygonDaoImpl.this.database.assertNotSuspendingTransaction();
                PolygonDaoImpl.this.database.beginTransaction();
                try {
                    // An empty array executes nothing, and the count of removed rows is dropped.
                    PolygonDaoImpl.this.deletionAdapter.handleMultiple(vPolygonDataArr);
                    PolygonDaoImpl.this.database.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    PolygonDaoImpl.this.database.endTransaction();
                }
            }
        }, continuation);
    }

    /**
     * A null layer binds NULL, which "layer =?" never matches, so the result is empty rather than
     * the polygons that have no layer.
     */
    public Object getPolygonsByLayer(final String str, Continuation<? super List<PolygonData>> continuation) {
        // The 1 must match the single placeholder.
        final RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire("SELECT * FROM polygondata WHERE layer =?", 1);
        if (str == null) {
            acquire.bindNull(1);
        } else {
            acquire.bindString(1, str);
        }
        // false runs the read outside a transaction.
        return CoroutinesRoom.execute(this.database, false, new CancellationSignal(), new Callable() {
            public List<PolygonData> call() throws Exception {
                Cursor query = DBUtil.query(PolygonDaoImpl.this.database, acquire, false, null);
                try {
                    int columnIndexOrThrow = CursorUtil.getColumnIndexOrThrow(query, "uuid");
                    int columnIndexOrThrow2 = CursorUtil.getColumnIndexOrThrow(query, "title");
                    int columnIndexOrThrow3 = CursorUtil.getColumnIndexOrThrow(query, "snippet");
                    int columnIndexOrThrow4 = CursorUtil.getColumnIndexOrThrow(query, "color");
                    int columnIndexOrThrow5 = CursorUtil.getColumnIndexOrThrow(query, "points");
                    int columnIndexOrThrow6 = CursorUtil.getColumnIndexOrThrow(query, "polyimage");
                    int columnIndexOrThrow7 = CursorUtil.getColumnIndexOrThrow(query, "time");
                    int columnIndexOrThrow8 = CursorUtil.getColumnIndexOrThrow(query, "layer");
                    // The list is pre-sized to the row count. No rows gives an empty list, never
                    // null.
                    ArrayList arrayList = new ArrayList(query.getCount());
                    while (query.moveToNext()) {
                        String string = query.isNull(columnIndexOrThrow) ? null : query.getString(columnIndexOrThrow);
                        String string2 = query.isNull(columnIndexOrThrow2) ? null : query.getString(columnIndexOrThrow2);
                        String string3 = query.isNull(columnIndexOrThrow3) ? null : query.getString(columnIndexOrThrow3);
                        int i = query.getInt(columnIndexOrThrow4);
                        String string4 = query.isNull(columnIndexOrThrow5) ? null : query.getString(columnIndexOrThrow5);
                        String string5 = query.isNull(columnIndexOrThrow6) ? null : query.getString(columnIndexOrThrow6);
                        long j = query.getLong(columnIndexOrThrow7);
                        String string6 = query.isNull(columnIndexOrThrow8) ? null : query.getString(columnIndexOrThrow8);
                         // Arguments follow the table's column order: three strings, color, two
                         // strings, time, layer.
                         PolygonData polygonData = new PolygonData(string, string2,string3,i,string4,string5,j,string6);
                         arrayList.add(polygonData);
                    }
                    return arrayList;
                } finally {
                    // This runs on success and on exception, so the cursor is always closed.
                    query.close();
                    acquire.release();
                }
            }
        }, continuation);
    }

    /**
     * This is the same mapping as getPolygonsByLayer without a filter, so 0 arguments are bound.
     */
    public Object getAllPolygons(Continuation<? super List<PolygonData>> continuation) {
        final RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire("SELECT * FROM polygondata", 0);
        return CoroutinesRoom.execute(this.database, false, new CancellationSignal(), new Callable() {
            public List<PolygonData> call() throws Exception {
                Cursor query = DBUtil.query(PolygonDaoImpl.this.database, acquire, false, null);
                try {
                    int columnIndexOrThrow = CursorUtil.getColumnIndexOrThrow(query, "uuid");
                    int columnIndexOrThrow2 = CursorUtil.getColumnIndexOrThrow(query, "title");
                    int columnIndexOrThrow3 = CursorUtil.getColumnIndexOrThrow(query, "snippet");
                    int columnIndexOrThrow4 = CursorUtil.getColumnIndexOrThrow(query, "color");
                    int columnIndexOrThrow5 = CursorUtil.getColumnIndexOrThrow(query, "points");
                    int columnIndexOrThrow6 = CursorUtil.getColumnIndexOrThrow(query, "polyimage");
                    int columnIndexOrThrow7 = CursorUtil.getColumnIndexOrThrow(query, "time");
                    int columnIndexOrThrow8 = CursorUtil.getColumnIndexOrThrow(query, "layer");
                    ArrayList arrayList = new ArrayList(query.getCount());
                    while (query.moveToNext()) {
                        String string = query.isNull(columnIndexOrThrow) ? null : query.getString(columnIndexOrThrow);
                        String string2 = query.isNull(columnIndexOrThrow2) ? null : query.getString(columnIndexOrThrow2);
                        String string3 = query.isNull(columnIndexOrThrow3) ? null : query.getString(columnIndexOrThrow3);
                        int i = query.getInt(columnIndexOrThrow4);
                        String string4 = query.isNull(columnIndexOrThrow5) ? null : query.getString(columnIndexOrThrow5);
                        String string5 = query.isNull(columnIndexOrThrow6) ? null : query.getString(columnIndexOrThrow6);
                        long j = query.getLong(columnIndexOrThrow7);
                        String string6 = query.isNull(columnIndexOrThrow8) ? null : query.getString(columnIndexOrThrow8);
                        PolygonData polygonData = new PolygonData(string, string2, string3,i,string4,string5, j, string6);
                        arrayList.add(polygonData);
                    }
                    return arrayList;
                } finally {
                    query.close();
                    acquire.release();
                }
            }
        }, continuation);
    }

    /**
     * If any element throws, call() exits before n() and only the finally call runs.
     */
    public Object insertPolygons(final PolygonData[] vPolygonDataArr, Continuation continuation) {
        return CoroutinesRoom.execute(this.database, true, new Callable() {
            public Object call() throws Exception {
                // enter the transaction that is closed in finally
                PolygonDaoImpl.this.database.assertNotSuspendingTransaction();
                PolygonDaoImpl.this.database.beginTransaction();
                try {
                    PolygonDaoImpl.this.insertionAdapter.insert(vPolygonDataArr);
                    PolygonDaoImpl.this.database.setTransactionSuccessful();
                    // Unit.INSTANCE is the Kotlin value for a suspend function that returns
                    // nothing.
                    return Unit.INSTANCE;
                } finally {
                    PolygonDaoImpl.this.database.endTransaction();
                }
            }
        }, continuation);
    }
}
