/*
 * Declares an empty public class with no declared members.
 */
package com.evrinia.app.oa.business;

public class Test {
}
