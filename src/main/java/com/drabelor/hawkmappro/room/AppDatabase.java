package com.drabelor.hawkmappro.room;

import app.overlay.dao.CircleDao;
import app.overlay.dao.MarkerDao;
import app.overlay.dao.PolygonDao;
import dao.PolylineDao;

import app.worker.w_2;

public abstract class AppDatabase extends w_2 {
    public static volatile AppDatabase instance;
    public static final Object lock = new Object();

    public abstract CircleDao getCircleDao();
    public abstract MarkerDao getMarkerDao();
    public abstract PolygonDao getPolygonDao();
    public abstract PolylineDao getPolylineDao();

    public static final AppDatabase NULL_INSTANCE = null;

    /**
     * Moves schema version 1 to 2. Each new `layer` column is nullable with no default, so
     * existing rows read null and no row has to be rewritten.
     */
    public static final z0.b_2 MIGRATION_1_2 = new z0.b_2(1, 2) {
        @Override
        public void a(b1.a_2 database) {
            // Add layer columns to existing tables with null as default value
            database.o("ALTER TABLE MarkerData ADD COLUMN `layer` TEXT");
            database.o("ALTER TABLE PolylineData ADD COLUMN `layer` TEXT");
            database.o("ALTER TABLE PolygonData ADD COLUMN `layer` TEXT");
            database.o("ALTER TABLE CircleData ADD COLUMN `layer` TEXT");
        }
    };


}
