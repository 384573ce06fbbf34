/*
 * Opens the file read-only once, reads its bounds, and keeps the database in a field so that each
 * getTile call runs one query against the tiles table; a missing tile comes back as NO_TILE,
 * meaning nothing is drawn there.
 */
package mbtiles;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Tile;
import com.google.android.gms.maps.model.TileProvider;

/**
 * The tiles of an .mbtiles file (an SQLite database with tables metadata and tiles, rows counted
 * from the south as in TMS), served to a tile overlay. mBounds is the file's "bounds" metadata
 * ("west,south,east,north"), or null when the file has none.
 */
public class MbTilesSource implements TileProvider {
    public LatLngBounds mBounds;
    private final SQLiteDatabase database;

    public MbTilesSource(String path) {
        database = SQLiteDatabase.openDatabase(path, null, SQLiteDatabase.OPEN_READONLY);
        Cursor cursor = database.rawQuery("SELECT value FROM metadata WHERE name = ?", new String[] { "bounds" });
        try {
            if (cursor.moveToFirst()) {
                // Parts 0 to 3 are west, south, east, north, so the south-west corner takes parts
                // 1 and 0; fewer than four parts throws ArrayIndexOutOfBoundsException and a
                // non-number throws NumberFormatException.
                String[] parts = cursor.getString(0).split(",");
                mBounds = new LatLngBounds(
                        new LatLng(Double.parseDouble(parts[1].trim()), Double.parseDouble(parts[0].trim())),
                        new LatLng(Double.parseDouble(parts[3].trim()), Double.parseDouble(parts[2].trim())));
            }
        } finally {
            cursor.close();
        }
    }

    @Override
    public Tile getTile(int x, int y, int zoom) {
        // Flips the map's top-down y into the file's bottom-up row: zoom 3 has 8 rows, so y 2
        // becomes 8 − 1 − 2 = 5.
        int row = (1 << zoom) - 1 - y;
        Cursor cursor = database.rawQuery(
                "SELECT tile_data FROM tiles WHERE zoom_level = ? AND tile_column = ? AND tile_row = ?",
                new String[] { String.valueOf(zoom), String.valueOf(x), String.valueOf(row) });
        try {
            if (cursor.moveToFirst()) {
                // Every tile is declared 256 by 256 pixels, whatever image the blob holds.
                return new Tile(256, 256, cursor.getBlob(0));
            }
        } finally {
            cursor.close();
        }
        return NO_TILE;
    }
}
