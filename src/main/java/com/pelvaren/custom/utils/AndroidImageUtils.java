/*
 * Turns bitmaps and camera data into JPEG files. Both saveImage overloads end in saveToGallery,
 * which writes through MediaStore on Android 10 and later and into the public Pictures folder
 * before that. The byte[] overload first writes into app storage through AndroidFileUtils and
 * returns that path. addLocalMark and isLocalPath stand alone.
 */
package com.pelvaren.custom.utils;

import android.content.ContentValues;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.widget.ImageView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * Saving and marking images.
 */
public class AndroidImageUtils {

    public interface OnSaveListener {
        void onSaved(boolean success, String msg);
    }

    /**
     * Android 10 (API 29) and later write gallery images through MediaStore instead of direct file
     * paths.
     */
    public static boolean isScopedStorage() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q;
    }

    /**
     * True for a file path or file:// / content:// URI, false for http(s) and empty values.
     */
    public static boolean isLocalPath(String path) {
        if (TextUtils.isEmpty(path)) {
            return false;
        }
        return path.startsWith("/") || path.startsWith("file://") || path.startsWith("content://");
    }

    /**
     * A copy of the bitmap with the anti-theft text "仅供本人查看" repeated diagonally over it.
     */
    public static Bitmap addLocalMark(Bitmap source) {
        // Copies to a mutable ARGB_8888 bitmap, so the source stays unmarked and the Canvas can
        // draw on the copy.
        Bitmap result = source.copy(Bitmap.Config.ARGB_8888, true);
        Canvas canvas = new Canvas(result);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // An alpha of 70 out of 255 keeps the grey text faint over the picture.
        paint.setColor(Color.argb(70, 128, 128, 128));
        // Text size is one eighteenth of the width with a 16 px floor: a 1080 px wide image gets
        // 60 px text.
        paint.setTextSize(Math.max(16, result.getWidth() / 18f));
        // The canvas turns about the centre; the loops below start one size before the image and
        // run to twice its size, so the tilted rows still cover the corners.
        canvas.rotate(-30, result.getWidth() / 2f, result.getHeight() / 2f);
        // Rows are five text sizes apart and columns 7.5, so 60 px text gives 300 px rows and 450
        // px columns.
        float step = paint.getTextSize() * 5;
        for (float y = -result.getHeight(); y < result.getHeight() * 2; y += step) {
            for (float x = -result.getWidth(); x < result.getWidth() * 2; x += step * 1.5f) {
                canvas.drawText("仅供本人查看", x, y, paint);
            }
        }
        return result;
    }

    /**
     * Saves what imageView shows into the gallery folder dir as name; the listener hears
     * "保存成功" or "保存失败".
     */
    public static void saveImage(Context context, ImageView imageView, String name, String dir, OnSaveListener listener) {
        // A drawable that is not a BitmapDrawable is drawn onto a new bitmap at its intrinsic
        // size; one without a positive intrinsic size leaves bitmap null, and the save reports
        // failure.
        Drawable drawable = imageView == null ? null : imageView.getDrawable();
        Bitmap bitmap = drawable instanceof BitmapDrawable ? ((BitmapDrawable) drawable).getBitmap() : null;
        if (bitmap == null && drawable != null && drawable.getIntrinsicWidth() > 0 && drawable.getIntrinsicHeight() > 0) {
            bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
            drawable.draw(canvas);
        }
        // An empty name becomes a generated timestamp name; saveToGallery is not called when no
        // bitmap was obtained.
        boolean success = bitmap != null && saveToGallery(context, bitmap, dir, TextUtils.isEmpty(name) ? AndroidFileUtils.createFileName() : name);
        if (listener != null) {
            // The listener is called on the calling thread once the write has finished.
            listener.onSaved(success, success ? "保存成功" : "保存失败");
        }
    }

    public static boolean saveToGallery(Context context, Bitmap bitmap, String dir, String name) {
        try {
            if (isScopedStorage()) {
                ContentValues values = new ContentValues();
                values.put(MediaStore.Images.Media.DISPLAY_NAME, name);
                values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
                values.put(MediaStore.Images.Media.RELATIVE_PATH, Environment.DIRECTORY_PICTURES + "/" + dir);
                Uri uri = context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
                // insert returns null when the provider does not create the row.
                if (uri == null) {
                    return false;
                }
                // try-with-resources closes the stream even when compress fails; quality 100 keeps
                // the highest JPEG quality.
                try (OutputStream out = context.getContentResolver().openOutputStream(uri)) {
                    return out != null && bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
                }
            }
            // Before Android 10 the file goes straight into the public Pictures directory, which
            // needs the storage write permission on those versions.
            File folder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), dir);
            folder.mkdirs();
            try (OutputStream out = new FileOutputStream(new File(folder, name))) {
                return bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
            }
        } catch (IOException | RuntimeException e) {
            // Any I/O or runtime failure, such as a SecurityException, gives false instead of
            // propagating.
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Writes camera JPEG data, turned by orientation degrees, to prefix_<time>.jpg in the app's
     * "photo" folder (copied to the gallery too when toGallery) and returns its path.
     */
    public static String saveImage(Context context, byte[] data, int orientation, String prefix, boolean toGallery) {
        // deleteOld replaces a leftover file with the same name; the name reads prefix_, then the
        // timestamp name, which already ends in .jpg.
        String path = AndroidFileUtils.getFilePath(context, "photo", prefix + "_" + AndroidFileUtils.createFileName(), true);
        try (FileOutputStream out = new FileOutputStream(path)) {
            // Any multiple of 360, including 0 and -360, needs no turn, so the original JPEG bytes
            // are written unchanged without re-encoding.
            if (orientation % 360 == 0) {
                out.write(data);
            } else {
                // Otherwise the data is decoded, turned by the matrix and re-encoded at quality
                // 100. Data that cannot be decoded leaves bitmap null; the exception that follows
                // is caught below, and the method returns null.
                Bitmap bitmap = android.graphics.BitmapFactory.decodeByteArray(data, 0, data.length);
                Matrix matrix = new Matrix();
                matrix.postRotate(orientation);
                Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true)
                        .compress(Bitmap.CompressFormat.JPEG, 100, out);
            }
        } catch (IOException | RuntimeException e) {
            e.printStackTrace();
            return null;
        }
        // The gallery copy is decoded from the written file, so it keeps the rotation. It goes
        // into a folder named prefix with the same file name, and its outcome does not change the
        // returned path.
        if (toGallery) {
            Bitmap bitmap = android.graphics.BitmapFactory.decodeFile(path);
            if (bitmap != null) {
                saveToGallery(context, bitmap, prefix, new File(path).getName());
            }
        }
        return path;
    }
}
