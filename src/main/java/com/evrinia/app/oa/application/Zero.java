/*
 * Loads the native library hlg on first use and exposes its two native getters.
 */
package com.evrinia.app.oa.application;

public class Zero {
	
	public static String sign;

	static {
		System.loadLibrary("hlg");
	}

	public static String getSign() {
		return sign;
	}

	public static native String getK1();

	public static native String getK2();

}
