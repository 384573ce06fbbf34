/*
 * Checks each format at its edges through Formats, plus one direct call into GeoConverter. It
 * covers UTM zone and band choice, how south and west are written and read back, the 100 km square
 * letters, and the SK-42 and ED50 shifts, including the shift chosen by App.countryCode.
 */
package geo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import com.drabelor.App;
import com.google.android.gms.maps.model.LatLng;
import geodesy.Coordinate;
import geodesy.CoordinateSystem;
import geodesy.DatumId;
import geodesy.GeoConverter;
import org.junit.Test;

/** The rules of each format: zones and bands, hemispheres, grid letters, datum shifts. */
public class FormatRulesTest {

    private static String utm(double lat, double lon) {
        return Formats.format(new LatLng(lat, lon), "utm");
    }

    @Test
    public void utmZonesAndBands() {
        // The zone is floor((lon + 180) / 6) + 1: -180 gives 1, 3 gives 31 and 179.9 gives 60.
        assertTrue(utm(10, -180).startsWith("1P "));
        assertTrue(utm(10, 3).startsWith("31P "));
        assertTrue(utm(10, 179.9).startsWith("60P "));
        // Bands are 8° from -80; X spans 72 to 84 inclusive.
        assertTrue(utm(-80, 3).startsWith("31C "));
        assertTrue(utm(-79.99, 3).startsWith("31C "));
        assertTrue(utm(0, 3).startsWith("31N "));
        assertTrue(utm(71.99, 3).startsWith("31W "));
        assertTrue(utm(72, 3).startsWith("31X "));
        assertTrue(utm(84, 3).startsWith("31X "));
        // The central meridian is at easting 500000.
        assertEquals("31N 500000 0", utm(0, 3));
    }

    @Test
    public void hemispheres() throws Exception {
        // South of the equator UTM counts northings down from 10,000,000 and reads them back as south.
        assertEquals("31M 500000 9999989", utm(-0.0001, 3));
        // 0.0001° is about 11.1 m, so the northing is 10,000,000 - 11 = 9999989; only the band
        // letter M can bring the point back south.
        assertEquals(-0.0001, Formats.parse("31M 500000 9999989", "utm").latitude, 1e-6);
        assertEquals("33.856800°S 151.215300°E", Formats.format(new LatLng(-33.8568, 151.2153), "ddd"));
        LatLng west = Formats.parse("40°41'21.120\"N 74°02'40.200\"W", "dms");
        // 40 + 41/60 + 21.12/3600 = 40.6892, and W makes the longitude negative.
        assertEquals(40.6892, west.latitude, 1e-7);
        assertEquals(-74.0445, west.longitude, 1e-7);
        assertEquals(-33.8568, Formats.parse("33°51.40800'S 151°12.91800'E", "dmm").latitude, 1e-7);
    }

    @Test
    public void gridLetters() throws Exception {
        assertTrue(Formats.format(new LatLng(38.8895, -77.0352), "mgrs").startsWith("18S UJ "));
        assertTrue(Formats.format(new LatLng(51.5007, -0.1246), "bng").startsWith("TQ "));
        assertTrue(Formats.format(new LatLng(55.9486, -3.1999), "bng").startsWith("NT "));
        assertTrue(Formats.format(new LatLng(60.15, -1.15), "bng").startsWith("HU "));
        assertTrue(Formats.format(new LatLng(53.3498, -6.2603), "igr").startsWith("O "));
        assertTrue(Formats.format(new LatLng(53.2707, -9.0568), "igr").startsWith("M "));
        assertTrue(Formats.format(new LatLng(54.5973, -5.9301), "igr").startsWith("J "));
        // Short references count from the square's south-west corner: TQ 3 8 is 530 km E, 180 km N.
        LatLng tq = Formats.parse("TQ 30 80", "bng");
        String full = Formats.format(tq, "bng");
        // The trip through latitude and longitude may come back just under the line, which shows
        // as 29999 or 79999.
        assertTrue(full, full.matches("TQ (30000|29999) (80000|79999)"));
        // Remainders are zero-padded so both groups keep five digits.
        assertTrue(Formats.format(Formats.parse("TQ 05000 08000", "bng"), "bng").matches("TQ 0(5000|4999) 0(8000|7999)"));
    }

