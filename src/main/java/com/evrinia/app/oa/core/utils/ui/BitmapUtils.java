package com.evrinia.app.oa.core.utils.ui;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;

import com.evrinia.app.oa.core.utils.L;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Locale;

public class BitmapUtils {

    /**
     * 压缩图片
     *
     * Reads the image at srcPath, shrinks it so that its longer side is at most maxSize pixels
     * (keeping the aspect ratio; smaller images keep their size), turns it upright according to
     * its EXIF orientation, and writes it to destPath. The format follows destPath's extension:
     * ".png" is lossless and ignores quality, ".webp" is WebP, anything else is JPEG; quality runs
     * from 0 to 100. The destination's parent folders are created when missing.
     *
     * @param maxSize longest side in pixels, 0 or less for no limit
     * @return the written file
     * @throws IOException when the source cannot be decoded or the destination cannot be written
     */
    public static File compress(String srcPath, String destPath, int maxSize, int quality) throws IOException {
        if (srcPath == null || !new File(srcPath).isFile()) {
            throw new FileNotFoundException("图片不存在: " + srcPath);
        }

        BitmapFactory.Options options = new BitmapFactory.Options();
        // First pass reads only the dimensions, so a large photo is never fully loaded.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(srcPath, options);
        if (options.outWidth <= 0 || options.outHeight <= 0) {
            throw new IOException("无法读取图片: " + srcPath);
        }

        options.inSampleSize = calculateInSampleSize(options.outWidth, options.outHeight, maxSize);
        options.inJustDecodeBounds = false;
        Bitmap bitmap = BitmapFactory.decodeFile(srcPath, options);
        if (bitmap == null) {
            throw new IOException("无法读取图片: " + srcPath);
        }

        try {
            bitmap = scaleAndRotate(bitmap, maxSize, readPictureDegree(srcPath));

            File destFile = new File(destPath);
            File parent = destFile.getParentFile();
            if (parent != null && !parent.exists()) {
                parent.mkdirs();
            }

            FileOutputStream out = new FileOutputStream(destFile);
            try {
                if (!bitmap.compress(getFormat(destPath), clampQuality(quality), out)) {
                    throw new IOException("图片压缩失败: " + destPath);
                }
                out.flush();
            } finally {
                out.close();
            }
            return destFile;
        } finally {
            bitmap.recycle();
        }
    }

    /**
     * Largest power of two that still leaves the longer side at or above maxSize, so the decoded
     * bitmap is never smaller than needed and only the final scale step is exact.
     */
    private static int calculateInSampleSize(int width, int height, int maxSize) {
        int inSampleSize = 1;
        if (maxSize <= 0) {
            return inSampleSize;
        }
        int longSide = Math.max(width, height);
        while (longSide / (inSampleSize * 2) >= maxSize) {
            inSampleSize *= 2;
        }
        return inSampleSize;
    }

    /**
     * Returns a new bitmap when anything changes, recycling the source; otherwise the source.
     */
    private static Bitmap scaleAndRotate(Bitmap source, int maxSize, int degree) {
        int width = source.getWidth();
        int height = source.getHeight();
        int longSide = Math.max(width, height);

        Matrix matrix = new Matrix();
        boolean changed = false;
        if (maxSize > 0 && longSide > maxSize) {
            float scale = (float) maxSize / longSide;
            matrix.postScale(scale, scale);
            changed = true;
        }
        if (degree != 0) {
            matrix.postRotate(degree);
            changed = true;
        }
        if (!changed) {
            return source;
        }

        Bitmap result = Bitmap.createBitmap(source, 0, 0, width, height, matrix, true);
        if (result != source) {
            source.recycle();
        }
        return result;
    }

    /**
     * Rotation in degrees (0, 90, 180 or 270) recorded in the image's EXIF data; 0 when there is
     * none or it cannot be read.
     */
    private static int readPictureDegree(String path) {
        try {
            ExifInterface exif = new ExifInterface(path);
            int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    return 90;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    return 180;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    return 270;
                default:
                    return 0;
            }
        } catch (IOException e) {
            L.e(e, e.getMessage());
            return 0;
        }
    }

    private static Bitmap.CompressFormat getFormat(String path) {
        String lower = path.toLowerCase(Locale.US);
        if (lower.endsWith(".png")) {
            return Bitmap.CompressFormat.PNG;
        } else if (lower.endsWith(".webp")) {
            return Bitmap.CompressFormat.WEBP;
        }
        return Bitmap.CompressFormat.JPEG;
    }

    private static int clampQuality(int quality) {
        if (quality < 0) {
            return 0;
        }
        return quality > 100 ? 100 : quality;
    }
}
