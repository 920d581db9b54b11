/*
 * Declares an empty public class with no fields or methods.
 */
package com.evrinia.app.oa.views.adapter;

public class Test {
}
