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

import app.mapdata.MarkerData;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

/**
 * Room access to MarkerData rows. Unlike circles and polygons, markers have a separate update
 * path, and inserting never overwrites.
 */
public final class MarkerDaoImpl implements MarkerDao {
    public final RoomDatabase database;
    public final EntityInsertionAdapter<MarkerData> insertionAdapter;
    public final EntityDeletionOrUpdateAdapter<MarkerData> deletionAdapter;
    public final EntityDeletionOrUpdateAdapter<MarkerData> updateAdapter;

    public MarkerDaoImpl(RoomDatabase __db) {
        this.database = __db;

        // OR ABORT makes an insert that clashes on a unique or primary key throw instead of
        // replacing. Re-inserting an existing marker therefore fails, and stored markers must be
        // changed through updateMarkers.
        this.insertionAdapter = new EntityInsertionAdapter<MarkerData>(__db) {
            public String createQuery() {
                return "INSERT OR ABORT INTO `MarkerData` (`uuid`,`title`,`snippet`,`markericon`,`position`,`markerimage`,`color`,`time`,`layer`) VALUES (?,?,?,?,?,?,?,?,?)";
            }

            // Positions are 1-based and follow the column list above. color is bound at 7 here,
            // not 4 as for circles, so copying binding code between these DAOs shifts columns.
            public void bind(SupportSQLiteStatement supportSQLiteStatement, MarkerData vMarkerData) {
                if (vMarkerData.uuid == null) {
                    supportSQLiteStatement.bindNull(1);
                } else {
                    supportSQLiteStatement.bindString(1, vMarkerData.uuid);
                }
                if (vMarkerData.title == null) {
                    supportSQLiteStatement.bindNull(2);
                } else {
                    supportSQLiteStatement.bindString(2, vMarkerData.title);
                }
                if (vMarkerData.snippet == null) {
                    supportSQLiteStatement.bindNull(3);
                } else {
                    supportSQLiteStatement.bindString(3, vMarkerData.snippet);
                }
                if (vMarkerData.markerIcon == null) {
                    supportSQLiteStatement.bindNull(4);
                } else {
                    supportSQLiteStatement.bindString(4, vMarkerData.markerIcon);
                }
                if (vMarkerData.position == null) {
                    supportSQLiteStatement.bindNull(5);
                } else {
                    supportSQLiteStatement.bindString(5, vMarkerData.position);
                }
                if (vMarkerData.markerImage == null) {
                    supportSQLiteStatement.bindNull(6);
                } else {
                    supportSQLiteStatement.bindString(6, vMarkerData.markerImage);
                }
                // color and time are primitives and always bound. The int color is widened to a
                // long and read back unchanged by getInt.
                supportSQLiteStatement.bindLong(7, vMarkerData.color);
                supportSQLiteStatement.bindLong(8, vMarkerData.time);
                if (vMarkerData.layer == null) {
                    supportSQLiteStatement.bindNull(9);
                } else {
                    supportSQLiteStatement.bindString(9, vMarkerData.layer);
                }
            }
        };

        // Rows are matched by uuid alone. A null uuid binds NULL, which "uuid = NULL" never
        // matches, so that entry deletes nothing.
        this.deletionAdapter = new EntityDeletionOrUpdateAdapter<MarkerData>(__db) {
            public String createQuery() {
                return "DELETE FROM `MarkerData` WHERE `uuid` = ?";
            }

            public void bind(SupportSQLiteStatement supportSQLiteStatement, MarkerData vMarkerData) {
                if (vMarkerData.uuid == null) {
                    supportSQLiteStatement.bindNull(1);
                } else {
                    supportSQLiteStatement.bindString(1, vMarkerData.uuid);
                }
            }
        };

        // uuid appears both in SET and in WHERE, and it is bound from the same field at positions
        // 1 and 10. An update can therefore never move a row to a new uuid. A marker whose uuid is
        // not stored matches zero rows, which is no error, so nothing is created.
        this.updateAdapter = new EntityDeletionOrUpdateAdapter<MarkerData>(__db) {
            public String createQuery() {
                return "UPDATE OR ABORT `MarkerData` SET `uuid` = ?,`title` = ?,`snippet` = ?,`markericon` = ?,`position` = ?,`markerimage` = ?,`color` = ?,`time` = ?,`layer` = ? WHERE `uuid` = ?";
            }

            // Ten positions: the nine SET columns in list order, then the WHERE key at 10. Adding
            // a column shifts the key to 11.
            public void bind(SupportSQLiteStatement supportSQLiteStatement, MarkerData vMarkerData) {
                if (vMarkerData.uuid == null) {
                    supportSQLiteStatement.bindNull(1);
                } else {
                    supportSQLiteStatement.bindString(1, vMarkerData.uuid);
                }
                if (vMarkerData.title == null) {
                    supportSQLiteStatement.bindNull(2);
                } else {
                    supportSQLiteStatement.bindString(2, vMarkerData.title);
                }
                if (vMarkerData.snippet == null) {
                    supportSQLiteStatement.bindNull(3);
                } else {
                    supportSQLiteStatement.bindString(3, vMarkerData.snippet);
                }
                if (vMarkerData.markerIcon == null) {
                    supportSQLiteStatement.bindNull(4);
                } else {
                    supportSQLiteStatement.bindString(4, vMarkerData.markerIcon);
                }
                if (vMarkerData.position == null) {
                    supportSQLiteStatement.bindNull(5);
                } else {
                    supportSQLiteStatement.bindString(5, vMarkerData.position);
                }
                if (vMarkerData.markerImage == null) {
                    supportSQLiteStatement.bindNull(6);
                } else {
                    supportSQLiteStatement.bindString(6, vMarkerData.markerImage);
                }
                supportSQLiteStatement.bindLong(7, vMarkerData.color);
                supportSQLiteStatement.bindLong(8, vMarkerData.time);
                if (vMarkerData.layer == null) {
                    supportSQLiteStatement.bindNull(9);
                } else {
                    supportSQLiteStatement.bindString(9, vMarkerData.layer);
                }
                // This must stay the same value as position 1. Binding a different key here would
                // rewrite another row's uuid.
                if (vMarkerData.uuid == null) {
                    supportSQLiteStatement.bindNull(10);
                } else {
                    supportSQLiteStatement.bindString(10, vMarkerData.uuid);
                }
            }
        };
    }

