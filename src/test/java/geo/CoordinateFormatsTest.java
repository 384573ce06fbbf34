/*
 * Sends sample cities north and south, east and west through each format via Formats, which makes
 * the same calls as the convert dialog. The distance back is bounded by the digits each format
 * prints. The grid formats are also matched against known reference coordinates, with tolerances
 * for the rounding of the published figures and for the datum shift.
 */
package geo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.google.android.gms.maps.model.LatLng;
import org.junit.Test;

/** Each format's text parses back to the position within the format's precision. */
public class CoordinateFormatsTest {

    private static final LatLng ANKARA = new LatLng(39.92, 32.85);
    private static final LatLng ISTANBUL = new LatLng(41.0082, 28.9784);
    private static final LatLng SYDNEY = new LatLng(-33.8568, 151.2153);
    private static final LatLng NEW_YORK = new LatLng(40.6892, -74.0445);
    private static final LatLng MOSCOW = new LatLng(55.7539, 37.6208);
    private static final LatLng LONDON = new LatLng(51.5007, -0.1246);
    private static final LatLng EDINBURGH = new LatLng(55.9486, -3.1999);
    private static final LatLng DUBLIN = new LatLng(53.3498, -6.2603);
    private static final LatLng GALWAY = new LatLng(53.2707, -9.0568);

    /**
     * The message carries the id, the text and the parse result; a null parse fails, because &&
     * stops before metres is called.
     */
    private static void roundTrip(String id, double metres, LatLng... points) throws Exception {
        for (LatLng p : points) {
            String text = Formats.format(p, id);
            LatLng back = Formats.parse(text, id);
            assertTrue(id + " " + text + " -> " + back, back != null && Formats.metres(p, back) <= metres);
        }
    }

    @Test
    public void degreesRoundTrip() throws Exception {
        LatLng[] all = {ANKARA, SYDNEY, NEW_YORK, LONDON, GALWAY};
        // One unit of ddd's sixth decimal is about 0.11 m of latitude, so 0.15 m leaves room for
        // the last digit.
        roundTrip("ddd", 0.15, all);
        // dmm's fifth decimal of a minute is about 0.019 m and dms's third decimal of a second is
        // about 0.031 m, both inside 0.05 m.
        roundTrip("dmm", 0.05, all);
        roundTrip("dms", 0.05, all);
    }

    @Test
    public void gridsRoundTripToTheMetre() throws Exception {
        LatLng[] world = {ANKARA, ISTANBUL, SYDNEY, NEW_YORK, MOSCOW, LONDON, DUBLIN};
        // UTM prints whole metres, so each axis may be off by up to 1 m, and both together by
        // about 1.41 m, which is under 1.5.
        roundTrip("utm", 1.5, world);
        roundTrip("mgrs", 1.5, world);
        roundTrip("sk42", 1.5, world);
        roundTrip("bng", 1.5, LONDON, EDINBURGH, DUBLIN);
        roundTrip("igr", 1.5, DUBLIN, GALWAY);
        // The Turkish grids carry no hemisphere, so only northern positions read back.
        LatLng[] north = {ANKARA, ISTANBUL, NEW_YORK, MOSCOW, LONDON};
        for (String id : new String[] {"itrf3", "itrf6", "ed503", "ed506"}) roundTrip(id, 1.5, north);
    }

    @Test
    public void publishedReferencePoints() throws Exception {
        // CN Tower, Wikipedia's UTM example: 43°38′33.24″N 79°23′13.7″W = 17T 630084 4833438.
        LatLng cnTower = new LatLng(43 + 38 / 60.0 + 33.24 / 3600, -(79 + 23 / 60.0 + 13.7 / 3600));
        String[] utm = Formats.format(cnTower, "utm").split(" ");
        assertEquals("17T", utm[0]);
        assertEquals(630084, Integer.parseInt(utm[1]), 1);
        assertEquals(4833438, Integer.parseInt(utm[2]), 1);
        assertTrue(Formats.metres(cnTower, Formats.parse("17T 630084 4833438", "utm")) < 1.5);
        // ITRF 6° zones are UTM on GRS80, which matches WGS84 to 0.1 mm.
        assertEquals("-81 " + utm[1] + " " + utm[2] + " ", Formats.format(cnTower, "itrf6"));

        // Washington Monument, the US National Grid example: 18S UJ 23487 06483.
        LatLng monument = new LatLng(38.8895, -77.0352);
        // Only four easting digits are compared, to 10 m, so a one-metre difference in the last
        // digit cannot fail it.
        assertTrue(Formats.format(monument, "mgrs").startsWith("18S UJ 2348"));
        assertTrue(Formats.metres(monument, Formats.parse("18S UJ 23487 06483", "mgrs")) < 3);
        assertTrue(Formats.metres(monument, Formats.parse("18SUJ2348706483", "mgrs")) < 3);

        // Caister water tower, Ordnance Survey's worked example: ETRS89 52°39′28.8282″N 1°42′57.8663″E
        // is OSGB36 E 651409.903 N 313177.270; the Helmert shift is good to a few metres.
        LatLng caister = new LatLng(52 + 39 / 60.0 + 28.8282 / 3600, 1 + 42 / 60.0 + 57.8663 / 3600);
        String[] bng = Formats.format(caister, "bng").split(" ");
        assertEquals("TG", bng[0]);
        // 651409.903 less the 600 km of square TG leaves 51409.903, and 313177.270 less 300 km
        // leaves 13177.270; 5 m allows for the shift.
        assertEquals(51409.903, Integer.parseInt(bng[1]), 5);
        assertEquals(13177.270, Integer.parseInt(bng[2]), 5);
        assertTrue(Formats.metres(caister, Formats.parse("TG 51409 13177", "bng")) < 6);

        // The Irish Grid's true origin, 53°30′N 8°W on Ireland 1965, is N 00000 50000; WGS84 is
        // some 60 m away from it there.
        String[] igr = Formats.format(new LatLng(53.5, -8.0), "igr").split(" ");
        assertEquals("N", igr[0]);
        // An easting above 50000 counts as lying west of the square's edge: 99940 becomes -60,
        // which is within 100 of 0.
        assertEquals(0, Integer.parseInt(igr[1]) > 50000 ? Integer.parseInt(igr[1]) - 100000 : Integer.parseInt(igr[1]), 100);
        assertEquals(50000, Integer.parseInt(igr[2]), 100);
    }
}
