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

import app.worker.k_2;
import app.worker.r_2;
import app.worker.x_2;

@SuppressWarnings({"unchecked", "deprecation"})
public final class AppDatabase_Impl extends AppDatabase {
    public static final int ZERO;

    public volatile MarkerDao markerDao;

    public volatile PolylineDao polylineDao;

    public volatile PolygonDao polygonDao;

    public volatile CircleDao circleDao;

    static {
        ZERO = 0;
    }

    @Override
    public b1.b_2 d(k_2 config) {
        // The schema version is 2, which is the target version of MIGRATION_1_2.
        final x_2 openHelper = new x_2(config, new x_2.a_2(2) {
            @Override
            public void b(b1.a_2 db) {
                // Only these four tables are dropped, and room_master_table stays. A new entity
                // table needs its own DROP line here.
                db.o("DROP TABLE IF EXISTS `MarkerData`");
                db.o("DROP TABLE IF EXISTS `PolylineData`");
                db.o("DROP TABLE IF EXISTS `PolygonData`");
                db.o("DROP TABLE IF EXISTS `CircleData`");
                // Callbacks have nothing to do here; they are only null-checked
                if (AppDatabase_Impl.this.g != null) {
                    for (int _i = 0, _size = AppDatabase_Impl.this.g.size(); _i < _size; _i++) {
                        Objects.requireNonNull(AppDatabase_Impl.this.g.get(_i));
                    }
                }
            }

            @Override
            public void c(b1.a_2 db) {
                // Callbacks have nothing to do here; they are only null-checked
                if (AppDatabase_Impl.this.g != null) {
                    for (int _i = 0, _size = AppDatabase_Impl.this.g.size(); _i < _size; _i++) {
                        Objects.requireNonNull(AppDatabase_Impl.this.g.get(_i));
                    }
                }
            }

            @Override
            public void d(b1.a_2 db) {
                // The connection is stored before k(db) and the callbacks run. Anything they reach
                // that reads this field gets the connection just opened.
                AppDatabase_Impl.this.a = db;
                AppDatabase_Impl.this.k(db);
                if (AppDatabase_Impl.this.g != null) {
                    for (int _i = 0, _size = AppDatabase_Impl.this.g.size(); _i < _size; _i++) {
                        // Unlike the other two hooks, this one actually invokes each callback. A
                        // null entry throws NullPointerException here.
                        AppDatabase_Impl.this.g.get(_i).a(db);
                    }
                }
            }

            @Override
            public void e(b1.a_2 _db) {
            }

            @Override
            public void f(b1.a_2 _db) {
                a1.c_2.a(_db);
            }

            @Override
            public void a(b1.a_2 db) {
                // Columns here must stay identical to the maps in g(db), or validation fails on a
                // fresh install. `layer` is the only nullable column, which matches the ALTER
                // TABLE statements in MIGRATION_1_2, so migrated and newly created databases
                // describe the same way.
                db.o("CREATE TABLE IF NOT EXISTS `MarkerData` (`uuid` TEXT NOT NULL, `title` TEXT NOT NULL, `snippet` TEXT NOT NULL, `markericon` TEXT NOT NULL, `position` TEXT NOT NULL, `markerimage` TEXT NOT NULL, `color` INTEGER NOT NULL, `time` INTEGER NOT NULL, `layer` TEXT, PRIMARY KEY(`uuid`))");
                db.o("CREATE TABLE IF NOT EXISTS `PolylineData` (`uuid` TEXT NOT NULL, `title` TEXT NOT NULL, `snippet` TEXT NOT NULL, `color` INTEGER NOT NULL, `points` TEXT NOT NULL, `polyimage` TEXT NOT NULL, `time` INTEGER NOT NULL, `layer` TEXT, PRIMARY KEY(`uuid`))");
                db.o("CREATE TABLE IF NOT EXISTS `PolygonData` (`uuid` TEXT NOT NULL, `title` TEXT NOT NULL, `snippet` TEXT NOT NULL, `color` INTEGER NOT NULL, `points` TEXT NOT NULL, `polyimage` TEXT NOT NULL, `time` INTEGER NOT NULL, `layer` TEXT, PRIMARY KEY(`uuid`))");
                db.o("CREATE TABLE IF NOT EXISTS `CircleData` (`uuid` TEXT NOT NULL, `title` TEXT NOT NULL, `snippet` TEXT NOT NULL, `color` INTEGER NOT NULL, `position` TEXT NOT NULL, `radius` REAL NOT NULL, `circleimage` TEXT NOT NULL, `time` INTEGER NOT NULL, `layer` TEXT, PRIMARY KEY(`uuid`))");
                db.o("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                // Row 42 holds the identity hash, which must equal the first hash passed to the
                // helper below. INSERT OR REPLACE keeps a single row when this runs again.
                db.o("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '4815408007958e7bb3470b162c03e09b')");
            }

            @Override
            public x_2.b_2 g(b1.a_2 db) {
                // Each expected table description is compared with what the open database reports.
                // The first mismatch returns false with both descriptions, and tables after it are
                // not checked. The capacity of 9 is this table's column count.
                final HashMap<String, a1.d_2.a_2> _columnsMarkerData = new HashMap<String, a1.d_2.a_2>(9);
                // The 1 marks uuid as the only primary-key column, and every other column uses 0.
                // The boolean mirrors NOT NULL in the CREATE statement.
                _columnsMarkerData.put("uuid", new a1.d_2.a_2("uuid", "TEXT", true, 1, null, 1));
                _columnsMarkerData.put("title", new a1.d_2.a_2("title", "TEXT", true, 0, null, 1));
                _columnsMarkerData.put("snippet", new a1.d_2.a_2("snippet", "TEXT", true, 0, null, 1));
                _columnsMarkerData.put("markericon", new a1.d_2.a_2("markericon", "TEXT", true, 0, null, 1));
                _columnsMarkerData.put("position", new a1.d_2.a_2("position", "TEXT", true, 0, null, 1));
                _columnsMarkerData.put("markerimage", new a1.d_2.a_2("markerimage", "TEXT", true, 0, null, 1));
                _columnsMarkerData.put("color", new a1.d_2.a_2("color", "INTEGER", true, 0, null, 1));
                _columnsMarkerData.put("time", new a1.d_2.a_2("time", "INTEGER", true, 0, null, 1));
                // This is false because layer is nullable. If the CREATE SQL made it NOT NULL,
                // databases migrated from version 1 would no longer match.
                _columnsMarkerData.put("layer", new a1.d_2.a_2("layer", "TEXT", false, 0, null, 1));
                // These sets are empty because the tables have no foreign keys or indices. Adding
                // one to the CREATE SQL requires adding it here too.
                final HashSet<a1.d_2.b_2> _foreignKeysMarkerData = new HashSet<a1.d_2.b_2>(0);
                final HashSet<a1.d_2.d_3> _indicesMarkerData = new HashSet<a1.d_2.d_3>(0);
                final a1.d_2 _infoMarkerData = new a1.d_2("MarkerData", _columnsMarkerData, _foreignKeysMarkerData, _indicesMarkerData);
                final a1.d_2 _existingMarkerData = a1.d_2.a(db, "MarkerData");
                if (!_infoMarkerData.equals(_existingMarkerData)) {
                    return new x_2.b_2(false,
                            "MarkerData(com.drabelor.hawkmappro.model.MarkerData).\n Expected:\n" + _infoMarkerData
                            + "\n Found:\n" + _existingMarkerData);
                }
                final HashMap<String, a1.d_2.a_2> _columnsPolylineData = new HashMap<String, a1.d_2.a_2>(8);
                _columnsPolylineData.put("uuid", new a1.d_2.a_2("uuid", "TEXT", true, 1, null, 1));
                _columnsPolylineData.put("title", new a1.d_2.a_2("title", "TEXT", true, 0, null, 1));
                _columnsPolylineData.put("snippet", new a1.d_2.a_2("snippet", "TEXT", true, 0, null, 1));
                _columnsPolylineData.put("color", new a1.d_2.a_2("color", "INTEGER", true, 0, null, 1));
                _columnsPolylineData.put("points", new a1.d_2.a_2("points", "TEXT", true, 0, null, 1));
                _columnsPolylineData.put("polyimage", new a1.d_2.a_2("polyimage", "TEXT", true, 0, null, 1));
                _columnsPolylineData.put("time", new a1.d_2.a_2("time", "INTEGER", true, 0, null, 1));
                _columnsPolylineData.put("layer", new a1.d_2.a_2("layer", "TEXT", false, 0, null, 1));
                final HashSet<a1.d_2.b_2> _foreignKeysPolylineData = new HashSet<a1.d_2.b_2>(0);
                final HashSet<a1.d_2.d_3> _indicesPolylineData = new HashSet<a1.d_2.d_3>(0);
                final a1.d_2 _infoPolylineData = new a1.d_2("PolylineData", _columnsPolylineData, _foreignKeysPolylineData, _indicesPolylineData);
                final a1.d_2 _existingPolylineData = a1.d_2.a(db, "PolylineData");
                if (!_infoPolylineData.equals(_existingPolylineData)) {
                    return new x_2.b_2(false,
                            "PolylineData(com.drabelor.hawkmappro.model.PolylineData).\n Expected:\n" + _infoPolylineData
                            + "\n Found:\n" + _existingPolylineData);
                }
                final HashMap<String, a1.d_2.a_2> _columnsPolygonData = new HashMap<String, a1.d_2.a_2>(8);
                _columnsPolygonData.put("uuid", new a1.d_2.a_2("uuid", "TEXT", true, 1, null, 1));
                _columnsPolygonData.put("title", new a1.d_2.a_2("title", "TEXT", true, 0, null, 1));
                _columnsPolygonData.put("snippet", new a1.d_2.a_2("snippet", "TEXT", true, 0, null, 1));
                _columnsPolygonData.put("color", new a1.d_2.a_2("color", "INTEGER", true, 0, null, 1));
                _columnsPolygonData.put("points", new a1.d_2.a_2("points", "TEXT", true, 0, null, 1));
                _columnsPolygonData.put("polyimage", new a1.d_2.a_2("polyimage", "TEXT", true, 0, null, 1));
                _columnsPolygonData.put("time", new a1.d_2.a_2("time", "INTEGER", true, 0, null, 1));
                _columnsPolygonData.put("layer", new a1.d_2.a_2("layer", "TEXT", false, 0, null, 1));
                final HashSet<a1.d_2.b_2> _foreignKeysPolygonData = new HashSet<a1.d_2.b_2>(0);
                final HashSet<a1.d_2.d_3> _indicesPolygonData = new HashSet<a1.d_2.d_3>(0);
                final a1.d_2 _infoPolygonData = new a1.d_2("PolygonData", _columnsPolygonData, _foreignKeysPolygonData, _indicesPolygonData);
                final a1.d_2 _existingPolygonData = a1.d_2.a(db, "PolygonData");
                if (!_infoPolygonData.equals(_existingPolygonData)) {
                    return new x_2.b_2(false,
                            "PolygonData(com.drabelor.hawkmappro.model.PolygonData).\n Expected:\n" + _infoPolygonData
                            + "\n Found:\n" + _existingPolygonData);
                }
                final HashMap<String, a1.d_2.a_2> _columnsCircleData = new HashMap<String, a1.d_2.a_2>(9);
                _columnsCircleData.put("uuid", new a1.d_2.a_2("uuid", "TEXT", true, 1, null, 1));
                _columnsCircleData.put("title", new a1.d_2.a_2("title", "TEXT", true, 0, null, 1));
                _columnsCircleData.put("snippet", new a1.d_2.a_2("snippet", "TEXT", true, 0, null, 1));
                _columnsCircleData.put("color", new a1.d_2.a_2("color", "INTEGER", true, 0, null, 1));
                _columnsCircleData.put("position", new a1.d_2.a_2("position", "TEXT", true, 0, null, 1));
                _columnsCircleData.put("radius", new a1.d_2.a_2("radius", "REAL", true, 0, null, 1));
                _columnsCircleData.put("circleimage", new a1.d_2.a_2("circleimage", "TEXT", true, 0, null, 1));
                _columnsCircleData.put("time", new a1.d_2.a_2("time", "INTEGER", true, 0, null, 1));
                _columnsCircleData.put("layer", new a1.d_2.a_2("layer", "TEXT", false, 0, null, 1));
                final HashSet<a1.d_2.b_2> _foreignKeysCircleData = new HashSet<a1.d_2.b_2>(0);
                final HashSet<a1.d_2.d_3> _indicesCircleData = new HashSet<a1.d_2.d_3>(0);
                final a1.d_2 _infoCircleData = new a1.d_2("CircleData", _columnsCircleData, _foreignKeysCircleData, _indicesCircleData);
                final a1.d_2 _existingCircleData = a1.d_2.a(db, "CircleData");
                if (!_infoCircleData.equals(_existingCircleData)) {
                    return new x_2.b_2(false,
                            "CircleData(com.drabelor.hawkmappro.model.CircleData).\n Expected:\n" + _infoCircleData
                            + "\n Found:\n" + _existingCircleData);
                }
                // This is reached only when all four tables match their expected descriptions.
                return new x_2.b_2(true, null);
            }
        }, "4815408007958e7bb3470b162c03e09b", "25a16c0cd8958987cc0cbad12d4dd53a");
        final Context _context = config.b;
        final String _name = config.c;
        // This check runs after openHelper is built, but nothing has been opened yet. A null
        // context stops creation before the factory is called.
        if (_context == null) {
            throw new IllegalArgumentException("Must set a non-null context to create the configuration.");
        }
        final b1.b_2.b_3 _sqliteConfig = new b1.b_2.b_3(_context, _name, openHelper, false);
        final b1.b_2 _helper = config.a.a(_sqliteConfig);
        return _helper;
    }

    @Override
    public Map<Class<?>, List<Class<?>>> g() {
        // This is a raw map. Every DAO maps to an empty list, so none of them uses type
        // converters.
        final HashMap _typeConvertersMap = new HashMap<>();
        _typeConvertersMap.put(MarkerDao.class, Collections.emptyList());
        _typeConvertersMap.put(PolylineDao.class, Collections.emptyList());
        _typeConvertersMap.put(PolygonDao.class, Collections.emptyList());
        _typeConvertersMap.put(CircleDao.class, Collections.emptyList());
        return _typeConvertersMap;
    }

    @Override
    public r_2 c() {
        final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
        final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
        // Only these four table names are passed. A new entity table must be listed here as well.
        return new r_2(this, _shadowTablesMap, _viewTables, "MarkerData", "PolylineData", "PolygonData", "CircleData");
    }

    @Override
    public List<z0.b_2> e(Map<Class<? extends z0.a_2>, z0.a_2> autoMigrationSpecs) {
        // This list is always empty, so there are no automatic migrations. MIGRATION_1_2 in
        // AppDatabase is not returned from here.
        return Arrays.asList(new z0.b_2[0]);
    }

    @Override
    public Set<Class<? extends z0.a_2>> f() {
        return new HashSet<>();
    }

    @Override
    public MarkerDao getMarkerDao() {
        // This is double-checked lazy creation. Because the field is volatile, the unlocked read
        // sees either null or a fully built DAO. The second check inside the lock stops two
        // threads from each creating one. The other three getters follow the same pattern.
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

    @Override
    public PolylineDao getPolylineDao() {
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

    @Override
    public PolygonDao getPolygonDao() {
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

    @Override
    public CircleDao getCircleDao() {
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
