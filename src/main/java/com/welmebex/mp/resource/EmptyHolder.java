/*
 * Declares a final class with no fields or methods, only Java's implicit constructor.
 */
package com.welmebex.mp.resource;

public final class EmptyHolder {

}
