package com.evrinia.app.oa.application;

/**
 * App-wide constants.
 */
public class Consts {

    /**
     * AES/CBC initialisation vector used by MyPreference for the stored user. AES needs exactly
     * 16 bytes; changing it makes values saved earlier undecryptable.
     */
    public static final byte[] biv = {
            'h', 'L', 'g', '7', 'O', 'a', '2', 'q', 'X', '9', 'm', 'E', '4', 't', 'V', 'z'
    };

}
