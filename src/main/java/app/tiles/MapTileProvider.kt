/*
 * Tiles are served from disk when possible and from the network otherwise. getTile checks the
 * cache file first. On a miss it fills the template, downloads the bytes and writes them to the
 * cache before returning them. Any exception becomes NO_TILE.
 */
package app.tiles

import app.filemanager.MapStyles
import com.google.android.gms.maps.model.Tile
import com.google.android.gms.maps.model.TileProvider
import java.io.File
import java.net.URL

/**
 * Tiles of an online map: the template's {z}, {x} and {y} are filled in, and each fetched tile is
 * kept under the layer's cache folder (MapStyles.getTileDir) as z/x/y.png, which is read first.
 */
class MapTileProvider(private val url: String) : TileProvider {
    private val tileDir = MapStyles.getTileDir(url)

    override fun getTile(x: Int, y: Int, zoom: Int): Tile {
        // tileDir is joined to zoom with no separator, so it must end with one. For zoom 3, x 5
        // and y 2 the file is tileDir + "3/5/2.png".
        val cached = File("$tileDir$zoom/$x/$y.png")
        val bytes = try {
            if (cached.exists()) cached.readBytes() else {
                URL(url.replace("{z}", "$zoom").replace("{x}", "$x").replace("{y}", "$y")).readBytes().also {
                    cached.parentFile?.mkdirs()
                    cached.writeBytes(it)
                }
            }
        } catch (e: Exception) {
            // A failed cache write after a good download also lands here, so that tile is returned
            // as NO_TILE even though its bytes arrived.
            return TileProvider.NO_TILE
        }
        return Tile(256, 256, bytes)
    }
}
