/*
 * Implements CircleDao over a Room database by mapping CircleData objects to rows of the
 * CircleData table and back. The constructor builds two statement adapters on the shared database:
 * one inserts or replaces rows, the other deletes by uuid. The two readers acquire a pooled query,
 * bind any argument and hand a Callable to CoroutinesRoom.execute, which runs it and resumes the
 * continuation with the list built from the cursor. The two writers wrap the matching adapter in a
 * begin, successful, end transaction inside their Callable, so each array is written as one unit.
 */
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

public final class CircleDaoImpl implements CircleDao {
    /**
     * Shared by both adapters and by every Callable below, which reach it through
     * CircleDaoImpl.this.
     */
    public final RoomDatabase database;
    /**
     * Built once in the constructor and reused by every insertCircles call.
     */
    public final EntityInsertionAdapter<CircleData> insertionAdapter;
    /**
     * Deletes by uuid alone, so the other CircleData fields play no part in which row is removed.
     */
    public final EntityDeletionOrUpdateAdapter<CircleData> deletionAdapter;

    public CircleDaoImpl(RoomDatabase database) {
        this.database = database;

        // bind() fills the nine placeholders by position: 1 uuid, 2 title, 3 snippet, 4 color, 5
        // position, 6 radius, 7 circleimage, 8 time, 9 layer. A column added or reordered here
        // needs the same change in bind() and in both readers.
        this.insertionAdapter = new EntityInsertionAdapter<CircleData>(database) {
            public String createQuery() {
                // With OR REPLACE, a new row that clashes with a stored one on a unique or primary
                // key overwrites it instead of throwing.
                return "INSERT OR REPLACE INTO `CircleData` (`uuid`,`title`,`snippet`,`color`,`position`,`radius`,`circleimage`,`time`,`layer`) VALUES (?,?,?,?,?,?,?,?,?)";
            }

            public void bind(SupportSQLiteStatement statement, CircleData circle) {
                // Each nullable String field goes through this null check and is stored as SQL
                // NULL when null. color, radius and time are primitives and are bound directly.
                if (circle.uuid == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, circle.uuid);
                }
                if (circle.title == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, circle.title);
                }
                if (circle.snippet == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, circle.snippet);
                }
                // The int color is widened to long for binding, and the readers narrow it back
                // with getInt, so a value such as -1 round-trips unchanged.
                statement.bindLong(4, circle.color);
                if (circle.position == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, circle.position);
                }
                // radius is bound as a double and read back with getDouble.
                statement.bindDouble(6, circle.radius);
                if (circle.circleImage == null) {
                    statement.bindNull(7);
                } else {
                    statement.bindString(7, circle.circleImage);
                }
                statement.bindLong(8, circle.time);
                if (circle.layer == null) {
                    statement.bindNull(9);
                } else {
                    statement.bindString(9, circle.layer);
                }
            }
        };

        // Binds only the uuid into the single placeholder, so a CircleData whose uuid matches no
        // row deletes nothing and raises no error.
        this.deletionAdapter = new EntityDeletionOrUpdateAdapter<CircleData>(database) {
            public String createQuery() {
                return "DELETE FROM `CircleData` WHERE `uuid` = ?";
            }

            public void bind(SupportSQLiteStatement statement, CircleData circle) {
                // A null uuid binds NULL, and since `uuid = NULL` is never true in SQL, such an
                // element removes no row.
                if (circle.uuid == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, circle.uuid);
                }
            }
        };
    }

    /**
     * Returns the circles whose layer column equals the given string, in cursor order. The query
     * is bound here but only executed inside the Callable.
     */
    public Object getCirclesByLayer(final String layer, Continuation<? super List<CircleData>> continuation) {
        // acquire takes a query sized for one argument from Room's pool. It must be released after
        // use, which the finally block inside call() does.
        final RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM circledata WHERE layer =?", 1);
        // A null layer binds NULL, so `layer = NULL` matches no row and the result is an empty
        // list rather than the rows whose layer is null.
        if (layer == null) {
            query.bindNull(1);
        } else {
            query.bindString(1, layer);
        }
        // false means this read runs without a transaction being opened.
        return CoroutinesRoom.execute(this.database, false, new CancellationSignal(), new Callable() {
            public List<CircleData> call() throws Exception {
                // The cursor is closed and the pooled query released in finally, even if column
                // lookup or row reading throws.
                Cursor cursor = DBUtil.query(CircleDaoImpl.this.database, query, false, null);
                try {
                    // Column positions are looked up by name once before the loop, so SELECT *
                    // column order does not matter. A missing column throws here, before any row
                    // is read.
                    int uuidIndex = CursorUtil.getColumnIndexOrThrow(cursor, "uuid");
                    int titleIndex = CursorUtil.getColumnIndexOrThrow(cursor, "title");
                    int snippetIndex = CursorUtil.getColumnIndexOrThrow(cursor, "snippet");
                    int colorIndex = CursorUtil.getColumnIndexOrThrow(cursor, "color");
                    int positionIndex = CursorUtil.getColumnIndexOrThrow(cursor, "position");
                    int radiusIndex = CursorUtil.getColumnIndexOrThrow(cursor, "radius");
                    int circleImageIndex = CursorUtil.getColumnIndexOrThrow(cursor, "circleimage");
                    int timeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "time");
                    int layerIndex = CursorUtil.getColumnIndexOrThrow(cursor, "layer");
                    // Sized to the row count so the list does not grow while filling. Zero rows
                    // give an empty list, never null.
                    ArrayList list = new ArrayList(cursor.getCount());
                    // moveToNext() starts before the first row and returns false past the last, so
                    // each row is visited once.
                    while (cursor.moveToNext()) {
                        // Nullable columns are checked with isNull first so that SQL NULL becomes
                        // a Java null. color, radius and time are read as primitives without that
                        // check.
                        String uuid = cursor.isNull(uuidIndex) ? null : cursor.getString(uuidIndex);
                        String title = cursor.isNull(titleIndex) ? null : cursor.getString(titleIndex);
                        String snippet = cursor.isNull(snippetIndex) ? null : cursor.getString(snippetIndex);
                        int color = cursor.getInt(colorIndex);
                        String position = cursor.isNull(positionIndex) ? null : cursor.getString(positionIndex);
                        double radius = cursor.getDouble(radiusIndex);
                        String circleImage = cursor.isNull(circleImageIndex) ? null : cursor.getString(circleImageIndex);
                        long time = cursor.getLong(timeIndex);
                        String rowLayer = cursor.isNull(layerIndex) ? null : cursor.getString(layerIndex);
                        // The constructor arguments follow the same field order as the insert
                        // binding, with the row's own layer passed last.
                        CircleData circle = new CircleData(uuid, title, snippet, color, position, radius, circleImage, time, rowLayer);
                        list.add(circle);
                    }
                    return list;
                } finally {
                    cursor.close();
                    // Returns the query to Room's pool. Each call of getCirclesByLayer acquires
                    // its own.
                    query.release();
                }
            }
        }, continuation);
    }

    /**
     * Same mapping as getCirclesByLayer but with no WHERE clause and no arguments, so every row of
     * the table is returned, or an empty list if there are none.
     */
    public Object getAllCircles(Continuation<? super List<CircleData>> continuation) {
        // The lowercase table name matches the `CircleData` used by the adapters because SQLite
        // table names are case-insensitive.
        final RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM circledata", 0);
        return CoroutinesRoom.execute(this.database, false, new CancellationSignal(), new Callable() {
            public List<CircleData> call() throws Exception {
                Cursor cursor = DBUtil.query(CircleDaoImpl.this.database, query, false, null);
                try {
                    int uuidIndex = CursorUtil.getColumnIndexOrThrow(cursor, "uuid");
                    int titleIndex = CursorUtil.getColumnIndexOrThrow(cursor, "title");
                    int snippetIndex = CursorUtil.getColumnIndexOrThrow(cursor, "snippet");
                    int colorIndex = CursorUtil.getColumnIndexOrThrow(cursor, "color");
                    int positionIndex = CursorUtil.getColumnIndexOrThrow(cursor, "position");
                    int radiusIndex = CursorUtil.getColumnIndexOrThrow(cursor, "radius");
                    int circleImageIndex = CursorUtil.getColumnIndexOrThrow(cursor, "circleimage");
                    int timeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "time");
                    int layerIndex = CursorUtil.getColumnIndexOrThrow(cursor, "layer");
                    ArrayList list = new ArrayList(cursor.getCount());
                    while (cursor.moveToNext()) {
                        String uuid = cursor.isNull(uuidIndex) ? null : cursor.getString(uuidIndex);
                        String title = cursor.isNull(titleIndex) ? null : cursor.getString(titleIndex);
                        String snippet = cursor.isNull(snippetIndex) ? null : cursor.getString(snippetIndex);
                        int color = cursor.getInt(colorIndex);
                        String position = cursor.isNull(positionIndex) ? null : cursor.getString(positionIndex);
                        double radius = cursor.getDouble(radiusIndex);
                        String circleImage = cursor.isNull(circleImageIndex) ? null : cursor.getString(circleImageIndex);
                        long time = cursor.getLong(timeIndex);
                        String rowLayer = cursor.isNull(layerIndex) ? null : cursor.getString(layerIndex);
                        CircleData circle = new CircleData(uuid, title, snippet, color, position, radius, circleImage, time, rowLayer);
                        list.add(circle);
                    }
                    return list;
                } finally {
                    cursor.close();
                    query.release();
                }
            }
        }, continuation);
    }

    /**
     * true marks a write. If any element throws, control leaves call() before setTransactionSuccessful() is reached and
     * only the finally call runs.
     */
    public Object insertCircles(final CircleData[] circles, Continuation continuation) {
        return CoroutinesRoom.execute(this.database, true, new Callable() {
            public Object call() throws Exception {
                // enter the transaction that is closed in finally
                CircleDaoImpl.this.database.assertNotSuspendingTransaction();
                CircleDaoImpl.this.database.beginTransaction();
                try {
                    // insert() binds and executes the statement once per array element, in order.
                    // An empty array runs nothing and still commits an empty transaction.
                    CircleDaoImpl.this.insertionAdapter.insert(circles);
                    // endTransaction commits only if this line was reached. Otherwise it rolls
                    // back, so the earlier elements of the same array are not kept either.
                    CircleDaoImpl.this.database.setTransactionSuccessful();
                    // The continuation resumes with this Unit result.
                    return Unit.INSTANCE;
                } finally {
                    CircleDaoImpl.this.database.endTransaction();
                }
            }
        }, continuation);
    }

    /**
     * Removes each given circle by uuid in one transaction. Elements are matched on uuid only, so
     * a copy whose other fields are out of date still deletes the stored row.
     */
    public Object deleteCircles(final CircleData[] circles, Continuation continuation) {
        return CoroutinesRoom.execute(this.database, true, new Callable() {
            public Object call() throws Exception {
                // enter the transaction that is closed in finally
                CircleDaoImpl.this.database.assertNotSuspendingTransaction();
                CircleDaoImpl.this.database.beginTransaction();
                try {
                    // handleMultiple runs the delete once per element and returns the total number
                    // of rows affected, which is discarded here.
                    CircleDaoImpl.this.deletionAdapter.handleMultiple(circles);
                    // Reached only if every delete succeeded. Without it, endTransaction rolls
                    // back all deletes of this call.
                    CircleDaoImpl.this.database.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    CircleDaoImpl.this.database.endTransaction();
                }
            }
        }, continuation);
    }
}
