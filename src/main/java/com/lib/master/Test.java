/*
 * Declares an empty public class with no fields or methods.
 */
package com.lib.master;

public class Test {
}
