/*
 * Copies one file to another path through a fixed 8 KB buffer and reports the outcome as a boolean
 * instead of throwing.
 */
package com.evrinia.app.oa.core.utils.common;

import com.evrinia.app.oa.core.utils.L;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class FileUtils {

    /**
     * Each read moves at most 8192 bytes, so a large file is never held in memory whole.
     */
    private static final int BUFFER_SIZE = 8 * 1024;

    /**
     * 复制文件
     *
     * Copies the bytes of sourceFilePath to destFilePath, creating the destination's parent
     * folders and overwriting an existing file. A missing source or any IO error is logged and
     * gives false; a partially written destination is deleted.
     */
    public static boolean copyFile(String sourceFilePath, String destFilePath) {
        if (sourceFilePath == null || destFilePath == null) {
            return false;
        }
        File source = new File(sourceFilePath);
        if (!source.isFile()) {
            L.d("FileUtils.copyFile: source not found " + sourceFilePath);
            return false;
        }
        File dest = new File(destFilePath);
        File parent = dest.getParentFile();
        // Without the parent folders, opening the output stream throws an IOException and the copy
        // reports false.
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }

        InputStream in = null;
        OutputStream out = null;
        boolean success = false;
        try {
            in = new FileInputStream(source);
            // The false flag opens in overwrite mode, so an older, longer destination loses its
            // trailing bytes.
            out = new FileOutputStream(dest, false);
            byte[] buffer = new byte[BUFFER_SIZE];
            int len;
            // The read returns -1 only at end of file, and a short read writes just len bytes.
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            out.flush();
            success = true;
        } catch (IOException e) {
            L.e(e, "FileUtils.copyFile failure: " + sourceFilePath + " -> " + destFilePath);
        } finally {
            // Both streams are closed even after a failure.
            closeQuietly(in);
            closeQuietly(out);
        }
        if (!success && dest.exists()) {
            dest.delete();
        }
        return success;
    }

    private static void closeQuietly(java.io.Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException ignore) {
            }
        }
    }
}
