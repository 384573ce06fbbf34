/*
 * Implements PolygonDao over a Room database by mapping PolygonData objects to the eight columns
 * of the PolygonData table and back. The constructor builds an insert-or-replace adapter and a
 * delete-by-uuid adapter that share the database with the readers. Writers run their adapter in a
 * begin, successful, end transaction inside a Callable handed to CoroutinesRoom.execute, so each
 * array commits or rolls back as a whole. Readers bind an optional layer to a pooled query, read
 * every cursor row into a PolygonData and return the list through the continuation.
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

import app.mapdata.PolygonData;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

public final class PolygonDaoImpl implements PolygonDao {

    /**
     * Shared by both adapters and by all Callables, which reach it through PolygonDaoImpl.this.
     */
    public final RoomDatabase database;
    public final EntityInsertionAdapter<PolygonData> insertionAdapter;
    public final EntityDeletionOrUpdateAdapter<PolygonData> deletionAdapter;

    public PolygonDaoImpl(RoomDatabase database) {
        this.database = database;
        // bind() fills the eight placeholders by position: 1 uuid, 2 title, 3 snippet, 4 color, 5
        // points, 6 polyimage, 7 time, 8 layer. The readers and the PolygonData constructor use
        // the same order.
        this.insertionAdapter = new EntityInsertionAdapter<PolygonData>(database) {
            public String createQuery() {
                // With OR REPLACE, a clash on a unique or primary key overwrites the stored row
                // instead of throwing.
                return "INSERT OR REPLACE INTO `PolygonData` (`uuid`,`title`,`snippet`,`color`,`points`,`polyimage`,`time`,`layer`) VALUES (?,?,?,?,?,?,?,?)";
            }

            public void bind(SupportSQLiteStatement statement, PolygonData polygon) {
                if (polygon.uuid == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, polygon.uuid);
                }
                if (polygon.title == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, polygon.title);
                }
                if (polygon.snippet == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, polygon.snippet);
                }
                // color is an int widened to long. The readers narrow it back with getInt, so -1
                // comes back as -1.
                statement.bindLong(4, polygon.color);
                // points is a single String column, stored in whatever text form the caller put in
                // that field and not parsed here.
                if (polygon.points == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, polygon.points);
                }
                if (polygon.polyImage == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindString(6, polygon.polyImage);
                }
                statement.bindLong(7, polygon.time);
                if (polygon.layer == null) {
                    statement.bindNull(8);
                } else {
                    statement.bindString(8, polygon.layer);
                }
            }
        };

        // Only uuid is bound, so a polygon whose uuid is null or matches no row deletes nothing
        // and throws nothing.
        this.deletionAdapter = new EntityDeletionOrUpdateAdapter<PolygonData>(database) {
            public String createQuery() {
                return "DELETE FROM `PolygonData` WHERE `uuid` = ?";
            }

            public void bind(SupportSQLiteStatement statement, PolygonData polygon) {
                if (polygon.uuid == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, polygon.uuid);
                }
            }
        };
    }

    /**
     * The delete runs once per element inside one call(). An exception skips setTransactionSuccessful(), and the finally
     * call still runs.
     */
    public Object deletePolygons(final PolygonData[] polygons, Continuation continuation) {
        return CoroutinesRoom.execute(database, true, new Callable() {
            public Object call() throws Exception {
                // enter the transaction that is closed in finally
                PolygonDaoImpl.this.database.assertNotSuspendingTransaction();
                PolygonDaoImpl.this.database.beginTransaction();
                try {
                    // handleMultiple runs the delete once per element in array order and returns
                    // the total number of rows removed, which is discarded.
                    PolygonDaoImpl.this.deletionAdapter.handleMultiple(polygons);
                    // endTransaction commits only if this line was reached. Otherwise the deletes
                    // already run in this call are rolled back.
                    PolygonDaoImpl.this.database.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    PolygonDaoImpl.this.database.endTransaction();
                }
            }
        }, continuation);
    }

    /**
     * Returns the polygons whose layer column equals the argument, in cursor order. The query is
     * bound here and executed only inside the Callable.
     */
    public Object getPolygonsByLayer(final String layer, Continuation<? super List<PolygonData>> continuation) {
        final RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM polygondata WHERE layer =?", 1);
        // A null layer binds NULL, which `layer = NULL` never matches, so the list is then empty.
        if (layer == null) {
            query.bindNull(1);
        } else {
            query.bindString(1, layer);
        }
        // false means no transaction is opened for this read.
        return CoroutinesRoom.execute(this.database, false, new CancellationSignal(), new Callable() {
            public List<PolygonData> call() throws Exception {
                Cursor cursor = DBUtil.query(PolygonDaoImpl.this.database, query, false, null);
                try {
                    // Indices are found by name once, so SELECT * column order does not matter. A
                    // missing column throws before the loop, and the finally block still cleans
                    // up.
                    int uuidIndex = CursorUtil.getColumnIndexOrThrow(cursor, "uuid");
                    int titleIndex = CursorUtil.getColumnIndexOrThrow(cursor, "title");
                    int snippetIndex = CursorUtil.getColumnIndexOrThrow(cursor, "snippet");
                    int colorIndex = CursorUtil.getColumnIndexOrThrow(cursor, "color");
                    int pointsIndex = CursorUtil.getColumnIndexOrThrow(cursor, "points");
                    int polyImageIndex = CursorUtil.getColumnIndexOrThrow(cursor, "polyimage");
                    int timeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "time");
                    int layerIndex = CursorUtil.getColumnIndexOrThrow(cursor, "layer");
                    // Pre-sized to the row count. No matching rows gives an empty list, never
                    // null.
                    ArrayList list = new ArrayList(cursor.getCount());
                    while (cursor.moveToNext()) {
                        String uuid = cursor.isNull(uuidIndex) ? null : cursor.getString(uuidIndex);
                        String title = cursor.isNull(titleIndex) ? null : cursor.getString(titleIndex);
                        String snippet = cursor.isNull(snippetIndex) ? null : cursor.getString(snippetIndex);
                        int color = cursor.getInt(colorIndex);
                        // Nullable String columns such as points and polyimage are checked with
                        // isNull. color and time are read as primitives.
                        String points = cursor.isNull(pointsIndex) ? null : cursor.getString(pointsIndex);
                        String polyImage = cursor.isNull(polyImageIndex) ? null : cursor.getString(polyImageIndex);
                        long time = cursor.getLong(timeIndex);
                        String rowLayer = cursor.isNull(layerIndex) ? null : cursor.getString(layerIndex);
                         // The constructor takes the fields in the same order as the insert
                         // binding: points fifth, polyImage sixth and the row's layer last.
                         PolygonData polygon = new PolygonData(uuid, title,snippet,color,points,polyImage,time,rowLayer);
                         list.add(polygon);
                    }
                    return list;
                } finally {
                    cursor.close();
                    // Returns the pooled query after the cursor is closed. Each call of
                    // getPolygonsByLayer acquires its own.
                    query.release();
                }
            }
        }, continuation);
    }

    /**
     * Same mapping as getPolygonsByLayer but with no WHERE clause or arguments, so every row is
     * returned, or an empty list if there are none.
     */
    public Object getAllPolygons(Continuation<? super List<PolygonData>> continuation) {
        // The lowercase polygondata names the same table as `PolygonData`, since SQLite table
        // names are case-insensitive.
        final RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM polygondata", 0);
        return CoroutinesRoom.execute(this.database, false, new CancellationSignal(), new Callable() {
            public List<PolygonData> call() throws Exception {
                Cursor cursor = DBUtil.query(PolygonDaoImpl.this.database, query, false, null);
                try {
                    int uuidIndex = CursorUtil.getColumnIndexOrThrow(cursor, "uuid");
                    int titleIndex = CursorUtil.getColumnIndexOrThrow(cursor, "title");
                    int snippetIndex = CursorUtil.getColumnIndexOrThrow(cursor, "snippet");
                    int colorIndex = CursorUtil.getColumnIndexOrThrow(cursor, "color");
                    int pointsIndex = CursorUtil.getColumnIndexOrThrow(cursor, "points");
                    int polyImageIndex = CursorUtil.getColumnIndexOrThrow(cursor, "polyimage");
                    int timeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "time");
                    int layerIndex = CursorUtil.getColumnIndexOrThrow(cursor, "layer");
                    ArrayList list = new ArrayList(cursor.getCount());
                    while (cursor.moveToNext()) {
                        String uuid = cursor.isNull(uuidIndex) ? null : cursor.getString(uuidIndex);
                        String title = cursor.isNull(titleIndex) ? null : cursor.getString(titleIndex);
                        String snippet = cursor.isNull(snippetIndex) ? null : cursor.getString(snippetIndex);
                        int color = cursor.getInt(colorIndex);
                        String points = cursor.isNull(pointsIndex) ? null : cursor.getString(pointsIndex);
                        String polyImage = cursor.isNull(polyImageIndex) ? null : cursor.getString(polyImageIndex);
                        long time = cursor.getLong(timeIndex);
                        String rowLayer = cursor.isNull(layerIndex) ? null : cursor.getString(layerIndex);
                        PolygonData polygon = new PolygonData(uuid, title, snippet,color,points,polyImage, time, rowLayer);
                        list.add(polygon);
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
     * If any element throws, call() exits before setTransactionSuccessful() and only the finally call runs.
     */
    public Object insertPolygons(final PolygonData[] polygons, Continuation continuation) {
        return CoroutinesRoom.execute(this.database, true, new Callable() {
            public Object call() throws Exception {
                // enter the transaction that is closed in finally
                PolygonDaoImpl.this.database.assertNotSuspendingTransaction();
                PolygonDaoImpl.this.database.beginTransaction();
                try {
                    // insert() binds and executes the statement once per element in array order.
                    // An empty array runs nothing and commits an empty transaction.
                    PolygonDaoImpl.this.insertionAdapter.insert(polygons);
                    // Reaching this line lets endTransaction commit. A throw before it makes
                    // endTransaction roll back the polygons already inserted in this call.
                    PolygonDaoImpl.this.database.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    PolygonDaoImpl.this.database.endTransaction();
                }
            }
        }, continuation);
    }
}
