/*
 * Writes a list of map markers to a CSV file and then opens the system share sheet for it. The
 * constructor does all the work: it builds the target path under the base folder's "/csv/"
 * directory, opens a UTF-8 writer and hands it to CsvWriteAction. That action writes a header,
 * writes one row per marker and sends an ACTION_SEND intent for the file. An empty marker list, or
 * a folder that cannot be created, makes the constructor return without writing or sharing
 * anything.
 */
package app.export;

import android.content.Context;
import android.content.Intent;

import androidx.core.content.FileProvider;

import app.geo.CoordinateUtils;
import app.location.MapUtilsKt;
import app.mapdata.MarkerData;

import com.google.android.gms.maps.model.LatLng;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.text.SimpleDateFormat;
import java.util.Iterator;
import java.util.List;

import com.github.doyaaaaaken.kotlincsv.client.CsvFileWriter;
import com.github.doyaaaaaken.kotlincsv.client.ICsvFileWriter;
import com.github.doyaaaaaken.kotlincsv.dsl.context.CsvWriterContext;

import kotlin.Unit;
import kotlin.io.CloseableKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import kotlin.text.StringsKt;

/**
 * Creating an instance performs the export, and the class keeps no fields of its own.
 */
public final class CsvExporter {

    /**
     * Writes the header and marker rows, then shares the resulting file.
     */
    public static final class CsvWriteAction
            extends Lambda<Object>
            implements Function1<Object, Object> {

        /**
         * Used both to read the localized header labels and to start the share activity.
         */
        public final Context context;
        public final List<MarkerData> markers;
        /**
         * Full path of the file the constructor opened, rebuilt here as a File for the share URI.
         */
        public final String targetFileName;
        public final CsvExporter exporter;

        public CsvWriteAction(Context context, List<MarkerData> markers, String targetFileName, CsvExporter exporter) {
            // Arity one matches the single parameter of Function1.invoke.
            super(1);
            this.context = context;
            this.markers = markers;
            this.targetFileName = targetFileName;
            this.exporter = exporter;
        }

        @Override
        public Object invoke(Object obj) {
            // The constructor passes a CsvFileWriter, so the cast holds; any other argument type
            // throws ClassCastException.
            ICsvFileWriter csvWriter = (ICsvFileWriter) obj;
            Context context = this.context;
            // Nine header cells, matching the nine-element array each marker row fills; only the
            // first three labels come from string resources.
            csvWriter.writeRow(
                    context.getString(com.drabelor.hawkmappro.R.string.date),
                    context.getString(com.drabelor.hawkmappro.R.string.name),
                    context.getString(com.drabelor.hawkmappro.R.string.explanation),
                    "DDD",
                    "DMM",
                    "DMS",
                    "MGRS",
                    "UTM",
                    "SK42");
            Iterator iterator = this.markers.iterator();
            while (iterator.hasNext()) {
                MarkerData mapData = (MarkerData) iterator.next();
                LatLng latLng = MapUtilsKt.toLatLng(mapData.position);
                // Index order must follow the header order, or values land under the wrong column.
                Object[] contents = new Object[9];
                long time = mapData.time;
                // A fresh formatter per row renders the millisecond time in the device's default
                // time zone.
                contents[0] = DateFormatUtils.formatTimestamp(
                        time,
                        new SimpleDateFormat("yyyy-MM-dd HH:mm:ss"));
                contents[1] = mapData.title;
                contents[2] = mapData.snippet;
                // The same LatLng is formatted six ways, one per coordinate column, in the same
                // order as the header labels from "DDD" to "SK42".
                contents[3] = CoordinateUtils.formatDecimalCoords(latLng);
                contents[4] = CoordinateUtils.formatDegreeMinutes(latLng);
                contents[5] = CoordinateUtils.formatMinuteCoords(latLng);
                contents[6] = CoordinateUtils.formatLatLng(latLng);
                contents[7] = CoordinateUtils.toUtmString(latLng);
                contents[8] = CoordinateUtils.toPulkovoString(latLng);
                csvWriter.writeRow(contents);
            }
            File file = new File(this.targetFileName);
            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.setType("text/comma_separated_values/csv");
            // FLAG_ACTIVITY_NEW_TASK lets startActivity run from a non-activity context; the
            // grant flags give the receiver read and write access to the URI.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            // getUriForFile throws IllegalArgumentException if the authority does not match a
            // declared provider or the file lies outside its configured paths.
            intent.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(context, "com.example.hawkmappro.fileprovider", file));
            context.startActivity(intent);
            // Function1 requires an Object result, so Unit stands in for "no value".
            return Unit.INSTANCE;
        }
    }

    /**
     * Any exception, checked or not, leaves this constructor unchecked through sneakyThrow.
     */
    public CsvExporter(Context context, List<MarkerData> markerData, String fileName) {
        try {
            if (!markerData.isEmpty()) {
                String folderPath = com.drabelor.App.getBaseFolder() + "/csv/";
                File folder = new File(folderPath);
                if (folder.exists() || folder.mkdirs()) {
                    // A blank name, whether empty or only spaces, becomes the current time, and
                    // ".csv" is always appended, so "trip" yields the base folder plus
                    // "/csv/trip.csv".
                    String targetFileName = folderPath
                            + (StringsKt.isBlank(fileName) ? DateFormatUtils.formatTimestamp(System.currentTimeMillis(), new SimpleDateFormat("yyyy-MM-dd HH:mm:ss")) : fileName)
                            + ".csv";
                    CsvWriterContext settings = new CsvWriterContext();
                    CsvWriteAction action = new CsvWriteAction(context, markerData, targetFileName, this);
                    File targetFile = new File(targetFileName);
                    // Passing false truncates any existing file with the same name instead of
                    // appending to it.
                    FileOutputStream outputStream = new FileOutputStream(targetFile, false);
                    OutputStreamWriter writer = new OutputStreamWriter(outputStream, "UTF-8");
                    CsvFileWriter csvWriter = new CsvFileWriter(settings, new PrintWriter(writer));
                    Throwable toRethrow = null;
                    try {
                        action.invoke(csvWriter);
                    } catch (Throwable thrown) {
                        // Capture the throwable but finish closing the writer
                        // before rethrowing.
                        toRethrow = thrown;
                        throw thrown;
                    } finally {
                        // closeFinally closes the writer, and if an exception is already pending,
                        // a failure while closing is attached to it as suppressed.
                        CloseableKt.closeFinally(csvWriter, toRethrow);
                    }
                }
            }
        } catch (Throwable undeclared) {
            throw sneakyThrow(undeclared);
        }
    }

    /**
     * Rethrows checked exceptions without declaring them.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased, so the original throwable is thrown unchanged; the
        // RuntimeException return type lets callers write "throw sneakyThrow(e)".
        throw (T) thrown;
    }
}
