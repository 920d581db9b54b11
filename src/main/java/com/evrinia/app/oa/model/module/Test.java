/*
 * Declares an empty class with no fields or methods.
 */
package com.evrinia.app.oa.model.module;

public class Test {
}
