// Stand-in for the cloud SDK: this device's push registration, a row of class "_Installation".
package com.avos.avoscloud;

public class AVInstallation extends AVObject {
    static final String CLASS_NAME = "_Installation";
    static final String KEY_INSTALLATION_ID = "installationId";

    public AVInstallation() {
        super(CLASS_NAME);
    }

    /**
     * The one installation of this store; created and saved (with a new installationId) on first
     * use.
     */
    public static AVInstallation getCurrentInstallation() {
        return LocalCloudStore.getCurrentInstallation();
    }

    public static AVQuery<AVInstallation> getQuery() {
        return new AVQuery<AVInstallation>(CLASS_NAME, AVInstallation.class);
    }

    public String getInstallationId() {
        return getString(KEY_INSTALLATION_ID);
    }
}