    @Test
    public void datumShifts() throws Exception {
        // SK-42: Gauss-Krüger zone 7 (36° to 42°E) in the millions of the easting, after the
        // Pulkovo 1942 shift of some 120 m the central meridian stays near 7,500,000.
        String[] moscow = Formats.format(new LatLng(55.7539, 37.6208), "sk42").split(" ");
        assertEquals("Y", moscow[1]);
        // 37.62°E lies west of zone 7's central meridian at 39°E, so the easting is below
        // 7,500,000.
        assertTrue(moscow[2], moscow[2].startsWith("74"));
        double onMeridian = Double.parseDouble(Formats.format(new LatLng(55.0, 39.0), "sk42").split(" ")[2]);
        assertEquals(7500000, onMeridian, 200);

        // ED50 differs from ITRF by the datum shift, about 180 m in Ankara.
        LatLng ankara = new LatLng(39.92, 32.85);
        String[] itrf = Formats.format(ankara, "itrf3").split(" ");
        String[] ed50 = Formats.format(ankara, "ed503").split(" ");
        // The shift is the planar distance between the two grid positions.
        double shift = Math.hypot(Double.parseDouble(ed50[1]) - Double.parseDouble(itrf[1]),
                Double.parseDouble(ed50[2]) - Double.parseDouble(itrf[2]));
        assertTrue("" + shift, shift > 100 && shift < 300);

        // Turkish devices use the Turkish ED50 shift both ways, so the round trip still holds.
        String standard = Formats.format(ankara, "ed503");
        // App.countryCode is a static that the formatters read; it is restored in finally so that
        // a failed assertion cannot leak into later tests.
        String saved = App.countryCode;
        try {
            for (String country : new String[] {"TR", "tr"}) {
                App.countryCode = country;
                String turkish = Formats.format(ankara, "ed503");
                assertNotEquals(standard, turkish);
                assertTrue(Formats.metres(ankara, Formats.parse(turkish, "ed503")) < 1.5);
                assertTrue(Formats.metres(ankara, Formats.parse(Formats.format(ankara, "ed506"), "ed506")) < 1.5);
            }
        } finally {
            App.countryCode = saved;
        }

        // A decimal fraction in the easting or northing is read, not dropped.
        for (String id : new String[] {"ed503", "ed506", "itrf3", "itrf6"}) {
            String[] whole = Formats.format(ankara, id).split(" ");
            // Adding 0.4 m to each axis moves the point about 0.57 m, inside the 1 m bound;
            // unreadable text gives null, which makes metres throw.
            LatLng decimals = Formats.parse(whole[0] + " " + whole[1] + ".4 " + whole[2] + ".4", id);
            assertTrue(id, Formats.metres(Formats.parse(Formats.format(ankara, id), id), decimals) < 1);
        }
    }

    @Test
    public void wgs84UtmConverterBothWays() {
        // Berlin in zone 33, the zone number in the millions of the easting.
        GeoConverter wgs84 = GeoConverter.forType(DatumId.DATUM_WGS84);
        Coordinate grid = new Coordinate();
        // convert returns whether it succeeded and writes into the target Coordinate; geodetic x
        // is latitude and y is longitude, as the reverse check shows.
        assertTrue(wgs84.convert(CoordinateSystem.GEODETIC, new Coordinate(52.5, 13.4, 0), CoordinateSystem.PROJECTED, grid));
        // 33391390.7 is zone 33 in the millions plus an easting of 391390.7, which lies west of
        // the zone's 15°E meridian, as 13.4°E does.
        assertEquals(33391390.7, grid.x, 1);
        assertEquals(5817855.2, grid.y, 1);
        Coordinate back = new Coordinate();
        assertTrue(wgs84.convert(CoordinateSystem.PROJECTED, grid, CoordinateSystem.GEODETIC, back));
        assertEquals(52.5, back.x, 1e-5);
        assertEquals(13.4, back.y, 1e-5);
    }
}
