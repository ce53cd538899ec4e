/*
 * Declares News, an empty class with no fields or methods.
 */
package com.zalnetor.android;

public class News {
}
