/*
 * Declares an empty final class with no fields or methods.
 */
package com.caltavia.library;

public final class LibraryUtils {
}
