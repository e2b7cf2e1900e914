/*
 * compress drives the work. compressBitmap checks the file, reads only its bounds to pick a
 * power-of-two sample size, decodes at that size and rotates by the EXIF angle. compress then
 * writes the bitmap as JPEG to the target path and reports through the return value and the
 * optional listener. Every failure ends in the source path being returned with success false.
 */
package com.pelvaren.custom.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;

import androidx.exifinterface.media.ExifInterface;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Shrinks photos: decoded with a sample size that keeps the long side within MAX_SIDE, turned
 * upright by their EXIF orientation and written back as JPEG.
 */
public class ImageCompressUtils {

    public static final int MAX_SIDE = 1280;
    public static final int DEFAULT_QUALITY = 80;

    public interface OnCompressListener {
        void onCompressed(boolean success, String path);
    }

    /**
     * Compresses path in place (quality 0 means DEFAULT_QUALITY); with keepOriginal the result
     * goes next to it as *_compress.jpg instead. The listener, when given, hears the outcome.
     */
    public static String compress(String path, int quality, boolean keepOriginal, OnCompressListener listener) {
        Bitmap bitmap = compressBitmap(path);
        // The regex drops the last extension of the final path segment, so /a/b.photo.png becomes
        // /a/b.photo_compress.jpg, and a name without a dot just gains _compress.jpg. Without
        // keepOriginal the JPEG bytes overwrite the source under its own name, whatever its
        // extension.
        String target = keepOriginal ? path.replaceAll("\\.[^./]*$", "") + "_compress.jpg" : path;
        boolean success = false;
        if (bitmap != null) {
            try (FileOutputStream out = new FileOutputStream(target)) {
                // Quality 0 or below falls back to DEFAULT_QUALITY; an IOException from the stream
                // leaves success false.
                success = bitmap.compress(Bitmap.CompressFormat.JPEG, quality > 0 ? quality : DEFAULT_QUALITY, out);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        if (listener != null) {
            listener.onCompressed(success, success ? target : path);
        }
        return success ? target : path;
    }

    public static Bitmap compressBitmap(String path) {
        if (path == null || !new File(path).exists()) {
            return null;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int sample = 1;
        // Sample doubles while the long side divided by it (integer division) exceeds MAX_SIDE: a
        // 4000x3000 photo gives 4000, 2000, then 1000 at sample 4, so it decodes at about
        // 1000x750.
        while (Math.max(options.outWidth, options.outHeight) / sample > MAX_SIDE) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        if (bitmap == null) {
            return null;
        }
        int degrees = 0;
        try {
            // EXIF that cannot be read counts as no rotation, so the decoded bitmap is returned as
            // is.
            degrees = new ExifInterface(path).getRotationDegrees();
        } catch (IOException ignore) {
        }
        if (degrees == 0) {
            return bitmap;
        }
        Matrix matrix = new Matrix();
        matrix.postRotate(degrees);
        // The filter flag smooths the rotated pixels; for 90 or 270 degrees the width and height
        // swap.
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }
}
