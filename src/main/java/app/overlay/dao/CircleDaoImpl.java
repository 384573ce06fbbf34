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

import app.mapdata.CircleData;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

/**
 * Room access to CircleData rows. Every method runs through CoroutinesRoom and delivers its result
 * to the continuation.
 */
public final class CircleDaoImpl implements CircleDao {
    public final RoomDatabase database;
    public final EntityInsertionAdapter<CircleData> insertionAdapter;
    public final EntityDeletionOrUpdateAdapter<CircleData> deletionAdapter;

    public CircleDaoImpl(RoomDatabase database) {
        this.database = database;

        // OR REPLACE means a row that clashes on a unique or primary key is overwritten. Saving an
        // existing circle again replaces it, and inserting is also the only way this DAO changes a
        // stored circle.
        this.insertionAdapter = new EntityInsertionAdapter<CircleData>(database) {
            public String createQuery() {
                return "INSERT OR REPLACE INTO `CircleData` (`uuid`,`title`,`snippet`,`color`,`position`,`radius`,`circleimage`,`time`,`layer`) VALUES (?,?,?,?,?,?,?,?,?)";
            }

            // Positions are 1-based and must follow the column list of the INSERT above. If a
            // field moves here without its column moving too, every later value lands in the wrong
            // column.
            public void bind(SupportSQLiteStatement supportSQLiteStatement, CircleData vCircleData) {
                if (vCircleData.uuid == null) {
                    supportSQLiteStatement.bindNull(1);
                } else {
                    supportSQLiteStatement.bindString(1, vCircleData.uuid);
                }
                if (vCircleData.title == null) {
                    supportSQLiteStatement.bindNull(2);
                } else {
                    supportSQLiteStatement.bindString(2, vCircleData.title);
                }
                if (vCircleData.snippet == null) {
                    supportSQLiteStatement.bindNull(3);
                } else {
                    supportSQLiteStatement.bindString(3, vCircleData.snippet);
                }
                // color, radius and time are primitives, so they are always bound with no null
                // branch. The int color is widened to a long, and getInt reads it back as the same
                // int, so -1 stays -1.
                supportSQLiteStatement.bindLong(4, vCircleData.color);
                if (vCircleData.position == null) {
                    supportSQLiteStatement.bindNull(5);
                } else {
                    supportSQLiteStatement.bindString(5, vCircleData.position);
                }
                supportSQLiteStatement.bindDouble(6, vCircleData.radius);
                if (vCircleData.circleImage == null) {
                    supportSQLiteStatement.bindNull(7);
                } else {
                    supportSQLiteStatement.bindString(7, vCircleData.circleImage);
                }
                supportSQLiteStatement.bindLong(8, vCircleData.time);
                if (vCircleData.layer == null) {
                    supportSQLiteStatement.bindNull(9);
                } else {
                    supportSQLiteStatement.bindString(9, vCircleData.layer);
                }
            }
        };

        // Rows are matched by uuid alone, and the other fields of the passed object are ignored. A
        // null uuid binds NULL, and "uuid = NULL" is never true in SQL, so that entry deletes
        // nothing.
        this.deletionAdapter = new EntityDeletionOrUpdateAdapter<CircleData>(database) {
            public String createQuery() {
                return "DELETE FROM `CircleData` WHERE `uuid` = ?";
            }

            public void bind(SupportSQLiteStatement supportSQLiteStatement, CircleData vCircleData) {
                if (vCircleData.uuid == null) {
                    supportSQLiteStatement.bindNull(1);
                } else {
                    supportSQLiteStatement.bindString(1, vCircleData.uuid);
                }
            }
        };
    }

