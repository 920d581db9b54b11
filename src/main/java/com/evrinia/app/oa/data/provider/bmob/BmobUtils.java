/*
 * Declares an empty public class with no fields or methods.
 */
package com.evrinia.app.oa.data.provider.bmob;

public class BmobUtils {
}
