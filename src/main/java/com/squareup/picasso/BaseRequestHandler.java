/*
 * Request handlers extend this class: subclasses say which requests they take and load them into a
 * Result, and the static helpers size the decode. createBitmapOptions sets inJustDecodeBounds when
 * the request has a target size. The caller decodes the bounds into those options.
 * calculateInSampleSize then picks the sample size and clears the flag, so the next decode reads
 * pixels.
 */
package com.squareup.picasso;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.NetworkInfo;

import java.io.IOException;
import java.util.Objects;

import okio.Source;

public abstract class BaseRequestHandler {

    public abstract boolean canHandleRequest(Request request);

    /**
     * By default no retry is offered. This method and shouldRetry both give the no-retry answer
     * unless overridden.
     */
    public int getRetryCount() {
        return 0;
    }

    public abstract Result load(Request request, int networkPolicy) throws IOException;

    public boolean shouldRetry(boolean airplaneMode, NetworkInfo networkInfo) {
        return false;
    }

    // Picks the sample size so that the decoded image fits the requested size.
    public static void calculateInSampleSize(int reqWidth, int reqHeight, int width, int height, BitmapFactory.Options options, Request request) {
        int ratio;
        int sampleSize = 1;
        // When the image already fits within both target sides, sampleSize stays 1 and the image
        // decodes at full size.
        if (height > reqHeight || width > reqWidth) {
            if (reqHeight == 0) {
                // A zero target height leaves only the width as a limit: 4000 wide into 1000 gives
                // a ratio of 4.
                ratio = (int) Math.floor((double) (((float) width) / ((float) reqWidth)));
            } else if (reqWidth == 0) {
                ratio = (int) Math.floor((double) (((float) height) / ((float) reqHeight)));
            } else {
                int heightRatio = (int) Math.floor((double) (((float) height) / ((float) reqHeight)));
                int widthRatio = (int) Math.floor((double) (((float) width) / ((float) reqWidth)));
                // Take a 4000×3000 image and a 1000×1000 target: heightRatio is 3 and widthRatio
                // is 4. centerInside takes 4, so both sides fit (1000×750). Otherwise 3 keeps both
                // sides at or above the target (1333×1000).
                if (request.centerInside) {
                    ratio = Math.max(heightRatio, widthRatio);
                } else {
                    // The smaller ratio can floor to 0. BitmapFactory treats any inSampleSize of 1
                    // or less as 1.
                    ratio = Math.min(heightRatio, widthRatio);
                }
            }
            // BitmapFactory rounds inSampleSize down to a power of two, so a ratio of 3 decodes at
            // half size.
            sampleSize = ratio;
        }
        options.inSampleSize = sampleSize;
        // Reset so the next decode with these options returns pixels, not just bounds.
        options.inJustDecodeBounds = false;
    }

    /**
     * Expects options.outWidth and outHeight to already hold the source size from a bounds-only
     * decode.
     */
    public static void calculateInSampleSize(int reqWidth, int reqHeight, BitmapFactory.Options options, Request request) {
        calculateInSampleSize(reqWidth, reqHeight, options.outWidth, options.outHeight, options, request);
    }

    /**
     * Returns null when there is no target size, no config and no purgeable flag, so callers must
     * accept null options.
     */
    public static BitmapFactory.Options createBitmapOptions(Request request) {
        BitmapFactory.Options result;
        boolean hasSize = request.hasSize();
        boolean hasConfig = request.config != null;
        // Options are created as soon as any one of size, config or purgeable is requested. The
        // three are then set independently.
        if (hasSize || hasConfig || request.purgeable) {
            BitmapFactory.Options options = new BitmapFactory.Options();
            // With a target size, the first decode reads only dimensions; calculateInSampleSize
            // clears the flag afterwards.
            options.inJustDecodeBounds = hasSize;
            boolean purgeable = request.purgeable;
            // The same purgeable flag sets both inPurgeable and inInputShareable.
            options.inPurgeable = purgeable;
            options.inInputShareable = purgeable;
            if (hasConfig) {
                options.inPreferredConfig = request.config;
            }
            result = options;
        } else {
            result = null;
        }
        return result;
    }

    public static final class Result {
        public final Bitmap bitmap;
        public final Source source;
        public final Picasso.LoadedFrom loadedFrom;
        public final int exifOrientation;

        // Exactly one of bitmap and source must be set.
        public Result(Bitmap bitmap, Source source, Picasso.LoadedFrom loadedFrom, int exifOrientation) {
            // True only when exactly one is non-null; both null or both set throws.
            if ((bitmap != null) != (source != null)) {
                this.bitmap = bitmap;
                this.source = source;
                this.loadedFrom = Objects.requireNonNull(loadedFrom, "loadedFrom == null");
                this.exifOrientation = exifOrientation;
                return;
            }
            // This AssertionError carries no message, unlike the null check on loadedFrom.
            throw new AssertionError();
        }

        public Result(Source source, Picasso.LoadedFrom loadedFrom) {
            // A null source fails here with a message before the exactly-one check runs;
            // exifOrientation defaults to 0.
            this(null, Objects.requireNonNull(source, "source == null"), loadedFrom, 0);
        }
    }
}