    /**
     * A null layer binds NULL, which "layer =?" never matches. The result is then an empty list,
     * not the circles that have no layer.
     */
    public Object getCirclesByLayer(final String str, Continuation<? super List<CircleData>> continuation) {
        // The 1 must equal the number of placeholders in the SQL. Adding a condition means raising
        // it and binding the new index.
        final RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire("SELECT * FROM circledata WHERE layer =?", 1);
        if (str == null) {
            acquire.bindNull(1);
        } else {
            acquire.bindString(1, str);
        }
        // false runs the read outside a transaction. Only the writes below pass true.
        return CoroutinesRoom.execute(this.database, false, new CancellationSignal(), new Callable() {
            public List<CircleData> call() throws Exception {
                Cursor query = DBUtil.query(CircleDaoImpl.this.database, acquire, false, null);
                try {
                    int columnIndexOrThrow = CursorUtil.getColumnIndexOrThrow(query, "uuid");
                    int columnIndexOrThrow2 = CursorUtil.getColumnIndexOrThrow(query, "title");
                    int columnIndexOrThrow3 = CursorUtil.getColumnIndexOrThrow(query, "snippet");
                    int columnIndexOrThrow4 = CursorUtil.getColumnIndexOrThrow(query, "color");
                    int columnIndexOrThrow5 = CursorUtil.getColumnIndexOrThrow(query, "position");
                    int columnIndexOrThrow6 = CursorUtil.getColumnIndexOrThrow(query, "radius");
                    int columnIndexOrThrow7 = CursorUtil.getColumnIndexOrThrow(query, "circleimage");
                    int columnIndexOrThrow8 = CursorUtil.getColumnIndexOrThrow(query, "time");
                    int columnIndexOrThrow9 = CursorUtil.getColumnIndexOrThrow(query, "layer");
                    // The list is pre-sized to the row count. With no matching rows the result is
                    // an empty list, never null.
                    ArrayList arrayList = new ArrayList(query.getCount());
                    // The column indices are resolved once before the loop and reused for every
                    // row.
                    while (query.moveToNext()) {
                        String string = query.isNull(columnIndexOrThrow) ? null : query.getString(columnIndexOrThrow);
                        String string2 = query.isNull(columnIndexOrThrow2) ? null : query.getString(columnIndexOrThrow2);
                        String string3 = query.isNull(columnIndexOrThrow3) ? null : query.getString(columnIndexOrThrow3);
                        int i = query.getInt(columnIndexOrThrow4);
                        String string4 = query.isNull(columnIndexOrThrow5) ? null : query.getString(columnIndexOrThrow5);
                        double d = query.getDouble(columnIndexOrThrow6);
                        String string5 = query.isNull(columnIndexOrThrow7) ? null : query.getString(columnIndexOrThrow7);
                        long j = query.getLong(columnIndexOrThrow8);
                        String string6 = query.isNull(columnIndexOrThrow9) ? null : query.getString(columnIndexOrThrow9);
                        // Arguments follow the table's column order. An int or double column
                        // holding NULL is read with getInt or getDouble, not isNull, so no null
                        // reaches those parameters.
                        CircleData circleData = new CircleData(string, string2, string3, i, string4, d, string5, j, string6);
                        arrayList.add(circleData);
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
     * This is the same row mapping as getCirclesByLayer but with no filter, so the argument count
     * is 0 and nothing is bound.
     */
    public Object getAllCircles(Continuation<? super List<CircleData>> continuation) {
        final RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire("SELECT * FROM circledata", 0);
        return CoroutinesRoom.execute(this.database, false, new CancellationSignal(), new Callable() {
            public List<CircleData> call() throws Exception {
                Cursor query = DBUtil.query(CircleDaoImpl.this.database, acquire, false, null);
                try {
                    int columnIndexOrThrow = CursorUtil.getColumnIndexOrThrow(query, "uuid");
                    int columnIndexOrThrow2 = CursorUtil.getColumnIndexOrThrow(query, "title");
                    int columnIndexOrThrow3 = CursorUtil.getColumnIndexOrThrow(query, "snippet");
                    int columnIndexOrThrow4 = CursorUtil.getColumnIndexOrThrow(query, "color");
                    int columnIndexOrThrow5 = CursorUtil.getColumnIndexOrThrow(query, "position");
                    int columnIndexOrThrow6 = CursorUtil.getColumnIndexOrThrow(query, "radius");
                    int columnIndexOrThrow7 = CursorUtil.getColumnIndexOrThrow(query, "circleimage");
                    int columnIndexOrThrow8 = CursorUtil.getColumnIndexOrThrow(query, "time");
                    int columnIndexOrThrow9 = CursorUtil.getColumnIndexOrThrow(query, "layer");
                    ArrayList arrayList = new ArrayList(query.getCount());
                    while (query.moveToNext()) {
                        String string = query.isNull(columnIndexOrThrow) ? null : query.getString(columnIndexOrThrow);
                        String string2 = query.isNull(columnIndexOrThrow2) ? null : query.getString(columnIndexOrThrow2);
                        String string3 = query.isNull(columnIndexOrThrow3) ? null : query.getString(columnIndexOrThrow3);
                        int i = query.getInt(columnIndexOrThrow4);
                        String string4 = query.isNull(columnIndexOrThrow5) ? null : query.getString(columnIndexOrThrow5);
                        double d = query.getDouble(columnIndexOrThrow6);
                        String string5 = query.isNull(columnIndexOrThrow7) ? null : query.getString(columnIndexOrThrow7);
                        long j = query.getLong(columnIndexOrThrow8);
                        String string6 = query.isNull(columnIndexOrThrow9) ? null : query.getString(columnIndexOrThrow9);
                        CircleData vCircleData = new CircleData(string, string2, string3, i, string4, d, string5, j, string6);
                        arrayList.add(vCircleData);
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
     * true marks a write. If any element throws, control leaves call() before n() is reached and
     * only the finally call runs.
     */
    public Object insertCircles(final CircleData[] circleDataArr, Continuation continuation) {
        return CoroutinesRoom.execute(this.database, true, new Callable() {
            public Object call() throws Exception {
                // enter the transaction that is closed in finally
                CircleDaoImpl.this.database.assertNotSuspendingTransaction();
                CircleDaoImpl.this.database.beginTransaction();
                try {
                    CircleDaoImpl.this.insertionAdapter.insert(circleDataArr);
                    CircleDaoImpl.this.database.setTransactionSuccessful();
                    // Unit.INSTANCE is the Kotlin value for a suspend function that returns
                    // nothing.
                    return Unit.INSTANCE;
                } finally {
                    CircleDaoImpl.this.database.endTransaction();
                }
            }
        }, continuation);
    }

    /**
     * The delete statement runs once per element. An empty array executes nothing, and the count
     * of removed rows is dropped.
     */
    public Object deleteCircles(final CircleData[] circleDataArr, Continuation continuation) {
        return CoroutinesRoom.execute(this.database, true, new Callable() {
            public Object call() throws Exception {
                // enter the transaction that is closed in finally
                CircleDaoImpl.this.database.assertNotSuspendingTransaction();
                CircleDaoImpl.this.database.beginTransaction();
                try {
                    // An element whose uuid matches no row is skipped silently.
                    CircleDaoImpl.this.deletionAdapter.handleMultiple(circleDataArr);
                    CircleDaoImpl.this.database.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    CircleDaoImpl.this.database.endTransaction();
                }
            }
        }, continuation);
    }
}
