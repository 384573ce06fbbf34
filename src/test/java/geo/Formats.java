package geo;

import app.convert.ConvertDialog;
import app.vellevo.GeoFormatter;
import com.google.android.gms.maps.model.LatLng;

/** The format and parse entry points the convert dialog uses, for the tests. */
final class Formats {

    static final String[] IDS = {"ddd", "dmm", "dms", "utm", "mgrs", "sk42", "bng", "igr", "itrf3", "itrf6", "ed503", "ed506"};

    static String format(LatLng ll, String id) {
        return GeoFormatter.Companion.formatCoordinate(ll, id);
    }

    /**
     * ConvertDialog.corrdTextLatLng itself, the parser behind the dialog's Convert and Go buttons: null
     * for text it cannot read. Its constructor opens the dialog on the map screen, and the parser reads
     * nothing of it, so the instance is made without running the constructor.
     */
    static LatLng parse(String text, String id) {
        return DIALOG.corrdTextLatLng(text, id);
    }

    private static final ConvertDialog DIALOG = newDialog();

    private static ConvertDialog newDialog() {
        try {
            java.lang.reflect.Field f = sun.misc.Unsafe.class.getDeclaredField("theUnsafe");
            f.setAccessible(true);
            return (ConvertDialog) ((sun.misc.Unsafe) f.get(null)).allocateInstance(ConvertDialog.class);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** Great-circle distance in metres. */
    static double metres(LatLng a, LatLng b) {
        double p1 = Math.toRadians(a.latitude), p2 = Math.toRadians(b.latitude);
        double dp = p2 - p1, dl = Math.toRadians(b.longitude - a.longitude);
        double h = Math.sin(dp / 2) * Math.sin(dp / 2) + Math.cos(p1) * Math.cos(p2) * Math.sin(dl / 2) * Math.sin(dl / 2);
        return 2 * 6371009.0 * Math.asin(Math.sqrt(h));
    }
}
