/*
 * Implements the abstract Room database: it builds the SQLite open helper for schema version 2,
 * creates, validates or drops the MarkerData, PolylineData, PolygonData and CircleData tables, and
 * lazily creates one DAO implementation per table. createOpenHelper gives a RoomOpenHelper
 * delegate to the configured factory. When the file opens, createAllTables and onCreate run for a
 * new database, onValidateSchema checks the live tables, and onOpen publishes the connection and
 * starts invalidation tracking. The DAO getters share this object's monitor and its volatile
 * fields, so each DAO is built at most once.
 */
package com.drabelor.hawkmappro.room;

import android.content.Context;

import app.overlay.dao.CircleDao;
import app.overlay.dao.CircleDaoImpl;
import app.overlay.dao.MarkerDao;
import app.overlay.dao.MarkerDaoImpl;
import app.overlay.dao.PolygonDao;
import app.overlay.dao.PolygonDaoImpl;
import dao.PolylineDao;
import dao.PolylineDaoImpl;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

@SuppressWarnings({"unchecked", "deprecation"})
public final class AppDatabase_Impl extends AppDatabase {
    // Starts null and is set once by markerDao(). Volatile lets that getter's unlocked read see a
    // fully built instance published by another thread. The three fields below follow the same
    // rule with their own getters.
    public volatile MarkerDao markerDao;

    public volatile PolylineDao polylineDao;

    public volatile PolygonDao polygonDao;

    public volatile CircleDao circleDao;

