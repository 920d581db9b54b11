package com.evrinia.app.oa.core.utils.ui;

import android.graphics.Bitmap;

import com.evrinia.app.oa.core.utils.L;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Locale;

public class ImageUtils {

    /**
     * 保存图片到存储卡
     *
     * Writes bitmap to dirPath + fileName, creating the folder when missing and replacing an
     * existing file. dirPath is joined as is, so it must end with a separator. The format follows
     * the file name: ".jpg"/".jpeg" give JPEG at quality 100, anything else lossless PNG. The
     * bitmap is left for the caller to recycle.
     *
     * @return true when the file was written; false for a null or recycled bitmap or an IO error
     */
    public static boolean savePicToStorage(Bitmap bitmap, String dirPath, String fileName) {
        if (bitmap == null || bitmap.isRecycled()) {
            return false;
        }
        File dir = new File(dirPath);
        if (!dir.exists()) {
            dir.mkdirs();
        }

        String lower = fileName.toLowerCase(Locale.US);
        Bitmap.CompressFormat format = (lower.endsWith(".jpg") || lower.endsWith(".jpeg"))
                ? Bitmap.CompressFormat.JPEG : Bitmap.CompressFormat.PNG;

        FileOutputStream out = null;
        try {
            out = new FileOutputStream(dirPath + fileName);
            boolean success = bitmap.compress(format, 100, out);
            out.flush();
            return success;
        } catch (IOException e) {
            L.e(e, "ImageUtils.savePicToStorage failure: " + dirPath + fileName);
            return false;
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException ignore) {
                }
            }
        }
    }
}