    /**
     * Every element is updated in one call() with the transaction flag set. If an element throws,
     * OR ABORT or otherwise, n() is skipped and only the finally call runs.
     */
    public Object updateMarkers(final MarkerData[] vMarkerDataArr, Continuation continuation) {
        return CoroutinesRoom.execute(this.database, true, new Callable() {
            public Object call() throws Exception {
                // enter the transaction that is closed in finally
                MarkerDaoImpl.this.database.assertNotSuspendingTransaction();
                MarkerDaoImpl.this.database.beginTransaction();
                try {
                    // The count of changed rows is dropped, so a caller cannot tell that a marker
                    // was missing.
                    MarkerDaoImpl.this.updateAdapter.handleMultiple(vMarkerDataArr);
                    MarkerDaoImpl.this.database.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    MarkerDaoImpl.this.database.endTransaction();
                }
            }
        }, continuation);
    }

    /**
     * A clash on any element throws out of the adapter call, skipping n() and the elements after
     * it.
     */
    public Object insertMarkers(final MarkerData[] vMarkerDataArr, Continuation continuation) {
        return CoroutinesRoom.execute(this.database, true, new Callable() {
            public Object call() throws Exception {
                // enter the transaction that is closed in finally
                MarkerDaoImpl.this.database.assertNotSuspendingTransaction();
                MarkerDaoImpl.this.database.beginTransaction();
                try {
                    MarkerDaoImpl.this.insertionAdapter.insert(vMarkerDataArr);
                    MarkerDaoImpl.this.database.setTransactionSuccessful();
                    // Unit.INSTANCE is the Kotlin value for a suspend function that returns
                    // nothing.
                    return Unit.INSTANCE;
                } finally {
                    MarkerDaoImpl.this.database.endTransaction();
                }
            }
        }, continuation);
    }

    /**
     * The delete runs once per element. An empty array executes nothing, and unmatched uuids are
     * skipped silently.
     */
    public Object deleteMarkers(final MarkerData[] vMarkerDataArr, Continuation continuation) {
        return CoroutinesRoom.execute(this.database, true, new Callable() {
            public Object call() throws Exception {
                // enter the transaction that is closed in finally
                MarkerDaoImpl.this.database.assertNotSuspendingTransaction();
                MarkerDaoImpl.this.database.beginTransaction();
                try {
                    MarkerDaoImpl.this.deletionAdapter.handleMultiple(vMarkerDataArr);
                    MarkerDaoImpl.this.database.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    MarkerDaoImpl.this.database.endTransaction();
                }
            }
        }, continuation);
    }

