/*
 * Declares an empty public class with no members of any kind.
 */
package com.evrinia.app.oa.data.provider.bmob.service;

public class BmobBaseService {
}
