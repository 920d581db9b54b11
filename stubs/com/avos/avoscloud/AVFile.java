// Stand-in for the cloud SDK: a file kept as a local copy in the store's files folder, read through a file:// URL.
package com.avos.avoscloud;

import java.io.File;
import java.io.FileNotFoundException;

public class AVFile {
    private final String name;
    private File sourceFile;
    private byte[] data;
    String objectId;
    String url;

    public AVFile(String name, byte[] data) {
        this.name = name;
        this.data = data == null ? new byte[0] : data.clone();
    }

    /**
     * A stored file, as read back from a column.
     */
    AVFile(String objectId, String name, String url) {
        this.objectId = objectId;
        this.name = name;
        this.url = url;
    }

    /**
     * The file's bytes are copied when it is saved.
     */
    public static AVFile withFile(String name, File file) throws FileNotFoundException {
        if (file == null || !file.isFile()) {
            throw new FileNotFoundException(String.valueOf(file));
        }
        AVFile avFile = new AVFile(name, null);
        avFile.data = null;
        avFile.sourceFile = file;
        return avFile;
    }

    public String getName() {
        return name;
    }

    public String getObjectId() {
        return objectId;
    }

    /**
     * "file://" + the absolute path of the stored copy; null until saved.
     */
    public String getUrl() {
        return url;
    }

    /**
     * Copies the bytes into the store's files folder; saving a stored file again does nothing.
     */
    public void save() throws AVException {
        if (objectId != null) {
            return;
        }
        LocalCloudStore.saveFile(this, sourceFile, data);
        sourceFile = null;
        data = null;
    }

    public void saveInBackground(final SaveCallback callback) {
        MainThread.inBackground(new MainThread.Call<Void>() {
            @Override
            Void run() throws AVException {
                save();
                return null;
            }

            @Override
            void deliver(Void value, AVException e) {
                if (callback != null) {
                    callback.done(e);
                }
            }
        });
    }

    /**
     * Removes the stored copy and its record.
     */
    public void delete() throws AVException {
        LocalCloudStore.deleteFile(this);
    }
}
