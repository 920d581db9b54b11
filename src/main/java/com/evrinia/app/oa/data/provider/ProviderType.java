/*
 * Lists the backend kinds a data provider can be: SERVER, LOCAL, AVOS or BMOB.
 */
package com.evrinia.app.oa.data.provider;

public enum ProviderType {
    SERVER,
    LOCAL,
    AVOS,
    BMOB
}
