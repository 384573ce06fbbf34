/*
 * Collects stateless static helpers for map positions and the Kotlin runtime. It converts a LatLng
 * to UTM, Pulkovo-1942 and several text formats, measures spherical distance and heading through
 * SphericalUtil, and handles small pieces of Result, continuation, list, range and stream work. No
 * field is shared between methods. The only cross-calls are throwOnFailure into rethrowUnchecked,
 * unwrapResult into failure, toReadOnlyList into singletonList, readUrlBytes into readBytes, and
 * the continuations built by createCoroutine calling throwOnFailure on each resume.
 */
package app.geo;

import com.google.android.gms.maps.model.LatLng;

import kotlin.Result;
import kotlin.Unit;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import geodesy.Coordinate;
import geodesy.CoordinateSystem;
import geodesy.CoordinateTransform;
import geodesy.DatumId;
import geodesy.Extent;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import kotlin.jvm.internal.TypeIntrinsics;

import kotlinx.coroutines.CompletedWithCancellation;
import kotlinx.coroutines.CompletedExceptionally;

import kotlin.jvm.internal.Intrinsics;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.EmptyCoroutineContext;

import kotlin.coroutines.jvm.internal.BaseContinuationImpl;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.RestrictedContinuationImpl;

import kotlin.collections.EmptyList;

import kotlin.ranges.IntRange;

import app.geodesy.UtmConverter;

import geo.CoordinateConverter;

import formats.CoordinateFormat;

import kotlin.io.CloseableKt;

import com.google.maps.android.SphericalUtil;

public class CoordinateUtils {
    /** Formats the position as UTM zone, latitude band, easting and northing. */
    public static final String toUtmString(LatLng latLng) {
        // A new converter per call supplies the eccentricity values and holds the band index,
        // easting and northing that the final format reads back.
        UtmConverter converter = new UtmConverter();
        double latitude = latLng.latitude;
        double longitude = latLng.longitude;
        // Longitude 180 is excluded so the zone stays within 1..60; 179.99 gives floor(359.99 / 6)
        // + 1 = 60.
        if (latitude < -90.0 || latitude > 90.0 || longitude < -180.0 || longitude >= 180.0) {
            throw new IllegalArgumentException("Legal ranges: latitude [-90,90], longitude [-180,180).");
        }
        double latRad = latitude * Math.PI / 180.0;
        // Six-degree zones are counted from -180; longitude 13.4 gives floor(193.4 / 6) + 1 = 33,
        // whose central meridian is 32 * 6 + 3 - 180 = 15.
        double zone = Math.floor((longitude + 180.0) / 6.0) + 1.0;
        double centralMeridian = (zone - 1.0) * 6.0 + 3.0 - 180.0;
        // Eight-degree bands from -80 offset by 2; e.g. latitude 50 gives floor(130 / 8) + 2 = 18.
        // Band X runs from 72 to 84 inclusive; latitudes below -80 get index 0.
        double band = latitude >= -80.0 && latitude < 72.0 ? Math.floor((latitude + 80.0) / 8.0) + 2.0
                : latitude >= 72.0 && latitude <= 84.0 ? 21.0 : latitude > 84.0 ? 23.0 : 0.0;
        // Prime-vertical radius of curvature at this latitude, taken from the converter's
        // eccentricity.
        double radius = 6.378137E06 / Math.sqrt(1.0 - Math.pow(converter.eccentricity * Math.sin(latRad), 2.0));
        double tanSq = Math.pow(Math.tan(latRad), 2.0);
        double secondEcc = converter.secondEccentricitySquared;
        double cosTerm = Math.pow(Math.cos(latRad), 2.0) * secondEcc;
        // Longitude offset from the zone's central meridian in radians, scaled by cos(latitude);
        // the easting and northing series below are polynomials in this value, so at the central
        // meridian it is zero and the easting is exactly 500000.
        double lngTerm = Math.cos(latRad) * ((longitude - centralMeridian) * Math.PI / 180.0);
        double eccSquared = converter.eccentricitySquared;
        double sin2 = Math.sin(2.0 * latRad);
        double sin4 = Math.sin(latRad * 4.0);
        double sin6 = Math.sin(latRad * 6.0);
        double lngTermSq = lngTerm * lngTerm;
        double tanSqSq = tanSq * tanSq;
        // Odd-power series in lngTerm times the scaled radius, shifted by 500000 so points west of
        // the central meridian still get a positive easting.
        double easting = (((72.0 * cosTerm + (5.0 - 18.0 * tanSq + tanSqSq) - converter.secondEccentricitySquared * 58.0)
                * lngTermSq / 120.0 + (1.0 - tanSq + cosTerm) / 6.0) * lngTermSq + 1.0) * (radius * 0.9996 * lngTerm)
                + 500000.0;
        double tanRadius = Math.tan(latRad) * radius;
        // Meridian arc from the equator (the latRad, sin2, sin4 and sin6 series in eccSquared)
        // plus corrections in even powers of lngTerm, all multiplied by the same scale factor as
        // the easting; the value is negative south of the equator.
        double northing = ((((600.0 * cosTerm + (61.0 - tanSq * 58.0 + tanSqSq) - converter.secondEccentricitySquared * 330.0)
                * lngTermSq / 720.0 + (4.0 * cosTerm * cosTerm + (9.0 * cosTerm + (5.0 - tanSq))) / 24.0) * lngTermSq
                + 0.5) * lngTermSq * tanRadius + ((eccSquared * 45.0 / 1024.0 + 0.05859375) * (eccSquared * eccSquared) * sin4
                + ((1.0 - ((eccSquared * 5.0 / 256.0 + 0.046875) * eccSquared + 0.25) * eccSquared) * latRad
                - ((eccSquared * 45.0 / 1024.0 + 0.09375) * eccSquared + 0.375) * eccSquared * sin2)
                - eccSquared * eccSquared * eccSquared * 0.011393229166666666 * sin6) * 6.378137E06) * 0.9996;
        // Southern hemisphere uses a false northing.
        double adjustedNorthing = northing < 0.0 ? northing + 1E07 : northing;
        // The cast loses nothing because zone already holds a floored whole number.
        int zoneNumber = (int) zone;
        // The band index is stored on the converter and read back as an index into bandLetters
        // when formatting.
        converter.bandIndex = (int) band;
        converter.easting = easting;
        converter.northing = adjustedNorthing;
        // Easting and northing are rounded to the nearest whole unit; zone number and band letter
        // are printed with no space between them, then easting and northing after single spaces.
        return String.format("%d%c %d %d", Integer.valueOf(zoneNumber),
                Character.valueOf(converter.bandLetters[converter.bandIndex]),
                Integer.valueOf((int) Math.round(converter.easting)), Integer.valueOf((int) Math.round(converter.northing)));
    }