    // Wraps the schema delegate below in a RoomOpenHelper and hands it to the factory from the
    // configuration. The 2 given to the delegate is the schema version, the target of
    // MIGRATION_1_2. The two hash strings after the delegate are the identity and legacy hashes
    // that Room compares with the one stored in room_master_table.
    @Override
    public SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration config) {
        final RoomOpenHelper openHelper = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(2) {
            // Called when Room rebuilds the database destructively instead of migrating it, after
            // which createAllTables recreates the tables. IF EXISTS keeps a drop from failing when
            // a table does not exist.
            @Override
            public void dropAllTables(SupportSQLiteDatabase db) {
                db.execSQL("DROP TABLE IF EXISTS `MarkerData`");
                db.execSQL("DROP TABLE IF EXISTS `PolylineData`");
                db.execSQL("DROP TABLE IF EXISTS `PolygonData`");
                db.execSQL("DROP TABLE IF EXISTS `CircleData`");
                // Callbacks have nothing to do here; they are only null-checked
                if (AppDatabase_Impl.this.mCallbacks != null) {
                    for (int _i = 0, _size = AppDatabase_Impl.this.mCallbacks.size(); _i < _size; _i++) {
                        Objects.requireNonNull(AppDatabase_Impl.this.mCallbacks.get(_i));
                    }
                }
            }

            // Runs after createAllTables on a brand-new file, before onOpen.
            @Override
            public void onCreate(SupportSQLiteDatabase db) {
                // Callbacks have nothing to do here; they are only null-checked
                if (AppDatabase_Impl.this.mCallbacks != null) {
                    for (int _i = 0, _size = AppDatabase_Impl.this.mCallbacks.size(); _i < _size; _i++) {
                        Objects.requireNonNull(AppDatabase_Impl.this.mCallbacks.get(_i));
                    }
                }
            }

            // Unlike onCreate and dropAllTables, only this method actually invokes each callback,
            // in list order, with the opened connection.
            @Override
            public void onOpen(SupportSQLiteDatabase db) {
                // The connection is stored before internalInitInvalidationTracker(db) and the callbacks run. Anything they reach
                // that reads this field gets the connection just opened.
                AppDatabase_Impl.this.mDatabase = db;
                AppDatabase_Impl.this.internalInitInvalidationTracker(db);
                if (AppDatabase_Impl.this.mCallbacks != null) {
                    for (int _i = 0, _size = AppDatabase_Impl.this.mCallbacks.size(); _i < _size; _i++) {
                        AppDatabase_Impl.this.mCallbacks.get(_i).onOpen(db);
                    }
                }
            }

            @Override
            public void onPostMigrate(SupportSQLiteDatabase _db) {
            }

            // Runs before migrations so that Room's FTS sync triggers do not get in the way of the
            // migration SQL. This schema declares no FTS tables, and onPostMigrate has nothing to
            // restore.
            @Override
            public void onPreMigrate(SupportSQLiteDatabase _db) {
                DBUtil.dropFtsSyncTriggers(_db);
            }

            @Override
            public void createAllTables(SupportSQLiteDatabase db) {
                // Columns here must stay identical to the maps in onValidateSchema(db), or validation fails on a
                // fresh install. `layer` is the only nullable column, which matches the ALTER
                // TABLE statements in MIGRATION_1_2, so migrated and newly created databases
                // describe the same way.
                db.execSQL("CREATE TABLE IF NOT EXISTS `MarkerData` (`uuid` TEXT NOT NULL, `title` TEXT NOT NULL, `snippet` TEXT NOT NULL, `markericon` TEXT NOT NULL, `position` TEXT NOT NULL, `markerimage` TEXT NOT NULL, `color` INTEGER NOT NULL, `time` INTEGER NOT NULL, `layer` TEXT, PRIMARY KEY(`uuid`))");
                db.execSQL("CREATE TABLE IF NOT EXISTS `PolylineData` (`uuid` TEXT NOT NULL, `title` TEXT NOT NULL, `snippet` TEXT NOT NULL, `color` INTEGER NOT NULL, `points` TEXT NOT NULL, `polyimage` TEXT NOT NULL, `time` INTEGER NOT NULL, `layer` TEXT, PRIMARY KEY(`uuid`))");
                db.execSQL("CREATE TABLE IF NOT EXISTS `PolygonData` (`uuid` TEXT NOT NULL, `title` TEXT NOT NULL, `snippet` TEXT NOT NULL, `color` INTEGER NOT NULL, `points` TEXT NOT NULL, `polyimage` TEXT NOT NULL, `time` INTEGER NOT NULL, `layer` TEXT, PRIMARY KEY(`uuid`))");
                db.execSQL("CREATE TABLE IF NOT EXISTS `CircleData` (`uuid` TEXT NOT NULL, `title` TEXT NOT NULL, `snippet` TEXT NOT NULL, `color` INTEGER NOT NULL, `position` TEXT NOT NULL, `radius` REAL NOT NULL, `circleimage` TEXT NOT NULL, `time` INTEGER NOT NULL, `layer` TEXT, PRIMARY KEY(`uuid`))");
                // room_master_table keeps a single row at a fixed id, replaced on each write,
                // holding the identity hash. On later opens RoomOpenHelper reads it back and
                // compares it with the hash passed to its constructor below, so the two strings
                // must stay equal or opening fails.
                db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '4815408007958e7bb3470b162c03e09b')");
            }

            // Compares, table by table, a TableInfo built from the expected columns with
            // TableInfo.read of the live table. It returns an invalid result at the first
            // mismatch, so later tables are not checked. Each column gives its name, SQL type,
            // whether it is NOT NULL and its primary-key position: 1 for uuid and 0 for all
            // others. No defaults, foreign keys or indices are expected.
            @Override
            public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase db) {
                final HashMap<String, TableInfo.Column> _columnsMarkerData = new HashMap<String, TableInfo.Column>(9);
                _columnsMarkerData.put("uuid", new TableInfo.Column("uuid", "TEXT", true, 1, null, 1));
                _columnsMarkerData.put("title", new TableInfo.Column("title", "TEXT", true, 0, null, 1));
                _columnsMarkerData.put("snippet", new TableInfo.Column("snippet", "TEXT", true, 0, null, 1));
                _columnsMarkerData.put("markericon", new TableInfo.Column("markericon", "TEXT", true, 0, null, 1));
                _columnsMarkerData.put("position", new TableInfo.Column("position", "TEXT", true, 0, null, 1));
                _columnsMarkerData.put("markerimage", new TableInfo.Column("markerimage", "TEXT", true, 0, null, 1));
                _columnsMarkerData.put("color", new TableInfo.Column("color", "INTEGER", true, 0, null, 1));
                _columnsMarkerData.put("time", new TableInfo.Column("time", "INTEGER", true, 0, null, 1));
                // layer is the only column with notNull false. Marking it NOT NULL here would make
                // every database upgraded by MIGRATION_1_2 fail validation, since ALTER TABLE
                // added it as nullable.
                _columnsMarkerData.put("layer", new TableInfo.Column("layer", "TEXT", false, 0, null, 1));
                final HashSet<TableInfo.ForeignKey> _foreignKeysMarkerData = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesMarkerData = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoMarkerData = new TableInfo("MarkerData", _columnsMarkerData, _foreignKeysMarkerData, _indicesMarkerData);
                final TableInfo _existingMarkerData = TableInfo.read(db, "MarkerData");
                // Equality covers the column map, so an extra or missing column fails the table.
                // So does a column whose type affinity, nullability or primary-key position
                // changed.
                if (!_infoMarkerData.equals(_existingMarkerData)) {
                    // An invalid result makes Room refuse to open the database and report this
                    // text. It names the table and its model class and prints both the expected
                    // and the found layout, showing which side drifted.
                    return new RoomOpenHelper.ValidationResult(false,
                            "MarkerData(com.drabelor.hawkmappro.model.MarkerData).\n Expected:\n" + _infoMarkerData
                            + "\n Found:\n" + _existingMarkerData);
                }
                // PolylineData and PolygonData share the same eight columns, with points and
                // polyimage where MarkerData has position, markericon and markerimage.
                final HashMap<String, TableInfo.Column> _columnsPolylineData = new HashMap<String, TableInfo.Column>(8);
                _columnsPolylineData.put("uuid", new TableInfo.Column("uuid", "TEXT", true, 1, null, 1));
                _columnsPolylineData.put("title", new TableInfo.Column("title", "TEXT", true, 0, null, 1));
                _columnsPolylineData.put("snippet", new TableInfo.Column("snippet", "TEXT", true, 0, null, 1));
                _columnsPolylineData.put("color", new TableInfo.Column("color", "INTEGER", true, 0, null, 1));
                _columnsPolylineData.put("points", new TableInfo.Column("points", "TEXT", true, 0, null, 1));
                _columnsPolylineData.put("polyimage", new TableInfo.Column("polyimage", "TEXT", true, 0, null, 1));
                _columnsPolylineData.put("time", new TableInfo.Column("time", "INTEGER", true, 0, null, 1));
                _columnsPolylineData.put("layer", new TableInfo.Column("layer", "TEXT", false, 0, null, 1));
                final HashSet<TableInfo.ForeignKey> _foreignKeysPolylineData = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesPolylineData = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoPolylineData = new TableInfo("PolylineData", _columnsPolylineData, _foreignKeysPolylineData, _indicesPolylineData);
                final TableInfo _existingPolylineData = TableInfo.read(db, "PolylineData");
                if (!_infoPolylineData.equals(_existingPolylineData)) {
                    return new RoomOpenHelper.ValidationResult(false,
                            "PolylineData(com.drabelor.hawkmappro.model.PolylineData).\n Expected:\n" + _infoPolylineData
                            + "\n Found:\n" + _existingPolylineData);
                }
                // Same column list as PolylineData; only the table and model names differ.
                final HashMap<String, TableInfo.Column> _columnsPolygonData = new HashMap<String, TableInfo.Column>(8);
                _columnsPolygonData.put("uuid", new TableInfo.Column("uuid", "TEXT", true, 1, null, 1));
                _columnsPolygonData.put("title", new TableInfo.Column("title", "TEXT", true, 0, null, 1));
                _columnsPolygonData.put("snippet", new TableInfo.Column("snippet", "TEXT", true, 0, null, 1));
                _columnsPolygonData.put("color", new TableInfo.Column("color", "INTEGER", true, 0, null, 1));
                _columnsPolygonData.put("points", new TableInfo.Column("points", "TEXT", true, 0, null, 1));
                _columnsPolygonData.put("polyimage", new TableInfo.Column("polyimage", "TEXT", true, 0, null, 1));
                _columnsPolygonData.put("time", new TableInfo.Column("time", "INTEGER", true, 0, null, 1));
                _columnsPolygonData.put("layer", new TableInfo.Column("layer", "TEXT", false, 0, null, 1));
                final HashSet<TableInfo.ForeignKey> _foreignKeysPolygonData = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesPolygonData = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoPolygonData = new TableInfo("PolygonData", _columnsPolygonData, _foreignKeysPolygonData, _indicesPolygonData);
                final TableInfo _existingPolygonData = TableInfo.read(db, "PolygonData");
                if (!_infoPolygonData.equals(_existingPolygonData)) {
                    return new RoomOpenHelper.ValidationResult(false,
                            "PolygonData(com.drabelor.hawkmappro.model.PolygonData).\n Expected:\n" + _infoPolygonData
                            + "\n Found:\n" + _existingPolygonData);
                }
                // CircleData has nine columns, adding a REAL radius next to its TEXT position.
                final HashMap<String, TableInfo.Column> _columnsCircleData = new HashMap<String, TableInfo.Column>(9);
                _columnsCircleData.put("uuid", new TableInfo.Column("uuid", "TEXT", true, 1, null, 1));
                _columnsCircleData.put("title", new TableInfo.Column("title", "TEXT", true, 0, null, 1));
                _columnsCircleData.put("snippet", new TableInfo.Column("snippet", "TEXT", true, 0, null, 1));
                _columnsCircleData.put("color", new TableInfo.Column("color", "INTEGER", true, 0, null, 1));
                _columnsCircleData.put("position", new TableInfo.Column("position", "TEXT", true, 0, null, 1));
                _columnsCircleData.put("radius", new TableInfo.Column("radius", "REAL", true, 0, null, 1));
                _columnsCircleData.put("circleimage", new TableInfo.Column("circleimage", "TEXT", true, 0, null, 1));
                _columnsCircleData.put("time", new TableInfo.Column("time", "INTEGER", true, 0, null, 1));
                _columnsCircleData.put("layer", new TableInfo.Column("layer", "TEXT", false, 0, null, 1));
                final HashSet<TableInfo.ForeignKey> _foreignKeysCircleData = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesCircleData = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoCircleData = new TableInfo("CircleData", _columnsCircleData, _foreignKeysCircleData, _indicesCircleData);
                final TableInfo _existingCircleData = TableInfo.read(db, "CircleData");
                if (!_infoCircleData.equals(_existingCircleData)) {
                    return new RoomOpenHelper.ValidationResult(false,
                            "CircleData(com.drabelor.hawkmappro.model.CircleData).\n Expected:\n" + _infoCircleData
                            + "\n Found:\n" + _existingCircleData);
                }
                // Reached only when all four tables matched.
                return new RoomOpenHelper.ValidationResult(true, null);
            }
        }, "4815408007958e7bb3470b162c03e09b", "25a16c0cd8958987cc0cbad12d4dd53a");
        // A missing context throws IllegalArgumentException before the factory is called, so no
        // helper is built without one.
        final Context _context = config.context;
        final String _name = config.name;
        if (_context == null) {
            throw new IllegalArgumentException("Must set a non-null context to create the configuration.");
        }
        final SupportSQLiteOpenHelper.Configuration _sqliteConfig = new SupportSQLiteOpenHelper.Configuration(_context, _name, openHelper, false, false);
        final SupportSQLiteOpenHelper _helper = config.sqliteOpenHelperFactory.create(_sqliteConfig);
        return _helper;
    }

    // Maps each DAO interface to an empty list: none of them needs a type converter, so Room has
    // no converter instances to check for them.
    @Override
    public Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
        final HashMap _typeConvertersMap = new HashMap<>();
        _typeConvertersMap.put(MarkerDao.class, Collections.emptyList());
        _typeConvertersMap.put(PolylineDao.class, Collections.emptyList());
        _typeConvertersMap.put(PolygonDao.class, Collections.emptyList());
        _typeConvertersMap.put(CircleDao.class, Collections.emptyList());
        return _typeConvertersMap;
    }

    // The tracker watches only these four tables, and writes to them notify observers of queries
    // that read them. Both maps are empty because the schema has no FTS shadow tables and no
    // views.
    @Override
    public InvalidationTracker createInvalidationTracker() {
        final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
        final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
        return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "MarkerData", "PolylineData", "PolygonData", "CircleData");
    }

    // No auto migrations exist, so moving between schema versions relies on hand-written Migration
    // objects such as MIGRATION_1_2. No auto-migration specs are required below.
    @Override
    public List<Migration> getAutoMigrations(Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
        return Arrays.asList(new Migration[0]);
    }

    @Override
    public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
        return new HashSet<>();
    }

    // Deletes every row but keeps the tables. assertNotMainThread throws when called on the main
    // thread. The four DELETEs share one transaction, so if any of them fails, endTransaction
    // rolls back and no table is cleared.
    @Override
    public void clearAllTables() {
        super.assertNotMainThread();
        final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
        try {
            super.beginTransaction();
            _db.execSQL("DELETE FROM `MarkerData`");
            _db.execSQL("DELETE FROM `PolylineData`");
            _db.execSQL("DELETE FROM `PolygonData`");
            _db.execSQL("DELETE FROM `CircleData`");
            super.setTransactionSuccessful();
        } finally {
            super.endTransaction();
            // These steps sit in finally and so run even after a failed delete. The FULL
            // checkpoint copies write-ahead log content into the main file, and VACUUM then
            // shrinks it. SQLite rejects VACUUM inside a transaction, so it is skipped when a
            // caller's outer transaction is still open after endTransaction.
            _db.query("PRAGMA wal_checkpoint(FULL)").close();
            if (!_db.inTransaction()) {
                _db.execSQL("VACUUM");
            }
        }
    }

    // Double-checked lazy creation: the unlocked read returns the cached DAO on every call after
    // the first. The second null check inside synchronized(this) stops two threads that both saw
    // null from building two instances.
    @Override
    public MarkerDao markerDao() {
        if (markerDao != null) {
            return markerDao;
        } else {
            synchronized(this) {
                if(markerDao == null) {
                    markerDao = new MarkerDaoImpl(this);
                }
                return markerDao;
            }
        }
    }

    // Same double-checked pattern as markerDao, guarded by the same monitor.
    @Override
    public PolylineDao polylineDao() {
        if (polylineDao != null) {
            return polylineDao;
        } else {
            synchronized(this) {
                if(polylineDao == null) {
                    polylineDao = new PolylineDaoImpl(this);
                }
                return polylineDao;
            }
        }
    }

    // Same pattern. All four getters lock this instance, so a thread building one DAO briefly
    // blocks first-time callers of the others.
    @Override
    public PolygonDao polygonDao() {
        if (polygonDao != null) {
            return polygonDao;
        } else {
            synchronized(this) {
                if(polygonDao == null) {
                    polygonDao = new PolygonDaoImpl(this);
                }
                return polygonDao;
            }
        }
    }

    // Same pattern for CircleDaoImpl.
    @Override
    public CircleDao circleDao() {
        if (circleDao != null) {
            return circleDao;
        } else {
            synchronized(this) {
                if(circleDao == null) {
                    circleDao = new CircleDaoImpl(this);
                }
                return circleDao;
            }
        }
    }
}
