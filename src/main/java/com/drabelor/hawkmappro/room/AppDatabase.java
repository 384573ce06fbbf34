/*
 * Declares the abstract Room database that hands out one DAO each for markers, polylines, polygons
 * and circles. It also carries the migration that moves a version 1 database to version 2 by
 * adding a nullable `layer` text column to each of the four tables.
 */
package com.drabelor.hawkmappro.room;

import app.overlay.dao.CircleDao;
import app.overlay.dao.MarkerDao;
import app.overlay.dao.PolygonDao;
import dao.PolylineDao;

import androidx.room.RoomDatabase;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

public abstract class AppDatabase extends RoomDatabase {
    public static volatile AppDatabase instance;
    public static final Object lock = new Object();

    public abstract CircleDao circleDao();
    public abstract MarkerDao markerDao();
    public abstract PolygonDao polygonDao();
    public abstract PolylineDao polylineDao();

    /**
     * Each of the four tables gets the same nullable TEXT column, so a migrated database validates
     * against the schema the generated helper expects for version 2.
     */
    public static final Migration MIGRATION_1_2 = new Migration(1, 2) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            // Add layer columns to existing tables with null as default value
            database.execSQL("ALTER TABLE MarkerData ADD COLUMN `layer` TEXT");
            database.execSQL("ALTER TABLE PolylineData ADD COLUMN `layer` TEXT");
            database.execSQL("ALTER TABLE PolygonData ADD COLUMN `layer` TEXT");
            database.execSQL("ALTER TABLE CircleData ADD COLUMN `layer` TEXT");
        }
    };


}