    /**
     * Half-open range helper: makeRange(0, 5) covers 0..4. When last is Integer.MIN_VALUE, last -
     * 1 would wrap to Integer.MAX_VALUE, so the empty range is returned instead.
     */
    public static final IntRange makeRange(int start, int last) {
        return last <= Integer.MIN_VALUE ? IntRange.Companion.getEMPTY() : new IntRange(start, last - 1);
    }

    /**
     * Generic erasure makes the cast a no-op at run time, so any Throwable, checked or not, is
     * thrown without being declared or wrapped; the method never returns normally.
     */
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable exception) throws T {
        throw (T) exception;
    }

    /**
     * Anything other than a Result.Failure is ignored, so a plain success value passes through
     * silently.
     */
    public static final void throwOnFailure(Object result) {
        if (result instanceof Result.Failure) {
            // The throw keyword is never reached as such; it only lets the compiler see that this
            // branch ends.
            throw CoordinateUtils.rethrowUnchecked(((Result.Failure) result).exception);
        }
    }

    /**
     * Only ContinuationImpl instances are asked for an intercepted form; any other continuation is
     * returned unchanged.
     */
    public static final <T> Continuation<T> intercepted(Continuation<? super T> continuation) {
        Intrinsics.checkNotNullParameter(continuation, "<this>");
        ContinuationImpl local;
        if (continuation instanceof ContinuationImpl) {
            local = (ContinuationImpl) continuation;
        } else {
            local = null;
        }
        if (local != null) {
            // ContinuationImpl asks the context's interceptor once and caches the answer itself.
            continuation = local.intercepted();
        }
        return (Continuation<T>) continuation;
    }

    /**
     * Builds the boxed failure value that throwOnFailure and resultOf recognise.
     */
    public static final Object failure(Throwable throwable) {
        Intrinsics.checkNotNullParameter(throwable, "exception");
        return new Result.Failure(throwable);
    }

    /**
     * Gives -1 for an empty list.
     */
    public static final <T> int lastIndex(List<? extends T> list) {
        Intrinsics.checkNotNullParameter(list, "<this>");
        return (list.size() - 1);
    }

    /**
     * An empty list becomes the shared EmptyList instance and a one-element list a fresh
     * singleton; a list with two or more elements is returned as the same object, not copied.
     */
    public static final <T> List<T> toReadOnlyList(List<? extends T> list) {
        int size = list.size();
        if (size != 0) {
            if (size == 1) {
                list = singletonList(list.get(0));
            }
        } else {
            list = (List) EmptyList.INSTANCE;
        }
        return (List<T>) list;
    }

    /**
     * The result is always a new mutable ArrayList holding copies of the references, so later
     * writes to the array do not show in the list.
     */
    public static final <T> List<T> arrayListOf(T... elements) {
        if (elements.length == 0) {
            return new ArrayList<T>();
        }
        return new ArrayList<T>(Arrays.asList(elements));
    }

    /**
     * Chooses a capacity that fits the given count under a 0.75 load factor: 12 gives 12 / 0.75 +
     * 1 = 17, and 2 gives 3. Negative input is returned unchanged, and from 2^30 upward the result
     * saturates at Integer.MAX_VALUE.
     */
    public static final int expandCapacity(int capacity) {
        if (capacity < 0) return capacity;
        if (capacity < 3) return capacity + 1;
        if (capacity < 0x40000000) return (int) ((float) capacity / 0.75f + 1.0f);
        return Integer.MAX_VALUE;
    }

    public static final <T> List<T> singletonList(T element) {
        List list = Collections.singletonList(element);
        Intrinsics.checkNotNullExpressionValue(list, "singletonList(element)");
        return list;
    }

    /**
     * For example, 15 in 0..10 gives 10 and -3 gives 0; a minimum equal to the maximum is allowed
     * and always yields that value.
     */
    public static final int clampInt(int value, int minimum, int maximum) {
        if (minimum > maximum) {
            throw new IllegalArgumentException("Cannot coerce value to an empty range: maximum " + maximum + " is less than minimum " + minimum + '.');
        }
        if (value < minimum) return minimum;
        if (value > maximum) return maximum;
        return value;
    }

    /** Wraps an angle in radians into the range [-pi, pi]. */
    public static double normalizeAngle(double a) {
        // Angles past pi are first reduced modulo 2*pi: for 4, floor(0.637) = 0, so 4 stays, then
        // it exceeds pi and becomes 4 - 2*pi = -2.283.
        if (a > Math.PI) {
            double a1 = a / 6.283185307179586;
            double a2 = a - (6.283185307179586 * Math.floor(a1));
            return a2 > Math.PI ? a2 - 6.283185307179586 : a2;
        } else if (a < -Math.PI) {
            double v = -a / 6.283185307179586;
            double a1 = a + (6.283185307179586 * Math.floor(v));
            return a1 < -Math.PI ? a1 + 6.283185307179586 : a1;
        } else return a;
    }

    public static final double fileSizeKb(File file) {
        // A missing file reports 0.0 rather than failing; otherwise the byte length is divided by
        // 1024, so 2048 bytes give 2.0.
        if (!file.exists()) return 0.0 / 1024;
        double length = file.length();
        return length / 1024;
    }

    /** Angle between two positions seen from the earth's centre, in radians. */
    public static double angleBetween(LatLng from, LatLng to) {
        // Divides the SphericalUtil great-circle distance by a fixed radius of 6371009 metres.
        return SphericalUtil.computeDistanceBetween(from, to) / 6371009.0;
    }

    /** Initial bearing from one position to another, in degrees within [-180, 180). */
    public static double bearing(LatLng from, LatLng to) {
        return SphericalUtil.computeHeading(from, to);
    }

    /** Great-circle distance in metres. */
    public static double latLngDis(LatLng from, LatLng to) {
        return SphericalUtil.computeDistanceBetween(from, to);
    }

    /**
     * Only virtual-machine errors, ThreadDeath and linkage errors are rethrown; every other
     * throwable returns normally so the caller can go on handling it.
     */
    public static void rethrowFatal(Throwable exception) {
        if (exception instanceof VirtualMachineError) throw (VirtualMachineError) exception;
        if (exception instanceof ThreadDeath) throw (ThreadDeath) exception;
        if (exception instanceof LinkageError) throw (LinkageError) exception;
    }

    /**
     * A Result.Failure becomes CompletedExceptionally; a success value is wrapped together with
     * the cancellation handler when one is given, and returned as it is when the handler is null.
     */
    public static final <T> Object resultOf(Object state, Function1<? super Throwable, Unit> function1) {
        Throwable throwable = state instanceof Result.Failure ? ((Result.Failure) state).exception : null;
        if (throwable != null) return new CompletedExceptionally(throwable, false);
        return function1 == null ? state : new CompletedWithCancellation(state, function1);
    }

    /**
     * Always throws ArithmeticException and never returns.
     */
    public static final void throwIndexOverflow() {
        throw new ArithmeticException("Index overflow has happened.");
    }

    public static double tanSquared(double angle) {
        return Math.tan(angle) * Math.tan(angle);
    }

    public static double sinSquared(double angle) {
        return Math.sin(angle) * Math.sin(angle);
    }

    /**
     * Near odd multiples of pi/2 the cosine approaches zero, so the result becomes very large in
     * magnitude.
     */
    public static double secant(double angle) {
        return 1.0 / Math.cos(angle);
    }

    /**
     * Reverses resultOf for the failure case: CompletedExceptionally turns back into a
     * Result.Failure holding its cause, and every other state passes through.
     */
    public static final <T> Object unwrapResult(Object state, Continuation<? super T> continuation) {
        if (state instanceof CompletedExceptionally) return failure(((CompletedExceptionally) state).cause);
        return state;
    }

    public static final byte[] readBytes(InputStream stream) throws IOException {
        // The buffer starts at 8192 bytes, or larger if the stream reports more available. Reading
        // continues until read returns -1, and a read of zero bytes simply loops again; the stream
        // is left open here.
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream(Math.max(8192, stream.available()));
        byte[] dataBytes = new byte[8192];
        while (true) {
            int progress = stream.read(dataBytes);
            if (progress < 0) break;
            byteArrayOutputStream.write(dataBytes, 0, progress);
        }
        byte[] byteArray = byteArrayOutputStream.toByteArray();
        Intrinsics.checkNotNullExpressionValue(byteArray, "buffer.toByteArray()");
        return byteArray;
    }

    /** Converts WGS84 coordinates to projected Pulkovo-1942 Y/X values. */
    public static final String toPulkovoString(LatLng latLng) {
        // Height is fixed at zero for the transform.
        Coordinate wgs84 = new Coordinate(latLng.latitude, latLng.longitude, 0.0D);
        Coordinate pulkovo = new Coordinate();
        // Source is WGS84 geodetic and target Pulkovo-1942 projected; a new transform is built on
        // every call.
        CoordinateTransform transformCoordinate = new CoordinateTransform(2, DatumId.DATUM_WGS84, CoordinateSystem.GEODETIC, false, DatumId.DATUM_PULKOVO42, CoordinateSystem.PROJECTED, false, new Extent());

        transformCoordinate.transform(wgs84, pulkovo);
        // The projected y value is printed before x, each rounded to a whole number.
        return Math.round(pulkovo.y) + " Y " + Math.round(pulkovo.x) + " X";
    }

    public static final String formatLatLng(LatLng latLng) {
        return CoordinateFormat.format(latLng.latitude, latLng.longitude);
    }

    public static final String formatMinuteCoords(LatLng latLng) {
        StringBuilder sb = new StringBuilder();
        // Degrees are formatted from the absolute value and the sign becomes a hemisphere letter,
        // so exactly 0 counts as N and E.
        sb.append(CoordinateConverter.toDegreeMinutesSeconds(Math.abs(latLng.latitude)));
        sb.append((latLng.latitude < 0.0d) ? "S" : "N");
        sb.append(" ");
        sb.append(CoordinateConverter.toDegreeMinutesSeconds(Math.abs(latLng.longitude)));
        sb.append((latLng.longitude < 0.0d) ? "W" : "E");
        return sb.toString();
    }

    public static final String formatDegreeMinutes(LatLng latLng) {
        StringBuilder sb = new StringBuilder();
        double d = Math.abs(latLng.latitude);
        String b = CoordinateConverter.toDegreeMinutes(d);
        sb.append(b);
        if (latLng.latitude < 0.0D) {
            b = "S";
        } else {
            b = "N";
        }
        sb.append(b);
        sb.append(" ");
        double lng1 = latLng.longitude;
        sb.append(CoordinateConverter.toDegreeMinutes(Math.abs(lng1)));
        if (lng1 < 0.0D) {
            b = "W";
        } else {
            b = "E";
        }
        sb.append(b);
        return sb.toString();
    }

    public static final String formatDecimalCoords(LatLng latLng) {
        StringBuilder stringBuilder = new StringBuilder();
        // The German symbols serve only as a base; the decimal separator is forced to '.', so
        // output does not follow the device locale. For example, latitude -33.5 and longitude 7.25
        // give 33.500000°S 07.250000°E.
        DecimalFormatSymbols symbols = new DecimalFormatSymbols(Locale.GERMAN);
        symbols.setDecimalSeparator('.');
        DecimalFormat decimalFormat = new DecimalFormat("00.000000", symbols);
        StringBuilder stringBuilder1 = stringBuilder.append(decimalFormat.format(Math.abs(latLng.latitude))).append('\u00b0');
        String latLabel = "S";
        if (!(latLng.latitude < 0.0D)) {
            latLabel = "N";
        }
        stringBuilder1.append(latLabel).append(" ").append(decimalFormat.format(Math.abs(latLng.longitude))).append('\u00b0');
        String str = "W";
        if (!(latLng.longitude < 0.0D)) {
            str = "E";
        }
        stringBuilder.append(str);

        return stringBuilder.toString();
    }

    /** Wraps a two-argument suspending block with its receiver into a continuation that starts it. */
    public static final <R, T> Continuation<Unit> createCoroutine(Function2<? super R, ? super Continuation<? super T>, ? extends Object> block, R receiver, Continuation<? super T> completion) {
        Intrinsics.checkNotNullParameter(block, "<this>");
        Intrinsics.checkNotNullParameter(completion, "completion");
        Continuation continuation;
        // A compiled suspending lambda can create its own continuation bound to receiver and
        // completion; any other Function2 is wrapped in a small state machine instead.
        if (block instanceof BaseContinuationImpl) {
            continuation = ((BaseContinuationImpl) block).create(receiver, completion);
        } else {
            CoroutineContext context = completion.getContext();
            // An empty context takes the restricted continuation type, which requires that
            // context; any other context goes to a ContinuationImpl that carries it.
            continuation = context == EmptyCoroutineContext.INSTANCE ? new RestrictedContinuationImpl((Continuation) completion) {
                public int label;

                @Override
                public Object invokeSuspend(Object result) {
                    // Label 0 is the first resume and calls block with the receiver. If block
                    // suspends, the next resume arrives with label 1 and ends with the delivered
                    // result; any further resume throws.
                    int current = label;
                    if (current != 0) {
                        if (current != 1) {
                            throw new IllegalStateException("This coroutine had already completed");
                        }
                        // The label moves to 2 before throwOnFailure, so a failed result still
                        // leaves the machine completed.
                        label = 2;
                        CoordinateUtils.throwOnFailure(result);
                    } else {
                        label = 1;
                        CoordinateUtils.throwOnFailure(result);
                        Function2 function = block;
                        // Verifies that block really is a two-argument function before the cast.
                        TypeIntrinsics.beforeCheckcastToFunctionOfArity(function, 2);
                        result = ((Function2) function).invoke(receiver, this);
                    }
                    return result;
                }
            } : new ContinuationImpl((Continuation) completion, context) {
                public int label;

                @Override
                public Object invokeSuspend(Object result) {
                    // Same three-state label machine as the restricted variant above.
                    int current = this.label;
                    if (current != 0) {
                        if (current != 1) {
                            throw new IllegalStateException("This coroutine had already completed");
                        }
                        this.label = 2;
                        CoordinateUtils.throwOnFailure(result);
                    } else {
                        this.label = 1;
                        CoordinateUtils.throwOnFailure(result);
                        Function2 function = block;
                        TypeIntrinsics.beforeCheckcastToFunctionOfArity(function, 2);
                        result = ((Function2) function).invoke(receiver, this);
                    }
                    return result;
                }
            };
        }
        return continuation;
    }

    public static final byte[] readUrlBytes(URL url) throws IOException {
        // The stream is closed on both paths: on failure with the thrown exception, so an error
        // from close is attached to it rather than replacing it, and on success with null after
        // reading.
        InputStream str = url.openStream();

        byte[] result;
        try {
            Intrinsics.checkNotNullExpressionValue(str, "it");
            result = readBytes(str);
        } catch (Throwable exception) {
            try {
                throw exception;
            } finally {
                CloseableKt.closeFinally(str, exception);
            }
        }
        CloseableKt.closeFinally(str, null);
        return result;
    }
}
