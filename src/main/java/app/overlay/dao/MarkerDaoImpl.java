/*
 * Implements MarkerDao over a Room database by mapping MarkerData objects to rows of the
 * MarkerData table and back. The constructor builds three statement adapters on the shared
 * database: an insert that aborts on a key clash, a delete by uuid, and a full-row update matched
 * by uuid. Each writer wraps one adapter in a begin, successful, end transaction inside a Callable
 * given to CoroutinesRoom.execute, so an array is applied as one unit. The two readers bind an
 * optional layer to a pooled query, turn every cursor row into a MarkerData and return the list
 * through the continuation.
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

import app.mapdata.MarkerData;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

public final class MarkerDaoImpl implements MarkerDao {
    /**
     * Shared by all three adapters and by every Callable, which reach it through
     * MarkerDaoImpl.this.
     */
    public final RoomDatabase database;
    public final EntityInsertionAdapter<MarkerData> insertionAdapter;
    /**
     * Matches rows on uuid only, so the other fields of the passed markers are ignored.
     */
    public final EntityDeletionOrUpdateAdapter<MarkerData> deletionAdapter;
    /**
     * Rewrites every column of the row whose uuid matches, using the values of the passed marker.
     */
    public final EntityDeletionOrUpdateAdapter<MarkerData> updateAdapter;

    public MarkerDaoImpl(RoomDatabase database) {
        this.database = database;

        // bind() fills the nine placeholders by position: 1 uuid, 2 title, 3 snippet, 4
        // markericon, 5 position, 6 markerimage, 7 color, 8 time, 9 layer. This order differs from
        // the circle table, where color comes fourth, so the two bind methods are not
        // interchangeable.
        this.insertionAdapter = new EntityInsertionAdapter<MarkerData>(database) {
            public String createQuery() {
                // With OR ABORT, a clash on a unique or primary key throws and undoes that
                // statement, instead of replacing the stored row as the circle and polygon inserts
                // do.
                return "INSERT OR ABORT INTO `MarkerData` (`uuid`,`title`,`snippet`,`markericon`,`position`,`markerimage`,`color`,`time`,`layer`) VALUES (?,?,?,?,?,?,?,?,?)";
            }

            public void bind(SupportSQLiteStatement statement, MarkerData marker) {
                // Null String fields are stored as SQL NULL. color and time are primitives and are
                // bound without a check.
                if (marker.uuid == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, marker.uuid);
                }
                if (marker.title == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, marker.title);
                }
                if (marker.snippet == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, marker.snippet);
                }
                if (marker.markerIcon == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, marker.markerIcon);
                }
                if (marker.position == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, marker.position);
                }
                if (marker.markerImage == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindString(6, marker.markerImage);
                }
                // The int color is widened to long here and narrowed back with getInt by the
                // readers, so a value such as -1 round-trips unchanged.
                statement.bindLong(7, marker.color);
                statement.bindLong(8, marker.time);
                if (marker.layer == null) {
                    statement.bindNull(9);
                } else {
                    statement.bindString(9, marker.layer);
                }
            }
        };

        // A marker whose uuid matches no row, or whose uuid is null, deletes nothing and raises no
        // error, because `uuid = NULL` never matches in SQL.
        this.deletionAdapter = new EntityDeletionOrUpdateAdapter<MarkerData>(database) {
            public String createQuery() {
                return "DELETE FROM `MarkerData` WHERE `uuid` = ?";
            }

            public void bind(SupportSQLiteStatement statement, MarkerData marker) {
                if (marker.uuid == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, marker.uuid);
                }
            }
        };

        // There are ten placeholders. The first nine set every column in the same order as the
        // insert, and the tenth is the uuid again, for the WHERE clause.
        this.updateAdapter = new EntityDeletionOrUpdateAdapter<MarkerData>(database) {
            public String createQuery() {
                // uuid is both set and matched with the same value, so an update can never move a
                // row to a new uuid, and a marker whose uuid matches no row changes nothing. With
                // OR ABORT, a constraint clash throws instead of being ignored or replaced.
                return "UPDATE OR ABORT `MarkerData` SET `uuid` = ?,`title` = ?,`snippet` = ?,`markericon` = ?,`position` = ?,`markerimage` = ?,`color` = ?,`time` = ?,`layer` = ? WHERE `uuid` = ?";
            }

            public void bind(SupportSQLiteStatement statement, MarkerData marker) {
                if (marker.uuid == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, marker.uuid);
                }
                if (marker.title == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, marker.title);
                }
                if (marker.snippet == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, marker.snippet);
                }
                if (marker.markerIcon == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, marker.markerIcon);
                }
                if (marker.position == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, marker.position);
                }
                if (marker.markerImage == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindString(6, marker.markerImage);
                }
                statement.bindLong(7, marker.color);
                statement.bindLong(8, marker.time);
                if (marker.layer == null) {
                    statement.bindNull(9);
                } else {
                    statement.bindString(9, marker.layer);
                }
                // Binding uuid a second time into placeholder 10 selects the row to overwrite.
                // With a null uuid, the WHERE clause matches no row.
                if (marker.uuid == null) {
                    statement.bindNull(10);
                } else {
                    statement.bindString(10, marker.uuid);
                }
            }
        };
    }

    /**
     * Every element is updated in one call() with the transaction flag set. If an element throws,
     * OR ABORT or otherwise, setTransactionSuccessful() is skipped and only the finally call runs.
     */
    public Object updateMarkers(final MarkerData[] markers, Continuation continuation) {
        return CoroutinesRoom.execute(this.database, true, new Callable() {
            public Object call() throws Exception {
                // enter the transaction that is closed in finally
                MarkerDaoImpl.this.database.assertNotSuspendingTransaction();
                MarkerDaoImpl.this.database.beginTransaction();
                try {
                    // handleMultiple runs the update once per element in array order and returns
                    // the summed count of changed rows. That count is discarded, so a marker with
                    // no stored row is skipped silently.
                    MarkerDaoImpl.this.updateAdapter.handleMultiple(markers);
                    // endTransaction commits only when this line was reached. Otherwise it rolls
                    // back every update already applied in this call.
                    MarkerDaoImpl.this.database.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    MarkerDaoImpl.this.database.endTransaction();
                }
            }
        }, continuation);
    }

    /**
     * A clash on any element throws out of the adapter call, skipping setTransactionSuccessful() and the elements after
     * it.
     */
    public Object insertMarkers(final MarkerData[] markers, Continuation continuation) {
        return CoroutinesRoom.execute(this.database, true, new Callable() {
            public Object call() throws Exception {
                // enter the transaction that is closed in finally
                MarkerDaoImpl.this.database.assertNotSuspendingTransaction();
                MarkerDaoImpl.this.database.beginTransaction();
                try {
                    // insert() executes once per element in array order. With OR ABORT, a key
                    // clash surfaces as an exception to the coroutine that called insertMarkers.
                    MarkerDaoImpl.this.insertionAdapter.insert(markers);
                    // Reached only if no element clashed, and endTransaction then commits.
                    // Otherwise it rolls back the markers inserted before the clash.
                    MarkerDaoImpl.this.database.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    MarkerDaoImpl.this.database.endTransaction();
                }
            }
        }, continuation);
    }

    /**
     * Removes each given marker by uuid in one transaction and resumes with Unit. An empty array
     * commits an empty transaction.
     */
    public Object deleteMarkers(final MarkerData[] markers, Continuation continuation) {
        return CoroutinesRoom.execute(this.database, true, new Callable() {
            public Object call() throws Exception {
                // enter the transaction that is closed in finally
                MarkerDaoImpl.this.database.assertNotSuspendingTransaction();
                MarkerDaoImpl.this.database.beginTransaction();
                try {
                    // handleMultiple returns the number of rows removed, which is discarded, so
                    // callers cannot tell whether any marker existed.
                    MarkerDaoImpl.this.deletionAdapter.handleMultiple(markers);
                    // Without this call, endTransaction rolls back the deletes already run, so a
                    // failure part-way removes nothing.
                    MarkerDaoImpl.this.database.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    MarkerDaoImpl.this.database.endTransaction();
                }
            }
        }, continuation);
    }

    /**
     * Returns the markers whose layer column equals the given string, in cursor order. The query
     * is prepared here and run only inside the Callable.
     */
    public Object getMarkersByLayer(final String layer, Continuation<? super List<MarkerData>> continuation) {
        // A pooled query for one argument. It goes back to Room's pool in the finally block of
        // call(), after the cursor is closed.
        final RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM markerdata WHERE layer =?", 1);
        // A null layer binds NULL, and `layer = NULL` is never true in SQL, so the result is then
        // empty even if some rows have a null layer.
        if (layer == null) {
            query.bindNull(1);
        } else {
            query.bindString(1, layer);
        }
        // false means this read runs without a transaction. The continuation resumes with the list
        // built by call().
        return CoroutinesRoom.execute(this.database, false, new CancellationSignal(), new Callable() {
            public List<MarkerData> call() throws Exception {
                Cursor cursor = DBUtil.query(MarkerDaoImpl.this.database, query, false, null);
                try {
                    // Looking each column up by name once keeps the loop independent of SELECT *
                    // column order. A missing column throws before any row is read, and the
                    // finally block still closes the cursor.
                    int uuidIndex = CursorUtil.getColumnIndexOrThrow(cursor, "uuid");
                    int titleIndex = CursorUtil.getColumnIndexOrThrow(cursor, "title");
                    int snippetIndex = CursorUtil.getColumnIndexOrThrow(cursor, "snippet");
                    int markerIconIndex = CursorUtil.getColumnIndexOrThrow(cursor, "markericon");
                    int positionIndex = CursorUtil.getColumnIndexOrThrow(cursor, "position");
                    int markerImageIndex = CursorUtil.getColumnIndexOrThrow(cursor, "markerimage");
                    int colorIndex = CursorUtil.getColumnIndexOrThrow(cursor, "color");
                    int timeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "time");
                    int layerIndex = CursorUtil.getColumnIndexOrThrow(cursor, "layer");
                    // Pre-sized to the row count. No matching rows yields an empty list, not null.
                    ArrayList list = new ArrayList(cursor.getCount());
                    while (cursor.moveToNext()) {
                        // String columns pass through isNull so that SQL NULL becomes Java null.
                        // color and time are read directly as primitives.
                        String uuid = cursor.isNull(uuidIndex) ? null : cursor.getString(uuidIndex);
                        String title = cursor.isNull(titleIndex) ? null : cursor.getString(titleIndex);
                        String snippet = cursor.isNull(snippetIndex) ? null : cursor.getString(snippetIndex);
                        String markerIcon = cursor.isNull(markerIconIndex) ? null : cursor.getString(markerIconIndex);
                        String position = cursor.isNull(positionIndex) ? null : cursor.getString(positionIndex);
                        String markerImage = cursor.isNull(markerImageIndex) ? null : cursor.getString(markerImageIndex);
                        int color = cursor.getInt(colorIndex);
                        long time = cursor.getLong(timeIndex);
                        String rowLayer = cursor.isNull(layerIndex) ? null : cursor.getString(layerIndex);
                        // The argument order follows the constructor, which places markerIcon
                        // fourth and markerImage sixth, matching the insert binding order.
                        MarkerData marker = new MarkerData(uuid, title, snippet, markerIcon, position, markerImage, color, time, rowLayer);
                        list.add(marker);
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
     * Same row mapping as getMarkersByLayer but with no filter and no arguments, so every row in
     * the table comes back, or an empty list if there are none.
     */
    public Object getAllMarkers(Continuation<? super List<MarkerData>> continuation) {
        // The lowercase markerdata names the same table as `MarkerData`, since SQLite table names
        // are case-insensitive.
        final RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM markerdata", 0);
        return CoroutinesRoom.execute(this.database, false, new CancellationSignal(), new Callable() {
            public List<MarkerData> call() throws Exception {
                Cursor cursor = DBUtil.query(MarkerDaoImpl.this.database, query, false, null);
                try {
                    int uuidIndex = CursorUtil.getColumnIndexOrThrow(cursor, "uuid");
                    int titleIndex = CursorUtil.getColumnIndexOrThrow(cursor, "title");
                    int snippetIndex = CursorUtil.getColumnIndexOrThrow(cursor, "snippet");
                    int markerIconIndex = CursorUtil.getColumnIndexOrThrow(cursor, "markericon");
                    int positionIndex = CursorUtil.getColumnIndexOrThrow(cursor, "position");
                    int markerImageIndex = CursorUtil.getColumnIndexOrThrow(cursor, "markerimage");
                    int colorIndex = CursorUtil.getColumnIndexOrThrow(cursor, "color");
                    int timeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "time");
                    int layerIndex = CursorUtil.getColumnIndexOrThrow(cursor, "layer");
                    ArrayList list = new ArrayList(cursor.getCount());
                    while (cursor.moveToNext()) {
                        String uuid = cursor.isNull(uuidIndex) ? null : cursor.getString(uuidIndex);
                        String title = cursor.isNull(titleIndex) ? null : cursor.getString(titleIndex);
                        String snippet = cursor.isNull(snippetIndex) ? null : cursor.getString(snippetIndex);
                        String markerIcon = cursor.isNull(markerIconIndex) ? null : cursor.getString(markerIconIndex);
                        String position = cursor.isNull(positionIndex) ? null : cursor.getString(positionIndex);
                        String markerImage = cursor.isNull(markerImageIndex) ? null : cursor.getString(markerImageIndex);
                        int color = cursor.getInt(colorIndex);
                        long time = cursor.getLong(timeIndex);
                        String rowLayer = cursor.isNull(layerIndex) ? null : cursor.getString(layerIndex);
                        MarkerData marker = new MarkerData(uuid, title, snippet, markerIcon, position, markerImage, color, time, rowLayer);
                        list.add(marker);
                    }
                    return list;
                } finally {
                    cursor.close();
                    // Returns the query to Room's pool. Each call of getAllMarkers acquires its
                    // own.
                    query.release();
                }
            }
        }, continuation);
    }
}