    /**
     * A null layer binds NULL, which "layer =?" never matches, so the result is an empty list
     * rather than the markers that have no layer.
     */
    public Object getMarkersByLayer(final String str, Continuation<? super List<MarkerData>> continuation) {
        // The 1 must match the single placeholder.
        final RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire("SELECT * FROM markerdata WHERE layer =?", 1);
        if (str == null) {
            acquire.bindNull(1);
        } else {
            acquire.bindString(1, str);
        }
        // false runs the read outside a transaction.
        return CoroutinesRoom.execute(this.database, false, new CancellationSignal(), new Callable() {
            public List<MarkerData> call() throws Exception {
                Cursor query = DBUtil.query(MarkerDaoImpl.this.database, acquire, false, null);
                try {
                    int columnIndexOrThrow = CursorUtil.getColumnIndexOrThrow(query, "uuid");
                    int columnIndexOrThrow2 = CursorUtil.getColumnIndexOrThrow(query, "title");
                    int columnIndexOrThrow3 = CursorUtil.getColumnIndexOrThrow(query, "snippet");
                    int columnIndexOrThrow4 = CursorUtil.getColumnIndexOrThrow(query, "markericon");
                    int columnIndexOrThrow5 = CursorUtil.getColumnIndexOrThrow(query, "position");
                    int columnIndexOrThrow6 = CursorUtil.getColumnIndexOrThrow(query, "markerimage");
                    int columnIndexOrThrow7 = CursorUtil.getColumnIndexOrThrow(query, "color");
                    int columnIndexOrThrow8 = CursorUtil.getColumnIndexOrThrow(query, "time");
                    int columnIndexOrThrow9 = CursorUtil.getColumnIndexOrThrow(query, "layer");
                    // The list is pre-sized to the row count. No rows gives an empty list, never
                    // null.
                    ArrayList arrayList = new ArrayList(query.getCount());
                    while (query.moveToNext()) {
                        String string = query.isNull(columnIndexOrThrow) ? null : query.getString(columnIndexOrThrow);
                        String string2 = query.isNull(columnIndexOrThrow2) ? null : query.getString(columnIndexOrThrow2);
                        String string3 = query.isNull(columnIndexOrThrow3) ? null : query.getString(columnIndexOrThrow3);
                        String string4 = query.isNull(columnIndexOrThrow4) ? null : query.getString(columnIndexOrThrow4);
                        String string5 = query.isNull(columnIndexOrThrow5) ? null : query.getString(columnIndexOrThrow5);
                        String string6 = query.isNull(columnIndexOrThrow6) ? null : query.getString(columnIndexOrThrow6);
                        int i = query.getInt(columnIndexOrThrow7);
                        long j = query.getLong(columnIndexOrThrow8);
                        String string7 = query.isNull(columnIndexOrThrow9) ? null : query.getString(columnIndexOrThrow9);
                        // Arguments follow the table's column order, with six strings before color
                        // and time. A NULL in color or time reads as a number, because those
                        // columns are not checked with isNull.
                        MarkerData vMarkerData = new MarkerData(string, string2, string3, string4, string5, string6, i, j, string7);
                        arrayList.add(vMarkerData);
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
     * This is the same mapping as getMarkersByLayer without a filter, so 0 arguments are bound.
     */
    public Object getAllMarkers(Continuation<? super List<MarkerData>> continuation) {
        final RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire("SELECT * FROM markerdata", 0);
        return CoroutinesRoom.execute(this.database, false, new CancellationSignal(), new Callable() {
            public List<MarkerData> call() throws Exception {
                Cursor query = DBUtil.query(MarkerDaoImpl.this.database, acquire, false, null);
                try {
                    int columnIndexOrThrow = CursorUtil.getColumnIndexOrThrow(query, "uuid");
                    int columnIndexOrThrow2 = CursorUtil.getColumnIndexOrThrow(query, "title");
                    int columnIndexOrThrow3 = CursorUtil.getColumnIndexOrThrow(query, "snippet");
                    int columnIndexOrThrow4 = CursorUtil.getColumnIndexOrThrow(query, "markericon");
                    int columnIndexOrThrow5 = CursorUtil.getColumnIndexOrThrow(query, "position");
                    int columnIndexOrThrow6 = CursorUtil.getColumnIndexOrThrow(query, "markerimage");
                    int columnIndexOrThrow7 = CursorUtil.getColumnIndexOrThrow(query, "color");
                    int columnIndexOrThrow8 = CursorUtil.getColumnIndexOrThrow(query, "time");
                    int columnIndexOrThrow9 = CursorUtil.getColumnIndexOrThrow(query, "layer");
                    ArrayList arrayList = new ArrayList(query.getCount());
                    while (query.moveToNext()) {
                        String string = query.isNull(columnIndexOrThrow) ? null : query.getString(columnIndexOrThrow);
                        String string2 = query.isNull(columnIndexOrThrow2) ? null : query.getString(columnIndexOrThrow2);
                        String string3 = query.isNull(columnIndexOrThrow3) ? null : query.getString(columnIndexOrThrow3);
                        String string4 = query.isNull(columnIndexOrThrow4) ? null : query.getString(columnIndexOrThrow4);
                        String string5 = query.isNull(columnIndexOrThrow5) ? null : query.getString(columnIndexOrThrow5);
                        String string6 = query.isNull(columnIndexOrThrow6) ? null : query.getString(columnIndexOrThrow6);
                        int i = query.getInt(columnIndexOrThrow7);
                        long j = query.getLong(columnIndexOrThrow8);
                        String string7 = query.isNull(columnIndexOrThrow9) ? null : query.getString(columnIndexOrThrow9);
                        MarkerData vMarkerData = new MarkerData(string, string2, string3, string4, string5, string6, i, j, string7);
                        arrayList.add(vMarkerData);
                    }
                    return arrayList;
                } finally {
                    query.close();
                    acquire.release();
                }
            }
        }, continuation);
    }
}
